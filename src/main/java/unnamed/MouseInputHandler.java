/*
 * Tracks mouse and focus input in static volatile fields shared by one listener instance, which
 * attachListeners registers on a component for mouse, motion and focus events. Each standard
 * callback first offers the event to an external callback object when reentryDepth is zero, and
 * stops if that object consumed the event. Otherwise it notifies the client and writes the pointer
 * position, timestamp, press position and button mask into the static fields. mouseDragged and
 * mouseEntered both reuse mouseMoved. Many further methods repeat these bodies without the hook,
 * client call or depth counter, and a few unrelated static helpers share the class.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.galderel.compat.java.awt.Component;
import xyz.galderel.compat.java.awt.event.FocusEvent;
import xyz.galderel.compat.java.awt.event.FocusListener;
import xyz.galderel.compat.java.awt.event.MouseEvent;
import xyz.galderel.compat.java.awt.event.MouseListener;
import xyz.galderel.compat.java.awt.event.MouseMotionListener;

public class MouseInputHandler implements MouseListener, MouseMotionListener, FocusListener {

	/**
	 * The callbacks test this for null before writing state, but they still consume popup triggers
	 * when it is null.
	 */
	public static MouseInputHandler instance = new MouseInputHandler();

	MouseInputHandler() {
	}

	/**
	 * Registers the single shared instance for all three listener kinds, so every attached
	 * component feeds the same static fields.
	 */
	static void attachListeners(Component component) {
		component.addMouseListener(instance);
		component.addMouseMotionListener(instance);
		component.addFocusListener(instance);
	}

	// Numeric state is kept scaled by fixed multipliers; reads multiply back by the inverse.
	public static volatile int eventSequence = 0;
	/**
	 * Receives the button mask when a press yields a non-zero check; release and focus loss reset
	 * it to 0.
	 */
	public static volatile int focusState = 0;
	/**
	 * These starting values equal the pair written when the pointer exits, so the initial state
	 * reads the same as pointer-outside.
	 */
	public static volatile int mouseX = 1_634_989_061;
	public static volatile int mouseY = 470_221_247;
	public static volatile long eventTime = 873_042_280_694_559_027L;
	public static volatile int buttonState = 0;
	public static volatile int pressX = 0;
	public static volatile int pressY = 0;
	public static volatile long pressTime = 0L;
	// Guards against re-running the callbacks when a handler calls another handler.
	public int reentryDepth;

	/**
	 * Reads up to four numbers from the JSON array under key, and any missing or non-numeric
	 * element falls back by index to 0, 0, 1, 1. For example, [0.5] gives {0.5, 0, 1, 1}. An
	 * absent key or a non-array value yields all four defaults. The short parameter is never read,
	 * and a null object fails as a runtime error that is rethrown through ErrorWrapper.
	 */
	static float[] readFloatQuad(JSONObject object, String key, short unused) throws JSONException {
		try {
			float[] values = new float[4];
			try {
				JSONArray jsonArray = object.getJSONArray(key);
				values[0] = (float) jsonArray.optDouble(0, 0.0d);
				values[1] = (float) jsonArray.optDouble(1, 0.0d);
				values[2] = (float) jsonArray.optDouble(2, 1.0d);
				values[3] = (float) jsonArray.optDouble(3, 1.0d);
			} catch (JSONException ignored) {
				values[0] = 0.0f;
				values[1] = 0.0f;
				values[2] = 1.0f;
				values[3] = 1.0f;
			}
			return values;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "bp.av()");
		}
	}

	public final void focusGained(FocusEvent focusEvent) {
	}

	/**
	 * Advances the shared eventSequence by a fixed step and returns the new value scaled and minus
	 * one. All four next methods share this one counter, and every state-writing callback resets
	 * it to 0.
	 */
	public static int nextId() {
		return (eventSequence += 457_552_751) * 651_496_335 - 1;
	}

	public static int nextToken() {
		return (eventSequence += 457_552_751) * 651_496_335 - 1;
	}

	public static int nextKey() {
		return (eventSequence += 457_552_751) * 651_496_335 - 1;
	}

	public static int nextNonce() {
		return (eventSequence += 457_552_751) * 651_496_335 - 1;
	}

	/**
	 * Returns 4 when Alt is held or the button is 2, otherwise 2 when Meta is held or the button
	 * is 3, and otherwise 1. For example, button 3 with no modifiers returns 2. On the non-Alt
	 * path, a guard other than 131_071 throws IllegalStateException, which is then wrapped.
	 */
	final int mouseButtonMask(MouseEvent event, int guard) {
		try {
			int button = event.getButton();
			if (!event.isAltDown()) {
				if (guard != 131_071) {
					throw new IllegalStateException();
				}
				if (button != 2) {
					if (!event.isMetaDown()) {
						if (3 != button) {
							return 1;
						}
						if (guard != 131_071) {
							throw new IllegalStateException();
						}
					}
					return 2;
				}
			}
			return 4;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "bp.ag()");
		}
	}

	/**
	 * Gives the same mapping as mouseButtonMask, without the guard or the wrapping; clickFlags is
	 * identical.
	 */
	final int buttonFlags(MouseEvent event) {
		int button = event.getButton();
		if (!event.isAltDown() && button != 2) {
			if (!event.isMetaDown() && 3 != button) {
				return 1;
			}
			return 2;
		}
		return 4;
	}

	final int clickFlags(MouseEvent event) {
		int button = event.getButton();
		if (!event.isAltDown() && button != 2) {
			if (!event.isMetaDown() && 3 != button) {
				return 1;
			}
			return 2;
		}
		return 4;
	}

	/**
	 * Repeats the state writes of mousePressed without the hook, the client call or reentry
	 * counting.
	 */
	public final synchronized void onPressRecord(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			pressX = event.getX() * 1_240_330_613;
			pressY = event.getY() * -570_854_401;
			pressTime = (Clock.now((byte) 15)) * 2_536_130_467_538_807_065L;
			buttonState = mouseButtonMask(event, 131_071) * 1_984_110_647;
			if (buttonState * 1_157_010_823 != 0) {
				focusState = buttonState * 341_615_099;
			}
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	/**
	 * Takes the same steps as onPressRecord, but scales pressX and buttonState with different
	 * constants.
	 */
	public final synchronized void onDragRecord(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			pressX = event.getX() * -1_452_611_223;
			pressY = event.getY() * -570_854_401;
			pressTime = (Clock.now((byte) 15)) * 2_536_130_467_538_807_065L;
			buttonState = mouseButtonMask(event, 131_071) * -2_138_432_057;
			if (buttonState * 1_315_341_581 != 0) {
				focusState = buttonState * 341_615_099;
			}
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	/**
	 * Takes the same steps again, with different constants for buttonState and focusState.
	 */
	public final synchronized void onReleaseRecord(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			pressX = event.getX() * 1_240_330_613;
			pressY = event.getY() * -570_854_401;
			pressTime = (Clock.now((byte) 15)) * 2_536_130_467_538_807_065L;
			buttonState = mouseButtonMask(event, 131_071) * 985_165_706;
			if (buttonState * -1_178_203_201 != 0) {
				focusState = buttonState * 1_556_949_934;
			}
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	/**
	 * Does mouseReleased's state work without the hook or client call, by resetting the sequence
	 * and clearing focusState; the next three methods share this body.
	 */
	public final synchronized void clearButtonState(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			focusState = 0;
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public final synchronized void resetButtonState(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			focusState = 0;
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public final synchronized void releaseButton(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			focusState = 0;
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public final synchronized void clearHeldButton(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			focusState = 0;
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public final void consumePopup(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	/**
	 * Matches mouseMoved's writes without the hook or client call, and the time comes from getWhen
	 * rather than Clock.now. updatePosition, trackPosition and storePosition have the same body.
	 */
	public final synchronized void recordPosition(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			mouseX = event.getX() * -1_634_989_061;
			mouseY = event.getY() * -470_221_247;
			eventTime = event.getWhen() * -873_042_280_694_559_027L;
		}
	}

	public final synchronized void updatePosition(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			mouseX = event.getX() * -1_634_989_061;
			mouseY = event.getY() * -470_221_247;
			eventTime = event.getWhen() * -873_042_280_694_559_027L;
		}
	}

	/**
	 * Delegates to mouseMoved, so the external hook runs whenever reentryDepth is 0; the other
	 * forwarding methods do the same.
	 */
	public final synchronized void forwardMoved(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void relayMoved(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void dispatchMoved(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void handleMoved(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void passMoved(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void repeatMoved(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void trackPosition(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			mouseX = event.getX() * -1_634_989_061;
			mouseY = event.getY() * -470_221_247;
			eventTime = event.getWhen() * -873_042_280_694_559_027L;
		}
	}

	/**
	 * Writes the fixed pointer-outside pair used by mouseExited while keeping the event time;
	 * clearPosition and markPointerLeft share this body.
	 */
	public final synchronized void resetPosition(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			mouseX = 1_634_989_061;
			mouseY = 470_221_247;
			eventTime = event.getWhen() * -873_042_280_694_559_027L;
		}
	}

	public final synchronized void clearPosition(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			mouseX = 1_634_989_061;
			mouseY = 470_221_247;
			eventTime = event.getWhen() * -873_042_280_694_559_027L;
		}
	}

	public final synchronized void markPointerLeft(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			mouseX = 1_634_989_061;
			mouseY = 470_221_247;
			eventTime = event.getWhen() * -873_042_280_694_559_027L;
		}
	}

	public final synchronized void redirectMoved(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void storePosition(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			mouseX = event.getX() * -1_634_989_061;
			mouseY = event.getY() * -470_221_247;
			eventTime = event.getWhen() * -873_042_280_694_559_027L;
		}
	}

	/**
	 * Drops the mask recorded by mousePressed. clearFocus, resetFocus, dropFocus and
	 * onFocusCleared repeat this without the wrapping.
	 */
	public final synchronized void focusLost(FocusEvent focusEvent) {
		try {
			if (instance != null) {
				focusState = 0;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "bp.focusLost()");
		}
	}

	public final synchronized void clearFocus(FocusEvent focusEvent) {
		if (instance != null) {
			focusState = 0;
		}
	}

	public final synchronized void resetFocus(FocusEvent focusEvent) {
		if (instance != null) {
			focusState = 0;
		}
	}

	public final synchronized void dropFocus(FocusEvent focusEvent) {
		if (instance != null) {
			focusState = 0;
		}
	}

	public final void ignoreFocusEvent(FocusEvent focusEvent) {
	}

	public final void ignoreFocusGain(FocusEvent focusEvent) {
	}

	/**
	 * Compares by fromIdx and returns that result, negated when fromDesc is set. On a tie, it
	 * returns 0 when toIdx is -1 and otherwise compares by toIdx, negated when toDesc is set. For
	 * example, a first result of 3 with fromDesc set returns -3. On the toIdx -1 and toDesc paths,
	 * a check other than 93_619_784 throws.
	 */
	static int compareRange(Body from, Body to, int fromIdx, boolean fromDesc, int toIdx, boolean toDesc, int check) {
		try {
			int first = LazyHolder.compareOrder(from, to, fromIdx, fromDesc, 991_765_083);
			if (first != 0) {
				if (fromDesc) {
					return -first;
				}
				return first;
			}
			if (toIdx == -1) {
				if (check != 93_619_784) {
					throw new IllegalStateException();
				}
				return 0;
			}
			int second = LazyHolder.compareOrder(from, to, toIdx, toDesc, 1_969_839_596);
			if (toDesc) {
				if (check != 93_619_784) {
					throw new IllegalStateException();
				}
				return -second;
			}
			return second;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "bp.aj()");
		}
	}

	/**
	 * The hook runs only at depth 0, so a handler called from another handler does not offer the
	 * event twice. The returned event replaces the original from then on, and the finally block
	 * restores reentryDepth even when ErrorWrapper rethrows.
	 */
	public final synchronized void mouseExited(MouseEvent event) {
		if (this.reentryDepth == 0) {
			event = CenterX.Texts.getCallbacks().mouseExited(event);
		}
		if (!event.isConsumed()) {
			++this.reentryDepth;
			try {
				if (instance != null) {
					eventSequence = 0;
					client.onMouseInput(-1);
					mouseX = 1_634_989_061;
					mouseY = 470_221_247;
					eventTime = event.getWhen() * -873_042_280_694_559_027L;
				}
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "bp.mouseExited()");
			} finally {
				--this.reentryDepth;
			}
		}
	}

	/**
	 * Records the press position, the Clock.now press time and the button mask; a non-zero check
	 * also copies the mask into focusState.
	 */
	public final synchronized void mousePressed(MouseEvent event) {
		if (this.reentryDepth == 0) {
			event = CenterX.Texts.getCallbacks().mousePressed(event);
		}
		if (!event.isConsumed()) {
			++this.reentryDepth;
			try {
				if (instance != null) {
					eventSequence = 0;
					client.onMouseInput(-1);
					pressX = event.getX() * 1_240_330_613;
					pressY = event.getY() * -570_854_401;
					pressTime = (Clock.now((byte) 15)) * 2_536_130_467_538_807_065L;
					buttonState = mouseButtonMask(event, 131_071) * 1_984_110_647;
					if (buttonState * 1_157_010_823 != 0) {
						focusState = buttonState * 341_615_099;
					}
				}
				// Runs even when instance is null, after any state has been recorded.
				if (event.isPopupTrigger()) {
					event.consume();
				}
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "bp.mousePressed()");
			} finally {
				--this.reentryDepth;
			}
		}
	}

	/**
	 * Because reentryDepth is already raised here, the inner mouseMoved skips the hook and only
	 * updates the position.
	 */
	public final synchronized void mouseDragged(MouseEvent event) {
		if (this.reentryDepth == 0) {
			event = CenterX.Texts.getCallbacks().mouseDragged(event);
		}
		if (!event.isConsumed()) {
			++this.reentryDepth;
			try {
				this.mouseMoved(event);
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "bp.mouseDragged()");
			} finally {
				--this.reentryDepth;
			}
		}
	}

	/**
	 * Stores data and extra at slot index and creates the four 11-slot arrays on the first store.
	 * While slotData is null, a flag other than 512 or null data returns with nothing changed. A
	 * non-null store sets hasSlotData, and a null store rescans every slot. For example, clearing
	 * slot 3 while slot 7 holds data leaves it true, but only when flag is 512, because otherwise
	 * the rescan throws.
	 */
	final static void setCacheEntry(InterfaceComponent node, int index, byte[] data, byte[] extra, short flag) {
		try {
			if (node.slotData == null) {
				if (flag != 512) {
					return;
				}
				if (data == null) {
					return;
				}
				node.slotData = new byte[11][];
				node.slotExtra = new byte[11][];
				node.slotOffsets = new int[11];
				node.slotLengths = new int[11];
			}

			node.slotData[index] = data;
			if (data == null) {
				node.hasSlotData = false;
				for (int i = 0; i < node.slotData.length; i++) {
					if (node.slotData[i] != null) {
						if (flag != 512) {
							throw new IllegalStateException();
						}
						node.hasSlotData = true;
						break;
					}
				}
			} else {
				node.hasSlotData = true;
			}

			node.slotExtra[index] = extra;

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "bp.ac()");
		}
	}

	/**
	 * This is the shared position update that dragged, entered and every forwarding method end in.
	 */
	public final synchronized void mouseMoved(MouseEvent event) {
		if (this.reentryDepth == 0) {
			event = CenterX.Texts.getCallbacks().mouseMoved(event);
		}
		if (!event.isConsumed()) {
			++this.reentryDepth;
			try {
				if (instance != null) {
					eventSequence = 0;
					client.onMouseInput(-1);
					mouseX = event.getX() * -1_634_989_061;
					mouseY = event.getY() * -470_221_247;
					eventTime = event.getWhen() * -873_042_280_694_559_027L;
				}
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "bp.mouseMoved()");
			} finally {
				--this.reentryDepth;
			}
		}
	}

	/**
	 * Resets resizeCheckTime, sets client.resizable when mode is 2 or more and notifies the
	 * client. It then caps the canvas at 765x503 when SceneLayout reports one panel, or at
	 * 7680x2160 otherwise, and sends a connection packet once scaled gameState reaches 25. A level
	 * at or below -1_614_560_929 returns before the resizable step or before the one-panel cap.
	 */
	static void refreshClientView(int mode, int level) {
		try {
			client.resizeCheckTime = 0L;
			if (mode >= 2) {
				if (level <= -1_614_560_929) {
					return;
				}
				client.resizable = true;
				client.onResizableChanged(-1);
			} else {
				client.resizable = false;
				client.onResizableChanged(-1);
			}

			if (SceneLayout.getPanelCount(120_687_688) == 1) {
				if (level <= -1_614_560_929) {
					return;
				}
				GameEngine.setMaxCanvasSize(CenterX.Texts, 765, 503, (byte) 55);
			} else {
				GameEngine.setMaxCanvasSize(CenterX.Texts, 7_680, 2_160, (byte) 20);
			}

			if (client.gameState * 1_271_535_343 >= 25) {
				ClientHelper.sendConnectionPacket((byte) 0);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "bp.il()");
		}
	}

	/**
	 * Clears only focusState, so the press position and press time keep their recorded values.
	 */
	public final synchronized void mouseReleased(MouseEvent event) {
		if (this.reentryDepth == 0) {
			event = CenterX.Texts.getCallbacks().mouseReleased(event);
		}
		if (!event.isConsumed()) {
			++this.reentryDepth;
			try {
				if (instance != null) {
					eventSequence = 0;
					client.onMouseInput(-1);
					focusState = 0;
				}
				if (event.isPopupTrigger()) {
					event.consume();
				}
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "bp.mouseReleased()");
			} finally {
				--this.reentryDepth;
			}
		}
	}

	/**
	 * The hook runs on every call here, with no depth check, no counter and no synchronization,
	 * and a click changes no stored state.
	 */
	public final void mouseClicked(MouseEvent event) {
		event = CenterX.Texts.getCallbacks().mouseClicked(event);
		if (!event.isConsumed()) {
			try {
				if (event.isPopupTrigger()) {
					event.consume();
				}
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "bp.mouseClicked()");
			}
		}
	}

	/**
	 * Treats entering as a move, so the position is valid as soon as the pointer arrives.
	 */
	public final synchronized void mouseEntered(MouseEvent event) {
		if (this.reentryDepth == 0) {
			event = CenterX.Texts.getCallbacks().mouseEntered(event);
		}
		if (!event.isConsumed()) {
			++this.reentryDepth;
			try {
				this.mouseMoved(event);
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "bp.mouseEntered()");
			} finally {
				--this.reentryDepth;
			}
		}
	}

	public final synchronized void onFocusCleared(FocusEvent focusEvent) {
		if (instance != null) {
			focusState = 0;
		}
	}

	public final void ignoreFocus(FocusEvent focusEvent) {
	}

	public static int idleTicks;
	public static int pendingClicks;
	public static long lastClickTime;
	public static int hoverCount;
	public static int focusCount;
	public static int heldCount;
	public static long lastPressTime;
	static long lastEventStamp;
	public static int dragCount;
	/**
	 * These are the values the button-mask methods return: 1 for the default case, 2 for Meta or
	 * button 3, and 4 for Alt or button 2.
	 */
	static final int LEFT_BUTTON_FLAG = 1;
	static final int RIGHT_BUTTON_FLAG = 2;
	static final int MIDDLE_BUTTON_FLAG = 4;
}
