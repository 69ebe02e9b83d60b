/*
 * Projects scene geometry through a CameraMatrix and hands the results to shared drawing routines,
 * and separately decodes one batch of per-entity update blocks from a CipherBuffer. Each model and
 * tile path first returns when ColorTable.config.renderMode is 1. It then transforms vertices or
 * the four tile corners into camera space through the single projectedPoint scratch array, and
 * abandons the whole item if any point has depth under 50. Otherwise the results go to
 * BaseProjector.drawProjected or Language.drawTile. Renderable drawing passes a tag chosen from
 * the encoded flags field, and rewrites flags when a counter read before and after the draw has
 * changed.
 */
package unnamed;

import net.runelite.api.FloatProjection;

/**
 * Implements FloatProjection by delegating point projection and the projection matrix to the
 * camera it was built with; the package-private overrides are the scene-drawing hooks called
 * through BaseProjector.
 */
public class SceneProjector extends BaseProjector implements FloatProjection {

   /**
    * Scratch output for every camera.transform call in this class and the return value of
    * project(x, y, z). Each call overwrites it, so the methods copy its three entries into locals
    * before the next transform, and a caller of project(x, y, z) holding the returned array sees
    * it change on the next projection.
    */
   float[] projectedPoint = new float[3];


   /**
    * Static, so every instance fills and returns the same 16-element array from getProjection; a
    * matrix fetched earlier is overwritten when any instance fetches again.
    */
   public static final float[] projectionMatrix = new float[16];
   // Stored multiplied by 1113747779295338803L; read back by multiplying with -5649451870187191813L.
   long flags = 0L;
   static int sceneCounter;
   public static final long NO_FLAGS = -1L;
   static final int CORNER_COUNT = 4;
   /**
    * Assigned by the constructor; every transform, projection and renderable draw in this class
    * goes through this camera.
    */
   CameraMatrix camera;

   SceneProjector(CameraMatrix camera) {
      this.camera = camera;
   }

   /**
    * Zero encodes to zero, so setFlags(0) turns off both the tag replacement in applyFlagMask and
    * the flag rewrite after a draw.
    */
   void setFlags(long value) {
      this.flags = value * 1113747779295338803L;
   }

   /**
    * The multiplication happens before the try, so only the field store is covered by the wrapper
    * that tags failures as "jl.ad()".
    */
   void setFlagsChecked(long value) {
      long encoded = value * 1113747779295338803L;
      try {
         this.flags = encoded;
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrap(runtimeException, "jl.ad()");
      }
   }

   /**
    * Stores the same encoding as setFlags.
    */
   void assignFlags(long value) {
      this.flags = value * 1113747779295338803L;
   }


   @Override
   void projectUnderlayModel(CollisionMap map, SceneModel model, int tileX, int tileY) {
      // Render mode 1 skips this projection entirely, and nothing is written to the SceneModel
      // arrays.
      if (1 == ColorTable.config.renderMode) {
         return;
      }

      // The loop takes its count from verticesX alone, so verticesY and verticesZ must be at least
      // as long or the reads below throw.
      int count = model.verticesX.length;

      for (int i = 0; i < count; ++i) {
         float vertexX = model.verticesX[i];
         float vertexY = model.verticesY[i];
         float vertexZ = model.verticesZ[i];
         // Writes camera-space x, y and depth for this vertex into projectedPoint; the three reads
         // that follow must happen before the next transform replaces them.
         this.camera.transform(vertexX, vertexY, vertexZ, this.projectedPoint, 1045119330);
         float cameraX = this.projectedPoint[0];
         float cameraY = this.projectedPoint[1];
         float depth = this.projectedPoint[2];
         // One vertex nearer than depth 50 drops the whole model: the method returns before
         // drawProjected, and entries already written for earlier vertices stay in the shared
         // SceneModel arrays. The check also keeps the divisor below at 50 or more.
         if (depth < 50.0F) {
            return;
         }

         // Models with textured faces also keep integer camera-space coordinates; the cast
         // truncates toward zero, so -3.7 is stored as -3.
         if (model.texturedFaces != null) {
            SceneModel.cameraX[i] = (int)cameraX;
            SceneModel.cameraY[i] = (int)cameraY;
            SceneModel.cameraZ[i] = (int)depth;
         }

         // Perspective divide: with cameraX 100, scale 512 and depth 256 the result is 100 * 512 /
         // 256 = 200, plus the center x. screenY uses the same scale and the center y.
         SceneModel.screenX[i] = cameraX * (float)ColorTable.getScale() / depth + (float)ColorTable.getCenterX();
         SceneModel.screenY[i] = cameraY * (float)ColorTable.getScale() / depth + (float)ColorTable.getCenterY();
         // The per-vertex depth value comes from ClientStage.computeZoom on the camera depth, not
         // from the raw depth.
         SceneModel.screenDepth[i] = ClientStage.computeZoom(depth, 1907015942);
      }

      // Reached only when every vertex passed the depth test, so drawProjected always sees a fully
      // filled set of screen arrays for this model.
      BaseProjector.drawProjected(this, map, model, tileX, tileY, 2113495059);
   }

   @Override
   void projectTileModel(CollisionMap map, SceneModel model, int tileX, int tileY, int guard) {
      try {
         if (1 == ColorTable.config.renderMode) {
            // With render mode 1 and a wrong guard this throws instead of returning quietly.
            if (guard != -656009185) {
               throw new IllegalStateException();
            }
            return;
         }

         int count = model.verticesX.length;

         for (int i = 0; i < count; ++i) {
            // A wrong guard ends the method at the first vertex, before anything is written or
            // drawn.
            if (guard != -656009185) {
               return;
            }
            float vertexX = model.verticesX[i];
            float vertexY = model.verticesY[i];
            float vertexZ = model.verticesZ[i];
            this.camera.transform(vertexX, vertexY, vertexZ, this.projectedPoint, 1045119330);
            float cameraX = this.projectedPoint[0];
            float cameraY = this.projectedPoint[1];
            float depth = this.projectedPoint[2];
            if (depth < 50.0F) {
               if (guard != -656009185) {
                  throw new IllegalStateException();
               }
               return;
            }

            if (model.texturedFaces != null) {
               if (guard != -656009185) {
                  throw new IllegalStateException();
               }
               SceneModel.cameraX[i] = (int)cameraX;
               SceneModel.cameraY[i] = (int)cameraY;
               SceneModel.cameraZ[i] = (int)depth;
            }

            SceneModel.screenX[i] = cameraX * (float)ColorTable.getScale() / depth + (float)ColorTable.getCenterX();
            SceneModel.screenY[i] = cameraY * (float)ColorTable.getScale() / depth + (float)ColorTable.getCenterY();
            SceneModel.screenDepth[i] = ClientStage.computeZoom(depth, 1561224689);
         }

         BaseProjector.drawProjected(this, map, model, tileX, tileY, 1889662150);
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrap(runtimeException, "jl.ag()");
      }
   }

   @Override
   void projectGroundModel(CollisionMap map, SceneModel model, int tileX, int tileY) {
      if (1 == ColorTable.config.renderMode) {
         return;
      }

      int count = model.verticesX.length;

      for (int i = 0; i < count; ++i) {
         float vertexX = model.verticesX[i];
         float vertexY = model.verticesY[i];
         float vertexZ = model.verticesZ[i];
         this.camera.transform(vertexX, vertexY, vertexZ, this.projectedPoint, 1045119330);
         float cameraX = this.projectedPoint[0];
         float cameraY = this.projectedPoint[1];
         float depth = this.projectedPoint[2];
         if (depth < 50.0F) {
            return;
         }

         if (model.texturedFaces != null) {
            SceneModel.cameraX[i] = (int)cameraX;
            SceneModel.cameraY[i] = (int)cameraY;
            SceneModel.cameraZ[i] = (int)depth;
         }

         SceneModel.screenX[i] = cameraX * (float)ColorTable.getScale() / depth + (float)ColorTable.getCenterX();
         SceneModel.screenY[i] = cameraY * (float)ColorTable.getScale() / depth + (float)ColorTable.getCenterY();
         SceneModel.screenDepth[i] = ClientStage.computeZoom(depth, -269006983);
      }

      BaseProjector.drawProjected(this, map, model, tileX, tileY, 1924339942);
   }

   @Override
   void projectDecorationModel(CollisionMap map, SceneModel model, int tileX, int tileY) {
      if (1 == ColorTable.config.renderMode) {
         return;
      }

      int count = model.verticesX.length;

      for (int i = 0; i < count; ++i) {
         float vertexX = model.verticesX[i];
         float vertexY = model.verticesY[i];
         float vertexZ = model.verticesZ[i];
         this.camera.transform(vertexX, vertexY, vertexZ, this.projectedPoint, 1045119330);
         float cameraX = this.projectedPoint[0];
         float cameraY = this.projectedPoint[1];
         float depth = this.projectedPoint[2];
         if (depth < 50.0F) {
            return;
         }

         if (model.texturedFaces != null) {
            SceneModel.cameraX[i] = (int)cameraX;
            SceneModel.cameraY[i] = (int)cameraY;
            SceneModel.cameraZ[i] = (int)depth;
         }

         SceneModel.screenX[i] = cameraX * (float)ColorTable.getScale() / depth + (float)ColorTable.getCenterX();
         SceneModel.screenY[i] = cameraY * (float)ColorTable.getScale() / depth + (float)ColorTable.getCenterY();
         SceneModel.screenDepth[i] = ClientStage.computeZoom(depth, -1889597441);
      }

      BaseProjector.drawProjected(this, map, model, tileX, tileY, 2134308095);
   }

   @Override
   void projectOverlayModel(CollisionMap map, SceneModel model, int tileX, int tileY) {
      if (1 == ColorTable.config.renderMode) {
         return;
      }

      int count = model.verticesX.length;

      for (int i = 0; i < count; ++i) {
         float vertexX = model.verticesX[i];
         float vertexY = model.verticesY[i];
         float vertexZ = model.verticesZ[i];
         this.camera.transform(vertexX, vertexY, vertexZ, this.projectedPoint, 1045119330);
         float cameraX = this.projectedPoint[0];
         float cameraY = this.projectedPoint[1];
         float depth = this.projectedPoint[2];
         if (depth < 50.0F) {
            return;
         }

         if (model.texturedFaces != null) {
            SceneModel.cameraX[i] = (int)cameraX;
            SceneModel.cameraY[i] = (int)cameraY;
            SceneModel.cameraZ[i] = (int)depth;
         }

         SceneModel.screenX[i] = cameraX * (float)ColorTable.getScale() / depth + (float)ColorTable.getCenterX();
         SceneModel.screenY[i] = cameraY * (float)ColorTable.getScale() / depth + (float)ColorTable.getCenterY();
         SceneModel.screenDepth[i] = ClientStage.computeZoom(depth, 327225770);
      }

      BaseProjector.drawProjected(this, map, model, tileX, tileY, 1998003158);
   }

   @Override
   void projectWallModel(CollisionMap map, SceneModel model, int tileX, int tileY) {
      if (1 == ColorTable.config.renderMode) {
         return;
      }

      int count = model.verticesX.length;

      for (int i = 0; i < count; ++i) {
         float vertexX = model.verticesX[i];
         float vertexY = model.verticesY[i];
         float vertexZ = model.verticesZ[i];
         this.camera.transform(vertexX, vertexY, vertexZ, this.projectedPoint, 1045119330);
         float cameraX = this.projectedPoint[0];
         float cameraY = this.projectedPoint[1];
         float depth = this.projectedPoint[2];
         if (depth < 50.0F) {
            return;
         }

         if (model.texturedFaces != null) {
            SceneModel.cameraX[i] = (int)cameraX;
            SceneModel.cameraY[i] = (int)cameraY;
            SceneModel.cameraZ[i] = (int)depth;
         }

         SceneModel.screenX[i] = cameraX * (float)ColorTable.getScale() / depth + (float)ColorTable.getCenterX();
         SceneModel.screenY[i] = cameraY * (float)ColorTable.getScale() / depth + (float)ColorTable.getCenterY();
         SceneModel.screenDepth[i] = ClientStage.computeZoom(depth, -2086376166);
      }

      BaseProjector.drawProjected(this, map, model, tileX, tileY, 1977738982);
   }

   /**
    * Clears an inclusive range of bit positions in bits and returns the result; the input value is
    * not otherwise changed.
    */
   public static int clearBitRange(int bits, int lowBit, int highBit, int ignored) {
      int mask;
      try {
         // The width passed is inclusive of both ends: lowBit 2 and highBit 4 ask for a width of
         // 3. The long result is narrowed to int before shifting.
         mask = (int) BitMask.lowBits(highBit - lowBit + 1, (byte) 0);
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrap(runtimeException, "jl.an()");
      }
      // The mask is moved up to start at lowBit and inverted, so its set bits are cleared from
      // bits and every other bit passes through.
      return bits & ~(mask << lowBit);
   }

   @Override
   void drawFlatTile(CollisionMap m, TilePaint n, int level, int x, int y) {
      if (1 == ColorTable.config.renderMode) return;

      // Tile coordinates become world coordinates at 128 units per tile (x << 7): tile x 3 spans
      // world x 384 up to 512.
      float startX = x << 7;
      float startZ = y << 7;
      float endX = startX + 128.0F;
      float endZ = startZ + 128.0F;

      // Corners are read around the tile in order (x,y), (x+1,y), (x+1,y+1), (x,y+1), so
      // tileHeights must extend one entry past x and y at this level.
      float c0 = m.tileHeights[level][x][y];
      float c1 = m.tileHeights[level][x + 1][y];
      float c2 = m.tileHeights[level][x + 1][y + 1];
      float c3 = m.tileHeights[level][x][y + 1];

      // Each corner is checked as soon as it is transformed, because the next transform overwrites
      // projectedPoint; the first corner nearer than depth 50 ends the method without drawing.
      this.camera.transform(startX, c0, startZ, this.projectedPoint, 1045119330);
      float sx0 = this.projectedPoint[0], sy0 = this.projectedPoint[1], sz0 = this.projectedPoint[2];
      if (sz0 < 50.0F) return;

      this.camera.transform(endX, c1, startZ, this.projectedPoint, 1045119330);
      float sx1 = this.projectedPoint[0], sy1 = this.projectedPoint[1], sz1 = this.projectedPoint[2];
      if (sz1 < 50.0F) return;

      this.camera.transform(endX, c2, endZ, this.projectedPoint, 1045119330);
      float sx2 = this.projectedPoint[0], sy2 = this.projectedPoint[1], sz2 = this.projectedPoint[2];
      if (sz2 < 50.0F) return;

      this.camera.transform(startX, c3, endZ, this.projectedPoint, 1045119330);
      float sx3 = this.projectedPoint[0], sy3 = this.projectedPoint[1], sz3 = this.projectedPoint[2];
      if (sz3 < 50.0F) return;

      // Hands over the camera-space outputs of transform, not divided by depth, grouped as four x
      // values, four y values, then four depths in the corner order above.
      Language.drawTile(this, m, n, x, y, sx0, sx1, sx2, sx3, sy0, sy1, sy2, sy3, sz0, sz1, sz2, sz3, -173961864);
   }

   @Override
   void drawTileLayer(CollisionMap m, TilePaint n, int level, int x, int y) {
      if (1 == ColorTable.config.renderMode) return;

      float startX = x << 7;
      float startZ = y << 7;
      float endX = startX + 128.0F;
      float endZ = startZ + 128.0F;

      float c0 = m.tileHeights[level][x][y];
      float c1 = m.tileHeights[level][x + 1][y];
      float c2 = m.tileHeights[level][x + 1][y + 1];
      float c3 = m.tileHeights[level][x][y + 1];

      this.camera.transform(startX, c0, startZ, this.projectedPoint, 1045119330);
      float sx0 = this.projectedPoint[0], sy0 = this.projectedPoint[1], sz0 = this.projectedPoint[2];
      if (sz0 < 50.0F) return;

      this.camera.transform(endX, c1, startZ, this.projectedPoint, 1045119330);
      float sx1 = this.projectedPoint[0], sy1 = this.projectedPoint[1], sz1 = this.projectedPoint[2];
      if (sz1 < 50.0F) return;

      this.camera.transform(endX, c2, endZ, this.projectedPoint, 1045119330);
      float sx2 = this.projectedPoint[0], sy2 = this.projectedPoint[1], sz2 = this.projectedPoint[2];
      if (sz2 < 50.0F) return;

      this.camera.transform(startX, c3, endZ, this.projectedPoint, 1045119330);
      float sx3 = this.projectedPoint[0], sy3 = this.projectedPoint[1], sz3 = this.projectedPoint[2];
      if (sz3 < 50.0F) return;

      Language.drawTile(this, m, n, x, y, sx0, sx1, sx2, sx3, sy0, sy1, sy2, sy3, sz0, sz1, sz2, sz3, -173961864);
   }

   @Override
   public float[] project(float x, float y, float z) {
      return this.project(x, y, z, this.projectedPoint);
   }

   /**
    * When the decoded flags are nonzero, keeps only bit 19 and sets bits 16 and 18 (327680 is
    * 0x50000). Decoded 0x80001 becomes 0x80000 | 0x50000 = 0xD0000, and decoded 0x1 becomes
    * 0x50000. Zero flags stay zero.
    */
   public void markFlagsDirty() {
      if (this.flags * -5649451870187191813L != 0L) {
         this.flags = (this.flags * -5649451870187191813L & 524288L | 327680L) * 1113747779295338803L;
      }

   }

   @Override
   void drawRenderable(Renderable renderable, int rotation, int x, int y, int z, long tag) {
      int before = ThreadNamer.computeOffset(1516290871);
      // When flags are nonzero and the isBit19Clear condition holds, the flags replace the caller's
      // tag with bit 19 cleared. Otherwise the tag passes through unchanged.
      long maskedTag = this.flags * -5649451870187191813L != 0L && (!isBit19Clear(tag) || isBit19Clear(this.flags * -5649451870187191813L))
              ? this.flags * -5649451870187191813L & ~0x80000L : tag;
      renderable.draw(rotation, this.camera, x, y, z, maskedTag);
      // After a draw that changed the offset, flags are rebuilt through ParsedConfig.computeTag.
      // Because flags are nonzero here, the boolean argument is true exactly when bit 19 of the
      // current flags is set.
      if (this.flags * -5649451870187191813L != 0L && before != ThreadNamer.computeOffset(508398905)) {
         this.flags = ParsedConfig.computeTag(0, 0, 0, 5, !isBit19Clear(this.flags * -5649451870187191813L), 0, 0, -1329739818) * 1113747779295338803L;
      }

   }

   @Override
   void drawRenderableLayer(Renderable renderable, int rotation, int x, int y, int z, long tag) {
      int before = ThreadNamer.computeOffset(1682609902);
      long maskedTag = this.flags * -5649451870187191813L != 0L && (!isBit19Clear(tag) || isBit19Clear(this.flags * -5649451870187191813L))
              ? this.flags * -5649451870187191813L & ~0x80000L : tag;
      renderable.draw(rotation, this.camera, x, y, z, maskedTag);
      if (this.flags * -5649451870187191813L != 0L && before != ThreadNamer.computeOffset(2060490570)) {
         this.flags = ParsedConfig.computeTag(0, 0, 0, 5, !isBit19Clear(this.flags * -5649451870187191813L), 0, 0, -1329739818) * 1113747779295338803L;
      }

   }

   /**
    * Writes into the caller's array instead of projectedPoint and returns that same array, so the
    * result survives later projections on this instance.
    */
   public float[] project(float x, float y, float z, float[] out) {
      this.camera.project(x, y, z, out);
      return out;
   }

   @Override
   void drawTile(CollisionMap map, TilePaint cache, int level, int x, int y, int guard) {
      try {
         if (1 == ColorTable.config.renderMode) {
            if (guard != -436402298) throw new IllegalStateException();
            return;
         }

         float sx0, sy0, sz0;
         float sx1, sy1, sz1;
         float sx2, sy2, sz2;
         float sx3, sy3, sz3;

         float startX = x << 7;
         float startZ = y << 7;
         float endX = startX + 128.0F;
         float endZ = startZ + 128.0F;

         float c0 = map.tileHeights[level][x][y];
         float c1 = map.tileHeights[level][x + 1][y];
         float c2 = map.tileHeights[level][x + 1][y + 1];
         float c3 = map.tileHeights[level][x][y + 1];

         this.camera.transform(startX, c0, startZ, this.projectedPoint, 1045119330);
         sx0 = this.projectedPoint[0]; sy0 = this.projectedPoint[1]; sz0 = this.projectedPoint[2];
         if (sz0 < 50.0F) {
            if (guard != -436402298) throw new IllegalStateException();
            return;
         }

         this.camera.transform(endX, c1, startZ, this.projectedPoint, 1045119330);
         sx1 = this.projectedPoint[0]; sy1 = this.projectedPoint[1]; sz1 = this.projectedPoint[2];
         if (sz1 < 50.0F) {
            return;
         }

         this.camera.transform(endX, c2, endZ, this.projectedPoint, 1045119330);
         sx2 = this.projectedPoint[0]; sy2 = this.projectedPoint[1]; sz2 = this.projectedPoint[2];
         if (sz2 < 50.0F) {
            if (guard != -436402298) throw new IllegalStateException();
            return;
         }

         this.camera.transform(startX, c3, endZ, this.projectedPoint, 1045119330);
         sx3 = this.projectedPoint[0]; sy3 = this.projectedPoint[1]; sz3 = this.projectedPoint[2];
         if (sz3 < 50.0F) {
            if (guard != -436402298) throw new IllegalStateException();
            return;
         }

         Language.drawTile(this, map, cache, x, y,
                 sx0, sx1, sx2, sx3,
                 sy0, sy1, sy2, sy3,
                 sz0, sz1, sz2, sz3,
                 -173961864);
      } catch (RuntimeException runtimeException) {
         throw ErrorWrapper.wrap(runtimeException, "jl.at()");
      }
   }

   @Override
   public float[] getProjection() {
      this.camera.getMatrix(projectionMatrix);
      return projectionMatrix;
   }

   @Override
   public void drawSceneTile(CollisionMap map, TilePaint n, int level, int x, int y) {
      this.drawTile(map, n, level, x, y, -436402298);
   }

   @Override
   public void projectSceneModel(CollisionMap map, SceneModel model, int tileX, int tileY) {
      this.projectTileModel(map, model, tileX, tileY, -656009185);
   }

   @Override
   void drawRenderableDirect(Renderable renderable, int rotation, int x, int y, int z, long tag) {
      if (client.drawLockCount == 0) {
         int before = RenderUtil.count * -1556503267;
         long maskedTag = this.applyFlagMask(tag);
         renderable.drawImmediate(rotation, this.camera, x, y, z, maskedTag);
         // Unlike drawRenderable, a change in RenderUtil.count during the draw calls
         // markFlagsDirty rather than rebuilding flags through computeTag.
         if (before != RenderUtil.count * -1556503267) {
            this.markFlagsDirty();
         }

      }
   }

   /**
    * Returns the decoded flags with bit 19 cleared when flags are nonzero and either the tag is
    * not a nonzero value with bit 19 clear, or the flags have bit 19 clear; otherwise returns tag.
    * For flags 0x50001 and tag 0x1234 the result is 0x50001. For flags 0x80001 and tag 0x1234 it
    * is 0x1234. For flags 0x80001 and tag 0x80000 it is 0x1.
    */
   public long applyFlagMask(long tag) {
      return this.flags * -5649451870187191813L != 0L && (!isBit19Clear(tag) || isBit19Clear(this.flags * -5649451870187191813L)) ? this.flags * -5649451870187191813L & -524289L : tag;
   }

   /**
    * Zero returns false even though its bit 19 is clear: 0x1 gives true, 0x80000 gives false, 0
    * gives false.
    */
   public static boolean isBit19Clear(long value) {
      return value != 0L && (~value >>> 19 & 1L) != 0L;
   }

   /**
    * Applies one batch of update blocks, one per index in client.pendingIndices. Blocks are read in
    * the fixed order of the code below, not in bit order, and every present field must be consumed
    * in exactly this sequence, or every later field and entity reads misaligned bytes. A mode
    * other than 14 stops the batch by returning or throwing.
    */
   static final void readPlayerUpdates(TileGrid grid, CipherBuffer buffer, byte mode) {
      int index = 0;
      try {
         // The loop bound is the decoded pending count, and index walks client.pendingIndices in
         // order, one update block per entry.
         for (; index < client.pendingCount * 6231661; ++index) {
            if (mode != 14) {
               return;
            }
            int entityIndex = client.pendingIndices[index];
            // A null from this lookup makes the first block that touches entity throw, and the
            // catch at the end wraps that failure.
            Npc entity = (Npc)grid.npcs.get(entityIndex);
            // The mask grows byte by byte: bit 0x10 of the first byte signals a second byte for
            // bits 8 to 15, and bit 0x800 of that byte signals a third byte for bits 16 to 23. For
            // bytes 0x12, 0x08, 0x01 the mask becomes 0x12, then 0x812, then 0x10812.
            int mask = buffer.getUnsignedByteChecked(1519468481);
            if ((mask & 0x10) != 0) {
               if (mode != 14) {
                  throw new IllegalStateException();
               }
               mask += buffer.getUnsignedByteChecked(520575011) << 8;
            }

            if ((mask & 0x800) != 0) {
               if (mode != 14) {
                  throw new IllegalStateException();
               }
               mask += buffer.getUnsignedByteChecked(-1651120348) << 16;
            }

            if ((mask & 0x200) != 0) {
               if (mode != 14) {
                  throw new IllegalStateException();
               }
               // Stored multiplied by a constant, as the other entity fields written in this loop
               // are.
               entity.levelOverride = buffer.getIntPair(644272079) * 2006173817;
            }

            if ((0x10000 & mask) != 0) {
               if (mode != 14) {
                  throw new IllegalStateException();
               }
               // A slot mask of 0 clears all worn items. Otherwise each of the 8 slots whose bit
               // is set reads an id and a color, and the other slots get -1 for both; mask 0x05
               // reads slots 0 and 2 only.
               int slotMask = buffer.getInvertedByte(-1697289704);
               if (slotMask == 0) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  entity.clearWornItems(-74638402);
               } else {
                  int[] itemIds = new int[8];
                  short[] itemColors = new short[8];
                  for (int slot = 0; slot < 8; ++slot) {
                     if (mode != 14) {
                        throw new IllegalStateException();
                     }
                     if ((1 << slot & slotMask) != 0) {
                        if (mode != 14) {
                           throw new IllegalStateException();
                        }
                        itemIds[slot] = buffer.getIntPair(-909514324);
                        itemColors[slot] = (short)buffer.getSignedShort(1212883843);
                     } else {
                        itemIds[slot] = -1;
                        itemColors[slot] = -1;
                     }
                  }
                  entity.setWornItems(itemIds, itemColors, (byte)76);
               }
            }

            if ((0x20000 & mask) != 0) {
               if (mode != 14) {
                  throw new IllegalStateException();
               }
               // The target index is followed by one byte; only the value 1 sets targetFlag, and
               // any other value clears it.
               entity.targetIndex = buffer.readUnsignedShort(-1156088784) * 967374543;
               boolean flag;
               if (buffer.getUnsignedByteChecked(1437897147) == 1) {
                  if (mode != 14) {
                     return;
                  }
                  flag = true;
               } else {
                  flag = false;
               }
               entity.targetFlag = flag;
            }

            animationUpdate: {
               // Animation block. Leaving it through the label skips the sequence reset at its end
               // but keeps all bytes consumed, since the id and delay are read first.
               if ((mask & 2) != 0) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  int animationId = buffer.getShortPairOffset((byte)-68);
                  // 65535 on the wire means no animation and is stored as -1.
                  if (65535 == animationId) {
                     if (mode != 14) {
                        return;
                     }
                     animationId = -1;
                  }
                  int delay = buffer.getInvertedByte(-966930390);
                  SequenceDefinition current = AnimationState.sequenceOf(entity.animation, 65329504);
                  // A repeat of the animation already playing is settled by its replay mode: mode
                  // 1 restarts the frames and takes the new delay, mode 2 restarts without
                  // changing the delay, and any other mode ignores the request. A repeat of -1
                  // falls through and clears the animation.
                  if (animationId == entity.getAnimationId(-311590766)) {
                     if (mode != 14) {
                        throw new IllegalStateException();
                     }
                     if (animationId != -1) {
                        if (mode != 14) {
                           throw new IllegalStateException();
                        }
                        int replayMode = current.replayMode * 564693013;
                        if (replayMode == 1) {
                           if (mode != 14) {
                              throw new IllegalStateException();
                           }
                           entity.animation.resetFrameState((byte)113);
                           entity.moveCounter = delay * -296795651;
                        }
                        if (replayMode == 2) {
                           if (mode != 14) {
                              throw new IllegalStateException();
                           }
                           entity.animation.resetFrameState((byte)124);
                        }
                        break animationUpdate;
                     }
                  }
                  if (animationId != -1) {
                     if (mode != 14) {
                        throw new IllegalStateException();
                     }
                     if (AnimationState.hasSequence(entity.animation, -831296794)) {
                        // a running animation is only replaced by one of at least its priority
                        if (AnimationSequence.loadSequence(animationId, 117576427).priority * -1808717695 < current.priority * -1808717695) {
                           break animationUpdate;
                        }
                        if (mode != 14) {
                           throw new IllegalStateException();
                        }
                     }
                  }
                  // Reached for a new animation, for a clear (-1), or when the new sequence's
                  // priority is not below the running one; it restarts frames, stores the delay
                  // and records the current path length.
                  AnimationState.setSequenceState(entity.animation, animationId, -2027673262);
                  entity.animation.resetFrameState((byte)36);
                  entity.moveCounter = delay * -296795651;
                  entity.pathLengthAtAnimation = entity.pathLength * -1060830063;
               }
            }

            if ((0x8000 & mask) != 0) {
               if (mode != 14) {
                  return;
               }
               // One byte is passed to Npc.setOverlayState.
               Npc.setOverlayState(entity, buffer.getNegatedByte((byte)30), (byte)70);
            }

            // This block's short and medium are read and dropped so that the following blocks stay
            // aligned.
            if ((mask & 1) != 0) {
               if (mode != 14) {
                  throw new IllegalStateException();
               }
               buffer.readUnsignedShort(-1156088784);
               buffer.getMedium(-1303899069);
            }

            if ((0x80000 & mask) != 0) {
               if (mode != 14) {
                  throw new IllegalStateException();
               }
               // Each of the 15 low bits of this short chooses, for one movement sequence in the
               // order below, between an id read from the buffer and the definition's default;
               // mask 0x0005 reads only the first and third values. Unlike the animation block,
               // 65535 is not mapped to -1 here. Each slot uses its own read method, and that
               // method must match the sender.
               int overrideMask = buffer.readUnsignedShort(-2053988317);
               int idle;
               if ((overrideMask & 1) != 0) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  idle = buffer.getShortPairOffset((byte)36);
               } else {
                  idle = entity.definition.idleSequence * 917022203;
               }
               // Ids land in the entity fields in the order written, whatever those fields are
               // named.
               entity.leftRoute = idle * 10470407;
               int turnLeft;
               if ((overrideMask & 2) != 0) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  turnLeft = buffer.getShortPairAlt(5);
               } else {
                  turnLeft = entity.definition.turnLeftSequence * 1219249533;
               }
               entity.rightRoute = turnLeft * 1660361997;
               int turnRight;
               if ((overrideMask & 4) != 0) {
                  if (mode != 14) {
                     return;
                  }
                  turnRight = buffer.getShortPairOffset((byte)-35);
               } else {
                  turnRight = entity.definition.turnRightSequence * -404134647;
               }
               entity.defaultRoute = turnRight * 308070339;
               int walk;
               if ((overrideMask & 8) != 0) {
                  if (mode != 14) {
                     return;
                  }
                  walk = buffer.readUnsignedShortLE(1901235802);
               } else {
                  walk = entity.definition.walkSequence * 585856205;
               }
               entity.walkSequence = walk * 207093345;
               int walkBack;
               if ((overrideMask & 0x10) != 0) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  walkBack = buffer.getShortPairOffset((byte)-15);
               } else {
                  walkBack = entity.definition.walkBackSequence * 2027561961;
               }
               entity.walkBackSequence = walkBack * 1071631209;
               int walkLeft;
               if ((overrideMask & 0x20) != 0) {
                  if (mode != 14) {
                     return;
                  }
                  walkLeft = buffer.getShortPairAlt(5);
               } else {
                  walkLeft = entity.definition.walkLeftSequence * 1039294955;
               }
               entity.walkLeftSequence = walkLeft * 1809054117;
               int walkRight;
               if ((overrideMask & 0x40) != 0) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  walkRight = buffer.getShortPairAlt(5);
               } else {
                  walkRight = entity.definition.walkRightSequence * -988204857;
               }
               entity.walkRightSequence = walkRight * -1512855059;
               int run;
               if ((overrideMask & 0x80) != 0) {
                  if (mode != 14) {
                     return;
                  }
                  run = buffer.getShortPairOffset((byte)-4);
               } else {
                  run = entity.definition.runSequence * -310965519;
               }
               entity.runSequence = run * -782885955;
               int runBack;
               if ((overrideMask & 0x100) != 0) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  runBack = buffer.readUnsignedShortLE(-361851118);
               } else {
                  runBack = entity.definition.runBackSequence * -786508797;
               }
               entity.runBackSequence = runBack * -2142822883;
               int runLeft;
               if ((overrideMask & 0x200) != 0) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  runLeft = buffer.readUnsignedShort(-1156088784);
               } else {
                  runLeft = entity.definition.runLeftSequence * -175856555;
               }
               entity.runLeftSequence = runLeft * -1365876615;
               int runRight;
               if ((overrideMask & 0x400) != 0) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  runRight = buffer.readUnsignedShortLE(-1100366934);
               } else {
                  runRight = entity.definition.runRightSequence * -169103045;
               }
               entity.runRightSequence = runRight * 914622293;
               int crawl;
               if ((overrideMask & 0x800) != 0) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  crawl = buffer.getShortPairAlt(5);
               } else {
                  crawl = entity.definition.crawlSequence * -834214881;
               }
               entity.crawlSequence = crawl * 1955892983;
               int crawlBack;
               if ((overrideMask & 0x1000) != 0) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  crawlBack = buffer.getShortPairOffset((byte)13);
               } else {
                  crawlBack = entity.definition.crawlBackSequence * -232059351;
               }
               entity.crawlBackSequence = crawlBack * -191908213;
               int crawlLeft;
               if ((overrideMask & 0x2000) != 0) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  crawlLeft = buffer.getShortPairAlt(5);
               } else {
                  crawlLeft = entity.definition.crawlLeftSequence * -249279285;
               }
               entity.crawlLeftSequence = crawlLeft * 1035597893;
               int crawlRight;
               if ((overrideMask & 0x4000) != 0) {
                  if (mode != 14) {
                     return;
                  }
                  crawlRight = buffer.getShortPairOffset((byte)-119);
               } else {
                  crawlRight = entity.definition.crawlRightSequence * -625790299;
               }
               entity.routeKey = crawlRight * -2146330229;
            }

            if ((mask & 0x400) != 0) {
               // Bit 1 of this byte clears the override and no further bytes are read for the
               // block; otherwise bits 2, 4, 8 and 0x10 each add an optional section in that
               // order.
               int overrideFlags = buffer.getInvertedByte(608149081);
               if ((overrideFlags & 1) == 1) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  entity.clearModelOverride(1584202160);
               } else {
                  int[] models;
                  if (2 == (overrideFlags & 2)) {
                     // The model list carries its own count byte, and each id of 65535 is stored
                     // as -1.
                     int modelCount = buffer.readUnsignedByteSub(544897069);
                     models = new int[modelCount];
                     for (int i = 0; i < modelCount; ++i) {
                        if (mode != 14) {
                           throw new IllegalStateException();
                        }
                        int modelId = buffer.getShortPairOffset((byte)36);
                        if (65535 == modelId) {
                           if (mode != 14) {
                              throw new IllegalStateException();
                           }
                           modelId = -1;
                        }
                        models[i] = modelId;
                     }
                  } else {
                     models = null;
                  }

                  short[] colors;
                  // The number of colors is not in the stream; it comes from the current
                  // definition's recolorTargets length, with 0 when there are none. With flag byte
                  // 0x06, two models and three recolor targets the block takes 1 + 1 + 4 + 6 = 12
                  // bytes.
                  if ((overrideFlags & 4) == 4) {
                     int length;
                     if (entity.definition.recolorTargets != null) {
                        if (mode != 14) {
                           throw new IllegalStateException();
                        }
                        length = entity.definition.recolorTargets.length;
                     } else {
                        length = 0;
                     }
                     colors = new short[length];
                     for (int i = 0; i < length; ++i) {
                        if (mode != 14) {
                           throw new IllegalStateException();
                        }
                        colors[i] = (short)buffer.readUnsignedShortLE(899516517);
                     }
                  } else {
                     colors = null;
                  }

                  short[] textures;
                  // As with colors, the texture count comes from the definition's retextureTargets
                  // length, so the definition must be current before this block is read.
                  if (8 == (overrideFlags & 8)) {
                     int length;
                     if (entity.definition.retextureTargets != null) {
                        if (mode != 14) {
                           throw new IllegalStateException();
                        }
                        length = entity.definition.retextureTargets.length;
                     } else {
                        length = 0;
                     }
                     textures = new short[length];
                     for (int i = 0; i < length; ++i) {
                        textures[i] = (short)buffer.getShortPairAlt(5);
                     }
                  } else {
                     textures = null;
                  }

                  boolean flag;
                  // The boolean is read only when bit 0x10 is set; only the byte value 1 makes it
                  // true.
                  if ((overrideFlags & 0x10) != 0) {
                     if (mode != 14) {
                        throw new IllegalStateException();
                     }
                     if (buffer.readUnsignedByteSub(-454480495) == 1) {
                        if (mode != 14) {
                           throw new IllegalStateException();
                        }
                        flag = true;
                     } else {
                        flag = false;
                     }
                  } else {
                     flag = false;
                  }

                  // Each override takes a fresh id from Npc.modelOverrideCounter, which is
                  // advanced before the id is derived.
                  long overrideId = (Npc.modelOverrideCounter -= 1404432765) * -669175765 - 1;
                  entity.setModelOverride(new ModelOverride(overrideId, models, colors, textures, flag), -838502520);
               }
            }

            // Same layout as the 0x400 block, but read with different byte readers and stored
            // through the secondary override setters.
            if ((mask & 0x2000) != 0) {
               if (mode != 14) {
                  throw new IllegalStateException();
               }
               int overrideFlags = buffer.readUnsignedByteSub(-249087147);
               if ((overrideFlags & 1) == 1) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  entity.clearSecondaryModelOverride((byte)-27);
               } else {
                  int[] models;
                  if ((overrideFlags & 2) == 2) {
                     if (mode != 14) {
                        throw new IllegalStateException();
                     }
                     int modelCount = buffer.readUnsignedByteSub(318979790);
                     models = new int[modelCount];
                     for (int i = 0; i < modelCount; ++i) {
                        if (mode != 14) {
                           return;
                        }
                        int modelId = buffer.readUnsignedShort(-1156088784);
                        if (modelId == 65535) {
                           if (mode != 14) {
                              throw new IllegalStateException();
                           }
                           modelId = -1;
                        }
                        models[i] = modelId;
                     }
                  } else {
                     models = null;
                  }

                  short[] colors;
                  if ((overrideFlags & 4) == 4) {
                     if (mode != 14) {
                        throw new IllegalStateException();
                     }
                     int length;
                     if (entity.definition.recolorTargets != null) {
                        if (mode != 14) {
                           return;
                        }
                        length = entity.definition.recolorTargets.length;
                     } else {
                        length = 0;
                     }
                     colors = new short[length];
                     for (int i = 0; i < length; ++i) {
                        colors[i] = (short)buffer.readUnsignedShortLE(-1048925070);
                     }
                  } else {
                     colors = null;
                  }

                  short[] textures;
                  if ((overrideFlags & 8) == 8) {
                     if (mode != 14) {
                        throw new IllegalStateException();
                     }
                     int length;
                     if (entity.definition.retextureTargets != null) {
                        if (mode != 14) {
                           throw new IllegalStateException();
                        }
                        length = entity.definition.retextureTargets.length;
                     } else {
                        length = 0;
                     }
                     textures = new short[length];
                     for (int i = 0; i < length; ++i) {
                        if (mode != 14) {
                           return;
                        }
                        textures[i] = (short)buffer.getShortPairOffset((byte)42);
                     }
                  } else {
                     textures = null;
                  }

                  boolean flag;
                  if ((overrideFlags & 0x10) != 0) {
                     if (mode != 14) {
                        return;
                     }
                     if (buffer.getUnsignedByteChecked(1318476545) == 1) {
                        if (mode != 14) {
                           throw new IllegalStateException();
                        }
                        flag = true;
                     } else {
                        flag = false;
                     }
                  } else {
                     flag = false;
                  }

                  // Takes its id from a separate counter, advanced before use as in the first
                  // override block.
                  long overrideId = (Npc.secondaryOverrideCounter += 2035824187) * -801688845 - 1;
                  entity.setSecondaryModelOverride(new ModelOverride(overrideId, models, colors, textures, flag), (short)23331);
               }
            }

            if ((mask & 0x40) != 0) {
               // Stores the text, notifies the entity, and then sets overheadTextCycle to a fixed
               // stored value.
               entity.overheadText = buffer.readString(1402576034);
               entity.onOverheadTextChanged(-1);
               entity.overheadTextCycle = 59045028;
            }

            if ((0x40000 & mask) != 0) {
               if (mode != 14) {
                  return;
               }
               // Each spot animation entry is a slot byte, an id and a packed int.
               int count = buffer.getNegatedByte((byte)-106);
               for (int i = 0; i < count; ++i) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  int slot = buffer.getInvertedByte(1509701725);
                  int spotAnimationId = buffer.getShortPairOffset((byte)109);
                  // The arithmetic shift keeps the sign of the upper half: packed 0x00050064 gives
                  // 5 and 100, while an int with its top bit set gives a negative first value.
                  int packed = buffer.readInt(-1370916521);
                  entity.addSpotAnimation(slot, spotAnimationId, packed >> 16, packed & 0xffff, -1078953861);
               }
            }

            if ((mask & 0x80) != 0) {
               if (mode != 14) {
                  throw new IllegalStateException();
               }
               // Builds a 24-bit value from a short for the low 16 bits and a byte for bits 16 to
               // 23: short 0x1234 and byte 0x56 give 0x561234. The change callback runs after each
               // partial write, so the first notification sees only the low part.
               entity.overlayColor = buffer.readUnsignedShort(-1156088784) * -92047129;
               entity.onOverlayColorChanged(-1);
               entity.overlayColor += (buffer.getUnsignedByteChecked(-1623758965) << 16) * -92047129;
               entity.onOverlayColorChanged(-1);
               // 0xFFFFFF stands for "no color" and is stored as -1
               if (16777215 == entity.overlayColor * -998106409) {
                  entity.overlayColor = 92047129;
                  entity.onOverlayColorChanged(-1);
               }
            }

            if ((mask & 8) != 0) {
               if (mode != 14) {
                  throw new IllegalStateException();
               }
               // The callback runs before the field is replaced, so during onDefinitionChanged the
               // entity still holds its old definition; copyStats runs after the new one is
               // stored.
               NpcType definition = EntityRegistry.lookup(buffer.readUnsignedShortLE(1910225915), (byte)107);
               entity.onDefinitionChanged(definition);
               entity.definition = definition;
               ClanSettingsRecord.copyStats(entity, -1993778630);
            }

            if ((mask & 0x4000) != 0) {
               // Four signed bytes are offsets from the first path entry: pathX[0] of 50 and a
               // start offset of -2 give startX 48.
               entity.startX = buffer.readByte(-639471049) * -1816676295;
               entity.startY = buffer.getOffsetByteChecked(68) * 1687056953;
               entity.endX = buffer.readByte(-639471049) * 637283297;
               entity.endY = buffer.readByte(-639471049) * -449848409;
               // Both durations are added to the current cycle to make absolute cycles: at cycle
               // 1000 a start value of 10 gives 1010.
               entity.moveStartCycle = (buffer.readUnsignedShort(-1156088784) + client.cycle * 1759706017) * -779189801;
               entity.moveEndCycle = (buffer.readUnsignedShort(-1156088784) + client.cycle * 1759706017) * 1487731929;
               entity.moveDirection = buffer.readUnsignedShortLE(-526383908) * 182140069;
               // Resetting both path lengths keeps pathLengthAtAnimation from pointing past the
               // cleared path.
               entity.pathLength = 0;
               entity.pathLengthAtAnimation = 0;
               entity.startX += entity.pathX[0] * -1816676295;
               entity.startY += entity.pathY[0] * 1687056953;
               entity.endX += entity.pathX[0] * 637283297;
               entity.endY += entity.pathY[0] * -449848409;
            }

            if ((mask & 0x20) != 0) {
               if (mode != 14) {
                  throw new IllegalStateException();
               }
               // These three values are read and dropped to keep later blocks aligned.
               buffer.getShortPairAlt(5);
               buffer.readUnsignedShort(-1156088784);
               buffer.getNegatedByte((byte)-44);
            }

            if ((mask & 0x100) != 0) {
               // Recolor start and end are stored as absolute cycles, like the movement cycles
               // above; the four bytes that follow are passed to RenderOrderComparator.setFlags
               // with entity.recolorValues.
               entity.recolorStart = (client.cycle * 1759706017 + buffer.readUnsignedShort(-1156088784)) * 657376133;
               entity.recolorEnd = (client.cycle * 1759706017 + buffer.readUnsignedShort(-1156088784)) * -244368321;
               byte hue = buffer.getNegByte(344605225);
               byte saturation = buffer.readByte(-639471049);
               byte lightness = buffer.getNegByte(344605225);
               byte strength = (byte)buffer.getNegatedByte((byte)66);
               RenderOrderComparator.setFlags(entity.recolorValues, hue, saturation, lightness, strength);
            }

            if ((mask & 4) != 0) {
               if (mode != 14) {
                  throw new IllegalStateException();
               }
               // Hitsplat entries first, then health bar entries, each list with its own count.
               int hitsplatCount = buffer.getNegatedByte((byte)-2);
               if (hitsplatCount > 0) {
                  for (int i = 0; i < hitsplatCount; ++i) {
                     if (mode != 14) {
                        throw new IllegalStateException();
                     }
                     int hitType = PacketBuffer3.getSmallIntChecked(buffer, -22099790);
                     int secondaryValue;
                     int secondaryType;
                     int hitValue;
                     // 32767 marks the extended form: four more values follow before the delay.
                     if (32767 == hitType) {
                        if (mode != 14) {
                           throw new IllegalStateException();
                        }
                        hitType = PacketBuffer3.getSmallIntChecked(buffer, 1812494303);
                        hitValue = PacketBuffer3.getSmallIntChecked(buffer, -352788931);
                        secondaryType = PacketBuffer3.getSmallIntChecked(buffer, -2110076730);
                        secondaryValue = PacketBuffer3.getSmallIntChecked(buffer, 151968542);
                     } else if (hitType != 32766) {
                        hitValue = PacketBuffer3.getSmallIntChecked(buffer, -523548813);
                        secondaryType = -1;
                        secondaryValue = -1;
                     } else {
                        hitType = -1;
                        hitValue = -1;
                        secondaryType = -1;
                        secondaryValue = -1;
                     }
                     // The delay is read for every entry, including the 32766 form.
                     int hitDelay = PacketBuffer3.getSmallIntChecked(buffer, 1303193651);
                     entity.addHitsplat(hitType, hitValue, secondaryType, secondaryValue, client.cycle * 1759706017, hitDelay, (short)32767);
                  }
               }

               // Health bar entries follow in the same block after the hitsplats.
               int healthBarCount = buffer.readUnsignedByteSub(-394853283);
               if (healthBarCount > 0) {
                  if (mode != 14) {
                     throw new IllegalStateException();
                  }
                  for (int i = 0; i < healthBarCount; ++i) {
                     if (mode != 14) {
                        throw new IllegalStateException();
                     }
                     int barId = PacketBuffer3.getSmallIntChecked(buffer, 1902608834);
                     int duration = PacketBuffer3.getSmallIntChecked(buffer, -1869893838);
                     // A duration of 32767 removes the bar, and nothing more is read for that
                     // entry.
                     if (32767 != duration) {
                        if (mode != 14) {
                           throw new IllegalStateException();
                        }
                        int delay = PacketBuffer3.getSmallIntChecked(buffer, -1060273606);
                        int health = buffer.getInvertedByte(1197962100);
                        int nextHealth;
                        // The next health value is present only for a positive duration; otherwise
                        // it equals the current health.
                        if (duration > 0) {
                           if (mode != 14) {
                              throw new IllegalStateException();
                           }
                           nextHealth = buffer.getNegatedByte((byte)36);
                        } else {
                           nextHealth = health;
                        }
                        entity.addHealthBar(barId, client.cycle * 1759706017, duration, delay, health, nextHealth, (byte)15);
                     } else {
                        entity.removeHealthBar(barId, 327716789);
                     }
                  }
               }
            }

            if ((mask & 0x1000) != 0) {
               if (mode != 14) {
                  throw new IllegalStateException();
               }
               // A string read from the buffer becomes the entity's display name.
               Npc.setDisplayName(entity, buffer.readString(-510895537), -1504322904);
            }
         }
      } catch (RuntimeException runtimeException) {
         // Failures anywhere in the batch are rethrown through ErrorWrapper with the tag
         // "jl.lo()", leaving the entities updated so far in their new state.
         throw ErrorWrapper.wrap(runtimeException, "jl.lo()");
      }
   }
}
