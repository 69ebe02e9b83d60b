/*
 * Holds a URL together with a byte array and a version stamp captured when the object is created.
 * The data and loadedVersion fields are volatile, so other threads see their latest writes. The
 * three staleness checks run the same comparison between the shared seedB and this object's
 * loadedVersion, each in a scaled form. The static helpers look up cache locations, load and
 * memoise indexed resources under a lock, and switch off a tree of audio sinks.
 */
package unnamed;

import java.net.URL;

public class UrlResource {

    UrlResource(URL url)
    {
        // The version is taken from the static seedB at construction, so a later change to seedB
        // can make the staleness test report true.
        this.loadedVersion = UrlResource.seedB * 399677003;
        this.url = url;
    }

    public boolean isStale()
    {
        return seedB * -1574906825 != loadedVersion * -546326971;
    }

    public boolean needsRefresh()
    {
        return seedB * -1574906825 != loadedVersion * -546326971;
    }

    /**
     * Applies the same test as isStale. A mismatch with a guard other than the expected value
     * throws, and the exception is wrapped.
     */
    public boolean checkStale(int guard) {
        try {
            boolean stale;
            if (UrlResource.seedB * -1574906825 != this.loadedVersion * -546326971) {
                if (guard != 1741769013) {
                    throw new IllegalStateException();
                }
                stale = true;
            } else {
                stale = false;
            }
            return stale;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.av()");
        }
    }

    /**
     * An id with no matching node falls back to CacheLocation.ROOT, so callers never receive null.
     */
    static CacheLocation findOrDefault(int id, byte guard) {
        try {
            CacheLocation location = (CacheLocation) ClientHelper.findNodeById(CacheLocation.valuesCopy(), id);

            if (location == null) {
                return CacheLocation.ROOT;
            }

            return location;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.aj()");
        }
    }

    public byte[] getData(byte guard) {
        try {
            return this.data;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.at()");
        }
    }

    public byte[] getBytes()
    {
        return this.data;
    }

    public String getUrlString(int guard)
    {
        try {
            return this.url.toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.ag()");
        }
    }

    public String getUrlText()
    {
        return this.url.toString();
    }

    public String getUrlName()
    {
        return this.url.toString();
    }

    /**
     * Lookup and insert happen under one lock on the cache. A failed create, which gives null, is
     * not stored, so the next call for that id tries again.
     */
    static IndexedResources loadCached(int id, int guard) {
        synchronized (SequenceDefinition.resourceCache) {
            try {
                IndexedResources resources = (IndexedResources) SignalModeEnum.getEntry(SequenceDefinition.resourceCache, (long) id);

                if (resources == null) {
                    resources = LocUtils.tryCreate(BooleanSetting.cache, FixedMapIcon.cache, id, (byte) 104);

                    if (resources != null) {
                        SequenceDefinition.resourceCache.put(resources, (long) id);
                    }
                }

                return resources;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "ey.ag()");
            }
        }
    }

    final URL url;
    volatile int loadedVersion;
    volatile byte[] data;
    static boolean ready;
    static PaletteSprite[] cachedEntries;
    static int seedA = -1969430758;
    static int seedB = 2066538105;

    /**
     * Depth-first walk that disables a node, zeroes its owner's load when there is one, and then
     * does the same to every child returned by rewind and pipe.
     */
    static final void clearTree(AudioSink node, int guard) {
        try {
            node.enabled = false;

            if (node.owner != null) {
                node.owner.load = 0;
            }

            for (AudioSink child = node.rewind(); child != null; child = node.pipe()) {
                if (guard <= -291261094) {
                    throw new IllegalStateException();
                }

                clearTree(child, 1406553417);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.aq()");
        }
    }

}
