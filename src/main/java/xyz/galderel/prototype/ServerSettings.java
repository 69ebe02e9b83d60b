package xyz.galderel.prototype;

import android.content.Context;

final class ServerSettings {
    private static final String FILE = "server";
    private static final String DEFAULT_HOST = "203.0.113.15";

    static String host(Context context) {
        String stored = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("host", null);
        // A missing value, or a stored loopback address or "localhost", falls back to
        // DEFAULT_HOST.
        if (stored == null || stored.equals("127.0.0.1") || stored.equalsIgnoreCase("localhost")) return DEFAULT_HOST;
        return stored;
    }

    static int port(Context context) {
        // 43594 is used when no port has been saved.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt("port", 43594);
    }

    static void save(Context context, String host, int port) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("host", host).putInt("port", port).apply();
    }

    private ServerSettings() {
    }
}
