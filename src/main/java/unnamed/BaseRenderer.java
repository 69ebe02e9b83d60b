/*
 * Holds a renderer's abstract surface and index operations alongside static helpers. sortRange
 * sorts a key array, and a parallel value array when one is given, choosing a sorter from the two
 * arrays' element types. notifyIndex hands a cache entry to WidgetBounds only after CacheManager
 * confirms its group. clearOffsets zeroes a vector. The non-abstract instance methods only
 * forward: checkFloat truncates to int and goes through testSurfaceDefault to testSurfaceB, and
 * drawTextureDefault goes to drawTextureAt, each with a fixed last argument. Runtime exceptions in
 * the static helpers are rethrown through ErrorWrapper.wrap with a tag string.
 */
package unnamed;

import java.util.Arrays;

public abstract class BaseRenderer {
	static final int BITS = 13;
	static ArchiveHost sharedModel;
	/** The account whose files VarStore opens, named by its fileKey. */
	static final Account current = new Account();

	/** An account's file key: its login name in lower case, empty before a login. */
	static final class Account {
		Object fileKey = "";

		void setName(String name) {
			// Locale.ROOT keeps the key independent of the default locale, so a name such as
			// "TITLE" lowers to "title" even where the default locale lowers letters differently.
			this.fileKey = name == null ? "" : name.toLowerCase(java.util.Locale.ROOT);
		}
	}

	BaseRenderer() {
}

	public static void clearOffsets(Vector3 offset) {
		if (offset == null) {
			offset.invalidate();
			return;
		}
// The components are reset in place, so every holder of this Vector3 sees the zeros.
offset.x = 0.0F;
offset.y = 0.0F;
offset.z = 0.0F;
}

	/**
	 * Does nothing when keys is null or noise differs from 529503132, and sorts nothing when keys
	 * holds one entry or none. Otherwise both arrays go through RecordPool.validate, and values
	 * must be at least as long as keys: five keys with three values throw.
	 */
	public static void sortRange(TypedArray keys, TypedArray values, int noise) {
		if (keys != null) {
			if (noise != 529503132) {
				return;
			}
			try {
				if (keys.getLengthSafe((byte)20) > 1) {
					RecordPool.validate(keys, null, true, -928498657);
					if (values != null) {
						if (noise != 529503132) {
							throw new IllegalStateException();
						}
						RecordPool.validate(values, null, true, -928498657);
					}

					// Only the first length entries are sorted. The pair sorters get the inclusive
					// range 0 to length-1, and Arrays.sort gets the exclusive end length, so both
					// cover the same indices.
					int length = keys.getLengthSafe((byte)122);
					if (values != null) {
						if (noise != 529503132) {
							throw new IllegalStateException();
						}
						if (values.getLengthSafe((byte)117) < length) {
							if (noise != 529503132) {
								throw new IllegalStateException();
							}
							throw new RuntimeException();
						}
					}

					// The branch is chosen by key type first (INTEGER, LONG, STRING), then by
					// value type (null, INTEGER, LONG, or anything else read as an object array).
					if (FieldType.INTEGER == keys.type) {
						if (values == null) {
							if (noise != 529503132) {
								throw new IllegalStateException();
							}
							// Integer keys with no values are still sorted as a pair, with the
							// static ArrayOps.buffer as the second array.
							IntIntSorter.sortPairs(keys.getIntDataSafe(2053374425), ArrayOps.buffer, 0, length - 1, -817675254);
						} else if (values.type == FieldType.INTEGER) {
							if (noise != 529503132) {
								throw new IllegalStateException();
							}
							IntIntSorter.sortPairs(keys.getIntDataSafe(2053374425), values.getIntDataSafe(2053374425), 0, length - 1, -817675254);
						} else if (FieldType.LONG == values.type) {
							if (noise != 529503132) {
								throw new IllegalStateException();
							}
							IntLongSorter.sortPairs(keys.getIntDataSafe(2053374425), TypedArray.longDataOfSafe(values, (byte)-20), 0, length - 1, (byte)62);
						} else {
							FlagSet.sortKeyedPairs(keys.getIntDataSafe(2053374425), values.objectDataSafe((byte)-77), 0, length - 1, 1772939328);
						}
					} else if (keys.type == FieldType.LONG) {
						if (noise != 529503132) {
							return;
						}
						if (values == null) {
							if (noise != 529503132) {
								throw new IllegalStateException();
							}
							Arrays.sort(TypedArray.longDataOfSafe(keys, (byte)10), 0, length);
						} else if (FieldType.INTEGER == values.type) {
							if (noise != 529503132) {
								throw new IllegalStateException();
							}
							Timing.sortPairs(TypedArray.longDataOfSafe(keys, (byte)-19), values.getIntDataSafe(2053374425), 0, length - 1, 812950560);
						} else if (FieldType.LONG == values.type) {
							if (noise != 529503132) {
								throw new IllegalStateException();
							}
							ChatBuffer.quickSort(TypedArray.longDataOfSafe(keys, (byte)-96), TypedArray.longDataOfSafe(values, (byte)46), 0, length - 1, (byte)-30);
						} else {
							SortKeys.sortParallel(TypedArray.longDataOfSafe(keys, (byte)60), values.objectDataSafe((byte)-32), 0, length - 1, 1894347670);
						}
					} else {
						// Keys of any type other than INTEGER, LONG or STRING throw here, and the
						// catch below wraps the exception.
						if (FieldType.STRING != keys.type) {
							throw new RuntimeException();
						}

						if (values == null) {
							if (noise != 529503132) {
								throw new IllegalStateException();
							}
							Arrays.sort(keys.objectDataSafe((byte)-48), 0, length);
						} else if (values.type == FieldType.INTEGER) {
							if (noise != 529503132) {
								throw new IllegalStateException();
							}
							// String keys are read as an object array and cast to String[] for the
							// typed sorters.
							ParallelSorter.sortPairs((String[])keys.objectDataSafe((byte)54), values.getIntDataSafe(2053374425), 0, length - 1, 1060942896);
						} else if (FieldType.LONG == values.type) {
							if (noise != 529503132) {
								throw new IllegalStateException();
							}
							StringSetting.sortByKey((String[])keys.objectDataSafe((byte)-42), TypedArray.longDataOfSafe(values, (byte)88), 0, length - 1, (byte)126);
						} else {
							StringObjectSorter.sortParallel((String[])keys.objectDataSafe((byte)6), values.objectDataSafe((byte)-127), 0, length - 1, (byte)60);
						}
					}
					return;
				}
				if (noise != 529503132) {
					throw new IllegalStateException();
				}
			} catch (RuntimeException e) {
				// Every runtime exception, including the bare ones thrown above, leaves tagged
				// "uj.ad()".
				throw ErrorWrapper.wrap(e, "uj.ad()");
			}
		}
	}

	public boolean checkFloat(Location location, float value, int surface) {
		// The (int) cast truncates toward zero, so 2.9 is tested as 2 and -2.9 as -2.
		return this.testSurfaceDefault(location, (int)value, surface);
	}

	static final void notifyIndex(int index, int value, int unk) {
		try {
			// The entry is read only after ensureGroup succeeds. When it fails, an unk at or above
			// -176688615 raises an IllegalStateException, which the catch wraps, and a lower unk
			// simply returns.
			if (!CacheManager.ensureGroup(SceneTile.cacheBuffer, index, -2088011560)) {
				if (unk >= -176688615) {
					throw new IllegalStateException();
				}
				return;
			}
			WidgetBounds.processComponents(SceneTile.cacheBuffer.entries[index], value, -697477978);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uj.nh()");
		}
	}

	abstract void setIndexA(int index, int value);

	abstract void setSurface(Location location, SceneHelper helper, int surface);

	abstract void setIndexB(int index, int value, byte mask);

	abstract void applyTexture(Location location, SceneHelper helper, int surface);

	abstract boolean testSurface(Location location, int value, int surface);

	abstract void drawTexture(Location location, SceneHelper helper, int surface);

	abstract boolean testSurfaceA(Location location, int value, int surface);

	abstract boolean testSurfaceB(Location location, int value, int surface, byte noise);

	abstract void setIndexC(int index, int value);

	abstract void drawTextureAt(Location location, SceneHelper helper, int surface, int noise);

	abstract boolean testSurfaceC(Location location, int value, int surface);

	abstract boolean testSurfaceD(Location location, int value, int surface);

	abstract void setIndexD(int index, int value);

	public void drawTextureDefault(Location location, SceneHelper helper, int surface) {
		this.drawTextureAt(location, helper, surface, -1824890420);
	}

	public boolean testSurfaceDefault(Location location, int value, int surface) {
		return this.testSurfaceB(location, value, surface, (byte)99);
	}
}
