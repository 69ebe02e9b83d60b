/*
 * Opens a socket, sends opcode 14 and returns the long the server sends after a zero status byte,
 * closing the socket before returning. It repeats the opening exchange of
 * GameLoginClient.authenticate and stops there without logging in.
 */
package xyz.galderel.prototype;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

final class GameLoginHandshake {
    static long requestSession(String host, int port) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 5_000);
            socket.setSoTimeout(10_000);
            DataInputStream input = new DataInputStream(socket.getInputStream());
            DataOutputStream output = new DataOutputStream(socket.getOutputStream());
            output.writeByte(14);
            output.flush();
            int status = input.readUnsignedByte();
            if (status != 0) throw new IOException("Game connection rejected (code " + status + ")");
            return input.readLong();
        }
    }
}
