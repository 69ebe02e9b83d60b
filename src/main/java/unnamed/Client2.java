package unnamed;

/**
 * Static holder: the player's client settings, and the results of the last item search.
 */
public class Client2 {

    /** Roofs, fps, draw distance, volumes, display mode and the remembered login name. */
    static ClientPreferences preferences = new ClientPreferences();

    /**
     * The item ids the last item search found (script op 4210); script op 4211 hands them out
     * one at a time, as unsigned values.
     */
    static short[] buffer;

    Client2() throws Throwable {
        throw new Error();
    }
}
