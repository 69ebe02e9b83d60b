/*
 * Declares abstract header, item, block and footer operations on MixBuffer, along with stream
 * open, reset and close hooks for subclasses. A static helper opens a connection to a
 * UrlResource's URL and passes it through the client's configure step before returning it.
 */
package unnamed;

import java.io.IOException;
import java.net.URLConnection;

public abstract class UrlHandler extends AbstractNode {

	public static URLConnection openUrlConnection(CenterX client, UrlResource resource) throws IOException {
		if(client == null) {
			client.prepare(resource);
		}
		URLConnection connection = resource.url.openConnection();
		client.configure(connection, 2146753197);
		return connection;
	}

	abstract int writeBlock(MixBuffer buffer);

	UrlHandler() throws Throwable {
		throw new Error();
	}

	int state;

	abstract void closeStream();

	abstract int writeHeader(MixBuffer buffer);

	abstract int writeFooter(MixBuffer buffer);

	abstract void resetStream();

	abstract int readItem(MixBuffer buffer);

	abstract void openStream();

	abstract int writeItem(MixBuffer buffer);

}
