package unnamed;

/**
 * The animation curves of a skeletal animation: for each frame index a set of curves by
 * transform channel (6, 7 and 8 the x, y and z of the bone boneId drives, read * -342400765).
 * Also holds the absolute half depth of the last bounds MemberTable measured (stored * -177308609).
 */
public class Loader {
	static int absHalfZ;

	int boneId;
	FloatCurve[][] curves;
}
