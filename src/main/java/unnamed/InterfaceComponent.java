package unnamed;

import java.util.List;

import net.runelite.api.Node;
import net.runelite.api.Point;
import net.runelite.api.widgets.Widget;

import xyz.galderel.compat.java.awt.Rectangle;

/**
 * One component of an interface: its definition, decoded from the interface archive by
 * CacheManager (one file per component, group = interface), and its state while the interface is
 * open (scroll, hover, animation frame, listeners set by scripts).
 * Int fields are stored multiplied, as everywhere in this package: a field read as
 * {@code widget.width * -1946208531} is written as {@code value * 1190762213}.
 */
public class InterfaceComponent implements Widget {

    /** When set, drawing code logs components whose sprite, font or model is missing. */
    static boolean logMissingAssets;

    // -1 stored: no parent, no item, no animation, no hover parent, no model.
    int parentId = -155096849;
    int itemId = -1664178957;
    int animation = 12983575;
    int activeAnimation = -1782708003;
    int hoverParentIndex = -1715318203;
    int modelId = 1314816461;
    // Child range of a layer: CacheManager widens it over each child, so it starts empty
    // (first = Integer.MAX_VALUE, last = -1).
    int firstChildIndex = -176953209;
    int lastChildIndex = 593417621;

    /** Params set by the definition (decodeExtra) and by scripts (setParam), keyed by param id. */
    NodeHashTable params;
    /** The input field of a type 12 component; null for every other type. */
    ActionHandler attachment;
    /** The linked web config of a type 11 component, with its url and name from the definition. */
    ConfigLoader linkedConfig;
    String configUrl;
    String configName;
    int lastConfigState = -1;
    /** Sprite id (type 5) or the id of the second, active sprite. */
    int spriteId = -1;
    int activeSpriteId = -1;

    boolean active;
    int activeColor;
    int activeHoverColor;
    String activeText;
    int alignment;
    int alpha;
    int angleX;
    int angleY;
    int angleZ;
    Object[] args1400;
    Object[] args1401;
    Object[] args1402;
    Object[] args1403;
    Object[] args1404;
    Object[] args1405;
    Object[] args1406;
    Object[] args1407;
    Object[] args1408;
    Object[] args1409;
    Object[] args1410;
    Object[] args1411;
    Object[] args1412;
    Object[] args1414;
    Object[] args1415;
    Object[] args1416;
    Object[] args1417;
    Object[] args1418;
    Object[] args1419;
    Object[] args1420;
    Object[] args1421;
    Object[] args1422;
    Object[] args1423;
    Object[] args1424;
    Object[] args1425;
    Object[] args1426;
    Object[] args1427;
    Object[] args1428;
    Object[] args1429;
    Object[] args1430;
    Object[] args1431;
    Object[] args1434;
    Object[] args1435;
    int baseHeight;
    String baseName;
    int baseWidth;
    int borderSize;
    int borderWidth;
    int buttonType;
    int[] childIds;
    // -1 stored: a component of the definition, not one a script created.
    int childIndex = -1657618603;
    int[] childValues;
    InterfaceComponent[] children;
    int color;
    Layout colorSource;
    boolean consumesClicks;
    boolean consumesScroll;
    int contentHeight;
    int contentType;
    int contentWidth;
    boolean created;
    String customName;
    int cycle;
    int defaultFlags;
    boolean dirty;
    int ensuredIndex;
    String[] entries;
    /** How a filled rectangle (type 3) is filled: ZERO in its colour, ONE and TWO a gradient. */
    Level fillMode = Level.ZERO;
    boolean filled;
    int[] firstValues;
    int fontId;
    int frame;
    int frameCycle;
    Object[] handler;
    boolean hasClip;
    boolean hasCustomName;
    boolean hasSlotData;
    int height;
    int heightMode;
    boolean hidden;
    int hoverColor;
    boolean hovered;
    int id;
    int[] intArgs1407;
    int[] intArgs1414;
    int[] intArgs1415;
    boolean isFixed;
    boolean isInteractive;
    int itemQuantity;
    int itemQuantityMode;
    int[] itemUpdateTriggers;
    List items;
    int[][] keyCodes;
    int[] keyInitialDelays;
    boolean keyInputEnabled;
    byte[][] keyModifiers;
    int[] keyRepeatDelays;
    int[] keyRepeatUntil;
    String label;
    int lastCycle;
    int lastFrame;
    int lastItemUpdate;
    int lastStatUpdate;
    int lastVarUpdate;
    boolean lineDescending;
    int lineHeight;
    int lineSpacing;
    int lineWidth;
    Object[] listenerArgs;
    boolean listenersEnabled;
    String lookupKey;
    int modelOffsetX;
    int modelOffsetY;
    int modelRotationZ;
    int modelType;
    boolean newFormat;
    boolean noClickThrough;
    boolean noScrollThrough;
    InterfaceComponent[] nodes;
    int offsetX;
    int offsetY;
    Object[] onChatUpdate;
    Object[] onClanUpdate;
    Object[] onClick;
    Object[] onFriendListUpdate;
    Object[] onGroupUpdate;
    Object[] onHold;
    Object[] onIgnoreListUpdate;
    Object[] onItemUpdate;
    Object[] onKeyPressed;
    Object[] onKeyReleased;
    Object[] onKeyTyped;
    Object[] onLoad;
    Object[] onLoadArgs;
    Object[] onMiscUpdate;
    Object[] onMouseDown;
    Object[] onMouseLeave;
    Object[] onMouseOver;
    Object[] onMouseRepeat;
    Object[] onRelease;
    Object[] onScroll;
    Object[] onStatUpdate;
    Object[] onStockUpdate;
    Object[] onTimer;
    Object[] onTradeUpdate;
    Object[] onVarUpdate;
    Object[] opListener;
    int opacity;
    boolean orthographic;
    int outlineWidth;
    int paddingBottom;
    int paddingLeft;
    int paddingRight;
    int paddingTop;
    // -1 stored: directly under the parent; a component a script creates holds its layer's childIndex.
    int parentIndex = -912203661;
    boolean pressed;
    Object[] primaryHandler;
    boolean prioritized;
    int rawHeight;
    int rawWidth;
    int rawX;
    int rawY;
    boolean ready;
    int rotation;
    int rotationSpeed;
    int rotationX;
    int rotationY;
    int scrollHeight;
    int scrollX;
    int scrollY;
    int[] secondValues;
    int secondaryAlpha;
    Object[] secondaryHandler;
    int shadowColor;
    byte[][] slotData;
    byte[][] slotExtra;
    int[] slotLengths;
    int[] slotOffsets;
    int spellActionSlot;
    String spellName;
    int spriteAngle;
    int[] statUpdateTriggers;
    boolean stickyDrag;
    String[] stringParams;
    Layout styleHolder;
    String[] subActions;
    int targetId;
    String targetName;
    String targetVerb;
    String text;
    boolean textShadowed;
    String textValue;
    int texture;
    int threadId;
    boolean tiled;
    String tooltip;
    int type;
    boolean usesScripts;
    int[][] valueOps;
    int[] valueTargets;
    int[] varUpdateTriggers;
    int width;
    int widthMode;
    int x;
    int xMode;
    int xTextAlign;
    int y;
    int yMode;
    int yTextAlign;
    int zoom;

    /** The appearance a player model component (model type 7) shows, or null. */
    PlayerDesign appearance;

    /**
     * Script op 1207: shows an appearance block, read in the layout PlayerDesign.writeTo writes
     * (the body type, the seven kits, the five colours); a null or short block clears it. With
     * enabled the component is a player model from now on.
     */
    void setPlayerAppearance(byte[] block, boolean enabled, int guard) {
        this.appearance = PlayerDesign.readFrom(block, guard);
        if (this.appearance != null && enabled) {
            this.modelType = 7 * -1570196439;
        }
    }

    /** The component a drag of this one drops on (script op 1301). */
    InterfaceComponent target;
    /** Set by script ops 1302 and 1308. */
    boolean toggled;
    boolean flagged;
    /** Set by script ops 1303 and 1304; stored multiplied, read as * -300326087 and * -1635558605. */
    int primaryValue;
    int secondaryValue;
    /** The sub-op names of each key slot (script ops 1307, 1310, 1311). */
    String[][] slotTexts;

    InterfaceComponent() {
    }

    /** A copy of every field of source; arrays and attached objects are shared, not cloned. */
    InterfaceComponent(InterfaceComponent source) {
        for (Class<?> type = InterfaceComponent.class; type != Object.class; type = type.getSuperclass()) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        field.set(this, field.get(source));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** What a type 12 component shows (a player, npc or item), or null. */
    TextInput getTextInput(int guard) {
        return this.textInput;
    }

    TextInput textInput;

    /**
     * The definition in the current layout: 0xFF, then type, content type, the raw position and
     * size with their modes, the parent slot (0xFFFF for none), hidden, the type's own fields,
     * flags, the verb, the op names and the listener scripts.
     */
    void decodeNewFormat(PacketBuffer3 buf, int guard) {
        buf.getUnsignedByteChecked(0);
        this.newFormat = true;
        this.type = buf.getUnsignedByteChecked(0) * -530909857;
        this.contentType = buf.getUShortChecked((byte) 0) * 198280809;
        this.decodeGeometry(buf);
        this.hidden = buf.getUnsignedByteChecked(0) == 1;
        this.decodeTypeFields(buf);
        this.defaultFlags = PacketBuffer3.getInt(buf, 0) * 2118307309;
        this.targetVerb = buf.getCString(0);
        int opCount = buf.getUnsignedByteChecked(0);
        if (opCount > 0) {
            this.entries = new String[opCount];
            for (int index = 0; index < opCount; ++index) {
                this.entries[index] = buf.getCString(0);
            }
        }

        this.usesScripts = true;
        // A component of this layout offers its ops in the menu (TileShadows.drawMenuEntry) and
        // its listeners get their events (FontData.renderWidgetTree).
        this.isInteractive = true;
        this.listenersEnabled = true;
        this.onLoad = readListener(buf);
        this.onMouseOver = readListener(buf);
        this.onMouseLeave = readListener(buf);
        this.onMouseRepeat = readListener(buf);
        this.onClick = readListener(buf);
        this.onHold = readListener(buf);
        this.onRelease = readListener(buf);
        this.onMouseDown = readListener(buf);
        this.onTimer = readListener(buf);
        this.onScroll = readListener(buf);
        this.onVarUpdate = readListener(buf);
        this.onItemUpdate = readListener(buf);
        this.onStatUpdate = readListener(buf);
        this.onKeyTyped = readListener(buf);
        this.varUpdateTriggers = readTriggers(buf);
        this.itemUpdateTriggers = readTriggers(buf);
        this.statUpdateTriggers = readTriggers(buf);
    }

    /**
     * The older layout, without the 0xFF mark: type, button type, content type, geometry, the
     * hover parent, the value conditions and programs, the type's own fields, then the texts of
     * the button.
     */
    void decodeOldFormat(PacketBuffer3 buf, int guard) {
        this.newFormat = false;
        this.type = buf.getUnsignedByteChecked(0) * -530909857;
        this.buttonType = buf.getUnsignedByteChecked(0) * -1487695159;
        this.contentType = buf.getUShortChecked((byte) 0) * 198280809;
        this.decodeGeometry(buf);
        int hoverParent = buf.getUShortChecked((byte) 0);
        this.hoverParentIndex = (hoverParent == 65535 ? -1 : hoverParent) * 1715318203;
        int conditions = buf.getUnsignedByteChecked(0);
        if (conditions > 0) {
            this.valueTargets = new int[conditions];
            for (int index = 0; index < conditions; ++index) {
                this.valueTargets[index] = buf.getUShortChecked((byte) 0);
            }
        }

        int programs = buf.getUnsignedByteChecked(0);
        if (programs > 0) {
            this.valueOps = new int[programs][];
            for (int index = 0; index < programs; ++index) {
                int length = buf.getUShortChecked((byte) 0);
                this.valueOps[index] = new int[length];
                for (int op = 0; op < length; ++op) {
                    int value = buf.getUShortChecked((byte) 0);
                    this.valueOps[index][op] = value == 65535 ? -1 : value;
                }
            }
        }

        if (this.type * 928687775 == 2) {
            int slots = (this.width * -1946208531) * (this.height * -905446999);
            this.childIds = new int[slots];
            this.childValues = new int[slots];
            this.subActions = new String[5];
            for (int index = 0; index < 5; ++index) {
                String action = buf.getCString(0);
                this.subActions[index] = action.isEmpty() ? null : action;
            }
        } else {
            this.decodeTypeFields(buf);
        }

        int button = this.buttonType * 596322169;
        if (button == 2) {
            this.targetVerb = buf.getCString(0);
            this.spellName = buf.getCString(0);
            this.targetName = buf.getCString(0);
            this.spellActionSlot = buf.getUnsignedByteChecked(0) * 1398918343;
        } else if (button == 1 || button >= 4) {
            this.tooltip = buf.getCString(0);
        }
    }

    /**
     * The definition's second half from the other archive: a lookup key naming the component, the
     * params, and the key bindings (per action a list of key code and modifier pairs).
     */
    void decodeExtra(PacketBuffer3 buf, int guard) {
        this.lookupKey = buf.getCString(0);
        this.params = ConfigLoader.readParams(buf, this.params);
        int actions = buf.getUnsignedByteChecked(0);
        if (actions > 0) {
            this.keyCodes = new int[actions][];
            this.keyModifiers = new byte[actions][];
            this.keyRepeatDelays = new int[actions];
            for (int action = 0; action < actions; ++action) {
                int keys = buf.getUnsignedByteChecked(0);
                if (keys > 0) {
                    this.keyCodes[action] = new int[keys];
                    this.keyModifiers[action] = new byte[keys];
                    for (int key = 0; key < keys; ++key) {
                        this.keyCodes[action][key] = buf.getUnsignedByteChecked(0);
                        this.keyModifiers[action][key] = (byte) buf.getUnsignedByteChecked(0);
                    }
                }

                this.keyRepeatDelays[action] = buf.getUShortChecked((byte) 0);
            }
        }
    }

    private void decodeGeometry(PacketBuffer3 buf) {
        this.rawX = buf.getShort((byte) 0) * -1005032755;
        this.x = this.rawX * -1022258683 * -890506545;
        this.rawY = buf.getShort((byte) 0) * -752065015;
        this.y = this.rawY * 1002768441 * 90132725;
        this.rawWidth = buf.getUShortChecked((byte) 0) * 1403700735;
        this.width = this.rawWidth * 1127299583 * 1190762213;
        this.rawHeight = buf.getUShortChecked((byte) 0) * 449174585;
        this.height = this.rawHeight * 1955156489 * -1551910247;
        this.xMode = buf.getUnsignedByteChecked(0) * -1747850943;
        this.yMode = buf.getUnsignedByteChecked(0) * -1356647925;
        this.widthMode = buf.getUnsignedByteChecked(0) * -1384270729;
        this.heightMode = buf.getUnsignedByteChecked(0) * -500921095;
        int parent = buf.getUShortChecked((byte) 0);
        if (parent == 65535) {
            this.parentId = -155096849;
        } else {
            this.parentId = ((this.id * 278777747 & -65536) + parent) * 155096849;
        }
    }

    private void decodeTypeFields(PacketBuffer3 buf) {
        int kind = this.type * 928687775;
        if (kind == 0) {
            this.scrollHeight = buf.getUShortChecked((byte) 0) * 1821115911;
            this.noClickThrough = buf.getUnsignedByteChecked(0) == 1;
        } else if (kind == 3) {
            this.color = PacketBuffer3.getInt(buf, 0) * -1365603885;
            this.filled = buf.getUnsignedByteChecked(0) == 1;
            this.alpha = buf.getUnsignedByteChecked(0) * -167855443;
        } else if (kind == 4) {
            int font = buf.getUShortChecked((byte) 0);
            this.fontId = (font == 65535 ? -1 : font) * 1821115911;
            this.text = buf.getCString(0);
            this.activeText = buf.getCString(0);
            this.lineHeight = buf.getUnsignedByteChecked(0) * -1440610935;
            this.xTextAlign = buf.getUnsignedByteChecked(0) * -563011291;
            this.yTextAlign = buf.getUnsignedByteChecked(0) * 1108485379;
            this.textShadowed = buf.getUnsignedByteChecked(0) == 1;
            this.color = PacketBuffer3.getInt(buf, 0) * -1365603885;
            this.activeColor = PacketBuffer3.getInt(buf, 0) * -1017345247;
        } else if (kind == 5) {
            this.spriteId = PacketBuffer3.getInt(buf, 0);
            this.activeSpriteId = PacketBuffer3.getInt(buf, 0);
            this.spriteAngle = buf.getUShortChecked((byte) 0) * -795510295;
            this.tiled = buf.getUnsignedByteChecked(0) == 1;
            this.alpha = buf.getUnsignedByteChecked(0) * -167855443;
        } else if (kind == 6) {
            this.modelType = 1 * -1570196439;
            int model = buf.getUShortChecked((byte) 0);
            this.modelId = (model == 65535 ? -1 : model) * -1314816461;
            this.modelOffsetX = buf.getShort((byte) 0) * -37619155;
            this.modelOffsetY = buf.getShort((byte) 0) * -1048338377;
            this.rotationX = buf.getUShortChecked((byte) 0) * -1977744073;
            this.rotationY = buf.getUShortChecked((byte) 0) * 676548941;
            this.modelRotationZ = buf.getUShortChecked((byte) 0) * 132153981;
            this.zoom = buf.getUShortChecked((byte) 0) * 2012543961;
            int anim = buf.getUShortChecked((byte) 0);
            this.animation = (anim == 65535 ? -1 : anim) * -12983575;
            this.orthographic = buf.getUnsignedByteChecked(0) == 1;
        } else if (kind == 9) {
            this.lineWidth = buf.getUnsignedByteChecked(0) * -249010551;
            this.color = PacketBuffer3.getInt(buf, 0) * -1365603885;
            this.lineDescending = buf.getUnsignedByteChecked(0) == 1;
        } else if (kind == 11) {
            this.configUrl = buf.getCString(0);
            this.configName = buf.getCString(0);
        } else if (kind == 12) {
            this.attachment = new ActionHandler();
        }
    }

    /** A listener: an arg count (0 for none), then per arg 0 and an int or 1 and a string. */
    private static Object[] readListener(PacketBuffer3 buf) {
        int count = buf.getUnsignedByteChecked(0);
        if (count == 0) {
            return null;
        }

        Object[] args = new Object[count];
        for (int index = 0; index < count; ++index) {
            if (buf.getUnsignedByteChecked(0) == 0) {
                args[index] = PacketBuffer3.getInt(buf, 0);
            } else {
                args[index] = buf.getCString(0);
            }
        }

        return args;
    }

    private static int[] readTriggers(PacketBuffer3 buf) {
        int count = buf.getUnsignedByteChecked(0);
        if (count == 0) {
            return null;
        }

        int[] triggers = new int[count];
        for (int index = 0; index < count; ++index) {
            triggers[index] = PacketBuffer3.getInt(buf, 0);
        }

        return triggers;
    }

    /** A param of the component, or defaultValue when it has none under that id. */
    Object getParam(int id, Object defaultValue, byte guard) {
        if (this.params == null) {
            return defaultValue;
        }

        Node node = this.params.get(id);
        if (node instanceof IntNode) {
            return ((IntNode) node).value;
        } else if (node instanceof ObjectNode) {
            return ((ObjectNode) node).value;
        } else {
            return defaultValue;
        }
    }

    String getStringParam(int id, String defaultValue, byte guard) {
        return (String) this.getParam(id, defaultValue, guard);
    }

    int getIntParam(int id, int defaultValue, int guard) {
        return (Integer) this.getParam(id, defaultValue, (byte) 0);
    }

    Object getAttribute(int id, Object defaultValue, byte guard) {
        return this.getParam(id, defaultValue, guard);
    }

    /** Sets a param: an Integer is kept as an int param, anything else as an object param. */
    static void setParam(InterfaceComponent widget, int id, Object value, byte guard) {
        if (widget.params == null) {
            widget.params = new NodeHashTable(16);
        } else {
            Node old = widget.params.get(id);
            if (old != null) {
                ((AbstractNode) old).unlink();
            }
        }

        if (value instanceof Integer) {
            widget.params.put(new IntNode((Integer) value), id);
        } else if (value != null) {
            widget.params.put(new ObjectNode(value), id);
        }
    }

    /** The index of the op whose name equals text, ignoring case, or -1. */
    int findIndex(String text, int guard) {
        if (this.entries != null && text != null) {
            for (int index = 0; index < this.entries.length; ++index) {
                if (text.equalsIgnoreCase(this.entries[index])) {
                    return index;
                }
            }
        }

        return -1;
    }

    /** Script op 1300: sets the name of op index (0 to 31), growing the op list as needed. */
    void setAction(int index, String text, int guard) {
        if (this.entries == null || this.entries.length <= index) {
            String[] grown = new String[index + 1];
            if (this.entries != null) {
                System.arraycopy(this.entries, 0, grown, 0, this.entries.length);
            }

            this.entries = grown;
        }

        this.entries[index] = text;
    }

    /** Script op 1311: sets the name of sub-op index of key slot slot (0 to 9). */
    void setSubAction(int slot, int index, String text, int guard) {
        if (this.slotTexts == null) {
            this.slotTexts = new String[10][];
        }

        String[] texts = this.slotTexts[slot];
        if (texts == null || texts.length <= index) {
            String[] grown = new String[index + 1];
            if (texts != null) {
                System.arraycopy(texts, 0, grown, 0, texts.length);
            }

            this.slotTexts[slot] = grown;
        }

        this.slotTexts[slot][index] = text;
    }

    /** Drag listeners only run for components that have a hold or release listener. */
    boolean acceptsDragEvents(short guard) {
        return this.onHold != null || this.onRelease != null;
    }

    /** Type 12: the input field, or null for any other type. */
    ActionHandler getActionHandler(byte guard) {
        return this.type * 928687775 == 12 ? this.attachment : null;
    }

    /** The type 12 field whose listener args the field's callbacks send. */
    ActionHandler getEntry(byte guard) {
        return this.getActionHandler((byte) 0);
    }

    ActionHandler getDefinition(byte guard) {
        return this.getActionHandler((byte) 0);
    }

    ActionHandler getAction(int guard) {
        return this.getActionHandler((byte) 0);
    }

    DrawOptions getDrawOptions(int guard) {
        ActionHandler handler = this.getActionHandler((byte) 0);
        return handler != null ? handler.buffer : null;
    }

    KeyBindings getBindings(byte guard) {
        ActionHandler handler = this.getActionHandler((byte) 0);
        return handler != null ? handler.reader : null;
    }

    KeyBindings getFormatter(byte guard) {
        return this.getBindings(guard);
    }

    ItemSlot getItemSlot(short guard) {
        ActionHandler handler = this.getActionHandler((byte) 0);
        return handler != null ? handler.stream : null;
    }

    /** The packed id (interface << 16 | component). */
    int getId(int guard) {
        return this.id * 278777747;
    }

    @Override
    public int getId() {
        return this.id * 278777747;
    }

    /** The index among its parent's created children, or -1 for a component of the definition. */
    @Override
    public int getIndex() {
        return this.childIndex * 2077538819;
    }

    @Override
    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public int getItemId() {
        return this.itemId * -231674939;
    }

    @Override
    public int getOriginalX() {
        return this.rawX * -1022258683;
    }

    @Override
    public void setOriginalX(int x) {
        this.rawX = x * -1005032755;
    }

    @Override
    public int getOriginalWidth() {
        return this.rawWidth * 1127299583;
    }

    @Override
    public void setOriginalWidth(int width) {
        this.rawWidth = width * 1403700735;
    }

    @Override
    public int getOriginalHeight() {
        return this.rawHeight * 1955156489;
    }

    @Override
    public int getScrollHeight() {
        return this.scrollHeight * -1963554889;
    }

    private InterfaceComponent parent() {
        int parent = this.parentId * 794900977;
        return parent == -1 || SceneTile.cacheBuffer == null ? null : SceneTile.cacheBuffer.getEntry(parent, 0);
    }

    /** The component's corner on the canvas: its position plus its parents', less their scroll. */
    @Override
    public Point getCanvasLocation() {
        int x = this.x * -814361553;
        int y = this.y * -286860451;
        for (InterfaceComponent up = this.parent(); up != null; up = up.parent()) {
            x += up.x * -814361553 - up.scrollX * 1068149169;
            y += up.y * -286860451 - up.scrollY * -497311503;
        }

        return new Point(x, y);
    }

    @Override
    public Rectangle getBounds() {
        Point corner = this.getCanvasLocation();
        return new Rectangle(corner.getX(), corner.getY(), this.getWidth(), this.getHeight());
    }

    /** The components of the same interface whose parent is this one. */
    @Override
    public Widget[] getStaticChildren() {
        if (SceneTile.cacheBuffer == null || this.id * 278777747 == -1) {
            return new Widget[0];
        }

        InterfaceComponent[] row = SceneTile.cacheBuffer.entries[this.id * 278777747 >>> 16];
        java.util.ArrayList<Widget> found = new java.util.ArrayList<>();
        if (row != null) {
            for (InterfaceComponent node : row) {
                if (node != null && node != this && node.parentId * 794900977 == this.id * 278777747) {
                    found.add(node);
                }
            }
        }

        return found.toArray(new Widget[0]);
    }

    /** The children that scripts created in this component (null slots left out). */
    @Override
    public Widget[] getDynamicChildren() {
        if (this.children == null) {
            return new Widget[0];
        }

        java.util.ArrayList<Widget> found = new java.util.ArrayList<>();
        for (InterfaceComponent child : this.children) {
            if (child != null) {
                found.add(child);
            }
        }

        return found.toArray(new Widget[0]);
    }

    /** The root components of the interface opened into this component, if one is open. */
    @Override
    public Widget[] getNestedChildren() {
        WidgetRecord nested = (WidgetRecord) client.nodeTable.get(this.id * 278777747);
        if (nested == null || SceneTile.cacheBuffer == null) {
            return new Widget[0];
        }

        InterfaceComponent[] row = SceneTile.cacheBuffer.entries[nested.getId()];
        java.util.ArrayList<Widget> found = new java.util.ArrayList<>();
        if (row != null) {
            for (InterfaceComponent node : row) {
                if (node != null && node.parentId * 794900977 == -1) {
                    found.add(node);
                }
            }
        }

        return found.toArray(new Widget[0]);
    }

    /**
     * Resolves position and size from the raw values and their modes against the parent's size
     * (the canvas for a root): x/y mode 0 from the left/top, 1 centred, 2 from the right/bottom;
     * size mode 0 absolute, 1 the parent's size less the value, 2 a share of the parent in 1/16384.
     */
    @Override
    public void revalidate() {
        InterfaceComponent up = this.parent();
        int parentWidth = up != null ? up.getWidth() : 765;
        int parentHeight = up != null ? up.getHeight() : 503;
        int width = resolveSize(this.widthMode * 831546695, this.getOriginalWidth(), parentWidth);
        int height = resolveSize(this.heightMode * 1876325705, this.getOriginalHeight(), parentHeight);
        this.width = width * 1190762213;
        this.height = height * -1551910247;
        int x = resolvePosition(this.xMode * -423647551, this.getOriginalX(), parentWidth - width);
        int y = resolvePosition(this.yMode * -818525789, this.rawY * 1002768441, parentHeight - height);
        this.x = x * -890506545;
        this.y = y * 90132725;
    }

    private static int resolveSize(int mode, int raw, int parent) {
        if (mode == 1) {
            return parent - raw;
        } else if (mode == 2) {
            return parent * raw >> 14;
        } else {
            return raw;
        }
    }

    private static int resolvePosition(int mode, int raw, int room) {
        if (mode == 1) {
            return room / 2 + raw;
        } else if (mode == 2) {
            return room - raw;
        } else {
            return raw;
        }
    }

    @Override
    public int getWidth() {
        return this.width * -1946208531;
    }

    @Override
    public int getHeight() {
        return this.height * -905446999;
    }

    /**
     * Whether a point lies on the component whose corner is at (left, top). A hit is kept as the
     * component's last click point, relative to the corner.
     */
    boolean hitTest(int x, int y, int left, int top, int guard) {
        boolean hit = x >= left && y >= top && x < left + this.getWidth() && y < top + this.getHeight();
        if (hit) {
            this.lastClick = new int[] {x - left, y - top, 0};
        }

        return hit;
    }

    /** The last click point on the component, [x, y, 0], or null before any click. */
    int[] getCoordinates(byte guard) {
        return this.lastClick;
    }

    int[] lastClick;

    /** How a click on a type 11 component is answered: its button type. */
    static int getClickMode(InterfaceComponent widget, int guard) {
        return widget.buttonType * 596322169;
    }

    /**
     * A component takes part in input when it is of the old kind, a layer (its children may), the
     * minimap, or has a listener or op.
     */
    static boolean isInteractive(InterfaceComponent widget, int guard) {
        return !widget.usesScripts || widget.type * 928687775 == 0 || widget.contentType * 1889823193 == 1338
                || widget.onClick != null || widget.onHold != null || widget.onMouseOver != null
                || widget.onScroll != null || widget.entries != null || widget.buttonType * 596322169 != 0;
    }

    static ConfigLoader getLinkedConfig(InterfaceComponent widget, int guard) {
        return widget.linkedConfig;
    }

    static ConfigLoader resolveDefinition(InterfaceComponent widget, int guard) {
        return widget.linkedConfig;
    }

    /**
     * Type 11: opens the linked config on first use and polls it. True once it is loaded.
     */
    boolean prepareContent(CacheManager cache, UrlRequester loader, int guard) {
        if (this.linkedConfig == null) {
            if (this.configUrl == null || this.configUrl.isEmpty()) {
                return false;
            }

            this.linkedConfig = new ConfigLoader();
            if (!this.linkedConfig.setUrl(this.configUrl, this.configName == null ? "" : this.configName, loader)) {
                this.linkedConfig = null;
                return false;
            }
        }

        this.linkedConfig.update(loader);
        return this.linkedConfig.hasConfig();
    }

    /** Script op 2707: a type 11 component whose linked config has loaded. */
    boolean bz(byte guard) {
        return this.linkedConfig != null && this.linkedConfig.hasConfig();
    }

    /** True when the linked config's state moved since the last call. */
    boolean contentChanged(byte guard) {
        int state = this.linkedConfig == null ? -1 : this.linkedConfig.getStateValue();
        if (state != this.lastConfigState) {
            this.lastConfigState = state;
            return true;
        }

        return false;
    }

    /** Type 12: true when the input field's text changed since it was last drawn. */
    boolean refreshContent(CacheManager cache, byte guard) {
        DrawOptions options = this.getDrawOptions(0);
        if (options == null || !options.changed) {
            return false;
        }

        options.changed = false;
        return true;
    }

    /** A rectangle covering the component, one span per row; its size is the mask's width and height. */
    IntRangeSet getBounds(CacheManager cache, boolean active, int guard) {
        int rows = Math.max(0, this.getHeight());
        int[] lengths = new int[rows];
        int[] offsets = new int[rows];
        java.util.Arrays.fill(lengths, Math.max(0, this.getWidth()));
        return new IntRangeSet(Math.max(0, this.getWidth()), rows, lengths, offsets, 0);
    }

    IntRangeSet getClickArea(CacheManager cache, boolean active) {
        return this.getBounds(cache, active, 0);
    }

    IntRangeSet getRegion(CacheManager cache, boolean active, int guard) {
        return this.getBounds(cache, active, 0);
    }

    /**
     * The font of a type 4 component, kept in the manager's font cache by id; null while it
     * hasn't arrived. Fonts are read as the other fonts are: the glyph sheet from the sprite
     * archive, the glyph metrics from the font archive.
     */
    BitmapFont resolveBlitter(CacheManager cache, int guard) {
        int id = this.fontId * -1963554889;
        if (id == -1 || Resources.resourceKey == null || LayoutContext.archive == null) {
            return null;
        }

        BitmapFont font = (BitmapFont) PlacedEntity.takeEntry(cache.smallCache, id);
        if (font == null) {
            if (!ColorDefinition.tryLoadArchive(Resources.resourceKey, id, 0, -1366279867)) {
                return null;
            }

            font = SpriteLoader.decodeImage(LayoutContext.archive.readFile(id, 0, -1543370785));
            if (font == null) {
                return null;
            }

            cache.smallCache.put(font, id);
        }

        return font;
    }

    /**
     * The sprite of a type 5 component (its active sprite while active), kept in the manager's
     * sprite cache by id; null for none or while it hasn't arrived.
     */
    Sprite getSprite(CacheManager cache, boolean active, UrlRequester loader, int guard) {
        int id = active ? this.activeSpriteId : this.spriteId;
        if (id == -1 || Resources.resourceKey == null) {
            return null;
        }

        Sprite sprite = (Sprite) PlacedEntity.takeEntry(cache.largeCache, id);
        if (sprite == null) {
            sprite = SortHelper.getCachedSprite(Resources.resourceKey, id, 0, -2139672119);
            if (sprite == null) {
                return null;
            }

            cache.largeCache.put(sprite, id);
        }

        return sprite;
    }

    /**
     * The model of a type 6 component by its model type: 1 a model by id, 2 the NPC's chat head,
     * 3 the local player's model, 4 an item's model, 6 a world entity's NPC; posed at frame of
     * sequence when one is given. Models by id are kept in the manager's model cache; null while
     * a model hasn't arrived.
     */
    Model3D getModel(CacheManager cache, SequenceDefinition sequence, int frame, boolean active, byte[] appearance, NpcType npc,
            AnimationState anim, byte guard) {
        int kind = this.modelType * 2124425241;
        int id = this.modelId * 94743803;
        Model3D model;
        if (kind == 1) {
            if (id == -1) {
                return null;
            }

            model = (Model3D) PlacedEntity.takeEntry(cache.mediumCache, id);
            if (model == null) {
                ModelBuilder builder = ObjectDefinition2.modelArchive == null ? null
                        : ModelBuilder.create(ObjectDefinition2.modelArchive, id, 0);
                if (builder == null) {
                    return null;
                }

                model = ModelBuilder.build(builder, 64, 768, CollisionMap.lightX, CollisionMap.lightY, CollisionMap.lightZ);
                cache.mediumCache.put(model, id);
            }
        } else if (kind == 2) {
            model = npc == null ? null : NpcType.chatheadModelOf(npc, null, 0);
        } else if (kind == 3) {
            model = appearance == null || ByteUtils.clientState == null ? null : ByteUtils.clientState.getModel(566725961);
        } else if (kind == 4) {
            ItemType item = id == -1 ? null : SceneBuilder.loadLocation(id, -331260554);
            model = item == null ? null : ItemType.getForQuantity(item, 10, (byte) 1).getModel(10, 0);
        } else if (kind == 6) {
            return npc == null ? null : npc.buildModel(sequence, frame, anim, -1, null, (short) 0);
        } else {
            return null;
        }

        return model == null || sequence == null ? model : sequence.animate(model, frame, 0);
    }

    void nullCheck() {
    }
}
