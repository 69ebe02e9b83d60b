// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.widgets;

import net.runelite.api.ScriptEvent;

/** Java code put where a widget listener script would be; it runs in place of the script. */
@FunctionalInterface
public interface JavaScriptCallback {
    void run(ScriptEvent event);
}
