package xyz.galderel.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.widgets.Widget;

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
 * The game's archives and variables against the stand-in: logged in with the plugins as they come
 * while the clock moves as a phone's does, the loop keeps running and the Client API reads what the
 * load stages opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameArchivesTest {
    private GameSurfaceView surface;
    private InputConnection keyboard;

    @Test
    public void loggedInLoopRunsOnTheLoadedArchivesAndVariables() throws Exception {
        StubServer server = StubServer.start("127.0.0.2", 0);
        ActivityController<GamepackActivity> controller = null;
        try {
            ServerSettings.save(RuntimeEnvironment.getApplication(), "127.0.0.2", server.port());
            controller = Robolectric.buildActivity(GamepackActivity.class).setup();
            GamepackActivity activity = controller.get();
            surface = (GameSurfaceView) find(activity.getWindow().getDecorView());
            waitFor(() -> state() == 10 && stored("ClientFlags", "loginStage", -1614560929) == 2
                    && field(surface, "viewport") != null, 60);
            Client client = (Client) Class.forName("unnamed.CenterX").getField("Texts").get(null);
            surface.setTextInputEnabled(true);
            keyboard = surface.onCreateInputConnection(new EditorInfo());
            type(248, "username", "player");
            type(263, "password", "secret");
            keyboard.performEditorAction(EditorInfo.IME_ACTION_DONE);
            waitFor(() -> client.getGameState() == GameState.LOGGED_IN, 30);

            // The phone's clock moves: the timer poll, the zoom set-up and the overlays run on the
            // game thread every frame, and the loop goes on.
            ShadowLog.clear();
            Field frames = GamepackActivity.class.getDeclaredField("frames");
            frames.setAccessible(true);
            for (int step = 0; step < 10; step++) {
                int before = frames.getInt(activity);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                waitFor(() -> frames.getInt(activity) > before, 10);
            }
            assertEquals(GameState.LOGGED_IN, client.getGameState());
            assertTrue(ShadowLog.getLogsForTag("ElysiumGamepack").stream()
                    .noneMatch(log -> log.msg.equals("Game loop stopped")));

            // The zoom set-up (the stand-in's script 626) gave the zoom its range. A pinch that
            // spreads the fingers 96 pixels zooms three steps in: script 42 sets the zoom varcs
            // and varbit 0 (bits 4 to 13 of varp 1) 75 up within the range, and reads interface 28.
            assertEquals(128, client.getVarcIntValue(1340));
            assertEquals(896, client.getVarcIntValue(1341));
            int zoom = client.getVarcIntValue(74);
            pinch(96);
            waitFor(() -> !ShadowLog.getLogsForTag("ElysiumZoom").isEmpty(), 10);
            int zoomed = Math.min(896, zoom + 75);
            assertEquals(zoomed, client.getVarcIntValue(74));
            assertEquals(zoomed, client.getVarcIntValue(73));
            assertEquals(zoomed, client.getVarbitValue(0));
            Widget label = client.getWidget(28, 12);
            assertEquals(200, label.getWidth());
            assertEquals(20, label.getHeight());
            assertEquals("Open", client.getObjectDefinition(0).getActions()[0]);

            // The closed server is noticed: the loop still runs.
            server.close();
            waitFor(() -> client.getGameState() == GameState.LOGIN_SCREEN, 30);
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            server.close();
        }
    }

    /** Two fingers on the game screen's middle, 100 pixels apart, then spread by spread pixels. */
    private void pinch(float spread) {
        float x = surface.getWidth() / 2f;
        float y = surface.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        surface.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, y, x - 50));
        surface.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN | second, y, x - 50, x + 50));
        surface.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, y, x - 50 - spread / 2, x + 50 + spread / 2));
        surface.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_UP | second, y, x - 50 - spread / 2,
                x + 50 + spread / 2));
        surface.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_UP, y, x - 50 - spread / 2));
    }

    private static MotionEvent fingers(long down, int action, float y, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
        }
        return MotionEvent.obtain(down, down + 50, action, xs.length, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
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
        int cursor = gameY < 256 ? 0 : 1;
        waitFor(() -> stored("ClientFlags", "cursorState", 244972893) == cursor, 10);
    }

    /** Taps a row of the login box and types typed into its field (ClientFlags.username or password). */
    private void type(int gameY, String name, String typed) throws Exception {
        tap(gameY);
        Field text = Class.forName("unnamed.ClientFlags").getDeclaredField(name);
        text.setAccessible(true);
        String before = (String) text.get(null);
        keyboard.commitText(typed, 1);
        waitFor(() -> (before + typed).equals(text.get(null)), 10);
    }

    private static int state() throws Exception {
        return stored("client", "gameState", 1271535343);
    }

    /** A static int of the client stored multiplied, read back with its read multiplier. */
    private static int stored(String type, String name, int read) throws Exception {
        Field field = Class.forName("unnamed." + type).getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(null) * read;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out at game state " + state());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static View find(View view) {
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
