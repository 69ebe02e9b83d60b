package unnamed;

/**
 * A shared reference that HslColor.releaseReferences drops, and the login screen's pending
 * overlay: while instance is set, stage 34 offers the text for going on with it.
 */
public class OverlayState {
	static Object active;
	static Object instance;
}
