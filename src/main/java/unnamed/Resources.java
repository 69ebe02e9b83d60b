/*
 * Holds a static archive, cache node and version file name; the constructor always throws.
 */
package unnamed;

public class Resources {

	public static final String versionFile = "version.dat";
	static Archive resourceKey;
	static Node2 resourceCache;

	Resources() throws Throwable {
		throw new Error();
	}
}
