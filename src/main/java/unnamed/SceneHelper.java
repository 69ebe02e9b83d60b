/*
 * Wraps a collision-map check and adds location entries to a tile grid. addLocation builds a
 * ChainEntry from the id, type, bounds and rotation, appends it to the per-level tile list and
 * then has the tile processed. Several fields are stored multiplied by constants.
 */
package unnamed;

public class SceneHelper {

   public static final int LEVEL_COUNT = 5;
   public static final int TILE_LIMIT = 8;
   public static final int CHUNK_SIZE = 128;
   int pendingCount;
   final Location queue = new Location();

   SceneHelper() {
   }

   public static boolean checkCollision(CollisionMap2 cm, int matrixRow, int destRow, int matrixCol, int destCol, boolean allowDiagonal) {
      // Passes the map's own flag array, so callers only supply coordinates and the diagonal
      // option.
      return cm.checkCollisionFlags(cm.flags, matrixRow, destRow, matrixCol, destCol, allowDiagonal);
   }

   static void addLocation(TileGrid scene, int level, int tileX, int tileZ, int locX, int locY, int overlayId, int width, int length, int rotation, boolean finalised, int tileXAlt) {
      try {
         ChainEntry overlayChain = new ChainEntry();
         overlayChain.id = locX * 319074273;
         overlayChain.updateValue(locY);
         overlayChain.count = 274398389 * locY;
         ChainEntry.initialize(overlayChain, overlayId, (byte)17);
         // The end coordinates are offset by the world minimum before being stored in scaled form.
         overlayChain.endX = (width + client.WORLD_MIN_X * 1597664885) * -541870261;
         overlayChain.endZ = (client.WORLD_MIN_X * 1597664885 + length) * -906243951;
         overlayChain.rotation = rotation * -1712425603;
         overlayChain.finalised = finalised;
         // A tile with no list gets one created, unless tileXAlt holds the one value that makes
         // the call return without adding anything.
         if(scene.groundItems[level][tileX][tileZ] == null) {
            if(tileXAlt == 1104791644) {
               return;
            }

            scene.groundItems[level][tileX][tileZ] = new LinkedNodeList();
         }

         scene.groundItems[level][tileX][tileZ].add(overlayChain);
         // The tile is processed only after the entry is in its list, so that step sees the new
         // entry.
         WavThreadFactory.processTile(scene, level, tileX, tileZ, -2025822675);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "to.km()");
      }
   }
}
