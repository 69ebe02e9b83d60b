/*
 * Holds one world map area: its id, name, description, origin location, a few scalar values, an
 * enabled flag, chunk bounds and an ordered list of Region elements. The reader methods all decode
 * the same layout from a PacketBuffer3 and rebuild the element list; after that, initElements
 * hands this area to each element. Queries walk the element list in stream order and use the first
 * element that accepts the point, so a reader must run before any query, or elements and origin
 * are still null. Integer fields are kept scaled and every getter multiplies them back before
 * returning.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.WorldMapData;

/**
 * Implements WorldMapData, whose surfaceContainsPosition is answered by the chunk-bounds test plus
 * the element scan in containsPosition.
 */
public class WorldMapArea implements WorldMapData {

	public static final int CONSTANT_SEVEN = 7;

	public static final int CONSTANT_ONE_HUNDRED_FOUR = 104;

	/**
	 * Region elements in the order they were read; each reader replaces the list, and lookups stop
	 * at the first element that matches.
	 */
	LinkedList elements;

	// Integer fields are stored scaled; the getters multiply them back.
	int id;

	/**
	 * Read as a full int right after the packed origin, then stored scaled.
	 */
	int originX;

	/**
	 * Read as a full int after originX, then stored scaled.
	 */
	int width;

	/**
	 * Comes from one unsigned byte, so before scaling it lies in 0 to 255.
	 */
	int depth;

	String description;

	String name;

	/**
	 * Built from one packed int in the stream; null until a reader runs, so the origin getters
	 * fail before that.
	 */
	Location2 origin;

	/**
	 * The four bounds are in 64-tile chunks; containsPosition compares x / 64 and y / 64 against
	 * them after unscaling. None of the readers here write them.
	 */
	int minX;

	int maxX;

	int minY;

	int maxY;

	/**
	 * True only when the stream byte is exactly 1; 0, 2 or any other value gives false.
	 */
	boolean enabled;

	/**
	 * Starting values are stored in the same scaled form the getters undo; maxX and maxY stay 0
	 * under any factor. elements is left null here.
	 */
	public WorldMapArea() {
		this.id = -2039433263;
		this.originX = 1288785053;
		this.width = -1962934272;
		this.depth = 1990217257;
		this.origin = null;
		this.minX = 1104206477;
		this.maxX = 0;
		this.minY = 543610009;
		this.maxY = 0;
		this.enabled = false;
	}

	/**
	 * Static form of getElementData with the same search and the same guard rule: when the list is
	 * not empty, guard must exceed 2037229819 or the first step throws, and the error is rethrown
	 * wrapped.
	 */
	public static int[] findElementData(WorldMapArea region, int plane, int x, int y, int guard) {
		if (region == null) {
			return region.getElementData(plane, plane, plane, plane);
		}
		try {
			Iterator iterator = region.elements.iterator();
			while (iterator.hasNext()) {

				if (guard <= 2037229819) {
					throw new IllegalStateException();
				}
				Region element = (Region) iterator.next();
				if (element.checkBounds(plane, x, y, (byte) 11)) {
					return element.getColorRow(plane, x, y, (byte) 35);
				}
			}

			return null;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ae()");
		}
	}

	/**
	 * Returns region.id multiplied by the same factor getId uses, which gives back the id the
	 * reader was passed.
	 */
	public static int getIdOf(WorldMapArea region, int guard) {
		if (region == null) {
			region.getOriginTileY(guard);
		}

		int value;
		try {
			value = region.id;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.aw()");
		}

		return value * -983892273;
	}

	/** A fresh, unconfigured record for a config loaded from a source. */
	static UrlEventLog newEventLog(int guard) {
		return new UrlEventLog();
	}

	/**
	 * Returns the shared UrlEventLog.defaultType rather than a new instance, so changes to it are
	 * seen by every caller.
	 */
	public static UrlEventLog getDefaultType(int guard) {
		try {
			return UrlEventLog.defaultType;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.av(" + ')');
		}
	}

	/**
	 * Static form of readFromBufferCompat. Order in the stream is two C strings, a packed origin
	 * int, two ints, one skipped byte, the enabled byte, the depth byte, the element count byte,
	 * then each element.
	 */
	public static void readFromStream(WorldMapArea region, PacketBuffer3 buffer, int id, byte guard) {
		if (region == null) {
			region.readFromBufferCompat(buffer, id, guard);
			return;
		}
		// The id is scaled before anything is read, so a failing read still leaves the id already
		// assigned.
		int scaledId = id * 2039433263;
		try {
			region.id = scaledId;
			region.name = buffer.getCString(325759326);
			region.description = buffer.getCString(1725934396);
			region.origin = new Location2(PacketBuffer3.getInt(buffer, 915300244));
			region.originX = PacketBuffer3.getInt(buffer, -83996416) * -1288785053;
			region.width = PacketBuffer3.getInt(buffer, 428392934) * -451993227;
			// The value is read and discarded, but the read is needed to move the buffer past that
			// byte so the enabled byte lines up.
			buffer.getUnsignedByteChecked(1115519025);
			int enabledFlag = buffer.getUnsignedByteChecked(-1540329443);
			// With an enabled byte of 1, guard must be above 1 or the read stops here with a
			// wrapped IllegalStateException, leaving the elements from any earlier read.
			if (enabledFlag == 1 && guard <= 1) {
				throw new IllegalStateException();
			}
			region.enabled = enabledFlag == 1;
			region.depth = buffer.getUnsignedByteChecked(2321119) * -1990217257;
			// One unsigned byte, so at most 255 elements; a count of 0 leaves an empty list and
			// every lookup returns false or null.
			int count = buffer.getUnsignedByteChecked(1644293402);
			// A fresh list each time, so reading into the same area twice replaces its elements
			// instead of appending.
			region.elements = new LinkedList();

			for (int index = 0; index < count; ++index) {
				region.elements.add(region.createElementChecked(buffer, -115503325));
			}

			// Byte 120 is above the 112 cut-off in initElements, so every element is visited.
			region.initElements((byte) 120);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.av()");
		}
	}

	/**
	 * Same layout as readFromStream, with no guard check on the enabled byte and no wrapping, so
	 * buffer errors come out unwrapped.
	 */
	public static void readFromStreamLegacy(WorldMapArea region, PacketBuffer3 buffer, int id) {
		if (region == null) {
			region.getWidth();
		}

		region.id = id * 2039433263;
		region.name = buffer.getCString(-1155956062);
		region.description = buffer.getCString(437057127);
		region.origin = new Location2(PacketBuffer3.getInt(buffer, 2015554144));
		region.originX = PacketBuffer3.getInt(buffer, 586969449) * -1288785053;
		region.width = PacketBuffer3.getInt(buffer, -1005529741) * -451993227;
		buffer.getUnsignedByteChecked(-819500692);
		region.enabled = buffer.getUnsignedByteChecked(-513381516) == 1;
		region.depth = buffer.getUnsignedByteChecked(-1150873099) * -1990217257;
		int count = buffer.getUnsignedByteChecked(456096038);
		region.elements = new LinkedList();

		for (int index = 0; index < count; ++index) {
			region.elements.add(region.createElementChecked(buffer, -615011018));
		}

		region.initElements((byte) 116);
	}

	/**
	 * Instance reader with the same layout and no guard or wrapping; passes 125 to initElements,
	 * which is above the cut-off.
	 */
	public void readFromBuffer(PacketBuffer3 buffer, int id) {
		this.id = id * 2039433263;
		this.name = buffer.getCString(-532944771);
		this.description = buffer.getCString(-829976942);
		this.origin = new Location2(PacketBuffer3.getInt(buffer, 2031865759));
		this.originX = PacketBuffer3.getInt(buffer, 690184470) * -1288785053;
		this.width = PacketBuffer3.getInt(buffer, -886679059) * -451993227;
		buffer.getUnsignedByteChecked(1355276800);
		this.enabled = buffer.getUnsignedByteChecked(1108305962) == 1;
		this.depth = buffer.getUnsignedByteChecked(168897780) * -1990217257;
		int count = buffer.getUnsignedByteChecked(1218037503);
		this.elements = new LinkedList();

		for (int index = 0; index < count; ++index) {
			this.elements.add(this.createElementChecked(buffer, -1421624131));
		}

		this.initElements((byte) 125);
	}

	/**
	 * Same layout as readFromBuffer; 123 also clears the initElements cut-off.
	 */
	public void readFromBufferAlt(PacketBuffer3 buffer, int id) {
		this.id = id * 2039433263;
		this.name = buffer.getCString(891912813);
		this.description = buffer.getCString(1344701267);
		this.origin = new Location2(PacketBuffer3.getInt(buffer, -601647751));
		this.originX = PacketBuffer3.getInt(buffer, 1043255554) * -1288785053;
		this.width = PacketBuffer3.getInt(buffer, 957412675) * -451993227;
		buffer.getUnsignedByteChecked(1289574480);
		this.enabled = buffer.getUnsignedByteChecked(-57723118) == 1;
		this.depth = buffer.getUnsignedByteChecked(1789318903) * -1990217257;
		int count = buffer.getUnsignedByteChecked(954436760);
		this.elements = new LinkedList();

		for (int index = 0; index < count; ++index) {
			this.elements.add(this.createElementChecked(buffer, -982016111));
		}

		this.initElements((byte) 123);
	}

	/**
	 * Wrapped instance reader: any runtime failure in the stream or in an element is rethrown
	 * through ErrorWrapper.
	 */
	public void readFromBufferCompat(PacketBuffer3 buffer, int id, byte guard) {
		int scaledId = id * 2039433263;
		try {
			this.id = scaledId;
			this.name = buffer.getCString(325759326);
			this.description = buffer.getCString(1725934396);
			this.origin = new Location2(PacketBuffer3.getInt(buffer, 915300244));
			this.originX = PacketBuffer3.getInt(buffer, -83996416) * -1288785053;
			this.width = PacketBuffer3.getInt(buffer, 428392934) * -451993227;
			buffer.getUnsignedByteChecked(1115519025);
			int enabledFlag = buffer.getUnsignedByteChecked(-1540329443);
			if (enabledFlag == 1 && guard <= 1) {
				throw new IllegalStateException();
			}
			this.enabled = enabledFlag == 1;
			this.depth = buffer.getUnsignedByteChecked(2321119) * -1990217257;
			int count = buffer.getUnsignedByteChecked(1644293402);
			this.elements = new LinkedList();

			for (int index = 0; index < count; ++index) {
				this.elements.add(this.createElementChecked(buffer, -115503325));
			}

			this.initElements((byte) 120);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.av()");
		}
	}

	/**
	 * True only when the point passes projectsOntoSegment for the segment (x1,y1)-(x2,y2) and then
	 * for (x2,y2)-(x3,y3); the second test runs only if the first one passes.
	 */
	public static boolean isAreaCovered(int pointX, int pointY, int x1, int y1, int x2, int y2, int x3, int y3,
			int guard) {
		try {
			if (!PooledBuffer.projectsOntoSegment(pointX, pointY, x1, y1, x2, y2, 361075336)) {

				// Only on the failing path: a guard equal to -1295243854 throws instead of
				// returning false.
				if (guard == -1295243854) {
					throw new IllegalStateException();
				}
				return false;
			} else {
				return PooledBuffer.projectsOntoSegment(pointX, pointY, x2, y2, x3, y3, 361075336);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ag()");
		}
	}

	/**
	 * Static copy of the element factory: it reads the type byte, builds the matching subclass and
	 * lets it read its own data.
	 */
	public static Region createElement(WorldMapArea region, PacketBuffer3 buffer) {
		if (region == null) {
			region.initElementsFromMap();
		}

		Region element;
		// findNodeById picks one of the four ClientStage values by the byte just read, and its
		// unscaled id selects the Region subclass.
		switch (((ClientStage) ClientHelper.findNodeById(new ClientStage[] { ClientStage.LOADING, ClientStage.LOGOUT,
				ClientStage.LOGIN, ClientStage.IN_GAME }, buffer.getUnsignedByteChecked(-1046802812))).id
				* -1593199457) {
		case 0:
			element = new SquareRangeRegion();
			break;
		case 1:
			element = new ChunkRangeRegion();
			break;
		case 2:
			element = new SquareRegion();
			break;
		case 3:
			element = new ChunkRegion();
			break;
		default:
			throw new IllegalStateException("");
		}

		// Must follow the type byte, because readWalls reads the element's own fields from the
		// same position.
		element.readWalls(buffer, 898220438);
		return element;
	}

	/**
	 * Unwrapped element factory with the same type mapping: 0 gives SquareRangeRegion, 1
	 * ChunkRangeRegion, 2 SquareRegion and 3 ChunkRegion.
	 */
	Region createElementFromStream(PacketBuffer3 buffer) {
		Region element;
		switch (((ClientStage) ClientHelper.findNodeById(new ClientStage[] { ClientStage.LOADING, ClientStage.LOGOUT,
				ClientStage.LOGIN, ClientStage.IN_GAME }, buffer.getUnsignedByteChecked(1939289024))).id
				* -1593199457) {
		case 0:
			element = new SquareRangeRegion();
			break;
		case 1:
			element = new ChunkRangeRegion();
			break;
		case 2:
			element = new SquareRegion();
			break;
		case 3:
			element = new ChunkRegion();
			break;
		default:
			throw new IllegalStateException("");
		}

		element.readWalls(buffer, 269359993);
		return element;
	}

	/**
	 * One unsigned byte selects the element type through the ClientStage table. readWalls then
	 * consumes that element's own bytes from the same buffer, so the type byte must come first.
	 * Scaled stage ids 0 to 3 give SquareRangeRegion, ChunkRangeRegion, SquareRegion and Handle. Any
	 * other id throws IllegalStateException, which is rethrown wrapped.
	 */
	Region createElementChecked(PacketBuffer3 buffer, int guard) {
		try {
			Region element;
			switch (((ClientStage) ClientHelper.findNodeById(new ClientStage[] { ClientStage.LOADING, ClientStage.LOGOUT,
					ClientStage.LOGIN, ClientStage.IN_GAME }, buffer.getUnsignedByteChecked(-1465417861))).id
					* -1593199457) {
			case 0:
				element = new SquareRangeRegion();
				break;
			case 1:
				element = new ChunkRangeRegion();
				break;
			case 2:
				element = new SquareRegion();
				break;
			case 3:
				// Stage id 3 builds a ChunkRegion.
				element = new ChunkRegion();
				break;
			default:
				throw new IllegalStateException("");
			}

			element.readWalls(buffer, -1666502772);
			return element;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.at()");
		}
	}

	/**
	 * Same mapping as createElementFromStream, with no wrapping of failures.
	 */
	Region createElementPlain(PacketBuffer3 buffer) {
		Region element;
		switch (((ClientStage) ClientHelper.findNodeById(new ClientStage[] { ClientStage.LOADING, ClientStage.LOGOUT,
				ClientStage.LOGIN, ClientStage.IN_GAME }, buffer.getUnsignedByteChecked(1994590597))).id
				* -1593199457) {
		case 0:
			element = new SquareRangeRegion();
			break;
		case 1:
			element = new ChunkRangeRegion();
			break;
		case 2:
			element = new SquareRegion();
			break;
		case 3:
			element = new ChunkRegion();
			break;
		default:
			throw new IllegalStateException("");
		}

		element.readWalls(buffer, 1812735366);
		return element;
	}

	/**
	 * Same mapping again; an unknown type still throws IllegalStateException without wrapping.
	 */
	Region createElementAlt(PacketBuffer3 buffer) {
		Region element;
		switch (((ClientStage) ClientHelper.findNodeById(new ClientStage[] { ClientStage.LOADING, ClientStage.LOGOUT,
				ClientStage.LOGIN, ClientStage.IN_GAME }, buffer.getUnsignedByteChecked(377981155))).id
				* -1593199457) {
		case 0:
			element = new SquareRangeRegion();
			break;
		case 1:
			element = new ChunkRangeRegion();
			break;
		case 2:
			element = new SquareRegion();
			break;
		case 3:
			element = new ChunkRegion();
			break;
		default:
			throw new IllegalStateException("");
		}

		element.readWalls(buffer, 1950328915);
		return element;
	}

	/**
	 * True as soon as any element's checkBounds accepts (plane, x, y). When the list is not empty,
	 * guard must equal 2136870681 or the scan throws; an empty list returns false whatever the
	 * guard.
	 */
	public boolean hasElementAt(int plane, int x, int y, int guard) {
		try {
			Iterator iterator = this.elements.iterator();

			while (iterator.hasNext()) {

				if (guard != 2136870681) {
					throw new IllegalStateException();
				}
				Region element = (Region) iterator.next();
				if (element.checkBounds(plane, x, y, (byte) -15)) {

					if (guard != 2136870681) {
						throw new IllegalStateException();
					}
					return true;
				}
			}

			return false;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ag()");
		}
	}

	/**
	 * Written as a do-while that stops at the first element whose checkBounds accepts; it returns
	 * false when the list runs out.
	 */
	public boolean hasElementAtPoint(int plane, int x, int y) {
		Iterator iterator = this.elements.iterator();

		Region element;
		do {
			if (!iterator.hasNext()) {
				return false;
			}

			element = (Region) iterator.next();
		} while (!element.checkBounds(plane, x, y, (byte) -50));

		return true;
	}

	/**
	 * Same scan as hasElementAtPoint, passing a different byte to checkBounds.
	 */
	public boolean hasElementAtArea(int plane, int x, int y) {
		Iterator iterator = this.elements.iterator();

		Region element;
		do {
			if (!iterator.hasNext()) {
				return false;
			}

			element = (Region) iterator.next();
		} while (!element.checkBounds(plane, x, y, (byte) -21));

		return true;
	}

	/**
	 * First a cheap chunk test, then the element scan. For x = 3200 and y = 3200, both chunks are
	 * 50, so the scan runs only if minX ≤ 50 ≤ maxX and minY ≤ 50 ≤ maxY after unscaling. A guard
	 * of 0 throws on most paths; any other value passes.
	 */
	public boolean containsPosition(int x, int y, byte guard) {
		try {
			// Java division truncates toward zero, so x = -10 gives chunk 0, not -1.
			int chunkX = x / 64;
			int chunkY = y / 64;
			if (chunkX >= this.minX * 972064699) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				if (chunkX <= this.maxX * 2009549851) {
					if (chunkY >= this.minY * -262946729) {
						if (guard == 0) {
							throw new IllegalStateException();
						}
						if (chunkY <= this.maxY * -234334363) {
							// The elements get the raw tile coordinates, not the chunk numbers.
							Iterator iterator = this.elements.iterator();

							Region element;
							do {
								if (!iterator.hasNext()) {
									return false;
								}
								if (guard == 0) {
									throw new IllegalStateException();
								}
								element = (Region) iterator.next();
							} while (!element.hasObject(x, y, -1400123545));
							if (guard == 0) {
								throw new IllegalStateException();
							}
							return true;
						}

						if (guard == 0) {
							throw new IllegalStateException();
						}
						return false;
					}

					return false;
				}

				if (guard == 0) {
					throw new IllegalStateException();
				}
				return false;
			}

			return false;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.an()");
		}
	}

	/**
	 * Same chunk test and element scan as containsPosition, without the guard.
	 */
	public boolean isWithinRange(int x, int y) {
		int chunkX = x / 64;
		int chunkY = y / 64;
		if (chunkX >= this.minX * 972064699 && chunkX <= this.maxX * 2009549851
				&& chunkY >= this.minY * -262946729 && chunkY <= this.maxY * -234334363) {
			Iterator iterator = this.elements.iterator();

			Region element;
			do {
				if (!iterator.hasNext()) {
					return false;
				}

				element = (Region) iterator.next();
			} while (!element.hasObject(x, y, -2061060106));

			return true;
		}

		return false;
	}

	/**
	 * Identical to isWithinRange apart from the argument passed to hasObject.
	 */
	public boolean isWithinRangeAlt(int x, int y) {
		int chunkX = x / 64;
		int chunkY = y / 64;
		if (chunkX >= this.minX * 972064699 && chunkX <= this.maxX * 2009549851
				&& chunkY >= this.minY * -262946729 && chunkY <= this.maxY * -234334363) {
			Iterator iterator = this.elements.iterator();

			Region element;
			do {
				if (!iterator.hasNext()) {
					return false;
				}

				element = (Region) iterator.next();
			} while (!element.hasObject(x, y, -1407891914));

			return true;
		}

		return false;
	}

	/**
	 * Returns the getColorRow result of the first element, in list order, whose checkBounds
	 * accepts the point, so with overlapping elements the earlier one wins; returns null when none
	 * match. guard follows the same rule as in findElementData.
	 */
	public int[] getElementData(int plane, int x, int y, int guard) {
		try {
			Iterator iterator = this.elements.iterator();

			while (iterator.hasNext()) {

				if (guard <= 2037229819) {
					throw new IllegalStateException();
				}
				Region element = (Region) iterator.next();
				if (element.checkBounds(plane, x, y, (byte) 11)) {
					return element.getColorRow(plane, x, y, (byte) 35);
				}
			}

			return null;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ae()");
		}
	}

	/**
	 * Unguarded form of getElementData: the first matching element supplies the row, otherwise
	 * null.
	 */
	public int[] getDataAt(int plane, int x, int y) {
		Iterator iterator = this.elements.iterator();

		Region element;
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			element = (Region) iterator.next();
		} while (!element.checkBounds(plane, x, y, (byte) 0));

		return element.getColorRow(plane, x, y, (byte) 91);
	}

	/**
	 * Same search as getDataAt, passing different bytes to the element calls.
	 */
	public int[] getDataAtPoint(int plane, int x, int y) {
		Iterator iterator = this.elements.iterator();

		Region element;
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			element = (Region) iterator.next();
		} while (!element.checkBounds(plane, x, y, (byte) 5));

		return element.getColorRow(plane, x, y, (byte) 67);
	}

	/**
	 * Same search as getDataAt, passing different bytes to the element calls.
	 */
	public int[] getDataAtArea(int plane, int x, int y) {
		Iterator iterator = this.elements.iterator();

		Region element;
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			element = (Region) iterator.next();
		} while (!element.checkBounds(plane, x, y, (byte) -65));

		return element.getColorRow(plane, x, y, (byte) 96);
	}

	/**
	 * Finds the first element whose hasObject accepts (x, y) and returns that element's getTileAt
	 * result; with no match it returns null whatever the guard.
	 */
	public Location2 findPosition(int x, int y, byte guard) {
		try {
			Iterator iterator = this.elements.iterator();

			Region element;
			do {
				if (!iterator.hasNext()) {
					return null;
				}
				element = (Region) iterator.next();
			} while (!element.hasObject(x, y, -1836111411));

			// The guard is checked only after a match: a value of 0 or below throws instead of
			// returning the tile.
			if (guard <= 0) {
				throw new IllegalStateException();
			}
			return element.getTileAt(x, y, 216292671);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.aj()");
		}
	}

	/**
	 * Unguarded form of findPosition.
	 */
	public Location2 findPositionAt(int x, int y) {
		Iterator iterator = this.elements.iterator();

		Region element;
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			element = (Region) iterator.next();
		} while (!element.hasObject(x, y, -1698552269));

		return element.getTileAt(x, y, 216292671);
	}

	/**
	 * Same as findPositionAt, passing a different argument to hasObject.
	 */
	public Location2 findPositionNear(int x, int y) {
		Iterator iterator = this.elements.iterator();

		Region element;
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			element = (Region) iterator.next();
		} while (!element.hasObject(x, y, -1548598418));

		return element.getTileAt(x, y, 216292671);
	}

	/**
	 * Passes this area to every element's moveEntity, so it must run after the list is filled.
	 */
	void initElements(byte guard) {
		try {
			Iterator iterator = this.elements.iterator();

			while (iterator.hasNext()) {

				// The cut-off is character 'p', 112: a guard of 112 or less returns before the
				// first element, while the readers' values from 116 to 125 let every element be
				// visited.
				if (guard <= '\u0070') {
					return;
				}
				Region element = (Region) iterator.next();
				element.moveEntity(this, -1683202969);
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ak()");
		}
	}

	/**
	 * Unguarded form of initElements that always visits every element.
	 */
	void initElementsFromMap() {
		Iterator iterator = this.elements.iterator();

		while (iterator.hasNext()) {
			Region element = (Region) iterator.next();
			element.moveEntity(this, -1465501388);
		}

	}

	/**
	 * Same as initElementsFromMap, passing a different argument to moveEntity.
	 */
	void initElementsFromMapAlt() {
		Iterator iterator = this.elements.iterator();

		while (iterator.hasNext()) {
			Region element = (Region) iterator.next();
			element.moveEntity(this, -1657860888);
		}

	}

	/**
	 * Multiplies the stored id by the getter factor, which gives back the id the reader was
	 * passed; the other three id getters do the same.
	 */
	public int getId() {
		return this.id * -983892273;
	}

	public int getIdAlt() {
		return this.id * -983892273;
	}

	public int getIdCopy() {
		return this.id * -983892273;
	}

	public int getIdValue() {
		return this.id * -983892273;
	}

	/**
	 * The guard argument is not used; the flag is returned as it was set by the last read.
	 */
	public boolean isEnabled(int guard) {
		try {
			return this.enabled;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ap(" + ')');
		}
	}

	public boolean isEnabledAlt() {
		return this.enabled;
	}

	public boolean isEnabledCheck() {
		return this.enabled;
	}

	/**
	 * The guard is not used; returns the first C string read, or null before any read.
	 */
	public String getName(int guard) {
		try {
			return this.name;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ay(" + ')');
		}
	}

	public String getNameValue() {
		return this.name;
	}

	/**
	 * Returns region.description, the second C string of the stream.
	 */
	public static String getDescriptionOf(WorldMapArea region, int guard) {
		if (region == null) {
			region.getDescription(guard);
		}

		try {
			return region.description;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.au(" + ')');
		}
	}

	/**
	 * The guard is not used; null until a reader runs.
	 */
	public String getDescription(int guard) {
		try {
			return this.description;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.au(" + ')');
		}
	}

	public String getDescriptionValue() {
		return this.description;
	}

	public String getDescriptionCopy() {
		return this.description;
	}

	/**
	 * Unscales originX, the first int read after the packed origin.
	 */
	int getOriginXValue(byte guard) {
		try {
			return this.originX * 1716020811;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.az(" + ')');
		}
	}

	int getOriginXAlt() {
		return this.originX * 1716020811;
	}

	int getOriginXCopy() {
		return this.originX * 1716020811;
	}

	/**
	 * Returns region.width unscaled with the same factor as getWidth.
	 */
	public static int getWidthOf(WorldMapArea region, int guard) {
		if (region == null) {
			region.getMaxY(guard);
		}

		int value;
		try {
			value = region.width;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ad()");
		}

		return value * -851581219;
	}

	/**
	 * Unscales maxY with the same factor containsPosition uses for its bounds test.
	 */
	int getMaxY(int guard) {
		try {
			return this.maxY * -234334363;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ad(" + ')');
		}
	}

	/**
	 * Unscales width, the second int after the packed origin.
	 */
	int getWidth() {
		return this.width * -851581219;
	}

	int getWidthAlt() {
		return this.width * -851581219;
	}

	/**
	 * Unscales depth, giving back the 0 to 255 byte value.
	 */
	public int getDepth(byte guard) {
		try {
			return this.depth * -428158489;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ai(" + ')');
		}
	}

	/**
	 * Unscales minX, the lowest chunk column accepted by containsPosition.
	 */
	public int getMinX(int guard) {
		try {
			return this.minX * 972064699;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.as(" + ')');
		}
	}

	public int getMinXValue() {
		return this.minX * 972064699;
	}

	/**
	 * Returns region.maxX unscaled, the highest chunk column accepted.
	 */
	public static int getMaxXOf(WorldMapArea region, byte guard) {
		if (region == null) {
			return region.getDepthAlt(guard);
		}

		int value;
		try {
			value = region.maxX;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ac()");
		}

		return value * 2009549851;
	}

	/**
	 * Same result as getDepth; only the tag of the wrapped error differs.
	 */
	public int getDepthAlt(byte guard) {
		try {
			return this.depth * -428158489;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ac()");
		}
	}

	public int getMaxX() {
		return this.maxX * 2009549851;
	}

	public int getMaxXAlt() {
		return this.maxX * 2009549851;
	}

	public int getMaxXCopy() {
		return this.maxX * 2009549851;
	}

	/**
	 * Returns region.minY unscaled, the lowest chunk row accepted.
	 */
	public static int getMinYOf(WorldMapArea region, byte guard) {
		if (region == null) {
			return region.getMinY(guard);
		}

		int value;
		try {
			value = region.minY;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ab()");
		}

		return value * -262946729;
	}

	public int getMinY(byte guard) {
		try {
			return this.minY * -262946729;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ab()");
		}
	}

	public int getMaxYValue() {
		return this.maxY * -234334363;
	}

	public int getMinYAlt() {
		return this.minY * -262946729;
	}

	public int getMinYCopy() {
		return this.minY * -262946729;
	}

	public int getMaxYScaled(int guard) {
		try {
			return this.maxY * -234334363;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ax(" + ')');
		}
	}

	public int getMaxYCopy() {
		return this.maxY * -234334363;
	}

	/** The region's origin location; script ops push its packed coordinate. */
	Location2 getLevelOf(int guard) {
		return this.origin;
	}

	/**
	 * Fails with a wrapped NullPointerException if called before a reader has set origin.
	 */
	public int getOriginTileX(int guard) {
		try {
			return this.origin.x * -1931160809;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ar(" + ')');
		}
	}

	/**
	 * Unscales origin.y; like the x getter it needs origin to be set first.
	 */
	public int getOriginTileY(int guard) {
		try {
			return this.origin.y * -263036313;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ar(" + ')');
		}
	}

	public int getOriginTileXCopy() {
		return this.origin.x * -1931160809;
	}

	public int getOriginTileXValue() {
		return this.origin.x * -1931160809;
	}

	public int getOriginTileXOther() {
		return this.origin.x * -1931160809;
	}

	/**
	 * Unscales origin.level; needs origin to be set first.
	 */
	public int getOriginPlane(int guard) {
		try {
			return this.origin.level * 370217423;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.ah(" + ')');
		}
	}

	public int getOriginPlaneValue() {
		return this.origin.level * 370217423;
	}

	/**
	 * Returns region.origin.y unscaled; a null origin makes the read fail and the error is
	 * rethrown wrapped.
	 */
	public static int getOriginTileYOf(WorldMapArea region, byte guard) {
		if (region == null) {
			region.getOriginTileXAlt(guard);
		}

		int value;
		try {
			value = region.origin.y;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.al()");
		}

		return value * -263036313;
	}

	public int getOriginTileXAlt(byte guard) {
		try {
			return this.origin.x * -1931160809;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.al()");
		}
	}

	public int getOriginTileYValue() {
		return this.origin.y * -263036313;
	}

	/**
	 * Returns a new Location2 built from origin, so the caller gets a different object from the
	 * one this area holds.
	 */
	public Location2 getOriginCopy(int guard) {
		try {
			return new Location2(this.origin);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "la.af(" + ')');
		}
	}

	public Location2 getOriginCopyValue() {
		return new Location2(this.origin);
	}

	/**
	 * Passes guard -47, which is nonzero, so none of the guard checks in containsPosition throw.
	 */
	@Override
	public boolean surfaceContainsPosition(int x, int y) {
		return this.containsPosition(x, y, (byte) -47);
	}

}
