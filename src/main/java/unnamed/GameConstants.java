/*
 * Groups fixed tier numbers and a limit with one mutable static state field; the constructor
 * throws an Error, so no instance can be created.
 */
package unnamed;

public class GameConstants {

	public static final int TIER_7 = 7;

	static final int LIMIT = 6;

	public static final int TIER_9 = 9;

	public static final int TIER_3 = 3;

	public static final int TIER_4 = 4;

	public static final int TIER_3_ALT = 3;

	public static final int TIER_10 = 10;

	public static final int TIER_12 = 12;

	static int state;

	// Prevents instantiation.
	GameConstants() throws Throwable {
		throw new Error();
	}
}
