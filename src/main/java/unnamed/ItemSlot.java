package unnamed;

/**
 * The colours of a type 12 (text input) component, which its ActionHandler attachment keeps and
 * InterfaceComponent.getItemSlot returns: the hint colour and the selection's text and background
 * colours. Each is stored multiplied; the readers multiply by 1635834675, -936277931 and
 * 527385781 (RegionLoader draws the input with them; script ops 1617-1620 and 2617-2620 read them).
 *
 * Also holds the audio mixer task that SoundOutput starts for its channels.
 */
public class ItemSlot {

    /** The task that mixes the channel buffers; null until the first channel starts it. */
    static MixerTask mixerTask;

    int hintColor;
    int selectionColor;
    int selectionBackground;
}
