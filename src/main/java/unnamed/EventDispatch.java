package unnamed;

/**
 * The component that client scripts act on when an op does not name one (the second of the two
 * "current" components; the first is WorldComparator.cache), and the seven stat codes that
 * StatType maps its kinds to.
 */
public class EventDispatch {

    static final EventDispatch STAT_ZERO = new EventDispatch(0);
    static final EventDispatch STAT_ONE = new EventDispatch(1);
    static final EventDispatch STAT_TWO = new EventDispatch(2);
    static final EventDispatch STAT_THREE = new EventDispatch(3);
    static final EventDispatch STAT_FOUR = new EventDispatch(4);
    static final EventDispatch STAT_FIVE = new EventDispatch(5);
    static final EventDispatch STAT_SIX = new EventDispatch(6);

    /** Set by the ops that create or copy a component, read by the ops that work on it. */
    static InterfaceComponent current;

    // Stored multiplied; read as code * 1469073007.
    final int code;

    EventDispatch(int code) {
        this.code = code * -1707747185;
    }
}
