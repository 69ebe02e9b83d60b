/*
 * Downloads and checks the cache files the login screen needs before it is shown. The server's
 * master index is compared with the stored master.dat, and the reference tables for indexes 8 and
 * 10 are fetched again only when that copy is missing or differs. The tables are decoded and used
 * to look up the title image, two named sprites and an optional archive 15100. Each one whose
 * group file under js5-groups fails its CRC check is downloaded, then unpacked and decoded to
 * confirm it is usable. Progress goes through the Progress callback, with percentages that restart
 * at each new label.
 */
package xyz.galderel.prototype;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

final class LoginCacheBootstrap {
    /**
     * Receives a stage label and a percentage. Downloading fills 0 to 100 in two phases, and
     * "Unpacking cache" then counts from 0 again.
     */
    interface Progress {
        void update(String label, int percent);
    }

    static void prepare(Context context, String host, int port, Progress progress) throws IOException {
        progress.update("Checking for updates", 0);
        File metadataDir = new File(context.getFilesDir(), "js5-metadata");
        byte[] master = Js5Client.fetchMasterIndex(host, port);
        File masterFile = new File(metadataDir, "master.dat");
        File refs8File = new File(metadataDir, "reference-8.dat");
        File refs10File = new File(metadataDir, "reference-10.dat");
        byte[] refs8Data;
        byte[] refs10Data;
        // Stored tables are reused only when all three files exist and the fresh master index
        // matches master.dat byte for byte; any mismatch refetches all metadata.
        if (!masterFile.isFile() || !refs8File.isFile() || !refs10File.isFile()
                || !Arrays.equals(master, Files.readAllBytes(masterFile.toPath()))) {
            progress.update("Downloading cache", 0);
            // Metadata progress is scaled into the first 60 percent: 3 of 10 done reports 3 * 60 /
            // 10 = 18.
            Js5Client.Metadata metadata = Js5Client.fetchMetadata(host, port, (done, total) ->
                    progress.update("Downloading cache", done * 60 / total));
            write(metadataDir, "master.dat", metadata.master);
            // Only tables 8 and 10 are persisted, because only those indexes are looked up below.
            for (int index : new int[] { 8, 10 }) {
                write(metadataDir, "reference-" + index + ".dat", metadata.tables[index]);
            }
            refs8Data = metadata.tables[8];
            refs10Data = metadata.tables[10];
        } else {
            refs8Data = Files.readAllBytes(refs8File.toPath());
            refs10Data = Files.readAllBytes(refs10File.toPath());
        }

        CacheReferenceTable refs8 = CacheReferenceTable.decode(refs8Data);
        CacheReferenceTable refs10 = CacheReferenceTable.decode(refs10Data);
        List<Asset> assets = new ArrayList<>();
        assets.add(named(10, refs10, "title.jpg", true));
        assets.add(named(8, refs8, "titlebox", false));
        assets.add(named(8, refs8, "titlebutton", false));
        // Archive 15100 is optional and only fetched when the reference table lists it
        int extraGroup = Arrays.binarySearch(refs8.archiveIds, 15100);
        // binarySearch assumes archiveIds is sorted ascending; a negative result means 15100 is
        // not listed and the asset is skipped.
        if (extraGroup >= 0) {
            assets.add(new Asset(8, 15100, refs8.archiveCrcs[extraGroup], false));
        }

        // An asset counts as missing when its file is absent or its CRC differs from the table, so
        // stale or corrupted files are fetched again.
        List<Asset> missing = new ArrayList<>();
        for (Asset asset : assets) {
            File groupFile = new File(context.getFilesDir(),
                    "js5-groups/" + asset.index + "/" + asset.archiveId + ".dat");
            if (!valid(groupFile, asset.crc)) {
                missing.add(asset);
            }
        }
        if (missing.isEmpty()) {
            progress.update("Cache up to date", 100);
            return;
        }

        for (int index = 0; index < missing.size(); index++) {
            Asset asset = missing.get(index);
            File group = new File(context.getFilesDir(), "js5-groups/" + asset.index);
            File groupFile = new File(group, asset.archiveId + ".dat");
            byte[] groupData = Js5Client.fetchGroup(host, port, asset.index, asset.archiveId, asset.crc);
            write(group, groupFile.getName(), groupData);
            // Group downloads fill the remaining 40 percent: with 3 missing assets the steps
            // report 73, 86 and 100.
            progress.update("Downloading cache", 60 + (index + 1) * 40 / missing.size());
        }

        progress.update("Unpacking cache", 0);
        // Only assets fetched in this run are unpacked; groups that were already valid on disk are
        // not decoded here.
        for (int index = 0; index < missing.size(); index++) {
            Asset asset = missing.get(index);
            File groupFile = new File(context.getFilesDir(),
                    "js5-groups/" + asset.index + "/" + asset.archiveId + ".dat");
            byte[] archive = CacheArchive.unpack(Files.readAllBytes(groupFile.toPath()), 16 * 1024 * 1024);
            // BitmapFactory returns null on undecodable data rather than throwing, so the null
            // result is turned into an IOException here.
            if (asset.jpeg) {
                if (BitmapFactory.decodeByteArray(archive, 0, archive.length) == null) {
                    throw new IOException("Invalid title image in cache");
                }
            } else {
                SpriteDecoder.first(archive);
            }
            progress.update("Unpacking cache", (index + 1) * 100 / missing.size());
        }
    }

    private static Asset named(int index, CacheReferenceTable table, String name, boolean jpeg)
            throws IOException {
        // A negative result is treated as absent, which aborts preparation since these three
        // assets are required.
        int group = table.findNamed(name);
        if (group < 0) {
            throw new IOException("Missing " + name + " in Elysium cache");
        }
        // group is a position in the table's parallel arrays, so the archive id and CRC come from
        // the same slot.
        return new Asset(index, table.archiveIds[group], table.archiveCrcs[group], jpeg);
    }

    // True when the file exists and its CRC32 matches the expected value
    private static boolean valid(File file, int expectedCrc) throws IOException {
        if (!file.isFile()) {
            return false;
        }
        CRC32 crc = new CRC32();
        try (InputStream input = Files.newInputStream(file.toPath())) {
            byte[] buffer = new byte[65536];
            int read;
            while ((read = input.read(buffer)) != -1) {
                crc.update(buffer, 0, read);
            }
        }
        // getValue holds an unsigned 32-bit value in a long; casting to int keeps the low 32 bits
        // to match the signed stored CRC, e.g. 0xFFFFFFFFL becomes -1.
        return (int) crc.getValue() == expectedCrc;
    }

    // Writes to a temporary file first, then moves it over the target
    private static void write(File directory, String name, byte[] data) throws IOException {
        // mkdirs also creates missing parents, such as js5-groups before js5-groups/8.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create cache directory " + directory.getName());
        }
        File temporary = new File(directory, name + ".tmp");
        Files.write(temporary.toPath(), data);
        // The target changes only after the temporary file is fully written, and REPLACE_EXISTING
        // lets a new download overwrite an older copy.
        Files.move(temporary.toPath(), new File(directory, name).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    private LoginCacheBootstrap() {
    }

    /**
     * index is the cache index (8 or 10), archiveId and crc come from that index's reference
     * table, and jpeg selects bitmap decoding over sprite decoding.
     */
    private record Asset(int index, int archiveId, int crc, boolean jpeg) {
    }
}
