package unnamed;

/**
 * A widget's key and character bindings (ActionHandler.reader, WidgetNode2.getBindings), plus two
 * statics the callers reach under this name: the focused login field, which clearing the
 * credentials resets to the first (0), and the fixed part of the camera's per-frame turn step
 * (stored: read as baseStep * 1039921429).
 */
public class CameraConstants {
    static int fieldIndex;
    static int baseStep;
}
