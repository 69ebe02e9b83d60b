package unnamed;

/**
 * A key/value table definition, group 8 of the config archive (VorbisDecoder2.loadEntry reads and
 * caches them). Its keys are ints; keyType and valueType are the script type codes of the keys
 * and of the values (115, 's', for string values, anything else for int values). Script ops 8020
 * and 8021 turn the keys and the values into script arrays.
 * Read as opcode-tagged fields ended by opcode 0: 1 the key type, 2 the value type, 5 the string
 * values and 6 the int values (a count, then each key with its value).
 * Also holds two unrelated statics: key, an archive whose checksum ByteWriters sends, and
 * sampleRate, the audio output rate.
 */
public class Config extends LinkedEntry {

    static Archive archive;
    static LruCache cache = new LruCache(64);
    static RemoteArchive key;
    // Stored multiplied; read as sampleRate * 1063377631, written with -540516065. 0 until the
    // audio output starts.
    static int sampleRate;

    int keyType;
    int valueType;
    int size;
    int[] keys;
    int[] intValues;
    String[] stringValues;

    Config() {
    }

    void decode(PacketBuffer3 buffer, byte guard) {
        while (true) {
            int opcode = buffer.getUnsignedByteChecked(0);
            if (opcode == 0) {
                return;
            }

            if (opcode == 1) {
                this.keyType = buffer.getUnsignedByteChecked(0);
            } else if (opcode == 2) {
                this.valueType = buffer.getUnsignedByteChecked(0);
            } else if (opcode == 5 || opcode == 6) {
                this.size = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                this.keys = new int[this.size];
                if (opcode == 5) {
                    this.stringValues = new String[this.size];
                } else {
                    this.intValues = new int[this.size];
                }

                for (int i = 0; i < this.size; i++) {
                    this.keys[i] = PacketBuffer3.getInt(buffer, 0);
                    if (opcode == 5) {
                        this.stringValues[i] = buffer.getCString(0);
                    } else {
                        this.intValues[i] = PacketBuffer3.getInt(buffer, 0);
                    }
                }
            }
        }
    }

    /** The keys in table order, as a script int array. */
    TypedArray newKeyArray(int guard) {
        TypedArray array = new TypedArray(FieldType.INTEGER, Integer.valueOf(0), this.size, this.size);
        for (int i = 0; i < this.size; i++) {
            array.intData[i] = this.keys[i];
        }
        return array;
    }

    /** The values in table order: a string array for value type 115, an int array otherwise. */
    static TypedArray newValueArray(Config config, int guard) {
        if (config.valueType == 115) {
            TypedArray array = new TypedArray(FieldType.STRING, "", config.size, config.size);
            for (int i = 0; i < config.size; i++) {
                array.objectData[i] = config.stringValues == null ? "" : config.stringValues[i];
            }
            return array;
        }

        TypedArray array = new TypedArray(FieldType.INTEGER, Integer.valueOf(0), config.size, config.size);
        for (int i = 0; i < config.size; i++) {
            array.intData[i] = config.intValues == null ? 0 : config.intValues[i];
        }
        return array;
    }

    /**
     * The script an event key stands for (a script group named by the key), or null. id is the
     * event's base id that the key was built from.
     */
    static Script find(int key, int id, int guard) {
        return ScriptLoader.findByKey(key);
    }

    /**
     * Makes the world picked on the world-select page the client's world: its number and its
     * flags (the client reads them as worldIndex * 1312022025 and worldProperties * -1330094789).
     */
    static void refresh(Body world, int guard) {
        client.worldIndex = world.level * 789563243 * -390393799;
        client.worldProperties = world.flags * -607869593 * -210078733;
    }
}
