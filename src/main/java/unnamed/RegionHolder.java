package unnamed;

/** The archive of map regions that SeedRandomTask.setRegions installs. */
final class RegionHolder {
    static Archive archive;

    private RegionHolder() {
    }
}
