/*
 * Keeps chat lines in three structures at once: a map from message type to ChatBuffer, a hash
 * table keyed by each line's key, and a circular list in insertion order. The add methods create a
 * type's buffer the first time that type is used. They then insert the line, index it in both
 * other structures and copy client.cycle into client.chatCycle. Lookups go by type and position
 * through a buffer, or by key through the hash table, and the prev/next methods walk the list's
 * links. loadMemberTable parses a packet of reflection requests into a MemberTable and appends it
 * to ReflectionRegistry.pending.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.runelite.api.events.ChatMessage;

public class NodeRegistry {

    /**
     * Raw map from boxed int message type to its ChatBuffer, so every read casts. A type has no
     * entry until a line of that type is first added.
     */
    static final Map groups = new HashMap();
    /**
     * Holds every inserted line under the key computed in the add methods. The prev/next methods
     * compute keys the same way, so their results can be passed straight to getNodeByKey.
     */
    static final NodeHashTable nodes = new NodeHashTable(1024);
    /**
     * Every line in append order. Its sentinel marks both ends of the ring, which the prev/next
     * methods test for.
     */
    static final CircularList queue = new CircularList();
    /**
     * Only ever set to zero by the clear methods shown here.
     */
    static int count = 0;
    public static final int DEFAULT_CAPACITY = 24;

    /**
     * Throws on any call, so the class is never instantiated and all use goes through its static
     * members.
     */
    NodeRegistry() throws Throwable {
        throw new Error();
    }

    /**
     * Same as addRecord with a null prefix, so host listeners are notified too.
     */
    static void enqueueSimple(int type, String name, String text) {
        addRecord(type, name, text, null);
    }

    /**
     * The buffer is looked up and created before insertion, so callers need no setup for a new
     * type. Insert, index, append and the cycle stamp all happen before the host callback is
     * posted. As a result, listeners receive an entry that is already reachable by key and
     * position.
     */
    static void addRecord(int type, String name, String text, String prefix) {
        ChatBuffer buffer = (ChatBuffer) groups.get(type);
        if (buffer == null) {
            buffer = new ChatBuffer();
            groups.put(type, buffer);
        }

        ChatLine entry = ChatBuffer.insert(buffer, type, name, text, prefix, (byte) -119);
        // The stored key is entry.key times the same multiplier that getPrevKey and getNextKey
        // apply. Keep them identical or key lookups will miss.
        nodes.put(entry, entry.key * 380472083);
        queue.append(entry);
        client.chatCycle = client.cycle * 1759706017 * -1941521709;
        // The host's listeners may rewrite or blank the line through its node (the entry itself);
        // the chat then shows the text as they leave it.
        CenterX.Texts.getCallbacks().post(new ChatMessage(entry, text));
    }

    /**
     * Repeats addRecord's steps with a different last byte passed to insert. It posts no
     * ChatMessage, so host listeners never see lines added here.
     */
    static void addRecordLate(int type, String name, String text, String prefix) {
        ChatBuffer buffer = (ChatBuffer) groups.get(type);
        if (buffer == null) {
            buffer = new ChatBuffer();
            groups.put(type, buffer);
        }

        ChatLine entry = ChatBuffer.insert(buffer, type, name, text, prefix, (byte) -102);
        nodes.put(entry, entry.key * 380472083);
        queue.append(entry);
        client.chatCycle = client.cycle * 1759706017 * -1941521709;
    }

    /**
     * Same steps as addRecordLate apart from the last byte given to insert; again no ChatMessage
     * is posted.
     */
    static void addRecordAlt(int type, String name, String text, String prefix) {
        ChatBuffer buffer = (ChatBuffer) groups.get(type);
        if (buffer == null) {
            buffer = new ChatBuffer();
            groups.put(type, buffer);
        }

        ChatLine entry = ChatBuffer.insert(buffer, type, name, text, prefix, (byte) -18);
        nodes.put(entry, entry.key * 380472083);
        queue.append(entry);
        client.chatCycle = client.cycle * 1759706017 * -1941521709;
    }

    /**
     * Unlike getGroupSize there is no null check, so callers must only ask for a type that already
     * has lines.
     */
    static ChatLine getGroupItem(int type, int position) {
        ChatBuffer buffer = (ChatBuffer) groups.get(type);
        return buffer.getLineChecked(position, -1671591810);
    }

    /**
     * Same lookup as getGroupItem, with the same requirement that the type already has a buffer.
     */
    static ChatLine getGroupSlot(int type, int position) {
        ChatBuffer buffer = (ChatBuffer) groups.get(type);
        return buffer.getLineChecked(position, -1671591810);
    }

    /**
     * Same lookup as getGroupItem.
     */
    static ChatLine getGroupNode(int type, int position) {
        ChatBuffer buffer = (ChatBuffer) groups.get(type);
        return buffer.getLineChecked(position, -1671591810);
    }

    /**
     * Returns null when no line has that key.
     */
    static ChatLine getNodeByKey(int key) {
        return (ChatLine) nodes.get(key);
    }

    /**
     * Same as getNodeByKey.
     */
    static ChatLine getNodeByIndex(int key) {
        return (ChatLine) nodes.get(key);
    }

    /**
     * Same as getNodeByKey.
     */
    static ChatLine getNodeByHash(int key) {
        return (ChatLine) nodes.get(key);
    }

    /**
     * A type that has never received a line reports 0 instead of failing.
     */
    static int getGroupSize(int type) {
        ChatBuffer buffer = (ChatBuffer) groups.get(type);
        return buffer == null ? 0 : buffer.getLineCount(134600857);
    }

    /**
     * Same as getGroupSize apart from the value passed to getLineCount.
     */
    static int getGroupCount(int type) {
        ChatBuffer buffer = (ChatBuffer) groups.get(type);
        return buffer == null ? 0 : buffer.getLineCount(956761783);
    }

    /**
     * Empties all three structures together so none of them keeps lines the others have dropped.
     * Later adds rebuild buffers lazily.
     */
    static void clear() {
        groups.clear();
        nodes.clear();
        queue.removeAll();
        count = 0;
    }

    /**
     * Identical to clear.
     */
    static void reset() {
        groups.clear();
        nodes.clear();
        queue.removeAll();
        count = 0;
    }

    /**
     * Identical to clear.
     */
    static void clearAll() {
        groups.clear();
        nodes.clear();
        queue.removeAll();
        count = 0;
    }

    /**
     * Visits lines in hash-table iteration order, not in append order.
     */
    static void flushAll() {
        for (ChatLine entry : (Iterable<ChatLine>) nodes) {
            entry.flush(1979602416);
        }
    }

    /**
     * Follows the prev link in the circular list. It returns -1 both for an unknown key and when
     * the neighbour is the sentinel, so callers cannot tell those cases apart.
     */
    static int getPrevKey(int key) {
        ChatLine entry = (ChatLine) nodes.get(key);
        if (entry == null) {
            return -1;
        } else {
            return entry.prev == queue.sentinel ? -1 : ((ChatLine) entry.prev).key * 380472083;
        }
    }

    /**
     * Same as getPrevKey.
     */
    static int getPrevSlot(int key) {
        ChatLine entry = (ChatLine) nodes.get(key);
        if (entry == null) {
            return -1;
        } else {
            return entry.prev == queue.sentinel ? -1 : ((ChatLine) entry.prev).key * 380472083;
        }
    }

    /**
     * Follows next3 rather than prev. It returns -1 for an unknown key or when next3 is the
     * sentinel.
     */
    static int getNextKey(int key) {
        ChatLine entry = (ChatLine) nodes.get(key);
        if (entry == null) {
            return -1;
        } else {
            return queue.sentinel == entry.next3 ? -1 : ((ChatLine) entry.next3).key * 380472083;
        }
    }

    /**
     * Same as getNextKey.
     */
    static int getNextIndex(int key) {
        ChatLine entry = (ChatLine) nodes.get(key);
        if (entry == null) {
            return -1;
        } else {
            return queue.sentinel == entry.next3 ? -1 : ((ChatLine) entry.next3).key * 380472083;
        }
    }

    /**
     * Same as getNextKey.
     */
    static int getNextSlot(int key) {
        ChatLine entry = (ChatLine) nodes.get(key);
        if (entry == null) {
            return -1;
        } else {
            return queue.sentinel == entry.next3 ? -1 : ((ChatLine) entry.next3).key * 380472083;
        }
    }

    // Reads a batch of reflection requests: types 0-2 resolve a field, types 3 and 4 resolve a method.
    // A failed lookup is stored as a negative code for that entry.
    public static void loadMemberTable(PacketBuffer3 buffer, int length, int guard) {
        // Only exceptions from the header reads can reach this catch, because each entry has its
        // own catch-all. They are rethrown wrapped with the tag "da.ag()".
        try {
            MemberTable table = new MemberTable();
            // The header is an unsigned byte giving the entry count, then an int kept as
            // lastIndex. All six arrays are sized by that count and filled at the same index for
            // each entry.
            table.size = buffer.getUnsignedByteChecked(-1169748911) * -393932659;
            table.lastIndex = PacketBuffer3.getInt(buffer, -7157779) * 1720163863;
            table.indices = new int[table.size * -1975307707];
            table.counts = new int[table.size * -1975307707];
            table.fields = new Field[table.size * -1975307707];
            table.offsets = new int[table.size * -1975307707];
            table.methods = new Method[table.size * -1975307707];
            table.tiles = new byte[table.size * -1975307707][][];

            // Types 0, 1 and 2 fall through to the field branch further down, and types 3 and 4
            // take the method branch. Any other type consumes only its type byte and leaves that
            // entry's slots at their defaults.
            for (int index = 0; index < table.size * -1975307707; index++) {
                if (guard <= -2016150759) {
                    throw new IllegalStateException();
                }

                try {
                    int type = buffer.getUnsignedByteChecked(160250459);
                    if (type != 0) {
                        if (guard <= -2016150759) {
                            throw new IllegalStateException();
                        }

                        if (1 != type) {
                            if (guard <= -2016150759) {
                                return;
                            }

                            if (2 != type) {
                                if (type != 3) {
                                    if (guard <= -2016150759) {
                                        throw new IllegalStateException();
                                    }

                                    if (type != 4) {
                                        continue;
                                    }

                                    if (guard <= -2016150759) {
                                        return;
                                    }
                                }

                                // A method request carries the class name, the method name, an
                                // argument-count byte, one type name per argument, and then the
                                // return type name.
                                String className = buffer.getCString(-1663475853);
                                String memberName = buffer.getCString(1526298585);
                                int argCount = buffer.getUnsignedByteChecked(1900886815);
                                String[] argTypeNames = new String[argCount];

                                for (int j = 0; j < argCount; j++) {
                                    argTypeNames[j] = buffer.getCString(-1202646637);
                                }

                                String returnTypeName = buffer.getCString(1838916320);
                                byte[][] argBytes = new byte[argCount][];
                                // Only type 3 carries argument payloads: each one is an int length
                                // followed by that many bytes. For type 4, argBytes holds argCount
                                // null slots.
                                if (3 == type) {
                                    if (guard <= -2016150759) {
                                        throw new IllegalStateException();
                                    }

                                    for (int j = 0; j < argCount; j++) {
                                        int byteCount = PacketBuffer3.getInt(buffer, 1928884527);
                                        argBytes[j] = new byte[byteCount];
                                        buffer.getBytesChecked(argBytes[j], 0, byteCount, (byte) -20);
                                    }
                                }

                                // The type is recorded before any class is loaded. An entry that
                                // fails later therefore still shows its type, along with a
                                // negative code in counts.
                                table.indices[index] = type;
                                Class[] argTypes = new Class[argCount];

                                for (int j = 0; j < argCount; j++) {
                                    argTypes[j] = ClassLookup.loadClass(argTypeNames[j], 1401900348);
                                }

                                Class returnType = ClassLookup.loadClass(returnTypeName, 1401900348);
                                // Standard Java returns a null class loader for classes loaded by
                                // the bootstrap loader. Requests against such classes are refused
                                // and recorded as -2.
                                if (ClassLookup.loadClass(className, 1401900348).getClassLoader() == null) {
                                    throw new SecurityException();
                                }

                                // A candidate must match the name, the parameter count, each
                                // parameter class by identity, and the return class. The labelled
                                // continue drops a candidate at its first mismatching parameter.
                                // With no break, a later match overwrites an earlier one, and no
                                // match leaves methods[index] null with no error code.
                                Method[] declaredMethods = ClassLookup.loadClass(className, 1401900348).getDeclaredMethods();
                                nextMethod:
                                for (int m = 0; m < declaredMethods.length; m++) {
                                    if (guard <= -2016150759) {
                                        throw new IllegalStateException();
                                    }

                                    Method method = declaredMethods[m];
                                    if (method.getName().equals(memberName)) {
                                        Class[] parameterTypes = method.getParameterTypes();
                                        if (argCount == parameterTypes.length) {
                                            if (guard <= -2016150759) {
                                                throw new IllegalStateException();
                                            }

                                            for (int p = 0; p < argCount; p++) {
                                                if (guard <= -2016150759) {
                                                    throw new IllegalStateException();
                                                }

                                                if (argTypes[p] != parameterTypes[p]) {
                                                    if (guard <= -2016150759) {
                                                        throw new IllegalStateException();
                                                    }
                                                    continue nextMethod;
                                                }
                                            }

                                            if (returnType == method.getReturnType()) {
                                                if (guard <= -2016150759) {
                                                    throw new IllegalStateException();
                                                }

                                                table.methods[index] = method;
                                            }
                                        }
                                    }
                                }

                                // Stored for both method types; for type 4 this is the array of
                                // null slots.
                                table.tiles[index] = argBytes;
                                continue;
                            }

                            if (guard <= -2016150759) {
                                throw new IllegalStateException();
                            }
                        }
                    }

                    // A field request carries the class name and field name, plus an extra int for
                    // type 1 only. That int is kept in offsets, and types 0 and 2 store 0 there.
                    String fieldClassName = buffer.getCString(-955947756);
                    String fieldName = buffer.getCString(-1810033026);
                    int value;
                    if (type == 1) {
                        if (guard <= -2016150759) {
                            throw new IllegalStateException();
                        }

                        value = PacketBuffer3.getInt(buffer, -944759664);
                    } else {
                        value = 0;
                    }

                    table.indices[index] = type;
                    table.offsets[index] = value;
                    // Classes from the bootstrap loader are refused here too, as in the method
                    // branch.
                    if (ClassLookup.loadClass(fieldClassName, 1401900348).getClassLoader() == null) {
                        if (guard > -2016150759) {
                            throw new SecurityException();
                        }

                        return;
                    }

                    // A missing field raises NoSuchFieldException, which lands in the generic
                    // Exception catch as -4.
                    table.fields[index] = ClassLookup.loadClass(fieldClassName, 1401900348).getDeclaredField(fieldName);
                } catch (ClassNotFoundException e) {
                    // Failure codes per entry are -1 class not found, -2 security, -3 null
                    // pointer, -4 any other exception, -5 any other throwable. A successful entry
                    // keeps 0, and the loop moves on to the next entry either way.
                    table.counts[index] = -1;
                } catch (SecurityException e) {
                    table.counts[index] = -2;
                } catch (NullPointerException e) {
                    table.counts[index] = -3;
                } catch (Exception e) {
                    table.counts[index] = -4;
                } catch (Throwable e) {
                    table.counts[index] = -5;
                }
            }

            // The table is queued even when some entries failed; failures show only through
            // counts.
            ReflectionRegistry.pending.append(table);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "da.ag()");
        }
    }
}
