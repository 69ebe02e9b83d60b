/*
 * Stores one HealthBar's timed updates as HealthBarUpdate spans in a linked list and answers which
 * span is in effect at a given position, unlinking spans left behind as lookups advance. Insertion
 * updates a span that has the same x. Otherwise it adds the new span and keeps the count at four,
 * either by dropping the first entry or by discarding the new span. Lookups walk from the head and
 * keep the last started span only while position is before its end, which includes the owner's
 * maxValue. A static handler also serves one script opcode by pushing an ObjectDefinition's text
 * onto the script object stack.
 */
package unnamed;

/**
 * Holds at most four HealthBarUpdate spans owned by a HealthBar. The owner's maxValue (how long a bar stays)
 * extends the end of every span.
 */
public class SpanList extends AbstractNode {
    static final int LIMIT = 4;
    static final int CAPACITY = LIMIT;
    static final int FLUSH_THRESHOLD = CAPACITY + 1;
    public static final int DEFAULT_PRIORITY = 69;
    /**
     * Every insert and lookup walks this list from first() using the list's next() cursor.
     */
    LinkedNodeList entries = new LinkedNodeList();
    /**
     * Only its maxValue is read here, when the end of a span is computed.
     */
    HealthBar owner;

    /**
     * Handles a single opcode and returns 1 for it. Any other opcode returns 2 without touching
     * either stack.
     */
    static int executeStringOp(int opcode, Script script, boolean flag, byte guard) {
        if (6809 == opcode) {
            try {
                // Pops the id by lowering the integer stack size before reading the slot.
                ObjectDefinition record = EntityRegistry.find(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], 2032647095);
                String text;
                Object[] stack = ScriptStack.objectStack;
                // The slot is the new object stack size minus one, so the text lands in the slot
                // just pushed.
                int index = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
                if (record != null) {
                    if (guard != -1) {
                        throw new IllegalStateException();
                    }

                    text = record.text;
                } else {
                    // An id with no record still pushes a value, so the stack depth grows by one
                    // in both cases.
                    text = "";
                }

                stack[index] = text;
                return 1;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "dw.ce()");
            }
        } else {
            return 2;
        }
    }

    SpanList(HealthBar owner) {
        this.owner = owner;
    }

    /**
     * An entry with the same x is updated in place. Otherwise previous ends as the last entry seen
     * whose x is below the new one. Without such an entry, the span is appended only while fewer
     * than four exist. With one, the span goes in through LinkedNodeList.insertBefore, and the
     * first entry is unlinked if four were already held. A guard at or below -237478937 always
     * ends in IllegalStateException, on empty and non-empty lists alike.
     */
    void insertSpan(int x, int y, int width, int height, int guard) {
        try {
            HealthBarUpdate current = (HealthBarUpdate) this.entries.first();
            HealthBarUpdate previous = null;

            int count;
            for (count = 0; current != null; current = (HealthBarUpdate) this.entries.next()) {
                if (guard <= -237478937) {
                    throw new IllegalStateException();
                }

                ++count;
                if (current.x * -313755967 == x) {
                    if (guard > -237478937) {
                        current.setBoundsChecked(x, y, width, height, -1045995060);
                    }

                    return;
                }

                if (-313755967 * current.x <= x) {
                    if (guard > -237478937) {
                        previous = current;
                        continue;
                    }

                    return;
                }
            }

            if (null == previous) {
                if (guard <= -237478937) {
                    throw new IllegalStateException();
                }

                if (count < 4) {
                    if (guard <= -237478937) {
                        throw new IllegalStateException();
                    }

                    this.entries.addLast(new HealthBarUpdate(x, y, width, height));
                }

                return;
            }

            LinkedNodeList.insertBefore(new HealthBarUpdate(x, y, width, height), previous);
            if (count >= 4) {
                this.entries.first().unlink();
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dw.av()");
        }
    }

    /**
     * Applies the same update, insert and cap steps as insertSpan to the given list, without guard
     * checks.
     */
    public static void insertSorted(SpanList list, int x, int y, int width, int height) {
        if (null == list) {
            list.pollBefore(x);
        }

        HealthBarUpdate current = (HealthBarUpdate) list.entries.first();
        HealthBarUpdate previous = null;

        int count;
        for (count = 0; current != null; current = (HealthBarUpdate) list.entries.next()) {
            ++count;
            if (current.x * -313755967 == x) {
                current.setBoundsChecked(x, y, width, height, -1045995060);
                return;
            }

            if (current.x * -313755967 <= x) {
                previous = current;
            }
        }

        if (null == previous) {
            if (count < 4) {
                list.entries.addLast(new HealthBarUpdate(x, y, width, height));
            }
        } else {
            LinkedNodeList.insertBefore(new HealthBarUpdate(x, y, width, height), previous);
            if (count >= 4) {
                list.entries.first().unlink();
            }
        }
    }

    /**
     * Same steps as insertSpan without guard checks. For example, with entries at x 10, 20, 30 and
     * 40, a new span at 5 finds no previous entry and is discarded because four already exist,
     * while one at 20 only updates the existing entry.
     */
    void insertSpanUnchecked(int x, int y, int width, int height) {
        HealthBarUpdate current = (HealthBarUpdate) this.entries.first();

        HealthBarUpdate previous;
        int count = 0;
        for (previous = null; current != null; current = (HealthBarUpdate) this.entries.next()) {
            ++count;
            if (current.x * -313755967 == x) {
                current.setBoundsChecked(x, y, width, height, -1045995060);
                return;
            }

            if (current.x * -313755967 <= x) {
                previous = current;
            }
        }

        if (previous == null) {
            if (count < 4) {
                this.entries.addLast(new HealthBarUpdate(x, y, width, height));
            }
        } else {
            LinkedNodeList.insertBefore(new HealthBarUpdate(x, y, width, height), previous);
            if (count >= 4) {
                this.entries.first().unlink();
            }
        }
    }

    /**
     * Returns null at once when the list is empty or its first span starts after position.
     * Otherwise every span followed by another starting at or before position is unlinked. The
     * last such span is kept only while its end, built from its x, its height and the owner's
     * maxValue, lies beyond position. For example, with spans at 100 and 140 and position 150, the
     * span at 100 is unlinked and the one at 140 is tested.
     */
    HealthBarUpdate pollBefore(int position) {
        HealthBarUpdate current = (HealthBarUpdate) this.entries.first();
        if (current != null && current.x * -313755967 <= position) {
            HealthBarUpdate last = current;

            while (true) {
                current = (HealthBarUpdate) this.entries.next();
                if (null == current || current.x * -313755967 > position) {
                    if (last.height * 111989601 + last.x * -313755967 + this.owner.maxValue * 1465927299 > position) {
                        return last;
                    }

                    last.unlink();
                    return null;
                }

                last.unlink();
                last = current;
            }
        } else {
            return null;
        }
    }

    HealthBarUpdate pollExpiredBefore(int position) {
        HealthBarUpdate current = (HealthBarUpdate) this.entries.first();
        if (current != null && current.x * -1536420466 <= position) {
            HealthBarUpdate last = current;

            while (true) {
                current = (HealthBarUpdate) this.entries.next();
                if (null == current || current.x * 932367096 > position) {
                    if (last.height * 802857765 + last.x * -1569083242 + this.owner.maxValue * 1829290336 > position) {
                        return last;
                    }

                    last.unlink();
                    return null;
                }

                last.unlink();
                last = current;
            }
        } else {
            return null;
        }
    }

    /**
     * Spans that start at or before position are walked, and every one except the last is
     * unlinked. The last is returned while position is before its end (x + height + the owner's maxValue).
     * Otherwise it is unlinked too. With x 100, height 20 and range 5, the end is 125: position
     * 120 returns the span, 130 removes it. Because passed spans are discarded, lookups should use
     * non-decreasing positions.
     */
    HealthBarUpdate findSpanAt(int position, int guard) {
        try {
            HealthBarUpdate current = (HealthBarUpdate) this.entries.first();
            // An empty list, or a first span starting after position, returns null without
            // unlinking anything.
            if (null == current) {
                return null;
            } else if (current.x * -313755967 > position) {
                if (guard >= 879270082) {
                    throw new IllegalStateException();
                }

                return null;
            } else {
                HealthBarUpdate last = current;

                while (true) {
                    current = (HealthBarUpdate) this.entries.next();
                    if (current == null) {
                        break;
                    }

                    if (guard >= 879270082) {
                        throw new IllegalStateException();
                    }

                    if (current.x * -313755967 > position) {
                        break;
                    }

                    if (guard >= 879270082) {
                        throw new IllegalStateException();
                    }

                    // A span is unlinked only after the next one is known to start at or before
                    // position, so the latest started span is never removed inside this loop.
                    last.unlink();
                    last = current;
                }

                if (position < last.x * -313755967 + this.owner.maxValue * 933043503 + last.height * 111989601) {
                    if (guard >= 879270082) {
                        throw new IllegalStateException();
                    }

                    return last;
                } else {
                    last.unlink();
                    return null;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dw.at()");
        }
    }

    /**
     * Same walk and end test as findSpanAt without guard checks, so it also unlinks the spans it
     * passes.
     */
    HealthBarUpdate pollSpanAt(int position) {
        HealthBarUpdate current = (HealthBarUpdate) this.entries.first();
        if (null == current) {
            return null;
        } else if (current.x * -313755967 > position) {
            return null;
        } else {
            HealthBarUpdate last = current;

            while (true) {
                current = (HealthBarUpdate) this.entries.next();
                if (null == current || current.x * -313755967 > position) {
                    if (position < last.x * -313755967 + 933043503 * this.owner.maxValue + 111989601 * last.height) {
                        return last;
                    }

                    last.unlink();
                    return null;
                }

                last.unlink();
                last = current;
            }
        }
    }

    public static boolean isEmptyChecked(SpanList list, int guard) {
        if (null == list) {
            return list.isEmptyAt(guard);
        } else {
            try {
                // Failures during the check are wrapped by ErrorWrapper under the same tag that
                // isEmptyAt uses.
                return list.entries.isEmpty();
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "dw.ag()");
            }
        }
    }

    boolean isEmptyAt(int guard) {
        try {
            // Reports emptiness through the list's isEmptyList, while isEmpty below uses the
            // list's isEmpty.
            return this.entries.isEmptyList();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dw.ag()");
        }
    }

    boolean isEmpty() {
        return this.entries.isEmpty();
    }

    public static void applyDraw(MidiPlayer system, int volume, int unusedA, int unusedB) {
        if (null == system) {
            system.setVolume(volume, volume, volume);
        }

    }

    public HealthBar getOwner() {
        return this.owner;
    }

    /**
     * Passes a guard below 879270082, so none of findSpanAt's guard checks fire. It still unlinks
     * the spans that position has passed.
     */
    public HealthBarUpdate findEntry(int position) {
        return this.findSpanAt(position, -1139893780);
    }
}
