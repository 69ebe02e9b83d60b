package unnamed;

/**
 * Supplies ClientSettings as two fixed entries and by integer index.
 */
public interface SettingsSource {

	ClientSettings primary();

	ClientSettings secondary();

	ClientSettings lookup(int index);
}
