package unnamed;

/**
 * Posts a line of text to the chat as a game message (open, launch, apply and printMessage are
 * the callers' names for the same step), and pushes a script value onto the stack of its type.
 * As a step of the music service's task queue it is a plain separator that finishes on its first
 * tick and then hands over to its follow-up.
 */
public class BrowserLauncher extends MusicTask {

    BrowserLauncher(MusicTask followUp) {
        super(followUp);
    }

    @Override
    public boolean tick() {
        return true;
    }

    @Override
    public boolean tickAlt() {
        return true;
    }

    @Override
    public boolean tickChecked(byte guard) {
        return true;
    }

    /** Adds text as a game message (chat type 0, no sender). The guard is not read. */
    static void printMessage(String text, byte guard) {
        ChatManager.addMessage(0, "", text, 0);
    }

    static void open(String text, byte guard) {
        printMessage(text, guard);
    }

    static void launch(String text, byte guard) {
        printMessage(text, guard);
    }

    static void apply(String text, byte guard) {
        printMessage(text, guard);
    }

    /** INTEGER values go onto the int stack, any other type onto the object stack. */
    static void pushValue(FieldType type, Object value, byte guard) {
        if (type == FieldType.INTEGER) {
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (Integer) value;
        } else {
            ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = value;
        }
    }
}
