package unnamed;

/** A shared reference that VorbisDecoder2.resetStatics drops so it can be collected. */
public class PendingState {
	static Object current;
}
