package unnamed;

/**
 * Owner a record loader is built for (Lists.host). The loaders keep it and call nothing on it.
 */
public class ArchiveHost {
}
