/*
 * Keeps up to 400 IgnoreEntry records keyed by name, filled by decoding records from a
 * PacketBuffer3 until the buffer position reaches an end offset. Each record starts with a flag
 * byte. A value of 4 carries a single name that goes to the shared list. Any other value carries a
 * name, a previous name and a third string that is skipped, and bit 0 marks a rename. An existing
 * entry is relinked to its names. A new entry is created only while the table is below capacity
 * and records the entry count at insertion. loadNodes and readNodes decode the same format;
 * readNodes also checks a guard and wraps errors.
 */
package unnamed;

/**
 * Table of IgnoreEntry entries filled from buffer records. Every factory override returns IgnoreEntry,
 * which keeps the casts below valid.
 */
public class NodeTable extends SocialList {

   public static final int DEFAULT_CAPACITY = 100;
   /**
    * Passed to the superclass as its capacity and reused as the cap on new entries while loading.
    */
   static final int INITIAL_SIZE = 400;
   /**
    * Every name decoded from the buffer is built as Bytes with this store.
    */
   final ActionType fileStore;

   public NodeTable(ActionType fileStore) {
      super(INITIAL_SIZE);
      this.fileStore = fileStore;
   }

   @Override
   BaseKey newNode() {
      return new IgnoreEntry();
   }

   @Override
   BaseKey[] newNodeArrayPair(int size, int unused) {
      try {
         return new IgnoreEntry[size];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tk.at()");
      }
   }

   @Override
   BaseKey[] newNodeArray(int size) {
      return new IgnoreEntry[size];
   }

   @Override
   BaseKey newNodeAlt() {
      return new IgnoreEntry();
   }

   @Override
   BaseKey newNodeChecked(int unused) {
      try {
         return new IgnoreEntry();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tk.av()");
      }
   }

   @Override
   BaseKey newNodeLinked() {
      return new IgnoreEntry();
   }

   @Override
   BaseKey[] newNodeArrayAlt(int size) {
      return new IgnoreEntry[size];
   }

   @Override
   BaseKey[] newNodeArrayBuffered(int size) {
      return new IgnoreEntry[size];
   }

   @Override
   BaseKey[] newNodeArrayFixed(int size) {
      return new IgnoreEntry[size];
   }

   /**
    * Reads records until the buffer position, compared in its stored scaled form, reaches end; a
    * name that fails verification aborts with an exception.
    */
   public static void loadNodes(NodeTable table, PacketBuffer3 buffer, int end) {
      if(table == null) {
         table.newNodeLinked();
      }

      while(buffer.position * 2108391709 < end) {
         int flags = buffer.getUnsignedByteChecked(468038818);
         boolean hasPrevious = false;
         // Flag 4 is a standalone name: it is verified and added to the shared list, and the table
         // is not touched.
         if(flags == 4) {
            Bytes listedName = new Bytes(buffer.getCString(889373685), table.fileStore);
            if(!listedName.verify(-698146178)) {
               throw new IllegalStateException();
            }

            Lists.sharedList.add(Bytes.toNameKey(listedName, (byte)-15), false, 1846327550);
         } else {
            // Only bit 0 matters here; it says the record renames an entry from previousName to
            // name.
            if((flags & 1) != 0) {
               hasPrevious = true;
            }

            Bytes name = new Bytes(buffer.getCString(1257003533), table.fileStore);
            Bytes previousName = new Bytes(buffer.getCString(1231867068), table.fileStore);
            // The third string is read only to move the buffer past it.
            buffer.getCString(-1038545333);
            if(!name.verify(-698146178)) {
               throw new IllegalStateException();
            }

            IgnoreEntry entry = (IgnoreEntry)table.findNode(name, 862907097);
            // On a rename, an entry still filed under the old name takes over. If the new name
            // already has its own entry, the old one is passed to relink instead. When both
            // lookups return the same entry, nothing changes.
            if(hasPrevious) {
               IgnoreEntry previousEntry = (IgnoreEntry)table.findNode(previousName, 862907097);
               if(previousEntry != null && previousEntry != entry) {
                  if(entry != null) {
                     SocialList.relink(table, previousEntry, -714333526);
                  } else {
                     entry = previousEntry;
                  }
               }
            }

            if(entry != null) {
               table.linkEntry(entry, name, previousName, -1383386161);
            } else if(SocialList.countEntries(table, -747109662) < INITIAL_SIZE) {
               int count = SocialList.countEntries(table, 1605199700);
               ((IgnoreEntry)table.createNode(name, previousName, -1142342067)).value = count * 1369742937;
            }
         }
      }

   }

   /**
    * Decodes the same record format as loadNodes, but any guard at or below the constant either
    * throws or stops reading at the first point where it is checked. With a passing guard the
    * behaviour matches loadNodes, including an exception when a flag-4 name fails verification.
    * Runtime errors are rethrown wrapped with a tag.
    */
   public void readNodes(PacketBuffer3 buffer, int end, int guard) {
      try {
         while(buffer.position * 2108391709 < end) {
            if(guard <= 1965532721) {
               throw new IllegalStateException();
            }

            int flags = buffer.getUnsignedByteChecked(-784075215);
            boolean hasPrevious = false;
            if(flags == 4) {
               if(guard <= 1965532721) {
                  throw new IllegalStateException();
               }

               Bytes listedName = new Bytes(buffer.getCString(460815299), this.fileStore);
               if(!listedName.verify(-698146178)) {
                  if(guard > 1965532721) {
                     throw new IllegalStateException();
                  }
                  break;
               }

               Lists.sharedList.add(Bytes.toNameKey(listedName, (byte)-127), false, -844319907);
            } else {
               if((flags & 1) != 0) {
                  if(guard <= 1965532721) {
                     throw new IllegalStateException();
                  }

                  hasPrevious = true;
               }

               Bytes name = new Bytes(buffer.getCString(-676867211), this.fileStore);
               Bytes previousName = new Bytes(buffer.getCString(-1214822938), this.fileStore);
               buffer.getCString(-800412820);
               if(!name.verify(-698146178)) {
                  throw new IllegalStateException();
               }

               // Same rename resolution as loadNodes: the old-name entry is reused when the new
               // name has none, and passed to relink when both exist and differ.
               IgnoreEntry entry = (IgnoreEntry)this.findNode(name, 862907097);
               if(hasPrevious) {
                  if(guard <= 1965532721) {
                     break;
                  }

                  IgnoreEntry previousEntry = (IgnoreEntry)this.findNode(previousName, 862907097);
                  if(previousEntry != null) {
                     if(guard <= 1965532721) {
                        throw new IllegalStateException();
                     }

                     if(previousEntry != entry) {
                        if(guard <= 1965532721) {
                           throw new IllegalStateException();
                        }

                        if(entry != null) {
                           if(guard <= 1965532721) {
                              throw new IllegalStateException();
                           }

                           SocialList.relink(this, previousEntry, -735389269);
                        } else {
                           entry = previousEntry;
                        }
                     }
                  }
               }

               if(entry != null) {
                  this.linkEntry(entry, name, previousName, -1383386161);
               } else if(SocialList.countEntries(this, 889348661) < INITIAL_SIZE) {
                  if(guard <= 1965532721) {
                     break;
                  }

                  int count = SocialList.countEntries(this, -1388896315);
                  ((IgnoreEntry)this.createNode(name, previousName, -1142342067)).value = count * 1369742937;
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tk.ag()");
      }
   }

}
