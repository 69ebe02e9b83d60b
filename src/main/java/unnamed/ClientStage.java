/*
 * Holds four fixed stage constants that implement Layout by reporting their byte value, plus
 * static helpers used across the client. The helpers do six jobs: look up a Script through three
 * fallback keys, check that a file in one archive points to an existing file in a second archive,
 * open a URL with a shared suffix, switch the client's game state with per-state setup and
 * cleanup, build a unit vector from a tile's corner heights, and compute a zoom scale.
 * setGameState both reads and writes the shared client.gameState, so its checks against the old
 * state run before the new value is stored at its end.
 */
package unnamed;

public class ClientStage implements Layout {
    static int[] cachedLabels = null;

    static final int BUFFER_SIZE = 13;

    static final int RETRY_LIMIT = 6;

    public static final int PORT_OFFSET = 35;

    public static final int WORLD_COUNT = 300;

    static final int FRAME_DELAY = 249;

    static final int TIMEOUT_MS = 1013;

    /**
     * The constructor argument and the byte value differ for LOADING and IN_GAME (2 and 1, then 1
     * and 2), so id order and byte order are not the same.
     */
    static final ClientStage LOGIN = new ClientStage(0, (byte) 0);
    static final ClientStage LOADING = new ClientStage(2, (byte) 1);
    static final ClientStage IN_GAME = new ClientStage(1, (byte) 2);
    static final ClientStage LOGOUT = new ClientStage(3, (byte) 3);
    final int id;
    final byte byteValue;

    ClientStage(int id, byte byteValue) {
        // id holds the argument multiplied by a fixed constant, with int overflow wrapping, so the
        // field is not the raw argument except for 0.
        this.id = id * -1509529761;
        this.byteValue = byteValue;
    }
   @Override
   public int getIndex(){
        return byteValue;
   }

    @Override
    public int getCount() { return byteValue; }
    @Override
    public int getOffset(){ return byteValue; }

    @Override
    public int getValue(byte guard) {
        try {
            return this.byteValue;
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown through ErrorWrapper.wrap with a location tag, the
            // same pattern every method here uses.
            throw ErrorWrapper.wrap(e, "lg.av()");
        }
    }

    /**
     * 세 가지 key 조합을 차례로 시도해 처음 찾은 Script를 돌려준다.
     *
     * @param questId 조회 key의 기본 id다.
     * @param page 첫 번째 조회에서 8비트 위로 올려 더해지는 값이다.
     * @param value 두 번째 조회 key를 만들 때 함께 쓰는 값이다.
     * @param visit 호출 검사 값이다.
     * @return 찾은 Script, 없으면 null.
     */
    static Script lookupEntry(int questId, int page, int value, int visit) {
        try {
            // The first key puts page in bits 8 and up and adds questId; for example, page 2 and
            // questId 5 give 512 + 5 = 517, and a questId of 256 or more overlaps the page bits.
            int pageIndex = page << 8;
            Script indexed = Config.find(pageIndex + questId, questId, 1410068873);
            if (indexed != null) {
                // A hit is returned only when visit is below -1875787528; otherwise finding an
                // entry throws IllegalStateException, and the second lookup keeps the same rule.
                if (visit >= -1875787528) {
                    throw new IllegalStateException();
                }
                return indexed;
            }

            // Reached only when the first key found nothing; this key comes from
            // Interaction.compose of value and questId.
            int compositeId = Interaction.compose(value, questId, (byte) 26);
            indexed = Config.find(compositeId, questId, -724854240);
            if (indexed != null) {
                if (visit >= -1875787528) {
                    throw new IllegalStateException();
                }
                return indexed;
            }

            // Last fallback, returned as is, null or not, without the visit check.
            indexed = Config.find(Timing.keyOf(questId, (byte) 49), questId, -1857491782);
            return indexed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lg.at()");
        }
    }

    /**
     * 첫 archive의 파일에서 두 번째 archive의 group id를 읽어 그 파일이 있는지 확인한다.
     *
     * @param cardArchive 먼저 읽을 archive다.
     * @param lookupArchive 읽은 group id로 확인할 archive다.
     * @param cardId high 16비트 group id와 low 16비트 file id가 함께 들어온 값이다.
     * @return 두 파일이 모두 있으면 true.
     */
    public static boolean hasFile(Archive cardArchive, Archive lookupArchive, int cardId, int tag) {
        // cardId splits into its high and low 16 bits; for example, 0x00030005 gives group 3 and
        // file 5, and the mask keeps the group non-negative even for a negative cardId.
        int lookupKey = cardId >> 16 & 65535;
        int payloadKey = cardId & 65535;
        try {
            byte[] payload = Archive.readFile(cardArchive, lookupKey, payloadKey, -2053428314);
            if (payload == null) {
                // A missing first file yields false only when tag equals -1267610787; any other
                // tag throws.
                if (tag != -1267610787) {
                    throw new IllegalStateException();
                }
                return false;
            }
            // Payload bytes 1 and 2 form a big-endian 16-bit group id, read as file 0 of the
            // second archive; for example, 0x01 and 0x02 give 258. A payload shorter than three
            // bytes throws, and the exception is wrapped.
            int high = (payload[1] & 255) << 8;
            if (Archive.readFile(lookupArchive, high | payload[2] & 255, 0, -2024685020) != null) {
                if (tag != -1267610787) {
                    throw new IllegalStateException();
                }
                return true;
            }
            // A missing second file yields false whatever the tag.
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lg.av()");
        }
    }

    /**
     * 전달받은 문자열 뒤에 ChatPrefixes.urlSuffix를 붙여 BrowserLauncher에 넘긴다.
     *
     * @param url 호출자가 합성한 목적지 문자열이다.
     */
    static final void openUrl(String url, int unused) {
        try {
            // Plain string concatenation, so a null url becomes the text "null" before the suffix.
            BrowserLauncher.open(url + ChatPrefixes.urlSuffix, (byte) 8);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lg.aj()");
        }
    }

    /**
     * 클라이언트 상태를 새 상태 코드로 바꾸고 상태별 화면 설정과 자원 정리를 수행한다.
     *
     * @param state 새 상태 코드다.
     */
    static void setGameState(int state, byte browserFlag) {
        try {
            // The stored state is read back through a multiplication by 1271535343. Asking for the
            // current state again returns early with no side effects, provided browserFlag is 45.
            if (client.gameState * 1271535343 == state) {
                if (browserFlag != 45) {
                    throw new IllegalStateException();
                }
                return;
            }

            // Leaving state 30 notifies stateHandler before anything else.
            if (30 == client.gameState * 1271535343) {
                client.stateHandler.leave(1289335265);
            }

            if (client.gameState * 1271535343 == 0) {
                if (browserFlag != 45) {
                    throw new IllegalStateException();
                }
                GameEngine.unload(CenterX.Texts, 1501290785);
            }

            // 검사 값이 맞지 않으면 20 이외의 상태로는 전환하지 않는다.
            if (20 != state && browserFlag != 45) {
                return;
            }

            // Entering 20, 40, 45 or 50 resets the switch mode, counter and timer and informs the
            // listener. Cursor mode is turned off for each of these except 20.
            if (20 == state || 40 == state || 45 == state || 50 == state) {
                StateSwitch.apply(SwitchMode.DEFAULT, 1997907614);
                client.stateCounter = 0;
                client.stateTimer = 0;
                client.stateListener.onStateChange(state, 1573036037);
                if (20 != state) {
                    ScriptOpHandler.updateCursorMode(false, 1616941148);
                }
            }

            // An open FadeInTask survives only a switch to 20 or 40. Any other target closes and
            // clears it.
            if (state != 20 && state != 40 && FadeInTask.current != null) {
                FadeInTask.current.close();
                FadeInTask.current = null;
            }

            if (client.gameState * 1271535343 == 25) {
                if (browserFlag != 45) {
                    throw new IllegalStateException();
                }
                // Leaving state 25 puts the loading fields back to their starting values.
                client.loadingStage = 0;
                client.loadingProgress = 0;
                client.loadingMarker = -328869223;
                client.loadingCount = 0;
                client.loadingMode = 1591752961;
            }

            if (state == 5 || state == 10) {
                // For 5 and 10 the count is 12 when the stored preference stage is below the
                // required stage, otherwise 0.
                int fieldCount = Client2.preferences.getStage((byte) -66) < client.requiredStage * 744188887 ? 12 : 0;
                ErrorResponse.setup(RestQueryTask.codec, Bounds.shared, ByteCodec.shared, true, fieldCount, -1412508735);
            } else if (state == 20) {
                if (browserFlag != 45) {
                    throw new IllegalStateException();
                }
                // Entering 20 uses mode 4 only when coming from 11, otherwise 0.
                int viewMode = client.gameState * 1271535343 == 11 ? 4 : 0;
                ErrorResponse.setup(RestQueryTask.codec, Bounds.shared, ByteCodec.shared, false, viewMode, -1917962351);
            } else if (state == 11) {
                ErrorResponse.setup(RestQueryTask.codec, Bounds.shared, ByteCodec.shared, false, 4, -2108274334);
            } else if (state == 50) {
                // State 50 sets the three name strings before the same setup call.
                MiscUtil.setNames("", "Updating date of birth...", "", (byte) 1);
                ErrorResponse.setup(RestQueryTask.codec, Bounds.shared, ByteCodec.shared, false, 7, 563955105);
            } else if (state != 0) {
                // 공유 자원이 남아 있으면 한 번만 모두 해제한다.
                if (Bounds2.active) {
                    // Reached for every target except 0, 5, 10, 11, 20 and 50. Clearing
                    // Bounds2.active last makes later calls skip this block.
                    ClientConfig.cached = null;
                    Body.cached = null;
                    PacketBytes.cached = null;
                    Tween.sharedState = null;
                    client.releaseResources(-1);
                    MapSector.sharedCache = null;
                    client.releaseBuffers(-1);
                    Pool.cached = null;
                    FadeOutTask.sprites = null;
                    ConfigKey.cached = null;
                    RangeNode.cached = null;
                    RecordPool.spare = null;
                    LazyHolder.pool = null;
                    ArrivalMode.cached = null;
                    BitRangeSetting.sprites = null;
                    SegmentClipper.sharedBuffer = null;
                    FireEffect.releaseBuffers(HeatSource.flameSprites, -436034096);
                    BaseRecord.update(0, 100, 611860577);
                    Script.current((short) -2262).setActive(true, -993857280);
                    Bounds2.active = false;
                }
            }

            // The new state is stored, encoded with 1495390223, only after every comparison above
            // has used the old one, and then onGameStateChanged runs.
            client.gameState = state * 1495390223;
            client.onGameStateChanged(-1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lg.hz()");
        }
    }

    /**
     * tile 네 모서리의 높이로 두 삼각형의 벡터를 구해 합친 뒤 길이 1로 정규화한 벡터를 만든다.
     * 네 모서리 높이가 모두 같으면 공유 상수 Vector3.FLAT을 돌려준다.
     *
     * @param tileGrid 높이 정보가 들어 있는 tile grid다.
     * @param tileX local tile X다.
     * @param tileY local tile Y다.
     * @param plane tile level이다.
     * @return 정규화된 벡터.
     */
    static Vector3 buildTile(TileGrid tileGrid, int tileX, int tileY, int plane, int posSetupBits) {
        // Each tile spans 128 local units, so corners sit at tileX*128 and tileX*128+128. tileX+1
        // and tileY+1 must be valid indices into tileHeights.
        int localX = tileX * 128;
        int localY = tileY * 128;

        try {
            Vector3 sw = RxPool.obtain(localX, tileGrid.tileHeights[plane][tileX][tileY], localY, 83981978);
            Vector3 se = RxPool.obtain(localX + 128, tileGrid.tileHeights[plane][tileX + 1][tileY], localY, -1146455000);
            Vector3 ne = RxPool.obtain(localX + 128, tileGrid.tileHeights[plane][tileX + 1][tileY + 1], localY + 128, -1458817235);
            Vector3 nw = RxPool.obtain(localX, tileGrid.tileHeights[plane][tileX][tileY + 1], localY + 128, -863251620);

            // When all four heights match, the corners go back to the pool and the shared
            // Vector3.FLAT is returned, so every flat tile gets the same object.
            if (se.y == sw.y) {
                if (posSetupBits == -2080513522) {
                    throw new IllegalStateException();
                }
                if (sw.y == ne.y && sw.y == nw.y) {
                    if (posSetupBits == -2080513522) {
                        throw new IllegalStateException();
                    }
                    sw.release(-804947546);
                    se.release(-804947546);
                    ne.release(-804947546);
                    nw.release(-804947546);
                    return Vector3.FLAT;
                }
            }

            // The first patch combines se and nw, each taken relative to sw.
            Vector3 diagA = ImageDecoder.takeFromPool(se, 742787141);
            diagA.subtract(sw, 1902119957);
            Vector3 nwDiagA = ImageDecoder.takeFromPool(nw, 742787141);
            nwDiagA.subtract(sw, 1657246225);
            Vector3 patchA = Windows1252Codec.combine(diagA, nwDiagA, (byte) 1);
            diagA.release(-804947546);
            nwDiagA.release(-804947546);

            // The second patch takes the same two corners relative to ne and passes them to
            // combine in reversed order.
            Vector3 diagB = ImageDecoder.takeFromPool(se, 742787141);
            diagB.subtract(ne, 1721222763);
            Vector3 nwDiagB = ImageDecoder.takeFromPool(nw, 742787141);
            nwDiagB.subtract(ne, 2090355101);
            Vector3 patchB = Windows1252Codec.combine(nwDiagB, diagB, (byte) 1);
            diagB.release(-804947546);
            nwDiagB.release(-804947546);

            sw.release(-804947546);
            se.release(-804947546);
            ne.release(-804947546);
            nw.release(-804947546);

            // Each temporary is released as soon as it is consumed, leaving the patch sum as the
            // only vector to normalize.
            Vector3 combined = ImageDecoder.takeFromPool(patchA, 742787141);
            combined.add(patchB, (byte) -3);
            patchA.release(-804947546);
            patchB.release(-804947546);

            Vector3 result;
            synchronized (Vector3.pool) {
                // The result comes from Vector3.pool under its lock. An empty pool creates a new
                // vector; otherwise the size is decremented first, and the entry at the new top is
                // reset and reused.
                if (Vector3.poolSize * 1970955523 == 0) {
                    if (posSetupBits == -2080513522) {
                        throw new IllegalStateException();
                    }
                    result = new Vector3();
                } else {
                    Vector3.pool[(Vector3.poolSize -= 1300180395) * 1970955523].reset(1701153650);
                    result = Vector3.pool[Vector3.poolSize * 1970955523];
                }
            }

            // Each component is multiplied by the reciprocal of the sum's length, giving a vector
            // of length 1.
            float widthScale = 1.0F / combined.length((byte) -8);
            result.x = combined.x * widthScale;
            result.y = combined.y * widthScale;
            result.z = combined.z * widthScale;
            combined.release(-804947546);
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lg.kr()");
        }
    }

    /**
     * 입력 값에서 75를 뺀 값에 반비례하는 배율을 계산한다.
     *
     * @param zoom 변환할 값이다.
     * @return 계산된 배율.
     */
    static final float computeZoom(float zoom, int ignored) {
        // For example, zoom 175 gives 100 * 1.0100503 = 101.00503, then 150.75377 / 101.00503 ≈
        // 1.4925, plus 1.0100503 ≈ 2.5026. Zoom 75 divides by zero and yields float infinity, and
        // values below 75 give results below 1.0100503.
        return 1.0100503F + 150.75377F / ((zoom - 75.0F) * 1.0100503F);
    }
}
