/*
 * Holds mode and level constants and three static helpers: a code classifier, a step that rebuilds
 * the landscape when the shared plane has moved, and an item icon drawer. Each helper catches
 * runtime failures and rethrows them through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

public class ClientConstants {
	
	static final int MAX_LEVEL = 67;
	
	public static final int MODE_SOLID = 4;
	
	public static final int MODE_SPRITE = 72;
	
	static final int MODE_TEXT = 3;
	
	public static final int MODE_OVERLAY = 41;
	
	public static final int MODE_BLEND = 2;
	
	static final int MIN_LEVEL = 10;
	
	ClientConstants() throws Throwable {
		// Construction always throws an Error, so the class is reached only through its static
		// members.
		throw new Error();
	}

	/**
	 * Returns true for code 14, code 15 and codes 44 through 51 inclusive; for example 50 passes
	 * both bounds, while 52 fails code <= 51 and gives false. When code is not 14, a check at or
	 * below -16711936 throws instead of answering.
	 */
	static final boolean isSpecialCode(final int code, int check) {
		try {
			if (14 == code) {
				return true;
			} else if (check <= -16711936) {
				throw new IllegalStateException();
			} else {
				if (15 == code) {
					return true;
				} else {
					if (code >= 44) {
						if (check <= -16711936) {
							throw new IllegalStateException();
						}

						if (code <= 51) {
							return true;
						}
					}

					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gv.av()");
		}
	}

	static final void syncLayout(int check) {
		try {
			if (ConfigValues.sharedDefaults.plane * 2115028565 != MinimapRenderer.lastPlane * 471691931) {
				if (check == 928687775) {
					return;
				}

				// The plane is recorded before the rebuild, so a later call with the same plane
				// skips buildLandscape.
				MinimapRenderer.lastPlane = ConfigValues.sharedDefaults.plane * -569146929;
				SeedRandomTask.buildLandscape(ConfigValues.sharedDefaults.plane * 2115028565, -590831217);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gv.ay()");
		}
	}

	static final void drawItemIcon(final InterfaceComponent node, int x, int y, int unused, byte check) {
		try {
			IntRangeSet region = node.getRegion(SceneTile.cacheBuffer, false, -1977778941);
			// With no region nothing is drawn.
			if (region == null) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
			} else {
				// Below interface state 3 the shared texture is drawn rotated and scaled by
				// clientScale, clipped by the region's offsets and lengths; from state 3 on,
				// BaseGraphics.drawRegion uses those same offsets and lengths.
				if (MinimapRenderer.interfaceState * 597277019 < 3) {
					GlyphSprite.sharedTexture.drawRotatedMasked(x, y, region.originX * 915756381, region.originY * 1668058793, 25, 25, client.clientScale * 1853484313, 256, x, y, region.offsets, region.lengths);
				} else {
					BaseGraphics.drawRegion(x, y, 0, region.offsets, region.lengths);
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gv.oe()");
		}
	}
}
