package unnamed;

/**
 * The characters besides letters and digits that Mode.isValidChar lets through: the punctuation
 * of a keyboard, then the accented letters of the client's languages.
 */
public class ValidChars {
	static final char[] symbols = " -_.,:;!?'\"()[]/&+=%#@*".toCharArray();
	static final char[] extraSymbols = "\u00c0\u00c1\u00c2\u00c4\u00c7\u00c8\u00c9\u00ca\u00cb\u00cd\u00ce\u00cf\u00d1\u00d3\u00d4\u00d6\u00da\u00db\u00dc\u00df\u00e0\u00e1\u00e2\u00e4\u00e7\u00e8\u00e9\u00ea\u00eb\u00ed\u00ee\u00ef\u00f1\u00f3\u00f4\u00f6\u00fa\u00fb\u00fc\u00ff".toCharArray();
}
