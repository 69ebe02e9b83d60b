package unnamed;

/**
 * Lookup of map element definitions by id in the table that PacketRecord.loadTable fills. An id
 * outside the table, or one whose slot is empty, gets a fresh undecoded definition, so callers
 * always have an object to read.
 */
public class ModelLoader {
    ModelLoader() throws Throwable {
        throw new Error();
    }

    static MapElementDefinition load(int id, byte guard) {
        MapElementDefinition[] definitions = MapElementDefinition.definitions;
        if (definitions != null && id >= 0 && id < definitions.length && definitions[id] != null) {
            return definitions[id];
        }
        return new MapElementDefinition(id);
    }

    static MapElementDefinition get(int id, byte guard) {
        return load(id, guard);
    }

    static MapElementDefinition lookup(int id, byte guard) {
        return load(id, guard);
    }

    static MapElementDefinition lookupDefinition(int id, byte guard) {
        return load(id, guard);
    }

    static MapElementDefinition loadDefinition(int id, byte guard) {
        return load(id, guard);
    }
}
