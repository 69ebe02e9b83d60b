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

    CenterX() throws Throwable {
        throw new Error();
    }
}
