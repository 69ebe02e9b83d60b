package unnamed;

/** An entry of client.pendingEntries; while any is queued, InputSampler.refreshEntries refreshes each active player. */
public class PendingEntry {
}
