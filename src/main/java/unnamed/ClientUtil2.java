/*
 * Static helpers that read a loader's item list and pass a window event to the game engine. The
 * constructor throws, so the class cannot be instantiated.
 */
package unnamed;

import java.util.ArrayList;

import xyz.galderel.compat.java.awt.event.WindowEvent;

public class ClientUtil2 {
	static final int MAX_ENTRIES = 14;
	public static int defaultFlags = -1107470527;

	ClientUtil2() throws Throwable {
		throw new Error();
	}

	public static ArrayList getItemList(ConfigLoader loader) {
		return loader.config.itemList;
	}

	public static void dispatchWindowEvent(GameEngine canvas, WindowEvent event) {
		if (canvas == null) {
			canvas.handleWindowEvent(event);
		}
	}
}
