package unnamed;

/**
 * The friends chat channel the player is in: its name, its owner, the player's rank in it, the
 * rank needed to kick (stored, read as kickRank * -44662875) and its members, one ChatMemberNode
 * each. Scripts choose the member order: resetSort drops it, addComparator adds to it, sort
 * applies it.
 */
public class FriendsChatList extends SocialList {
	static final int CAPACITY = 500;

	String channelName;
	String ownerName;
	byte rank;
	int kickRank;

	FriendsChatList() {
		super(CAPACITY);
	}

	void resetSort(byte guard) {
		this.head = null;
	}

	void sort(byte guard) {
		this.sort();
	}

	@Override
	BaseKey newNode() {
		return new ChatMemberNode();
	}

	@Override
	BaseKey newNodeAlt() {
		return new ChatMemberNode();
	}

	@Override
	BaseKey newNodeLinked() {
		return new ChatMemberNode();
	}

	@Override
	BaseKey newNodeChecked(int check) {
		return new ChatMemberNode();
	}

	@Override
	BaseKey[] newNodeArray(int count) {
		return new ChatMemberNode[count];
	}

	@Override
	BaseKey[] newNodeArrayAlt(int count) {
		return new ChatMemberNode[count];
	}

	@Override
	BaseKey[] newNodeArrayPair(int count, int check) {
		return new ChatMemberNode[count];
	}

	@Override
	BaseKey[] newNodeArrayBuffered(int count) {
		return new ChatMemberNode[count];
	}

	@Override
	BaseKey[] newNodeArrayFixed(int count) {
		return new ChatMemberNode[count];
	}
}
