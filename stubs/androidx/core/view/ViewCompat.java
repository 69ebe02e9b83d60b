// Stand-in for androidx.core's ViewCompat (an AAR this build cannot use): only the member this
// project calls, handing on to the platform's View.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    /** Called with each insets pass the view receives; its result is what the view applies. */
    public interface OnApplyWindowInsetsListener {
        WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
    }

    /** Sets the listener on the view, or clears it when null. */
    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((target, insets) -> listener.onApplyWindowInsets(
                target, WindowInsetsCompat.toWindowInsetsCompat(insets)).toWindowInsets());
    }
}
