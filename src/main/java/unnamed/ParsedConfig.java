package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One parsed config of a ConfigParser document (its options, entries and pending tiles), and the
 * packing of scene tags.
 */
public class ParsedConfig {
    /** Int options by name. */
    final HashMap intOptions = new HashMap();
    /** String options by name. */
    final HashMap stringOptions = new HashMap();
    /** Entries still to be resolved. */
    final ArrayList entries = new ArrayList();
    /** SceneTiles whose resources are still awaited. */
    final ArrayList pending = new ArrayList();
    final ArrayList extras = new ArrayList();
    String title;
    float[] floatValues;
    /** The config's text, as getText hands it out. */
    String text;
    /** Items the config lists, in order; callers change this list itself. */
    final ArrayList itemList = new ArrayList();

    /**
     * Reads a config object. Its members, all optional: "title" and "text" (strings), "ints" and
     * "strings" (objects of named options), "floats" (an array of numbers), "images" and
     * "preload" (arrays of {"url", "x", "y", "width", "height"}: each becomes a SceneTile whose
     * bytes are fetched through loader, into entries and pending), "extras" and "items" (arrays of
     * strings). False when an image URL is not a URL; what was read before stays.
     */
    boolean load(JSONObject json, int version, UrlRequester loader, byte guard) {
        this.title = json.optString("title", this.title);
        this.text = json.optString("text", this.text);
        JSONObject ints = json.optJSONObject("ints");
        if (ints != null) {
            for (Iterator keys = ints.keys(); keys.hasNext(); ) {
                String key = (String) keys.next();
                this.intOptions.put(key, ints.optInt(key));
            }
        }
        JSONObject strings = json.optJSONObject("strings");
        if (strings != null) {
            for (Iterator keys = strings.keys(); keys.hasNext(); ) {
                String key = (String) keys.next();
                this.stringOptions.put(key, strings.optString(key));
            }
        }
        JSONArray floats = json.optJSONArray("floats");
        if (floats != null) {
            this.floatValues = new float[floats.length()];
            for (int i = 0; i < floats.length(); ++i) {
                this.floatValues[i] = (float) floats.optDouble(i, 0.0D);
            }
        }
        addStrings(json.optJSONArray("extras"), this.extras);
        addStrings(json.optJSONArray("items"), this.itemList);
        return this.addTiles(json.optJSONArray("images"), this.entries, loader)
                && this.addTiles(json.optJSONArray("preload"), this.pending, loader);
    }

    static void addStrings(JSONArray array, ArrayList list) {
        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                list.add(array.optString(i));
            }
        }
    }

    boolean addTiles(JSONArray array, ArrayList list, UrlRequester loader) {
        if (array == null) {
            return true;
        }
        for (int i = 0; i < array.length(); ++i) {
            JSONObject image = array.optJSONObject(i);
            if (image == null) {
                continue;
            }
            SceneTile tile = new SceneTile(this);
            tile.values[0] = (float) image.optDouble("x", 0.0D);
            tile.values[1] = (float) image.optDouble("y", 0.0D);
            tile.values[2] = (float) image.optDouble("width", 0.0D);
            tile.values[3] = (float) image.optDouble("height", 0.0D);
            String url = image.optString("url", "");
            if (!url.isEmpty()) {
                try {
                    tile.data = loader.openRequest(new URL(url), 0);
                } catch (MalformedURLException e) {
                    return false;
                }
            }
            list.add(tile);
        }
        return true;
    }

    /** The config's text; its title when it has none. */
    String toText(int guard) {
        return this.text != null ? this.text : this.title;
    }

    /**
     * Packs a scene tag: x in bits 0-6, y in bits 7-13, plane in bits 14-15, type in bits 16-18
     * (ClientUtil.extractMode), the flag in bit 19 (SceneProjector.isBit19Clear), id in bits 20-51
     * (SortKeys.extractBits) and the world id in bits 52-63, -1 as 4095 (ColorUtils.extractSpriteIndex).
     */
    static long computeTag(int plane, int x, int y, int type, boolean flag, int id, int worldId, int guard) {
        long tag = (long) (x & 127) | (long) (y & 127) << 7 | (long) (plane & 3) << 14 | (long) (type & 7) << 16
                | (id & 0xFFFFFFFFL) << 20 | (long) (worldId & 4095) << 52;
        if (flag) {
            tag |= 0x80000L;
        }
        return tag;
    }
}
