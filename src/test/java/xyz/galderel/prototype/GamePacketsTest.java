package xyz.galderel.prototype;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import net.runelite.api.GameState;
import net.runelite.api.MenuAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ColorSlot;
import unnamed.client;

/**
 * The game's packets after a login through the game's login screen: the rest of the login reply,
 * server packets read whole through the client's read loop, a menu click's packet written
 * enciphered, and the end of the connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GamePacketsTest {
    @Test
    public void packetsPassBothWaysAndALostConnectionReturnsToTheLoginBox() throws Exception {
        try (GameSession game = GameSession.open()) {
            // The stand-in's login details: staff level 1, a members account, local index 1.
            assertEquals(1, GameSession.stored("client", "staffModLevel", 427594063));
            assertTrue(client.membersAccount);
            assertEquals(1, GameSession.stored("client", "localPlayerIndex", -1548864151));

            // A fixed size, a byte length and a short length: each reaches the dispatch with its body.
            byte[] fixed = {7, 9};
            byte[] byteLength = new byte[200];
            byte[] shortLength = new byte[1000];
            Arrays.fill(byteLength, (byte) 3);
            Arrays.fill(shortLength, (byte) 5);
            received(game, ColorSlot.entry3, fixed);
            received(game, ColorSlot.entry1, byteLength);
            received(game, ColorSlot.entry5, shortLength);
            assertEquals(ColorSlot.entry1, client.currentPacket.marker);

            // A menu click in game: the component op goes out on the connection, its opcode
            // enciphered (the stand-in deciphers it with the login's keys).
            game.onGameThread(() -> {
                game.client.menuAction(-1, 149 << 16, MenuAction.CC_OP, 2, 4151, "Wield", "Whip");
                return null;
            });
            game.waitFor(() -> game.written().stream().anyMatch(packet -> packet[0] == 39), 10);
            assertArrayEquals(new byte[] {39, 2, 0, (byte) 149, 0, 0, -1, -1, 0x10, 0x37},
                    game.written().stream().filter(packet -> packet[0] == 39).findFirst().get());

            // The stand-in closes the session: connection lost, and the game screen shows the box.
            game.server.close();
            game.waitFor(() -> game.client.getGameState() == GameState.LOGIN_SCREEN
                    && GameSession.stored("ClientFlags", "loginStage", -1614560929) == 2, 30);
            Field line2 = Class.forName("unnamed.ClientFlags").getDeclaredField("line2");
            line2.setAccessible(true);
            assertEquals("Connection lost.", line2.get(null));
        }
    }

    /** Delivers a packet and waits until the read loop has handed it on: its type, size and body. */
    private static void received(GameSession game, ColorSlot type, byte[] body) throws Exception {
        game.deliver(type, body);
        game.waitFor(() -> client.currentPacket.tail == type && client.currentPacket.head == null, 10);
        assertEquals(body.length, client.currentPacket.size * 253081433);
        assertArrayEquals(body, Arrays.copyOf(client.currentPacket.buffer.buffer, body.length));
    }
}
