/*
 * Lists the indices of nodes held in one root component's flat children array and hands them back
 * through a read cursor. A traversal entry such as initTraversal or startTraversal sets root,
 * clears size and cursor, checks the root and fills values through pushValue and pushRecursive.
 * The readers then turn each stored index back into root.children[index], and return null or -1
 * once the list is spent. The filter methods read the current list and push only the entries whose
 * attribute matches. Reading needs a traversal first, because every lookup goes through root.
 */
package unnamed;

import java.util.Arrays;

/**
 * Collects child indices from a InterfaceComponent tree into a growable int list, then hands them back
 * one at a time through a read cursor. During a filter pass, values and spareValues swap roles, so
 * filtering needs no new array.
 */
public class WidgetTreeWalker {

	public static ModelSource sharedState;
	public static final int CHILD_CAPACITY = 34;
	InterfaceComponent root;
	/**
	 * Node indices collected so far; only the first size entries are meaningful.
	 */
	int[] values;
	/**
	 * Second buffer that the filter methods swap with values, so a filter can read the old list
	 * while it writes the new one.
	 */
	int[] spareValues;
	static final int MODE_NEXT = 1;
	/**
	 * Entry count, never read raw: reads multiply it by a constant (117389541 in most places), and
	 * pushValue steps it by adding a constant.
	 */
	int size;
	static final int MODE_COUNT = 3;
	static final int MODE_FIRST = 0;
	/**
	 * Read position into values, kept in the same multiplied form as size; it is reset only when a
	 * traversal starts.
	 */
	int cursor;

	/**
	 * Both buffers start with 32 slots; values doubles whenever pushValue finds it full.
	 */
	public WidgetTreeWalker() {
		this.values = (new int[32]);
		this.spareValues = (new int[32]);
		this.cursor = 0;
	}

	/**
	 * Mode 0 pushes every non-null entry of node.children, whatever its parent. Mode 1 pushes only
	 * the direct children of the start node, and mode 2 also pushes all their descendants. The
	 * start node is node itself when childIndex is -1, otherwise node.children[childIndex]; an
	 * out-of-range index or a null child leaves the list empty. node must be a root (childIndex
	 * -1, type 0) and mode must be 0..2, else a RuntimeException is thrown. A null node, or one
	 * without children, gives an empty list.
	 */
	public static void initTraversal(WidgetTreeWalker walker, int mode, InterfaceComponent node, int childIndex) {
		// Dereferences the null walker on purpose so a missing instance fails right here
		if(walker == null) {
			walker.getPosition();
		}

		walker.root = node;
		walker.size = 0;
		walker.cursor = 0;
		if(mode >= 0 && mode < 3) {
			if(node != null && (-1 != node.childIndex * 2077538819 || node.type * 928687775 != 0)) {
				throw new RuntimeException("");
			}

			if(node != null && node.children != null) {
				if(mode == 0) {
					InterfaceComponent[] children = node.children;

					for(int index = 0; index < children.length; ++index) {
						InterfaceComponent child = children[index];
						if(child != null) {
							walker.pushValue(child.childIndex * 2077538819, -425350419);
						}
					}
				} else {
					boolean recursive;
					if(mode == 1) {
						recursive = false;
					} else {
						recursive = true;
					}

					if(-1 == childIndex) {
						walker.pushRecursive(node, recursive, 855093679);
					} else if(childIndex >= 0 && childIndex < node.children.length && node.children[childIndex] != null) {
						walker.pushRecursive(node.children[childIndex], recursive, 1923023959);
					}
				}
			}

		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same steps and rules as initTraversal; only the guard values handed to pushRecursive differ,
	 * and both exceed the bound that pushRecursive checks.
	 */
	public static void initTraversalAlt(WidgetTreeWalker walker, int mode, InterfaceComponent node, int childIndex) {
		if(walker == null) {
			walker.readFirst();
		}

		walker.root = node;
		walker.size = 0;
		walker.cursor = 0;
		if(mode >= 0 && mode < 3) {
			if(node != null && (-1 != node.childIndex * 2077538819 || node.type * 928687775 != 0)) {
				throw new RuntimeException("");
			}

			if(node != null && node.children != null) {
				if(mode == 0) {
					InterfaceComponent[] children = node.children;

					for(int index = 0; index < children.length; ++index) {
						InterfaceComponent child = children[index];
						if(child != null) {
							walker.pushValue(child.childIndex * 2077538819, -425350419);
						}
					}
				} else {
					boolean recursive;
					if(mode == 1) {
						recursive = false;
					} else {
						recursive = true;
					}

					if(-1 == childIndex) {
						walker.pushRecursive(node, recursive, 1711941844);
					} else if(childIndex >= 0 && childIndex < node.children.length && node.children[childIndex] != null) {
						walker.pushRecursive(node.children[childIndex], recursive, 1048909498);
					}
				}
			}

		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Instance form of initTraversal, with the same modes and root rules. guard must be above 1;
	 * at or below it, the method throws IllegalStateException or returns early with an empty or
	 * partial list.
	 */
	public void startTraversal(int mode, InterfaceComponent node, int childIndex, byte guard) {
		try {
			this.root = node;
			int index = 0;
			this.size = 0;
			this.cursor = 0;
			if(mode >= 0) {
				if(mode < 3) {
					rootCheck: {
						if(node != null) {
							if(guard <= 1) {
								throw new IllegalStateException();
							}

							// Breaking out of rootCheck is the only way a non-null node gets past
							// this check; a childIndex other than -1 or a type other than 0
							// reaches the throw below.
							if(-1 == node.childIndex * 2077538819) {
								if(guard <= 1) {
									throw new IllegalStateException();
								}

								if(node.type * 928687775 == 0) {
									break rootCheck;
								}

								if(guard <= 1) {
									throw new IllegalStateException();
								}
							}

							throw new RuntimeException("");
						}
					}

					if(node != null) {
						if(guard <= 1) {
							return;
						}

						if(node.children == null) {
							if(guard <= 1) {
								throw new IllegalStateException();
							}
						} else if(mode == 0) {
							if(guard <= 1) {
								return;
							}

							InterfaceComponent[] children = node.children;

							for(; index < children.length; ++index) {
								if(guard <= 1) {
									throw new IllegalStateException();
								}

								InterfaceComponent child = children[index];
								if(child != null) {
									if(guard <= 1) {
										throw new IllegalStateException();
									}

									this.pushValue(child.childIndex * 2077538819, -425350419);
								}
							}
						} else {
							boolean recursive = false;
							if(mode != 1) {
								if(guard <= 1) {
									throw new IllegalStateException();
								}

								recursive = true;
							}

							if(-1 == childIndex) {
								if(guard <= 1) {
									throw new IllegalStateException();
								}

								this.pushRecursive(node, recursive, 1442841099);
							} else if(childIndex >= 0) {
								if(guard <= 1) {
									throw new IllegalStateException();
								}

								if(childIndex < node.children.length) {
									if(guard <= 1) {
										throw new IllegalStateException();
									}

									if(node.children[childIndex] != null) {
										if(guard <= 1) {
											throw new IllegalStateException();
										}

										this.pushRecursive(node.children[childIndex], recursive, 1488597577);
									}
								}
							}
						}
					}

					return;
				}

				if(guard <= 1) {
					throw new IllegalStateException();
				}
			}

			// Reached for a negative mode or a mode of 3 or more.
			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "og.av()");
		}
	}

	/**
	 * Same as startTraversal on this walker, without the guard checks.
	 */
	public void traverseNoCheck(int mode, InterfaceComponent node, int childIndex) {
		this.root = node;
		this.size = 0;
		this.cursor = 0;
		if(mode >= 0 && mode < 3) {
			if(node != null && (-1 != node.childIndex * 2077538819 || node.type * 928687775 != 0)) {
				throw new RuntimeException("");
			}

			if(node != null && node.children != null) {
				if(mode == 0) {
					InterfaceComponent[] children = node.children;

					for(int index = 0; index < children.length; ++index) {
						InterfaceComponent child = children[index];
						if(child != null) {
							this.pushValue(child.childIndex * 2077538819, -425350419);
						}
					}
				} else {
					boolean recursive;
					if(mode == 1) {
						recursive = false;
					} else {
						recursive = true;
					}

					if(-1 == childIndex) {
						this.pushRecursive(node, recursive, 1860500775);
					} else if(childIndex >= 0 && childIndex < node.children.length && node.children[childIndex] != null) {
						this.pushRecursive(node.children[childIndex], recursive, 1970278511);
					}
				}
			}

		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Stores the three archives in static fields of other classes, then fills the signature and
	 * checksum of the shared MapLabelSize.widgetCache settings. guard is not read.
	 */
	public static void configureClient(Archive indexArchive, Archive resourceArchive, Archive layoutArchive, int guard) {
		try {
			RenderOrderComparator.indexTable = indexArchive;
			Resources.resourceKey = resourceArchive;
			LayoutContext.archive = layoutArchive;
			ClientSettings settings = MapLabelSize.widgetCache;
			// Hash of the loaded class signers, mixed with the assertion state
			settings.signature = (Arrays.hashCode(CenterX.Texts.io.getClass().getSigners()) >> 2) * 1700970496 - 1618552320 + ((RemoteArchive.$assertionsOff?1:0) - 1) * -1509453216;
			settings.checksum = client.computeChecksum();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "og.av()");
		}
	}

	/**
	 * Appends value at the slot just past the current count, doubling values first when it is
	 * full; for example, the 33rd push grows a 32-slot buffer to 64. The added constant steps the
	 * multiplied size by one entry. guard is not read.
	 */
	final void pushValue(int value, int guard) {
		try {
			if(this.size * 117389541 == this.values.length) {
				this.values = Arrays.copyOf(this.values, 2 * this.values.length);
			}

			this.values[(this.size += 1341506797) * 117389541 - 1] = value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "og.at()");
		}
	}

	final void popValue(int value) {
		if(this.size * 1380865514 == this.values.length) {
			this.values = Arrays.copyOf(this.values, 2 * this.values.length);
		}

		this.values[(this.size -= 43774887) * -1867554833 - 1] = value;
	}

	/**
	 * Pushes parent's direct children. When parent is the root it searches the whole root array,
	 * otherwise only parent's firstChildIndex..lastChildIndex range. A child counts when its
	 * parentIndex equals parent's childIndex. With recursive set, a child with a non-empty range
	 * (first <= last) has its own children pushed right after it, which gives pre-order.
	 */
	public static void pushSiblings(WidgetTreeWalker walker, InterfaceComponent parent, boolean recursive) {
		// As in initTraversal, a null walker fails here at once.
		if(walker == null) {
			walker.snapshot();
		}

		int start;
		if(walker.root == parent) {
			start = 0;
		} else {
			start = parent.firstChildIndex * -1516264759;
		}

		int end;
		if(walker.root == parent) {
			end = parent.children.length - 1;
		} else {
			end = parent.lastChildIndex * -86298045;
		}

		for(int index = start; index <= end; ++index) {
			InterfaceComponent child = walker.root.children[index];
			if(child != null && child.parentIndex * 1865628485 == 2077538819 * parent.childIndex) {
				walker.pushValue(child.childIndex * 2077538819, -425350419);
				if(recursive && child.firstChildIndex * -1516264759 <= child.lastChildIndex * -86298045) {
					walker.pushRecursive(child, true, 849618973);
				}
			}
		}

	}

	/**
	 * Same search and order as pushSiblings, on this walker.
	 */
	final void pushSiblingsOf(InterfaceComponent parent, boolean recursive) {
		int start;
		if(this.root == parent) {
			start = 0;
		} else {
			start = parent.firstChildIndex * -1516264759;
		}

		int end;
		if(this.root == parent) {
			end = parent.children.length - 1;
		} else {
			end = parent.lastChildIndex * -86298045;
		}

		for(int index = start; index <= end; ++index) {
			InterfaceComponent child = this.root.children[index];
			if(child != null && child.parentIndex * 1865628485 == 2077538819 * parent.childIndex) {
				this.pushValue(child.childIndex * 2077538819, -425350419);
				if(recursive && child.firstChildIndex * -1516264759 <= child.lastChildIndex * -86298045) {
					this.pushRecursive(child, true, 1642097515);
				}
			}
		}

	}

	/**
	 * Same search and order as pushSiblings, on this walker.
	 */
	final void pushDescendants(InterfaceComponent parent, boolean recursive) {
		int start;
		if(this.root == parent) {
			start = 0;
		} else {
			start = parent.firstChildIndex * -1516264759;
		}

		int end;
		if(this.root == parent) {
			end = parent.children.length - 1;
		} else {
			end = parent.lastChildIndex * -86298045;
		}

		for(int index = start; index <= end; ++index) {
			InterfaceComponent child = this.root.children[index];
			if(child != null && child.parentIndex * 1865628485 == 2077538819 * parent.childIndex) {
				this.pushValue(child.childIndex * 2077538819, -425350419);
				if(recursive && child.firstChildIndex * -1516264759 <= child.lastChildIndex * -86298045) {
					this.pushRecursive(child, true, 986431409);
				}
			}
		}

	}

	// Pushes the ids of the parent's direct children, descending into each when recursive is set
	final void pushRecursive(InterfaceComponent parent, boolean recursive, int guard) {
		// guard must be above 465659907; at or below it, the method throws IllegalStateException
		// or returns with a partial list, and every caller in this class passes a larger value.
		// Example: if A and B sit at the top level of the root, and C and D list A as parent, a
		// recursive call yields A, C, D, B.
		try {
			int start;
			if(this.root == parent) {
				if(guard <= 465659907) {
					throw new IllegalStateException();
				}

				start = 0;
			} else {
				start = parent.firstChildIndex * -1516264759;
			}

			int end;
			if(this.root == parent) {
				if(guard <= 465659907) {
					return;
				}

				end = parent.children.length - 1;
			} else {
				end = parent.lastChildIndex * -86298045;
			}

			for(int index = start; index <= end; ++index) {
				if(guard <= 465659907) {
					throw new IllegalStateException();
				}

				// Indices always refer to root.children rather than parent.children, because the
				// ranges of nested nodes point into the root's flat array.
				InterfaceComponent child = this.root.children[index];
				if(child != null) {
					if(guard <= 465659907) {
						throw new IllegalStateException();
					}

					// The index range can hold nodes of other parents, so only entries whose
					// parentIndex matches this parent's childIndex are taken.
					if(child.parentIndex * 1865628485 == 2077538819 * parent.childIndex) {
						if(guard <= 465659907) {
							throw new IllegalStateException();
						}

						this.pushValue(child.childIndex * 2077538819, -425350419);
						if(recursive) {
							if(guard <= 465659907) {
								return;
							}

							if(child.firstChildIndex * -1516264759 <= child.lastChildIndex * -86298045) {
								if(guard <= 465659907) {
									return;
								}

								this.pushRecursive(child, true, 492667893);
							}
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "og.ag()");
		}
	}

	/**
	 * Same search and order as pushSiblings, on this walker.
	 */
	final void pushMatching(InterfaceComponent parent, boolean recursive) {
		int start;
		if(this.root == parent) {
			start = 0;
		} else {
			start = parent.firstChildIndex * -1516264759;
		}

		int end;
		if(this.root == parent) {
			end = parent.children.length - 1;
		} else {
			end = parent.lastChildIndex * -86298045;
		}

		for(int index = start; index <= end; ++index) {
			InterfaceComponent child = this.root.children[index];
			if(child != null && child.parentIndex * 1865628485 == 2077538819 * parent.childIndex) {
				this.pushValue(child.childIndex * 2077538819, -425350419);
				if(recursive && child.firstChildIndex * -1516264759 <= child.lastChildIndex * -86298045) {
					this.pushRecursive(child, true, 1514653924);
				}
			}
		}

	}

	/**
	 * Number of pushed entries; getLength and getSizeChecked return the same value.
	 */
	public int getSize() {
		return this.size * 117389541;
	}

	/**
	 * guard is not read.
	 */
	public int getSizeChecked(int guard) {
		int encodedSize;
		try {
			encodedSize = this.size;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "og.an()");
		}

		return encodedSize * 117389541;
	}

	public int getLength() {
		return this.size * 117389541;
	}

	public int getPosition() {
		return this.size * -556966693;
	}

	/**
	 * Reads the next stored index and returns that node of root.children, or null once every entry
	 * has been read. guard must not equal 1228479413 while an entry remains.
	 */
	public InterfaceComponent nextChild(int guard) {
		try {
			int id = this.readInt((short)19972);
			InterfaceComponent child;
			if(id >= 0) {
				if(guard == 1228479413) {
					throw new IllegalStateException();
				}

				child = this.root.children[id];
			} else {
				child = null;
			}

			return child;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "og.ae()");
		}
	}

	/**
	 * Same as nextChild without the guard; nextParent and nextWidget do the same.
	 */
	public InterfaceComponent nextSibling() {
		int id = this.readInt((short)22025);
		return id >= 0?this.root.children[id]:null;
	}

	public InterfaceComponent nextParent() {
		int id = this.readInt((short)25786);
		return id >= 0?this.root.children[id]:null;
	}

	public InterfaceComponent nextWidget() {
		int id = this.readInt((short)22714);
		return id >= 0?this.root.children[id]:null;
	}

	public int readNext() {
		int position = this.cursor;
		if(-532148473 * position >= -1927405713 * this.size) {
			return -1;
		} else {
			return this.values[(this.cursor += 459681463) * -1949172754 - 1];
		}
	}

	/**
	 * Returns values[cursor] and advances cursor by one entry, or returns -1 once cursor reaches
	 * size. Values pushed later, beyond the cursor, become readable. guard is not read.
	 */
	public int readInt(short guard) {
		try {
			int position = this.cursor;
			if(position * -532148473 >= this.size * 117389541) {
				return -1;
			} else {
				return this.values[(this.cursor += 459681463) * -532148473 - 1];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "og.aj()");
		}
	}

	/**
	 * Same result as readInt; readFirst below is identical too.
	 */
	public int readNextValue() {
		int position = this.cursor;
		if(position * -532148473 >= 117389541 * this.size) {
			return -1;
		} else {
			return this.values[(this.cursor += 459681463) * -532148473 - 1];
		}
	}

	public int readSkip() {
		int position = this.cursor;
		if(-532148473 * position >= 117389541 * this.size) {
			return -1;
		} else {
			return this.values[(this.cursor += 693549001) * -976234612 - 1];
		}
	}

	public int readFirst() {
		int position = this.cursor;
		if(position * -532148473 >= this.size * 117389541) {
			return -1;
		} else {
			return this.values[(this.cursor += 459681463) * -532148473 - 1];
		}
	}

	/**
	 * Returns a copy of the first size entries, so callers cannot change the walker's buffer; a
	 * null walker fails at once.
	 */
	public static int[] copyValues(WidgetTreeWalker walker, int guard) {
		if(walker == null) {
			walker.copyStack(guard);
		}

		try {
			return Arrays.copyOf(walker.values, 117389541 * walker.size);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "og.ak()");
		}
	}

	public int[] copyStack(int guard) {
		try {
			return Arrays.copyOf(this.spareValues, 117389541 * this.cursor);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "og.ak()");
		}
	}

	/**
	 * Same copy as copyValues; snapshot below is identical.
	 */
	public int[] toArray() {
		return Arrays.copyOf(this.values, 117389541 * this.size);
	}

	public int[] snapshot() {
		return Arrays.copyOf(this.values, 117389541 * this.size);
	}

	public int[] snapshotSpare() {
		return Arrays.copyOf(this.values, -1068357947 * this.size);
	}

	/**
	 * Filters the list in place, keeping the old order. An entry whose node is null is dropped. An
	 * entry is kept when node.getAttribute(key, defaultValue) is the same reference as expected or
	 * equals it, so a null attribute is kept only when expected is null. guard must equal
	 * -651505321; otherwise the method returns at the first non-null node and leaves the list
	 * empty.
	 */
	public static void processNodes(WidgetTreeWalker walker, int key, Object expected, Object defaultValue, int guard) {
		if(walker == null) {
			walker.processDeferred(key, expected, expected, key);
		}

		try {
			// The old list becomes the spare buffer and is read as previous, while matches are
			// pushed into the former spare from slot 0. If that buffer has to grow, pushValue
			// copies it, so previous is untouched. Example: [4, 7, 9] with only node 7 matching
			// leaves [7].
			int[] previous = walker.values;
			int count = walker.size * 117389541;
			walker.values = walker.spareValues;
			int index = 0;
			walker.size = 0;
			walker.spareValues = previous;

			while(true) {
				if(index >= count) {
					return;
				}

				InterfaceComponent node = walker.root.children[previous[index]];
				if(node != null) {
					if(guard != -651505321) {
						return;
					}

					Object attribute = node.getAttribute(key, defaultValue, (byte)12);
					if(expected != attribute) {
						if(attribute == null) {
							++index;
							continue;
						}

						if(guard != -651505321) {
							throw new IllegalStateException();
						}

						if(!attribute.equals(expected)) {
							++index;
							continue;
						}

						if(guard != -651505321) {
							throw new IllegalStateException();
						}
					}

					walker.pushValue(previous[index], -425350419);
				}

				++index;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "og.aw()");
		}
	}

	/**
	 * Keeps only the entries whose attribute matches expected, using the same rule and buffer swap
	 * as processNodes but with no guard; removeMatchingAlt and removeMatchingInstance do the same.
	 */
	public static void removeMatching(WidgetTreeWalker walker, int key, Object expected, Object defaultValue) {
		int[] previous = walker.values;
		int count = walker.size * 117389541;
		walker.values = walker.spareValues;
		int index = 0;
		walker.size = 0;
		walker.spareValues = previous;

		while(index < count) {
			InterfaceComponent node = walker.root.children[previous[index]];
			if(node != null) {
				Object attribute = node.getAttribute(key, defaultValue, (byte)61);
				if(expected == attribute || attribute != null && attribute.equals(expected)) {
					walker.pushValue(previous[index], -425350419);
				}
			}

			++index;
		}

	}

	public static void removeMatchingAlt(WidgetTreeWalker walker, int key, Object expected, Object defaultValue) {
		int[] previous = walker.values;
		int count = walker.size * 117389541;
		walker.values = walker.spareValues;
		int index = 0;
		walker.size = 0;
		walker.spareValues = previous;

		while(index < count) {
			InterfaceComponent node = walker.root.children[previous[index]];
			if(node != null) {
				Object attribute = node.getAttribute(key, defaultValue, (byte)119);
				if(expected == attribute || attribute != null && attribute.equals(expected)) {
					walker.pushValue(previous[index], -425350419);
				}
			}

			++index;
		}

	}

	public void processDeferred(int key, Object expected, Object defaultValue, int guard) {
		try {
			int[] spare = this.spareValues;
			int count = this.cursor * 117389541;
			this.values = spare;
			int index = 0;
			this.size = 0;
			this.spareValues = spare;

			while(index < count) {
				InterfaceComponent node = this.root.children[spare[index]];
				if(node != null) {
					if(guard != -651505321) {
						return;
					}

					Object attribute = node.getAttribute(key, defaultValue, (byte)12);
					if(expected != attribute) {
						if(attribute == null) {
							++index;
							continue;
						}

						if(guard != -651505321) {
							throw new IllegalStateException();
						}

						if(!attribute.equals(expected)) {
							++index;
							continue;
						}

						if(guard != -651505321) {
							throw new IllegalStateException();
						}
					}

					this.pushValue(spare[index], -425350419);
				}

				++index;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "og.aw()");
		}
	}

	/**
	 * Instance form of removeMatching.
	 */
	public void removeMatchingInstance(int key, Object expected, Object defaultValue) {
		int[] previous = this.values;
		int count = this.size * 117389541;
		this.values = this.spareValues;
		int index = 0;
		this.size = 0;
		this.spareValues = previous;

		while(index < count) {
			InterfaceComponent node = this.root.children[previous[index]];
			if(node != null) {
				Object attribute = node.getAttribute(key, defaultValue, (byte)40);
				if(expected == attribute || attribute != null && attribute.equals(expected)) {
					this.pushValue(previous[index], -425350419);
				}
			}

			++index;
		}

	}

	// Grows the pixel buffer by up to the given padding on each side, within the full bounds
	public static void padBuffer(Sprite sprite, int padding) {
		// A null sprite fails here at once.
		if(sprite == null) {
			sprite.pad(padding);
		}

		// Nothing changes when the buffer already covers the full maxWidth by maxHeight area. Each
		// side is clamped so the offsets stay at zero or above and the buffer stays within the
		// maximum. Example: offsetX 3, width 10, maxWidth 20 and padding 5 give left 3, right 5, a
		// new width of 18 and offsetX 0.
		if(sprite.width != sprite.maxWidth || sprite.height != sprite.maxHeight) {
			int left;
			if(padding > sprite.offsetX) {
				left = sprite.offsetX;
			} else {
				left = padding;
			}

			int right;
			if(sprite.offsetX + padding + sprite.width > sprite.maxWidth) {
				right = sprite.maxWidth - sprite.offsetX - sprite.width;
			} else {
				right = padding;
			}

			int top;
			if(padding > sprite.offsetY) {
				top = sprite.offsetY;
			} else {
				top = padding;
			}

			int bottom;
			if(sprite.offsetY + padding + sprite.height > sprite.maxHeight) {
				bottom = sprite.maxHeight - sprite.offsetY - sprite.height;
			} else {
				bottom = padding;
			}

			int newWidth = sprite.width + left + right;
			int newHeight = sprite.height + top + bottom;
			// The old rows are copied in, shifted by top and left; the new border pixels stay 0.
			int[] padded = new int[newWidth * newHeight];

			for(int y = 0; y < sprite.height; ++y) {
				for(int x = 0; x < sprite.width; ++x) {
					padded[newWidth * (y + top) + x + left] = sprite.pixels[y * sprite.width + x];
				}
			}

			sprite.pixels = padded;
			sprite.width = newWidth;
			sprite.height = newHeight;
			// The offsets move back by the added margin, so the existing pixels keep their place
			// within the full area.
			sprite.offsetX -= left;
			sprite.offsetY -= top;
		}
	}

	/**
	 * Checks array through RecordPool.validate, then swaps two entries of the int, long or object
	 * storage chosen by array.type. Equal indices leave the array unchanged. guard must be 1;
	 * otherwise the call returns early or throws IllegalStateException.
	 */
	public static void swapElements(TypedArray array, int first, int second, byte guard) {
		try {
			RecordPool.validate(array, null, true, -928498657);
			if(first >= 0) {
				if(guard != 1) {
					return;
				}

				if(second >= 0) {
					if(guard != 1) {
						throw new IllegalStateException();
					}

					if(first < array.getLengthSafe((byte)68)) {
						if(second < array.getLengthSafe((byte)94)) {
							if(first != second) {
								if(guard != 1) {
									throw new IllegalStateException();
								}

								if(FieldType.INTEGER == array.type) {
									if(guard != 1) {
										throw new IllegalStateException();
									}

									int[] ints = array.getIntDataSafe(2053374425);
									int intValue = ints[first];
									ints[first] = ints[second];
									ints[second] = intValue;
								} else if(array.type == FieldType.LONG) {
									if(guard != 1) {
										return;
									}

									long[] longs = TypedArray.longDataOfSafe(array, (byte)77);
									long longValue = longs[first];
									longs[first] = longs[second];
									longs[second] = longValue;
								} else {
									Object[] objects = array.objectDataSafe((byte)-121);
									Object objectValue = objects[first];
									objects[first] = objects[second];
									objects[second] = objectValue;
								}
							}

							return;
						}

						if(guard != 1) {
							throw new IllegalStateException();
						}
					}
				}
			}

			// Reached when either index is negative or not below the array's length; the
			// RuntimeException leaves through ErrorWrapper.wrap.
			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "og.au()");
		}
	}
}
