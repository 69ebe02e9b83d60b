/*
 * Extends the camera-focusable entity contract with size, bound, frame and timing getters. Default
 * methods call the guard-taking getters with fixed guard values, and two static helpers change
 * item state.
 */
package unnamed;

import net.runelite.api.CameraFocusableEntity;

public interface ExtendedEntity extends CameraFocusableEntity {
	int getScaledX(int guard);

	int getBaseHeight();

	int getBaseWidth();

	int getBorderSize();

	int getBoundsZ();

	float getCameraScale();

	int getRawValue(int guard);

	int getRawOffset(int guard);

	int getFrameIndex();

	int getFlagOffset();

	int getFullLength();

	int getFillValue();

	int getFirstWidth();

	int getFactorY();

	default int getDefaultRawValue() {
		return this.getRawValue(-727737924);
	}

	default int getDefaultRawOffset() {
		return this.getRawOffset(-1790262579);
	}

	float getNormalizedTime();

	default int getDefaultScale() {
		return this.getScaledX(446304328);
	}

	static void clearSecondaryChannel(ItemType item) {
		// Clears the secondary channel only when stackable times the constant equals 1. Other
		// modes leave it unchanged.
		if (1 == item.stackable * 1515235515) {
			item.secondaryChannel = 0;
		}

	}

	/**
	 * Removes the item from the static ItemDef.listeners collection, which every ItemDef shares.
	 */
	static void unregisterListener(ItemDef item) {
		if (item == null) {
			item.release();
		}

		ItemDef.listeners.remove(item);
	}
}
