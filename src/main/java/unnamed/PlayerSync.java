package unnamed;

/**
 * The player update's bookkeeping between two updates: how many of the 2048 player indices are in
 * view, which ones, and what was last received for each index (players).
 */
public class PlayerSync {
	static final int CAPACITY = 2048;

	int activeCount;
	final int[] activeIndices = new int[CAPACITY];
	final Slot[] players = new Slot[CAPACITY];

	PlayerSync() {
		for (int i = 0; i < CAPACITY; ++i) {
			this.players[i] = new Slot();
		}
	}

	void clearActiveCount() {
		this.activeCount = 0;
	}

	/** Forgets every index in view and what was received for each; done when a session ends. */
	static void resetIndices(PlayerSync sync, int guard) {
		if (sync == null) {
			return;
		}
		sync.clearActiveCount();
		for (int i = 0; i < CAPACITY; ++i) {
			sync.activeIndices[i] = 0;
			sync.players[i].reset((byte) 0);
		}
	}

	/** What the last update said about one player index. */
	static final class Slot {
		/** The appearance block last received, kept so an unchanged one need not be sent again. */
		byte[] appearance;
		/** The update skipped this index the last time round. */
		boolean skipped;

		void reset(byte guard) {
			this.appearance = null;
			this.skipped = false;
		}
	}
}
