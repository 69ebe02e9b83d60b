/*
 * Finds the real roots of a float polynomial within [min, max], and separately reads a channel
 * member record that it then writes into a ChatChannel slot. findRoots normalizes the coefficients
 * and solves degrees zero and one directly. For higher degrees it calls itself on the derivative
 * to split the interval into monotonic pieces, then refines each piece that changes sign with a
 * Brent-style bracketed iteration. The decode variants read sequence, flags, rank and label; the
 * apply variants look up the slot by sequence and copy those values into it, so a record must be
 * decoded before it is applied.
 */
package unnamed;

public class FloatRootFinder extends BaseRecord {

	static final int ORDER_CODE = 81;

	int rank;

	String label;

	byte flags;
	
	final ChannelUpdate owner;

	int sequence = -1994674213;

	/**
	 * Coefficients run from the constant term upward. The method returns -1 when every coefficient
	 * is negligible and otherwise returns the count of roots written to roots.
	 */
	public static int findRoots(final float[] coefficients, int degree, final float min, final boolean startInclusive, float max, final boolean endInclusive, final float[] roots, int check) {
		try {
			/*
			 * Normalize the coefficients.
			 */

			float mag = 0.0f;

			for (int i = 0; i < degree + 1; ++i) {
				if (check != -1793120611) {
					throw new IllegalStateException();
				}
				// mag is the sum of absolute coefficients, so dividing by it puts every normalized
				// coefficient within [-1, 1].
				mag += Math.abs(coefficients[i]);
			}

			// The tolerance grows with the bounds and the degree: min 0, max 1 and degree 3 give 4
			// times CurveMath.EPSILON.
			float eps = (Math.abs(min) + Math.abs(max)) * (degree + 1) * CurveMath.EPSILON;

			if (mag <= eps) {
				if (check != -1793120611) {
					throw new IllegalStateException();
				}
				// -1 means the polynomial is effectively zero everywhere; the recursive derivative
				// call below turns that into 0 roots.
				return -1;
			}

			float[] normalized = new float[degree + 1];
			for (int i = 0; i < degree + 1; ++i) {
				normalized[i] = coefficients[i] * (1.0f / mag);
			}

			/*
			 * Clear trailing coefficients which are very near zero.
			 */

			for (; Math.abs(normalized[degree]) < eps; degree--) {
				/* decrementing loop */
			}

			// Once near-zero top coefficients are trimmed, degree 0 is a constant with no roots.
			if (degree == 0) {
				return 0;
			}

			if (1 == degree) {
				/* root of n*x+m is -m/n */

				float v = -normalized[0] / normalized[1];
				roots[0] = v;

				boolean vmin;
				// An inclusive end accepts a root up to eps outside the bound, while an exclusive
				// end needs it at least eps inside.
				if (startInclusive) {
					vmin = min < eps + v;
				} else {
					vmin = min < v - eps;
				}

				boolean vmax;
				if (endInclusive) {
					vmax = max > v - eps;
				} else {
					vmax = max > eps + v;
				}

				int result = 0;
				if (vmin && vmax) {
					result = 1;
				}

				if (result > 0) {
					// A root accepted just outside an inclusive bound is clamped onto that bound.
					if (startInclusive) {
						if (v < min) {
							roots[0] = min;
							return result;
						}
					}

					if (endInclusive) {
						if (v > max) {
							roots[0] = max;
						}
					}
				}

				return result;
			}

			PolynomialRoots polynomial = new PolynomialRoots(normalized, degree);

			float[] deriv = new float[degree + 1];
			for (int i = 1; i <= degree; ++i) {
				// Each coefficient times its power moves down one slot; [c0, c1, c2] becomes [c1,
				// 2*c2].
				deriv[i - 1] = i * normalized[i];
			}
			float[] derivRoots = new float[degree + 1];

			// Derivative roots are the turning points, so each piece between them is monotonic and
			// holds at most one root. Both ends are exclusive here, so only interior turning
			// points split the interval.
			int derivCount = findRoots(deriv, degree - 1, min, false, max, false, derivRoots, -1793120611);
			if (derivCount == -1) {
				return 0;
			}

			int count = 0;

			float left = 0.0f;
			float fa = 0.0f;

			boolean boundaryDup = false;

			// Walks derivCount + 1 pieces: min to the first turning point, between turning points,
			// and the last turning point to max.
			for (int i = 0; i <= derivCount; ++i) {
				// Stops early once more roots than the degree have been collected.
				if (count > degree) {
					return count;
				}

				if (i == 0) {
					left = min;

					fa = RequestWorker.evaluatePolynomial(normalized, degree, min, (byte) -63);

					// A zero at min is recorded only when the start is inclusive.
					if (Math.abs(fa) <= eps) {
						if (startInclusive) {
							roots[count++] = min;
						}
					}
				}

				float right;
				if (i == derivCount) {
					right = max;
					boundaryDup = false;
				} else {
					right = derivRoots[i];
				}

				float fb = RequestWorker.evaluatePolynomial(normalized, degree, right, (byte) -79);

				// When the previous right end was recorded as a root, the piece that starts on it
				// is skipped once. The last piece clears the flag, so it is always checked.
				if (boundaryDup) {
					boundaryDup = false;
				} else if (Math.abs(fb) < eps) {
					// A zero at max is recorded only when the end is inclusive.
					if (i != derivCount || endInclusive) {
						roots[count++] = right;
						boundaryDup = true;
					}
				} else {
					// A strict sign change brackets the single root of this monotonic piece.
					if (fa < 0.0f && fb > 0.0f || fa > 0.0f && fb < 0.0f) {
						float tightLeft = left;
						float tightRight = right;
						float ta = RequestWorker.evaluatePolynomial(polynomial.coefficients, polynomial.degree * 1718555529, tightLeft, (byte) -84);
						float next;
						if (Math.abs(ta) < CurveMath.EPSILON) {
							next = tightLeft;
						} else {
							float tb = RequestWorker.evaluatePolynomial(polynomial.coefficients, polynomial.degree * 1718555529, tightRight, (byte) -78);
							if (Math.abs(tb) < CurveMath.EPSILON) {
								next = tightRight;
							} else {
								float prevStep = 0.0f;
								float dd = 0.0f;
								float tc = tightRight;
								float fc = 0.0f;

								boolean firstFlag = true;
								// tightRight holds the best estimate, tc the opposite end of the
								// bracket and tightLeft the previous estimate; firstFlag resets
								// the bracket to the previous estimate.
								while (true) {
									if (firstFlag) {
										firstFlag = false;
										tc = tightLeft;
										fc = ta;
										dd = tightRight - tightLeft;
										prevStep = dd;
									}

									// Swaps the points so that tightRight has the smaller
									// residual.
									if (Math.abs(fc) < Math.abs(tb)) {
										tightLeft = tightRight;
										tightRight = tc;
										tc = tightLeft;
										ta = tb;
										tb = fc;
										fc = ta;
									}

									// tol scales with the size of the estimate and midPrev is half
									// the bracket width; the loop ends when that half-width is
									// within tol or the residual is exactly zero.
									float tol = CurveMath.DOUBLE_EPSILON * Math.abs(tightRight) + 0.0f;
									float midPrev = (tc - tightRight) * 0.5f;

									if (Math.abs(midPrev) > tol && 0.0f != tb) {
										float d;
										// Bisects when the step before last was tiny or the
										// previous point was no better than the current one.
										if (Math.abs(prevStep) < tol || Math.abs(ta) <= Math.abs(tb)) {
											d = midPrev;
											dd = midPrev;
										} else {
											float s = tb / ta;
											float p;
											float q;
											// With two distinct points a secant step is used; with
											// three, an inverse quadratic one.
											if (tc == tightLeft) {
												p = midPrev * 2.0f * s;
												q = 1.0f - s;
											} else {
												float m = ta / fc;
												float n = tb / fc;
												q = (s - 1.0f) * ((n - 1.0f) * (m - 1.0f));
												p = s * (midPrev * 2.0f * m * (m - n) - (tightRight - tightLeft) * (n - 1.0f));
											}

											if (p > 0.0D) {
												q = -q;
											} else {
												p = -p;
											}

											// The interpolated step is kept only if it stays well
											// inside the bracket and is smaller than half the step
											// before last; otherwise it bisects.
											if (2.0f * p < 3.0f * midPrev * q - Math.abs(tol * q) && p < Math.abs(0.5f * prevStep * q)) {
												d = p / q;
											} else {
												d = midPrev;
												dd = midPrev;
											}
										}

										prevStep = dd;
										dd = d;
										tightLeft = tightRight;
										ta = tb;

										// Steps smaller than tol are replaced by tol toward the
										// bracket midpoint, so the estimate always moves.
										if (Math.abs(d) > tol) {
											tightRight += d;
										} else if (midPrev > 0.0D) {
											tightRight += tol;
										} else {
											tightRight -= tol;
										}

										tb = RequestWorker.evaluatePolynomial(polynomial.coefficients, polynomial.degree * 1718555529, tightRight, (byte) -71);
										// the bracket is lost, so restart it from the last two points
										if (fc / Math.abs(fc) * tb > 0.0D) {
											firstFlag = true;
										}

										continue;
									}

									next = tightRight;
									break;
								}
							}
						}

						roots[count++] = next;
						// A root within eps of the previous one is merged into their midpoint; 0.3
						// and 0.3 + eps/2 become one root at their average.
						if (count > 1) {
							float last = roots[count - 2];
							float curr = roots[count - 1];
							if (last >= curr - eps) {
								roots[count - 2] = 0.5f * (last + curr);
								--count;
							}
						}
					}
				}

				left = right;
				fa = fb;
			}
			return count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gu.av()");
		}
	}

	public static void setHandler(Archive handler, int check) {
		// Replaces the archive held in StructType.archive.
		StructType.archive = handler;
	}

	FloatRootFinder(ChannelUpdate owner) {
		this.owner = owner;
	}

	@Override
	void decode(PacketBuffer3 buffer) {
		// The long read before the label is discarded.
		this.sequence = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1443766865;
		this.flags = PacketBuffer3.getByte(buffer, (byte) 5);
		this.rank = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -339230303;
		PacketBuffer3.getLong(buffer, -2141626114);
		this.label = buffer.getCString(622520249);
	}

	@Override
	void decodeBasic(PacketBuffer3 buffer) {
		this.sequence = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1994674213;
		this.flags = PacketBuffer3.getByte(buffer, (byte) 50);
		this.rank = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -339230303;
		PacketBuffer3.getLong(buffer, -2143866838);
		this.label = buffer.getCString(839723709);
	}

	@Override
	void decodeExtended(PacketBuffer3 buffer) {
		this.sequence = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -2031766195;
		this.flags = PacketBuffer3.getByte(buffer, (byte) 90);
		this.rank = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1230774181;
		PacketBuffer3.getLong(buffer, -2033024422);
		this.label = buffer.getCString(-2015887229);
	}

	@Override
	void decode(PacketBuffer3 buffer, byte check) {
		try {
			this.sequence = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1994674213;
			this.flags = PacketBuffer3.getByte(buffer, (byte) 96);
			this.rank = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -339230303;
			PacketBuffer3.getLong(buffer, -2075810817);
			this.label = buffer.getCString(719550235);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gu.av()");
		}
	}

	@Override
	void apply(ChatChannel store) {
		// Expects a Slot at this sequence in store.entries and overwrites its flags, order and
		// label bytes.
		Slot slot = (Slot) store.entries.get(this.sequence * -455128147);
		slot.flags = this.flags;
		slot.order = this.rank * -282953565;
		slot.data = new Bytes(this.label);
	}

	@Override
	void applyAlt(ChatChannel store) {
		Slot slot = (Slot) store.entries.get(this.sequence * 1240298575);
		slot.flags = this.flags;
		slot.order = this.rank * 1773453026;
		slot.data = new Bytes(this.label);
	}

	@Override
	void applyWithFlag(ChatChannel store, byte check) {
		try {
			Slot slot = (Slot) store.entries.get(this.sequence * -455128147);
			slot.flags = this.flags;
			slot.order = this.rank * -282953565;
			slot.data = new Bytes(this.label);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gu.at()");
		}
	}

	static final void sendCommand(int x, int y, int z, int check) {
		try {
			// Passes the coordinates and the shared defaults to WavThreadFactory.processTile.
			WavThreadFactory.processTile(ConfigValues.sharedDefaults, x, y, z, -1783897780);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gu.la()");
		}
	}
}
