/*
 * Adds chat icons to the client's mod icon array. Fixed rank, prestige and event images are loaded
 * from app assets into fixed slots, and icons for item and skill tags are appended on demand.
 * decorate finds <item=N> or <skill=N> tags in a message, makes sure install has run, and replaces
 * each tag it can resolve with an <img=index> tag for that slot. Every bitmap is converted by
 * indexed into a palette sprite; prestige and event art is first cropped and outlined by compact.
 * Install remembers the last sprite of each group to tell whether the client's array still holds
 * its icons. dynamicIcons caches appended slots and is cleared whenever the array is rebuilt.
 */
package xyz.galderel.prototype;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.runelite.api.Client;
import net.runelite.api.IndexedSprite;
import net.runelite.api.MessageNode;
import net.runelite.api.Skill;
import net.runelite.api.SpritePixels;
import net.runelite.api.events.ChatMessage;

final class MobileChatIcons
{
    /**
     * Rank icons fill slots 400 to 408.
     */
    private static final int RANK_OFFSET = 400;
    private static final String[] RANK_ASSETS = {
        "elysium/donator_icons/Donator.png",
        "elysium/donator_icons/Elite_Donator.png",
        "elysium/donator_icons/Legendary_Donator.png",
        "elysium/donator_icons/Gold_Donator.png",
        "elysium/donator_icons/Noble_Donator.png",
        "elysium/donator_icons/Supreme_Donator.png",
        "elysium/donator_icons/Super_Donator.png",
        "elysium/donator_icons/Platinum_Donator.png",
        "elysium/mod_icons/69.png"
    };
    private static final String[] PRESTIGE_ASSETS = {
        "01_bronze_32x32.png",
        "02_silver_32x32.png",
        "03_gold_32x32.png",
        "04_emerald_32x32.png",
        "05_sapphire_32x32.png",
        "06_amethyst_32x32.png",
        "07_ruby_32x32.png",
        "08_crystal_32x32.png",
        "09_ascendant_32x32.png",
        "10_elysium_32x32.png"
    };
    private static final String[] EVENT_ASSETS = {
        "01_world_event_32x32.png",
        "02_wilderness_danger_32x32.png",
        "03_frostmaw_32x32.png",
        "04_wilderness_breach_32x32.png",
        "05_nature_event_32x32.png",
        "06_pvp_tournament_32x32.png",
        "07_wilderness_vault_32x32.png",
        "08_crystal_event_32x32.png",
        "09_hollow_colossus_32x32.png",
        "10_fire_event_32x32.png",
        "11_storm_event_32x32.png",
        "12_boss_hunt_32x32.png",
        "13_event_countdown_32x32.png",
        "14_event_champion_32x32.png",
        "15_pet_event_32x32.png",
        "16_rift_event_32x32.png"
    };
    /**
     * 400 + 9 = 409, so prestige icons fill slots 409 to 418.
     */
    private static final int PRESTIGE_OFFSET = RANK_OFFSET + RANK_ASSETS.length;
    /**
     * Event icons fill slots 445 to 460, so the array needs at least 461 entries; slots 419 to 444
     * belong to no group here.
     */
    private static final int EVENT_OFFSET = 445;
    /**
     * Group 1 is the tag type and group 2 its decimal id.
     */
    private static final Pattern TAG = Pattern.compile(
        "<(item|skill)=(\\d+)>"
    );

    private final Context context;
    /**
     * Maps "type:id" to the slot index where that icon was appended.
     */
    private final Map<String, Integer> dynamicIcons = new HashMap<>();
    /**
     * The last sprite of each group is compared by identity in install to detect a replaced array.
     */
    private IndexedSprite installedYoutubeIcon;
    private IndexedSprite installedPrestigeIcon;
    private IndexedSprite installedEventIcon;

    MobileChatIcons(Context context)
    {
        this.context = context;
    }

    void install(Client client)
    {
        IndexedSprite[] existing = client.getModIcons();
        if (existing == null)
        {
            return;
        }

        // Skips the rebuild when the array is long enough and the last slot of each group still
        // holds the sprite installed here. A replaced or shortened array fails this check and is
        // rebuilt.
        if (existing.length >= EVENT_OFFSET + EVENT_ASSETS.length
            && existing[RANK_OFFSET + RANK_ASSETS.length - 1] == installedYoutubeIcon
            && existing[PRESTIGE_OFFSET + PRESTIGE_ASSETS.length - 1] == installedPrestigeIcon
            && existing[EVENT_OFFSET + EVENT_ASSETS.length - 1] == installedEventIcon
            && installedYoutubeIcon != null
            && installedPrestigeIcon != null
            && installedEventIcon != null)
        {
            return;
        }

        dynamicIcons.clear();
        // The array is grown to at least 461 entries and never shrunk, so any earlier slots,
        // appended ones included, are kept.
        IndexedSprite[] extended = Arrays.copyOf(
            existing,
            Math.max(existing.length, EVENT_OFFSET + EVENT_ASSETS.length)
        );
        // One 1x1 sprite whose single pixel is palette index 0 fills every new slot. Gap slots and
        // slots whose asset fails to load therefore still hold a sprite.
        IndexedSprite base = client.createIndexedSprite();
        base.setPixels(new byte[] {0});
        base.setPalette(new int[] {0});
        base.setWidth(1);
        base.setHeight(1);
        base.setOriginalWidth(1);
        base.setOriginalHeight(1);

        for (int i = existing.length; i < extended.length; i++)
        {
            extended[i] = base;
        }

        for (int i = 0; i < RANK_ASSETS.length; i++)
        {
            Bitmap bitmap = load(RANK_ASSETS[i]);
            if (bitmap != null)
            {
                extended[RANK_OFFSET + i] = indexed(client, bitmap);
                bitmap.recycle();
            }
        }

        for (int i = 0; i < PRESTIGE_ASSETS.length; i++)
        {
            Bitmap bitmap = load("elysium/prestige_icons/" + PRESTIGE_ASSETS[i]);
            if (bitmap != null)
            {
                // Prestige art is compacted to 14 pixels and event art to 12; rank art keeps its
                // own size.
                Bitmap compact = compact(bitmap, 14);
                extended[PRESTIGE_OFFSET + i] = indexed(client, compact);
                compact.recycle();
                bitmap.recycle();
            }
        }

        for (int i = 0; i < EVENT_ASSETS.length; i++)
        {
            Bitmap bitmap = load("elysium/event_icons/" + EVENT_ASSETS[i]);
            if (bitmap != null)
            {
                Bitmap compact = compact(bitmap, 12);
                extended[EVENT_OFFSET + i] = indexed(client, compact);
                compact.recycle();
                bitmap.recycle();
            }
        }

        client.setModIcons(extended);
        // Recorded only after setModIcons, so the next install can compare them against the
        // client's current array.
        installedYoutubeIcon = extended[RANK_OFFSET + RANK_ASSETS.length - 1];
        installedPrestigeIcon = extended[PRESTIGE_OFFSET + PRESTIGE_ASSETS.length - 1];
        installedEventIcon = extended[EVENT_OFFSET + EVENT_ASSETS.length - 1];
        client.refreshChat();
    }

    /**
     * Only tags that resolve to an icon are rewritten. The message node and the event text both
     * get the new string, and chat is refreshed only when something changed.
     */
    void decorate(Client client, ChatMessage message)
    {
        MessageNode node = message.getMessageNode();
        if (node == null || node.getValue() == null)
        {
            return;
        }

        Matcher matcher = TAG.matcher(node.getValue());
        if (!matcher.find())
        {
            // A message without any tag returns here, before install is triggered.
            return;
        }

        install(client);
        StringBuffer result = new StringBuffer();
        boolean changed = false;
        // The find above consumed the first match, so the matcher is reset to rewrite from the
        // start.
        matcher.reset();
        while (matcher.find())
        {
            int id = parseId(matcher.group(2));
            // An unresolved tag is put back as matched. For example, if <item=4151> becomes the
            // first appended icon on a 461-entry array, it is rewritten to <img=461>.
            int icon = id < 0 ? -1 : icon(client, matcher.group(1), id);
            String replacement = icon < 0
                ? matcher.group()
                : "<img=" + icon + ">";
            changed |= icon >= 0;
            // Quoting makes the replacement text literal instead of parsing it for group
            // references.
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);

        if (changed)
        {
            node.setValue(result.toString());
            message.setMessage(result.toString());
            client.refreshChat();
        }
    }

    /**
     * The pattern guarantees digits, but a value beyond int range such as 99999999999 still
     * throws, giving -1 and leaving the tag untouched.
     */
    private static int parseId(String digits)
    {
        try
        {
            return Integer.parseInt(digits);
        }
        catch (NumberFormatException ex)
        {
            return -1;
        }
    }

    /**
     * Returns a cached slot when one exists. Otherwise the source is scaled to 15x15, appended at
     * index equal to the old array length, and cached, so each new icon grows the array by one.
     * Returns -1 when the array lacks the prestige range (fewer than 419 entries) or no source
     * bitmap is available.
     */
    private int icon(Client client, String type, int id)
    {
        String key = type + ":" + id;
        Integer cached = dynamicIcons.get(key);
        if (cached != null)
        {
            return cached;
        }

        IndexedSprite[] existing = client.getModIcons();
        if (existing == null
            || existing.length < PRESTIGE_OFFSET + PRESTIGE_ASSETS.length)
        {
            return -1;
        }

        Bitmap source = "skill".equals(type) ? skill(id) : item(client, id);
        if (source == null)
        {
            return -1;
        }

        Bitmap scaled = Bitmap.createScaledBitmap(source, 15, 15, true);
        IndexedSprite[] extended = Arrays.copyOf(existing, existing.length + 1);
        extended[existing.length] = indexed(client, scaled);
        client.setModIcons(extended);
        // createScaledBitmap can hand back the source itself when no scaling is needed, so the
        // scaled copy is recycled only when it is distinct.
        if (scaled != source)
        {
            scaled.recycle();
        }
        source.recycle();

        dynamicIcons.put(key, existing.length);
        return existing.length;
    }

    private Bitmap skill(int id)
    {
        Skill[] skills = Skill.values();
        // The id is an index into Skill.values() order; the asset name is that skill's name in
        // lower case.
        if (id < 0 || id >= skills.length)
        {
            return null;
        }
        return load("skill_icons_small/"
            + skills[id].getName().toLowerCase(Locale.ROOT) + ".png");
    }

    private Bitmap item(Client client, int id)
    {
        SpritePixels sprite = client.createItemSprite(id, 1, 1, 0x302020, 0, false, 512);
        if (sprite == null || sprite.getPixels() == null)
        {
            return null;
        }

        int width = sprite.getWidth();
        int height = sprite.getHeight();
        int[] pixels = sprite.getPixels().clone();
        for (int i = 0; i < pixels.length; i++)
        {
            // Zero pixels stay fully transparent and every other pixel gets full alpha, so the
            // bitmap has no partial transparency.
            pixels[i] = pixels[i] == 0 ? 0 : pixels[i] | 0xff000000;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Any failure, a missing asset included, is logged and returns null; callers then skip that
     * icon.
     */
    private Bitmap load(String path)
    {
        try (InputStream stream = context.getAssets().open(path))
        {
            return BitmapFactory.decodeStream(stream);
        }
        catch (Exception ex)
        {
            Log.w("ElysiumChatIcons", "Missing chat icon " + path, ex);
            return null;
        }
    }

    private static IndexedSprite indexed(Client client, Bitmap bitmap)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Quantize opaque pixels to a 2-3-2 bit RGB palette; index 0 stays transparent.
        byte[] indexes = new byte[pixels.length];
        int[] palette = new int[129];
        for (int i = 0; i < pixels.length; i++)
        {
            int pixel = pixels[i];
            // Pixels with alpha below 128 keep index 0.
            if (pixel >>> 24 < 128)
            {
                continue;
            }

            int red = ((pixel >>> 16) & 0xff) >>> 6;
            int green = ((pixel >>> 8) & 0xff) >>> 5;
            int blue = (pixel & 0xff) >>> 6;
            // Red and blue keep 2 bits and green 3, so index = 1 + red*32 + green*4 + blue, at
            // most 128. For 0xffff8040: red 3, green 4, blue 1 give index 114, and the palette
            // entry is 0xe09060, each channel centred in its bucket.
            int index = 1 + (red << 5) + (green << 2) + blue;
            indexes[i] = (byte) index;
            palette[index] = (red * 64 + 32) << 16
                | (green * 32 + 16) << 8
                | (blue * 64 + 32);
        }

        IndexedSprite sprite = client.createIndexedSprite();
        sprite.setPixels(indexes);
        sprite.setPalette(palette);
        sprite.setWidth(width);
        sprite.setHeight(height);
        sprite.setOriginalWidth(width);
        sprite.setOriginalHeight(height);
        sprite.setOffsetX(0);
        sprite.setOffsetY(0);
        return sprite;
    }

    // Crops to the visible area, scales it into a size square and draws a dark one-pixel outline around it.
    private static Bitmap compact(Bitmap source, int size)
    {
        // Bounds start inverted (left and top at the image size, right and bottom at -1) and
        // shrink around pixels with alpha of at least 32. A fully transparent image leaves right
        // below left.
        int left = source.getWidth();
        int top = source.getHeight();
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < source.getHeight(); y++)
        {
            for (int x = 0; x < source.getWidth(); x++)
            {
                if ((source.getPixel(x, y) >>> 24) < 32)
                {
                    continue;
                }
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x);
                bottom = Math.max(bottom, y);
            }
        }

        if (right < left)
        {
            // Here the whole image is scaled with no crop and no outline.
            return Bitmap.createScaledBitmap(source, size, size, true);
        }

        Bitmap cropped = Bitmap.createBitmap(
            source,
            left,
            top,
            right - left + 1,
            bottom - top + 1
        );
        // The shape is scaled to size - 2, leaving a one-pixel border. With size 14 it is 12x12,
        // placed at offsets 1 to 12.
        int inset = size - 2;
        Bitmap shape = Bitmap.createScaledBitmap(cropped, inset, inset, true);
        int[] out = new int[size * size];
        // First pass paints a dark, mostly opaque 3x3 block around each visible shape pixel. Since
        // outX and outY run from 1 to size-2, offsets of ±1 stay inside the size x size buffer.
        for (int y = 0; y < inset; y++)
        {
            for (int x = 0; x < inset; x++)
            {
                if ((shape.getPixel(x, y) >>> 24) < 48)
                {
                    continue;
                }

                int outX = x + 1;
                int outY = y + 1;
                for (int dy = -1; dy <= 1; dy++)
                {
                    for (int dx = -1; dx <= 1; dx++)
                    {
                        out[(outY + dy) * size + outX + dx] = 0xe0101010;
                    }
                }
            }
        }

        // Second pass overwrites shape pixels with their colour at full alpha, so the dark blocks
        // remain only as an outline around them.
        for (int y = 0; y < inset; y++)
        {
            for (int x = 0; x < inset; x++)
            {
                int pixel = shape.getPixel(x, y);
                if ((pixel >>> 24) < 48)
                {
                    continue;
                }
                out[(y + 1) * size + x + 1] = 0xff000000 | (pixel & 0xffffff);
            }
        }

        Bitmap result = Bitmap.createBitmap(out, size, size, Bitmap.Config.ARGB_8888);
        // Only the intermediate bitmaps are recycled here; the source and the result belong to the
        // caller.
        if (shape != cropped)
        {
            shape.recycle();
        }
        if (cropped != source)
        {
            cropped.recycle();
        }
        return result;
    }
}
