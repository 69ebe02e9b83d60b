package unnamed;

/**
 * An item definition (store group 10), loaded, linked and cached by SceneBuilder.loadLocation.
 * An item can be built from two others: a noted form (primaryA the note template, primaryB the
 * item it notes), a second linked form (secondaryA/B) and a placeholder (tertiaryA the template,
 * tertiaryB the real item). The three model caches are cleared when the world's members state
 * changes (ConfigLoader.setMembers).
 * Stored fields keep the callers' multipliers (the read side): id -899720027, primaryA 388376999,
 * primaryB 98718905, secondaryA 428085087, secondaryB 1181026761, tertiaryA 413316061, tertiaryB
 * -1134820861, price 1824214797, stackable 1515235515, groupId -1427799695, durability
 * -1551751121, variant 1456474147, chainId 1609347271, zoom -433511375 (so that VarStore's
 * zoom * -1257260919 is the widget's stored zoom). The view angles and offsets are relayed to
 * the widget as VarStore multiplies them.
 *
 * Opcodes (0 ends the list): 1 model (unsigned short), 2 name (string), 4 zoom, 5 angle x,
 * 6 angle y, 9 angle z (unsigned shorts), 7 offset x, 8 offset y (signed shorts), 11 stackable,
 * 12 price (int), 13 group (unsigned byte), 14 durability, 15 variant, 17 chain (unsigned
 * shorts), 16 members only, 18 label (string), 30-34 ground options and 35-39 actions (strings,
 * "hidden" for none), 40 recolours (unsigned byte count, then from/to unsigned short pairs),
 * 43 sub-options (unsigned byte slot 1-5, unsigned byte count, then the strings), 97 primaryB,
 * 98 primaryA, 139 secondaryA, 140 secondaryB, 148 tertiaryA, 149 tertiaryB (unsigned shorts),
 * 249 params (as ConfigLoader.readParams reads them; kept in pending).
 */
public class ItemType extends LinkedEntry {
    static LruCache cache = new LruCache(64);
    /** Built inventory models. */
    static LruCache primary = new LruCache(50);
    /** Built ground models. */
    static LruCache secondary = new LruCache(50);
    /** Built icon models. */
    static LruCache tertiary = new LruCache(200);

    int id;
    String name = "null";
    int modelId = -1;
    short[] recolorFrom;
    short[] recolorTo;
    int zoom = 2000 * -1079528239;
    int angleX;
    int angleY;
    int angleZ;
    int offsetX;
    int offsetY;
    int stackable;
    int price = 1 * -1102440507;
    boolean membersOnly;
    int groupId;
    int durability;
    int variant;
    int chainId;
    String label;
    String[] optionNames = {null, null, "Take", null, null};
    String[] actionNames = {null, null, null, null, "Drop"};
    String[][] subOptionNames;
    int primaryA = -1 * -511709673;
    int primaryB = -1 * 248738185;
    int secondaryA = -1 * 184421535;
    int secondaryB = -1 * -1954848647;
    int tertiaryA = -1 * 531381365;
    int tertiaryB = -1 * 459159723;
    /** The text a members item shows on a free world, set by loadLocation's cleanup. */
    String fallbackIcon;
    int generation;
    int version;
    NodeHashTable pending;
    /** Cleared by ExtendedEntity for stackable items. */
    int secondaryChannel;

    ItemType() {
    }

    void decode(PacketBuffer3 buffer, int guard) {
        while (true) {
            int opcode = buffer.getUnsignedByteChecked(0);
            if (opcode == 0) {
                return;
            }
            decodeOpcode(buffer, opcode);
        }
    }

    private int readUShort(PacketBuffer3 buffer) {
        return PacketBuffer3.getUShortSized(buffer, (byte) 5);
    }

    void decodeOpcode(PacketBuffer3 buffer, int opcode) {
        if (opcode == 1) {
            modelId = readUShort(buffer);
        } else if (opcode == 2) {
            name = buffer.getCString(0);
        } else if (opcode == 4) {
            zoom = readUShort(buffer) * -1079528239;
        } else if (opcode == 5) {
            angleX = readUShort(buffer);
        } else if (opcode == 6) {
            angleY = readUShort(buffer);
        } else if (opcode == 7) {
            offsetX = (short) readUShort(buffer);
        } else if (opcode == 8) {
            offsetY = (short) readUShort(buffer);
        } else if (opcode == 9) {
            angleZ = readUShort(buffer);
        } else if (opcode == 11) {
            stackable = 1 * -1378657165;
        } else if (opcode == 12) {
            price = PacketBuffer3.getInt(buffer, 1951201792) * -1102440507;
        } else if (opcode == 13) {
            groupId = buffer.getUnsignedByteChecked(0) * -198893679;
        } else if (opcode == 14) {
            durability = readUShort(buffer) * 951328463;
        } else if (opcode == 15) {
            variant = readUShort(buffer) * -457382005;
        } else if (opcode == 16) {
            membersOnly = true;
        } else if (opcode == 17) {
            chainId = readUShort(buffer) * 12783863;
        } else if (opcode == 18) {
            label = buffer.getCString(0);
        } else if (opcode >= 30 && opcode < 35) {
            String option = buffer.getCString(0);
            optionNames[opcode - 30] = "hidden".equalsIgnoreCase(option) ? null : option;
        } else if (opcode >= 35 && opcode < 40) {
            String action = buffer.getCString(0);
            actionNames[opcode - 35] = "hidden".equalsIgnoreCase(action) ? null : action;
        } else if (opcode == 40) {
            int count = buffer.getUnsignedByteChecked(0);
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int i = 0; i < count; i++) {
                recolorFrom[i] = (short) readUShort(buffer);
                recolorTo[i] = (short) readUShort(buffer);
            }
        } else if (opcode == 43) {
            int slot = buffer.getUnsignedByteChecked(0) - 1;
            int count = buffer.getUnsignedByteChecked(0);
            if (subOptionNames == null) {
                subOptionNames = new String[5][];
            }
            String[] row = new String[count];
            for (int i = 0; i < count; i++) {
                row[i] = buffer.getCString(0);
            }
            if (slot >= 0 && slot < 5) {
                subOptionNames[slot] = row;
            }
        } else if (opcode == 97) {
            primaryB = readUShort(buffer) * 248738185;
        } else if (opcode == 98) {
            primaryA = readUShort(buffer) * -511709673;
        } else if (opcode == 139) {
            secondaryA = readUShort(buffer) * 184421535;
        } else if (opcode == 140) {
            secondaryB = readUShort(buffer) * -1954848647;
        } else if (opcode == 148) {
            tertiaryA = readUShort(buffer) * 531381365;
        } else if (opcode == 149) {
            tertiaryB = readUShort(buffer) * 459159723;
        } else if (opcode == 249) {
            pending = ConfigLoader.readParams(buffer, pending);
        }
    }

    /**
     * The verb a component offers as a spell on a target ("Cast"), or null when it targets nothing
     * (no target bits in its flags) or has no verb.
     */
    static String getSpellAction(InterfaceComponent widget, int guard) {
        if (StringEntry.extractBits(ObjectUtil.computeFlags(widget, (byte) 75), 0) == 0) {
            return null;
        }

        return nonBlank(widget.targetVerb);
    }

    /** The verb shown while the component waits for a target, or null when it has none. */
    static String getSelectedAction(InterfaceComponent widget, int guard) {
        return nonBlank(widget.targetVerb);
    }

    /** The name shown after the verb while the component waits for a target, or null. */
    static String getTargetName(InterfaceComponent widget, int guard) {
        return nonBlank(widget.targetName);
    }

    static String nonBlank(String text) {
        return text == null || text.trim().isEmpty() ? null : text;
    }

    /** The string param under key, or defaultValue when the item has none. */
    String getStringParam(int key, String defaultValue, byte guard) {
        return ConfigLoader.getStringParam(this.pending, key, defaultValue);
    }

    /** The int param under key, or defaultValue when the item has none. */
    static int getIntParam(ItemType item, int key, int defaultValue, int guard) {
        return VorbisDecoder2.lookupValue(item.pending, key, defaultValue, 0);
    }

    /** Gives every item a sub-option table, so the members cleanup can clear its rows. */
    void finish(int guard) {
        if (subOptionNames == null) {
            subOptionNames = new String[5][];
        }
    }

    /** Copies the look of template (model, recolours, view) onto def. */
    private static void copyLook(ItemType def, ItemType template) {
        def.modelId = template.modelId;
        def.recolorFrom = template.recolorFrom;
        def.recolorTo = template.recolorTo;
        def.zoom = template.zoom;
        def.angleX = template.angleX;
        def.angleY = template.angleY;
        def.angleZ = template.angleZ;
        def.offsetX = template.offsetX;
        def.offsetY = template.offsetY;
    }

    /** A noted item: the note's look, the noted item's name, price and members flag, stackable. */
    static void link(ItemType def, ItemType template, ItemType noted, int guard) {
        copyLook(def, template);
        def.name = noted.name;
        def.price = noted.price;
        def.membersOnly = noted.membersOnly;
        def.stackable = 1 * -1378657165;
    }

    /** The second linked form looks like template and otherwise is the linked item. */
    void setSecondary(ItemType template, ItemType linked, int guard) {
        copyLook(this, template);
        name = linked.name;
        price = linked.price;
        membersOnly = linked.membersOnly;
        stackable = linked.stackable;
        optionNames = linked.optionNames;
        actionNames = linked.actionNames;
        subOptionNames = linked.subOptionNames;
    }

    /** A placeholder: the template's look and the real item's name, worth nothing, no actions. */
    void setTertiary(ItemType template, ItemType real, byte guard) {
        copyLook(this, template);
        name = real.name;
        membersOnly = real.membersOnly;
        price = 0;
        stackable = 0;
        optionNames = new String[5];
        actionNames = new String[5];
    }

    /** The slot (0-based) of the "Drop" action, or -1 when the item has none. */
    int getIndexAlt(int guard) {
        for (int i = 0; i < actionNames.length; i++) {
            if ("Drop".equalsIgnoreCase(actionNames[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Items have one look for every quantity. */
    static ItemType getForQuantity(ItemType item, int quantity, byte guard) {
        return item;
    }

    /** The lit inventory model, built once and cached in primary; null while it is not loaded. */
    Model3D getModel(int quantity, int guard) {
        long key = id;
        Model3D model = (Model3D) SignalModeEnum.lookup(primary, key);
        if (model != null) {
            return model;
        }
        if (ObjectDefinition2.modelArchive == null || modelId == -1) {
            return null;
        }
        ModelBuilder builder = ModelBuilder.create(ObjectDefinition2.modelArchive, modelId, 0);
        if (builder == null) {
            return null;
        }
        if (recolorFrom != null) {
            for (int i = 0; i < recolorFrom.length; i++) {
                builder.recolor(recolorFrom[i], recolorTo[i]);
            }
        }
        model = ModelBuilder.build(builder, 64, 768, -50, -10, -50);
        primary.put(model, key);
        return model;
    }
}
