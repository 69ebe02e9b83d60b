/*
 * Opens the login activity against a server that accepts the connection but never answers. It
 * checks that only the first child of the content root is visible, then lays out and draws that
 * view into a 765 by 503 bitmap and samples two pixels on its centre column.
 */
package xyz.galderel.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void opensOnTheLoadingScreen() throws Exception {
        // A server that accepts and never answers keeps the bootstrap on its first phase.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.2"))) {
            ServerSettings.save(RuntimeEnvironment.getApplication(), "127.0.0.2", silent.getLocalPort());
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            View title = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            ViewGroup root = (ViewGroup) title.getParent();
            for (int i = 1; i < root.getChildCount(); i++) {
                assertEquals(View.GONE, root.getChildAt(i).getVisibility());
            }
            // Explicit layout at the bitmap's size, so the sampled coordinates fall inside the
            // drawn view.
            title.layout(0, 0, 765, 503);
            Bitmap bitmap = Bitmap.createBitmap(765, 503, Bitmap.Config.ARGB_8888);
            title.draw(new Canvas(bitmap));
            // The progress bar's grey frame and the black backdrop around it.
            int frame = bitmap.getPixel(382, 403);
            // Red equal to blue and above 0x60 is taken as grey.
            assertTrue(Integer.toHexString(frame), Color.red(frame) > 0x60 && Color.red(frame) == Color.blue(frame));
            assertEquals(Color.BLACK, bitmap.getPixel(382, 420));
        }
    }
}
