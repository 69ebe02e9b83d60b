package unnamed;

import net.runelite.api.ScriptEvent;

/**
 * An event that runs a client script. args holds the listener of a component (the script id
 * first, then its arguments, some of them event placeholders); the other fields are the values
 * those placeholders stand for (WorldViewManager.executeScript). Events wait in the client's event
 * queues, which is why this is a node.
 */
public class ActionEvent extends AbstractNode implements ScriptEvent {

    Object[] args;
    /** The component the listener belongs to. */
    InterfaceComponent source;
    /** The component a drag ends on, or null. */
    InterfaceComponent target;
    /** Set for mouse listeners; such events are dropped when a component in front takes the mouse. */
    boolean mouseEvent;
    // Stored multiplied; read as mouseX * -1567081689, mouseY * -1332622121, opIndex * 2029362027,
    // keyCode * 1798396775, keyChar * 837595959, eventValue * 715272521, eventOp * -1821970675,
    // eventType * -1166617615.
    int mouseX;
    int mouseY;
    int opIndex;
    int keyCode;
    int keyChar;
    int eventValue;
    int eventOp;
    int eventType;
    /** The menu target text, given to a script argument "event_opbase". */
    String opBase = "";

    public ActionEvent() {
    }

    void setSource(InterfaceComponent source, short guard) {
        this.source = source;
    }

    void setArgs(Object[] args, int guard) {
        this.args = args;
    }

    public Object[] getArguments() {
        return this.args;
    }
}
