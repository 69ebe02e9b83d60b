/*
 * Answers IntSource queries by passing the value to the wrapped list's indexOfValue, with each
 * query method using its own fixed second argument. The public constructor first wraps an
 * AbstractRecordLoader in a Wrapper. closeWindow is a static helper that destroys a given
 * GameEngine and skips null.
 */
package unnamed;

import xyz.galderel.compat.java.awt.event.WindowEvent;

public class DelegatingIntSource implements IntSource {
	final static int DEFAULT_SIZE = 20;
	/**
	 * Declared as IndexedList but assigned only once, from the Wrapper given to the package
	 * constructor.
	 */
	public final IndexedList delegate;

	public DelegatingIntSource(AbstractRecordLoader loader) {
this(new Wrapper(loader));
}

	DelegatingIntSource(Wrapper delegate) {
this.delegate = delegate;
}

	public int scaleX(int value) {
return this.delegate.indexOfValue(value, -144749267);
}

	public int scaleY(int value) {
return this.delegate.indexOfValue(value, 2036523927);
}

	public int scaleZ(int value) {
return this.delegate.indexOfValue(value, 317040016);
}

	public int scaleChecked(int value, byte noise) {
		try {
			// Unlike scaleX to scaleZ, this query rewraps runtime exceptions with a tag.
			return this.delegate.indexOfValue(value, 1090201482);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ul.av()");
		}
	}

	public static void closeWindow(GameEngine engine, WindowEvent event) {
		if (engine == null) {
			return;
		} else {
			engine.destroy();
		}
	}
}
