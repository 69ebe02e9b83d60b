package unnamed;

/**
 * Sound data that audio sinks play. load is the read count the sinks playing it have added during
 * the current mix; the mixer passes over a sink whose owner's load is above its current depth, and
 * resetting a sink sets it back to 0.
 */
public class SoundNode {
	int load;
}
