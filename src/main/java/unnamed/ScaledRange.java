/*
 * Blends three pairs of stored values by the progress of the tween this class extends. Each getter
 * reads the eased value through Tween.getValue on itself and returns the rounded sum of a base
 * value and progress times the difference of two fields. The getters blend originX toward targetY,
 * originY toward extentY, and targetX toward extentX. Fields are stored multiplied by constants
 * and read back through other multipliers, so any new read must use the same multipliers as the
 * existing ones.
 */
package unnamed;

public class ScaledRange extends AbstractMetrics {

	int originX;

	int originY;

	int targetX;

	int targetY;

	int extentY;

	int extentX;

	/**
	 * x is stored in originX, y in originY, w in targetX, h in targetY, pivotY in extentY and
	 * pivotX in extentX, while totalTicks and currentTick go to the superclass.
	 */
	public ScaledRange(final int x, final int y, final int w, final int h, final int pivotY, final int pivotX,
			final int totalTicks, final int currentTick) {
		super(totalTicks, currentTick);
		this.originX = x * -1650768201;
		this.originY = y * -1617818173;
		this.targetX = w * -1079878915;
		this.targetY = h * 1287534901;
		this.extentY = pivotY * 1619401509;
		this.extentX = pivotX * -365182035;
	}

	@Override
	public int getLeft() {
		final double progress = Tween.getValue(this, (byte) -30);
		return (int) Math
				.round(progress * (double) (this.targetY * -1511321315 - -1574013177 * this.originX) + (double) (this.originX
						* 788546453));
	}

	@Override
	public int getBottom() {
		// getBottom and getOffsetAt blend originX toward targetY. With read values of 10 and 50
		// and a progress of 0.25, the result is 10 + 40 * 0.25 = 20.
		final double progress = Tween.getValue(this, (byte) -30);
		return (int) Math
				.round(progress * (double) (this.targetY * -1511321315 - -1574013177 * this.originX) + (double) (this.originX
						* -1574013177));
	}

	@Override
	public int getOffsetAt(final int check) {
		try {
			final double progress = Tween.getValue(this, (byte) -30);
			return (int) Math.round(progress * (double) (this.targetY * -1511321315 - this.originX * -1574013177)
					+ (double) (this.originX * -1574013177));
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vk.av()");
		}
	}

	@Override
	public int getTop() {
		// getTop, getRight, getStepAt and getDepth share one formula running from originY toward
		// extentY. A progress of 0 yields originY as read, and a progress of 1 yields extentY.
		final double progress = Tween.getValue(this, (byte) -30);
		return (int) Math
				.round((double) (this.extentY * -756774739 - this.originY * -518960405) * progress + (double) (this.originY * -518960405));
	}

	@Override
	public int getRight() {
		final double progress = Tween.getValue(this, (byte) -30);
		return (int) Math
				.round((double) (this.extentY * -756774739 - this.originY * -518960405) * progress + (double) (this.originY * -518960405));
	}

	@Override
	public int getStepAt(final int check) {
		try {
			final double progress = Tween.getValue(this, (byte) -30);
			return (int) Math.round(
					(double) (this.extentY * -756774739 - this.originY * -518960405) * progress + (double) (this.originY * -518960405));
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vk.at()");
		}
	}

	@Override
	public int getDepth() {
		final double progress = Tween.getValue(this, (byte) -30);
		return (int) Math.round(
				(double) (this.extentY * -756774739 - this.originY * -518960405) * progress + (double) (this.originY * -518960405));
	}

	@Override
	public int getSpanAt(final int check) {
		try {
			final double progress = Tween.getValue(this, (byte) -30);
			// The span is taken in int arithmetic before conversion to double, so it wraps on
			// overflow. Math.round rounds halves up, so a blend from 0 to 3 at a progress of 0.5
			// gives 2.
			return (int) Math.round((double) (this.targetX * -1021701547)
					+ (double) (this.extentX * -1012492251 - this.targetX * -1021701547) * progress);
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vk.ag()");
		}
	}

	@Override
	public int getWidth() {
		final double progress = Tween.getValue(this, (byte) -30);
		// getWidth, getHeight, getArea, getVolume and getSpanAt all blend targetX toward extentX.
		return (int) Math
				.round((double) (this.targetX * -1021701547) + (double) (this.extentX * -1012492251 - this.targetX * -1021701547)
						* progress);
	}

	@Override
	public int getHeight() {
		final double progress = Tween.getValue(this, (byte) -30);
		return (int) Math
				.round((double) (this.targetX * -1021701547) + (double) (this.extentX * -1012492251 - this.targetX * -1021701547)
						* progress);
	}

	@Override
	public int getArea() {
		final double progress = Tween.getValue(this, (byte) -30);
		return (int) Math.round(-1021701547 * this.targetX
				+ (double) (this.extentX * -1012492251 - this.targetX * -1021701547) * progress);
	}

	@Override
	public int getVolume() {
		final double progress = Tween.getValue(this, (byte) -30);
		return (int) Math
				.round((double) (this.targetX * -1021701547) + (double) (this.extentX * -1012492251 - this.targetX * -1021701547)
						* progress);
	}

	/**
	 * Acts on the component's decoded contentType. 205 sets client.pendingState and returns true.
	 * 326 writes client.playerDesign into a new PooledBuffer built with the packet writer's
	 * cipher, queues it, and returns true. 324 and 325 set variant 0 or 1. Every other type
	 * returns false, including those that changed the design. Any matched branch throws
	 * IllegalStateException when check is 1113370650 or more.
	 */
	static final boolean applyWidgetScript(final InterfaceComponent node, final int check) {
		try {
			final int type = node.contentType * 1889823193;
			if (type == 205) {
				if (check >= 1113370650) {
					throw new IllegalStateException();
				}

				client.pendingState = 485255766;
				return true;
			} else {
				int index;
				PlayerDesign design;
				boolean forward;
				if (type >= 300) {
					if (check >= 1113370650) {
						throw new IllegalStateException();
					}

					if (type <= 313) {
						if (check >= 1113370650) {
							throw new IllegalStateException();
						}

						// Types 300 to 313 cycle kit index (type - 300) / 2, with odd types
						// forward, so 303 moves kit 1 forward.
						index = (type - 300) / 2;
						design = client.playerDesign;
						if ((type & 1) == 1) {
							if (check >= 1113370650) {
								throw new IllegalStateException();
							}

							forward = true;
						} else {
							forward = false;
						}

						PlayerDesign.cycleKit(design, index, forward, 880471699);
					}
				}

				if (type >= 314 && type <= 323) {
					if (check >= 1113370650) {
						throw new IllegalStateException();
					}

					// Types 314 to 323 cycle colour index (type - 314) / 2 the same way, so 316
					// moves colour 1 backward.
					index = (type - 314) / 2;
					design = client.playerDesign;
					if (1 == (type & 1)) {
						if (check >= 1113370650) {
							throw new IllegalStateException();
						}

						forward = true;
					} else {
						forward = false;
					}

					design.cycleColour(index, forward, -909859953);
				}

				if (type == 324) {
					if (check >= 1113370650) {
						throw new IllegalStateException();
					}

					client.playerDesign.setVariant(0, -1608162426);
				}

				if (type == 325) {
					if (check >= 1113370650) {
						throw new IllegalStateException();
					}

					client.playerDesign.setVariant(1, 120642758);
				}

				if (type == 326) {
					if (check >= 1113370650) {
						throw new IllegalStateException();
					}

					final PooledBuffer message = MemberTable.createBuffer(AnimationSequence.SEQUENCE_86, client.packetWriter.cipher,
							-1892659489);
					client.playerDesign.writeTo(message.buffer, -1803734593);
					PacketWriter.queueMessage(client.packetWriter, message, -1771370198);
					return true;
				}

				return false;
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vk.oc()");
		}
	}
}
