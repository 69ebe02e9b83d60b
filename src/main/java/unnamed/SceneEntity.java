/*
 * Plain data holder node pairing a Decoration and TileObject with flags, offsets and height.
 */
package unnamed;

import net.runelite.api.TileObject;

class SceneEntity extends AbstractNode
{
	public Decoration animable;
	public int flags;
	public int offsetX;
	public int height;
	public TileObject tileObject;
	public int offsetY;

	public SceneEntity()
	{
	}
}
