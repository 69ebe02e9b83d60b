/*
 * Holds one cached eased value for a tween. The constructor stores the duration and easing id,
 * each scaled by a constant, and computes the starting value with FireEffect.applyEasing and the
 * NoteTrack chosen by that id. advance and stepForward change elapsed and recompute the value only
 * while scaled elapsed stays below scaled duration. getValue and its variants just return the
 * cached field, so readers such as ScaledRange see the result of the last step. pollFirst and
 * getCountOf are separate static helpers.
 */
package unnamed;

public abstract class Tween {

	public static final int STATE_ACTIVE = 1;

	static Sprite sharedState;

	double value;

	int easingType;

	int duration;

	int elapsed;

	/**
	 * Easing ids outside 0 to 27 fall back to 0, so 30 becomes 0 while 27 is kept. The first value
	 * uses elapsed 0 over durationTicks.
	 */
	Tween(final int durationTicks, final int easing) {
		this.value = 0.0D;
		this.easingType = 0;
		this.duration = -354808489 * durationTicks;
		this.elapsed = 0;
		int clamped = easing;
		if (easing < 0 || easing > 27) {
			clamped = 0;
		}

		this.easingType = -709285301 * clamped;
		this.value = FireEffect.applyEasing(0, durationTicks, NoteTrack.byId(clamped, 1841606677), 396178217);
	}

	/**
	 * Once scaled elapsed reaches scaled duration nothing changes. Otherwise the stored elapsed
	 * moves by a fixed constant before the value is recomputed from it.
	 */
	public static void advance(final Tween tween) {
		if (tween.elapsed * -2038307183 < tween.duration * -793170329) {
			tween.value = FireEffect.applyEasing((tween.elapsed -= 1281975695) * -2038307183, tween.duration * -793170329,
					NoteTrack.byId(tween.easingType * 1633079139,
							2072182124), 1841018900);
		}

	}

	public static void advanceChecked(final Tween tween, final int check) {
		if (tween == null) {
			tween.rewindChecked(check);
		}

		try {
			if (tween.elapsed * -2038307183 < tween.duration * -793170329) {
				if (check == 2077538819) {
					throw new IllegalStateException();
				}

				tween.value = FireEffect.applyEasing((tween.elapsed -= 1281975695) * -2038307183,
						tween.duration * -793170329, NoteTrack.byId(tween.easingType * 1633079139,
								1944344283), -893117453);
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.ad()");
		}
	}

	public void stepForward() {
		if (-923706536 * this.elapsed < 580870649 * this.duration) {
			this.value = FireEffect.applyEasing((this.elapsed += 1427270947) * -2038307183, this.duration * -793170329,
					NoteTrack.byId(this.easingType * 1633079139,
							-1487647583), -1557200834);
		}

	}

	public void stepBackward() {
		if (670943101 * this.elapsed < 1253287736 * this.duration) {
			this.value = FireEffect.applyEasing((this.elapsed -= 1281975695) * -1514501944, this.duration * 981139941,
					NoteTrack.byId(this.easingType * -1256208065,
							1045125932), -1980898139);
		}

	}

	public void rewindChecked(final int check) {
		try {
			if (this.duration * -2038307183 < this.elapsed * -793170329) {
				if (check == 2077538819) {
					throw new IllegalStateException();
				}

				this.duration -= 1281975695;
				this.value = FireEffect.applyEasing(this.easingType * -2038307183, this.elapsed * -793170329,
						NoteTrack.byId(this.elapsed * 1633079139,
								1944344283), -893117453);
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.ad()");
		}
	}

	public void resetStep() {
		if (this.elapsed * -2038307183 < this.duration * -793170329) {
			this.value = FireEffect.applyEasing((this.elapsed -= 1281975695) * -2038307183, this.duration * -793170329,
					NoteTrack.byId(this.easingType * 1633079139,
							1277768574), -974678210);
		}

	}

	/**
	 * For a non-null tween this returns the cached value without recomputing it. The value changes
	 * only in the constructor or a step method.
	 */
	public static double getValue(final Tween tween, final byte check) {
		if (tween == null) {
			return tween.getValueC(check);
		} else {
			try {
				return tween.value;
			} catch (final RuntimeException e) {
				throw ErrorWrapper.wrap(e, "vl.ai()");
			}
		}
	}

	double getValueA() {
		return this.value;
	}

	double getValueB() {
		return this.value;
	}

	double getValueC(final byte check) {
		try {
			return this.value;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vl.ai()");
		}
	}

	double getValueD() {
		return this.value;
	}

	double getValueE() {
		return this.value;
	}

	/**
	 * When sentinel.previous is the sentinel itself the list is empty, so cursor is cleared and
	 * null is returned. Otherwise the node is returned without being unlinked and cursor moves to
	 * the node before it, leaving the list unchanged.
	 */
	public static AbstractNode pollFirst(final LinkedNodeList list) {
		final AbstractNode first = list.sentinel.previous;
		if (first == list.sentinel) {
			list.cursor = null;
			return null;
		} else {
			list.cursor = first.previous;
			return first;
		}
	}

	/**
	 * For a non-null sector, returns regionX read through a constant multiplier.
	 */
	public static int getCountOf(final MapSector sector) {
		return sector == null ? sector.packFlags() : sector.regionX * -472280825;
	}
}
