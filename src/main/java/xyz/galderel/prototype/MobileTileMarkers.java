/*
 * Lets the player mark game tiles by tapping, stores the marks as "x,y,plane" strings in shared
 * preferences, and turns marks on the current plane into screen polygons. toggleArmed must arm the
 * marker before acceptTap will take a tap. acceptTap moves the game pointer to the tap, and
 * update, called repeatedly, reads the selected scene tile two calls later and toggles its mark.
 * Every method that touches this state is synchronized on the instance, so a tap and an update
 * cannot interleave.
 */
package xyz.galderel.prototype;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

import xyz.galderel.compat.java.awt.Polygon;

final class MobileTileMarkers {
    private static final String PREFS = "mobile_tile_markers";
    private static final String KEY = "tiles";
    private static final String ENABLED_KEY = "enabled";
    private final Set<String> tiles;
    private final SharedPreferences preferences;
    private boolean enabled;
    private boolean armed;
    private int pendingFrames;

    MobileTileMarkers(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Copied into a mutable set, since Android does not allow changing the set that
        // getStringSet returns.
        tiles = new HashSet<>(preferences.getStringSet(KEY, Collections.emptySet()));
        enabled = preferences.getBoolean(ENABLED_KEY, true);
    }

    synchronized boolean isEnabled() { return enabled; }

    synchronized void setEnabled(boolean value) {
        enabled = value;
        // Disabling also drops any pending arm, so enabling again does not capture the next tap.
        if (!value) armed = false;
        preferences.edit().putBoolean(ENABLED_KEY, value).apply();
    }

    /**
     * Resets pendingFrames, so toggling cancels a tap that is still waiting to be read.
     */
    synchronized boolean toggleArmed() { armed = !armed; pendingFrames = 0; return armed; }

    synchronized boolean isArmed() { return armed; }

    synchronized boolean acceptTap(int x, int y, GamepackInputBridge input) {
        if (!enabled || !armed) return false;
        input.pointerMove(x, y);
        // Arming is single use, and the tile is read two update calls later rather than in the
        // call that made the move.
        pendingFrames = 2;
        armed = false;
        return true;
    }

    synchronized List<Outline> update(Client client) {
        if (!enabled || client.getGameState() != GameState.LOGGED_IN) return Collections.emptyList();
        // The counter is decremented only while positive, and the tile is read on the call that
        // brings it to zero.
        if (pendingFrames > 0 && --pendingFrames == 0) {
            Tile tile = client.getSelectedSceneTile();
            if (tile != null) {
                String key = key(tile.getWorldLocation());
                // add fails for a key already present, which is then removed instead, so tapping a
                // marked tile unmarks it; a fresh copy is saved.
                if (!tiles.add(key)) tiles.remove(key);
                preferences.edit().putStringSet(KEY, new HashSet<>(tiles)).apply();
            }
        }
        if (tiles.isEmpty()) return Collections.emptyList();

        List<Outline> out = new ArrayList<>();
        for (String tileKey : tiles) {
            String[] parts = tileKey.split(",");
            if (parts.length != 3) continue;
            try {
                int x = Integer.parseInt(parts[0]);
                int y = Integer.parseInt(parts[1]);
                // Marks on other planes, outside the loaded scene (where fromWorld returns null)
                // or with malformed keys are skipped.
                if (Integer.parseInt(parts[2]) != client.getPlane()) continue;
                LocalPoint point = LocalPoint.fromWorld(client, x, y);
                if (point == null) continue;
                Polygon poly = Perspective.getCanvasTilePoly(client, point);
                if (poly != null && poly.npoints >= 3) {
                    // Trimmed to npoints, since the polygon's arrays can be longer than the points
                    // it holds.
                    out.add(new Outline(Arrays.copyOf(poly.xpoints, poly.npoints),
                            Arrays.copyOf(poly.ypoints, poly.npoints)));
                }
            } catch (NumberFormatException ignored) {}
        }
        return out;
    }

    private static String key(WorldPoint point) {
        return point.getX() + "," + point.getY() + "," + point.getPlane();
    }

    record Outline(int[] x, int[] y) {}
}
