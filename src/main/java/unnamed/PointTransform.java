package unnamed;

/**
 * Maps points held in PacketBuffer3 to and from projected space.
 */
public interface PointTransform {

	public PacketBuffer3 projectPoint(PacketBuffer3 coords);

	public PacketBuffer3 unprojectPoint(PacketBuffer3 coords);

	public PacketBuffer3 clampPoint(PacketBuffer3 coords);
}
