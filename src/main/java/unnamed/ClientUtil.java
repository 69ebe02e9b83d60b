package unnamed;

public class ClientUtil {
	/**
	 * The colour tag a combat level is shown in beside one's own: yellow for the same level,
	 * greener the further below, redder the further above (pure at ten levels apart).
	 */
	static String colorForLevelDelta(int level, int ownLevel, byte guard) {
		int delta = Math.max(-10, Math.min(10, ownLevel - level));
		int red = delta > 0 ? 255 - delta * 255 / 10 : 255;
		int green = delta < 0 ? 255 + delta * 255 / 10 : 255;
		return ClientVersion.colorTag(red << 16 | green << 8, 0);
	}


	public static final int MODE_DEFAULT = 0;

	static final int MAX_NAMES = 58;

	static final int MAX_ITEMS = 115;

	static final int SCRIPT_LIMIT = 2000;

	// Prevents instantiation.
	ClientUtil() throws Throwable {
		throw new Error();
	}

	// Sorts keys together with their paired values over the whole array.
	public static void sortByKeys(String[] keys, short[] values, int mode) {
		try {
			// The upper bound keys.length - 1 is inclusive. values must be at least as long as
			// keys, and mode is not read.
			SortHelper.sortStrings(keys, values, 0, keys.length - 1, (byte) -110);
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "pc.av()");
		}
	}

	// Computes the model's bounding radius from its vertices, once; boundsType 2 marks it as done.
	public static void computeBounds(Model3D model) {
		// Once boundsType is 2, later vertex changes do not recompute the bounds until boundsType
		// changes.
		if (model.boundsType != 2) {
			model.boundsType = 2;
			model.radius = 0;

			for (int i = 0; i < model.vertexCount; i++) {
				int x = model.verticesX[i];
				int z = model.verticesZ[i];
				int y = model.verticesY[i];
				// Holds squared distance in int. Each coordinate must stay below about 26754 in
				// magnitude for the sum to fit.
				int radiusSquared = x * x + y * y + z * z;
				if (radiusSquared > model.radius) {
					model.radius = radiusSquared;
				}
			}

			// The + 0.99 rounds up non-squares: 50 gives ceil(7.07) = 8, while 49 stays 7.
			model.radius = (int) (Math.sqrt(model.radius) + 0.99);
			model.extent = model.radius;
			model.diameter = model.radius + model.radius;
		}
	}

	// Trims the username, then shows the username prompt when it is blank, the password prompt when the
	// password is missing, or otherwise starts the login.
	static void submitLogin(int guard) {
		try {
			// Trimming comes first, so a whitespace-only username counts as empty.
			ClientFlags.username = ClientFlags.username.trim();
			client.beforeLoginSubmit(-1);
			if (ClientFlags.username.isEmpty()) {
				// This guard throws on a blank username but only returns on a missing password.
				if (guard >= 587628145) {
					throw new IllegalStateException();
				}

				MiscUtil.setNames(ChatPrefixes.enterUsernameLine1, ChatPrefixes.enterUsernameLine2, ChatPrefixes.enterUsernameLine3, (byte) 1);
			} else if (ClientFlags.password.isEmpty()) {
				if (guard >= 587628145) {
					return;
				}

				MiscUtil.setNames(ChatPrefixes.enterPasswordLine1, ChatPrefixes.enterPasswordLine2, ChatPrefixes.enterPasswordLine3, (byte) 1);
			} else {
				MiscUtil.setNames(ChatPrefixes.loggingInLine1, ChatPrefixes.loggingInLine2, ChatPrefixes.loggingInLine3, (byte) 1);
				ScriptOpHandler.updateCursorMode(false, -1570767859);
				// Game state 20 is set only when both username and password are present.
				ClientStage.setGameState(20, (byte) 45);
			}
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "pc.aw()");
		}
	}

	// Extracts the unsigned mode field from a 64-bit key by right-shifting 16 bits and masking to 3 bits (0–7).
	static int extractMode(long key) {
		// Example: 0x50000 gives 5, and 0x80000 gives 0 because only three bits survive the mask.
		return (int) (key >>> 16 & 7L);
	}
}
