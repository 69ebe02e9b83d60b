/*
 * Holds static helpers and two shared static slots, an Actor and an InterfaceComponent. One helper
 * returns a RandomFile's file, one folds a Js5Session's four pending counters into one int, one
 * reads a widget's ready flag, and one pulls a three-bit field out of an int.
 */
package unnamed;

import java.io.File;

public class ByteUtils {
	final static int	FLAG_ONE		= 1;
	public final static int	FLAG_FIVE		= 5;
	public final static int	SIZE_256		= 256;
	final static int	SIZE_32			= 32;
	/** The local player: the actor of client.localPlayerIndex, set as it spawns (PlayerList). */
	static Actor	clientState;
	static InterfaceComponent	resourceLoader;

	/**
	 * Every construction throws, so the class is only used through its statics.
	 */
	ByteUtils() throws Throwable {
		throw new Error();
	}

	public static File resolveFile(RandomFile randomFile) {
		return randomFile.file;
	}

	/**
	 * Each flag adds a weighted sum of two counters, so with both false the result is 0; the
	 * products wrap on int overflow rather than failing.
	 */
	public static int hashModel(Js5Session session, boolean includePending, boolean includeTotals) {
		if (session == null) {
			session.sendStatusFlag(includePending);
		}

		int count;
		if (includePending) {
			count = session.pendingPriorityCount * 2050000033 + session.pendingUrgentCount * 1350052665;
		} else {
			count = 0;
		}

		if (includeTotals) {
			count += session.pendingTotalCount * 2003362371 + session.pendingPrefetchCount * 1532259301;
		}

		return count;
	}

	static boolean isReady(InterfaceComponent widget, byte dummy) {
		try {
			return widget.ready;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mt.oy(" + ')');
		}
	}

	/**
	 * Shifts right by 17 and keeps three bits, giving 0 to 7; for example 0x60000 gives 3. The
	 * extra argument is ignored.
	 */
	public static int extractBits(int value, int extra) {
		return value >> 17 & 7;
	}
}
