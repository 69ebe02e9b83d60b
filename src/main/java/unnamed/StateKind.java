package unnamed;

/** The three files of one name that TextStateMachine waits for, in the order it loads them. */
public enum StateKind {
    INITIAL("initial"),
    MIDDLE("middle"),
    FINAL("final");

    /** The part of the archive path that names the file kind. */
    final String code;

    StateKind(String code) {
        this.code = code;
    }
}
