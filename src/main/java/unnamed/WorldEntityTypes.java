package unnamed;

import java.util.HashMap;

/**
 * The world entity types by id, one shared instance per id. The cache has no records for them, so
 * each type keeps WorldEntityType's defaults under its id.
 */
public class WorldEntityTypes {
	static final HashMap<Integer, WorldEntityType> types = new HashMap<>();

	static WorldEntityType loadRegionData(int id, byte guard) {
		WorldEntityType type = types.get(id);
		if (type == null) {
			type = new WorldEntityType();
			type.id = id;
			types.put(id, type);
		}

		return type;
	}
}
