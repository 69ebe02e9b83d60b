package unnamed;

/** The indices of the players in view, in the order they are drawn. */
public class PlayerIndexList {

	/** How many indices are in use; stored multiplied by -2117789093, read multiplied by 1320060371. */
	int count;
	final int[] indices;

	PlayerIndexList(int capacity) {
		this.indices = new int[capacity];
	}

	/** Takes one listed player out of a world view that is going away: its despawn is posted and it leaves the view's table. */
	void remove(Actor player, int unused) {
		if (player != null) {
			if (CenterX.Texts != null) {
				CenterX.Texts.getCallbacks().post(new net.runelite.api.events.PlayerDespawned(player));
			}
			player.unlink();
		}
	}
}
