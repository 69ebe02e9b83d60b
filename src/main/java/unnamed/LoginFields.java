package unnamed;

/** The name field of the login box as it is drawn. */
public class LoginFields {

	/**
	 * The typed name, or as many stars when the box that hides the name is ticked. The guard is
	 * not read.
	 */
	static String randomName(byte guard) {
		if (Client2.preferences.isHidden(852369779)) {
			return FriendList.starMask(ClientFlags.username, 2097200167);
		}
		return ClientFlags.username;
	}

	LoginFields() throws Throwable {
		throw new Error();
	}
}
