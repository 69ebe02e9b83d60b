/*
 * Declares entry lookups by region and id, by index or by key; the static helper turns coordinates
 * into a map index and returns the wall object there, or null when absent.
 */
package unnamed;

public interface ObjectSource {
	
	static ClassLookup findWidgetAt(CollisionMap map, int widgetId,
			int y, int plane) {
		if (map == null) {
			return map.getWall(widgetId, widgetId, widgetId);
		}
		int index = map.indexOf(widgetId, y + map.sceneOffset, plane + map.sceneOffset);
		if (map.hasEntry(index)) {
			return map.wallObjects[index];
		}
		return null;
	}

	Object getEntry(int region, int id);

	Object getByIndex(int index);

	Object getByKey(int key);
}
