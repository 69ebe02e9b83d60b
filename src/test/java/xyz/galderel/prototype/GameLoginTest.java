/*
 * Walks the client's login through each of its answers as a user would, using taps on the login
 * box rows plus commits, deletes and editor actions sent through one InputConnection. A local stub
 * server answers, with its login response code set before each attempt. The surface and keyboard
 * fields are set once the login screen is drawn, and tap, type, clear and enter all use them, so
 * those helpers must run after that wait. Each step waits on the box's message lines or on the
 * game state, and a timeout message dumps the state, stage and lines. Midway the server is closed
 * to cover the lost connection and the failed reconnect.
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
import android.view.inputmethod.InputConnection;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import net.runelite.api.Client;
import net.runelite.api.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/**
 * The client's own login on the game screen against the stand-in: empty fields, refusals, a busy
 * server, an accepted login, its lost connection and a server that is gone, typed and tapped as a
 * user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameLoginTest {
    /**
     * Set in the test once the activity is built; tap reads its viewport and dispatches touches to
     * it.
     */
    private GameSurfaceView surface;
    /**
     * The surface's input connection, created after text input is enabled; type, clear and enter
     * all send through it.
     */
    private InputConnection keyboard;

    @Test
    public void typedLoginShowsEachAnswerAndALostConnectionReturnsToTheLoginBox() throws Exception {
        StubServer server = StubServer.start("127.0.0.2", 0);
        ActivityController<GamepackActivity> controller = null;
        try {
            ServerSettings.save(RuntimeEnvironment.getApplication(), "127.0.0.2", server.port());
            controller = Robolectric.buildActivity(GamepackActivity.class).setup();
            surface = (GameSurfaceView) find(controller.get().getWindow().getDecorView());
            waitFor(() -> state() == 10 && stored("ClientFlags", "loginStage", -1614560929) == 2
                    && field(surface, "viewport") != null, 60);
            // The client handle read from a static field, used for getGameState once the login
            // screen is up.
            Client client = (Client) Class.forName("unnamed.CenterX").getField("Texts").get(null);
            surface.setTextInputEnabled(true);
            keyboard = surface.onCreateInputConnection(new EditorInfo());
            // Earlier tests in this sandbox may have left text in the fields.
            clear("username", 248);
            // Emptying both fields makes each later before-plus-typed comparison start from known
            // text.
            clear("password", 263);

            // A name but no password, then a password but no name: the client's prompt, nothing sent.
            tap(248);
            type("username", "player");
            enter();
            enter();
            waitFor(() -> "Please enter your password.".equals(text("line2")), 10);
            clear("username", 248);
            tap(263);
            type("password", "secret");
            enter();
            waitFor(() -> "Please enter your username.".equals(text("line2")), 10);
            // Neither prompt left the login screen, and logins() is still 0 just below.
            assertEquals(GameState.LOGIN_SCREEN, client.getGameState());

            // Refusals: back to the box with the code's message lines.
            assertEquals(0, server.logins());
            tap(248);
            type("username", "player");
            // Set before the tap and enter, so this attempt is answered with code 3.
            server.setLoginResponse(3);
            tap(263);
            enter();
            waitFor(() -> "Invalid username or password.".equals(text("line2")), 30);
            assertLines("", "Invalid username or password.", "");
            assertEquals(GameState.LOGIN_SCREEN, client.getGameState());
            assertEquals(1, server.logins());
            server.setLoginResponse(7);
            // No retyping is needed, because the name typed above and the earlier password are
            // still in their fields.
            enter();
            waitFor(() -> "This world is full.".equals(text("line2")), 30);
            assertLines("", "This world is full.", "Please use another world.");
            assertEquals(2, server.logins());

            // A busy server: the client says so and tries again, this time accepted.
            server.setLoginResponse(1);
            // Code 1 makes the client report the server as busy and retry, as the lines checked
            // below show.
            enter();
            waitFor(() -> "Trying again...".equals(text("line3")), 30);
            assertLines("", "The server is busy.", "Trying again...");
            // Switched to 2 while the client is retrying, so a later attempt is accepted.
            server.setLoginResponse(2);
            waitFor(() -> client.getGameState() == GameState.LOGGED_IN, 30);
            // The sleep followed by a re-check shows the logged-in state holds for 1.5 s.
            Thread.sleep(1500);
            assertEquals(GameState.LOGGED_IN, client.getGameState());

            // The stand-in closes the session: connection lost, and the game screen shows the box.
            ShadowLog.clear();
            server.close();
            waitFor(() -> client.getGameState() == GameState.LOGIN_SCREEN
                    && stored("ClientFlags", "loginStage", -1614560929) == 2, 30);
            // Exactly one log line under the ElysiumSession tag follows the lost connection.
            assertEquals(1, ShadowLog.getLogsForTag("ElysiumSession").size());
            assertLines("", "Connection lost.", "");

            // With the stand-in gone, the next login cannot connect.
            tap(263);
            enter();
            waitFor(() -> "Could not connect to the server.".equals(text("line2")), 30);
            assertLines("", "Could not connect to the server.", "Check the server in the settings.");
            assertEquals(GameState.LOGIN_SCREEN, client.getGameState());
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            // Closes the server here too when the test fails before the close above.
            server.close();
        }
    }

    /** Taps the login box's row at game y (name 248, password 263) and waits for the cursor there. */
    private void tap(int gameY) throws Exception {
        GameViewport viewport = (GameViewport) field(surface, "viewport");
        int gameX = stored("CollisionMap2", "sceneX", -1998333989);
        float x = viewport.left + (gameX + 0.5f) * viewport.width / viewport.gameWidth;
        float y = viewport.top + (gameY + 0.5f) * viewport.height / viewport.gameHeight;
        long down = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
        // Rows split at 256: y 241..255 is the name (cursor 0) and 256..270 the password (cursor
        // 1), so 248 maps to 0 and 263 to 1.
        int cursor = gameY < 256 ? 0 : 1;
        waitFor(() -> stored("ClientFlags", "cursorState", 244972893) == cursor, 10);
    }

    private void type(String field, String typed) throws Exception {
        // Captured before the commit, because committed text is appended to the field.
        String before = text(field);
        keyboard.commitText(typed, 1);
        waitFor(() -> (before + typed).equals(text(field)), 10);
    }

    private void clear(String field, int gameY) throws Exception {
        tap(gameY);
        // One single-character delete before the cursor for each character, with the count taken
        // once from the length at the start.
        for (int i = text(field).length(); i > 0; i--) {
            keyboard.deleteSurroundingText(1, 0);
        }
        // The deletes apply asynchronously, so the loop's end is not yet an empty field.
        waitFor(() -> text(field).isEmpty(), 10);
    }

    private void enter() {
        // Returns without waiting, so callers wait on the lines or the game state afterwards.
        keyboard.performEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static void assertLines(String line1, String line2, String line3) throws Exception {
        // Joining the lines with | lets one failed assertEquals show all three lines at once.
        assertEquals(line1 + "|" + line2 + "|" + line3, text("line1") + "|" + text("line2") + "|" + text("line3"));
    }

    private static int state() throws Exception {
        return stored("client", "gameState", 1271535343);
    }

    /** A static int of the client stored multiplied, read back with its read multiplier. */
    private static int stored(String type, String name, int read) throws Exception {
        Field field = Class.forName("unnamed." + type).getDeclaredField(name);
        field.setAccessible(true);
        // The product wraps in int arithmetic, so read must be the field's exact multiplier.
        return field.getInt(null) * read;
    }

    /** One of the login box's texts (ClientFlags: username, password, line1..3). */
    private static String text(String name) throws Exception {
        // A null owner makes field look the name up on ClientFlags.
        return (String) field(null, name);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the owner's own class.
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
                // Dumps the state, stage and all three lines, showing which answer was missing.
                throw new AssertionError("Timed out at game state " + state() + ", login stage "
                        + stored("ClientFlags", "loginStage", -1614560929) + ", lines " + text("line1") + "|"
                        + text("line2") + "|" + text("line3"));
            }
            // Runs the queued main-looper work, then sleeps so the client has time to advance.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static View find(View view) {
        // Depth-first search returning the first GameSurfaceView, or null if there is none.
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
