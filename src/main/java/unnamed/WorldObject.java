package unnamed;

/**
 * A loc that SizeMode.findNode found on one slot of a tile: its loc id (read * -1096388433) and
 * the animation a zone update last sent for it (lastUsed, read * -1226895039).
 */
public class WorldObject {
    int id;
    int lastUsed = -1 * 735477441;

    WorldObject(int id) {
        this.id = id * 1920656975;
    }
}
