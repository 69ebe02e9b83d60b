/*
 * Robolectric tests of the settings screen: saving host and port, testing a connection against a
 * local StubServer, and importing a cache ZIP through the document picker. The tests drive the
 * real views, which they find in the view tree by hint, button text, content description or
 * leading text, and they idle the main looper so that posted work runs. Background results are
 * polled for up to 500 rounds of 20 ms, about 10 s. The first test chains the login screen into
 * settings and back, so the login controller is only paused and stopped in between, then
 * restarted.
 */
package xyz.galderel.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void settingsFromFailureScreenSaveAndBackRestartsBootstrap() throws Exception {
        // Port 1 makes the login bootstrap fail, which brings up the failure screen with its
        // settings button.
        ServerSettings.save(RuntimeEnvironment.getApplication(), "127.0.0.2", 1);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        awaitText(login.get(), "Cache download failed: ");
        // String.valueOf turns a missing content description into "null", so views without one
        // never match.
        assertTrue(find(login.get().getWindow().getDecorView(), view -> "Connection settings and diagnostics"
                .contentEquals(String.valueOf(view.getContentDescription()))).performClick());
        // Settings is launched with the very intent the login screen started.
        Intent settings = shadowOf(login.get()).getNextStartedActivity();
        // Login is stopped but not destroyed, so that it can be restarted after settings closes.
        login.pause().stop();
        StubServer server = StubServer.start("127.0.0.2", 0);
        try {
            ActivityController<MainActivity> controller =
                    Robolectric.buildActivity(MainActivity.class, settings).setup();
            MainActivity activity = controller.get();
            field(activity, "Host").setText("127.0.0.2");
            // "4x" must be refused on Save, and the stored port must stay 1.
            field(activity, "Port").setText("4x");
            click(activity, "Save");
            assertTrue(shows(activity, "Port must be a number"));
            assertEquals(1, ServerSettings.port(activity));
            field(activity, "Port").setText(String.valueOf(server.port()));
            click(activity, "Save");
            assertEquals(server.port(), ServerSettings.port(activity));

            // Closing settings and restarting login must rerun the bootstrap, now against the stub
            // server's port.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            controller.pause().stop().destroy();
            login.restart().start().resume();
            Intent game = null;
            // Polls up to 500 times at 20 ms for the next activity that login starts.
            for (int i = 0; i < 500 && game == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                game = shadowOf(login.get()).getNextStartedActivity();
            }
            assertEquals(GamepackActivity.class.getName(), game.getComponent().getClassName());
        } finally {
            login.pause().stop().destroy();
            server.close();
        }
    }

    @Test
    public void connectionTestShowsKeyThenErrorOnClosedPort() throws Exception {
        StubServer server = StubServer.start("127.0.0.2", 0);
        int port;
        MainActivity activity;
        try {
            port = server.port();
            // Settings are saved after setup, so the test expects Test connection to read them
            // when clicked.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSettings.save(activity, "127.0.0.2", port);
            click(activity, "Test connection");
            awaitText(activity, "Connected, session key ");
        } finally {
            server.close();
        }
        // Port 1 on 127.0.0.2 has no listener.
        ServerSettings.save(activity, "127.0.0.2", 1);
        click(activity, "Test connection");
        awaitText(activity, "Connection failed: ");
    }

    @Test
    public void importOfCacheZipActivatesItAndZipWithoutCacheIsRejected() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shows(activity, "No validated cache imported"));

        // All three entries sit under a cache/ folder, and the import is expected to accept them
        // and count 3.
        pick(activity, zip("cache.zip", "cache/main_file_cache.dat2", "cache/main_file_cache.idx0",
                "cache/main_file_cache.idx255"));
        awaitText(activity, "Imported 3 cache files");
        assertTrue(shows(activity, "Cache ready"));

        // This ZIP has idx0 but neither dat2 nor idx255, so it must be refused.
        pick(activity, zip("photos.zip", "photo.jpg", "main_file_cache.idx0"));
        awaitText(activity, "Import failed: ZIP needs main_file_cache.dat2, idx0, and idx255");
        // The failed import leaves the active cache in place.
        assertTrue(shows(activity, "Cache ready"));
    }

    /**
     * Presses import, checks that the picker asks to open a ZIP document, then answers RESULT_OK
     * with a file URI to the given ZIP, as a user's pick would.
     */
    private void pick(Activity activity, File zip) {
        click(activity, "Import cache ZIP");
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        assertEquals("application/zip", request.getType());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
    }

    /**
     * Each entry gets the same three bytes, so these tests vary only the entry names. The file
     * lives in the rule's temporary folder.
     */
    private File zip(String name, String... entries) throws IOException {
        File file = new File(temp.getRoot(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(new byte[] {1, 2, 3});
                zip.closeEntry();
            }
        }
        return file;
    }

    /**
     * The sleep lets background threads progress; idle then runs whatever they posted to the main
     * looper. It fails with the prefix after 500 rounds.
     */
    private static void awaitText(Activity activity, String prefix) throws InterruptedException {
        for (int i = 0; i < 500 && !shows(activity, prefix); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("expected text starting with " + prefix, shows(activity, prefix));
    }

    /**
     * Returns the first EditText whose hint equals the text, or null when none does.
     */
    private static EditText field(Activity activity, String hint) {
        return (EditText) find(activity.getWindow().getDecorView(), view -> view instanceof EditText
                && hint.contentEquals(((EditText) view).getHint()));
    }

    /**
     * Fails when no button has this exact text or its click is not handled; the idle runs work the
     * click posted.
     */
    private static void click(Activity activity, String text) {
        assertTrue(find(activity.getWindow().getDecorView(), view -> view instanceof Button
                && text.contentEquals(((Button) view).getText())).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prefix matching lets texts with varying tails, such as a session key or an error, match.
     */
    private static boolean shows(Activity activity, String prefix) {
        return find(activity.getWindow().getDecorView(), view -> view instanceof TextView
                && ((TextView) view).getText().toString().startsWith(prefix)) != null;
    }

    /**
     * Depth-first search that tests the view itself before its children and returns the first
     * match, or null.
     */
    private static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
