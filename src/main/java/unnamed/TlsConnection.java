package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.net.ssl.SSLSocket;

/** A TLS connection over a socket: refresh runs the handshake, writes go through the socket's stream. */
final class TlsConnection {
    final SSLSocket tlsClientProtocol;

    TlsConnection(SSLSocket socket) {
        this.tlsClientProtocol = socket;
    }

    /** Runs the handshake again, renewing the session keys. */
    void refresh() {
        try {
            this.tlsClientProtocol.startHandshake();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Fails when the connection is closed or its session is no longer valid. */
    void validate() {
        if (this.tlsClientProtocol.isClosed() || !this.tlsClientProtocol.getSession().isValid()) {
            throw new IllegalStateException("TLS session closed");
        }
    }

    /** Closes the connection; a failure to close is of no further concern. */
    void clear() {
        try {
            this.tlsClientProtocol.close();
        } catch (IOException e) {
            this.tlsClientProtocol.getSession().invalidate();
        }
    }
}
