package xyz.galderel.prototype;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.hooks.Callbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ColorSlot;

/**
 * World packets through the client's read loop after a login through the game's login screen: the
 * game screen's reads show the map region and the local player they set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameWorldPacketsTest {
    @Test
    public void aRegionRebuildAndPlayerInfoGiveTheRegionAndTheLocalPlayer() throws Exception {
        try (GameSession game = GameSession.open()) {
            int local = GameSession.stored("client", "localPlayerIndex", -1548864151);
            List<GameState> states = recordStates(game);
            // Region rebuild around chunk (402, 401): chunk x, chunk y (high byte, low byte + 128),
            // a byte, the keys of the six map regions within 6 chunks (none: zeros).
            ByteArrayOutputStream rebuild = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(rebuild);
            out.writeShort(402);
            out.writeByte(401 >> 8);
            out.writeByte(401 + 128);
            out.writeByte(0);
            out.writeShort(6);
            out.write(new byte[6 * 4 * 4]);
            game.deliver(2, rebuild.toByteArray());
            // The map around it loads: the state 25, the region's base 6 chunks below it.
            game.waitFor(() -> states.contains(GameState.LOADING), 10);
            assertEquals(3168, game.client.getBaseX());
            assertEquals(3160, game.client.getBaseY());

            // Player info: none kept; the local player new at (3222, 3218, 0) with its appearance
            // (name "player", a two-byte block); the end of the new players.
            Bits bits = new Bits().add(11, 0).add(11, local).add(2, 0).add(14, 3222).add(14, 3218).add(1, 1).add(11, 2047);
            ByteArrayOutputStream info = new ByteArrayOutputStream();
            info.write(bits.bytes());
            info.write(new byte[] {1, 'p', 'l', 'a', 'y', 'e', 'r', 0, 2, 7, 9});
            game.deliver(ColorSlot.entry12, info.toByteArray());
            // The login's local player takes the name and the tile.
            game.waitFor(() -> "player".equals(Optional.ofNullable(game.client.getLocalPlayer()).map(Player::getName).orElse(null)), 10);
            Player player = game.client.getLocalPlayer();
            assertEquals("player", player.getName());
            assertEquals(new WorldPoint(3222, 3218, 0), player.getWorldLocation());
        }
    }

    @Test
    public void playerInfoPlacesAPlayerListedBeforeAndDropsThePlayersPastTheKeptCount() throws Exception {
        try (GameSession game = GameSession.open()) {
            int local = GameSession.stored("client", "localPlayerIndex", -1548864151);
            game.deliver(ColorSlot.entry12, new Bits().add(11, 0).add(11, local).add(2, 0).add(14, 3222).add(14, 3218).add(1, 0)
                    .add(11, 2047).bytes());
            game.waitFor(() -> game.client.getLocalPlayer() != null, 10);

            // One player kept, changed: placed on (3230, 3200) on level 1, no mask.
            game.deliver(ColorSlot.entry12, new Bits().add(11, 1).add(1, 1).add(2, 3).add(2, 1).add(14, 3230).add(14, 3200).add(1, 0)
                    .add(11, 2047).bytes());
            game.waitFor(() -> new WorldPoint(3230, 3200, 1).equals(Optional.ofNullable(game.client.getLocalPlayer()).map(Player::getWorldLocation).orElse(null)), 10);

            // None kept: the local player goes.
            game.deliver(ColorSlot.entry12, new Bits().add(11, 0).add(11, 2047).bytes());
            game.waitFor(() -> game.client.getLocalPlayer() == null, 10);
        }
    }

    @Test
    public void aLogoutEndsTheSessionAtTheLoginBox() throws Exception {
        try (GameSession game = GameSession.open()) {
            game.deliver(41, new byte[0]);
            game.waitFor(() -> game.client.getGameState() == GameState.LOGIN_SCREEN
                    && GameSession.stored("ClientFlags", "loginStage", -1614560929) == 2, 10);
            // Not a lost connection: the state stays at the login screen.
            game.pass(500);
            assertEquals(GameState.LOGIN_SCREEN, game.client.getGameState());

            // A second login reaches the game again, and its packets are read.
            game.logIn();
            game.deliver(41, new byte[0]);
            game.waitFor(() -> game.client.getGameState() == GameState.LOGIN_SCREEN, 10);
        }
    }

    /** The game states the client tells the host of from now on. */
    private static List<GameState> recordStates(GameSession game) throws Exception {
        List<GameState> states = new CopyOnWriteArrayList<>();
        Field io = game.client.getClass().getField("io");
        Callbacks host = (Callbacks) io.get(game.client);
        io.set(game.client, Proxy.newProxyInstance(Callbacks.class.getClassLoader(), new Class<?>[] {Callbacks.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("post") && args[0] instanceof GameStateChanged) {
                        states.add(((GameStateChanged) args[0]).getGameState());
                    }
                    return method.invoke(host, args);
                }));
        return states;
    }

    /** Bits most significant first, as the client's bit reads take them. */
    static final class Bits {
        private final StringBuilder bits = new StringBuilder();

        Bits add(int count, int value) {
            for (int i = count - 1; i >= 0; i--) {
                bits.append((value >> i & 1) == 1 ? '1' : '0');
            }
            return this;
        }

        byte[] bytes() {
            byte[] bytes = new byte[(bits.length() + 7) / 8];
            for (int i = 0; i < bits.length(); i++) {
                if (bits.charAt(i) == '1') {
                    bytes[i / 8] |= (byte) (0x80 >> i % 8);
                }
            }
            return bytes;
        }
    }
}
