/*
 * Declares reading and writing of one value kind on a PacketBuffer3, plus a static helper that
 * copies request headers onto an HTTPS connection.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public interface ValueCodec {
	
	/**
	 * Every header key and value must be a String, and this must run before the connection
	 * connects, since setRequestProperty then throws.
	 */
	static void applyRequestHeaders(RequestInfo request, HttpsURLConnection connection) {
		Set entries = request.headers.entrySet();
		Iterator iterator = entries.iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
		}

	}

	void writeValue(Object value, PacketBuffer3 buffer);

	void writeValueSafe(Object value, PacketBuffer3 buffer);

	Object readValue(PacketBuffer3 buffer);

	void writeValueBasic(Object value, PacketBuffer3 buffer);

	Object readValueChecked(PacketBuffer3 buffer, byte check);

	void writeValueVersioned(Object value, PacketBuffer3 buffer, int version);
}
