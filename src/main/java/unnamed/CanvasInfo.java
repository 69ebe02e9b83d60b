package unnamed;

/**
 * Width of the game canvas in pixels, read with 120179835. Its height is Constants.instanceCount
 * (read with 19292887); the two are sent together in the connection packet.
 */
public class CanvasInfo {
    static int width;

    CanvasInfo() throws Throwable {
        throw new Error();
    }
}
