/*
 * Holds one social-list member's world, slot and status for RuneLite's ChatPlayer interface, and
 * runs the script opcodes for the friend list, the ignore list and the chat channel. The setters
 * store world and slot multiplied by fixed constants, and every reader in this class multiplies
 * the stored field by a second constant, so the raw fields should not be compared or shown
 * directly. runChatCommand works only on shared static state. It takes arguments from
 * ScriptStack's int and object stacks and writes results back through the counters in StackPointer
 * and SeedProvider. It reads friends and ignores from Lists.social and the channel from
 * StatusComparator.currentChannel.
 */
package unnamed;

import net.runelite.api.ChatPlayer;

/**
 * Entries of this type are read back from the friend list by opcodes 3602 and 3603 and from the
 * channel by 3614 and 3615. Names come from the static BaseKey.nameOf and previousNameOf helpers
 * rather than from this class.
 */
public class ChatPlayerEntry extends BaseKey implements ChatPlayer
{
	/**
	 * Holds the slot argument multiplied by 712191463. Java int multiplication wraps, so the
	 * stored value does not look like the slot number, and this class never reads it back.
	 */
	public int slot;

	/**
	 * Nothing in this class assigns this field, so it is filled elsewhere. getStatus and opcodes
	 * 3603 and 3615 all multiply it by 91500301 before handing it out.
	 */
	public int status;

	/**
	 * Every reader multiplies this field by 1914416777, and the world tests compare that product
	 * with zero rather than testing the field itself.
	 */
	public int world;

	/**
	 * With no setter call, world starts at -1 × 1697130425, the same value setWorldAndSlot would
	 * store for a world of -1; slot and status stay zero.
	 */
	ChatPlayerEntry()
	{
		this.world = -1697130425;
	}

	/**
	 * Replaces both fields together. Each argument goes through wrapping int multiplication, so an
	 * out-of-range world or slot never throws; it just produces a different stored value.
	 */
	void setWorldAndSlot(int world, int slot) {
		this.world = world * 1697130425;
		this.slot = slot * 712191463;
	}

	/**
	 * Stores the same two products as setWorldAndSlot, but computes both into locals before
	 * assigning either field. Any RuntimeException is rethrown through ErrorWrapper.wrap with the
	 * tag "tm.bw()", and the guard argument is never read.
	 */
	void setWorldAndSlotChecked(int world, int slot, short guard) {
		try {
			int scaledWorld = world * 1697130425;
			int scaledSlot = slot * 712191463;
			this.world = scaledWorld;
			this.slot = scaledSlot;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.bw()");
		}
	}

	/**
	 * Converts the stored world with the shared read factor. getWorldNumberRaw, getWorldValue and
	 * getWorld compute the identical expression, so any of them gives the same number.
	 */
	public int getWorldNumber() {
		return this.world * 1914416777;
	}

	/**
	 * Same product as getWorldNumber, but a RuntimeException is wrapped with the tag "tm.bf()";
	 * guard is ignored. Opcode 3614 reads channel members' worlds through this variant.
	 */
	public int getWorldNumberAlt(int guard) {
		try {
			return this.world * 1914416777;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.bf()");
		}
	}

	/**
	 * Identical expression to getWorldNumber, with no error wrapping.
	 */
	public int getWorldNumberRaw() {
		return this.world * 1914416777;
	}

	public int getWorldValue() {
		return this.world * 1914416777;
	}

	/**
	 * Returns true only for a positive converted world, and in that case also requires guard to
	 * equal 937210184, otherwise it throws IllegalStateException, which the catch rewraps with
	 * "tm.bn()". A zero or negative world returns false without looking at guard.
	 */
	public boolean isWorldSet(int guard) {
		try {
			if (this.world * 1914416777 > 0) {
				if (guard != 937210184) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tm.bn()");
		}
	}

	/**
	 * Same positive-world test as isWorldSet, with no guard check and no error wrapping;
	 * hasWorldAssigned below is identical.
	 */
	public boolean isOnWorld() {
		return this.world * 1914416777 > 0;
	}

	public boolean hasWorldAssigned() {
		return this.world * 1914416777 > 0;
	}

	// Runs the friend, ignore and chat channel script opcodes; returns 2 when the opcode is not one of them.
	static int runChatCommand(int command, Script script, boolean flag, byte guard) {
		// Opcodes are tested in one if-else chain. It handles 3600 to 3622 first and then tests
		// 3623 by inequality, so the nested block handles 3624 onward and 3623 itself falls to the
		// last else branch. 3610 is never tested and so returns 2. Most branches throw
		// IllegalStateException when guard is -1 or below. Every RuntimeException leaves wrapped
		// with the tag "tm.bt()".
		try {
			// 3600 writes the friend count, except that it writes -2 while Lists.social.state
			// converts to 0 and -1 while it converts to 1. A script can therefore tell those two
			// states from an empty list, which gives 0.
			if (3600 == command) {
				if (guard <= -1) {
					throw new IllegalStateException();
				} else if (Lists.social.state * 636276089 == 0) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -2;
						return 1;
					}
				} else if (1 == Lists.social.state * 636276089) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
						return 1;
					}
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = SocialList.sizeOf(Lists.social.friendList, -825871594);
					return 1;
				}
			} else if (3601 == command) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				// The index is read before any check, so the argument is consumed even when the
				// list is disconnected or the index is invalid.
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				// Needs a connected list and an index from 0 up to the friend count minus one.
				// With 3 friends, index 3 or -1 skips to the fallback below.
				if (Lists.social.isConnected(-412846501) && index >= 0) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					if (index < SocialList.sizeOf(Lists.social.friendList, -532389013)) {
						FriendEntry friend = (FriendEntry) Lists.social.friendList.get(index, -89437617);
						// Writes the current name and then the previous name, in that order. The
						// fallback and opcode 3622 keep the same two-string shape.
						ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = BaseKey.nameOf(friend, (byte) 44);
						ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = BaseKey.previousNameOf(friend, 842131119);
						return 1;
					}
				}

				// Two empty strings match the found case value for value, so a script reads two
				// strings whether or not the friend exists.
				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
				return 1;
			} else if (command == 3602) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				// 3602 writes the friend's world, using the same read factor as the getters. It
				// writes 0 when the list is disconnected or the index is outside 0 to count minus
				// 1, so 0 doubles as "no world".
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				if (Lists.social.isConnected(-1825810096)) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					if (index >= 0 && index < SocialList.sizeOf(Lists.social.friendList, 1575998665)) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ((ChatPlayerEntry) Lists.social.friendList.get(index, 1852353205)).world * 1914416777;
						return 1;
					}
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
				return 1;
			} else if (command == 3603) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				// 3603 uses the same connection and bounds tests as 3602, but writes the friend's
				// status with the getStatus factor. Its fallback is also 0.
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				if (Lists.social.isConnected(-791871664)) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					if (index >= 0) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						if (index < SocialList.sizeOf(Lists.social.friendList, 414101877)) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ((ChatPlayerEntry) Lists.social.friendList.get(index, -1279809638)).status * 91500301;
							return 1;
						}
					}
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
				return 1;
			} else if (command == 3604) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				// Java evaluates arguments left to right, so the string is taken from the object
				// stack before the int is taken from the int stack. Both are consumed before
				// sendStringPacket runs.
				GraphicsBackend.sendStringPacket((String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], 852811176);
				return 1;
			} else if (command == 3605) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				// 3605 passes the name straight to Lists.social.addFriend, with no unescaping.
				// 3606 instead routes it through FriendManager.addFriendStatic.
				String name = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
				Lists.social.addFriend(name, -1888361506);
				return 1;
			} else if (command == 3606) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				String name = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
				FriendManager.addFriendStatic(Lists.social, name, 831964661);
				return 1;
			} else if (command == 3607) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				// 3607 passes the raw name to addIgnore.
				String name = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
				Lists.social.addIgnore(name, -743399704);
				return 1;
			} else if (3608 == command) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				String name = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
				// 3608 calls addFriendAndNotify with true as its second argument. Its only
				// difference from 3605 is that call.
				Lists.social.addFriendAndNotify(name, true, 631832910);
				return 1;
			} else if (3609 == command) {
				// 3609 strips tags with InputSampler.unescapeTags and wraps the name in a Bytes
				// key built with FireEffect.sharedCache before the lookup. The 3623 branch at the
				// end prepares its name the same way for the ignore test.
				String name = InputSampler.unescapeTags((String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], 1995045083);
				int[] stack = ScriptStack.intStack;
				// The result slot is claimed before the lookup runs. It is then filled with 1 when
				// isFriendOrSelf returns true, with false as its flag, and with 0 otherwise.
				int position = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
				byte result;
				if (Lists.social.isFriendOrSelf(new Bytes(name, FireEffect.sharedCache), false, -63638469)) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				stack[position] = result;
				return 1;
			} else if (command == 3611) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				// 3611 writes the channel name, or "" when no channel is held, so the script
				// always gets a string.
				if (StatusComparator.currentChannel != null) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = StatusComparator.currentChannel.channelName;
				} else {
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
				}

				return 1;
			} else if (command == 3612) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				if (StatusComparator.currentChannel != null) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					// 3612 writes the channel's member count from SocialList.sizeOf, and 0 when
					// there is no channel.
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = SocialList.sizeOf(StatusComparator.currentChannel, 122338546);
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
				}

				return 1;
			} else if (command == 3613) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				// 3613 writes the member name at the index only when a channel exists and the
				// index is below the member count; otherwise it writes "".
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				if (StatusComparator.currentChannel != null) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					if (index < SocialList.sizeOf(StatusComparator.currentChannel, 1084878080)) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = BaseKey.nameOf(StatusComparator.currentChannel.get(index, -1198532394), (byte) -97);
						return 1;
					}
				}

				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
				return 1;
			} else if (3614 == command) {
				// The index is consumed before the channel test, as in 3613. Without a channel, or
				// with an index at or beyond the member count, 3614 writes 0.
				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				if (StatusComparator.currentChannel != null) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					if (index < SocialList.sizeOf(StatusComparator.currentChannel, -948998574)) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						// Reads the member's world through getWorldNumberAlt, which gives the same
						// number as the direct field product used by 3602.
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ((ChatPlayerEntry) StatusComparator.currentChannel.get(index, -1692483207)).getWorldNumberAlt(1054075200);
						return 1;
					}
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
				return 1;
			} else if (command == 3615) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				if (StatusComparator.currentChannel != null) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					if (index < SocialList.sizeOf(StatusComparator.currentChannel, -81447053)) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						// 3615 writes the member's status with the same factor as getStatus and
						// 3603.
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ((ChatPlayerEntry) StatusComparator.currentChannel.get(index, -325746797)).status * 91500301;
						return 1;
					}
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
				return 1;
			} else if (command == 3616) {
				int[] stack = ScriptStack.intStack;
				int position = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
				int value;
				if (StatusComparator.currentChannel != null) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					// 3616 writes rank unscaled. 3618 below, by contrast, multiplies kickRank by a
					// factor; both write 0 without a channel.
					value = StatusComparator.currentChannel.rank;
				} else {
					value = 0;
				}

				stack[position] = value;
				return 1;
			} else if (command == 3617) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				// 3617 consumes one string and hands it to EffectQueue.sendMessagePacket.
				EffectQueue.sendMessagePacket((String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], (byte) 73);
				return 1;
			} else if (3618 == command) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				int[] stack = ScriptStack.intStack;
				int position = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
				int value;
				if (StatusComparator.currentChannel != null) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					value = StatusComparator.currentChannel.kickRank * -44662875;
				} else {
					value = 0;
				}

				stack[position] = value;
				return 1;
			} else if (3619 == command) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				// 3619 consumes a string and passes it to sendFriendPacketB. 3620 makes the same
				// call with "" and consumes no argument.
				FriendManager.sendFriendPacketB((String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587]);
				return 1;
			} else if (3620 == command) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				FriendManager.sendFriendPacketB("");
				return 1;
			} else if (3621 == command) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}

				// 3621 writes -1 when the list is not connected and the ignore count otherwise.
				// Unlike 3600, it makes no separate case for Lists.social.state.
				if (!Lists.social.isConnected(-1226092586)) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = SocialList.sizeOf(Lists.social.ignoreList, 1836490138);
				}

				return 1;
			} else if (3622 == command) {
				if (guard <= -1) {
					throw new IllegalStateException();
				} else {
					// 3622 mirrors 3601 for the ignore list: it consumes the index first, writes
					// the name and previous name of an IgnoreEntry, and writes two empty strings
					// when the list is disconnected or the index is out of range.
					int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
					if (Lists.social.isConnected(1020511708)) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						if (index >= 0) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							if (index < SocialList.sizeOf(Lists.social.ignoreList, 1912051722)) {
								if (guard <= -1) {
									throw new IllegalStateException();
								}

								IgnoreEntry ignored = (IgnoreEntry) Lists.social.ignoreList.get(index, 1850986310);
								ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = BaseKey.nameOf(ignored, (byte) -86);
								ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = BaseKey.previousNameOf(ignored, 1643918782);
								return 1;
							}
						}
					}

					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					return 1;
				}
			} else if (3623 != command) {
				if (3624 == command) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
						if (StatusComparator.currentChannel != null) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							if (index < SocialList.sizeOf(StatusComparator.currentChannel, -235880578)) {
								if (guard <= -1) {
									throw new IllegalStateException();
								}

								// 3624 writes 1 when the member name at the index equals
								// ByteUtils.clientState.localName under equals. It writes 0 for no
								// channel, an index at or past the count, or a different name.
								if (BaseKey.nameOf(StatusComparator.currentChannel.get(index, -1373971278), (byte) -22).equals(ByteUtils.clientState.localName)) {
									if (guard <= -1) {
										throw new IllegalStateException();
									}

									ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 1;
									return 1;
								}
							}
						}

						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
						return 1;
					}
				} else if (command == 3625) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else if (StatusComparator.currentChannel != null) {
						if (guard <= -1) {
							throw new IllegalStateException();
						} else if (StatusComparator.currentChannel.ownerName != null) {
							if (guard <= -1) {
								throw new IllegalStateException();
							} else {
								ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = StatusComparator.currentChannel.ownerName;
								return 1;
							}
						} else {
							ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
							return 1;
						}
					} else {
						ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
						return 1;
					}
				} else if (command == 3626) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
						if (StatusComparator.currentChannel != null) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							if (index < SocialList.sizeOf(StatusComparator.currentChannel, 854974576)) {
								if (guard <= -1) {
									throw new IllegalStateException();
								}

								// 3626 writes 1 only when the member node reports isMarkedFriend.
								// 3627 below does the same with isMarkedIgnored, and both fall
								// back to 0.
								if (((ChatMemberNode) StatusComparator.currentChannel.get(index, 1342757236)).isMarkedFriend((byte) -54)) {
									if (guard <= -1) {
										throw new IllegalStateException();
									}

									ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 1;
									return 1;
								}
							}
						}

						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
						return 1;
					}
				} else if (command == 3627) {
					int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
					if (StatusComparator.currentChannel != null) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						if (index < SocialList.sizeOf(StatusComparator.currentChannel, -171022403)) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							if (((ChatMemberNode) StatusComparator.currentChannel.get(index, -1727009991)).isMarkedIgnored(-2012861431)) {
								if (guard <= -1) {
									throw new IllegalStateException();
								}

								ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 1;
								return 1;
							}
						}
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
					return 1;
				} else if (3628 == command) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					// Friend-list sorting uses three kinds of opcode. 3628 calls resetSort, 3629
					// to 3638 and 3656 each add one comparator, and 3639 calls finishSync; none of
					// them writes a result.
					Lists.social.friendList.resetSort((byte) 41);
					return 1;
				} else if (3629 == command) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					boolean enabled;
					// Only an argument of exactly 1 sets the flag, so 0, 2 and -1 all build the
					// comparator with false. Every comparator opcode below decodes its flag the
					// same way.
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					// Each call builds a new comparator object from the flag. The order in which
					// scripts issue these opcodes is the order in which addComparator receives
					// them.
					SocialList.addComparator(Lists.social.friendList, new ReverseComparator(enabled), (byte) 111);
					return 1;
				} else if (command == 3630) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						boolean enabled;
						if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							enabled = true;
						} else {
							enabled = false;
						}

						SocialList.addComparator(Lists.social.friendList, new FlaggedComparator(enabled), (byte) 65);
						return 1;
					}
				} else if (command == 3631) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						boolean enabled;
						if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							enabled = true;
						} else {
							enabled = false;
						}

						SocialList.addComparator(Lists.social.friendList, new WorldComparator(enabled), (byte) 95);
						return 1;
					}
				} else if (command == 3632) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						boolean enabled;
						if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							enabled = true;
						} else {
							enabled = false;
						}

						SocialList.addComparator(Lists.social.friendList, new SlotComparator(enabled), (byte) 7);
						return 1;
					}
				} else if (3633 == command) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					boolean enabled;
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					SocialList.addComparator(Lists.social.friendList, new NullsFirstComparator(enabled), (byte) 117);
					return 1;
				} else if (command == 3634) {
					// 3634 has no guard test before reading its flag, and neither have 3636, 3642
					// and 3647 to 3649. Otherwise they follow the same read-flag-then-add pattern.
					boolean enabled;
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					SocialList.addComparator(Lists.social.friendList, new RecordComparator(enabled), (byte) 74);
					return 1;
				} else if (3635 == command) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					boolean enabled;
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					SocialList.addComparator(Lists.social.friendList, new OnlineSlotComparator(enabled), (byte) 5);
					return 1;
				} else if (3636 == command) {
					boolean enabled;
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					SocialList.addComparator(Lists.social.friendList, new TupleComparator(enabled), (byte) 32);
					return 1;
				} else if (3637 == command) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					boolean enabled;
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					SocialList.addComparator(Lists.social.friendList, new ReversibleComparator(enabled), (byte) 42);
					return 1;
				} else if (3638 == command) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					boolean enabled;
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					SocialList.addComparator(Lists.social.friendList, new EntryComparator(enabled), (byte) 18);
					return 1;
				} else if (command == 3639) {
					// 3639 takes no argument. It calls finishSync on the friend list after the
					// comparators have been added by the opcodes above.
					Lists.social.friendList.finishSync((byte) 103);
					return 1;
				} else if (command == 3640) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						// The ignore list has its own, shorter set: 3640 resets, 3641 and 3642 add
						// Reverse and Flagged comparators, and 3643 calls finishSync.
						Lists.social.ignoreList.resetSort((byte) 20);
						return 1;
					}
				} else if (3641 == command) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					boolean enabled;
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					SocialList.addComparator(Lists.social.ignoreList, new ReverseComparator(enabled), (byte) 68);
					return 1;
				} else if (command == 3642) {
					boolean enabled;
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					SocialList.addComparator(Lists.social.ignoreList, new FlaggedComparator(enabled), (byte) 62);
					return 1;
				} else if (command == 3643) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						Lists.social.ignoreList.finishSync((byte) 113);
						return 1;
					}
				} else if (3644 == command) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						// 3644 resets the channel sort only when a channel exists. Without one it
						// does nothing but still returns 1, so scripts see no error.
						if (StatusComparator.currentChannel != null) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							StatusComparator.currentChannel.resetSort((byte) 121);
						}

						return 1;
					}
				} else if (3645 == command) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					boolean enabled;
					// In the channel comparator opcodes, 3645 to 3654 and 3657, the flag is read
					// before the null-channel test. The argument is thus consumed even when there
					// is no channel, and the int stack stays balanced.
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					if (StatusComparator.currentChannel != null) {
						SocialList.addComparator(StatusComparator.currentChannel, new ReverseComparator(enabled), (byte) 56);
					}

					return 1;
				} else if (command == 3646) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						boolean enabled;
						if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							enabled = true;
						} else {
							enabled = false;
						}

						if (StatusComparator.currentChannel != null) {
							SocialList.addComparator(StatusComparator.currentChannel, new FlaggedComparator(enabled), (byte) 111);
						}

						return 1;
					}
				} else if (command == 3647) {
					boolean enabled;
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					if (StatusComparator.currentChannel != null) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						SocialList.addComparator(StatusComparator.currentChannel, new WorldComparator(enabled), (byte) 62);
					}

					return 1;
				} else if (command == 3648) {
					boolean enabled;
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					if (StatusComparator.currentChannel != null) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						SocialList.addComparator(StatusComparator.currentChannel, new SlotComparator(enabled), (byte) 21);
					}

					return 1;
				} else if (3649 == command) {
					boolean enabled;
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					if (StatusComparator.currentChannel != null) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						SocialList.addComparator(StatusComparator.currentChannel, new NullsFirstComparator(enabled), (byte) 52);
					}

					return 1;
				} else if (3650 == command) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						boolean enabled;
						if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
							enabled = true;
						} else {
							enabled = false;
						}

						if (StatusComparator.currentChannel != null) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							SocialList.addComparator(StatusComparator.currentChannel, new RecordComparator(enabled), (byte) 4);
						}

						return 1;
					}
				} else if (command == 3651) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						boolean enabled;
						if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
							enabled = true;
						} else {
							enabled = false;
						}

						if (StatusComparator.currentChannel != null) {
							SocialList.addComparator(StatusComparator.currentChannel, new OnlineSlotComparator(enabled), (byte) 10);
						}

						return 1;
					}
				} else if (command == 3652) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						boolean enabled;
						if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							enabled = true;
						} else {
							enabled = false;
						}

						if (StatusComparator.currentChannel != null) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							SocialList.addComparator(StatusComparator.currentChannel, new TupleComparator(enabled), (byte) 61);
						}

						return 1;
					}
				} else if (3653 == command) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						boolean enabled;
						if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
							enabled = true;
						} else {
							enabled = false;
						}

						if (StatusComparator.currentChannel != null) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							SocialList.addComparator(StatusComparator.currentChannel, new ReversibleComparator(enabled), (byte) 1);
						}

						return 1;
					}
				} else if (command == 3654) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						boolean enabled;
						if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
							enabled = true;
						} else {
							enabled = false;
						}

						if (StatusComparator.currentChannel != null) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							SocialList.addComparator(StatusComparator.currentChannel, new EntryComparator(enabled), (byte) 46);
						}

						return 1;
					}
				} else if (command == 3655) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						if (StatusComparator.currentChannel != null) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							// The channel's closing step is sort, unlike the friend and ignore
							// lists, which close with finishSync.
							StatusComparator.currentChannel.sort((byte) 59);
						}

						return 1;
					}
				} else if (command == 3656) {
					if (guard <= -1) {
						throw new IllegalStateException();
					} else {
						boolean enabled;
						if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
							if (guard <= -1) {
								throw new IllegalStateException();
							}

							enabled = true;
						} else {
							enabled = false;
						}

						// 3656 adds a StatusComparator to the friend list, and 3657 below adds one
						// to the channel. The same class also holds the static currentChannel used
						// throughout this method.
						SocialList.addComparator(Lists.social.friendList, new StatusComparator(enabled), (byte) 117);
						return 1;
					}
				} else if (command == 3657) {
					boolean enabled;
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					if (StatusComparator.currentChannel != null) {
						if (guard <= -1) {
							throw new IllegalStateException();
						}

						SocialList.addComparator(StatusComparator.currentChannel, new StatusComparator(enabled), (byte) 62);
					}

					return 1;
				} else {
					// An unmatched opcode returns 2 without touching either stack.
					return 2;
				}
			} else if (guard <= -1) {
				throw new IllegalStateException();
			} else {
				// 3623 unescapes the name and builds the Bytes key as in 3609, then writes 1 when
				// FriendManager.isIgnoredStatic reports the name as ignored and 0 otherwise.
				String name = InputSampler.unescapeTags((String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], 2095957385);
				int[] stack = ScriptStack.intStack;
				int position = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
				byte result;
				if (FriendManager.isIgnoredStatic(Lists.social, new Bytes(name, FireEffect.sharedCache), (byte) 30)) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				stack[position] = result;
				return 1;
			}
		} catch (RuntimeException e) {
			// Every exception thrown above, including the IllegalStateException guard failures, is
			// wrapped here with the method's tag.
			throw ErrorWrapper.wrap(e, "tm.bt()");
		}
	}

	/**
	 * Unsigned shift with zero fill; the second argument is unused. Examples: 8192 gives 2, 4095
	 * gives 0, and -1 gives 1048575 because the sign bit is not copied.
	 */
	public static int shiftRight12(int value, int dummy) {
		return value >>> 12;
	}

	/**
	 * Applies the same status factor as opcodes 3603 and 3615.
	 */
	public int getStatus() {
		return this.status * 91500301;
	}

	@Override
	public int getWorld() {
		// Implements ChatPlayer.getWorld with the same product as getWorldNumber.
		return this.world * 1914416777;
	}
}
