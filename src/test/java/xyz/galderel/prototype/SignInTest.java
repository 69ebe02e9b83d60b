/*
 * Robolectric tests of the sign-in form against a local StubServer: an accepted login, empty
 * fields, a refusal code, and a refused connection. The activity's private view fields are read by
 * reflection rather than looked up in the view tree. Each test fills the server and controller
 * fields, and tearDown releases whichever exist. Waits poll up to 600 rounds of 50 ms, about 30 s.
 */
package xyz.galderel.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
public class SignInTest {
    /**
     * The application context, whose saved server settings the activity reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ActivityController<LoginActivity> controller;
    private EditText username;
    private EditText password;
    private TextView login;
    private TextView status;

    /**
     * Null checks let a test that failed before launch still tear down.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void loginButtonShowsAcceptedAnswer() throws Exception {
        server = StubServer.start("127.0.0.2", 0);
        launch();
        username.setText("player");
        password.setText("secret");
        // On click the password is cleared and the button disabled at once, before any reply;
        // re-enabling marks the end of the attempt.
        login.performClick();
        assertEquals("", password.getText().toString());
        assertFalse(login.isEnabled());
        assertEquals("Connecting to Elysium...", status.getText().toString());
        await(login::isEnabled);
        assertEquals("Account accepted. Android world view is still in development.", status.getText().toString());
    }

    @Test
    public void emptyFieldAsksForBothWithoutSigningIn() throws Exception {
        server = StubServer.start("127.0.0.2", 0);
        launch();
        // Clearing the status ensures the text checked below comes from this submit.
        status.setText("");
        password.setText("secret");
        // The GO action submits like the button; with no username the form prompts, and the
        // enabled button shows no attempt began.
        password.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("Enter your username and password", status.getText().toString());
        assertEquals("", password.getText().toString());
        assertTrue(login.isEnabled());
    }

    @Test
    public void otherCodeAndRefusedConnectionAreShown() throws Exception {
        server = StubServer.start("127.0.0.2", 0);
        // The server answers with code 9, which must appear in the rejection text.
        server.setLoginResponse(9);
        launch();
        username.setText("player");
        password.setText("secret");
        password.onEditorAction(EditorInfo.IME_ACTION_GO);
        await(login::isEnabled);
        assertEquals("Login rejected by server (code 9).", status.getText().toString());

        // Port 1 on 127.0.0.2 has no listener.
        ServerSettings.save(context, "127.0.0.2", 1);
        // Retyped because the previous attempt cleared the password.
        password.setText("secret");
        login.performClick();
        await(login::isEnabled);
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("Connection failed: "));
    }

    /**
     * Settings are saved before the activity is built, so it starts with the stub's port. The
     * strings must match field names declared on LoginActivity.
     */
    private void launch() throws ReflectiveOperationException {
        ServerSettings.save(context, "127.0.0.2", server.port());
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        username = field("username");
        password = field("password");
        login = field("login");
        status = field("status");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = LoginActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(controller.get());
    }
}
