package xyz.galderel.prototype;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import stubserver.StubServer;
import unnamed.ColorSlot;

/**
 * The game's music as the phone plays it: the stand-in's title track at the login screen, the
 * music button silencing it and bringing it back, and in game the music packet playing a track and
 * track 65535 stopping it. What is heard is what reaches the AudioTrack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameMusicTest {
    /** The loudest 16-bit sample written to an AudioTrack since the last look. */
    private final AtomicInteger loudest = new AtomicInteger();
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
        for (int index = 0; index + 1 < data.length; index += 2) {
            int sample = (short) ((data[index] & 255) | data[index + 1] << 8);
            loudest.accumulateAndGet(Math.abs(sample), Math::max);
        }
    };

    @Before
    public void listen() {
        ShadowAudioTrack.addAudioDataListener(listener);
    }

    @After
    public void stopListening() {
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    @Test
    public void titleTrackPlaysAtTheLoginScreenAndTheMusicButtonSilencesAndRestoresIt() throws Exception {
        StubServer server = StubServer.start("127.0.0.2", 0);
        ActivityController<GamepackActivity> controller = null;
        try {
            ServerSettings.save(RuntimeEnvironment.getApplication(), "127.0.0.2", server.port());
            Object previous = runningClient();
            controller = Robolectric.buildActivity(GamepackActivity.class).setup();
            GameSurfaceView surface = (GameSurfaceView) find(controller.get().getWindow().getDecorView());
            // This screen's client (not one an earlier test left) at its login screen.
            waitFor(() -> runningClient() != previous && stored("client", "gameState", 1271535343) == 10
                    && viewport(surface) != null, 60);
            // Heard unless an earlier test left the music muted; each tap on the button turns that over.
            boolean muted = muted();
            waitFor(() -> heard() == !muted, 20);
            int gameX = stored("ClientFlags", "panelX", 921778921) + 741;
            tap(surface, gameX, 479);
            waitFor(() -> heard() == muted, 10);
            tap(surface, gameX, 479);
            waitFor(() -> heard() == !muted, 10);
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            server.close();
        }
    }

    @Test
    public void musicPacketPlaysTheStandInsTrackAndTrack65535StopsIt() throws Exception {
        try (GameSession game = GameSession.open()) {
            // Whatever played since the login screen stops first.
            game.deliver(ColorSlot.entry10, new byte[] { (byte) 255, (byte) 255 });
            waitFor(() -> !heard(), 10);
            game.deliver(ColorSlot.entry10, new byte[] { 0, 0 });
            waitFor(() -> heard(), 10);
            game.deliver(ColorSlot.entry10, new byte[] { (byte) 255, (byte) 255 });
            waitFor(() -> !heard(), 10);
        }
    }

    @Test
    public void titleTrackFadesOutOnceTheGameIsEntered() throws Exception {
        try (GameSession game = GameSession.open()) {
            // Its 100 ticks of fading take two seconds; a few more for the last buffers to play.
            waitFor(() -> !heard(), 4);
        }
    }

    /** Whether the AudioTrack gets anything but silence over the next 300 ms. */
    private boolean heard() throws Exception {
        loudest.set(0);
        pass(300);
        return loudest.get() > 0;
    }

    private static Object runningClient() throws Exception {
        return Class.forName("unnamed.CenterX").getField("Texts").get(null);
    }

    private static boolean muted() throws Exception {
        Method isMuted = Class.forName("unnamed.StoreTask").getMethod("isMuted", Class.forName("unnamed.ClientPreferences"));
        Field preferences = Class.forName("unnamed.Client2").getDeclaredField("preferences");
        preferences.setAccessible(true);
        return (Boolean) isMuted.invoke(null, preferences.get(null));
    }

    /** A tap on the surface at the game's (x, y). */
    private static void tap(GameSurfaceView surface, int gameX, int gameY) throws Exception {
        GameViewport viewport = viewport(surface);
        float x = viewport.left + (gameX + 0.5f) * viewport.width / viewport.gameWidth;
        float y = viewport.top + (gameY + 0.5f) * viewport.height / viewport.gameHeight;
        long down = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static GameViewport viewport(GameSurfaceView surface) throws Exception {
        Field field = GameSurfaceView.class.getDeclaredField("viewport");
        field.setAccessible(true);
        return (GameViewport) field.get(surface);
    }

    private static int stored(String type, String name, int read) throws Exception {
        Field field = Class.forName("unnamed." + type).getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(null) * read;
    }

    /** Lets millis pass on the clock and in fact, as on a phone. */
    private static void pass(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis);
    }

    private static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out in game state " + stored("client", "gameState", 1271535343));
            }
            pass(20);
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
