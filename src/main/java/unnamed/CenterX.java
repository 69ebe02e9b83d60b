package unnamed;

/**
 * Statics shared across the client: the running client itself (Texts) and the x of the centre of
 * the bounds box that MemberTable.setBounds stores (value: written with -1457320511, read with
 * -1015152063). The y and z of that centre are HslColor.counter and CenterZ.value.
 */
public class CenterX {
    /** The client instance; set once the client has been created. */
    public static client Texts;
    static int value;

    /** Readies a resource for a new fetch: the data of an earlier one is dropped. */
    void prepare(UrlResource resource) {
        resource.data = null;
    }

    /** Gives a connection the timeouts the client's fetches use (5 seconds to connect and to read). */
    void configure(java.net.URLConnection connection, int guard) {
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
    }

    CenterX() throws Throwable {
        throw new Error();
    }
}
