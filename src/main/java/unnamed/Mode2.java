package unnamed;

/**
 * The only instances are the constants below; the constructor is package-private, and the isX
 * methods compare by identity, so a second Mode2 built with equal arguments would not match
 * SECOND.
 */
public class Mode2 implements Layout {
	public static final Mode2 FIRST = new Mode2(3, 0);

	public static final Mode2 SECOND = new Mode2(2, 2);

	static final Mode2 THIRD = new Mode2(5, 5);

	static final Mode2 FOURTH = new Mode2(1, 6);

	static final Mode2 FIFTH = new Mode2(0, 7);

	static final Mode2 SIXTH = new Mode2(4, 8);

	/**
	 * Ordinal, stored in encoded form.
	 */
	final int ordinalScaled;
	/**
	 * Code, stored in encoded form.
	 */
	final int code;

	/**
	 * {@code Mode2} constructor.
	 *
	 * @param ordinal Ordinal
	 * @param code Code
	 */
	Mode2(final int ordinal, final int code) {
		// Both fields are stored encoded: each getter multiplies back by its own constant, so
		// changing a constructor multiplier without its getter partner corrupts every read.
		this.ordinalScaled = ordinal * 1242669667;
		this.code = code * -1245902857;
	}

	@Override
	public int getIndex() {
		// getIndex, getCount and getOffset all decode the same code field with the same
		// multiplier.
		return this.code * -2098599481;
	}

	@Override
	public int getCount() {
		return this.code * -2098599481;
	}

	@Override
	public int getOffset() {
		return this.code * -2098599481;
	}

	@Override
	public int getValue(byte arg0) {
		try {
			// The byte argument is ignored; this decodes code exactly as getCount does.
			return this.code * -2098599481;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped with a tag naming this method.
			throw ErrorWrapper.wrap(e, "xn.av()");
		}
	}

	/**
	 * Checks whether this {@code Mode2} is {@link #SECOND}.
	 *
	 * @param dummy Not used
	 * @return {@code true} if this {@code Mode2} is {@link #SECOND}, {@code false} otherwise
	 */
	public boolean isSpecial(byte dummy) {
		try {
			return SECOND == this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xn.ae()");
		}
	}

	/**
	 * isSpecial, isDefault, isActive and isReserved all run the identical SECOND test.
	 */
	public boolean isDefault() {
		return SECOND == this;
	}

	public boolean isActive() {
		return SECOND == this;
	}

	/**
	 * Checks whether this {@code Mode2} is {@link #SECOND}.
	 *
	 * @return {@code true} if this {@code Mode2} is {@link #SECOND}, {@code false} otherwise
	 */
	public boolean isReserved() {
		return SECOND == this;
	}

	/**
	 * Sets the link of the provided {@link CanvasWindow} to {@code null}.
	 *
	 * @param item The {@code CanvasWindow} instance
	 * @param dummy Passed on when {@code item} is {@code null}
	 */
	public static void release(final CanvasWindow item, final byte dummy) {
		if (item == null) {
			item.validate(dummy);
		}
		item.setLink(null);
	}
}
