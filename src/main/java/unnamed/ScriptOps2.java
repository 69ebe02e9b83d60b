/*
 * Holds static client routines. One copies a 24-byte slice of a packet to ColumnReader.stream, one
 * handles keyboard and mouse input for a panel with scroll arrows and clickable regions, and one
 * runs script opcodes 2800 to 2802, which put a widget's data onto the script stacks. processInput
 * drains pending key events first, then tests mouse values against fixed offsets from
 * ClientFlags.panelX and the arrow zones, acting on the first hit and returning. runScriptOp reads
 * from and writes to the shared ScriptStack arrays through StackPointer.intStackSize and
 * SeedProvider.instanceCount, so its results depend on what the caller left on those stacks.
 */
package unnamed;

public class ScriptOps2 extends LinkedEntry {
    static final int SLOT_COUNT = 4;
    static final int MENU_ID = 22;
    static final int STATE_IDLE = 1;
    public static LruCache tileCache = new LruCache(64);
    public static final int STATE_ACTIVE = 1;
    ScriptOps2() throws Throwable {
        // Always throws, so no instance of this class can be created.
        throw new Error();
    }

    public static void sendMessage(PacketBuffer3 packet, int offset, int guard) {
        try {
            // With no stream set, the call does nothing.
            if (ColumnReader.stream != null) {
                // If guard equals 1695686760, an IllegalStateException is thrown and wrapped as
                // gq.ak(). Otherwise 24 bytes of packet.buffer starting at offset are written at
                // position 0 of the stream. The inner catch discards any exception from seeking or
                // writing, so the caller is not told when a write fails.
                if (guard != 1695686760) {
                    try {
                        ColumnReader.stream.seekTo(0L);
                        ColumnReader.stream.writeChecked(packet.buffer, offset, 24, -1507952609);
                    } catch (Exception e) {
                    }
                } else {
                    throw new IllegalStateException();
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gq.ak()");
        }
    }

    static void processInput(GameEngine engine, int guard) {
        try {
            KeyEventBuffer keys = client.keyboard;

            // Every pending key event is consumed in this loop. Key code 13 closes the menu and
            // ends the whole method, so no mouse handling happens in that call.
            while (keys.nextKeyEventSafe((byte) -118)) {
                // With guard at or above 81622619 the method returns at the first pending event,
                // or returns or throws at later checks, so normal handling needs a smaller guard.
                if (guard >= 81622619) {
                    return;
                }

                if (keys.lastKey * 2044709447 == 13) {
                    if (guard >= 81622619) {
                        throw new IllegalStateException();
                    }

                    MenuController.close((byte) 0);
                    return;
                }

                if (keys.lastKey * 2044709447 == 96) {
                    if (guard >= 81622619) {
                        return;
                    }

                    if (ClientFlags.scrollPos * 1401993025 > 0) {
                        if (guard >= 81622619) {
                            return;
                        }

                        if (LayoutUtils.leftArrow != null) {
                            if (guard >= 81622619) {
                                return;
                            }

                            // Steps scrollPos in the opposite direction to the key-97 branch, and
                            // only while scrollPos is above 0 and the left arrow exists.
                            ClientFlags.scrollPos -= -1031284543;
                        }
                    }
                    // Continuing, rather than returning, lets several presses queued in one call
                    // each take effect.
                    continue;
                }

                // Key 97 steps scrollPos only while it is below maxScroll and the right arrow
                // exists.
                if (keys.lastKey * 2044709447 == 97 && ClientFlags.scrollPos * 1401993025 < ClientFlags.maxScroll * 2126332771) {
                    if (guard >= 81622619) {
                        throw new IllegalStateException();
                    }

                    if (CenterZ.rightArrow != null) {
                        ClientFlags.scrollPos -= 1031284543;
                    }
                }
            }

            // Mouse handling continues only when hoverCount is 1, or when it is 4 and
            // UrlResource.ready is false; any other value returns here.
            if (MouseInputHandler.hoverCount * 1721626731 != 1) {
                if (guard >= 81622619) {
                    return;
                }

                if (UrlResource.ready) {
                    return;
                }

                if (guard >= 81622619) {
                    throw new IllegalStateException();
                }

                if (4 != MouseInputHandler.hoverCount * 1721626731) {
                    return;
                }

                if (guard >= 81622619) {
                    throw new IllegalStateException();
                }
            }

            // Eight clickable regions laid out horizontally from the base position
            int base = ClientFlags.panelX * 921778921;
            // Example: with a panel base of 100, a dragCount of 385 and a focusCount of 10 fall in
            // the first region (380 to 394) and remove entry (0, 0). A dragCount of 400 misses
            // that region and lands in 395 to 460, which removes (0, 1).
            if (MouseInputHandler.dragCount * -1018773713 >= base + 280) {
                if (guard >= 81622619) {
                    throw new IllegalStateException();
                }

                if (MouseInputHandler.dragCount * -1018773713 <= base + 294) {
                    if (guard >= 81622619) {
                        return;
                    }

                    // Every removal region requires focusCount from 4 to 18.
                    if (MouseInputHandler.focusCount * -261967643 >= 4) {
                        if (guard >= 81622619) {
                            throw new IllegalStateException();
                        }

                        if (MouseInputHandler.focusCount * -261967643 <= 18) {
                            if (guard >= 81622619) {
                                throw new IllegalStateException();
                            }

                            // The first argument steps by one for each pair of regions, and the
                            // second picks the narrow (0) or wide (1) region of the pair. Each hit
                            // returns at once, so later regions are not tested.
                            BlockedNameRemoval.removeEntry(0, 0, -1741154066);
                            return;
                        }
                    }
                }
            }

            if (MouseInputHandler.dragCount * -1018773713 >= base + 295) {
                if (guard >= 81622619) {
                    throw new IllegalStateException();
                }

                int drag = MouseInputHandler.dragCount * -1018773713;
                // This reassigns base, so each later pair of regions reloads ClientFlags.panelX
                // before adding its own offsets. Without that reload, the next offsets would be
                // added on top of 360.
                base += 360;
                if (drag <= base) {
                    if (guard >= 81622619) {
                        throw new IllegalStateException();
                    }

                    if (MouseInputHandler.focusCount * -261967643 >= 4 && MouseInputHandler.focusCount * -261967643 <= 18) {
                        if (guard >= 81622619) {
                            throw new IllegalStateException();
                        }

                        BlockedNameRemoval.removeEntry(0, 1, -1858158130);
                        return;
                    }
                }
            }

            // Second pair: 390 to 404 gives (1, 0) and 405 to 470 gives (1, 1), a 15-wide then a
            // 66-wide span, like the first pair.
            base = ClientFlags.panelX * 921778921;
            if (MouseInputHandler.dragCount * -1018773713 >= base + 390 && MouseInputHandler.dragCount * -1018773713 <= base + 404 && MouseInputHandler.focusCount * -261967643 >= 4) {
                if (guard >= 81622619) {
                    throw new IllegalStateException();
                }

                if (MouseInputHandler.focusCount * -261967643 <= 18) {
                    if (guard >= 81622619) {
                        throw new IllegalStateException();
                    }

                    BlockedNameRemoval.removeEntry(1, 0, -1645887357);
                    return;
                }
            }

            if (MouseInputHandler.dragCount * -1018773713 >= base + 405) {
                if (guard >= 81622619) {
                    throw new IllegalStateException();
                }

                int drag = MouseInputHandler.dragCount * -1018773713;
                base += 470;
                if (drag <= base) {
                    if (guard >= 81622619) {
                        throw new IllegalStateException();
                    }

                    if (MouseInputHandler.focusCount * -261967643 >= 4) {
                        if (guard >= 81622619) {
                            throw new IllegalStateException();
                        }

                        if (MouseInputHandler.focusCount * -261967643 <= 18) {
                            if (guard >= 81622619) {
                                throw new IllegalStateException();
                            }

                            BlockedNameRemoval.removeEntry(1, 1, -1739827148);
                            return;
                        }
                    }
                }
            }

            // Third pair: 500 to 514 and 515 to 580 past the panel base.
            base = ClientFlags.panelX * 921778921;
            if (MouseInputHandler.dragCount * -1018773713 >= base + 500) {
                if (guard >= 81622619) {
                    throw new IllegalStateException();
                }

                if (MouseInputHandler.dragCount * -1018773713 <= base + 514) {
                    if (guard >= 81622619) {
                        return;
                    }

                    if (MouseInputHandler.focusCount * -261967643 >= 4) {
                        if (guard >= 81622619) {
                            throw new IllegalStateException();
                        }

                        if (MouseInputHandler.focusCount * -261967643 <= 18) {
                            if (guard >= 81622619) {
                                throw new IllegalStateException();
                            }

                            BlockedNameRemoval.removeEntry(2, 0, -2146694886);
                            return;
                        }
                    }
                }
            }

            if (MouseInputHandler.dragCount * -1018773713 >= base + 515) {
                if (guard >= 81622619) {
                    throw new IllegalStateException();
                }

                int drag = MouseInputHandler.dragCount * -1018773713;
                base += 580;
                if (drag <= base && MouseInputHandler.focusCount * -261967643 >= 4) {
                    if (guard >= 81622619) {
                        throw new IllegalStateException();
                    }

                    if (MouseInputHandler.focusCount * -261967643 <= 18) {
                        if (guard >= 81622619) {
                            throw new IllegalStateException();
                        }

                        BlockedNameRemoval.removeEntry(2, 1, -1652675932);
                        return;
                    }
                }
            }

            // Fourth pair: 610 to 624 and 625 to 690 past the panel base.
            base = ClientFlags.panelX * 921778921;
            if (MouseInputHandler.dragCount * -1018773713 >= base + 610) {
                if (guard >= 81622619) {
                    throw new IllegalStateException();
                }

                if (MouseInputHandler.dragCount * -1018773713 <= base + 624) {
                    if (guard >= 81622619) {
                        throw new IllegalStateException();
                    }

                    if (MouseInputHandler.focusCount * -261967643 >= 4) {
                        if (guard >= 81622619) {
                            return;
                        }

                        if (MouseInputHandler.focusCount * -261967643 <= 18) {
                            if (guard >= 81622619) {
                                throw new IllegalStateException();
                            }

                            BlockedNameRemoval.removeEntry(3, 0, -1889823658);
                            return;
                        }
                    }
                }
            }

            if (MouseInputHandler.dragCount * -1018773713 >= base + 625) {
                if (guard >= 81622619) {
                    throw new IllegalStateException();
                }

                int drag = MouseInputHandler.dragCount * -1018773713;
                base += 690;
                if (drag <= base) {
                    if (guard >= 81622619) {
                        return;
                    }

                    if (MouseInputHandler.focusCount * -261967643 >= 4) {
                        if (guard >= 81622619) {
                            throw new IllegalStateException();
                        }

                        if (MouseInputHandler.focusCount * -261967643 <= 18) {
                            if (guard >= 81622619) {
                                throw new IllegalStateException();
                            }

                            BlockedNameRemoval.removeEntry(3, 1, -1876429019);
                            return;
                        }
                    }
                }
            }

            // Reads panelX afresh rather than using base, so the 708 to 758 close region does not
            // depend on whether the fourth pair changed base.
            if (MouseInputHandler.dragCount * -1018773713 >= ClientFlags.panelX * 921778921 + 708) {
                if (guard >= 81622619) {
                    return;
                }

                if (MouseInputHandler.focusCount * -261967643 >= 4) {
                    if (guard >= 81622619) {
                        throw new IllegalStateException();
                    }

                    if (MouseInputHandler.dragCount * -1018773713 <= ClientFlags.panelX * 921778921 + 758) {
                        if (guard >= 81622619) {
                            throw new IllegalStateException();
                        }

                        // This region accepts focusCount up to 20, two more than the removal
                        // regions, and closes the menu instead of removing an entry.
                        if (MouseInputHandler.focusCount * -261967643 <= 20) {
                            MenuController.close((byte) -59);
                            return;
                        }
                    }
                }
            }

            // A set selection consumes the event even when the pointer is outside every region.
            // The region checks above run first, so a hit there takes priority. The menu is closed
            // before the enabled-state comparison, and ClientVersion.reloadClient runs only when the new
            // state differs from the state read from WorldState.crowns.
            if (ClientFlags.hoverIndex * 1691792603 != -1) {
                // An index outside Body.entries throws, and the exception leaves the method
                // through ErrorWrapper as gq.ah().
                Body selected = Body.entries[ClientFlags.hoverIndex * 1691792603];
                boolean wasEnabled = FlagUtil.hasFlagLow(client.worldProperties * -1330094789, WorldState.crowns);
                boolean enabled = Body.isEnabled(selected, -1307357302);
                ToggleState.enabled = enabled;
                // The activity string becomes "beta" only when the entry is enabled; a disabled
                // entry keeps its current activity.
                selected.activity = enabled ? "beta" : selected.activity;
                Config.refresh(selected, -1579678277);
                MenuController.close((byte) 81);
                if (enabled != wasEnabled) {
                    if (guard >= 81622619) {
                        return;
                    }

                    ClientVersion.reloadClient((byte) -64);
                }

                return;
            }

            // Arrow clicks are reached only when no region was hit and no selection is set. The
            // left zone spans dragCount 0 to leftArrow.height and focusCount within 50 of half the
            // scaled instanceCount; for example, 400 gives 150 to 250.
            if (ClientFlags.scrollPos * 1401993025 > 0) {
                if (guard >= 81622619) {
                    throw new IllegalStateException();
                }

                if (LayoutUtils.leftArrow != null) {
                    if (guard >= 81622619) {
                        throw new IllegalStateException();
                    }

                    if (MouseInputHandler.dragCount * -1018773713 >= 0 && MouseInputHandler.dragCount * -1018773713 <= LayoutUtils.leftArrow.height
                            && MouseInputHandler.focusCount * -261967643 >= Constants.instanceCount * 19292887 / 2 - 50) {
                        if (guard >= 81622619) {
                            return;
                        }

                        if (MouseInputHandler.focusCount * -261967643 <= Constants.instanceCount * 19292887 / 2 + 50) {
                            if (guard >= 81622619) {
                                throw new IllegalStateException();
                            }

                            ClientFlags.scrollPos -= -1031284543;
                        }
                    }
                }
            }

            // The right arrow has the same focusCount band as the left arrow and steps scrollPos
            // the other way, only while scrollPos is below maxScroll.
            if (ClientFlags.scrollPos * 1401993025 < ClientFlags.maxScroll * 2126332771) {
                if (guard >= 81622619) {
                    throw new IllegalStateException();
                }

                if (CenterZ.rightArrow != null) {
                    if (guard >= 81622619) {
                        throw new IllegalStateException();
                    }

                    // The right zone is measured back from CanvasInfo.width by the arrow's height
                    // plus 5; a width of 765 and a height of 20 give dragCount 740 to 765.
                    if (MouseInputHandler.dragCount * -1018773713 >= CanvasInfo.width * 120179835 - CenterZ.rightArrow.height - 5) {
                        if (guard >= 81622619) {
                            throw new IllegalStateException();
                        }

                        if (MouseInputHandler.dragCount * -1018773713 <= CanvasInfo.width * 120179835 && MouseInputHandler.focusCount * -261967643 >= Constants.instanceCount * 19292887 / 2 - 50
                                && MouseInputHandler.focusCount * -261967643 <= Constants.instanceCount * 19292887 / 2 + 50) {
                            if (guard >= 81622619) {
                                return;
                            }

                            ClientFlags.scrollPos -= 1031284543;
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gq.ah()");
        }
    }

    static int runScriptOp(int opcode, Script script, boolean flag, int guard) {
        try {
            // Every call reads a widget id from ScriptStack.intStack at the adjusted intStackSize
            // and looks the widget up before the opcode is tested. An unhandled opcode has
            // therefore still moved the stack pointer and run the lookup.
            InterfaceComponent widget = SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], -1830125306);
            if (2800 == opcode) {
                if (guard != 316037303) {
                    // Opcode 2800 moves intStackSize by the opposite step and writes, one below
                    // the new position, the bits extracted from the widget's computed flags. With
                    // guard equal to 316037303 it throws instead.
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = StringEntry.extractBits(ObjectUtil.computeFlags(widget, (byte) 75), -536342493);
                    return 1;
                }

                throw new IllegalStateException();
            } else if (2801 == opcode) {
                // Opcode 2801 reads a second int as a 1-based index into stringParams, so a value
                // of 3 selects stringParams[2]. A missing array, an index at or past its length,
                // or a null entry gives "" instead.
                int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] - 1;
                if (widget.stringParams != null) {
                    if (guard == 316037303) {
                        throw new IllegalStateException();
                    }

                    if (index < widget.stringParams.length) {
                        if (guard == 316037303) {
                            throw new IllegalStateException();
                        }

                        if (widget.stringParams[index] != null) {
                            // String results go to the object stack at one below
                            // SeedProvider.instanceCount, after that counter has been advanced.
                            ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = widget.stringParams[index];
                            return 1;
                        }

                        if (guard == 316037303) {
                            throw new IllegalStateException();
                        }
                    }
                }

                ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
                return 1;
            } else if (opcode == 2802) {
                if (guard != 316037303) {
                    // Opcode 2802 writes the widget's label, or "" when the label is null, so a
                    // non-null string is written unless guard is 316037303, which throws.
                    if (widget.label == null) {
                        ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
                    } else {
                        ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = widget.label;
                    }

                    return 1;
                }

                throw new IllegalStateException();
            } else {
                // Any other opcode returns 2 without writing to the object stack, while 1 marks a
                // handled opcode.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gq.bz()");
        }
    }
}
