package unnamed;

public class FriendListEvents {
    /**
     * The friend list changed: stamps client.friendListCycle with the current cycle, so widgets
     * with an onFriendListUpdate listener run it (FontData).
     */
    static void onChanged(int guard) {
        client.friendListCycle = client.cycle * 1759706017 * -1216911425;
    }
}
