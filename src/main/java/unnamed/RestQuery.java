package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * A REST query that RestQueryTask polls until it is done, carrying its request (texture, read by
 * FrameTable.getTexture). Also holds the overlay shade (rotation) of every tile of the map being
 * loaded, by level, x and y, as MapGenerator decodes it, and queues loc changes (addObject).
 */
public class RestQuery {
    static byte[][][] shades;

    RequestInfo texture;
    HttpsURLConnection connection;
    /** 0 before the request is sent, 1 while the response is read, 2 when done. */
    int step;
    int responseCode;
    final ByteArrayOutputStream response = new ByteArrayOutputStream();

    RestQuery(RequestInfo request) {
        this.texture = request;
    }

    /** Takes the query one step further; true while it is not done. */
    boolean poll(byte guard) throws IOException {
        if (this.step == 0) {
            this.connection = (HttpsURLConnection) this.texture.url.openConnection();
            this.connection.setRequestMethod(this.texture.method);
            ValueCodec.applyRequestHeaders(this.texture, this.connection);
            if (this.texture.body != null) {
                this.connection.setDoOutput(true);
                try (OutputStream out = this.connection.getOutputStream()) {
                    out.write(this.texture.body);
                }
            }
            this.responseCode = this.connection.getResponseCode();
            this.step = 1;
            return true;
        }
        if (this.step == 1) {
            InputStream in = this.responseCode >= 400 ? this.connection.getErrorStream() : this.connection.getInputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] chunk = new byte[4096];
                    for (int read; (read = stream.read(chunk)) != -1; ) {
                        this.response.write(chunk, 0, read);
                    }
                }
            }
            this.connection.disconnect();
            this.step = 2;
        }
        return false;
    }

    /** The response body as text, or an ErrorResponse for an HTTP error status. */
    static Object buildResult(RestQuery query, byte guard) {
        String body = new String(query.response.toByteArray(), StandardCharsets.UTF_8);
        if (query.responseCode >= 400) {
            return new ErrorResponse("HTTP " + query.responseCode + ": " + body);
        }
        return body;
    }

    /**
     * Queues a change to one object slot (kind 0 boundary, 1 decoration, 2 object, 3 ground) of a
     * tile: the loc (id, type, rotation; id -1 removes it) that replaces what is there after
     * startDelay cycles, for endDelay cycles (-1 for good). An entry already queued for the slot
     * is updated; a new one first records the object now there.
     */
    static void addObject(TileGrid grid, int plane, int x, int y, int kind, int id, int type, int rotation, int opMask,
            String[] actions, int startDelay, int endDelay, byte guard) {
        PendingLocChange change = null;
        for (PendingLocChange node = (PendingLocChange) grid.entries.first(); node != null; node = (PendingLocChange) grid.entries.next()) {
            if (node.plane * 1465889165 == plane && node.x * 1691331269 == x && node.y * -7912037 == y
                    && node.kind * 1527879103 == kind) {
                change = node;
                break;
            }
        }
        if (change == null) {
            change = new PendingLocChange();
            change.plane = plane * 693107013;
            change.x = x * -1187494899;
            change.y = y * -2089969517;
            change.kind = kind * 263805503;
            change.flags = -316037303;
            MapLabelSize.resolveTargetObject(grid, change, 1149527128);
            grid.entries.addLast(change);
        }
        change.id = id;
        change.type = type;
        change.rotation = rotation;
        change.opMask = opMask;
        change.actions = actions;
        change.startCycle = client.cycle * 1759706017 + startDelay;
        change.endCycle = endDelay < 0 ? -1 : change.startCycle + endDelay;
    }
}
