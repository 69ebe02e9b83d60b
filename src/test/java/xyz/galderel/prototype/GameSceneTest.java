package xyz.galderel.prototype;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.Tile;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.hooks.Callbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ColorSlot;

/**
 * The logged-in game on the game screen: a region and the local player delivered through the
 * client's read loop build the scene that the 3D view draws; taps and a press work its menu, and a
 * drag turns the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameSceneTest {
    @Test
    public void aLayerOfComponentsPutsBackTheClipItFound() throws Exception {
        unnamed.BaseGraphics.setRaster(new int[765 * 503], 765, 503);
        unnamed.BaseGraphics.setClip(10, 20, 300, 200);
        java.lang.reflect.Method layer = Class.forName("unnamed.RegionLoader").getDeclaredMethod("drawSceneEntities",
                unnamed.InterfaceComponent[].class, int.class, int.class, int.class, int.class, int.class, int.class, int.class,
                int.class, int.class, int.class, int.class, int.class);
        layer.setAccessible(true);
        // An empty layer clipped to 0,0..50,50: after it the clip is the one before it.
        layer.invoke(null, new unnamed.InterfaceComponent[0], 0, -1, -1, -1, 0, 0, 50, 50, 0, 0, -1, 1105137527);
        int[] clip = new int[4];
        unnamed.BaseGraphics.saveClip(clip);
        assertArrayEquals(new int[] {10, 20, 300, 200}, clip);
        assertTrue(unnamed.client.clipStack.isEmpty());
    }

    @Test
    public void aRegionAndTheLocalPlayerBuildTheSceneWhoseMenuAndCameraTakeTheTouches() throws Exception {
        try (GameSession game = GameSession.open()) {
            List<MenuOptionClicked> clicks = record(game, MenuOptionClicked.class);
            List<GameStateChanged> states = record(game, GameStateChanged.class);
            int local = GameSession.stored("client", "localPlayerIndex", -1548864151);
            // A region rebuild around chunk (402, 401), the local player at (3222, 3218): scene
            // tile (54, 58), and the root interface 548 that holds the 3D view.
            ByteArrayOutputStream rebuild = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(rebuild);
            out.writeShort(402);
            out.writeByte(401 >> 8);
            out.writeByte(401 + 128);
            out.writeByte(0);
            out.writeShort(6);
            out.write(new byte[6 * 4 * 4]);
            game.deliver(2, rebuild.toByteArray());
            ByteArrayOutputStream info = new ByteArrayOutputStream();
            info.write(new GameWorldPacketsTest.Bits().add(11, 0).add(11, local).add(2, 0).add(14, 3222).add(14, 3218).add(1, 1)
                    .add(11, 2047).bytes());
            info.write(new byte[] { 1, 'p', 'l', 'a', 'y', 'e', 'r', 0, 2, 7, 9 });
            game.deliver(ColorSlot.entry12, info.toByteArray());
            game.deliver(ColorSlot.entry124, new byte[] { 548 >> 8, (byte) (548 & 255) });

            // The scene is built from the region's terrain and the 3D view draws it, its camera on
            // the local player, facing north (an earlier session may have turned it).
            game.onGameThread(() -> {
                game.client.setCameraYawTarget(0);
                return null;
            });
            game.waitFor(() -> game.client.getGameState() == GameState.LOGGED_IN && game.client.getViewportWidth() == 512
                    && game.client.getCameraYaw() == 0
                    && game.client.getCameraX() == 54 * 128 + 64
                    && game.client.getScene().getTiles()[0][54][58].getSceneTilePaint() != null, 30);
            assertTrue(game.client.getCameraY() < 58 * 128 + 64);

            // A tap on the scene: the tile under it is selected and the menu offers "Walk here",
            // which the tap took. Taps nearer the bottom of the view select tiles nearer the camera.
            tap(game, 260, 171);
            AtomicReference<Point> tile = new AtomicReference<>();
            game.waitFor(() -> !clicks.isEmpty() && options(game).equals(List.of("Cancel", "Walk here"))
                    && (tile.get() != null || tile.compareAndSet(null, selected(game)) && tile.get() != null), 10);
            Point middle = tile.get();
            assertEquals("Walk here", clicks.get(0).getMenuOption());
            assertWalkedTo(game, middle);
            tap(game, 260, 280);
            game.waitFor(() -> selected(game, middle.getX()) < middle.getY(), 10);
            tap(game, 260, 80);
            game.waitFor(() -> selected(game, middle.getX()) > middle.getY(), 10);
            tap(game, 260, 171);
            game.waitFor(() -> middle.equals(selected(game)), 10);

            // The region's locs are in the scene: the door (loc 0) west of the player, its canvas
            // point the one Perspective gives. A press beside it, where the pointer was not, comes
            // onto it (world tap assist) and opens the menu with its option, the rows drawn white
            // in the menu's box, not left of it. A tap well away from the menu closes it and takes
            // no entry; a tap brings the pointer back to the middle.
            Tile door = game.client.getScene().getTiles()[0][53][58];
            assertEquals(0, door.getGameObjects()[0].getId());
            Point doorAt = door.getGameObjects()[0].getCanvasLocation(40);
            assertEquals(Perspective.localToCanvas(game.client, door.getLocalLocation(), 0, 40), doorAt);
            view(game, "Plugins", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
            ((Switch) view(game, "World tap assist", View.FIND_VIEWS_WITH_TEXT)).setChecked(true);
            view(game, "Close plugins", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
            press(game, doorAt.getX() + 4, doorAt.getY() + 3);
            game.waitFor(() -> game.client.isMenuOpen()
                    && options(game).equals(List.of("Cancel", "Examine Door", "Walk here", "Open Door")), 10);
            assertEquals(doorAt.getX(), GameSession.stored("MouseInputHandler", "mouseX", 1856325427));
            assertTrue(white(game, 0) > white(game, -menuField("menuWidth")));
            int taken = clicks.size();
            int wrote = game.written().size();
            tap(game, 260, 280);
            game.waitFor(() -> !game.client.isMenuOpen(), 10);
            int closed = frames(game);
            game.waitFor(() -> frames(game) > closed + 2, 10);
            assertEquals(taken, clicks.size());
            assertTrue(game.written().stream().skip(wrote).allMatch(bytes -> bytes[0] == 13));
            tap(game, 260, 171);
            game.waitFor(() -> clicks.size() > taken, 10);

            // Bones on that tile: the menu of the point under the finger offers them. The zone
            // packet names the 8 by 8 zone; the ground item's names a short, its tile in the zone
            // and two flags (each plus 128), an offset byte, the item (0), its quantity and a short.
            int x = middle.getX();
            int y = middle.getY();
            game.deliver(ColorSlot.entry31, new byte[] { (byte) (x & ~7), (byte) (y & ~7) });
            ByteArrayOutputStream item = new ByteArrayOutputStream();
            out = new DataOutputStream(item);
            out.writeShort(0);
            out.writeByte(((x & 7) << 4 | y & 7) + 128);
            out.writeByte(128);
            out.writeByte(128);
            out.writeByte(128);
            out.writeByte(0);
            out.writeInt(1);
            out.writeShort(0);
            out.writeByte(0);
            game.deliver(ColorSlot.entry125, item.toByteArray());
            List<String> entries = List.of("Cancel", "Examine Bones", "Walk here", "Take Bones");
            game.waitFor(() -> options(game).equals(entries), 10);
            assertEquals(1, game.client.getScene().getTiles()[0][x][y].getGroundItems().size());

            // A press opens the menu with those entries; a tap on "Take Bones" takes them: the
            // listeners hear of it and the packet goes out with the item and its tile.
            press(game, 260, 171);
            game.waitFor(() -> game.client.isMenuOpen() && options(game).equals(entries), 10);
            int clicked = clicks.size();
            tap(game, menuField("menuX") + 20, menuField("menuY") + 31 - 5);
            game.waitFor(() -> clicks.size() > clicked && game.written().stream().anyMatch(bytes -> bytes[0] == 56), 10);
            assertEquals(false, game.client.isMenuOpen());
            MenuOptionClicked take = clicks.get(clicks.size() - 1);
            assertEquals("Take", take.getMenuOption());
            assertEquals(x, take.getParam0());
            assertEquals(y, take.getParam1());
            // The third ground item option's packet (56), its 7 bytes: the tile's world x (high
            // byte first, the low one plus 128), key 82 up (0), the item (low byte plus 128 first)
            // and the world y (low byte first).
            byte[] packet = game.written().stream().filter(bytes -> bytes[0] == 56).findFirst().orElseThrow();
            assertArrayEquals(new byte[] { 56, (byte) (3168 + x >> 8), (byte) (3168 + x + 128), 0, (byte) 128, 0,
                    (byte) (3160 + y), (byte) (3160 + y >> 8) }, packet);

            // The minimap (152 by 152 at 600, 4) keeps being drawn with the bones' dot on it. A tap
            // 8 pixels right of and above its centre, the camera facing north, walks two tiles east
            // and two north of the player (54, 58): the walk packet (24) goes out and that tile is
            // the destination flag.
            int frames = frames(game);
            game.waitFor(() -> frames(game) > frames + 2, 10);
            assertEquals(GameState.LOGGED_IN, game.client.getGameState());
            assertEquals(0, game.client.getCameraYawTarget());
            int sent = game.written().size();
            tap(game, 676 + 8, 80 - 8);
            game.waitFor(() -> GameSession.stored("client", "destinationX", 1612605821) == 56, 10);
            assertEquals(60, GameSession.stored("client", "destinationY", 1329452211));
            game.waitFor(() -> game.written().stream().skip(sent).anyMatch(bytes -> bytes[0] == 24), 10);
            int flagged = frames(game);
            game.waitFor(() -> frames(game) > flagged + 2, 10);

            // A drag across the scene turns the camera toward the yaw it asks for, and the camera
            // turns there itself.
            int before = game.client.getCameraYawTarget();
            drag(game, 200, 200, 300, 200);
            game.waitFor(() -> game.client.getCameraYawTarget() != before, 10);
            int target = game.client.getCameraYawTarget();
            game.waitFor(() -> game.client.getCameraYaw() == target, 10);

            // Left idle, the session writes its keep-alive, the empty packet 13, well within the
            // stand-in's 30 seconds, and then one a second (50 cycles), not one each cycle.
            int idle = game.written().size();
            game.waitFor(() -> game.written().stream().skip(idle).anyMatch(bytes -> bytes[0] == 13), 10);
            int kept = game.written().size();
            game.pass(2000);
            assertTrue(game.written().size() - kept <= 3);

            // The same region again: the scene is built anew, with one door, not a second.
            int loads = states.size();
            game.deliver(2, rebuild.toByteArray());
            game.waitFor(() -> states.stream().skip(loads).anyMatch(state -> state.getGameState() == GameState.LOADING), 10);
            game.waitFor(() -> game.client.getGameState() == GameState.LOGGED_IN, 30);
            assertEquals(1, java.util.Arrays.stream(game.client.getScene().getTiles()[0][53][58].getGameObjects())
                    .filter(java.util.Objects::nonNull).count());

            // The logout ends the session: back at the login screen, with no root interface.
            game.deliver(ColorSlot.entry41, new byte[0]);
            game.waitFor(() -> game.client.getGameState() == GameState.LOGIN_SCREEN, 10);
            assertEquals(-1, game.client.getTopLevelInterfaceId());
        }
    }

    /**
     * The tap's "Walk here" writes the walk packet (24) to the scene tile (x, y): its length, the
     * key flags (none held: a 0 written as 128 - 0), then the tile's world y and x, each low byte
     * plus 128 first.
     */
    private static void assertWalkedTo(GameSession game, Point tile) throws Exception {
        game.waitFor(() -> game.written().stream().anyMatch(bytes -> bytes[0] == 24), 10);
        byte[] walk = game.written().stream().filter(bytes -> bytes[0] == 24).findFirst().orElseThrow();
        int x = 3168 + tile.getX();
        int y = 3160 + tile.getY();
        assertArrayEquals(new byte[] { 24, (byte) 128, (byte) (y + 128), (byte) (y >> 8), (byte) (x + 128), (byte) (x >> 8) },
                Arrays.copyOf(walk, 6));
        assertEquals(1 + 18, walk.length);
    }

    /** Records the events of a type that the client tells its host of, the host hearing them as before. */
    private static <T> List<T> record(GameSession game, Class<T> type) throws Exception {
        List<T> events = new CopyOnWriteArrayList<>();
        Field io = game.client.getClass().getField("io");
        Callbacks host = (Callbacks) io.get(game.client);
        io.set(game.client, Proxy.newProxyInstance(Callbacks.class.getClassLoader(), new Class<?>[] { Callbacks.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("post") && type.isInstance(args[0])) {
                        events.add(type.cast(args[0]));
                    }
                    return method.invoke(host, args);
                }));
        return events;
    }

    /** The game screen's view that shows this text or description. */
    private static View view(GameSession game, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        game.activity.getWindow().getDecorView().findViewsWithText(found, text, flags);
        return found.get(0);
    }

    /**
     * The white pixels of the last frame in the open menu's rows, the box moved shift pixels to
     * the right.
     */
    private static long white(GameSession game, int shift) throws Exception {
        Field target = Class.forName("unnamed.BaseGraphics").getDeclaredField("target");
        target.setAccessible(true);
        int[] pixels = game.onGameThread(() -> ((int[]) target.get(null)).clone());
        int width = game.client.getCanvasWidth();
        int x = menuField("menuX") + shift;
        int y = menuField("menuY");
        int right = x + menuField("menuWidth") - 1;
        int bottom = y + menuField("menuHeight") - 1;
        return java.util.stream.IntStream.range(0, pixels.length).filter(at -> pixels[at] == 0xffffff
                && at % width > x && at % width < right && at / width > y + 18 && at / width < bottom).count();
    }

    /** The scene tile under the pointer, or null. */
    private static Point selected(GameSession game) {
        Tile tile = game.client.getSelectedSceneTile();
        return tile == null ? null : tile.getSceneLocation();
    }

    /** The y of the scene tile under the pointer when it is in column x, -1 when it is not. */
    private static int selected(GameSession game, int x) {
        Point tile = selected(game);
        return tile != null && tile.getX() == x ? tile.getY() : -1;
    }

    /** The menu's entries as the game screen reads them, each its option and target without colour tags. */
    private static List<String> options(GameSession game) {
        return Arrays.stream(game.client.getMenuEntries())
                .map(entry -> (entry.getOption() + " " + entry.getTarget().replaceAll("<[^>]*>", "")).trim()).toList();
    }

    /** The frames the game screen has shown. */
    private static int frames(GameSession game) throws Exception {
        Field field = GamepackActivity.class.getDeclaredField("frames");
        field.setAccessible(true);
        return field.getInt(game.activity);
    }

    private static int menuField(String name) throws Exception {
        Field field = Class.forName("unnamed.client").getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(null);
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

    /** Drags a finger from one game pixel to another in ten steps. */
    private static void drag(GameSession game, int fromX, int fromY, int toX, int toY) throws Exception {
        long down = SystemClock.uptimeMillis();
        game.surface.dispatchTouchEvent(event(game, down, down, MotionEvent.ACTION_DOWN, fromX, fromY));
        for (int step = 1; step <= 10; step++) {
            game.surface.dispatchTouchEvent(event(game, down, down + step * 16, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10));
        }
        game.surface.dispatchTouchEvent(event(game, down, down + 200, MotionEvent.ACTION_UP, toX, toY));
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
