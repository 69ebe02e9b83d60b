/*
 * Combines three pieces. The first is a pending login record for a username and world that
 * implements the RuneLite PendingLogin interface, with a creation time in seconds. The second is a
 * static routine that draws one model. It projects the model's bounds to the screen, returns early
 * when they fall outside the view or depth range, and optionally tests the mouse against the model
 * for picking. It then rotates and translates each vertex and hands it to the model to draw. The
 * third is a helper that resets the location loader and re-sorts the current channel.
 */
package unnamed;

import net.runelite.api.PendingLogin;

public class PendingLoginEntry extends ListNode implements PendingLogin {

   public Bytes username;
   public short world;
   /**
    * Current time in whole seconds since the epoch, stored multiplied by a constant like the other
    * scaled fields.
    */
   public int timestamp = (int)(Clock.nowMillis((byte)15) / 1000L) * 30504305;

    PendingLoginEntry(Bytes username, int world) {
        this.username = username;
        // The world number is narrowed to a short, so values outside the short range wrap.
        this.world = (short)world;
        // Runs after the initializer has set timestamp, so each new entry's time is adjusted once.
        this.initSession(username, world);
    }

    /**
     * Models with a texture map are drawn in render mode 1; otherwise mode 1 returns before any
     * work.
     */
    public static void drawModelFaces(Model3D model, int orientation, int rotX, int rotY, int x, int y, int z, long tag) {
        if(ColorTable.renderConfig.mode == 1 && model.textureMap == null) return;

        // The integer tables are used as 16.16 fixed point, hence the >> 16 after each product;
        // the float tables feed the per-vertex transform.
        int sinX = ColorTable.sinTable[rotX];
        int cosX = ColorTable.cosTable[rotX];
        int sinY = ColorTable.sinTable[rotY];
        int cosY = ColorTable.cosTable[rotY];
        float sinRotX = ColorTable.sinF[rotX];
        float cosRotX = ColorTable.cosF[rotX];
        float sinRotY = ColorTable.sinF[rotY];
        float cosRotY = ColorTable.cosF[rotY];

        if(model.renderMode != 1)
           model.prepare();

        // The frame is set before any bounds are read so later steps use the posed model.
        model.setFrame(orientation);

        // Yaw then pitch rotation of the model position gives its camera depth; farDepth pads that
        // depth by the model's depth extent.
        int rotatedZ = z * cosY - x * sinY >> 16;
        int depthPart = rotatedZ * cosX;
        int depth = y * sinX + depthPart >> 16;
        int radiusDepth = model.originY * cosX >> 16;
        int farDepth = depth + radiusDepth;
        // Drawing needs the padded depth past 50 and the centre nearer than the shared far limit.
        if(farDepth > 50 && depth < TriangleRenderer.getSharedLevelAlt()) {
           int rotatedX = sinY * z + cosY * x >> 16;
           // Each screen edge is an extent times the scale divided by farDepth. For example,
           // rotatedX 100, originY 20, scale 512 and farDepth 1024 give leftEdge 40960 and rectX1
           // 40. Each side returns as soon as the box is wholly off screen.
           int leftEdge = (rotatedX - model.originY) * ColorTable.getScale();
           int rectX1 = leftEdge / farDepth;
           if(rectX1 >= ColorTable.getMaxX()) {
              return;
           }

           int rightEdge = (model.originY + rotatedX) * ColorTable.getScale();
           int rectX2 = rightEdge / farDepth;
           if(rectX2 <= ColorTable.getMinX()) {
              return;
           }

           int rotatedY = y * cosX - rotatedZ * sinX >> 16;
           int radiusHeight = model.originY * sinX >> 16;
           int bottomEdge = ((model.originZ * cosX >> 16) + radiusHeight + rotatedY) * ColorTable.getScale();
           int rectY1 = bottomEdge / farDepth;
           if(rectY1 <= ColorTable.getMinY()) {
              return;
           }

           int topEdge = (rotatedY - (radiusHeight + (model.radius * -1272589951 * cosX >> 16))) * ColorTable.getScale();
           int rectY2 = topEdge / farDepth;
           if(rectY2 >= ColorTable.getMaxY()) {
              return;
           }

           // The near side of the model lies at nearDepth. Faces are clipped when it is 50 or
           // nearer, or when the model carries clip data.
           int nearDepth = depth - ((model.radius * -1272589951 * sinX >> 16) + radiusDepth);
           boolean drawn = false;
           boolean clipped = nearDepth <= 50 || model.clipData != null;
           int mouseX = TupleComparator.readConfigValue(-898143006);
           int mouseY = PacketFactory.readCenterY(1942381054);
           boolean active = RenderUtil.active;

           boolean picked;
           // Mouse picking runs only when the tag has its flag bit set and rendering is active.
           if(MapLabelSize.isFlagBitSet(tag) && active) {
              boolean contains;
              if(Model3D.useFast) {
                 int cx = ColorTable.getCenterX();
                 int cy = ColorTable.getCenterY();
                 int scale = ColorTable.getScale();
                 picked = true;
                 contains = SquareRegion.drawRegion(model, orientation, x, y, z, sinRotX, cosRotX, sinRotY, cosRotY, cx, cy, scale, 1331036881);
              } else {
                 picked = true;
                 // Clamped to 50 so the widened bounds never divide by a depth at or behind the
                 // near limit.
                 int nearest = depth - radiusDepth;
                 if(nearest <= 50) {
                    nearest = 50;
                 }

                 // Widen the screen bounds using the nearest depth before testing the mouse position
                 if(rotatedX > 0) {
                    rectX2 = rightEdge / nearest;
                 } else {
                    rectX1 = leftEdge / nearest;
                 }

                 if(rotatedY > 0) {
                    rectY1 = bottomEdge / nearest;
                 } else {
                    rectY2 = topEdge / nearest;
                 }

                 int relativeX = mouseX - ColorTable.getCenterX();
                 int relativeY = mouseY - ColorTable.getCenterY();
                 // rectY1 comes from the lower edge and is the larger value, so the mouse must lie
                 // between rectY2 and rectY1.
                 contains = relativeX > rectX1 && relativeX < rectX2 && relativeY > rectY2 && relativeY < rectY1;
              }

              // On a hit, sorted models push the tag with an estimated depth and clear picked.
              // Unsorted models keep picked true, and a miss clears it.
              if(contains) {
                 if(model.sorted) {
                    BitField.pushRange(tag, ((y - model.radius * -1272589951 / 2) * sinX + depthPart >> 16) - model.originY, -1143204075);
                    picked = false;
                 }
              } else {
                 picked = false;
              }
           } else {
              picked = false;
           }

           int centerX = ColorTable.getCenterX();
           int centerY = ColorTable.getCenterY();
           float sinOrientation;
           float cosOrientation;
           // Orientation 0 skips the per-vertex rotation, so the zero sine and cosine are never
           // used.
           if(orientation != 0) {
              sinOrientation = ColorTable.sinF[orientation];
              cosOrientation = ColorTable.cosF[orientation];
           } else {
              sinOrientation = 0.0F;
              cosOrientation = 0.0F;
           }

           // Each index up to faceCount reads the vertex at that index, applies orientation,
           // translates by the position and then applies yaw and pitch. The result goes to
           // drawFace; drawn becomes true if any call reports drawing.
           for(int index = 0; index < model.faceCount; index++) {
              float vertexX = (float)model.verticesX[index];
              float vertexY = (float)model.verticesY[index];
              float vertexZ = (float)model.verticesZ[index];
              if(orientation != 0) {
                 float rotated = vertexZ * sinOrientation + vertexX * cosOrientation;
                 vertexZ = vertexZ * cosOrientation - vertexX * sinOrientation;
                 vertexX = rotated;
              }

              float worldX = vertexX + x;
              float worldY = vertexY + y;
              float worldZ = vertexZ + z;
              float depthZ = worldZ * cosRotY - worldX * sinRotY;
              drawn |= model.drawFace(index, worldZ * sinRotY + worldX * cosRotY, worldY * cosRotX - depthZ * sinRotX, worldY * sinRotX + depthZ * cosRotX, depth, centerX, centerY, clipped);
           }

           // finishFaces gets whether anything was drawn and whether the model is still picked;
           // exceptions from it are discarded.
           try {
              model.finishFaces(drawn, picked, model.sorted, tag);
           } catch (Exception e) {
              ;
           }

        }
    }

    /**
     * Resets the location loader and re-sorts the friends chat members (their ignore marks may have
     * changed) if the player is in a channel. Runtime errors are
     * rethrown wrapped with a tag.
     */
    static final void refreshIgnoreList(short flag) {
        try {
           LocationLoader.reset(1141102591);
           if(StatusComparator.currentChannel != null) {
              StatusComparator.currentChannel.finishSync((byte)-18);
           }
        } catch (RuntimeException e) {
           throw ErrorWrapper.wrap(e, "tj.oi()");
        }
    }

    // Moves the stored time five seconds forward
    public void initSession(Bytes username, int world) {
        this.timestamp = (this.timestamp * -1064653935 + 5) * 30504305;
    }

    @Override
    public String getName() {
        // The display name comes from the stored username Bytes.
        return this.getProfile().getDisplayName();
    }

    public Bytes getProfile() {
        return this.username;
    }

    @Override
    public short getWorld() {
        return this.world;
    }

}
