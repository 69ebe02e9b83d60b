package unnamed;

/**
 * Holds the source of sound output buffers that Buffer's create methods ask for a new one.
 */
public class SoundSystem {
    static ModelSource provider = new TileFactory();
}
