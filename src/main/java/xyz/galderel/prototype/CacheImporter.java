/*
 * Imports a zipped game cache, chosen through a content URI, into app-private storage and reports
 * whether a usable cache is present. Entries are extracted into a staging directory, and only
 * cache-named files are kept, flattened to their base names, under a running cap on total
 * uncompressed bytes. If staging then holds nonempty data, idx0 and idx255 files, the current
 * cache is renamed to a backup, staging is renamed to the active name, and the backup is deleted.
 * On any failure the staging directory is removed. The same three-file check drives both import
 * acceptance and the status text.
 */
package xyz.galderel.prototype;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class CacheImporter {
    private static final String CACHE_DIR = "game-cache";
    /**
     * Limits the sum of bytes actually extracted across all entries, counted while reading, not
     * any entry's declared size.
     */
    private static final long MAX_UNCOMPRESSED_BYTES = 1_000_000_000L;

    private CacheImporter() {}

    /**
     * Size is shown in whole megabytes by integer division, e.g. 2_500_000 bytes gives "2 MB".
     */
    static String status(Context context) {
        File cacheDirectory = new File(context.getFilesDir(), CACHE_DIR);
        File data = new File(cacheDirectory, "main_file_cache.dat2");
        return valid(cacheDirectory)
                ? "Cache ready (" + data.length() / 1_000_000L + " MB data file)"
                : "No validated cache imported";
    }

    static String importZip(Context context, Uri uri) throws IOException {
        File filesDirectory = context.getFilesDir();
        File staging = new File(filesDirectory, CACHE_DIR + "-staging");
        File active = new File(filesDirectory, CACHE_DIR);
        File previous = new File(filesDirectory, CACHE_DIR + "-backup");
        // Removes leftovers from an earlier failed import; mkdir returns false if the directory
        // already exists.
        deleteTree(staging);
        if (!staging.mkdir()) {
            throw new IOException("Cannot create cache staging directory");
        }
        Set<String> seen = new HashSet<>();
        long totalBytes = 0L;
        try {
            InputStream input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                throw new IOException("Cannot open selected ZIP");
            }
            try (ZipInputStream zip = new ZipInputStream(input)) {
                ZipEntry entry;
                byte[] buffer = new byte[65536];
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // Keeps only the text after the last slash, so "a/b/main_file_cache.idx2" and
                    // "main_file_cache.idx2" both become "main_file_cache.idx2" directly in
                    // staging, and no archive path component reaches the File constructor.
                    String normalized = entry.getName().replace('\\', '/');
                    String base = normalized.substring(normalized.lastIndexOf('/') + 1);
                    if (!isCacheFile(base)) {
                        continue;
                    }
                    // Two entries in different folders with the same base name would overwrite
                    // each other, so the whole import fails instead.
                    if (!seen.add(base)) {
                        throw new IOException("Duplicate cache file: " + base);
                    }
                    File output = new File(staging, base);
                    try (FileOutputStream stream = new FileOutputStream(output)) {
                        int count;
                        // Within an entry, read returns -1 at that entry's end, not the archive's
                        // end.
                        while ((count = zip.read(buffer)) != -1) {
                            totalBytes += count;
                            // The total spans all entries, e.g. two 600 MB files fail partway
                            // through the second.
                            if (totalBytes > MAX_UNCOMPRESSED_BYTES) {
                                throw new IOException("Cache ZIP exceeds 1 GB extraction limit");
                            }
                            stream.write(buffer, 0, count);
                        }
                    }
                    zip.closeEntry();
                }
            }
            if (!valid(staging)) {
                throw new IOException("ZIP needs main_file_cache.dat2, idx0, and idx255");
            }
            // Clears the backup slot first so that moving the active cache aside can succeed.
            deleteTree(previous);
            if (active.exists() && !active.renameTo(previous)) {
                throw new IOException("Cannot move previous cache aside");
            }
            if (!staging.renameTo(active)) {
                // Tries to put the old cache back before failing, so the app is not left without
                // one.
                if (previous.exists()) {
                    previous.renameTo(active);
                }
                throw new IOException("Cannot activate imported cache");
            }
            deleteTree(previous);
            return "Imported " + seen.size() + " cache files ("
                    + totalBytes / 1_000_000L + " MB)";
        } catch (IOException | RuntimeException failure) {
            deleteTree(staging);
            throw failure;
        }
    }

    /**
     * Accepts "main_file_cache.dat2" or "main_file_cache.idx" followed by digits with value at
     * most 255, e.g. idx007 gives 7 and passes, idx256 fails, and a bare "idx" fails.
     */
    private static boolean isCacheFile(String name) {
        if ("main_file_cache.dat2".equals(name)) {
            return true;
        }
        if (!name.startsWith("main_file_cache.idx")) {
            return false;
        }
        String index = name.substring("main_file_cache.idx".length());
        if (index.isEmpty()) {
            return false;
        }
        for (int character = 0; character < index.length(); character++) {
            if (!Character.isDigit(index.charAt(character))) {
                return false;
            }
        }
        // A digit string too long for an int makes parseInt throw, and the name is rejected.
        try {
            return Integer.parseInt(index) <= 255;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * length() is 0 for a missing file, so missing and empty files both fail.
     */
    private static boolean valid(File directory) {
        return new File(directory, "main_file_cache.dat2").length() > 0L
                && new File(directory, "main_file_cache.idx0").length() > 0L
                && new File(directory, "main_file_cache.idx255").length() > 0L;
    }

    /**
     * Recurses children first because a directory must be empty before delete succeeds. A missing
     * target is a no-op, and any failure to list or delete throws.
     */
    private static void deleteTree(File target) throws IOException {
        if (!target.exists()) {
            return;
        }
        if (target.isDirectory()) {
            File[] children = target.listFiles();
            if (children == null) {
                throw new IOException("Cannot list " + target.getName());
            }
            for (File child : children) {
                deleteTree(child);
            }
        }
        if (!target.delete()) {
            throw new IOException("Cannot delete " + target.getName());
        }
    }
}
