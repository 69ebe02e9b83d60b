/*
 * Breakpoint envelope held as parallel arrays: levels gives each point's position as a fraction of
 * the run length out of 65536, and times gives the value reached there. The constructor installs
 * two points ramping from 0 to 65535. The read methods replace the shape from a PacketBuffer3, and
 * reset or rewindState clears the playback counters. Each next method then returns one value per
 * call, and all of them advance the same counter, index, current and step fields.
 */
package unnamed;

public class Envelope {
	int baseValue;
	int limit;
	int step;
	int endValue;
	int counter;
	int decay;
	int index;
	int current;
	int pointCount = 2;
	int[] levels;
	int[] times;

	Envelope() {
		this.levels = new int[this.pointCount];
		this.times = new int[this.pointCount];
		this.levels[0] = 0;
		this.levels[1] = 65535;
		this.times[0] = 0;
		this.times[1] = 65535;
	}

	/**
	 * Reads in a fixed order: one unsigned byte into baseValue, two ints into decay and endValue,
	 * then the point list. readBody and readTail read the identical layout.
	 */
	final void readHeader(PacketBuffer3 packet) {
		this.baseValue = packet.getUnsignedByteChecked(-55993911);
		this.decay = PacketBuffer3.getInt(packet, -613849520);
		this.endValue = PacketBuffer3.getInt(packet, -954117389);
		this.readCurve(packet);
	}

	final void readBody(PacketBuffer3 packet) {
		this.baseValue = packet.getUnsignedByteChecked(312187465);
		this.decay = PacketBuffer3.getInt(packet, 1738425297);
		this.endValue = PacketBuffer3.getInt(packet, -533305854);
		this.readCurve(packet);
	}

	final void readTail(PacketBuffer3 packet) {
		this.baseValue = packet.getUnsignedByteChecked(1666114585);
		this.decay = PacketBuffer3.getInt(packet, 1008504075);
		this.endValue = PacketBuffer3.getInt(packet, 13426695);
		this.readCurve(packet);
	}

	final void readPoints(PacketBuffer3 packet) {
		this.pointCount = packet.getUnsignedByteChecked(-1278779668);
		this.levels = new int[this.pointCount];
		this.times = new int[this.pointCount];

		for (int point = 0; point < this.pointCount; ++point) {
			this.levels[point] = PacketBuffer3.getUShortSized(packet, (byte)5);
			this.times[point] = PacketBuffer3.getUShortSized(packet, (byte)5);
		}

	}

	/**
	 * One unsigned byte gives the point count, then each point is a level and a time as unsigned
	 * shorts. A count of zero leaves empty arrays, and the next methods then throw on their first
	 * array read.
	 */
	final void readCurve(PacketBuffer3 packet) {
		this.pointCount = packet.getUnsignedByteChecked(-51114081);
		this.levels = new int[this.pointCount];
		this.times = new int[this.pointCount];

		for (int point = 0; point < this.pointCount; ++point) {
			this.levels[point] = PacketBuffer3.getUShortSized(packet, (byte)5);
			this.times[point] = PacketBuffer3.getUShortSized(packet, (byte)5);
		}

	}

	final void readSegments(PacketBuffer3 packet) {
		this.pointCount = packet.getUnsignedByteChecked(-251708706);
		this.levels = new int[this.pointCount];
		this.times = new int[this.pointCount];

		for (int point = 0; point < this.pointCount; ++point) {
			this.levels[point] = PacketBuffer3.getUShortSized(packet, (byte)5);
			this.times[point] = PacketBuffer3.getUShortSized(packet, (byte)5);
		}

	}

	public static void resetState(Envelope envelope) {
		if (envelope == null) {
			envelope.rewindState();
			return;
		}

		envelope.limit = 0;
		envelope.index = 0;
		envelope.step = 0;
		envelope.current = 0;
		envelope.counter = 0;
	}

	/**
	 * Zeroing counter and limit makes the next call to a next method load point 0 again, so call
	 * this before replaying the envelope.
	 */
	final void reset() {
		this.limit = 0;
		this.index = 0;
		this.step = 0;
		this.current = 0;
		this.counter = 0;
	}

	final void rewindState() {
		this.limit = 0;
		this.index = 0;
		this.step = 0;
		this.current = 0;
		this.counter = 0;
	}

	// Values are kept in 17.15 fixed point and interpolated linearly between points.
	final int nextValue(int duration) {
		// When counter reaches limit, the next point is loaded: current jumps to that point's
		// value, limit becomes the sample count at the following point's position, and step
		// spreads the gap over the samples left. Each call returns the value from before its own
		// step. With duration 1000 and the default points, limit is 999, step is 2147450880 / 999
		// = 2149600, and the first two calls return 0 then 65. Past the last point, with the same
		// duration, the last value is reloaded each call and output holds there. The limit >
		// counter test keeps the division from ever seeing zero.
		if (this.counter >= this.limit) {
			this.current = this.times[this.index++] << 15;
			if (this.index >= this.pointCount) {
				this.index = this.pointCount - 1;
			}

			this.limit = (int)((double)duration * ((double)this.levels[this.index] / 65536.0));
			if (this.limit > this.counter) {
				this.step = ((this.times[this.index] << 15) - this.current) / (this.limit - this.counter);
			}
		}

		this.current += this.step;
		++this.counter;
		return (this.current - this.step) >> 15;
	}

	/**
	 * Same stepping as nextValue on the same shared fields, so interleaving it with the other next
	 * methods advances one common position.
	 */
	final int nextSample(int duration) {
		if (this.counter >= this.limit) {
			this.current = this.times[this.index++] << 15;
			if (this.index >= this.pointCount) {
				this.index = this.pointCount - 1;
			}

			this.limit = (int)((double)duration * ((double)this.levels[this.index] / 65536.0));
			if (this.limit > this.counter) {
				this.step = ((this.times[this.index] << 15) - this.current) / (this.limit - this.counter);
			}
		}

		this.current += this.step;
		++this.counter;
		return (this.current - this.step) >> 15;
	}

	final int nextLevel(int duration) {
		if (this.counter >= this.limit) {
			this.current = this.times[this.index++] << 15;
			if (this.index >= this.pointCount) {
				this.index = this.pointCount - 1;
			}

			this.limit = (int)((double)duration * ((double)this.levels[this.index] / 65536.0));
			if (this.limit > this.counter) {
				this.step = ((this.times[this.index] << 15) - this.current) / (this.limit - this.counter);
			}
		}

		this.current += this.step;
		++this.counter;
		return (this.current - this.step) >> 15;
	}

	final int nextOutput(int duration) {
		if (this.counter >= this.limit) {
			this.current = this.times[this.index++] << 15;
			if (this.index >= this.pointCount) {
				this.index = this.pointCount - 1;
			}

			this.limit = (int)((double)duration * ((double)this.levels[this.index] / 65536.0));
			if (this.limit > this.counter) {
				this.step = ((this.times[this.index] << 15) - this.current) / (this.limit - this.counter);
			}
		}

		this.current += this.step;
		++this.counter;
		return (this.current - this.step) >> 15;
	}
}
