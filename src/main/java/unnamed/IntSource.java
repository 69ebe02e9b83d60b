package unnamed;

/** Maps a value to its index; the four names are the callers' names for the one lookup. */
public interface IntSource {
	int scaleX(int value);

	int scaleY(int value);

	int scaleZ(int value);

	int scaleChecked(int value, byte noise);
}
