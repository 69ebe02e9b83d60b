/*
 * Defines fixed ActionType constants that each store a scaled index and a label, along with two
 * static helpers. runCallback dispatches an event in one of two ways. A JavaScriptCallback in the
 * first argument runs directly. Otherwise a script is resolved and executed with
 * client.currentScriptEvent set for the duration.
 */
package unnamed;

import net.runelite.api.widgets.JavaScriptCallback;

public class ActionType {
	final int index;
	final String label;

	/**
	 * Multiplies both entries' values by the same constant and orders them by the difference.
	 */
	public static int compareIndex(final IgnoreEntry lhs, final IgnoreEntry rhs) {
		int lhsIndex = lhs.value * 1285081577;

		int rhsIndex = rhs.value * 1285081577;

		return lhsIndex - rhsIndex;
	}

	public static final ActionType KIND_5 = new ActionType(5, 0, "", "");

	static final ActionType KIND_0 = new ActionType(0, 1, "", "");

	static final ActionType KIND_4 = new ActionType(4, 2, "", "");

	static final ActionType KIND_3 = new ActionType(3, 3, "", "");

	static final ActionType KIND_1 = new ActionType(1, 4, "", "");

	static final ActionType KIND_2 = new ActionType(2, 5, "", "");

	static final ActionType KIND_6 = new ActionType(8, 6, "", "");

	static final ActionType KIND_7 = new ActionType(6, 7, "", "");

	/**
	 * Kind built from several of the other kinds.
	 */
	public static final ActionType KIND_NEGATIVE = new ActionType(7, -1, "", "", true, new ActionType[]{KIND_5, KIND_0, KIND_4, KIND_1, KIND_3});

	ActionType(int index, int ordinal, String name, String label) {
		// Only the scaled index and the label are kept; ordinal and name are dropped.
		this.index = index * -340792861;
		this.label = label;
	}

	/**
	 * The composite flag and parts are not stored, so KIND_NEGATIVE differs from the others only
	 * in index.
	 */
	ActionType(int index, int ordinal, String name, String label, boolean composite, ActionType[] parts) {
		this.index = index * -340792861;
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

	public String getLabelText() {
		return this.label;
	}

	public String getLabelValue() {
		return this.label;
	}

	@Override
	public String toString() {
		try {
			return this.label;

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wc.toString()");
		}
	}

	static void runCallback(ActionEvent event, int limit, int mode, byte dummy) {
		Object[] arguments = event.getArguments();
		if (arguments != null && arguments.length > 0) {
			Object callback = arguments[0];
			if (callback instanceof JavaScriptCallback) {
				try {
					((JavaScriptCallback) callback).run(event);
				} catch (Exception e) {
					client.logger.error("Error in JavaScriptCallback", e);
				}
				// Returns even if the callback threw, so a callback event never reaches script
				// lookup.
				return;
			}
		}

		try {
			// The finally block clears this even when lookup or execution throws.
			client.currentScriptEvent = event;

			try {
				Object[] scriptArgs = event.args;
				Script callbackScript;
				// For this event type, the first argument is a TileFace whose definition's id and
				// category select the script; otherwise it is a script id.
				if (FileEntryConfig.isLineBreak(event.eventType * -1166617615, 370508977)) {
					Connection.sharedPool = (TileFace) scriptArgs[0];
					MapElementDefinition definition = ModelLoader.lookupDefinition(Connection.sharedPool.index * -1281703535, (byte) 0);
					callbackScript = ClientStage.lookupEntry(event.eventType * -1166617615, definition.id * 348284615, definition.category * -629421571, -1921805386);
				} else {
					callbackScript = ScriptLoader.loadScript(((Integer) scriptArgs[0]).intValue(), 257085052);
				}

				if (callbackScript != null) {
					WorldViewManager.executeScript(event, callbackScript, limit, mode, 1369353301);
				}

			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "wc.at()");
			}
		} finally {
			client.currentScriptEvent = null;
		}
	}

	public static void validate(ChecksummedFile entry) {
		if (entry == null) {
			entry.verify();
		}

	}
}
