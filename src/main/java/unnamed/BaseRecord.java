package unnamed;

/**
 * One record of a ChannelUpdate: it reads its body from the set's buffer and later applies it to a
 * ChatChannel. decode with a guard and applyWithFlag are the forms the set calls (guard 23 reads the
 * whole body); the others are the same steps without the guard.
 */
public abstract class BaseRecord extends AbstractNode {

	abstract void decode(PacketBuffer3 buffer);

	abstract void decodeBasic(PacketBuffer3 buffer);

	abstract void decodeExtended(PacketBuffer3 buffer);

	abstract void decode(PacketBuffer3 buffer, byte guard);

	abstract void apply(ChatChannel store);

	abstract void applyAlt(ChatChannel store);

	abstract void applyWithFlag(ChatChannel store, byte guard);

	/**
	 * Hands the music tracks from index first on to the fade-out side: they leave
	 * FadeEntries.entries and join FadeEntries.secondaryEntries (which the fade-out steps with
	 * fromPrimary false refer to) and FadeEntries.fades.
	 */
	static void reset(int first, int unused, int guard) {
		FadeEntries.secondaryEntries.clear();
		while (FadeEntries.entries.size() > first) {
			MusicTrack entry = FadeEntries.entries.remove(first);
			if (entry == null) {
				continue;
			}

			FadeEntries.secondaryEntries.add(entry);
			if (!FadeEntries.fades.contains(entry)) {
				FadeEntries.fades.add(entry);
			}
		}
	}

	/**
	 * Fades the music tracks from index first on out over duration service ticks (0 at once) and
	 * then releases their players.
	 */
	static void update(int first, int duration, int guard) {
		reset(first, 0, guard);
		if (FadeEntries.secondaryEntries.isEmpty()) {
			return;
		}

		java.util.ArrayList fadeOuts = new java.util.ArrayList();
		for (int index = 0; index < FadeEntries.secondaryEntries.size(); index++) {
			fadeOuts.add(new FadeOutTask(null, index, false, duration));
		}

		ReleaseTask release = new ReleaseTask(null, FadeEntries.secondaryEntries);
		FadeEntries.tasks.add(new ParallelTask(release, fadeOuts));
	}

	/** Stops the music: requests still queued are dropped, then the tracks fade out as in update. */
	static void stopMusic(int first, int duration, int guard) {
		FadeEntries.tasks.clear();
		// Tracks still fading out (into the game, or from an earlier request) lose their steps with
		// the queue, so they fade out again with the rest.
		FadeEntries.entries.addAll(FadeEntries.fades);
		update(first, duration, guard);
	}

	/**
	 * Moves the top-level world view to the map around the given chunk: its base becomes the
	 * south-west corner six chunks below it. When the base changes, or fresh is set, the client
	 * goes to the loading state (25) so the new map is built.
	 */
	static void loadRegion(int chunkX, int chunkY, boolean fresh, int guard) {
		TileGrid grid = EntityRegistry.current;
		int baseX = (chunkX - 6) * 8;
		int baseY = (chunkY - 6) * 8;
		if (!fresh && grid.baseX * 825809917 == baseX && grid.baseY * 1279964673 == baseY) {
			return;
		}

		grid.baseX = baseX * -1720428203;
		grid.baseY = baseY * 1427720705;
		ClientStage.setGameState(25, (byte) 45);
	}
}
