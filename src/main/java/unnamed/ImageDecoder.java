/*
 * Decodes image bytes into Sprite pixel arrays and also holds unrelated static client helpers. The
 * four decode methods share one body: ImageIO reads the bytes under a lock on ImageIO.class,
 * PixelGrabber copies every pixel into an int array, and a Sprite wraps that array. Null is
 * returned when nothing could be read. The other helpers reuse pooled Vector3 objects, measure a
 * FloatCurve's index span, tear down a game session, update the login stage and run each placed
 * entity's interaction. The class is used only through its static members, since its constructor
 * throws.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import xyz.galderel.compat.java.awt.image.BufferedImage;
import xyz.galderel.compat.java.awt.image.PixelGrabber;
import xyz.galderel.compat.javax.imageio.ImageIO;

public class ImageDecoder {

    static final int IMAGE_TYPE_ID = 34;

    static {
        //decoder to only use the memory cache
        ImageIO.setUseCache(false);
    }

    ImageDecoder() throws Throwable {
        throw new Error();
    }

    /**
     * Null comes back when the reader yields no image or an IOException or InterruptedException
     * occurs; decodeToRaster, readRaster and loadRaster repeat this body exactly.
     */
    public static final Sprite decodeIntPixels(byte[] input) {
        try {
            if(false) {
                throw (InterruptedException) null;
            }
            BufferedImage image;
            //sync so only one image read at a time
            synchronized(ImageIO.class) {
                ByteArrayInputStream stream = new ByteArrayInputStream(input);
                image = ImageIO.read(stream);
            }

            if(image != null) {
                int width = image.getWidth();
                int height = image.getHeight();
                // With offset 0 and a scan width of width, the pixel at (x, y) lands at y * width
                // + x; a 4 by 3 image fills 12 ints, and pixel (1, 2) sits at index 9.
                int[] pixels = new int[width * height];
                PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
                grabber.grabPixels();
                return new Sprite(pixels, width, height);
            }
        } catch (IOException | InterruptedException e) {
        }
        return null;
    }

    public static final Sprite decodeToRaster(byte[] input) {
        try {
            if(false) {
                throw (InterruptedException) null;
            }
            BufferedImage image;
            //sync so only one image read at a time
            synchronized(ImageIO.class) {
                ByteArrayInputStream stream = new ByteArrayInputStream(input);
                image = ImageIO.read(stream);
            }

            if(image != null) {
                int width = image.getWidth();
                int height = image.getHeight();
                int[] pixels = new int[width * height];
                PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
                grabber.grabPixels();
                return new Sprite(pixels, width, height);
            }
        } catch (IOException | InterruptedException e) {
        }
        return null;
    }

    public static final Sprite readRaster(byte[] input) {
        try {
            if(false) {
                throw (InterruptedException) null;
            }
            BufferedImage image;
            //sync so only one image read at a time
            synchronized(ImageIO.class) {
                ByteArrayInputStream stream = new ByteArrayInputStream(input);
                image = ImageIO.read(stream);
            }

            if(image != null) {
                int width = image.getWidth();
                int height = image.getHeight();
                int[] pixels = new int[width * height];
                PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
                grabber.grabPixels();
                return new Sprite(pixels, width, height);
            }
        } catch (IOException | InterruptedException e) {
        }
        return null;
    }

    public static final Sprite loadRaster(byte[] input) {
        try {
            if(false) {
                throw (InterruptedException) null;
            }
            BufferedImage image;
            //sync so only one image read at a time
            synchronized(ImageIO.class) {
                ByteArrayInputStream stream = new ByteArrayInputStream(input);
                image = ImageIO.read(stream);
            }

            if(image != null) {
                int width = image.getWidth();
                int height = image.getHeight();
                int[] pixels = new int[width * height];
                PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
                grabber.grabPixels();
                return new Sprite(pixels, width, height);
            }
        } catch (IOException | InterruptedException e) {
        }
        return null;
    }

    /**
     * Hands out a Vector3 equal to source, reusing a pooled one when the pool is not empty. In
     * that case the count steps down, source is copied into the slot at the new top, and that
     * pooled object is returned. An empty pool yields a fresh Vector3(source), but only when check
     * is 742787141; otherwise the method throws. The whole exchange holds the Vector3.pool lock,
     * so two concurrent callers cannot take the same slot.
     */
    public static Vector3 takeFromPool(Vector3 source, int check) {
        try {
            synchronized(Vector3.pool) {
                if(Vector3.poolSize * 1970955523 == 0) {
                    if(check != 742787141) {
                        throw new IllegalStateException();
                    } else {
                        return new Vector3(source);
                    }
                } else {
                    Vector3.pool[(Vector3.poolSize -= 1300180395) * 1970955523].copyFrom(source, (byte)8);
                    return Vector3.pool[Vector3.poolSize * 1970955523];
                }
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "bz.at(" + ')');
        }
    }

    /**
     * For a non-null curve, this gives the last index minus the first index; a null curve gives 0.
     */
    public static int distanceBetween(FloatCurve curve) {
        return curve == null?0:curve.getLastIndex(570529957) - FloatCurve.getFirstIndex(curve, 829859530);
    }

    public static boolean isActive(DrawOptions holder) {
        return holder.active;
    }

    /**
     * Tears down the session in a fixed sequence. The packet writer disconnects first. Map
     * definitions, scene, pending nodes, player indices and the entity cache are then cleared
     * before System.gc() is requested. After that, music stops, caches and chat clear, the game
     * state is set to 10, and the session flag and tick count are reset. The default world map
     * area is reset and refreshed last. check is not read.
     */
    static final void resetSession(byte check) {
        try {
            client.packetWriter.disconnectChecked((byte)117);
            MapElementDefinition.resetAll(-87591057);
            client.scene.clear((byte) -81);
            LinkedNodeList.clearList(client.pendingNodes);
            PlayerSync.resetIndices(client.playerUpdate, -1796991682);
            client.entityCache.clear();
            System.gc();
            BaseRecord.stopMusic(0, 0, 1892974992);
            ClientUtils.clearCache(-1931393605);
            client.sessionActive = false;
            ChatManager.clearMessages((byte)0);
            ClientStage.setGameState(10, (byte)45);
            client.sessionTicks = 0;
            client.resetState();
            WorldMapArea.getDefaultType(1488231747).reset(1365444010);
            UrlEventLog.refresh(WorldMapArea.getDefaultType(1181741238), (byte) -3);
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "bz.hs(" + ')');
        }
    }

    /**
     * Writes ClientFlags.loginStage only when its scaled value differs from value, storing value
     * times a fixed multiplier; check is not read.
     */
    static void setTickCounter(int value, int check) {
        try {
            if(ClientFlags.loginStage * -1614560929 != value) {
                ClientFlags.loginStage = value * 625007263;
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "bz.aq(" + ')');
        }
    }

    /**
     * Runs ClientUtils.processInteraction on each node of client.placedEntities in list order,
     * stepping with first() and then next() until the list yields null. A node that is not a
     * PlacedEntity fails the cast, and that error comes back wrapped.
     */
    static void flushQueue(byte check) {
        try {
            AbstractNode node = client.placedEntities.first();

            while(true) {
                PlacedEntity entity = (PlacedEntity)node;
                if(entity == null) {
                    return;
                }

                ClientUtils.processInteraction(entity, 1543527721);
                node = client.placedEntities.next();
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "bz.jh(" + ')');
        }
    }
}
