/*
 * Holds one packed 0xRRGGBB colour read from an opcode stream and turns it into integer
 * saturation, lightness, chroma and hue. The read loops (decode, decodeLoop, readOptions,
 * readOpcodes, readUpdates) take unsigned bytes as opcodes until a 0, and decodeOpcode stores the
 * colour on opcode 1. The HSL methods then run computeHsl over the stored colour, and the getters
 * read the four results back. A 64-entry cache and one archive field are static and shared by
 * every instance. The class also carries static helpers that do not touch the colour:
 * indexOfMinimum, writeLog and releaseReferences.
 */
package unnamed;

public class HslColor extends LinkedEntry {

	static int counter;
	static final int DEFAULT_RGB = 0;
	/**
	 * A single cache shared by all instances; clearCache and resetCache both empty this same
	 * object.
	 */
	public static LruCache cache = new LruCache(64);
	/**
	 * Stored multiplied: opcode 1 writes the medium times -1760687259, and every HSL method reads
	 * it back by multiplying with 805645933 before converting.
	 */
	int rgb;
	/**
	 * Saturation, lightness, chroma and hue are stored multiplied as well; read them through the
	 * getters below, which each multiply by their own constant.
	 */
	public int saturation;
	public int lightness;
	public int chroma;
	public int hue;
	/**
	 * All four setters below write this one field, so whichever runs last wins.
	 */
	public static Archive archive;

	public HslColor() {
		// With rgb 0, an HSL conversion before any decode yields lightness 0, saturation 0, chroma
		// raised to its floor of 1 and hue 0.
		this.rgb = 0;
	}

	public static void setArchive(Archive archive) {
		HslColor.archive = archive;
	}

	public static void setMediaArchive(Archive archive) {
		HslColor.archive = archive;
	}

	public static void setSpriteArchive(Archive archive) {
		HslColor.archive = archive;
	}

	public static void setIndexArchive(Archive archive) {
		HslColor.archive = archive;
	}

	public static void clearCache() {
		cache.clear();
	}

	public static void resetCache() {
		cache.clear();
	}

	public void refreshHsl() {
		// Each of the five HSL entry points passes a guard above computeHsl's threshold of
		// 1852114741, so the full conversion runs.
		computeHsl(this.rgb * 805645933, 2012777753);
	}

	public void resetHsl() {
		computeHsl(this.rgb * 805645933, 1951697158);
	}

	public void applyHsl(int unused) {
		try {
			computeHsl(this.rgb * 805645933, 1891725815);
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ErrorWrapper with a short tag naming the
			// method.
			throw ErrorWrapper.wrap(e, "hf.ag(" + ')');
		}
	}

	public void updateHsl() {
		computeHsl(this.rgb * 805645933, 2129601962);
	}

	public void syncHsl() {
		computeHsl(this.rgb * 805645933, 1856707612);
	}

	/**
	 * Reads opcodes until a 0 byte and hands each one to decodeOpcode with a guard above that
	 * method's threshold.
	 */
	public static void decodeLoop(HslColor color, PacketBuffer3 buffer, int value, int unused) {
		if (color == null) {
			color.readOptions(buffer, value, value);
		} else {
			try {
				while (true) {
					int opcode = buffer.getUnsignedByteChecked(1123297762);
					if (opcode == 0) {
						break;
					}

					color.decodeOpcode(buffer, opcode, value, 1734701964);
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "hf.an(" + ')');
			}
		}
	}

	/**
	 * Same opcode loop as readOptions, but failures propagate unwrapped.
	 */
	public void readOpcodes(PacketBuffer3 buffer, int value) {
		for (; ; ) {
			int opcode = buffer.getUnsignedByteChecked(1262230427);
			if (opcode == 0) {
				break;
			}

			this.decodeOpcode(buffer, opcode, value, 1842352669);
		}

	}

	public void readOptions(PacketBuffer3 buffer, int value, int unused) {
		try {
			while (true) {
				int opcode = buffer.getUnsignedByteChecked(1123297762);
				if (opcode == 0) {
					break;
				}

				this.decodeOpcode(buffer, opcode, value, 1734701964);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hf.an(" + ')');
		}
	}

	public void readUpdates(PacketBuffer3 buffer, int value) {
		for (; ; ) {
			int opcode = buffer.getUnsignedByteChecked(1804668089);
			if (opcode == 0) {
				break;
			}

			this.decodeOpcode(buffer, opcode, value, 1731898534);
		}

	}

	// Opcode 1 carries the packed RGB colour.
	void decodeOpcode(PacketBuffer3 buffer, int opcode, int unused, int guard) {
		// Any opcode other than 1 reads no payload, so the next byte is taken as the next opcode.
		// For example, the stream 01 RR GG BB 00 sets the colour and then ends the loop.
		if (opcode == 1) {
			try {
				// A guard at or below 1682687803 throws; every caller shown passes a larger value.
				if (guard <= 1682687803) {
					throw new IllegalStateException();
				}
				this.rgb = buffer.getMedium(-997738366) * -1760687259;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "hf.ae(" + ')');
			}
		}
	}

	/**
	 * Same as the opcode-1 branch of decodeOpcode, without the guard check or error wrapping;
	 * readSeedAlt below is identical.
	 */
	void readSeed(PacketBuffer3 buffer, int opcode, int unused) {
		if (opcode == 1) {
			this.rgb = buffer.getMedium(-2090123914) * -1760687259;
		}

	}

	void readSeedAlt(PacketBuffer3 buffer, int opcode, int unused) {
		if (opcode == 1) {
			this.rgb = buffer.getMedium(-223020346) * -1760687259;
		}

	}

	// Converts a packed 0xRRGGBB colour into saturation, lightness, chroma and hue.
	void computeHsl(int rgb, int guard) {
		// Dividing by 256 rather than 255 keeps each channel in [0, 255/256]; 0xFF becomes
		// 0.99609375.
		double red = (double)(rgb >> 16 & 255) / 256.0D;
		double green = (double)(rgb >> 8 & 255) / 256.0D;
		double blue = (double)(rgb & 255) / 256.0D;

		try {
			double min = red;
			if (green < red) {
				// In this method a guard at or below 1852114741 either throws or returns early
				// with the fields unchanged.
				if (guard <= 1852114741) {
					throw new IllegalStateException();
				}
				min = green;
			}

			if (blue < min) {
				if (guard <= 1852114741) {
					throw new IllegalStateException();
				}
				min = blue;
			}

			double max = red;
			if (green > red) {
				if (guard <= 1852114741) {
					return;
				}
				max = green;
			}

			if (blue > max) {
				if (guard <= 1852114741) {
					throw new IllegalStateException();
				}
				max = blue;
			}

			// Lightness is the midpoint of the smallest and largest channel.
			double light = (min + max) / 2.0D;
			double hueValue = 0.0D;
			double sat = 0.0D;
			// For a grey, min equals max, so saturation and hue stay 0.
			if (min != max) {
				if (light < 0.5D) {
					if (guard <= 1852114741) {
						return;
					}
					// Saturation divides the channel spread by min+max in the dark half and by
					// 2-max-min in the light half.
					sat = (max - min) / (min + max);
				}

				if (light >= 0.5D) {
					if (guard <= 1852114741) {
						return;
					}
					sat = (max - min) / (2.0D - max - min);
				}

				// The strongest channel picks the hue sector: red adds 0, green 2 and blue 4.
				// After the division by 6 these become fractions of a turn.
				if (max == red) {
					if (guard <= 1852114741) {
						throw new IllegalStateException();
					}
					hueValue = (green - blue) / (max - min);
				} else if (max == green) {
					hueValue = (blue - red) / (max - min) + 2.0D;
				} else if (max == blue) {
					if (guard <= 1852114741) {
						throw new IllegalStateException();
					}
					hueValue = (red - green) / (max - min) + 4.0D;
				}
			}

			hueValue /= 6.0D;
			// Scaled by 256 and truncated, then clamped. A negative result becomes 0, and one
			// above 255 takes a fixed cap constant. Pure red gives 256 here and is capped.
			this.saturation = (int)(sat * 256.0D) * 1876954581;
			this.lightness = (int)(light * 256.0D) * -196416751;
			if (this.saturation * -1731148931 < 0) {
				if (guard <= 1852114741) {
					throw new IllegalStateException();
				}
				this.saturation = 0;
			} else if (this.saturation * -1731148931 > 255) {
				if (guard <= 1852114741) {
					throw new IllegalStateException();
				}
				this.saturation = 1882048299;
			}

			if (this.lightness * -1928632847 < 0) {
				if (guard <= 1852114741) {
					throw new IllegalStateException();
				}
				this.lightness = 0;
			} else if (this.lightness * -1928632847 > 255) {
				if (guard <= 1852114741) {
					throw new IllegalStateException();
				}
				this.lightness = 1453336047;
			}

			// Chroma is 512 times sat times the smaller of light and 1-light. For pure red, light
			// = 0.498046875 and sat = 1, so chroma is 255.
			if (light > 0.5D) {
				if (guard <= 1852114741) {
					throw new IllegalStateException();
				}
				this.chroma = (int)((1.0D - light) * sat * 512.0D) * 1675748253;
			} else {
				this.chroma = (int)(light * sat * 512.0D) * 1675748253;
			}

			// Raises chroma to at least 1, because 1675748253 is 1 in the stored form.
			if (this.chroma * -1636648267 < 1) {
				if (guard <= 1852114741) {
					throw new IllegalStateException();
				}
				this.chroma = 1675748253;
			}

			// Hue is the hue fraction times chroma. Pure green gives 2/6 × 255, truncated to 85.
			this.hue = (int)(hueValue * (double)(this.chroma * -1636648267)) * 1215564817;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hf.aj(" + ')');
		}
	}

	/**
	 * Wraps text in the ChatPrefixes prefix and suffix and passes the result to
	 * BrowserLauncher.launch.
	 */
	static final void writeLog(String text, short unused) {
		try {
			BrowserLauncher.launch(ChatPrefixes.prefix + text + ChatPrefixes.suffix, (byte)8);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hf.ak(" + ')');
		}
	}

	/**
	 * Runs the same conversion as computeHsl with no guard checks, on an rgb that is passed in
	 * plain rather than stored multiplied. loadRgb and applyRgb below are identical.
	 */
	void setFromRgb(int rgb) {
		double red = (double)(rgb >> 16 & 255) / 256.0D;
		double green = (double)(rgb >> 8 & 255) / 256.0D;
		double blue = (double)(rgb & 255) / 256.0D;
		double min = red;
		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double light = (min + max) / 2.0D;
		double hueValue = 0.0D;
		double sat = 0.0D;
		if (min != max) {
			if (light < 0.5D) {
				sat = (max - min) / (min + max);
			}

			if (light >= 0.5D) {
				sat = (max - min) / (2.0D - max - min);
			}

			if (max == red) {
				hueValue = (green - blue) / (max - min);
			} else if (max == green) {
				hueValue = (blue - red) / (max - min) + 2.0D;
			} else if (max == blue) {
				hueValue = (red - green) / (max - min) + 4.0D;
			}
		}

		hueValue /= 6.0D;
		this.saturation = (int)(sat * 256.0D) * 1876954581;
		this.lightness = (int)(light * 256.0D) * -196416751;
		if (this.saturation * -1731148931 < 0) {
			this.saturation = 0;
		} else if (this.saturation * -1731148931 > 255) {
			this.saturation = 1882048299;
		}

		if (this.lightness * -1928632847 < 0) {
			this.lightness = 0;
		} else if (this.lightness * -1928632847 > 255) {
			this.lightness = 1453336047;
		}

		if (light > 0.5D) {
			this.chroma = (int)((1.0D - light) * sat * 512.0D) * 1675748253;
		} else {
			this.chroma = (int)(light * sat * 512.0D) * 1675748253;
		}

		if (this.chroma * -1636648267 < 1) {
			this.chroma = 1675748253;
		}

		this.hue = (int)(hueValue * (double)(this.chroma * -1636648267)) * 1215564817;
	}

	void loadRgb(int rgb) {
		double red = (double)(rgb >> 16 & 255) / 256.0D;
		double green = (double)(rgb >> 8 & 255) / 256.0D;
		double blue = (double)(rgb & 255) / 256.0D;
		double min = red;
		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double light = (min + max) / 2.0D;
		double hueValue = 0.0D;
		double sat = 0.0D;
		if (min != max) {
			if (light < 0.5D) {
				sat = (max - min) / (min + max);
			}

			if (light >= 0.5D) {
				sat = (max - min) / (2.0D - max - min);
			}

			if (max == red) {
				hueValue = (green - blue) / (max - min);
			} else if (max == green) {
				hueValue = (blue - red) / (max - min) + 2.0D;
			} else if (max == blue) {
				hueValue = (red - green) / (max - min) + 4.0D;
			}
		}

		hueValue /= 6.0D;
		this.saturation = (int)(sat * 256.0D) * 1876954581;
		this.lightness = (int)(light * 256.0D) * -196416751;
		if (this.saturation * -1731148931 < 0) {
			this.saturation = 0;
		} else if (this.saturation * -1731148931 > 255) {
			this.saturation = 1882048299;
		}

		if (this.lightness * -1928632847 < 0) {
			this.lightness = 0;
		} else if (this.lightness * -1928632847 > 255) {
			this.lightness = 1453336047;
		}

		if (light > 0.5D) {
			this.chroma = (int)((1.0D - light) * sat * 512.0D) * 1675748253;
		} else {
			this.chroma = (int)(light * sat * 512.0D) * 1675748253;
		}

		if (this.chroma * -1636648267 < 1) {
			this.chroma = 1675748253;
		}

		this.hue = (int)(hueValue * (double)(this.chroma * -1636648267)) * 1215564817;
	}

	void applyRgb(int rgb) {
		double red = (double)(rgb >> 16 & 255) / 256.0D;
		double green = (double)(rgb >> 8 & 255) / 256.0D;
		double blue = (double)(rgb & 255) / 256.0D;
		double min = red;
		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double light = (min + max) / 2.0D;
		double hueValue = 0.0D;
		double sat = 0.0D;
		if (min != max) {
			if (light < 0.5D) {
				sat = (max - min) / (min + max);
			}

			if (light >= 0.5D) {
				sat = (max - min) / (2.0D - max - min);
			}

			if (max == red) {
				hueValue = (green - blue) / (max - min);
			} else if (max == green) {
				hueValue = (blue - red) / (max - min) + 2.0D;
			} else if (max == blue) {
				hueValue = (red - green) / (max - min) + 4.0D;
			}
		}

		hueValue /= 6.0D;
		this.saturation = (int)(sat * 256.0D) * 1876954581;
		this.lightness = (int)(light * 256.0D) * -196416751;
		if (this.saturation * -1731148931 < 0) {
			this.saturation = 0;
		} else if (this.saturation * -1731148931 > 255) {
			this.saturation = 1882048299;
		}

		if (this.lightness * -1928632847 < 0) {
			this.lightness = 0;
		} else if (this.lightness * -1928632847 > 255) {
			this.lightness = 1453336047;
		}

		if (light > 0.5D) {
			this.chroma = (int)((1.0D - light) * sat * 512.0D) * 1675748253;
		} else {
			this.chroma = (int)(light * sat * 512.0D) * 1675748253;
		}

		if (this.chroma * -1636648267 < 1) {
			this.chroma = 1675748253;
		}

		this.hue = (int)(hueValue * (double)(this.chroma * -1636648267)) * 1215564817;
	}

	// Returns the index of the smallest element, or -1 when there is none.
	public static int indexOfMinimum(TypedArray array, byte guard) {
		try {
			// The array is validated before its length or data is read.
			RecordPool.validate(array, null, false, -928498657);
			int size = array.getLengthSafe((byte)16);
			FieldType intType = FieldType.INTEGER;
			FieldType arrayType = array.type;
			int minIndex = -1;
			int index = 0;
			// Only INTEGER, LONG and STRING arrays are scanned; any other type, and an empty
			// array, returns -1.
			if (intType == arrayType) {
				if (guard <= 32) {
					throw new IllegalStateException();
				}
				int[] values = array.getIntDataSafe(2053374425);
				minIndex = -1;
				for (; index < size; index++) {
					if (guard <= 32) {
						throw new IllegalStateException();
					}
					// Only a strictly smaller value moves the minimum, so ties keep the earliest
					// index: {5, 2, 2} gives 1.
					if (minIndex != -1) {
						if (guard <= 32) {
							throw new IllegalStateException();
						}
						if (values[index] >= values[minIndex]) {
							continue;
						}
						if (guard <= 32) {
							throw new IllegalStateException();
						}
					}
					minIndex = index;
				}
			} else if (FieldType.LONG == array.type) {
				if (guard <= 32) {
					throw new IllegalStateException();
				}
				long[] values = TypedArray.longDataOfSafe(array, (byte)21);
				minIndex = -1;
				for (; index < size; index++) {
					if (minIndex != -1) {
						if (guard <= 32) {
							throw new IllegalStateException();
						}
						if (values[index] >= values[minIndex]) {
							continue;
						}
						if (guard <= 32) {
							throw new IllegalStateException();
						}
					}
					minIndex = index;
				}
			} else if (FieldType.STRING == array.type) {
				if (guard <= 32) {
					throw new IllegalStateException();
				}
				Object[] values = array.objectDataSafe((byte)-33);
				String minValue = null;
				minIndex = -1;
				for (; index < size; index++) {
					if (guard <= 32) {
						throw new IllegalStateException();
					}
					String value = (String)values[index];
					if (minIndex != -1) {
						if (guard <= 32) {
							throw new IllegalStateException();
						}
						// After the first element, nulls are skipped. A null first element is
						// replaced by the first non-null that follows, because minValue is still
						// null then. So {null, "b", "a"} gives 2, and an all-null array gives 0.
						if (value == null) {
							continue;
						}
						if (guard <= 32) {
							throw new IllegalStateException();
						}
						if (minValue != null && value.compareTo(minValue) >= 0) {
							continue;
						}
						if (guard <= 32) {
							throw new IllegalStateException();
						}
					}
					minIndex = index;
					minValue = value;
				}
			}
			return minIndex;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hf.ae(" + ')');
		}
	}

	// Drops shared static references so they can be collected.
	static void releaseReferences(byte unused) {
		try {
			// Clears the active field of eleven state classes, in this order.
			SceneState.active = null;
			MenuState.active = null;
			WidgetState.active = null;
			ChatState.active = null;
			MapState.active = null;
			InventoryState.active = null;
			DialogState.active = null;
			ToolbarState.active = null;
			OverlayState.active = null;
			TooltipState.active = null;
			CursorState.active = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hf.hn(" + ')');
		}
	}

	public void decode(PacketBuffer3 buffer, int value) {
		// Passes this, so decodeLoop always takes its non-null branch here.
		decodeLoop(this, buffer, value, -320814010);
	}

	public int getChroma() {
		// Each getter returns its field multiplied by a fixed constant.
		return this.chroma * -1636648267;
	}

	public int getLightness() {
		return this.lightness * -1928632847;
	}

	public void apply() {
		// Runs the guarded conversion through applyHsl, whose argument is ignored.
		applyHsl(-1181210910);
	}

	public int getSaturation() {
		return this.saturation * -1731148931;
	}

	public int getHue() {
		return this.hue * 124413169;
	}
}
