package unnamed;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** An HTTPS request of a REST query: its address, method, headers and body (null for none). */
public class RequestInfo {
    final URL url;
    final String method;
    final Map<String, String> headers = new LinkedHashMap<>();
    final byte[] body;

    RequestInfo(URL url, String method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }
}
