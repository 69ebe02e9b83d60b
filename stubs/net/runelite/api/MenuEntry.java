// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

/** One entry of the right-click menu. */
public interface MenuEntry {
    String getOption();

    String getTarget();

    int getIdentifier();

    MenuAction getType();

    int getParam0();


    int getParam1();



    boolean isItemOp();

    int getItemId();
}
