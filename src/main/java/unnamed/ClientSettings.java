package unnamed;

/**
 * The client's settings: the sound effect level, and the signature and checksum of this build.
 */
public class ClientSettings {
    /** Sound effect level; 0 means sound effects are off. */
    int level;
    /** Hash of the build's class signers, mixed with the assertion state. */
    int signature;
    /** Checksum the client computes over itself. */
    int checksum;

    /** The sound effect level; 0 means sound effects are off. */
    int getLevel(byte guard) {
        return this.level;
    }
}
