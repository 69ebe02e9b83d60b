package unnamed;

/**
 * A member of the friends chat channel (FriendsChatList). Whether the local player has the member
 * on the friend or the ignore list is looked up in the player's own lists (Lists.social).
 */
public class ChatMemberNode extends ChatPlayerEntry {

	ChatMemberNode() {
	}

	boolean isMarkedFriend(byte guard) {
		return Lists.social != null && FriendList.checkLoaded(Lists.social.friendList, this.data, false, (short) 196);
	}

	boolean isMarkedIgnored(int guard) {
		return Lists.social != null && Lists.social.isIgnored(this.data);
	}
}
