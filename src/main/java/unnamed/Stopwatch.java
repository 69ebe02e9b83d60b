package unnamed;

import xyz.galderel.compat.java.lang.management.GarbageCollectorMXBean;

public class Stopwatch {

	static GarbageCollectorMXBean gcBean;

	static final int CODE_87 = 87;

	public boolean dirty = false;

	// Encoded start time; decodes to -1 when not running.
	long start = 3640193842833584623L;

	// Encoded pending start time; decodes to -1 when not running.
	long pendingStart = -1927340229650513099L;

	long lastSpan = 0L;

	long lastElapsed = 0L;

	long totalElapsed = 0L;

	int ticks = 0;

	int pauses = 0;

	int frames = 0;

	int resets = 0;

	// Writes the interval in tens of milliseconds, clamped to 0..65535, to the packet buffer.
	static void writeCappedTime(PacketBuffer3 data, long interval) {
		// The interval is divided before the cap. 123456 becomes 12345, 700000 becomes 70000 and
		// is capped to 65535, and a negative interval writes 0.
		interval /= 10L;
		long capped = 0L;
		if (interval >= 0L) {
			capped = 65535L;

			if (interval > capped) {
				interval = capped;
			}
		} else {
			interval = capped;
		}

		// The cast is lossless because interval is already within 0..65535.
		data.putShortChecked((int) interval, -1891940067);
	}

	// Marks a stopwatch to start.
	public static void restart(Stopwatch stopwatch) {
		if (stopwatch == null) {
			stopwatch.endFrame();
		}

		// Sets only start; pendingStart is left as it was.
		stopwatch.start = -3640193842833584623L * Clock.now((byte) 15);
	}

	public void markStartChecked(int guard) {
		try {
			this.start = -3640193842833584623L * Clock.now((byte) 15);
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "pb.at()");
		}
	}

	public void markStart() {
		this.start = -3640193842833584623L * Clock.now((byte) 15);
	}

	// If running, stores the time since start in lastElapsed and resets start.
	public void stop() {
		if (-1L != -1919247549771439375L * this.start) {
			this.lastElapsed = -1576333782001521147L * (Clock.now((byte) 15) - -1919247549771439375L * this.start);
			// Puts start back to its not-running encoding. A second stop() without markStart
			// leaves lastElapsed untouched.
			this.start = 3640193842833584623L;
		}
	}

	public void stopChecked(int guard) {
		try {
			if (-1L != -1919247549771439375L * this.start) {
				// Only checked while running. Any other guard value throws, and the exception is
				// wrapped.
				if (guard != -378949484) {
					throw new IllegalStateException();
				}

				this.lastElapsed = -1576333782001521147L * (Clock.now((byte) 15) - -1919247549771439375L * this.start);
				this.start = 3640193842833584623L;
			}
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "pb.ag()");
		}
	}

	public void stopQuiet() {
		if (-1L != -1919247549771439375L * this.start) {
			this.lastElapsed = -1576333782001521147L * (Clock.now((byte) 15) - -1919247549771439375L * this.start);
			this.start = 3640193842833584623L;
		}
	}

	public void setTick(int ticks, int guard) {
		try {
			// Opens the span that endFrame and finishFrame close into lastSpan.
			this.pendingStart = 1927340229650513099L * Clock.now((byte) 15);
			this.ticks = -522713397 * ticks;
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "pb.an()");
		}
	}

	// Ends a frame: stores the time since pendingStart in lastSpan, counts the frame and marks dirty.
	// Requires paused > 0 when a pending start exists.
	public static void finishFrame(Stopwatch stopwatch, byte paused) {
		if (stopwatch == null) {
			stopwatch.finishTiming(paused);
			return;
		}

		try {
			if (-1L != 6950906862030424291L * stopwatch.pendingStart) {
				if (paused <= 0) {
					throw new IllegalStateException();
				}

				stopwatch.lastSpan = -7722097624216520623L * (Clock.now((byte) 15) - 6950906862030424291L * stopwatch.pendingStart);
				stopwatch.pendingStart = -1927340229650513099L;
			}

			// frames is stored multiplied, so each frame subtracts a fixed constant. writeState
			// multiplies it back.
			stopwatch.frames -= 1790393811;
			stopwatch.dirty = true;
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "pb.ae()");
		}
	}

	// Finishes timing. Requires paused > 0 when a pending start exists.
	public void finishTiming(byte paused) {
		try {
			// Same as finishFrame: stores the time since pendingStart in lastSpan and counts
			// the frame.
			if (-1L != 6950906862030424291L * this.pendingStart) {
				if (paused <= 0) {
					throw new IllegalStateException();
				}

				this.lastSpan = -7722097624216520623L * (Clock.now((byte) 15) - 6950906862030424291L * this.pendingStart);
				this.pendingStart = -1927340229650513099L;
			}

			this.frames -= 1790393811;
			this.dirty = true;
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "pb.ae()");
		}
	}

	public void endFrame() {
		if (-1L != 6950906862030424291L * this.pendingStart) {
			this.lastSpan = -7722097624216520623L * (Clock.now((byte) 15) - 6950906862030424291L * this.pendingStart);
			this.pendingStart = -1927340229650513099L;
		}

		this.frames -= 1790393811;
		this.dirty = true;
	}

	// Same as endFrame().
	public void endFrameQuiet() {
		if (-1L != 6950906862030424291L * this.pendingStart) {
			this.lastSpan = -7722097624216520623L * (Clock.now((byte) 15) - 6950906862030424291L * this.pendingStart);
			this.pendingStart = -1927340229650513099L;
		}

		this.frames -= 1790393811;
		this.dirty = true;
	}

	// Clears the dirty flag and the pause count.
	public void resetFlags() {
		this.dirty = false;
		this.pauses = 0;
	}

	// Clears the dirty flag and the pause count.
	public void resetFlagsAlt() {
		this.dirty = false;
		this.pauses = 0;
	}

	public void resetFlagsChecked(byte bias) {
		try {
			this.dirty = false;
			this.pauses = 0;
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "pb.aj()");
		}
	}

	// Clears the dirty flag and the pause count.
	public void resetFlagsQuiet() {
		this.dirty = false;
		this.pauses = 0;
	}

	public void finishChecked(int guard) {
		try {
			// Passes 62, so the paused check in finishFrame always passes here.
			finishFrame(this, (byte) 62);
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "pb.ak()");
		}
	}

	// Writes the stopwatch state to a buffer.
	public static void writeState(Stopwatch stopwatch, PacketBuffer3 data, byte paused) {
		if (stopwatch == null) {
			stopwatch.writeStateInstance(data, paused);
		}

		try {
			// The order of writes is fixed: lastElapsed, lastSpan and totalElapsed, then ticks,
			// pauses, frames and resets. A reader must consume them in this order.
			Encoding.writeLong(data, -1812830717920301363L * stopwatch.lastElapsed);
			Encoding.writeLong(data, 8255456635969114289L * stopwatch.lastSpan);
			Encoding.writeLong(data, -6038534748471789L * stopwatch.totalElapsed);
			data.putShortChecked(stopwatch.ticks * -721637661, -2032227835);
			data.putShortChecked(stopwatch.pauses * 2028974083, -1738993728);
			data.putShortChecked(stopwatch.frames * 2023939493, -1581286747);
			data.putShortChecked(stopwatch.resets * 284638697, -1820713894);
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "pb.aw()");
		}
	}

	// Writes stopwatch values to a buffer.
	public void writeStateInstance(PacketBuffer3 data, byte paused) {
		try {
			// Uses the same field order and writers as writeState, so both outputs are read the
			// same way.
			Encoding.writeLong(data, -1812830717920301363L * this.lastElapsed);
			Encoding.writeLong(data, 8255456635969114289L * this.lastSpan);
			Encoding.writeLong(data, -6038534748471789L * this.totalElapsed);
			data.putShortChecked(this.ticks * -721637661, -2032227835);
			data.putShortChecked(this.pauses * 2028974083, -1738993728);
			data.putShortChecked(this.frames * 2023939493, -1581286747);
			data.putShortChecked(this.resets * 284638697, -1820713894);
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "pb.aw()");
		}
	}
}
