package unnamed;

/**
 * A world map element definition (config group 35): the icon sprite, the label text with its
 * size and colour, how the icon sits on its point, and an optional outline. PacketRecord.loadTable
 * fills the table; ModelLoader looks entries up by id.
 *
 * Stored fields as the callers read them: count * 143164541, id * 348284615,
 * priority * 1000629255 (the label size, matched against MapLabelSize.flags), color * -1733851579,
 * category * -629421571.
 */
public class MapElementDefinition {
    static int count;
    static MapElementDefinition[] definitions;

    /** Forgets every loaded definition when the session ends; they load again as needed. */
    static void resetAll(int guard) {
        if (definitions != null) {
            java.util.Arrays.fill(definitions, null);
        }
    }
    /** The login screen's second link box (HealthBarUpdate). */
    static Rect spriteLoader;

    final int id;
    int spriteId = -1;
    int alternateSpriteId = -1;
    String name;
    String description;
    int color;
    int priority;
    int category;
    boolean visible = true;
    SortKeys placement = SortKeys.ZERO_KEY;
    IntMathOps alignment = IntMathOps.ZERO_ARG_OP;
    /** Outline corners as x, y pairs, or null. */
    int[] vertices;
    int minX;
    int minY;
    int maxX;
    int maxY;

    MapElementDefinition(int id) {
        this.id = id * -856917257;
    }

    /** Reads opcodes until 0. */
    void decode(PacketBuffer3 buffer, byte guard) {
        while (true) {
            int opcode = buffer.getUnsignedByteChecked(0);
            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode);
        }
    }

    /**
     * 1 sprite, 2 alternate sprite (ints), 3 name, 4 description (strings), 5 colour (medium),
     * 6 label size (byte), 7 category (unsigned short), 8 hidden, 9 placement and 10 alignment
     * (serial indexes), 11 outline (a count byte, then count signed x, y short pairs).
     */
    void decodeOpcode(PacketBuffer3 buffer, int opcode) {
        if (opcode == 1) {
            this.spriteId = PacketBuffer3.getInt(buffer, 0);
        } else if (opcode == 2) {
            this.alternateSpriteId = PacketBuffer3.getInt(buffer, 0);
        } else if (opcode == 3) {
            this.name = buffer.getCString(0);
        } else if (opcode == 4) {
            this.description = buffer.getCString(0);
        } else if (opcode == 5) {
            this.color = buffer.getMedium(0) * -850027379;
        } else if (opcode == 6) {
            this.priority = buffer.getUnsignedByteChecked(0) * 1588971959;
        } else if (opcode == 7) {
            this.category = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1867340629;
        } else if (opcode == 8) {
            this.visible = false;
        } else if (opcode == 9) {
            Layout found = ClientHelper.findNodeById(new SortKeys[]{SortKeys.FIRST_KEY, SortKeys.ZERO_KEY, SortKeys.SECOND_KEY}, buffer.getUnsignedByteChecked(0));
            if (found != null) {
                this.placement = (SortKeys) found;
            }
        } else if (opcode == 10) {
            Layout found = ClientHelper.findNodeById(new IntMathOps[]{IntMathOps.ONE_ARG_OP, IntMathOps.ZERO_ARG_OP, IntMathOps.TWO_ARG_OP}, buffer.getUnsignedByteChecked(0));
            if (found != null) {
                this.alignment = (IntMathOps) found;
            }
        } else if (opcode == 11) {
            int corners = buffer.getUnsignedByteChecked(0);
            this.vertices = new int[corners * 2];
            for (int i = 0; i < this.vertices.length; ++i) {
                this.vertices[i] = buffer.getShort((byte) 0);
            }
        }
    }

    /** The box around the outline's corners; a definition without an outline keeps 0s. */
    static void computeBoundsChecked(MapElementDefinition definition, byte guard) {
        int[] vertices = definition.vertices;
        if (vertices == null || vertices.length < 2) {
            return;
        }

        definition.minX = definition.maxX = vertices[0];
        definition.minY = definition.maxY = vertices[1];
        for (int i = 2; i + 1 < vertices.length; i += 2) {
            definition.minX = Math.min(definition.minX, vertices[i]);
            definition.maxX = Math.max(definition.maxX, vertices[i]);
            definition.minY = Math.min(definition.minY, vertices[i + 1]);
            definition.maxY = Math.max(definition.maxY, vertices[i + 1]);
        }
    }

    /** The icon sprite (or its alternate) from the map element sprite archive, or null. */
    Sprite getIconVariant(boolean alternate, int guard) {
        int sprite = alternate ? this.alternateSpriteId : this.spriteId;
        if (sprite < 0 || ModelCacheUtil.pendingLoad == null) {
            return null;
        }

        return SortHelper.getCachedSprite(ModelCacheUtil.pendingLoad, sprite, 0, guard);
    }

    /** The id, as the world map's highlight sets hold it. */
    int getIdWithOffset(int guard) {
        return this.id * 348284615;
    }
}
