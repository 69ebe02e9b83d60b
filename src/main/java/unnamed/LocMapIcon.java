/*
 * Holds the display size and label node of one entity's map icon under a WorldMapRenderer. The
 * constructor stores id and owner and then runs init. init takes the definition's linkedId into
 * sizeY, builds routeNode with WorldMapRenderer.buildLabel, and measures the icon sprite of the
 * model chosen by getHeightAt into sizeX and sizeZ. reload and the static loadLayout repeat those
 * steps on an existing icon, and every overridden getter reads one of these fields back, ignoring
 * its argument. The static compareCollated and addLocation touch no icon state: one orders
 * strings, the other edits a tile entry's model override.
 */
package unnamed;

public class LocMapIcon extends MapElement {
    /**
     * All three sizes are kept multiplied by a constant, and each getter multiplies by another
     * before returning. sizeY comes from the definition's linkedId, sizeX from the sprite width
     * and sizeZ from the sprite height; the last two are set to 0 when there is no sprite.
     */
    int sizeX;
    int sizeY;
    int sizeZ;
    /**
     * Label built from the model loaded for the linkedId; the four node getters all return this
     * same reference, so a reload changes what each of them returns.
     */
    NamedRegion routeNode;
    /**
     * Stored multiplied by a constant in the constructor and multiplied by another at each
     * EntityRegistry lookup.
     */
    final int id;
    final WorldMapRenderer owner;

    // Compares two strings ignoring case, expanding the ligatures \u00c6, \u00e6, \u00df, \u0152 and \u0153 into two letters.
    public static int compareCollated(CharSequence first, CharSequence second, Language key, byte mode) {
        // Precondition: mode must not be 2, since every check on the path throws
        // IllegalStateException when it is. That and any other RuntimeException, such as a
        // NullPointerException from a null string or an index error from charAt, is rethrown
        // through ErrorWrapper.
        try {
            int firstLength = first.length();
            int secondLength = second.length();
            // Each side keeps a read index and a current character; a nonzero current character is
            // the pending second letter of an expanded ligature, compared on the next pass before
            // the index moves on.
            int firstIndex = 0;
            char firstCurrent = '\0';
            int secondIndex = 0;
            char secondCurrent = '\0';

            while (true) {
                // Subtracting the pending character keeps the position below the length while a
                // letter is pending, because the index never passes the length and the code is at
                // least 1; a side counts as used up only when its index is at the end and nothing
                // is pending.
                int firstPosition = firstIndex - firstCurrent;
                if (firstPosition >= firstLength) {
                    if (mode == 2) {
                        throw new IllegalStateException();
                    }

                    if (secondIndex - secondCurrent >= secondLength) {
                        if (mode == 2) {
                            throw new IllegalStateException();
                        }

                        // Reached only when both sides ran out with every normalised pair equal.
                        // The first tie-break walks the shared length of the raw strings, from the
                        // end when key is Language.REVERSED, skips pairs equal by upper or lower
                        // case, and returns the foldCharKey difference for the first pair that
                        // still differs.
                        int shared = Math.min(firstLength, secondLength);
                        for (int offset = 0; offset < shared; offset++) {
                            if (mode == 2) {
                                throw new IllegalStateException();
                            }

                            int firstAt;
                            int secondAt;
                            if (key == Language.REVERSED) {
                                if (mode == 2) {
                                    throw new IllegalStateException();
                                }

                                // Aligns the tails: with lengths 4 and 6, offset 0 pairs index 3
                                // with 5 and offset 1 pairs 2 with 4.
                                firstAt = firstLength - 1 - offset;
                                secondAt = secondLength - 1 - offset;
                            } else {
                                firstAt = offset;
                                secondAt = firstAt;
                            }

                            char firstChar = first.charAt(firstAt);
                            char secondChar = second.charAt(secondAt);
                            if (secondChar != firstChar) {
                                if (mode == 2) {
                                    throw new IllegalStateException();
                                }

                                if (Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
                                    if (mode == 2) {
                                        throw new IllegalStateException();
                                    }

                                    char firstLower = Character.toLowerCase(firstChar);
                                    char secondLower = Character.toLowerCase(secondChar);
                                    if (firstLower != secondLower) {
                                        if (mode == 2) {
                                            throw new IllegalStateException();
                                        }

                                        return ComponentOps.foldCharKey(firstLower, key, (byte) 70) - ComponentOps.foldCharKey(secondLower, key, (byte) -55);
                                    }
                                }
                            }
                        }

                        // Next, the longer raw string sorts later; lengths 3 and 5 return -2.
                        int lengthDifference = firstLength - secondLength;
                        if (lengthDifference != 0) {
                            if (mode == 2) {
                                throw new IllegalStateException();
                            }

                            return lengthDifference;
                        }

                        // Last, an exact case-sensitive scan, always from the front whatever the
                        // key, so strings differing only in case still get a nonzero result; only
                        // identical strings reach 0.
                        for (int offset = 0; offset < shared; offset++) {
                            if (mode == 2) {
                                throw new IllegalStateException();
                            }

                            char firstChar = first.charAt(offset);
                            char secondChar = second.charAt(offset);
                            if (secondChar != firstChar) {
                                if (mode == 2) {
                                    throw new IllegalStateException();
                                }

                                return ComponentOps.foldCharKey(firstChar, key, (byte) -65) - ComponentOps.foldCharKey(secondChar, key, (byte) 2);
                            }
                        }

                        return 0;
                    }
                }

                // True here only when the first side ran out and the second did not, so the
                // shorter side sorts first with -1.
                if (firstPosition >= firstLength) {
                    if (mode == 2) {
                        throw new IllegalStateException();
                    }

                    return -1;
                }

                if (secondIndex - secondCurrent >= secondLength) {
                    if (mode == 2) {
                        throw new IllegalStateException();
                    }

                    return 1;
                }

                // A new character is read, and the index advanced, only when nothing is pending; a
                // pending letter is consumed without moving the index.
                if (firstCurrent != '\0') {
                    if (mode == 2) {
                        throw new IllegalStateException();
                    }
                } else {
                    firstCurrent = first.charAt(firstIndex);
                    ++firstIndex;
                }

                if (secondCurrent != '\0') {
                    if (mode == 2) {
                        throw new IllegalStateException();
                    }
                } else {
                    secondCurrent = second.charAt(secondIndex);
                    ++secondIndex;
                }

                // Nonzero only for the five ligature characters tested below, and it becomes the
                // pending character for the next pass; any other character leaves 0, so the next
                // pass reads fresh input.
                int firstExpansion = 69;
                if (firstCurrent == '\u00c6') {
                    if (mode == 2) {
                        throw new IllegalStateException();
                    }
                } else if ('\u00e6' == firstCurrent) {
                    if (mode == 2) {
                        throw new IllegalStateException();
                    }

                    firstExpansion = 101;
                } else if (firstCurrent == '\u00df') {
                    if (mode == 2) {
                        throw new IllegalStateException();
                    }

                    firstExpansion = 115;
                } else if ('\u0152' == firstCurrent) {
                    if (mode == 2) {
                        throw new IllegalStateException();
                    }
                } else if ('\u0153' != firstCurrent) {
                    firstExpansion = 0;
                } else {
                    firstExpansion = 101;
                }

                // The second side's pending letter comes from FileEntryConfig.foldLigature rather
                // than the inline chain above; both pending letters become current at the end of
                // the pass.
                char secondExpansion = FileEntryConfig.foldLigature(secondCurrent, -2129166637);
                // The normalised keys, not the raw characters, decide the main comparison, and
                // both sides use the same key.
                char firstKey = Actor.normalize(firstCurrent, key, -166188);
                char secondKey = Actor.normalize(secondCurrent, key, -551374597);
                // A pair equal by upper case or by lower case counts as a match and the loop
                // continues; otherwise the foldCharKey difference of the lower-case forms is
                // returned at once.
                if (secondKey != firstKey) {
                    if (mode == 2) {
                        throw new IllegalStateException();
                    }

                    if (Character.toUpperCase(firstKey) != Character.toUpperCase(secondKey)) {
                        char firstLower = Character.toLowerCase(firstKey);
                        char secondLower = Character.toLowerCase(secondKey);
                        if (secondLower != firstLower) {
                            if (mode == 2) {
                                throw new IllegalStateException();
                            }

                            return ComponentOps.foldCharKey(firstLower, key, (byte) 51) - ComponentOps.foldCharKey(secondLower, key, (byte) -46);
                        }
                    }
                }

                secondCurrent = secondExpansion;
                firstCurrent = (char) firstExpansion;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lj.av(" + ')');
        }
    }

    /**
     * id and owner are set before init because init reads both; 96 is above 0, so init's guard
     * passes when a sprite is found.
     */
    LocMapIcon(Location2 from, Location2 to, int id, WorldMapRenderer owner) {
        super(from, to);
        this.id = id * 1505466671;
        this.owner = owner;
        this.init((byte) 96);
    }

    /**
     * Static form of reload for the given icon with no try block, so a null entity ends in a plain
     * NullPointerException at the first field read, and lookup failures propagate unwrapped.
     */
    public static void loadLayout(LocMapIcon entity) {
        int id = EntityRegistry.get(entity.id * 2021936591, 2064787606).getDefinition(308408528).linkedId;
        entity.sizeY = id * 1609250781;
        entity.routeNode = WorldMapRenderer.buildLabel(entity.owner, ModelLoader.load(id * -2059094647, (byte) 0), 480469842);
        // The model for the sprite is chosen by getHeightAt, which reads the sizeY written just
        // above.
        Sprite sprite = ModelLoader.load(entity.getHeightAt(-1529680629), (byte) 0).getIconVariant(false, 1353265789);
        if (sprite != null) {
            entity.sizeX = sprite.width * -168657635;
            entity.sizeZ = sprite.height * 1871861601;
        } else {
            // With no sprite both sizes become 0, so getDepth and getLevel then return 0, since 0
            // times any constant is 0.
            entity.sizeX = 0;
            entity.sizeZ = 0;
        }
    }

    /**
     * sizeY must be set before the sprite lookup, because getHeightAt reads it. A null sprite
     * sets sizeX and sizeZ to 0 rather than keeping their old values.
     */
    void reload() {
        // An exception from any lookup propagates unwrapped and leaves whatever this call already
        // assigned, such as sizeY, replaced.
        int definitionId = EntityRegistry.get(id * 2021936591, 2002564317).getDefinition(-90753396).linkedId;
        sizeY = definitionId * 1609250781;
        routeNode = WorldMapRenderer.buildLabel(owner, ModelLoader.load(definitionId * -2059094647, (byte) 0), -803344785);
        Sprite sprite = ModelLoader.load(getHeightAt(1228015641), (byte) 0).getIconVariant(false, 1679280395);
        if (sprite != null) {
            sizeX = sprite.width * -168657635;
            sizeZ = sprite.height * 1871861601;
        } else {
            sizeX = 0;
            sizeZ = 0;
        }
    }

    /**
     * guard must be above 0. Otherwise a found sprite throws after sizeY and routeNode have
     * already been replaced.
     */
    void init(byte guard) {
        try {
            int definitionId = EntityRegistry.get(id * 2021936591, 2142395029).getDefinition(1691955713).linkedId;
            sizeY = definitionId * 1609250781;
            routeNode = WorldMapRenderer.buildLabel(owner, ModelLoader.load(definitionId * -2059094647, (byte) 0), -1695158136);
            Sprite sprite = ModelLoader.load(getHeightAt(1992417669), (byte) 0).getIconVariant(false, -511317243);
            if (sprite != null) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                sizeX = sprite.width * -168657635;
                sizeZ = sprite.height * 1871861601;
            } else {
                sizeX = 0;
                sizeZ = 0;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lj.av(" + ')');
        }
    }

    /**
     * getWidth, getHeightAt and getHeight compute the same product from sizeY. getHeightAt ignores
     * index, and init, reload and loadLayout pass its result to ModelLoader.load as the sprite's
     * model.
     */
    @Override
    public int getWidth() {
        return this.sizeY * 932941725;
    }

    @Override
    public int getHeightAt(int index) {
        try {
            return sizeY * 932941725;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lj.at(" + ')');
        }
    }

    @Override
    public int getHeight() {
        return sizeY * 932941725;
    }

    @Override
    NamedRegion getNode(byte guard) {
        try {
            return this.routeNode;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lj.ag(" + ')');
        }
    }

    @Override
    NamedRegion getNodeAlt() {
        return this.routeNode;
    }

    @Override
    NamedRegion getNodeNorth() {
        return this.routeNode;
    }

    @Override
    NamedRegion getNodeSouth() {
        return this.routeNode;
    }

    /**
     * getDepth and getDepthAt return the same product from sizeX, which init fills from the sprite
     * width; index plays no part.
     */
    @Override
    int getDepth() {
        return this.sizeX * 1688612149;
    }

    @Override
    int getDepthAt(int index) {
        try {
            return this.sizeX * 1688612149;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lj.an(" + ')');
        }
    }

    /**
     * All four level getters return the same product from sizeZ, which is filled from the sprite
     * height and is 0 when no sprite was found.
     */
    @Override
    int getLevel() {
        return this.sizeZ * 837717153;
    }

    @Override
    int getLevelAt(int index) {
        try {
            return this.sizeZ * 837717153;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lj.ae(" + ')');
        }
    }

    @Override
    int getLevelAlt() {
        return this.sizeZ * 837717153;
    }

    @Override
    int getLevelWide() {
        return this.sizeZ * 837717153;
    }

    /**
     * Updates the model override of the first entry in definition.groundItems[mode][x][y] whose id
     * matches localX and whose count matches localY, then calls FloatRootFinder.sendCommand for
     * that cell. A null cell changes nothing and sends nothing. A non-null cell sends the command
     * even when no entry matches, and type must then be below -1512540503, or
     * IllegalStateException is thrown before any change. Out-of-range mode, x or y also throw, and
     * every error leaves through ErrorWrapper.
     */
    static void addLocation(TileGrid definition, int mode, int x, int y, int localX, int localY, short validation, int orientation, short length, int sizeX, int sizeY, int type) {
        try {
            LinkedNodeList layout = definition.groundItems[mode][x][y];
            if (layout != null) {
                if(type >= -1512540503) {
                    throw new IllegalStateException();
                }

                // The break after the first match stops the scan, so later entries with the same
                // id and count keep their overrides.
                for (ChainEntry location = (ChainEntry) layout.first(); location != null; location = (ChainEntry) layout.next()) {
                    if(type >= -1512540503) {
                        throw new IllegalStateException();
                    }
                    if(localX == location.id * 782226465) {
                        if(type >= -1512540503) {
                            throw new IllegalStateException();
                        }
                        if(localY == location.count * -1247866467) {
                            if(type >= -1512540503) {
                                throw new IllegalStateException();
                            }
                            ModelOverride override = location.getOverride(1883102579);
                            if(override == null) {
                                if(type >= -1512540503) {
                                    throw new IllegalStateException();
                                }
                                // An entry without an override gets a fresh ModelOverride built
                                // from localX, which setOverride attaches below.
                                override = new ModelOverride(localX);
                            }

                            if(override.hasPrimaryReplacements(533098139)) {
                                if(type >= -1512540503) {
                                    throw new IllegalStateException();
                                }

                                // orientation must lie from 0 to one less than the array length:
                                // with 4 slots, -1 or 4 skips the write instead of failing.
                                if(orientation > -1 && orientation < override.primaryReplacements.length) {
                                    if(type >= -1512540503) {
                                        throw new IllegalStateException();
                                    }

                                    override.primaryReplacements[orientation] = validation;
                                }
                            }

                            if(ModelOverride.hasSecondaryReplacements(override, (byte) -47)) {
                                if(type >= -1512540503) {
                                    throw new IllegalStateException();
                                }

                                // The same range rule applies to sizeX on secondaryReplacements,
                                // which receives the length argument.
                                if(sizeX > -1) {
                                    if(type >= -1512540503) {
                                        throw new IllegalStateException();
                                    }

                                    if(sizeX < override.secondaryReplacements.length) {
                                        override.secondaryReplacements[sizeX] = length;
                                    }
                                }
                            }

                            // Any sizeY of -1 or below keeps the current variant; otherwise
                            // variant is replaced and cached is cleared at the same time.
                            if(sizeY > -1) {
                                if(type >= -1512540503) {
                                    throw new IllegalStateException();
                                }

                                override.variant = sizeY * 1343919111;
                                override.cached = null;
                            }

                            // Runs for every match, so a newly created override is attached even
                            // when none of the writes above happened.
                            location.setOverride(override, (byte) 0);
                            break;
                        }
                    }
                }

                FloatRootFinder.sendCommand(mode, x, y, 799845992);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lj.kd(" + ')');
        }
    }
}
