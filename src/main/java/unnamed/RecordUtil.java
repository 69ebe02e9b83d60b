/*
 * valuesOf iterates a Wrapper's entry map values, giving an empty iterator when the map is null;
 * resetTimer stores a scaled frame timer.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

public interface RecordUtil {

	static Iterator valuesOf(Wrapper wrapper) {
		return wrapper.entries == null ? Collections.emptyList().iterator() : wrapper.entries.values().iterator();
	}

	static void resetTimer(AnimationState state, int value) {
		if (state == null) {
			state.getFrameNow();
		}
		state.frameTimer = value * 1045711611;
	}
}
