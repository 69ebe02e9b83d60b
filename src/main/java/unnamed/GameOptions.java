package unnamed;

/** The option value that script op 3189 sets. */
public class GameOptions {
    static int value;

    static void apply(int option, int guard) {
        value = option;
    }
}
