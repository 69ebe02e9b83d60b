package unnamed;

/**
 * The game's own texts: the chat prefixes a player types, the chat messages of the friend and
 * ignore lists, menu options, and the title screen's labels, buttons and message lines.
 */
public class ChatPrefixes {

	/** Colour prefixes a player types before a chat line; the index is the colour sent. */
	static final String PREFIX_0 = "yellow:";
	static final String PREFIX_1 = "red:";
	static final String PREFIX_2 = "green:";
	static final String PREFIX_3 = "cyan:";
	static final String PREFIX_4 = "purple:";
	static final String PREFIX_5 = "white:";
	static final String PREFIX_6 = "orange:";
	static final String PREFIX_7 = "blue:";
	static final String PREFIX_8 = "pink:";
	static final String PREFIX_9 = "flash1:";
	static final String PREFIX_10 = "flash2:";
	static final String PREFIX_11 = "flash3:";
	static final String PREFIX_12 = "rainbow:";
	/** Typed before a run of letters and digits that picks a colour pattern. */
	static final String ENCODED_PREFIX = "pattern";
	/** Effect prefixes, typed after any colour prefix. */
	static final String STYLE_1 = "wave:";
	static final String STYLE_2 = "wave2:";
	static final String STYLE_3 = "shake:";
	static final String STYLE_4 = "scroll:";
	static final String STYLE_5 = "slide:";

	/** Friend and ignore list messages. */
	static final String friendListFull = "Your friend list is full.";
	static final String friendListFullOther = friendListFull;
	static final String current = "Your ignore list is full.";
	static final String cannotIgnoreSelf = "You can't add yourself to your own ignore list.";
	static final String ignoredPrefix = "Please remove ";
	static final String ignoredSuffix = " from your ignore list first.";
	static final String ignoredPrefixOther = ignoredPrefix;
	static final String ignoredSuffixOther = ignoredSuffix;
	static final String playerSuffix = " is already on your friend list.";
	static final String playerSuffixOther = " is already on your ignore list.";
	static final String listMessage = "You can't add yourself to your own friend list.";
	static final String listMessageOther = cannotIgnoreSelf;
	static final String quotedPrefix = ignoredPrefix;
	static final String quotedSuffix = " from your friend list first.";
	static final String friendLoggedIn = " has logged in.";
	static final String friendLoggedOut = " has logged out.";
	static final String friendLoggedInOther = friendLoggedIn;
	static final String friendLoggedOutOther = friendLoggedOut;

	/** Game messages around links and logs. */
	static final String urlSuffix = " (open this address in a browser)";
	static final String linkSuffix = urlSuffix;
	static final String prefix = "Log: ";
	static final String suffix = "";

	/** Menu options and labels in the game view. */
	static final String examineOption = "Examine";
	static final String useOption = "Use";
	static final String attackOption = "Attack";
	static final String defaultAction = "Cancel";
	static final String closeOption = "Close";
	static final String continueOption = "Continue";
	static final String positioned = "Walk here";
	static final String directional = "Face here";
	static final String chooseOption = "Choose Option";
	static final String levelLabel = "level-";
	static final String nullName = "(unnamed)";
	static final String emptyText = "";
	static final String loadingText = "Loading...";
	static final String pendingMessage = "Loading - please wait.";
	/** A members item's name suffix and its text on a free world. */
	static final String defaultCost = " (Members)";
	static final String defaultIcon = "Log in to a members world to use this.";

	/** Message lines of the login box, three at a time. */
	static final String enterUsernameLine1 = "";
	static final String enterUsernameLine2 = "Please enter your username.";
	static final String enterUsernameLine3 = "";
	static final String enterPasswordLine1 = "";
	static final String enterPasswordLine2 = "Please enter your password.";
	static final String enterPasswordLine3 = "";
	static final String loggingInLine1 = "";
	static final String loggingInLine2 = "Connecting to server...";
	static final String loggingInLine3 = "";
	static final String codeAcceptedTop = loggingInLine1;
	static final String codeAcceptedMiddle = loggingInLine2;
	static final String codeAcceptedBottom = loggingInLine3;
	static final String invalidCodeTop = "";
	static final String invalidCodeMiddle = "The code must be 6 digits.";
	static final String invalidCodeBottom = "";
	static final String defaultTitleText = "";
	static final String defaultTitleColor = "Enter your username and password.";
	static final String defaultTitleFont = "";
	static final String primary = "";
	static final String secondary = "Your session has ended.";
	static final String tertiary = "Please log in again.";

	/** The world warning before a login, with its heading. */
	static final String FLAGGED_TEXT = "Warning!";
	static final String FLAG_33554432_PRIMARY = "This is a special world.";
	static final String FLAG_33554432_SECONDARY = "It may differ from the normal game.";
	static final String FLAG_33554432_TERTIARY = "Do you want to continue?";
	static final String FLAG_4_PRIMARY = "This is a PvP world.";
	static final String FLAG_4_SECONDARY = "Other players can attack you";
	static final String FLAG_4_TERTIARY = "almost anywhere.";
	static final String COMBINED_PRIMARY = "This is a high-risk PvP world.";
	static final String COMBINED_SECONDARY = "Other players can attack you, and";
	static final String COMBINED_TERTIARY = "you may lose all your items.";
	static final String FLAG_1024_PRIMARY = "This is a high-risk world.";
	static final String FLAG_1024_SECONDARY = "If you die here you may";
	static final String FLAG_1024_TERTIARY = "lose all your items.";

	/** World select: title, legend, sort columns, and the population cell of a closed or full world. */
	static final String prefixMr = "Select a world";
	static final String prefixMu = "Members world";
	static final String prefixMi = "Free world";
	static final String prefixMb = "World";
	static final String prefixMo = "Players";
	static final String prefixMk = "Location";
	static final String prefixMq = "Type";
	static final String prefixMg = "OFF";
	static final String prefixMx = "FULL";

	/** Title screen buttons used by several pages. */
	static final String prefixKr = "Cancel";
	static final String prefixKu = "Back";
	static final String prefixAo = "Continue";
	static final String prefixAf = "Ok";
	static final String prefixKa = "Login";

	/** Loading bar heading, and the name and password labels. */
	static final String prefixIn = "Loading, please wait";
	static final String prefixJe = "Login: ";
	static final String prefixJz = "Password: ";

	/** Welcome page: heading and its two buttons. */
	static final String prefixJt = "Welcome";
	static final String prefixKj = "New user";
	static final String prefixKl = "Existing user";

	/** Login form: checkbox labels and the help links below the buttons. */
	static final String prefixKw = "Remember username";
	static final String prefixKy = "Hide username";
	static final String prefixKg = "Forgotten your password?";
	static final String prefixKd = "Trouble logging in?";
	static final String prefixKf = "Still stuck? Get help";

	/** New user page. */
	static final String prefixKv = "Create a free account";
	static final String prefixKe = "Accounts are made on the website.";
	static final String prefixKo = "Make one there, then log in here.";
	static final String prefixKz = "Continue";
	static final String prefixKp = "Back";

	/** Authenticator page: heading, code field label and the trust checkbox label. */
	static final String prefixJu = "Authenticator";
	static final String prefixJy = "Code: ";
	static final String prefixBe = "Trust this";
	static final String prefixBo = "device:";

	/** Password recovery page: heading, field label and button. */
	static final String prefixKt = "Forgotten password";
	static final String prefixKq = "Username:";
	static final String prefixKx = "Recover";

	/** Date of birth needed on the website (form switched off). */
	static final String prefixLl = "Your date of birth is needed";
	static final String prefixLg = "before you can play.";
	static final String prefixLq = "Set it on the website.";
	static final String prefixLr = "Open website";

	/** Account set-up that has to be finished on the website. */
	static final String prefixGm = "This account is not ready yet.";
	static final String prefixGf = "Finish setting it up";
	static final String prefixGd = "on the website.";
	static final String prefixGo = "Open website";

	/** Terms page, and the page shown when they are declined. */
	static final String prefixLk = "To play, you must accept";
	static final String prefixLf = "the terms of use";
	static final String prefixLx = "and the privacy policy";
	static final String prefixMn = "shown on the website.";
	static final String prefixMw = "Accept";
	static final String prefixMa = "Decline";
	static final String prefixMs = "You must accept the terms";
	static final String prefixMf = "before you can play.";

	/** Account state pages (locked, disabled, under review) and their buttons. */
	static final String prefixCq = "This account is locked.";
	static final String prefixCv = "Visit the website";
	static final String prefixCw = "to unlock it.";
	static final String prefixEk = "This account is disabled.";
	static final String prefixEf = "Visit the website";
	static final String prefixEj = "for more details.";
	static final String prefixFy = "This account is under review.";
	static final String prefixFu = "Please try again";
	static final String prefixFv = "later.";
	static final String prefixCt = "Appeal";
	static final String prefixCu = "Open website";

	/** World buttons: on the warning pages and the world button at the bottom left. */
	static final String prefixMe = "Try again";
	static final String prefixMc = "Loading...";
	static final String prefixMd = "Switch world";
	static final String prefixHu = "World";
	static final String prefixMv = "Click to switch";

	ChatPrefixes() throws Throwable {
		throw new Error();
	}
}
