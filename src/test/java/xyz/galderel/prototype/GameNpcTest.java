package xyz.galderel.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.runelite.api.BufferProvider;
import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.hooks.Callbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ColorSlot;

/**
 * An NPC through the client's read loop: NPC info (packet 19) adds the stand-in's NPC 0, "Man",
 * which the 3D view draws, whose menu offers its options, which world tap assist targets, and
 * which the next NPC info walks; NPC info drops the NPCs it no longer keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameNpcTest {
    @Test
    public void anNpcFromNpcInfoIsDrawnOffersItsOptionsIsATapTargetAndWalks() throws Exception {
        try (GameSession game = GameSession.open()) {
            AtomicReference<BufferProvider> frame = recordFrames(game);
            enterRegion(game);
            // NPC info: none kept (8 bits); NPC 5 new, as the client's reader takes it: its index
            // (16 bits), x offset from the local player's tile (6), no extra int (1), direction
            // (3), not teleported (1), y offset (6), definition 0 (14), no update block (1).
            game.deliver(ColorSlot.entry19, new GameWorldPacketsTest.Bits().add(8, 0).add(16, 5).add(6, 1).add(1, 0).add(3, 0)
                    .add(1, 0).add(6, 0).add(14, 0).add(1, 0).bytes());
            game.waitFor(() -> game.client.getNpcs().size() == 1, 10);
            NPC npc = game.client.getNpcs().get(0);
            assertEquals("Man", npc.getName());
            assertEquals(new WorldPoint(3223, 3218, 0), npc.getWorldLocation());
            // The minimap (its centre at 676, 80, 4 pixels a tile), the camera facing north, shows
            // its yellow dot a tile east of the local player.
            game.onGameThread(() -> {
                game.client.setCameraYawTarget(0);
                return null;
            });
            game.waitFor(() -> game.client.getCameraYaw() == 0 && colourAt(frame.get(), 680, 80) == 0xffff00, 10);

            // Drawn at its tile, its blue box on the frame once its model has arrived; a press there
            // opens the menu with its options; a tap on "Talk-to" writes NPC option 1's packet
            // (23): key 82 up (0 plus 128), its index (low byte first).
            game.waitFor(() -> blue(frame.get(), Perspective.localToCanvas(game.client, npc.getLocalLocation(), 0, 80)), 10);
            Point at = Perspective.localToCanvas(game.client, npc.getLocalLocation(), 0, 80);
            press(game, at.getX(), at.getY());
            List<String> entries = List.of("Cancel", "Examine Man", "Walk here", "Talk-to Man", "Attack Man");
            game.waitFor(() -> game.client.isMenuOpen() && options(game).equals(entries), 10);
            int written = game.written().size();
            tap(game, menu("menuX") + 20, menu("menuY") + 31 + 15 - 5);
            game.waitFor(() -> game.written().size() > written, 10);
            assertTrue(game.written().stream().skip(written).anyMatch(bytes -> Arrays.equals(bytes, new byte[] { 23, (byte) 128, 5, 0 })));

            // World tap assist aims at it, half its height up, and follows it as it walks.
            game.waitFor(() -> targets(game).contains(target(game, npc)), 10);

            // The next NPC info walks it a tile north: one NPC kept, moved (1), walking (1), to the
            // north (direction 1), no update block.
            game.deliver(ColorSlot.entry19, new GameWorldPacketsTest.Bits().add(8, 1).add(1, 1).add(2, 1).add(3, 1).add(1, 0).bytes());
            game.waitFor(() -> npc.getLocalLocation().getY() == 59 * 128 + 64, 10);
            assertEquals(new WorldPoint(3223, 3219, 0), npc.getWorldLocation());
            game.waitFor(() -> colourAt(frame.get(), 680, 76) == 0xffff00, 10);
            game.waitFor(() -> targets(game).contains(target(game, npc)), 10);
        }
    }

    @Test
    public void npcInfoDropsTheNpcsItRemovesAndThosePastTheKeptCount() throws Exception {
        try (GameSession game = GameSession.open()) {
            // NPCs 5 and 6 new, a tile east and a tile west of the local player.
            game.deliver(ColorSlot.entry19, new GameWorldPacketsTest.Bits().add(8, 0).add(16, 5).add(6, 1).add(1, 0).add(3, 0)
                    .add(1, 0).add(6, 0).add(14, 0).add(1, 0).add(16, 6).add(6, 63).add(1, 0).add(3, 0).add(1, 0).add(6, 0)
                    .add(14, 0).add(1, 0).bytes());
            game.waitFor(() -> game.client.getNpcs().size() == 2, 10);
            int west = game.client.getNpcs().get(1).getWorldLocation().getX();

            // Two kept: NPC 5 moved (1) as removed (3), NPC 6 unchanged; then none kept.
            game.deliver(ColorSlot.entry19, new GameWorldPacketsTest.Bits().add(8, 2).add(1, 1).add(2, 3).add(1, 0).bytes());
            game.waitFor(() -> game.client.getNpcs().size() == 1, 10);
            assertEquals(west, game.client.getNpcs().get(0).getWorldLocation().getX());
            game.deliver(ColorSlot.entry19, new byte[] { 0 });
            game.waitFor(() -> game.client.getNpcs().isEmpty(), 10);
        }
    }

    /** The frames the client draws from now on, the host getting them as before: the last one. */
    private static AtomicReference<BufferProvider> recordFrames(GameSession game) throws Exception {
        AtomicReference<BufferProvider> frame = new AtomicReference<>();
        Field io = game.client.getClass().getField("io");
        Callbacks host = (Callbacks) io.get(game.client);
        io.set(game.client, Proxy.newProxyInstance(Callbacks.class.getClassLoader(), new Class<?>[] { Callbacks.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("draw")) {
                        frame.set((BufferProvider) args[0]);
                    }
                    return method.invoke(host, args);
                }));
        return frame;
    }

    /** Whether the frame is blue at point (more blue than red or green), as the NPC's box is, not the ground or the door. */
    private static boolean blue(BufferProvider frame, Point point) {
        int rgb = frame == null ? 0 : frame.getPixels()[point.getY() * frame.getWidth() + point.getX()];
        return (rgb & 255) > (rgb >> 16 & 255) && (rgb & 255) > (rgb >> 8 & 255);
    }

    /** The frame's colour at point (x, y). */
    private static int colourAt(BufferProvider frame, int x, int y) {
        return frame == null ? 0 : frame.getPixels()[y * frame.getWidth() + x] & 0xffffff;
    }

    /** Where world tap assist should aim at the NPC. */
    private static WorldTapAssist.Target target(GameSession game, NPC npc) {
        Point point = Perspective.localToCanvas(game.client, npc.getLocalLocation(), 0, Math.max(30, npc.getLogicalHeight() / 2));
        return new WorldTapAssist.Target(point.getX(), point.getY());
    }

    /** The game screen's world tap assist targets. */
    @SuppressWarnings("unchecked")
    private static List<WorldTapAssist.Target> targets(GameSession game) throws Exception {
        Field field = GameSurfaceView.class.getDeclaredField("worldTargets");
        field.setAccessible(true);
        return (List<WorldTapAssist.Target>) field.get(game.surface);
    }

    private static int menu(String name) throws Exception {
        Field field = Class.forName("unnamed.client").getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(null);
    }

    /** A region around (3222, 3218), the local player there (scene tile 54, 58) and the root 548 with the 3D view. */
    private static void enterRegion(GameSession game) throws Exception {
        int local = GameSession.stored("client", "localPlayerIndex", -1548864151);
        ByteArrayOutputStream rebuild = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(rebuild);
        out.writeShort(402);
        out.writeByte(401 >> 8);
        out.writeByte(401 + 128);
        out.writeByte(0);
        out.writeShort(6);
        out.write(new byte[6 * 4 * 4]);
        game.deliver(2, rebuild.toByteArray());
        game.deliver(ColorSlot.entry12, new GameWorldPacketsTest.Bits().add(11, 0).add(11, local).add(2, 0).add(14, 3222)
                .add(14, 3218).add(1, 0).add(11, 2047).bytes());
        game.deliver(ColorSlot.entry124, new byte[] { 548 >> 8, (byte) (548 & 255) });
        // Built and shown: an earlier session in this sandbox may have left the view's width.
        game.waitFor(() -> game.client.getGameState() == GameState.LOGGED_IN && game.client.getViewportWidth() == 512
                && game.client.getScene().getTiles()[0][54][58].getSceneTilePaint() != null, 30);
    }

    /** The menu's entries, each its option and target without colour tags. */
    private static List<String> options(GameSession game) {
        return Arrays.stream(game.client.getMenuEntries())
                .map(entry -> (entry.getOption() + " " + entry.getTarget().replaceAll("<[^>]*>", "")).trim()).toList();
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
        Field field = game.surface.getClass().getDeclaredField("viewport");
        field.setAccessible(true);
        GameViewport viewport = (GameViewport) field.get(game.surface);
        float x = viewport.left + (gameX + 0.5f) * viewport.width / viewport.gameWidth;
        float y = viewport.top + (gameY + 0.5f) * viewport.height / viewport.gameHeight;
        return MotionEvent.obtain(down, at, action, x, y, 0);
    }
}
