/*
 * Pairs an index with start and end Location2 nodes. It also carries static helpers: renderTile
 * projects a point into six bounds passed to MemberTable.setBounds, openLink sets a tick counter
 * and then forwards three strings to MiscUtil.setNames, and interpolateBarycentric blends three
 * values across a triangle.
 */
package unnamed;

public class TileFace {
	final static int	FACE_TYPE		= 2;

	public final static int	FACE_LIMIT	= 17;
	static String	debugLabel;

	public int					index;
	public Location2		startNode;
	public Location2		endNode;

	public TileFace(int index, Location2 start, Location2 end) {
		this.index = index * -1488969871;
		this.startNode = start;
		this.endNode = end;
	}

	static final void renderTile(float x, float y, float scale, float offset, int anchor, int worldX, int worldY, int colorBase) {
		try {
			if (RenderUtil.boundsSet) {
				return;
			}

			float tileScale = ColorTable.getScale();
			// The same two cursor offsets are divided by worldY and scaled twice, once by 50 and
			// once by ColorTable's scale, giving two edges; a worldY of 0 makes these floats
			// infinite or NaN.
			float sX = (RenderUtil.yOffset * 770621097 - anchor) * 50.0F / worldY;
			float sY = (RenderUtil.cursor * -459009589 - worldX) * 50.0F / worldY;
			float sXEnd = (RenderUtil.yOffset * 770621097 - anchor) * tileScale / worldY;
			float sYEnd = (RenderUtil.cursor * -459009589 - worldX) * tileScale / worldY;
			float offsetX = 50.0F * y - sY * x;
			float offsetY = tileScale * y - sYEnd * x;
			MemberTable.setBounds((int) (sX * offset - offsetX * scale), (int) (y * sY + x * 50.0F), (int) ActionMenu.rotateComponent(sX, offsetX, offset, scale, (short) 28245), (int) (sXEnd * offset - scale * offsetY), (int) (y * sYEnd + x * tileScale), (int) ActionMenu.rotateComponent(sXEnd, offsetY, offset, scale, (short) 17568), 327716789);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mu.ad()");
		}
	}

	static void openLink(String titleKey, String url, String subtitleKey, int accent) {
		try {
			ImageDecoder.setTickCounter(7, 1562822927);
			MiscUtil.setNames(titleKey, url, subtitleKey, (byte) 1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mu.au(" + ')');
		}
	}

	/**
	 * Computes the barycentric weights of the target point in the triangle (x1,y1), (x2,y2),
	 * (x3,y3) and returns z1 to z3 weighted by them; dummy is unused.
	 */
	public static float interpolateBarycentric(int targetX, int targetY, int x1, int x2, int x3, int y1, int y2, int y3, float z1, float z2, float z3, byte dummy) {
		int deltaX32 = x3 - x2;
		int deltaX13 = x1 - x3;
		int deltaY23 = y2 - y3;
		// The denominator is twice the signed triangle area, so collinear vertices give 0 and an
		// infinite or NaN result. Example: vertices (0,0), (10,0), (0,10) give 100, and target
		// (0,0) gives w1 1, w2 0, w3 0, returning z1.
		float denom = (y1 - y3) * deltaX32 + deltaX13 * deltaY23;
		int deltaX32Targ = targetX - x3;
		int deltaY23Targ = targetY - y3;
		float w1 = (deltaY23 * deltaX32Targ + deltaX32 * deltaY23Targ) / denom;
		int dy31 = y3 - y1;
		float w2 = (deltaX13 * deltaY23Targ + deltaX32Targ * dy31) / denom;
		// The three weights always sum to 1, so the third one needs no division of its own.
		float w3 = 1.0F - w1 - w2;
		return w2 * z2 + w1 * z1 + w3 * z3;
	}
}
