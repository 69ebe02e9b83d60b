/*
 * Drives the game's login screen on the surface with real touch and keyboard events, against a
 * local stub server whose address and port are saved to the settings before the activity is built.
 * Each test finds the GameSurfaceView in the view tree and polls client statics by reflection
 * until the login screen is drawn. It then maps game pixel coordinates through the surface's
 * viewport to view coordinates and dispatches a tap. waitFor idles the main looper and sleeps
 * between polls, so queued UI work keeps running while the client advances. Every test tears down
 * the activity and closes the server in finally.
 */
package xyz.galderel.prototype;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The game's own login screen on the game surface: a tap on a login field moves the client's
 * cursor there, and text typed on the keyboard reaches that field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameLoginScreenTest {
    @Test
    public void tapOnALoginFieldFocusesItAndTypedTextReachesIt() throws Exception {
        // Port 0 is passed in here, and the port actually used is read back from server.port()
        // below.
        StubServer server = StubServer.start("127.0.0.2", 0);
        // Stays null until setup succeeds, so finally only tears down an activity that was built.
        ActivityController<GamepackActivity> controller = null;
        try {
            // Written before the activity is created, so the settings are already in place when it
            // starts.
            ServerSettings.save(RuntimeEnvironment.getApplication(), "127.0.0.2", server.port());
            controller = Robolectric.buildActivity(GamepackActivity.class).setup();
            GamepackActivity activity = controller.get();
            GameSurfaceView surface = (GameSurfaceView) find(activity.getWindow().getDecorView());
            // Game state 10 with the name and password box (login stage 2), drawn on the surface.
            waitFor(() -> stored("client", "gameState", 1271535343) == 10
                    && stored("ClientFlags", "loginStage", -1614560929) == 2
                    && field(surface, "viewport") != null, 60);

            // The other field than the one the cursor is in: name at y 241..255, password 256..270.
            int focused = stored("ClientFlags", "cursorState", 244972893);
            // The field's text before typing, because committed text is appended to it; a null
            // owner reads the field from ClientFlags.
            String before = (String) field(null, focused == 0 ? "password" : "username");
            GameViewport viewport = (GameViewport) field(surface, "viewport");
            int gameX = stored("CollisionMap2", "sceneX", -1998333989);
            // With the cursor on the name (0) this taps y 263 in the password row; otherwise it
            // taps y 248 in the name row.
            int gameY = focused == 0 ? 263 : 248;
            // Game pixel to view pixel: adding 0.5 aims at the pixel's centre, which is scaled by
            // view size over game size and offset by the viewport's corner; with left 0, width
            // 1530 and gameWidth 765, gameX 100 gives 100.5 * 2 = 201.
            float x = viewport.left + (gameX + 0.5f) * viewport.width / viewport.gameWidth;
            float y = viewport.top + (gameY + 0.5f) * viewport.height / viewport.gameHeight;
            // Both events share the same down time, and the up is stamped 80 ms later, so the pair
            // reads as a short tap.
            long down = SystemClock.uptimeMillis();
            surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
            // The tap moves the cursor and, on the login screen, opens the soft keyboard.
            InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
            // 1 - focused is the other field's cursor state (0 becomes 1, 1 becomes 0); keyboard
            // visibility comes from Robolectric's shadow InputMethodManager.
            waitFor(() -> stored("ClientFlags", "cursorState", 244972893) == 1 - focused
                    && shadowOf(keyboard).isSoftInputVisible(), 10);

            // The soft keyboard commits text to the surface's input connection.
            surface.onCreateInputConnection(new EditorInfo()).commitText("ab 12", 1);
            // The field must now hold its earlier text followed by the commit, including its
            // space.
            waitFor(() -> (before + "ab 12").equals(field(null, focused == 0 ? "password" : "username")), 10);
            // Typing must not move the cursor away from the tapped field.
            assertEquals(1 - focused, stored("ClientFlags", "cursorState", 244972893));
        } finally {
            if (controller != null) {
                // Runs the lifecycle down in order before the server is closed.
                controller.pause().stop().destroy();
            }
            server.close();
        }
    }

    @Test
    public void tapOnTheMusicButtonFlipsTheMutePreferenceAndBack() throws Exception {
        StubServer server = StubServer.start("127.0.0.2", 0);
        ActivityController<GamepackActivity> controller = null;
        try {
            ServerSettings.save(RuntimeEnvironment.getApplication(), "127.0.0.2", server.port());
            controller = Robolectric.buildActivity(GamepackActivity.class).setup();
            GamepackActivity activity = controller.get();
            GameSurfaceView surface = (GameSurfaceView) find(activity.getWindow().getDecorView());
            waitFor(() -> stored("client", "gameState", 1271535343) == 10 && field(surface, "viewport") != null, 60);

            // The button is drawn at (panel x + 725, 463), on or off by StoreTask.isMuted(Client2.preferences).
            Method isMuted = Class.forName("unnamed.StoreTask").getMethod("isMuted", Class.forName("unnamed.ClientPreferences"));
            // A static field, read below with a null receiver; setAccessible allows a non-public
            // field to be read.
            Field preferences = Class.forName("unnamed.Client2").getDeclaredField("preferences");
            preferences.setAccessible(true);
            // Reads the mute state afresh on each call, so the waits below can see it change.
            Callable<Boolean> muted = () -> (Boolean) isMuted.invoke(null, preferences.get(null));
            boolean before = muted.call();
            // The comment above puts the button's drawn corner at panel x + 725, 463; tapping at
            // +741 and 479 lands 16 pixels right of and below that corner.
            int gameX = stored("ClientFlags", "panelX", 921778921) + 741;
            tap(surface, gameX, 479);
            // The first tap must flip the state and the second must flip it back, whichever state
            // it started in.
            waitFor(() -> muted.call() != before, 10);
            tap(surface, gameX, 479);
            waitFor(() -> muted.call() == before, 10);
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            server.close();
        }
    }

    /** A tap on the surface at the game's (x, y). */
    private static void tap(GameSurfaceView surface, int gameX, int gameY) throws Exception {
        GameViewport viewport = (GameViewport) field(surface, "viewport");
        // The same game-to-view mapping as in the test above.
        float x = viewport.left + (gameX + 0.5f) * viewport.width / viewport.gameWidth;
        float y = viewport.top + (gameY + 0.5f) * viewport.height / viewport.gameHeight;
        long down = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A static int of the client stored multiplied, read back with its read multiplier. */
    private static int stored(String type, String name, int read) throws Exception {
        // Looks up the class by name in the unnamed package and reads its static field with a null
        // receiver.
        Field field = Class.forName("unnamed." + type).getDeclaredField(name);
        field.setAccessible(true);
        // The product is computed in int arithmetic and wraps on overflow, so read must be the
        // exact multiplier for that field.
        return field.getInt(null) * read;
    }

    /** A field of the view, or with no owner one of the client's login fields. */
    private static Object field(Object owner, String name) throws Exception {
        // With an owner, the field must be declared on the owner's own class, because
        // getDeclaredField does not search superclasses.
        Field field = owner != null ? owner.getClass().getDeclaredField(name)
                : Class.forName("unnamed.ClientFlags").getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
        // Wall-clock deadline; the 1000L keeps the product in long arithmetic.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // Reports the game state and login stage seen at the timeout, showing where the
                // login screen stalled.
                throw new AssertionError("Timed out in game state " + stored("client", "gameState", 1271535343)
                        + ", login stage " + stored("ClientFlags", "loginStage", -1614560929));
            }
            // Runs the work posted to Robolectric's main looper, which would otherwise sit queued,
            // then sleeps so other threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static View find(View view) {
        // Depth-first search that returns the first match, visiting children in index order;
        // returns null if there is none.
        if (view instanceof GameSurfaceView) return view;
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
