package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The state of a chat channel that ChannelUpdate's change records are applied to
 * (client.chatChannels[], EffectQueue.pendingSprite, ConfigLoader.cacheStore): a hash and a version
 * that a set of changes must match (the set then steps the version by one), the channel's name
 * with its two rank bytes, and the member list, one Slot per member.
 * It also holds the static helpers that add an entry to the client's right-click menu.
 */
public class ChatChannel {
    /** Compared plain with the set's stateId. */
    long hash;
    /** Stored; read with -301898670489180965L (a step of 7108271132456580947L adds one). */
    long version;

    String name;
    byte primary;
    byte secondary;

    /** The members, in join order. */
    final ArrayList entries = new ArrayList();

    /** Member slots in name order; built on demand, dropped when the list changes. */
    int[] order;

    ChatChannel() {
    }

    /** Appends a member (RangeEntry's join record). The guard is not read. */
    static void addSlot(ChatChannel store, Slot slot, int guard) {
        store.entries.add(slot);
        store.order = null;
    }

    /** Removes the member in slot index (MemberLeaveRecord's leave record). */
    void setInt(int index, int guard) {
        if (index >= 0 && index < this.entries.size()) {
            this.entries.remove(index);
            this.order = null;
        }
    }

    /** Number of members. */
    int size(int guard) {
        return this.entries.size();
    }

    int getCount(int guard) {
        return this.entries.size();
    }

    /** Slot of the member with this name (case ignored), or -1. */
    int indexOf(String name, int guard) {
        for (int i = 0; i < this.entries.size(); i++) {
            if (name != null && name.equalsIgnoreCase(memberName(i))) {
                return i;
            }
        }
        return -1;
    }

    private String memberName(int index) {
        Slot slot = (Slot) this.entries.get(index);
        return slot.data == null || slot.data.name == null ? "" : slot.data.name;
    }

    /** Member slots sorted by name (case ignored); position n holds the slot of the n-th name. */
    int[] getOrder(int guard) {
        if (this.order == null) {
            Integer[] slots = new Integer[this.entries.size()];
            for (int i = 0; i < slots.length; i++) {
                slots[i] = i;
            }
            Arrays.sort(slots, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(memberName(a), memberName(b)));
            int[] order = new int[slots.length];
            for (int i = 0; i < slots.length; i++) {
                order[i] = slots[i];
            }
            this.order = order;
        }
        return this.order;
    }

    // ---- right-click menu ----------------------------------------------------------------------

    /**
     * Adds an entry to the client's menu and returns its slot: option and target text, the action
     * opcode, its identifier and two params, the item id (extra), whether it is kept above the
     * others, and the world view it acts in. Below 500 entries the next slot is used; a full menu
     * takes nothing and returns -1. The last argument is not read.
     */
    static int insertMenuEntry(String option, String target, int action, int identifier, int param0, int param1,
            int extra, boolean prioritized, int worldId, int unused) {
        int slot = client.menu.entryCount * 1759446067;
        if (slot >= 500) {
            return -1;
        }
        client.menu.entryCount = (slot + 1) * 849057531;
        client.menu.options[slot] = option;
        client.menu.targets[slot] = target;
        client.menu.actions[slot] = action;
        client.menu.identifiers[slot] = identifier;
        client.menu.params0[slot] = param0;
        client.menu.params1[slot] = param1;
        client.menu.extras[slot] = extra;
        client.menu.worldIds[slot] = worldId;
        client.menu.deprioritized[slot] = !prioritized;
        client.menu.subMenus[slot] = null;
        return slot;
    }

    static int render(String option, String target, int action, int identifier, int param0, int param1,
            int extra, boolean prioritized, int worldId, int unused) {
        return insertMenuEntry(option, target, action, identifier, param0, param1, extra, prioritized, worldId, unused);
    }

    static void addEntry(String option, String target, int action, int identifier, int param0, int param1,
            int extra, boolean prioritized, int worldId, int unused) {
        insertMenuEntry(option, target, action, identifier, param0, param1, extra, prioritized, worldId, unused);
    }

    static void drawLabel(String option, String target, int action, int identifier, int param0, int param1,
            int extra, boolean prioritized, int worldId, int unused) {
        insertMenuEntry(option, target, action, identifier, param0, param1, extra, prioritized, worldId, unused);
    }
}
