package unnamed;

/** Keys of the scripts that world map element events run (ClientStage.lookupEntry). */
public class Interaction {

    /**
     * The key of the script for an event on any element of a category: the category lifted past
     * the element ids (which take (id << 8) + event), with the event type in the low 8 bits.
     */
    static int compose(int category, int eventType, byte guard) {
        return (category + 65536 << 8) + eventType;
    }
}
