package unnamed;

/**
 * Scene layer of a loc (stored code, read as code * -922772659), in the order SceneBuilder numbers
 * them: 0 the wall-slot lookup, 1 the floor, 2 the tile object, 3 the decoration.
 */
public class Layer {
    static final Layer OBJECT = new Layer(0);
    static final Layer FLOOR = new Layer(1);
    static final Layer TILE = new Layer(2);
    static final Layer WALL = new Layer(3);

    final int code;

    Layer(int code) {
        this.code = code * -2016209531;
    }
}
