/*
 * Static helpers that read a PackedRect's width multiplied by 1558853963 and build an NPC type's
 * chathead model. For the model, a type with transforms is resolved first, and a failed resolution
 * gives null.
 */
package unnamed;

public class ModelHelper
{

	static final int MIN_BITS = 13;

	public static final int MAX_COUNT = 1000000;

	public static final int BUFFER_SIZE = 512;

	public static final int SHIFT_BITS = 14;

	/**
	 * Always throws, so no instance can be created.
	 */
	ModelHelper() throws Throwable {
		throw new Error();
	}

	public static int getValue(PackedRect rect)
	{
		if (rect == null) {
			rect.getWidthRaw();
		}
		return rect.width * 1558853963;
	}

	public static Model3D getChatheadModel(NpcType actor, ModelSource source)
	{
		if (actor == null) {
			actor.getChatheadModels();
		}
		if (actor.transforms != null) {
			NpcType transformed = NpcType.resolveTransform(actor, (byte) 0);
			if (transformed == null) {
				return null;
			}
			return NpcType.chatheadModelOf(transformed, source, 630682274);
		}
		return actor.loadChatheadModel(actor.chatheadIds, source, -618910119);
	}
}
