package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * A free list of reusable objects. What a frame takes stays out until it is released or until
 * prepareFrame starts the next frame, which hands every object taken during the last frame back.
 * The static side holds the shared pools and the title screen's logo sprite.
 */
public class Pool {
	/** Pool of the models items build for drawing. */
	static Pool instance = new Pool(64);
	/** Pool of the handles item slots hold. */
	static Pool shared = new Pool(64);
	/** The logo drawn at the top of the title screen; ErrorResponse.setup sets it. */
	static PaletteSprite logo;
	/** Title-screen resource the client drops when it leaves the title screen. */
	static Object cached;

	final int capacity;
	final ArrayDeque free = new ArrayDeque();
	final ArrayList taken = new ArrayList();

	Pool(int capacity) {
		this.capacity = capacity;
	}

	/** An object from the free list, or null when it is empty; it is handed back at the next frame. */
	Object take() {
		Object object = this.free.pollFirst();
		if (object != null) {
			this.taken.add(object);
		}

		return object;
	}

	/** Hands an object back; past the capacity it is dropped. */
	void release(Object object) {
		if (object == null) {
			return;
		}

		this.taken.remove(object);
		if (this.free.size() < this.capacity) {
			this.free.addLast(object);
		}
	}

	void recycle() {
		for (int index = this.taken.size() - 1; index >= 0; --index) {
			Object object = this.taken.remove(index);
			if (this.free.size() < this.capacity) {
				this.free.addLast(object);
			}
		}
	}

	/** Starts a frame: everything the shared pools gave out during the last frame is free again. */
	static void prepareFrame(byte guard) {
		instance.recycle();
		shared.recycle();
	}
}
