/*
 * Shows game frames on a SurfaceView and turns touch, hardware key and soft-keyboard input into
 * pointer, wheel, key and text calls on a GameInputSink. presentFrame forces the pixels opaque,
 * uploads them into a reused Bitmap and calls drawFrame, which letterboxes the frame through a
 * GameViewport and paints tile-marker outlines, item glows, the drop-mode banner and a fading tap
 * ring in game-pixel coordinates. onTouchEvent ignores touches until a frame has set viewport,
 * then sorts each gesture into a tap, long-press secondary click, pointer drag, scroll-region
 * wheel, camera drag, pinch zoom or two-finger wheel. Camera deltas and zoom steps pile up under
 * the object lock and are drained by consumeCameraDrag and consumeZoomSteps, while volatile
 * setters publish the hit regions, targets and mode flags read at touch time.
 */
package xyz.galderel.prototype;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shader cache for non-rainbow glows, keyed by RGB with alpha stripped, so each colour's
     * gradient is built once and reused by later frames.
     */
    private final Map<Integer, RadialGradient> glowShaders = new HashMap<>();
    private final Paint clickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dropPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap frame;
    /**
     * Scratch buffer reused across frames and reallocated only when the pixel count changes.
     */
    private int[] opaquePixels;
    private GameInputSink input;
    private List<MobileTileMarkers.Outline> markerOutlines = Collections.emptyList();
    private List<MobilePlugins.Glow> itemGlows = Collections.emptyList();
    /**
     * Volatile so regions set from another thread are seen at the next ACTION_DOWN; rectangles are
     * in game pixels, not screen pixels.
     */
    private volatile List<Rect> scrollRegions = Collections.emptyList();
    private volatile List<LootTarget> lootTargets = Collections.emptyList();
    private volatile List<WorldTapAssist.Target> worldTargets = Collections.emptyList();
    private volatile boolean worldTapAssist = true;
    private volatile int lootTapRadius;
    private volatile GameViewport viewport;
    private MobileTileMarkers markers;
    private GamepackInputBridge markerInput;
    private Runnable markerConsumed;
    private volatile boolean textInputEnabled;
    /**
     * Id of the finger being tracked, or -1 when no single-finger gesture is active; most touch
     * branches bail out on -1.
     */
    private int pointerId = -1;
    /**
     * Button used for the pending press; reset to primary on each down and switched to secondary
     * by a long press or single-tap-menu mode.
     */
    private int activeButton = MotionEvent.BUTTON_PRIMARY;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * Reference finger spacing for pinch zoom; it moves by 32 px for each zoom step emitted, so
     * leftover travel carries into the next move.
     */
    private float pinchDistance;
    private float wheelDistance;
    private boolean moved;
    private boolean pressed;
    private boolean pinching;
    /**
     * 0 while undecided, 1 for pinch zoom, 2 for two-finger vertical wheel; fixed for the rest of
     * the gesture once chosen.
     */
    private int twoFingerMode;
    private float startGestureY;
    private float lastGestureY;
    private boolean scrollGesture;
    private boolean sceneGesture;
    private boolean cameraDragging;
    private volatile boolean singleTapMenu;
    private volatile boolean gameMenuOpen;
    private volatile Rect dropInventoryBounds;
    private volatile boolean dropMode;
    /**
     * Elapsed-realtime deadline for a drop tap, or 0 when none is armed.
     */
    private volatile long dropTapExpiresAt;
    private volatile boolean modalOpen;
    private boolean longPressTriggered;
    private float scrollDistance;
    private int zoomSteps;
    private float cameraDeltaX;
    private float cameraDeltaY;
    /**
     * Accumulators for the timing log in presentFrame, reset after each 10-second report.
     */
    private long perfStart;
    private int perfFrames;
    private long perfCopy;
    private long perfUpload;
    private long perfCanvas;
    private LootTarget touchLootTarget;
    private WorldTapAssist.Target touchWorldTarget;
    private volatile boolean renderingActive = true;
    /**
     * Time of the last showClick, or 0 before any tap; drawFrame only draws the ring while it is
     * under 650 ms old.
     */
    private long clickAt;
    private int clickX;
    private int clickY;
    private boolean clickAction;

    /**
     * Runs after the system long-press timeout unless the finger moved or a second finger arrived.
     * It aims at the snapped loot target, else the world target, else the down point, cancels any
     * primary press already sent, and presses the secondary button. The release is left to the
     * ACTION_UP branch, which sees longPressTriggered.
     */
    private final Runnable longPress = () -> {
        if (pointerId < 0 || moved || input == null || viewport == null) {
            return;
        }
        int targetX = touchLootTarget != null ? touchLootTarget.x
                : touchWorldTarget != null ? touchWorldTarget.x() : viewport.gameX(downX);
        int targetY = touchLootTarget != null ? touchLootTarget.y
                : touchWorldTarget != null ? touchWorldTarget.y() : viewport.gameY(downY);
        if (pressed) {
            input.cancelPointer(targetX, targetY, activeButton);
        }
        activeButton = MotionEvent.BUTTON_SECONDARY;
        input.pointerDown(targetX, targetY, activeButton);
        pressed = true;
        longPressTriggered = true;
    };

    GameSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    void setInputSink(GameInputSink input) {
        this.input = input;
    }

    void setRenderingActive(boolean active) {
        this.renderingActive = active;
    }

    void setDropMode(boolean enabled) {
        // Turning drop mode off also disarms any pending drop tap so it can't be consumed later.
        dropMode = enabled;
        if (!enabled) {
            dropTapExpiresAt = 0;
        }
    }

    /**
     * One-shot: the deadline is cleared before the test, so only the first call after a drop tap
     * can return true, and only within 1000 ms. A tap at 5000 arms 6000; a call at 5800 returns
     * true, and a second call returns false.
     */
    boolean consumeDropTap() {
        long expiresAt = dropTapExpiresAt;
        dropTapExpiresAt = 0;
        return expiresAt != 0 && SystemClock.elapsedRealtime() <= expiresAt;
    }

    void setDropInventoryBounds(Rect bounds) {
        dropInventoryBounds = bounds;
    }

    void setSingleTapMenu(boolean enabled) {
        singleTapMenu = enabled;
    }

    void setGameMenuOpen(boolean open) {
        gameMenuOpen = open;
    }

    void setScrollRegions(List<Rect> regions) {
        scrollRegions = regions;
    }

    void setModalOpen(boolean open) {
        modalOpen = open;
    }

    void setLootTargets(List<LootTarget> targets) {
        lootTargets = targets;
    }

    void setWorldTargets(List<WorldTapAssist.Target> targets) {
        worldTargets = targets;
    }

    void setWorldTapAssist(boolean enabled) {
        worldTapAssist = enabled;
    }

    void setLootTapRadius(int radius) {
        // Clamped to 0..8 game pixels; 12 becomes 8, and -3 becomes 0, which turns loot snapping
        // off in onTouchEvent.
        lootTapRadius = Math.max(0, Math.min(8, radius));
    }

    /**
     * Marks the current tap ring as an action, turning it from yellow to red, but only if the tap
     * was shown less than 300 ms ago.
     */
    synchronized void confirmClickAction() {
        if (SystemClock.elapsedRealtime() - clickAt < 300) {
            clickAction = true;
        }
    }

    private synchronized void showClick(int x, int y) {
        clickX = x;
        clickY = y;
        clickAt = SystemClock.elapsedRealtime();
        clickAction = false;
    }

    void setTileMarkers(MobileTileMarkers markers, GamepackInputBridge markerInput) {
        this.markers = markers;
        this.markerInput = markerInput;
    }

    void setOnMarkerConsumed(Runnable callback) {
        markerConsumed = callback;
    }

    void setTextInputEnabled(boolean enabled) {
        // The keyboard is hidden only when text input goes from on to off, and the hide is posted
        // so it runs on the view's message queue.
        if (textInputEnabled && !enabled) {
            post(() -> ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getWindowToken(), 0));
        }
        textInputEnabled = enabled;
    }

    /**
     * The flag is set before restartInput so the IME's new onCreateInputConnection call returns a
     * live connection instead of null.
     */
    void showKeyboard() {
        textInputEnabled = true;
        requestFocusFromTouch();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.restartInput(this);
        post(() -> manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT));
    }

    /**
     * Returns and clears the net zoom steps; negative values come from spreading fingers apart.
     */
    synchronized int consumeZoomSteps() {
        int steps = zoomSteps;
        zoomSteps = 0;
        return steps;
    }

    /**
     * Returns the camera drag in game pixels since the last call as {dx, dy} and clears it, so
     * each movement is delivered once.
     */
    synchronized float[] consumeCameraDrag() {
        float[] delta = new float[] {cameraDeltaX, cameraDeltaY};
        cameraDeltaX = 0;
        cameraDeltaY = 0;
        return delta;
    }

    synchronized void presentFrame(
            int[] pixels,
            int width,
            int height,
            List<MobileTileMarkers.Outline> outlines,
            List<MobilePlugins.Glow> glows) {
        // When rendering is paused, the frame is dropped entirely; no copy is made, and the bitmap
        // and overlay lists keep their previous contents.
        if (!renderingActive) {
            return;
        }
        if (!getHolder().getSurface().isValid()) {
            return;
        }
        long copyStart = System.nanoTime();
        // The size is multiplied as long so a huge width and height cannot wrap to a small int and
        // pass the length check.
        if (pixels == null || width <= 0 || height <= 0 || pixels.length < (long) width * height) {
            throw new IllegalArgumentException("Invalid frame buffer");
        }
        // The bitmap is recreated only when the frame size changes.
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        final int pixelCount = width * height;
        if (opaquePixels == null || opaquePixels.length != pixelCount) {
            opaquePixels = new int[pixelCount];
        }
        for (int i = 0; i < pixelCount; i++) {
            // The alpha byte is forced to 0xFF so source pixels with zero or partial alpha still
            // draw fully opaque over the black background.
            opaquePixels[i] = pixels[i] | 0xFF000000;
        }
        long copyEnd = System.nanoTime();
        frame.setPixels(opaquePixels, 0, width, 0, 0, width, height);
        long uploadEnd = System.nanoTime();
        // Overlay lists are swapped in just before drawing so outlines and glows always belong to
        // the frame being shown.
        markerOutlines = outlines;
        itemGlows = glows;
        drawFrame();
        long drawEnd = System.nanoTime();
        perfCopy += copyEnd - copyStart;
        perfUpload += uploadEnd - copyEnd;
        perfCanvas += drawEnd - uploadEnd;
        perfFrames++;
        long now = SystemClock.elapsedRealtime();
        if (perfStart == 0) {
            perfStart = now;
        }
        // About every 10 seconds, logs the average milliseconds per frame for each stage and
        // resets. For example, 600 frames with 1.2e9 ns of copy time log copyMs=2.0.
        if (now - perfStart >= 10_000) {
            Log.i("ElysiumSurface", "copyMs=" + (perfCopy / 1_000_000f / perfFrames)
                    + " uploadMs=" + (perfUpload / 1_000_000f / perfFrames)
                    + " drawMs=" + (perfCanvas / 1_000_000f / perfFrames));
            perfStart = now;
            perfCopy = 0;
            perfUpload = 0;
            perfCanvas = 0;
            perfFrames = 0;
        }
    }

    void presentFrame(int[] pixels, int width, int height) {
        presentFrame(pixels, width, height, Collections.emptyList(), Collections.emptyList());
    }

    /**
     * Prefers a hardware canvas and falls back to a software lock if that throws; a null canvas
     * means the surface could not be locked, and nothing is drawn.
     */
    private synchronized void drawFrame() {
        SurfaceHolder holder = getHolder();
        if (!holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas;
        try {
            canvas = holder.lockHardwareCanvas();
        } catch (RuntimeException error) {
            canvas = holder.lockCanvas();
        }
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.BLACK);
            if (frame != null) {
                // The viewport is rebuilt from the current canvas and frame sizes on every draw,
                // and touch handling uses whichever was built last.
                viewport = new GameViewport(
                        canvas.getWidth(),
                        canvas.getHeight(),
                        frame.getWidth(),
                        frame.getHeight());
                canvas.drawBitmap(frame, null, new Rect(
                        viewport.left,
                        viewport.top,
                        viewport.left + viewport.width,
                        viewport.top + viewport.height), paint);
                // After the translate and scale, overlay coordinates are in game pixels; for
                // example, a 765-wide frame shown 1530 wide gets a scale of 2, so a marker at
                // x=100 lands 200 px right of viewport.left.
                canvas.save();
                canvas.translate(viewport.left, viewport.top);
                canvas.scale(
                        (float) viewport.width / viewport.gameWidth,
                        (float) viewport.height / viewport.gameHeight);
                for (MobileTileMarkers.Outline outline : markerOutlines) {
                    // A polygon needs at least three points; shorter outlines are skipped.
                    if (outline.x().length < 3) {
                        continue;
                    }
                    Path path = new Path();
                    path.moveTo(outline.x()[0], outline.y()[0]);
                    for (int i = 1; i < outline.x().length; i++) {
                        path.lineTo(outline.x()[i], outline.y()[i]);
                    }
                    path.close();
                    markerPaint.setStyle(Paint.Style.FILL);
                    // Each marker is drawn twice, as a translucent green fill and then an opaque 2
                    // px green stroke over the same path.
                    markerPaint.setColor(0x3544ff64);
                    canvas.drawPath(path, markerPaint);
                    markerPaint.setStyle(Paint.Style.STROKE);
                    markerPaint.setStrokeWidth(2f);
                    markerPaint.setColor(0xff44ff64);
                    canvas.drawPath(path, markerPaint);
                }
                glowPaint.setStyle(Paint.Style.FILL);
                for (MobilePlugins.Glow glow : itemGlows) {
                    // The glow colour's alpha is stripped so each gradient stop can put in its own
                    // alpha.
                    int color = glow.color() & 0xffffff;
                    RadialGradient shader;
                    // Rainbow glows get a new gradient on every draw instead of going through the
                    // cache.
                    if (glow.rainbow()) {
                        shader = new RadialGradient(
                                0, 0, 1,
                                new int[] {0x18000000 | color, 0x38000000 | color,
                                        0x18000000 | color, color},
                                new float[] {0f, 0.35f, 0.7f, 1f},
                                Shader.TileMode.CLAMP);
                    } else {
                        // Plain glow gradients fade from alpha 0x78 at the centre through 0x50 and
                        // 0x20 to 0 at the rim.
                        shader = glowShaders.computeIfAbsent(color, key -> new RadialGradient(
                                0, 0, 1,
                                new int[] {0x78000000 | key, 0x50000000 | key,
                                        0x20000000 | key, key},
                                new float[] {0f, 0.35f, 0.7f, 1f},
                                Shader.TileMode.CLAMP));
                    }
                    // Gradients are built on a unit circle, then scaled to 0.9 times the larger
                    // side of the item box; a 36x32 box gets radius 32.4, centred on the box.
                    float radius = Math.max(glow.width(), glow.height()) * 0.9f;
                    canvas.save();
                    canvas.translate(
                            glow.x() + glow.width() / 2f, glow.y() + glow.height() / 2f);
                    canvas.scale(radius, radius);
                    glowPaint.setShader(shader);
                    canvas.drawCircle(0, 0, 1, glowPaint);
                    canvas.restore();
                    // Rainbow items also get a rounded outline inset 1 px at alpha 0xAF; the style
                    // is set back to FILL for the next glow.
                    if (glow.rainbow()) {
                        glowPaint.setShader(null);
                        glowPaint.setStyle(Paint.Style.STROKE);
                        glowPaint.setStrokeWidth(1.5f);
                        glowPaint.setColor((0xaf << 24) | color);
                        canvas.drawRoundRect(glow.x() + 1, glow.y() + 1,
                                glow.x() + glow.width() - 1, glow.y() + glow.height() - 1,
                                5, 5, glowPaint);
                        glowPaint.setStyle(Paint.Style.FILL);
                    }
                }
                // The shader is cleared after the loop so it doesn't stay on glowPaint.
                glowPaint.setShader(null);
                Rect dropBounds = dropInventoryBounds;
                // In drop mode the inventory box gets a red frame and a 112x18 label bar, narrowed
                // to the box width when the box is narrower.
                if (dropMode && dropBounds != null) {
                    dropPaint.setStyle(Paint.Style.STROKE);
                    dropPaint.setStrokeWidth(3f);
                    dropPaint.setColor(0xffff4242);
                    canvas.drawRect(dropBounds, dropPaint);
                    dropPaint.setStyle(Paint.Style.FILL);
                    dropPaint.setColor(0xc0a31818);
                    canvas.drawRect(dropBounds.left, dropBounds.top,
                            Math.min(dropBounds.right, dropBounds.left + 112),
                            dropBounds.top + 18, dropPaint);
                    dropPaint.setColor(Color.WHITE);
                    dropPaint.setTextSize(12f);
                    dropPaint.setFakeBoldText(true);
                    canvas.drawText("TAP TO DROP", dropBounds.left + 5,
                            dropBounds.top + 13, dropPaint);
                }
                // The tap ring lives 650 ms, growing 1 px per 80 ms from a 10 px radius while
                // alpha falls from 220. At 325 ms the radius is about 14.1 and alpha is 110; four
                // short ticks cross the ring on each axis.
                long clickAge = SystemClock.elapsedRealtime() - clickAt;
                if (clickAt != 0 && clickAge < 650) {
                    float age = clickAge / 650f;
                    float ringSize = 10 + clickAge / 80f;
                    int color = clickAction ? 0xf04436 : 0xffdc54;
                    clickPaint.setColor(color | ((int) ((1f - age) * 220f) << 24));
                    clickPaint.setStyle(Paint.Style.STROKE);
                    clickPaint.setStrokeWidth(2.5f);
                    canvas.drawCircle(clickX, clickY, ringSize, clickPaint);
                    canvas.drawLine(clickX - ringSize - 5, clickY,
                            clickX - ringSize + 2, clickY, clickPaint);
                    canvas.drawLine(clickX + ringSize - 2, clickY,
                            clickX + ringSize + 5, clickY, clickPaint);
                    canvas.drawLine(clickX, clickY - ringSize - 5,
                            clickX, clickY - ringSize + 2, clickPaint);
                    canvas.drawLine(clickX, clickY + ringSize - 2,
                            clickX, clickY + ringSize + 5, clickPaint);
                }
                // Matches the save before the viewport transform, so the next frame starts
                // untransformed.
                canvas.restore();
            }
        } finally {
            // In finally so the locked canvas is always posted, even if an overlay draw throws.
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases any held press and clears gesture state so no button stays down after the
        // surface is gone.
        cancelInput();
    }

    /**
     * Sends a cancel for an active press at the down point, then resets tracking, pending camera
     * drag and zoom so stale input is not consumed later.
     */
    void cancelInput() {
        handler.removeCallbacks(longPress);
        dropTapExpiresAt = 0;
        if (pointerId >= 0 && pressed && input != null && viewport != null) {
            input.cancelPointer(viewport.gameX(downX), viewport.gameY(downY), activeButton);
        }
        pointerId = -1;
        pressed = false;
        pinching = false;
        cameraDragging = false;
        sceneGesture = false;
        scrollGesture = false;
        touchLootTarget = null;
        cameraDeltaX = 0;
        cameraDeltaY = 0;
        zoomSteps = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Nothing can be mapped before a sink is set and a frame has been drawn, so the touch is
        // not claimed.
        if (input == null || viewport == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // Touches in the letterbox bars outside the viewport are not claimed.
            if (!viewport.contains(downX, downY)) {
                return false;
            }
            requestFocus();
            pointerId = event.getPointerId(0);
            lastX = downX;
            lastY = downY;
            moved = false;
            pressed = false;
            longPressTriggered = false;
            pinching = false;
            cameraDragging = false;
            int x = viewport.gameX(downX);
            int y = viewport.gameY(downY);
            scrollGesture = false;
            scrollDistance = 0;
            // Scroll regions are tested in game coordinates; a touch inside one turns vertical
            // drags into wheel notches instead of a press.
            for (Rect region : scrollRegions) {
                if (region.contains(x, y)) {
                    scrollGesture = true;
                    break;
                }
            }
            // The scene area leaves out game-pixel margins of 130 left, 280 right, 70 top and 60
            // bottom, plus scroll regions, and is off while a modal is open. With gameWidth 765, x
            // must fall in [130, 485).
            sceneGesture = x >= 130 && x < viewport.gameWidth - 280
                    && y >= 70 && y < viewport.gameHeight - 60
                    && !scrollGesture
                    && !modalOpen;
            touchLootTarget = null;
            touchWorldTarget = null;
            // Loot snapping starts from radius squared and keeps only strictly closer targets.
            // With radius 4, best is 16, and a target 3 right and 2 down (13) is taken over one at
            // exactly 4 away (16).
            if (sceneGesture && lootTapRadius > 0) {
                int best = lootTapRadius * lootTapRadius;
                for (LootTarget target : lootTargets) {
                    int dx = x - target.x;
                    int dy = y - target.y;
                    int distance = dx * dx + dy * dy;
                    if (distance < best) {
                        touchLootTarget = target;
                        best = distance;
                    }
                }
            }
            // World-target assist is tried only in the scene, and only when no loot target was
            // snapped.
            if (sceneGesture && worldTapAssist && touchLootTarget == null) {
                touchWorldTarget = WorldTapAssist.nearest(worldTargets, x, y, 6);
            }
            activeButton = MotionEvent.BUTTON_PRIMARY;
            // Nothing is sent on down; the press is deferred until the finger moves, lifts or the
            // long-press timer fires.
            handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            return true;
        }
        // A second finger cancels the long press and any press already sent, and sets moved so the
        // eventual lift does not also produce a tap.
        if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() >= 2) {
            handler.removeCallbacks(longPress);
            if (pressed) {
                input.cancelPointer(viewport.gameX(lastX), viewport.gameY(lastY), activeButton);
            }
            pressed = false;
            moved = true;
            pinching = true;
            cameraDragging = false;
            touchLootTarget = null;
            touchWorldTarget = null;
            pinchDistance = fingerDistance(event);
            startGestureY = lastGestureY = (event.getY(0) + event.getY(1)) / 2;
            wheelDistance = 0;
            twoFingerMode = 0;
            return true;
        }
        if (pinching) {
            if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() >= 2) {
                float distance = fingerDistance(event);
                float centerX = (event.getX(0) + event.getX(1)) / 2;
                float centerY = (event.getY(0) + event.getY(1)) / 2;
                // The mode is chosen once either the finger spacing or the centre height has
                // changed by 12 px, whichever changed more. Spreading 20 px while the centre
                // drifts 5 px picks zoom.
                if (twoFingerMode == 0) {
                    float verticalTravel = Math.abs(centerY - startGestureY);
                    float pinchTravel = Math.abs(distance - pinchDistance);
                    if (Math.max(verticalTravel, pinchTravel) >= 12f) {
                        twoFingerMode = pinchTravel > verticalTravel ? 1 : 2;
                    }
                }
                if (twoFingerMode == 1) {
                    // Each 32 px of spacing change is one zoom step, with spreading giving -1.
                    // Going from 100 to 170 px gives two steps (-2), and pinchDistance ends at
                    // 164.
                    while (Math.abs(distance - pinchDistance) >= 32f) {
                        int steps = distance > pinchDistance ? -1 : 1;
                        synchronized (this) {
                            zoomSteps += steps;
                        }
                        pinchDistance -= steps * 32f;
                    }
                } else if (twoFingerMode == 2) {
                    // Each 24 px of centre movement sends one wheel notch at the centre; moving up
                    // gives +1. A 50 px upward move sends two notches and keeps -2 px for later.
                    wheelDistance += centerY - lastGestureY;
                    while (Math.abs(wheelDistance) >= 24f) {
                        int notches = wheelDistance < 0 ? 1 : -1;
                        input.wheel(viewport.gameX(centerX), viewport.gameY(centerY), notches);
                        wheelDistance += notches * 24f;
                    }
                }
                lastGestureY = centerY;
            } else if (action == MotionEvent.ACTION_POINTER_UP
                    || action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL) {
                // Lifting any finger ends the two-finger gesture and drops tracking, so the
                // remaining finger does nothing until a new ACTION_DOWN.
                pointerId = -1;
                pinching = false;
                twoFingerMode = 0;
                touchLootTarget = null;
                touchWorldTarget = null;
            }
            return true;
        }
        if (pointerId < 0) {
            return false;
        }
        int pointerIndex = event.findPointerIndex(pointerId);
        // The tracked finger is gone from the event, so any press is cancelled rather than
        // released.
        if (pointerIndex < 0) {
            releasePointer(lastX, lastY);
            return true;
        }
        float x = event.getX(pointerIndex);
        float y = event.getY(pointerIndex);
        if (action == MotionEvent.ACTION_MOVE) {
            float touchSlop = ViewConfiguration.get(
                    getContext()).getScaledTouchSlop();
            // Scene touches use the system touch slop, so camera drags start early; elsewhere the
            // slop is doubled and at least 16 px, so taps on interface elements allow more finger
            // wobble.
            float moveSlop = sceneGesture ? touchSlop : Math.max(touchSlop * 2f, 16f);
            if (Math.hypot(x - downX, y - downY) > moveSlop) {
                moved = true;
                handler.removeCallbacks(longPress);
                // On the first move past the slop, a scene touch becomes a camera drag, while any
                // other touch presses primary at the down point so the drag starts where the
                // finger landed.
                if (!pressed && !scrollGesture) {
                    if (sceneGesture) {
                        cameraDragging = true;
                    } else {
                        activeButton = MotionEvent.BUTTON_PRIMARY;
                        input.pointerDown(
                                viewport.gameX(downX), viewport.gameY(downY), activeButton);
                        pressed = true;
                    }
                }
            }
            if (scrollGesture) {
                // Screen movement is scaled to game pixels before counting 24-px notches; on a
                // 1530 px-tall view of a 765-tall game, 48 screen px make one notch.
                scrollDistance += (y - lastY)
                        * viewport.gameHeight / viewport.height;
                while (Math.abs(scrollDistance) >= 24f) {
                    int notches = scrollDistance < 0 ? 1 : -1;
                    input.wheel(viewport.gameX(downX), viewport.gameY(downY), notches);
                    scrollDistance += notches * 24f;
                }
            } else if (cameraDragging) {
                synchronized (this) {
                    // Deltas are stored in game pixels under the lock shared with
                    // consumeCameraDrag.
                    cameraDeltaX +=
                            (x - lastX) * viewport.gameWidth / viewport.width;
                    cameraDeltaY +=
                            (y - lastY) * viewport.gameHeight / viewport.height;
                }
            } else if (pressed) {
                input.pointerMove(viewport.gameX(x), viewport.gameY(y));
            }
            lastX = x;
            lastY = y;
            return true;
        }
        // Handles the end of the tracked finger: a full lift, a cancel, or a pointer-up of that
        // same finger.
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_POINTER_UP
                        && event.getActionIndex() == pointerIndex)) {
            handler.removeCallbacks(longPress);
            // After a long press the secondary button is already down; it is released on a real
            // lift and cancelled on anything else, with no tap logic.
            if (longPressTriggered) {
                if (pressed) {
                    if (action == MotionEvent.ACTION_UP) {
                        input.pointerUp(viewport.gameX(x), viewport.gameY(y), activeButton);
                    } else {
                        input.cancelPointer(viewport.gameX(x), viewport.gameY(y), activeButton);
                    }
                }
                pointerId = -1;
                pressed = false;
                longPressTriggered = false;
                touchLootTarget = null;
                touchWorldTarget = null;
                return true;
            }
            boolean singleClick = !pressed && !moved && sceneGesture
                    && action == MotionEvent.ACTION_UP;
            // An unmoved release is placed at the down point, so small jitter within the slop
            // doesn't shift the click.
            float releaseX = moved ? x : downX;
            float releaseY = moved ? y : downY;
            if (singleClick) {
                MobileTileMarkers markerHost = markers;
                // If the tile markers take the tap, no pointer events reach the game and the
                // callback is notified instead.
                if (markerHost != null && markerInput != null
                        && markerHost.acceptTap(
                                viewport.gameX(releaseX), viewport.gameY(releaseY),
                                markerInput)) {
                    if (markerConsumed != null) {
                        markerConsumed.run();
                    }
                    pointerId = -1;
                    touchLootTarget = null;
                    touchWorldTarget = null;
                    return true;
                }
            }
            // Snapped loot or world targets apply only to unmoved taps; dragged releases use the
            // finger position.
            int gameX = !moved && touchLootTarget != null ? touchLootTarget.x
                    : !moved && touchWorldTarget != null ? touchWorldTarget.x()
                    : viewport.gameX(releaseX);
            int gameY = !moved && touchLootTarget != null ? touchLootTarget.y
                    : !moved && touchWorldTarget != null ? touchWorldTarget.y()
                    : viewport.gameY(releaseY);
            Rect dropBounds = dropInventoryBounds;
            boolean dropTarget = dropMode && dropBounds != null
                    && dropBounds.contains(gameX, gameY);
            // A plain tap inside the drop box arms a 1-second window for consumeDropTap, unless a
            // game menu is open.
            if (dropTarget && !pressed && !moved && !gameMenuOpen
                    && action == MotionEvent.ACTION_UP) {
                dropTapExpiresAt = SystemClock.elapsedRealtime() + 1_000;
            }
            // In single-tap-menu mode a plain tap becomes a secondary click, except on the drop
            // box or while a menu or modal is open.
            if (!pressed && !moved && singleTapMenu && !dropTarget && !gameMenuOpen && !modalOpen
                    && action == MotionEvent.ACTION_UP) {
                activeButton = MotionEvent.BUTTON_SECONDARY;
            }
            if (!pressed && !moved && sceneGesture
                    && action == MotionEvent.ACTION_UP) {
                showClick(gameX, gameY);
            }
            // An unpressed, unmoved tap is sent as a down immediately followed by an up at the
            // same point.
            if (!pressed && !moved && action == MotionEvent.ACTION_UP) {
                input.pointerDown(gameX, gameY, activeButton);
            }
            // A press already sent is finished with pointerUp on a real lift, or with
            // cancelPointer on a cancel or a pointer-up.
            if (pressed) {
                if (action == MotionEvent.ACTION_UP) {
                    input.pointerUp(gameX, gameY, activeButton);
                } else {
                    input.cancelPointer(gameX, gameY, activeButton);
                }
            } else if (!moved && action == MotionEvent.ACTION_UP) {
                input.pointerUp(gameX, gameY, activeButton);
            }
            // While the game takes text (its login screen), a tap also opens the soft keyboard.
            if (textInputEnabled && !moved && action == MotionEvent.ACTION_UP) {
                showKeyboard();
            }
            pointerId = -1;
            pressed = false;
            cameraDragging = false;
            touchLootTarget = null;
            touchWorldTarget = null;
            return true;
        }
        // Other actions for the tracked finger, such as another finger's pointer-up, are claimed
        // and ignored.
        return true;
    }

    /**
     * Cancels, rather than releases, any press at the given point, and clears tracking so the next
     * ACTION_DOWN starts fresh.
     */
    private void releasePointer(float x, float y) {
        handler.removeCallbacks(longPress);
        if (pressed && input != null && viewport != null) {
            input.cancelPointer(viewport.gameX(x), viewport.gameY(y), activeButton);
        }
        pointerId = -1;
        pressed = false;
        touchLootTarget = null;
        touchWorldTarget = null;
        cameraDragging = false;
    }

    private static float fingerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.hypot(x, y);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (input == null) {
            return super.onKeyDown(keyCode, event);
        }
        int character = event.getUnicodeChar();
        if (character >= 32 && character <= 126) {
            input.text(Character.toString((char) character));
        } else {
            input.keyDown(keyCode);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        if (input == null) {
            return super.onKeyUp(keyCode, event);
        }
        int character = event.getUnicodeChar();
        if (character < 32 || character > 126) {
            input.keyUp(keyCode);
        }
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return textInputEnabled;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (!textInputEnabled) {
            return null;
        }
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
        outAttrs.imeOptions =
                EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // Passing false makes a non-full-editor connection, and each callback forwards straight to
        // the sink.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                if (input != null) {
                    input.text(text.toString());
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Any backward delete becomes a single Delete press and release, whatever the
                // requested length.
                if (input != null && beforeLength > 0) {
                    input.keyDown(KeyEvent.KEYCODE_DEL);
                    input.keyUp(KeyEvent.KEYCODE_DEL);
                }
                return true;
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (input == null) {
                    return false;
                }
                int character = event.getUnicodeChar();
                // Printable characters on key-down go as text, with toChars covering code points
                // beyond 16 bits. Other key-downs go as raw keys, and key-ups are forwarded only
                // for control characters.
                if (character >= 32 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    input.text(new String(Character.toChars(character)));
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    input.keyDown(event.getKeyCode());
                } else if (event.getAction() == KeyEvent.ACTION_UP && character < 32) {
                    input.keyUp(event.getKeyCode());
                }
                return true;
            }

            @Override
            public boolean performEditorAction(int actionCode) {
                if (input != null) {
                    // The editor action, Done from the soft keyboard, is sent as an Enter press
                    // and release.
                    input.keyDown(KeyEvent.KEYCODE_ENTER);
                    input.keyUp(KeyEvent.KEYCODE_ENTER);
                }
                return true;
            }
        };
    }

    /**
     * Game-pixel point that a nearby scene tap snaps to when loot snapping is on.
     */
    record LootTarget(int x, int y) { }
}
