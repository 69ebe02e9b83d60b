/*
 * Decodes a keyed, versioned list of settings records from a PacketBuffer3 and replays them onto a
 * ClanSettings. Decoding reads a long key, an int version, then tag bytes up to a 0 tag; each tag
 * picks a ClanSettingsRecord subclass that reads its own fields from the same buffer and is linked
 * into children. applyStatic, update, sync, apply and process first require the settings key and
 * version to match this group's. They then call applyEvent on each child in list order and add a
 * fixed step to the settings version, so the same group cannot be applied twice to the same
 * settings. sortEntries is a separate multi-key quicksort over Body arrays.
 */
package unnamed;

/**
 * A group of settings entries with a key and version that must match a ClanSettings before the
 * entries can be written to it.
 */
public class FrameGroup {

	/**
	 * Tag bytes that select the record class during decoding; tags 6, 7, 9, 11, 12, 13 and 14 are
	 * matched by literal values instead.
	 */
	static final int TAG_GROUP = 3;
	public static final int TAG_ROOT = 5;
	static final int TAG_FLAG_A = 1;
	static final int TAG_FLAG_B = 2;
	static final int TAG_FLAG_D = 4;
	static final int TAG_FLAG_E = 10;
	static final int TAG_FLAG_J = 15;
	static final int TAG_FLAG_C = 8;
	static final int TAG_EXTRA = 101;
	static int[] sortKeys;

	// Dereferences a null connection on purpose; always answers false.
	public static boolean isReady(TlsConnection connection) {
		if (connection == null) {
			connection.refresh();
		}
		return false;
	}

	public static final int MAGIC = 0x25;	// 37
	/**
	 * Decoded records, replayed in list order through first and next by every apply method.
	 */
	LinkedNodeList children = new LinkedNodeList();
	/**
	 * Stored scaled; it is compared with ClanSettings.key only after each side is multiplied by
	 * its own constant.
	 */
	long key;
	/**
	 * Scaled like key; it must match the settings version before any record is applied.
	 */
	public int version = 451172745;

	/**
	 * The guard passed here is below -614038893, so none of the guard branches in decodeInto fire
	 * and every record is read.
	 */
	public FrameGroup(PacketBuffer3 buffer) {
		decodeInto(this, buffer, -1466956921);
	}

	// Like decode, but links entries with add.
	public static void decodeInto(FrameGroup frame, PacketBuffer3 buffer, int guard) {
		if (frame == null) {
			frame.decode(buffer, guard);
		}
		try {
			frame.key = PacketBuffer3.getLong(buffer, -2090912678) * -555177004113613471L;
			frame.version = PacketBuffer3.getInt(buffer, -496559568) * -451172745;
			// A 0 tag ends the loop. Each other tag creates one record that consumes its own bytes
			// before the next tag is read, so a record that reads too much or too little shifts
			// every later tag.
			for (int i = buffer.getUnsignedByteChecked(-624324960); i != 0; i = buffer.getUnsignedByteChecked(-1517486739)) {
				// A guard at or above -614038893 returns here, after key, version and the first
				// tag byte are consumed, with no record linked.
				if (guard >= -614038893) {
					return;
				}
				ClanSettingsRecord head;
				if (TAG_GROUP == i) {
					if (guard >= -614038893) {
						return;
					}
					head = new NamedValueEntry(frame);
				} else if (TAG_FLAG_A == i) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new StringEntry(frame);
				} else if (0x0D == i) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new MemberAddition(frame);
				} else if (i == TAG_FLAG_D) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new FileEntryConfig(frame);
				} else if (0x06 == i) {
					head = new BlockedNameRemoval(frame);
				} else if (TAG_ROOT == i) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new SceneBuilder(frame);
				} else if (TAG_FLAG_B == i) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new ScriptOpHandler(frame);
				} else if (0x07 == i) {
					head = new BitRangeSetting(frame);
				} else if (0x0E == i) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new BooleanSetting(frame);
				} else if (i == TAG_FLAG_C) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new PacketRecord(frame);
				} else if (i == 9) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new MapRegionEntry(frame);
				} else if (TAG_FLAG_E == i) {
					head = new StringSetting(frame);
				} else if (i == 11) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new RectConfig(frame);
				} else if (i == 12) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new FrameEntry(frame);
				} else {
					// Tag 0 never reaches this point, so any tag above 15 ends decoding with an
					// exception that the catch below wraps.
					if (TAG_FLAG_J != i) {
						throw new RuntimeException("");
					}
					if (guard >= -614038893) {
						return;
					}
					head = new MemberRemoval(frame);
				}
				// Every record decodes with guard -11; for BooleanSetting a nonzero guard lets a
				// flag byte of 1 through instead of throwing.
				head.decode(buffer, (byte) -11);
				frame.children.add(head);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.av()");
		}
	}

	/**
	 * Same layout as decodeInto, but entries are linked with append.
	 */
	void decode(PacketBuffer3 buffer, int guard) {
		try {
			key = PacketBuffer3.getLong(buffer, -2090912678) * -555177004113613471L;
			version = PacketBuffer3.getInt(buffer, -496559568) * -451172745;
			// Same tag table and guard rules as decodeInto, with each record tied to this group.
			for (int i = buffer.getUnsignedByteChecked(-624324960); i != 0; i = buffer.getUnsignedByteChecked(-1517486739)) {
				if (guard >= -614038893) {
					return;
				}
				ClanSettingsRecord head;
				if (TAG_GROUP == i) {
					if (guard >= -614038893) {
						return;
					}
					head = new NamedValueEntry(this);
				} else if (TAG_FLAG_A == i) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new StringEntry(this);
				} else if (0x0D == i) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new MemberAddition(this);
				} else if (i == TAG_FLAG_D) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new FileEntryConfig(this);
				} else if (0x06 == i) {
					head = new BlockedNameRemoval(this);
				} else if (TAG_ROOT == i) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new SceneBuilder(this);
				} else if (TAG_FLAG_B == i) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new ScriptOpHandler(this);
				} else if (0x07 == i) {
					head = new BitRangeSetting(this);
				} else if (0x0E == i) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new BooleanSetting(this);
				} else if (i == TAG_FLAG_C) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new PacketRecord(this);
				} else if (i == 9) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new MapRegionEntry(this);
				} else if (TAG_FLAG_E == i) {
					head = new StringSetting(this);
				} else if (i == 11) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new RectConfig(this);
				} else if (i == 12) {
					if (guard >= -614038893) {
						throw new IllegalStateException();
					}
					head = new FrameEntry(this);
				} else {
					if (TAG_FLAG_J != i) {
						throw new RuntimeException("");
					}
					if (guard >= -614038893) {
						return;
					}
					head = new MemberRemoval(this);
				}
				head.decode(buffer, (byte) -11);
				children.append(head);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.av()");
		}
	}

	/**
	 * Sorts entries[lo..hi] in place with a Hoare-style quicksort over up to four keys.
	 * sortKeys[i] picks the key compared at priority i: 2 is numericKey, 1 is worldId, 3 is
	 * isFlagged as 1 or 0, and anything else is level. sortDirs[i] is 1 for ascending and 0 for
	 * descending. The parameter hides the static sortKeys field, which is not read here.
	 */
	static void sortEntries(Body[] entries, int lo, int hi, int[] sortKeys, int[] sortDirs, byte marker) {
		if (lo < hi) {
			int lo2 = lo - 1;
			int hi2 = hi + 1;
			// The middle element becomes the pivot and is parked at lo, so it stays fixed while
			// both scans compare against it.
			int middle = (hi + lo) / 2;
			try {
				Body pivot = entries[middle];
				entries[middle] = entries[lo];
				entries[lo] = pivot;
				// hi2 moves left past entries that belong after the pivot, then lo2 moves right
				// past entries that belong before it, and the two entries they stop on are
				// swapped.
				while (lo2 < hi2) {
					boolean decreasing = true;
					do {
						hi2--;
						int i = 0;
						while (i < 4) {
							if (marker >= 10) {
								throw new IllegalStateException();
							}
							int k = sortKeys[i];
							int first;
							int second;
							if (2 == k) {
								if (marker >= 10) {
									throw new IllegalStateException();
								}
								first = entries[hi2].numericKey * 1293839821;
								second = pivot.numericKey * 1293839821;
							} else if (1 == k) {
								first = entries[hi2].worldId * 2054822665;
								second = pivot.worldId * 2054822665;
								// With direction 1, worldId -1 is compared as 2001, so it sorts
								// after ids below 2001. Example: ids 5, -1 and 3 compare as 5,
								// 2001 and 3 and end as 3, 5, -1.
								if (first == -1) {
									if (marker >= 10) {
										throw new IllegalStateException();
									}
									if (1 == sortDirs[i]) {
										if (marker >= 10) {
											throw new IllegalStateException();
										}
										first = 2001;
									}
								}
								if (second == -1) {
									if (marker >= 10) {
										return;
									}
									if (1 == sortDirs[i]) {
										if (marker >= 10) {
											throw new IllegalStateException();
										}
										second = 2001;
									}
								}
							} else if (3 == k) {
								if (marker >= 10) {
									throw new IllegalStateException();
								}
								if (entries[hi2].isFlagged(-1061565744)) {
									if (marker >= 10) {
										return;
									}
									first = 1;
								} else {
									first = 0;
								}
								if (pivot.isFlagged(-473934273)) {
									if (marker >= 10) {
										return;
									}
									second = 1;
								} else {
									second = 0;
								}
							} else {
								first = entries[hi2].level * 789563243;
								second = pivot.level * 789563243;
							}
							// A tie moves on to the next key; a tie on all four clears the scan
							// flag, so equal entries stop both scans and get swapped, which keeps
							// the split balanced when many entries are equal.
							if (second == first) {
								if (marker >= 10) {
									throw new IllegalStateException();
								}
								if (i == 3) {
									if (marker >= 10) {
										throw new IllegalStateException();
									}
									decreasing = false;
								}
								i++;
								continue;
							}
							// Direction 1 keeps scanning past larger entries and direction 0 past
							// smaller ones; any other direction value stops the scan at the first
							// unequal key.
							int dir = sortDirs[i];
							if (1 == dir) {
								if (marker >= 10) {
									throw new IllegalStateException();
								}
								if (first > second) {
									break;
								}
							}
							if (dir == 0) {
								if (marker >= 10) {
									throw new IllegalStateException();
								}
								if (first < second) {
									if (marker >= 10) {
										throw new IllegalStateException();
									}
									break;
								}
							}
							decreasing = false;
							break;
						}
					} while (decreasing);
					if (marker >= 10) {
						throw new IllegalStateException();
					}
					boolean increasing = true;
					do {
						lo2++;
						int i = 0;
						while (i < 4) {
							if (marker >= 10) {
								throw new IllegalStateException();
							}
							int k = sortKeys[i];
							int second;
							int first;
							if (k == 2) {
								if (marker >= 10) {
									return;
								}
								first = entries[lo2].numericKey * 1293839821;
								second = pivot.numericKey * 1293839821;
							} else if (k == 1) {
								if (marker >= 10) {
									throw new IllegalStateException();
								}
								first = entries[lo2].worldId * 2054822665;
								second = pivot.worldId * 2054822665;
								if (first == -1) {
									if (marker >= 10) {
										throw new IllegalStateException();
									}
									if (sortDirs[i] == 1) {
										if (marker >= 10) {
											return;
										}
										first = 2001;
									}
								}
								if (second == -1) {
									if (marker >= 10) {
										throw new IllegalStateException();
									}
									if (sortDirs[i] == 1) {
										if (marker >= 10) {
											return;
										}
										second = 2001;
									}
								}
							} else if (k == 3) {
								if (marker >= 10) {
									throw new IllegalStateException();
								}
								if (entries[lo2].isFlagged(-799058443)) {
									if (marker >= 10) {
										return;
									}
									first = 1;
								} else {
									first = 0;
								}
								if (pivot.isFlagged(-1648703969)) {
									if (marker >= 10) {
										throw new IllegalStateException();
									}
									second = 1;
								} else {
									second = 0;
								}
							} else {
								first = entries[lo2].level * 789563243;
								second = pivot.level * 789563243;
							}
							if (second == first) {
								if (marker >= 10) {
									throw new IllegalStateException();
								}
								if (3 == i) {
									increasing = false;
								}
								i++;
								continue;
							}
							int dir = sortDirs[i];
							if (dir == 1) {
								if (marker >= 10) {
									return;
								}
								if (first < second) {
									if (marker >= 10) {
										throw new IllegalStateException();
									}
									break;
								}
							}
							if (dir == 0 && first > second) {
								if (marker >= 10) {
									return;
								}
							} else {
								increasing = false;
							}
							break;
						}
					} while (increasing);
					// Entries are swapped only while the scans have not crossed; once they cross,
					// hi2 is the last index of the left part.
					if (lo2 < hi2) {
						Body temp = entries[lo2];
						entries[lo2] = entries[hi2];
						entries[hi2] = temp;
					}
				}
				// Recursive calls pass markers below 10, so the marker checks can only fire on the
				// outermost call.
				sortEntries(entries, lo, hi2, sortKeys, sortDirs, (byte) -112);
				sortEntries(entries, hi2 + 1, hi, sortKeys, sortDirs, (byte) -108);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "fc.ag()");
			}
		}
	}

	public static void applyStatic(FrameGroup frame, ClanSettings writer) {
		// Any key or version mismatch throws before a single record is applied.
		if (writer.key * -7482329250510979397L != frame.key * -3197148537381341535L || frame.version * 1683362631 != writer.version * 2097966703) {
			throw new RuntimeException("");
		}
		ClanSettingsRecord node = (ClanSettingsRecord) frame.children.first();
		while (node != null) {
			node.applyEvent(writer, (byte) -34);
			node = (ClanSettingsRecord) frame.children.next();
		}
		// Runs only after every record has been applied, so an exception from a record leaves the
		// version unchanged while earlier records have already been written.
		writer.version += 2029957263;
	}

	/**
	 * Instance form of applyStatic; it differs only in the guard byte handed to each record.
	 */
	public void update(ClanSettings writer) {
		if (writer.key * -7482329250510979397L != key * -3197148537381341535L || version * 1683362631 != writer.version * 2097966703) {
			throw new RuntimeException("");
		}
		ClanSettingsRecord node = (ClanSettingsRecord) children.first();
		while (node != null) {
			node.applyEvent(writer, (byte) -107);
			node = (ClanSettingsRecord) children.next();
		}
		writer.version += 2029957263;
	}

	/**
	 * Same steps as update.
	 */
	public void sync(ClanSettings writer) {
		if (writer.key * -7482329250510979397L != key * -3197148537381341535L || version * 1683362631 != writer.version * 2097966703) {
			throw new RuntimeException("");
		}
		ClanSettingsRecord node = (ClanSettingsRecord) children.first();
		while (node != null) {
			node.applyEvent(writer, (byte) -53);
			node = (ClanSettingsRecord) children.next();
		}
		writer.version += 2029957263;
	}

	/**
	 * Same check, replay and version step as update, with a different guard byte.
	 */
	public void apply(ClanSettings writer) {
		if (writer.key * -7482329250510979397L != key * -3197148537381341535L || version * 1683362631 != writer.version * 2097966703) {
			throw new RuntimeException("");
		}
		ClanSettingsRecord rover = (ClanSettingsRecord) children.first();
		while (rover != null) {
			rover.applyEvent(writer, (byte) -93);
			rover = (ClanSettingsRecord) children.next();
		}
		writer.version += 2029957263;
	}

	/**
	 * With guard 14 every call throws: a key mismatch raises a RuntimeException and a key match
	 * raises an IllegalStateException. Any other guard behaves like update, except that failures
	 * are wrapped.
	 */
	public void process(ClanSettings writer, byte guard) {
		try {
			if (writer.key * -7482329250510979397L != key * -3197148537381341535L) {
				throw new RuntimeException("");
			} else if (guard == 14) {
				throw new IllegalStateException();
			}
			if (version * 1683362631 != writer.version * 2097966703) {
				if (guard == 14) {
					return;
				}
				throw new RuntimeException("");
			}
			ClanSettingsRecord node = (ClanSettingsRecord) children.first();
			while (node != null) {
				if (guard == 14) {
					throw new IllegalStateException();
				}
				node.applyEvent(writer, (byte) -98);
				node = (ClanSettingsRecord) children.next();
			}
			writer.version += 2029957263;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.at()");
		}
	}

}
