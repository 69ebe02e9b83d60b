package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.runelite.api.hooks.Callbacks;

import xyz.galderel.compat.java.applet.Applet;
import xyz.galderel.compat.java.awt.Canvas;
import xyz.galderel.compat.java.awt.Graphics;
import xyz.galderel.compat.java.awt.event.FocusEvent;
import xyz.galderel.compat.java.awt.event.FocusListener;
import xyz.galderel.compat.java.awt.event.KeyEvent;
import xyz.galderel.compat.java.awt.event.KeyListener;
import xyz.galderel.compat.java.awt.event.MouseWheelEvent;
import xyz.galderel.compat.java.awt.event.MouseWheelListener;
import xyz.galderel.compat.java.awt.event.WindowEvent;
import xyz.galderel.compat.java.awt.event.WindowListener;

/**
 * The applet shell of the game: it makes the canvas that input arrives on and the frame buffer the
 * game draws into, and runs the game loop on the executor the host hands it (or a thread of its
 * own): a logic cycle every 20 ms, then one frame, until it is stopped. Other tasks given to that
 * executor run between the loop's turns. Keys arrive here and are
 * handed to the game's keyboard at the start of each cycle; mouse input goes to
 * MouseInputHandler, whose state each cycle samples.
 */
public abstract class GameEngine extends Applet
		implements KeyListener, FocusListener, WindowListener, MouseWheelListener {
	/** Length of one logic cycle: 50 cycles a second. */
	static final long CYCLE_NANOS = 20_000_000L;
	/** Cycles run back to back before a frame when the loop has fallen behind. */
	static final int MAX_CATCH_UP = 10;

	/** The frame the game draws into; replaced when the canvas changes size. */
	public static FrameBuffer canvas;
	/** Set to make the next frame re-lay the canvas to the applet's size. */
	static volatile boolean boundsDirty;
	/** Whether the canvas has the input focus. */
	static volatile boolean focusFlag = true;
	/** Collection time of the last GC reading, stored multiplied (read * -2422081617647836193). */
	static long lastGcTime = -4424692208050935839L;
	/** Wall time of the last GC reading, stored multiplied (read * -948665066413299655). */
	static long lastWallTime = -5524403803700233737L;
	/** The kind of event that MapEvents fires once the minimap has been rebuilt. */
	static int mapEventType;

	/**
	 * Game key code of each AWT key code, -1 for keys the game has no code for. The editing keys
	 * are the ones KeyHandler reads (13 escape, 84 enter, 85 backspace, 96..99 arrows, 101..105
	 * delete, home, end, page up and down) and 81, 82 and 86 the modifiers the menus test.
	 */
	static final int[] KEY_CODES = new int[256];

	static {
		Arrays.fill(KEY_CODES, -1);
		for (int f = 0; f < 12; f++) {
			KEY_CODES[112 + f] = 1 + f;
		}
		KEY_CODES[27] = 13;
		String digits = "1234567890";
		for (int i = 0; i < digits.length(); i++) {
			KEY_CODES[digits.charAt(i)] = 16 + i;
		}
		KEY_CODES[45] = 26;
		KEY_CODES[61] = 27;
		KEY_CODES[192] = 28;
		String top = "QWERTYUIOP";
		for (int i = 0; i < top.length(); i++) {
			KEY_CODES[top.charAt(i)] = 32 + i;
		}
		KEY_CODES[91] = 42;
		KEY_CODES[93] = 43;
		String middle = "ASDFGHJKL";
		for (int i = 0; i < middle.length(); i++) {
			KEY_CODES[middle.charAt(i)] = 48 + i;
		}
		KEY_CODES[59] = 57;
		KEY_CODES[222] = 58;
		KEY_CODES['Z'] = 64;
		KEY_CODES['C'] = 65;
		KEY_CODES['V'] = 66;
		KEY_CODES['X'] = 67;
		KEY_CODES['B'] = 68;
		KEY_CODES['N'] = 69;
		KEY_CODES['M'] = 70;
		KEY_CODES[44] = 71;
		KEY_CODES[46] = 72;
		KEY_CODES[47] = 73;
		KEY_CODES[92] = 74;
		KEY_CODES[9] = 80;
		KEY_CODES[16] = 81;
		KEY_CODES[17] = 82;
		KEY_CODES[32] = 83;
		KEY_CODES[10] = 84;
		KEY_CODES[8] = 85;
		KEY_CODES[18] = 86;
		KEY_CODES[37] = 96;
		KEY_CODES[39] = 97;
		KEY_CODES[38] = 98;
		KEY_CODES[40] = 99;
		KEY_CODES[155] = 100;
		KEY_CODES[127] = 101;
		KEY_CODES[36] = 102;
		KEY_CODES[35] = 103;
		KEY_CODES[33] = 104;
		KEY_CODES[34] = 105;
	}

	/** The executor the host runs the client's tasks on; the loop runs on it. */
	public ScheduledExecutorService executor;
	/** The canvas that input arrives on. */
	protected Canvas component;
	int maxCanvasWidth = 7_680;
	int maxCanvasHeight = 2_160;
	/** The applet size the canvas was last laid out for. */
	private int laidWidth;
	private int laidHeight;
	/** A press held back from the cycles until a frame is drawn; set once that frame is. */
	private boolean pressWaiting;
	private boolean pressFramed;
	/** Set when the next frame must redraw everything, not only what changed. */
	volatile boolean fullRedraw = true;
	volatile boolean stopped;
	private volatile Future<?> loop;
	private boolean setUpDone;
	private long nextCycle;
	/** Key records (SceneRenderer: 1 press, 2 release, 3 character, 4 focus) not yet handed over. */
	private final ArrayDeque<SceneRenderer> keyEvents = new ArrayDeque<>();
	private int wheelRotation;
	private int cyclesSinceFrame;
	private long fpsSince;
	private int fpsFrames;

	/** Sets the game up once, on the loop's thread, before the first cycle. */
	protected abstract void setUp();

	/** One logic cycle of the game. */
	protected abstract void doCycle();

	/** Draws one frame into {@link #canvas}; full asks for everything to be drawn. */
	protected abstract void draw(boolean full);

	/** The host's hooks. */
	public abstract Callbacks getCallbacks();

	/**
	 * Makes the canvas and the frame buffer, registers the input handlers on the canvas and starts
	 * the loop.
	 */
	public void init() {
		component = new Canvas();
		add(component);
		component.setSize(getWidth(), getHeight());
		MouseInputHandler.attachListeners(component);
		component.addKeyListener(this);
		component.addFocusListener(this);
		component.addMouseWheelListener(this);
		relayCanvas();
		start();
	}

	/** Starts the loop on the host's executor, or on a thread of its own when none was handed. */
	public synchronized void start() {
		if (loop != null && !stopped) {
			return;
		}
		if (executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor(task -> {
				Thread thread = new Thread(task, "Game loop");
				thread.setDaemon(true);
				return thread;
			});
		}
		stopped = false;
		loop = executor.submit(this::step);
	}

	/** Ends the loop after the cycle or frame in progress. */
	public synchronized void destroy() {
		stopped = true;
		if (loop != null) {
			loop.cancel(false);
		}
	}

	/** Ends the loop and takes the engine's handlers off the canvas. */
	public void shutdown() {
		destroy();
		if (component != null) {
			component.removeMouseListener(MouseInputHandler.instance);
			component.removeMouseMotionListener(MouseInputHandler.instance);
			component.removeKeyListener(this);
			component.removeFocusListener(this);
			component.removeMouseWheelListener(this);
		}
	}

	/**
	 * One turn of the loop: the logic cycles that are due (set-up first, on the first turn), then
	 * a frame; the next turn is scheduled for the next cycle, so tasks that others give the
	 * executor run in between.
	 */
	private void step() {
		if (stopped) {
			return;
		}
		Future<?> self;
		synchronized (this) {
			self = loop;
		}
		try {
			if (!setUpDone) {
				setUpDone = true;
				setUp();
				nextCycle = System.nanoTime();
				fpsSince = System.currentTimeMillis();
			}
			int cycles = 0;
			while (System.nanoTime() - nextCycle >= 0L && cycles < MAX_CATCH_UP && !stopped) {
				// Locked as GamepackInputBridge.pointerDown locks it, so a touch's move and press
				// reach the same cycle.
				synchronized (component) {
					sampleInput();
				}
				doCycle();
				nextCycle += CYCLE_NANOS;
				cycles++;
				cyclesSinceFrame++;
			}
			if (System.nanoTime() - nextCycle >= 0L) {
				nextCycle = System.nanoTime();
			}
			if (stopped) {
				return;
			}
			frame();
			synchronized (this) {
				if (!stopped && loop == self) {
					loop = executor.schedule(this::step, Math.max(0L, nextCycle - System.nanoTime()),
							TimeUnit.NANOSECONDS);
				}
			}
		} catch (RejectedExecutionException shutDown) {
			stopped = true;
		} catch (Throwable failure) {
			stopped = true;
			Callbacks callbacks = getCallbacks();
			if (callbacks != null) {
				callbacks.error("Game loop stopped", failure);
			}
		}
	}

	private void frame() {
		pressFramed = pressWaiting;
		if (boundsDirty || laidWidth != getWidth() || laidHeight != getHeight()) {
			relayCanvas();
		}
		FrameBuffer frame = canvas;
		frame.apply();
		client.elapsedCycles = cyclesSinceFrame * 2116121255;
		cyclesSinceFrame = 0;
		boolean full = fullRedraw;
		fullRedraw = false;
		draw(full);
		fpsFrames++;
		long now = System.currentTimeMillis();
		if (now - fpsSince >= 1000L) {
			client.frameRate = (int) (fpsFrames * 1000L / (now - fpsSince)) * -1522158881;
			fpsFrames = 0;
			fpsSince = now;
		}
	}

	/**
	 * Sizes the canvas to the applet, within the largest canvas allowed, and makes a new frame
	 * buffer when the size changed.
	 */
	final synchronized void relayCanvas() {
		boundsDirty = false;
		laidWidth = getWidth();
		laidHeight = getHeight();
		int width = Math.max(1, Math.min(laidWidth, maxCanvasWidth));
		int height = Math.max(1, Math.min(laidHeight, maxCanvasHeight));
		if (component.getSize().width != width || component.getSize().height != height) {
			component.setSize(width, height);
		}
		if (canvas == null || canvas.getWidth() != width || canvas.getHeight() != height) {
			canvas = new FrameBuffer(width, height);
		}
		CanvasInfo.width = width * -358468941;
		Constants.instanceCount = height * 1287631079;
		fullRedraw = true;
	}

	/**
	 * Copies the mouse state of the last cycle's events into the per-cycle values and hands the
	 * queued keys to the game's keyboard.
	 */
	private void sampleInput() {
		synchronized (MouseInputHandler.instance) {
			MouseInputHandler.idleTicks = MouseInputHandler.mouseX;
			MouseInputHandler.pendingClicks = MouseInputHandler.mouseY;
			MouseInputHandler.heldCount = MouseInputHandler.focusState * 80613605 * 45622643;
			// A press reaches the cycles once a frame has been drawn since it came: a touch brings
			// the pointer to the press point with the press, and that frame picks what is under it.
			// An open menu takes no pick: a press on or beside it comes with its move.
			if (MouseInputHandler.buttonState != 0 && !pressFramed && !client.menuOpen) {
				MouseInputHandler.hoverCount = 0;
				pressWaiting = true;
			} else {
				MouseInputHandler.hoverCount = MouseInputHandler.buttonState * 1157010823 * 1899183171;
				MouseInputHandler.dragCount = MouseInputHandler.pressX * -97741091 * 1597564879;
				MouseInputHandler.focusCount = MouseInputHandler.pressY * 91655167 * -285111059;
				MouseInputHandler.buttonState = 0;
				pressWaiting = false;
				pressFramed = false;
			}
		}
		SceneRenderer[] keys;
		int wheel;
		synchronized (keyEvents) {
			keys = keyEvents.toArray(new SceneRenderer[0]);
			keyEvents.clear();
			wheel = wheelRotation;
			wheelRotation = 0;
		}
		client.scrollDelta = wheel * 1258222837;
		KeyEventBuffer keyboard = client.keyboard;
		if (keyboard != null) {
			keyboard.resetFrame((byte) 0);
			for (SceneRenderer key : keys) {
				key.process(keyboard, 0);
			}
		}
	}

	private void queueKey(int state, int argument) {
		synchronized (keyEvents) {
			if (keyEvents.size() < KeyEventBuffer.QUEUE_CAPACITY) {
				keyEvents.addLast(new SceneRenderer(state, argument));
			}
		}
	}

	public final void keyPressed(KeyEvent event) {
		int code = event.getKeyCode();
		if (code >= 0 && code < KEY_CODES.length && KEY_CODES[code] >= 0) {
			queueKey(1, KEY_CODES[code]);
		}
		event.consume();
	}

	public final void keyReleased(KeyEvent event) {
		int code = event.getKeyCode();
		if (code >= 0 && code < KEY_CODES.length && KEY_CODES[code] >= 0) {
			queueKey(2, KEY_CODES[code]);
		}
		event.consume();
	}

	/** Printable characters only: the control keys arrive as key codes. */
	public final void keyTyped(KeyEvent event) {
		char character = event.getKeyChar();
		if (character >= ' ' && character != 127 && character != 0xFFFF) {
			queueKey(3, character);
		}
		event.consume();
	}

	public final void mouseWheelMoved(MouseWheelEvent event) {
		synchronized (keyEvents) {
			wheelRotation += event.getWheelRotation();
		}
	}

	public final void focusGained(FocusEvent event) {
		focusFlag = true;
		queueKey(4, 1);
	}

	public final void focusLost(FocusEvent event) {
		SampleMixer.clearFocusFlag(this, event);
		clearState();
	}

	public final void windowActivated(WindowEvent event) {
		ConfigLoader.handleWindow(this, event);
	}

	public final void windowDeiconified(WindowEvent event) {
		IsaacRandom.checkWindow(this, event);
	}

	public final void windowClosing(WindowEvent event) {
		DelegatingIntSource.closeWindow(this, event);
	}

	/** A window event from the frame that holds the applet. */
	public final void handleWindowEvent(WindowEvent event) {
		windowClosing(event);
	}

	public void update(Graphics graphics) {
		Lane.paintCanvas(this, graphics);
	}

	/** The host asked for the canvas to be painted: the next frame is drawn whole. */
	public void paint(Graphics graphics) {
		fullRedraw = true;
	}

	/** The window came back: the canvas is re-laid to it on the next frame. */
	public void refresh() {
		boundsDirty = true;
	}

	/** A change of the window's state: the next frame is drawn whole. */
	public void handleEvent() {
		fullRedraw = true;
	}

	/** Fails when the engine has not made its canvas yet. */
	public final void nullCheck() {
		if (component == null) {
			throw new IllegalStateException("The engine has no canvas before init");
		}
	}

	/** Input focus went: every held key counts as released. */
	public void clearState() {
		focusFlag = false;
		queueKey(4, 0);
	}

	/** Hands the frame buffer back to BaseGraphics, after drawing into another raster. */
	public void flush() {
		canvas.apply();
	}

	/** Hands the frame buffer back; a full flush also has the next frame drawn whole. */
	public void flush(boolean full, byte guard) {
		if (full) {
			fullRedraw = true;
		}
		flush();
	}

	/** Re-lays the canvas to the applet's current size now. */
	public void resizeCanvas() {
		relayCanvas();
	}

	/** The host's port: the "port" parameter, or the game's usual port when none is given. */
	public int serverPort() {
		String port = getParameter("port");
		if (port != null) {
			try {
				return Integer.parseInt(port.trim());
			} catch (NumberFormatException ignored) {
			}
		}
		return 43594;
	}

	/** The canvas is kept within width by height; a larger applet leaves the rest unused. */
	static void setMaxCanvasSize(GameEngine engine, int width, int height, byte guard) {
		if (engine.maxCanvasWidth != width || engine.maxCanvasHeight != height) {
			engine.maxCanvasWidth = width;
			engine.maxCanvasHeight = height;
			boundsDirty = true;
		}
	}

	/** The loading screen is done with: the frame is cleared and the next one drawn whole. */
	static void unload(GameEngine engine, int guard) {
		if (canvas != null) {
			Arrays.fill(canvas.pixels, 0);
		}
		engine.fullRedraw = true;
	}

	static float clamp(float min, float max, float value, int guard) {
		return Math.max(min, Math.min(max, value));
	}

	/** Bit 4 of the filter flags: every other holder is let through. */
	static boolean isAuthenticated(int guard) {
		return (client.hiddenFlags * -1459845413 & 4) != 0;
	}
}
