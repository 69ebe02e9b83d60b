/*
 * Exposes one tile of a CollisionMap through the Tile interface without holding tile data itself.
 * Every getter and setter reads or writes the scene's per-tile arrays at tileIndex, whose bits
 * also encode plane, x and y, which are decoded with the scene's shifts and masks and then shifted
 * by sceneOffset into scene coordinates. Only bridge lives on the view.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.GroundObject;
import net.runelite.api.Point;
import net.runelite.api.SceneTileModel;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public class TileView implements Tile
{
	public final CollisionMap scene;
	/**
	 * Index into the scene's per-tile arrays and a packed position: y under yMask, x under xMask
	 * above xShift, plane in two bits above planeShift.
	 */
	public final int tileIndex;

	/**
	 * Set directly on this view rather than in scene arrays; getBridge returns it as is, possibly
	 * null.
	 */
	public TileView bridge;

	@Override
	public Point getSceneLocation()
	{
		// For example, with xShift 8, both masks 255 and sceneOffset 0, index 0x1234 gives x 18
		// and y 52.
		int x = (tileIndex >> scene.xShift) & scene.xMask;
		int y = tileIndex & scene.yMask;
		// Subtracting sceneOffset can yield negative coordinates for tiles whose array x or y is
		// below the offset.
		return new Point(x - scene.sceneOffset, y - scene.sceneOffset);
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		// Masking with 3 keeps two bits, so plane is always 0 to 3.
		int plane = tileIndex >> scene.planeShift & 3;
		int x = (tileIndex >> scene.xShift) & scene.xMask;
		int y = tileIndex & scene.yMask;
		x = x - scene.sceneOffset;
		y = y - scene.sceneOffset;
		return WorldPoint.fromScene(scene.worldView, x, y, plane);
	}

	@Override
	public List getGroundItems()
	{
		// Returns null, not an empty list, when the tile has no item layer.
		GeometryUtil itemLayer = this.getItemLayer();
		if (itemLayer == null)
		{
			return null;
		}

		List itemLayerGroundItems = new ArrayList();

		AbstractNode currentItemLayerItem = itemLayer.getTop();
		// Walks from the top node along getNext and stops at the first node that is not a
		// ChainEntry, null included.
		while (currentItemLayerItem instanceof ChainEntry)
		{
			itemLayerGroundItems.add((ChainEntry) currentItemLayerItem);
			currentItemLayerItem = currentItemLayerItem.getNext();
		}
		return itemLayerGroundItems;
	}

	@Override
	public GeometryUtil getItemLayer()
	{
		return scene.itemLayers[tileIndex];
	}

	public TileView(CollisionMap scene, int tileIndex)
	{
		this.scene = scene;
		this.tileIndex = tileIndex;
	}

	@Override
	public LocalPoint getLocalLocation()
	{
		int x = (tileIndex >> scene.xShift) & scene.xMask;
		int y = tileIndex & scene.yMask;
		return LocalPoint.fromScene(x - scene.sceneOffset, y - scene.sceneOffset, scene);
	}

	/**
	 * Builds a fresh array each call, so writing into it leaves scene.gameObjects unchanged; with
	 * five slots per tile, index 3 reads slots 15 to 19.
	 */
	@Override
	public SceneObject[] getGameObjects()
	{
		// each tile owns five consecutive game object slots
		return new SceneObject[]{
			scene.gameObjects[tileIndex * CollisionMap.OBJECTS_PER_TILE],
			scene.gameObjects[tileIndex * CollisionMap.OBJECTS_PER_TILE + 1],
			scene.gameObjects[tileIndex * CollisionMap.OBJECTS_PER_TILE + 2],
			scene.gameObjects[tileIndex * CollisionMap.OBJECTS_PER_TILE + 3],
			scene.gameObjects[tileIndex * CollisionMap.OBJECTS_PER_TILE + 4]
		};
	}

	public int getSceneY()
	{
		return (tileIndex & scene.yMask) - scene.sceneOffset;
	}

	public int getSceneX()
	{
		return ((tileIndex >> scene.xShift) & scene.xMask) - scene.sceneOffset;
	}

	@Override
	public SceneModel getSceneTileModel()
	{
		return scene.tileModels[tileIndex];
	}

	@Override
	public ClassLookup getWallObject()
	{
		return scene.wallObjects[tileIndex];
	}

	@Override
	public GroundDecoration getGroundObject()
	{
		return scene.groundObjects[tileIndex];
	}

	@Override
	public TileView getBridge()
	{
		return bridge;
	}

	@Override
	public WallDecoration getDecorativeObject()
	{
		return scene.decorativeObjects[tileIndex];
	}

	@Override
	public void setGroundObject(GroundObject groundObject)
	{
		// The cast throws ClassCastException for any GroundObject that is not a GroundDecoration,
		// before the flag is touched.
		scene.groundObjects[tileIndex] = (GroundDecoration) groundObject;
		// bit 0x800 marks a tile that holds a ground object
		if (groundObject == null)
		{
			// Clearing leaves all other flag bits unchanged.
			scene.tileFlags[tileIndex] &= ~0x800;
		}
		else
		{
			scene.tileFlags[tileIndex] |= 0x800;
		}
	}

	public void setSceneTileModel(SceneTileModel sceneTileModel)
	{
		// Unlike setGroundObject, this setter and setSceneTilePaint change no flag bits.
		scene.tileModels[tileIndex] = (SceneModel) sceneTileModel;
	}

	public void setSceneTilePaint(SceneTilePaint sceneTilePaint)
	{
		scene.tilePaints[tileIndex] = (TilePaint) sceneTilePaint;
	}

	@Override
	public int getRenderLevel()
	{
		return scene.renderLevelAt(tileIndex);
	}

	@Override
	public int getPlane()
	{
		return tileIndex >> scene.planeShift & 3;
	}

	@Override
	public TilePaint getSceneTilePaint()
	{
		return scene.tilePaints[tileIndex];
	}

	public int getTileData()
	{
		return scene.tileData[tileIndex];
	}

	public int getTileState()
	{
		return scene.tileState(tileIndex);
	}
}
