/*
 * Defines five fixed cache locations, each storing a slot and a code scaled by constants, and
 * resolves the on-disk cache directory for a name and variant. locateCacheFile reads a small .dat
 * record in the base directory that may name a chosen directory and an earlier one. If the chosen
 * directory fails checks, it searches drive and subdirectory pairs or uses a default path. It then
 * moves files out of the earlier directory and writes index files when anything changed. Id
 * lookups scan a fresh array of the five constants and fall back to ROOT.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class CacheLocation implements Layout {
	public static final int	MAX_INDEX_BITS = 15;
	public static final int			MAX_ID = 36;
	static Sprite[]			handles;
	public static final String		DATE_ERROR_MESSAGE = "Date not valid.";
	/**
	 * Slot and code are the same value, 0 through 4, for each constant.
	 */
	static final CacheLocation ROOT = new CacheLocation(0, 0);
	static final CacheLocation SHARED = new CacheLocation(1, 1);
	static final CacheLocation USER = new CacheLocation(2, 2);
	static final CacheLocation TEMP = new CacheLocation(3, 3);
	static final CacheLocation BACKUP = new CacheLocation(4, 4);
	final int slot;
	final int code;
	/**
	 * The modulo argument is ignored; masking with 16383 keeps the index in 0..16383, so 16385
	 * reads entry 1 and -1 reads entry 16383.
	 */
	public static int getEntry(int value, int modulo) {
		try {
			return TrigTables.sinTable[value & 16383];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.at(runtimeexception, "fi.at(" + ')');
		}
	}
	/**
	 * Callers must pass guard below 2, since every branch throws IllegalStateException otherwise.
	 * The result is the recorded directory if it still exists and is writable, else for index 0
	 * the first writable search match, else a default path.
	 */
	static File locateCacheFile(String name, String variant, int index, byte guard) {
		try {
			try {
				// Index 0 adds no suffix, so index 2 ends the record name in variant2.dat while
				// index 0 ends it in variant.dat.
				String indexSuffix = index == 0 ? "" : "" + index;
				// The record path is left in the static MapRegionLoader.cacheDir field as a side
				// effect.
				MapRegionLoader.cacheDir = new File(ColumnReader.baseDir, "jagex_cl_" + name + "_" + variant + indexSuffix + ".dat");
				boolean exists = MapRegionLoader.cacheDir.exists();
				String oldPath = null;
				// A missing record means index files are written for whichever directory is
				// chosen.
				boolean needsWrite = !exists;
				String newPath;
				if (exists) {
					if (guard >= 2) {
						throw new IllegalStateException();
					}
					RandomFile raf = null;
					try {
						raf = new RandomFile(MapRegionLoader.cacheDir, "rw", 10000L);
						PacketBuffer3 header = new PacketBuffer3((int) RandomFile.readLength(raf, (byte) 91));
						// Reads until the buffer, sized from the file length, is full; an early -1
						// raises IOException, which the Exception handler below turns into a
						// fallback.
						while (header.position * 2108391709 < header.buffer.length) {
							if (guard >= 2) {
								throw new IllegalStateException();
							}
							int read = raf.read(header.buffer, header.position * 2108391709, header.buffer.length - header.position * 2108391709, (byte) -47);
							if (read == -1) {
								if (guard >= 2) {
									throw new IllegalStateException();
								}
								throw new IOException();
							}

							header.position += read * 1741769013;
						}
						// Rewinds so parsing starts at the version byte.
						header.position = 0;
						int version = header.getUnsignedByteChecked(-1306128855);
						// Only versions 1 to 3 are accepted; anything else goes to the Exception
						// handler.
						if (version < 1) {
							throw new IOException("" + version);
						}
						if (guard >= 2) {
							throw new IllegalStateException();
						}
						if (version > 3) {
							throw new IOException("" + version);
						}
						if (guard >= 2) {
							throw new IllegalStateException();
						}
						// Version 1 has no flag byte, so p1usage stays 0 and no second path is
						// read.
						int p1usage = 0;
						if (version > 1) {
							p1usage = header.getUnsignedByteChecked(416271866);
						}
						// Versions 1 and 2 read paths with getCString, version 3 with
						// getStringChecked; the second path exists only when the flag byte is 1.
						if (version <= 2) {
							if (guard >= 2) {
								throw new IllegalStateException();
							}
							oldPath = header.getCString(-1115433129);
							if (p1usage == 1) {
								if (guard >= 2) {
									throw new IllegalStateException();
								}
								newPath = header.getCString(681177859);
							} else {
								newPath = null;
							}
						} else {
							oldPath = PacketBuffer3.getStringChecked(header, -1960788898);
							if (p1usage == 1) {
								if (guard >= 2) {
									throw new IllegalStateException();
								}
								newPath = PacketBuffer3.getStringChecked(header, -2132013930);
							} else {
								newPath = null;
							}
						}
						try {
							raf.close((byte) -61);
						} catch (IOException ioexception) {
						}
					} catch (Exception exception) {
						// An unreadable record is logged and newPath dropped, but oldPath keeps
						// any value parsed before the failure and is still checked below.
						exception.printStackTrace();
						if (raf != null) {
							try {
								raf.close((byte) -9);
							} catch (IOException ioexception) {
							}
						}
						newPath = null;
					} catch (Throwable error) {
						// Throwables that are not Exceptions close the file and propagate.
						if (raf != null) {
							try {
								if (guard >= 2) {
									throw new IllegalStateException();
								}
								raf.close((byte) -125);
							} catch (IOException ioexception) {
							}
						}
						throw error;
					}
					if (oldPath != null) {
						if (guard >= 2) {
							throw new IllegalStateException();
						}
						// A recorded directory that is gone or fails the test.dat write probe is
						// discarded, so the search below can run.
						if (!new File(oldPath).exists()) {
							if (guard >= 2) {
								throw new IllegalStateException();
							}
							oldPath = null;
						}
					}
					if (oldPath != null) {
						if (guard >= 2) {
							throw new IllegalStateException();
						}
						if (!FileStorageUtils.probeWritable(new File(oldPath, "test.dat"), true, 2022815658)) {
							if (guard >= 2) {
								throw new IllegalStateException();
							}
							oldPath = null;
						}
					}
				} else {
					newPath = null;
				}
				if (oldPath == null) {
					if (guard >= 2) {
						throw new IllegalStateException();
					}
					if (index == 0) {
						// Only index 0 searches; subdirectories form the outer loop, so an earlier
						// subdirectory wins over an earlier drive prefix, and the labelled break
						// stops at the first writable match.
						search: for (int dirIdx = 0; dirIdx < Decoder.subDirs.length; dirIdx++) {
							if (guard >= 2) {
								throw new IllegalStateException();
							}
							for (int driveIdx = 0; driveIdx < ArrayUtils.names.length; driveIdx++) {
								if (guard >= 2) {
									throw new IllegalStateException();
								}
								File candidate = new File(ArrayUtils.names[driveIdx] + Decoder.subDirs[dirIdx] + File.separatorChar + name + File.separatorChar);
								if (candidate.exists()) {
									if (guard >= 2) {
										throw new IllegalStateException();
									}
									if (FileStorageUtils.probeWritable(new File(candidate, "test.dat"), true, 1990981709)) {
										if (guard >= 2) {
											throw new IllegalStateException();
										}
										oldPath = candidate.toString();
										needsWrite = true;
										break search;
									}
								}
							}
						}
					}
				}
				if (oldPath == null) {
					if (guard >= 2) {
						throw new IllegalStateException();
					}
					// The last fallback nests name and variant under a cache folder in the base
					// directory, using the same index suffix.
					oldPath = ColumnReader.baseDir + File.separatorChar + "jagexcache" + indexSuffix + File.separatorChar + name + File.separatorChar + variant + File.separatorChar;
					needsWrite = true;
				}
				if (newPath != null) {
					if (guard >= 2) {
						throw new IllegalStateException();
					}
					// Move every file from the previously recorded directory into the chosen one
					File src = new File(newPath);
					File dst = new File(oldPath);
					try {
						File[] files = src.listFiles();
						// listFiles returns null when the source is not a directory, and the
						// resulting NullPointerException is caught and printed. A failed rename
						// stops the move at that file, leaving earlier files already moved.
						for (int i = 0; i < files.length; i++) {
							if (guard >= 2) {
								throw new IllegalStateException();
							}
							File f = files[i];
							if (!f.renameTo(new File(dst, f.getName()))) {
								if (guard >= 2) {
									throw new IllegalStateException();
								}
								throw new IOException();
							}
						}
					} catch (Exception exception) {
						exception.printStackTrace();
					}
					// Set even when the move failed, so writeIndexFiles runs after any move
					// attempt.
					needsWrite = true;
				}
				if (needsWrite) {
					if (guard >= 2) {
						throw new IllegalStateException();
					}
					ConfigLoader.writeIndexFiles(new File(oldPath), null, 1444084843);
				}
				return new File(oldPath);
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.at(runtimeexception, "fi.at(" + ')');
			}
		} catch (Throwable throwable) {
			// Checked exceptions leave undeclared through rethrowUnchecked; runtime exceptions
			// were already wrapped with a location tag.
			throw rethrowUnchecked(throwable);
		}
	}
	/**
	 * Each call builds a new array, so changes by a caller never touch the constants; cloneValues
	 * and snapshotValues return the same contents.
	 */
	static CacheLocation[] valuesCopy() {
		return new CacheLocation[] { ROOT, SHARED, USER, TEMP, BACKUP };
	}
	static CacheLocation[] cloneValues() {
		return new CacheLocation[] { ROOT, SHARED, USER, TEMP, BACKUP };
	}
	static CacheLocation[] snapshotValues() {
		return new CacheLocation[] { ROOT, SHARED, USER, TEMP, BACKUP };
	}
	CacheLocation(int slot, int code) {
		this.slot = slot * -621277531;
		this.code = code * -1807306601;
	}
	static CacheLocation byCode(int id) {
		// Any id that findNodeById does not resolve yields ROOT instead of null; byIndex and
		// byLevel behave the same way.
		CacheLocation location = (CacheLocation) ClientHelper.findNodeById(CacheLocation.valuesCopy(), id);
		return location == null ? ROOT : location;
	}
	static CacheLocation byIndex(int id) {
		CacheLocation location = (CacheLocation) ClientHelper.findNodeById(CacheLocation.valuesCopy(), id);
		return location == null ? ROOT : location;
	}
	static CacheLocation byLevel(int id) {
		CacheLocation location = (CacheLocation) ClientHelper.findNodeById(CacheLocation.valuesCopy(), id);
		return location == null ? ROOT : location;
	}
	@Override
	public int getIndex() {
		// getIndex, getCount, getOffset and getValue all return this same product.
		return this.code * 808963879;
	}
	@Override
	public int getCount() {
		return this.code * 808963879;
	}
	@Override
	public int getOffset() {
		return this.code * 808963879;
	}
	@Override
	public int getValue(byte unused) {
		try {
			return this.code * 808963879;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.at(runtimeexception, "fi.av(" + ')');
		}
	}
	/**
	 * The cast to T is erased at runtime, so the original throwable is rethrown unchanged; the
	 * return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
		throw (T)throwable;
	}
}
