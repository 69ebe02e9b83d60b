package unnamed;

/** The archive of map element icons that SeedRandomTask.setRegions installs. */
final class MapElementIcon {
    static Archive cache;

    private MapElementIcon() {
    }
}
