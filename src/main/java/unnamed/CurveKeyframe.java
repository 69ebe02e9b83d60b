/*
 * Holds a keyframe made of a short id, a weight and four float bounds, read from a PacketBuffer3
 * as one short then five floats in that order, with a link to a following keyframe. Static helpers
 * step an actor along its path, quicksort two int arrays in step, list all ColorSlot entries, and
 * run a per-cycle actor update covering placement, animations, projectiles and movement timing.
 * Integer fields are stored through multiplier constants and unscaled with paired constants on
 * read.
 */
package unnamed;

public class CurveKeyframe {
	static int counter;
	/** How many cache index files are open (ReversibleComparator.spriteArray); stored, read * -808607155. */
	static int instanceCount;
	/** Fine units an actor moves a cycle along its path (128 to a tile). */
	static final int WALK_STEP = 4;

	/**
	 * Moves the actor toward the oldest tile of its path (pathX/pathY[pathLength - 1]), WALK_STEP
	 * fine units on each axis a cycle, and drops that tile from the path once it stands on it.
	 */
	static void processMovement(TileGrid grid, Actor actor, int guard) {
		// An empty path leaves the actor untouched.
		int length = actor.pathLength * -1921456255;
		if (length <= 0) {
			return;
		}
		// centre shifts the target from tile * 128 by the actor's size offset, by the same amount
		// on both axes.
		int centre = actor.size * 1257575232;
		int targetX = actor.pathX[length - 1] * 128 + centre;
		int targetY = actor.pathY[length - 1] * 128 + centre;
		int x = actor.x * 340712311;
		int y = actor.y * -1747310679;
		// Clamping to [-WALK_STEP, WALK_STEP] moves at most 4 per axis and lands exactly on a
		// nearer target: x 100 heading for 110 becomes 104, and heading for 102 becomes 102.
		x += Math.max(-WALK_STEP, Math.min(WALK_STEP, targetX - x));
		y += Math.max(-WALK_STEP, Math.min(WALK_STEP, targetY - y));
		actor.x = x * 1875668551;
		actor.y = y * -122983271;
		// The tile is dropped only once both axes match, by storing length - 1 back in scaled
		// form; on a diagonal with unequal gaps, the axis that arrives first steps by zero until
		// the other one arrives.
		if (x == targetX && y == targetY) {
			actor.pathLength = (length - 1) * 234838145;
		}
	}
	/**
	 * Stored scaled: read, decode and readGuarded multiply the short by -915709583, while
	 * readAlternate multiplies it by -2007863337; the byte layout is otherwise the same.
	 */
	int id;
	CurveKeyframe next;
	float weight;
	float minX = Float.MAX_VALUE;
	float minY = Float.MAX_VALUE;
	float maxX = Float.MAX_VALUE;
	float maxY = Float.MAX_VALUE;
	static final int DEFAULT_SIZE = 90;
	static boolean enabled;

	CurveKeyframe() {
	}

	public static void decode(CurveKeyframe bounds, PacketBuffer3 buffer, int check) {
		if (bounds == null) {
			bounds.read(buffer, check);
		}

		// decode fills the same fields in the same order as read; the call order is the byte
		// layout, so swapping two reads swaps the values of those fields.
		bounds.id = buffer.getShort((byte) -66) * -915709583;
		bounds.weight = buffer.getFloat(-871110845);
		bounds.minX = buffer.getFloat(257819034);
		bounds.minY = buffer.getFloat(-713108687);
		bounds.maxX = buffer.getFloat(288081257);
		bounds.maxY = buffer.getFloat(-1978627313);
	}

	void read(PacketBuffer3 buffer, int check) {
		this.id = buffer.getShort((byte) -105) * -915709583;
		this.weight = buffer.getFloat(12947393);
		this.minX = buffer.getFloat(-1037094234);
		this.minY = buffer.getFloat(243588613);
		this.maxX = buffer.getFloat(420473235);
		this.maxY = buffer.getFloat(-1381518596);
	}

	void readAlternate(PacketBuffer3 buffer, int check) {
		this.id = buffer.getShort((byte) -78) * -2007863337;
		this.weight = buffer.getFloat(291581055);
		this.minX = buffer.getFloat(184394887);
		this.minY = buffer.getFloat(458966844);
		this.maxX = buffer.getFloat(-1623977784);
		this.maxY = buffer.getFloat(491512327);
	}

	void readGuarded(PacketBuffer3 buffer, int check, int extra) {
		try {
			// Works like read, but a buffer failure is wrapped and rethrown, and fields read
			// before it keep their new values.
			this.id = buffer.getShort((byte) -118) * -915709583;
			this.weight = buffer.getFloat(148945505);
			this.minX = buffer.getFloat(-835072064);
			this.minY = buffer.getFloat(585657854);
			this.maxX = buffer.getFloat(109203057);
			this.maxY = buffer.getFloat(287223291);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fl.av()");
		}
	}

	// Quicksort on keys, moving the matching values along; index parity spreads equal keys.
	public static void sortPaired(int[] keys, int[] values, int low, int high, int check) {
		try {
			if (low < high) {
				if (check != -817675254) {
					throw new IllegalStateException();
				}

				// The middle key is swapped to high to serve as the pivot, so already sorted input
				// splits evenly.
				int mid = (high + low) / 2;
				int pivot = keys[mid];
				keys[mid] = keys[high];
				keys[high] = pivot;
				int pivotValue = values[mid];
				values[mid] = values[high];
				values[high] = pivotValue;
				// tieBreak is 0 only for a pivot of Integer.MAX_VALUE, where pivot + 1 would
				// overflow to Integer.MIN_VALUE; otherwise a key equal to the pivot goes left only
				// at odd indexes, which splits runs of equal keys between both halves.
				int tieBreak = pivot == Integer.MAX_VALUE ? 0 : 1;
				int index = low;
				int store = index;

				for (; index < high; index++) {
					int key = keys[index];
					if (key < pivot + (index & tieBreak)) {
						if (check != -817675254) {
							throw new IllegalStateException();
						}

						keys[index] = keys[store];
						keys[store] = key;
						int value = values[index];
						values[index] = values[store];
						values[store] = value;
						store++;
					}
				}

				// The pivot settles at store and is left out of both recursive calls. Trace keys
				// [3,1,2] with values [a,b,c]: pivot 1 moves to index 0, giving [1,2,3] and
				// [b,c,a], and sorting indexes 1 to 2 then leaves them in place.
				keys[high] = keys[store];
				keys[store] = pivot;
				values[high] = values[store];
				values[store] = pivotValue;
				sortPaired(keys, values, low, store - 1, -817675254);
				sortPaired(keys, values, store + 1, high, -817675254);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fl.ak()");
		}
	}

	/**
	 * Returns a new array on every call, holding entry0 to entry134 at matching indexes (135 in
	 * all), so changing the array leaves the ColorSlot fields untouched.
	 */
	public static ColorSlot[] colorSlots(byte check) {
		try {
			return new ColorSlot[] { ColorSlot.entry0, ColorSlot.entry1, ColorSlot.entry2, ColorSlot.entry3, ColorSlot.entry4, ColorSlot.entry5,
					ColorSlot.entry6, ColorSlot.entry7, ColorSlot.entry8, ColorSlot.entry9, ColorSlot.entry10, ColorSlot.entry11, ColorSlot.entry12,
					ColorSlot.entry13, ColorSlot.entry14, ColorSlot.entry15, ColorSlot.entry16, ColorSlot.entry17, ColorSlot.entry18, ColorSlot.entry19,
					ColorSlot.entry20, ColorSlot.entry21, ColorSlot.entry22, ColorSlot.entry23, ColorSlot.entry24, ColorSlot.entry25, ColorSlot.entry26,
					ColorSlot.entry27, ColorSlot.entry28, ColorSlot.entry29, ColorSlot.entry30, ColorSlot.entry31, ColorSlot.entry32, ColorSlot.entry33,
					ColorSlot.entry34, ColorSlot.entry35, ColorSlot.entry36, ColorSlot.entry37, ColorSlot.entry38, ColorSlot.entry39, ColorSlot.entry40,
					ColorSlot.entry41, ColorSlot.entry42, ColorSlot.entry43, ColorSlot.entry44, ColorSlot.entry45, ColorSlot.entry46, ColorSlot.entry47,
					ColorSlot.entry48, ColorSlot.entry49, ColorSlot.entry50, ColorSlot.entry51, ColorSlot.entry52, ColorSlot.entry53, ColorSlot.entry54,
					ColorSlot.entry55, ColorSlot.entry56, ColorSlot.entry57, ColorSlot.entry58, ColorSlot.entry59, ColorSlot.entry60, ColorSlot.entry61,
					ColorSlot.entry62, ColorSlot.entry63, ColorSlot.entry64, ColorSlot.entry65, ColorSlot.entry66, ColorSlot.entry67, ColorSlot.entry68,
					ColorSlot.entry69, ColorSlot.entry70, ColorSlot.entry71, ColorSlot.entry72, ColorSlot.entry73, ColorSlot.entry74, ColorSlot.entry75,
					ColorSlot.entry76, ColorSlot.entry77, ColorSlot.entry78, ColorSlot.entry79, ColorSlot.entry80, ColorSlot.entry81, ColorSlot.entry82,
					ColorSlot.entry83, ColorSlot.entry84, ColorSlot.entry85, ColorSlot.entry86, ColorSlot.entry87, ColorSlot.entry88, ColorSlot.entry89,
					ColorSlot.entry90, ColorSlot.entry91, ColorSlot.entry92, ColorSlot.entry93, ColorSlot.entry94, ColorSlot.entry95, ColorSlot.entry96,
					ColorSlot.entry97, ColorSlot.entry98, ColorSlot.entry99, ColorSlot.entry100, ColorSlot.entry101, ColorSlot.entry102, ColorSlot.entry103,
					ColorSlot.entry104, ColorSlot.entry105, ColorSlot.entry106, ColorSlot.entry107, ColorSlot.entry108, ColorSlot.entry109, ColorSlot.entry110,
					ColorSlot.entry111, ColorSlot.entry112, ColorSlot.entry113, ColorSlot.entry114, ColorSlot.entry115, ColorSlot.entry116, ColorSlot.entry117,
					ColorSlot.entry118, ColorSlot.entry119, ColorSlot.entry120, ColorSlot.entry121, ColorSlot.entry122, ColorSlot.entry123, ColorSlot.entry124,
					ColorSlot.entry125, ColorSlot.entry126, ColorSlot.entry127, ColorSlot.entry128, ColorSlot.entry129, ColorSlot.entry130, ColorSlot.entry131,
					ColorSlot.entry132, ColorSlot.entry133, ColorSlot.entry134 };
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fl.av()");
		}
	}

	/**
	 * Each cycle this places the actor, advances its primary and secondary animations, ages its
	 * projectiles, runs its sequence animation or movement counter, sets flagged and finishes the
	 * renderer frame, in that order.
	 */
	static final void updateActor(TileGrid grid, Actor actor, int check) {
		try {
			Renderer renderer = client.renderer;
			int tileX = actor.x * 340712311;
			int tileY = actor.y * -1747310679;
			Actor state = ByteUtils.clientState;
			boolean isLocal;
			// isLocal is true only for the actor held as ByteUtils.clientState, and it is passed
			// on to placeActor.
			if (actor == state) {
				if (check <= 1790199378) {
					throw new IllegalStateException();
				}

				isLocal = true;
			} else {
				isLocal = false;
			}

			renderer.placeActor(grid, tileX, tileY, isLocal, 133741999);
			// advanceBy returns flags: value 2 resets the primary and secondary animations and
			// clears the sequence animation further down, and value 1 removes a projectile.
			if ((BufferOps.advanceBy(actor.primaryAnim, 1, client.renderer) & 2) != 0) {
				if (check <= 1790199378) {
					throw new IllegalStateException();
				}

				actor.primaryAnim.resetFrameState((byte) 4);
			}

			AnimationState.setSequenceState(actor.secondaryAnim, actor.routeKey * 1683244579, 87349211);
			if (actor.primaryAnim.getFrameTimer(1958668357) > 0 && actor.secondaryAnim.getFrameTimer(1958668357) < 30) {
				if (check <= 1790199378) {
					throw new IllegalStateException();
				}

				// While the primary timer is above 0 and the secondary timer is under 30, equal
				// sequence ids make the secondary copy the primary; otherwise the secondary
				// advances by itself.
				if (actor.primaryAnim.getSequenceId(101022773) == actor.secondaryAnim.getSequenceId(168862208)) {
					if (check <= 1790199378) {
						throw new IllegalStateException();
					}

					actor.secondaryAnim.copyFromChecked(actor.primaryAnim, 2052308201);
				} else if ((BufferOps.advanceBy(actor.secondaryAnim, 1, null) & 2) != 0) {
					if (check <= 1790199378) {
						throw new IllegalStateException();
					}

					actor.secondaryAnim.resetFrameState((byte) 107);
				}
			}

			ListIterator iterator = new ListIterator(Actor.projectilesOf(actor, -1495999345));
			Projectile projectile = (Projectile) iterator.first();

			while (projectile != null) {
				if (check <= 1790199378) {
					throw new IllegalStateException();
				}

				// Projectiles whose unscaled targetId is -1 are skipped. Others wait until
				// client.cycle reaches expiryCycle, then are unlinked at once if their animation
				// has no sequence, or when advancing it returns flag 1; each unlink also changes
				// actor.delay by one fixed step.
				if (-1 != projectile.targetId * -1003297275) {
					if (check <= 1790199378) {
						throw new IllegalStateException();
					}

					if (client.cycle * 1759706017 < projectile.expiryCycle * -1097832863) {
						if (check <= 1790199378) {
							return;
						}
					} else {
						AnimationState anim = projectile.anim;
						if (!AnimationState.hasSequence(anim, -831296794)) {
							if (check <= 1790199378) {
								return;
							}

							projectile.unlink();
							actor.delay -= 75728729;
						} else if ((BufferOps.advanceBy(anim, 1, client.renderer) & 1) != 0) {
							projectile.unlink();
							actor.delay -= 75728729;
						}
					}
				}

				projectile = (Projectile) iterator.next();
			}

			// A playing sequence of priority 1, with moveCounter at most 1 and steps queued, ends
			// the method early once moveEndCycle is before the current cycle and moveStartCycle is
			// not after it; moveCounter is then set, and flagged and finishFrame are skipped for
			// this cycle.
			if (AnimationState.hasSequence(actor.sequenceAnim, -831296794) && actor.moveCounter * -1580752043 <= 1
					&& AnimationState.sequenceOf(actor.sequenceAnim, 1346253047).priority * 1930490603 == 1
					&& actor.queuedSteps * -114856975 > 0) {
				if (check <= 1790199378) {
					throw new IllegalStateException();
				}

				if (actor.moveStartCycle * 108069351 <= client.cycle * 1759706017) {
					if (check <= 1790199378) {
						throw new IllegalStateException();
					}

					if (actor.moveEndCycle * 69976937 < client.cycle * 1759706017) {
						if (check <= 1790199378) {
							return;
						}

						actor.moveCounter = -296795651;
						return;
					}
				}
			}

			// A positive moveCounter is stepped instead of advancing the sequence, so the sequence
			// waits while the counter stays positive.
			if (actor.moveCounter * -1580752043 > 0) {
				actor.moveCounter -= -296795651;
			} else if ((BufferOps.advanceBy(actor.sequenceAnim, 1, client.renderer) & 2) != 0) {
				actor.sequenceAnim.clearSequence(-2013038974);
			}

			// flagged is true only when the sequence animation still holds an interruptible
			// sequence, and false otherwise.
			boolean interruptible = false;
			if (AnimationState.hasSequence(actor.sequenceAnim, -831296794)) {
				if (check <= 1790199378) {
					return;
				}

				if (AnimationState.sequenceOf(actor.sequenceAnim, -890884171).interruptible) {
					if (check <= 1790199378) {
						return;
					}

					interruptible = true;
				}
			}

			actor.flagged = interruptible;
			Renderer.finishFrame(client.renderer, (byte) -127);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fl.ih()");
		}
	}
}
