/*
 * Advances an animation state by a number of ticks and reports what happened as a bit set. Each
 * advance method reads the sequence from the state, updates the frame timer, then steps frames in
 * one of two ways. A sequence that is not count based uses per-frame lengths and a sub-frame
 * counter. A count-based sequence moves one frame per tick. Both paths call an optional listener
 * on each frame change, wrap or stop at the end of the frames, and write frame, sub-frame and
 * cycle back to the state. A SHA-256 digest factory and a key field accessor sit alongside.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BufferOps {

	static final int FLAG_END = 4;
	
	/**
	 * These constants hold 1, 2 and 4, the same bit values the advance methods OR into their
	 * results as literals.
	 */
	public static final int FLAG_WRAP = 1;
	public static final int FLAG_SKIP = 2;
	
	/**
	 * Any attempt to construct this class throws, so its members are used only statically.
	 */
	BufferOps() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Returns the key's own data reference, not a copy, so writes through the result reach the
	 * key.
	 */
	public static Bytes getField(BaseKey baseKey) {
		return baseKey.data;
	}
	
	// Result bits: 8 when the layout has no loop offset, 4 once a frame is passed,
	// 1 when the frames wrapped, 2 once listener callbacks stop.
	public static int advanceBy(AnimationState state, int ticks, CopyListener listener) {
		int result = 8;
		SequenceDefinition sequence;
		// With no sequence on the state the timer is zeroed and 0 is returned at once, so bit 8 is
		// never set on this path.
		boolean noSequence = !AnimationState.hasSequence(state, -831296794);
		if (noSequence) {
			state.setFrameTimerChecked(0, -1165310142);
			return 0;
		}
		sequence = AnimationState.sequenceOf(state, -1705998094);
		// Bit 8 survives only when the loop offset evaluates to exactly -1; any other value clears
		// it before the frame flags are ORed in.
		if (sequence.loopOffset * 1996641051 != -1) result = 0;
		// Sequences that ignore the timer keep it at zero; others accumulate the ticks, for
		// example timer 10 plus 3 ticks gives 13.
		if (SequenceDefinition.ignoresTimer(sequence, (byte) -12)) state.setFrameTimerChecked(0, -1274392671);
		else state.setFrameTimerChecked(state.getFrameTimer(1958668357) + ticks, -107692062);
		// The branch is chosen by the sequence read above, while each branch then reads its layout
		// from the state again.
		if (!sequence.isCountBased((byte) 45)) {
			int flags = 0;
			SequenceDefinition layout = AnimationState.sequenceOf(state, 166903464);
			// With a positive loop offset and cycle length, whole cycles are dropped, for example
			// 20 ticks with cycle length 9 leave 2.
			if (layout.loopOffset * 1996641051 > 0 && layout.cycleLength * -1278679125 > 0) ticks %= layout.cycleLength * -1278679125;
			int frame = state.getFrame(-609025707);
			int subFrame = AnimationState.subFrameOf(state, 859206463);
			int cycle = AnimationState.frameCycleOf(state, -1332869024);
			// A stored frame past the end of the frame list restarts at frame 0 with sub-frame 0
			// before any stepping.
			if (frame >= layout.frameIds.length) {
				subFrame = 0;
				frame = 0;
			}
			// The loop runs while the sub-frame exceeds the current frame's length. For example,
			// with lengths {3,3,3}, frame 0, sub-frame 2 and 5 ticks, the sub-frame goes 7, then 4
			// at frame 1, then 1 at frame 2, and stops with bit 4 set by the update step.
			for (subFrame += ticks; subFrame > layout.frameLengths[frame]; flags |= 4) {
				subFrame -= layout.frameLengths[frame];
				++frame;
				// The listener sees the incremented frame before the wrap check, so it can receive
				// an index equal to the frame count, followed by a second call with the wrapped
				// frame.
				if ((flags & 2) == 0 && listener != null) listener.frameChanged(layout, frame, 1340213315);
				// Running off the end counts a cycle, sets bits 1 and 4, and steps back by the
				// loop offset. For example, 4 frames with offset 1 turn frame 4 into frame 3.
				if (frame >= layout.frameIds.length) {
					++cycle;
					flags |= 5;
					frame -= layout.loopOffset * 1996641051;
					// Reaching the loop limit sets all three low bits, and bit 2 stops further
					// listener calls for the rest of this advance.
					if (cycle >= layout.maxLoops * 522964681) flags = 7;
					// A loop offset that lands outside the frame list, such as 0 or a negative
					// value, forces frame 0 and ends looping the same way.
					if (frame < 0 || frame >= layout.frameIds.length) {
						frame = 0;
						flags = 7;
					}
					if ((flags & 2) == 0 && listener != null) listener.frameChanged(layout, frame, 1835680547);
				}
			}
			// Frame, sub-frame and cycle are written back together, so the next advance resumes
			// from exactly this point.
			state.setFrameState(frame, subFrame, cycle, (byte) 22);
			result |= flags;
		} else {
			SequenceDefinition layout = AnimationState.sequenceOf(state, -1690627599);
			// Positive tick counts are reduced into the range 1 to the loop offset. For example,
			// with offset 3, 7 ticks become 7 - 6 = 1.
			if (layout.loopOffset * 1996641051 > 0 && ticks > 0) ticks -= (ticks - 1) / (layout.loopOffset * 1996641051) * (layout.loopOffset * 1996641051);
			int flags = 0;
			int frame = state.getFrame(-609025707);
			int cycle = AnimationState.frameCycleOf(state, -104116558);
			while (ticks > 0) {
				--ticks;
				++frame;
				if ((flags & 2) == 0 && listener != null) listener.frameChanged(layout, frame, 338088390);
				// The frame limit is read from the layout on every step rather than from the frame
				// id array.
				int limit = layout.frameCount((byte) 91);
				if (frame >= limit) {
					++cycle;
					flags |= 5;
					frame -= layout.loopOffset * 1996641051;
					if (cycle >= layout.maxLoops * 522964681) flags = 7;
					if (frame < 0 || frame >= limit) {
						frame = 0;
						flags = 7;
					}
					if ((flags & 2) == 0 && listener != null) listener.frameChanged(layout, frame, 22209548);
				}
				// Each consumed tick sets bit 4, so any positive tick count that survives trimming
				// marks that a frame was passed.
				flags |= 4;
			}
			// Only frame and cycle are stored here, because this path keeps no sub-frame.
			AnimationState.setFrameAndCycle(state, frame, cycle, (byte) 33);
			result |= flags;
		}
		return result;
	}
	
	/**
	 * Same steps and constants as advanceBy, so trimming and loop-back give the same values for
	 * the same layout.
	 */
	public static int advanceByAlt(AnimationState state, int ticks, CopyListener listener) {
		int result = 8;
		SequenceDefinition sequence;
		boolean noSequence = !AnimationState.hasSequence(state, -831296794);
		if (noSequence) {
			state.setFrameTimerChecked(0, -1832987957);
			return 0;
		}
		sequence = AnimationState.sequenceOf(state, -891182682);
		if (sequence.loopOffset * 1996641051 != -1) result = 0;
		if (SequenceDefinition.ignoresTimer(sequence, (byte) -8)) state.setFrameTimerChecked(0, -1545365128);
		else state.setFrameTimerChecked(state.getFrameTimer(1958668357) + ticks, -918839555);
		if (!sequence.isCountBased((byte) 64)) {
			int flags = 0;
			SequenceDefinition layout = AnimationState.sequenceOf(state, -447523070);
			if (layout.loopOffset * 1996641051 > 0 && layout.cycleLength * -1278679125 > 0) ticks %= layout.cycleLength * -1278679125;
			int frame = state.getFrame(-609025707);
			int subFrame = AnimationState.subFrameOf(state, 859206463);
			int cycle = AnimationState.frameCycleOf(state, -359804863);
			if (frame >= layout.frameIds.length) {
				subFrame = 0;
				frame = 0;
			}
			for (subFrame += ticks; subFrame > layout.frameLengths[frame]; flags |= 4) {
				subFrame -= layout.frameLengths[frame];
				++frame;
				if ((flags & 2) == 0 && listener != null) listener.frameChanged(layout, frame, -627226049);
				if (frame >= layout.frameIds.length) {
					++cycle;
					flags |= 5;
					frame -= layout.loopOffset * 1996641051;
					if (cycle >= layout.maxLoops * 522964681) flags = 7;
					if (frame < 0 || frame >= layout.frameIds.length) {
						frame = 0;
						flags = 7;
					}
					if ((flags & 2) == 0 && listener != null) listener.frameChanged(layout, frame, -81967773);
				}
			}
			// The write-back and every trimming, wrapping and flag step match advanceBy line for
			// line.
			state.setFrameState(frame, subFrame, cycle, (byte) 11);
			result |= flags;
		} else {
			SequenceDefinition layout = AnimationState.sequenceOf(state, 2123483247);
			if (layout.loopOffset * 1996641051 > 0 && ticks > 0) ticks -= (ticks - 1) / (layout.loopOffset * 1996641051) * (layout.loopOffset * 1996641051);
			int flags = 0;
			int frame = state.getFrame(-609025707);
			int cycle = AnimationState.frameCycleOf(state, -1644529365);
			while (ticks > 0) {
				--ticks;
				++frame;
				if ((flags & 2) == 0 && listener != null) listener.frameChanged(layout, frame, 397603219);
				int limit = layout.frameCount((byte) 87);
				if (frame >= limit) {
					++cycle;
					flags |= 5;
					frame -= layout.loopOffset * 1996641051;
					if (cycle >= layout.maxLoops * 522964681) flags = 7;
					if (frame < 0 || frame >= limit) {
						frame = 0;
						flags = 7;
					}
					if ((flags & 2) == 0 && listener != null) listener.frameChanged(layout, frame, 1121559568);
				}
				flags |= 4;
			}
			AnimationState.setFrameAndCycle(state, frame, cycle, (byte) 78);
			result |= flags;
		}
		return result;
	}
	
	/**
	 * Follows the same steps as advanceBy, so a given state, tick count and layout produce the
	 * same result bits and stored frame.
	 */
	public static int advanceRun(AnimationState state, int ticks, CopyListener listener) {
		int result = 8;
		SequenceDefinition sequence;
		boolean noSequence = !AnimationState.hasSequence(state, -831296794);
		if (noSequence) {
			state.setFrameTimerChecked(0, -495065585);
			return 0;
		}
		sequence = AnimationState.sequenceOf(state, 1643798304);
		if (sequence.loopOffset * 1996641051 != -1) result = 0;
		if (SequenceDefinition.ignoresTimer(sequence, (byte) -22)) state.setFrameTimerChecked(0, -1226373711);
		else state.setFrameTimerChecked(state.getFrameTimer(1958668357) + ticks, -164487556);
		if (!sequence.isCountBased((byte) 45)) {
			int flags = 0;
			SequenceDefinition layout = AnimationState.sequenceOf(state, 673335974);
			if (layout.loopOffset * 1996641051 > 0 && layout.cycleLength * -1278679125 > 0) ticks %= layout.cycleLength * -1278679125;
			int frame = state.getFrame(-609025707);
			int subFrame = AnimationState.subFrameOf(state, 859206463);
			int cycle = AnimationState.frameCycleOf(state, -1366708833);
			if (frame >= layout.frameIds.length) {
				subFrame = 0;
				frame = 0;
			}
			for (subFrame += ticks; subFrame > layout.frameLengths[frame]; flags |= 4) {
				subFrame -= layout.frameLengths[frame];
				++frame;
				if ((flags & 2) == 0 && listener != null) listener.frameChanged(layout, frame, 2066501260);
				if (frame >= layout.frameIds.length) {
					++cycle;
					flags |= 5;
					frame -= layout.loopOffset * 1996641051;
					if (cycle >= layout.maxLoops * 522964681) flags = 7;
					if (frame < 0 || frame >= layout.frameIds.length) {
						frame = 0;
						flags = 7;
					}
					if ((flags & 2) == 0 && listener != null) listener.frameChanged(layout, frame, 10649235);
				}
			}
			state.setFrameState(frame, subFrame, cycle, (byte) 76);
			result |= flags;
		} else {
			SequenceDefinition layout = AnimationState.sequenceOf(state, -1859529726);
			if (layout.loopOffset * 1996641051 > 0 && ticks > 0) ticks -= (ticks - 1) / (layout.loopOffset * 1996641051) * (layout.loopOffset * 1996641051);
			int flags = 0;
			int frame = state.getFrame(-609025707);
			int cycle = AnimationState.frameCycleOf(state, -844426314);
			while (ticks > 0) {
				--ticks;
				++frame;
				if ((flags & 2) == 0 && listener != null) listener.frameChanged(layout, frame, 387248469);
				int limit = layout.frameCount((byte) 89);
				if (frame >= limit) {
					++cycle;
					flags |= 5;
					frame -= layout.loopOffset * 1996641051;
					if (cycle >= layout.maxLoops * 522964681) flags = 7;
					if (frame < 0 || frame >= limit) {
						frame = 0;
						flags = 7;
					}
					if ((flags & 2) == 0 && listener != null) listener.frameChanged(layout, frame, 2046710120);
				}
				flags |= 4;
			}
			AnimationState.setFrameAndCycle(state, frame, cycle, (byte) 38);
			result |= flags;
		}
		return result;
	}
	
	public static MessageDigest newSha256Digest(TlsConnection context) {
		
		if(context == null) {
			context.validate();	
		}
        try {
            // SHA-256 is an algorithm every Java platform must provide. If the lookup still fails,
            // the trace is printed and null is returned, so callers must handle null.
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
