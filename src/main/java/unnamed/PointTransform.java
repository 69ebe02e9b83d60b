package unnamed;

/**
 * Maps points held in ByteBuffer2 to and from projected space.
 */
public interface PointTransform {

	public ByteBuffer2 projectPoint(ByteBuffer2 coords);

	public ByteBuffer2 unprojectPoint(ByteBuffer2 coords);

	public ByteBuffer2 clampPoint(ByteBuffer2 coords);
}
