package unnamed;

/**
 * A named menu entry (ResourceMapper loads a sprite per name), the clan settings that the 3800
 * script ops work on, and the script VM's dispatch of the opcodes from 100 up to the handler of
 * their range.
 */
public class ActionMenu {

    /** The settings that the 3800 ops read; chosen by ops 3800 (the cached one) and 3801. */
    static ClanSettings selected;

    String name;

    /** Results of the scripts' int lookups (script opcode 74), by lookup id. */
    static IntLookup intLookup = new IntLookup();

    ActionMenu(String name) {
        this.name = name;
    }

    /**
     * Sends op (1 to 10) of a component to the server: the op, the component's packed id, its
     * child index and the item it holds. Menu clicks and scripts (ops 1928 and 2928, run once the
     * script ends) invoke component ops this way; target is the menu text, which is not sent.
     */
    static void invokeWidgetAction(int op, int widgetId, int childIndex, int itemId, String target, int guard) {
        PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_39, client.packetWriter.cipher, -1998470140);
        packet.buffer.putByteChecked(op, (short) 0);
        packet.buffer.putInt(widgetId, 0);
        packet.buffer.putShortChecked(childIndex, 0);
        packet.buffer.putShortChecked(itemId, 0);
        PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
    }

    /** The second component of (x, y) rotated by an angle with the given cosine and sine. */
    static float rotateComponent(float x, float y, float cos, float sin, short guard) {
        return x * sin + y * cos;
    }

    /**
     * Runs one opcode of 100 or above by its range. Ops 1000 to 1999 act on a current component
     * (primary picks which), 2000 to 2999 on a component whose id is on the stack. Returns the
     * handler's answer: 0 ends the script, 2 means the opcode is unknown, anything else goes on.
     * Each handler is passed the guard value its own checks accept.
     */
    static int runCommand(int opcode, Script script, boolean primary, int guard) {
        if (opcode < 1000) {
            return ScriptOpHandler.executeOpcode(opcode, script, primary, 0);
        }

        if (opcode < 3000) {
            switch (opcode % 1000 / 100) {
                case 0:
                    return ComponentOps.executeWidgetOp(opcode, script, primary, Integer.MAX_VALUE);
                case 2:
                    return VarStore.runWidgetScript(opcode, script, primary, 327716789);
                case 3:
                    return Easing.runScript(opcode, script, primary, 0);
                case 4:
                    return StringEntry.runScriptOp(opcode, script, primary, -364498099);
                case 5:
                    return opcode >= 2000 ? ScriptOps.runItemOp(opcode, script, primary, (byte) 0) : 2;
                case 6:
                    return opcode >= 2000 ? StringSetting.executeOp(opcode, script, primary, 0)
                            : OpcodeDispatch.dispatchOp(opcode, script, primary, 0);
                case 7:
                    return opcode >= 2000 ? BlockedNameRemoval.executeInterfaceOp(opcode, script, primary, 0) : 2;
                case 8:
                    return opcode >= 2000 ? ScriptOps2.runScriptOp(opcode, script, primary, 0) : 2;
                case 9:
                    return MinimapRenderer.runScriptOp(opcode, script, primary, -1622367182);
                default:
                    return 2;
            }
        }

        switch (opcode / 100) {
            case 31:
                return LightRenderer.runCommand(opcode, script, primary, 0);
            case 33:
                return MenuClickHandler.executeIntOpcode(opcode, script, primary, Integer.MAX_VALUE);
            case 36:
                return ChatPlayerEntry.runChatCommand(opcode, script, primary, (byte) 0);
            case 38:
                return Level.executeScriptOp(opcode, script, primary, 1893716028);
            case 39:
                return Packet.executeOp(opcode, script, primary, (byte) 0);
            case 40:
                return IntMathOps.executeOpcode(opcode, script, primary, 0);
            case 42:
                return FlushTask.executeIntOp(opcode, script, primary, -125656445);
            case 50:
                return ScriptOps.runClientOp(opcode, script, primary, (byte) 0);
            case 53:
                return ColorDefinition.executeScript(opcode, script, primary, 0);
            case 62:
                return CameraScriptOps.executeOp(opcode, script, primary, -222241638);
            case 65:
                return HealthBarUpdate.runWorldListOpcode(opcode, script, primary, (byte) 100);
            case 66:
                return ScriptRunner.executeWorldMapOp(opcode, script, primary, 0);
            case 67:
                return RectConfig.executeOp(opcode, script, primary, (byte) -1);
            case 68:
                return SpanList.executeStringOp(opcode, script, primary, (byte) -1);
            case 71:
                return RecordComparator.handleSystemFlag(opcode, script, primary, 0);
            case 80:
                return MenuClickHandler.executeObjectOpcode(opcode, script, primary, (byte) -1);
            default:
                return 2;
        }
    }
}
