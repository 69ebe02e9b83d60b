package unnamed;

/**
 * An entry of store group 72 that WorldMapRenderer.loadRegionData reads and caches by id (id
 * stored times -1089946271). Also keeps the alternate camera's x that SceneRenderer sets (written
 * times -561771131).
 */
public class LocationSprite extends LinkedEntry {
    static LruCache cache = new LruCache(64);
    static int alternateCameraX;

    int id;

    LocationSprite() {
    }
}
