/*
 * Runs one tick of an actor's turning: it resolves the actor's interaction target across world
 * views, faces it, steps turnTarget toward facing by turnRate, picks a turning route, and then
 * hands off to CurveKeyframe.processMovement. On the normal path, updateMovement calls
 * Actor.prepareMovement first and Actor.finish last. Pooled RxPool vectors obtained in the target
 * branch are released before that branch ends. The class also serves as a Callback bound to one
 * interface component: on start, stop and event it sends the component entry's payload to the
 * script dispatcher as an ActionEvent. Two static helpers return the tier kinds and move a handle
 * to area-local coordinates.
 */
package unnamed;

import java.util.Iterator;

final class MovementUpdater implements Callback {
    public static final int MODE_COUNT = 2;
    static final int MODE_NONE = 0;

    /**
     * Builds a new three-element array on every call, so a caller can change its copy without
     * affecting other callers.
     */
    public static Tier[] getKinds(int guard) {
        try {
            return new Tier[]{Tier.LOW, Tier.MEDIUM, Tier.HIGH};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dt.ae()");
        }
    }

    /**
     * Makes x and y relative to the handle's area by subtracting the area's minimum corner scaled
     * by 64, then moves the handle there. For example, a minimum X of 50 and an x of 3300 give a
     * local x of 100. A handle with no area is left untouched.
     */
    public static void setTargetPosition(Handle handle, int x, int y) {
        if (handle.area == null) {
            return;
        }

        Handle.moveTo(handle, x - handle.area.getMinX(-1057143413) * 64, y - WorldMapArea.getMinYOf(handle.area, (byte) -7) * 64, true, -1372849234);
        // Both cached coordinates are overwritten after every move, so nothing cached before the
        // move survives it.
        handle.cachedX = -1482342113;
        handle.cachedY = -2104342031;
    }

    /**
     * Component whose entry payload all three callback methods forward. The entry is read again on
     * every call, so a payload set or cleared later changes what gets dispatched.
     */
    final InterfaceComponent item;

    /**
     * Each guard check ends the tick early, either by throwing IllegalStateException or by calling
     * Actor.finish and returning. Any RuntimeException thrown inside the try is wrapped by
     * ErrorWrapper.
     */
    static final void updateMovement(TileGrid grid, Actor actor, int tick, int guard) {
        // Preparation runs outside the try, so its own exceptions are not wrapped.
        Actor.prepareMovement(grid, actor, tick);
        try {
            // Face the current interaction target, if any.
            if (-1 != actor.targetId * -998106409) {
                if (guard >= -92078254) {
                    throw new IllegalStateException();
                }
                TileGrid targetGrid;
                Actor target;
                // Ids below 65536 index the players table; larger ids are NPC indices offset by
                // 65536.
                if (actor.targetId * -998106409 < 65536) {
                    if (guard >= -92078254) {
                        Actor.finish(grid, actor, tick);
                        return;
                    }
                    int targetIndex = actor.targetId * -998106409;
                    WorldViewManager views = client.worldViews;
                    Iterator iterator = views.iterator();

                    // Searches every world view for one whose players table holds the index. When
                    // none does, the active world view is used, and the lookup below can then
                    // yield null.
                    while (true) {
                        if (iterator.hasNext()) {
                            if (guard >= -92078254) {
                                Actor.finish(grid, actor, tick);
                                return;
                            }
                            targetGrid = (TileGrid) iterator.next();
                            if (null == targetGrid.players.get(targetIndex)) {
                                continue;
                            }
                        } else {
                            targetGrid = views.getActiveWorldView((byte) -81);
                        }

                        target = (Actor) targetGrid.players.get(actor.targetId * -998106409);
                        break;
                    }
                } else {
                    // For example, an id of 65546 gives NPC index 10, whose grid comes from
                    // LocationLoader.locate.
                    int targetIndex = -65536 + actor.targetId * -998106409;
                    targetGrid = LocationLoader.locate(targetIndex, client.worldViews, (byte) 3);
                    target = (Actor) targetGrid.npcs.get(targetIndex);
                }

                if (target != null) {
                    if (guard >= -92078254) {
                        Actor.finish(grid, actor, tick);
                        return;
                    }
                    // Each point carries the tile's y coordinate in z and uses zero height. Both
                    // points go back to the pool once the facing has been computed.
                    Vector3 ownPoint = RxPool.obtain(actor.x * 340712311, 0.0F, actor.y * -1747310679, 1059475789);
                    Vector3 targetPoint;
                    // When actor and target are in different grids, the target position is mapped
                    // through WorldEntityImpl definitions keyed by grid id. It uses the target
                    // grid's toPacket when the actor's grid id is -1, the actor grid's toPacketAt
                    // when the target's grid id is -1, and both in sequence otherwise.
                    if (grid.id * 577964535 != targetGrid.id * 577964535) {
                        if (guard >= -92078254) {
                            throw new IllegalStateException();
                        }
                        if (grid.id * 577964535 == -1) {
                            if (guard >= -92078254) {
                                throw new IllegalStateException();
                            }
                            targetPoint = ((WorldEntityImpl) ConfigValues.sharedDefaults.worldEntities.get(targetGrid.id * 577964535))
                                    .toPacket(target.x * 340712311, target.y * -1747310679, 1681741960);
                        } else if (targetGrid.id * 577964535 == -1) {
                            if (guard >= -92078254) {
                                Actor.finish(grid, actor, tick);
                                return;
                            }
                            targetPoint = ((WorldEntityImpl) ConfigValues.sharedDefaults.worldEntities.get(grid.id * 577964535))
                                    .toPacketAt(target.x * 340712311, target.y * -1747310679, 1074005120);
                        } else {
                            WorldEntityImpl targetDefinition = (WorldEntityImpl) ConfigValues.sharedDefaults.worldEntities.get(targetGrid.id * 577964535);
                            WorldEntityImpl ownDefinition = (WorldEntityImpl) ConfigValues.sharedDefaults.worldEntities.get(grid.id * 577964535);
                            Vector3 converted = targetDefinition.toPacket(target.x * 340712311, target.y * -1747310679, 1661896456);
                            targetPoint = ownDefinition.toPacketAt((int) converted.x, (int) converted.z, 1074005120);
                            // The intermediate vector is also pooled, and it is released as soon
                            // as its x and z have been read.
                            converted.release(-804947546);
                        }
                    } else {
                        targetPoint = RxPool.obtain(target.x * 340712311, 0.0F, target.y * -1747310679, 562524015);
                    }

                    int deltaX = (int) (ownPoint.x - targetPoint.x);
                    int deltaY = (int) (ownPoint.z - targetPoint.z);
                    // The facing changes only when at least one difference is non-zero. When both
                    // are zero the two points coincide, no angle exists, and the previous facing
                    // is kept.
                    if (0 == deltaX) {
                        if (guard >= -92078254) {
                            throw new IllegalStateException();
                        }
                        if (deltaY != 0) {
                            if (guard >= -92078254) {
                                throw new IllegalStateException();
                            }
                            actor.facing = -731948309 * MenuClickHandler.computeAngle(deltaX, deltaY, (byte) -41);
                        }
                    } else {
                        actor.facing = -731948309 * MenuClickHandler.computeAngle(deltaX, deltaY, (byte) -41);
                    }

                    ownPoint.release(-804947546);
                    targetPoint.release(-804947546);
                } else if (actor.hasTarget) {
                    if (guard >= -92078254) {
                        throw new IllegalStateException();
                    }
                    actor.targetId = 92047129;
                    actor.resetPath(-1);
                    actor.hasTarget = false;
                }
            }

            // When pathLength is zero or pauseTicks is positive, a queued nextFacing other than -1
            // becomes the facing. clearMoveState runs in either case.
            if (0 == actor.pathLength * -1921456255 || actor.pauseTicks * 888202597 > 0) {
                int newFacing;
                if (-335130577 * actor.nextFacing != -1) {
                    if (guard >= -92078254) {
                        throw new IllegalStateException();
                    }
                    newFacing = actor.nextFacing * -335130577;
                } else {
                    newFacing = -1;
                }

                if (-1 != newFacing) {
                    actor.facing = newFacing * -731948309;
                    // With snapToTarget set, turnTarget jumps straight to the new facing, so
                    // angleDelta below is zero and no gradual turn happens.
                    if (actor.snapToTarget) {
                        if (guard >= -92078254) {
                            throw new IllegalStateException();
                        }
                        actor.turnTarget = actor.facing * 1559750685;
                    }
                }

                actor.clearMoveState(-172768829);
            }

            // Angles use 2048 units per full turn, and masking with 2047 wraps the difference into
            // 0 to 2047. For example, facing 100 and turnTarget 2000 give 148.
            int angleDelta = actor.facing * -1817477693 - actor.turnTarget * 1777129311 & 2047;
            if (angleDelta != 0) {
                if (guard >= -92078254) {
                    throw new IllegalStateException();
                }
                // turnTimer changes on every tick spent turning and is reset to zero once the
                // facing is reached. The route choice below compares it with 25.
                actor.turnTimer -= 2089084389;
                int direction;
                // A difference above 1024 is shorter going the other way, so the step is negative.
                // Exactly 1024 turns in the positive direction.
                if (angleDelta > 1024) {
                    if (guard >= -92078254) {
                        Actor.finish(grid, actor, tick);
                        return;
                    }
                    direction = -1;
                } else {
                    direction = 1;
                }

                actor.turnTarget += direction * actor.turnRate * 662711013 * -1511045985;
                boolean stillTurning;
                // When less than one step remains in either direction, turnTarget snaps to facing
                // instead of overshooting. With turnRate 32, a difference of 148 steps by 32 and
                // keeps turning, while 20 or 2030 snaps.
                if (angleDelta >= actor.turnRate * 662711013) {
                    if (guard >= -92078254) {
                        Actor.finish(grid, actor, tick);
                        return;
                    }
                    if (angleDelta <= 2048 - actor.turnRate * 662711013) {
                        stillTurning = true;
                    } else {
                        if (guard >= -92078254) {
                            Actor.finish(grid, actor, tick);
                            return;
                        }
                        actor.turnTarget = actor.facing * 1559750685;
                        stillTurning = false;
                    }
                } else {
                    actor.turnTarget = actor.facing * 1559750685;
                    stillTurning = false;
                }

                // Pick the turning route only while the actor is on its base route.
                route: {
                    // When turnTimer is at most 25 and the snap above finished the turn, the route
                    // is left alone. Otherwise a negative step uses leftRoute and a positive step
                    // uses rightRoute, with defaultRoute used whenever the chosen one is -1.
                    if (0 < actor.turnRate * 662711013 && Actor.routeOf(actor, 1356161355) == 1683244579 * actor.routeKey) {
                        if (actor.turnTimer * -1972883437 <= 25) {
                            if (guard >= -92078254) {
                                throw new IllegalStateException();
                            }
                            if (!stillTurning) {
                                break route;
                            }
                            if (guard >= -92078254) {
                                Actor.finish(grid, actor, tick);
                                return;
                            }
                        }
                        if (-1 == direction) {
                            if (guard >= -92078254) {
                                Actor.finish(grid, actor, tick);
                                return;
                            }
                            if (-1 != actor.leftRoute * -1787008585) {
                                actor.setRoute(-1787008585 * actor.leftRoute, 633565955);
                                break route;
                            }
                        }
                        if (1 == direction) {
                            if (guard >= -92078254) {
                                throw new IllegalStateException();
                            }
                            if (-1 != -878052923 * actor.rightRoute) {
                                if (guard >= -92078254) {
                                    throw new IllegalStateException();
                                }
                                actor.setRoute(-878052923 * actor.rightRoute, 1252480495);
                            } else {
                                actor.setRoute(actor.defaultRoute * -1691426581, 1630159220);
                            }
                        } else {
                            actor.setRoute(actor.defaultRoute * -1691426581, 1630159220);
                        }
                    }
                }

                // turnTarget was stepped without wrapping, so it is brought back into 0 to 2047
                // here. For example, 2040 plus 32 becomes 24.
                actor.turnTarget = (2047 & actor.turnTarget * 1777129311) * -1511045985;
            } else {
                // Once the facing is reached, a target marked by hasTarget is released in the same
                // way as one that fails to resolve.
                if (actor.hasTarget) {
                    if (guard >= -92078254) {
                        Actor.finish(grid, actor, tick);
                        return;
                    }
                    actor.targetId = 92047129;
                    actor.resetPath(-1);
                    actor.hasTarget = false;
                }

                actor.turnTimer = 0;
            }

            // Path processing and Actor.finish run after turning on every path that reaches the
            // end of the try.
            CurveKeyframe.processMovement(grid, actor, 1878721480);
            Actor.finish(grid, actor, tick);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dt.iy()");
        }

    }

    MovementUpdater(InterfaceComponent item) {
        this.item = item;
    }

    /**
     * Dispatches only when the entry payload is non-null. The entry is fetched once for that check
     * and again for the event arguments.
     */
    @Override
    public void onStart() {
        if (this.item.getEntry((byte) -95).payload != null) {
            ActionEvent event = new ActionEvent();
            event.setSource(this.item, (short) 5200);
            event.setArgs(this.item.getEntry((byte) -43).payload, -820980105);
            ScriptEventDispatcher.get(1995854205).dispatch(event);
        }

    }

    /**
     * Builds the same event as onStart, so the event's source and arguments do not distinguish a
     * stop from a start.
     */
    @Override
    public void onStop() {
        if (this.item.getEntry((byte) -37).payload != null) {
            ActionEvent event = new ActionEvent();
            event.setSource(this.item, (short) 5200);
            event.setArgs(this.item.getEntry((byte) -79).payload, 1804604497);
            ScriptEventDispatcher.get(530353228).dispatch(event);
        }

    }

    @Override
    public void onEvent(byte guard) {
        try {
            if (this.item.getEntry((byte) -111).payload != null) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                ActionEvent event = new ActionEvent();
                event.setSource(this.item, (short) 5200);
                event.setArgs(this.item.getEntry((byte) -17).payload, -2009834778);
                ScriptEventDispatcher.get(1345180108).dispatch(event);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dt.av()");
        }
    }

}
