package unnamed;

public class ArrayUtil {
    /**
     * Draws a line from (x0, y0) to (x1, y1), width pixels thick: a width x width square is filled
     * at each step along the longer axis.
     */
    static void drawThickLine(int x0, int y0, int x1, int y1, int color, int width, byte guard) {
        int dx = x1 - x0;
        int dy = y1 - y0;
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        int half = width / 2;
        for (int i = 0; i <= steps; i++) {
            int x = steps == 0 ? x0 : x0 + dx * i / steps;
            int y = steps == 0 ? y0 : y0 + dy * i / steps;
            BaseGraphics.fillRect(x - half, y - half, width, width, color);
        }
    }
}
