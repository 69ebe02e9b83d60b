// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

import java.util.List;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface Tile {
    /** Scene tile coordinates. */
    Point getSceneLocation();

    WorldPoint getWorldLocation();

    LocalPoint getLocalLocation();

    List<TileItem> getGroundItems();

    GameObject[] getGameObjects();

    WallObject getWallObject();

    GroundObject getGroundObject();

    DecorativeObject getDecorativeObject();

    void setGroundObject(GroundObject groundObject);

    ItemLayer getItemLayer();

    SceneTileModel getSceneTileModel();

    SceneTilePaint getSceneTilePaint();

    /** The tile of the plane below that this tile bridges over, or null. */
    Tile getBridge();

    int getPlane();

    int getRenderLevel();
}
