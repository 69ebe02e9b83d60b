/*
 * Holds only static members; its constructor throws Error, so instantiation fails.
 */
package unnamed;

public class Constants {
    public static int instanceCount;


    final static String refreshTokenKey = "JX_REFRESH_TOKEN";

    Constants() throws Throwable {
        throw new Error();
    }
}
