// Stand-in for androidx.core's WindowInsetsCompat (an AAR this build cannot use): only the members
// this project calls, handing on to the platform's WindowInsets.
package androidx.core.view;

import android.view.WindowInsets;

public final class WindowInsetsCompat {
    private final WindowInsets insets;

    private WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        return new WindowInsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    /** Whether any of the given inset types (a Type mask) is showing. */
    public boolean isVisible(int typeMask) {
        return insets.isVisible(typeMask);
    }

    /** Inset type masks; they are the platform's WindowInsets.Type masks. */
    public static final class Type {
        private Type() {
        }

        public static int ime() {
            return WindowInsets.Type.ime();
        }
    }
}
