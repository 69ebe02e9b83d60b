package unnamed;

public class ActionHandler {
  static final int NONE = 0;
  static final int MAX_SLOT = 31;
  public Object[] cacheA;
  public Object[] payload;
  public Object[] cacheB;
  public Object[] cacheC;
  public Object[] cacheD;
  public Object[] action;
  /** The handler whose action DrawOrderComparator.performAction runs. */
  static ActionHandler instance = new ActionHandler();
  public DrawOptions buffer = new DrawOptions();
  ItemSlot stream = new ItemSlot();
  KeyBindings reader = new KeyBindings();

  ActionHandler() {
  }

  /** Runs this handler's action script, if it has one. */
  void perform() {
    handle(this, (short) 0);
  }

  /** Runs a handler's action script (its action arguments, the script first) at once. */
  static void handle(ActionHandler handler, short guard) {
    if (handler != null && handler.action != null) {
      ActionEvent event = new ActionEvent();
      event.setArgs(handler.action, 0);
      ScriptEventDispatcher.getDispatcher(0).dispatch(event);
    }
  }

  // Marks the node's slot when the node's cycle matches the client's current cycle.
  public static void flagMatchingEntry(final InterfaceComponent node, byte opCode) {
    // A null node returns at once, skipping even the opcode check.
    if (null != node) {
      try {
        // Any opcode but 5 throws, and the catch below rethrows it wrapped.
        if (opCode != 5) {
          throw new IllegalStateException();
        }

        if (client.cycle * 1759706017 == node.cycle * -728739761) {
          if (opCode != 5) {
            throw new IllegalStateException();
          }

          client.slotFlags[node.ensuredIndex * 321882055] = true;
        }
      } catch (RuntimeException e) {
        // Wraps every RuntimeException with the "op.nk()" tag.
        throw ErrorWrapper.wrap(e, "op.nk()");
      }
    }
  }
}
