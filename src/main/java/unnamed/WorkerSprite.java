package unnamed;

/** The minimap marker sprites that TileMath projects onto the minimap (indices 2 to 6). */
public class WorkerSprite {
    static Archive3[] markerSprites;
}
