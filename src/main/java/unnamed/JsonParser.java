package unnamed;

import java.io.UnsupportedEncodingException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON document (the update server's config reply) from raw UTF-8 bytes.
 */
public class JsonParser {
    final byte[] data;

    JsonParser(byte[] data) {
        this.data = data;
    }

    /**
     * The document's top-level object, or null when the text is not a JSON object.
     */
    JSONObject parseObject(int guard) throws UnsupportedEncodingException {
        String text = new String(this.data, "UTF-8");
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
