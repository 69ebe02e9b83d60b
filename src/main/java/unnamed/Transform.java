/*
 * Two fixed Transform values with an encoded id, plus two static helpers. projectBounds computes
 * the integer bounding box of a rectangle rotated by the location's angle, using offsets and half
 * extents from a RotationTable. setVolume turns a volume from 0 to 100 into a time scale for
 * WorldComparator.
 */
package unnamed;

public class Transform {
	static final byte KIND = 1;
	static boolean enabled;
	static final Transform SMALL = new Transform(1);
	final static Transform LARGE = new Transform(3);
	final int id;

	Transform(int id) {
this.id = id * 556397649;
}

	// Rotates the rectangle's corners around the location and returns their bounding box.
	public static PackedRect projectBounds(Location location, RotationTable table, byte noise) {
		try {
			int offsetX = table.offsetX * 809239137;
			int offsetY = table.offsetY * 978893637;
			int halfWidth = table.halfWidth * 299509079;
			int halfHeight = table.halfHeight * -1524422205;
			int angle = location.getLevelChecked(647911908);
			int x = location.getXChecked(-1992062781);
			int z = location.getZChecked(2044722015);
			double cos = SoundOutputFactory.lookupAngle(angle, 192801641);
			// Only sin is divided by 65536 here. cos is used exactly as SoundOutputFactory.lookupAngle returns it.
			double sin = LayerType.lookupFlags(angle, 265123991) / 65536.0D;
			// The table offset is rotated, then added to the location's x and z to give the
			// rectangle's center.
			int centerX = x + (int)(cos * offsetX - offsetY * sin);
			int centerZ = z + (int)(offsetY * cos + offsetX * sin);
			// The rotated half extents give two corner vectors, and their signed sums produce the
			// four corners. With cos 1, sin 0, half extents 2 and 3 and center (10, 20), the x
			// values are 8 and 12 and the z values are 17 and 23.
			int dx1 = (int)(cos * halfWidth - sin * halfHeight);
			int dz1 = (int)(cos * halfHeight + sin * halfWidth);
			int dx2 = (int)(cos * halfWidth + sin * halfHeight);
			int dz2 = (int)(cos * halfHeight - sin * halfWidth);
			int x1 = centerX - dx1;
			int z1 = centerZ + dz1;
			int x2 = centerX + dx2;
			int z2 = centerZ + dz2;
			int x3 = centerX + dx1;
			int z3 = centerZ - dz1;
			int x4 = centerX - dx2;
			int z4 = centerZ - dz2;
			int minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
			int maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
			int minZ = Math.min(z1, Math.min(z2, Math.min(z3, z4)));
			int maxZ = Math.max(z1, Math.max(z2, Math.max(z3, z4)));
			// The width and height count both edges, so the example above gives PackedRect(8, 17,
			// 5, 7).
			return new PackedRect(minX, minZ, maxX - minX + 1, maxZ - minZ + 1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uk.ag()");
		}
	}

	static final void setVolume(int volume, int unk) {
		try {
			// The volume is clamped to 0 to 100 and mapped inversely to a scale: 100 gives 0.5, 50
			// gives 0.75, and 0 or any negative volume gives 1.0.
			int clamped = Math.max(Math.min(volume, 100), 0);
			WorldComparator.updateTimeScale(0.5F + (100 - clamped) / 200.0F);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uk.np()");
		}
	}
}
