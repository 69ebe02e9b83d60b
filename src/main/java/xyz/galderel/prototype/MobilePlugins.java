/*
 * Keeps feature switches in Android shared preferences and turns game state and specially
 * formatted chat lines into overlay data: countdown boxes for buffs and glow rectangles for items.
 * handleChat fills the timers map and the per-container glow tables. timerBoxes and glows later
 * read that data, and handleChat zeroes the glow scan stamp so a new table shows up on the next
 * call. Timers driven by varbits keep a VarbitClock per varbit, so the shown time counts down
 * smoothly between value changes. Both query methods return empty lists while the client is not
 * logged in.
 */
package xyz.galderel.prototype;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Point;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

import xyz.galderel.compat.java.awt.Rectangle;

final class MobilePlugins {
    private static final String PREFS = "mobile_plugins";
    private static final int SUPREME_DONATOR_BOX = 40251;
    private final SharedPreferences preferences;
    /**
     * End times in elapsedRealtime milliseconds, keyed by timer name such as freeze, teleblock or
     * a boost_ key, filled from chat and read by timerBoxes.
     */
    private final Map<String, Long> timers = new HashMap<>();
    /**
     * Last seen value and computed end time per varbit; an entry is dropped once its varbit reads
     * zero, and all entries are cleared when the client is not logged in.
     */
    private final Map<Integer, VarbitClock> varbitClocks = new HashMap<>();
    /**
     * Container id, then slot, mapped to the item expected in that slot and its glow tier, as sent
     * in sanctum chat lines.
     */
    private final Map<Integer, Map<Integer, GlowEntry>> glowContainers = new HashMap<>();
    /**
     * lastGlowScan and cachedGlows limit glows() to one widget walk per 100 ms; setting the stamp
     * to zero forces the next call to rescan.
     */
    private long lastGlowScan;
    private List<Glow> cachedGlows = Collections.emptyList();

    MobilePlugins(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Every switch defaults to on except the four keys listed, which stay off until set.
     */
    boolean enabled(String key) {
        return preferences.getBoolean(key,
                !"shift_drop".equals(key)
                        && !"single_tap_menu".equals(key)
                        && !"world_tap_assist".equals(key)
                        && !"hotkeys_expanded".equals(key));
    }

    void setEnabled(String key, boolean value) { preferences.edit().putBoolean(key, value).apply(); }

    /**
     * Clamped to 0..8 on read as well as on write, so a stored 12 still reads as 8 and -3 as 0.
     */
    int lootTapRadius() { return Math.max(0, Math.min(8, preferences.getInt("loot_tap_radius", 0))); }

    void setLootTapRadius(int value) { preferences.edit().putInt("loot_tap_radius", Math.max(0, Math.min(8, value))).apply(); }

    /**
     * Returns true for control lines (the timer, eventhub and sanctum forms) even when their
     * contents fail to parse; the two freeze texts set a timer but still return false.
     */
    boolean handleChat(String message) {
        if (message == null) return false;
        if (message.startsWith("[timer:") && message.endsWith("]")) {
            // For "[timer:boost_xp:90]" the brackets are stripped and the rest splits into timer,
            // boost_xp and 90; limit -1 keeps a trailing empty field, so "[timer:x:]" still has
            // three parts and is then dropped by the failed parse.
            String[] parts = message.substring(1, message.length() - 1).split(":", -1);
            if (parts.length == 3) {
                try {
                    int seconds = Integer.parseInt(parts[2]);
                    // Long multiplication keeps large second counts from overflowing int; zero or
                    // a negative count clears the timer instead.
                    if (seconds > 0) timers.put(parts[1], SystemClock.elapsedRealtime() + seconds * 1000L);
                    else timers.remove(parts[1]);
                } catch (NumberFormatException ignored) {}
            }
            return true;
        }
        // Being frozen starts a 20 second timer, and the thaw message cuts whatever remains down
        // to 3 seconds.
        if (message.equalsIgnoreCase("You have been frozen.")) {
            timers.put("freeze", SystemClock.elapsedRealtime() + 20_000L);
        } else if (message.equalsIgnoreCase("The freeze cast upon you is beginning to thaw.")) {
            timers.put("freeze", SystemClock.elapsedRealtime() + 3_000L);
        }
        if (message.startsWith("[eventhub|") && message.endsWith("]")) return true;
        if (message.startsWith("[sanctum|") && message.endsWith("]")) {
            // "[sanctum|93|3:1000:2,4:1001:5]" gives container 93, with slot 3 expecting item 1000
            // at tier 2 and slot 4 expecting item 1001 at tier 5.
            String[] parts = message.substring(1, message.length() - 1).split("\\|", -1);
            if (parts.length == 3) {
                try {
                    int container = Integer.parseInt(parts[1]);
                    Map<Integer, GlowEntry> entries = new HashMap<>();
                    // Malformed tokens are skipped one by one; an empty list yields a single empty
                    // token, so that container's table ends up empty.
                    for (String token : parts[2].split(",")) {
                        String[] fields = token.split(":");
                        if (fields.length == 3) {
                            try {
                                entries.put(Integer.parseInt(fields[0]), new GlowEntry(Integer.parseInt(fields[1]), Integer.parseInt(fields[2])));
                            } catch (NumberFormatException ignored) {}
                        }
                    }
                    // The new table replaces the old one whole, and zeroing the scan stamp makes
                    // the next glows() call rebuild instead of returning the cache.
                    glowContainers.put(container, entries);
                    lastGlowScan = 0L;
                } catch (NumberFormatException ignored) {}
            }
            return true;
        }
        return false;
    }

    List<TimerBox> timerBoxes(Client client) {
        // Clearing the clocks here means varbit values seen after the next login start fresh
        // countdowns.
        if (client.getGameState() != GameState.LOGGED_IN) { varbitClocks.clear(); return Collections.emptyList(); }
        long now = SystemClock.elapsedRealtime();
        List<TimerBox> out = new ArrayList<>();
        if (enabled("freeze")) {
            // The freeze switch covers both freeze and teleblock; item -1 makes their icons come
            // from the sprite id.
            addTimer(out, "freeze", "Frozen", timers.get("freeze"), now, -1, 328);
            addTimer(out, "teleblock", "Teleblocked", timers.get("teleblock"), now, -1, 352);
        }
        if (enabled("potions")) {
            addVarbit(out, client, "Stamina", 24, 6, 12625);
            addVarbit(out, client, "Antifire", 3981, 18, 2452);
            addVarbit(out, client, "Super antifire", 6101, 12, 21978);
            // When the combined varbit is set, one box stands in for the three single divine boxes
            // and their clocks are dropped.
            int divine = client.getVarbitValue(13663);
            if (divine > 0) out.add(new TimerBox("divine_combat", "Divine combat", formatSeconds(varbitSeconds(13663, divine, 0.6)), 23685, -1));
            else {
                varbitClocks.remove(13663);
                addVarbit(out, client, "Divine attack", 8429, 0.6, 23697);
                addVarbit(out, client, "Divine strength", 8430, 0.6, 23709);
                addVarbit(out, client, "Divine defence", 8431, 0.6, 23721);
            }
            addVarbit(out, client, "Divine ranged", 8432, 0.6, 23733);
            addVarbit(out, client, "Divine magic", 8433, 0.6, 23745);
            addVarbit(out, client, "Divine bastion", 13664, 0.6, 24635);
            addVarbit(out, client, "Divine battlemage", 13665, 0.6, 24623);
            addVarbit(out, client, "Moonlight", 10029, 0.6, 29080);
            // Boost timers come only from chat; the label drops the prefix and underscores, so
            // boost_double_drop shows as "double drop". HashMap order means their order among
            // themselves is not fixed.
            for (Map.Entry<String, Long> entry : timers.entrySet()) {
                if (entry.getKey().startsWith("boost_"))
                    addTimer(out, entry.getKey(), entry.getKey().substring(6).replace('_', ' '), entry.getValue(), now, boostItem(entry.getKey()), -1);
            }
        }
        // At most six boxes are returned, the first six in the order added, copied into an
        // immutable list.
        return out.size() > 6 ? List.copyOf(out.subList(0, 6)) : out;
    }

    private void addVarbit(List<TimerBox> out, Client client, String label, int varbit, double secondsPer, int itemId) {
        int value = client.getVarbitValue(varbit);
        if (value > 0) out.add(new TimerBox(label, label, formatSeconds(varbitSeconds(varbit, value, secondsPer)), itemId, -1));
        else varbitClocks.remove(varbit);
    }

    /**
     * The clock restarts whenever the varbit value changes, so remaining time is value times
     * secondsPer, counted from that change: value 5 at 0.6 gives 3000 ms, shown as 0:03 and then
     * counting down until the value changes again.
     */
    private double varbitSeconds(int varbit, int value, double secondsPer) {
        long now = SystemClock.elapsedRealtime();
        VarbitClock clock = varbitClocks.get(varbit);
        if (clock == null || clock.value() != value) {
            clock = new VarbitClock(value, now + Math.round(value * secondsPer * 1000D));
            varbitClocks.put(varbit, clock);
        }
        return Math.max(0D, (clock.endsAt() - now) / 1000D);
    }

    private static void addTimer(List<TimerBox> out, String key, String label, Long end, long now, int item, int sprite) {
        // Expired or absent timers add nothing, but they stay in the map until overwritten.
        if (end != null && end > now) out.add(new TimerBox(key, label, formatSeconds((end - now) / 1000D), item, sprite));
    }

    /**
     * Maps known boost keys to the item shown as their icon; any other key gets -1 and so has
     * neither an item nor a sprite.
     */
    private static int boostItem(String key) {
        return switch (key) {
            case "boost_xp" -> 40262;
            case "boost_double_drop" -> 40261;
            case "boost_global_drop" -> 40001;
            case "boost_toa" -> 40255;
            case "boost_cox" -> 40257;
            case "boost_tob" -> 40258;
            case "boost_superior" -> 40259;
            case "boost_pet" -> 40026;
            default -> -1;
        };
    }

    /**
     * Rounds up so a box never shows 0:00 while time remains: 61.2 seconds becomes 62 and formats
     * as 1:02.
     */
    private static String formatSeconds(double seconds) {
        int total = Math.max(0, (int) Math.ceil(seconds));
        return String.format(Locale.ROOT, "%d:%02d", total / 60, total % 60);
    }

    private record VarbitClock(int value, long endsAt) {}

    /**
     * itemId or spriteId is -1 when unused; MobileTimerIcons uses the item when both are set.
     */
    record TimerBox(String key, String label, String remaining, int itemId, int spriteId) {}

    /**
     * Returns the cache when under 100 ms have passed since the last walk. Otherwise it walks the
     * inventory, bank and equipment widget trees, passing each tree the container id used to look
     * up its sanctum table.
     */
    List<Glow> glows(Client client) {
        if (!enabled("items") || client.getGameState() != GameState.LOGGED_IN) { cachedGlows = Collections.emptyList(); return Collections.emptyList(); }
        long now = SystemClock.elapsedRealtime();
        if (now - lastGlowScan < 100L) return cachedGlows;
        lastGlowScan = now;
        ArrayList<Glow> out = new ArrayList<>();
        // Identity-based, so a widget reachable from more than one root or child list is handled
        // only once.
        IdentityHashMap<Widget, Boolean> seen = new IdentityHashMap<>();
        collectGlows(client.getWidget(WidgetInfo.INVENTORY), 93, out, seen);
        collectGlows(client.getWidget(WidgetInfo.BANK_ITEM_CONTAINER), 95, out, seen);
        collectGlows(client.getWidget(WidgetInfo.EQUIPMENT), 94, out, seen);
        cachedGlows = List.copyOf(out);
        return cachedGlows;
    }

    private void collectGlows(Widget widget, int container, List<Glow> out, IdentityHashMap<Widget, Boolean> seen) {
        // A hidden widget ends the walk at that point, so none of its children are visited either;
        // it is still marked as seen.
        if (widget == null || seen.put(widget, Boolean.TRUE) != null || widget.isHidden()) return;
        boolean supreme = widget.getItemId() == SUPREME_DONATOR_BOX;
        int tier = supreme ? 0 : tierFor(container, widget.getItemId(), widget.getIndex());
        if (supreme || (tier >= 1 && tier <= 6)) {
            // Missing or empty bounds fall back to the canvas location and original size; if those
            // are also unusable the widget gets no glow.
            Rectangle b = widget.getBounds(); int x = b == null ? 0 : b.x, y = b == null ? 0 : b.y, w = b == null ? 0 : b.width, h = b == null ? 0 : b.height;
            if (w <= 0 || h <= 0) {
                Point p = widget.getCanvasLocation();
                if (p != null) { x = p.getX(); y = p.getY(); w = widget.getOriginalWidth(); h = widget.getOriginalHeight(); }
            }
            if (w > 0 && h > 0) {
                int color;
                // Hue cycles once every 6 seconds: 1500 ms into the cycle gives a hue of 90
                // degrees.
                if (supreme) color = Color.HSVToColor(new float[] { (SystemClock.elapsedRealtime() % 6000L) * 360f / 6000f, 0.85f, 1f });
                else color = switch (tier) {
                    // Opaque ARGB colour per tier; the range check above keeps other tiers out of
                    // this switch.
                    case 1 -> 0xffbee1eb;
                    case 2 -> 0xff9650dc;
                    case 3 -> 0xffff9119;
                    case 4 -> 0xffeb2323;
                    case 5 -> 0xffff4fd8;
                    case 6 -> 0xffffd84a;
                    default -> 0;
                };
                out.add(new Glow(x, y, w, h, color, supreme));
            }
        }
        // Children are walked whether or not this widget glowed.
        visitChildren(widget.getDynamicChildren(), container, out, seen);
        visitChildren(widget.getStaticChildren(), container, out, seen);
        visitChildren(widget.getNestedChildren(), container, out, seen);
    }

    private void visitChildren(Widget[] children, int container, List<Glow> out, IdentityHashMap<Widget, Boolean> seen) {
        if (children == null) return;
        for (Widget child : children) collectGlows(child, container, out, seen);
    }

    private int tierFor(int container, int itemId, int slot) {
        // A negative item id means no item and tier 0. A slot glows only while its current item
        // matches the one the table recorded, so a moved or replaced item loses its glow until a
        // new table arrives.
        if (itemId < 0) return 0;
        Map<Integer, GlowEntry> entries = glowContainers.get(container);
        GlowEntry entry = entries == null ? null : entries.get(slot);
        return entry != null && entry.itemId() == itemId ? entry.tier() : 0;
    }

    private record GlowEntry(int itemId, int tier) {}

    record Glow(int x, int y, int width, int height, int color, boolean rainbow) {}
}
