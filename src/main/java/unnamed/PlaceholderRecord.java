package unnamed;

/**
 * Record with no fields. Every read hook is a no-op, so it consumes no buffer bytes.
 */
public class PlaceholderRecord extends Resource {

	static InputSampler sampler;
	/** The web request running for the session, if any; a session reset sets it back to state 0. */
	static UrlHandler pendingJob;
	static final int SLOT_COUNT = 18;

	/**
	 * Returns only the x row of the bone's transform, translation included.
	 */
	public static float transformPoint(Bone bone, float x, float y, float z) {
		return bone.xx * x + bone.yx * y + bone.zx * z + bone.x;
	}

	@Override
	void readEntryA(PacketBuffer3 buffer, int check) {
	}

	@Override
	void readEntryB(PacketBuffer3 buffer, int check) {
	}

	@Override
	void readEntryC(PacketBuffer3 buffer, int check) {
	}

	@Override
	void readEntryD(PacketBuffer3 buffer, int check) {
	}

	@Override
	void readEntryE(PacketBuffer3 buffer, int index, int check) {
	}

	public PlaceholderRecord(int typeId) {
		super(typeId);
	}
}
