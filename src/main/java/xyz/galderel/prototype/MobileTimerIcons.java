/*
 * Builds and caches 24 by 24 bitmaps for timer boxes, drawing the item image when the box has an
 * item id and otherwise the first frame of its game sprite.
 */
package xyz.galderel.prototype;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.SpritePixels;

final class MobileTimerIcons {
    private final Map<String, Bitmap> cache = new HashMap<>();

    Bitmap icon(Client client, MobilePlugins.TimerBox box) {
        // Item ids take precedence, and a box with neither id gets the key "sprite:-1" and no
        // icon. Failures return null without caching, so they are tried again on each call.
        String key = box.itemId() >= 0 ? "item:" + box.itemId() : "sprite:" + box.spriteId();
        Bitmap cached = cache.get(key);
        if (cached != null) return cached;
        SpritePixels sprite = null;
        if (box.itemId() >= 0) sprite = client.createItemSprite(box.itemId(), 1, 0, 3153952, 0, false, 512);
        else if (box.spriteId() >= 0) {
            SpritePixels[] frames = client.getSprites(client.getIndexSprites(), box.spriteId(), 0);
            if (frames != null && frames.length > 0) sprite = frames[0];
        }
        if (sprite == null || sprite.getPixels() == null) return null;
        int width = sprite.getWidth();
        int height = sprite.getHeight();
        if (width <= 0 || height <= 0) return null;
        int[] pixels = sprite.getPixels().clone();
        // Zero pixels stay transparent and all others get full alpha; this works on a copy so the
        // sprite's own array is left unchanged.
        for (int i = 0; i < pixels.length; i++) pixels[i] = pixels[i] == 0 ? 0 : pixels[i] | 0xff000000;
        Bitmap full = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        Bitmap out = Bitmap.createScaledBitmap(full, 24, 24, true);
        // createScaledBitmap can return its input when the size already matches, so the source is
        // recycled only when a new bitmap was made.
        if (out != full) full.recycle();
        cache.put(key, out);
        return out;
    }
}
