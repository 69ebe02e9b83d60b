package xyz.galderel.prototype;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ColorSlot;

/**
 * The inventory on the game screen: its slots offer the ops of their items as far as the server's
 * events for the slots allow, a chosen op writes the component op packet, and with the hotkey
 * rail's "tap to drop" on a single tap drops the item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameInventoryTest {
    @Test
    public void itemSlotsOfferTheirOpsAsTheirEventsAllowAndATapDrops() throws Exception {
        try (GameSession game = GameSession.open()) {
            // Root 601 and the inventory 149 opened into it: its slots are 36 by 32 cells from (0, 0).
            game.deliver(ColorSlot.entry124, new byte[] { 601 >> 8, (byte) 601 });
            game.deliver(ColorSlot.entry35, body(out -> {
                out.writeInt(601 << 16);
                out.writeShort(149);
                out.writeByte(1);
            }));
            // Events for slots 0 to 2 allow ops 1 to 5, then slot 2's are set to none; Bones (item
            // 0) in slots 0 to 2 of container 93.
            game.deliver(ColorSlot.entry134, events(0, 2, 0b111110));
            game.deliver(ColorSlot.entry134, events(2, 2, 0));
            byte[] bones = body(out -> {
                out.writeInt(149 << 16);
                out.writeShort(93);
                out.writeShort(3);
                for (int slot = 0; slot < 3; slot++) {
                    out.writeShort(1);
                    out.writeByte(1 + slot);
                }
            });
            game.deliver(ColorSlot.entry126, bones);
            game.waitFor(() -> game.client.getWidget(149, 0) != null
                    && game.client.getWidget(149, 0).getDynamicChildren().length == 3, 30);

            // A press on slot 2 offers no item option.
            press(game, 72 + 18, 16);
            game.waitFor(() -> game.client.isMenuOpen(), 10);
            assertEquals(List.of("Cancel"), options(game));
            tap(game, 400, 400);
            game.waitFor(() -> !game.client.isMenuOpen(), 10);

            // A press on slot 0 offers its item's options; a tap on "Drop" writes the component op
            // packet (39): op 5, the component, the slot, the item.
            press(game, 18, 16);
            game.waitFor(() -> game.client.isMenuOpen(), 10);
            assertEquals(List.of("Cancel", "Drop Bones", "Bury Bones"), options(game));
            int written = game.written().size();
            tap(game, menuField("menuX") + 20, menuField("menuY") + 31 + 15 - 5);
            game.waitFor(() -> ops(game, written).size() == 1, 10);
            assertArrayEquals(new byte[] { 39, 5, 0, (byte) 149, 0, 0, 0, 0, 0, 0 }, ops(game, written).get(0));

            // Tap to drop on (the hotkey rail opened): a single tap on slot 1, whose first option
            // is "Bury", drops it.
            click(game, "Expand hotkeys");
            click(game, "Tap to drop off");
            game.waitFor(() -> field(game.surface, "dropInventoryBounds") != null, 10);
            int before = game.written().size();
            tap(game, 36 + 18, 16);
            game.waitFor(() -> !ops(game, before).isEmpty(), 10);
            game.pass(200);
            assertEquals(1, ops(game, before).size());
            assertArrayEquals(new byte[] { 39, 5, 0, (byte) 149, 0, 0, 0, 1, 0, 0 }, ops(game, before).get(0));

            // The inventory closed (packet 122) and opened again with its items and no new events:
            // its slots' events went with it, and slot 0 offers no item option.
            game.deliver(ColorSlot.entry122, body(out -> out.writeInt(601 << 16)));
            game.waitFor(() -> game.client.getWidget(149, 0) == null, 10);
            game.deliver(ColorSlot.entry35, body(out -> {
                out.writeInt(601 << 16);
                out.writeShort(149);
                out.writeByte(1);
            }));
            game.deliver(ColorSlot.entry126, bones);
            game.waitFor(() -> game.client.getWidget(149, 0) != null
                    && game.client.getWidget(149, 0).getDynamicChildren().length == 3, 30);
            press(game, 18, 16);
            game.waitFor(() -> game.client.isMenuOpen(), 10);
            assertEquals(List.of("Cancel"), options(game));
        }
    }

    /** The component op packets (39) the client has written after its first count packets. */
    private static List<byte[]> ops(GameSession game, int count) throws Exception {
        return game.written().stream().skip(count).filter(bytes -> bytes[0] == 39).toList();
    }

    /** Clicks the game screen's button of this description. */
    private static void click(GameSession game, String description) {
        ArrayList<View> found = new ArrayList<>();
        game.activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    /** A set-events body for the inventory 149:0: its first and last slot, their flags, a second value 0. */
    private static byte[] events(int first, int last, int flags) throws Exception {
        return body(out -> {
            out.writeInt(149 << 16);
            out.writeShort(first);
            out.writeShort(last);
            out.writeInt(flags);
            out.writeInt(0);
        });
    }

    private interface Writer {
        void write(DataOutputStream out) throws Exception;
    }

    private static byte[] body(Writer writer) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        writer.write(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    /** The menu's entries as the game screen reads them, each its option and target without colour tags. */
    private static List<String> options(GameSession game) {
        return Arrays.stream(game.client.getMenuEntries())
                .map(entry -> (entry.getOption() + " " + entry.getTarget().replaceAll("<[^>]*>", "")).trim()).toList();
    }

    private static int menuField(String name) throws Exception {
        Field field = Class.forName("unnamed.client").getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(null);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Taps the game screen at game pixel (x, y), as a finger would. */
    private static void tap(GameSession game, int gameX, int gameY) throws Exception {
        long down = SystemClock.uptimeMillis();
        game.surface.dispatchTouchEvent(event(game, down, down, MotionEvent.ACTION_DOWN, gameX, gameY));
        game.surface.dispatchTouchEvent(event(game, down, down + 80, MotionEvent.ACTION_UP, gameX, gameY));
        game.pass(100);
    }

    /** Holds a finger on game pixel (x, y) past the long-press time, then lifts it. */
    private static void press(GameSession game, int gameX, int gameY) throws Exception {
        long down = SystemClock.uptimeMillis();
        game.surface.dispatchTouchEvent(event(game, down, down, MotionEvent.ACTION_DOWN, gameX, gameY));
        game.pass(800);
        game.surface.dispatchTouchEvent(event(game, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, gameX, gameY));
        game.pass(100);
    }

    private static MotionEvent event(GameSession game, long down, long at, int action, int gameX, int gameY) throws Exception {
        GameViewport viewport = (GameViewport) field(game.surface, "viewport");
        float x = viewport.left + (gameX + 0.5f) * viewport.width / viewport.gameWidth;
        float y = viewport.top + (gameY + 0.5f) * viewport.height / viewport.gameHeight;
        return MotionEvent.obtain(down, at, action, x, y, 0);
    }
}
