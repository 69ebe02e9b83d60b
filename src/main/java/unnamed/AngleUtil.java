package unnamed;

/** Angles in 2048 units per turn. */
public class AngleUtil {
    /** Shortest signed turn from one angle to another, in -1024..1023. */
    static int delta(int from, int to, byte guard) {
        int turn = to - from & 2047;
        return turn >= 1024 ? turn - 2048 : turn;
    }
}
