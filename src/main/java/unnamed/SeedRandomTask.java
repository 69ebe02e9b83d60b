/*
 * Makes the SecureRandom that SeedProvider waits for, and also holds unrelated static routines.
 * call is what the executor runs, and the five other SecureRandom methods build the same kind of
 * generator directly. setRegions stores four archives, and sortKeyedEntries orders RenderUtil's
 * keys by priority and marks repeats. buildLandscape paints tile colours into
 * MinimapImage.sprite's pixels, then draws objects over them through ObjectPlacer, then collects
 * icon positions into MinimapRenderer's arrays, and finally flushes the canvas.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

public class SeedRandomTask implements Callable {
    SeedRandomTask() {
    }

    static final int RESERVED_SIZE = 4;
    public static final int DEFAULT_LIMIT = 22;
    static final int BATCH_SIZE = 5;
    public static Archive cache;

    static SecureRandom createSeedRandom() {
        SecureRandom secureriandom = new SecureRandom();
        secureriandom.nextInt();
        return secureriandom;
    }

    static SecureRandom buildSeedRandom() {
        SecureRandom secureriandom = new SecureRandom();
        secureriandom.nextInt();
        return secureriandom;
    }

    static SecureRandom makeSeedRandom() {
        SecureRandom secureriandom = new SecureRandom();
        secureriandom.nextInt();
        return secureriandom;
    }

    public Object createSeed() {
        SecureRandom secureriandom = new SecureRandom();
        secureriandom.nextInt();
        return secureriandom;
    }

    public Object nextSeed() {
        SecureRandom secureriandom = new SecureRandom();
        secureriandom.nextInt();
        return secureriandom;
    }

    @Override
    public Object call() {
        try {
            SecureRandom secureriandom = new SecureRandom();
            // Calling nextInt once makes the generator seed itself now, on the executor's thread,
            // instead of on its first use by a later caller.
            secureriandom.nextInt();
            return secureriandom;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cc.call()");
        }
    }

    public static void setRegions(Archive regionArchive, Archive settingArchive, Archive coordArchive, Archive iconArchive, int check) {
        try {
            // Each archive replaces the previous one in its static field. All four parameters have
            // the same type, so the argument order decides which field gets which archive.
            RegionHolder.archive = regionArchive;
            BooleanSetting.cache = settingArchive;
            Coord.archive = coordArchive;
            MapElementIcon.cache = iconArchive;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cc.av()");
        }
    }

    public static void sortKeyedEntries(int check) {
        try {
            boolean sorted;
            do {
                // Bubble sort into descending priority: an adjacent pair swaps when the left
                // priority is lower, and passes repeat until one makes no swap. keys moves with
                // priorities, and equal priorities keep their order. Because index+1 is compared
                // for every index below count, entries 0 to count inclusive take part. Example:
                // priorities 3 and 7 in slots 0 and 1 become 7 and 3.
                sorted = true;

                for (int index = 0; index < RenderUtil.count * -1556503267; ++index) {
                    if (check <= 543940224) {
                        return;
                    }

                    if (RenderUtil.priorities[index] < RenderUtil.priorities[index + 1]) {
                        long key = RenderUtil.keys[index];
                        RenderUtil.keys[index] = RenderUtil.keys[index + 1];
                        RenderUtil.keys[index + 1] = key;
                        int priority = RenderUtil.priorities[index];
                        RenderUtil.priorities[index] = RenderUtil.priorities[index + 1];
                        RenderUtil.priorities[index + 1] = priority;
                        sorted = false;
                    }
                }
            } while (!sorted);

            if (check <= 543940224) {
                throw new IllegalStateException();
            }

            // Mark later duplicates of each key as removed
            for (int outer = 0; outer < RenderUtil.count * -1556503267; ++outer) {
                if (check <= 543940224) {
                    throw new IllegalStateException();
                }

                for (int inner = outer + 1; inner <= RenderUtil.count * -1556503267; ++inner) {
                    if (check <= 543940224) {
                        return;
                    }

                    // When a key appears again later, the earlier slot, which after sorting has a
                    // priority at least as high, is set to -1 and the later one is kept. With
                    // three copies, the first two become -1.
                    if (RenderUtil.keys[inner] == RenderUtil.keys[outer]) {
                        if (check <= 543940224) {
                            throw new IllegalStateException();
                        }

                        RenderUtil.keys[outer] = -1L;
                        break;
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cc.ar()");
        }
    }

    static final void buildLandscape(int plane, int check) {
        try {
            // Every pixel starts as 1, so pixels the tile pass below does not draw keep that
            // value.
            int[] flags = MinimapImage.sprite.pixels;
            int length = flags.length;

            for (int index = 0; index < length; ++index) {
                if (check == 624586038) {
                    return;
                }

                flags[index] = 1;
            }

            int y;
            int x;
            int offset;
            for (y = 1; y < 103; ++y) {
                if (check == 624586038) {
                    throw new IllegalStateException();
                }

                // Each tile is 4 by 4 pixels in a 512-pixel-wide image, so one tile row spans 2048
                // pixels and x steps by 4. Rows are flipped so a larger y lands higher in the
                // image; y=102 starts at 2048+24628=26676.
                offset = (103 - y) * 2048 + 24628;

                for (x = 1; x < 103; ++x) {
                    if (check == 624586038) {
                        throw new IllegalStateException();
                    }

                    // A tile on this plane is drawn when it has neither flag value 8 nor 16. A
                    // tile on the plane above with value 8 is drawn over it, which is why plane 3
                    // has no upper check.
                    if ((ConfigValues.sharedDefaults.tileFlags[plane][x][y] & 24) == 0) {
                        if (check == 624586038) {
                            throw new IllegalStateException();
                        }

                        ConfigValues.sharedDefaults.scene.drawTile(flags, offset, 512, plane, x, y);
                    }

                    if (plane < 3) {
                        if (check == 624586038) {
                            throw new IllegalStateException();
                        }

                        if ((ConfigValues.sharedDefaults.tileFlags[plane + 1][x][y] & 8) != 0) {
                            if (check == 624586038) {
                                return;
                            }

                            ConfigValues.sharedDefaults.scene.drawTile(flags, offset, 512, plane + 1, x, y);
                        }
                    }

                    offset += 4;
                }
            }

            // Each colour channel gets a random value from 228 to 247, and tint fills only the red
            // channel, with a value in the same range.
            int color = ((int)(Math.random() * 20.0D) + 228 << 16) + ((int)(Math.random() * 20.0D) + 228 << 8) + (int)(Math.random() * 20.0D) + 228;
            int tint = (int)(Math.random() * 20.0D) + 228 << 16;
            // The sprite becomes the drawing target before the object pass, whereas the tile pass
            // above wrote to its pixel array directly.
            Sprite.setAsTarget(MinimapImage.sprite);

            for (y = 1; y < 103; ++y) {
                if (check == 624586038) {
                    throw new IllegalStateException();
                }

                for (x = 1; x < 103; ++x) {
                    if (check == 624586038) {
                        throw new IllegalStateException();
                    }

                    if ((ConfigValues.sharedDefaults.tileFlags[plane][x][y] & 24) == 0) {
                        if (check == 624586038) {
                            throw new IllegalStateException();
                        }

                        ObjectPlacer.place(plane, x, y, color, tint, 1143407585);
                    }

                    if (plane < 3) {
                        if (check == 624586038) {
                            throw new IllegalStateException();
                        }

                        if ((ConfigValues.sharedDefaults.tileFlags[plane + 1][x][y] & 8) != 0) {
                            if (check == 624586038) {
                                throw new IllegalStateException();
                            }

                            ObjectPlacer.place(plane + 1, x, y, color, tint, 2057105481);
                        }
                    }
                }
            }

            // The count restarts at zero so the icon arrays are refilled from slot 0.
            MinimapRenderer.tileCount = 0;

            for (x = 0; x < 104; ++x) {
                if (check == 624586038) {
                    throw new IllegalStateException();
                }

                for (y = 0; y < 104; ++y) {
                    if (check == 624586038) {
                        throw new IllegalStateException();
                    }

                    // This pass covers the whole 104 by 104 area at
                    // ConfigValues.sharedDefaults.plane, not at the plane argument, and a tag of 0
                    // leaves the tile out.
                    long tag = ConfigValues.sharedDefaults.scene.getTag(ConfigValues.sharedDefaults.plane * 2115028565, x, y);
                    if (0L != tag) {
                        if (check == 624586038) {
                            return;
                        }

                        int elementId = EntityRegistry.lookup(SortKeys.extractBits(tag), 2020289249).linkedId * -2059094647;
                        if (elementId >= 0) {
                            if (check == 624586038) {
                                throw new IllegalStateException();
                            }

                            // Only definitions marked visible get an icon. Each icon's sprite and
                            // tile position go into the same slot of MinimapRenderer's three
                            // arrays.
                            if (!ModelLoader.load(elementId, (byte) 0).visible) {
                                if (check == 624586038) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                MinimapRenderer.tileSprites[MinimapRenderer.tileCount * 1136885703] = ModelLoader.load(elementId, (byte) 0).getIconVariant(false, -666509786);
                                MinimapRenderer.tileXs[MinimapRenderer.tileCount * 1136885703] = x;
                                MinimapRenderer.tileYs[MinimapRenderer.tileCount * 1136885703] = y;
                                MinimapRenderer.tileCount += 83923447;
                            }
                        }
                    }
                }
            }

            Renderer.flush(GameEngine.canvas, (byte) 11);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cc.ak()");
        }
    }
}
