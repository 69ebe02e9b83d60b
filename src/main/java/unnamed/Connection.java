/*
 * Defines an abstract byte connection whose subclasses supply reading, writing, buffering, timeout
 * and shutdown, with static factories that wrap a Socket in a SocketConnection. It also holds two
 * static reset routines. One empties a SocialList in place. The other returns the client's
 * session, cache, scene, slot and counter fields to their starting values in a fixed order,
 * closing each widget in the node table before that table is replaced. Runtime errors raised
 * during the session reset are rethrown through ErrorWrapper with a short tag.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

public abstract class Connection {
   static TileFace sharedPool;

   Connection() {
   }

   /**
    * The socket and both buffer sizes go unchanged to the SocketConnection constructor, and any
    * IOException it throws reaches the caller.
    */
   public static Connection wrapSocket(Socket socket, int readBufSize, int writeBufSize) throws IOException {
      return new SocketConnection(socket, readBufSize, writeBufSize);
   }

   /**
    * Builds the same SocketConnection from the same arguments as wrapSocket; only the method name
    * differs.
    */
   public static Connection wrapSocketBuffered(Socket socket, int readBufSize, int writeBufSize) throws IOException {
      return new SocketConnection(socket, readBufSize, writeBufSize);
   }

   /**
    * Empties the list without replacing its parts: count becomes 0, Arrays.fill sets every slot to
    * null so the array keeps its length, and the entry map and retired collection are cleared.
    */
   public static void resetState(SocialList list) {
      if (null == list) {
         list.clearEntries();
      }

      list.count = 0;
      Arrays.fill(list.slots, (Object)null);
      list.entryMap.clear();
      list.retired.clear();
   }

   // Resets the client's session state
   static void resetSession(int mode) {
      // Each guarded branch throws IllegalStateException unless mode equals the one value the
      // checks accept. With any other mode the reset stops at the first guarded branch reached,
      // and the fields set before it stay changed. The exception then leaves through the catch
      // below, wrapped.
      try {
         client.sessionSeed = -4031895470908010033L;
         if (PlaceholderRecord.pendingJob != null) {
            if(mode!= -1202997885){
               throw new IllegalStateException();
            }

            PlaceholderRecord.pendingJob.state = 0;
         }

         SessionState.active = true;
         client.loggingOut = true;
         client.sessionSeedB = -8274296646023962997L;
         IdDecoder.reset((byte) 7);
         // The cache state runs its own reset first, and then its count, buffer position, link
         // fields and limits are zeroed or nulled directly.
         client.cacheState.reset((byte) 8);
         client.cacheState.count = 0;
         client.cacheState.buffer.position = 0;
         client.cacheState.head = null;
         client.cacheState.tail = null;
         client.cacheState.marker = null;
         client.cacheState.source = null;
         client.cacheState.limit = 0;
         client.cacheState.mark = 0;
         client.pendingWrites = 0;
         client.lastHeartbeat = 0;
         client.sessionTracker.reset(1613845080);
         ThreadNamer.resetRenderCounters((byte) 81);
         MouseInputHandler.eventSequence = 0;
         client.resetSlots(-1);
         FlagSet.clearTileCaches(-1240959061);
         client.gameCycle = 0;
         client.reconnecting = false;
         ErrorWrapper.clearLast(-1383100471);
         client.loginFlags = 0;
         client.frameCounter = 0;
         client.inputWindow = null;
         MinimapRenderer.interfaceState = 0;
         MinimapRenderer.lastPlane = 1107025005;
         client.timeStamp = 0;
         client.totalOffset = 0;
         client.currentOpCode = OpCode.THREE;
         client.lastOpCode = OpCode.THREE;
         client.scene.clear((byte) -126);
         client.worldViews.initialize((byte) 0);
         client.trackedWorldViewId = 1092382715;
         LinkedNodeList.clearList(client.pendingNodes);
         PlayerSync.resetIndices(client.playerUpdate, 823202538);
         Lists.sharedList.clear(383084273);
         TileShadows.resetBuffers((byte) 74);
         if (MemberAddition.offsetStore != null) {
            if(mode!= -1202997885){
               throw new IllegalStateException();
            }

            VarStore.pruneNonPersistentStatic(MemberAddition.offsetStore,1406454795);
         }

         client.pendingMask = 423164539;
         // activeGroup is compared after multiplying by a constant. When that product is not -1,
         // the group is unloaded from the scene cache before activeGroup is overwritten further
         // down.
         if (-1 != client.activeGroup * -1354500905) {
            if(mode!= -1202997885){
               throw new IllegalStateException();
            }

            CacheManager.unloadGroupStatic(SceneTile.cacheBuffer, client.activeGroup * -1354500905, -77027406);
         }

         // The walk closes each widget in the table. Only when nextNode yields null does the code
         // replace the table, so every widget is closed before its table is dropped. All remaining
         // reset work runs inside that null branch and ends with its return.
         AbstractNode node = client.nodeTable.firstNode();

         while(true) {
            // The cast comes before the null test, and casting null gives null without error, so
            // the final step of the walk is harmless.
            WidgetRecord widget = (WidgetRecord)node;
            if (node == null) {
               client.activeGroup = -1349402343;
               client.nodeTable = new NodeHashTable(8);
               client.activeMarker = null;
               ThreadNamer.resetRenderCounters((byte) 110);
               client.playerDesign = new PlayerDesign();

               int i;
               // All 8 slots are emptied here, and the loop further down builds a fresh TradeOffer
               // for each one.
               for(i = 0; i < 8; ++i) {
                  if(mode!= -1202997885){
                     throw new IllegalStateException();
                  }

                  client.slots[i] = null;
                  client.clearSlot(i);
                  client.heldSlots[i] = false;
               }

               Registry.reset((byte) 81);
               client.sceneReady = true;

               // All 100 dirty flags are set to true, each after passing the mode check.
               for(i = 0; i < 100; ++i) {
                  if(mode!= -1202997885){
                     throw new IllegalStateException();
                  }

                  client.dirtyFlags[i] = true;
               }

               ClientHelper.sendConnectionPacket((byte) 0);
               StatusComparator.currentChannel = null;
               client.clearQueue(-1);
               SeedProvider.cachedLoader = null;
               Arrays.fill(client.itemCache, (Object) null);
               EffectQueue.pendingSprite = null;
               client.resetCounters(-1);
               Arrays.fill(client.modelCache, (Object) null);

               // This runs after the slots were cleared and the connection packet was sent, and
               // initSlot is called on each index only after its new object is stored.
               for(i = 0; i < 8; ++i) {
                  if(mode!= -1202997885){
                     throw new IllegalStateException();
                  }

                  client.indexSlots[i] = new TradeOffer();
                  client.initSlot(i);
               }

               FontRenderer.glyphs = null;
               client.cycleCounter = 0;
               client.stepCounter = 0;
               client.moveCounter = 0;
               client.flushCounter = 0;
               CenterX.Texts.flush(false,(byte)-31);
               return;
            }

            if(mode!= -1202997885){
               throw new IllegalStateException();
            }

            // nextNode continues the iteration begun by firstNode, so the table must stay the same
            // object until the walk reaches null.
            MinimapRenderer.closeInterface(widget, true, (byte) 15);
            node = client.nodeTable.nextNode();
         }
      } catch (RuntimeException e) {
         // Every RuntimeException, including the mode-check ones, is wrapped with a short tag and
         // rethrown.
         throw ErrorWrapper.wrap(e, "td.hk(" + ')');
      }
   }

   /**
    * The abstract methods below are the whole contract subclasses fulfil. The ones declaring
    * IOException pass stream failures to the caller.
    */
   public abstract void reset();

   public abstract int readPartial(byte[] buffer, int offset, int length) throws IOException;

   public abstract int readAvailable(byte[] buffer, int offset, int length) throws IOException;

   public abstract int readByte() throws IOException;

   public abstract int readFrame(byte[] buffer, int offset, int length, int mode) throws IOException;

   public abstract void flushOutput();

   public abstract int peekByte(int value) throws IOException;

   public abstract void writeBytesFully(byte[] buffer, int offset, int length) throws IOException;

   public abstract int available() throws IOException;

   public abstract void writeFrame(byte[] buffer, int offset, int length, int mode) throws IOException;

   public abstract void setTimeout(int timeout);

   public abstract void writeArray(byte[] buffer, int offset, int length) throws IOException;

   public abstract void close();

   public abstract int readUnsigned(int value) throws IOException;

   public abstract void disconnect();

   public abstract void clearBuffers();

   public abstract void writeAll(byte[] buffer, int offset, int length) throws IOException;

   public abstract int readInt() throws IOException;

   public abstract boolean offerFlag(int value, byte check) throws IOException;

   public abstract boolean canWrite(int length) throws IOException;

   public abstract int readFully(byte[] buffer, int offset, int length) throws IOException;

   public abstract boolean hasCapacity(int length) throws IOException;

   public abstract int size() throws IOException;
}
