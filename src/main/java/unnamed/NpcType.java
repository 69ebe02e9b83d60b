package unnamed;

import net.runelite.api.NPCComposition;

/**
 * The NPC definition type (Npc.definition): name, actions, model overrides, transforms,
 * movement sequences, stats and params; also the static ground-height lookup that the scene,
 * camera and script code share.
 */
public class NpcType extends LinkedEntry implements NPCComposition {

    /** Definitions by id; secondaryCache holds what is built from them. ScriptOps.clearCaches empties both. */
    static LruCache primaryCache = new LruCache(64);
    static LruCache secondaryCache = new LruCache(50);
    String name = "null";
    String[] actions = new String[5];
    /** Colours (recolorTargets) and textures (retextureTargets) of the model that overrides replace. */
    short[] recolorTargets;
    short[] retextureTargets;
    short[] shortValues;
    int[] values;
    /** Definition ids this one turns into, chosen by transformVarbit or transformVarp; -1 entries mean none. */
    int[] transforms;
    int transformVarbit = -1;
    int transformVarp = -1;
    /** Ids and their flags that IdTable copies (at most eight). */
    int[] ids;
    short[] flags;
    /** Params (NodeHashTable of IntNode/ObjectNode by key), read by getIntParam/getStringParam. */
    NodeHashTable params;
    boolean showOnMinimap = true;
    boolean active = true;
    boolean enabled = true;
    boolean solid = true;
    /** The walk queue pass that adds the NPC to the scene: by default the one after the players. */
    Decoder owner = Decoder.SECONDARY;
    // Movement sequences, stored multiplied (each is read through its own factor); the defaults read as -1.
    int idleSequence = -1964285235;
    int turnLeftSequence = 1165091883;
    int turnRightSequence = -2031991097;
    int walkSequence = -1279367173;
    int walkBackSequence = 1677794215;
    int walkLeftSequence = -1666825923;
    int walkRightSequence = -1856934135;
    int runSequence = 1442798063;
    int runBackSequence = -2095412907;
    int runLeftSequence = 149210883;
    int runRightSequence = 1486356493;
    int crawlSequence = 1573939233;
    int crawlBackSequence = -1992715801;
    int crawlLeftSequence = 1155876637;
    int crawlRightSequence = -258041133;
    // Stats copied to the entity (ClanSettingsRecord.copyStats), stored multiplied.
    int stat0;
    int stat1;
    int stat2;
    int stat3;
    int stat4;
    int stat5;
    int stat6;
    int stat7;
    int stat8;
    int stat9;
    int stat10;
    int stat11;
    int stat12;
    int stat13;
    int stat14;
    int stat15;
    int stat16;

    @Override
    public String[] getActions() {
        return this.actions;
    }

    /**
     * The definition of this id from primaryCache. On a miss it is decoded from file id of group 9
     * of the config archive (the defaults when there is none) and cached.
     */
    static NpcType getDefinition(int id) {
        NpcType definition = (NpcType) SignalModeEnum.lookup(primaryCache, (long) id);
        if (definition == null) {
            definition = new NpcType();
            definition.id = id * 596350035;
            byte[] data = StructType.configArchive.getFile(9, id, 0);
            if (data != null) {
                definition.decode(new PacketBuffer3(data));
            }
            primaryCache.put(definition, (long) id);
        }
        return definition;
    }

    /**
     * Opcodes up to 0: 1, a count byte, then that many model ids (unsigned shorts); 2, the name;
     * 30 to 34, the options ("hidden" for none).
     */
    void decode(PacketBuffer3 buffer) {
        for (int opcode; (opcode = buffer.getUnsignedByteChecked(0)) != 0;) {
            if (opcode == 1) {
                this.models = new int[buffer.getUnsignedByteChecked(0)];
                for (int index = 0; index < this.models.length; index++) {
                    this.models[index] = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                }
            } else if (opcode == 2) {
                this.name = buffer.getCString(0);
            } else if (opcode >= 30 && opcode < 35) {
                String action = buffer.getCString(0);
                this.actions[opcode - 30] = "hidden".equalsIgnoreCase(action) ? null : action;
            }
        }
    }

    /**
     * The definition that transforms names for the current value of transformVarbit (or, when that
     * is -1, transformVarp); a value past the end takes the last entry. An id of -1 gives null.
     */
    static NpcType resolveTransform(NpcType definition, byte guard) {
        int value = -1;
        if (definition.transformVarbit != -1) {
            value = MapSector.lookupFlags(definition.transformVarbit, -1321523339);
        } else if (definition.transformVarp != -1) {
            value = BitField.pixelData[definition.transformVarp];
        }

        int id;
        if (value >= 0 && value < definition.transforms.length - 1) {
            id = definition.transforms[value];
        } else {
            id = definition.transforms[definition.transforms.length - 1];
        }

        return id != -1 ? getDefinition(id) : null;
    }

    static boolean hasEntries(NpcType definition, int guard) {
        return definition.ids != null;
    }

    int[] getIds(int guard) {
        return this.ids;
    }

    short[] getFlags(byte guard) {
        return this.flags;
    }

    /** A string param: defaultValue when the definition has no params or none under key. */
    static String getStringParam(NpcType definition, int key, String defaultValue, byte guard) {
        return ConfigLoader.getStringParam(definition.params, key, defaultValue);
    }

    /** An int param: defaultValue when the definition has no params or none under key. */
    static int getIntParam(NpcType definition, int key, int defaultValue, int guard) {
        if (definition.params == null) {
            return defaultValue;
        }

        IntNode node = (IntNode) definition.params.get((long) key);
        return node == null ? defaultValue : node.value;
    }

    /**
     * Height of the ground at a fine position (128 units to a tile) of a world view, interpolated
     * between the four corner heights of the tile it falls in. On a bridge tile (flag 2 of plane
     * 1, as SceneBuilder reads it) the plane above is used. Outside the view it is 0.
     */
    static int getHeight(TileGrid grid, int x, int y, int plane, int guard) {
        int tileX = x >> 7;
        int tileY = y >> 7;
        int[][][] heights = grid.tileHeights;
        if (tileX < 0 || tileY < 0 || tileX >= heights[0].length - 1 || tileY >= heights[0][0].length - 1) {
            return 0;
        }

        int level = plane;
        if (plane < 3 && (grid.tileFlags[1][tileX][tileY] & 2) == 2) {
            level = plane + 1;
        }

        int fineX = x & 127;
        int fineY = y & 127;
        int south = (128 - fineX) * heights[level][tileX][tileY] + fineX * heights[level][tileX + 1][tileY] >> 7;
        int north = (128 - fineX) * heights[level][tileX][tileY + 1] + fineX * heights[level][tileX + 1][tileY + 1] >> 7;
        return (128 - fineY) * south + fineY * north >> 7;
    }

    /** The definition's id; stored multiplied, read as id * 1435750363. */
    int id;
    /** The combat level shown beside the name, 0 for none; stored multiplied, read * 1601675895. */
    int levelDisplay;
    /** Drawn and offered in menus at all. */
    boolean visible = true;
    /** Offered in menus only to the local player (a follower, say). */
    boolean forceVisible;
    /** Its options rank below walking; examine then comes first in the menu. */
    boolean hasFlagsB;
    /** Model ids of the body and of the chat head; null when it has none. */
    int[] models;
    int[] chatheadIds;

    /**
     * The body model, posed at a frame of sequence when one is given; null when a model hasn't
     * arrived. The remaining arguments come from the widget path and are not used for NPCs.
     */
    final Model3D buildModel(SequenceDefinition sequence, int frame, Object overrides, int secondaryFrame, Object secondary, short guard) {
        Model3D model = (Model3D) SignalModeEnum.lookup(secondaryCache, (long) (this.id * 1435750363));
        if (model == null) {
            model = this.loadChatheadModel(this.models, null, 0);
            if (model == null) {
                return null;
            }
            secondaryCache.put(model, (long) (this.id * 1435750363));
        }
        return sequence == null ? model : sequence.animate(model, frame, 0);
    }

    /** Whether chat head models are listed; a definition without them borrows none. */
    boolean getChatheadModels() {
        return this.chatheadIds != null;
    }

    /** The models of ids merged and lit; null when there are none or one is missing. */
    Model3D loadChatheadModel(int[] ids, ModelSource source, int guard) {
        if (ids == null || ids.length == 0 || ObjectDefinition2.modelArchive == null) {
            return null;
        }
        ModelBuilder merged = null;
        for (int index = 0; index < ids.length; index++) {
            ModelBuilder part = ModelBuilder.create(ObjectDefinition2.modelArchive, ids[index], 0);
            if (part == null) {
                return null;
            }
            merged = merged == null ? part : ModelBuilder.merge(merged, part);
        }
        return ModelBuilder.build(merged, 64, 768, CollisionMap.lightX, CollisionMap.lightY, CollisionMap.lightZ);
    }

    static Model3D chatheadModelOf(NpcType definition, ModelSource source, int guard) {
        return definition.loadChatheadModel(definition.chatheadIds, source, guard);
    }

    /** Whether the scene takes the NPC (ScriptRunner.processWalkQueue): it is active. */
    static boolean canMove(NpcType definition, int guard) {
        return definition.active;
    }

    /** The id at index of the copied ids, -1 past the end. */
    int primaryValue(int index, int guard) {
        return this.ids != null && index >= 0 && index < this.ids.length ? this.ids[index] : -1;
    }

    /** The flags of the id at index, -1 past the end. */
    int secondaryValue(int index, byte guard) {
        return this.flags != null && index >= 0 && index < this.flags.length ? this.flags[index] : -1;
    }
}
