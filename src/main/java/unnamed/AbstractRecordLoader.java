/*
 * Subclasses supply findRecord, which maps a key and an extra int to a Resource. The lookup
 * methods return that resource's payload only when it reports itself loaded, and null otherwise.
 * The readTypedValue methods read an unsigned-short key from a PacketBuffer3 and find its record.
 * They then decode the following bytes according to the Java class of the record's type: an int, a
 * long, a string from getCString, or a Listener subclass that is created by reflection and then
 * reads itself from the same buffer. Several accessors return the inherited value field times a
 * fixed multiplier, and two static helpers work on a grid and a window.
 */
package unnamed;

public abstract class AbstractRecordLoader extends Lists implements ObjectSource {

	/**
	 * Returns the Resource for key, or null when there is none; every caller in this class passes
	 * a fixed value as the second argument.
	 */
	protected abstract Resource findRecord(int key, int variant);

	protected AbstractRecordLoader(ArchiveHost host, Language language, int index) {
		super(host, language, index);
	}

	/**
	 * Reads the same scaled field as getAvValue, through a loader reference instead of this.
	 */
	public static int getAvStatic(AbstractRecordLoader loader) {
		return loader.value * -514178633;
	}

	public static int getAvChecked(AbstractRecordLoader loader, byte check) {
		if (loader == null) {
			loader.readAvChecked(check);
		}

		try {
			return loader.value * -514178633;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "um.at()");
		}
	}

	public int getAvValue() {
		return this.value * -514178633;
	}

	public int readAvChecked(byte check) {
		try {
			return this.value * -514178633;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "um.at(" + ')');
		}
	}

	public int getAvCopy() {
		return this.value * -514178633;
	}

	public int getAvRaw() {
		return this.value * -514178633;
	}

	/**
	 * A missing record yields null before the variant check runs. When a record exists, any
	 * variant at or above the fixed bound raises IllegalStateException, which the catch rewraps
	 * with a location tag.
	 */
	@Override
	public Object getEntry(int key, int variant) {
		try {
			Resource resource = this.findRecord(key, 1020542872);
			if (resource == null) {
				return null;
			} else if (variant >= -1791519382) {
				throw new IllegalStateException();
			} else {
				// An unloaded record also yields null, so a null result does not tell callers
				// whether the record is absent or just not ready.
				return resource.isLoaded((byte) -20) ? Resource.getPayload(resource, 2042259295) : null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "um.ag()");
		}
	}

	/**
	 * Same lookup as getEntry but with no variant check and no wrapping: null for no record or an
	 * unloaded one, otherwise the payload.
	 */
	@Override
	public Object getByIndex(int index) {
		Resource resource = this.findRecord(index, 1531216522);
		if (resource == null) {
			return null;
		} else {
			return resource.isLoaded((byte) 27) ? Resource.getPayload(resource, 1960743268) : null;
		}
	}

	@Override
	public Object getByKey(int key) {
		Resource resource = this.findRecord(key, -278011508);
		if (resource == null) {
			return null;
		} else {
			return resource.isLoaded((byte) 72) ? Resource.getPayload(resource, 2016880610) : null;
		}
	}

	protected abstract Resource findRecordA(int key);

	protected abstract Resource findRecordB(int key);

	public static TypedValue readTypedValueStatic(AbstractRecordLoader loader, PacketBuffer3 buffer, short check) {
		if (loader == null) {
			return loader.readTypedValueChecked(buffer, check);
		}

		// The check argument must be above 7507 for the Integer, Long and String branches,
		// otherwise IllegalStateException is thrown; the Listener branch ignores it. Any
		// RuntimeException, including one from those checks, comes out wrapped by ErrorWrapper.
		try {
			int key = PacketBuffer3.getUShortSized(buffer, (byte) 5);
			// If no record exists for the key, reading resource.type throws NullPointerException,
			// which the catch below wraps.
			Resource resource = loader.findRecord(key, -535565336);
			TypedValue result = new TypedValue(key);
			Class elementClass = resource.type.javaType;
			if (Integer.class == elementClass) {
				if (check <= 7507) {
					throw new IllegalStateException();
				}

				result.value = PacketBuffer3.getInt(buffer, -702933946);
			} else if (elementClass == Long.class) {
				if (check <= 7507) {
					throw new IllegalStateException();
				}

				result.value = PacketBuffer3.getLong(buffer, -2142338196);
			} else if (String.class == elementClass) {
				if (check <= 7507) {
					throw new IllegalStateException();
				}

				result.value = buffer.getCString(1841902876);
			} else {
				// Any type other than the three boxed value classes must be a Listener with a
				// constructor that newInstance can call; other classes raise
				// IllegalStateException.
				if (!Listener.class.isAssignableFrom(elementClass)) {
					throw new IllegalStateException();
				}

				try {
					Listener listener = (Listener) elementClass.newInstance();
					listener.onProgress(buffer, 183116085);
					result.value = listener;
				} catch (InstantiationException | IllegalAccessException e) {
					ReflectiveOperationException ignored = e;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "um.an()");
		}
	}

	/**
	 * Decodes like the static form but without the check argument or exception wrapping, so a
	 * missing record's NullPointerException reaches the caller as is.
	 */
	public TypedValue readTypedValue(PacketBuffer3 buffer) {
		int key = PacketBuffer3.getUShortSized(buffer, (byte) 5);
		Resource resource = this.findRecord(key, -834080717);
		TypedValue result = new TypedValue(key);
		Class elementClass = resource.type.javaType;
		if (Integer.class == elementClass) {
			result.value = PacketBuffer3.getInt(buffer, 1807471622);
		} else if (elementClass == Long.class) {
			result.value = PacketBuffer3.getLong(buffer, -2111048387);
		} else if (String.class == elementClass) {
			result.value = buffer.getCString(1424410752);
		} else {
			if (!Listener.class.isAssignableFrom(elementClass)) {
				throw new IllegalStateException();
			}

			try {
				Listener listener = (Listener) elementClass.newInstance();
				listener.onProgress(buffer, 183116085);
				result.value = listener;
			} catch (InstantiationException | IllegalAccessException e) {
				;
			}
		}

		return result;
	}

	/**
	 * Same decoding steps as readTypedValue.
	 */
	public TypedValue readTypedValueAlt(PacketBuffer3 buffer) {
		int key = PacketBuffer3.getUShortSized(buffer, (byte) 5);
		Resource resource = this.findRecord(key, 960423798);
		TypedValue result = new TypedValue(key);
		Class elementClass = resource.type.javaType;
		if (Integer.class == elementClass) {
			result.value = PacketBuffer3.getInt(buffer, 1384109684);
		} else if (elementClass == Long.class) {
			result.value = PacketBuffer3.getLong(buffer, -1983374339);
		} else if (String.class == elementClass) {
			result.value = buffer.getCString(988247195);
		} else {
			if (!Listener.class.isAssignableFrom(elementClass)) {
				throw new IllegalStateException();
			}

			try {
				Listener listener = (Listener) elementClass.newInstance();
				listener.onProgress(buffer, 183116085);
				result.value = listener;
			} catch (InstantiationException | IllegalAccessException e) {
				;
			}
		}

		return result;
	}

	/**
	 * Instance counterpart of readTypedValueStatic, with the same 7507 bound on check and the same
	 * wrapping tag.
	 */
	public TypedValue readTypedValueChecked(PacketBuffer3 buffer, short check) {
		try {
			int key = PacketBuffer3.getUShortSized(buffer, (byte) 5);
			Resource resource = this.findRecord(key, -535565336);
			TypedValue result = new TypedValue(key);
			Class elementClass = resource.type.javaType;
			if (Integer.class == elementClass) {
				if (check <= 7507) {
					throw new IllegalStateException();
				}

				result.value = PacketBuffer3.getInt(buffer, -702933946);
			} else if (elementClass == Long.class) {
				if (check <= 7507) {
					throw new IllegalStateException();
				}

				result.value = PacketBuffer3.getLong(buffer, -2142338196);
			} else if (String.class == elementClass) {
				if (check <= 7507) {
					throw new IllegalStateException();
				}

				result.value = buffer.getCString(1841902876);
			} else {
				if (!Listener.class.isAssignableFrom(elementClass)) {
					throw new IllegalStateException();
				}

				try {
					Listener listener = (Listener) elementClass.newInstance();
					listener.onProgress(buffer, 183116085);
					result.value = listener;
				} catch (InstantiationException | IllegalAccessException e) {
					ReflectiveOperationException ignored = e;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "um.an()");
		}
	}

	/**
	 * Returns the grid's curCol field times a fixed multiplier.
	 */
	public static int getAkScaled(DistanceGrid grid) {
		return grid == null ? grid.getColumnCount() : grid.curCol * -1638078021;
	}

	/**
	 * Centres the window horizontally on x and puts its top at y. It then pulls the window back
	 * inside the screen and relayouts the selected child.
	 */
	public static void clampWindowPosition(CanvasWindow window, int x, int y) {
		if (window == null) {
			window.createMenuEntry(x);
		}

		Mode2.release(window, (byte) 14);
		window.offsetX = -876072597 * (x - 1097312698 * window.width / 2);
		// The far edge is clamped before the zero check, so a window larger than the screen ends
		// up at 0 and not off the left edge.
		if (1237019199 * window.offsetX + -431072457 * window.width > 86317672 * CanvasInfo.width) {
			window.offsetX = 1202979433 * CanvasInfo.width - window.width * -2128407154;
		}

		if (121140035 * window.offsetX < 0) {
			window.offsetX = 0;
		}

		window.offsetY = 1877284923 * y;
		// Same order vertically: the bottom is clamped first, and the top clamp wins when the
		// window is too tall.
		if (1308492019 * window.offsetY + window.height * 399255337 > 1985073442 * Constants.instanceCount) {
			window.offsetY = window.height * -1771977176 + 2071003580 * Constants.instanceCount;
		}

		if (1308492019 * window.offsetY < 0) {
			window.offsetY = 0;
		}

		// Only a selected handler slot is relaid out: -1 means none, and an empty slot at a valid
		// index is skipped.
		if (window.handleIndex * 180456857 != -1 && window.handlers[window.handleIndex * 180456857] != null) {
			window.handlers[window.handleIndex * 180456857].apply(window, 219952160);
		}

	}

}
