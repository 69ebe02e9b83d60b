package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

// Deferred-loading handle for a resource reachable via URL. Caches the decoded Sprite
// once the underlying UrlResource has its data ready.
public class LazyResource {

	// Underlying resource providing the raw bytes. Set to null once it has finished loading.
	UrlResource source;

	// Decoded sprite buffer, populated once the source's data is ready.
	Sprite resolved;

	// Constructs a handle from a URL string and an archive loader. Falls back to a null
	// source if the URL is malformed.
	LazyResource(String url, UrlRequester loader) {
		// A malformed URL leaves source null, so getResolved and resolve return null for the life
		// of this handle.
		UrlResource resource;
		try {
			URL parsed = new URL(url);
			resource = loader.requestUrl(parsed, -726881254);
		} catch (MalformedURLException malformed) {
			resource = null;
		}
		this.source = resource;
	}

	// Constructs a handle that wraps an existing UrlResource.
	LazyResource(UrlResource resource) {
		this.source = resource;
	}

	// Returns the decoded buffer, decoding the source's data once it has finished loading.
	// Returns null while the source is still loading or when it produced no data.
	Sprite getResolved() {
		// Once resolved is set, later calls return it at once and never touch the source again.
		boolean shouldResolve = this.resolved == null;
		if (shouldResolve) {
			UrlResource resource = this.source;
			boolean hasSource = resource != null;
			if (hasSource) {
				resource = this.source;
				// Decoding waits until checkStale reports true. Until then the source is kept and
				// each later call checks again.
				boolean isStale = resource.checkStale(1741769013);
				if (isStale) {
					resource = this.source;
					boolean dataReady = resource.getData((byte) 35) != null;
					if (dataReady) {
						resource = this.source;
						byte[] raw = resource.getData((byte) 110);
						this.resolved = Decoder.decode(raw, (byte) -90);
					}
					// The source is dropped even when getData returned null. A finished load with
					// no data therefore leaves resolved null for good.
					this.source = null;
				}
			}
		}
		return this.resolved;
	}

	// Same as getResolved(), with guard checks on assertionFlag; any RuntimeException is
	// wrapped with the method's trace marker.
	Sprite resolve(byte assertionFlag) {
		try {
			boolean shouldDecode = this.resolved == null;
			if (shouldDecode) {
				// A flag of zero or below throws IllegalStateException, but only while a decode is
				// still pending.
				byte flag = assertionFlag;
				boolean positive = flag <= 0;
				if (positive) {
					throw new IllegalStateException();
				}
				UrlResource resource = this.source;
				boolean hasSource = resource != null;
				if (hasSource) {
					flag = assertionFlag;
					positive = flag <= 0;
					if (positive) {
						throw new IllegalStateException();
					}
					resource = this.source;
					boolean isStale = resource.checkStale(1741769013);
					if (isStale) {
						flag = assertionFlag;
						positive = flag <= 0;
						if (positive) {
							throw new IllegalStateException();
						}
						resource = this.source;
						boolean dataReady = resource.getData((byte) 73) != null;
						if (dataReady) {
							resource = this.source;
							byte[] raw = resource.getData((byte) 125);
							this.resolved = Decoder.decode(raw, (byte) -21);
						}
						this.source = null;
					}
				}
			}
			return this.resolved;
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "ot.av()");
		}
	}
}
