package unnamed;

/** A shared reference that HslColor.releaseReferences drops so it can be collected. */
public class MapState {
	static Object active;
}
