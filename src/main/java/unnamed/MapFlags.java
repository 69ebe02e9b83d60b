package unnamed;

/**
 * A REST query that RestQueryTask polls until it is done, carrying its request (texture, read by
 * FrameTable.getTexture). Also holds the overlay shade (rotation) of every tile of the map being
 * loaded, by level, x and y, as MapGenerator decodes it.
 */
public class MapFlags {
    static byte[][][] shades;

    RequestInfo texture;
}
