/*
 * Orders chat player entries by their status value, smallest first or largest first as chosen at
 * construction, and falls back to the inherited compareNodes tie-break when the statuses match.
 * Every public compare entry point casts its two Object arguments to ChatPlayerEntry and passes
 * them to compareWithOrder, so any other type fails with ClassCastException. The class also holds
 * unrelated static helpers: one takes a ConfigKey from a shared pool under its lock, one writes a
 * byte slot in ClanSettings and marks it dirty, and one builds and queues an outgoing player-state
 * message that also records the client's destination.
 */
package unnamed;

public class StatusComparator extends ChainedComparator {

   static final int MIN_COUNT = 2;
   static final int MAX_COUNT = 44;
   /**
    * When true, the smaller status sorts first. When false, the subtraction is reversed so the
    * larger status sorts first.
    */
   final boolean ascending;
   static FriendsChatList currentChannel;


   public StatusComparator(boolean ascending) {
      this.ascending = ascending;
   }

   /**
    * Same ordering as compareWithOrder, but without the guard checks or error wrapping. For
    * example, scaled statuses 3 and 7 give -4 when ascending and 4 when descending; equal statuses
    * defer to compareNodes.
    */
   int compareKeys(ChatPlayerEntry first, ChatPlayerEntry second) {
      return first.status * 91500301 != second.status * 91500301?(this.ascending?first.status * 91500301 - second.status * 91500301:second.status * 91500301 - first.status * 91500301):this.compareNodes(first, second, (byte)-8);
   }

   /**
    * When the statuses differ, guard must be above 2 or an IllegalStateException is thrown; every
    * caller shown passes 72 or more. Any runtime failure, including one from compareNodes, is
    * rethrown through ErrorWrapper.
    */
   int compareWithOrder(ChatPlayerEntry first, ChatPlayerEntry second, byte guard) {
      try {
         if(first.status * 91500301 != second.status * 91500301) {
            if(guard <= 2) {
               throw new IllegalStateException();
            }

            if(this.ascending) {
               if(guard <= 2) {
                  throw new IllegalStateException();
               }

               return first.status * 91500301 - second.status * 91500301;
            }

            return second.status * 91500301 - first.status * 91500301;
         }

         return this.compareNodes(first, second, (byte)-33);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ff.av()");
      }
   }

   /**
    * compareAsc, compareDesc, compareTieFirst and compareTieLast all give the same result as
    * compare: the direction comes only from the ascending field, never from which of these methods
    * is called.
    */
   public int compareAsc(Object first, Object second) {
      return this.compareWithOrder((ChatPlayerEntry)first, (ChatPlayerEntry)second, (byte)91);
   }

   public int compareDesc(Object first, Object second) {
      return this.compareWithOrder((ChatPlayerEntry)first, (ChatPlayerEntry)second, (byte)109);
   }

   public int compareTieFirst(Object first, Object second) {
      return this.compareWithOrder((ChatPlayerEntry)first, (ChatPlayerEntry)second, (byte)72);
   }

   public int compareTieLast(Object first, Object second) {
      return this.compareWithOrder((ChatPlayerEntry)first, (ChatPlayerEntry)second, (byte)107);
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareWithOrder((ChatPlayerEntry)first, (ChatPlayerEntry)second, (byte)116);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ff.compare()");
      }
   }

   /**
    * Reuses the last pooled ConfigKey when the pool is not empty, resetting it before returning
    * it; otherwise it builds a new one. Holding the pool's monitor makes the count check, the
    * decrement and the slot read one step for other threads that lock the same array. On an empty
    * pool, guard must equal -814754263 or an IllegalStateException is thrown.
    */
   public static ConfigKey acquirePooled(int guard) {
      try {
         synchronized(ConfigKey.pool) {
            if(0 == ConfigKey.poolSize * -691516217) {
               if(guard != -814754263) {
                  throw new IllegalStateException();
               }

               return new ConfigKey();
            } else {
               // The count is lowered before indexing, so the slot read is the last occupied one,
               // and the return below reads that same slot again.
               ConfigKey pooled = ConfigKey.pool[(ConfigKey.poolSize -= -986794761) * -691516217];
               pooled.reset(1433454718);
               return ConfigKey.pool[ConfigKey.poolSize * -691516217];
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ff.av()");
      }
   }

   /**
    * Returns slot only when the stored byte really changes, and only then calls markDirty. Returns
    * -1 for value 126 or 127, for an unchanged value, and for ownerIndex while secondaryIndex is -1
    * or its value is under 125.
    */
   public static int setSlotValue(ClanSettings writer, int slot, byte value) {
      // forces a NullPointerException on a null writer
      if(writer == null) {
         writer.checkSlot(slot);
      }

      if(126 != value && value != 127) {
         if(writer.ownerIndex * 1172757763 == slot && (writer.secondaryIndex * 1673809521 == -1 || writer.entryValues[writer.secondaryIndex * 1673809521] < 125)) {
            return -1;
         } else if(writer.entryValues[slot] == value) {
            return -1;
         } else {
            writer.entryValues[slot] = value;
            writer.markDirty(1546762333);
            return slot;
         }
      } else {
         return -1;
      }
   }

   /**
    * Writes fields in a fixed order the receiver must match: 18, the key flags, world Y and then X
    * (local value plus the shared base), the two caller bytes, camera yaw, the constant bytes 57,
    * 0, 0 and 89, the client-state x and y, and a final 63. It then queues the message.
    */
   static void sendPlayerState(int localX, int localY, int firstByte, int secondByte, byte guard) {
      try {
         PooledBuffer message = MemberTable.createBuffer(AnimationSequence.SEQUENCE_24, client.packetWriter.cipher, -2005802293);
         message.buffer.putByteChecked(18, (short)-12339);
         CipherBuffer buffer = message.buffer;
         // The flags are 0 when key 82 is up, 1 when 82 is down alone, and 2 when 82 and 81 are
         // both down. While 82 is down, guard must be 2.
         int flags = 0;
         if(KeyEventBuffer.isKeyDownOf(client.keyboard,82, (short)1337)) {
            flags = 2;
            if(guard != 2) {
               throw new IllegalStateException();
            }

            if(KeyEventBuffer.isKeyDownOf(client.keyboard,81, (short)1337)) {
               if(guard != 2) {
                  throw new IllegalStateException();
               }
            } else {
               flags = 1;
            }
         }

         // The flags are written in inverted form through PacketBuffer3, unlike the plain bytes
         // that follow.
         PacketBuffer3.putInvertedByte(buffer, flags, (short)-15306);
         message.buffer.putShortPairOffset(localY + ConfigValues.sharedDefaults.baseY * 1279964673, -790566917);
         message.buffer.putShortPairOffset(localX + (825809917 * ConfigValues.sharedDefaults.baseX), 1526467420);
         message.buffer.putByteChecked(firstByte, (short)-31372);
         message.buffer.putByteChecked(secondByte, (short)-19811);
         message.buffer.putShortChecked(client.cameraYaw * 1853484313, -2121326330);
         message.buffer.putByteChecked(57, (short)-5903);
         message.buffer.putByteChecked(0, (short)-20779);
         message.buffer.putByteChecked(0, (short)-13094);
         message.buffer.putByteChecked(89, (short)-11664);
         message.buffer.putShortChecked(340712311 * ByteUtils.clientState.x, -1483900495);
         message.buffer.putShortChecked(-1747310679 * ByteUtils.clientState.y, -1745021066);
         message.buffer.putByteChecked(63, (short)-4810);
         PacketWriter.queueMessage(client.packetWriter, message, -1771370198);
         // The destination stores the local coordinates, not the base-adjusted ones written into
         // the message.
         client.destinationX = -1650976811 * localX;
         client.destinationY = localY * -1742931333;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ff.ij()");
      }

   }
}
