/*
 * A setting that wraps one string. Its three text accessors return the stored value, and its kind
 * and computed value are fixed at 1. Static helpers evict loaded item definitions, split a string
 * on a delimiter into a string TypedArray and read a draw option's position.
 */
package unnamed;

public class TextEntry extends Setting {
	
	public static final int TYPE_ID = 22;
	static final int SIZE = 8;
	static final String VERSION = "2";
	static final int HASH_KEY = 1076101624;


	final ParsedConfig owner;
	String text;


    static void flushAll(byte check) {
		try {
			for (ItemDef itemdefinition = (ItemDef) ItemDef.loaded
					.first(); (itemdefinition != null); itemdefinition = (ItemDef) ItemDef.loaded
							.next())
				ItemDef.evict(itemdefinition, -824061258);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "il.av()");
		}
	}
	
	TextEntry(ParsedConfig parent, String name, String value) {
		super(parent, name);
		owner = parent;
		text = value;
	}

	@Override
	public String getTextAt( int i) {
		try {
			return text;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "il.aj()");
		}
	}

	@Override
	public String getSuffix() {
		return text;
	}

	@Override
	public String getDescription() {
		return text;
	}

	/**
	 * Makes two passes: the first counts matches to size the array, and the second fills it, with
	 * the tail after the last match as the final element. Matches don't overlap and empty segments
	 * are kept. For example, "a,,b" split on "," gives "a", "", "b", and "aaa" split on "aa" gives
	 * "", "a". Empty input gives a single "". A null or empty delimiter throws.
	 */
	public static TypedArray split(String input, String delimiter, int check) {
		try {
			if (delimiter == null) throw new RuntimeException();
			if (check != -979757086) throw new IllegalStateException();
			if (delimiter.isEmpty()) throw new RuntimeException();
			int delimiterLength = delimiter.length();
			int partCount = 1;
			int searchFrom = 0;
			int index;
			while ((index = input.indexOf(delimiter, searchFrom)) != -1) {
				partCount++;
				searchFrom = index + delimiterLength;
			}
			TypedArray results = new TypedArray(FieldType.STRING, null, partCount, partCount);
			int arrayIndex = 0;
			int segmentStart = 0;
			searchFrom = 0;
			while((index = input.indexOf(delimiter, searchFrom)) != -1) {
				if (check != -979757086) throw new IllegalStateException();
				results.objectDataSafe((byte) -110)[(arrayIndex++)] = input.substring(segmentStart, index);
				searchFrom = segmentStart = index + delimiterLength;
			}
			results.objectDataSafe((byte) -55)[arrayIndex] = input.substring(segmentStart);
			return results;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "il.ab()");
		}
	}

	public static int getIndex(DrawOptions option) {
		return option.getPosition();
	}

	@Override
	public int getKind() {
		return 1;
	}

	@Override
	public int computeValue(int previous) {
		return 1;
	}
}
