/*
 * Defines a small fixed set of integer codes (0 to 4) and holds the handler for the NPC update
 * packet. processUpdatePacket reads a kept-entity count and drops every entity past it. For each
 * kept entity it then reads an update flag and a move type, applying moves and collecting indices
 * in client.removedIndices and client.pendingIndices. The remaining bits go to
 * StoreTask.readEntityUpdates and SceneProjector.readPlayerUpdates. The handler then resets
 * removed entities that are still dirty and checks that the packet was read to its exact size,
 * with client.preEntityUpdate and postEntityUpdate called around the work.
 */
package unnamed;

public class OpCode implements Layout {

    static final int LIMIT = 66;
    public static String description;
    static final OpCode NONE = new OpCode(0);
    static final OpCode ONE = new OpCode(1);
    static final OpCode TWO = new OpCode(2);
    static final OpCode THREE = new OpCode(3);
    static final OpCode FOUR = new OpCode(4);
    /**
     * Stored multiplied by a constant; all four accessors multiply by the same second constant, so
     * each returns the same number.
     */
    final int code;

    // Reads the entity update packet: drops entities past the new count, applies moves
    // and queues entities that need further updates or removal.
    static final void processUpdatePacket(TileGrid grid, boolean extended, CipherBuffer bits, int guard) {
        // Runs before the try, so it happens even when parsing throws. postEntityUpdate, in
        // contrast, runs only on paths that return normally.
        client.preEntityUpdate(grid, extended, bits);

        try {
            // Both counters start each packet at zero. Their increments and reads go through the
            // multipliers written at each use site, so change those together.
            client.removedCount = 0;
            client.pendingCount = 0;
            CipherBuffer.markPosition(bits, -1078212020);
            // Eight bits give how many entities from the current index list remain in the update.
            int count = bits.readBitsChecked(8, 1333712909);
            int i;
            // Entities past the kept count are queued for removal and marked dirty. For example,
            // with 10 listed and a count of 7, positions 7, 8 and 9 are queued.
            if (count < grid.npcIndices.getPosition(-2022397828)) {
                if (guard <= 1877586301) {
                    throw new IllegalStateException();
                }

                for (i = count; i < grid.npcIndices.getPosition(-1834384024); i++) {
                    if (guard <= 1877586301) {
                        client.postEntityUpdate(grid, extended, bits);
                        return;
                    }

                    int index = grid.npcIndices.readChecked(i, (byte) 12);
                    client.removedIndices[(client.removedCount -= 1939101687) * -613128647 - 1] = index;
                    ((Npc) grid.npcs.get(index)).dirty = true;
                }
            }

            // A count larger than the current list cannot be applied and aborts the packet with an
            // empty message, wrapped as "dc.lb()".
            if (count > grid.npcIndices.getPosition(-1760978275)) {
                throw new RuntimeException("");
            }

            // The list is rebuilt in the loop below by pushing back each kept index in its
            // original order. Move type 3 pushes nothing, which drops that entity.
            IntCursorBuffer.reset(grid.npcIndices, -2002988012);
            i = 0;

            while (true) {
                if (i >= count) {
                    break;
                }

                if (guard <= 1877586301) {
                    throw new IllegalStateException();
                }

                int index = grid.npcIndices.readChecked(i, (byte) 98);
                Npc entity = (Npc) grid.npcs.get(index);
                // A zero flag means no change: the entity is kept as it is.
                if (bits.readBitsChecked(1, 1333712909) == 0) {
                    if (guard <= 1877586301) {
                        client.postEntityUpdate(grid, extended, bits);
                        return;
                    }

                    grid.npcIndices.pushBack(index, (byte) -77);
                } else {
                    // Move type 0 only queues a pending update. Type 1 applies one 3-bit move and
                    // then reads a pending flag. Type 2 applies two SECOND moves or one THIRD
                    // move, chosen by a bit, and then reads a pending flag. Type 3 removes the
                    // entity.
                    int moveType = bits.readBitsChecked(2, 1333712909);
                    if (moveType == 0) {
                        if (guard <= 1877586301) {
                            client.postEntityUpdate(grid, extended, bits);
                            return;
                        }

                        grid.npcIndices.pushBack(index, (byte) -38);
                        client.pendingIndices[(client.pendingCount -= 1508875419) * 6231661 - 1] = index;
                    } else if (moveType == 1) {
                        if (guard <= 1877586301) {
                            throw new IllegalStateException();
                        }

                        grid.npcIndices.pushBack(index, (byte) -98);
                        Npc.applyMove(entity, bits.readBitsChecked(3, 1333712909), MoveType.FIRST, (byte) 46);
                        if (1 == bits.readBitsChecked(1, 1333712909)) {
                            if (guard <= 1877586301) {
                                client.postEntityUpdate(grid, extended, bits);
                                return;
                            }

                            client.pendingIndices[(client.pendingCount -= 1508875419) * 6231661 - 1] = index;
                        }
                    } else if (moveType == 2) {
                        if (guard <= 1877586301) {
                            client.postEntityUpdate(grid, extended, bits);
                            return;
                        }

                        grid.npcIndices.pushBack(index, (byte) -32);
                        if (bits.readBitsChecked(1, 1333712909) == 1) {
                            Npc.applyMove(entity, bits.readBitsChecked(3, 1333712909), MoveType.SECOND, (byte) -26);
                            Npc.applyMove(entity, bits.readBitsChecked(3, 1333712909), MoveType.SECOND, (byte) 78);
                        } else {
                            Npc.applyMove(entity, bits.readBitsChecked(3, 1333712909), MoveType.THIRD, (byte) 26);
                        }

                        if (bits.readBitsChecked(1, 1333712909) == 1) {
                            if (guard <= 1877586301) {
                                throw new IllegalStateException();
                            }

                            client.pendingIndices[(client.pendingCount -= 1508875419) * 6231661 - 1] = index;
                        }
                    } else if (3 == moveType) {
                        client.removedIndices[(client.removedCount -= 1939101687) * -613128647 - 1] = index;
                        entity.dirty = true;
                    }
                }

                ++i;
            }

            StoreTask.readEntityUpdates(grid, extended, bits, -1570779086);
            SceneProjector.readPlayerUpdates(grid, bits, (byte) 14);

            // Only entities whose dirty flag is still set at this point lose their target and
            // state.
            for (i = 0; i < client.removedCount * -613128647; i++) {
                if (guard <= 1877586301) {
                    throw new IllegalStateException();
                }

                int index = client.removedIndices[i];
                Npc entity = (Npc) grid.npcs.get(index);
                if (entity.dirty) {
                    if (guard <= 1877586301) {
                        throw new IllegalStateException();
                    }

                    entity.setTarget(null);
                    entity.target = null;
                    entity.resetState();
                }
            }

            // The bit position must equal the packet size exactly. Otherwise the error message is
            // the position and the size joined by MarkupTags.comma.
            if (client.currentPacket.size * 253081433 != bits.position * 2108391709) {
                if (guard <= 1877586301) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException(bits.position * 2108391709 + MarkupTags.comma + client.currentPacket.size * 253081433);
            } else {
                client.postEntityUpdate(grid, extended, bits);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dc.lb()");
        }
    }

    /**
     * Returns the five constants in the order ONE, FOUR, NONE, TWO, THREE, not in numeric order,
     * so code that indexes this array gets that order.
     */
    static OpCode[] values() {
        return new OpCode[]{ONE, FOUR, NONE, TWO, THREE};
    }

    OpCode(int value) {
        this.code = value * 1699783045;
    }

    @Override
    public int getIndex() {
        return this.code * 339226445;
    }

    @Override
    public int getCount() {
        return this.code * 339226445;
    }

    @Override
    public int getOffset() {
        return this.code * 339226445;
    }

    /**
     * Same result as the other three accessors; the guard byte is unused.
     */
    @Override
    public int getValue(byte guard) {
        try {
            return this.code * 339226445;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dc.av()");
        }
    }
}
