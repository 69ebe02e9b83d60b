package unnamed;

/** A host renderer that keeps its own copy of each world view and drops it when the view goes. */
public interface WorldViewRenderer {

	void despawnWorldView(TileGrid worldView);
}
