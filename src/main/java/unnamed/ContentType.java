/*
 * Holds one MIME type string; the three shared constants cover JSON, plain text and URL-encoded
 * form bodies, and getMimeType hands the string back.
 */
package unnamed;

/**
 * Content for HTTP request
 */
public class ContentType {
	public static final ContentType JSON = new ContentType("application/json");
	static final ContentType TEXT = new ContentType("text/plain");
	static final ContentType FORM = new ContentType("application/x-www-form-urlencoded");

	String mimeType;

	ContentType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType(int check) {
		try {
			return this.mimeType;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ur.av()");
		}
	}
}
