/*
 * Groups several static client helpers with a Comparator over GroundItem values. The comparator's
 * compare and its four compareX aliases all pass through compareWith. compareWith orders items by
 * the scaled quantity field and, when reversed is set, first checks each side against
 * client.localPlayerIndex. The static helpers are independent of the comparator: they push a
 * volume to queued music entries, test a quad against a rectangle, prepare a child slot on an
 * interface component, find a later sibling sharing a parent, and run typed client commands before
 * sending each one to the server. Many methods take a check argument that must hold a fixed value,
 * otherwise they throw IllegalStateException or return early, and most wrap any RuntimeException
 * through ErrorWrapper.at with a short tag.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Orders GroundItem objects by their index, lowest first. When reversed is set, the item whose index
 * equals client.localPlayerIndex sorts ahead of every other item. Items with equal index compare
 * as 0.
 */
public class DrawOrderComparator implements Comparator {

    static final int SORT_LEVEL_LIMIT = 62;
    static final int SORT_DEPTH = 4;
    static RemoteArchive cachedSorter;
    /**
     * When true, compareWith lets an item whose scaled quantity equals the scaled
     * client.localPlayerIndex sort ahead before the plain quantity order applies; it keeps the
     * language default false until assigned.
     */
    boolean reversed;

    /**
     * Delegates straight to ActionHandler.instance.perform(); the check argument is not read, and
     * any RuntimeException comes back wrapped under the tag "bw.at()".
     */
    public static void performAction(int check) {
        try {
            ActionHandler.instance.perform();
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "bw.at(" + ')');
        }
    }

    /**
     * Gives every queued music entry the new target volume, then applies it at once only to the
     * entry at position 0, and only when that entry has a player that reports ready and is not
     * fading. check must be 627648485: any other value throws as soon as the list is non-empty,
     * while an empty list does nothing at all.
     */
    public static void applyVolume(int volume, int check) {
        try {
            if(!FadeEntries.entries.isEmpty()) {
                if(check != 627648485) {
                    throw new IllegalStateException();
                }

                Iterator iterator = FadeEntries.entries.iterator();

                MusicTrack entry;
                while (iterator.hasNext()) {
                    if(check != 627648485) {
                        throw new IllegalStateException();
                    }

                    entry = (MusicTrack)iterator.next();
                    if(entry == null) {
                        continue;
                    }

                    // Null entries are skipped; targetVolume is stored as volume times a fixed
                    // multiplier rather than as the raw value.
                    entry.targetVolume = volume * -1589930535;
                }

                // Position 0 is read again after the loop, so entries after it only get their
                // targetVolume changed here.
                entry = FadeEntries.entries.get(0);
                if(entry != null) {
                    if(check != 627648485) {
                        throw new IllegalStateException();
                    }

                    if(entry.player != null) {
                        if(check != 627648485) {
                            throw new IllegalStateException();
                        }

                        if(entry.player.isReady(-1398127356)) {
                            if(check != 627648485) {
                                return;
                            }

                            // only the first entry's player is updated right away, unless it is fading
                            if(!entry.fading) {
                                MidiPlayer.setPlayerVolume(entry.player, volume, (byte)84);
                                // appliedVolume records what the player was actually set to; it
                                // stays untouched when the entry is fading or its player is not
                                // ready.
                                entry.appliedVolume = volume;
                            }
                        }
                    }
                }
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "bw.at(" + ')');
        }
    }

    /**
     * Tests a four-cornered quad against the rectangle from (x, y) to (x + width, y + height),
     * e.g. x 10, y 20, width 5, height 3 gives the far corner (15, 23).
     * ClanSettingsRecord.cornerWithinRange runs first, and false is returned when it fails.
     * Otherwise the quad's corners 0 to 3, each as an x then y pair, go with the rectangle to
     * SquareRegion.isReachable, whose answer is returned. check must not be 1 on the failing path,
     * or the method throws.
     */
    public static boolean matchesArea(PooledQuad quad, int x, int y, int width, int height, byte check) {
        try {
            if(!ClanSettingsRecord.cornerWithinRange(quad, x, y, x + width, y + height, (byte)0)) {
                if(check == 1) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                return SquareRegion.isReachable(quad.getXsSafe(0, (byte)2), PooledQuad.getYStatic(quad, 0, 1955071929), quad.getXsSafe(1, (byte)-88), PooledQuad.getYStatic(quad, 1, 724296285), quad.getXsSafe(2, (byte)43), PooledQuad.getYStatic(quad, 2, -1052168013), quad.getXsSafe(3, (byte)-25), PooledQuad.getYStatic(quad, 3, -1557644193), x, y, width, height, (byte)1);
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "bw.ae(" + ')');
        }
    }

    /**
     * Makes sure widget.children has an index slot before a child is placed there. A null array
     * becomes length slot + 1. A too-short array is grown to exactly slot + 1 with old entries
     * kept at the same indexes, e.g. length 3 and slot 5 gives length 6 with indexes 3 to 5 null.
     * When the array is already long enough and slot holds a child, keepExisting returns with that
     * child in place; otherwise the child is passed to Rank.unlinkNode. The script argument is not
     * read.
     */
    static void ensureSlot(InterfaceComponent widget, int slot, boolean keepExisting, Script script, int check) {
        try {
            if(widget.children == null) {
                if(check <= -1896950788) {
                    throw new IllegalStateException();
                }

                // After this, the length check below sees slot + 1 > slot, so control falls to the
                // else branch and finds the slot empty.
                widget.children = new InterfaceComponent[slot + 1];
            }

            if(widget.children.length <= slot) {
                InterfaceComponent[] grown = new InterfaceComponent[slot + 1];
                System.arraycopy(widget.children, 0, grown, 0, widget.children.length);
                widget.children = grown;
            } else {
                InterfaceComponent existing = widget.children[slot];
                if(existing != null) {
                    if(keepExisting) {
                        if(check > -1896950788) {
                            throw new RuntimeException("");
                        }

                        return;
                    }

                    // The array slot itself is not cleared in this method; only Rank.unlinkNode is
                    // called with the old child and the widget.
                    Rank.unlinkNode(existing, widget, (short)26955);
                }
            }

        }
        catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "bw.ak(" + ')');
        }
    }

    /**
     * Returns the match at position n, counted from 0, among parent.children entries whose scaled
     * parentId equals the sibling's scaled id, or null once the array end is passed. The scan
     * starts at the sibling's scaled id plus one, used directly as an array index. Example: id 4,
     * n 1, with matches at indexes 6 and 9. Index 6 sets count to 1, and count - 1 = 0 is not 1;
     * index 9 sets count to 2 and that child is returned. check must be below -1582934749 for any
     * entry to be examined.
     */
    static InterfaceComponent findNthSibling(int n, InterfaceComponent parent, InterfaceComponent sibling, int check) {
        try {
            int index = sibling.id * 2077538819 + 1;
            int count = 0;

            while(true) {
                if(index < parent.children.length) {
                    if(check >= -1582934749) {
                        throw new IllegalStateException();
                    }

                    InterfaceComponent child = parent.children[index];
                    // Null slots are passed over, as are children of another parent; neither
                    // counts toward n.
                    if(child == null) {
                        if(check >= -1582934749) {
                            throw new IllegalStateException();
                        }
                    } else {
                        if(sibling.id * 2077538819 != child.parentId * 1865628485) {
                            ++index;
                            continue;
                        }

                        ++count;
                        if(count - 1 == n) {
                            if(check >= -1582934749) {
                                throw new IllegalStateException();
                            }

                            return child;
                        }
                    }

                    ++index;
                    continue;
                }

                return null;
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "bw.ay(" + ')');
        }
    }

    /**
     * Runs a typed client command by testing it against each keyword with separate if statements,
     * so every block is still tested after an earlier one matched. Unless a return or throw
     * happens first, the text is always sent to the server at the end, whether it matched a
     * keyword or not. Any check value at or above 1271535343 throws or returns before the first
     * matching block acts, and such a return also skips that send.
     */
    static final void handleDevCommand(String command, int check) {
        try {
            if(command.equalsIgnoreCase("toggleroof")) {
                if(check >= 1271535343) {
                    throw new IllegalStateException();
                }

                // Flips the stored roof preference, then reads it back to choose which
                // confirmation message is posted to chat.
                Client2.preferences.setRoofsHidden(!Client2.preferences.areRoofsHidden(1895302623), (short)25920);
                if(Client2.preferences.areRoofsHidden(1282863545)) {
                    if(check >= 1271535343) {
                        throw new IllegalStateException();
                    }

                    ChatManager.addMessage(99, "", "Roofs are now all hidden", 303771839);
                } else {
                    ChatManager.addMessage(99, "", "Roofs will only be removed selectively", -1682209510);
                }
            }

            if(command.startsWith("zbuf")) {
                if(check >= 1271535343) {
                    return;
                }

                // substring(5) skips "zbuf" and one following character, so "zbuf 1" enables both
                // z-buffer switches and "zbuf 0" disables them; any parsed value other than 1
                // disables. A bare "zbuf" makes substring throw, and the outer catch wraps that
                // error.
                boolean enabled = 1 == ChatLine.parseInt(command.substring(5).trim(), (byte)-108);
                CenterX.Texts.setZBufferEnabled(enabled, (byte)-80);
                ColorTable.setZBufferEnabled(enabled);
                if(check >= 1271535343) {
                    return;
                }
            }

            if(command.equalsIgnoreCase("z")) {
                if(check >= 1271535343) {
                    return;
                }

                client.zDebug = !client.zDebug;
                if(check >= 1271535343) {
                    return;
                }
            }

            if(command.equalsIgnoreCase("displayfps")) {
                ClientPreferences.toggleFpsDisplay(Client2.preferences, -2028582431);
            }

            if(command.equalsIgnoreCase("renderself")) {
                client.renderSelf = !client.renderSelf;
            }

            if(command.equalsIgnoreCase("mouseovertext")) {
                if(check >= 1271535343) {
                    throw new IllegalStateException();
                }

                client.mouseOverText = !client.mouseOverText;
            }

            if(command.startsWith("setdrawdistance")) {
                if(check >= 1271535343) {
                    return;
                }

                // split(" ") on "setdrawdistance 300" gives parts[1] = "300". A non-numeric value
                // posts the format hint to chat, while a missing value raises an index error that
                // only the outer catch handles.
                String[] parts = command.split(" ");

                try {
                    int distance = Integer.parseInt(parts[1]);
                    ClientPreferences.setDrawDistance(Client2.preferences, distance, -1563920807);
                } catch (NumberFormatException e) {
                    ChatManager.addMessage(99, "", String.format("Error setting draw distance. setdrawdistance should be in the format \"::setdrawdistance X\" where X is a valid number. Value provided: %s", new Object[]{parts[1]}), 503614290);
                }
            }

            if(command.startsWith("settilerendermode")) {
                if(check >= 1271535343) {
                    throw new IllegalStateException();
                }

                String[] parts = command.split(" ");

                try {
                    int mode = Integer.parseInt(parts[1]);
                    // mode indexes Encoding.allValues() directly, so a number outside its range
                    // throws an index error; it is not caught here, and the outer catch wraps it.
                    ConfigValues.sharedDefaults.tileRenderMode.set(Encoding.allValues()[mode]);
                } catch (NumberFormatException e) {
                    ChatManager.addMessage(99, "", String.format("Error setting tile render mode. settilerendermode should be in the format \"::settilerendermode X\" where X is a valid number from 0-1. 0=camera 1=target Value provided: %s", new Object[]{parts[1]}), -1616627656);
                }
            }

            if(command.equalsIgnoreCase("getdrawdistance")) {
                if(check >= 1271535343) {
                    throw new IllegalStateException();
                }

                ChatManager.addMessage(99, "", String.format("%d", new Object[]{Integer.valueOf(Client2.preferences.getDrawDistance((byte) -92))}), 1005547342);
            }

            // The commands below act only when the scaled staffModLevel is 2 or more; for anyone
            // else they are just forwarded.
            if(client.staffModLevel * 427594063 >= 2) {
                if(command.equalsIgnoreCase("errortest")) {
                    if(check >= 1271535343) {
                        throw new IllegalStateException();
                    }

                    // errortest throws a bare RuntimeException, which the outer catch wraps, so
                    // this command never reaches the server.
                    throw new RuntimeException();
                }

                if(command.equalsIgnoreCase("showcoord")) {
                    if(check >= 1271535343) {
                        throw new IllegalStateException();
                    }

                    Handle overlay = Registry.overlay;
                    overlay.showCoordinates = !Registry.overlay.showCoordinates;
                    if(check >= 1271535343) {
                        return;
                    }
                }

                if(command.equalsIgnoreCase("fpson")) {
                    if(check >= 1271535343) {
                        throw new IllegalStateException();
                    }

                    ClientPreferences.setFpsDisplay(Client2.preferences, true, 2022807506);
                }

                if(command.equalsIgnoreCase("fpsoff")) {
                    ClientPreferences.setFpsDisplay(Client2.preferences, false, -80298566);
                }

                if(command.equalsIgnoreCase("gc")) {
                    if(check >= 1271535343) {
                        throw new IllegalStateException();
                    }

                    System.gc();
                }

                if(command.equalsIgnoreCase("clientdrop")) {
                    BlockedNameRemoval.refreshClientView((byte)115);
                }

                // From here the checks form an else-if chain, so at most one of these five
                // commands runs.
                if(command.equalsIgnoreCase("clientreload")) {
                    ClientVersion.reloadClient((byte) -7);
                } else if(command.equalsIgnoreCase("sfx8bit")) {
                    if(check >= 1271535343) {
                        throw new IllegalStateException();
                    }

                    Client2.preferences.setSfx8Bit(true, 1000377854);
                } else if(command.equalsIgnoreCase("sfx16bit")) {
                    if(check >= 1271535343) {
                        return;
                    }

                    Client2.preferences.setSfx8Bit(false, 1177255683);
                } else if(command.startsWith("playsong ")) {
                    if(check >= 1271535343) {
                        throw new IllegalStateException();
                    }

                    // substring(9) drops the 9 characters of "playsong ", so "playsong intro"
                    // yields "intro".
                    String songName = command.substring(9);

                    try {
                        // With music volume at 0 the song is not started and music is stopped
                        // instead; any Exception while starting the song posts a chat error naming
                        // it.
                        if(Client2.preferences.getMusicVolume((byte) 6) == 0) {
                            if(check >= 1271535343) {
                                throw new IllegalStateException();
                            }

                            BaseRecord.stopMusic(0, 0, 1280066671);
                        } else {
                            BitRangeSetting.sendMessage(songName, Client2.preferences.getMusicVolume((byte) 6), -1685540445);
                        }
                    } catch (Exception e) {
                        ChatManager.addMessage(99, "", "Can\'t play the midi named " + songName, 558224947);
                    }
                } else if(command.equalsIgnoreCase("stopsong")) {
                    if(check >= 1271535343) {
                        throw new IllegalStateException();
                    }

                    BaseRecord.stopMusic(0, 0, 591326111);
                }
            }

            // every command is also forwarded to the server
            PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_25, client.packetWriter.cipher, -1808903144);
            // The packet body is one byte holding command.length() + 1, then the command via
            // putCString, queued on client.packetWriter.
            packet.buffer.putByteChecked(command.length() + 1, (short) -19371);
            packet.buffer.putCString(command, 998990159);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "bw.iz(" + ')');
        }
    }

    /**
     * Package-private; reversed keeps its default false until something assigns it.
     */
    DrawOrderComparator() {
    }

    /**
     * Orders two GroundItem values by their quantity field scaled by a fixed multiplier. It
     * returns -1 when rec2 goes first, 1 when rec3 does, and 0 on equal values. With reversed
     * false, 3 against 5 leaves result at -1, and 5 against 3 sets it to 1. When rec1.reversed is
     * set, a scaled quantity equal to the scaled client.localPlayerIndex wins first, with rec2
     * checked before rec3. bits must be 97, the value every caller here passes; other values throw
     * on several paths.
     */
    public static int compareWith(DrawOrderComparator rec1, GroundItem rec2, GroundItem rec3, byte bits) {
        if(rec1 == null) {
            return rec1.compareKeys(rec2, rec2, bits);
        }
        else {
            try {
                if(rec3.quantity * -1787296361 == rec2.quantity * -1787296361) {
                    return 0;
                } else {
                    boolean prioritizeLocal = rec1.reversed;
                    int result = -1;
                    if(prioritizeLocal) {
                        if(bits != 97) {
                            throw new IllegalStateException();
                        }

                        // Both sides cannot match here, because equal values already returned 0
                        // above, so a match on rec2 decides first.
                        if(rec2.quantity * -1787296361 == client.localPlayerIndex * 1312022025) {
                            if(bits != 97) {
                                throw new IllegalStateException();
                            }

                            return -1;
                        }

                        if(client.localPlayerIndex * 1312022025 == rec3.quantity * -1787296361) {
                            if(bits != 97) {
                                throw new IllegalStateException();
                            }

                            return 1;
                        }
                    }

                    // Ties cannot reach this point, so the else branch means rec2 is strictly
                    // greater and yields 1.
                    if(rec2.quantity * -1787296361 < rec3.quantity * -1787296361) {
                        if(bits != 97) {
                            throw new IllegalStateException();
                        }
                    } else {
                        result = 1;
                    }

                    return result;
                }
            }
            catch (RuntimeException e) {
                throw ErrorWrapper.at(e, "bw.av(" + ')');
            }
        }
    }

    /**
     * Same scheme as compareWith with first and second in place of rec2 and rec3. Under reversed,
     * it matches first against client.focusIndex and second against client.targetIndex, instead of
     * one index for both. check must be 97 on the same paths where compareWith needs it.
     */
    int compareKeys(GroundItem first, GroundItem second, byte check) {
        try {
            if(second.quantity * -1787296361 == first.quantity * -1787296361) {
                return 0;
            } else {
                boolean prioritizeLocal = this.reversed;
                int result = -1;
                if(prioritizeLocal) {
                    if(check != 97) {
                        throw new IllegalStateException();
                    }

                    if(first.quantity * -1787296361 == client.focusIndex * 1312022025) {
                        if(check != 97) {
                            throw new IllegalStateException();
                        }

                        return -1;
                    }

                    if(client.targetIndex * 1312022025 == second.quantity * -1787296361) {
                        if(check != 97) {
                            throw new IllegalStateException();
                        }

                        return 1;
                    }
                }

                if(first.quantity * -1787296361 < second.quantity * -1787296361) {
                    if(check != 97) {
                        throw new IllegalStateException();
                    }
                } else {
                    result = 1;
                }

                return result;
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "bw.av(" + ')');
        }
    }

    /**
     * compareNodes, compareSlots, compareRanks and compareValues each do what compare does but
     * without its wrapper, so a failed cast surfaces as a plain ClassCastException.
     */
    public int compareNodes(Object obj1, Object obj2) {
        return compareWith(this, (GroundItem)obj1, (GroundItem)obj2, (byte)97);
    }

    public int compareSlots(Object obj1, Object obj2) {
        return compareWith(this, (GroundItem)obj1, (GroundItem)obj2, (byte)97);
    }

    public int compareRanks(Object obj1, Object obj2) {
        return compareWith(this, (GroundItem)obj1, (GroundItem)obj2, (byte)97);
    }

    public int compareValues(Object obj1, Object obj2) {
        return compareWith(this, (GroundItem)obj1, (GroundItem)obj2, (byte)97);
    }

    /**
     * Comparator entry point. Both arguments must be GroundItem, or the cast fails and is reported
     * through the wrapper.
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        try {
            return compareWith(this, (GroundItem)obj1, (GroundItem)obj2, (byte)97);
        } catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "bw.compare(" + ')');
        }
    }

    /**
     * For a non-null instance this gives Object's reference equality through super$equals.
     */
    public static boolean invokeSuperEquals(DrawOrderComparator instance, Object obj) {
        return instance == null ? instance.equals(obj) : instance.super$equals(obj);
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // This is Object.equals, so two comparators are equal only when they are the same
            // object, whatever reversed holds.
            return super.equals(obj);
        } catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "bw.equals(" + ')');
        }
    }

    /**
     * identityEquals, referenceEquals and super$equals all give the same reference test as equals,
     * without the error wrapper.
     */
    public boolean identityEquals(Object obj) {
        return super.equals(obj);
    }

    public boolean referenceEquals(Object obj) {
        return super.equals(obj);
    }

    private boolean super$equals(Object obj) {
        return super.equals(obj);
    }
}
