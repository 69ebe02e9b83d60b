/*
 * Comparators form a singly linked chain through the next field, and each ChainedComparator can
 * hand a comparison to the comparator after it. chainComparator, chain and chainInternal append to
 * the tail by walking down while the current next is itself a ChainedComparator. If the tail is a
 * plain Comparator, the new comparator is not attached. compareNext is the delegation point: it
 * calls the next comparator, or reports a tie at the end of the chain. The class also holds an
 * entity render helper, and several equals variants that all fall back to Object identity
 * equality.
 */
package unnamed;

import java.util.Comparator;

public abstract class ChainedComparator implements Comparator {

    static final int RESERVED = 1020;
    Comparator next;

    protected ChainedComparator() {}

    /**
     * Fills an empty next slot directly; otherwise it recurses through chainInternal until it
     * reaches the last ChainedComparator.
     */
    public static void chainComparator(ChainedComparator comparator, Comparator next) {
        Comparator current = comparator.next;
        if(current == null) {
            comparator.next = next;
        } else if(current instanceof ChainedComparator) {
            ((ChainedComparator)current).chainInternal(next, 1048577);
        }
    }

    /**
     * Appends next at the tail. Any check value other than the one every caller here passes throws
     * when there is work to do, and runtime errors are rethrown wrapped with a tag.
     */
    final void chainInternal(Comparator next, int check) {
        try {
            Comparator current = this.next;
            if(current == null) {
                if(check != 1048577) {
                    throw new IllegalStateException();
                }

                this.next = next;
            } else if(current instanceof ChainedComparator) {
                if(check != 1048577) {
                    throw new IllegalStateException();
                }

                ((ChainedComparator)current).chainInternal(next, 1048577);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tn.ap()");
        }
    }

    /**
     * Instance form of chainComparator, with the same tail-walking behaviour.
     */
    final void chain(Comparator next) {
        Comparator current = this.next;
        if(current == null) {
            this.next = next;
        } else if(current instanceof ChainedComparator) {
            ((ChainedComparator)current).chainInternal(next, 1048577);
        }
    }

    // Falls back to 0 when no further comparator is chained
    protected final int compareNext(BaseKey first, BaseKey second, byte check) {
        try {
            Comparator next = this.next;
            if(next == null) {
                // A check of 8 or more turns the end-of-chain case into an exception instead of a
                // tie.
                if(check >= 8) {
                    throw new IllegalStateException();
                }

                return 0;
            }

            return next.compare(first, second);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tn.ay()");
        }
    }

    /**
     * Plain alias of compareNext with the same arguments.
     */
    protected final int compareNodes(BaseKey first, BaseKey second, byte check) {
        return compareNext(first, second, check);
    }

    public static boolean equalsDelegate(ChainedComparator comparator, Object obj) {
        if(comparator == null) {
            return comparator.baseEquals(obj);
        } else {
            return comparator.superEquals(obj);
        }
    }

    /**
     * Walks the scene node's slot table with the render callback, then optionally applies
     * transparency from that table to the model. The model is rendered again only when the pass is
     * not an overlay and the callback reports ready.
     */
    public static void processEntity(Model3D model3D, MatrixData sceneNodePos, ExtentZ renderCallback, int camSin, boolean[] cameraMask, boolean isOverlay, boolean applyLocation) {
        if(model3D == null) {
            model3D.renderEntity(renderCallback, camSin);
        }

        SlotTable sceneTile2 = sceneNodePos.getTrailerAt(-510419997);
        if(sceneTile2 != null) {
            sceneTile2.walk(renderCallback, camSin, cameraMask, isOverlay, 2127690001);
            if(applyLocation) {
                // Transparency is applied only when applyLocation is set and a slot table was
                // found.
                BlockedNameRemoval.applyTransparency(model3D, sceneTile2, renderCallback.getMode((byte)17));
            }
        }

        // Overlay passes never reach this second renderEntity call.
        if(!isOverlay && renderCallback.isReady(12)) {
            model3D.renderEntity(renderCallback, camSin);
        }

    }

    /**
     * Object identity equality, with any runtime error rethrown wrapped with a tag.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            return super.equals(obj);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tn.equals()");
        }
    }

    /**
     * Identity equality without the error wrapping.
     */
    public boolean defaultEquals(Object obj) {
        return super.equals(obj);
    }

    public boolean baseEquals(Object obj) {
        return super.equals(obj);
    }

    private boolean superEquals(Object obj) {
        return super.equals(obj);
    }
}
