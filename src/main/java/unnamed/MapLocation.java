package unnamed;

/**
 * One location placed on a world map tile, as MapLoader decodes it: the object definition id and
 * the shape and rotation from the packed byte that follows it. The three fields are stored
 * multiplied by a constant; read them as id * 1508500333, type * 774297171 and
 * rotation * -945438443.
 */
public class MapLocation {
    final int id;
    final int type;
    final int rotation;

    MapLocation(int id, int type, int rotation) {
        this.id = id * 1212980837;
        this.type = type * -1323573797;
        this.rotation = rotation * 1018201661;
    }

    /** Puts the login box's text cursor after the name when none is typed, else after the password. */
    static void update(byte guard) {
        focusLoginField(ClientFlags.username);
    }

    /** As update, for the name remembered from the settings. */
    static void flush(byte guard) {
        focusLoginField(ClientFlags.savedUsername);
    }

    static void focusLoginField(String name) {
        ClientFlags.cursorState = (name == null || name.isEmpty() ? 0 : 1) * -1340850443;
    }
}
