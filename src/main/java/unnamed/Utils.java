/*
 * Static helpers that compare Camera keys by position and flush a RandomFile; the constructor
 * throws Error, so the class cannot be instantiated.
 */
package unnamed;

import java.io.IOException;

public class Utils {

    static final int MIN_ID = 0xab;
    public static final int MAX_ID = 0xeb;

    Utils() throws Throwable {
        throw new Error();
    }

    /**
     * A null cam1 throws a NullPointerException. Otherwise, only another Camera with equal scaled
     * x and y counts as equal.
     */
    public static boolean keysEqual(Camera cam1, Object obj) {
        if(cam1 == null) {
            return cam1.equals(obj);
        } else {
            if(!(obj instanceof Camera)) {
                return false;
            } else {
                Camera t = (Camera)obj;
                return cam1.x * 1415052445 == t.x * 1415052445 && t.y * -588647407 == cam1.y * -588647407;
            }
        }
    }

    public static void flush(RandomFile saveFile) throws IOException {
        if(saveFile == null) {
            saveFile.nullCheck();
        } else {
            RandomFile.flushBuffer(saveFile, false, (byte)-59);
        }
    }

}
