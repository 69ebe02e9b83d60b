package unnamed;

/** Arguments a script passes by type string, as the listener setters take them. */
public class ScriptArgs {

	/**
	 * Pops a type string, then one value per letter from last to first: 'W', 'X' and 's' from the
	 * object stack, every other letter as an Integer from the int stack. Returns them in the
	 * string's order.
	 */
	static Object[] popObjects(int guard) {
		String format = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
		Object[] args = new Object[format.length()];
		for (int index = format.length() - 1; index >= 0; --index) {
			char type = format.charAt(index);
			if (type == 'W' || type == 'X' || type == 's') {
				args[index] = ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
			} else {
				args[index] = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
			}
		}

		return args;
	}
}
