/*
 * Robolectric tests of the game activity's screen: the first drives the plugin drawer, the hotkey
 * rail, the chat field and the crash offer by finding views with a depth-first search of the decor
 * view by content description or text, and checks settings through a fresh MobilePlugins. The
 * second polls the activity's private frames counter by reflection, idling the main looper between
 * checks, until a frame has been counted. Both tests first save an address with a closed port,
 * build the activity with setup() and destroy every controller they built.
 */
package xyz.galderel.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GamepackActivityTest {
    @Test
    public void opensAndWorksDrawerRailChatAndCrashOffer() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port, and try-with-resources closes the
        // socket at once, so nothing listens there when the activity connects.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // This must come before setup(), which runs the activity's creation, so the address is
        // saved before the activity starts.
        ServerSettings.save(RuntimeEnvironment.getApplication(), "127.0.0.2", port);
        ActivityController<GamepackActivity> controller =
                Robolectric.buildActivity(GamepackActivity.class).setup();
        GamepackActivity activity = controller.get();
        // Plugin drawer: a switch and the loot-area bar are saved; X, backdrop and Back close it.
        View wrench = described(activity, "Plugins");
        // The title sits in the header, the header in the panel, the panel on the backdrop.
        View backdrop = (View) labelled(activity, "Plugins").getParent().getParent().getParent();
        wrench.performClick();
        assertEquals(View.VISIBLE, backdrop.getVisibility());
        ((Switch) labelled(activity, "Freeze timers")).setChecked(false);
        SeekBar loot = (SeekBar) described(activity, "Loot tap area");
        // The listener is called directly with fromUser true, as a drag would call it; the value 3
        // is then read back from storage and from the label.
        shadowOf(loot).getOnSeekBarChangeListener().onProgressChanged(loot, 3, true);
        // A new instance rather than the drawer's own object, so the checks read what was saved.
        MobilePlugins saved = new MobilePlugins(activity);
        assertFalse(saved.enabled("freeze"));
        assertEquals(3, saved.lootTapRadius());
        assertNotNull(labelled(activity, "Loot tap area: 3"));
        described(activity, "Close plugins").performClick();
        assertEquals(View.GONE, backdrop.getVisibility());
        wrench.performClick();
        // A tap on the backdrop itself, outside the panel, must close the drawer.
        backdrop.performClick();
        assertEquals(View.GONE, backdrop.getVisibility());
        wrench.performClick();
        // Back while the drawer is open closes only the drawer.
        activity.onBackPressed();
        assertEquals(View.GONE, backdrop.getVisibility());

        // Hotkey rail: collapsed at first, expanding is saved and shows the chat key.
        View handle = described(activity, "Expand hotkeys");
        View chatKey = described(activity, "Open chat keyboard");
        // isShown is false while any ancestor is hidden, so the collapsed rail hides the key even
        // if the key itself is visible.
        assertFalse(chatKey.isShown());
        handle.performClick();
        assertEquals("Collapse hotkeys", handle.getContentDescription());
        assertTrue(new MobilePlugins(activity).enabled("hotkeys_expanded"));
        assertTrue(chatKey.isShown());

        // Chat field: opened by the chat key, closed by Back.
        EditText chat = (EditText) find(activity.getWindow().getDecorView(),
                view -> view instanceof EditText);
        chatKey.performClick();
        assertEquals(View.VISIBLE, chat.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, chat.getVisibility());
        // Back that closes the chat must not also finish the activity.
        assertFalse(activity.isFinishing());

        // A crash recorded in this session is offered on the next start.
        CrashReporter.record(activity, "Gamepack startup", new IllegalStateException("crashed"));
        assertTrue(new File(activity.getFilesDir(), "pending-crash.txt").isFile());
        ActivityController<GamepackActivity> next =
                Robolectric.buildActivity(GamepackActivity.class).setup();
        // The dialog comes from the second activity's setup just before, so it is the latest one
        // shown.
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("Previous session crashed",
                shadowOf(offer).getTitle().toString());
        next.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void runsTheClientLoopUpToTheDrawHook() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ServerSettings.save(RuntimeEnvironment.getApplication(), "127.0.0.2", port);
        ActivityController<GamepackActivity> controller =
                Robolectric.buildActivity(GamepackActivity.class).setup();
        GamepackActivity activity = controller.get();
        // The hook counts each frame that arrives with pixels, so the loop has run a cycle and
        // handed its frame buffer over.
        Field frames = GamepackActivity.class.getDeclaredField("frames");
        frames.setAccessible(true);
        // Up to 200 checks with 50 ms sleeps, about 10 seconds; each idle runs the work posted to
        // the main looper.
        for (int i = 0; i < 200 && frames.getInt(activity) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("No frame reached Callbacks.draw", frames.getInt(activity) > 0);
        controller.pause().stop().destroy();
    }

    /**
     * Compares the text of the description; String.valueOf turns a missing description into
     * "null", which fails to match without throwing.
     */
    private static View described(GamepackActivity activity, String description) {
        return find(activity.getWindow().getDecorView(),
                view -> description.contentEquals(String.valueOf(view.getContentDescription())));
    }

    /**
     * Only an exact, whole-text match on a TextView counts.
     */
    private static View labelled(GamepackActivity activity, String text) {
        return find(activity.getWindow().getDecorView(), view -> view instanceof TextView
                && text.equals(((TextView) view).getText().toString()));
    }

    /**
     * Pre-order, depth-first: the view itself is tested before its children, and the first match
     * wins; null when nothing matches.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
