package xyz.galderel.prototype;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.hooks.Callbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ColorSlot;

/**
 * Players with appearances: the local player and another, delivered through player info, stand in
 * the scene as the figures of their body kits; the other one's menu offers the options the server
 * set, and the local player's figure moves with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GamePlayersTest {
    /** An appearance block in the layout PlayerDesign.writeTo writes: body type, the seven kits, five colours. */
    private static final byte[] DESIGN = { 0, 0, 1, 2, 3, 4, 5, 6, 3, 7, 2, 1, 4 };

    @Test
    public void playersWithAppearancesAreDrawnPickedAndFollowTheirMoves() throws Exception {
        try (GameSession game = GameSession.open()) {
            AtomicReference<int[]> frame = recordFrames(game);
            int local = GameSession.stored("client", "localPlayerIndex", -1548864151);
            int other = local == 1 ? 2 : 1;
            ByteArrayOutputStream rebuild = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(rebuild);
            out.writeShort(402);
            out.writeByte(401 >> 8);
            out.writeByte(401 + 128);
            out.writeByte(0);
            out.writeShort(6);
            out.write(new byte[6 * 4 * 4]);
            game.deliver(2, rebuild.toByteArray());
            // The local player at (3222, 3218), scene tile (54, 58), with no appearance yet; the
            // server's option 2 for other players, "Follow"; root 548 with the 3D view.
            game.deliver(ColorSlot.entry12, new GameWorldPacketsTest.Bits().add(11, 0).add(11, local).add(2, 0).add(14, 3222)
                    .add(14, 3218).add(1, 0).add(11, 2047).bytes());
            game.deliver(ColorSlot.entry37, new byte[] { 2, 'F', 'o', 'l', 'l', 'o', 'w', 0 });
            game.deliver(ColorSlot.entry124, new byte[] { 548 >> 8, (byte) (548 & 255) });
            // The camera faces north (an earlier session may have turned it) and follows the player.
            game.onGameThread(() -> {
                game.client.setCameraYawTarget(0);
                return null;
            });
            game.waitFor(() -> game.client.getGameState() == GameState.LOGGED_IN && game.client.getViewportWidth() == 512
                    && game.client.getCameraYaw() == 0 && game.client.getCameraX() == 54 * 128 + 64
                    && game.client.getScene().getTiles()[0][54][58].getSceneTilePaint() != null, 30);
            nextFrames(game);
            Point at = canvas(game, 56, 59);
            int[] ground = { pixel(frame, canvas(game, 54, 58)), pixel(frame, at) };

            // Player info gives the local player its appearance and brings another player,
            // "other", two tiles east and one north, with its own. Their models are built once the
            // kits' models have arrived, and both tiles show their figures.
            ByteArrayOutputStream info = new ByteArrayOutputStream();
            info.write(new GameWorldPacketsTest.Bits().add(11, 1).add(1, 1).add(2, 0).add(11, other).add(2, 0).add(14, 3224)
                    .add(14, 3219).add(1, 1).add(11, 2047).bytes());
            info.write(appearance("player"));
            info.write(appearance("other"));
            game.deliver(ColorSlot.entry12, info.toByteArray());
            game.waitFor(() -> pixel(frame, canvas(game, 54, 58)) != ground[0] && pixel(frame, at) != ground[1], 10);
            nextFrames(game);
            int figure = pixel(frame, canvas(game, 54, 58));

            // The minimap (152 by 152 at 600, 4, 4 pixels a tile, the camera facing north) shows
            // the local player's marker at its centre (676, 80) and the other player's white dot 8
            // pixels east of it and 4 north.
            game.waitFor(() -> pixel(frame, new Point(684, 76)) == 0xffffff, 10);
            assertEquals(0xf1e5f5, pixel(frame, new Point(676, 80)) & 0xffffff);

            // A press on its figure offers the server's option; a tap on it writes that option's
            // packet (menu action 44 + 2): the key 82 flag (none held: 128 - 0), then its index.
            press(game, at.getX(), at.getY());
            game.waitFor(() -> game.client.isMenuOpen() && options(game).equals(List.of("Cancel", "Walk here", "Follow other")), 10);
            int written = game.written().size();
            byte follow = (byte) opcode("SEQUENCE_69");
            tap(game, menuField("menuX") + 20, menuField("menuY") + 31 - 5);
            game.waitFor(() -> game.written().stream().skip(written).anyMatch(bytes -> bytes[0] == follow), 10);
            assertArrayEquals(new byte[] { follow, (byte) 128, (byte) (other >> 8), (byte) other },
                    game.written().stream().skip(written).filter(bytes -> bytes[0] == follow).findFirst().orElseThrow());

            // The next player info walks the local player a tile east and the other one a tile
            // north: the camera follows the local player, its figure stands on the new tile, and
            // the tile it left no longer shows it.
            info.reset();
            info.write(new GameWorldPacketsTest.Bits().add(11, 2).add(1, 1).add(2, 1).add(3, 4).add(1, 0).add(1, 1).add(2, 1)
                    .add(3, 1).add(1, 0).add(11, 2047).bytes());
            game.deliver(ColorSlot.entry12, info.toByteArray());
            game.waitFor(() -> game.client.getLocalPlayer().getLocalLocation().getX() == 55 * 128 + 64
                    && game.client.getCameraX() == 55 * 128 + 64, 10);
            nextFrames(game);
            assertEquals(figure, pixel(frame, canvas(game, 55, 58)));
            assertNotEquals(figure, pixel(frame, canvas(game, 54, 58)));
            // On the minimap the other player's dot is now 4 pixels east of the centre and 8 north,
            // and turned with the camera once it faces east: 8 east and 4 south.
            game.waitFor(() -> pixel(frame, new Point(680, 72)) == 0xffffff, 10);
            game.onGameThread(() -> {
                game.client.setCameraYawTarget(512);
                return null;
            });
            game.waitFor(() -> game.client.getCameraYaw() == 512, 10);
            game.waitFor(() -> pixel(frame, new Point(684, 84)) == 0xffffff, 10);
            assertEquals(0xf1e5f5, pixel(frame, new Point(676, 80)) & 0xffffff);
        }
    }

    private static volatile int frameCount;
    private static volatile int frameWidth;

    /** Waits until the client has drawn three more frames. */
    private static void nextFrames(GameSession game) throws Exception {
        int frames = frameCount;
        game.waitFor(() -> frameCount > frames + 2, 10);
    }

    /** The mask of an appearance: the name, then the block's length and DESIGN. */
    private static byte[] appearance(String name) {
        ByteArrayOutputStream mask = new ByteArrayOutputStream();
        mask.write(1);
        mask.writeBytes(name.getBytes());
        mask.write(0);
        mask.write(DESIGN.length);
        mask.writeBytes(DESIGN);
        return mask.toByteArray();
    }

    /** Keeps a copy of every frame the client draws, as the host gets it. */
    private static AtomicReference<int[]> recordFrames(GameSession game) throws Exception {
        AtomicReference<int[]> frame = new AtomicReference<>();
        Field io = game.client.getClass().getField("io");
        Callbacks host = (Callbacks) io.get(game.client);
        io.set(game.client, Proxy.newProxyInstance(Callbacks.class.getClassLoader(), new Class<?>[] { Callbacks.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("draw")) {
                        frameWidth = ((BufferProvider) args[0]).getWidth();
                        frame.set(((BufferProvider) args[0]).getPixels().clone());
                        frameCount++;
                    }
                    return method.invoke(host, args);
                }));
        return frame;
    }

    /** Where the middle of a figure on scene tile (x, y), 70 units up, is drawn. */
    private static Point canvas(GameSession game, int x, int y) {
        return Perspective.localToCanvas(game.client, new LocalPoint(x * 128 + 64, y * 128 + 64), 0, 70);
    }

    /** The last frame's pixel at a point of the canvas. */
    private static int pixel(AtomicReference<int[]> frame, Point at) {
        return frame.get()[at.getY() * frameWidth + at.getX()];
    }

    private static int opcode(String packet) throws Exception {
        Field constant = Class.forName("unnamed.AnimationSequence").getDeclaredField(packet);
        Field id = constant.getType().getDeclaredField("id");
        constant.setAccessible(true);
        id.setAccessible(true);
        return id.getInt(constant.get(null)) * 922007241;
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
