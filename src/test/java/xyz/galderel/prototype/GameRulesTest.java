/*
 * Checks rules of the mobile layer and of the game code it wraps, one rule per test, under
 * Robolectric so that Android views, shared preferences and the main looper exist without a
 * device. Each test builds its inputs directly. Client, Scene and Tile are dynamic proxies that
 * answer only the calls the code under test makes and return 0 or null for the rest. Private
 * constructors, fields and methods of game classes are reached by reflection, mostly through the
 * make and field helpers at the end. Layouts are measured at an exact 1000 by 500, so the pixel
 * and margin values in the assertions can be worked out by hand.
 */
package xyz.galderel.prototype;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.TileItem;
import net.runelite.api.coords.LocalPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BaseGraphics;
import unnamed.DrawOptions;
import unnamed.Location2;
import unnamed.RenderFlag;
import unnamed.RouteTarget;
import unnamed.TextBuffer;
import unnamed.Windows1252Codec;
import unnamed.WorldMapArea;

import xyz.galderel.compat.java.awt.Canvas;
import xyz.galderel.compat.java.awt.datatransfer.Clipboard;
import xyz.galderel.compat.java.awt.datatransfer.DataFlavor;
import xyz.galderel.compat.java.awt.datatransfer.Transferable;
import xyz.galderel.compat.java.awt.event.KeyEvent;
import xyz.galderel.compat.java.awt.event.KeyListener;
import xyz.galderel.compat.java.awt.event.MouseEvent;
import xyz.galderel.compat.java.awt.event.MouseListener;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    /**
     * The Robolectric application, whose shared preferences back both MobilePlugins and
     * OverlayDragController here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pluginDefaultsRadiusClampAndChatTimers() {
        MobilePlugins plugins = new MobilePlugins(context);
        // These defaults are read before anything is written: shift_drop and hotkeys_expanded
        // start off, and freeze starts on.
        assertFalse(plugins.enabled("shift_drop"));
        assertFalse(plugins.enabled("hotkeys_expanded"));
        assertTrue(plugins.enabled("freeze"));
        // commit writes the preference at once, so the plugins read 20 on the next call. 20 comes
        // back as 8, and -3 passed to the setter reads back as 0, so the radius stays within 0 to
        // 8.
        context.getSharedPreferences("mobile_plugins", Context.MODE_PRIVATE).edit()
                .putInt("loot_tap_radius", 20).commit();
        assertEquals(8, plugins.lootTapRadius());
        plugins.setLootTapRadius(-3);
        assertEquals(0, plugins.lootTapRadius());

        // Timer lines are consumed; a name with ':' is ignored; freeze lines still show.
        assertTrue(plugins.handleChat("[timer:boost_xp:90]"));
        // The timer name "a:b" holds a ':', so the line is consumed like a timer but makes no box;
        // only the freeze line and boost_xp produce boxes below.
        assertTrue(plugins.handleChat("[timer:a:b:5]"));
        assertFalse(plugins.handleChat("You have been frozen."));
        // The freeze box comes first with 0:20 left. The xp box shows 90 seconds as 1:30, is
        // labelled with the part of "boost_xp" after "boost_", and carries item id 40262.
        List<MobilePlugins.TimerBox> boxes = plugins.timerBoxes(client(GameState.LOGGED_IN));
        assertEquals(2, boxes.size());
        assertEquals("Frozen", boxes.get(0).label());
        assertEquals("0:20", boxes.get(0).remaining());
        assertEquals("xp", boxes.get(1).label());
        assertEquals("1:30", boxes.get(1).remaining());
        assertEquals(40262, boxes.get(1).itemId());
        // A timer set to 0 seconds removes the xp box and leaves only the freeze box.
        assertTrue(plugins.handleChat("[timer:boost_xp:0]"));
        assertEquals(1, plugins.timerBoxes(client(GameState.LOGGED_IN)).size());
        // The same timers give no boxes at all while the client is on the login screen.
        assertTrue(plugins.timerBoxes(client(GameState.LOGIN_SCREEN)).isEmpty());
    }

    @Test
    public void viewportFitsCentresAndClampsAndTapAssistPicksNearestInRadius() {
        // A 1080 by 720 surface showing a 765 by 503 game. The width limits the scale to 1080 /
        // 765, so the height is 503 * 1080 / 765 ≈ 710.1, stored as 710. The 10 spare pixels are
        // split evenly above and below, which gives a top of 5.
        GameViewport viewport = new GameViewport(1080, 720, 765, 503);
        assertEquals(1080, viewport.width);
        assertEquals(710, viewport.height);
        assertEquals(5, viewport.top);
        // contains includes the left and top edges but not the right one: x 1080 is just outside a
        // 1080-wide viewport that starts at 0.
        assertTrue(viewport.contains(0, 5));
        assertFalse(viewport.contains(1080, 5));
        // Game coordinates are clamped to 0..764 and 0..502. 714.9 is inside the last row, because
        // the viewport ends at 5 + 710 = 715.
        assertEquals(0, viewport.gameX(-50));
        assertEquals(764, viewport.gameX(5000));
        assertEquals(502, viewport.gameY(714.9f));
        // A surface with zero width is rejected rather than producing a zero scale.
        assertThrows(IllegalArgumentException.class, () -> new GameViewport(0, 720, 765, 503));

        // Both targets are exactly 10 from the tap at (0, 0). A radius of 10 finds one and 9 finds
        // none, so the radius is inclusive. On a tie the target earlier in the list wins.
        WorldTapAssist.Target first = new WorldTapAssist.Target(10, 0);
        WorldTapAssist.Target tie = new WorldTapAssist.Target(-10, 0);
        assertSame(first, WorldTapAssist.nearest(List.of(first, tie), 0, 0, 10));
        assertNull(WorldTapAssist.nearest(List.of(first, tie), 0, 0, 9));
        assertNull(WorldTapAssist.nearest(List.of(), 0, 0, 10));
    }

    /** Records what the game's canvas hears; public, as the canvas calls its listeners by name. */
    public static final class Heard implements KeyListener, MouseListener {
        /**
         * Every event in the order heard. The tests compare the whole list, so order and count
         * both matter.
         */
        final List<String> events = new ArrayList<>();

        public void keyPressed(KeyEvent event) {
            events.add("press " + event.getKeyCode());
        }

        public void keyReleased(KeyEvent event) {
            events.add("release " + event.getKeyCode());
        }

        public void mousePressed(MouseEvent event) {
            events.add("button " + event.getButton());
        }
    }

    @Test
    public void inputBridgeReleasesTheKeysItPressesAndSwapsButtons() {
        Canvas canvas = new Canvas();
        Heard heard = new Heard();
        canvas.addKeyListener(heard);
        canvas.addMouseListener(heard);
        GamepackInputBridge bridge = new GamepackInputBridge();
        // Android's Tab, left arrow and Enter reach the game as AWT codes, released as pressed.
        for (int key : new int[] {61, 21, 66}) {
            // Each key goes down and then up at once. The expected list shows Tab as 9, left arrow
            // as 37 and Enter as 10, each pressed once and released once.
            bridge.keyDown(key);
            bridge.keyUp(key);
        }
        // The pointer call is heard only as a mouse press with AWT button 3, the last expected
        // event, and it adds no key events.
        bridge.pointerDown(1, 2, 2);
        assertEquals(List.of("press 9", "release 9", "press 37", "release 37", "press 10", "release 10",
                "button 3"), heard.events);
    }

    @Test
    public void aKeyWhoseCharacterIsPastAsciiIsReleasedAsPressed() {
        Canvas canvas = new Canvas();
        Heard heard = new Heard();
        canvas.addKeyListener(heard);
        // Events go from the view to its input sink, the bridge, and from there to the canvas's
        // listeners.
        GameSurfaceView view = new GameSurfaceView(context);
        view.setInputSink(new GamepackInputBridge());
        // A hardware key typing an accented letter (U+00E9) goes to the game as a key, pressed and released.
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            // getUnicodeChar is overridden so the key reports é (0xe9) while its key code stays
            // KEYCODE_E.
            android.view.KeyEvent event = new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_E) {
                @Override
                public int getUnicodeChar() {
                    return 0xe9;
                }
            };
            // Down goes through onKeyDown and up through onKeyUp, the same routing the framework
            // uses for the view.
            if (action == android.view.KeyEvent.ACTION_DOWN) view.onKeyDown(event.getKeyCode(), event);
            else view.onKeyUp(event.getKeyCode(), event);
        }
        // Exactly one press and one release reach the canvas, both with key code 33.
        assertEquals(List.of("press 33", "release 33"), heard.events);
    }

    @Test
    public void lootOnAnUpperFloorIsAimedAtThatFloor() throws Exception {
        // Ground items on tile (0, 0) of plane 1, whose ground lies 240 units above plane 0's.
        int[][][] heights = new int[4][2][2];
        for (int[] row : heights[1]) Arrays.fill(row, -240);
        // The tile has one ground item and sits at local (64, 64), the centre of scene tile (0,
        // 0).
        Tile tile = (Tile) Proxy.newProxyInstance(Tile.class.getClassLoader(), new Class<?>[] {Tile.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "getGroundItems" -> java.util.Collections.singletonList((TileItem) null);
                    case "getLocalLocation" -> new LocalPoint(64, 64);
                    default -> null;
                });
        // Only plane 1 holds the tile; the tile arrays of the other planes are null.
        Tile[][][] tiles = new Tile[4][1][1];
        tiles[1][0][0] = tile;
        Scene scene = (Scene) Proxy.newProxyInstance(Scene.class.getClassLoader(), new Class<?>[] {Scene.class},
                (proxy, method, args) -> method.getName().equals("getTiles") ? tiles : null);
        // A client on plane 1 with a fixed camera, scale and viewport. Any other int call returns
        // 0 and any other call returns null.
        Client client = (Client) Proxy.newProxyInstance(Client.class.getClassLoader(), new Class<?>[] {Client.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "getGameState" -> GameState.LOGGED_IN;
                    case "getScene" -> scene;
                    case "getPlane" -> 1;
                    case "getTileHeights" -> heights;
                    case "getCameraY" -> -1000;
                    case "getCameraZ" -> -800;
                    case "getCameraPitch" -> 256;
                    case "getScale" -> 512;
                    case "getViewportWidth" -> 512;
                    case "getViewportHeight" -> 334;
                    default -> method.getReturnType() == int.class ? 0 : null;
                });
        // lootTargets is private and static, so it is invoked by reflection with a null receiver.
        java.lang.reflect.Method loot = GamepackActivity.class.getDeclaredMethod("lootTargets", Client.class);
        loot.setAccessible(true);
        // The expected point is projected on plane 1, so its ground height comes from heights[1]
        // (-240). A target worked out on plane 0 would use height 0 and land elsewhere on the
        // canvas.
        net.runelite.api.Point floor = Perspective.localToCanvas(client, new LocalPoint(64, 64), 1);
        assertEquals(List.of(new GameSurfaceView.LootTarget(floor.getX(), floor.getY())), loot.invoke(null, client));
    }

    @Test
    public void collisionWallsBlockTheirEdgeAndEachWorldMethodHitsItsOwnTile() {
        // A margin map: world (x, y) is local (x + 1, y + 1).
        unnamed.CollisionMap2 map = new unnamed.CollisionMap2(20, 10, true);
        // A second map that is never touched, whose flags are the baseline for the equality checks
        // below.
        int[][] fresh = new unnamed.CollisionMap2(20, 10, true).getFlags();
        map.addWallFlags(5, 5, 0, 1, false); // north edge of world (5, 5)
        // The wall is seen both from its own tile, local (6, 6), and from the tile north of it,
        // local (6, 7), with 0 and 2 as the fourth argument.
        assertTrue(unnamed.ChatMessageBuilder.isCollisionBlocked(map, 6, 6, 0, 1));
        assertTrue(unnamed.ChatMessageBuilder.isCollisionBlocked(map, 6, 7, 2, 1));
        map.addWallFlags(7, 5, 1, 0, false); // a corner wall, which no straight step crosses
        // The tile at local (8, 6), which holds the corner wall, is not blocked by it.
        assertFalse(unnamed.ChatMessageBuilder.isCollisionBlocked(map, 8, 6, 0, 1));
        map.addWallFlags(3, 3, 0, 0, false); // west edge of world (3, 3)
        // The same 1 by 1 placement at (3, 3) is refused when the last argument is true and
        // allowed when it is false, so only the true form counts the new west wall.
        assertFalse(unnamed.LongNode.canPlace(map, 3, 3, 1, 1, true));
        assertTrue(unnamed.LongNode.canPlace(map, 3, 3, 1, 1, false));

        assertTrue(map.isInBoundsWorld(0, 0));
        // Together the calls below must leave every flag exactly as in the fresh map, checked by
        // the equality after them.
        map.initBorderFlags(0);
        assertArrayEquals(fresh, map.getFlags());
        map.markBlockedSpaceAt(3, 4);
        map.clearMarkedBlock(3, 4, (byte) 0);
        map.addRectFlagsWall(3, 4, 2, 2, false);
        map.fillFlags(3, 4, 2, 2, 0, false, (byte) 5);
        map.addWallFlags(3, 4, 2, 0, true);
        map.addWallFlagsWorld(3, 4, 2, 0, true, 0);
        map.addWallFlags(3, 4, 2, 1, true);
        map.addWallFlagsPrimary(3, 4, 2, 1, true, 0);
        assertArrayEquals(fresh, map.getFlags());
        // For each shape and rotation from 0 to 3, addWallFlagsLarge must set the same flags at
        // (3, 4) that addWallFlags does. A new pair of maps for each case keeps the cases apart.
        for (int shape = 0; shape < 4; shape++) {
            for (int rotation = 0; rotation < 4; rotation++) {
                unnamed.CollisionMap2 large = new unnamed.CollisionMap2(20, 10, true);
                unnamed.CollisionMap2 plain = new unnamed.CollisionMap2(20, 10, true);
                large.addWallFlagsLarge(3, 4, shape, rotation, true);
                plain.addWallFlags(3, 4, shape, rotation, true);
                assertArrayEquals(plain.getFlags(), large.getFlags());
            }
        }
    }

    @Test
    public void theGroundUnderABridgeIsStillDrawn() throws Exception {
        // These classes are reached by name, and the members used are made accessible in one call
        // below.
        Class<?> map = Class.forName("unnamed.CollisionMap");
        Class<?> renderable = Class.forName("unnamed.Renderable");
        Constructor<?> make = map.getDeclaredConstructor(unnamed.TileGrid.class, int.class, int.class, int.class);
        Constructor<?> loc = renderable.getDeclaredConstructor();
        Method add = map.getDeclaredMethod("addGameObject", int.class, int.class, int.class, int.class,
                int.class, int.class, renderable, int.class, long.class, int.class);
        Method link = map.getDeclaredMethod("markLinked", map, int.class, int.class);
        Method draw = map.getDeclaredMethod("draw", int.class, int.class, int.class, int.class, int.class,
                int.class, int.class, int.class, boolean.class);
        Field drawn = map.getDeclaredField("drawnObjects");
        AccessibleObject.setAccessible(new AccessibleObject[] {make, loc, add, link, draw, drawn}, true);
        // The scene is built on the tile grid of the first world view, with the sizes 4, 8 and 8.
        Object scene = make.newInstance(unnamed.client.worldViews.iterator().next(), 4, 8, 8);
        // A loc on the ground at (2, 2) and one on the bridge above it: once the tile is linked, both are drawn.
        add.invoke(scene, 0, 2, 2, 0, 1, 1, loc.newInstance(), 0, 1L, 0);
        add.invoke(scene, 1, 2, 2, 0, 1, 1, loc.newInstance(), 0, 2L, 0);
        link.invoke(null, scene, 2, 2);
        draw.invoke(scene, 256, -500, 256, 256, 0, 0, 256, 256, false);
        // drawnObjects holds both locs after one draw, the one on the ground as well as the one on
        // the bridge.
        assertEquals(2, ((java.util.Set<?>) drawn.get(scene)).size());
    }

    @Test
    public void overlayDragSavesFractionAndRestoresIt() {
        FrameLayout root = new FrameLayout(context);
        View box = new View(context);
        root.addView(box, new FrameLayout.LayoutParams(200, 100));
        new OverlayDragController(context).attach(root, box, "timers");
        // The root is laid out at exactly 1000 by 500, which the saved fraction depends on.
        layout(root);
        // A long press arms the drag; moving 400 px in a 1000 px root with a 200 px box saves 0.5.
        touch(box, MotionEvent.ACTION_DOWN, 10, 10);
        // The looper is idled past the long-press timeout so the drag is armed before the move.
        shadowOf(Looper.getMainLooper()).idleFor(
                Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 10));
        touch(box, MotionEvent.ACTION_MOVE, 410, 10);
        touch(box, MotionEvent.ACTION_UP, 410, 10);
        // The fraction is stored under "timers:x", the key passed to attach followed by the axis.
        assertEquals(0.5f, context.getSharedPreferences("mobile_overlay_positions",
                Context.MODE_PRIVATE).getFloat("timers:x", -1), 0.001f);

        // A new attach restores the fraction against the free space of the new root.
        FrameLayout other = new FrameLayout(context);
        View restored = new View(context);
        other.addView(restored, new FrameLayout.LayoutParams(200, 100));
        new OverlayDragController(context).attach(other, restored, "timers");
        layout(other);
        // Restored against the new 1000-wide root, whose box has 1000 - 200 = 800 px of free
        // space: 0.5 * 800 = 400 as the left margin.
        assertEquals(400, ((FrameLayout.LayoutParams) restored.getLayoutParams()).leftMargin);
    }

    @Test
    public void windows1252TextIsWrittenAndReadThroughOneTable() {
        // 'A', e acute, the euro sign, and U+0100, which has no byte and is written as '?'.
        String text = "A\u00e9\u20ac\u0100";
        byte[] bytes = {65, (byte) 0xe9, (byte) 0x80, '?'};
        assertArrayEquals(bytes, Windows1252Codec.encodeToBytes(text));
        assertArrayEquals(bytes, Windows1252Codec.encodeToBytesAlt(text));
        // The range encoders write into a caller's array, so each gets a new 4-byte array to fill
        // from offset 0.
        byte[] out = new byte[4];
        Windows1252Codec.encodeIntoBytes(text, 0, 4, out, 0);
        assertArrayEquals(bytes, out);
        out = new byte[4];
        Windows1252Codec.encodeRangeIntoRaw(text, 0, 4, out, 0);
        assertArrayEquals(bytes, out);
        // The per-char mappings must agree with the string encoders on every char, including the
        // '?' for U+0100.
        for (int i = 0; i < 4; i++) {
            assertEquals(bytes[i], Windows1252Codec.charToByte(text.charAt(i)));
            assertEquals(bytes[i], Windows1252Codec.charToByteMapped(text.charAt(i)));
        }
        assertTrue(Windows1252Codec.isWindows1252CharWide('A'));
        assertFalse(Windows1252Codec.isWindows1252CharLoose('\u0100'));
        assertFalse(Windows1252Codec.isWindows1252CharExt('\u0100'));

        // A 0 byte is skipped and 0x81, which has no character, is read as '?'.
        byte[] in = {65, 0, (byte) 0xe9, (byte) 0x80, (byte) 0x81};
        String read = "A\u00e9\u20ac?";
        // Five bytes decode to four characters because the 0 byte is dropped.
        // RouteTarget.decodeBytes must agree with each of the codec's decoders.
        assertEquals(read, RouteTarget.decodeBytes(in, 0, 5, 1895064943));
        assertEquals(read, Windows1252Codec.decodeToString(in, 0, 5));
        assertEquals(read, Windows1252Codec.decodeToStringAlt(in, 0, 5));
        assertEquals(read, Windows1252Codec.decodeToStringShifted(in, 0, 5));
    }

    @Test
    public void aPasteKeepsToTheFieldsCharLimit() throws Exception {
        DrawOptions field = new DrawOptions();
        Field maxLength = DrawOptions.class.getDeclaredField("maxLength");
        maxLength.setAccessible(true);
        // maxLength is set directly on the field, since the test builds it with no other limit.
        maxLength.setInt(field, 5);
        Field text = DrawOptions.class.getDeclaredField("textBuffer");
        text.setAccessible(true);
        TextBuffer buffer = (TextBuffer) text.get(field);
        // No row limit: rows are counted in the font's lines, and this field has no font.
        Field maxLines = TextBuffer.class.getDeclaredField("maxLines");
        maxLines.setAccessible(true);
        maxLines.setInt(buffer, 0);
        // A clipboard stub that offers "abc" in any flavour.
        Clipboard clipboard = new Clipboard() {
            @Override
            public Transferable getContents(Object requestor) {
                return new Transferable() {
                    @Override
                    public Object getTransferData(DataFlavor flavor) {
                        return "abc";
                    }

                    @Override
                    public boolean isDataFlavorSupported(DataFlavor flavor) {
                        return true;
                    }
                };
            }
        };
        // "abc" pasted twice into a field of at most 5 chars: the second paste fills it up to 5.
        RenderFlag.pasteFromClipboard(field, clipboard);
        RenderFlag.pasteFromClipboard(field, clipboard);
        // The first paste takes all 3 chars and the second only the 2 that fit under the limit of
        // 5.
        assertEquals("abcab", buffer.buildText());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFlashingCategoryBlinksTheElementsOfThatCategory() throws Exception {
        // Element definition 3 is of category 7 (stored multiplied); its icon stands on tile (0, 0).
        Class<?> defs = Class.forName("unnamed.MapElementDefinition");
        // A definition table of 4 slots in which only index 3 is filled, installed as the static
        // table.
        Object[] table = (Object[]) java.lang.reflect.Array.newInstance(defs, 4);
        table[3] = make(defs, 3);
        field(defs, "category").setInt(table[3], 7 * 1867340629);
        field(defs, "definitions").set(null, table);
        Object renderer = make(Class.forName("unnamed.WorldMapRenderer"), 0, 0, 0, null);
        Location2 tile = new Location2(0, 0, 0);
        ((List<Object>) field(renderer.getClass(), "objects").get(renderer)).add(make(Class.forName("unnamed.FixedMapIcon"), tile, tile, 3, null));
        WorldMapArea area = new WorldMapArea();
        // The area's minimum corner is set to (0, 0), the same origin as the icon's tile.
        field(WorldMapArea.class, "minX").setInt(area, 0);
        field(WorldMapArea.class, "minY").setInt(area, 0);
        Object map = make(Class.forName("unnamed.Handle"));
        field(map.getClass(), "area").set(map, area);
        ((List<Object>) field(map.getClass(), "renderers").get(map)).add(renderer);
        Method flag = map.getClass().getDeclaredMethod("setFlag", int.class, int.class);
        Method draw = map.getClass().getDeclaredMethod("draw", int.class, int.class, int.class, int.class, int.class, int.class);
        AccessibleObject.setAccessible(new Method[] {flag, draw}, true);
        // setFlag is given category 7, the category stored on definition 3.
        flag.invoke(map, 7, 0);
        int[] pixels = new int[64];
        // Drawing goes into an 8 by 8 raster, so pixels[4 * 8 + 4] is row 4, column 4, the box's
        // centre.
        BaseGraphics.setRaster(pixels, 8, 8);
        // The marker at the centre of an 8 by 8 box is off on cycle 20 and on again on cycle 40.
        draw.invoke(map, 0, 0, 8, 8, 20, 0);
        // On cycle 20 the centre pixel shows 0x1a1a1a; on cycle 40 it shows 0xffff00 again.
        assertEquals(0x1a1a1a, pixels[4 * 8 + 4]);
        draw.invoke(map, 0, 0, 8, 8, 40, 0);
        assertEquals(0xffff00, pixels[4 * 8 + 4]);
    }

    private static Object make(Class<?> type, Object... args) throws Exception {
        // The constructor is picked by parameter count alone, the first declared one that matches,
        // so the arguments must suit that one.
        Constructor<?> maker = Arrays.stream(type.getDeclaredConstructors())
                .filter(c -> c.getParameterCount() == args.length).findFirst().get();
        maker.setAccessible(true);
        return maker.newInstance(args);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // Returns the declared field already made accessible, for private and static fields alike.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void layout(FrameLayout root) {
        // EXACTLY specs force 1000 by 500 whatever the children ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 500);
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time and the event time are the same. The event is recycled once dispatched,
        // since obtain takes it from a pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A client in the given state whose varbits are all 0. */
    private static Client client(GameState state) {
        // Only getGameState is answered; every other int call returns 0, which is how the varbits
        // read as 0, and every other call returns null.
        return (Client) Proxy.newProxyInstance(Client.class.getClassLoader(),
                new Class<?>[]{Client.class}, (proxy, method, args) ->
                        method.getName().equals("getGameState") ? state
                                : method.getReturnType() == int.class ? 0 : null);
    }
}
