/*
 * Runs a full-screen landscape title screen that first prepares the cache through
 * LoginCacheBootstrap, showing a progress bar drawn by TitleView. On success it starts
 * GamepackActivity and finishes; on failure it shows the error, a settings button and Retry.
 * Sign-in fetches the master index, passes it with the credentials to
 * GameLoginClient.authenticate, and shows a message for the response code. Both jobs run on one
 * worker thread and report back through runOnUiThread. Controls and drawing share a 765x503 design
 * space that is scaled uniformly and centered.
 */
package xyz.galderel.prototype;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LoginActivity extends Activity {
    /**
     * Every control position and drawing coordinate below is given in this design space.
     */
    private static final int WIDTH = 765;
    private static final int HEIGHT = 503;
    /**
     * One thread runs bootstrap and sign-in tasks in the order they were submitted, so a new task
     * waits for any task still running.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private FrameLayout root;
    private EditText username;
    private EditText password;
    private TextView login;
    private TextView status;
    private ImageButton settings;
    private TextView progressLabel;
    private TextView retry;
    /**
     * The endpoint the last bootstrap started for; onResume compares against it.
     */
    private String checkedEndpoint;
    /**
     * Incremented for each bootstrap, and UI callbacks carrying an older value are dropped, so a
     * superseded run cannot update the screen or navigate.
     */
    private int bootstrapGeneration;
    /**
     * Written only on the UI thread and read by TitleView.onDraw, which is redrawn after each
     * change.
     */
    private String loadingPhase = "Connecting to update server";
    private int loadingPercent;
    /**
     * Selects what TitleView draws: false gives the loading bar, true gives the title art.
     */
    private boolean cacheReady;
    private TitleView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        title = new TitleView();
        root.addView(title, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        username = field("Username", false);
        password = field("Password", true);
        password.setImeOptions(EditorInfo.IME_ACTION_GO);
        // Only the Go action signs in. Returning false for any other action leaves it to the
        // default handling.
        password.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_GO) {
                return false;
            }
            signIn();
            return true;
        });

        login = new TextView(this);
        login.setText("Login");
        login.setTextColor(0xffffcc65);
        login.setTextSize(16);
        login.setTypeface(Typeface.SERIF, Typeface.BOLD);
        login.setGravity(Gravity.CENTER);
        login.setBackgroundResource(R.drawable.titlebutton);
        login.setOnClickListener(view -> signIn());

        status = new TextView(this);
        status.setTextColor(0xffffdf94);
        status.setTextSize(13);
        status.setGravity(Gravity.CENTER);
        status.setShadowLayer(2, 1, 1, Color.BLACK);
        status.setText("Enter your username and password");
        settings = new ImageButton(this);
        settings.setImageResource(android.R.drawable.ic_menu_preferences);
        settings.setBackgroundColor(0x88000000);
        settings.setContentDescription("Connection settings and diagnostics");
        // Returning from the settings screen runs onResume, which restarts the bootstrap if the
        // host or port changed.
        settings.setOnClickListener(view -> startActivity(new Intent(this, MainActivity.class)));
        progressLabel = new TextView(this);
        progressLabel.setTextColor(Color.WHITE);
        progressLabel.setTextSize(13);
        progressLabel.setGravity(Gravity.CENTER);
        progressLabel.setText("");
        retry = new TextView(this);
        retry.setText("Retry");
        retry.setTextColor(0xffffcc65);
        retry.setTextSize(16);
        retry.setTypeface(Typeface.SERIF, Typeface.BOLD);
        retry.setGravity(Gravity.CENTER);
        retry.setBackgroundResource(R.drawable.titlebutton);
        retry.setOnClickListener(view -> startBootstrap());

        root.addView(username);
        root.addView(password);
        root.addView(login);
        root.addView(status);
        root.addView(settings);
        root.addView(progressLabel);
        root.addView(retry);
        // Controls are placed again whenever the root's size changes, since their positions depend
        // on it. Placing them requests another layout, so an unchanged size places nothing.
        root.addOnLayoutChangeListener((view, left, top, right, bottom,
                oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) positionControls();
        });
        setContentView(root);
        // The screen starts in loading mode with every control hidden. The onResume that follows
        // starts the first bootstrap, because checkedEndpoint is still null.
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String endpoint = ServerSettings.host(this) + ":" + ServerSettings.port(this);
        if (!endpoint.equals(checkedEndpoint)) {
            startBootstrap();
        }
    }

    private void showLoading() {
        cacheReady = false;
        title.invalidate();
        username.setVisibility(View.GONE);
        password.setVisibility(View.GONE);
        login.setVisibility(View.GONE);
        status.setVisibility(View.GONE);
        progressLabel.setVisibility(View.GONE);
        settings.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
    }

    private void startBootstrap() {
        String host = ServerSettings.host(this);
        int port = ServerSettings.port(this);
        // The endpoint is recorded before the download begins, so a failed run with the same
        // endpoint is not repeated on every resume. Only Retry or a changed endpoint starts it
        // again.
        checkedEndpoint = host + ":" + port;
        int generation = ++bootstrapGeneration;
        showLoading();
        loadingPhase = "Connecting to update server";
        loadingPercent = 0;
        title.invalidate();
        worker.execute(() -> {
            try {
                // prepare blocks on the worker thread, and each progress report is passed to the
                // UI thread before it touches any fields.
                LoginCacheBootstrap.prepare(this, host, port, (phase, percent) ->
                        runOnUiThread(() -> {
                            if (generation != bootstrapGeneration) {
                                return;
                            }
                            loadingPhase = phase;
                            loadingPercent = percent;
                            title.invalidate();
                        }));
                runOnUiThread(() -> {
                    if (generation != bootstrapGeneration) {
                        return;
                    }
                    cacheReady = true;
                    // On success the screen hands off to GamepackActivity and closes itself.
                    startActivity(new Intent(this, GamepackActivity.class));
                    finish();
                });
            } catch (Exception error) {
                runOnUiThread(() -> {
                    if (generation != bootstrapGeneration) {
                        return;
                    }
                    // On failure the error text, settings and Retry appear, while the loading
                    // phase text shown in the bar changes to the failure phase.
                    progressLabel.setText("Cache download failed: " + error.getMessage());
                    loadingPhase = "Cache download failed";
                    title.invalidate();
                    progressLabel.setVisibility(View.VISIBLE);
                    settings.setVisibility(View.VISIBLE);
                    retry.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    private EditText field(String hint, boolean secret) {
        EditText field = new EditText(this);
        field.setSingleLine(true);
        field.setTextSize(15);
        field.setTextColor(Color.WHITE);
        field.setHintTextColor(0xffd1c5ae);
        field.setHint(hint);
        field.setPadding(10, 0, 10, 0);
        field.setBackgroundColor(0xb5000000);
        // The password field gets the password variation. The username field turns off
        // suggestions.
        field.setInputType(secret ? InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        return field;
    }

    private void positionControls() {
        int width = root.getWidth();
        int height = root.getHeight();
        // Before the first layout the size is zero, so nothing is placed.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The letterbox fit takes the smaller of the two scales. On 1920x1080 the scale is about
        // 2.147 and left is about 138.8, so username's x of 258 lands near pixel 693.
        float scale = Math.min(width / (float) WIDTH, height / (float) HEIGHT);
        float left = (width - WIDTH * scale) / 2f;
        float top = (height - HEIGHT * scale) / 2f;
        place(username, 258, 239, 250, 31, left, top, scale);
        place(password, 258, 277, 250, 31, left, top, scale);
        place(login, 309, 322, 147, 41, left, top, scale);
        place(status, 191, 389, 383, 36, left, top, scale);
        place(settings, 715, 12, 36, 36, left, top, scale);
        place(progressLabel, 115, 423, 535, 32, left, top, scale);
        place(retry, 309, 455, 147, 41, left, top, scale);
    }

    private void place(View view, int x, int y, int w, int h,
            float left, float top, float scale) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)));
        params.leftMargin = Math.round(left + x * scale);
        params.topMargin = Math.round(top + y * scale);
        view.setLayoutParams(params);
    }

    private void signIn() {
        String user = username.getText().toString().trim();
        // The password is taken as a char array and the field is cleared at once. The array is
        // zeroed on every exit, both in the empty-input return and in the finally block below.
        char[] pass = password.getText().toString().toCharArray();
        password.setText("");
        if (user.isEmpty() || pass.length == 0) {
            Arrays.fill(pass, '\0');
            status.setText("Enter your username and password");
            return;
        }
        // The button stays disabled until the UI callback turns it back on, so no second attempt
        // can be queued while one is pending.
        login.setEnabled(false);
        status.setText("Connecting to Elysium...");
        String host = ServerSettings.host(this);
        int port = ServerSettings.port(this);
        worker.execute(() -> {
            String message;
            try {
                // Each attempt fetches the master index over its own connection before
                // authenticating on the same host and port.
                byte[] js5Key = Js5Client.fetchMasterIndex(host, port);
                int response = GameLoginClient.authenticate(
                        host, port, user, pass, js5Key,
                        "981d7e7e92f6676be104d3f7ff1b11e8f654534512f4d7b94ba6c5b7cfeffabf0eb2798e9b5437da5a50b" +
                                "73413491a8b47d5d3a091709d7aafba2caf0ba66760a54f654801ed2e3fcafaafb25db7cce7b96f30c" +
                                "c213555689026b523b1d1a27aa6d5ab4cbe1b1e7fe5c3b7b93006060c334db3c8aa2c5a85f83f3dd50" +
                                "b6a2ff9");
                // Codes 2 to 6 get fixed messages, and any other code is shown as a number.
                message = switch (response) {
                    case 2 -> "Account accepted. Android world view is still in development.";
                    case 3 -> "Invalid username or password.";
                    case 4 -> "This account is unavailable.";
                    case 5 -> "This account is already online.";
                    case 6 -> "Client or cache version was rejected.";
                    default -> "Login rejected by server (code " + response + ").";
                };
            } catch (Exception error) {
                message = "Connection failed: " + error.getMessage();
            } finally {
                Arrays.fill(pass, '\0');
            }
            String finalMessage = message;
            runOnUiThread(() -> {
                status.setText(finalMessage);
                login.setEnabled(true);
            });
        });
    }

    @Override
    protected void onDestroy() {
        // Interrupts any running task and drops queued ones.
        worker.shutdownNow();
        super.onDestroy();
    }

    private final class TitleView extends View {
        /**
         * The bitmaps are decoded once, when the view is built.
         */
        private final Bitmap background = BitmapFactory.decodeResource(
                getResources(), R.drawable.title_background);
        private final Bitmap box = BitmapFactory.decodeResource(getResources(), R.drawable.titlebox);
        private final Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.elysium_logo);
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        TitleView() {
            super(LoginActivity.this);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.BLACK);
            // Uses the same scale and centering as positionControls, so the drawn art lines up
            // with the placed controls.
            float scale = Math.min(getWidth() / (float) WIDTH, getHeight() / (float) HEIGHT);
            canvas.save();
            canvas.translate((getWidth() - WIDTH * scale) / 2f, (getHeight() - HEIGHT * scale) / 2f);
            canvas.scale(scale, scale);
            if (!cacheReady) {
                canvas.drawBitmap(logo, null, new Rect(253, 10, 512, 269), paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xff8c0000);
                int clampedPercent = Math.max(0, Math.min(100, loadingPercent));
                // The bar is 423 design units wide: 50% fills round(211.5) = 212 units, and the
                // percentage is clamped to 0 through 100 first.
                int filled = Math.round(423 * clampedPercent / 100f);
                canvas.drawRect(171, 360, 171 + filled, 402, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1.5f);
                paint.setColor(0xff9a9a9a);
                // The outline sits one unit outside the filled area on every side.
                canvas.drawRect(170, 359, 595, 403, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
                paint.setTextSize(17);
                paint.setTextAlign(Paint.Align.CENTER);
                String loadingText = loadingPhase;
                // The two fixed phases are shown without a percentage suffix.
                if (!loadingPhase.equals("Connecting to update server")
                        && !loadingPhase.equals("Cache download failed")) {
                    loadingText += " - " + loadingPercent + "%";
                }
                canvas.drawText(loadingText, 382, 387, paint);
                // Balances the save above before the early return.
                canvas.restore();
                return;
            }
            // A mirrored copy is drawn left of the origin, which fills the left letterbox margin
            // when the screen is wider than the design space.
            canvas.save();
            canvas.scale(-1, 1);
            canvas.drawBitmap(background, 0, 0, paint);
            canvas.restore();
            // The left half of the design space is stretched from the bitmap, and the next block
            // mirrors it onto the right half around x = 765.
            canvas.drawBitmap(background, null, new Rect(0, 0, 383, HEIGHT), paint);
            canvas.save();
            canvas.translate(WIDTH, 0);
            canvas.scale(-1, 1);
            canvas.drawBitmap(background, null, new Rect(0, 0, 383, HEIGHT), paint);
            canvas.restore();
            // Another copy starts at the right edge, which fills the right letterbox margin.
            canvas.drawBitmap(background, WIDTH, 0, paint);
            canvas.drawBitmap(logo, null, new Rect(314, 5, 451, 142), paint);
            canvas.drawBitmap(box, 202, 185, paint);
            paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
            paint.setTextSize(18);
            paint.setTextAlign(Paint.Align.CENTER);
            // The black text is drawn one unit lower and to the right of the gold text, giving it
            // a drop shadow.
            paint.setColor(Color.BLACK);
            canvas.drawText("Welcome to Elysium", 383, 225, paint);
            paint.setColor(0xffffd181);
            canvas.drawText("Welcome to Elysium", 382, 224, paint);
            // Balances the outer save made before the scaling.
            canvas.restore();
        }
    }
}
