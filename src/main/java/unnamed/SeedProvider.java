/*
 * Produces a SecureRandom on a background thread. The constructor starts a single-thread executor
 * and submits a SeedRandomTask at once. isSeedReady polls the future without blocking, while the
 * get methods block on it and use Coord.fallbackSeed if it fails or the wait is interrupted. The
 * shutdown methods stop the executor and drop it. drawProjectedSprite, which is separate, draws a
 * sprite rotated about the centre of a masked area.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SeedProvider {
    static final int PROBE_19 = 19;
    static final int PROBE_23 = 23;
    static final int PROBE_9 = 9;
    static int instanceCount;

    static final int PROBE_94 = 94;
    static final int TABLE_SIZE = 2048;
    static ClanSettings cachedLoader;
    static SecureRandom sharedRandom;
    ExecutorService executor;

    Future seedFuture;

    SeedProvider() {

        this.executor = Executors.newSingleThreadExecutor();
        // The future outlives the executor, because shutdown still lets an already submitted task
        // run, so the seed can be fetched after shutdown.
        this.seedFuture = this.executor.submit(new SeedRandomTask());
    }

    public static void shutdownIfPresent(SeedProvider provider, int check) {
        if (provider == null) {
            provider.terminateExecutor(check);
        }

        try {
            provider.executor.shutdown();
            provider.executor = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ce.av()");
        }
    }

    void shutdownExecutor() {
        // The executor field is set to null, so each provider must be shut down only once; a
        // second call would throw NullPointerException.
        this.executor.shutdown();
        this.executor = null;
    }

    void terminateExecutor(int check) {
        try {
            this.executor.shutdown();
            this.executor = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ce.av()");
        }
    }

    boolean isSeedReady(byte check) {
        try {
            return this.seedFuture.isDone();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ce.at()");
        }
    }

    public static SecureRandom awaitSeed(SeedProvider provider) {
        SecureRandom seed;
        try {
            seed = (SecureRandom)provider.seedFuture.get();
        } catch (Exception e) {
            // Any exception from get, checked or unchecked, leads to the fallback, so errors from
            // the task are not passed to the caller.
            seed = Coord.fallbackSeed(-1397085959);
        }

        return seed;
    }

    SecureRandom getSeedOrFallback(short check) {
        try {
            try {
                return (SecureRandom)this.seedFuture.get();
            } catch (Exception e) {
                return Coord.fallbackSeed(-1815779913);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ce.ag()");
        }
    }

    SecureRandom getSeed() {
        SecureRandom seed;
        try {
            seed = (SecureRandom)this.seedFuture.get();
        } catch (Exception e) {
            seed = Coord.fallbackSeed(730388429);
        }

        return seed;
    }

    static final void drawProjectedSprite(int screenX, int screenY, int deltaX, int deltaY, int angle, Sprite sprite, IntRangeSet range, int angleEntry) {
        if (sprite != null) {
            int distanceSquared = deltaY * deltaY + deltaX * deltaX;
            // Only points within 80 units (a squared distance of 6400) are drawn. Beyond 50 units
            // (2500) the sprite is clipped to range's offsets and lengths, and closer ones are
            // drawn plainly. Example: (30,40) gives 2500 and is drawn plainly, (60,0) gives 3600
            // and is clipped, and (90,0) gives 8100 and is skipped.
            if (distanceSquared <= 6400) {
                try {
                    try {
                        int sin = ColorTable.sinTable[angle];
                        int cos = ColorTable.cosTable[angle];
                        // The shift by 16 scales the table products back to units. rotatedY is
                        // subtracted below, so a positive value moves up on screen.
                        int rotatedX = (deltaY * sin + cos * deltaX) >> 16;
                        int rotatedY = (cos * deltaY - sin * deltaX) >> 16;
                        if (distanceSquared > 2500) {
                            Sprite.drawMasked(sprite, range.originX * 915756381 / 2 - sprite.width / 2 + rotatedX, range.originY * 1668058793 / 2 - rotatedY - sprite.height / 2, screenX, screenY, 915756381 * range.originX, range.originY * 1668058793, range.offsets, range.lengths);
                        } else {
                            sprite.drawAt(range.originX * 915756381 / 2 + screenX - sprite.width / 2 + rotatedX, screenY + range.originY * 1668058793 / 2 - rotatedY - sprite.height / 2);
                        }
                    } catch (RuntimeException e) {
                        throw ErrorWrapper.wrap(e, "ce.ae()");
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
