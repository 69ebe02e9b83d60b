/*
 * Holds integer constants, one of them computed during class initialisation, and a scene check.
 * The constructor always throws, so only the static members are used.
 */
package unnamed;

public class ProtocolConstants {

    static final int FLAG_A = 1;
    static final int FLAG_B = 1;
    public static final int SIZE_A = 64;
    public static final int SIZE_B = 13;
    static final int SEED = 1937672192;
    static final int CAP_A = 100;
    public static final int CAP_B = 104;
    public static final int SIZE_C = 13;
    public static final int COUNT_A = 6;
    public static final int SIZE_D = 128;
    static final int CAP_C = 200;
    static final int SEED_B = 1475815424;
    static final int COUNT_B = 8;
    public static final int COUNT_C = 4;
    public static final int CAP_D = 104;
    static final int CAP_E = 100;
    public static final int SIZE_E = 64;
    public static final int COUNT_D = 8;

    /**
     * Computed once during class initialisation from Location2.clamp applied to 100.
     */
    static final int DERIVED_VALUE = Location2.clamp(100, (byte) -90) * -516876911;

    ProtocolConstants() throws Throwable {
        throw new Error();
    }

    /**
     * Returns 0 for every non-null scene without reading or changing it.
     */
    public static int checkScene(Scene scene) {
        // Raises a NullPointerException for a null scene
        if (scene == null) {
            scene.refresh();
        }

        return 0;
    }
}
