package unnamed;

/**
 * Plain sound output that TileFactory hands out for every slot: a Buffer with the base class's
 * behaviour and nothing overridden.
 */
public class DefaultBuffer extends Buffer {
    public DefaultBuffer() {
    }
}
