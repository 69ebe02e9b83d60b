/*
 * Holds an abstract byte container plus static helpers shared by other code. wrapBytes and the two
 * byte getters convert between raw arrays and Packet instances: arrays longer than a fixed
 * threshold are wrapped in a PacketBytes, and the getters turn a Packet back into bytes through
 * its encode method, optionally copying plain arrays. acquire hands out a RecordPool from a
 * shared, synchronized pool. executeOp runs trade-offer, panel and ground-item script opcodes,
 * reading arguments from and writing results to the shared ScriptStack arrays. Runtime failures in
 * acquire and executeOp are rethrown through ErrorWrapper with a short tag.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public abstract class Packet {

	/**
	 * Returns null for null input. Arrays over the length threshold come back as a PacketBytes
	 * loaded from them. Other arrays come back as the array itself or, when bool is true, as a
	 * fresh copy, so the caller's later writes to the original don't reach the result.
	 */
	public static Object wrapBytes(byte[] bs, boolean bool) {
		if (bs == null)
			return null;
		// Only very large arrays take this path; for example, a 1,000-byte array skips it and is
		// returned directly or copied.
		if (bs.length > 719559286) {
			Packet packet = new PacketBytes();
			packet.load(bs, (byte) 2);
			return packet;
		}
		if (bool) {
			byte[] temp = new byte[bs.length];
			System.arraycopy(bs, 0, temp, 0, bs.length);
			return temp;
		}
		return bs;
	}

	/**
	 * Arrays pass through, or are copied when bool is true, and a Packet is turned into bytes by
	 * its encode method. Any other type throws IllegalArgumentException.
	 */
	public static byte[] getBytes(Object object, boolean bool) {
		if (object == null)
			return null;
		if (object instanceof byte[]) {
			byte[] bs = (byte[]) object;
			if (bool) {
				byte[] temp = new byte[bs.length];
				System.arraycopy(bs, 0, temp, 0, bs.length);
				return temp;
			}
			return bs;
		}
		if (object instanceof Packet)
			return ((Packet) object).encode(-1791850131);
		throw new IllegalArgumentException();
	}

	/**
	 * Same dispatch as getBytes, differing only in the argument passed to encode, so a Packet may
	 * yield different bytes here; the array, null and error cases behave identically.
	 */
	public static byte[] getRawBytes(Object object, boolean bool) {
		if (object == null)
			return null;
		if (object instanceof byte[]) {
			byte[] bs = (byte[]) object;
			if (bool) {
				byte[] temp = new byte[bs.length];
				System.arraycopy(bs, 0, temp, 0, bs.length);
				return temp;
			}
			return bs;
		}
		if (object instanceof Packet)
			return ((Packet) object).encode(-1665344147);
		throw new IllegalArgumentException();
	}

	/**
	 * Returns a RecordPool whose state comes from recordPool. A pooled instance is reused when the
	 * shared counter is nonzero, otherwise a new one is built; either way the result goes through
	 * RecordPool.negate before returning.
	 */
	static final RecordPool acquire(RecordPool recordPool, int dummy) {
		try {
			RecordPool result;
			// The pool array and its counter are shared, so the check, the counter update and the
			// copy happen under one lock; without it two threads could take the same slot.
			synchronized (RecordPool.pool) {
				if (RecordPool.poolCount * -603351739 == 0) {
					// With an empty pool, a dummy value at or below this bound throws instead of
					// allocating.
					if (dummy <= 526050412)
						throw new IllegalStateException();
					result = new RecordPool(recordPool);
				} else {
					// The counter is adjusted before indexing, and the same slot is then read back
					// as the result.
					RecordPool.pool[(RecordPool.poolCount -= -1125927539) * -603351739].copyFrom(recordPool, 743318851);
					result = RecordPool.pool[RecordPool.poolCount * -603351739];
				}
			}

			// negate runs after the lock is released.
			RecordPool.negate(result, (byte) -92);
			return result;
		} catch (RuntimeException ex) {
			// Any runtime failure, including the IllegalStateException above, is rethrown wrapped
			// with the tag "np.ag()".
			throw ErrorWrapper.wrap(ex, "np.ag()");
		}
	}

	/**
	 * Returns the output stream of the connection's TLS client protocol; an IOException from it
	 * propagates to the caller.
	 */
	public static OutputStream getOutputStream(TlsConnection context) throws IOException {
		return context.tlsClientProtocol.getOutputStream();
	}

	// Runs one script opcode; returns 1 when the opcode was handled, 2 otherwise.
	static int executeOp(int opcode, Script script, boolean bool, byte dummy) {
		try {
			int temp;
			int result;
			// Each handled opcode reads its argument by adjusting StackPointer.intStackSize and
			// indexing ScriptStack.intStack. It then adjusts the size the other way and writes its
			// result one slot below the new size. Keep both adjustments in this order, or the
			// result lands in the wrong slot.
			if (3903 == opcode) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = TradeOffer.readValue(client.tradeOffers[temp], 417836213);
				return 1;
			}
			if (3904 == opcode) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.tradeOffers[temp].slotIndex * -840737413;
				return 1;
			}
			// Opcodes 3905 through 3908 follow the same pattern, returning the width, height, x
			// and y of the selected trade offer.
			if (opcode == 3905) {
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.tradeOffers[temp].width * 270012189;
				return 1;
			}
			if (3906 == opcode) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.tradeOffers[temp].height * 966823731;
				return 1;
			}
			if (opcode == 3907) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.tradeOffers[temp].x * -634712805;
				return 1;
			}
			if (3908 == opcode) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.tradeOffers[temp].y * 993851531;
				return 1;
			}
			// result starts at 0 and serves as the false answer for the flag opcodes below and as
			// the no-panel answer for 3919.
			result = 0;
			// Opcodes 3910 to 3913 each call TradeOffer.update and push 1 only for one return
			// code: 0 here, 2 for 3911, 5 for 3912 and 1 for 3913. For example, a return of 2
			// pushes 0 here but 1 for 3911.
			if (opcode == 3910) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				temp = TradeOffer.update(client.tradeOffers[temp], -887756991);
				int[] values = ScriptStack.intStack;
				int index = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
				if (temp == 0) {
					if (dummy >= 1)
						throw new IllegalStateException();
					result = 1;
				}
				values[index] = result;
				return 1;
			}
			if (3911 == opcode) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				temp = TradeOffer.update(client.tradeOffers[temp], -887756991);
				int[] values = ScriptStack.intStack;
				int index = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
				if (temp == 2) {
					if (dummy >= 1)
						throw new IllegalStateException();
					result = 1;
				}
				values[index] = result;
				return 1;
			}
			if (opcode == 3912) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				temp = TradeOffer.update(client.tradeOffers[temp], -887756991);
				int[] values = ScriptStack.intStack;
				int index = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
				if (5 == temp) {
					if (dummy >= 1)
						throw new IllegalStateException();
					result = 1;
				}
				values[index] = result;
				return 1;
			}
			if (opcode == 3913) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				temp = TradeOffer.update(client.tradeOffers[temp], -887756991);
				int[] values = ScriptStack.intStack;
				int index = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
				if (1 == temp) {
					if (dummy >= 1)
						throw new IllegalStateException();
					result = 1;
				}
				values[index] = result;
				return 1;
			}
			// Opcodes 3914, 3915, 3917 and 3918 read one int, treat exactly 1 as true and anything
			// else as false, and forward it with their event type to the panel. With no panel the
			// argument is still consumed and nothing is dispatched.
			if (opcode == 3914) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				boolean enabled = temp == 1;
				if (temp == 1)
					if (dummy >= 1)
						throw new IllegalStateException();
				if (FontRenderer.panel != null) {
					if (dummy >= 1)
						throw new IllegalStateException();
					FontRenderer.panel.dispatch(EventType.option3914, enabled, (byte) -1);
				}
				return 1;
			}
			if (3915 == opcode) {
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				boolean enabled = temp == 1;
				if (FontRenderer.panel != null) {
					if (dummy >= 1)
						throw new IllegalStateException();
					FontRenderer.panel.dispatch(EventType.option3915, enabled, (byte) -1);
				}
				return 1;
			}
			if (opcode == 3916) {
				if (dummy >= 1)
					throw new IllegalStateException();
				// Opcode 3916 moves the stack size by a different step and reads two adjacent
				// entries: the first becomes the dispatched flag, the second the reversed setting.
				StackPointer.intStackSize -= 708726074;
				boolean enabled = ScriptStack.intStack[StackPointer.intStackSize * 327716789] == 1;
				if (ScriptStack.intStack[StackPointer.intStackSize * 327716789] == 1)
					if (dummy >= 1)
						throw new IllegalStateException();
				boolean stateEnabled = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1] == 1;
				if (ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1] == 1)
					if (dummy >= 1)
						throw new IllegalStateException();
				if (FontRenderer.panel != null) {
					if (dummy >= 1)
						throw new IllegalStateException();
					// reversed is set before dispatch, which receives the same interactionState
					// object, so the handler sees the new value.
					client.interactionState.reversed = stateEnabled;
					FontRenderer.panel.dispatch(client.interactionState, enabled, (byte) -1);
				}
				return 1;
			}
			if (3917 == opcode) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				boolean enabled = temp == 1;
				if (temp == 1)
					if (dummy >= 1)
						throw new IllegalStateException();
				if (FontRenderer.panel != null) {
					if (dummy >= 1)
						throw new IllegalStateException();
					FontRenderer.panel.dispatch(EventType.option3917, enabled, (byte) -1);
				}
				return 1;
			}
			if (3918 == opcode) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				boolean enabled = temp == 1;
				if (temp == 1)
					if (dummy >= 1)
						throw new IllegalStateException();
				if (FontRenderer.panel != null) {
					if (dummy >= 1)
						throw new IllegalStateException();
					FontRenderer.panel.dispatch(EventType.option3918, enabled, (byte) -1);
				}
				return 1;
			}
			if (3919 == opcode) {
				// Pushes the panel's item count, or 0 when there is no panel; this opcode reads no
				// argument.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = FontRenderer.panel != null ? FontRenderer.panel.items.size() : result;
				return 1;
			}
			if (opcode == 3920) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				// Opcodes 3920 to 3926 fetch the item at the argument index from the panel and
				// cast it to GroundItem. A missing panel raises NullPointerException and a wrong
				// element type raises ClassCastException, both wrapped by the catch below.
				GroundItem item = (GroundItem) FontRenderer.panel.items.get(temp);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = item.quantity * -1787296361;
				return 1;
			}
			if (opcode == 3921) {
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				GroundItem item = (GroundItem) FontRenderer.panel.items.get(temp);
				// String results go to ScriptStack.objectStack, indexed through
				// SeedProvider.instanceCount, not to the int stack.
				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = item.describe((byte) 1);
				return 1;
			}
			if (3922 == opcode) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				GroundItem item = (GroundItem) FontRenderer.panel.items.get(temp);
				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = item.describeTime((byte) 65);
				return 1;
			}
			if (opcode == 3923) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				GroundItem item = (GroundItem) FontRenderer.panel.items.get(temp);
				// Elapsed milliseconds: the current clock minus a scaled sequenceCounter minus the
				// item's scaled stamp.
				long spawnTime = Clock.now((byte) 15) - CurveMath.sequenceCounter * 6337075287727686201L - item.stamp * 8132046234609306567L;
				int hours = (int) (spawnTime / 3600000L);
				long hr_rmdr = spawnTime - 3600000 * hours;
				int minutes = (int) (hr_rmdr / 60000L);
				int seconds = (int) ((hr_rmdr - 60000 * minutes) / 1000L);
				// Minutes and seconds are padded to two digits through /10 and %10, but hours are
				// not. For example, 3,725,000 ms gives 1 hour with 125,000 ms left, which is 2
				// minutes and 5 seconds, so the string is "1:02:05".
				String time = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = time;
				return 1;
			}
			if (3924 == opcode) {
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				GroundItem item = (GroundItem) FontRenderer.panel.items.get(temp);
				// Opcodes 3924 to 3926 read the height, width and slotIndex of the item's
				// component.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = item.component.height * 966823731;
				return 1;
			}
			if (opcode == 3925) {
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				GroundItem item = (GroundItem) FontRenderer.panel.items.get(temp);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = item.component.width * 270012189;
				return 1;
			}
			if (3926 == opcode) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				GroundItem item = (GroundItem) FontRenderer.panel.items.get(temp);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = item.component.slotIndex * -840737413;
				return 1;
			}
			if (opcode == 3939) {
				if (dummy >= 1)
					throw new IllegalStateException();
				temp = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				int[] values = ScriptStack.intStack;
				int index = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
				// Pushes 1 when the location loaded for the argument is members-only, else 0.
				if (SceneBuilder.loadLocation(temp, -2032188391).membersOnly) {
					if (dummy >= 1)
						throw new IllegalStateException();
					result = 1;
				}
				values[index] = result;
				return 1;
			}
			// Unrecognized opcodes leave both stacks and the panel untouched.
			return 2;
		} catch (RuntimeException ex) {
			// Failures from any opcode, including a bad stack index, are rethrown wrapped with the
			// tag "np.bi()".
			throw ErrorWrapper.wrap(ex, "np.bi()");
		}
	}

	public static final int NO_VALUE = -2;

	static int seed;

	abstract void setBytes(byte[] bs);

	/**
	 * Serializes the packet; getBytes and getRawBytes pass different int arguments here.
	 */
	abstract byte[] encode(int i);

	abstract byte[] getData();

	abstract void setData(byte[] bs);

	abstract void store(byte[] bs);

	/**
	 * Fills the packet from bs; wrapBytes calls it on a new PacketBytes with 2 as the second
	 * argument.
	 */
	abstract void load(byte[] bs, byte b);

	Packet() {
	}
}
