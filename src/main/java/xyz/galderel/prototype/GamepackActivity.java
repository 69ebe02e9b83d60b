/*
 * Runs a game client, loaded by reflection, inside a full-screen landscape Android activity and
 * layers touch controls, overlays and a plugin drawer over its frames. onCreate builds the view
 * stack, and the callback passed to AppUpdater.check starts startGamepack on a new thread, which
 * creates the client and serves its RuneLite callback hooks through a dynamic proxy. On tick hooks
 * the proxy handles return-to-login, queued chat commands and pinch zoom. On draw hooks it applies
 * camera drags, runs throttled scans of scroll regions, loot, world targets and timers, and hands
 * the pixel buffer to GameSurfaceView. UI widgets and callback state talk through volatile fields,
 * atomic flags and runOnUiThread posts.
 */
package xyz.galderel.prototype;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import net.runelite.api.BufferProvider;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.HashTable;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.WidgetNode;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

import xyz.galderel.compat.java.applet.Applet;
import xyz.galderel.compat.java.awt.Rectangle;

/**
 * Fields written by UI callbacks and read inside the callback proxy are volatile or atomic. The
 * layout-wait, scan-timing, HUD-cache and perf fields are read and written only inside the proxy.
 */
public final class GamepackActivity extends Activity {
    /**
     * A single bridge receives every synthetic key and text event: surface touches, tile-marker
     * input, chat mirroring and the mobile layout fallback command.
     */
    private final GamepackInputBridge inputBridge = new GamepackInputBridge();
    /**
     * The top-level interface id seen at the last scroll-region scan. When it changes, the next
     * drawn frame rescans at once instead of waiting out the 100 ms interval.
     */
    private int lastScrollTopLevel = -1;
    /**
     * Set after the first logged-in tick has checked the zoom varcs. Any tick outside LOGGED_IN
     * clears it, so each new login checks again.
     */
    private boolean zoomInitialized;
    /**
     * Written by onResume and onPause and read inside the callback proxy, so it is volatile. While
     * false, draw hooks skip all frame work.
     */
    private volatile boolean foreground = true;
    /**
     * elapsedRealtime of the last onPause. It stays 0 until the first pause, which makes onResume
     * compute an away time of 0.
     */
    private volatile long backgroundAt;
    /**
     * Raised by onResume after a long absence and consumed by the next tick that moves the client
     * to the login screen. Ticks outside LOGGED_IN also clear it.
     */
    private final AtomicBoolean returnToLogin = new AtomicBoolean();
    private GameSurfaceView surface;
    private MobileZombieHudView zombieHud;
    private MobileTileMarkers tileMarkers;
    private Switch markerSwitch;
    private Button markTileButton;
    private Switch singleTapMenuSwitch;
    private LinearLayout hotkeyButtons;
    private Button hotkeyHandle;
    private ImageButton teleportButton;
    private ImageButton dropButton;
    private ImageButton singleTapButton;
    private ImageButton markerButton;
    private MobilePlugins mobilePlugins;
    private FrameLayout pluginDrawer;
    private MobileChatIcons chatIcons;
    private FrameLayout loadingOverlay;
    private ProgressBar loadingProgress;
    private TextView status;
    private GamepackLoadReporter loadingReporter;
    private AppUpdater updater;
    private boolean loadingDismissed;
    private boolean waitingForMobileLayout;
    private boolean mobileLayoutConfirmed;
    private boolean mobileLayoutWaitExpired;
    private boolean mobileLayoutCommandSent;
    private long mobileLayoutWaitStartedAt;
    private int mobileLayoutFrames;
    private int lastBufferWidth;
    private int lastBufferHeight;
    private long lastScrollScanAt;
    private long lastTimerPollAt;
    private volatile int frames;
    private long lastLootScanAt;
    /**
     * The last loot scan result, replaced at most every 200 ms by the draw hook and pushed to the
     * surface at the same time.
     */
    private List<GameSurfaceView.LootTarget> cachedLootTargets = Collections.emptyList();
    /**
     * The HUD text, buffer width and buffer height last sent to zombieHud. The HUD is re-parsed
     * and reposted only when one of the three changes.
     */
    private String lastZombieHudText;
    private int lastZombieHudWidth;
    private int lastZombieHudHeight;
    /**
     * elapsedRealtime when the HUD widget text was last read. It bounds the 750 ms window in which
     * the cached text is reused.
     */
    private long lastZombieHudSeenAt;

    /**
     * A hidden EditText that collects soft-keyboard input. Each edit is replayed into inputBridge
     * as key presses and text.
     */
    private EditText chatInput;
    /**
     * Becomes true once the IME is reported visible after openChatKeyboard. Only after that does
     * an IME-hidden inset close the chat box.
     */
    private boolean chatImeShown;
    /**
     * Set while closeChatKeyboard empties the box, so the TextWatcher does not send a delete key
     * for each removed character.
     */
    private boolean clearingChat;
    /**
     * Start of the current 10 s perf window. The counters below add up frame counts and nanosecond
     * timings until the window is logged and reset.
     */
    private long lastPerfReportAt;
    private int perfFrames;
    private long perfDrawNanos;
    private long perfProbeNanos;
    private long perfOverlayNanos;
    private long perfSurfaceNanos;
    private int perfSlowFrames;

    private final MobileCacheProbe mobileCacheProbe = new MobileCacheProbe();
    private final MobileTimerIcons timerIcons = new MobileTimerIcons();
    /**
     * Set by the teleport and burst buttons on the UI thread. The next logged-in tick consumes
     * each flag with getAndSet(false), so one tap runs its command at most once.
     */
    private final AtomicBoolean teleportRequested = new AtomicBoolean();
    private final AtomicBoolean burstRequested = new AtomicBoolean();
    /**
     * The toString of the last timer list rendered. An equal signature skips rebuilding the timer
     * views.
     */
    private String lastTimerSignature = "";

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        CrashReporter.install(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // On Android P and later, short-edges cutout mode lets the landscape game draw into the
        // notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
        // Immersive flags are applied here and again on every window focus gain, because the
        // system can drop them when focus changes.
        showImmersiveGame();

        // FrameLayout draws its children in the order they are added. The game surface therefore
        // sits at the bottom and the loading overlay, added last, covers everything until it is
        // hidden.
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        surface = new GameSurfaceView(this);
        surface.setInputSink(inputBridge);
        tileMarkers = new MobileTileMarkers(this);
        chatIcons = new MobileChatIcons(this);
        mobilePlugins = new MobilePlugins(this);
        // Saved plugin settings are pushed into the surface once here. Later toggles push new
        // values through the matching setters.
        surface.setLootTapRadius(mobilePlugins.lootTapRadius());
        surface.setDropMode(mobilePlugins.enabled("shift_drop"));
        surface.setSingleTapMenu(mobilePlugins.enabled("single_tap_menu"));
        surface.setWorldTapAssist(mobilePlugins.enabled("world_tap_assist"));
        surface.setTileMarkers(tileMarkers, inputBridge);
        root.addView(surface, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        zombieHud = new MobileZombieHudView(this);
        // The HUD button only raises a flag. The burst command itself runs on the game's next
        // logged-in tick.
        zombieHud.setOnBurstClick(() -> burstRequested.set(true));
        root.addView(zombieHud, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Stays GONE until renderTimerBoxes receives a non-empty timer list.
        timerBoxRow = new LinearLayout(this);
        timerBoxRow.setOrientation(LinearLayout.HORIZONTAL);
        timerBoxRow.setVisibility(View.GONE);
        FrameLayout.LayoutParams timerRowParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timerRowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        timerRowParams.topMargin = dp(32);
        root.addView(timerBoxRow, timerRowParams);
        // OverlayDragController is given the root, the timer row and the key "timers".
        new OverlayDragController(this).attach(root, timerBoxRow, "timers");
        chatInput = new EditText(this);
        chatInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        chatInput.setSingleLine(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            chatInput.setAutoHandwritingEnabled(false);
        }
        chatInput.setTextColor(Color.WHITE);
        chatInput.setHintTextColor(0xFFBBBBBB);
        chatInput.setHint("Chat message");
        chatInput.setTextSize(16);
        chatInput.setBackgroundColor(0xE0202020);
        chatInput.setPadding(dp(8), 0, dp(8), 0);
        // NO_EXTRACT_UI keeps the landscape keyboard from opening a full-screen edit field over
        // the game. ACTION_SEND gives the keyboard a send key, which reaches the editor-action
        // listener below.
        chatInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
        chatInput.setVisibility(View.GONE);
        FrameLayout.LayoutParams inputParams = new FrameLayout.LayoutParams(
                dp(300), dp(46), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        inputParams.bottomMargin = dp(8);
        root.addView(chatInput, inputParams);
        chatInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
            // Each edit is mirrored as key events. Example: replacing 2 characters with "abc"
            // gives before=2 and count=3, so two DEL presses are sent, then the text "abc".
            @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Set during closeChatKeyboard, so clearing the box does not send a DEL for each
                // removed character.
                if (clearingChat) return;
                for (int i = 0; i < before; i++) {
                    inputBridge.keyDown(KeyEvent.KEYCODE_DEL);
                    inputBridge.keyUp(KeyEvent.KEYCODE_DEL);
                }
                if (count > 0) inputBridge.text(text.subSequence(start, start + count).toString());
            }
            @Override public void afterTextChanged(Editable text) {}
        });
        // Any editor action, including the send key, presses Enter in the game. The box then
        // closes without Escape, so the typed message is kept.
        chatInput.setOnEditorActionListener((view, action, event) -> {
            inputBridge.keyDown(KeyEvent.KEYCODE_ENTER);
            inputBridge.keyUp(KeyEvent.KEYCODE_ENTER);
            closeChatKeyboard(false);
            return true;
        });
        // Detects the user dismissing the keyboard while the chat box is open. The box closes with
        // Escape only after the IME has been seen visible, because it is still hidden right after
        // openChatKeyboard.
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            if (chatInput.getVisibility() == View.VISIBLE) {
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    chatImeShown = true;
                } else if (chatImeShown) {
                    closeChatKeyboard(true);
                }
            }
            return insets;
        });

        // A vertical rail in the bottom-left corner holds the collapsible hotkey buttons, the
        // expand handle and the plugins wrench.
        LinearLayout hotkeyRail = new LinearLayout(this);
        hotkeyRail.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams railParams = new FrameLayout.LayoutParams(
                dp(58), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        railParams.leftMargin = dp(8);
        railParams.bottomMargin = dp(8);
        root.addView(hotkeyRail, railParams);

        hotkeyButtons = new LinearLayout(this);
        hotkeyButtons.setOrientation(LinearLayout.VERTICAL);
        hotkeyButtons.setGravity(Gravity.CENTER_HORIZONTAL);
        hotkeyRail.addView(hotkeyButtons);
        teleportButton = new ImageButton(this);
        teleportButton.setImageResource(R.drawable.osrs_home_teleport);
        teleportButton.setBackgroundResource(R.drawable.osrs_mobile_button);
        teleportButton.setContentDescription("Open teleport menu");
        // The teleport button is shown only while the "teleport" plugin is enabled. The drawer
        // switch updates this visibility later.
        teleportButton.setVisibility(mobilePlugins.enabled("teleport")
                ? View.VISIBLE : View.GONE);
        hotkeyButtons.addView(teleportButton,
                new LinearLayout.LayoutParams(dp(48), dp(42)));
        // Only raises teleportRequested. The command is sent on the next logged-in tick, and only
        // if the plugin is still enabled.
        teleportButton.setOnClickListener(view -> teleportRequested.set(true));

        ImageButton chatKey = new ImageButton(this);
        chatKey.setImageResource(R.drawable.osrs_key);
        chatKey.setBackgroundResource(R.drawable.osrs_mobile_button);
        chatKey.setContentDescription("Open chat keyboard");
        hotkeyButtons.addView(chatKey, new LinearLayout.LayoutParams(dp(48), dp(42)));
        chatKey.setOnClickListener(view -> openChatKeyboard());

        dropButton = new ImageButton(this);
        dropButton.setImageResource(R.drawable.osrs_shift);
        hotkeyButtons.addView(dropButton, new LinearLayout.LayoutParams(dp(48), dp(42)));
        // Flips the saved "shift_drop" setting, so the button and the saved setting cannot
        // disagree.
        dropButton.setOnClickListener(view -> setShiftDropEnabled(
                !mobilePlugins.enabled("shift_drop")));
        // The background and description depend on the saved setting, so they are set right after
        // the button is created.
        updateDropButton();

        singleTapButton = new ImageButton(this);
        singleTapButton.setImageResource(R.drawable.osrs_tap_menu);
        hotkeyButtons.addView(singleTapButton,
                new LinearLayout.LayoutParams(dp(48), dp(42)));
        singleTapButton.setOnClickListener(view -> setSingleTapMenuEnabled(
                !mobilePlugins.enabled("single_tap_menu")));
        updateSingleTapButton();

        markerButton = new ImageButton(this);
        markerButton.setImageResource(R.drawable.osrs_map_pin);
        hotkeyButtons.addView(markerButton,
                new LinearLayout.LayoutParams(dp(48), dp(42)));
        // Toggles through setMarkersEnabled, which also keeps the drawer's marker switch and
        // mark-tile button in step.
        markerButton.setOnClickListener(view -> setMarkersEnabled(!tileMarkers.isEnabled()));
        updateMarkerButton();

        hotkeyHandle = new Button(this);
        hotkeyHandle.setTextSize(9);
        hotkeyHandle.setTextColor(Color.WHITE);
        hotkeyHandle.setAllCaps(false);
        hotkeyHandle.setPadding(0, 0, 0, 0);
        hotkeyRail.addView(hotkeyHandle, new LinearLayout.LayoutParams(dp(58), dp(40)));
        // The expanded state is saved as the "hotkeys_expanded" plugin key, so it is kept between
        // launches.
        hotkeyHandle.setOnClickListener(view -> {
            mobilePlugins.setEnabled("hotkeys_expanded",
                    !mobilePlugins.enabled("hotkeys_expanded"));
            updateHotkeyRail();
        });

        ImageButton wrench = new ImageButton(this);
        wrench.setImageResource(R.drawable.osrs_wrench);
        wrench.setBackgroundResource(R.drawable.osrs_mobile_button);
        wrench.setContentDescription("Plugins");
        LinearLayout.LayoutParams wrenchParams =
                new LinearLayout.LayoutParams(dp(48), dp(42));
        wrenchParams.gravity = Gravity.CENTER_HORIZONTAL;
        hotkeyRail.addView(wrench, wrenchParams);
        wrench.setOnClickListener(view -> pluginDrawer.setVisibility(View.VISIBLE));
        // Called after hotkeyHandle exists, because updateHotkeyRail styles the handle as well as
        // the buttons.
        updateHotkeyRail();

        // The drawer is added before the loading overlay, so the overlay still covers it during
        // startup.
        addPluginDrawer(root);

        loadingOverlay = new FrameLayout(this);
        loadingOverlay.setBackgroundColor(Color.BLACK);
        LinearLayout loadingContent = new LinearLayout(this);
        loadingContent.setOrientation(LinearLayout.VERTICAL);
        loadingContent.setGravity(Gravity.CENTER);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.elysium_logo);
        loadingContent.addView(logo, new LinearLayout.LayoutParams(180, 180));
        loadingProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        loadingProgress.setMax(100);
        loadingProgress.setProgressTintList(ColorStateList.valueOf(0xFFA00000));
        loadingProgress.setProgressBackgroundTintList(
                ColorStateList.valueOf(0xFF444444));
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(420, 24);
        progressParams.topMargin = 22;
        loadingContent.addView(loadingProgress, progressParams);

        status = new TextView(this);
        status.setTextColor(Color.WHITE);
        status.setPadding(16, 12, 16, 12);
        status.setGravity(Gravity.CENTER);
        status.setText("Checking for updates...");
        loadingContent.addView(status, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams loadingContentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        loadingOverlay.addView(loadingContent, loadingContentParams);
        root.addView(loadingOverlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // Pending crash reports are offered only after setContentView, once the activity has a
        // visible window.
        CrashReporter.offerPending(this);

        // Progress callbacks can arrive from any thread, so each one is posted to the UI thread.
        // Updates are ignored once the loading overlay has been hidden.
        loadingReporter = new GamepackLoadReporter((percent, message) -> runOnUiThread(() -> {
            if (loadingOverlay.getVisibility() != View.VISIBLE) return;
            loadingProgress.setProgress(percent);
            status.setText(message + " - " + percent + "%");
        }));
        // The callback given to AppUpdater.check starts the gamepack on a new thread named
        // "Gamepack startup", off the UI thread.
        updater = AppUpdater.check(this, () -> new Thread(this::startGamepack, "Gamepack startup").start());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Away time is measured before foreground is set again. Example: paused 20,000 ms ago,
        // which is at least 15,000 ms, so the next logged-in tick returns to the login screen.
        long awayFor = backgroundAt == 0L ? 0L : SystemClock.elapsedRealtime() - backgroundAt;
        foreground = true;
        surface.setRenderingActive(true);
        if (awayFor >= 15_000L) returnToLogin.set(true);
        if (updater != null) updater.onResume();
    }

    @Override
    protected void onPause() {
        // The pause time is stored before foreground goes false, so a tick that sees the activity
        // in the background also sees a current timestamp.
        backgroundAt = SystemClock.elapsedRealtime();
        foreground = false;
        if (surface != null) {
            // Pending touch input is cancelled and rendering stops, so touches held when the
            // activity is paused are not left half-finished.
            surface.cancelInput();
            surface.setRenderingActive(false);
        }
        super.onPause();
    }

    /**
     * Runs on the startup thread. It reads applet parameters, points the client at the configured
     * server, creates the client by reflection, installs the callback proxy and calls init. Any
     * failure is logged, recorded and shown in the loading status.
     */
    private void startGamepack() {
        try {
            Map<String, String> parameters = new HashMap<>();
            // Only lines starting with "param=" are used. The text after that prefix is split at
            // the next '=' into a key and a value.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    getAssets().open("jav_config.ws"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.startsWith("param=")) continue;
                    // The search starts at index 6, just after "param=". Example: "param=3=abc"
                    // gives key "3" and value "abc". "param==x" puts the '=' at 6 and is skipped,
                    // because the key would be empty.
                    int separator = line.indexOf('=', 6);
                    if (separator > 6) {
                        parameters.put(line.substring(6, separator), line.substring(separator + 1));
                    }
                }
            }
            // The port from ServerSettings is written after the file is read, so it replaces any
            // "port" parameter from the asset.
            parameters.put("port", String.valueOf(ServerSettings.port(this)));
            Applet.setParameters(parameters);
            // The code base is built from ServerSettings.host as a plain http URL with a trailing
            // slash.
            Applet.setCodeBase(new URL("http://" + ServerSettings.host(this) + "/"));
            // The client's user home is set to the app's private files directory.
            System.setProperty("jagex.userhome", getFilesDir().getAbsolutePath());
            // The client class is found by name at runtime and cast to the RuneLite Client
            // interface, which the rest of the proxy uses.
            Object clientInstance = Class.forName("unnamed.client").getDeclaredConstructor().newInstance();
            Client client = (Client) clientInstance;
            // The field executor receives this activity's executor, which onDestroy shuts down.
            clientInstance.getClass().getField("executor").set(clientInstance, gameTasks);

            // Game hooks are delivered through a proxy of the RuneLite callbacks interface.
            Class<?> callbacksType = Class.forName("net.runelite.api.hooks.Callbacks");
            // Each hook method name is handled by its own if block. At the end one default return
            // value is chosen from the method's return type.
            Object callbacks = Proxy.newProxyInstance(getClassLoader(),
                    new Class<?>[]{callbacksType}, (proxy, method, args) -> {
                        // A shift-drop click is one where param1's upper 16 bits match the
                        // inventory widget group and the surface still holds an unused drop tap.
                        // Only then is the click turned into a drop.
                        if (method.getName().equals("post") && args != null && args.length > 0
                                && args[0] instanceof MenuOptionClicked) {
                            MenuOptionClicked click = (MenuOptionClicked) args[0];
                            if (mobilePlugins.enabled("shift_drop")
                                    && click.getParam1() >>> 16 == WidgetInfo.INVENTORY.getGroupId()
                                    && surface.consumeDropTap()) {
                                dropInventoryItem(client, click);
                            }
                        }
                        // Any posted menu click other than WALK confirms the surface's pending
                        // click action.
                        if (method.getName().equals("post") && args != null && args.length > 0
                                && args[0] instanceof MenuOptionClicked
                                && ((MenuOptionClicked) args[0]).getMenuAction()
                                != MenuAction.WALK) {
                            surface.confirmClickAction();
                        }

                        if (method.getName().equals("post") && args != null && args.length > 0
                                && args[0] instanceof MenuOptionClicked) {
                            MenuOptionClicked click = (MenuOptionClicked) args[0];
                            // Clicks with this exact param1 and id 1 are consumed and open the
                            // on-screen chat keyboard, not the game's own handling.
                            if (click.getParam1() == 39387184 && click.getId() == 1) {
                                click.consume();
                                runOnUiThread(this::openChatKeyboard);
                            }
                        }

                        // The message node's value is preferred over the event message when a node
                        // exists. Errors are logged so a bad chat line cannot break the hook.
                        if (method.getName().equals("post") && args != null && args.length > 0
                                && args[0] instanceof ChatMessage) {
                            try {
                                ChatMessage message = (ChatMessage) args[0];
                                String raw = message.getMessageNode() == null
                                        ? message.getMessage()
                                        : message.getMessageNode().getValue();
                                // When a mobile plugin claims the message, the event message, node
                                // value and formatted message are all blanked. Otherwise chatIcons
                                // decorates it.
                                if (mobilePlugins.handleChat(raw)) {
                                    message.setMessage("");
                                    if (message.getMessageNode() != null) {
                                        message.getMessageNode().setValue("");
                                        message.getMessageNode().setRuneLiteFormatMessage("");
                                    }
                                } else {
                                    chatIcons.decorate(client, message);
                                }
                            } catch (Exception exception) {
                                Log.w("ElysiumChatIcons", "Could not decorate chat", exception);
                            }
                        }
                        // Chat icons are installed on every tick at the login screen or while
                        // logged in. Failures are logged, so later ticks try again.
                        if (method.getName().equals("tick")
                                && (client.getGameState() == GameState.LOGIN_SCREEN
                                || client.getGameState() == GameState.LOGGED_IN)) {
                            try {
                                chatIcons.install(client);
                            } catch (Exception exception) {
                                Log.w("ElysiumChatIcons", "Could not install icons", exception);
                            }
                        }
                        // Java groups && before ||. The client returns to login on
                        // CONNECTION_LOST, on a pending returnToLogin while logged in, or while
                        // still in the background for at least 15 s while logged in.
                        if (method.getName().equals("tick")
                                && (client.getGameState() == GameState.CONNECTION_LOST
                                || returnToLogin.get()
                                && client.getGameState() == GameState.LOGGED_IN
                                || !foreground
                                && client.getGameState() == GameState.LOGGED_IN
                                && SystemClock.elapsedRealtime() - backgroundAt >= 15_000L)) {
                            returnToLogin.set(false);
                            Log.i("ElysiumSession", "Returning to login after background or connection loss");
                            client.setGameState(GameState.LOGIN_SCREEN);
                        } else if (method.getName().equals("tick")
                                && client.getGameState() != GameState.LOGGED_IN) {
                            // A request left over from a tick outside LOGGED_IN is dropped, so it
                            // cannot log the player out right after the next login.
                            returnToLogin.set(false);
                        }
                        if (method.getName().equals("tick")
                                && client.getGameState() == GameState.LOGGED_IN) {
                            // getAndSet runs first, so a teleport request is cleared even when the
                            // plugin is disabled and no command is sent.
                            if (teleportRequested.getAndSet(false)
                                    && mobilePlugins.enabled("teleport")) {
                                client.runScript(5517, "::teledashboard", 0, 0, 0, -1);
                            }
                            if (burstRequested.getAndSet(false)) {
                                client.runScript(5517, "::zburst", 0, 0, 0, -1);
                            }
                            // On the first logged-in tick, the zoom varcs are checked once. If any
                            // is negative, or the maximum is not above the minimum, scripts 626
                            // and 42 are run with 512, 512.
                            if (!zoomInitialized) {
                                int otherZoom = client.getVarcIntValue(73);
                                int zoom = client.getVarcIntValue(74);
                                int minimum = client.getVarcIntValue(1340);
                                int maximum = client.getVarcIntValue(1341);
                                if (otherZoom < 0 || zoom < 0
                                        || minimum < 0 || maximum <= minimum) {
                                    client.runScript(626);
                                    client.runScript(42, 512, 512);
                                }
                                zoomInitialized = true;
                            }
                            // Pinch steps are capped to ±8 and scaled by 25, subtracted from the
                            // current zoom, then clamped to the varc range. Example: zoom 512, 3
                            // steps: 512 - 75 = 437, clamped to [minimum, maximum].
                            int zoomSteps = surface.consumeZoomSteps();
                            if (zoomSteps != 0) {
                                int zoom = client.getVarcIntValue(74);
                                int minimum = client.getVarcIntValue(1340);
                                int maximum = client.getVarcIntValue(1341);
                                int target = Math.max(minimum, Math.min(maximum,
                                        zoom - Math.max(-8, Math.min(8, zoomSteps)) * 25));
                                client.runScript(42, target, target);
                                Log.i("ElysiumZoom", "pinch steps=" + zoomSteps + " zoom=" + zoom + " -> " + target);
                            }
                        } else if (method.getName().equals("tick")) {
                            // Leaving LOGGED_IN resets the zoom check, so the next login runs it
                            // again.
                            zoomInitialized = false;
                        }
                        if (method.getName().equals("tick")) {
                            // Direct text input from the surface is enabled only on the login
                            // screen. In game, typing goes through the chat box.
                            surface.setTextInputEnabled(client.getGameState() == GameState.LOGIN_SCREEN);
                        }
                        // The draw hook does the per-frame work: camera drag, interface probing,
                        // throttled scans and handing pixels to the surface. All of it runs on the
                        // thread that calls draw.
                        if (method.getName().equals("draw") && args != null && args.length > 0 && args[0] instanceof BufferProvider) {
                            BufferProvider provider = (BufferProvider) args[0];
                            // In the background the frame is skipped. A boolean draw returns true
                            // and other return types get null.
                            if (!foreground) {
                                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                            }
                            long frameStartedAt = System.nanoTime();
                            // Camera drag is applied only while logged in. Yaw wraps with & 2047,
                            // for example 2000 + round(30 × 2) = 2060 → 12. Pitch is clamped to
                            // 128..383.
                            float[] look = surface.consumeCameraDrag();
                            if (client.getGameState() == GameState.LOGGED_IN
                                    && (look[0] != 0f || look[1] != 0f)) {
                                client.setCameraYawTarget((client.getCameraYawTarget()
                                        + Math.round(look[0] * 2f)) & 2047);
                                client.setCameraPitchTarget(Math.max(128, Math.min(383,
                                        client.getCameraPitchTarget()
                                                + Math.round(look[1] * 2f))));
                            }
                            int[] pixels = provider.getPixels();
                            int width = provider.getWidth();
                            int height = provider.getHeight();
                            // Frames with no pixel array, or with a width or height of 1 or less,
                            // are skipped, and so is all the work below.
                            if (pixels != null && width > 1 && height > 1) {
                                mobileCacheProbe.inspect(client, surface.getWidth(), surface.getHeight());
                                // While logged in without the mobile root interface and before it
                                // is confirmed, a wait starts. The confirmed-frame count resets
                                // each frame the root is missing.
                                if (client.getGameState() == GameState.LOGGED_IN
                                        && client.getTopLevelInterfaceId() != MobileCacheProbe.MOBILE_ROOT
                                        && !mobileLayoutConfirmed) {
                                    mobileLayoutFrames = 0;
                                    if (!waitingForMobileLayout && !mobileLayoutWaitExpired) {
                                        waitingForMobileLayout = true;
                                        mobileLayoutWaitExpired = false;
                                        mobileLayoutCommandSent = false;
                                        mobileLayoutWaitStartedAt = SystemClock.elapsedRealtime();
                                        Log.w("ElysiumGamepack",
                                                "Waiting for mobile root 601; current="
                                                        + client.getTopLevelInterfaceId());
                                    }
                                    // Sent once per wait, at least 300 ms in and only when a
                                    // top-level interface exists. The command is typed as text and
                                    // submitted with Enter.
                                    if (!mobileLayoutCommandSent
                                            && client.getTopLevelInterfaceId() > 0
                                            && SystemClock.elapsedRealtime()
                                            - mobileLayoutWaitStartedAt >= 300L) {
                                        mobileLayoutCommandSent = true;
                                        Log.i("ElysiumGamepack", "Requesting mobile layout fallback");
                                        inputBridge.text("::mobilelayout");
                                        inputBridge.keyDown(KeyEvent.KEYCODE_ENTER);
                                        inputBridge.keyUp(KeyEvent.KEYCODE_ENTER);
                                    }
                                    // After 5 s without the mobile root, the wait is marked
                                    // expired and logged once. Wait flags are not restarted while
                                    // expired.
                                    if (!mobileLayoutWaitExpired
                                            && SystemClock.elapsedRealtime()
                                            - mobileLayoutWaitStartedAt >= 5_000L) {
                                        mobileLayoutWaitExpired = true;
                                        Log.e("ElysiumGamepack",
                                                "Mobile layout unavailable; current="
                                                        + client.getTopLevelInterfaceId());
                                    }
                                }
                                // Any state other than LOGGED_IN resets every layout-wait flag, so
                                // the next login starts a new wait.
                                if (client.getGameState() != GameState.LOGGED_IN) {
                                    waitingForMobileLayout = false;
                                    mobileLayoutWaitExpired = false;
                                    mobileLayoutConfirmed = false;
                                    mobileLayoutFrames = 0;
                                    mobileLayoutCommandSent = false;
                                }
                                long probeFinishedAt = System.nanoTime();
                                // The framebuffer size is logged only when it changes.
                                if (width != lastBufferWidth || height != lastBufferHeight) {
                                    lastBufferWidth = width;
                                    lastBufferHeight = height;
                                    Log.i("ElysiumGamepack", "framebuffer=" + width + "x" + height);
                                }
                                // Tile-marker outlines and item glows are worked out for every
                                // drawn frame and passed to presentFrame below.
                                List<MobileTileMarkers.Outline> marks = tileMarkers.update(client);
                                List<MobilePlugins.Glow> itemGlows = mobilePlugins.glows(client);
                                surface.setGameMenuOpen(client.isMenuOpen());
                                Widget zombieWidget = null;
                                // The HUD widget is read only when the component table holds a
                                // node with id 28. Widget (28, 12) is then fetched, and its text
                                // is used only when it contains "Zombie Survival".
                                HashTable<WidgetNode> widgets = client.getComponentTable();
                                if (widgets != null) {
                                    for (WidgetNode node : widgets) {
                                        if (node.getId() == 28) {
                                            zombieWidget = client.getWidget(28, 12);
                                            break;
                                        }
                                    }
                                }
                                String zombieText = null;
                                if (client.getGameState() == GameState.LOGGED_IN && zombieWidget != null
                                        && zombieWidget.getText() != null
                                        && zombieWidget.getText().contains("Zombie Survival")) {
                                    zombieText = zombieWidget.getText();
                                    lastZombieHudSeenAt = SystemClock.elapsedRealtime();
                                }
                                // The cached text is reused only when no text was read this frame,
                                // the player's world X is at least 6400, and the text was last
                                // seen under 750 ms ago.
                                Player hudPlayer = client.getLocalPlayer();
                                // Keep the last HUD text briefly while the player stays in the region.
                                if (zombieText == null && lastZombieHudText != null
                                        && client.getGameState() == GameState.LOGGED_IN
                                        && hudPlayer != null && hudPlayer.getWorldLocation() != null
                                        && hudPlayer.getWorldLocation().getX() >= 6400
                                        && SystemClock.elapsedRealtime()
                                        - lastZombieHudSeenAt < 750L) {
                                    zombieText = lastZombieHudText;
                                }
                                // Parsing and the UI post happen only on a change. width and
                                // height are effectively final locals, so the posted lambda uses
                                // this frame's size.
                                if (!Objects.equals(zombieText, lastZombieHudText)
                                        || width != lastZombieHudWidth
                                        || height != lastZombieHudHeight) {
                                    lastZombieHudText = zombieText;
                                    lastZombieHudWidth = width;
                                    lastZombieHudHeight = height;
                                    MobileZombieHudView.State hudState = MobileZombieHudView.parse(
                                            zombieText,
                                            client.getLocalPlayer() == null ? null
                                                    : client.getLocalPlayer().getName());
                                    runOnUiThread(() -> zombieHud.update(hudState, width, height));
                                }
                                long interfaceNow = SystemClock.elapsedRealtime();
                                int topLevel = client.getTopLevelInterfaceId();
                                // Scroll regions, inventory drop bounds and modal state are
                                // rescanned when the top-level interface changes, or at most every
                                // 100 ms otherwise.
                                if (topLevel != lastScrollTopLevel
                                        || interfaceNow - lastScrollScanAt >= 100L) {
                                    lastScrollTopLevel = topLevel;
                                    lastScrollScanAt = interfaceNow;
                                    InterfaceTouchState interfaceState = interfaceTouchState(client);
                                    surface.setScrollRegions(interfaceState.scrollRegions());
                                    surface.setDropInventoryBounds(inventoryBounds(client));
                                    surface.setModalOpen(interfaceState.modalOpen());
                                }
                                // Loot and world targets are rebuilt at most every 200 ms, because
                                // both walk scene tiles.
                                if (interfaceNow - lastLootScanAt >= 200L) {
                                    lastLootScanAt = interfaceNow;
                                    cachedLootTargets = lootTargets(client);
                                    surface.setLootTargets(cachedLootTargets);
                                    surface.setWorldTargets(worldTargets(client));
                                }
                                long overlayFinishedAt = System.nanoTime();
                                // The frame is presented before the layout check, so a frame with
                                // the mobile root is on screen before it counts toward
                                // confirmation.
                                surface.presentFrame(pixels, width, height, marks, itemGlows);
                                // Once set, mobileLayoutConfirmed stays true until the game state
                                // leaves LOGGED_IN.
                                if (client.getGameState() == GameState.LOGGED_IN
                                        && client.getTopLevelInterfaceId() == MobileCacheProbe.MOBILE_ROOT) {
                                    mobileLayoutConfirmed = true;
                                }
                                // The wait ends after two frames counted with the layout
                                // confirmed.
                                if (waitingForMobileLayout && mobileLayoutConfirmed
                                        && ++mobileLayoutFrames >= 2) {
                                    waitingForMobileLayout = false;
                                    mobileLayoutWaitExpired = false;
                                    mobileLayoutCommandSent = false;
                                }
                                long surfaceFinishedAt = System.nanoTime();
                                long now = SystemClock.elapsedRealtime();
                                // Timers are polled at most every 200 ms. Views are rebuilt only
                                // when the list's toString changes. Icons are built here and the
                                // view work is posted to the UI thread.
                                if (now - lastTimerPollAt >= 200L) {
                                    lastTimerPollAt = now;
                                    List<MobilePlugins.TimerBox> timers =
                                            mobilePlugins.timerBoxes(client);
                                    String signature = timers.toString();
                                    if (!signature.equals(lastTimerSignature)) {
                                        lastTimerSignature = signature;
                                        List<Bitmap> icons = new ArrayList<>(timers.size());
                                        for (MobilePlugins.TimerBox timer : timers) {
                                            icons.add(timerIcons.icon(client, timer));
                                        }
                                        runOnUiThread(() -> renderTimerBoxes(timers, icons));
                                    }
                                }
                                frames++;
                                // The loading overlay is hidden once, on the first drawn frame at
                                // the login screen or in game.
                                if (!loadingDismissed && (client.getGameState() == GameState.LOGIN_SCREEN
                                        || client.getGameState() == GameState.LOGGED_IN)) {
                                    loadingDismissed = true;
                                    runOnUiThread(() -> loadingOverlay.setVisibility(View.GONE));
                                }
                                perfFrames++;
                                long frameNanos = System.nanoTime() - frameStartedAt;
                                perfDrawNanos += frameNanos;
                                perfProbeNanos += probeFinishedAt - frameStartedAt;
                                perfOverlayNanos += overlayFinishedAt - probeFinishedAt;
                                perfSurfaceNanos += surfaceFinishedAt - overlayFinishedAt;
                                // Frames whose bridge time is over 16 ms are counted as slow.
                                if (frameNanos > 16_000_000L) perfSlowFrames++;
                                if (lastPerfReportAt == 0L) lastPerfReportAt = now;
                                // Every 10 s the window's averages are logged and the counters
                                // reset. Example: 550 frames in 10,000 ms logs fps=55. Per-stage
                                // times are averaged over those frames.
                                if (now - lastPerfReportAt >= 10_000L) {
                                    Log.i("ElysiumPerf", "fps=" + Math.round(perfFrames * 1000f
                                            / (now - lastPerfReportAt))
                                            + " bridgeAvgMs=" + (perfDrawNanos / 1_000_000f / perfFrames)
                                            + " probeMs=" + (perfProbeNanos / 1_000_000f / perfFrames)
                                            + " overlaysMs=" + (perfOverlayNanos / 1_000_000f / perfFrames)
                                            + " surfaceMs=" + (perfSurfaceNanos / 1_000_000f / perfFrames)
                                            + " slowBridgeFrames=" + perfSlowFrames
                                            + " canvas=" + width + "x" + height);
                                    lastPerfReportAt = now;
                                    perfFrames = 0;
                                    perfDrawNanos = perfProbeNanos = perfOverlayNanos = perfSurfaceNanos = 0L;
                                    perfSlowFrames = 0;
                                }
                            }
                        }
                        // Error hooks are logged with their first argument as text. When the
                        // second argument is a Throwable, it is also recorded as a crash.
                        if (method.getName().equals("error") && args != null) {
                            Log.e("ElysiumGamepack", String.valueOf(args[0]),
                                    args.length > 1 && args[1] instanceof Throwable
                                            ? (Throwable) args[1] : null);
                            if (args.length > 1 && args[1] instanceof Throwable) {
                                CrashReporter.record(this, "Gamepack callback",
                                        (Throwable) args[1]);
                            }
                        }

                        // Default results: a boolean is true only for a two-argument draw, int
                        // gives 0, long gives 0L. Other types get the first argument if it fits
                        // the return type, else null.
                        Class<?> returnType = method.getReturnType();
                        if (returnType == boolean.class) {
                            return method.getName().equals("draw")
                                    && args != null && args.length == 2;
                        }
                        if (returnType == int.class) return 0;
                        if (returnType == long.class) return 0L;
                        return args != null && args.length > 0
                                && returnType.isInstance(args[0]) ? args[0] : null;
                    });
            // The proxy is assigned to the client's io field and the client to the static field
            // Texts of CenterX, both before init is invoked.
            clientInstance.getClass().getField("io").set(clientInstance, callbacks);
            Class.forName("unnamed.CenterX").getField("Texts").set(null, clientInstance);
            clientInstance.getClass().getMethod("init").invoke(clientInstance);
        } catch (Throwable throwable) {
            // Startup failures are logged, recorded and shown in the loading status. The loading
            // overlay stays up.
            Log.e("ElysiumGamepack", "Gamepack screen failed", throwable);
            CrashReporter.record(this, "Gamepack startup", throwable);
            runOnUiThread(() -> status.setText("Gamepack failed: " + throwable.getMessage()));
        }
    }

    /**
     * Gathers scrollable rectangles from every widget root, the bank item container and the
     * chatbox. The shared identity map stops any widget being visited twice. modal becomes true
     * when the component table holds any node whose modal mode is not 1.
     */
    private static InterfaceTouchState interfaceTouchState(Client client) {
        List<Rect> regions = new ArrayList<>();
        IdentityHashMap<Widget, Boolean> seen = new IdentityHashMap<>();
        Widget[] roots = client.getWidgetRoots();
        if (roots != null) for (Widget root : roots) collectScrollRegions(root, regions, seen);
        collectScrollRegions(client.getWidget(WidgetInfo.BANK_ITEM_CONTAINER), regions, seen);
        Widget chat = client.getWidget(WidgetInfo.CHATBOX);
        if (chat != null && !chat.isHidden()) {
            Rectangle bounds = chat.getBounds();
            if (bounds != null && bounds.width > 0 && bounds.height > 0) {
                // The chatbox region leaves out its bottom 19 pixels, keeping at least 1. Example:
                // height 165 gives a 146-pixel-tall region.
                regions.add(new Rect(bounds.x, bounds.y, bounds.x + bounds.width,
                        bounds.y + Math.max(1, bounds.height - 19)));
            }
        }
        boolean modal = false;
        HashTable<WidgetNode> components = client.getComponentTable();
        if (components != null) {
            for (WidgetNode component : components) {
                if (component.getModalMode() == 1) continue;
                // For each such component, child indices 0 to 255 are probed by id, and any child
                // found is scanned for scroll regions.
                for (int index = 0; index < 256; index++) {
                    Widget child = client.getWidget(component.getId(), index);
                    if (child != null) collectScrollRegions(child, regions, seen);
                }
                modal = true;
            }
        }
        // Both lists are returned as unmodifiable copies, so the surface cannot change what the
        // scan produced.
        return new InterfaceTouchState(List.copyOf(regions), modal);
    }

    /**
     * Returns one canvas point per tile on the current plane that holds ground items. It is empty
     * when not logged in, or when the scene or plane data is missing.
     */
    private static List<GameSurfaceView.LootTarget> lootTargets(Client client) {
        if (client.getGameState() != GameState.LOGGED_IN || client.getScene() == null) {
            return Collections.emptyList();
        }
        Tile[][][] tiles = client.getScene().getTiles();
        int plane = client.getPlane();
        if (tiles == null || plane < 0 || plane >= tiles.length || tiles[plane] == null) {
            return Collections.emptyList();
        }
        List<GameSurfaceView.LootTarget> targets = new ArrayList<>();
        for (Tile[] column : tiles[plane]) {
            if (column == null) continue;
            for (Tile tile : column) {
                if (tile == null || tile.getGroundItems() == null
                        || tile.getGroundItems().isEmpty()) {
                    continue;
                }
                // Tiles whose location does not project onto the canvas give a null point and are
                // skipped.
                Point point = Perspective.localToCanvas(
                        client, tile.getLocalLocation(), plane);
                if (point != null) targets.add(new GameSurfaceView.LootTarget(
                        point.getX(), point.getY()));
            }
        }
        return List.copyOf(targets);
    }

    /**
     * Builds tap-assist targets from NPCs on the player's plane that have a real action, then from
     * objects within 10 tiles. Once the tile loop reaches 160 targets it returns early.
     */
    private static List<WorldTapAssist.Target> worldTargets(Client client) {
        if (client.getGameState() != GameState.LOGGED_IN
                || client.getLocalPlayer() == null || client.getScene() == null) {
            return Collections.emptyList();
        }
        int plane = client.getPlane();
        List<WorldTapAssist.Target> targets = new ArrayList<>();
        for (NPC npc : client.getNpcs()) {
            if (npc == null || npc.getLocalLocation() == null
                    || npc.getWorldLocation() == null
                    || npc.getWorldLocation().getPlane() != plane) {
                continue;
            }
            NPCComposition definition = npc.getComposition();
            if (definition == null || !hasAction(definition.getActions())) continue;
            // An NPC is aimed at half its logical height, but at least 30, so taps land on the
            // body and not at its feet.
            Point point = Perspective.localToCanvas(client,
                    npc.getLocalLocation(), plane,
                    Math.max(30, npc.getLogicalHeight() / 2));
            if (point != null) targets.add(new WorldTapAssist.Target(
                    point.getX(), point.getY()));
        }

        Tile[][][] tiles = client.getScene().getTiles();
        if (tiles == null || plane < 0 || plane >= tiles.length || tiles[plane] == null) {
            return List.copyOf(targets);
        }
        // Local coordinates >> 7 give tile indices. Example: local x 3200 → tile 25, so columns 15
        // to 35 are scanned, clamped to the array.
        LocalPoint player = client.getLocalPlayer().getLocalLocation();
        int centerX = player.getX() >> 7;
        int centerY = player.getY() >> 7;
        Set<Long> uniqueObjects = new HashSet<>();
        for (int x = Math.max(0, centerX - 10); x <= Math.min(tiles[plane].length - 1, centerX + 10); x++) {
            Tile[] column = tiles[plane][x];
            if (column == null) continue;
            for (int y = Math.max(0, centerY - 10); y <= Math.min(column.length - 1, centerY + 10); y++) {
                Tile tile = column[y];
                if (tile == null) continue;
                addWorldTarget(client, tile.getWallObject(), targets, uniqueObjects);
                addWorldTarget(client, tile.getGroundObject(), targets, uniqueObjects);
                addWorldTarget(client, tile.getDecorativeObject(), targets, uniqueObjects);
                GameObject[] objects = tile.getGameObjects();
                if (objects != null) {
                    for (GameObject object : objects) {
                        addWorldTarget(client, object, targets, uniqueObjects);
                    }
                }
                // The 160 limit is checked after each whole tile, so the final list can go past
                // 160 by that tile's objects.
                if (targets.size() >= 160) return List.copyOf(targets);
            }
        }
        return List.copyOf(targets);
    }

    /**
     * Adds one object target at canvas height 40 when the object has a real action. An object seen
     * through another tile, by the same hash, is skipped.
     */
    private static void addWorldTarget(
            Client client, TileObject object, List<WorldTapAssist.Target> targets,
            Set<Long> uniqueObjects) {
        // Set.add returns false for a hash already seen, which removes the duplicate in the same
        // step.
        if (object == null || !uniqueObjects.add(object.getHash())) return;
        ObjectComposition definition = client.getObjectDefinition(object.getId());
        if (definition == null || !hasAction(definition.getActions())) return;
        Point point = object.getCanvasLocation(40);
        if (point != null) targets.add(new WorldTapAssist.Target(
                point.getX(), point.getY()));
    }

    /**
     * True when at least one action is non-null, not blank and not "Examine" (case-insensitive).
     */
    private static boolean hasAction(String[] actions) {
        if (actions == null) return false;
        for (String action : actions) {
            if (action != null && !action.isBlank()
                    && !"Examine".equalsIgnoreCase(action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first walk that adds the rectangle of every visible widget whose scroll height is
     * greater than its height. A hidden widget stops the walk for its whole subtree.
     */
    private static void collectScrollRegions(Widget widget, List<Rect> regions, IdentityHashMap<Widget, Boolean> seen) {
        if (widget == null || seen.put(widget, Boolean.TRUE) != null || widget.isHidden()) return;
        Rectangle bounds = widget.getBounds();
        // When bounds are missing or empty, the canvas location with the widget's own width and
        // height is used. A widget whose rectangle is still empty is not added.
        if (widget.getScrollHeight() > widget.getHeight()) {
            int x = bounds == null ? 0 : bounds.x;
            int y = bounds == null ? 0 : bounds.y;
            int width = bounds == null ? 0 : bounds.width;
            int height = bounds == null ? 0 : bounds.height;
            if (width <= 0 || height <= 0) {
                Point location = widget.getCanvasLocation();
                if (location != null) {
                    x = location.getX();
                    y = location.getY();
                    width = widget.getWidth();
                    height = widget.getHeight();
                }
            }
            if (width > 0 && height > 0) regions.add(new Rect(x, y, x + width, y + height));
        }
        // Static, dynamic and nested children are all walked, so scroll containers inside any of
        // them are found.
        collectScrollChildren(widget.getStaticChildren(), regions, seen);
        collectScrollChildren(widget.getDynamicChildren(), regions, seen);
        collectScrollChildren(widget.getNestedChildren(), regions, seen);
    }

    private static void collectScrollChildren(Widget[] children, List<Rect> regions, IdentityHashMap<Widget, Boolean> seen) {
        if (children != null) for (Widget child : children) collectScrollRegions(child, regions, seen);
    }

    /**
     * Shows the chat box and asks for the soft keyboard after focus has been applied. chatImeShown
     * is reset first, so the insets listener waits for the keyboard to appear before it reacts to
     * its absence.
     */
    private void openChatKeyboard() {
        chatImeShown = false;
        chatInput.setVisibility(View.VISIBLE);
        chatInput.requestFocus();
        // The request is posted, so it runs after requestFocus has taken effect on the view.
        chatInput.post(() -> ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .showSoftInput(chatInput, InputMethodManager.SHOW_IMPLICIT));
    }

    /**
     * Does nothing if the chat box is already hidden, so keyboard-hidden insets and back presses
     * cannot send Escape twice.
     */
    private void closeChatKeyboard(boolean sendEscape) {
        if (chatInput.getVisibility() != View.VISIBLE) return;
        // Escape is sent only when the user cancels. A submit passes false, so the message already
        // sent with Enter is not dismissed.
        if (sendEscape) {
            inputBridge.keyDown(KeyEvent.KEYCODE_ESCAPE);
            inputBridge.keyUp(KeyEvent.KEYCODE_ESCAPE);
        }
        // clearingChat stops the TextWatcher from turning the cleared text into delete key
        // presses.
        clearingChat = true;
        chatInput.setText("");
        clearingChat = false;
        chatImeShown = false;
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
        chatInput.setVisibility(View.GONE);
        // Focus goes back to the game surface so its touch and key input resume.
        surface.requestFocus();
    }

    /**
     * Set in onCreate and filled by renderTimerBoxes on the UI thread.
     */
    private LinearLayout timerBoxRow;

    /**
     * Replaces every timer box with new views. icons is matched to timers by index, and a null
     * icon falls back to the platform alarm drawable.
     */
    private void renderTimerBoxes(List<MobilePlugins.TimerBox> timers,
                                  List<Bitmap> icons) {
        timerBoxRow.removeAllViews();
        timerBoxRow.setVisibility(timers.isEmpty() ? View.GONE : View.VISIBLE);
        for (int index = 0; index < timers.size(); index++) {
            MobilePlugins.TimerBox timer = timers.get(index);
            FrameLayout box = new FrameLayout(this);
            box.setContentDescription(timer.label() + ": " + timer.remaining() + " remaining");
            LinearLayout.LayoutParams boxParams =
                    new LinearLayout.LayoutParams(dp(38), dp(40));
            boxParams.rightMargin = dp(3);
            timerBoxRow.addView(box, boxParams);

            ImageView icon = new ImageView(this);
            if (icons.get(index) != null) {
                icon.setImageBitmap(icons.get(index));
            } else {
                icon.setImageResource(android.R.drawable.ic_lock_idle_alarm);
            }
            FrameLayout.LayoutParams iconParams =
                    new FrameLayout.LayoutParams(dp(25), dp(25));
            iconParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            box.addView(icon, iconParams);

            TextView time = new TextView(this);
            time.setText(timer.remaining());
            time.setTextColor(Color.WHITE);
            time.setTextSize(10);
            time.setShadowLayer(2, 1, 1, Color.BLACK);
            time.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams timeParams =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, dp(15));
            timeParams.gravity = Gravity.BOTTOM;
            box.addView(time, timeParams);
        }
    }

    /**
     * Builds a full-screen overlay with a right-side panel of plugin switches. Tapping outside the
     * panel, or on X, hides the overlay.
     */
    private void addPluginDrawer(FrameLayout root) {
        pluginDrawer = new FrameLayout(this);
        pluginDrawer.setVisibility(View.GONE);
        pluginDrawer.setOnClickListener(view -> pluginDrawer.setVisibility(View.GONE));
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(16, 42, 16, 12);
        panel.setBackgroundColor(0xF0202020);
        // An empty click listener makes the panel take taps, so taps inside it do not reach the
        // overlay's close listener.
        panel.setOnClickListener(view -> {});
        // The panel width is capped by the width available in the root layout.
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                dp(265), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        pluginDrawer.addView(panel, panelParams);
        root.addOnLayoutChangeListener((view, left, top, right, bottom,
                                        oldLeft, oldTop, oldRight, oldBottom) -> {
            // Example: root 400 px wide at density 2 gives available 400 − 32 = 368, so the width
            // is min(530, 368) = 368 px.
            int available = Math.max(1, right - left - dp(16));
            int desired = Math.min(dp(265), available);
            if (panelParams.width != desired) {
                panelParams.width = desired;
                panel.setLayoutParams(panelParams);
            }
        });

        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText("Plugins");
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(this);
        close.setText("X");
        close.setContentDescription("Close plugins");
        close.setOnClickListener(view -> pluginDrawer.setVisibility(View.GONE));
        header.addView(close, new LinearLayout.LayoutParams(dp(48), dp(42)));
        panel.addView(header);

        ScrollView scroll = new ScrollView(this);
        panel.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout pluginList = new LinearLayout(this);
        pluginList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pluginList);
        // The marker switch's listener is added only after markTileButton exists, because
        // setMarkersEnabled changes that button's enabled state.
        markerSwitch = new Switch(this);
        markerSwitch.setText("Tile markers");
        markerSwitch.setTextColor(Color.WHITE);
        markerSwitch.setChecked(tileMarkers.isEnabled());
        pluginList.addView(markerSwitch);

        markTileButton = new Button(this);
        markTileButton.setText("Mark or unmark tile");
        markTileButton.setEnabled(tileMarkers.isEnabled());
        markTileButton.setOnClickListener(view -> {
            tileMarkers.toggleArmed();
            pluginDrawer.setVisibility(View.GONE);
        });
        pluginList.addView(markTileButton);

        markerSwitch.setOnCheckedChangeListener((buttonView, checked) -> {
            setMarkersEnabled(checked);
        });

        // These switches only save their keys. Other code reads the saved values through
        // mobilePlugins.
        pluginSwitch(pluginList, "Freeze timers", "freeze");
        pluginSwitch(pluginList, "Boost timers", "potions");
        pluginSwitch(pluginList, "Item glows", "items");
        // Switching world tap assist saves the key and also pushes the value into the surface at
        // once.
        Switch worldTap = new Switch(this);
        worldTap.setText("World tap assist");
        worldTap.setTextColor(Color.WHITE);
        worldTap.setChecked(mobilePlugins.enabled("world_tap_assist"));
        worldTap.setOnCheckedChangeListener((buttonView, checked) -> {
            mobilePlugins.setEnabled("world_tap_assist", checked);
            surface.setWorldTapAssist(checked);
        });
        pluginList.addView(worldTap);

        singleTapMenuSwitch = new Switch(this);
        singleTapMenuSwitch.setText("Single-tap menus");
        singleTapMenuSwitch.setTextColor(Color.WHITE);
        singleTapMenuSwitch.setChecked(mobilePlugins.enabled("single_tap_menu"));
        singleTapMenuSwitch.setOnCheckedChangeListener((buttonView, checked) ->
                setSingleTapMenuEnabled(checked));
        pluginList.addView(singleTapMenuSwitch);

        Switch teleport = new Switch(this);
        teleport.setText("Teleport menu shortcut");
        teleport.setTextColor(Color.WHITE);
        teleport.setChecked(mobilePlugins.enabled("teleport"));
        teleport.setOnCheckedChangeListener((buttonView, checked) -> {
            mobilePlugins.setEnabled("teleport", checked);
            teleportButton.setVisibility(checked ? View.VISIBLE : View.GONE);
        });
        pluginList.addView(teleport);

        TextView lootRadiusLabel = new TextView(this);
        lootRadiusLabel.setTextColor(Color.WHITE);
        lootRadiusLabel.setText(lootRadiusLabel(mobilePlugins.lootTapRadius()));
        pluginList.addView(lootRadiusLabel);
        SeekBar lootRadius = new SeekBar(this);
        // The loot radius runs from 0 to 8, where 0 is shown as Off.
        lootRadius.setMax(8);
        lootRadius.setProgress(mobilePlugins.lootTapRadius());
        lootRadius.setContentDescription("Loot tap area");
        lootRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(
                    SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress changes are ignored. Only user drags update the surface,
                // the saved value and the label.
                if (!fromUser) return;
                surface.setLootTapRadius(progress);
                mobilePlugins.setLootTapRadius(progress);
                lootRadiusLabel.setText(lootRadiusLabel(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        pluginList.addView(lootRadius);

        root.addView(pluginDrawer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shared by the hotkey button and the drawer switch. The switch is updated only when it
     * differs, so its listener calling back here cannot loop.
     */
    private void setSingleTapMenuEnabled(boolean enabled) {
        mobilePlugins.setEnabled("single_tap_menu", enabled);
        surface.setSingleTapMenu(enabled);
        if (singleTapMenuSwitch != null
                && singleTapMenuSwitch.isChecked() != enabled) {
            singleTapMenuSwitch.setChecked(enabled);
        }
        updateSingleTapButton();
    }

    /**
     * First looks for a matching item "Drop" entry in the current menu. If one exists, it consumes
     * the click and runs that entry instead.
     */
    private static void dropInventoryItem(Client client, MenuOptionClicked click) {
        for (MenuEntry entry : client.getMenuEntries()) {
            if (entry.getParam1() != click.getParam1()
                    || entry.getParam0() != click.getParam0()
                    || !"Drop".equalsIgnoreCase(entry.getOption())
                    || !entry.isItemOp()) {
                continue;
            }
            click.consume();
            client.menuAction(entry.getParam0(), entry.getParam1(), entry.getType(),
                    entry.getIdentifier(), entry.getItemId(), entry.getOption(),
                    entry.getTarget());
            return;
        }

        // No "Drop" entry in the menu: look up the slot's item and use its Drop action.
        Widget inventory = client.getWidget(WidgetInfo.INVENTORY);
        Widget[] items = inventory == null ? null : inventory.getDynamicChildren();
        // param0 is the inventory slot, used to index the inventory's dynamic children.
        int slot = click.getParam0();
        if (items == null || slot < 0 || slot >= items.length || items[slot] == null) return;
        int itemId = items[slot].getItemId();
        if (itemId < 0) return;
        String[] actions = client.getItemDefinition(itemId).getInventoryActions();
        if (actions == null) return;
        for (int index = 0; index < actions.length; index++) {
            if ("Drop".equalsIgnoreCase(actions[index])) {
                click.consume();
                // The identifier is the Drop action's index plus 1. Example: "Drop" at index 4 of
                // the inventory actions is sent as identifier 5.
                client.menuAction(slot, click.getParam1(), MenuAction.CC_OP, index + 1,
                        itemId, "Drop", click.getMenuTarget());
                return;
            }
        }
    }

    /**
     * The inventory rectangle used for drop taps. It is null when not logged in, when the
     * inventory is hidden, or when no size can be found.
     */
    private static Rect inventoryBounds(Client client) {
        if (client.getGameState() != GameState.LOGGED_IN) return null;
        Widget inventory = client.getWidget(WidgetInfo.INVENTORY);
        if (inventory == null || inventory.isHidden()) return null;
        Rectangle bounds = inventory.getBounds();
        if (bounds != null && bounds.width > 0 && bounds.height > 0) {
            return new Rect(bounds.x, bounds.y,
                    bounds.x + bounds.width, bounds.y + bounds.height);
        }
        // When bounds are empty, the canvas location with the widget's own width and height is
        // used instead.
        Point location = inventory.getCanvasLocation();
        if (location == null || inventory.getWidth() <= 0 || inventory.getHeight() <= 0) {
            return null;
        }
        return new Rect(location.getX(), location.getY(),
                location.getX() + inventory.getWidth(),
                location.getY() + inventory.getHeight());
    }

    /**
     * Saves the setting, switches the surface's drop mode, then restyles the drop button.
     */
    private void setShiftDropEnabled(boolean enabled) {
        mobilePlugins.setEnabled("shift_drop", enabled);
        surface.setDropMode(enabled);
        updateDropButton();
    }

    /**
     * The active background and "on" description follow the saved "shift_drop" setting.
     */
    private void updateDropButton() {
        boolean enabled = mobilePlugins.enabled("shift_drop");
        dropButton.setBackgroundResource(enabled
                ? R.drawable.osrs_mobile_button_active : R.drawable.osrs_mobile_button);
        dropButton.setContentDescription(enabled
                ? "Tap to drop on" : "Tap to drop off");
    }

    private void updateSingleTapButton() {
        boolean enabled = mobilePlugins.enabled("single_tap_menu");
        singleTapButton.setBackgroundResource(enabled
                ? R.drawable.osrs_mobile_button_active
                : R.drawable.osrs_mobile_button);
        singleTapButton.setContentDescription(enabled
                ? "Single-tap menus on" : "Single-tap menus off");
    }

    /**
     * Shared by the hotkey button and the drawer switch. It checks before setChecked so the switch
     * listener calling back here does not loop. The mark-tile button is usable only while markers
     * are enabled.
     */
    private void setMarkersEnabled(boolean enabled) {
        tileMarkers.setEnabled(enabled);
        if (markerSwitch != null && markerSwitch.isChecked() != enabled) {
            markerSwitch.setChecked(enabled);
        }
        if (markTileButton != null) markTileButton.setEnabled(enabled);
        updateMarkerButton();
    }

    private void updateMarkerButton() {
        boolean enabled = tileMarkers.isEnabled();
        markerButton.setBackgroundResource(enabled
                ? R.drawable.osrs_mobile_button_active
                : R.drawable.osrs_mobile_button);
        markerButton.setContentDescription(enabled
                ? "Tile markers on" : "Tile markers off");
    }

    private void updateHotkeyRail() {
        boolean expanded = mobilePlugins.enabled("hotkeys_expanded");
        hotkeyButtons.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // The handle uses the active background while the rail is collapsed. The arrow points down
        // when expanded and up when collapsed.
        hotkeyHandle.setBackgroundResource(expanded
                ? R.drawable.osrs_mobile_handle
                : R.drawable.osrs_mobile_handle_active);
        hotkeyHandle.setText(expanded ? "Hotkeys \u25bc" : "Hotkeys \u25b2");
        hotkeyHandle.setContentDescription(expanded
                ? "Collapse hotkeys" : "Expand hotkeys");
    }

    private static String lootRadiusLabel(int radius) {
        return radius == 0 ? "Loot tap area: Off"
                : "Loot tap area: " + radius;
    }

    /**
     * Adds a drawer switch that only reads and writes the given plugin key.
     */
    private void pluginSwitch(LinearLayout drawer, String label, String key) {
        Switch toggle = new Switch(this);
        toggle.setText(label);
        toggle.setTextColor(Color.WHITE);
        toggle.setChecked(mobilePlugins.enabled(key));
        toggle.setOnCheckedChangeListener((buttonView, checked) ->
                mobilePlugins.setEnabled(key, checked));
        drawer.addView(toggle);
    }

    /**
     * Converts dp to pixels with the display density, rounded. Example: density 2.0 gives dp(48) =
     * 96 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Hides the status and navigation bars with sticky immersive mode, so a swipe shows them only
     * for a moment.
     */
    private void showImmersiveGame() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) showImmersiveGame();
    }

    /**
     * Back closes the chat box (sending Escape), then the plugin drawer. Otherwise the task moves
     * to the background instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        if (chatInput != null && chatInput.getVisibility() == View.VISIBLE) {
            closeChatKeyboard(true);
        } else if (pluginDrawer != null && pluginDrawer.getVisibility() == View.VISIBLE) {
            pluginDrawer.setVisibility(View.GONE);
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingReporter != null) loadingReporter.close();
        // gameTasks was handed to the client as its executor, so shutting it down stops the
        // client's scheduled work with the activity.
        gameTasks.shutdownNow();
        super.onDestroy();
    }

    /**
     * Created when the activity is constructed, before onCreate, so it already exists when
     * startGamepack assigns it to the client.
     */
    private final ScheduledExecutorService gameTasks = Executors.newSingleThreadScheduledExecutor();

    /**
     * The result of one scroll scan: unmodifiable scroll rectangles and whether any non-mode-1
     * component was open.
     */
    private record InterfaceTouchState(List<Rect> scrollRegions, boolean modalOpen) {
    }
}
