/*
 * Five callbacks, each taking an x, y pair; onClickAt also takes a mode byte.
 */
package unnamed;

public interface PositionListener {

    void onSelectX(int x, int y);

    void onSelectY(int x, int y);

    void onHoverX(int x, int y);

    void onHoverY(int x, int y);

    void onClickAt(int x, int y, byte mode);
}
