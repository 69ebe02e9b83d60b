/*
 * Stores FriendEntry nodes in the SocialList base by supplying the node and array factories that
 * base calls, and applies friend updates read from a PacketBuffer3. Each of the three read loops
 * decodes one record at a time until the buffer position reaches the end offset. For each record
 * it finds or creates an entry, merging a renamed entry, queues a PendingLoginEntry when an
 * existing entry's world changes, and gives a changed entry a new serial-based slot. The loop
 * calls finishSync after the last record. The lookup methods report whether a name is present and,
 * optionally, whether its world or state is nonzero.
 */
package unnamed;

import net.runelite.api.Deque;
import net.runelite.api.FriendContainer;

/**
 * Keeps FriendEntry nodes keyed by name, plus a queue of pending-login records built while reading
 * updates.
 */
public class FriendList extends SocialList implements FriendContainer {
   public static final int MAX_LOGINS = 200;
   /**
    * Passed to the SocialList constructor, and also the count at which the read loops stop adding
    * new names.
    */
   static final int BUFFER_SIZE = 400;
   static final int MAX_ENTRIES = 62;
   /**
    * Filled by the read loops; getPendingLogins hands out this same object as a Deque.
    */
   public Head pendingLogins = new Head();
   /**
    * Each location change adds the same constant to this counter and derives the entry's slot from
    * the new total, using int arithmetic that wraps on overflow.
    */
   int nextSerial = 2125749961;
   /**
    * Passed into every Bytes built from a name read off the buffer.
    */
   final ActionType cacheOwner;

   public FriendList(ActionType cacheOwner) {
      super(BUFFER_SIZE);
      this.cacheOwner = cacheOwner;
   }

   /**
    * Returns rect.y multiplied by a fixed constant, with int wraparound.
    */
   public static int getSeq(PackedRect rect) {
      return rect.y * -117088583;
   }

   /**
    * Each factory below returns a FriendEntry or a FriendEntry array, so the base class only ever
    * holds friend nodes; the check arguments and try/catch wrappers do not change the result.
    */
   @Override
   BaseKey newNode() {
      return new FriendEntry();
   }

   @Override
   BaseKey newNodeAlt() {
      return new FriendEntry();
   }

   @Override
   BaseKey newNodeLinked() {
      return new FriendEntry();
   }

   @Override
   BaseKey newNodeChecked(int check) {
      try {
         return new FriendEntry();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tc.av(" + ')');
      }
   }

   @Override
   BaseKey[] newNodeArray(int count) {
      return new FriendEntry[count];
   }

   @Override
   BaseKey[] newNodeArrayAlt(int count) {
      return new FriendEntry[count];
   }

   @Override
   BaseKey[] newNodeArrayPair(int count, int check) {
      try {
         return new FriendEntry[count];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tc.at(" + ')');
      }
   }

   @Override
   BaseKey[] newNodeArrayBuffered(int count) {
      return new FriendEntry[count];
   }

   @Override
   BaseKey[] newNodeArrayFixed(int count) {
      return new FriendEntry[count];
   }

   /**
    * An absent name gives false. With requireLocation set, a present entry also needs a nonzero
    * world product. Every path except the one with no requirement throws IllegalStateException
    * instead of returning when check is not 196.
    */
   public static boolean checkLoaded(FriendList cache, Bytes name, boolean requireLocation, short check) {
      if (null == cache) {
         cache.containsLocation(name, requireLocation, check);
      }

      try {
         FriendEntry entry = (FriendEntry)lookupNode(cache, name, (byte)82);
         if (entry == null) {
            if(check!=196){
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if (requireLocation) {
            if(check!=196){
               throw new IllegalStateException();
            } else if (entry.world * 1914416777 == 0) {
               if(check!=196){
                  throw new IllegalStateException();
               } else {
                  return false;
               }
            } else {
               return true;
            }
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tc.ag(" + ')');
      }
   }

   /**
    * Returns false when the name is absent. When requireLocation is false, any found entry gives
    * true; otherwise the entry's world times the constant must be nonzero.
    */
   public boolean hasNode(Bytes name, boolean requireLocation) {
      FriendEntry entry = (FriendEntry)lookupNode(this, name, (byte)1);
      if (entry == null) {
         return false;
      } else {
         return !requireLocation || entry.world * 1914416777 != 0;
      }
   }

   /**
    * Follows the same structure and check rule as checkLoaded, but the optional test uses the
    * entry's state field rather than its world.
    */
   public boolean containsLocation(Bytes name, boolean requireState, short check) {
      try {
         FriendEntry entry = (FriendEntry)lookupNode(this, name,(byte)82);
         if (entry == null) {
            if(check!=196){
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if (requireState) {
            if(check!=196){
               throw new IllegalStateException();
            } else if (entry.state * 1914416777 == 0) {
               if(check!=196){
                  throw new IllegalStateException();
               } else {
                  return false;
               }
            } else {
               return true;
            }
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tc.ag(" + ')');
      }
   }

   /**
    * Same logic as hasNode; only the byte passed to lookupNode differs.
    */
   public boolean hasLocation(Bytes name, boolean requireLocation) {
      FriendEntry entry = (FriendEntry)lookupNode(this, name, (byte)64);
      if (entry == null) {
         return false;
      } else {
         return !requireLocation || entry.world * 1914416777 != 0;
      }
   }

   /**
    * Same logic as hasNode; only the byte passed to lookupNode differs.
    */
   public boolean hasNodeAt(Bytes name, boolean requireLocation) {
      FriendEntry entry = (FriendEntry)lookupNode(this, name, (byte)51);
      if (entry == null) {
         return false;
      } else {
         return !requireLocation || entry.world * 1914416777 != 0;
      }
   }

   // Reads entries until the buffer position reaches the given end offset
   public void readLocations(PacketBuffer3 buffer, int end) {
      // The test is made only before each record, so a record that starts before end is read in
      // full even if it crosses end.
      while(buffer.position * 2108391709 < end) {
         // Only a flag byte of exactly 1 marks a rename; any other value means no rename.
         int renameFlag = buffer.getUnsignedByteChecked(1961181911);
         boolean renamed;
         if (renameFlag == 1) {
            renamed = true;
         } else {
            renamed = false;
         }

         Bytes name = new Bytes(buffer.getCString(699923219), this.cacheOwner);
         Bytes previousName = new Bytes(buffer.getCString(407217022), this.cacheOwner);
         // A record is read in this order: flag, name, previous name, world value, state byte and
         // flags byte. When the world is positive, a string, a byte and an int follow and are
         // discarded, and one more string is always discarded. Reading those fields keeps the
         // buffer aligned on the next record.
         int location = PacketBuffer3.getUShortSized(buffer, (byte)5);
         int state = buffer.getUnsignedByteChecked(440020592);
         int flags = buffer.getUnsignedByteChecked(60062288);
         // Bit value 2 sets prioritized and bit value 1 sets tagged; for example, flags 3 sets
         // both and flags 2 sets only prioritized.
         boolean prioritized = (flags & 2) != 0;
         boolean tagged = (flags & 1) != 0;
         if (location > 0) {
            buffer.getCString(-170292407);
            buffer.getUnsignedByteChecked(1027252694);
            PacketBuffer3.getInt(buffer, -387705895);
         }

         buffer.getCString(-244141244);
         // An invalid name aborts the whole read with IllegalStateException, so finishSync is not
         // reached and earlier records in the batch stay applied.
         if (!name.isValid(-698146178)) {
            throw new IllegalStateException();
         }

         FriendEntry entry = (FriendEntry)this.findEntry(name, 862907097);
         // On a rename there are two cases. If the new name and the previous name both have
         // distinct entries, the previous-name entry is unlinked and the new one kept. If only the
         // previous name has an entry, that entry is reused and given to relinkEntry with both
         // names.
         if (renamed) {
            FriendEntry previous = (FriendEntry)this.findEntry(previousName, 862907097);
            if (previous != null && previous != entry) {
               if (entry != null) {
                  unlinkNode(this, previous, -1853947810);
               } else {
                  entry = previous;
               }
            }
         }

         if (entry != null) {
            this.relinkEntry(entry, name, previousName, -1383386161);
            // The stored world is multiplied by the constant before comparing. Pending records
            // with the same name are then scanned. A record with world 0 is removed when the new
            // location is nonzero, a nonzero one is removed when the new location is 0, and either
            // removal suppresses the new record. For example, a pending world 0 followed by
            // location 5 removes the record and adds nothing.
            if (location != entry.world * 1914416777) {
               PendingLoginEntry pending = (PendingLoginEntry)this.pendingLogins.first();
               boolean addPending = true;

               for(; pending != null; pending = (PendingLoginEntry)this.pendingLogins.next()) {
                  if (pending.username.equals(name)) {
                     if (location != 0 && pending.world == 0) {
                        pending.remove();
                     } else {
                        if (location != 0 || pending.world == 0) {
                           continue;
                        }

                        pending.remove();
                     }

                     addPending = false;
                  }
               }

               if (addPending) {
                  this.pendingLogins.add(new PendingLoginEntry(name, location));
               }
            }
         } else {
            // When countOf reports 400 or more, a name not yet listed is skipped. Its bytes are
            // already consumed, so the next record still starts in the right place.
            if (countOf(this, -472032902) >= BUFFER_SIZE) {
               continue;
            }

            entry = (FriendEntry)this.createEntry(name, previousName, -1142342067);
         }

         // a changed location gets a new sequence number
         if (entry.world * 1914416777 != location) {
            // nextSerial advances before the slot is derived from it, so each change draws a fresh
            // counter value. The slot is negated only when the stored world product was -1 and the
            // new location is 0.
            entry.slot = ((this.nextSerial += 2125749961) * 12589945 - 1) * 712191463;
            if (-1 == entry.world * 1914416777 && location == 0) {
               entry.slot = -entry.slot;
            }

            entry.world = location * 1697130425;
         }

         // State and both flags are overwritten on every record, whether or not the world changed.
         entry.state = state * 1986803653;
         entry.prioritized = prioritized;
         entry.tagged = tagged;
      }

      // finishSync runs once, after the whole batch.
      super.finishSync((byte) 28);
   }

   /**
    * Uses the same record format and update rules as readLocations; only the constant arguments
    * passed to the buffer reads and to finishSync differ.
    */
   public void readLocationsAlt(PacketBuffer3 buffer, int end){
      while(buffer.position * 2108391709 < end) {
         int renameFlag = buffer.getUnsignedByteChecked(251781795);
         boolean renamed;
         if (renameFlag == 1) {
            renamed = true;
         } else {
            renamed = false;
         }

         Bytes name = new Bytes(buffer.getCString(143212854), this.cacheOwner);
         Bytes previousName = new Bytes(buffer.getCString(1933917459), this.cacheOwner);
         int location = PacketBuffer3.getUShortSized(buffer, (byte)5);
         int state = buffer.getUnsignedByteChecked(48353577);
         int flags = buffer.getUnsignedByteChecked(955936866);
         boolean prioritized = (flags & 2) != 0;
         boolean tagged = (flags & 1) != 0;
         if (location > 0) {
            buffer.getCString(134625414);
            buffer.getUnsignedByteChecked(-353575259);
            PacketBuffer3.getInt(buffer, -282836575);
         }

         buffer.getCString(667048684);
         if (!name.isValid(-698146178)) {
            throw new IllegalStateException();
         }

         FriendEntry entry = (FriendEntry)this.findEntry(name, 862907097);
         if (renamed) {
            FriendEntry previous = (FriendEntry)this.findEntry(previousName, 862907097);
            if (previous != null && previous != entry) {
               if (entry != null) {
                  unlinkNode(this, previous, -1804277899);
               } else {
                  entry = previous;
               }
            }
         }

         if (entry != null) {
            this.relinkEntry(entry, name, previousName, -1383386161);
            if (location != entry.world * 1914416777) {
               PendingLoginEntry pending = (PendingLoginEntry)this.pendingLogins.first();
               boolean addPending = true;

               for(; pending != null; pending = (PendingLoginEntry)this.pendingLogins.next()) {
                  if (pending.username.equals(name)) {
                     if (location != 0 && pending.world == 0) {
                        pending.remove();
                     } else {
                        if (location != 0 || pending.world == 0) {
                           continue;
                        }

                        pending.remove();
                     }

                     addPending = false;
                  }
               }

               if (addPending) {
                  this.pendingLogins.add(new PendingLoginEntry(name, location));
               }
            }
         } else {
            if (countOf(this, -1135858353) >= BUFFER_SIZE) {
               continue;
            }

            entry = (FriendEntry)this.createEntry(name, previousName, -1142342067);
         }

         if (entry.world * 1914416777 != location) {
            entry.slot = ((this.nextSerial += 2125749961) * 12589945 - 1) * 712191463;
            if (-1 == entry.world * 1914416777 && location == 0) {
               entry.slot = -entry.slot;
            }

            entry.world = location * 1697130425;
         }

         entry.state = state * 1986803653;
         entry.prioritized = prioritized;
         entry.tagged = tagged;
      }

      super.finishSync((byte) 12);
   }

   /**
    * Decodes records exactly as readLocations does, but check must be greater than 1. With check 1
    * or less, the method throws IllegalStateException or returns at many points, and these exits
    * can come after entries in the batch were already changed and before finishSync.
    */
   public void readLocationsChecked(PacketBuffer3 buffer, int end, byte check) {
      try {
         while(buffer.position * 2108391709 < end) {
            if(check<=1){
               throw new IllegalStateException();
            }
            int renameFlag = buffer.getUnsignedByteChecked(-1473495052);
            boolean renamed;
            if (renameFlag == 1) {
               if(check<=1){
                  throw new IllegalStateException();
               }

               renamed = true;
            } else {
               renamed = false;
            }

            Bytes name = new Bytes(buffer.getCString(1638409002), this.cacheOwner);
            Bytes previousName = new Bytes(buffer.getCString(-91361025), this.cacheOwner);
            int location = PacketBuffer3.getUShortSized(buffer, (byte)5);
            int state = buffer.getUnsignedByteChecked(-59103217);
            int flags = buffer.getUnsignedByteChecked(-603650519);
            boolean prioritized;
            if ((flags & 2) != 0) {
               if(check<=1){
                  return;
               }

               prioritized = true;
            } else {
               prioritized = false;
            }

            boolean tagged;
            if ((flags & 1) != 0) {
               if(check<=1){
                  throw new IllegalStateException();
               }

               tagged = true;
            } else {
               tagged = false;
            }

            if (location > 0) {
               if(check<=1){
                  throw new IllegalStateException();
               }

               buffer.getCString(-62850284);
               buffer.getUnsignedByteChecked(-1044034270);
               PacketBuffer3.getInt(buffer, -950129266);
            }

            buffer.getCString(962641460);
            if(check<=1){
               throw new IllegalStateException();
            }

            if (!name.isValid(-698146178)) {
               if(check<=1){
                  throw new IllegalStateException();
               }

               throw new IllegalStateException();
            }

            FriendEntry entry = (FriendEntry)this.findEntry(name, 862907097);
            if (renamed) {
               if(check<=1){
                  return;
               }

               FriendEntry previous = (FriendEntry)this.findEntry(previousName, 862907097);
               // The nested tests reach the same outcome as the single combined condition in
               // readLocations.
               if (previous != null) {
                  if(check<=1){
                     throw new IllegalStateException();
                  }

                  if (previous != entry) {
                     if(check<=1){
                        throw new IllegalStateException();
                     }

                     if (entry != null) {
                        if(check<=1){
                           throw new IllegalStateException();
                        }

                        unlinkNode(this, previous, 1194847520);
                     } else {
                        entry = previous;
                     }
                  }
               }
            }

            if (entry != null) {
               this.relinkEntry(entry, name, previousName, -1383386161);
               if (location != entry.world * 1914416777) {
                  if(check<=1){
                     throw new IllegalStateException();
                  }

                  PendingLoginEntry pending = (PendingLoginEntry)this.pendingLogins.first();
                  boolean addPending = true;

                  for(; pending != null; pending = (PendingLoginEntry)this.pendingLogins.next()) {
                     if(check<=1){
                        throw new IllegalStateException();
                     }

                     if (pending.username.equals(name)) {
                        if(check<=1){
                           throw new IllegalStateException();
                        }

                        if (location != 0 && check<=1) {
                           throw new IllegalStateException();
                        }

                        // Same pending-record rule as in readLocations: a record of the opposite
                        // kind is removed and no new one is queued, while a record of the same
                        // kind is left and the new record is still queued.
                        if (location != 0 && pending.world == 0) {
                           if(check<=1){
                              return;
                           }

                           pending.remove();
                        } else {
                           if (location != 0){
                              continue;
                           }

                           if(check<=1){
                              throw new IllegalStateException();
                           }

                           if (pending.world == 0){
                              continue;
                           }

                           if(check<=1){
                              return;
                           }

                           pending.remove();
                        }

                        addPending = false;
                     }
                  }

                  if (addPending) {
                     if(check<=1){
                        throw new IllegalStateException();
                     }

                     this.pendingLogins.add(new PendingLoginEntry(name, location));
                  }
               }
            } else {
               // New names are dropped once the list holds 400 entries.
               if (countOf(this, -1068467024) >= BUFFER_SIZE) {
                  continue;
               }

               if(check<=1){
                  throw new IllegalStateException();
               }

               entry = (FriendEntry)this.createEntry(name, previousName, -1142342067);
            }

            // Negates the new slot only when the old world product was -1 and the new location is
            // 0, as in readLocations.
            if (entry.world * 1914416777 != location) {
               if(check<=1){
                  return;
               }

               entry.slot = ((this.nextSerial += 2125749961) * 12589945 - 1) * 712191463;
               if (-1 == entry.world * 1914416777) {
                  if(check<=1){
                     return;
                  }

                  if (location == 0) {
                     if(check<=1){
                        throw new IllegalStateException();
                     }

                     entry.slot = -entry.slot;
                  }
               }

               entry.world = location * 1697130425;
            }

            entry.state = state * 1986803653;
            entry.prioritized = prioritized;
            entry.tagged = tagged;
         }

         super.finishSync((byte) 78);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tc.au(" + ')');
      }
   }

   /**
    * Returns curve.firstIndex multiplied by a fixed constant.
    */
   public static int getFrameIndex(FloatCurve curve) {
      if (null == curve) {
         curve.lastIndexScaled();
      }

      return curve.firstIndex * 1966735995;
   }

   /**
    * Returns as many '*' characters as text has, built by MapGenerator.repeatChar; a
    * RuntimeException from either call is wrapped and rethrown.
    */
   public static String starMask(CharSequence text, int check) {
      try {
         return MapGenerator.repeatChar('*', text.length(), -1812540193);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tc.as(" + ')');
      }
   }

   @Override
   public Deque getPendingLogins() {
      return this.pendingLogins;
   }
}
