package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.HashTable;
import net.runelite.api.IndexDataBase;
import net.runelite.api.IndexedSprite;
import net.runelite.api.ItemComposition;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.SpritePixels;
import net.runelite.api.Tile;
import net.runelite.api.WidgetNode;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.widgets.Widget;

import xyz.galderel.compat.java.awt.Canvas;

/** The game client's main class: its state, its game logic and its side of the host's API. */
public final class client extends GameEngine implements Client {

	// ---- fields the game's files use, a to l (helper client-a) ----
	public static final boolean $assertionsOff = !client.class.desiredAssertionStatus();
	public static int accountType;
	/** The top-level interface group: read * -1354500905, written * 1349402343; -1 for none. */
	public static int activeGroup = -1349402343;
	/** Indices of the players in view (configList and playerIndexList are the same list). */
	public static final PlayerIndexList activeIds = new PlayerIndexList(2048);
	public static final PlayerIndexList configList = activeIds;
	public static InterfaceComponent activeMarker;
	/** The script that the script runner is in, or null before the first run. */
	static Script activeScript;
	public static boolean activeWidgetBlocked;
	public static boolean activeWidgetMoved;
	public static boolean altOptionEnabled;
	public static boolean alternateCamera;
	public static AttackOptionMode attackOptionMode = AttackOptionMode.levelDependent;
	public static final int[] baseLevels = new int[25];
	public static final int[] boostedLevels = new int[25];
	public static final int[] currentLevels = new int[25];
	/** The one packet writer of the game connection (cg is the same object). */
	public static final PacketWriter packetWriter = new PacketWriter();
	/** How far reading the server's packets has got (currentPacket is the same object). */
	public static final PacketState cacheState = new PacketState(packetWriter.scratchBuffer);
	public static final PacketState currentPacket = cacheState;
	/** Chat channels (cacheStores is the same table). */
	public static final ChatChannel[] chatChannels = new ChatChannel[8];
	public static final ChatChannel[] cacheStores = chatChannels;
	/** The world view id a cached lookup uses: read * 1201323213, written * -1092382715; -1 is the top level. */
	public static int cachedWorldViewId = 1092382715;
	public static boolean cameraLocked;
	/** Read * 249033505, written * 2048479457. */
	public static int cameraOption;
	/** Read * 1016118265, written * -437578167. */
	public static int cameraPitch;
	/** Read * 1853484313, written * -700768471. */
	public static int cameraYaw;
	/** Fine camera position: x read * -361115983, y read * -291215063, z read * -852488123. */
	public static int cameraX;
	public static int cameraY;
	public static int cameraZ;
	public static final PacketWriter cg = packetWriter;
	/** Cycle of the last chat change: read * -2011583141, written * -1941521709. */
	public static int chatCycle;
	public static int chatDisplayMode;
	public static int chatEffectsSetting;
	/** The public chat filter text, lower case and trimmed; empty shows every message. */
	public static String chatFilter = "";
	/** Read * 286094873, written * -870349271. */
	public static int chatFilterMode;
	public static String chatKeyword = "";
	/** Screen position of the drag parent: x read * 1023425591 (written * -397919865), y read * 1469945113 (written * -920062167). */
	public static int clampMinX;
	public static int clampMinY;
	public static int clanCycle;
	public static boolean clearSelectionAfterClick;
	/** Read * -768977623, written * -1033955559. */
	public static int clickArrowAngle;
	/** Read * 740194039, written * 760949447. */
	public static int clickArrowTicks;
	public static int clickCycle;
	public static int clickState;
	public static int clickX;
	public static int clickY;
	public static boolean clickedWidgetFound;
	public static boolean clientFlag;
	public static int clientIdCount;
	public static final int[] clientIds = new int[100];
	public static int clientScale;
	public static boolean clipboardPresent;
	/** The clips saved by prepareScene and beginGroupDraw, restored by drawScene and endGroupDraw. */
	public static final java.util.ArrayDeque<int[]> clipStack = new java.util.ArrayDeque<>();
	/** Trade offers, one per slot (indexSlots is the same table). */
	public static final TradeOffer[] tradeOffers = new TradeOffer[8];
	public static final TradeOffer[] indexSlots = tradeOffers;
	public static InterfaceComponent continueWidget;
	public static OpCode currentOpCode;
	/** Read * -1348022309, written * -767519661; -1 follows the local player's plane. */
	public static int currentPlane = 767519661;
	public static ActionEvent currentScriptEvent;
	public static SceneBuildTask currentView;
	/** Read * 1312022025, written * -390393799. */
	public static int currentWorld;
	public static SortOrder cursorMode;
	/** Projectiles and spot animations in flight. */
	public static final LinkedNodeList missiles = new LinkedNodeList();
	public static final CurveState curveState = new CurveState();
	/** The client cycle: read * 1759706017, written * 666740833. */
	public static int cycle;
	public static int cycleCounter;
	public static long cycleSeed;
	/** The walk flag's scene tile: x read * 1612605821 (written * -1650976811), y read * 1329452211 (written * -1742931333). */
	public static int destinationX;
	public static int destinationY;
	/** Facing angle (2048 a turn, 0 south, 512 west) of each 3-bit step direction. */
	public static final int[] directions = {768, 1024, 1280, 512, 1536, 256, 0, 1792};
	public static final boolean[] dirtyFlags = new boolean[100];
	public static int displayMode;
	public static boolean dragEnabled;
	/** Grab offset within the dragged widget: x read * -87154783 (written * 1681359969), y read * 1162132169 (written * -301301895). */
	public static int dragOffsetX;
	public static int dragOffsetY;
	public static InterfaceComponent dragParent;
	public static InterfaceComponent dragTarget;
	public static InterfaceComponent draggedWidget;
	public static boolean draggedWidgetFound;
	/** Read * 1009079165, written * 878443989. */
	public static int draggedWidgetX;
	/** Read * 792758383, written * 1930024591. */
	public static int draggedWidgetY;
	public static int drawLockCount;
	public static boolean drawSelf = true;
	public static boolean dualPanel;
	/** Cycles this frame: read * -1533995753, written * 2116121255. */
	public static int elapsedCycles;
	public static final LruCache entityCache = new LruCache(64);
	public static boolean entryQueued;
	/** Script events waiting to run. */
	public static final LinkedNodeList eventQueue = new LinkedNodeList();
	public static final int[] experience = new int[25];
	/** The world's RenderFlag bits: read * -1330094789, written * -210078733. */
	public static int flags;
	public static int flagValue;
	public static int flushCounter;
	/** Read * 1466770191, written * 1631284207; -1 for none. */
	public static int focusIndex = -1631284207;
	public static int focusMode;
	public static final FocusTracker focusTracker = new FocusTracker();
	/** Read * 1466770191, written * 1631284207; -1 for none. */
	public static int focusedPlayerIndex = -1631284207;
	/** Read * 1201323213, written * -1092382715; -1 for none. */
	public static int followIndex = 1092382715;
	/** Which widgets take keys: 0 all, 2 a group, 3 one widget; read * -976706363, written * 1463761421. */
	public static int followMode;
	/** Read * 1031483927, written * 887301543. */
	public static int followTarget;
	/** Fonts by key. */
	public static final java.util.HashMap<Object, Object> fontMap = new java.util.HashMap<>();
	public static boolean formLocked;
	public static short fovHeight = 256;
	public static short fovWidth = 256;
	public static int frameCounter;
	public static FlagSet frameFlags;
	public static int frameRate;
	public static int frameState;
	/** Read * -7723409232129091151L, written * -3174643980828307631L. */
	public static long frameTime;
	/** Read * 897615935, written * -1216911425. */
	public static int friendListCycle;
	/** Read * 1759706017, written * 666740833; reset with the session. */
	public static int gameCycle;
	/** Read * 1271535343, written * 1495390223. */
	public static int gameState;
	public static int groupCycle;
	/** Hidden entity kinds, bit 1 to 8: read * -1459845413, written * -1545992877. */
	public static int hiddenFlags;
	public static final CurveState hintArrow = new CurveState();
	public static int ignoreListCycle;
	/** Read * 106722889, written * 769481721. */
	public static int inSpecialArea;
	public static InterfaceComponent inputWindow;
	/** Template chunk of each plane, chunk x and chunk y of an instance. */
	public static final int[][][] instanceChunks = new int[4][13][13];
	public static final DrawOrderComparator interactionState = new DrawOrderComparator();
	public static boolean isDragging;
	public static boolean isFlagged;
	public static boolean isFull;
	public static boolean isSpellSelected;
	public static final Object[] itemCache = new Object[32];
	/** Read * -460472563, written * -1781192763. */
	public static int itemUpdateCount;
	public static final int[] itemUpdateIds = new int[32];
	public static final KeyEventBuffer keyboard = new KeyEventBuffer();
	public static boolean largeHeap;
	public static int lastActionId;
	public static int lastActionTimer;
	/** Read * 998581005. */
	public static int lastFriendChange;
	public static int lastHeartbeat;
	public static OpCode lastOpCode;
	/** Read * 1612605821, written * -1650976811. */
	public static int lastParam0;
	/** Read * 1329452211, written * -1742931333. */
	public static int lastParam1;
	public static int lh_2;
	public static final LruCache listTables = new LruCache(64);
	public static boolean loading;
	public static int loadingCount;
	public static int loadingMarker;
	public static int loadingMode;
	public static int loadingProgress;
	public static int loadingStage;
	/** Read * 708717389, written * -423164539. */
	public static int localPlayerId;
	/** The local player's index (from the login reply): read * -1548864151, written * 1716890329; -1 before login. */
	public static int localPlayerIndex = -1716890329;
	public static boolean localPlayerOnTop;
	public static boolean localVisible = true;
	/** Read * 1201323213, written * -1092382715; -1 is the top level. */
	public static int localWorldViewId = 1092382715;
	/** Fine position of the local player: x read * -361115983 (written * 538557009), y read * -291215063 (written * -393460967). */
	public static int localX;
	public static int localY;
	public static final Log logger = new Log("client");
	public static boolean loggingOut;
	public static int loginFlags;
	public static String loginName = "";
	/** Read * -2124467559, written * -1900215895. */
	public static int loginState;
	public static boolean lowDetail;
	/** Which of the 8 slots hold state (cleared with the session). */
	public static final boolean[] heldSlots = new boolean[8];
	static {
		for (int i = 0; i < tradeOffers.length; i++) {
			tradeOffers[i] = new TradeOffer();
		}
	}

	/**
	 * Where reading the server's packets stands: the bytes read of the packet in hand and its length
	 * (size, read * 253081433, written * -1481039639), its opcode and the two before it, and the
	 * stream it comes from.
	 */
	public static final class PacketState {
		public final CipherBuffer buffer;
		public int count;
		public int size;
		public ColorSlot head;
		public ColorSlot tail;
		public ColorSlot marker;
		public Connection source;
		public int limit;
		public int mark;

		PacketState(CipherBuffer buffer) {
			this.buffer = buffer;
		}

		/** Forgets the packet in hand: nothing read, no opcodes, no stream. */
		public void reset(byte unused) {
			count = 0;
			size = 0;
			head = null;
			tail = null;
			marker = null;
			source = null;
			limit = 0;
			mark = 0;
			buffer.position = 0;
		}
	}

	/** The text input widget that has the keyboard. */
	public static final class FocusTracker {
		public InterfaceComponent focused;

		/** Gives the keyboard to widget; the input that had it stops taking keys. */
		public void setFocus(InterfaceComponent widget, byte unused) {
			if (focused != null && focused != widget) {
				DrawOptions options = focused.getDrawOptions(2080800876);
				if (options != null) {
					options.setActive(false, 1485355144);
				}
			}
			focused = widget;
		}
	}

	/** The client's log: java.util.logging underneath, "{}" in a message filled with the arguments in order, a last Throwable argument logged as the cause. */
	public static final class Log {
		private final java.util.logging.Logger out;

		Log(String name) {
			out = java.util.logging.Logger.getLogger(name);
		}

		public void error(String format, Object... args) {
			log(java.util.logging.Level.SEVERE, format, args);
		}

		public void warn(String format, Object... args) {
			log(java.util.logging.Level.WARNING, format, args);
		}

		public void debug(String format, Object... args) {
			log(java.util.logging.Level.FINE, format, args);
		}

		public void trace(String format, Object... args) {
			log(java.util.logging.Level.FINEST, format, args);
		}

		private void log(java.util.logging.Level level, String format, Object[] args) {
			if (!out.isLoggable(level)) {
				return;
			}
			int values = args.length;
			Throwable cause = null;
			if (values > 0 && args[values - 1] instanceof Throwable) {
				cause = (Throwable) args[--values];
			}
			StringBuilder text = new StringBuilder();
			int from = 0;
			int at;
			for (int arg = 0; arg < values && (at = format.indexOf("{}", from)) >= 0; arg++) {
				text.append(format, from, at).append(args[arg]);
				from = at + 2;
			}
			text.append(format, from, format.length());
			out.log(level, text.toString(), cause);
		}
	}

	// ---- fields the game's files use, m to z (helper client-b) ----

	public static int WORLD_MIN_X;
	public static int mainGroupId = 652752199;
	public static MapLoader mapLoader;
	public static int markerCount;
	public static int markerCycle;
	public static int markerOffset;
	public static int minAspectZoom = 1;
	public static int maxAspectZoom = 32767;
	public static int minZoom = 1;
	public static int maxZoom = 32767;
	/** The least op budget, and warning threshold, the host lets a script run with; 0 for none. */
	public int minScriptOps;
	public int minScriptWarnOps;
	public static int minZoomHeight = 1;
	public static int maxZoomHeight = 32767;
	public static int minZoomWidth = 1;
	public static int maxZoomWidth = 32767;
	public static boolean membersAccount;
	public static boolean membersWorld;
	public static int membership;
	/** The right-click menu: up to 500 entries. */
	public static final Menu menu = new Menu(500);
	public static boolean menuEnabled = true;
	public static boolean menuOpen;
	/** Settings the 3800 script ops can select by index. */
	public static final ClanSettings[] menus = new ClanSettings[8];
	public static boolean messagePending;
	public static boolean minimapScrollEnabled = true;
	public static double minimapZoom = 4.0;
	public static int miscCycle;
	public static final Object[] modelCache = new Object[64];
	public static boolean mouseOverText;
	public static int moveCounter;
	/** Open interfaces by the id of the component they sit in. */
	public static NodeHashTable nodeTable = new NodeHashTable(8);
	public static int originX;
	public static int originY;
	public static final java.util.ArrayDeque<PendingMove> outgoing = new java.util.ArrayDeque<>();
	/** Text colours 0 to 5 of overhead chat: yellow, red, green, cyan, magenta, white. */
	public static final int[] overheadColorTable = {16776960, 16711680, 65280, 65535, 16711935, 16777215};
	public static int overheadDrawX;
	public static int overheadDrawY;
	public static int overheadTextCount;
	/** How many overhead texts one frame can queue. */
	public static int pendingCapacity = 2118088130;
	public static final int[] overheadTextX = new int[50];
	public static final int[] overheadTextY = new int[50];
	public static final int[] overheadTextHalfWidth = new int[50];
	public static final int[] overheadTextHeight = new int[50];
	public static final int[] overheadTextColors = new int[50];
	public static final int[] overheadTextEffects = new int[50];
	public static final int[] overheadTextCycles = new int[50];
	public static final int[][] overheadTextCharColors = new int[50][];
	public static final String[] overheadTexts = new String[50];
	public static final String[] pendingLabels = new String[50];
	public static final int[] pendingPosX = new int[50];
	public static final int[] pendingPosY = new int[50];
	public static final int[] pendingPosZ = new int[50];
	public static boolean overlayEnabled;
	public static int overlayLevel;
	public static PathFinder pathFinder = new PathFinder();
	public static InterfaceComponent pausedWidget;
	public static final java.util.ArrayList<Integer> pending = new java.util.ArrayList<>();
	/** Entities whose update block follows in the current update packet. */
	public static int pendingCount;
	public static final int[] pendingIndices = new int[65536];
	public static final java.util.ArrayList<PendingEntry> pendingEntries = new java.util.ArrayList<>();
	public static boolean pendingFlag;
	public static int pendingMask;
	public static final LinkedNodeList pendingMouseEvents = new LinkedNodeList();
	public static final LinkedNodeList pendingNodes = new LinkedNodeList();
	public static final java.util.ArrayList<ArchiveProgress> pendingScanners = new java.util.ArrayList<>();
	public static int pendingState;
	public static InterfaceComponent pendingWidget;
	public static int pendingWrites;
	public static int pitchFloor = -1451272064;
	/** What script op 3128 reports. */
	public static boolean ready;
	public static final LinkedNodeList placedEntities = new LinkedNodeList();
	public static final int[] planeCache = new int[64];
	/** The design edited on the character screen, which a widget of model type 5 with model 0 shows. */
	public static PlayerDesign playerDesign;
	/** Indices of the players in view, in draw order. */
	public static final PlayerIndexList playerIndexList = activeIds;
	public static final PlayerSync playerUpdate = new PlayerSync();
	/** Tiles of the actors in the scene, rebuilt each frame while a list is set. */
	public static PointList pointList;
	public static int publicChatMode;
	/** The server's events (flags) for ranges of a component's children, by the component's id: a RangeNode chain. */
	public static final NodeHashTable rangeCache = new NodeHashTable(512);
	public static int rebootTimer;
	public static boolean reconnecting;
	/** Draws every component each frame instead of only the root slots flagged for redraw. */
	public static boolean redrawAll = true;
	public static int redrawMode;
	public static final LinkedNodeList releaseEventQueue = new LinkedNodeList();
	public static boolean rememberName;
	public static int removedCount;
	public static final int[] removedIndices = new int[65536];
	public static int renderCycle;
	public static int renderMode;
	public static boolean renderSelf = true;
	public static Renderer renderer = new Renderer();
	public static boolean rendering;
	public static int requiredStage;
	public static boolean resizable;
	public static long resizeCheckTime;
	public static int rootWidgetCount;
	public static final boolean[] rootWidgetDirty = new boolean[100];
	public static final boolean[] rootWidgetRedraw = new boolean[100];
	public static final int[] rootWidgetX = new int[100];
	public static final int[] rootWidgetY = new int[100];
	public static final int[] rootWidgetWidth = new int[100];
	public static final int[] rootWidgetHeight = new int[100];
	/** Runs the scene build tasks that build a newly loaded region off the game thread. */
	public static final java.util.concurrent.ExecutorService sceneBuildExecutor = java.util.concurrent.Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "route");
		thread.setDaemon(true);
		return thread;
	});
	/** Set while a region load waits for its scene build task. */
	public static boolean sceneBuildRequested;
	/** The tile a minimap or menu walk heads for; reached once the walker stands on it. */
	public static final RouteTarget routeTarget = new RouteTarget() {
		private boolean reaches(int size, int x, int y) {
			int destX = minX * -119525533;
			int destY = maxY * 1419634615;
			int width = minY * 2063768593;
			int height = maxX * 1083678259;
			return x < destX + width && x + size > destX && y < destY + height && y + size > destY;
		}

		@Override
		protected boolean onEnter(int size, int x, int y, CollisionMap2 map) {
			return reaches(size, x, y);
		}

		@Override
		protected boolean onExit(int size, int x, int y, CollisionMap2 map) {
			return !reaches(size, x, y);
		}

		@Override
		protected boolean onHover(int size, int x, int y, CollisionMap2 map) {
			return reaches(size, x, y);
		}

		@Override
		protected boolean onPress(int size, int x, int y, CollisionMap2 map) {
			return reaches(size, x, y);
		}

		@Override
		protected boolean onRelease(int size, int x, int y, CollisionMap2 map, byte mode) {
			return reaches(size, x, y);
		}
	};
	public static SceneBuildTask sceneBuildTask;
	public static boolean sceneBuildActive;
	public static final int[] routeXs = new int[4000];
	public static final int[] routeYs = new int[4000];
	public static int runEnergy;
	public static int scaleMin = 256;
	public static int scaleMax = 256;
	public static int scannerSizeTotal;
	public static final unnamed.Scene scene = new unnamed.Scene();
	public static boolean sceneReady;
	public static final java.util.ArrayDeque<ActionEvent> scriptEvents = new java.util.ArrayDeque<>();
	public static boolean scriptFlag;
	public static int scriptOffsetX;
	public static int scriptOffsetY;
	public static int scriptPc;
	public static ScriptRunner scriptRunner;
	/** How far the mouse wheel turned since the last cycle. */
	public static int scrollDelta;
	public static int scrollbarHighlightColor;
	public static int scrollbarShadowColor;
	public static int scrollbarThumbColor;
	public static int scrollbarTrackColor;
	public static boolean secondaryMapEnabled;
	public static int[][][] secondaryTileHeights;
	public static String selectedAction;
	public static String selectedActionName;
	public static int selectedArgument = 1033955559;
	public static int selectedCount;
	public static int selectedIndex = -1631284207;
	public static int selectedItemId;
	public static int selectedItemSlot;
	public static String selectedSpellAction;
	public static String selectedSpellName;
	public static String selectedTarget;
	public static String selectedTargetText;
	public static boolean selectionActive;
	public static int selectionMode;
	public static boolean sessionActive;
	public static int sessionFlags;
	public static long sessionSeed;
	public static long sessionSeedB;
	public static int sessionTicks;
	public static final SessionTracker sessionTracker = new SessionTracker();
	public static int sessionValue;
	public static final int[] shakeAmplitude = new int[5];
	public static final int[] shakeCycle = new int[5];
	public static final boolean[] shakeEnabled = new boolean[5];
	public static final int[] shakeRandomness = new int[5];
	public static final int[] shakeSpeed = new int[5];
	public static boolean skipHiddenTiles;
	public static final boolean[] skipTiles = new boolean[100];
	public static final boolean[] slotFlags = new boolean[100];
	public static final Object[] slots = new Object[8];
	public static String spellIcon;
	public static boolean spellMode;
	public static String spellText;
	public static final ExpiringCache spriteCache = new ExpiringCache(128, ExpiryPolicy.DEFAULT);
	public static int staffModLevel;
	/** Stat changes so far: read * 407516417, written * 162450177. */
	public static int statUpdateCount;
	public static final int[] statUpdateIds = new int[32];
	public static int stateCounter;
	/** Told when the game leaves the logged-in state. */
	public static final StateHooks stateHandler = new StateHooks();
	/** Told when the login states 20, 40, 45 and 50 begin. */
	public static final StateHooks stateListener = new StateHooks();
	public static int stateTimer;
	public static int stateValue;
	public static int stepCounter;
	public static int stockCycle;
	public static int targetIndex = 390393799;
	public static String targetName;
	public static boolean textHintsEnabled;
	public static boolean textInputEnabled;
	public static TextRenderer textRenderer;
	public static boolean tileBuildActive;
	public static int[][][] tileHeights = new int[4][105][105];
	public static final int[][][] tileTemplates = new int[4][13][13];
	public static int timeStamp;
	public static final LinkedNodeList timerEventQueue = new LinkedNodeList();
	public static int tooltipDelay = -2048806542;
	public static int tooltipTimer;
	public static SceneBuildTask topLevelView;
	public static int totalOffset;
	public static int trackedIndex = -1716890329;
	/** The world entity the camera follows, -1 for none. */
	public static int trackedWorldViewId = 1092382715;
	public static boolean trackingEnabled;
	public static int tradeCycle;
	public static int tradeFilterMode;
	public static int tweenTimeBase;
	public static final int[] typedKeyChars = new int[128];
	public static final int[] typedKeyCodes = new int[128];
	public static int typedKeyCount;
	public static int updateCycle;
	/** Varp changes so far: read * -191208899, written * 897697045. */
	public static int varUpdateCount;
	public static final int[] varUpdateIds = new int[32];
	/** Screen point of the last projection, -1 when it fell off the view. */
	public static int viewOffsetX = -1024916153;
	public static int viewOffsetY = -237478937;
	public static int viewportHeight;
	public static InterfaceComponent viewportWidget;
	public static int viewportWidth;
	public static int viewportX;
	public static int viewportY;
	public static int viewportZoom;
	public static int weight;
	public static final boolean[] widgetDirty = new boolean[100];
	public static boolean worldClicksBlocked;
	/** The world the client is logged in to. */
	public static int worldIndex;
	public static int worldProperties;
	/** The host's renderer of world views, when it has one. */
	public static WorldViewRenderer worldViewRenderer;
	public static boolean worldViewSelectMode;
	public static final WorldViewManager worldViews = new WorldViewManager();
	public static boolean zDebug;
	public static int zoomHeight = 256;
	public static int zoomWidth = 320;

	// ---- methods the game's files use, a to l (helper client-a) ----
	/** Adds a widget's option to the right-click menu. */
	public static void addMenuEntry(String option, String target, int action, int identifier, int param0, int param1, int unused) {
		ChatChannel.insertMenuEntry(option, target, action, identifier, param0, param1, -1, true, -1, unused);
	}

	/** Keeps the name being submitted as the login name that scripts read. */
	public static void beforeLoginSubmit(int unused) {
		loginName = ClientFlags.username;
	}

	/** Saves the clip before an interface group is drawn; endGroupDraw puts it back. */
	public static void beginGroupDraw(int group, int x1, int y1, int x2, int y2, int x3, int y3) {
		int[] clip = new int[4];
		BaseGraphics.saveClip(clip);
		clipStack.push(clip);
	}

	public static void endGroupDraw(int group, int x1, int y1, int x2, int y2, int x3, int y3) {
		if (!clipStack.isEmpty()) {
			BaseGraphics.restoreClip(clipStack.pop());
		}
	}

	/** A map region packet is about to be read: the loading bar starts over. */
	public static void beginLoad(boolean dynamic, CipherBuffer reader) {
		loadingStage = 0;
		loadingProgress = 0;
		loadingCount = 0;
	}

	/** The map region packet has been read: the regions it names are counted and their loading begins. */
	public static void finishLoad(boolean dynamic, CipherBuffer reader) {
		loadingCount = ScriptContext.regionIds == null ? 0 : ScriptContext.regionIds.length;
		loadingStage = 1;
	}

	/** A world view's region packet has been read: its regions are counted and their loading begins. */
	public static void finishRegionLoad(TileGrid grid, CipherBuffer reader) {
		loadingCount = ThreadUtil.regionIds == null ? 0 : ThreadUtil.regionIds.length;
		loadingStage = 1;
	}

	/**
	 * The tag of a scene object: x in bits 0-6, y in 7-13, level in 14-15, kind in 16-18, bit 19 set
	 * when it can't be interacted with, the id in 20-51 and the world view in 52-63.
	 */
	public static long calculateTag(int level, int x, int y, int kind, boolean nonInteractive, int id, int worldViewId) {
		long tag = (long) (x & 127) | (long) (y & 127) << 7 | (long) (level & 3) << 14 | (long) (kind & 7) << 16
				| ((long) id & 4294967295L) << 20 | (long) (worldViewId & 4095) << 52;
		return nonInteractive ? tag | 1L << 19 : tag;
	}

	/** Drops the script events that are still waiting to run. */
	public static void clearQueue(int unused) {
		eventQueue.clear();
	}

	/** Drops the chat channel of a slot. */
	public static void clearSlot(int slot) {
		chatChannels[slot] = null;
	}

	/** An offer slot starts empty: widgets that follow the offers run their stock triggers. */
	public static void initSlot(int slot) {
		stockCycle = cycle * 1759706017 * 1154683245;
	}

	/** An interface is closing: the drag, the keyboard focus and the continue option it held are let go. */
	public static void closeInterface(WidgetRecord record, boolean unload) {
		int group = record.id * -1385287145;
		if (draggedWidget != null && draggedWidget.id * 278777747 >>> 16 == group) {
			draggedWidget = null;
			dragParent = null;
		}
		if (focusTracker.focused != null && focusTracker.focused.id * 278777747 >>> 16 == group) {
			focusTracker.focused = null;
		}
		if (continueWidget != null && continueWidget.id * 278777747 >>> 16 == group) {
			continueWidget = null;
		}
	}

	/** A finished scene build task's view becomes the one that locs of non-top-level grids go into. */
	public static void completeSceneBuild(SceneBuildTask finished) {
		currentView = finished;
	}

	/** A checksum of this build: CRC-32 of the client class's member signatures, in sorted order. */
	public static int computeChecksum() {
		java.util.List<String> members = new java.util.ArrayList<>();
		for (java.lang.reflect.Field field : client.class.getDeclaredFields()) {
			members.add(field.toString());
		}
		for (java.lang.reflect.Method method : client.class.getDeclaredMethods()) {
			members.add(method.toString());
		}
		java.util.Collections.sort(members);
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		for (String member : members) {
			crc.update(member.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		return (int) crc.getValue();
	}

	/** The model of a loc: its definition's model for the shape and rotation, set on the ground under it. */
	public static Renderable createLocModel(byte[][] modelData, CollisionMap scene, ObjectDefinition definition, int[][] heights,
			int type, int rotation, int shape, int modelRotation, int level, int x, int y, int centerX, int height, int centerY) {
		return definition.getModel(shape, modelRotation, heights, centerX, height, centerY);
	}

	/** After a level of widgets is drawn: the clip that prepareScene saved is put back. */
	public static void drawScene(InterfaceComponent[] widgets, int from, int to, int parentId, int childId, int clipLeft, int clipTop,
			int clipRight, int clipBottom, int offsetX, int offsetY, int rootIndex) {
		if (!clipStack.isEmpty()) {
			BaseGraphics.restoreClip(clipStack.pop());
		}
	}

	/** Draws the names, health bars, hit marks and overhead texts of the top-level view's actors over the viewport. */
	public static void drawViewportOverlays(int x, int y, int width, int height, int unused) {
		if (ConfigValues.sharedDefaults != null) {
			VarStore.drawPlayerNames(ConfigValues.sharedDefaults, x, y, width, height, (byte) 0);
		}
	}

	/** The script that runs from now on (a call, a return or a new run). */
	public static void enterScript(Script script) {
		activeScript = script;
		logger.trace("script {}", script.name);
	}

	/** The entry of the menu that has all of these fields, or null when the menu doesn't hold it. */
	public static MenuEntryImpl findMenuEntry(Menu menu, int param0, int param1, int action, int identifier, int extra, int worldId,
			String option, String target) {
		for (int slot = menu.entryCount * 1759446067 - 1; slot >= 0; slot--) {
			if (menu.actions[slot] == action && menu.identifiers[slot] == identifier && menu.params0[slot] == param0
					&& menu.params1[slot] == param1 && menu.extras[slot] == extra && menu.worldIds[slot] == worldId
					&& java.util.Objects.equals(menu.options[slot], option) && java.util.Objects.equals(menu.targets[slot], target)) {
				MenuEntryImpl entry = menu.entries[slot];
				if (entry == null) {
					entry = menu.entries[slot] = new MenuEntryImpl(menu, slot);
				}
				return entry;
			}
		}
		return null;
	}

	/** The game state (0 to 45). */
	public int getState() {
		return gameState * 1271535343;
	}

	/** A component's position or size has changed: it is laid out again in its parent. */
	public void layoutWidget(InterfaceComponent widget, int unused) {
		widget.revalidate();
	}

	/** The clipboard that text fields copy to and paste from. */
	public xyz.galderel.compat.java.awt.datatransfer.Clipboard get(int unused) {
		return xyz.galderel.compat.java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/** Logs an error that the client goes on after, and tells the host. */
	public static void handleError(Throwable error) {
		if (CenterX.Texts != null) {
			ClientModeEnum.logError(null, error, 0);
		} else {
			logger.error("Client error", error);
		}
	}

	/** Whether a flag of the world's render flags is set. */
	public static boolean hasFlag(int flag) {
		return (flags * -1330094789 & flag) != 0;
	}

	// ---- methods the game's files use, m to z (helper client-b) ----

	/** An angle in radians as 2048ths of a turn, 0..2047, counter-clockwise from +x. */
	static int radiansToAngle(double radians) {
		return (int) (radians * 1024.0D / Math.PI) & 2047;
	}

	/** The flags of the world the client is on (members, PvP, ...). */
	public int getWorldType() {
		return worldProperties * -1330094789;
	}

	/** When the mouse was last used (milliseconds). */
	private static long lastMouseInput;

	/** Whether the client's own renderer tests depth; the zbuf command sets it with the scene's. */
	boolean zBufferEnabled;

	public void setZBufferEnabled(boolean enabled, byte unused) {
		this.zBufferEnabled = enabled;
	}

	/** Hands an event to the host's listeners, once the running client has its hooks. */
	private static void postEvent(Object event) {
		client running = CenterX.Texts;
		if (running != null && running.getCallbacks() != null) {
			running.getCallbacks().post(event);
		}
	}

	/**
	 * Walks the local player to scene tile (x, y), picked on the minimap (dx, dy) from its
	 * centre: the walk packet goes to the server and the tile becomes the destination flag.
	 */
	public static void minimapWalk(int x, int y, int dx, int dy) {
		StatusComparator.sendPlayerState(x, y, dx, dy, (byte) 2);
	}

	/** A component drag began or ended. */
	public static void onActiveWidgetChanged(int unused) {
		postEvent(new net.runelite.api.events.DraggingWidgetChanged(draggedWidget != null));
	}

	/** A script moved the camera: the host's pitch target follows, so the camera stays put. */
	public static void onCameraMoved(int unused) {
		client running = CenterX.Texts;
		if (running != null) {
			running.setCameraPitchTarget(cameraPitch * 1016118265);
		}
	}

	public static void onCredentialsChanged(int unused) {
		postEvent(new net.runelite.api.events.UsernameChanged(ClientFlags.username));
	}

	public static void onGameStateChanged(int unused) {
		postEvent(new net.runelite.api.events.GameStateChanged(net.runelite.api.GameState.of(gameState * 1271535343)));
	}

	public static void onMouseInput(int unused) {
		lastMouseInput = System.currentTimeMillis();
	}

	public static void onResizableChanged(int unused) {
		postEvent(new net.runelite.api.events.ResizeableChanged(resizable));
	}

	/** A component flipped the varp at index. */
	public static void onVarChanged(int index) {
		postEvent(new net.runelite.api.events.VarbitChanged(index));
	}

	/** A script wrote the varp at index. */
	public static void onVarpChanged(int index) {
		postEvent(new net.runelite.api.events.VarbitChanged(index));
	}

	/** The components widgets[start..end] under parentId are about to be laid out at (xAbs, yAbs). */
	public static void onWidgetTreeRender(InterfaceComponent[] widgets, int start, int end, int parentId, int parentChildIndex, int xOff, int yOff, int xMax, int yMax, int xAbs, int yAbs) {
		if (widgets != null && start <= end) {
			postEvent(new net.runelite.api.events.WidgetTreeRendered(parentId, xAbs, yAbs));
		}
	}

	/** NPCs in view before an NPC update packet is read. */
	private static final java.util.Set<Npc> npcsBeforeUpdate = new java.util.HashSet<>();

	/** Before an NPC update packet: remembers which NPCs the view holds. */
	public static void preEntityUpdate(TileGrid grid, boolean extended, CipherBuffer bits) {
		npcsBeforeUpdate.clear();
		for (Object node : grid.npcs) {
			npcsBeforeUpdate.add((Npc) node);
		}
	}

	/** After an NPC update packet: the NPCs it removed despawn and the new ones spawn. */
	public static void postEntityUpdate(TileGrid grid, boolean extended, CipherBuffer bits) {
		for (int i = 0; i < removedCount * -613128647; i++) {
			Npc npc = (Npc) grid.npcs.get(removedIndices[i]);
			if (npc != null && npc.dirty) {
				postEvent(new net.runelite.api.events.NpcDespawned(npc));
			}
		}
		for (Object node : grid.npcs) {
			Npc npc = (Npc) node;
			if (!npc.dirty && !npcsBeforeUpdate.contains(npc)) {
				postEvent(new net.runelite.api.events.NpcSpawned(npc));
			}
		}
		npcsBeforeUpdate.clear();
	}

	/** A world view's region is about to be reloaded: the NPCs it shows go. */
	public static void prepareRegionLoad(TileGrid grid, CipherBuffer bits) {
		if (grid != null) {
			worldViews.despawnNpcs(grid.id * 577964535);
		}
	}

	/** Before a layer of components is drawn; a top-level layer (rootIndex -1) starts the root slots afresh. */
	public static void prepareScene(InterfaceComponent[] widgets, int start, int end, int occluderCount, int childId, int clipX0, int clipTop, int clipX1, int clipY1, int offsetX, int offsetY, int rootIndex) {
		if (rootIndex == -1) {
			rootWidgetCount = 0;
		}
		int[] clip = new int[4];
		BaseGraphics.saveClip(clip);
		clipStack.push(clip);
	}

	/** The ground items of a tile were rebuilt. */
	public static void refreshTile(TileGrid world, int level, int x, int y) {
		postEvent(new net.runelite.api.events.ItemLayerChanged(world, level, x, y));
	}

	/** Frees the per-frame buffers: queued overhead texts, their colour buffers and typed keys. */
	public static void releaseBuffers(int unused) {
		overheadTextCount = 0;
		java.util.Arrays.fill(overheadTextCharColors, null);
		java.util.Arrays.fill(overheadTexts, null);
		java.util.Arrays.fill(pendingLabels, null);
		typedKeyCount = 0;
	}

	/** Frees the shared caches: sprites, models and component ranges. */
	public static void releaseResources(int unused) {
		spriteCache.clear();
		java.util.Arrays.fill(modelCache, null);
		rangeCache.clear();
	}

	/** A new session starts its queues empty. */
	public static void resetCounters(int unused) {
		markerCount = 0;
		selectedCount = 0;
		overheadTextCount = 0;
		pendingCount = 0;
		removedCount = 0;
		typedKeyCount = 0;
		renderCycle = 0;
	}

	/** Drops the selected item or spell. */
	public static void resetSelection(int unused) {
		selectionMode = 0;
		selectionActive = false;
		spellMode = false;
		selectedItemId = 0;
		selectedItemSlot = 0;
		selectedAction = null;
		selectedActionName = null;
		selectedTarget = null;
		selectedTargetText = null;
		selectedSpellAction = null;
		selectedSpellName = null;
	}

	public static void resetSlots(int unused) {
		java.util.Arrays.fill(slots, null);
		java.util.Arrays.fill(slotFlags, false);
	}

	/** Back at the login screen: the last player's session state goes. */
	public static void resetState() {
		sessionFlags = 0;
		sessionValue = 0;
		membersAccount = false;
		staffModLevel = 0;
		runEnergy = 0;
		weight = 0;
		rebootTimer = 0;
		menuOpen = false;
		menu.entryCount = 0;
		menu.refresh(-1);
		activeGroup = -1349402343;
		sceneBuildRequested = false;
		resetSelection(-1);
	}

	/** The 3D view takes a new size: every root slot is drawn again. */
	public static void resizeViewport(int width, int height) {
		java.util.Arrays.fill(rootWidgetRedraw, true);
		java.util.Arrays.fill(rootWidgetDirty, true);
	}

	/** A compass sector (0 to 15) was picked: the host's yaw target turns to it. */
	public static void rotateCamera(int sector) {
		client running = CenterX.Texts;
		if (running != null) {
			running.setCameraYawTarget(sector * 128 & 2047);
		}
	}

	/** The username was taken from the clipboard. */
	public static void setState(int unused) {
		postEvent(new net.runelite.api.events.UsernameChanged(ClientFlags.savedUsername));
	}

	/** Script opcodes below 0 mark no instruction and are stepped over. */
	public static boolean skipOpcode(int opcode) {
		return opcode < 0;
	}

	/** A local point of a world view, placed in the top-level scene. */
	public static Vector3 toScenePoint(TileGrid worldView, int localX, int localY) {
		return ItemActionHandler.toTopLevelPoint(worldView, localX, localY, (byte) 25);
	}

	/** A loc that needs tracking was placed. */
	public static void trackLoc(SceneBuildTask view, int worldViewId, int level, int x, int y, ObjectDefinition definition, int rotation) {
		postEvent(new net.runelite.api.events.LocSpawned(worldViewId, level, x, y, rotation));
	}

	/** Input went on: counts as mouse use for the idle time. */
	public static void update(int unused) {
		lastMouseInput = System.currentTimeMillis();
	}

	// ---- instance methods reached through the client holder (helper client-c) ----

	/** The texts the client keeps by key between frames (SoundOutput.clearTextCache). */
	private final TextCache textCache = new TextCache();

	final TextCache textCache() {
		return textCache;
	}

	/**
	 * The host may hand the client an account it has signed in itself, as a launcher does; the
	 * login screen then offers that account (login stage 10) in place of the name and password
	 * form. isPending: a session id (parameter "session"); isLoading: an access token
	 * ("access_token"); isReady: a refresh token ("refresh_token").
	 */
	final boolean isPending(int unused) {
		return hasParameter("session");
	}

	final boolean isLoading(byte unused) {
		return hasParameter("access_token");
	}

	final boolean isReady(int unused) {
		return hasParameter("refresh_token");
	}

	private boolean hasParameter(String name) {
		String value = getParameter(name);
		return value != null && !value.isEmpty();
	}

	// ---- game loop and the Client API (helper engine) ----

	/** The host's hooks; the host sets this field by reflection before init. */
	public Callbacks io;
	/** The palette sprites the chat draws for rank icons, as the host last set them. */
	static IndexedSprite[] modIcons;

	/** Makes this the running client, then starts the engine. */
	@Override
	public void init() {
		CenterX.Texts = this;
		super.init();
	}

	@Override
	protected void setUp() {
		String world = getParameter("world");
		if (world != null) {
			worldIndex = Integer.parseInt(world.trim()) * -390393799;
			currentWorld = worldIndex;
		}
		membersWorld = "1".equals(getParameter("members"));
		SoundSystem.open();
	}

	/**
	 * One logic cycle: the load stages and the login screen below the logged-in state (in game the
	 * update server's session still moves: maps, models), the login steps, the scene's build while
	 * the map loads, the game while logged in, the music service's step (ScriptOps.serviceMidi), then
	 * the host's tick.
	 */
	@Override
	protected void doCycle() {
		cycle += 666740833;
		gameCycle += 666740833;
		int state = gameState * 1271535343;
		if (state < 30) {
			loadCycle();
		} else {
			pumpJs5();
		}
		loginCycle();
		if (gameState * 1271535343 == 25) {
			loadScene();
		}
		if (gameState * 1271535343 == 30) {
			loggedInCycle();
		}
		ScriptOps.serviceMidi(0);
		io.tick();
	}

	/**
	 * One frame: the loading or login screen before the game, the loading message while the map
	 * loads, the root interface in game and the open menu over it; the finished frame goes to the
	 * host.
	 */
	@Override
	protected void draw(boolean full) {
		if (gameState * 1271535343 < 25) {
			drawLoadingOrLogin();
		} else if (gameState * 1271535343 == 25) {
			MessageBox.draw(ChatPrefixes.pendingMessage, false, 0);
		} else {
			int root = activeGroup * -1354500905;
			if (full) {
				BaseGraphics.fillRect(0, 0, BaseGraphics.width, BaseGraphics.height, 0);
			}
			if (root != -1) {
				SceneBuilder.markVisibleTiles(root, 0, 0, BaseGraphics.width, BaseGraphics.height, 0, 0, -1, (byte) 0);
			}
			sceneWalk();
			if (menuOpen) {
				drawMenu();
			}
		}
		io.draw(canvas, component.getGraphics(), 0, 0);
	}

	@Override
	public Callbacks getCallbacks() {
		return io;
	}

	@Override
	public GameState getGameState() {
		return GameState.of(gameState * 1271535343);
	}

	@Override
	public void setGameState(GameState state) {
		boolean lost = gameState * 1271535343 == 40;
		ClientStage.setGameState(state.getState(), (byte) 45);
		// The host's return to the login screen opens the name and password box, as the start does.
		if (state == GameState.LOGIN_SCREEN && ClientFlags.loginStage * -1614560929 == 0) {
			ImageDecoder.setTickCounter(2, 0);
			MiscUtil.setNames("", lost ? "Connection lost." : "", "", (byte) 1);
		}
	}

	/** Runs a script as a component listener would: the script id first, then its arguments. */
	@Override
	public void runScript(Object... args) {
		ActionEvent event = new ActionEvent();
		event.setArgs(args, 0);
		ActionType.runCallback(event, 500_000, 475_000, (byte) 0);
	}

	@Override
	public int getVarcIntValue(int varc) {
		Object value = MemberAddition.offsetStore.getValues().get(varc);
		return value instanceof Integer ? (Integer) value : 0;
	}

	@Override
	public int getVarbitValue(int varbit) {
		return MapSector.lookupFlags(varbit, -1321523339);
	}

	@Override
	public int getTopLevelInterfaceId() {
		return activeGroup * -1354500905;
	}

	/** The components of the root interface that have no parent. */
	@Override
	public Widget[] getWidgetRoots() {
		int root = activeGroup * -1354500905;
		InterfaceComponent[] group = loadedInterface(root);
		if (group == null) {
			return new Widget[0];
		}
		List<Widget> roots = new ArrayList<>();
		for (InterfaceComponent widget : group) {
			if (widget != null && widget.parentId * 794900977 == -1) {
				roots.add(widget);
			}
		}
		return roots.toArray(new Widget[0]);
	}

	/** A component of an interface already loaded, or null. */
	@Override
	public Widget getWidget(int groupId, int childId) {
		InterfaceComponent[] group = loadedInterface(groupId);
		return group == null || childId < 0 || childId >= group.length ? null : group[childId];
	}

	static InterfaceComponent[] loadedInterface(int groupId) {
		CacheManager cache = SceneTile.cacheBuffer;
		if (cache == null || groupId < 0 || groupId >= cache.entries.length) {
			return null;
		}
		return cache.entries[groupId];
	}

	@SuppressWarnings("unchecked")
	@Override
	public HashTable<WidgetNode> getComponentTable() {
		return (HashTable<WidgetNode>) (HashTable<?>) nodeTable;
	}

	@Override
	public boolean isMenuOpen() {
		return menuOpen;
	}

	@Override
	public MenuEntry[] getMenuEntries() {
		int count = menu.entryCount * 1759446067;
		MenuEntry[] entries = new MenuEntry[count];
		for (int slot = 0; slot < count; slot++) {
			if (menu.entries[slot] == null) {
				menu.entries[slot] = new MenuEntryImpl(menu, slot);
			}
			entries[slot] = menu.entries[slot];
		}
		return entries;
	}

	/**
	 * Clicks a menu option as the menu does; the world view and extra value come from the matching
	 * entry of the open menu, the top-level view when none matches.
	 */
	@Override
	public void menuAction(int param0, int param1, MenuAction action, int identifier, int itemId,
			String option, String target) {
		int worldId = -1;
		for (int slot = menu.entryCount * 1759446067 - 1; slot >= 0; slot--) {
			if (menu.actions[slot] == action.getId() && menu.identifiers[slot] == identifier
					&& menu.params0[slot] == param0 && menu.params1[slot] == param1) {
				worldId = menu.worldIds[slot];
				break;
			}
		}
		MenuClickHandler.handleMenuClick(param0, param1, action.getId(), identifier, itemId, worldId, option,
				target, -1, -1, (byte) 0);
	}

	@Override
	public Player getLocalPlayer() {
		return ByteUtils.clientState;
	}

	@Override
	public List<NPC> getNpcs() {
		List<NPC> npcs = new ArrayList<>();
		TileGrid view = ConfigValues.sharedDefaults;
		// The NPCs the last NPC info kept or added (npcIndices); removed ones stay in the table.
		for (int slot = 0; view != null && slot < view.npcIndices.getPosition(0); slot++) {
			npcs.add((Npc) view.npcs.get(view.npcIndices.readChecked(slot, (byte) 0)));
		}
		return npcs;
	}

	@Override
	public Scene getScene() {
		TileGrid view = ConfigValues.sharedDefaults;
		return view == null ? null : view.scene;
	}

	@Override
	public int getPlane() {
		TileGrid view = ConfigValues.sharedDefaults;
		return view == null ? 0 : view.plane * 2115028565;
	}

	@Override
	public int getBaseX() {
		TileGrid view = ConfigValues.sharedDefaults;
		return view == null ? 0 : view.getBaseX();
	}

	@Override
	public int getBaseY() {
		TileGrid view = ConfigValues.sharedDefaults;
		return view == null ? 0 : view.getBaseY();
	}

	@Override
	public int[][][] getTileHeights() {
		TileGrid view = ConfigValues.sharedDefaults;
		return view == null ? null : view.tileHeights;
	}

	/** The tile under the pointer, as the last frame's pick of the 3D view found it, or null. */
	@Override
	public Tile getSelectedSceneTile() {
		CollisionMap scene = ConfigValues.sharedDefaults.scene;
		return scene.computeActive() ? new TileView(scene, scene.targetId) : null;
	}

	/** The loc definition of the object, from the config archive. */
	@Override
	public ObjectComposition getObjectDefinition(int objectId) {
		return ObjectDefinition.getDefinition(objectId);
	}

	@Override
	public ItemComposition getItemDefinition(int itemId) {
		ItemType definition = SceneBuilder.loadLocation(itemId, 0);
		return () -> definition.actionNames;
	}

	@Override
	public int getCameraX() {
		return TaskFactory.cameraX * -201184013;
	}

	@Override
	public int getCameraY() {
		return ArrayOps.cameraZ * 1084219535;
	}

	/** Height of the camera. */
	@Override
	public int getCameraZ() {
		return CameraHeight.cameraY * 2001367751;
	}

	@Override
	public int getCameraPitch() {
		return Camera.cameraPitch * -1593954547;
	}

	@Override
	public int getCameraYaw() {
		return Camera.cameraYaw * 197556079;
	}

	@Override
	public int getCameraYawTarget() {
		return cameraYaw * 1853484313;
	}

	@Override
	public void setCameraYawTarget(int yaw) {
		cameraYaw = yaw * -700768471;
	}

	@Override
	public int getCameraPitchTarget() {
		return cameraPitch * 1016118265;
	}

	@Override
	public void setCameraPitchTarget(int pitch) {
		cameraPitch = pitch * -437578167;
	}

	@Override
	public int getScale() {
		return viewportZoom * 1624872185;
	}

	@Override
	public int getViewportXOffset() {
		return viewportX * -1311789455;
	}

	@Override
	public int getViewportYOffset() {
		return viewportY * -2071412437;
	}

	@Override
	public int getViewportWidth() {
		return viewportWidth * 164941911;
	}

	@Override
	public int getViewportHeight() {
		return viewportHeight * 620574401;
	}

	@Override
	public Canvas getCanvas() {
		return component;
	}

	@Override
	public int getCanvasWidth() {
		return canvas == null ? component.getSize().width : canvas.getWidth();
	}

	@Override
	public int getCanvasHeight() {
		return canvas == null ? component.getSize().height : canvas.getHeight();
	}

	/** The item's icon at 36 by 32 pixels for scale 512, larger or smaller in proportion. */
	@Override
	public SpritePixels createItemSprite(int itemId, int quantity, int border, int shadowColor,
			int stackable, boolean noted, int scale) {
		return RemoteArchive.createItemSprite(itemId, quantity, border, shadowColor, stackable, noted,
				Math.max(1, 36 * scale / 512), Math.max(1, 32 * scale / 512), 0);
	}

	@Override
	public IndexDataBase getIndexSprites() {
		return Bounds.spriteArchive;
	}

	/** The sprites of a file, or null while its group has not arrived. */
	@Override
	public SpritePixels[] getSprites(IndexDataBase source, int archiveId, int fileId) {
		return FlagSet.loadIfReady((Archive) source, archiveId, fileId, 0);
	}

	@Override
	public IndexedSprite[] getModIcons() {
		return modIcons;
	}

	@Override
	public void setModIcons(IndexedSprite[] icons) {
		modIcons = icons;
	}

	@Override
	public IndexedSprite createIndexedSprite() {
		return new PaletteSprite();
	}

	/** Marks the chat changed now, so its interfaces redraw it. */
	@Override
	public void refreshChat() {
		chatCycle = cycle * 1759706017 * -1941521709;
	}

	// ---- load stages and the login screen (helper boot) ----

	/** Revision of the cache protocol, sent in the update server's handshake. */
	static final int JS5_REVISION = 235;
	/** Groups that the title screen decodes (ErrorResponse.setup), by archive, and binary's chat text code ("huffman"). */
	static final String[] TITLE_BINARY = { "title.jpg", "huffman" };
	static final String[] TITLE_SPRITES = { "logo", "titlebox", "titlebutton", "options_radio_buttons", "title_mute",
			"runes", "p11_full", "p12_full", "b12_full", "mod_icons", "mapdots", "mapmarker", "maparrow", "hinticons" };
	static final String[] TITLE_FONTS = { "p11_full", "p12_full", "b12_full" };
	/** The game's three fonts, decoded with the title screen. */
	static BitmapFont fontSmall;
	static BitmapFont fontPlain;
	static BitmapFont fontBold;
	/** Session with the update server; its archives are RestQueryTask.codec, Bounds.shared and ByteCodec.shared. */
	static Js5Session js5Session;
	/** The connection to the update server being opened, handshake included, or null. */
	static java.util.concurrent.FutureTask<Connection> js5Opening;
	/** Logic cycles to wait before the next attempt to reach the update server. */
	static int js5Delay;
	/** Failed attempts in a row; each waits a second longer, up to ten. */
	static int js5Failures;
	/**
	 * The other archives the game reads, by index: animation frames 0, skeletons 1, config 2,
	 * interfaces 3, maps 5, models 7, scripts 12; opened with the session as gameArchives.
	 */
	static final int[] GAME_ARCHIVES = { 0, 1, 2, 3, 5, 7, 12 };
	static RemoteArchive[] gameArchives;
	/**
	 * The music's archives, by index: tracks 6, instruments 15, synthesized sounds 4, recorded
	 * sounds 14; opened with the others, waited for like them, handed over by openMusicArchives.
	 */
	static final int[] MUSIC_ARCHIVES = { 6, 15, 4, 14 };
	static RemoteArchive[] musicArchives;
	/** Whether this client has started the title track (ConfigLoader.DEFAULT_NAME) at its login screen. */
	boolean titleTrackStarted;

	/**
	 * One logic step of the load: keeps the update server's session connected and its data moving,
	 * registers the archives the title screen reads (binary 10, sprites 8, fonts 13) and the game's
	 * (GAME_ARCHIVES) and the music's (MUSIC_ARCHIVES), waits for their reference tables, then for every group of config, interfaces
	 * and scripts and hands the archives over (openGameArchives), then for the title screen's
	 * groups, while the loading bar shows how far it got; then opens the title screen (state 5) and
	 * the login screen (state 10) on its name and password box, where the title track starts.
	 */
	void loadCycle() {
		if (js5Session == null) {
			js5Session = new Js5Session();
			RestQueryTask.codec = new RemoteArchive(js5Session, 10, false, false);
			Bounds.shared = new RemoteArchive(js5Session, 8, false, false);
			ByteCodec.shared = new RemoteArchive(js5Session, 13, false, false);
			Bounds.spriteArchive = Bounds.shared;
			gameArchives = new RemoteArchive[GAME_ARCHIVES.length];
			for (int i = 0; i < GAME_ARCHIVES.length; i++) {
				gameArchives[i] = new RemoteArchive(js5Session, GAME_ARCHIVES[i], false, false);
			}
			musicArchives = new RemoteArchive[MUSIC_ARCHIVES.length];
			for (int i = 0; i < MUSIC_ARCHIVES.length; i++) {
				musicArchives[i] = new RemoteArchive(js5Session, MUSIC_ARCHIVES[i], false, false);
			}
			openMusicArchives();
			setLoadStatus("Connecting to update server", 0);
		}
		pumpJs5();
		int state = gameState * 1271535343;
		if (state == 0) {
			int tables = (RestQueryTask.codec.groupIds != null ? 1 : 0) + (Bounds.shared.groupIds != null ? 1 : 0)
					+ (ByteCodec.shared.groupIds != null ? 1 : 0);
			for (RemoteArchive archive : gameArchives) {
				tables += archive.groupIds != null ? 1 : 0;
			}
			for (RemoteArchive archive : musicArchives) {
				tables += archive.groupIds != null ? 1 : 0;
			}
			int archives = 3 + gameArchives.length + musicArchives.length;
			if (tables < archives) {
				if (js5Session.socket != null) {
					setLoadStatus("Loading archives - " + tables * 100 / archives + "%", 30 + tables * 60 / archives);
				}
				return;
			}
			if (MemberAddition.offsetStore == null) {
				int groups = 0;
				int loaded = 0;
				for (int index : new int[] { 2, 3, 6 }) {
					groups += gameArchives[index].groupIds.length;
					loaded += allGroupsReady(gameArchives[index]);
				}
				setLoadStatus("Loading config - " + loaded * 100 / groups + "%", 90 + loaded * 60 / groups);
				if (loaded < groups) {
					return;
				}
				openGameArchives();
			}
			int total = TITLE_BINARY.length + TITLE_SPRITES.length + TITLE_FONTS.length;
			int ready = titleGroupsReady();
			setLoadStatus("Loading title screen - " + ready * 100 / total + "%", 150 + ready * 150 / total);
			if (ready == total) {
				CompressionHelper.decoder = new CompressionHelper(titleFile(RestQueryTask.codec, "huffman"));
				ClientStage.setGameState(5, (byte) 45);
			}
		} else if (state == 5) {
			ClientStage.setGameState(10, (byte) 45);
			// The phone starts on the name and password box, with the prompt to enter the name.
			ClientFlags.loginStage = 2 * 625007263;
			ClientFlags.cursorState = 0;
			MiscUtil.setNames(ChatPrefixes.enterUsernameLine1, ChatPrefixes.enterUsernameLine2,
					ChatPrefixes.enterUsernameLine3, (byte) 1);
		} else if (state == 10 && !titleTrackStarted) {
			// The title track plays at the login screen, at the music volume (silent while muted),
			// once for each client: a client made again in the same process finds the state it left.
			titleTrackStarted = true;
			BitRangeSetting.sendMessage(ConfigLoader.DEFAULT_NAME, Client2.preferences.getMusicVolume((byte) 6), -1685540445);
		}
	}

	/**
	 * Hands the music's archives to the music service: tracks to the requests by name and by
	 * number, instruments and the two sound archives to its load step (TrackLoadTask).
	 */
	static void openMusicArchives() {
		DrawOrderComparator.cachedSorter = musicArchives[0];
		WavThreadFactory.archive = musicArchives[1];
		KeyHandler.activeOwner = musicArchives[2];
		NamedValueEntry.sharedStore = musicArchives[3];
	}

	/** Asks for the archive's groups that have not arrived, and counts those at hand. */
	static int allGroupsReady(Archive archive) {
		int ready = 0;
		for (int group : archive.groupIds) {
			if (archive.isGroupReady(group, 0)) {
				ready++;
			}
		}
		return ready;
	}

	/**
	 * Hands the game's archives to their readers and makes the variables: config to the
	 * definition loaders, the interfaces (with models, sprites and fonts) to the component cache,
	 * scripts, maps, models, animation frames and skeletons; as many varps as config defines
	 * (group 16), and the varcs (group 19), with the values saved in the folder the host names.
	 */
	static void openGameArchives() {
		Archive config = gameArchives[2];
		Archive models = gameArchives[5];
		HslColor.setArchive(config);
		BodyKit.archive = config;
		ColorDefinition.archive = config;
		StructType.configArchive = config;
		FloatRootFinder.setHandler(config, 0);
		Config.archive = config;
		StoreTask.archive = config;
		ObjectDefinition2.objectArchive = config;
		ObjectDefinition2.modelArchive = models;
		BitFieldDefinition.archive = config;
		PlayerList.setSession(config, (byte) 0);
		CachedDefinition.archive = config;
		DbRow.setArchive(config);
		ObjectDefinition.setArchive(config);
		ObjectDefinition3.initRuntime(config, Bounds.shared, ByteCodec.shared);
		SeedRandomTask.setRegions(config, gameArchives[0], gameArchives[1], models, 0);
		FixedMapIcon.cache = gameArchives[1];
		SceneTile.cacheBuffer = new CacheManager(gameArchives[3], models, Bounds.shared, ByteCodec.shared, null);
		ScriptLoader.archive = gameArchives[6];
		ColourFormatter.mapsArchive = gameArchives[4];
		int varps = Archive.getFileCapacity(config, 16, (byte) 0);
		BitField.pixelData = new int[varps];
		BitField.aux = new int[varps];
		ColumnReader.baseDir = System.getProperty("jagex.userhome");
		MemberAddition.offsetStore = new VarStore();
	}

	/** Shows text and fill (0..300 pixels) on the loading bar. */
	static void setLoadStatus(String text, int fill) {
		ClientFlags.statusLine = text;
		ClientFlags.barFill = fill * 729418793;
	}

	/**
	 * Moves the update server's session on; when it has work waiting and no connection, opens one
	 * (on a thread of its own, as it blocks) to the host and port the client was started with.
	 */
	void pumpJs5() {
		if (js5Opening != null) {
			if (!js5Opening.isDone()) {
				return;
			}
			try {
				Js5Session.attachSocket(js5Session, js5Opening.get(), false, 0);
				js5Failures = 0;
			} catch (java.util.concurrent.ExecutionException | InterruptedException failure) {
				js5Failures++;
				js5Delay = Math.min(js5Failures, 10) * 50;
				if (gameState * 1271535343 < 10) {
					setLoadStatus("Error connecting to update server - retrying in " + js5Delay / 50 + "s", 0);
				}
			}
			js5Opening = null;
		}
		if (js5Session.pumpBasic()) {
			return;
		}
		if (js5Delay > 0) {
			js5Delay--;
			return;
		}
		String host = getCodeBase().getHost();
		int port = serverPort();
		js5Opening = new java.util.concurrent.FutureTask<>(() -> openJs5(host, port));
		Thread opener = new Thread(js5Opening, "js5-connect");
		opener.setDaemon(true);
		opener.start();
		js5Delay = 50;
	}

	/**
	 * Connects to the update server and makes its handshake: opcode 15, the revision and four
	 * zero ints, answered by a status byte that is 0 when the server takes the session (6: the
	 * client is out of date).
	 */
	static Connection openJs5(String host, int port) throws java.io.IOException {
		java.net.Socket socket = new java.net.Socket();
		try {
			socket.connect(new java.net.InetSocketAddress(host, port), 10_000);
			socket.setSoTimeout(10_000);
			socket.setTcpNoDelay(true);
			java.nio.ByteBuffer handshake = java.nio.ByteBuffer.allocate(21);
			handshake.put((byte) 15).putInt(JS5_REVISION);
			socket.getOutputStream().write(handshake.array(), 0, 21);
			socket.getOutputStream().flush();
			int status = socket.getInputStream().read();
			if (status != 0) {
				throw new java.io.IOException("Update server refused the session: " + status);
			}
			socket.setSoTimeout(0);
			return Connection.wrapSocket(socket, 40000, 5000);
		} catch (java.io.IOException failure) {
			socket.close();
			throw failure;
		}
	}

	/** Asks for the title screen's groups that have not arrived, and counts those at hand. */
	static int titleGroupsReady() {
		return groupsReady(RestQueryTask.codec, TITLE_BINARY) + groupsReady(Bounds.shared, TITLE_SPRITES)
				+ groupsReady(ByteCodec.shared, TITLE_FONTS);
	}

	static int groupsReady(Archive archive, String[] names) {
		int ready = 0;
		for (String name : names) {
			int group = archive.getGroupId(name, (byte) 0);
			if (group != -1 && archive.isGroupReady(group, 0)) {
				ready++;
			}
		}
		return ready;
	}

	/** The (unnamed) file of a named group, or null when there is none or it has not arrived. */
	static byte[] titleFile(Archive archive, String name) {
		int group = archive.getGroupId(name, (byte) 0);
		int file = group == -1 ? -1 : Archive.getFileId(archive, group, "", 0);
		return file == -1 ? null : archive.getFile(group, file, 0);
	}

	/** The sprites of a named group, or null when there is none or it has not arrived. */
	static PaletteSprite[] titleSprites(Archive archive, String name) {
		int group = archive.getGroupId(name, (byte) 0);
		int file = group == -1 ? -1 : Archive.getFileId(archive, group, "", 0);
		return file == -1 ? null : SpriteLoader.loadSprites(archive, group, file);
	}

	/**
	 * Draws the frame while the client is not logged in: the title screen with its loading bar or
	 * login box (HealthBarUpdate) once its art is decoded, before that a plain loading bar on black.
	 */
	void drawLoadingOrLogin() {
		BaseGraphics.fillRect(0, 0, BaseGraphics.width, BaseGraphics.height, 0);
		if (Bounds2.active) {
			HealthBarUpdate.drawGameInterface(fontPlain, fontSmall, fontBold, Integer.MAX_VALUE);
			return;
		}
		int x = BaseGraphics.width / 2 - 152;
		int y = BaseGraphics.height / 2 - 17;
		BaseGraphics.drawRect(x, y, 304, 34, 9179409);
		BaseGraphics.fillRect(x + 2, y + 2, ClientFlags.barFill * -603434983, 30, 9179409);
	}


	// ---- login steps (helper net) ----

	/** 0 start, 1 opening the socket, 2 waiting for the server key, 3 waiting for the reply, 4 waiting to retry. */
	static int loginStep;
	/** The socket the login opens, on a thread of its own so the loop keeps drawing. */
	static java.util.concurrent.FutureTask<java.net.Socket> loginSocket;
	/** The login's connection; while logged in, its end means the connection is lost. */
	static Connection loginConnection;
	/** When the current step began (ms), for its time limit, the busy server's retry or the connection check. */
	static long loginStepTime;
	static int busyRetries;
	/** The world whose warning was shown last; the next login to it goes ahead. */
	static int warnedWorld = -1;
	/** The four keys of the last login block; the packet ciphers are seeded from them once it is accepted. */
	static final int[] loginKeys = new int[4];

	/**
	 * One step of the login, run every logic cycle: the steps while the game state is 20 (logging
	 * in), and the game's packets while it is 25 or 30 (logged in, loading or playing).
	 */
	final void loginCycle() {
		int state = gameState * 1271535343;
		if (state == 30 || state == 25) {
			readPackets();
			return;
		}
		if (state != 20) {
			if (loginStep != 0 || loginConnection != null) {
				dropLogin();
			}
			if (state == 10) {
				loginBoxInput();
			}
			return;
		}
		try {
			if (loginStep == 0) {
				startLogin();
			} else if (loginStep == 1) {
				awaitLoginSocket();
			} else if (loginStep == 2) {
				awaitServerKey();
			} else if (loginStep == 3) {
				awaitLoginReply();
			} else if (System.currentTimeMillis() - loginStepTime >= 2000L) {
				loginStep = 0;
			}
		} catch (java.io.IOException | RuntimeException e) {
			refuseLogin(-1);
		}
	}

	/**
	 * The name and password box of the login screen (login stage 2): typed characters go into the
	 * field the cursor is in, Backspace deletes, Tab and a click on a field move the cursor, Enter
	 * moves from the name to the password and from the password submits, like the Login button.
	 * The music button's click is taken first, in every stage.
	 */
	static void loginBoxInput() {
		HealthBarUpdate.titleButtonInput();
		if (ClientFlags.loggedIn || ClientFlags.loginStage * -1614560929 != 2) {
			return;
		}
		while (keyboard.nextKeyEvent()) {
			int key = keyboard.lastKey * 2044709447;
			char typed = keyboard.lastChar;
			boolean onPassword = ClientFlags.cursorState * 244972893 == 1;
			if (key == 85) {
				if (onPassword && !ClientFlags.password.isEmpty()) {
					ClientFlags.password = ClientFlags.password.substring(0, ClientFlags.password.length() - 1);
				} else if (!onPassword && !ClientFlags.username.isEmpty()) {
					ClientFlags.username = ClientFlags.username.substring(0, ClientFlags.username.length() - 1);
				}
			} else if (key == 80) {
				ClientFlags.cursorState = (onPassword ? 0 : 1) * -1340850443;
			} else if (key == 84) {
				if (onPassword) {
					ClientUtil.submitLogin(0);
				} else {
					ClientFlags.cursorState = -1340850443;
				}
			} else if (key == -1 && typed >= ' ' && typed != 127) {
				if (onPassword && ClientFlags.password.length() < 20) {
					ClientFlags.password += typed;
				} else if (!onPassword && ClientFlags.username.length() < 320) {
					ClientFlags.username += typed;
				}
			}
		}
		if (MouseInputHandler.hoverCount * 1721626731 != 1) {
			return;
		}
		int x = MouseInputHandler.dragCount * -1018773713;
		int y = MouseInputHandler.focusCount * -261967643;
		int middle = CollisionMap2.sceneX * -1998333989;
		if (x >= middle - 153 && x < middle - 9 && y >= 301 && y < 341) {
			ClientUtil.submitLogin(0);
		} else if (x >= middle - 110 && x < middle + 110 && y >= 241 && y < 256) {
			ClientFlags.cursorState = 0;
		} else if (x >= middle - 110 && x < middle + 110 && y >= 256 && y < 271) {
			ClientFlags.cursorState = -1340850443;
		}
	}

	final void startLogin() {
		ClientFlags.username = ClientFlags.username.trim();
		if (ClientFlags.username.isEmpty() || ClientFlags.password.isEmpty()) {
			ClientStage.setGameState(10, (byte) 45);
			ImageDecoder.setTickCounter(2, 0);
			ClientUtil.submitLogin(0);
			return;
		}
		int world = worldIndex * 1312022025;
		if (warnedWorld != world && EffectQueue.applyLoginFlags(0)) {
			warnedWorld = world;
			ClientStage.setGameState(10, (byte) 45);
			EffectQueue.applyLoginFlags(0);
			return;
		}
		String host = getCodeBase().getHost();
		int port = serverPort();
		loginSocket = new java.util.concurrent.FutureTask<>(() -> {
			java.net.Socket socket = new java.net.Socket();
			socket.connect(new java.net.InetSocketAddress(host, port), 5000);
			return socket;
		});
		Thread opener = new Thread(loginSocket, "login-connect");
		opener.setDaemon(true);
		opener.start();
		loginStepTime = System.currentTimeMillis();
		loginStep = 1;
	}

	static void awaitLoginSocket() throws java.io.IOException {
		if (!loginSocket.isDone()) {
			if (System.currentTimeMillis() - loginStepTime > 10000L) {
				loginSocket.cancel(true);
				throw new java.io.IOException("connect timed out");
			}
			return;
		}
		java.net.Socket socket;
		try {
			socket = loginSocket.get();
		} catch (InterruptedException | java.util.concurrent.ExecutionException | java.util.concurrent.CancellationException e) {
			throw new java.io.IOException(e);
		}
		loginSocket = null;
		// The read buffer holds the longest server packet whole.
		loginConnection = Connection.wrapSocket(socket, 40000, 5000);
		loginConnection.writeFrame(new byte[] {14}, 0, 1, 0);
		loginStepTime = System.currentTimeMillis();
		loginStep = 2;
	}

	/** Status 0 and the server's 8-byte key, then the login packet goes out. */
	static void awaitServerKey() throws java.io.IOException {
		int arrived = loginConnection.readUnsigned(0);
		if (arrived < 0) {
			throw new java.io.IOException("closed");
		}
		if (arrived >= 1 && loginConnection.peekByte(0) != 0) {
			handleLoginReply(loginConnection.readByte());
			return;
		}
		if (arrived < 9) {
			checkLoginTime();
			return;
		}
		loginConnection.readByte();
		long serverKey = (long) loginConnection.readInt() << 32 | loginConnection.readInt() & 0xFFFFFFFFL;
		byte[] packet = loginPacket(serverKey);
		loginConnection.writeFrame(packet, 0, packet.length, 0);
		loginStepTime = System.currentTimeMillis();
		loginStep = 3;
	}

	/** The response code; an accepted login's (2) details follow it, read once all have arrived. */
	static void awaitLoginReply() throws java.io.IOException {
		int arrived = loginConnection.readUnsigned(0);
		if (arrived < 0) {
			throw new java.io.IOException("closed");
		}
		if (arrived == 0 || loginConnection.peekByte(0) == 2 && arrived < 5) {
			checkLoginTime();
			return;
		}
		int code = loginConnection.readByte();
		if (code == 2) {
			readLoginDetails();
		}
		handleLoginReply(code);
	}

	/** After code 2: the staff level, the members flag (1) and the local player's index (short). */
	static void readLoginDetails() throws java.io.IOException {
		staffModLevel = loginConnection.readByte() * -1827412561;
		membersAccount = loginConnection.readByte() == 1;
		localPlayerIndex = (loginConnection.readByte() << 8 | loginConnection.readByte()) * 1716890329;
	}

	static void checkLoginTime() throws java.io.IOException {
		if (System.currentTimeMillis() - loginStepTime > 20000L) {
			throw new java.io.IOException("no reply");
		}
	}

	/** Acts on the server's response code: logged in, a retry, the authenticator, or message lines. */
	static void handleLoginReply(int code) {
		if (code == 2) {
			loginStep = 0;
			busyRetries = 0;
			LoginState.securityCode = 0;
			loginStepTime = System.currentTimeMillis();
			attachGameConnection();
			// The local player is there from the login on; player info places it.
			PlayerSync.listPlayer(playerUpdate, EntityRegistry.current, localPlayerIndex * -1548864151);
			ClientStage.setGameState(30, (byte) 45);
		} else if (code == 1 && busyRetries < 5) {
			++busyRetries;
			closeLoginConnection();
			MiscUtil.setNames("", "The server is busy.", "Trying again...", (byte) 1);
			loginStepTime = System.currentTimeMillis();
			loginStep = 4;
		} else if (code == 56 || code == 57) {
			closeLoginConnection();
			loginStep = 0;
			LoginState.securityCode = 0;
			ClientStage.setGameState(10, (byte) 45);
			ImageDecoder.setTickCounter(4, 0);
			MiscUtil.setNames(code == 56 ? "Enter the 6-digit code" : "That code was wrong.", "from your authenticator app.", "", (byte) 1);
		} else {
			refuseLogin(code);
		}
	}

	/** Back to the login form with the message lines of the code (-1: the connection failed). */
	static void refuseLogin(int code) {
		closeLoginConnection();
		loginStep = 0;
		busyRetries = 0;
		LoginState.securityCode = 0;
		ClientStage.setGameState(10, (byte) 45);
		ImageDecoder.setTickCounter(2, 0);
		String[] lines = loginMessage(code);
		MiscUtil.setNames(lines[0], lines[1], lines[2], (byte) 1);
	}

	static String[] loginMessage(int code) {
		switch (code) {
			case -1:
				return new String[] {"", "Could not connect to the server.", "Check the server in the settings."};
			case 1:
				return new String[] {"", "The server is busy.", "Please try again later."};
			case 3:
				return new String[] {"", "Invalid username or password.", ""};
			case 4:
				return new String[] {"", "This account has been disabled.", ""};
			case 5:
				return new String[] {"", "This account is already logged in.", "Try again in a minute."};
			case 6:
				return new String[] {"", "The game has been updated.", "Please restart the app."};
			case 7:
				return new String[] {"", "This world is full.", "Please use another world."};
			case 8:
				return new String[] {"", "The login server is offline.", "Please try again later."};
			case 9:
				return new String[] {"", "Too many logins from your address.", "Please wait a while."};
			case 12:
				return new String[] {"", "You need a members account", "to log in to this world."};
			case 13:
				return new String[] {"", "The login could not be completed.", "Please try another world."};
			case 14:
				return new String[] {"", "The server is being updated.", "Please try again in a minute."};
			case 16:
				return new String[] {"", "Too many failed logins.", "Please wait a few minutes."};
			default:
				return new String[] {"", "Unexpected server response.", "Code " + code + "."};
		}
	}

	static void dropLogin() {
		if (loginSocket != null) {
			loginSocket.cancel(true);
			loginSocket = null;
		}
		closeLoginConnection();
		loginStep = 0;
	}

	/** Closes the login's connection; the packet writer and reader let go of it and what they held. */
	static void closeLoginConnection() {
		if (loginConnection != null) {
			loginConnection.close();
			loginConnection = null;
		}
		packetWriter.clearStreamRef();
		packetWriter.clearBuffers((byte) 0);
		currentPacket.reset((byte) 0);
	}

	/**
	 * The login packet, as GameLoginClient builds it: the RSA block (fresh XTEA keys, the server's
	 * key, the authenticator code, the password) encrypted with the server's public key, then the
	 * name, the screen and this device's details and the cache checksums, XTEA-encrypted.
	 */
	static byte[] loginPacket(long serverKey) throws java.io.IOException {
		int[] keys = loginKeys;
		java.security.SecureRandom random = new java.security.SecureRandom();
		for (int i = 0; i < keys.length; ++i) {
			keys[i] = random.nextInt();
		}
		PacketBuffer3 rsa = new PacketBuffer3(new byte[512]);
		rsa.putByteChecked(1, (short) 0);
		for (int key : keys) {
			rsa.putInt(key, 0);
		}
		rsa.putInt((int) (serverKey >>> 32), 0);
		rsa.putInt((int) serverKey, 0);
		int code = LoginState.securityCode * -56379655;
		rsa.putByteChecked(code != 0 ? 0 : 2, (short) 0);
		rsa.putInt(code, 0);
		rsa.putByteChecked(code != 0 && ClientFlags.rememberChecked ? 1 : 0, (short) 0);
		rsa.putCString(ClientFlags.password, 0);
		rsa.rsaEncrypt(java.math.BigInteger.valueOf(65537), loginModulus(), (byte) 0);

		PacketBuffer3 xtea = new PacketBuffer3(new byte[1024]);
		xtea.putCString(ClientFlags.username, 0);
		xtea.putByteChecked(2, (short) 0);
		xtea.putShortChecked(765, 0);
		xtea.putShortChecked(503, 0);
		putZeros(xtea, 24);
		xtea.putCString("", 0);
		xtea.putInt(0, 0);
		xtea.putByteChecked(0, (short) 0);
		putDeviceDetails(xtea);
		xtea.putByteChecked(1, (short) 0);
		xtea.putInt(0, 0);
		putChecksums(xtea, loginChecksums());
		while (xtea.position * 2108391709 % 8 != 0) {
			xtea.putByteChecked(0, (short) 0);
		}
		encryptXtea(xtea.buffer, xtea.position * 2108391709, keys);

		int rsaLength = rsa.position * 2108391709;
		int xteaLength = xtea.position * 2108391709;
		PacketBuffer3 packet = new PacketBuffer3(new byte[3 + 15 + rsaLength + xteaLength]);
		packet.putByteChecked(16, (short) 0);
		packet.putShortChecked(15 + rsaLength + xteaLength, 0);
		packet.putInt(235, 0);
		packet.putInt(0, 0);
		packet.putInt(0, 0);
		packet.putByteChecked(1, (short) 0);
		packet.putByteChecked(0, (short) 0);
		packet.putByteChecked(0, (short) 0);
		PacketBuffer3.putBytes(packet, rsa.buffer, 0, rsaLength, -1187258379);
		PacketBuffer3.putBytes(packet, xtea.buffer, 0, xteaLength, -1187258379);
		return packet.buffer;
	}

	static void putZeros(PacketBuffer3 buffer, int count) {
		for (int i = 0; i < count; ++i) {
			buffer.putByteChecked(0, (short) 0);
		}
	}

	/** A string with a zero byte before it, as the device details carry them. */
	static void putPrefixedString(PacketBuffer3 buffer, String text) {
		buffer.putByteChecked(0, (short) 0);
		buffer.putCString(text, 0);
	}

	static void putDeviceDetails(PacketBuffer3 buffer) {
		buffer.putByteChecked(9, (short) 0);
		buffer.putByteChecked(3, (short) 0);
		buffer.putByteChecked(1, (short) 0);
		buffer.putShortChecked(0, 0);
		buffer.putByteChecked(4, (short) 0);
		buffer.putByteChecked(17, (short) 0);
		buffer.putByteChecked(0, (short) 0);
		buffer.putByteChecked(0, (short) 0);
		buffer.putByteChecked(1, (short) 0);
		buffer.putShortChecked(512, 0);
		buffer.putByteChecked(1, (short) 0);
		putZeros(buffer, 3);
		buffer.putShortChecked(0, 0);
		for (int i = 0; i < 4; ++i) {
			putPrefixedString(buffer, "");
		}
		buffer.putByteChecked(0, (short) 0);
		buffer.putShortChecked(0, 0);
		putPrefixedString(buffer, "");
		putPrefixedString(buffer, "");
		buffer.putByteChecked(1, (short) 0);
		buffer.putByteChecked(1, (short) 0);
		putZeros(buffer, 16);
		putPrefixedString(buffer, "Elysium Android");
		putPrefixedString(buffer, "Android");
	}

	/** The 23 cache index checksums, each in its own byte order, in the order the server reads them. */
	static void putChecksums(PacketBuffer3 buffer, int[] crcs) {
		int[] order = {15, 10, 13, 0, 9, 22, 17, 8, 12, 20, 16, 4, 5, 11, 21, 1, 18, 19, 2, 14, 3, 6, 7};
		int[] shape = {1, 1, 0, 3, 3, 3, 1, 1, 3, 3, 1, 1, 2, 0, 3, 2, 3, 1, 1, 2, 1, 2, 3};
		for (int i = 0; i < order.length; ++i) {
			int value = crcs[order[i]];
			int[] shifts;
			if (shape[i] == 0) {
				shifts = new int[] {24, 16, 8, 0};
			} else if (shape[i] == 1) {
				shifts = new int[] {0, 8, 16, 24};
			} else if (shape[i] == 2) {
				shifts = new int[] {8, 0, 24, 16};
			} else {
				shifts = new int[] {16, 24, 0, 8};
			}
			for (int shift : shifts) {
				buffer.putByteChecked(value >>> shift, (short) 0);
			}
		}
	}

	/** The index checksums of the cache the client loaded (0 for an index it has not got). */
	static int[] loginChecksums() {
		int[] crcs = new int[23];
		if (Bounds.spriteArchive instanceof RemoteArchive) {
			RemoteArchive[] indexes = ((RemoteArchive) Bounds.spriteArchive).session.indexCaches;
			for (int i = 0; i < crcs.length; ++i) {
				if (indexes[i] != null) {
					crcs[i] = indexes[i].value * 1599863785;
				}
			}
		}
		return crcs;
	}

	/** XTEA, 32 rounds, over whole 8-byte blocks of data[0, length). */
	static void encryptXtea(byte[] data, int length, int[] keys) {
		for (int offset = 0; offset + 8 <= length; offset += 8) {
			int left = (data[offset] & 255) << 24 | (data[offset + 1] & 255) << 16 | (data[offset + 2] & 255) << 8 | data[offset + 3] & 255;
			int right = (data[offset + 4] & 255) << 24 | (data[offset + 5] & 255) << 16 | (data[offset + 6] & 255) << 8 | data[offset + 7] & 255;
			int sum = 0;
			for (int round = 0; round < 32; ++round) {
				left += ((right << 4 ^ right >>> 5) + right) ^ (keys[sum & 3] + sum);
				sum -= 1640531527;
				right += ((left << 4 ^ left >>> 5) + left) ^ (keys[sum >>> 11 & 3] + sum);
			}
			for (int i = 0; i < 4; ++i) {
				data[offset + i] = (byte) (left >>> 24 - 8 * i);
				data[offset + 4 + i] = (byte) (right >>> 24 - 8 * i);
			}
		}
	}

	/** The login server's public key, the one the app holds (xyz.galderel.prototype.RsaPublicKey). */
	static java.math.BigInteger loginModulus() {
		return new java.math.BigInteger(xyz.galderel.prototype.RsaPublicKey.MODULUS_HEX, 16);
	}

	// ---- game connection (helper conn) ----

	/** The server's packet types by opcode. */
	static final ColorSlot[] serverPacketTypes = ColorSlot.buildTable();

	/**
	 * The accepted login's connection becomes the game's: the outbound cipher is seeded with the
	 * login block's keys, the inbound one with each key plus 50; the writer and reader take it.
	 */
	static void attachGameConnection() {
		int[] inbound = new int[4];
		for (int i = 0; i < 4; ++i) {
			inbound[i] = loginKeys[i] + 50;
		}
		packetWriter.clearBuffers((byte) 0);
		packetWriter.cipher = new IsaacRandom(loginKeys);
		// A new session: what the last one left goes, and its first packet (the window mode) is queued.
		Connection.resetSession(-1202997885);
		packetWriter.setStream(loginConnection);
		currentPacket.reset((byte) 0);
		currentPacket.buffer.setIsaacKeys(inbound);
		currentPacket.source = loginConnection;
	}

	/**
	 * Every cycle while logged in: the queued packets go out, then each server packet that has
	 * arrived whole goes to the dispatch (head its type, tail and marker the two before), until one
	 * (a logout) ends the session. The end of the connection is a lost connection.
	 */
	static void readPackets() {
		PacketState packet = currentPacket;
		try {
			PacketWriter.flushQueue(packetWriter);
			while (gameState * 1271535343 >= 25 && readPacket(packet)) {
				ColorSlot type = packet.head;
				dispatchPacket(type);
				packet.marker = packet.tail;
				packet.tail = type;
				packet.head = null;
			}
		} catch (java.io.IOException e) {
			closeLoginConnection();
			ClientStage.setGameState(40, (byte) 45);
		}
	}

	/**
	 * Reads what has arrived of the next packet into currentPacket: the opcode through the inbound
	 * cipher, a length byte (type size -1) or short (-2), the body into the buffer and its length
	 * into size; true once the packet is whole.
	 */
	static boolean readPacket(PacketState packet) throws java.io.IOException {
		Connection stream = packet.source;
		byte[] bytes = packet.buffer.buffer;
		if (packet.head == null) {
			if (stream.available() < 1) {
				return false;
			}
			stream.readFully(bytes, 0, 1);
			packet.buffer.position = 0;
			packet.head = serverPacketTypes[packet.buffer.readCipheredByte((short) 0)];
			packet.size = packet.head.weight * 2121918437 * -1481039639;
		}
		int size = packet.size * 253081433;
		if (size < 0) {
			if (stream.available() < -size) {
				return false;
			}
			stream.readFully(bytes, 0, -size);
			size = size == -1 ? bytes[0] & 255 : (bytes[0] & 255) << 8 | bytes[1] & 255;
			packet.size = size * -1481039639;
		}
		if (stream.available() < size) {
			return false;
		}
		stream.readFully(bytes, 0, size);
		packet.buffer.position = 0;
		return true;
	}

	// ---- logged in: scene, camera and menu (helper scene) ----

	static {
		// The top-level world view, 104 by 104 tiles on 4 planes: the region packets, the 3D view
		// and the Client API address it.
		EntityRegistry.current = ConfigValues.sharedDefaults = AnimationSequence.cache = worldViews.createWorldView(104, 104, 4);
	}

	/** The options the server gives on other players (menu actions 44 to 51), null where none. */
	static final String[] playerOptions = new String[8];
	/** The open menu's box: its left, top, width and height. */
	static int menuX;
	static int menuY;
	static int menuWidth;
	static int menuHeight;

	/**
	 * While the map loads (state 25): asks for the terrain and loc files of each region the region
	 * packet named (RxPool.pool and RenderPhase.buffer, kept in SectionKeyE.secondaryPaintData and
	 * BitRangeSetting.rawData) and the models of those locs; once every one is at hand, decodes them
	 * into the top-level view, builds its scene and minimap and goes on (state 30).
	 */
	static void loadScene() {
		int[] groups = RxPool.pool;
		byte[][] terrain = SectionKeyE.secondaryPaintData;
		int[] locGroups = RenderPhase.buffer;
		byte[][] locs = BitRangeSetting.rawData;
		int ready = 0;
		for (int region = 0; region < groups.length; region++) {
			if ((groups[region] == -1 || terrain[region] != null
					|| (terrain[region] = ColourFormatter.mapsArchive.getFile(groups[region], 0, 0)) != null)
					&& (locGroups[region] == -1 || (locs[region] != null
							|| (locs[region] = ColourFormatter.mapsArchive.getFile(locGroups[region], 0, 0)) != null)
							&& locModelsReady(locs[region]))) {
				ready++;
			}
		}
		loadingProgress = ready;
		if (ready < groups.length) {
			return;
		}
		TileGrid view = ConfigValues.sharedDefaults;
		scene.clear((byte) 0);
		view.clearScene(0);
		for (int region = 0; region < groups.length; region++) {
			if (terrain[region] != null) {
				int id = ScriptContext.regionIds[region];
				TileKind.decodeChunk(view, terrain[region], (id >> 8) * 64 - view.getBaseX(), (id & 255) * 64 - view.getBaseY(),
						view.getBaseX(), view.getBaseY(), (byte) 0);
			}
		}
		// The locs of each region: the ids as deltas from the last (0 ends), each id's tiles as
		// deltas from the last position plus one (0 ends the id), each with a byte of its type
		// (high 6 bits) and rotation (low 2); they go into the view inside the scene's edge.
		topLevelView = new SceneBuildTask(view);
		for (int region = 0; region < groups.length; region++) {
			if (locs[region] != null) {
				int id = ScriptContext.regionIds[region];
				int offsetX = (id >> 8) * 64 - view.getBaseX();
				int offsetY = (id & 255) * 64 - view.getBaseY();
				PacketBuffer3 buffer = new PacketBuffer3(locs[region]);
				for (int loc = -1, delta; (delta = buffer.getVarLongChecked(0)) != 0;) {
					loc += delta;
					for (int position = 0, step; (step = PacketBuffer3.getSmallIntChecked(buffer, 0)) != 0;) {
						position += step - 1;
						int x = offsetX + (position >> 6 & 63);
						int y = offsetY + (position & 63);
						int level = position >> 12;
						int attributes = buffer.getUnsignedByteChecked(0);
						if (x > 0 && y > 0 && x < 103 && y < 103) {
							// On a bridge tile (flag 2 on plane 1) a loc blocks the level below its own.
							int collision = (view.tileFlags[1][x][y] & 2) == 2 ? level - 1 : level;
							FriendManager.addLocToScene(view, level, x, y, loc, attributes & 3, attributes >> 2,
									collision >= 0 ? view.collisionMaps[collision] : null, 0);
						}
					}
				}
			}
		}
		TextBuffer.applyLighting(view, -1588902870);
		if (MinimapImage.sprite == null) {
			MinimapImage.sprite = new Sprite(512, 512);
		}
		MinimapRenderer.loadTileMap(view.plane * 2115028565);
		ClientStage.setGameState(30, (byte) 45);
	}

	/**
	 * Whether the models of every loc a region's loc file names are at hand; those that aren't are
	 * asked for. The file reads as loadScene decodes it.
	 */
	static boolean locModelsReady(byte[] data) {
		boolean ready = true;
		PacketBuffer3 buffer = new PacketBuffer3(data);
		for (int loc = -1, delta; (delta = buffer.getVarLongChecked(0)) != 0;) {
			loc += delta;
			int[] models = ObjectDefinition.getDefinition(loc).modelIds;
			for (int index = 0; models != null && index < models.length; index++) {
				ready &= ObjectDefinition2.modelArchive.isGroupReady(models[index], 0);
			}
			while (PacketBuffer3.getSmallIntChecked(buffer, 0) != 0) {
				buffer.getUnsignedByteChecked(0);
			}
		}
		return ready;
	}

	/**
	 * One logic cycle while logged in: the actors of the top-level view move, the camera follows
	 * the local player and turns toward its targets, the root interface takes the mouse (hover,
	 * clicks, drags, widget menu entries) and the typed keys, the script events its listeners
	 * queued run, the scene under the mouse adds its entries, and the menu takes the clicks.
	 */
	static void loggedInCycle() {
		TileGrid view = ConfigValues.sharedDefaults;
		for (Object player : view.players) {
			MovementUpdater.updateMovement(view, (Actor) player, 0, -92078255);
			CurveKeyframe.updateActor(view, (Actor) player, 1790199379);
		}
		for (Object npc : view.npcs) {
			MovementUpdater.updateMovement(view, (Actor) npc, 0, -92078255);
			CurveKeyframe.updateActor(view, (Actor) npc, 1790199379);
		}
		Actor local = ByteUtils.clientState;
		if (local != null) {
			// The camera looks at the local player, 50 units over the ground it stands on.
			int x = local.x * 340712311;
			int y = local.y * -1747310679;
			localX = originX = x * 538557009;
			localY = originY = y * -393460967;
			ViewportData.focalX = x * 2104279751;
			Flags.focalZ = y * 278867489;
			SizeClassComparator.focalY = (NpcType.getHeight(view, x, y, view.plane * 2115028565, -643103427) - 50) * -1530208013;
		}
		SizeClass.smoothCamera(cameraPitch * 1016118265, cameraYaw * 1853484313, (byte) 29);
		// The minimap's click arrow (MinimapRenderer) shows for clickArrowTicks cycles.
		if (clickArrowTicks * 740194039 > 0) {
			clickArrowTicks = (clickArrowTicks * 740194039 - 1) * 760949447;
		}
		// The queued sound effects that are due play.
		EffectQueue.playQueued();
		if (!menuOpen) {
			SceneRenderer.resetMenuState(0);
		}
		ViewportMouse.inViewport = false;
		// The keys typed since the last cycle, each its key code (-1 for a character) and
		// character, for the components' key listeners.
		typedKeyCount = 0;
		while (typedKeyCount * -1698979265 < typedKeyCodes.length && keyboard.nextKeyEvent()) {
			typedKeyCodes[typedKeyCount * -1698979265] = keyboard.lastKey * 2044709447;
			typedKeyChars[typedKeyCount * -1698979265] = keyboard.lastChar;
			typedKeyCount += 2055949759;
		}
		int root = activeGroup * -1354500905;
		if (root != -1) {
			SoundOutput.updateTile(root, 0, 0, BaseGraphics.width, BaseGraphics.height, 0, 0, -722766257);
		}
		// The script events the components' listeners queued run in turn: those of components let
		// go or left, the others, then the timers.
		for (LinkedNodeList queue : new LinkedNodeList[] { releaseEventQueue, eventQueue, timerEventQueue }) {
			for (ActionEvent event; (event = (ActionEvent) queue.head()) != null;) {
				event.unlink();
				ActionType.runCallback(event, 500_000, 475_000, (byte) 0);
			}
		}
		if (!menuOpen && ViewportMouse.inViewport) {
			addSceneEntries(ViewportMouse.viewportMouseX, ViewportMouse.viewportMouseY);
		}
		if (!menuOpen) {
			sortMenu();
		}
		menuInput();
		// Keep-alive: a session that has queued nothing for 50 cycles (a second) writes the empty
		// packet 13, so the server does not take an idle player for a lost connection.
		if (packetWriter.pendingBytes * -630103807 > 0) {
			pendingWrites = 0;
		} else if (++pendingWrites > 50) {
			pendingWrites = 0;
			PacketWriter.queueMessage(packetWriter, MemberTable.createBuffer(AnimationSequence.SEQUENCE_13, packetWriter.cipher, -1998470140),
					-1771370198);
		}
	}

	/**
	 * A "Walk here" taken (menu action 23 focuses the scene): once a frame has picked the scene
	 * under the pointer, the walk to the tile it found is sent; a pick that found none drops it.
	 */
	static void sceneWalk() {
		CollisionMap walkScene = ConfigValues.sharedDefaults.scene;
		if (walkScene.focused) {
			CollisionMap.focus(walkScene, false);
			if (walkScene.computeActive()) {
				net.runelite.api.Point tile = new TileView(walkScene, walkScene.targetId).getSceneLocation();
				StatusComparator.sendPlayerState(tile.getX(), tile.getY(), 0, 0, (byte) 2);
			}
		}
	}

	/**
	 * Moves the entries of the lower actions (over 1000: examine, cancel, and the options put
	 * 2000 lower) below the others, each group keeping its order, so the top entry is an action.
	 */
	static void sortMenu() {
		for (boolean sorted = false; !sorted;) {
			sorted = true;
			for (int slot = 0; slot < menu.entryCount * 1759446067 - 1; slot++) {
				if (menu.actions[slot] < 1000 && menu.actions[slot + 1] > 1000) {
					swapMenuEntries(slot, slot + 1);
					sorted = false;
				}
			}
		}
	}

	/** Swaps what two menu slots hold; the entry objects stay with their slots. */
	static void swapMenuEntries(int first, int second) {
		for (Object column : new Object[] { menu.options, menu.targets, menu.actions, menu.identifiers, menu.params0,
				menu.params1, menu.extras, menu.worldIds, menu.deprioritized, menu.subMenus }) {
			Object held = java.lang.reflect.Array.get(column, first);
			java.lang.reflect.Array.set(column, first, java.lang.reflect.Array.get(column, second));
			java.lang.reflect.Array.set(column, second, held);
		}
	}

	/**
	 * The menu entries of the 3D view under the mouse (x, y in the view): "Walk here" (or the
	 * view's other marker), then, nearest last, what the last frame's pick found there: locs one
	 * can use, NPCs, players (not the local one) and each ground item of a tile.
	 */
	static void addSceneEntries(int x, int y) {
		MemberAddition.sendPlayerMarkers(x, y, -587457339);
		int count = RenderUtil.active ? RenderUtil.count * -1556503267 : -1;
		for (int index = 0; index <= count; index++) {
			long tag = RenderUtil.keys[index];
			if (tag == -1L || index > 0 && tag == RenderUtil.keys[index - 1]) {
				continue;
			}
			int tileX = (int) (tag & 127L);
			int tileY = (int) (tag >> 7 & 127L);
			int kind = (int) (tag >> 16 & 7L);
			int id = (int) (tag >>> 20);
			int worldId = (int) (tag >> 52);
			TileGrid grid = WorldViewManager.getWorldViewById(worldViews, worldId, (byte) 1);
			if (kind == 2 && (tag & 1L << 19) == 0) {
				ObjectDefinition loc = EntityRegistry.get(id, 0);
				String target = ClientVersion.colorTag(65535, 0) + loc.text;
				for (int option = 4; option >= 0; option--) {
					if (loc.actions[option] != null) {
						ChatChannel.addEntry(loc.actions[option], target, option == 4 ? 1001 : 3 + option, id, tileX, tileY, -1, false,
								worldId, 0);
					}
				}
				ChatChannel.addEntry(ChatPrefixes.examineOption, target, 1002, id, tileX, tileY, -1, false, worldId, 0);
			} else if (kind == 1) {
				Npc npc = (Npc) grid.npcs.get(id);
				if (npc != null) {
					RegionLoader.drawEntityLabel(npc, id, tileX, tileY, worldId, (short) 0);
				}
			} else if (kind == 0) {
				Actor player = (Actor) grid.players.get(id);
				if (player != null && player != ByteUtils.clientState) {
					for (int option = 7; option >= 0; option--) {
						if (playerOptions[option] != null) {
							ChatChannel.addEntry(playerOptions[option], ClientVersion.colorTag(16777215, 0) + player.getName(),
									44 + option, id, tileX, tileY, -1, false, worldId, 0);
						}
					}
				}
			} else if (kind == 3) {
				LinkedNodeList items = grid.groundItems[grid.plane * 2115028565][tileX][tileY];
				for (ChainEntry item = items == null ? null : (ChainEntry) items.first(); item != null;
						item = (ChainEntry) items.next()) {
					int itemId = item.id * 782226465;
					ItemType definition = SceneBuilder.loadLocation(itemId, 0);
					String target = ClientVersion.colorTag(16748608, 0) + definition.name;
					for (int option = 4; option >= 0; option--) {
						if (definition.optionNames[option] != null) {
							ChatChannel.addEntry(definition.optionNames[option], target, 18 + option, itemId, tileX, tileY, -1, false,
									worldId, 0);
						}
					}
					ChatChannel.addEntry(ChatPrefixes.examineOption, target, 1004, itemId, tileX, tileY, -1, false, worldId, 0);
				}
			}
		}
	}

	/**
	 * The menu's clicks: closed, a left click takes the top entry and a right click opens the menu
	 * at the click; open, a click on an entry takes it, any click closes the menu, and so does the
	 * mouse moving well away from it.
	 */
	static void menuInput() {
		int button = MouseInputHandler.hoverCount * 1721626731;
		int clickX = MouseInputHandler.dragCount * -1018773713;
		int clickY = MouseInputHandler.focusCount * -261967643;
		int count = menu.entryCount * 1759446067;
		if (!menuOpen) {
			if (button == 1 && count > 0) {
				chooseMenuEntry(count - 1, clickX, clickY);
			} else if (button == 2 && count > 0) {
				int width = fontBold.measureString(ChatPrefixes.chooseOption);
				for (int slot = 0; slot < count; slot++) {
					width = Math.max(width, fontBold.measureString(menuEntryText(slot)));
				}
				menuWidth = width + 8;
				menuHeight = count * 15 + 22;
				menuX = Math.max(0, Math.min(clickX - menuWidth / 2, BaseGraphics.width - menuWidth));
				menuY = Math.max(0, Math.min(clickY, BaseGraphics.height - menuHeight));
				menuOpen = true;
			}
			return;
		}
		if (button != 0) {
			menuOpen = false;
			int slot = menuSlotAt(clickX, clickY);
			if (slot != -1) {
				chooseMenuEntry(slot, clickX, clickY);
			}
		} else {
			int x = MouseInputHandler.idleTicks * 1856325427;
			int y = MouseInputHandler.pendingClicks * -1427762751;
			if (x < menuX - 10 || x > menuX + menuWidth + 10 || y < menuY - 10 || y > menuY + menuHeight + 10) {
				menuOpen = false;
			}
		}
	}

	/** The entry of the open menu whose row holds (x, y), or -1. */
	static int menuSlotAt(int x, int y) {
		int count = menu.entryCount * 1759446067;
		for (int slot = 0; slot < count; slot++) {
			int rowY = menuY + 31 + (count - 1 - slot) * 15;
			if (x > menuX && x < menuX + menuWidth && y > rowY - 13 && y < rowY + 3) {
				return slot;
			}
		}
		return -1;
	}

	/** Takes a menu entry: its click goes to the menu's handler, which tells the listeners and acts. */
	static void chooseMenuEntry(int slot, int mouseX, int mouseY) {
		MenuClickHandler.handleMenuClick(menu.params0[slot], menu.params1[slot], menu.actions[slot], menu.identifiers[slot],
				menu.extras[slot], menu.worldIds[slot], menu.options[slot], menu.targets[slot], mouseX, mouseY, (byte) 0);
	}

	/** An entry's text: its option, then its target when it has one. */
	static String menuEntryText(int slot) {
		return menu.targets[slot].isEmpty() ? menu.options[slot] : menu.options[slot] + " " + menu.targets[slot];
	}

	/**
	 * Draws the open menu: its title bar, then one row per entry, the top entry first, the one
	 * under the mouse in yellow.
	 */
	static void drawMenu() {
		int count = menu.entryCount * 1759446067;
		BaseGraphics.fillRect(menuX, menuY, menuWidth, menuHeight, 6116423);
		BaseGraphics.fillRect(menuX + 1, menuY + 1, menuWidth - 2, 16, 0);
		BaseGraphics.drawRect(menuX + 1, menuY + 18, menuWidth - 2, menuHeight - 19, 0);
		fontBold.drawString(ChatPrefixes.chooseOption, menuX + 3, menuY + 14, 6116423, -1);
		int hovered = menuSlotAt(MouseInputHandler.mouseX * 1856325427, MouseInputHandler.mouseY * -1427762751);
		for (int slot = 0; slot < count; slot++) {
			fontBold.drawString(menuEntryText(slot), menuX + 3, menuY + 31 + (count - 1 - slot) * 15,
					slot == hovered ? 16776960 : 16777215, 0);
		}
	}

	// ---- server packets (helpers handlers-world and handlers-ui) ----

	/**
	 * Hands a whole server packet, read into currentPacket (body in its buffer, length in its size),
	 * to its handler; false when no handler takes the type.
	 */
	static boolean dispatchPacket(ColorSlot type) {
		return dispatchWorldPacket(type) || dispatchInterfacePacket(type);
	}

	// ---- server packets: world (helper handlers-world) ----

	/** The packet of each zone update kind, by the kind's place in ZoneUpdateKind.values(); null: only in a zone batch. */
	static final List<ColorSlot> zonePackets = Arrays.asList(null, ColorSlot.entry83, ColorSlot.entry130, ColorSlot.entry54,
			ColorSlot.entry9, ColorSlot.entry17, ColorSlot.entry11, ColorSlot.entry16, ColorSlot.entry129, ColorSlot.entry8,
			ColorSlot.entry14, null, ColorSlot.entry125, ColorSlot.entry131);

	/**
	 * The world's packets: the map region (normal and instanced) and a world view's, player and NPC
	 * info, world entities, the zone updates (the zone: x and y bytes; one update of it; or a batch:
	 * the zone, then each update's kind byte and body), all for the world view EntityRegistry.current;
	 * the camera, sound effects and music; the logout; the options on other players.
	 */
	static boolean dispatchWorldPacket(ColorSlot type) {
		CipherBuffer buf = currentPacket.buffer;
		if (type == ColorSlot.entry2 || type == ColorSlot.entry55) {
			RegionKind.loadMapRegions(type == ColorSlot.entry55, buf, -1793120611);
		} else if (type == ColorSlot.entry6) {
			MapRegionEntry.loadRegions(EntityRegistry.current, buf, (short) 0);
		} else if (type == ColorSlot.entry12) {
			PlayerSync.readPlayerInfo(playerUpdate, EntityRegistry.current, buf);
		} else if (type == ColorSlot.entry19 || type == ColorSlot.entry21) {
			// NPC info places new NPCs by their offsets from the local player's tile.
			TilePaint.originX = ByteUtils.clientState.pathX[0] * 1021840203;
			TileGraphic.originY = ByteUtils.clientState.pathY[0] * -814339589;
			OpCode.processUpdatePacket(EntityRegistry.current, type == ColorSlot.entry21, buf, 1877586302);
		} else if (type == ColorSlot.entry40) {
			RegionLoader.readRegionUpdate(EntityRegistry.current, buf, 6);
		} else if (type == ColorSlot.entry31 || type == ColorSlot.entry53) {
			TaskFactory.offsetX = buf.getUnsignedByteChecked(0) * -1083227775;
			MapOrigin.offsetY = buf.getUnsignedByteChecked(0) * 1238906217;
			while (type == ColorSlot.entry53 && buf.bytesRemainingChecked(currentPacket.size * 253081433, 0) > 0) {
				HealthBarUpdate.handleZonePacket(ZoneUpdateKind.values()[buf.getUnsignedByteChecked(0)], (short) 0);
			}
		} else if (zonePackets.contains(type)) {
			HealthBarUpdate.handleZonePacket(ZoneUpdateKind.values()[zonePackets.indexOf(type)], (short) 0);
		} else if (type == ColorSlot.entry23) {
			// Camera angle: pitch and yaw; scripts leave the camera alone until a camera reset.
			cameraPitch = buf.getUShortChecked((byte) 0) * -437578167;
			cameraYaw = buf.getUShortChecked((byte) 0) * -700768471;
			cameraLocked = true;
			onCameraMoved(-1);
		} else if (type == ColorSlot.entry42) {
			// Camera reset: scripts move the camera again.
			cameraLocked = false;
		} else if (type == ColorSlot.entry22) {
			// Sound effect: the sound, its loops, its delay, into the queue of sounds to play.
			EffectQueue.queueHitSplat(buf.getUShortChecked((byte) 0), buf.getUnsignedByteChecked(0), buf.getUShortChecked((byte) 0));
		} else if (type == ColorSlot.entry10) {
			// Music: the track, 65535 for none.
			int track = buf.getUShortChecked((byte) 0);
			if (track == 65535) {
				BaseRecord.stopMusic(0, 0, 0);
			} else {
				InputSampler.queueFadeEntry(track, 0, -2084071294);
			}
		} else if (type == ColorSlot.entry41) {
			// Logout: the session ends, back at the login screen's name and password box.
			ImageDecoder.resetSession((byte) 32);
			CenterX.Texts.setGameState(GameState.LOGIN_SCREEN);
		} else if (type == ColorSlot.entry37) {
			// Player option: its slot (0 to 7, menu action 44 + slot) and text, empty for none.
			int slot = buf.getUnsignedByteChecked(0);
			String option = buf.getCString(0);
			playerOptions[slot] = option.isEmpty() ? null : option;
		} else {
			return false;
		}
		return true;
	}

	// ---- server packets: interfaces (helper handlers-ui) ----

	/**
	 * Interfaces, variables, item containers, stats and chat. Components are packed ids (group
	 * << 16 | child) in an int; shorts and ints are big-endian, texts zero-terminated.
	 */
	static boolean dispatchInterfacePacket(ColorSlot type) {
		CipherBuffer in = currentPacket.buffer;
		int size = currentPacket.size * 253081433;
		if (type == ColorSlot.entry124) {
			// Open-top: the interface group shown at the root.
			openTopInterface(in.getUShortChecked((byte) 0));
		} else if (type == ColorSlot.entry35) {
			// Open-sub: the component, the interface group opened into it, its modal mode.
			int component = PacketBuffer3.getInt(in, 0);
			int group = in.getUShortChecked((byte) 0);
			openSubInterface(component, group, in.getUnsignedByteChecked(0));
		} else if (type == ColorSlot.entry122) {
			// Close-sub: the component whose interface closes.
			WidgetRecord record = (WidgetRecord) nodeTable.get(PacketBuffer3.getInt(in, 0));
			if (record != null) {
				MinimapRenderer.closeInterface(record, true, (byte) 15);
			}
		} else if (type == ColorSlot.entry133) {
			// Set-text: the component, its text.
			InterfaceComponent widget = SceneTile.cacheBuffer.getEntry(PacketBuffer3.getInt(in, 0), 0);
			widget.text = in.getCString(0);
			ActionHandler.flagMatchingEntry(widget, (byte) 5);
		} else if (type == ColorSlot.entry119) {
			// Hide: the component, 1 hidden or 0 shown.
			InterfaceComponent widget = SceneTile.cacheBuffer.getEntry(PacketBuffer3.getInt(in, 0), 0);
			widget.hidden = in.getUnsignedByteChecked(0) == 1;
			ActionHandler.flagMatchingEntry(widget, (byte) 5);
		} else if (type == ColorSlot.entry127) {
			// Model: the component, the model id (65535 none).
			InterfaceComponent widget = SceneTile.cacheBuffer.getEntry(PacketBuffer3.getInt(in, 0), 0);
			int model = in.getUShortChecked((byte) 0);
			widget.modelType = 1 * -1570196439;
			widget.modelId = (model == 65535 ? -1 : model) * -1314816461;
			ActionHandler.flagMatchingEntry(widget, (byte) 5);
		} else if (type == ColorSlot.entry132) {
			// Item: the component, the item id (65535 none), the quantity.
			InterfaceComponent widget = SceneTile.cacheBuffer.getEntry(PacketBuffer3.getInt(in, 0), 0);
			int item = in.getUShortChecked((byte) 0);
			widget.itemId = (item == 65535 ? -1 : item) * 1664178957;
			widget.itemQuantity = PacketBuffer3.getInt(in, 0) * -1909037165;
			ActionHandler.flagMatchingEntry(widget, (byte) 5);
		} else if (type == ColorSlot.entry94) {
			// Varp small: the id, a signed byte value.
			int id = in.getUShortChecked((byte) 0);
			setVarp(id, in.getByteChecked((byte) 0));
		} else if (type == ColorSlot.entry121) {
			// Varp large: the id, an int value.
			int id = in.getUShortChecked((byte) 0);
			setVarp(id, PacketBuffer3.getInt(in, 0));
		} else if (type == ColorSlot.entry120) {
			// Varc: the id, an int value.
			int id = in.getUShortChecked((byte) 0);
			VarStore.setIntValue(MemberAddition.offsetStore, id, PacketBuffer3.getInt(in, 0), 0);
		} else if (type == ColorSlot.entry126) {
			// Item container: the component that shows it (-1 none), the container, the slot
			// count, then per slot the item id plus one (0 empty) and the quantity (a byte, 255
			// for an int after it).
			int component = PacketBuffer3.getInt(in, 0);
			int container = in.getUShortChecked((byte) 0);
			int count = in.getUShortChecked((byte) 0);
			setItems(component, container, count, in);
		} else if (type == ColorSlot.entry134) {
			// Set-events: the component, its first and last child (shorts, -1 the component
			// itself), the flags for them (ops allowed, target bits) and a second value.
			int component = PacketBuffer3.getInt(in, 0);
			int start = in.getShort((byte) 0);
			int end = in.getShort((byte) 0);
			int flags = PacketBuffer3.getInt(in, 0);
			setEvents(component, start, end, flags, PacketBuffer3.getInt(in, 0));
		} else if (type == ColorSlot.entry29) {
			// Stat: the skill, its level, its base level, its experience.
			int skill = in.getUnsignedByteChecked(0);
			currentLevels[skill] = boostedLevels[skill] = in.getUnsignedByteChecked(0);
			baseLevels[skill] = in.getUnsignedByteChecked(0);
			experience[skill] = PacketBuffer3.getInt(in, 0);
			statUpdateIds[statUpdateCount * 407516417 & 31] = skill;
			statUpdateCount += 162450177;
		} else if (type == ColorSlot.entry112) {
			// Run energy, in hundredths of a percent.
			runEnergy = in.getUShortChecked((byte) 0) * -2038124419;
		} else if (type == ColorSlot.entry100) {
			// Weight, in kilograms.
			weight = in.getShort((byte) 0) * 308623061;
		} else if (type == ColorSlot.entry116) {
			// Game message: the chat type, the text.
			int chatType = in.getUnsignedByteChecked(0);
			ChatManager.addMessage(chatType, "", in.getCString(0), 0);
		} else if (type == ColorSlot.entry107) {
			// Public chat: the speaker's name, the text.
			String name = in.getCString(0);
			ChatManager.addMessage(2, name, in.getCString(0), 0);
		} else if (type == ColorSlot.entry105) {
			// Private chat: the sender's name, the text.
			String name = in.getCString(0);
			ChatManager.addMessage(3, name, in.getCString(0), 0);
		} else if (type == ColorSlot.entry123) {
			// Member table: the fields and methods the server asks about.
			NodeRegistry.loadMemberTable(in, size, 0);
		} else if (type == ColorSlot.entry109) {
			// Friend list: the friends' entries up to the end of the packet.
			Lists.social.readFriendList(in, size, 0);
		} else {
			return false;
		}
		return true;
	}

	/** Shows group at the root: the group shown before is unloaded and this one loaded. */
	static void openTopInterface(int group) {
		int shown = activeGroup * -1354500905;
		if (shown != group) {
			CacheManager.unloadGroupStatic(SceneTile.cacheBuffer, shown, 0);
		}
		activeGroup = group * 1349402343;
		CacheManager.ensureGroup(SceneTile.cacheBuffer, group, -2088011560);
	}

	/**
	 * Opens group into component (its record in nodeTable): what was open there closes first,
	 * unloaded unless it is the same group.
	 */
	static void openSubInterface(int component, int group, int modalMode) {
		WidgetRecord open = (WidgetRecord) nodeTable.get(component);
		if (open != null) {
			MinimapRenderer.closeInterface(open, open.id * -1385287145 != group, (byte) 15);
		}
		nodeTable.put(new WidgetRecord(group, modalMode), component);
		CacheManager.ensureGroup(SceneTile.cacheBuffer, group, -2088011560);
		ActionHandler.flagMatchingEntry(SceneTile.cacheBuffer.getEntry(component, 0), (byte) 5);
	}

	/** The server's value of a varp, which the client's copy takes; listeners hear of it. */
	static void setVarp(int id, int value) {
		BitField.aux[id] = value;
		BitField.pixelData[id] = value;
		onVarpChanged(id);
		VarpListeners.onChanged(id, 1382603152);
	}

	/**
	 * Reads count slots of a container into its store (the container's earlier slots go); the
	 * component, unless -1, shows them as created item children, one per slot.
	 */
	static void setItems(int component, int container, int count, CipherBuffer in) {
		AbstractNode old = ItemContainer.cache.pollNode(container);
		if (old != null) {
			old.unlink();
		}
		InterfaceComponent widget = component == -1 ? null : SceneTile.cacheBuffer.getEntry(component, 0);
		if (widget != null) {
			widget.children = new InterfaceComponent[count];
		}
		for (int slot = 0; slot < count; ++slot) {
			int item = in.getUShortChecked((byte) 0) - 1;
			int quantity = in.getUnsignedByteChecked(0);
			if (quantity == 255) {
				quantity = PacketBuffer3.getInt(in, 0);
			}
			AuthScheme.putCacheEntry(container, slot, item, quantity, -2000000000);
			if (widget != null) {
				widget.children[slot] = itemSlot(widget, slot, item, quantity);
			}
		}
		itemUpdateIds[itemUpdateCount * -460472563 & 31] = container;
		itemUpdateCount += -1781192763;
		ActionHandler.flagMatchingEntry(widget, (byte) 5);
	}

	/** Gives children start to end of component these flags, over what the ranges it had gave them. */
	static void setEvents(int component, int start, int end, int flags, int secondary) {
		RangeNode first = (RangeNode) rangeCache.get(component);
		if (first != null) {
			first.unlink();
		}
		rangeCache.put(RangeEntry.insertRange(first, start, end, flags, secondary, 49319), component);
	}

	/**
	 * A created child of parent showing an item (-1 none) in slot, in rows of 36 by 32 cells across
	 * parent; an item's slot has the item's inventory options as its ops.
	 */
	static InterfaceComponent itemSlot(InterfaceComponent parent, int slot, int item, int quantity) {
		InterfaceComponent child = new InterfaceComponent();
		child.type = 5 * -530909857;
		child.id = parent.id;
		child.parentId = parent.id * -1601929789;
		child.childIndex = slot * 1657618603;
		child.created = true;
		child.itemId = item * 1664178957;
		child.itemQuantity = quantity * -1909037165;
		if (item != -1) {
			// The item's inventory options are the slot's ops, offered as the slot's flags allow.
			ItemType definition = SceneBuilder.loadLocation(item, 0);
			child.entries = definition.actionNames;
			child.targetName = ClientVersion.colorTag(16748608, 0) + definition.name;
			child.isInteractive = true;
		}
		int columns = Math.max(1, parent.getWidth() / 36);
		child.rawX = slot % columns * 36 * -1005032755;
		child.rawY = slot / columns * 32 * -752065015;
		child.rawWidth = 36 * 1403700735;
		child.rawHeight = 32 * 449174585;
		child.revalidate();
		return child;
	}

}
