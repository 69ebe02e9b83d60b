/*
 * Holds the working state of one decode: scalar cursors and counters plus arrays sized from the
 * final constants. Because those constants are instance fields, each array below is allocated per
 * object when it is constructed. The class has no methods of its own, so other code in the package
 * reads and writes each field directly.
 */
package unnamed;

/**
 * Buffers and tables used while decoding a block-sorted stream.
 */
public final class BlockSorter {

	/**
	 * Static, so one array is shared by every instance rather than owned by one.
	 */
	static int[] tempTable;

	static final int RESERVED_SIZE = 2160;

	final int bufferSize = 0x1000;

	final int groupSize = 16;
	final int alphaSize = 258;
	final int numGroups = 6;
	final int groupIters = 50;
	final int blockLimit = 18002;

	int blockSize;

	byte bitBuffer;
	int bitCount;
	byte[] inBuffer;
	int inPos;
	int outPos;

	int runLength;

	int selectorCount;

	byte[] selectors;

	int origPtr;
	int numInUse;
	int nMtf;
	int lastChar;
	int nBlock;
	int nInUseCount;
	int currentState;

	byte[] blockBytes = new byte[blockLimit];
	byte[] blockData = new byte[blockLimit];
	int tPos = 0;
	int count = 0;
	int[] unseqToSeq = new int[256];
	int[] cftab = new int[257];
	boolean[] inUse = new boolean[256];
	boolean[] inUse16 = new boolean[groupSize];
	byte[] seqToUnseq = new byte[256];
	byte[] mtfValues = new byte[bufferSize];
	int[] selectorMtf = new int[groupSize];
	/**
	 * Each of lens, limit, base and perm holds one row per group, 6 rows of 258 entries.
	 */
	byte[][] lens = new byte[numGroups][alphaSize];
	int[][] limit = new int[numGroups][alphaSize];
	int[][] base = new int[numGroups][alphaSize];
	int[][] perm = new int[numGroups][alphaSize];
	int[] minLens = new int[numGroups];

	BlockSorter() {
	}
}
