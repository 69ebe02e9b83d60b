package unnamed;

/**
 * The signature and checksum of this build.
 */
public class ClientSettings {
    /** Hash of the build's class signers, mixed with the assertion state. */
    int signature;
    /** Checksum the client computes over itself. */
    int checksum;
}
