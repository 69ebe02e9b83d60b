package unnamed;

/**
 * The per-plane terrain arrays a scene is built from (underlay and overlay ids, overlay shapes and
 * rotations, loc shading, occlusion flags). A build releases each plane's arrays once the plane is
 * added; refresh gives them back.
 */
public class Scene {
    static final int PLANES = 4;
    static final int SIZE = 104;

    /** Allocates every plane whose arrays a build released. */
    void refresh() {
        if (ChatMessageBuilder.overlays == null) {
            ChatMessageBuilder.overlays = new short[PLANES][][];
            RegionLoader2.regionData = new byte[PLANES][][];
            RestQuery.shades = new byte[PLANES][][];
        }
        for (int plane = 0; plane < PLANES; plane++) {
            if (UnderlayMap.ids[plane] == null) {
                UnderlayMap.ids[plane] = new short[SIZE][SIZE];
            }
            if (ChatMessageBuilder.overlays[plane] == null) {
                ChatMessageBuilder.overlays[plane] = new short[SIZE][SIZE];
            }
            if (TileSettings.flags[plane] == null) {
                TileSettings.flags[plane] = new int[SIZE][SIZE];
            }
            if (RegionLoader2.regionData[plane] == null) {
                RegionLoader2.regionData[plane] = new byte[SIZE][SIZE];
                RestQuery.shades[plane] = new byte[SIZE][SIZE];
            }
            if (TerrainState.shading[plane] == null) {
                TerrainState.shading[plane] = new byte[SIZE][SIZE];
            }
        }
    }

    /** Empties the terrain of every plane, as before a build and when the session ends. */
    void clear(byte guard) {
        this.refresh();
        for (int plane = 0; plane < PLANES; plane++) {
            for (int x = 0; x < SIZE; x++) {
                java.util.Arrays.fill(UnderlayMap.ids[plane][x], (short) 0);
                java.util.Arrays.fill(ChatMessageBuilder.overlays[plane][x], (short) 0);
                java.util.Arrays.fill(TileSettings.flags[plane][x], 0);
                java.util.Arrays.fill(RegionLoader2.regionData[plane][x], (byte) 0);
                java.util.Arrays.fill(RestQuery.shades[plane][x], (byte) 0);
                java.util.Arrays.fill(TerrainState.shading[plane][x], (byte) 0);
            }
        }
    }
}
