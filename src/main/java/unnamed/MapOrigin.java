package unnamed;

/**
 * The y of the origin of the map chunk that zone packets address; HealthBarUpdate adds a packed local y to
 * it. Stored: read back times 1791732441.
 */
public class MapOrigin {
    static int offsetY;
}
