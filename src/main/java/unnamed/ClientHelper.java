/*
 * Static helpers with two jobs: a linear search of a layout array by the value stored under key
 * 21, and building and queueing a connect packet through the client's packet writer. The
 * constructor throws, so the class is only used through its static members.
 */
package unnamed;

import java.util.HashMap;

public class ClientHelper {
   static final int cacheSize = 25;
   static final float fadeSpeed = 30.0F;
   static final int pageCount = 10;
   public static final int invalidIndex = -2;


   static {
      new HashMap();
   }

   /**
    * Always throws, so no instance can be created.
    */
   ClientHelper() throws Throwable {
      throw new Error();
   }

   /**
    * Returns the first element whose getValue((byte)21) equals id, scanning in array order;
    * returns null when nothing matches, including for an empty array.
    */
   public static Layout findNodeById(Layout[] layoutArray, int id) {
      for(int i = 0; i < layoutArray.length; ++i) {
         Layout layout = layoutArray[i];
         if(id == layout.getValue((byte)21)) {
            return layout;
         }
      }
      return null;
   }

   /**
    * The argument must be 0, or IllegalStateException is thrown once a packet writer exists.
    * Nothing is sent when the writer or its cipher is null. Any RuntimeException is rethrown
    * through ErrorWrapper.wrap with a fixed label.
    */
   static void sendConnectionPacket(byte b) {
      try {
         if(client.packetWriter != null) {
            if(b != 0) {
               throw new IllegalStateException();
            } else {
               if(client.packetWriter.cipher != null) {
                  PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.CONNECT, client.packetWriter.cipher, -1590704464);
                  packet.buffer.putByteChecked(SceneLayout.getPanelCount(1749939918), (short)-3389);
                  packet.buffer.putInt(CanvasInfo.width * 120179835, -1466854792);
                  packet.buffer.putInt(Constants.instanceCount * 19292887, -1338589201);
                  PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
                  return;
               }

               if(b != 0) {
                  throw new IllegalStateException();
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qh.jj()");
      }
   }


}
