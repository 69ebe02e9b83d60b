/*
 * Builds a settings screen in code that edits the saved server host and port, tests a connection
 * to the saved endpoint, and imports a cache ZIP chosen in the system document picker. The
 * handshake and the import run on the single worker thread. Each reports back through
 * runOnUiThread into its status label.
 */
package xyz.galderel.prototype;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Connection settings and diagnostics, opened from LoginActivity's settings button. Back returns
 * there, and LoginActivity's onResume restarts the bootstrap when the endpoint changed.
 */
public final class MainActivity extends Activity {
    /**
     * Request code that onActivityResult checks to recognise the picker's answer.
     */
    private static final int PICK_CACHE_ZIP = 1;
    /**
     * A single worker runs the connection test and the import in submission order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private EditText host;
    private EditText port;
    private TextView message;
    private TextView connection;
    private TextView cacheStatus;
    private TextView importResult;

    /**
     * The fields start from the stored settings and the cache label from CacheImporter's current
     * status, so the screen shows what was last saved, not earlier unsaved edits.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(24, 24, 24, 24);
        column.setBackgroundColor(Color.BLACK);

        host = field("Host", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        host.setText(ServerSettings.host(this));
        port = field("Port", InputType.TYPE_CLASS_NUMBER);
        port.setText(String.valueOf(ServerSettings.port(this)));
        message = label("");
        connection = label("");
        cacheStatus = label(CacheImporter.status(this));
        importResult = label("");

        column.addView(label("Server"));
        column.addView(host);
        column.addView(port);
        column.addView(button("Save", this::save));
        column.addView(message);
        column.addView(button("Test connection", this::testConnection));
        column.addView(connection);
        column.addView(cacheStatus);
        column.addView(button("Import cache ZIP", this::pickCacheZip));
        column.addView(importResult);

        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.BLACK);
        scroll.addView(column);
        setContentView(scroll);
    }

    /**
     * Returns before saving anything when the port is not an integer, so host and port are stored
     * together or not at all. The confirmation reads both back from ServerSettings.
     */
    private void save() {
        int number;
        try {
            // Trimmed so " 43594 " parses as 43594; an empty field, "abc" or a value past int
            // range throws and lands in the catch.
            number = Integer.parseInt(port.getText().toString().trim());
        } catch (NumberFormatException error) {
            message.setText("Port must be a number");
            return;
        }
        ServerSettings.save(this, host.getText().toString().trim(), number);
        message.setText("Saved " + ServerSettings.host(this) + ":" + ServerSettings.port(this));
    }

    /**
     * Tests the saved endpoint, not the current field text, so edits must be saved first to be
     * tested; both values are captured before the task is queued.
     */
    private void testConnection() {
        String savedHost = ServerSettings.host(this);
        int savedPort = ServerSettings.port(this);
        connection.setText("Connecting to " + savedHost + ":" + savedPort + "...");
        worker.execute(() -> {
            String result;
            try {
                long key = GameLoginHandshake.requestSession(savedHost, savedPort);
                // The session key shows in hex, e.g. 255 as "ff"; an exception with a null message
                // shows as "Connection failed: null".
                result = "Connected, session key " + Long.toHexString(key);
            } catch (Exception error) {
                result = "Connection failed: " + error.getMessage();
            }
            // An effectively final copy is needed because result is assigned in two branches and
            // the lambda cannot capture it.
            String finalResult = result;
            runOnUiThread(() -> connection.setText(finalResult));
        });
    }

    private void pickCacheZip() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/zip");
        startActivityForResult(intent, PICK_CACHE_ZIP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips other request codes, a cancelled picker and a result without a URI, so only a
        // chosen document starts an import.
        if (requestCode != PICK_CACHE_ZIP || resultCode != RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        importResult.setText("Importing...");
        // Queued on the same single worker, so an import and a connection test never run at the
        // same time.
        worker.execute(() -> {
            String result;
            try {
                result = CacheImporter.importZip(this, uri);
            } catch (Exception error) {
                result = "Import failed: " + error.getMessage();
            }
            String finalResult = result;
            runOnUiThread(() -> {
                importResult.setText(finalResult);
                // Refreshed after success or failure alike, so the label shows CacheImporter's
                // status after the attempt.
                cacheStatus.setText(CacheImporter.status(this));
            });
        });
    }

    private EditText field(String hint, int inputType) {
        EditText field = new EditText(this);
        field.setSingleLine(true);
        field.setTextColor(Color.WHITE);
        field.setHintTextColor(0xffd1c5ae);
        field.setHint(hint);
        field.setInputType(inputType);
        return field;
    }

    private TextView label(String text) {
        TextView label = new TextView(this);
        label.setTextColor(0xffffdf94);
        label.setTextSize(14);
        label.setText(text);
        return label;
    }

    private Button button(String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(view -> action.run());
        return button;
    }

    @Override
    protected void onDestroy() {
        // Interrupts a running task and discards queued ones once the screen is destroyed.
        worker.shutdownNow();
        super.onDestroy();
    }
}
