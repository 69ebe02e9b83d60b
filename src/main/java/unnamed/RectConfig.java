/*
 * Holds a rectangle record and pushes it into ClanSettings.writeBounds; a static handler also runs
 * NPC-lookup script opcodes. Each field is multiplied by one constant when read and by another
 * when passed out, so a field's read and write constants must change together. executeOp works on
 * the shared ScriptStack arrays and the StackPointer and SeedProvider counters.
 */
package unnamed;

public class RectConfig extends ClanSettingsRecord {

   public static final int BLOCK_SIZE = 15;
   int height;
   int y;
   int width;
   int x;
   final FrameGroup frameGroup;


   RectConfig(FrameGroup group) {
      this.frameGroup = group;
   }

   /**
    * The wire order is x and y as ints, then width and height as unsigned bytes, so the size
    * values start in 0..255 before scaling.
    */
   @Override
   void readData(PacketBuffer3 buffer) {
      this.x = PacketBuffer3.getInt(buffer, 1393706058) * -995546487;
      this.y = PacketBuffer3.getInt(buffer, -643812077) * 80013879;
      this.width = buffer.getUnsignedByteChecked(646729185) * 1000866807;
      this.height = buffer.getUnsignedByteChecked(1030469531) * -180363621;
   }

   @Override
   void readHeader(PacketBuffer3 buffer) {
      this.x = PacketBuffer3.getInt(buffer, -1861144) * -995546487;
      this.y = PacketBuffer3.getInt(buffer, 336382995) * 80013879;
      this.width = buffer.getUnsignedByteChecked(-161788581) * 1000866807;
      this.height = buffer.getUnsignedByteChecked(1014491690) * -180363621;
   }

   @Override
   void decode(PacketBuffer3 buffer, byte guard) {
      try {
         this.x = PacketBuffer3.getInt(buffer, 1207569114) * -995546487;
         this.y = PacketBuffer3.getInt(buffer, 1951415967) * 80013879;
         this.width = buffer.getUnsignedByteChecked(-1281282978) * 1000866807;
         this.height = buffer.getUnsignedByteChecked(729737269) * -180363621;
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gn.av()");
      }
   }

   /**
    * Passes the rescaled fields in the order x, y, width, height. applyEvent differs only in its
    * last byte argument and its error wrapping.
    */
   @Override
   void handleEvent(ClanSettings settings) {
      settings.writeBounds(this.x * -1829672007, this.y * 1545137031, this.width * -1941852729, this.height * 395171731, (byte)28);
   }

   @Override
   void applyEvent(ClanSettings settings, byte guard) {
      try {
         settings.writeBounds(this.x * -1829672007, this.y * 1545137031, this.width * -1941852729, this.height * 395171731, (byte)9);
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gn.at()");
      }
   }

   // Returns 1 when the opcode was handled here, 2 otherwise.
   static int executeOp(int opcode, Script context, boolean flag, byte guard) {
      try {
         // Loads the NpcType for an id taken from the int stack. It stores the name, or "" when
         // nothing loads, into objectStack at a slot computed from SeedProvider.instanceCount.
         if(opcode == 6754) {
            NpcType definition = EntityRegistry.load(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], (byte)127);
            int slot = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
            if(definition != null && guard >= 0) {
               throw new IllegalStateException();
            }
            ScriptStack.objectStack[slot] = definition != null?definition.name:"";
            return 1;
         } else if(6764 == opcode) {
            // Opcodes 6764 and 6765 run only with a negative guard. Opcode 6764 reads an id and a
            // key from adjacent int-stack entries and writes back the primary and secondary values
            // for that key.
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= 708726074;
               NpcType definition = EntityRegistry.load(ScriptStack.intStack[StackPointer.intStackSize * 327716789], (byte)24);
               int key = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = definition.primaryValue(key, 486338061);
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = definition.secondaryValue(key, (byte)0);
               return 1;
            }
         } else if(6765 == opcode) {
            if(guard >= 0) {
               throw new IllegalStateException();
            } else {
               NpcType definition = EntityRegistry.load(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], (byte)115);
               // A missing definition yields 0 in place of the scaled levelDisplay.
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = definition != null?definition.levelDisplay * 1601675895:0;
               return 1;
            }
         } else {
            return 2;
         }
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gn.ch()");
      }
   }
}
