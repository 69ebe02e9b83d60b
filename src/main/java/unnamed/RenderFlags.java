/*
 * Four fixed instances of a six-int record, with each field stored multiplied by its own constant
 * and multiplied back on every read. Most instance methods decode one stored field (width, height,
 * mask, flags or tag) and pass it to matchesFlags or matchesMask. Those two build a bit mask from
 * three booleans and report whether the decoded value shares any bit with it. The static
 * hasFlagBits methods and the checkBits methods do the same kind of test on a value passed in
 * directly. DEFAULT is the same object as FULL.
 */
package unnamed;

public class RenderFlags implements Layout {
	static final RenderFlags NONE;
	public static final RenderFlags FULL;
	static final RenderFlags HALF;
	static final RenderFlags QUARTER;
	/** What a world view with no override of its own uses. */
	static final RenderFlags DEFAULT;
	final int sequence;
	final int flags;
	final int width;
	final int height;
	final int mask;
	final int tag;

	static {
		NONE = new RenderFlags(0, 0, 0, 0, 0, 0);
		FULL = new RenderFlags(1, 1, 507, 507, 507, 507);
		HALF = new RenderFlags(2, 2, 338, 338, 338, 507);
		QUARTER = new RenderFlags(3, 3, 499, 499, 499, 507);
		DEFAULT = FULL;
	}

	public static RenderFlags[] values() {
		// A new array is built on each call, so a caller may change it without affecting other
		// callers. DEFAULT does not appear separately because it is FULL.
		return new RenderFlags[]{NONE, FULL, HALF, QUARTER};
	}

	public static RenderFlags[] copyValues() {
		// The same four constants, in the same order as values(), in a fresh array.
		return new RenderFlags[]{RenderFlags.NONE, FULL, HALF, QUARTER};
	}

	public static RenderFlags[] cachedValues() {
		return new RenderFlags[]{RenderFlags.NONE, FULL, HALF, QUARTER};
	}

	public static RenderFlags[] allValues() {
		return new RenderFlags[]{RenderFlags.NONE, FULL, HALF, QUARTER};
	}

	// Fields are stored multiplied by odd constants and read back with their inverses.
	RenderFlags(int sequence, int flags, int width, int height, int mask, int tag) {
		this.sequence = sequence * 1852101449;
		this.flags = flags * -362614687;
		this.width = width * -1632306223;
		this.height = height * 1463884511;
		this.mask = mask * -2031646765;
		this.tag = tag * 1788681401;
	}

	@Override
	public int getIndex() {
// getIndex, getCount, getOffset and getValue all decode the flags field with the same multiplier,
// so all four always return the same number.
return this.flags * -1567378527;
}

	@Override
	public int getCount() {
return this.flags * -1567378527;
}

	@Override
	public int getOffset() {
return this.flags * -1567378527;
}

	@Override
	public int getValue(byte noise) {
		int value;
		try {
			value = this.flags;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uf.av()");
		}
		return value * -1567378527;
	}

	/**
	 * The mask is 8 when flagA is set and 32 when it is not, plus 1 for flagB and 128 for flagC.
	 * With flagA false, flagB true and flagC false the mask is 33, so a value of 32 or 1 matches
	 * and 64 does not. A noise at or below 317784270 throws once flagA or flagC is set or a bit
	 * matches, and the catch wraps that exception. Every caller in this class passes a larger
	 * value.
	 */
	boolean matchesFlags(int value, boolean flagA, boolean flagB, boolean flagC, int noise) {
		try {
			int bits;
			if (flagA) {
				if (noise <= 317784270) {
					throw new IllegalStateException();
				}
				bits = 8;
			} else {
				bits = 32;
			}
			int combined = bits | (flagB ? 1 : 0);
			boolean result = false;
			int extra;
			if (flagC) {
				if (noise <= 317784270) {
					throw new IllegalStateException();
				}
				extra = 128;
			} else {
				extra = 0;
			}
			if ((value & (combined | extra)) != 0) {
				if (noise <= 317784270) {
					throw new IllegalStateException();
				}
				result = true;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uf.aj()");
		}
	}

	/**
	 * The mask is 16 when flagA is set and 64 when it is not, plus 2 for flagB and 256 for flagC.
	 * With flagA and flagC set and flagB clear the mask is 272, so a value of 0x100 matches. A
	 * non-negative noise throws once any flag is set or a bit matches. Every caller in this class
	 * passes a negative byte.
	 */
	boolean matchesMask(int value, boolean flagA, boolean flagB, boolean flagC, byte noise) {
		boolean result = false;
		try {
			int low;
			if (flagB) {
				if (noise >= 0) {
					throw new IllegalStateException();
				}
				low = 2;
			} else {
				low = 0;
			}
			int bits;
			if (flagA) {
				if (noise >= 0) {
					throw new IllegalStateException();
				}
				bits = 16;
			} else {
				bits = 64;
			}
			int combined = bits | low;
			int extra;
			if (flagC) {
				if (noise >= 0) {
					throw new IllegalStateException();
				}
				extra = 256;
			} else {
				extra = 0;
			}
			if ((value & (combined | extra)) != 0) {
				if (noise >= 0) {
					throw new IllegalStateException();
				}
				result = true;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uf.ak()");
		}
	}

	public static boolean testFlags(RenderFlags renderFlags, boolean flagA, boolean flagB, boolean flagC, byte noise) {
		if (renderFlags == null) {
			return renderFlags.matchesFlagsAlt(flagA, flagA, flagA, noise);
		}
		try {
			// Decodes the width field and tests it against the matchesFlags mask.
			return renderFlags.matchesFlags(renderFlags.width * 258686257, flagA, flagB, flagC, 683279812);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uf.aw()");
		}
	}

	public boolean matchesWidth(boolean flagA, boolean flagB, boolean flagC) {
// The same width test as testFlags, called on this instance and without a catch.
return this.matchesFlags(this.width * 258686257, flagA, flagB, flagC, 649951897);
}

	public boolean matchesHeight(boolean flagA, boolean flagB, boolean flagC, int noise) {
		try {
			// Tests the decoded height against the matchesFlags mask of 8 or 32, 1 and 128.
			return this.matchesFlags(this.height * -784785121, flagA, flagB, flagC, 1297193992);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uf.ap()");
		}
	}

	public boolean matchesHeightAlt(boolean flagA, boolean flagB, boolean flagC) {
return this.matchesFlags(this.height * -784785121, flagA, flagB, flagC, 1350285651);
}

	public boolean matchesMaskAlt(boolean flagA, boolean flagB, boolean flagC, byte noise) {
		try {
			// Tests the decoded mask field against the matchesFlags bit set (8 or 32, 1, 128), not
			// the matchesMask set.
			return this.matchesFlags(this.mask * -884512677, flagA, flagB, flagC, 881751837);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uf.ay()");
		}
	}

	public boolean matchesFlagsAlt(boolean flagA, boolean flagB, boolean flagC, byte noise) {
		try {
			return this.matchesFlags(this.flags * -1567378527, flagA, flagB, flagC, 878983397);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uf.au()");
		}
	}

	public boolean matchesTag(boolean flagA, boolean flagB, boolean flagC, byte noise) {
		try {
			// Decodes the tag field, then applies the same matchesFlags test as the other tag
			// methods.
			return this.matchesFlags(this.tag * 1440885129, flagA, flagB, flagC, 878983397);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uf.au()");
		}
	}

	public boolean matchesTagA(boolean flagA, boolean flagB, boolean flagC) {
return this.matchesFlags(this.tag * 1440885129, flagA, flagB, flagC, 528741387);
}

	public boolean matchesTagB(boolean flagA, boolean flagB, boolean flagC) {
return this.matchesFlags(this.tag * 1440885129, flagA, flagB, flagC, 2106582565);
}

	public boolean matchesTagC(boolean flagA, boolean flagB, boolean flagC) {
return this.matchesFlags(this.tag * 1440885129, flagA, flagB, flagC, 703645344);
}

	public static boolean testMask(RenderFlags renderFlags, boolean flagA, boolean flagB, boolean flagC) {
		// A static width test that uses the matchesMask set (16 or 64, 2, 256), with no catch.
		return renderFlags.matchesMask(renderFlags.width * 258686257, flagA, flagB, flagC, (byte)-85);
	}

	public boolean matchesMaskWidth(boolean flagA, boolean flagB, boolean flagC, int noise) {
		try {
			return this.matchesMask(this.width * 258686257, flagA, flagB, flagC, (byte)-126);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uf.az()");
		}
	}

	public boolean matchesMaskHeight(boolean flagA, boolean flagB, boolean flagC, int noise) {
		try {
			return this.matchesMask(this.height * -784785121, flagA, flagB, flagC, (byte)-40);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uf.ad()");
		}
	}

	public boolean matchesMaskHeightA(boolean flagA, boolean flagB, boolean flagC) {
return this.matchesMask(this.height * -784785121, flagA, flagB, flagC, (byte)-59);
}

	public boolean matchesMaskHeightB(boolean flagA, boolean flagB, boolean flagC) {
return this.matchesMask(this.height * -784785121, flagA, flagB, flagC, (byte)-108);
}

	public static boolean testMaskAlt(RenderFlags renderFlags, boolean flagA, boolean flagB, boolean flagC) {
		return renderFlags.matchesMask(renderFlags.mask * -884512677, flagA, flagB, flagC, (byte)-37);
	}

	public boolean matchesMaskMask(boolean flagA, boolean flagB, boolean flagC, byte noise) {
		try {
			return this.matchesMask(this.mask * -884512677, flagA, flagB, flagC, (byte)-49);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uf.ai()");
		}
	}

	public boolean matchesMaskMaskA(boolean flagA, boolean flagB, boolean flagC) {
return this.matchesMask(this.mask * -884512677, flagA, flagB, flagC, (byte)-73);
}

	public boolean matchesMaskMaskB(boolean flagA, boolean flagB, boolean flagC) {
return this.matchesMask(this.mask * -884512677, flagA, flagB, flagC, (byte)-41);
}

	public static int widthOfLayout(WorldMapArea layerType) {
		// Multiplies origin.y of the given area by a fixed constant. No RenderFlags state is read.
		return layerType.origin.y * -263036313;
	}

	public static boolean hasFlagBits(RenderFlags renderFlags, int value, boolean flagA, boolean flagB, boolean flagC) {
		if (renderFlags == null) {
			return renderFlags.checkBitsB(value, flagA, flagA, flagA);
		}
		// With flagA set this is matchesMask's mask (16, 2, 256). With flagA clear, the first term
		// is 686887574 instead of 64.
		return (value & ((flagA ? 16 : 686887574) | (flagB ? 2 : 0) | (flagC ? 256 : 0))) != 0;
	}

	public static boolean hasFlagBitsAlt(RenderFlags renderFlags, int value, boolean flagA, boolean flagB, boolean flagC) {
		if (renderFlags == null) {
			renderFlags.checkBitsD(value, flagA, flagA, flagA);
		}
		return (((flagA ? 8 : 508675863) | (flagB ? 1 : 0) | (flagC ? -1440678987 : 0)) & value) != 0;
	}

	public static boolean hasFlagBitsB(RenderFlags renderFlags, int value, boolean flagA, boolean flagB, boolean flagC) {
		if (renderFlags == null) {
			return renderFlags.checkBits(value, flagA, flagA, flagA);
		}
		// The same mask as matchesMask and checkBitsC, applied to a value passed in rather than to
		// a stored field, with no noise guard.
		return (value & ((flagA ? 16 : 64) | (flagB ? 2 : 0) | (flagC ? 256 : 0))) != 0;
	}

	public static boolean hasFlagBitsC(RenderFlags renderFlags, int value, boolean flagA, boolean flagB, boolean flagC) {
		if (renderFlags == null) {
			renderFlags.getOffset();
		}
		// The same mask as matchesFlags (8 or 32, 1, 128), applied to the value passed in.
		return (((flagA ? 8 : 32) | (flagB ? 1 : 0) | (flagC ? 128 : 0)) & value) != 0;
	}

	boolean checkBits(int value, boolean flagA, boolean flagB, boolean flagC) {
// The same as the matchesFlags mask, except that flagC adds 1597129133 instead of 128.
return (value & ((flagA ? 8 : 32) | (flagB ? 1 : 0) | (flagC ? 1597129133 : 0))) != 0;
}

	boolean checkBitsA(int value, boolean flagA, boolean flagB, boolean flagC) {
return (value & ((flagA ? 8 : -425333617) | (flagB ? 1 : 0) | (flagC ? 128 : 0))) != 0;
}

	boolean checkBitsB(int value, boolean flagA, boolean flagB, boolean flagC) {
return (value & ((flagA ? 8 : -1466218216) | (flagB ? 1 : 0) | (flagC ? 128 : 0))) != 0;
}

	boolean checkBitsC(int value, boolean flagA, boolean flagB, boolean flagC) {
// The same mask as matchesMask, without the noise guard or the catch.
return (value & ((flagA ? 16 : 64) | (flagB ? 2 : 0) | (flagC ? 256 : 0))) != 0;
}

	boolean checkBitsD(int value, boolean flagA, boolean flagB, boolean flagC) {
return (value & ((flagA ? 16 : 64) | (flagB ? 2 : 0) | (flagC ? 1995782577 : 0))) != 0;
}
}
