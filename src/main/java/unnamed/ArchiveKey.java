package unnamed;

/**
 * Language of the client's text, which record loaders are made for and text sorting follows.
 */
public final class ArchiveKey {
    /** English, the default. */
    static final ArchiveKey DEFAULT_KEY = new ArchiveKey("en");
    /** French: accents are compared from the end of the words. */
    static final ArchiveKey REVERSED = new ArchiveKey("fr");
    /** Spanish: n with tilde sorts as a letter of its own. */
    static final ArchiveKey spanish = new ArchiveKey("es");

    final String code;

    ArchiveKey(String code) {
        this.code = code;
    }
}
