package unnamed;

/** World map view and flash changes that script ops ask for. */
public class ClientActions {

	/**
	 * Centres the world map on a tile: shows the region holding it when another region is on show,
	 * then moves the view there, at once when now is set, otherwise panning.
	 */
	static void sendWalk(Handle map, int plane, int x, int y, boolean now, int guard) {
		WorldMapArea region = map.findRegionAt(plane, x, y, 0);
		if (region != null && region != map.area) {
			map.show(region);
		}

		if (map.area != null) {
			Handle.moveTo(map, x - map.area.getMinX(0) * 64, y - WorldMapArea.getMinYOf(map.area, (byte) 0) * 64, now, 0);
		}
	}

	/** Script op 6606: puts the view on a tile of the region on show at once. */
	static void setDestination(Handle map, int x, int y, int guard) {
		if (map.area != null) {
			Handle.moveTo(map, x - map.area.getMinX(0) * 64, y - WorldMapArea.getMinYOf(map.area, (byte) 0) * 64, true, 0);
		}
	}

	/** Script op 6607: pans the view to a tile of the region on show. */
	static void sendFlag(Handle map, int x, int y, byte guard) {
		if (map.area != null) {
			Handle.moveTo(map, x - map.area.getMinX(0) * 64, y - WorldMapArea.getMinYOf(map.area, (byte) 0) * 64, false, 0);
		}
	}

	/** Script op 6608: shows the region holding a tile and puts the view on it at once. */
	static void sendAction(Handle map, int plane, int x, int y, byte guard) {
		sendWalk(map, plane, x, y, true, 0);
	}

	/** The flag marker's tile packed as one int, or -1 when no flag is set. */
	static int getLocationFlag(Handle map, byte guard) {
		Location2 flag = map.getPosition((byte) 0);
		return flag == null ? -1 : flag.getName(0);
	}

	/** The region on show, or null. */
	static WorldMapArea findRegion(Handle map, int guard) {
		return map.area;
	}

	/** Script op 6624: adds an element slot to the ones that flash. */
	static void setSlot(Handle map, int slot, int guard) {
		map.flashSlots.add(slot);
	}

	/** Script op 6625: no element slot flashes any more. */
	static void clearSelection(Handle map, byte guard) {
		map.flashSlots.clear();
	}

	/** Script op 6631: stops the flashing of the category that op 6630 started. */
	static void resetCamera(Handle map, int guard) {
		map.flashCategory = -1;
		map.flashOffset = 0;
	}

	/** Script op 6639: the element under the mouse, or at the view centre. */
	static MapElement findContext(Handle map, int guard) {
		return map.findContextAt(0);
	}
}
