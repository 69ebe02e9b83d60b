/*
 * Receives game input as pointer events in skia coordinates, mouse buttons 1 to 3, AWT virtual key
 * codes, and committed text.
 */
package xyz.galderel.prototype;

interface GameInputSink {
    int PRIMARY = 1;
    int SECONDARY = 2;
    int MIDDLE = 3;

    void pointerMove(int skiaX, int skiaY);
    void pointerDown(int button, int skiaX, int skiaY);
    void pointerUp(int button, int skiaX, int skiaY);
    /**
     * Unless overridden, a cancel acts as a release and wheel events are ignored.
     */
    default void cancelPointer(int button, int skiaX, int skiaY) {
        pointerUp(button, skiaX, skiaY);
    }
    default void wheel(int skiaX, int skiaY, int deltaY) {}
    void keyDown(int javaAwtVirtualKey);
    void keyUp(int javaAwtVirtualKey);
    void text(String committedText);
}
