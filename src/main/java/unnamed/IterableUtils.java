/*
 * Static interface helper that stores value, multiplied by 165042067, into the given location's y
 * field.
 */
package unnamed;

public interface IterableUtils extends Iterable
{

	static void setField(Location location, int value) {

		if (location == null) {
			location.getXScaled();
		}
		location.y = value * 165042067;
	}
}
