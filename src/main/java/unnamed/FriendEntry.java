/*
 * Holds one friend-list entry and decides how friends sort against each other, using the world and
 * slot values that ChatPlayerEntry supplies. Every comparison path, whether the plain
 * compareByWorld and compareForSort or the interface overrides that route through compareEntries,
 * applies the same cascade of tests. A friend on the client's current world comes first, then a
 * friend with a nonzero world before one at world 0, then prioritized, then tagged, and finally
 * slot order. The overrides differ only in the int they pass to compareEntries and in whether a
 * failed cast is wrapped by ErrorWrapper before rethrowing.
 */
package unnamed;

import net.runelite.api.Friend;

public class FriendEntry extends ChatPlayerEntry implements Friend {

    /**
     * Third tier of the ordering: a prioritized friend sorts before an unprioritized one, but only
     * when the two world tests above did not already decide.
     */
    boolean prioritized;
    /**
     * Fourth tier, reached only when world status and prioritized both match: a tagged friend
     * sorts before an untagged one.
     */
    boolean tagged;
    /** The friend's state from the server's list update, 0 for none (read as state * 1914416777). */
    int state;

    FriendEntry() {
    }

    /**
     * Returns a negative value when this entry should come before other and a positive one when it
     * should come after. Example: if this.world reads equal to the current world and other.world
     * does not, the first test returns -1 without looking at flags or slots.
     */
    int compareByWorld(FriendEntry other) {
        // The first two tests mirror each other, so two friends who are both on the current world,
        // or both off it, fall through to the nonzero-world tier.
        if (this.world * 1914416777 == client.currentWorld * 1312022025 && other.world * 1914416777 != client.currentWorld * 1312022025)
            return -1;
        else if (client.currentWorld * 1312022025 == other.world * 1914416777 && client.currentWorld * 1312022025 != this.world * 1914416777)
            return 1;
        else if (this.world * 1914416777 != 0 && other.world * 1914416777 == 0)
            return -1;
        else if (other.world * 1914416777 != 0 && this.world * 1914416777 == 0)
            return 1;
        else if (this.prioritized && !other.prioritized)
            return -1;
        else if (!this.prioritized && other.prioritized)
            return 1;
        else if (this.tagged && !other.tagged)
            return -1;
        else if (!this.tagged && other.tagged)
            return 1;
        else {
            // Friends with a nonzero world sort by ascending slot and those at world 0 by
            // descending slot. Example: both at world 0 with slots 3 and 5 gives 5 - 3 = 2, so
            // this entry, with slot 3, sorts after the other.
            if (this.world * 1914416777 != 0)
                return this.slot * -529820201 - other.slot * -529820201;
            else
                return other.slot * -529820201 - this.slot * -529820201;
        }
    }

    /**
     * Static form of the cascade that every override below uses, with payload in the role of this.
     * When functionid equals -1722376746, every path throws IllegalStateException before any
     * return, and the catch then wraps it. None of the overrides shown passes that value.
     */
    public static int compareEntries(FriendEntry payload, FriendEntry other, int functionid) {
        // a null payload throws a NullPointerException here
        if (payload == null)
            payload.compareReversed(payload, functionid);
        try
        {
            if (payload.world * 1914416777 == client.currentWorld * 1312022025 && other.world * 1914416777 != client.currentWorld * 1312022025)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                return -1;
            }
            // The current-world test on other is split in two here. If payload is also on the
            // current world, control falls through to the nonzero-world tier instead of returning
            // 1.
            if (client.currentWorld * 1312022025 == other.world * 1914416777)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                if (client.currentWorld * 1312022025 != payload.world * 1914416777)
                {
                    if (functionid == -1722376746)
                        throw (new IllegalStateException());

                    return 1;
                }
            }
            // When both worlds are nonzero this block does not return, and the prioritized and
            // tagged tests decide.
            if (payload.world * 1914416777 != 0)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                if (other.world * 1914416777 == 0)
                {
                    return -1;
                }
            }
            if (other.world * 1914416777 != 0 && payload.world * 1914416777 == 0)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                return 1;
            }

            if (payload.prioritized)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                if (!other.prioritized)
                {
                    if (functionid == -1722376746)
                        throw (new IllegalStateException());

                    return -1;
                }
            }
            // This is reached with payload prioritized only when other is prioritized too, so that
            // pair ties here and moves on to the tagged test.
            if (!payload.prioritized)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                if (other.prioritized)
                {
                    return 1;
                }
            }
            if (payload.tagged && !other.tagged)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                return -1;
            }
            if (!payload.tagged && other.tagged)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                return 1;
            }
            else
            {
                if (payload.world * 1914416777 != 0)
                {
                    if (functionid == -1722376746)
                        throw (new IllegalStateException());

                    return payload.slot * -529820201 - other.slot * -529820201;
                }
                else
                {
                    return other.slot * -529820201 - payload.slot * -529820201;
                }
            }
        }
        catch (RuntimeException error)
        {
            // Any RuntimeException, including the IllegalStateException raised for the special
            // functionid, leaves as whatever ErrorWrapper.wrap returns for the label shown.
            throw (ErrorWrapper.wrap(error, "tv.av()"));
        }
    }

    /**
     * Applies the same ordering as compareByWorld, test for test, so the two give equal results
     * for any pair.
     */
    int compareForSort(FriendEntry other) {
        if (this.world * 1914416777 == client.currentWorld * 1312022025 && other.world * 1914416777 != client.currentWorld * 1312022025)
            return -1;
        else if (client.currentWorld * 1312022025 == other.world * 1914416777 && client.currentWorld * 1312022025 != this.world * 1914416777)
            return 1;
        else if (this.world * 1914416777 != 0 && other.world * 1914416777 == 0)
            return -1;
        else if (other.world * 1914416777 != 0 && this.world * 1914416777 == 0)
            return 1;
        else if (this.prioritized && !other.prioritized)
            return -1;
        else if (!this.prioritized && other.prioritized)
            return 1;
        else if (this.tagged && !other.tagged)
            return -1;
        else if (!this.tagged && other.tagged)
            return 1;
        else {
            if (this.world * 1914416777 != 0)
                return this.slot * -529820201 - other.slot * -529820201;
            else
                return other.slot * -529820201 - this.slot * -529820201;
        }
    }

    /**
     * Instance twin of compareEntries, with this in place of payload and the same functionid
     * check. It applies the same order as compareEntries rather than an inverted one.
     */
    int compareReversed(FriendEntry other, int functionid) {
        try
        {
            if (this.world * 1914416777 == client.currentWorld * 1312022025 && other.world * 1914416777 != client.currentWorld * 1312022025)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                return -1;
            }
            if (client.currentWorld * 1312022025 == other.world * 1914416777)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                if (client.currentWorld * 1312022025 != this.world * 1914416777)
                {
                    if (functionid == -1722376746)
                        throw (new IllegalStateException());

                    return 1;
                }
            }
            if (this.world * 1914416777 != 0)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                if (other.world * 1914416777 == 0)
                {
                    return -1;
                }
            }
            if (other.world * 1914416777 != 0 && this.world * 1914416777 == 0)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                return 1;
            }

            if (this.prioritized)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                if (!other.prioritized)
                {
                    if (functionid == -1722376746)
                        throw (new IllegalStateException());

                    return -1;
                }
            }
            if (!this.prioritized)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                if (other.prioritized)
                {
                    return 1;
                }
            }
            if (this.tagged && !other.tagged)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                return -1;
            }
            if (!this.tagged && other.tagged)
            {
                if (functionid == -1722376746)
                    throw (new IllegalStateException());

                return 1;
            }
            else
            {
                if (this.world * 1914416777 != 0)
                {
                    if (functionid == -1722376746)
                        throw (new IllegalStateException());

                    return this.slot * -529820201 - other.slot * -529820201;
                }
                else
                {
                    return other.slot * -529820201 - this.slot * -529820201;
                }
            }
        }
        catch (RuntimeException error)
        {
            throw (ErrorWrapper.wrap(error, "tv.av()"));
        }
    }

    @Override
    public int compareKeyed(BaseKey other) {
        // The cast throws ClassCastException if other is not a FriendEntry. Here that exception
        // propagates unwrapped, whereas compareWith and compareTo wrap it.
        return compareEntries(this, (FriendEntry) other, 410256226);
    }

    @Override
    public int compareAlt(BaseKey other) {
        return compareEntries(this, (FriendEntry) other, -1450253396);
    }

    @Override
    public int compareWith(BaseKey other, int functionid) {
        try
        {
            // The fixed int passed here is not the special value, so compareEntries returns an
            // ordinary comparison result. The method's own functionid argument plays no part.
            return compareEntries(this, (FriendEntry) other, -421953544);
        }
        catch (RuntimeException error)
        {
            throw (ErrorWrapper.wrap(error, "tv.at()"));
        }
    }

    @Override
    public int compareReverse(BaseKey other) {
        return compareEntries(this, (FriendEntry) other, 410107105);
    }

    @Override
    public int compareObject(Object other) {
        return compareEntries(this, (FriendEntry) other, 78825500);
    }

    @Override
    public int compareObjectAlt(Object other) {
        return compareEntries(this, (FriendEntry) other, 1461415036);
    }

    @Override
    public int compareTo(Object other) {
        try
        {
            // Any failure, including a bad cast of other, is rethrown wrapped under the label
            // tv.compareTo().
            return compareEntries(this, (FriendEntry) other, -1963983063);
        }
        catch (RuntimeException error)
        {
            throw (ErrorWrapper.wrap(error, "tv.compareTo()"));
        }
    }
}
