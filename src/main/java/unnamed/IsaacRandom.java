package unnamed;

import xyz.galderel.compat.java.awt.event.WindowEvent;

/**
 * A generator of the ISAAC kind over a SIZE-word state. The results array holds the seed before
 * seedState and the output buffer afterwards. readPos, rounds, mixState and carry are stored
 * encoded, so every read and write goes through paired multiplier constants that must change
 * together.
 */
public final class IsaacRandom {
	static final int LOG_SIZE = 8;
	/**
	 * The state is 256 words. The seeding loops step by 8, so SIZE must stay a multiple of 8. The
	 * index masks use SIZE - 1, so it must also stay a power of two.
	 */
	static final int SIZE = 1 << IsaacRandom.LOG_SIZE;
	/**
	 * All eight mixing words in seedState start from this value before the seed is added.
	 */
	static final int GOLDEN_RATIO = 0x9e3779b9;

	/**
	 * The internal state.
	 */
	int memory[];
	/**
	 * The seed, then the generated outputs.
	 */
	int results[];
	/**
	 * The accumulator of the key mix rounds, stored in encoded form.
	 */
	int mixState;
	/**
	 * The number of results left to read, stored in encoded form.
	 */
	int readPos;
	/**
	 * A counter advanced each key mix round, stored in encoded form.
	 */
	int rounds;
	/**
	 * The last output, combined with {@linkplain #rounds} at the start of a round; stored in encoded form.
	 */
	int carry;

	/**
	 * {@code IsaacRandom} constructor.
	 *
	 * @param data Initial data
	 */
	public IsaacRandom(final int[] data) {
		// Both arrays are always SIZE long, whatever length data has.
		this.memory = new int[IsaacRandom.SIZE];
		this.results = new int[IsaacRandom.SIZE];
		// Seed words past data.length stay zero. A data array longer than SIZE throws
		// ArrayIndexOutOfBoundsException, and a null one throws NullPointerException.
		for (int v = 0; v < data.length; v++) {
			this.results[v] = data[v];
		}
		// This has to run after the copy, because seedState reads its seed from results.
		this.seedState(-1730737568);
	}

	public static int nextFrom(final IsaacRandom source) {
		if (source.readPos * 1843487323 == 0) {
			source.mixRound(654416807);
			source.readPos = -1791242496;
		}
		return source.results[(source.readPos -= 1553284047) * -807539921];
	}


	/**
	 * Generates the next output.
	 * 
	 * @return the next output.
	 */
	public final int nextInt() {
		// A zero position means the buffer is used up. A full round refills every result, and
		// readPos is reset to the full count before the read below.
		if (this.readPos * -807539921 == 0) {
			this.mixRound(1957515725);
			this.readPos = -1791242496;
		}
		// The position is lowered before indexing, so the buffer is consumed from its top end down
		// to index 0. The decrement and the decode multiplier are a matched pair.
		return this.results[(this.readPos -= 1553284047) * -807539921];
	}

	public final int nextIntAlt() {
		if (this.readPos * -807539921 == 0) {
			this.mixRound(-273210964);
			this.readPos = -1791242496;
		}
		return this.results[(this.readPos -= 1553284047) * -807539921];
	}

	/**
	 * Generates the next output.
	 *
	 * @return the next output.
	 */
	public final int getValue(final byte dummy) {
		try {
			if (this.readPos * -807539921 == 0) {
				this.mixRound(-1786451016);
				this.readPos = -1791242496;
			}
			return this.results[(this.readPos -= 1553284047) * -807539921];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xo.av()");
		}
	}

	/**
	 * Returns the last generated output.
	 *
	 * @param source the random number generator.
	 * 
	 * @return the previous {@code int} generated.
	 */
	public static int peekLast(final IsaacRandom source) {
		// This reads without changing readPos, so repeated calls return the same value until a
		// reading method moves the position. An empty buffer is refilled first, just as in
		// nextInt.
		if (source.readPos * -807539921 == 0) {
			source.mixRound(-2122610295);
			source.readPos = -1791242496;
		}
		return source.results[source.readPos * -807539921 - 1];
	}



	/**
	 * Returns the last generated output.
	 *
	 * @return the previous {@code int} generated.
	 */
	public final int nextIntAt(final int dummy) {
		try {
		if (this.readPos * -807539921 == 0) {
			// A refill only happens when dummy equals this value. Otherwise an empty buffer raises
			// IllegalStateException, which is rethrown wrapped, and no state changes.
			if (dummy != 327716789) {
				throw new IllegalStateException();
			}
			this.mixRound(-1086892318);
			this.readPos = -1791242496;
		}
		return this.results[this.readPos * -807539921 - 1];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xo.at()");
		}
	}

	/**
	 * Returns the last generated output.
	 *
	 * @return the previous {@code int} generated.
	 */
	public final int nextIntLast() {
		if (this.readPos * -807539921 == 0) {
			this.mixRound(471358608);
			this.readPos = -1791242496;
		}
		return this.results[this.readPos * -807539921 - 1];
	}

	/**
	 * A key mix round.
	 */
	final void mixRound(final int dummy) {
		// One generation pass rewrites every memory word and refills all SIZE results. The
		// argument only matters when it equals -87874096, which throws on entry to the loop before
		// any word changes.
		try {

		// advance the counter and add it to the carry
		this.carry += (this.rounds -= 89918329) * -383082791;

		for (int index = 0; index < IsaacRandom.SIZE; index++) {
			if (dummy == -87874096) {
				throw new IllegalStateException();
			}

			// old contents of this part of the array
			final int old = this.memory[index];

			// the low two bits of the index pick the shift
			if ((index & 2) == 0) {
				if (dummy == -87874096) {
					throw new IllegalStateException(); 
				}
				if ((index & 1) == 0) {
					if (dummy == -87874096) {
						throw new IllegalStateException();
					}
					// By index mod 4 the shifts run 13 left, 6 unsigned right, 2 left, 16 unsigned
					// right. With >> in place of >>> the sign bit would be copied in and every
					// output would change.
					this.mixState = (this.mixState * -1557960353 << 13 ^ this.mixState * -1557960353) * 196293279;
				} else {
					this.mixState = (this.mixState * -1557960353 >>> 6 ^ this.mixState * -1557960353) * 196293279;
				}
			} else {
				if ((index & 1) == 0) {
					if (dummy == -87874096) {
						throw new IllegalStateException();
					}
					this.mixState = (this.mixState * -1557960353 << 2 ^ this.mixState * -1557960353) * 196293279;
				} else {
					this.mixState = (this.mixState * -1557960353 >>> 16 ^ this.mixState * -1557960353) * 196293279;
				}
			}

			// add the word half way across the array
			this.mixState = this.mixState + this.memory[(index + (SIZE / 2)) & (SIZE - 1)] * 196293279;

			// Shift binds tighter than &, so this is (old & 1020) >> 2. The & clears the sign bit,
			// so the index is always 0..255. For example, old 0x1234 gives 0x234, then 141.
			this.memory[index] = this.memory[(old & (SIZE - 1) << 2) >> 2] + this.mixState * -1557960353 + this.carry * 1700841103;

			// we arrive at the output
			this.carry = -1559521169 * (this.results[index] = this.memory[((this.memory[index] >> LOG_SIZE) & (SIZE - 1) << 2) >> 2] + old);
		}
		} catch (RuntimeException e) {
			// Runtime failures inside the round are rethrown wrapped with this method's tag.
			throw ErrorWrapper.wrap(e, "xo.ag()");
		}
	}



	/**
	 * A key mix round.
	 */
	final void generateLong() {
		// advance the counter and add it to the carry
		this.carry += (this.rounds -= 89918329) * -383082791;

		for (int index = 0; index < IsaacRandom.SIZE; index++) {
			// old contents of this part of the array
			final int old = this.memory[index];

			if ((index & 2) == 0) {
				if ((index & 1) == 0) {
					this.mixState = (this.mixState * -1557960353 << 13 ^ this.mixState * -1557960353) * 196293279;
				} else {
					this.mixState = (this.mixState * -1557960353 >>> 6 ^ this.mixState * -1557960353) * 196293279;
				}
			} else {
				if ((index & 1) == 0) {
					this.mixState = (this.mixState * -1557960353 << 2 ^ this.mixState * -1557960353) * 196293279;
				} else {
					this.mixState = (this.mixState * -1557960353 >>> 16 ^ this.mixState * -1557960353) * 196293279;
				}
			}

			this.mixState = this.mixState + this.memory[(index + (SIZE / 2)) & (SIZE - 1)] * 196293279;

			this.memory[index] = this.memory[(old & (SIZE - 1) << 2) >> 2] + this.mixState * -1557960353 + this.carry * 1700841103;

			// we arrive at the output
			this.carry = -1559521169 * (this.results[index] = this.memory[(this.memory[index] >> IsaacRandom.LOG_SIZE & (SIZE - 1) << 2) >> 2] + old);
		}
	}



	/**
	 * A key mix round.
	 */
	final void generateAlt() {
		// advance the counter and add it to the carry
		this.carry += (this.rounds -= 89918329) * -383082791;

		for (int index = 0; index < IsaacRandom.SIZE; index++) {
			// old contents of this part of the array
			final int old = this.memory[index];

			if ((index & 2) == 0) {
				if ((index & 1) == 0) {
					this.mixState = (this.mixState * -1557960353 << 13 ^ this.mixState * -1557960353) * 196293279;
				} else {
					this.mixState = (this.mixState * -1557960353 >>> 6 ^ this.mixState * -1557960353) * 196293279;
				}
			} else {
				if ((index & 1) == 0) {
					this.mixState = (this.mixState * -1557960353 << 2 ^ this.mixState * -1557960353) * 196293279;
				} else {
					this.mixState = (this.mixState * -1557960353 >>> 16 ^ this.mixState * -1557960353) * 196293279;
				}
			}

			this.mixState = this.mixState + this.memory[(index + (SIZE / 2)) & (SIZE - 1)] * 196293279;

			this.memory[index] = this.memory[(old & (SIZE - 1) << 2) >> 2] + this.mixState * -1557960353 + this.carry * 1700841103;

			// we arrive at the output
			final int output = this.memory[((this.memory[index] >> IsaacRandom.LOG_SIZE) & (SIZE - 1) << 2) >> 2] + old;
			this.carry = -1559521169 * output;
			this.results[index] = output;
		}
	}

	/**
	 * A key mix round.
	 */
	final void generateSimple() {
		// advance the counter and add it to the carry
		this.carry += (this.rounds -= 89918329) * -383082791;

		// This is the same pass as mixRound, without the argument check or the exception wrapping.
		// Its output must stay identical to mixRound's.
		for (int index = 0; index < SIZE; index++) {
			// old contents of this part of the array
			final int old = this.memory[index];

			// the low two bits of the index pick the shift
			if ((index & 2) == 0) {
				if ((index & 1) == 0) {
					this.mixState = (this.mixState * -1557960353 << 13 ^ this.mixState * -1557960353) * 196293279;
				} else {
					this.mixState = (this.mixState * -1557960353 >>> 6 ^ this.mixState * -1557960353) * 196293279;
				}
			} else {
				if ((index & 1) == 0) {
					this.mixState = (this.mixState * -1557960353 << 2 ^ this.mixState * -1557960353) * 196293279;
				} else {
					this.mixState = (this.mixState * -1557960353 >>> 16 ^ this.mixState * -1557960353) * 196293279;
				}
			}

			// add the word half way across the array
			this.mixState = this.mixState + this.memory[(index + (SIZE / 2)) & (SIZE - 1)] * 196293279;

			this.memory[index] = this.memory[(old & (SIZE - 1) << 2) >> 2] + this.mixState * -1557960353 + this.carry * 1700841103;

			// we arrive at the output
			this.carry = -1559521169 * (this.results[index] = this.memory[((this.memory[index] >> IsaacRandom.LOG_SIZE) & (SIZE - 1) << 2) >> 2] + old);
		}
	}

	/**
	 * Initialises the random number generator from the seed in the results array.
	 */
	final void seedState(final int dummy) {
		// Turns the seed in results into the memory state. The eight words are scrambled four
		// times, then folded over results and then over memory, eight words per step, and finally
		// one round is run. An argument of 32768 throws IllegalStateException before the state is
		// written.
		try {
		// initialise the mixing words
		int internalStateA = IsaacRandom.GOLDEN_RATIO, internalStateB = IsaacRandom.GOLDEN_RATIO;
		int internalStateC = IsaacRandom.GOLDEN_RATIO, internalStateD = IsaacRandom.GOLDEN_RATIO;
		int internalStateE1 = IsaacRandom.GOLDEN_RATIO, internalStateF = IsaacRandom.GOLDEN_RATIO;
		int internalStateG = IsaacRandom.GOLDEN_RATIO, internalStateH = IsaacRandom.GOLDEN_RATIO;

		// The four warm-up rounds run before any seed word is added. Changing the count changes
		// every output for a given seed.
		for (int lazyLoop = 0; lazyLoop < 4; lazyLoop++) { // scramble
			// it
			if (dummy == 32768) {
				throw new IllegalStateException();
			}

			// The shift amounts 11, 2, 8, 16, 10, 4, 8 and 9 alternate between left and unsigned
			// right. Each step feeds one word into the next, so this order matters.
			internalStateA ^= internalStateB << 11;
			internalStateD += internalStateA;
			internalStateB += internalStateC;

			internalStateB ^= internalStateC >>> 2;
			internalStateE1 += internalStateB;
			internalStateC += internalStateD;

			internalStateC ^= internalStateD << 8;
			internalStateF += internalStateC;
			internalStateD += internalStateE1;

			internalStateD ^= internalStateE1 >>> 16;
			internalStateG += internalStateD;
			internalStateE1 += internalStateF;

			internalStateE1 ^= internalStateF << 10;
			internalStateH += internalStateE1;
			internalStateF += internalStateG;

			internalStateF ^= internalStateG >>> 4;
			internalStateA += internalStateF;
			internalStateG += internalStateH;

			internalStateG ^= internalStateH << 8;
			internalStateB += internalStateG;
			internalStateH += internalStateA;

			internalStateH ^= internalStateA >>> 9;
			internalStateC += internalStateH;
			internalStateA += internalStateB;
		}

		// fill in the memory array from the results array
		for (int index = 0; index < SIZE; index += 8) {
			// use all the pre-calculated 32-bit words from the results
			// array
			if (dummy == 32768) {
				throw new IllegalStateException();
			}
			// Seed words are taken eight at a time. index + 7 stays below SIZE only because SIZE
			// is a multiple of 8.
			internalStateA += this.results[index];
			internalStateB += this.results[index + 1];
			internalStateC += this.results[index + 2];
			internalStateD += this.results[index + 3];
			internalStateE1 += this.results[index + 4];
			internalStateF += this.results[index + 5];
			internalStateG += this.results[index + 6];
			internalStateH += this.results[index + 7];

			// randomise all 32 bits of each 32-bit word in the resultword
			// array
			internalStateA ^= internalStateB << 11;
			internalStateD += internalStateA;
			internalStateB += internalStateC;

			internalStateB ^= internalStateC >>> 2;
			internalStateE1 += internalStateB;
			internalStateC += internalStateD;

			internalStateC ^= internalStateD << 8;
			internalStateF += internalStateC;
			internalStateD += internalStateE1;

			internalStateD ^= internalStateE1 >>> 16;
			internalStateG += internalStateD;
			internalStateE1 += internalStateF;

			internalStateE1 ^= internalStateF << 10;
			internalStateH += internalStateE1;
			internalStateF += internalStateG;

			internalStateF ^= internalStateG >>> 4;
			internalStateA += internalStateF;
			internalStateG += internalStateH;

			internalStateG ^= internalStateH << 8;
			internalStateB += internalStateG;
			internalStateH += internalStateA;

			internalStateH ^= internalStateA >>> 9;
			internalStateC += internalStateH;
			internalStateA += internalStateB;

			// the memory array can be filled now with the previous results
			this.memory[index] = internalStateA;
			this.memory[index + 1] = internalStateB;
			this.memory[index + 2] = internalStateC;
			this.memory[index + 3] = internalStateD;
			this.memory[index + 4] = internalStateE1;
			this.memory[index + 5] = internalStateF;
			this.memory[index + 6] = internalStateG;
			this.memory[index + 7] = internalStateH;
		}

		// second pass, over the now preset memory
		for (int index = 0; index < SIZE; index += 8) {
			if (dummy == 32768) {
				throw new IllegalStateException();
			}
			internalStateA += this.memory[index];
			internalStateB += this.memory[index + 1];
			internalStateC += this.memory[index + 2];
			internalStateD += this.memory[index + 3];
			internalStateE1 += this.memory[index + 4];
			internalStateF += this.memory[index + 5];
			internalStateG += this.memory[index + 6];
			internalStateH += this.memory[index + 7];

			internalStateA ^= internalStateB << 11;
			internalStateD += internalStateA;
			internalStateB += internalStateC;

			internalStateB ^= internalStateC >>> 2;
			internalStateE1 += internalStateB;
			internalStateC += internalStateD;

			internalStateC ^= internalStateD << 8;
			internalStateF += internalStateC;
			internalStateD += internalStateE1;

			internalStateD ^= internalStateE1 >>> 16;
			internalStateG += internalStateD;
			internalStateE1 += internalStateF;

			internalStateE1 ^= internalStateF << 10;
			internalStateH += internalStateE1;
			internalStateF += internalStateG;

			internalStateF ^= internalStateG >>> 4;
			internalStateA += internalStateF;
			internalStateG += internalStateH;

			internalStateG ^= internalStateH << 8;
			internalStateB += internalStateG;
			internalStateH += internalStateA;

			internalStateH ^= internalStateA >>> 9;
			internalStateC += internalStateH;
			internalStateA += internalStateB;

			this.memory[index] = internalStateA;
			this.memory[index + 1] = internalStateB;
			this.memory[index + 2] = internalStateC;
			this.memory[index + 3] = internalStateD;
			this.memory[index + 4] = internalStateE1;
			this.memory[index + 5] = internalStateF;
			this.memory[index + 6] = internalStateG;
			this.memory[index + 7] = internalStateH;
		}

		// we are back to real intermediate results, and it's about time to scramble them
		this.mixRound(-19979937);

		// The position is reset to the encoded full count, the same constant used after every
		// refill in the readers.
		this.readPos = -1791242496;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xo.an()");
		}
	}


	/**
	 * Reinitialises the state from the results array, starting from fixed mixing words.
	 */
	final void reseedState() {
		// initialise the mixing words
		int internalStateA = IsaacRandom.GOLDEN_RATIO, internalStateB = -1791781022;
		// B, E1 and G start from fixed values other than GOLDEN_RATIO, so the same results give a
		// different state than seedState does.
		int internalStateC = IsaacRandom.GOLDEN_RATIO, internalStateD = IsaacRandom.GOLDEN_RATIO;
		int internalStateE1 = -1634677727, internalStateF = IsaacRandom.GOLDEN_RATIO;
		int internalStateG = 2728024, internalStateH = IsaacRandom.GOLDEN_RATIO;

		for (int lazyLoop = 0; lazyLoop < 4; lazyLoop++) { // scramble
			// it
			internalStateA ^= internalStateB << 11;
			internalStateD += internalStateA;
			internalStateB += internalStateC;

			internalStateB ^= internalStateC >>> 2;
			internalStateE1 += internalStateB;
			internalStateC += internalStateD;

			internalStateC ^= internalStateD << 8;
			internalStateF += internalStateC;
			internalStateD += internalStateE1;

			internalStateD ^= internalStateE1 >>> 16;
			internalStateG += internalStateD;
			internalStateE1 += internalStateF;

			internalStateE1 ^= internalStateF << 10;
			internalStateH += internalStateE1;
			internalStateF += internalStateG;

			internalStateF ^= internalStateG >>> 4;
			internalStateA += internalStateF;
			internalStateG += internalStateH;

			internalStateG ^= internalStateH << 8;
			internalStateB += internalStateG;
			internalStateH += internalStateA;

			internalStateH ^= internalStateA >>> 9;
			internalStateC += internalStateH;
			internalStateA += internalStateB;
		}

		// fill in the memory array from the results array
		for (int index = 0; index < IsaacRandom.SIZE; index += 8) {
			// use all the pre-calculated 32-bit words from the results
			// array
			internalStateA += this.results[index];
			internalStateB += this.results[index + 1];
			internalStateC += this.results[index + 2];
			internalStateD += this.results[index + 3];
			internalStateE1 += this.results[index + 4];
			internalStateF += this.results[index + 5];
			internalStateG += this.results[index + 6];
			internalStateH += this.results[index + 7];

			// randomise all 32bits of each 32-bit word in the resultword
			// array
			internalStateA ^= internalStateB << 11;
			internalStateD += internalStateA;
			internalStateB += internalStateC;

			internalStateB ^= internalStateC >>> 2;
			internalStateE1 += internalStateB;
			internalStateC += internalStateD;

			internalStateC ^= internalStateD << 8;
			internalStateF += internalStateC;
			internalStateD += internalStateE1;

			internalStateD ^= internalStateE1 >>> 16;
			internalStateG += internalStateD;
			internalStateE1 += internalStateF;

			internalStateE1 ^= internalStateF << 10;
			internalStateH += internalStateE1;
			internalStateF += internalStateG;

			internalStateF ^= internalStateG >>> 4;
			internalStateA += internalStateF;
			internalStateG += internalStateH;

			internalStateG ^= internalStateH << 8;
			internalStateB += internalStateG;
			internalStateH += internalStateA;

			internalStateH ^= internalStateA >>> 9;
			internalStateC += internalStateH;
			internalStateA += internalStateB;

			// the memory array can be filled now with the previous results
			this.memory[index] = internalStateA;
			this.memory[index + 1] = internalStateB;
			this.memory[index + 2] = internalStateC;
			this.memory[index + 3] = internalStateD;
			this.memory[index + 4] = internalStateE1;
			this.memory[index + 5] = internalStateF;
			this.memory[index + 6] = internalStateG;
			this.memory[index + 7] = internalStateH;
		}

		// second pass, over the now preset memory
		for (int index = 0; index < IsaacRandom.SIZE; index += 8) {
			// fill in one word's worth of entropy at a time
			internalStateA += this.memory[index];
			internalStateB += this.memory[index + 1];
			internalStateC += this.memory[index + 2];
			internalStateD += this.memory[index + 3];
			internalStateE1 += this.memory[index + 4];
			internalStateF += this.memory[index + 5];
			internalStateG += this.memory[index + 6];
			internalStateH += this.memory[index + 7];

			internalStateA ^= internalStateB << 11;
			internalStateD += internalStateA;
			internalStateB += internalStateC;

			internalStateB ^= internalStateC >>> 2;
			internalStateE1 += internalStateB;
			internalStateC += internalStateD;

			internalStateC ^= internalStateD << 8;
			internalStateF += internalStateC;
			internalStateD += internalStateE1;

			internalStateD ^= internalStateE1 >>> 16;
			internalStateG += internalStateD;
			internalStateE1 += internalStateF;

			internalStateE1 ^= internalStateF << 10;
			internalStateH += internalStateE1;
			internalStateF += internalStateG;

			internalStateF ^= internalStateG >>> 4;
			internalStateA += internalStateF;
			internalStateG += internalStateH;

			internalStateG ^= internalStateH << 8;
			internalStateB += internalStateG;
			internalStateH += internalStateA;

			internalStateH ^= internalStateA >>> 9;
			internalStateC += internalStateH;
			internalStateA += internalStateB;

			this.memory[index] = internalStateA;
			this.memory[index + 1] = internalStateB;
			this.memory[index + 2] = internalStateC;
			this.memory[index + 3] = internalStateD;
			this.memory[index + 4] = internalStateE1;
			this.memory[index + 5] = internalStateF;
			this.memory[index + 6] = internalStateG;
			this.memory[index + 7] = internalStateH;
		}
		// we are back to real intermediate results, and it's about time to scramble them
		this.mixRound(759020911);

		this.readPos = -1791242496;
	}

	public static void checkWindow(GameEngine engine, WindowEvent event) {
		if (engine != null) {
			engine.handleEvent();
		}
	}


	/**
	 * Reinitialises the given generator from its results array, starting from fixed mixing words.
	 *
	 * @param source the random number generator to reinitialise.
	 */
	public static void scramble(final IsaacRandom source) {
		if (source == null) {
			source.nextInt();
		}
		// initialise the mixing words
		int internalStateA = IsaacRandom.GOLDEN_RATIO, internalStateB = -1888992322;
		// B, C and G start from fixed values that differ from both seedState's and reseedState's.
		// The same results therefore give a third distinct state.
		int internalStateC = -1304558978, internalStateD = IsaacRandom.GOLDEN_RATIO;
		int internalStateE1 = IsaacRandom.GOLDEN_RATIO, internalStateF = IsaacRandom.GOLDEN_RATIO;
		int internalStateG = 273657497, internalStateH = IsaacRandom.GOLDEN_RATIO;

		for (int lazyLoop = 0; lazyLoop < 4; lazyLoop++) {
			/* scramble it */
			internalStateA ^= internalStateB << 11;
			internalStateD += internalStateA;
			internalStateB += internalStateC;

			internalStateB ^= internalStateC >>> 2;
			internalStateE1 += internalStateB;
			internalStateC += internalStateD;

			internalStateC ^= internalStateD << 8;
			internalStateF += internalStateC;
			internalStateD += internalStateE1;

			internalStateD ^= internalStateE1 >>> 16;
			internalStateG += internalStateD;
			internalStateE1 += internalStateF;

			internalStateE1 ^= internalStateF << 10;
			internalStateH += internalStateE1;
			internalStateF += internalStateG;

			internalStateF ^= internalStateG >>> 4;
			internalStateA += internalStateF;
			internalStateG += internalStateH;

			internalStateG ^= internalStateH << 8;
			internalStateB += internalStateG;
			internalStateH += internalStateA;

			internalStateH ^= internalStateA >>> 9;
			internalStateC += internalStateH;
			internalStateA += internalStateB;
		}

		/* fill in the memory array */
		for (int index = 0; index < IsaacRandom.SIZE; index += 8) {
			// use all the pre-calculated 32-bit words from the results
			// array
			internalStateA += source.results[index];
			internalStateB += source.results[index + 1];
			internalStateC += source.results[index + 2];
			internalStateD += source.results[index + 3];
			internalStateE1 += source.results[index + 4];
			internalStateF += source.results[index + 5];
			internalStateG += source.results[index + 6];
			internalStateH += source.results[index + 7];

			// randomise all 32 bits of each 32-bit word in the resultword
			// array
			internalStateA ^= internalStateB << 11;
			internalStateD += internalStateA;
			internalStateB += internalStateC;

			internalStateB ^= internalStateC >>> 2;
			internalStateE1 += internalStateB;
			internalStateC += internalStateD;

			internalStateC ^= internalStateD << 8;
			internalStateF += internalStateC;
			internalStateD += internalStateE1;

			internalStateD ^= internalStateE1 >>> 16;
			internalStateG += internalStateD;
			internalStateE1 += internalStateF;

			internalStateE1 ^= internalStateF << 10;
			internalStateH += internalStateE1;
			internalStateF += internalStateG;

			internalStateF ^= internalStateG >>> 4;
			internalStateA += internalStateF;
			internalStateG += internalStateH;

			internalStateG ^= internalStateH << 8;
			internalStateB += internalStateG;
			internalStateH += internalStateA;

			internalStateH ^= internalStateA >>> 9;
			internalStateC += internalStateH;
			internalStateA += internalStateB;

			// the memory array can be filled now with the previous results
			source.memory[index] = internalStateA;
			source.memory[index + 1] = internalStateB;
			source.memory[index + 2] = internalStateC;
			source.memory[index + 3] = internalStateD;
			source.memory[index + 4] = internalStateE1;
			source.memory[index + 5] = internalStateF;
			source.memory[index + 6] = internalStateG;
			source.memory[index + 7] = internalStateH;
		}

		// continue with the now preset memory
		for (int index = 0; index < IsaacRandom.SIZE; index += 8) {
			// fill in one word's worth of entropy at a time
			internalStateA += source.memory[index];
			internalStateB += source.memory[index + 1];
			internalStateC += source.memory[index + 2];
			internalStateD += source.memory[index + 3];
			internalStateE1 += source.memory[index + 4];
			internalStateF += source.memory[index + 5];
			internalStateG += source.memory[index + 6];
			internalStateH += source.memory[index + 7];

			internalStateA ^= internalStateB << 11;
			internalStateD += internalStateA;
			internalStateB += internalStateC;

			internalStateB ^= internalStateC >>> 2;
			internalStateE1 += internalStateB;
			internalStateC += internalStateD;

			internalStateC ^= internalStateD << 8;
			internalStateF += internalStateC;
			internalStateD += internalStateE1;

			internalStateD ^= internalStateE1 >>> 16;
			internalStateG += internalStateD;
			internalStateE1 += internalStateF;

			internalStateE1 ^= internalStateF << 10;
			internalStateH += internalStateE1;
			internalStateF += internalStateG;

			internalStateF ^= internalStateG >>> 4;
			internalStateA += internalStateF;
			internalStateG += internalStateH;

			internalStateG ^= internalStateH << 8;
			internalStateB += internalStateG;
			internalStateH += internalStateA;

			internalStateH ^= internalStateA >>> 9;
			internalStateC += internalStateH;
			internalStateA += internalStateB;

			source.memory[index] = internalStateA;
			source.memory[index + 1] = internalStateB;
			source.memory[index + 2] = internalStateC;
			source.memory[index + 3] = internalStateD;
			source.memory[index + 4] = internalStateE1;
			source.memory[index + 5] = internalStateF;
			source.memory[index + 6] = internalStateG;
			source.memory[index + 7] = internalStateH;
		}
		// we are back to real intermediate results, and it's about time to scramble them
		source.mixRound(1542232558);

		source.readPos = -1791242496;
	}
}
