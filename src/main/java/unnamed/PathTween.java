/*
 * Moves a location smoothly from a start point to an end point over a span of cycles, turning its
 * level along the way. Each of the four setter overrides stores the origin as the start,
 * `helper.queue` as the end, a start time from `cycle - 1`, and an end time from `SPEED_FACTOR`
 * plus `helper.pendingCount`. The test methods then turn a cycle into a progress fraction, write
 * the interpolated x/y and level into a target, and report completion. `checkFloat` does the same
 * through the static helpers `progress` and `interpolate`, which read the `x`, `z` and `level`
 * fields directly.
 */
package unnamed;

public class PathTween extends BaseRenderer {

   /**
    * Offset added to the end time of each tween.
    */
   static final int SPEED_FACTOR = client.tweenTimeBase * -1140525731 + 743666367;
   /**
    * Origin of the path, overwritten by every setter and shifted by the `setIndex` methods.
    */
   final Location startPoint;
   /**
    * Destination of the path, copied from `helper.queue`; targets snap to it once the time span is
    * empty.
    */
   final Location endPoint;
   int startTime;
   int endTime;

	/**
	 * With both times zero the start is not before the end, so any test method called before a
	 * setter snaps the target to the fresh `endPoint` and returns true.
	 */
	PathTween() {
		this.startPoint = new Location();
		this.endPoint = new Location();
		this.startTime = 0;
		this.endTime = 0;
	}

	/**
	 * Unlike the start, the end time does not depend on `cycle`, so a late call can leave the
	 * start at or after the end; the test methods then snap straight to `endPoint`.
	 */
	@Override void setSurface(Location origin, SceneHelper helper, int cycle) {
		this.startPoint.copyFrom(origin, -154267586);
		this.endPoint.copyFrom(helper.queue, -485290178);
      this.startTime = (cycle - 1) * 963660187;
      this.endTime = SPEED_FACTOR * -2057452229 + helper.pendingCount * 1676142777;
	}

	@Override void applyTexture(Location origin, SceneHelper helper, int cycle) {
		this.startPoint.copyFrom(origin, 271200141);
		this.endPoint.copyFrom(helper.queue, 1498414422);
		this.startTime = (cycle - 1) * 963660187;
		this.endTime = SPEED_FACTOR * -2057452229 + helper.pendingCount * 1676142777;
	}

	@Override void drawTexture(Location origin, SceneHelper helper, int cycle) {
		this.startPoint.copyFrom(origin, 150686871);
		this.endPoint.copyFrom(helper.queue, -348493495);
		this.startTime = (cycle - 1) * 963660187;
      this.endTime = SPEED_FACTOR * -2057452229 + helper.pendingCount * 1676142777;
	}

	/**
	 * Same assignments as the other setters, but any RuntimeException is rethrown through
	 * `ErrorWrapper.wrap` with a tag string.
	 */
	@Override void drawTextureAt(Location origin, SceneHelper helper, int cycle, int dummy) {
		try {
			this.startPoint.copyFrom(origin, 1241919375);
			this.endPoint.copyFrom(helper.queue, -786812552);
			this.startTime = (cycle - 1) * 963660187;
         this.endTime = SPEED_FACTOR * -2057452229 + helper.pendingCount * 1676142777;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uc.av()");
		}
	}

	/**
	 * Worked example: start time 10, end time 30, cycle 20 gives progress 0.5. With start x 0 and
	 * end x 100, deltaX is 100 and the target x becomes 50; the level moves half of the turn given
	 * by `AngleUtil.delta`.
	 */
	@Override boolean testSurface(Location target, int cycle, int dummy) {
		// An empty or negative span would make the division below meaningless, so the target is
		// set to the end and completion is reported at once.
		if (this.startTime * -1476725613 >= this.endTime * 98305895) {
			target.copyFrom(this.endPoint, 1768028865);
			return true;
		} else {
			int timeClamped = this.startTime * -1476725613;
			// Progress is left unclamped here; a cycle before the start gives a negative value,
			// which the clamped `factor` keeps at the start point.
			float progress = (float) (cycle - timeClamped) / (float) (this.endTime * 98305895 - timeClamped);
			Location start = this.startPoint;
			Location end = this.endPoint;
			float factor = FloatMath.clamp(0.0F, 1.0F, progress, -2064653909);
			int deltaX = end.getXChecked(-2132441277) - start.getXChecked(-1677631810);
			int deltaY = end.getYChecked(1715141063) - start.getYChecked(753636248);
			target.setXY(start.getXChecked(-1824011675) + (int) (deltaX * factor), start.getYChecked(464997095) + (int) (deltaY * factor), 1496457069);
			// The level is turned by a fraction of the difference reported by `AngleUtil.delta`,
			// not by the raw end level minus the start level.
			int turn = (int) (factor * AngleUtil.delta(start.getLevelChecked(-1480103789), end.getLevelChecked(126005470), (byte) 13));
			target.setLevel(start.getLevelChecked(914197796) + turn, 2086328609);
			// Completion uses the unclamped progress, so any cycle at or past the end time reports
			// true.
			return progress >= 1.0F;
		}
	}

	/**
	 * Same interpolation as `testSurface`.
	 */
	@Override boolean testSurfaceA(Location target, int cycle, int dummy) {
		if (this.startTime * -1476725613 >= this.endTime * 98305895) {
			target.copyFrom(this.endPoint, 1311845999);
			return true;
		} else {
			int timeClamped = this.startTime * -1476725613;
			float progress = (float) (cycle - timeClamped) / (float) (this.endTime * 98305895 - timeClamped);
			Location start = this.startPoint;
			Location end = this.endPoint;
			float factor = FloatMath.clamp(0.0F, 1.0F, progress, -1724260016);
			int deltaX = end.getXChecked(-1828728155) - start.getXChecked(-1672849891);
			int deltaY = end.getYChecked(1422868209) - start.getYChecked(467133610);
			target.setXY(start.getXChecked(-1615351895) + (int) (deltaX * factor), start.getYChecked(1386431751) + (int) (deltaY * factor), 1426477572);
			int turn = (int) (factor * AngleUtil.delta(start.getLevelChecked(-312600610), end.getLevelChecked(-289165640), (byte) 75));
			target.setLevel(start.getLevelChecked(143127624) + turn, 1870337565);
			return progress >= 1.0F;
		}
	}

	/**
	 * Same interpolation as `testSurface`, but both completion paths require `check` to be
	 * positive or they throw IllegalStateException. The catch block then rewraps that exception
	 * through `ErrorWrapper`.
	 */
	@Override boolean testSurfaceB(Location target, int cycle, int dummy, byte check) {
		try {
			if (this.startTime * -1476725613 >= this.endTime * 98305895) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				target.copyFrom(this.endPoint, -839741407);
				return true;
			} else {
				int timeClamped = this.startTime * -1476725613;
				float progress = (float) (cycle - timeClamped) / (float) (this.endTime * 98305895 - timeClamped);
				Location start = this.startPoint;
				Location end = this.endPoint;
				float factor = FloatMath.clamp(0.0F, 1.0F, progress, 637192082);
				int deltaX = end.getXChecked(-1833060287) - start.getXChecked(-1732320368);
				int deltaY = end.getYChecked(431227455) - start.getYChecked(1702795284);
				target.setXY(start.getXChecked(-1623266462) + (int) (deltaX * factor), start.getYChecked(1201461599) + (int) (deltaY * factor), 2130198545);
				int turn = (int) (factor * AngleUtil.delta(start.getLevelChecked(1016414934), end.getLevelChecked(984229141), (byte) 40));
				target.setLevel(start.getLevelChecked(1843278531) + turn, 2055300902);
				if (progress >= 1.0F) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					return true;
				}
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uc.at()");
		}
	}

	/**
	 * Same interpolation as `testSurface`.
	 */
	@Override boolean testSurfaceC(Location target, int cycle, int dummy) {
		if (this.startTime * -1476725613 >= this.endTime * 98305895) {
			target.copyFrom(this.endPoint, -721490821);
			return true;
		} else {
			int timeClamped = this.startTime * -1476725613;
			float progress = (float) (cycle - timeClamped) / (float) (this.endTime * 98305895 - timeClamped);
			Location start = this.startPoint;
			Location end = this.endPoint;
			float factor = FloatMath.clamp(0.0F, 1.0F, progress, -2037483142);
			int deltaX = end.getXChecked(-1809147549) - start.getXChecked(-1699160932);
			int deltaY = end.getYChecked(1582576615) - start.getYChecked(2023739527);
			target.setXY(start.getXChecked(-1694920908) + (int) (deltaX * factor), start.getYChecked(1633352865) + (int) (deltaY * factor), 2092113412);
			int turn = (int) (factor * AngleUtil.delta(start.getLevelChecked(1858147868), end.getLevelChecked(-1518933475), (byte) 27));
			target.setLevel(start.getLevelChecked(-364131283) + turn, 1861929073);
			return progress >= 1.0F;
		}
	}

	/**
	 * Same interpolation as `testSurface`.
	 */
	@Override boolean testSurfaceD(Location target, int cycle, int dummy) {
		if (this.startTime * -1476725613 >= this.endTime * 98305895) {
			target.copyFrom(this.endPoint, 1716951913);
			return true;
		} else {
			int timeClamped = this.startTime * -1476725613;
			float progress = (float) (cycle - timeClamped) / (float) (this.endTime * 98305895 - timeClamped);
			Location start = this.startPoint;
			Location end = this.endPoint;
			float factor = FloatMath.clamp(0.0F, 1.0F, progress, -327702474);
			int deltaX = end.getXChecked(-1876518155) - start.getXChecked(-1907898540);
			int deltaY = end.getYChecked(1451977832) - start.getYChecked(1033108675);
			target.setXY(start.getXChecked(-1797170372) + (int) (deltaX * factor), start.getYChecked(1265436059) + (int) (deltaY * factor), 479850372);
			int turn = (int) (factor * AngleUtil.delta(start.getLevelChecked(-821433751), end.getLevelChecked(-45211656), (byte) 20));
			target.setLevel(start.getLevelChecked(1341279154) + turn, 2082027121);
			return progress >= 1.0F;
		}
	}

	/**
	 * Both endpoints move by the same offset, so the path shifts without changing its shape or
	 * timing.
	 */
	@Override void setIndexA(int dx, int dy) {
		this.startPoint.translate(dx, dy, 1161831867);
		this.endPoint.translate(dx, dy, 1161831867);
	}

	@Override void setIndexB(int dx, int dy, byte check) {
		try {
			this.startPoint.translate(dx, dy, 1161831867);
			this.endPoint.translate(dx, dy, 1161831867);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uc.ag()");
		}
	}

	@Override void setIndexC(int dx, int dy) {
		this.startPoint.translate(dx, dy, 1161831867);
		this.endPoint.translate(dx, dy, 1161831867);
	}

	@Override void setIndexD(int dx, int dy) {
		this.startPoint.translate(dx, dy, 1161831867);
		this.endPoint.translate(dx, dy, 1161831867);
	}

	/**
	 * Returns the entry stored under `key` in `parser.configs`, cast to ParsedConfig; an entry of
	 * another type throws ClassCastException.
	 */
	public static ParsedConfig lookup(ConfigParser parser, String key) {
		return (ParsedConfig) parser.configs.get(key);
	}

	@Override
	public boolean checkFloat(Location target, float cycle, int dummy) {
		// Takes a fractional cycle, so progress can fall between whole cycles.
		if (this.startTime * -1476725613 >= this.endTime * 98305895) {
			// Already at or past the end — snap to endpoint and signal completion.
			target.assignFrom(this.endPoint);
			return true;
		}

		// 1) Compute normalized progress
		float progress = progress(cycle, this.startTime * -1476725613, this.endTime * 98305895);

		// 2) Interpolate position & level along the path
		interpolate(this.startPoint, this.endPoint, progress, target);

		// 3) Completed?
		return progress >= 1.0f;
	}
	/**
	 * Worked example for the level: from 2000 to 100, the masked difference is 148, which is not
	 * over 1024, so with factor 0.5 it adds 74, giving (2000 + 74) & 2047 = 26. The path crosses
	 * zero instead of going back 1900 units.
	 */
	public static void interpolate(Location from, Location to, float factor, Location out) {
		// Clamping here makes the helper safe to call with raw, unclamped progress from
		// `progress`.
		if (factor < 0.0F) {
			factor = 0.0F;
		}

		if (factor > 1.0F) {
			factor = 1.0F;
		}

		int dx = to.x * -639471049 - from.x * -639471049;
		int dz = to.z * -430111663 - from.z * -430111663;
		out.x = (from.x * -639471049 + (int)((float)dx * factor)) * 1487528839;
		out.z = (from.z * -430111663 + (int)((float)dz * factor)) * 767739057;
		// Masking keeps the difference in 0..2047 before it is folded into a signed turn.
		int dLevel = to.level * 459733525 - from.level * 459733525 & 2047;
		// Take the shorter way around the 2048-unit circle.
		if (dLevel > 1024) {
			dLevel -= 2048;
		}

		dLevel = (int)((float)dLevel * factor);
		// The final mask wraps the turned level back into the 0..2047 circle.
		out.level = (from.level * 459733525 + dLevel & 2047) * -398195395;
	}

	/**
	 * Does no clamping. Example: value 15, start 10, end 20 gives 0.5. With end equal to start the
	 * float division yields infinity or NaN, which is why `checkFloat` tests the span first.
	 */
	public static float progress(float value, int start, int end) {
		return (value - (float) start) / (float) (end - start);
	}
}
