package unnamed;

/**
 * Something the scene can draw at a tile: a model, or an animated loc that builds its model each
 * frame. Subclasses give their current model through getModel; models draw themselves.
 */
public class Renderable extends LinkedEntry {

    Renderable() {
    }

    /** The model to draw this frame, or null when there is nothing to draw. */
    Model3D getModel() {
        return null;
    }

    /** Draws the current model at (x, y, z), turned by rotation, as seen by the camera. */
    void draw(int rotation, CameraMatrix camera, int x, int y, int z, long tag) {
        Model3D model = this.getModel();
        if (model != null) {
            model.draw(rotation, camera, x, y, z, tag);
        }
    }

    /** As draw, for the pass that draws without sorting. */
    void drawImmediate(int rotation, CameraMatrix camera, int x, int y, int z, long tag) {
        Model3D model = this.getModel();
        if (model != null) {
            model.drawImmediate(rotation, camera, x, y, z, tag);
        }
    }
}
