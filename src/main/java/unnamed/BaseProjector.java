package unnamed;

/**
 * A scene projector: projects the tile and ground models of the scene and draws its tiles and
 * renderables. SceneProjector is the one that works through a CameraMatrix.
 */
public abstract class BaseProjector {
    abstract void projectUnderlayModel(CollisionMap map, SceneModel model, int tileX, int tileY);

    abstract void projectTileModel(CollisionMap map, SceneModel model, int tileX, int tileY, int guard);

    abstract void projectGroundModel(CollisionMap map, SceneModel model, int tileX, int tileY);

    abstract void projectDecorationModel(CollisionMap map, SceneModel model, int tileX, int tileY);

    abstract void projectOverlayModel(CollisionMap map, SceneModel model, int tileX, int tileY);

    abstract void projectWallModel(CollisionMap map, SceneModel model, int tileX, int tileY);

    abstract void drawFlatTile(CollisionMap map, NpcCache cache, int level, int x, int y);

    abstract void drawTileLayer(CollisionMap map, NpcCache cache, int level, int x, int y);

    abstract void drawRenderable(Renderable renderable, int rotation, int x, int y, int z, long tag);

    abstract void drawRenderableLayer(Renderable renderable, int rotation, int x, int y, int z, long tag);

    abstract void drawTile(CollisionMap map, NpcCache cache, int level, int x, int y, int guard);

    public abstract void drawSceneTile(CollisionMap map, NpcCache cache, int level, int x, int y);

    public abstract void projectSceneModel(CollisionMap map, SceneModel model, int tileX, int tileY);

    abstract void drawRenderableDirect(Renderable renderable, int rotation, int x, int y, int z, long tag);
}
