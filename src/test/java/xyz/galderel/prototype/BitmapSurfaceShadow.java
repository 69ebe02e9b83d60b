package xyz.galderel.prototype;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test host for SurfaceView (registered in robolectric.properties): Robolectric's own holder has no
 * surface, so frames would never be drawn. This one draws each locked canvas into a bitmap of the
 * view's size and keeps the last one posted, as a phone's display would show it.
 */
@Implements(SurfaceView.class)
public class BitmapSurfaceShadow extends ShadowSurfaceView {
    @RealObject private SurfaceView view;
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** The last frame posted to the surface, or null when none was. */
    public synchronized Bitmap posted() {
        return holder.posted;
    }

    /** A surface that reports valid: a plain one in legacy graphics, an image reader's in native. */
    private static Surface validSurface() {
        Surface plain = new Surface();
        return plain.isValid() ? plain
                : ImageReader.newInstance(1, 1, PixelFormat.RGBA_8888, 1).getSurface();
    }

    private final class Holder implements SurfaceHolder {
        private final Surface surface = validSurface();
        private Bitmap drawing;
        private Bitmap posted;

        @Override public void addCallback(Callback callback) {}
        @Override public void removeCallback(Callback callback) {}
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) {}
        @Override public void setFixedSize(int width, int height) {}
        @Override public void setSizeFromLayout() {}
        @Override public void setFormat(int format) {}
        @Override public void setKeepScreenOn(boolean screenOn) {}
        @Override public Surface getSurface() { return surface; }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, view.getWidth(), view.getHeight()); }
        @Override public Canvas lockHardwareCanvas() { return lockCanvas(); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }

        @Override
        public Canvas lockCanvas() {
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                return null;
            }
            drawing = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            return new Canvas(drawing);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (BitmapSurfaceShadow.this) {
                posted = drawing;
            }
        }
    }
}
