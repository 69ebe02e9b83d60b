package unnamed;

import net.runelite.api.MessageNode;

/**
 * One chat line. It sits in its channel's ChatBuffer, in NodeRegistry's table under its key
 * (through the node links) and in NodeRegistry's queue in arrival order (through the entry links).
 * key, type and uniqueId hold their values multiplied by fixed constants; readers multiply by the
 * inverses (key * 380472083, type * 1755101527, uniqueId * -1475546943). Whether the sender is a
 * friend or a clan member is worked out on first use and kept until flush.
 */
public class ChatLine extends LinkedEntry implements MessageNode {
	int key;
	int type;
	int uniqueId;
	String sender;
	String prefix;
	String text;
	String runeLiteFormatMessage;
	/** 0 not yet known, 1 yes, 2 no. */
	int friendState;
	int clanState;

	ChatLine(int type, String sender, String prefix, String text) {
		this.set(type, sender, prefix, text, -1203927316);
	}

	/**
	 * Refills the line; each fill takes the next key of NodeRegistry's counter.
	 */
	void set(int type, String sender, String prefix, String text, int guard) {
		this.key = NodeRegistry.count++ * -523110629;
		this.type = type * -1988148633;
		this.sender = sender;
		this.prefix = prefix;
		this.text = text;
		this.runeLiteFormatMessage = null;
		this.flush(guard);
	}

	/**
	 * Takes the line out of NodeRegistry's queue.
	 */
	void detachFromCache() {
		this.unlinkNode();
	}

	void flush(int guard) {
		this.friendState = 0;
		this.clanState = 0;
	}

	Bytes senderName() {
		return this.sender == null ? null : new Bytes(this.sender, FireEffect.sharedCache);
	}

	boolean isFromFriend(int guard) {
		if (this.friendState == 0) {
			this.friendState = Lists.social.isFriend(this.senderName(), true) ? 1 : 2;
		}
		return this.friendState == 1;
	}

	boolean isFromClanMember(int guard) {
		if (this.clanState == 0) {
			Bytes name = this.senderName();
			this.clanState = name != null && StatusComparator.currentChannel != null
					&& StatusComparator.currentChannel.findEntry(name, 862907097) != null ? 1 : 2;
		}
		return this.clanState == 1;
	}

	/**
	 * Script op 3819: sets int setting id of the selected clan settings (ActionMenu.selected) to
	 * value. The script pushes the id first, so it is the deeper of the two values.
	 */
	static void applySetting(int value, int id, int guard) {
		ActionMenu.selected.write(id, value, guard);
	}

	public static int parseInt(CharSequence text, byte guard) {
		return VarStore.parseIntFromChars(text, 10, guard);
	}

	@Override
	public String getValue() {
		return this.text;
	}

	@Override
	public void setValue(String value) {
		this.text = value;
	}

	@Override
	public String getRuneLiteFormatMessage() {
		return this.runeLiteFormatMessage;
	}

	@Override
	public void setRuneLiteFormatMessage(String message) {
		this.runeLiteFormatMessage = message;
	}
}
