/*
 * Selects and runs one of four checks on a ValueChecker, and draws one frame of the 3D viewport. A
 * SceneRenderer instance keeps a state and an argument. Both process and evaluate switch on the
 * state to pick which ValueChecker method gets the argument; process also sets and clears the
 * shared static busy flag around the call. The static renderScene works in order: it places the
 * camera from the focal point, zoom, pitch and yaw, picks the plane to draw, adds camera shake,
 * hands the mouse to each world view and draws the scene and its overlays, then puts the camera
 * back as it was before the shake. resetMenuState rebuilds menu entry 0 as the default action.
 */
package unnamed;

import java.util.Iterator;

public class SceneRenderer {
    static final int MODE_THREE= 3;
    static final int MODE_ZERO = 0;
    static final int MODE_FOUR = 4;
    static final int MODE_TWO = 2;
    static final int MODE_ONE = 1;
    static final int MODE_FIVE = 5;
    /**
     * Chooses the check that process and evaluate run: 1 pair, 2 byte, 3 char, 4 flag, and any
     * other value returns false. It is stored as the constructor argument times one constant and
     * read back as the field times another.
     */
    int state;
    /**
     * Value handed to the selected check, stored and read through constants in the same way as
     * state.
     */
    int argument;
    /**
     * Static, so every instance shares it: process sets it from the instance's resetBusy on entry
     * and sets it to false before each normal return.
     */
    static public boolean busy;
    /**
     * Copied into resetBusy by each constructor, so changing it only affects instances built
     * afterwards.
     */
    static public boolean defaultBusy = false;
    public boolean resetBusy;
    /**
     * tokenLen is not read. Each call builds a new three-element array in the order ZERO, TWO,
     * ONE, so callers may change it freely.
     */
    static ShapeKind[] fetchModes(int tokenLen) {
        try {
            return new ShapeKind[]{ShapeKind.ZERO, ShapeKind.TWO, ShapeKind.ONE};
        } catch (RuntimeException runtimeException) {
            // Any RuntimeException is passed to ErrorWrapper.wrap with a tag naming the method,
            // and wrap's result is what gets thrown.
            throw ErrorWrapper.wrap(runtimeException, "bj.av()");
        }
    }
    SceneRenderer (int state, int argument) {
        this.resetBusy = defaultBusy;
        // The stored values are the parameters times fixed constants; int multiplication wraps
        // silently on overflow.
        this.state = state * 2081915787;
        this.argument = argument * 1974928975;
    }
    /**
     * Like evaluate, but it also handles busy and checks byteLen in case 4. If the checker throws,
     * the exception leaves through the wrapper without the clearBusy calls being reached.
     */
    boolean process(ValueChecker stringChecker, int byteLen) {
        // Runs before the null test, so busy reflects resetBusy even when the checker is null and
        // false is returned.
        this.restoreBusy(stringChecker);
        boolean flag = false;
        try {
            if (stringChecker == null) {
                this.clearBusy(stringChecker);
                return false;
            } else {
                switch (-844395485 * this.state) {
                    case 1:
                        // The second argument is a fixed value passed through unchanged; its
                        // meaning lies inside ValueChecker.
                        boolean bool1 = stringChecker.matchesPair(-621391697 * this.argument, -1696349320);
                        this.clearBusy(stringChecker);
                        return bool1;
                    case 2:
                        boolean bool2 = stringChecker.matchesByte(-621391697 * this.argument, (byte) 63);
                        this.clearBusy(stringChecker);
                        return bool2;
                    case 3:
                        // The char cast keeps only the low 16 bits, so an argument of 65 and one
                        // of 65601 (65536 + 65) both pass 'A'.
                        boolean bool3 = stringChecker.acceptsChar((char) (-621391697 * this.argument), (byte) -128);
                        this.clearBusy(stringChecker);
                        return bool3;
                    case 4:
                        // The flag is true only when the argument reads as exactly 1; every other
                        // value, including 0 and negatives, passes false.
                        if (-621391697 * this.argument == 1) {
                            // byteLen matters only on this path. A value of 957015666 or more
                            // throws IllegalStateException, which the catch below wraps.
                            if (byteLen >= 957015666) {
                                throw new IllegalStateException();
                            }

                            flag = true;
                        }

                        boolean bool4 = stringChecker.matchesFlag(flag, -885160198);
                        this.clearBusy(stringChecker);
                        return bool4;
                    // State values outside 1 to 4 give false without calling the checker.
                    default:
                        this.clearBusy(stringChecker);
                        return false;
                }
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "bj.av()");
        }
    }
    /**
     * Same dispatch as process, with no busy handling, no byteLen check and no exception wrapping.
     * A null checker gives false.
     */
    boolean evaluate(ValueChecker interfaceParent) {
        boolean flag = false;
        if (interfaceParent == null) {
            return false;
        } else {
            switch(this.state * -844395485) {
                case 1:
                    return interfaceParent.matchesPair(-621391697 * this.argument, 233789377);
                case 2:
                    return interfaceParent.matchesByte(this.argument * -621391697, (byte)-59);
                case 3:
                    return interfaceParent.acceptsChar((char)(this.argument * -621391697), (byte)-109);
                case 4:
                    // The ternary gives the same flag rule as process: true only when the argument
                    // reads as 1.
                    return interfaceParent.matchesFlag(this.argument * -621391697 == 1 ? true : flag, 588242873);
                default:
                    return false;
            }
        }
    }
    /**
     * The parameter is ignored; only the instance's resetBusy is copied into the shared static.
     */
    public void restoreBusy(ValueChecker stringChecker) {
        busy = this.resetBusy;
    }
    /**
     * The parameter is ignored; the shared flag is reset for all instances.
     */
    public void clearBusy(ValueChecker stringChecker) {
        busy = false;
    }
    /**
     * byLen is not read. Masking with 16383 keeps the low 14 bits, so the index is always 0 to
     * 16383: an angle of 16384 reads index 0, and an angle of -1 reads index 16383.
     */
    public static int getTableValue(int angle, int byLen) {
        try {
            return TrigTables.cosTable[angle & 16383];
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "bj.ag()");
        }
    }
    /**
     * left, top, width and height go only to setViewport. Every guard on canvMessage throws or
     * returns early unless the caller passes -867112715, so any other value stops the frame
     * part-way.
     */
    static final void renderScene(int left, int top, int width, int height, int canvMessage) {
        try {
            MapRegionLoader.setViewport(left, top, width, height, true, -1941494184);
            // The viewport rectangle is read back from client fields after setViewport instead of
            // being taken from the parameters, and all later clipping, mouse tests and overlays
            // use these values.
            int vpMinX = -1311789455 * client.viewportX;
            int vpMinY = -2071412437 * client.viewportY;
            int vpWidth = 164941911 * client.viewportWidth;
            int vpHeight = 620574401 * client.viewportHeight;
            int vpMaxX = vpMinX + vpWidth;
            int vpMaxY = vpHeight + vpMinY;
            BaseGraphics.setClip(vpMinX, vpMinY, vpMaxX, vpMaxY);
            ColorTable.refresh();
            BaseGraphics.clear();
            // A pitch below the floor is raised to it. The floor is the decoded pitchFloor divided
            // by 256 with truncation, so a floor of 32768 gives a minimum pitch of 128.
            int pitch = Camera.cameraPitch * -1593954547;
            if (pitch < -317552047 * client.pitchFloor / 256) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                pitch = -317552047 * client.pitchFloor / 256;
            }
            // Slot 4 is the pitch shake slot in the shake loop below. Keeping pitch at least
            // amplitude + 128 means the sine term, which can subtract up to amplitude, leaves
            // about 128 before the random part and the later clamp.
            if (client.shakeEnabled[4]) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                if (pitch < client.shakeAmplitude[4] + 128) {
                    if(canvMessage != -867112715) {
                        throw new IllegalStateException();
                    }
                    pitch = client.shakeAmplitude[4] + 128;
                }
            }
            // Yaw is kept to 11 bits, 0 to 2047, so a yaw of 2050 becomes 2.
            int yaw = Camera.cameraYaw * 197556079 & 2047;
            int centreX = ViewportData.focalX * 605904631;
            int centreY = SizeClassComparator.focalY * -971818949;
            int centreZ = Flags.focalZ * -1781017119;
            // The returned factor is used as a fraction of 256 on the camera distance below.
            int yCosPitch = PitchScale.pitchScale(pitch, (byte) 61);
            // The viewport height maps to a zoom percentage between zoomHeight and zoomWidth.
            // Heights at or below 334 give 0 and heights of 434 or more give 100. For example, a
            // height of 384 gives 50, halfway between zoomHeight and zoomWidth before the pitch
            // scaling.
            int zoomPercent = vpHeight - 334;
            if (zoomPercent < 0) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                zoomPercent = 0;
            } else if (zoomPercent > 100) {
                zoomPercent = 100;
            }
            // Interpolates between zoomHeight and zoomWidth, then scales by the pitch factor over
            // 256. For example, with zoomHeight 256, zoomWidth 320, zoomPercent 50 and a factor of
            // 256: 256 + 64 * 50 / 100 = 288, and 288 * 256 / 256 = 288. Each division truncates.
            int cameraDis = (client.zoomHeight + (client.zoomWidth - client.zoomHeight) * zoomPercent / 100) * yCosPitch / 256;
            // Subtraction binds tighter than the mask, so this is (2048 - pitch) & 2047: a pitch
            // of 128 gives 1920, and a pitch of 0 gives 0, which skips the rotation below.
            int yMove = 2048 - pitch & 2047;
            int xMove = 2048 - yaw & 2047;
            int x = 0;
            if (yMove != 0) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                int pitchSin = ColorTable.sinTable[yMove];
                int pitchCos = ColorTable.cosTable[yMove];
                // Shifts bind looser than subtraction, so the negated product is shifted. The
                // 16-bit shift treats table entries as fixed point with 16 fractional bits, and an
                // arithmetic shift rounds negative results toward minus infinity.
                x = 0 - pitchSin * cameraDis >> 16;
                // cameraDis is replaced by its cosine part, and the yaw step below then splits
                // this reduced length. The pitch step must therefore run first.
                cameraDis = pitchCos * cameraDis >> 16;
            }
            int z = 0;
            if(xMove != 0) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                int yawSin = ColorTable.sinTable[xMove];
                int yawCos = ColorTable.cosTable[xMove];
                // Yaw splits what is left of the distance into z and a new cameraDis. When xMove
                // is 0 both stay as the pitch step left them.
                z = yawSin * cameraDis >> 16;
                cameraDis = cameraDis * yawCos >> 16;
            }
            // In alternate mode only the alternate fields get the computed camera. The main camera
            // fields keep their values, and later steps read those.
            if (client.alternateCamera) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                // The camera sits at the focal point minus the rotated offsets: z moves along x, x
                // moves along height, and cameraDis moves along depth.
                LocationSprite.alternateCameraX = (centreX - z) * -561771131;
                RouteTarget.alternateCameraY = (centreY - x) * -327332311;
                RouteTarget.alternateCameraZ = (centreZ - cameraDis) * -369138953;
                CameraPitch.alternatePitch = pitch * 1868523425;
                LocationLoader.alternateYaw = yaw * -28748421;
            } else {
                TaskFactory.cameraX = (centreX - z) * 1830472763;
                CameraHeight.cameraY = (centreY - x) * -1583829257;
                ArrayOps.cameraZ = (centreZ - cameraDis) * -393920913;
                Camera.cameraPitch = pitch * -1628293179;
                Camera.cameraYaw = yaw * -378222705;
            }
            // every 50 cycles, update the position when the focal tile differs from the anchor's tile
            anchorCheck:
            if(-2124467559 * client.focusMode == 1 && client.staffModLevel * 427594063 >= 2) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                // Shifting right by 7 divides by 128 to get a tile index, so a focal x of 1000
                // lies on tile 7. The position update is skipped only when both focal tile indices
                // match the player's.
                if (client.cycle * 1759706017 % 50 == 0) {
                    if(canvMessage != -867112715) {
                        return;
                    }
                    if (ViewportData.focalX * 605904631 >> 7 == ByteUtils.clientState.x * 340712311 >> 7) {
                        if(canvMessage != -867112715) {
                            throw new IllegalStateException();
                        }
                        if (Flags.focalZ * -1781017119 >> 7 == ByteUtils.clientState.y * -1747310679 >> 7) {
                            break anchorCheck;
                        }
                        if(canvMessage != -867112715) {
                            throw new IllegalStateException();
                        }
                    }
                    // The player's level becomes the plane argument. The destination is the focal
                    // tile plus the shared base offsets, which gives world tile coordinates.
                    int node = ByteUtils.clientState.level * -2060016843;
                    int destX = (ViewportData.focalX * 605904631 >> 7) + ConfigValues.sharedDefaults.baseX * 825809917;
                    int destY = (Flags.focalZ * -1781017119 >> 7) + ConfigValues.sharedDefaults.baseY * 1279964673;
                    PacketFactory.updatePosition(destX, destY, node, true, 747168469);
                }
            }
            // Plane limit passed to scene.draw. Alternate mode asks TileGraphic, hidden roofs use
            // the current plane, and otherwise it starts at 3 and drops to the current plane when
            // flag 4 is found on a checked tile.
            int baseTile;
            if (!client.alternateCamera) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                if(Client2.preferences.areRoofsHidden(1047034109)) {
                    if(canvMessage != -867112715) {
                        throw new IllegalStateException();
                    }

                    baseTile = ConfigValues.sharedDefaults.plane * 2115028565;
                } else {
                    int roofVip = -361115983 * client.originX >> 7;
                    int roofHip = -291215063 * client.originY >> 7;
                    int yCam = Camera.cameraPitch * -1593954547;
                    baseTile = 3;
                    boolean checkOrigin = true;
                    // The camera-to-focus tile walk runs only when the pitch is below 310;
                    // otherwise only the origin tile is checked.
                    if(yCam < 310) {
                        if(canvMessage != -867112715) {
                            return;
                        }
                        int vip;
                        int hip;
                        // In focus mode 1 the walk aims at the focal tile; otherwise it aims at
                        // the origin tile.
                        if (-2124467559 * client.focusMode == 1) {
                            if(canvMessage != -867112715) {
                                throw new IllegalStateException();
                            }
                            vip = ViewportData.focalX * 605904631 >> 7;
                            hip = Flags.focalZ * -1781017119 >> 7;
                        } else {
                            vip = roofVip;
                            hip = roofHip;
                        }
                        int vep = TaskFactory.cameraX * -201184013 >> 7;
                        int hep = ArrayOps.cameraZ * 1084219535 >> 7;
                        boolean inRange = false;
                        // The camera tile and the target tile must both lie within 0 to 103 on
                        // both axes. If either does not, inRange stays false and the plane is used
                        // without walking.
                        if (vep >= 0 && 104 > vep && hep >= 0) {
                            if(canvMessage != -867112715) {
                                throw new IllegalStateException();
                            }
                            if (104 > hep) {
                                if (vip >= 0 && 104 > vip) {
                                    if(canvMessage != -867112715) {
                                        throw new IllegalStateException();
                                    }
                                    if (hip >= 0) {
                                        if(canvMessage != -867112715) {
                                            return;
                                        }
                                        if (104 > hip) {
                                            inRange = true;
                                            // walk the tiles between the camera and the focus tile, checking flag 4
                                            if ((4 & ConfigValues.sharedDefaults.tileFlags[ConfigValues.sharedDefaults.plane * 2115028565][vep][hep]) != 0) {
                                                baseTile = ConfigValues.sharedDefaults.plane * 2115028565;
                                            }
                                            int dxBtwTiles;
                                            if (vip > vep) {
                                                if(canvMessage != -867112715) {
                                                    throw new IllegalStateException();
                                                }
                                                dxBtwTiles = vip - vep;
                                            } else {
                                                dxBtwTiles = vep - vip;
                                            }
                                            int dyBtwTiles = hip > hep ? hip - hep : hep - hip;
                                            // Fixed-point line walk with 16 fractional bits. The
                                            // longer axis moves one tile per step, and the
                                            // accumulator, starting at one half, moves the shorter
                                            // axis. With dx 4 and dy 2, step is 32768: the
                                            // accumulator reaches 65536 on steps 1 and 3, so the
                                            // shorter axis moves exactly twice.
                                            if (dxBtwTiles > dyBtwTiles) {
                                                // dxBtwTiles is greater than dyBtwTiles here, so it
                                                // is at least 1 and the division cannot be by zero.
                                                int step = dyBtwTiles * 0x10000 / dxBtwTiles;
                                                int accumulator = 0x8000;
                                                while (vep != vip) {
                                                    if(canvMessage != -867112715) {
                                                        throw new IllegalStateException();
                                                    }
                                                    if (vep < vip) {
                                                        if(canvMessage != -867112715) {
                                                            return;
                                                        }
                                                        vep++;
                                                    } else if (vep > vip) {
                                                        vep--;
                                                    }
                                                    // Each tile the walk enters is checked, including
                                                    // the target tile on the last step.
                                                    if ((4 & ConfigValues.sharedDefaults.tileFlags[ConfigValues.sharedDefaults.plane * 2115028565][vep][hep]) != 0) {
                                                        if(canvMessage != -867112715) {
                                                            throw new IllegalStateException();
                                                        }
                                                        baseTile = ConfigValues.sharedDefaults.plane * 2115028565;
                                                    }
                                                    accumulator += step;
                                                    if (accumulator >= 0x10000) {
                                                        if(canvMessage != -867112715) {
                                                            throw new IllegalStateException();
                                                        }
                                                        accumulator -= 0x10000;
                                                        if (hep < hip) {
                                                            if(canvMessage != -867112715) {
                                                                throw new IllegalStateException();
                                                            }
                                                            hep++;
                                                        } else if (hep > hip) {
                                                            if(canvMessage != -867112715) {
                                                                throw new IllegalStateException();
                                                            }
                                                            hep--;
                                                        }
                                                        // After a sideways move the new tile is checked too,
                                                        // so a corner crossed diagonally is not skipped.
                                                        if ((4 & ConfigValues.sharedDefaults.tileFlags[ConfigValues.sharedDefaults.plane * 2115028565][vep][hep]) != 0) {
                                                            if(canvMessage != -867112715) {
                                                                throw new IllegalStateException();
                                                            }
                                                            baseTile = ConfigValues.sharedDefaults.plane * 2115028565;
                                                        }
                                                    }
                                                }
                                            } else if (dyBtwTiles > 0) {
                                                if(canvMessage != -867112715) {
                                                    throw new IllegalStateException();
                                                }
                                                // dyBtwTiles is at least 1 on this branch, so the
                                                // division is defined.
                                                int step = dxBtwTiles * 0x10000 / dyBtwTiles;
                                                int accumulator = 0x8000;
                                                while (hip != hep) {
                                                    if(canvMessage != -867112715) {
                                                        return;
                                                    }
                                                    if (hep < hip) {
                                                        hep++;
                                                    } else if (hep > hip) {
                                                        if(canvMessage != -867112715) {
                                                            return;
                                                        }
                                                        hep--;
                                                    }
                                                    if ((4 & ConfigValues.sharedDefaults.tileFlags[ConfigValues.sharedDefaults.plane * 2115028565][vep][hep]) != 0) {
                                                        if(canvMessage != -867112715) {
                                                            throw new IllegalStateException();
                                                        }
                                                        baseTile = ConfigValues.sharedDefaults.plane * 2115028565;
                                                    }
                                                    accumulator += step;
                                                    if (accumulator >= 0x10000) {
                                                        if(canvMessage != -867112715) {
                                                            return;
                                                        }
                                                        accumulator -= 0x10000;
                                                        if (vep < vip) {
                                                            if(canvMessage != -867112715) {
                                                                throw new IllegalStateException();
                                                            }
                                                            vep++;
                                                        } else if (vep > vip) {
                                                            if(canvMessage != -867112715) {
                                                                throw new IllegalStateException();
                                                            }
                                                            vep--;
                                                        }
                                                        if ((4 & ConfigValues.sharedDefaults.tileFlags[ConfigValues.sharedDefaults.plane * 2115028565][vep][hep]) != 0) {
                                                            if(canvMessage != -867112715) {
                                                                throw new IllegalStateException();
                                                            }
                                                            baseTile = ConfigValues.sharedDefaults.plane * 2115028565;
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            if(canvMessage != -867112715) {
                                                throw new IllegalStateException();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A camera or target outside the grid falls back to the current plane and
                        // skips the origin check below.
                        if (!inRange) {
                            baseTile = ConfigValues.sharedDefaults.plane * 2115028565;
                            checkOrigin = false;
                        }
                    }
                    // The origin tile also counts. An origin outside 0 to 103 on either axis
                    // forces the current plane, while an origin in range lowers it only when its
                    // flag 4 is set.
                    if (checkOrigin) {
                        if (roofVip >= 0) {
                            if(canvMessage != -867112715) {
                                throw new IllegalStateException();
                            }
                            if (104 > roofVip) {
                                if(canvMessage != -867112715) {
                                    throw new IllegalStateException();
                                }
                                if (roofHip >= 0) {
                                    if(canvMessage != -867112715) {
                                        throw new IllegalStateException();
                                    }
                                    if (104 > roofHip) {
                                        if ((4 & ConfigValues.sharedDefaults.tileFlags[ConfigValues.sharedDefaults.plane * 2115028565][roofVip][roofHip]) != 0) {
                                            if(canvMessage != -867112715) {
                                                return;
                                            }
                                            baseTile = ConfigValues.sharedDefaults.plane * 2115028565;
                                        }
                                    } else {
                                        if(canvMessage != -867112715) {
                                            throw new IllegalStateException();
                                        }
                                        baseTile = ConfigValues.sharedDefaults.plane * 2115028565;
                                    }
                                } else {
                                    baseTile = ConfigValues.sharedDefaults.plane * 2115028565;
                                }
                            } else {
                                baseTile = ConfigValues.sharedDefaults.plane * 2115028565;
                            }
                        } else {
                            baseTile = ConfigValues.sharedDefaults.plane * 2115028565;
                        }
                    }
                }
            } else {
                baseTile = TileGraphic.computePlane((byte) -25);
            }
            // The unshaken camera is saved here and written back after drawing, so shake offsets
            // affect only this frame and never build up across frames.
            int oldCameraX = TaskFactory.cameraX;
            int oldCameraY = CameraHeight.cameraY;
            int oldCameraZ = ArrayOps.cameraZ;
            int oldCameraPitch = Camera.cameraPitch;
            int oldCameraYaw = Camera.cameraYaw;
            // Five shake slots: 0 x, 1 height, 2 depth, 3 yaw, 4 pitch. Only enabled slots change
            // anything.
            for (int loopCount = 0; loopCount < 5; loopCount++) {
                if(canvMessage != -867112715) {
                    return;
                }
                if (client.shakeEnabled[loopCount]) {
                    if(canvMessage != -867112715) {
                        return;
                    }
                    double trigSin = (double) client.shakeCycle[loopCount] / 100.0D;
                    // The offset is a uniform random value in [-r, r + 1) plus sin(cycle / 100 *
                    // speed) times amplitude. With r = 2 the random part lies in [-2, 3). The int
                    // cast truncates toward zero.
                    double rand = Math.random() * (double) (client.shakeRandomness[loopCount] * 2 + 1) - (double) client.shakeRandomness[loopCount] + Math.sin(trigSin * (double) client.shakeSpeed[loopCount]) * (double) client.shakeAmplitude[loopCount];
                    if (loopCount == 0) {
                        if(canvMessage != -867112715) {
                            throw new IllegalStateException();
                        }
                        TaskFactory.cameraX += (int) rand * 1830472763;
                    }
                    if (1 == loopCount) {
                        CameraHeight.cameraY += (int) rand * -1583829257;
                    }
                    if (2 == loopCount) {
                        if(canvMessage != -867112715) {
                            return;
                        }
                        ArrayOps.cameraZ += (int) rand * -393920913;
                    }
                    if (loopCount == 3) {
                        if(canvMessage != -867112715) {
                            throw new IllegalStateException();
                        }
                        // The shaken yaw is wrapped back into 0 to 2047.
                        Camera.cameraYaw = ((int) rand + Camera.cameraYaw * 197556079 & 2047) * -378222705;
                    }
                    if (loopCount == 4) {
                        if(canvMessage != -867112715) {
                            throw new IllegalStateException();
                        }
                        Camera.cameraPitch += (int) rand * -1628293179;
                        // A shaken pitch below 128 or above 383 is replaced by a fixed stored
                        // value, which keeps the drawn pitch within that range.
                        if (Camera.cameraPitch * -1593954547 < 128) {
                            if(canvMessage != -867112715) {
                                throw new IllegalStateException();
                            }
                            Camera.cameraPitch = 2031870592;
                        }
                        if (Camera.cameraPitch * -1593954547 > 383) {
                            if(canvMessage != -867112715) {
                                return;
                            }
                            Camera.cameraPitch = -866029637;
                        }
                    }
                }
            }
            int mouseX = 1856325427 * MouseInputHandler.mouseX;
            int mouseY = -1427762751 * MouseInputHandler.mouseY;
            // The bounds are inclusive at the minimum and exclusive at the maximum, matching max =
            // min + size. Any pointer outside resets CurveState instead of picking.
            if (mouseX >= vpMinX) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                if (mouseX < vpMaxX) {
                    if(canvMessage != -867112715) {
                        return;
                    }
                    if (mouseY >= vpMinY) {
                        if(canvMessage != -867112715) {
                            throw new IllegalStateException();
                        }
                        if (mouseY < vpMaxY) {
                            if(canvMessage != -867112715) {
                                return;
                            }
                            int relX = mouseX - vpMinX;
                            int relY = mouseY - vpMinY;
                            // The pointer position relative to the viewport is stored, and the
                            // picking state is cleared before the world views handle it: count 0,
                            // key slot 0 set to -1 and priority slot 0 set to the largest int.
                            RenderUtil.yOffset = 1842922905 * relX;
                            RenderUtil.cursor = -1355707421 * relY;
                            RenderUtil.active = true;
                            RenderUtil.count = 0;
                            RenderUtil.keys[0] = -1L;
                            RenderUtil.priorities[0] = Integer.MAX_VALUE;
                            RenderUtil.boundsSet = false;
                            Iterator iterator = client.worldViews.iterator();

                            while (iterator.hasNext()) {
                                if(canvMessage != -867112715) {
                                    throw new IllegalStateException();
                                }
                                // Each entity handles the mouse on its own plane and scene, in
                                // iteration order of client.worldViews.
                                TileGrid entity1 = (TileGrid) iterator.next();
                                int plane = 2115028565 * entity1.plane;
                                entity1.scene.handleMouse(plane, relX, relY);
                            }
                        } else {
                            CurveState.reset(-1308175271);
                        }
                    } else {
                        CurveState.reset(-1308175271);
                    }
                } else {
                    CurveState.reset(-1308175271);
                }
            } else {
                CurveState.reset(-1308175271);
            }

            FrameMarker.mark(-1037722482);
            client.drawViewportOverlays(vpMinX, vpMinY, vpWidth, vpHeight, 0);
            FrameMarker.mark(462652253);
            // The current scale is saved so it can be put back after the scene and overlay have
            // drawn with the viewport zoom.
            int black = ColorTable.getScale();
            // The mode taken from preferences applies only while the scene is drawn and is turned
            // off again right after.
            ColorTable.setMode(Client2.preferences.sceneFlag);
            ColorTable.state.scale = 1624872185 * client.viewportZoom;
            Encoding first;
            // With no followed world entity (-1) the FIRST draw mode is used, otherwise SECOND.
            if (-1 == 1201323213 * client.trackedWorldViewId) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                first = Encoding.FIRST;
            } else {
                first = Encoding.SECOND;
            }

            ConfigValues.sharedDefaults.scene.setDrawMode(first);
            // Draws with the main camera fields, which now include shake, plus the plane limit and
            // the origin. In alternate mode those fields were not given the computed camera, and
            // the alternateCamera flag is passed along.
            ConfigValues.sharedDefaults.scene.draw(-201184013 * TaskFactory.cameraX, 2001367751 * CameraHeight.cameraY, 1084219535 * ArrayOps.cameraZ, -1593954547 * Camera.cameraPitch, 197556079 * Camera.cameraYaw, baseTile, -361115983 * client.originX, -291215063 * client.originY, client.alternateCamera);
            SeedRandomTask.sortKeyedEntries(2026536314);
            ColorTable.setMode(false);
            if (client.overlayEnabled) {
                if(canvMessage != -867112715) {
                    return;
                }
                BaseGraphics.drawOverlay();
            }
            ColorTable.state.scale = black;
            FrameMarker.mark(1029676782);
            // Names for the shared grid are drawn first, then for each world entity listed by
            // idCursor. An id with no entity in worldEntities is skipped.
            VarStore.drawPlayerNames(ConfigValues.sharedDefaults, vpMinX, vpMinY, vpWidth, vpHeight, (byte) 80);

            for (int loopNum = 0; loopNum < ConfigValues.sharedDefaults.idCursor.getPosition(-1806976554); ++loopNum) {
                if(canvMessage != -867112715) {
                    return;
                }
                WorldEntityImpl actor2 = (WorldEntityImpl) ConfigValues.sharedDefaults.worldEntities.get(ConfigValues.sharedDefaults.idCursor.readChecked(loopNum, (byte) 31));
                if (actor2 != null) {
                    if(canvMessage != -867112715) {
                        throw new IllegalStateException();
                    }
                    VarStore.drawPlayerNames(actor2.grid, vpMinX, vpMinY, vpWidth, vpHeight, (byte) -9);
                }
            }

            if (client.hintArrow.getType(1945711579) == 2) {
                // For a type 2 hint arrow, the world view holding the arrow's point is looked up,
                // and the point becomes a tile offset from that view's base.
                TileGrid ent = WorldViewManager.findWorldViewAtPoint(client.worldViews, client.hintArrow.getX(-526772361), CurveState.getControlYOf(client.hintArrow, 670254771), 400181261);
                int dx = client.hintArrow.getX(-276396310) - ent.baseX * 825809917;
                int dy = CurveState.getControlYOf(client.hintArrow, 670254771) - ent.baseY * 1279964673;
                int degree = client.hintArrow.getHeight(-31080751) * 2;
                // Shifting the tile offset left by 7 turns it into 128-unit positions before the
                // sub-tile offsets are added. Twice the arrow height is passed as the vertical
                // value.
                ScriptOpHandler.projectToScreen(ent, (dx << 7) + client.hintArrow.getOffsetX(1131735270), (dy << 7) + client.hintArrow.getOffsetY(-192119570), degree, 0, -93464466);
                // The sprite blinks: it shows when the cycle count mod 20 is below 10, so 10
                // cycles on and 10 off. It is drawn only when viewOffsetX is not negative, placed
                // 12 left and 28 above that offset.
                if (client.viewOffsetX * -1259541623 > -1 && client.cycle * 1759706017 % 20 < 10) {
                    TilePaint.sprites[0].draw(vpMinX + -1259541623 * client.viewOffsetX - 12, vpMinY + -604800983 * client.viewOffsetY - 28);
                }
            }

            ColorTable.restore();
            IconLabel.apply((IconLabel) ColorTable.state.target, client.overlayLevel * -1533995753, (byte) -28);
            // Recomputed every frame. The flag is set inside either of two inclusive world tile
            // rectangles, then cleared inside a third.
            client.inSpecialArea = 0;
            // World tile is the shared base plus the player's position shifted right by 7, the
            // same tile conversion used above.
            int worldX = ConfigValues.sharedDefaults.baseX * 825809917 + (ByteUtils.clientState.x * 340712311 >> 7);
            int worldY = (ByteUtils.clientState.y * -1747310679 >> 7) + 1279964673 * ConfigValues.sharedDefaults.baseY;
            if (worldX >= 3053) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                if (worldX <= 3156) {
                    if(canvMessage != -867112715) {
                        throw new IllegalStateException();
                    }
                    if (worldY >= 3056 && worldY <= 3136) {
                        if(canvMessage != -867112715) {
                            throw new IllegalStateException();
                        }
                        client.inSpecialArea = 769481721;
                    }
                }
            }

            if (worldX >= 3072) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                if (worldX <= 3118) {
                    if(canvMessage != -867112715) {
                        return;
                    }
                    if (worldY >= 9492) {
                        if(canvMessage != -867112715) {
                            throw new IllegalStateException();
                        }
                        if (worldY <= 9535) {
                            if(canvMessage != -867112715) {
                                throw new IllegalStateException();
                            }
                            client.inSpecialArea = 769481721;
                        }
                    }
                }
            }

            // The clearing rectangle overlaps only the first rectangle, so only tiles with x 3139
            // to 3156 and y 3056 to 3062 are cleared. For example, (3150, 3060) is set and then
            // cleared.
            if (1 == client.inSpecialArea * 106722889) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                if (worldX >= 3139) {
                    if(canvMessage != -867112715) {
                        throw new IllegalStateException();
                    }
                    if (worldX <= 3199 && worldY >= 3008) {
                        if(canvMessage != -867112715) {
                            throw new IllegalStateException();
                        }
                        if (worldY <= 3062) {
                            if(canvMessage != -867112715) {
                                throw new IllegalStateException();
                            }
                            client.inSpecialArea = 0;
                        }
                    }
                }
            }

            // Puts back the camera saved before the shake loop.
            TaskFactory.cameraX = oldCameraX;
            CameraHeight.cameraY = oldCameraY;
            ArrayOps.cameraZ = oldCameraZ;
            Camera.cameraPitch = oldCameraPitch;
            Camera.cameraYaw = oldCameraYaw;
            if (client.messagePending) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                // The pending flag is dropped once the session reports zero pending requests, so
                // the message box stops on the first frame that sees an empty queue.
                if (Js5Session.getPendingCountChecked(client.js5Session, true, false, 1631254210) == 0) {
                    if(canvMessage != -867112715) {
                        throw new IllegalStateException();
                    }
                    client.messagePending = false;
                }
            }

            if (client.messagePending) {
                if(canvMessage != -867112715) {
                    throw new IllegalStateException();
                }
                // While a message is pending, the viewport overlays are drawn again before the
                // message box so the box sits on top.
                client.drawViewportOverlays(vpMinX, vpMinY, vpWidth, vpHeight, 0);
                MessageBox.draw(ChatPrefixes.pendingMessage, false, -796672841);
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "bj.jd()");
        }
    }

    /**
     * The parameter is not read. Menu entry 0 becomes the default action with an empty target,
     * action code 1006, and -1 for identifier and extra.
     */
    static void resetMenuState(int ignored) {
        try {
            ObjectFactory.prepare((byte) 84);
            client.menu.identifiers[0] = -1;
            client.menu.options[0] = ChatPrefixes.defaultAction;
            client.menu.targets[0] = "";
            client.menu.actions[0] = 1006;
            client.menu.deprioritized[0] = false;
            client.menu.extras[0] = -1;
            // The entry count is set only after slot 0 is filled, and refresh runs last so it sees
            // the finished entry.
            client.menu.entryCount = 849057531;
            client.menu.refresh(-1);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "bj.lr()");
        }
    }
}
