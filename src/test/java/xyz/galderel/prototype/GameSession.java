package xyz.galderel.prototype;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.runelite.api.Client;
import net.runelite.api.GameState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import unnamed.ColorSlot;
import unnamed.GameEngine;

/**
 * A logged-in game for tests: the stand-in and the game screen started, logged in through the
 * game's own login screen, the stand-in handed the cipher keys read from the client. Packets go to
 * the client through its own read loop; the clock moves as a phone's does while a test waits.
 * Use from a Robolectric test with {@code @Config(qualifiers = "w800dp-h480dp-land-mdpi")}.
 */
public final class GameSession implements AutoCloseable {
    public final StubServer server;
    public final ActivityController<GamepackActivity> controller;
    public final GamepackActivity activity;
    public final GameSurfaceView surface;
    public final Client client;
    private InputConnection keyboard;

    private GameSession(StubServer server, ActivityController<GamepackActivity> controller, Object previous)
            throws Exception {
        this.server = server;
        this.controller = controller;
        this.activity = controller.get();
        this.surface = (GameSurfaceView) find(activity.getWindow().getDecorView());
        // This screen's client, not one an earlier test in this sandbox left, at its login box.
        waitFor(() -> runningClient() != previous && stored("client", "gameState", 1271535343) == 10
                && stored("ClientFlags", "loginStage", -1614560929) == 2 && field(surface, "viewport") != null, 60);
        this.client = runningClient();
        // Nor the destination flag an earlier session's walk left on the minimap (statics outlive a screen).
        Field destination = Class.forName("unnamed.client").getDeclaredField("destinationX");
        destination.setAccessible(true);
        destination.setInt(null, 0);
    }

    private static Client runningClient() throws Exception {
        return (Client) Class.forName("unnamed.CenterX").getField("Texts").get(null);
    }

    /** Starts the stand-in and the game screen and logs in as a user would; the keys go to the stand-in. */
    public static GameSession open() throws Exception {
        StubServer server = StubServer.start("127.0.0.2", 0);
        ActivityController<GamepackActivity> controller = null;
        try {
            ServerSettings.save(RuntimeEnvironment.getApplication(), "127.0.0.2", server.port());
            Client previous = runningClient();
            // Nor the game state an earlier session left (a static), which the wait for this client's login box reads.
            Class.forName("unnamed.client").getField("gameState").setInt(null, 0);
            controller = Robolectric.buildActivity(GamepackActivity.class).setup();
            GameSession session = new GameSession(server, controller, previous);
            session.logIn();
            return session;
        } catch (Exception | AssertionError failure) {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            server.close();
            throw failure;
        }
    }

    /** Logs in through the login box as a user would and hands the stand-in the session's keys. */
    void logIn() throws Exception {
        surface.setTextInputEnabled(true);
        keyboard = surface.onCreateInputConnection(new EditorInfo());
        // Earlier tests in this sandbox may have left text in the fields.
        replace(248, "username", "player");
        replace(263, "password", "secret");
        keyboard.performEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> client.getGameState() == GameState.LOGGED_IN, 30);
        Field keys = Class.forName("unnamed.client").getDeclaredField("loginKeys");
        keys.setAccessible(true);
        server.sessionKeys(((int[]) keys.get(null)).clone());
    }

    /** Sends a server packet of this type through the client's read loop, its length where the type has none. */
    public void deliver(ColorSlot type, byte[] body) throws Exception {
        server.sendPacket(type.ordinal * -2117047939, type.weight * 2121918437, body);
    }

    /** Sends the server packet of this opcode (its ColorSlot entry). */
    public void deliver(int opcode, byte[] body) throws Exception {
        deliver(ColorSlot.buildTable()[opcode], body);
    }

    /** The packets the client has written since it logged in: each its deciphered opcode, then its body. */
    public List<byte[]> written() throws Exception {
        Class<?> type = Class.forName("unnamed.AnimationSequence");
        Field id = type.getDeclaredField("id");
        Field size = type.getDeclaredField("bufferSize");
        id.setAccessible(true);
        size.setAccessible(true);
        int[] sizes = new int[256];
        for (Field constant : type.getDeclaredFields()) {
            if (constant.getType() == type && Modifier.isStatic(constant.getModifiers())) {
                constant.setAccessible(true);
                Object packet = constant.get(null);
                sizes[id.getInt(packet) * 922007241] = size.getInt(packet) * 422186151 * 2022752529;
            }
        }
        return server.clientPackets(sizes);
    }

    /** Runs task on the game's thread between two turns of its loop, as the game's own hooks run. */
    public <T> T onGameThread(Callable<T> task) throws Exception {
        return ((GameEngine) client).executor.submit(task).get(10, TimeUnit.SECONDS);
    }

    /** Waits for condition, the clock moving with the time that passes, as a phone's does. */
    public void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out at game state " + stored("client", "gameState", 1271535343));
            }
            pass(20);
        }
    }

    /** Lets millis pass on the clock and in fact. */
    public void pass(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis);
    }

    /** A static int of the client stored multiplied, read back with its read multiplier. */
    public static int stored(String type, String name, int read) throws Exception {
        Field field = Class.forName("unnamed." + type).getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(null) * read;
    }

    @Override
    public void close() {
        try {
            controller.pause().stop().destroy();
        } finally {
            server.close();
        }
    }

    /** Taps the login box's row at game y (name 248, password 263) and puts text in its field. */
    private void replace(int gameY, String name, String text) throws Exception {
        GameViewport viewport = (GameViewport) field(surface, "viewport");
        int gameX = stored("CollisionMap2", "sceneX", -1998333989);
        float x = viewport.left + (gameX + 0.5f) * viewport.width / viewport.gameWidth;
        float y = viewport.top + (gameY + 0.5f) * viewport.height / viewport.gameHeight;
        long down = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
        int cursor = gameY < 256 ? 0 : 1;
        waitFor(() -> stored("ClientFlags", "cursorState", 244972893) == cursor, 10);
        Field field = Class.forName("unnamed.ClientFlags").getDeclaredField(name);
        field.setAccessible(true);
        for (int i = ((String) field.get(null)).length(); i > 0; i--) {
            keyboard.deleteSurroundingText(1, 0);
        }
        keyboard.commitText(text, 1);
        waitFor(() -> text.equals(field.get(null)), 10);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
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
