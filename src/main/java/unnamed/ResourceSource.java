/*
 * Declares a source of content reached through four fixed slots (primary, secondary, tertiary,
 * fallback) or by offset, each as a ContentType or as raw bytes whose getters may throw
 * UnsupportedEncodingException.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public interface ResourceSource {

	ContentType getPrimaryStream();

	ContentType getSecondaryStream();

	ContentType getTertiaryStream();

	byte[] getPrimaryBytes() throws UnsupportedEncodingException;

	ContentType getFallbackStream();

	byte[] getSecondaryBytes() throws UnsupportedEncodingException;

	byte[] getBytesAt(int offset) throws UnsupportedEncodingException;

	ContentType getStreamAt(int offset);

	byte[] getTertiaryBytes() throws UnsupportedEncodingException;

	byte[] getFallbackBytes() throws UnsupportedEncodingException;
}
