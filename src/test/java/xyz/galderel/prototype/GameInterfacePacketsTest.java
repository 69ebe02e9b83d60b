package xyz.galderel.prototype;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.MessageNode;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BitField;
import unnamed.ColorSlot;

/**
 * Interface, variable, item and chat packets through the client's read loop after a login through
 * the game's login screen: the game screen's reads show what each one sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameInterfacePacketsTest {
    @Test
    public void interfacesVarpsItemsAndAGameMessageReachTheGameScreen() throws Exception {
        try (GameSession game = GameSession.open()) {
            // Open-top 601, open-sub 28 into its root and the inventory 149 into 28's child 1.
            game.deliver(ColorSlot.entry124, body(out -> out.writeShort(601)));
            game.deliver(ColorSlot.entry35, body(out -> {
                out.writeInt(601 << 16);
                out.writeShort(28);
                out.writeByte(1);
            }));
            game.deliver(ColorSlot.entry35, body(out -> {
                out.writeInt(28 << 16 | 1);
                out.writeShort(149);
                out.writeByte(1);
            }));
            // Set-text on 28:12; varp 1, whose bits 4 to 13 are the stand-in's varbit 0; three
            // inventory slots, the middle one empty; a game message.
            game.deliver(ColorSlot.entry133, body(out -> {
                out.writeInt(28 << 16 | 12);
                out.write("Zombie Survival\0".getBytes("ISO-8859-1"));
            }));
            game.deliver(ColorSlot.entry121, body(out -> {
                out.writeShort(1);
                out.writeInt(733 << 4 | 5);
            }));
            game.deliver(ColorSlot.entry126, body(out -> {
                out.writeInt(149 << 16);
                out.writeShort(93);
                out.writeShort(3);
                out.writeShort(4152);
                out.writeByte(1);
                out.writeShort(0);
                out.writeByte(0);
                out.writeShort(996);
                out.writeByte(255);
                out.writeInt(1000);
            }));
            game.deliver(ColorSlot.entry116, body(out -> {
                out.writeByte(0);
                out.write("Welcome to the game.\0".getBytes("ISO-8859-1"));
            }));
            game.waitFor(() -> "Welcome to the game.".equals(gameMessage()), 30);

            assertEquals(601, game.client.getTopLevelInterfaceId());
            assertEquals("Zombie Survival", game.client.getWidget(28, 12).getText());
            assertEquals(733, game.client.getVarbitValue(0));
            assertEquals(733 << 4 | 5, BitField.pixelData[1]);
            Widget[] items = game.client.getWidget(WidgetInfo.INVENTORY).getDynamicChildren();
            assertArrayEquals(new int[] { 4151, -1, 995 }, Arrays.stream(items).mapToInt(Widget::getItemId).toArray());
            assertArrayEquals(new int[] { 0, 1, 2 }, Arrays.stream(items).mapToInt(Widget::getIndex).toArray());

            // Close-sub of 28:1: the inventory is no longer nested there, and it is unloaded.
            assertEquals(1, game.client.getWidget(28, 1).getNestedChildren().length);
            game.deliver(ColorSlot.entry122, body(out -> out.writeInt(28 << 16 | 1)));
            game.waitFor(() -> game.client.getWidget(28, 1).getNestedChildren().length == 0, 10);
            assertNull(game.client.getWidget(WidgetInfo.INVENTORY));
        }
    }

    private interface Writer {
        void write(DataOutputStream out) throws Exception;
    }

    private static byte[] body(Writer writer) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        writer.write(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    /** The newest line of the game message history (chat type 0) that the chatbox reads, or null. */
    private static String gameMessage() throws Exception {
        Field groups = Class.forName("unnamed.NodeRegistry").getDeclaredField("groups");
        groups.setAccessible(true);
        ChatLineBuffer buffer = (ChatLineBuffer) ((Map<?, ?>) groups.get(null)).get(0);
        if (buffer == null) {
            return null;
        }
        MessageNode[] lines = buffer.getLines();
        return lines.length == 0 || lines[0] == null ? null : lines[0].getValue();
    }
}
