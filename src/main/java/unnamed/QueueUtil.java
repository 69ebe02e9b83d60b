/*
 * Walks the pending changes in ConfigValues.sharedDefaults.entries. Each change whose decoded
 * flags equal -1 has its state set to 0 and is passed back to MapLabelSize.resolveTargetObject,
 * and every other change is unlinked.
 */
package unnamed;

public class QueueUtil {

	public static final int FLAG_ACTIVE = 1;

	static final byte STATE_NONE = 0;

	public static final int MODE_ZERO = 0;

	public static final int MAX_ENTRIES = 8;

	static final int FLAG_SET = 1;

	static final int CODE_BYTES = 98;

	static long lastTimestamp;


	/**
	 * Always throws, so the class is used only through its static members.
	 */
	QueueUtil() throws Throwable {
		throw new Error();
	}

	static final void drainQueue(byte guard) {
		try {
			for (PendingLocChange node = (PendingLocChange) ConfigValues.sharedDefaults.entries.first(); node != null; node = (PendingLocChange) ConfigValues.sharedDefaults.entries.next()) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				// Flags are stored in encoded form and decoded by the multiplier.
				if (node.flags * 517473543 == -1) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}

					node.state = 0;
					MapLabelSize.resolveTargetObject(ConfigValues.sharedDefaults, node, 1149527128);
				} else {
					node.unlink();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.ly(" + ')');
		}
	}

}
