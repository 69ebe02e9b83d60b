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

    abstract void drawFlatTile(CollisionMap map, TilePaint cache, int level, int x, int y);

    abstract void drawTileLayer(CollisionMap map, TilePaint cache, int level, int x, int y);

    abstract void drawRenderable(Renderable renderable, int rotation, int x, int y, int z, long tag);

    abstract void drawRenderableLayer(Renderable renderable, int rotation, int x, int y, int z, long tag);

    abstract void drawTile(CollisionMap map, TilePaint cache, int level, int x, int y, int guard);

    public abstract void drawSceneTile(CollisionMap map, TilePaint cache, int level, int x, int y);

    public abstract void projectSceneModel(CollisionMap map, SceneModel model, int tileX, int tileY);

    abstract void drawRenderableDirect(Renderable renderable, int rotation, int x, int y, int z, long tag);

    /**
     * Fills the faces of a tile model whose vertices the projector has just put into the
     * SceneModel screen arrays, and records the tile when a pending mouse pick falls on one.
     */
    static void drawProjected(SceneProjector projector, CollisionMap scene, SceneModel model, int tileX, int tileY, int guard) {
        if (model.faceA == null) {
            return;
        }
        float centerX = ColorTable.getCenterX();
        float centerY = ColorTable.getCenterY();
        for (int face = 0; face < model.faceA.length; face++) {
            int a = model.faceA[face];
            int b = model.faceB[face];
            int c = model.faceC[face];
            float ax = SceneModel.screenX[a] - centerX;
            float bx = SceneModel.screenX[b] - centerX;
            float cx = SceneModel.screenX[c] - centerX;
            float ay = SceneModel.screenY[a] - centerY;
            float by = SceneModel.screenY[b] - centerY;
            float cy = SceneModel.screenY[c] - centerY;
            ColorTable.drawShadedTriangle(ax, bx, cx, ay, by, cy, SceneModel.screenDepth[a], SceneModel.screenDepth[b],
                    SceneModel.screenDepth[c], model.colorA[face], model.colorB[face], model.colorC[face]);
            if (scene.active && Language.inTriangle(scene.pickX - centerX, scene.pickY - centerY, ax, ay, bx, by, cx, cy)) {
                scene.targetId = scene.indexOf(scene.pickPlane, tileX, tileY);
            }
        }
    }
}
