package unnamed;

import java.security.SecureRandom;

/** Holds the coordinate archive (SeedRandomTask.setRegions) and the seed used when the background one fails. */
public class Coord {
    static Archive archive;

    /** A seeded SecureRandom built on the calling thread, as SeedRandomTask builds the background one. */
    static SecureRandom fallbackSeed(int guard) {
        return SeedRandomTask.createSeedRandom();
    }
}
