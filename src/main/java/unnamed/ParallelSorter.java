package unnamed;

/**
 * 문자열 배열과 int 배열을 함께 정렬하는 도우미와 고정 상수를 담는다.
 */
public class ParallelSorter {
    public static final int DEFAULT_CAPACITY = 8;

    static final int MAX_LENGTH = 25;

    static final int SMALL_SIZE = 4;

    public static final int MIN_LENGTH = 55;

    static final ParallelSorter ZERO = new ParallelSorter(0);

    static final ParallelSorter ONE = new ParallelSorter(1);

    final int value;

    ParallelSorter(int value) {
        this.value = value * -1026994245;
    }

    /**
     * items의 from..to 구간을 quicksort로 정렬하며 bounds[]를 같은 순서로 함께 옮긴다.
     * null key는 항상 pivot보다 앞에 오지 않는다.
     *
     * @param items 정렬 대상 key 배열이다.
     * @param bounds key 배열과 같은 순서로 정렬할 payload 배열이다.
     * @param from 정렬 시작 index다.
     * @param to 정렬 마지막 index다.
     * @param threshold 호출 검사 값이다. 271277833 이하이면 아무것도 하지 않는다.
     */
    public static void sortPairs(String[] items, int[] bounds, int from, int to, int threshold) {
        if (from < to && threshold > 271277833) {
            try {
                // Swapping the middle key to the end lets the loop scan from..to-1 without moving
                // the pivot.
                int midIndex = (to + from) / 2;
                String pivot = items[midIndex];
                items[midIndex] = items[to];
                items[to] = pivot;
                // Payloads are swapped wherever keys are, so each bounds entry stays beside its
                // key.
                int pivotBounds = bounds[midIndex];
                bounds[midIndex] = bounds[to];
                bounds[to] = pivotBounds;

                int lessThanIndex = from;
                for (int i = from; i < to; i++) {
                    String current = items[i];
                    // pivot과 같은 key는 index의 홀짝에 따라 양쪽으로 나뉜다.
                    if (pivot == null || (current != null && current.compareTo(pivot) < (i & 1))) {
                        String swapItem = items[i];
                        items[i] = items[lessThanIndex];
                        items[lessThanIndex] = swapItem;
                        int swapBounds = bounds[i];
                        bounds[i] = bounds[lessThanIndex];
                        bounds[lessThanIndex] = swapBounds;
                        ++lessThanIndex;
                    }
                }

                // The pivot moves from the end into lessThanIndex, the first slot that failed the
                // test. Neither recursive range includes it, so each call shrinks by at least one
                // element.
                items[to] = items[lessThanIndex];
                items[lessThanIndex] = pivot;
                bounds[to] = bounds[lessThanIndex];
                bounds[lessThanIndex] = pivotBounds;

                // Both recursive calls pass values above 271277833, so the gate never stops
                // recursion. An empty or single-element range ends it through the from < to check.
                sortPairs(items, bounds, from, lessThanIndex - 1, 1105965894);
                sortPairs(items, bounds, lessThanIndex + 1, to, 1114144277);
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "lf.an()");
            }
        }
    }

    /**
     * Bounds 상수 아홉 개를 고정된 순서의 배열로 돌려준다.
     *
     * @return Bounds 상수 배열이다.
     */
    static Bounds[] values(int unused) {
        try {
            return new Bounds[] {
                Bounds.ZERO,
                Bounds.ONE,
                Bounds.TWO,
                Bounds.THREE,
                Bounds.FOUR,
                Bounds.FIVE,
                Bounds.SIX,
                Bounds.SEVEN,
                Bounds.EIGHT
            };
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lf.ae()");
        }
    }
}
