package unnamed;

import java.util.zip.CRC32;

/** A cached file with the CRC it must have; verify throws when the bytes no longer match it. */
public class ChecksummedFile extends LinkedEntry {
	byte[] data;
	int crc;

	void verify() {
		CRC32 checksum = new CRC32();
		checksum.update(this.data, 0, this.data.length);
		if ((int) checksum.getValue() != this.crc) {
			throw new IllegalStateException("crc mismatch");
		}
	}
}
