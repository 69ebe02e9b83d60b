package unnamed;

/**
 * One record of a ComponentSet: it reads its body from the set's buffer and later applies it to a
 * FileStore. decode with a guard and applyWithFlag are the forms the set calls (guard 23 reads the
 * whole body); the others are the same steps without the guard.
 */
public abstract class BaseRecord extends AbstractNode {

	abstract void decode(PacketBuffer3 buffer);

	abstract void decodeBasic(PacketBuffer3 buffer);

	abstract void decodeExtended(PacketBuffer3 buffer);

	abstract void decode(PacketBuffer3 buffer, byte guard);

	abstract void apply(FileStore store);

	abstract void applyAlt(FileStore store);

	abstract void applyWithFlag(FileStore store, byte guard);
}
