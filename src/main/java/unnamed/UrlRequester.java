package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayDeque;

/**
 * Fetches URLs on one background thread, in the order they are asked for. Each request is a
 * UrlResource returned at once; when its fetch ends the bytes (null after a failure) are in its
 * data and its checkStale turns true, which the callers poll for.
 */
public class UrlRequester implements Runnable {
    final ArrayDeque<UrlResource> pending = new ArrayDeque<>();

    public UrlRequester() {
        Thread worker = new Thread(this, "url-requests");
        worker.setDaemon(true);
        worker.start();
    }

    public UrlResource openRequest(URL url, int guard) {
        UrlResource resource = new UrlResource(url);
        synchronized (this.pending) {
            this.pending.addLast(resource);
            this.pending.notifyAll();
        }
        return resource;
    }

    public UrlResource openUrl(URL url, int guard) {
        return openRequest(url, guard);
    }

    public UrlResource requestUrl(URL url, int guard) {
        return openRequest(url, guard);
    }

    @Override
    public void run() {
        while (true) {
            UrlResource resource;
            synchronized (this.pending) {
                while (this.pending.isEmpty()) {
                    try {
                        this.pending.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                resource = this.pending.removeFirst();
            }
            byte[] data = null;
            try {
                URLConnection connection = resource.url.openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream input = connection.getInputStream()) {
                    data = input.readAllBytes();
                }
            } catch (IOException e) {
                // The request ends without data; the caller sees null and handles the failure.
            }
            resource.data = data;
            // loadedVersion was taken from seedB (stored as seedB * 399677003). Any other value
            // makes checkStale true; 0 reads back as 0, while a fresh request reads as seedB.
            resource.loadedVersion = 0;
        }
    }
}
