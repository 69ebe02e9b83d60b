/*
 * Fits a game area of fixed size into a panel by uniform scaling and centring, and maps panel
 * points back to game pixel coordinates.
 */
package xyz.galderel.prototype;

final class GameViewport {
    final int gameWidth, gameHeight;
    final int width, height;
    final int left, top;

    GameViewport(int panelWidth, int panelHeight, int gameWidth, int gameHeight) {
        if (panelWidth <= 0 || panelHeight <= 0 || gameWidth <= 0 || gameHeight <= 0) {
            throw new IllegalArgumentException("Viewport dimensions must be positive");
        }
        this.gameWidth = gameWidth;
        this.gameHeight = gameHeight;
        // Using the smaller ratio keeps the whole game visible: a 1530x600 panel with a 765x503
        // game gives a scale of about 1.193, a 913x600 area and a left offset of 308.
        double scale = Math.min(panelWidth / (double) gameWidth, panelHeight / (double) gameHeight);
        this.width = Math.max(1, (int) Math.round(gameWidth * scale));
        this.height = Math.max(1, (int) Math.round(gameHeight * scale));
        this.left = (panelWidth - width) / 2;
        this.top = (panelHeight - height) / 2;
    }

    boolean contains(float x, float y) {
        return x >= left && y >= top && x < left + width && y < top + height;
    }

    int gameX(float x) {
        // Clamping means points outside the scaled area map to the nearest edge pixel instead of
        // out-of-range values.
        return Math.min(gameWidth - 1, Math.max(0, (int) ((x - left) * gameWidth / width)));
    }

    int gameY(float y) {
        return Math.min(gameHeight - 1, Math.max(0, (int) ((y - top) * gameHeight / height)));
    }
}
