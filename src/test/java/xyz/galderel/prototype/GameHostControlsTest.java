package xyz.galderel.prototype;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.runelite.api.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ColorSlot;

/**
 * The phone's own controls in game, through the stand-in's scripts and interfaces: the mobile
 * layout's fallback command and the teleport button reach the server as commands, and the game's
 * chat button opens the chat keyboard, whose line is sent as public chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameHostControlsTest {
    /** The client's command packet (its text zero-terminated) and public chat packet. */
    private static final int COMMAND = 25;
    private static final int PUBLIC_CHAT = 58;

    @Test
    public void commandsTheChatButtonAndATypedLineReachTheServer() throws Exception {
        try (GameSession game = GameSession.open()) {
            // A region around chunk (402, 401), then root 548, not the mobile root: the screen
            // types "::mobilelayout" and Enter, and the root's key listener hands the command
            // after "::" to the command op.
            ByteArrayOutputStream rebuild = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(rebuild);
            out.writeShort(402);
            out.writeByte(401 >> 8);
            out.writeByte(401 + 128);
            out.writeByte(0);
            out.writeShort(6);
            out.write(new byte[6 * 4 * 4]);
            game.deliver(2, rebuild.toByteArray());
            game.waitFor(() -> game.client.getGameState() == GameState.LOGGED_IN && game.client.getScene() != null, 30);
            game.deliver(ColorSlot.entry124, new byte[] { 548 >> 8, (byte) (548 & 255) });
            game.waitFor(() -> sent(game, COMMAND, bytes("mobilelayout\0")), 10);

            // The teleport button: on the next tick script 5517 hands its command on unchanged.
            ((ImageButton) field(game.activity, "teleportButton")).performClick();
            game.waitFor(() -> sent(game, COMMAND, bytes("::teledashboard\0")), 10);

            // Root 601: a tap on its child 48, the chat button, opens the phone's chat keyboard.
            game.deliver(ColorSlot.entry124, new byte[] { 601 >> 8, (byte) (601 & 255) });
            game.waitFor(() -> game.client.getTopLevelInterfaceId() == 601, 10);
            EditText chat = (EditText) field(game.activity, "chatInput");
            tap(game, 40, 483);
            game.waitFor(() -> chat.getVisibility() == View.VISIBLE, 10);

            // A line typed there and sent: public chat type 0, no rights or style, the line's
            // length and the line in the chat code (every byte 8 bits, itself).
            chat.append("hello");
            chat.onEditorAction(EditorInfo.IME_ACTION_SEND);
            game.waitFor(() -> sent(game, PUBLIC_CHAT, new byte[] { 0, 0, 0, 5, 'h', 'e', 'l', 'l', 'o' }), 10);
        }
    }

    /** Whether the client has written a packet of this opcode with this body. */
    private static boolean sent(GameSession game, int opcode, byte[] body) throws Exception {
        byte[] packet = new byte[body.length + 1];
        packet[0] = (byte) opcode;
        System.arraycopy(body, 0, packet, 1, body.length);
        return game.written().stream().anyMatch(written -> Arrays.equals(written, packet));
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A tap on the game surface at the game's (x, y). */
    private static void tap(GameSession game, int gameX, int gameY) throws Exception {
        GameViewport viewport = (GameViewport) field(game.surface, "viewport");
        float x = viewport.left + (gameX + 0.5f) * viewport.width / viewport.gameWidth;
        float y = viewport.top + (gameY + 0.5f) * viewport.height / viewport.gameHeight;
        long down = SystemClock.uptimeMillis();
        game.surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        game.surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
