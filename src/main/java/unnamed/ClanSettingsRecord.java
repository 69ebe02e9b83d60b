/*
 * Holds an abstract clan settings record, whose subclasses read themselves from a PacketBuffer3
 * and apply themselves to ClanSettings, plus unrelated static helpers: pooled record reuse, a
 * corner-in-range test, flushing queued music entries to position listeners, array reversal, NPC
 * stat copying and HSL to RGB conversion. Integer fields are stored through fixed multiplier
 * constants and multiplied again on read. All helpers but hslToRgb wrap a RuntimeException with a
 * short tag and rethrow it.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public abstract class ClanSettingsRecord extends AbstractNode {
	abstract void handleEvent(ClanSettings settings);

	abstract void readData(PacketBuffer3 buffer);

	abstract void readHeader(PacketBuffer3 buffer);

	abstract void applyEvent(ClanSettings settings, byte check);

	abstract void decode(PacketBuffer3 buffer, byte check);

	public static final int MODE = 1;

	// Reuses a pooled record when one is free, else creates a new one.
	public static RecordPool obtain(int check) {
		try {
			// The lock keeps the empty test, the count update and the slot read together, so two
			// obtain calls cannot get the same record.
			synchronized (RecordPool.pool) {
				if (RecordPool.poolCount * -603351739 == 0) {
					if (check == 1101374545) {
						throw new IllegalStateException();
					}

					return new RecordPool();
				} else {
					// The count is updated first, and the slot it then names is reset and
					// returned; the slot is not nulled.
					RecordPool.setIdentity(RecordPool.pool[(RecordPool.poolCount -= -1125927539) * -603351739], -1845539078);
					return RecordPool.pool[RecordPool.poolCount * -603351739];
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fm.av()");
		}
	}

	// True when any corner of the rectangle lies within the squared range of the quad's point.
	static boolean cornerWithinRange(PooledQuad quad, int x1, int y1, int x2, int y2, byte check) {
		try {
			// range is compared directly against sums of squares, so it works as a squared radius:
			// range 25 accepts a corner 3 across and 4 up, since 9 + 16 = 25.
			int range = PooledQuad.getOriginX(quad, (byte) -97);
			int centerX = quad.getStrideSafe((byte) 63);
			int centerY = quad.getOriginYSafe(-1412419434);
			int dx1 = centerX - x1;
			int dy1 = centerY - y1;
			int dx1Sq = dx1 * dx1;
			int dy1Sq = dy1 * dy1;
			if (dx1Sq + dy1Sq <= range) {
				if (check != 0) {
					throw new IllegalStateException();
				}

				return true;
			} else {
				// Corners are tried as (x1,y1), (x2,y1), (x1,y2), (x2,y2), reusing the squares;
				// only corners count, so a rectangle around the point whose corners are all far
				// away gives false.
				int dx2 = centerX - x2;
				int dx2Sq = dx2 * dx2;
				if (dy1Sq + dx2Sq <= range) {
					if (check != 0) {
						throw new IllegalStateException();
					}

					return true;
				} else {
					int dy2 = centerY - y2;
					int dy2Sq = dy2 * dy2;
					return dx1Sq + dy2Sq <= range || dy2Sq + dx2Sq <= range;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fm.an()");
		}
	}

	static void flushPending(int check) {
		try {
			// Null entries are skipped. Each player is reset, flushed, written and rewound before
			// the listeners receive the entry's group and file ids.
			Iterator iterator = FadeEntries.fades.iterator();
			while (iterator.hasNext()) {
				if (check == 205505544) {
					throw new IllegalStateException();
				}

				MusicTrack entry = (MusicTrack) iterator.next();
				if (entry == null) {
					if (check == 205505544) {
						throw new IllegalStateException();
					}
				} else {
					entry.player.reset(1806462691);
					entry.player.flush((byte) 9);
					MidiPlayer.writeBuffer(entry.player, 0, (byte) -15);
					entry.player.offset = 0;
					// Both ids are unscaled and passed to every listener as the x and y of
					// onClickAt, once per non-null entry.
					int x = entry.groupId * -1778393937;
					int y = entry.fileId * -1740472291;

					for (PositionListener listener : (List<PositionListener>) FadeEntries.listeners) {
						listener.onClickAt(x, y, (byte) 8);
					}
				}
			}

			// Clearing happens once, after the loop; if a call throws midway, the whole list stays
			// queued, including entries already flushed.
			FadeEntries.fades.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fm.au()");
		}
	}

	// Reverses arr between from and end, both inclusive.
	static void reverse(Object[] arr, int from, int end, int check) {
		try {
			// The ends swap and move inward until they meet; e.g. [a,b,c,d] from 0 to 3 becomes
			// [d,c,b,a], and from >= end changes nothing.
			while (from < end) {
				if (check != 2108391709) {
					break;
				}

				Object swap = arr[from];
				arr[from] = arr[end];
				arr[end] = swap;
				++from;
				--end;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fm.bg()");
		}
	}

	static void copyStats(Npc entity, int check) {
		try {
			// Exactly stat0 to stat16 are copied; any other field on the NPC keeps its previous
			// value.
			entity.stat0 = entity.definition.stat0 * -1901835949;
			entity.stat1 = entity.definition.stat1 * 1666184505;
			entity.stat2 = entity.definition.stat2 * 93189339;
			entity.stat3 = entity.definition.stat3 * 650487725;
			entity.stat4 = entity.definition.stat4 * 719945105;
			entity.stat5 = entity.definition.stat5 * -1675120777;
			entity.stat6 = entity.definition.stat6 * -1249502057;
			entity.stat7 = entity.definition.stat7 * -1265256995;
			entity.stat8 = entity.definition.stat8 * 439988313;
			entity.stat9 = entity.definition.stat9 * -1869969605;
			entity.stat10 = entity.definition.stat10 * 1291878125;
			entity.stat11 = entity.definition.stat11 * -1708433833;
			entity.stat12 = entity.definition.stat12 * -652243923;
			entity.stat13 = entity.definition.stat13 * -309955177;
			entity.stat14 = entity.definition.stat14 * 1188776937;
			entity.stat15 = entity.definition.stat15 * 374920771;
			entity.stat16 = entity.definition.stat16 * 115366583;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fm.ll()");
		}
	}

	// Converts hue, saturation and lightness to a packed RGB value.
	public static final int hslToRgb(double hue, double saturation, double lightness) {
		double high;
		double red;
		double green;
		double blue;
		// Zero saturation is grey: all three channels take the lightness.
		if (0.0 == saturation) {
			red = green = lightness;
			blue = lightness;
		} else {
			// high and low bound every channel; lightness 0.5 with saturation 1 gives high 1.0 and
			// low 0.0.
			if (lightness < 0.5) {
				high = (saturation + 1.0) * lightness;
			} else {
				high = lightness + saturation - lightness * saturation;
			}

			double low = 2.0 * lightness - high;
			// Red reads the hue a third ahead and blue a third behind, each wrapped back into 0 to
			// 1.
			double hueRed = hue + 0.3333333333333333;
			if (hueRed > 1.0) {
				--hueRed;
			}

			double hueBlue = hue - 0.3333333333333333;
			if (hueBlue < 0.0) {
				++hueBlue;
			}

			// Each channel ramps up below 1/6, holds high up to 1/2, falls until 2/3, then stays
			// low; at hue 0, red reads 1/3 (high) while green reads 0 and blue 2/3 (both low), so
			// the result is pure red.
			if (6.0 * hueRed < 1.0) {
				red = low + (high - low) * 6.0 * hueRed;
			} else if (2.0 * hueRed < 1.0) {
				red = high;
			} else if (3.0 * hueRed < 2.0) {
				red = low + (high - low) * (0.6666666666666666 - hueRed) * 6.0;
			} else {
				red = low;
			}

			if (6.0 * hue < 1.0) {
				green = low + (high - low) * 6.0 * hue;
			} else if (2.0 * hue < 1.0) {
				green = high;
			} else if (3.0 * hue < 2.0) {
				green = low + (high - low) * (0.6666666666666666 - hue) * 6.0;
			} else {
				green = low;
			}

			if (6.0 * hueBlue < 1.0) {
				blue = low + (high - low) * 6.0 * hueBlue;
			} else if (2.0 * hueBlue < 1.0) {
				blue = high;
			} else if (3.0 * hueBlue < 2.0) {
				blue = low + (high - low) * (0.6666666666666666 - hueBlue) * 6.0;
			} else {
				blue = low;
			}
		}

		// Multiplying by 256 and capping at 255 maps 1.0 to 255 and 0.5 to 128.
		int ir = Math.min(255, (int) (red * 256.0));
		int ig = Math.min(255, (int) (green * 256.0));
		int ib = Math.min(255, (int) (blue * 256.0));
		// Red lands in bits 16 to 23, so pure red packs to 255 << 16 = 16711680.
		return ib + (ir << 16) + (ig << 8);
	}
}
