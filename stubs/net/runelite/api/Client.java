// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

import java.util.List;

import net.runelite.api.hooks.Callbacks;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

import xyz.galderel.compat.java.awt.Canvas;

/** The game client as the app reads and drives it. */
public interface Client {
    Callbacks getCallbacks();

    GameState getGameState();

    void setGameState(GameState state);

    /** Runs a client script: the script id first, then its arguments. */
    void runScript(Object... args);

    int getVarcIntValue(int varc);

    int getVarbitValue(int varbit);

    int getTopLevelInterfaceId();

    Widget[] getWidgetRoots();

    Widget getWidget(int groupId, int childId);

    default Widget getWidget(WidgetInfo widget) {
        return getWidget(widget.getGroupId(), widget.getChildId());
    }

    HashTable<WidgetNode> getComponentTable();

    boolean isMenuOpen();

    MenuEntry[] getMenuEntries();

    void menuAction(int param0, int param1, MenuAction action, int identifier, int itemId,
            String option, String target);

    Player getLocalPlayer();

    List<NPC> getNpcs();

    Scene getScene();

    int getPlane();

    /** World tile coordinates of the scene's south-west corner. */
    int getBaseX();

    int getBaseY();

    /** Ground heights at tile corners, by plane, scene x and scene y. */
    int[][][] getTileHeights();

    Tile getSelectedSceneTile();

    ObjectComposition getObjectDefinition(int objectId);

    ItemComposition getItemDefinition(int itemId);

    int getCameraX();

    int getCameraY();

    int getCameraZ();

    int getCameraPitch();

    int getCameraYaw();

    int getCameraYawTarget();

    void setCameraYawTarget(int yaw);

    int getCameraPitchTarget();

    void setCameraPitchTarget(int pitch);

    int getScale();

    int getViewportXOffset();

    int getViewportYOffset();

    int getViewportWidth();

    int getViewportHeight();

    Canvas getCanvas();

    int getCanvasWidth();

    int getCanvasHeight();

    void resizeCanvas();

    SpritePixels createItemSprite(int itemId, int quantity, int border, int shadowColor,
            int stackable, boolean noted, int scale);

    IndexDataBase getIndexSprites();

    SpritePixels[] getSprites(IndexDataBase source, int archiveId, int fileId);

    IndexedSprite[] getModIcons();

    void setModIcons(IndexedSprite[] modIcons);

    IndexedSprite createIndexedSprite();

    void refreshChat();
}
