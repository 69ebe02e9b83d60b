/*
 * Defines six fixed Priority levels, each holding a rank, size and weight stored in scaled form. A
 * level is found by id through ClientHelper.findNodeById, with NONE returned when nothing matches.
 * All four Layout accessors return the same size-derived value.
 */
package unnamed;

public class Priority implements Layout {

	static final int MAX_ID = 10;
	public static final int MASK = 13;

	static final Priority NONE = new Priority(0, 0, null, 0);
	static final Priority FIRST = new Priority(1, 1, null, 9);
	static final Priority SECOND = new Priority(2,2, null, 3);
	static final Priority THIRD = new Priority(3, 3, null, 6);
	static final Priority FOURTH = new Priority(4, 4, null, 1);
	static final Priority FIFTH = new Priority(5, 5, null, 3);

	final int rank;
	final int size;
	final int weight;

	Priority(int rank, int size, String exactName, int weight) {
		this.rank = -2024041951 * rank;
		this.size = 1694729749 * size;
		this.weight = -1977613125 * weight;
	}

	/**
	 * fromRank and fromSize search the same six levels in the same way, so they return the same
	 * level for the same argument.
	 */
	static Priority fromRank(int rank) {
		Priority def = NONE;
		Priority[] levels = new Priority[] {NONE, FIRST, SECOND, THIRD, FOURTH, FIFTH};
		Priority level = (Priority) ClientHelper.findNodeById(levels, rank);
		return level != null ? level : def;
	}

	static Priority fromSize(int size) {
		Priority def = NONE;
		Priority[] priorities = new Priority[] {NONE, FIRST, SECOND, THIRD, FOURTH, FIFTH};
		Priority priority = (Priority) ClientHelper.findNodeById(priorities, size);
		return priority != null ? priority : def;
	}

	/**
	 * Returns the weight, recovered from its stored scaled form.
	 */
	int getWeight(byte seed) {
		try {
			return -1142185869 * weight;
		} catch(RuntimeException error) {
			throw ErrorWrapper.wrap(error, "fq.aj()");
		}
	}

	@Override
	public int getIndex() {
		return 1796020541 * size;
	}

	@Override
	public int getCount() {
		return 1796020541 * size;
	}

	@Override
	public int getOffset() {
		return 1796020541 * size;
	}

	@Override
	public int getValue(byte seed) {
		try {
			return 1796020541 * size;
		} catch(RuntimeException error) {
			throw ErrorWrapper.wrap(error, "fq.av()");
		}
	}

}
