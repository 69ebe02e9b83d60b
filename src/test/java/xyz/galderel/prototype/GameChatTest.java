package xyz.galderel.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import net.runelite.api.IndexedSprite;
import net.runelite.api.MessageNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import unnamed.ColorSlot;

/**
 * Chat after a login through the game's login screen: lines from the read loop reach the game
 * screen's handler, which blanks those its plugins take, and an icon tag draws a chat icon loaded
 * from the sprite archive; the app's own chat icons and a skill tag's icon load from its assets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameChatTest {
    @Test
    public void chatLinesReachTheGameScreenAPluginLineIsBlankedAndAnIconIsDrawn() throws Exception {
        try (GameSession game = GameSession.open()) {
            // A game message (type 0) for the timer plugin, and a moderator's public line with icon 1
            // before the name that the freeze plugin reads and lets through.
            game.deliver(ColorSlot.entry116, strings(0, "[timer:boost_xp:90]"));
            game.deliver(ColorSlot.entry107, strings(-1, "<img=1>Moderator", "You have been frozen."));
            // The plugins' timers show that the game screen's handler got both.
            Map<?, ?> timers = (Map<?, ?>) field(field(game.activity, "mobilePlugins"), "timers");
            game.waitFor(() -> timers.containsKey("boost_xp") && timers.containsKey("freeze"), 10);

            // Where the chatbox reads them (script op 5003: the chat type's newest line).
            Method line = Class.forName("unnamed.LayoutUtils").getDeclaredMethod("lookupCached", int.class, int.class, byte.class);
            line.setAccessible(true);
            assertEquals("", ((MessageNode) line.invoke(null, 0, 0, (byte) 0)).getValue());
            MessageNode spoken = (MessageNode) line.invoke(null, 2, 0, (byte) 0);
            assertEquals("You have been frozen.", spoken.getValue());
            String name = (String) field(spoken, "sender");
            assertEquals("<img=1>Moderator", name);

            // The name's tag draws icon 1 of the chat icons from the sprite archive (the stand-in's
            // 13x13 squares): Font2 draws from that sprite and moves on by its width.
            IndexedSprite icon = game.client.getModIcons()[1];
            assertEquals(13, icon.getWidth());
            Class<?> font2 = Class.forName("unnamed.Font2");
            Method drawnIcon = font2.getDeclaredMethod("icon", String.class);
            drawnIcon.setAccessible(true);
            assertSame(icon, drawnIcon.invoke(null, "1"));
            Object font = field(null, "fontPlain");
            Method measure = font2.getMethod("measureString", String.class);
            assertEquals((int) measure.invoke(font, "Moderator") + 13, (int) measure.invoke(font, name));
        }
    }

    @Test
    public void theAppsChatIconsLoadFromItsAssetsAndASkillTagGetsItsIcon() throws Exception {
        try (GameSession game = GameSession.open()) {
            // The first donator icon keeps its file's size; the first event icon is compacted to 12x12.
            AssetManager assets = game.activity.getAssets();
            Bitmap donator = BitmapFactory.decodeStream(assets.open("elysium/donator_icons/Donator.png"));
            IndexedSprite[] icons = game.client.getModIcons();
            assertEquals(donator.getWidth(), icons[400].getWidth());
            assertEquals(donator.getHeight(), icons[400].getHeight());
            assertEquals(12, icons[445].getWidth());
            assertEquals(12, icons[445].getHeight());

            // Skill 5 (Prayer) in a game message becomes an appended icon, scaled to 15x15, of its asset's colour.
            game.deliver(ColorSlot.entry116, strings(0, "Level up <skill=5>"));
            Method line = Class.forName("unnamed.LayoutUtils").getDeclaredMethod("lookupCached", int.class, int.class, byte.class);
            line.setAccessible(true);
            game.waitFor(() -> line.invoke(null, 0, 0, (byte) 0) != null
                    && ((MessageNode) line.invoke(null, 0, 0, (byte) 0)).getValue().startsWith("Level up <img="), 10);
            assertEquals("Level up <img=" + icons.length + ">", ((MessageNode) line.invoke(null, 0, 0, (byte) 0)).getValue());
            IndexedSprite skill = game.client.getModIcons()[icons.length];
            assertEquals(15, skill.getWidth());
            int file = BitmapFactory.decodeStream(assets.open("skill_icons_small/prayer.png")).getPixel(8, 8);
            // The sprite's 2-3-2 bit palette keeps the top bits of red, green and blue.
            assertEquals(file & 0xc0e0c0, skill.getPalette()[skill.getPixels()[7 * 15 + 7] & 0xff] & 0xc0e0c0);
            // The title screen's setup puts a fresh array of the archive's icons back (as on a
            // return to the login screen): the app's icons are installed again, and the same tag
            // gets an icon within the new array.
            game.onGameThread(() -> {
                game.client.setModIcons(Arrays.copyOf(icons, 2));
                return null;
            });
            game.waitFor(() -> game.client.getModIcons().length == icons.length, 10);
            game.deliver(ColorSlot.entry116, strings(0, "Again <skill=5>"));
            game.waitFor(() -> ((MessageNode) line.invoke(null, 0, 0, (byte) 0)).getValue().startsWith("Again <img="), 10);
            assertEquals("Again <img=" + icons.length + ">", ((MessageNode) line.invoke(null, 0, 0, (byte) 0)).getValue());
            assertEquals(15, game.client.getModIcons()[icons.length].getWidth());
            // Neither the login nor the tag found an icon missing.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                assertFalse(item.msg, item.msg.startsWith("Missing chat icon"));
            }
        }
    }

    /** A chat type byte (unless negative), then each text zero-terminated. */
    private static byte[] strings(int type, String... texts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (type >= 0) {
            body.write(type);
        }
        for (String text : texts) {
            body.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
            body.write(0);
        }
        return body.toByteArray();
    }

    /** A field of owner, or with no owner a static of the client. */
    private static Object field(Object owner, String name) throws Exception {
        Field field = (owner != null ? owner.getClass() : Class.forName("unnamed.client")).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
