package xyz.galderel.prototype;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import stubserver.StubServer;

/**
 * The app's start: runs it in its host, Robolectric, as the README says. Starts the stand-in server
 * on 127.0.0.2 (the host can be changed with -Dstart.host, the port with -Dstart.port; -Dstart.server=false
 * uses no server), saves that endpoint, launches LoginActivity and follows the screens, printing each
 * screen's activity and text and writing a PNG of it under target/screens/. Screens are drawn for
 * real where Robolectric has its native graphics for this machine, in outline elsewhere.
 */
@RunWith(AppStart.Runner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AppStart {
    private final File screens = new File(System.getProperty("start.screens", "target/screens"));
    private int shots;
    private String last = "";

    @Test
    public void start() throws Exception {
        String host = System.getProperty("start.host", "127.0.0.2");
        int port = Integer.getInteger("start.port", 0);
        long seconds = Long.getLong("start.seconds", 40);
        StubServer server = Boolean.parseBoolean(System.getProperty("start.server", "true"))
                ? StubServer.start(host, port) : null;
        ServerSettings.save(RuntimeEnvironment.getApplication(), host,
                server != null ? server.port() : (port == 0 ? 43594 : port));
        screens.mkdirs();
        System.out.println("start: server " + (server == null ? "none" : host + ":" + server.port()));
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(LoginActivity.class).create().start().postCreate(null).visible().resume();
        long end = System.currentTimeMillis() + seconds * 1000;
        try {
            while (System.currentTimeMillis() < end) {
                // One task at a time, so that each screen the app posts is seen.
                if (shadowOf(Looper.getMainLooper()).isIdle()) {
                    Thread.sleep(10);
                } else {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
                Activity activity = controller.get();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    show(activity, false);
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    if (activity.isFinishing()) {
                        controller.pause().stop().destroy();
                    }
                    controller = Robolectric.buildActivity(type, next).setup();
                    continue;
                }
                show(activity, false);
            }
            show(controller.get(), true);
        } finally {
            if (server != null) {
                server.close();
            }
        }
    }

    /**
     * Prints the screen and writes its PNG whenever what it shows has changed, or when forced (the
     * last screen). The game client's state counts as part of what the screen shows.
     */
    private void show(Activity activity, boolean force) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        Field phase = field(activity, "loadingPhase");
        if (phase != null && !Boolean.TRUE.equals(field(activity, "cacheReady").get(activity))) {
            texts.add(phase.get(activity) + " " + field(activity, "loadingPercent").get(activity) + "%");
        }
        collect(root, texts);
        Object client = activity instanceof GamepackActivity
                ? Class.forName("unnamed.CenterX").getField("Texts").get(null) : null;
        if (client != null) {
            texts.add("game " + ((net.runelite.api.Client) client).getGameState());
        }
        String line = activity.getClass().getSimpleName() + ": " + String.join(" | ", texts);
        if (line.equals(last) && !force) {
            return;
        }
        last = line;
        System.out.println("start: " + line);
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        // Lay out the views the screen has just shown before drawing them.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The game's frames lie under the window, which shows them through its background.
        List<View> behind = new ArrayList<>();
        drawSurfaces(root, canvas, behind);
        List<android.graphics.drawable.Drawable> backgrounds = new ArrayList<>();
        for (View view : behind) {
            backgrounds.add(view.getBackground());
            view.setBackground(null);
        }
        root.draw(canvas);
        for (int i = 0; i < behind.size(); i++) {
            behind.get(i).setBackground(backgrounds.get(i));
        }
        File png = new File(screens, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: wrote " + png.getPath());
    }

    /**
     * Draws the frames posted to the surfaces (the game's screen), which lie under the views, and
     * collects the views whose backgrounds would cover them.
     */
    private static void drawSurfaces(View view, Canvas canvas, List<View> behind) {
        if (view instanceof SurfaceView) {
            Bitmap frame = ((BitmapSurfaceShadow) Shadow.extract(view)).posted();
            if (frame != null) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                canvas.drawBitmap(frame, at[0], at[1], null);
                for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                    behind.add(up);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawSurfaces(((ViewGroup) view).getChildAt(i), canvas, behind);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static Field field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException absent) {
            return null;
        }
    }

    public static final class Runner extends RobolectricTestRunner {
        static {
            String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
            if (Runner.class.getResource("/native/linux/" + arch + "/librobolectric-nativeruntime.so") != null) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> type) throws InitializationError {
            super(type);
        }
    }
}
