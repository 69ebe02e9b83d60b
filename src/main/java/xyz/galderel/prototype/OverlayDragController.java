/*
 * Lets overlay views be moved with a long press followed by a drag, and remembers each view's spot
 * per key in private shared preferences. attach adds two listeners. A layout listener restores a
 * saved position once. A touch listener arms dragging through a delayed Runnable on the
 * main-thread handler. Positions are saved as fractions of the space left around the view, so they
 * carry across root sizes. ImageButtons keep their normal tap handling until a drag actually
 * starts.
 */
package xyz.galderel.prototype;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageButton;

final class OverlayDragController {
    private final SharedPreferences preferences;
    private final Handler handler = new Handler(Looper.getMainLooper());

    OverlayDragController(Context context) {
        preferences = context.getSharedPreferences("mobile_overlay_positions", Context.MODE_PRIVATE);
    }

    void attach(FrameLayout root, View view, String key) {
        // A single-element array lets the lambda set the flag; the saved position is applied at
        // most once per attach.
        boolean[] restored = {false};
        view.addOnLayoutChangeListener((item, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Restoring waits until the view has width, the root is laid out and a saved position
            // exists.
            if (restored[0] || right <= left || root.getWidth() == 0 || !preferences.contains(key + ":x")) return;
            restored[0] = true;
            int maxX = Math.max(0, root.getWidth() - view.getWidth());
            int maxY = Math.max(0, root.getHeight() - view.getHeight());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            // Top-left gravity with the opposite margins zeroed makes the left and top margins
            // alone place the view.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            // Saved values are fractions of the free space: 0.5 with a 1080 px root and a 200 px
            // view gives a left margin of 0.5 × 880 = 440.
            params.leftMargin = Math.round(preferences.getFloat(key + ":x", 0) * maxX);
            params.topMargin = Math.round(preferences.getFloat(key + ":y", 0) * maxY);
            params.rightMargin = 0;
            params.bottomMargin = 0;
            view.setLayoutParams(params);
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            private final int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            private boolean dragging;
            private float downX;
            private float downY;
            private float startX;
            private float startY;
            // Runs after the long-press timeout and takes the view's position at that moment as
            // the drag origin.
            private final Runnable activate = () -> {
                dragging = true;
                startX = view.getX();
                startY = view.getY();
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            };

            @Override
            public boolean onTouch(View item, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN -> {
                        dragging = false;
                        downX = event.getRawX();
                        downY = event.getRawY();
                        handler.postDelayed(activate, ViewConfiguration.getLongPressTimeout());
                        // An ImageButton gets false so its own click handling still sees the
                        // gesture; other views consume it.
                        return !(view instanceof ImageButton);
                    }
                    case MotionEvent.ACTION_MOVE -> {
                        // Moving past the touch slop before the timeout cancels the pending
                        // activation, so a quick swipe never starts a drag.
                        if (!dragging && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > slop) {
                            handler.removeCallbacks(activate);
                        }
                        if (dragging) {
                            float x = startX + event.getRawX() - downX;
                            float y = startY + event.getRawY() - downY;
                            // Clamped so the whole view stays inside the root.
                            view.setX(Math.max(0, Math.min(root.getWidth() - view.getWidth(), x)));
                            view.setY(Math.max(0, Math.min(root.getHeight() - view.getHeight(), y)));
                        }
                        return dragging || !(view instanceof ImageButton);
                    }
                    // UP, CANCEL and any other action end the gesture and drop a pending
                    // activation.
                    default -> {
                        handler.removeCallbacks(activate);
                        if (event.getActionMasked() == MotionEvent.ACTION_UP && dragging) {
                            // A minimum of 1 avoids dividing by zero when the view is as large as
                            // the root.
                            int maxX = Math.max(1, root.getWidth() - view.getWidth());
                            int maxY = Math.max(1, root.getHeight() - view.getHeight());
                            preferences.edit()
                                .putFloat(key + ":x", view.getX() / maxX)
                                .putFloat(key + ":y", view.getY() / maxY)
                                .apply();
                            dragging = false;
                            if (view instanceof ImageButton) {
                                // The button saw the DOWN, so it is given a CANCEL to end its
                                // pressed state.
                                MotionEvent cancel = MotionEvent.obtain(event);
                                cancel.setAction(MotionEvent.ACTION_CANCEL);
                                view.onTouchEvent(cancel);
                                cancel.recycle();
                            }
                            return true;
                        }
                        dragging = false;
                        return !(view instanceof ImageButton);
                    }
                }
            }
        });
    }
}
