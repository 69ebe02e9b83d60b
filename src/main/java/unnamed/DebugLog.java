package unnamed;

/** Debug lines of the client's log about the scene. */
public class DebugLog {

	/** Logs the world view the viewport draws when its black bars are drawn anew. */
	static void log(TileGrid grid) {
		if (grid == null) {
			client.logger.debug("viewport bars drawn with no world view");
			return;
		}
		client.logger.debug("viewport bars drawn for world view {} (plane {}, base {},{})", grid.getId(),
				grid.plane * 2115028565, grid.baseX * 825809917, grid.baseY * 1279964673);
	}

	DebugLog() throws Throwable {
		throw new Error();
	}
}
