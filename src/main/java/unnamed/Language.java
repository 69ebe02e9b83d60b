package unnamed;

/**
 * Language of the client's text, which record loaders are made for and text sorting follows.
 */
public final class Language {
    /** English, the default. */
    static final Language DEFAULT_KEY = new Language("en");
    /** French: accents are compared from the end of the words. */
    static final Language REVERSED = new Language("fr");
    /** Spanish: n with tilde sorts as a letter of its own. */
    static final Language spanish = new Language("es");

    final String code;

    Language(String code) {
        this.code = code;
    }

    /**
     * Draws a tile's flat paint from its four corners in camera space (south-west, south-east,
     * north-east, north-west) as two shaded triangles, and records the tile when a pending mouse
     * pick of the scene falls on it.
     */
    static void drawTile(SceneProjector projector, CollisionMap scene, TilePaint paint, int x, int y, float x0, float x1,
            float x2, float x3, float y0, float y1, float y2, float y3, float z0, float z1, float z2, float z3, int guard) {
        float scale = ColorTable.getScale();
        float px0 = x0 * scale / z0;
        float px1 = x1 * scale / z1;
        float px2 = x2 * scale / z2;
        float px3 = x3 * scale / z3;
        float py0 = y0 * scale / z0;
        float py1 = y1 * scale / z1;
        float py2 = y2 * scale / z2;
        float py3 = y3 * scale / z3;
        ColorTable.drawShadedTriangle(px0, px1, px2, py0, py1, py2, z0, z1, z2, paint.swColor, paint.seColor, paint.neColor);
        ColorTable.drawShadedTriangle(px0, px2, px3, py0, py2, py3, z0, z2, z3, paint.swColor, paint.neColor, paint.nwColor);
        if (scene.active) {
            float mouseX = scene.pickX - ColorTable.getCenterX();
            float mouseY = scene.pickY - ColorTable.getCenterY();
            if (inTriangle(mouseX, mouseY, px0, py0, px1, py1, px2, py2) || inTriangle(mouseX, mouseY, px0, py0, px2, py2, px3, py3)) {
                scene.targetId = scene.indexOf(scene.pickPlane, x, y);
            }
        }
    }

    static boolean inTriangle(float x, float y, float ax, float ay, float bx, float by, float cx, float cy) {
        float first = (bx - ax) * (y - ay) - (by - ay) * (x - ax);
        float second = (cx - bx) * (y - by) - (cy - by) * (x - bx);
        float third = (ax - cx) * (y - cy) - (ay - cy) * (x - cx);
        return first >= 0 && second >= 0 && third >= 0 || first <= 0 && second <= 0 && third <= 0;
    }

    /** Sub-options one menu entry's submenu holds at most. */
    static final int SUBMENU_CAPACITY = 32;

    /**
     * Adds a sub-option to the submenu of the client's menu entry in slot entryIndex, creating
     * the submenu on first use; a full submenu or a slot out of range takes nothing.
     */
    static void addSubMenuEntry(int entryIndex, String option, String target, int action, int identifier, int param0,
            int param1, int extra, int worldId, int guard) {
        Menu menu = client.menu;
        if (entryIndex < 0 || entryIndex >= menu.subMenus.length) {
            return;
        }
        Menu sub = menu.subMenus[entryIndex];
        if (sub == null) {
            sub = new Menu(SUBMENU_CAPACITY);
            menu.subMenus[entryIndex] = sub;
        }
        int slot = sub.entryCount * 1759446067;
        if (slot >= SUBMENU_CAPACITY) {
            return;
        }
        sub.entryCount = (slot + 1) * 849057531;
        sub.options[slot] = option;
        sub.targets[slot] = target;
        sub.actions[slot] = action;
        sub.identifiers[slot] = identifier;
        sub.params0[slot] = param0;
        sub.params1[slot] = param1;
        sub.extras[slot] = extra;
        sub.worldIds[slot] = worldId;
        sub.deprioritized[slot] = false;
    }
}
