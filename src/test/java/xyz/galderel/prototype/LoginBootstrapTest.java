/*
 * Tests the cache bootstrap on the login screen against a local StubServer. A first launch
 * downloads groups into the files directory and starts GamepackActivity, and a second finds the
 * cache current and rewrites nothing. A refused connection shows retry and settings, a corrupted
 * stored group is fetched again, and CRC and length checks throw IOException. Tests keep the
 * server and the latest controller in fields so tearDown can close them.
 */
package xyz.galderel.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginBootstrapTest {
    /**
     * The same application context the activity uses, so files written by the bootstrap are found
     * here.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ActivityController<LoginActivity> controller;

    @After
    public void tearDown() {
        // launch overwrites the field, so only the newest activity is torn down here; earlier ones
        // are destroyed by the test itself.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void downloadsCacheThenHandsOffAndSecondStartIsUpToDate() throws Exception {
        server = StubServer.start("127.0.0.2", 0);
        ServerSettings.save(context, "127.0.0.2", server.port());
        LoginActivity activity = launch();
        Intent next = awaitHandoff(activity);
        assertEquals(GamepackActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        File title = new File(context.getFilesDir(), "js5-groups/10/0.dat");
        assertTrue(title.isFile());

        controller.pause().stop().destroy();
        // A known timestamp: if the second start rewrote the file, lastModified would no longer be
        // 1,000,000.
        assertTrue(title.setLastModified(1_000_000L));
        activity = launch();
        awaitHandoff(activity);
        assertEquals("Cache up to date", field(activity, "loadingPhase"));
        assertEquals(1_000_000L, title.lastModified());
    }

    @Test
    public void failureShowsRetryAndSettingsThenRetryHandsOff() throws Exception {
        // Port 1 on 127.0.0.2 has no listener.
        ServerSettings.save(context, "127.0.0.2", 1);
        LoginActivity activity = launch();
        TextView retry = field(activity, "retry");
        await(() -> retry.getVisibility() == View.VISIBLE);
        TextView label = field(activity, "progressLabel");
        assertTrue(label.getText().toString(), label.getText().toString().startsWith("Cache download failed: "));
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(View.VISIBLE, ((View) field(activity, "settings")).getVisibility());

        // The server starts only after the failure, and its port is saved before the click so
        // retry uses the new address.
        server = StubServer.start("127.0.0.2", 0);
        ServerSettings.save(context, "127.0.0.2", server.port());
        retry.performClick();
        // Retry hides itself at once, before the handoff arrives.
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(GamepackActivity.class.getName(), awaitHandoff(activity).getComponent().getClassName());
    }

    @Test
    public void corruptStoredGroupIsFetchedAgainAndBadBytesAreRefused() throws Exception {
        server = StubServer.start("127.0.0.2", 0);
        // Run directly, without an activity; progress reports are ignored.
        LoginCacheBootstrap.prepare(context, "127.0.0.2", server.port(), (label, percent) -> {});
        File box = new File(context.getFilesDir(), "js5-groups/8/0.dat");
        byte[] good = Files.readAllBytes(box.toPath());
        byte[] bad = good.clone();
        // Flipping the lowest bit of the last byte keeps the file's length but changes its
        // content.
        bad[bad.length - 1] ^= 1;
        Files.write(box.toPath(), bad);
        LoginCacheBootstrap.prepare(context, "127.0.0.2", server.port(), (label, percent) -> {});
        assertTrue(java.util.Arrays.equals(good, Files.readAllBytes(box.toPath())));

        CacheReferenceTable sprites = CacheReferenceTable.decode(Files.readAllBytes(
                new File(context.getFilesDir(), "js5-metadata/reference-8.dat").toPath()));
        int box8 = sprites.findNamed("titlebox");
        try {
            // The expected CRC plus 1 never matches, so the fetch must refuse with this exact
            // message.
            Js5Client.fetchGroup("127.0.0.2", server.port(), 8, sprites.archiveIds[box8], sprites.archiveCrcs[box8] + 1);
            fail("CRC mismatch accepted");
        } catch (IOException refused) {
            assertEquals("Cache group 8:" + sprites.archiveIds[box8] + " failed CRC validation", refused.getMessage());
        }
        try {
            CacheArchive.unpack(good, 16);
            fail("Oversized group accepted");
        } catch (IOException refused) {
            assertTrue(refused.getMessage().contains("length"));
        }
    }

    private LoginActivity launch() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    private static Intent awaitHandoff(LoginActivity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first one seen is kept in
        // started[0] and later checks do not ask again.
        await(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds of 50 ms, about 30 seconds; the looper is idled after each sleep so
        // posted callbacks run.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(LoginActivity activity, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = LoginActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(activity);
    }
}
