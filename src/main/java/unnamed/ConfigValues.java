package unnamed;

public final class ConfigValues {
	public static final int SLOT_LIMIT = 6;
	public static final int SLOT_MAX = 112;
	public static TileGrid sharedDefaults;
	int slotAb;
	int slotAc;
	int slotAd;
	int slotAe;
	int slotAg;
	int slotAi;
	int slotAj;
	int slotAk;
	int slotAn;
	int slotAp;
	int slotAs;
	int slotAt;
	int slotAu;
	int slotAv;
	int slotAw;
	int slotAx;
	int slotAy;
	int slotAz;

	ConfigValues() {
	}

	/**
	 * Returns null for every non-null connection, so callers must handle a null array.
	 */
	public static String[] buildLines(TlsConnection connection) {
		// forces a NullPointerException for a null connection
		if (connection == null) {
			connection.validate();
		}

		return null;
	}
}
