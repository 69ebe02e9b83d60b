/*
 * Groups static helpers for interface components and script state with four int fields and the
 * ConfigLoader that owns each instance. createObject builds a new InterfaceComponent tied to an
 * origin component. setPendingObject reports to scripts by pushing 1 or 0 on ScriptStack.intStack
 * while saving a component into one of two shared slots. The static handle, key and enabled fields
 * are shared by every caller.
 */
package unnamed;

public final class ObjectFactory
{
    public static final int REGION_SIZE = 23;

    public static final int MAX_PLANE_SIZE = 4096;

    static Handle handle;

    /** Archive whose index checksum ByteWriters.writeChannelTable sends in its slot. */
    static RemoteArchive key;

    static boolean enabled;

    int regionX;

    int regionY;

    int regionWidth;

    int regionHeight;

    final ConfigLoader owner;

    /** Closes the open menu before it is reset to its single default entry. */
    static void prepare(byte guard)
    {
        client.menuOpen = false;
    }

    public static boolean isVisible(ClientPreferences preferences)
    {
        return preferences.visible;
    }

    ObjectFactory(ConfigLoader loader)
    {
        this.owner = loader;
    }

    /**
     * Creates a node attached to {@code origin}, with its scaled bounds derived from the origin's
     * render size and the given fractions.
     */
    static InterfaceComponent createObject(int texture, InterfaceComponent origin, int currentThread, int offsetX, int offsetY, int width, int height, float[] alpha, int distance)
    {
        try
        {
            InterfaceComponent object = new InterfaceComponent();

            object.texture = -530909857 * texture;

            // parentId is taken from origin's id, so origin must be non-null.
            object.parentId = origin.id * -1601929789;

            object.threadId = 1657618603 * currentThread;

            object.active = true;

            object.offsetX = offsetX * -1747850943;
            object.offsetY = offsetY * -1356647925;

            object.width = width * -1384270729;
            object.height = height * -500921095;

            // alpha needs at least four entries: indexes 0 and 2 scale the origin's width, 1 and 3
            // its height, and each product is cast to int, truncating toward zero before the final
            // multiply.
            object.rawX = (int) (-1946208531 * origin.width * alpha[0]) * -1005032755;
            object.rawY = (int) (alpha[1] * (-905446999 * origin.height)) * -752065015;

            object.rawWidth = (int) (origin.width * -1946208531 * alpha[2]) * 1403700735;
            object.rawHeight = (int) (origin.height * -905446999 * alpha[3]) * 449174585;

            return object;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "lr.av()");
        }
    }

    /**
     * Pushes 1 onto the script int stack and stores the node when one is given, otherwise pushes 0.
     */
    static void setPendingObject(InterfaceComponent object, boolean cache, int currentThread)
    {
        try
        {
            // With a non-null object, a currentThread at or above the bound throws before anything
            // is pushed, and the catch wraps it.
            if (object != null)
            {
                if (currentThread >= 56937401)
                {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 1;

                // cache picks the slot, WorldComparator.cache when true and EventDispatch.current
                // otherwise; the other slot keeps its previous value.
                if (cache)
                {
                    if (currentThread >= 56937401)
                    {
                        throw new IllegalStateException();
                    }

                    WorldComparator.cache = object;
                } else
                {
                    EventDispatch.current = object;
                }

            } else
            {
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "lr.au()");
        }
    }
}
