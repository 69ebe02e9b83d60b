/*
 * Static helpers with no usable instance: clearState zeroes the counters of an Envelope, and
 * getOutput returns the output stream of a TLS connection's client protocol.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class StreamUtil2 {
    static final int LIMIT_16 = 16;
    static final int LIMIT_4 = 4;

    StreamUtil2() throws Throwable {
        throw new Error();
    }

    public static void clearState(Envelope envelope) {
        if (envelope == null) {
            envelope.rewindState();
        }
        // All five fields are set to 0, so nothing from the previous state carries over.
        envelope.limit = 0;
        envelope.index = 0;
        envelope.step = 0;
        envelope.current = 0;
        envelope.counter = 0;
    }

    /**
     * Writes go through the connection's TLS protocol stream.
     */
    public static OutputStream getOutput(TlsConnection connection) throws IOException {
        return connection.tlsClientProtocol.getOutputStream();
    }
}
