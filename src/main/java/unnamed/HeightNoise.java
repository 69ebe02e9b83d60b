package unnamed;

/** Smooth value noise, 0 to 255, for the ground height of tiles a map leaves unset. */
final class HeightNoise {
    private HeightNoise() {
    }

    /** Noise at (x, y) with features scale tiles apart, interpolated between lattice points. */
    static int sampleNoise(int x, int y, int scale, int guard) {
        int cellX = Math.floorDiv(x, scale);
        int cellY = Math.floorDiv(y, scale);
        int fractionX = Math.floorMod(x, scale);
        int fractionY = Math.floorMod(y, scale);
        int south = interpolate(smoothed(cellX, cellY), smoothed(cellX + 1, cellY), fractionX, scale);
        int north = interpolate(smoothed(cellX, cellY + 1), smoothed(cellX + 1, cellY + 1), fractionX, scale);
        return interpolate(south, north, fractionY, scale);
    }

    /** Cosine interpolation from a to b at step of steps. */
    static int interpolate(int a, int b, int step, int steps) {
        double weight = (1.0 - Math.cos(Math.PI * step / steps)) / 2.0;
        return (int) (a * (1.0 - weight) + b * weight);
    }

    /** A lattice value blended with its neighbours: a quarter itself, an eighth each side, a sixteenth each corner. */
    static int smoothed(int x, int y) {
        int corners = lattice(x - 1, y - 1) + lattice(x + 1, y - 1) + lattice(x - 1, y + 1) + lattice(x + 1, y + 1);
        int sides = lattice(x - 1, y) + lattice(x + 1, y) + lattice(x, y - 1) + lattice(x, y + 1);
        return corners / 16 + sides / 8 + lattice(x, y) / 4;
    }

    /** A fixed pseudo-random value, 0 to 255, for each lattice point. */
    static int lattice(int x, int y) {
        int hash = x * 73856093 ^ y * 19349663;
        hash ^= hash >>> 13;
        hash *= 1274126177;
        hash ^= hash >>> 16;
        return hash & 255;
    }
}
