/*
 * Three fixed ShapeKind instances each carry an int code, and the static lookups scan the array
 * returned by SceneRenderer.fetchModes for the first instance whose code, multiplied by a fixed
 * constant, equals the argument. Each lookup returns null when nothing matches.
 */
package unnamed;

public class ShapeKind {

	public final int code;
	static final ShapeKind ZERO = new ShapeKind(0);
	public static final ShapeKind ONE = new ShapeKind(1);
	static final ShapeKind TWO = new ShapeKind(2);

	ShapeKind(int code) {
		// The stored value is the argument times a constant, and int multiplication wraps
		// silently. Readers multiply by a different constant before comparing, so the raw field is
		// never compared directly.
		this.code = code * -1087219533;
	}
	
	static ShapeKind[] values() {
		return new ShapeKind[] { ZERO, TWO, ONE };
	}

	static ShapeKind[] valuesCopy() {
		return new ShapeKind[] { ZERO, TWO, ONE };
	}

	/**
	 * findByValue and findByCode share this body, so all three give the same answer for the same
	 * argument.
	 */
	public static ShapeKind findById(int id) {
		ShapeKind[] modes = SceneRenderer.fetchModes(1061232147);
		for (int idx = 0; idx < modes.length; ++idx) {
			ShapeKind m = modes[idx];
			if (m.code * -1408231813 == id) {
				return m;
			}
		}
		return null;
	}
	
	public static ShapeKind findByValue(int val) {
		ShapeKind[] modes = SceneRenderer.fetchModes(637943659);
		for (int idx = 0; idx < modes.length; ++idx) {
			ShapeKind m = modes[idx];
			if (m.code * -1408231813 == val)
				return m;
		}
		return null;
	}
	
	public static ShapeKind findByCode(int code) {
		ShapeKind[] modes = SceneRenderer.fetchModes(229612443);
		for (int idx = 0; idx < modes.length; ++idx) {
			ShapeKind m = modes[idx];
			if (m.code * -1408231813 == code)
				return m;
		}
		return null;
	}
	
	public static void applyFlags(DrawOptions cfg, boolean dim) {
		if (cfg == null) {
			cfg.setDefaultFlag(dim);
		}

		cfg.setFlag(0, dim, (short) 512);
	}

}
