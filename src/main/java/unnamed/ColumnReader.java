package unnamed;


/**
 * Decodes the values of one table column, and holds the cache's files and paths.
 */
public class ColumnReader {
    /** Folder the cache files live under. */
    static String baseDir;
    /** Main data file of the cache. */
    static BufferedFile dataFile;
    /** Index file of the cache. */
    static BufferedFile indexFile;
    /** Third cache file, flushed with the other two. */
    static BufferedFile auxFile;
    /** Random-access file the preferences record is written to. */
    static BufferedFile stream;
    /** Paint (terrain) data of the primary map's regions, one array per region. */
    static byte[][] paintData;

    /**
     * A column's values: a count, then for each row one value per type id in types. The value of
     * row r and type t is at index r * types.length + t.
     */
    static Object[] read(PacketBuffer3 buffer, int[] types, int guard) {
        int rows = PacketBuffer3.getSmallIntChecked(buffer, 119683238);
        Object[] values = new Object[rows * types.length];
        for (int row = 0; row < rows; row++) {
            for (int t = 0; t < types.length; t++) {
                FieldType type = (FieldType) ClientHelper.findNodeById(FieldType.getAllTypes((byte) 30), types[t]);
                values[row * types.length + t] = FieldType.readTyped(type, buffer, guard);
            }
        }
        return values;
    }
}
