package unnamed;

/**
 * What the next login sends beside the name and password: the authenticator code (stored
 * multiplied by -1904399543, read as securityCode * -56379655; 0 when none was entered).
 */
public class LoginState {
	static int securityCode;

	LoginState() throws Throwable {
		throw new Error();
	}
}
