/*
 * Keeps at most one pending crash report in app storage and, on a later launch, offers to send,
 * share or delete it. install chains a default uncaught-exception handler that records the crash
 * and then hands off to any earlier handler. record writes device details plus the exception and
 * cause chain to the file, skipping the write if a report is already pending. offerPending reads
 * the file into a dialog. sendReport posts it on a background thread, deletes the file only on
 * success when its contents are unchanged, and reports the outcome on the UI thread.
 */
package xyz.galderel.prototype;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;

import javax.net.ssl.HttpsURLConnection;

final class CrashReporter {
    private static final String FILE = "pending-crash.txt";
    private static final String REPORT_URL = "https://lumen.example/android/reports.php";
    /**
     * Read and set under the class lock in install so repeated calls never wrap the handler around
     * itself.
     */
    private static boolean installed;

    static synchronized void install(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        // Holds the application context so the handler does not keep the passed-in context alive.
        Context application = context.getApplicationContext();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            record(application, "Uncaught exception on " + thread.getName(), throwable);
            // Hands off to the earlier handler after writing, so its normal handling still runs.
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    static void record(Context context, String source, Throwable throwable) {
        if (throwable == null) {
            return;
        }
        File file = new File(context.getFilesDir(), FILE);
        // The first report is kept, and later crashes are dropped until the file is removed.
        if (file.exists()) {
            return;
        }
        StringBuilder report = new StringBuilder();
        report.append("Lumen Android crash report\n")
                .append("Time: ").append(Instant.now()).append('\n')
                .append("App: ").append(version(context)).append('\n')
                .append("Android: ").append(Build.VERSION.RELEASE)
                .append(" / API ").append(Build.VERSION.SDK_INT).append('\n')
                .append("Device: ").append(Build.MANUFACTURER)
                .append(' ').append(Build.MODEL).append('\n')
                .append("Source: ").append(source).append("\n\n");
        Throwable current = throwable;
        // The limit is checked after each frame, so text can run slightly past 24,000 characters.
        // The growing length also ends the walk if a cause chain loops.
        while (current != null && report.length() < 24_000) {
            report.append(current.getClass().getName()).append('\n');
            for (StackTraceElement frame : current.getStackTrace()) {
                report.append("  at ").append(frame).append('\n');
                if (report.length() >= 24_000) {
                    break;
                }
            }
            current = current.getCause();
        }
        try (FileOutputStream output = new FileOutputStream(file)) {
            output.write(report.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException writeFailure) {
            // A write failure is only logged because this can run inside the crash handler.
            Log.e("LumenCrash", "Could not save crash report", writeFailure);
        }
    }

    /**
     * Shows a dialog, so it is called on the UI thread. Dismissing with Back keeps the file, so
     * the offer repeats next launch.
     */
    static void offerPending(Activity activity) {
        File file = new File(activity.getFilesDir(), FILE);
        if (!file.isFile()) {
            return;
        }
        String report;
        try {
            report = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException readFailure) {
            Log.e("LumenCrash", "Could not read crash report", readFailure);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Previous session crashed")
                .setMessage("Send a technical report to Lumen? It contains device and stack "
                        + "details, but no account, chat, or password data. Press Back to decide later.")
                .setPositiveButton("Send", (dialog, button) -> sendReport(activity, file, report))
                .setNeutralButton("Share", (dialog, button) -> shareReport(activity, report))
                .setNegativeButton("Delete", (dialog, button) -> file.delete())
                .show();
    }

    private static void sendReport(Activity activity, File file, String report) {
        // Network I/O runs off the main thread, where Android forbids it.
        new Thread(() -> {
            boolean delivered = false;
            HttpsURLConnection connection = null;
            try {
                byte[] body = report.getBytes(StandardCharsets.UTF_8);
                connection = (HttpsURLConnection) new URL(REPORT_URL).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                connection.setConnectTimeout(5_000);
                connection.setReadTimeout(15_000);
                // Redirects are not followed, so any 3xx response counts as not delivered.
                connection.setInstanceFollowRedirects(false);
                connection.setDoOutput(true);
                // Streams the body without buffering, and exactly body.length bytes must be
                // written.
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(body);
                }
                int status = connection.getResponseCode();
                // Only 200 and 202 count as delivered, e.g. a 204 shows the retry dialog.
                delivered = status == HttpURLConnection.HTTP_OK
                        || status == HttpURLConnection.HTTP_ACCEPTED;
                if (!delivered) {
                    Log.w("LumenCrash", "Report endpoint returned " + status);
                }
            } catch (IOException uploadFailure) {
                Log.w("LumenCrash", "Report delivery failed", uploadFailure);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Copies the flag into an effectively final variable for the lambda.
            boolean deliveredFinal = delivered;
            activity.runOnUiThread(() -> {
                if (deliveredFinal) {
                    try {
                        // Deletes only if the file still holds the text that was sent, so a
                        // different report written since is kept.
                        if (file.isFile() && report.equals(new String(
                                Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))) {
                            file.delete();
                        }
                    } catch (IOException deleteFailure) {
                        Log.w("LumenCrash", "Could not clear delivered report", deleteFailure);
                    }
                    Toast.makeText(activity, "Crash report sent", Toast.LENGTH_LONG).show();
                } else {
                    new AlertDialog.Builder(activity)
                            .setTitle("Report not sent")
                            .setMessage("The report is still saved on this device. "
                                    + "You can retry next launch or share it now.")
                            .setPositiveButton("Share", (dialog, button) -> shareReport(activity, report))
                            .setNegativeButton("Close", null)
                            .show();
                }
            });
        }, "Crash report upload").start();
    }

    /**
     * Opens a chooser so the user can pass the plain-text report to any app that accepts it.
     */
    private static void shareReport(Activity activity, String report) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Lumen Android crash report");
        share.putExtra(Intent.EXTRA_TEXT, report);
        activity.startActivity(Intent.createChooser(share, "Share crash report"));
    }

    /**
     * Falls back to "unknown" on any failure to read the package info.
     */
    private static String version(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + " (" + info.versionCode + ")";
        } catch (Exception ignored) {
            return "unknown";
        }
    }

    private CrashReporter() {}
}
