package unnamed;

/**
 * A projectile on its way through the scene (client.missiles): it waits until its start cycle,
 * then flies from where it is to its target, arriving on its end cycle, turned along its path;
 * CameraScriptOps.processQueue advances it and adds it to the scene each frame and drops it after the
 * end cycle. Stored ints, read as: plane * 796966857, startCycle * 1357932181,
 * endCycle * 105886935, orientation * -157277177.
 * Also holds the sprite drawn above the login box on its stage 10 page.
 */
public class Missile extends AbstractNode {
	static PaletteSprite sprite;

	int plane;
	int startCycle;
	int endCycle;
	int orientation;
	int scaledX;
	int scaledY;
	/** Fine scene position (128 units to a tile) and height. */
	double x;
	double y;
	double height;
	double preciseX;
	double preciseY;
	/** Where the flight ends. */
	double targetX;
	double targetY;
	double targetHeight;
	/** The cycle the position was last advanced to. */
	int lastCycle = -1;

	/** Cycles left until the projectile lands, 0 once it has. */
	int getRemainingCycles() {
		return Math.max(0, this.endCycle * 105886935 - this.lastCycle);
	}

	/**
	 * Moves the projectile to where it is on cycle: the part of the way to the target that the
	 * cycles since the last advance cover, and turns it along its flight.
	 */
	void advance(int frameState, int cycle, int delta, int guard) {
		if (this.lastCycle == -1) {
			this.lastCycle = this.startCycle * 1357932181;
		}

		int left = this.endCycle * 105886935 - this.lastCycle;
		int step = Math.min(Math.max(cycle - this.lastCycle, 0), Math.max(left, 0));
		if (left > 0 && step > 0) {
			double dx = (this.targetX - this.x) * step / left;
			double dy = (this.targetY - this.y) * step / left;
			this.x += dx;
			this.y += dy;
			this.height += (this.targetHeight - this.height) * step / left;
			this.preciseX = this.x;
			this.preciseY = this.y;
			// 2048 units to a turn, as the scene's orientations are.
			this.orientation = ((int) (Math.atan2(dx, dy) * 325.949) + 1024 & 2047) * 1596852663;
		}

		this.lastCycle = Math.max(this.lastCycle, cycle);
	}
}
