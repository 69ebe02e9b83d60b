/*
 * Holds the fixed strings and tag builders used to assemble markup text; the class cannot be
 * instantiated, as its constructor always throws.
 */
package unnamed;

public class MarkupTags {

	static String closeParen;

	static String separator;

	static String arrow;

	static String lineBreak;

	static String openParen;

	static String comma;

	static String trueText;

	static String colEnd;

	static {
		closeParen = ")";
		separator = "|";
		arrow = "->";
		lineBreak = "<br>";
		openParen = " (";
		comma = ",";
		trueText = "true";
		colEnd = "</col>";
	}

	static String imgTag(int spriteId) {
		return "<img=" + spriteId + ">";
	}

	public static int getWidgetId(RangeNode node) {
		return (int) node.hash;
	}

	static String colorTag(int color) {
		// Integer.toHexString gives lowercase hex without leading zeros, so 255 yields "<col=ff>"
		// and a negative color yields eight digits.
		return "<col=" + Integer.toHexString(color) + ">";
	}

	static String colorTagCopy(int color) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

	MarkupTags() throws Throwable {
		throw new Error();
	}
}
