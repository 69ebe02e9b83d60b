/*
 * Declares what a map region must answer and load. It offers lookups of tiles, objects, walls,
 * decor, overlays and floors by plane and tile coordinates, and readers that fill the region from
 * a PacketBuffer3. It also adds, moves and removes WorldMapArea entities. Its one static helper,
 * applyMapping, sets a MapRegion's sizeValue from an unsigned short read from the buffer, only
 * when bufferFlag is 2.
 */
package unnamed;

public interface Region {
	static void applyMapping(MapRegion region, PacketBuffer3 meta, int bufferFlag) {
		if (region == null) {
			region.decode(meta, bufferFlag, bufferFlag);
		}
		// With any other flag, nothing is read, so both sizeValue and the buffer position stay as
		// they were.
		if (bufferFlag == 2) {
			region.sizeValue = PacketBuffer3.getUShortSized(meta, (byte) 5) * 242669455;
		}
	}

	int[] getPixelRow(int plane, int tileX, int tileY);

	boolean hasTile(int x, int y);

	boolean hasTileLayer(int plane, int tileX, int tileY);

	Location2 getTileAt(int plane, int tileX, int tileY);

	void readTiles(PacketBuffer3 packet);

	boolean hasObject(int plane, int tileX, int tileY);

	Location2 getObjectAt(int tileX, int tileY);

	boolean hasWall(int plane, int tileX, int tileY);

	void readWalls(PacketBuffer3 packet, int wallType);

	void readLabels(PacketBuffer3 packet);

	void readSprites(PacketBuffer3 packet);

	int[] getColorRow(int plane, int startX, int endX, byte orientation);

	void addEntity(WorldMapArea entity);

	Location2 getFloorAt(int tileX, int tileY);

	boolean isWalkable(int tileX, int tileY);

	boolean checkBounds(int plane, int x, int y, byte flags);

	boolean isOccupied(int plane, int x, int y);

	void moveEntity(WorldMapArea entity, int currentFloor);

	void removeEntity(WorldMapArea entity);

	Location2 getDecorAt(int tileX, int tileY);

	boolean hasDecor(int plane, int tileX, int tileY);

	boolean hasOverlay(int plane, int tileX, int tileY);
}
