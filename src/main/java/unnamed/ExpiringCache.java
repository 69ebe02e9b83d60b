/*
 * Maps keys to Entry objects in a HashMap and also orders those same entries in two priority
 * queues. The recency queue is what the time-to-live sweeps scan from its head. The expiryOrder
 * queue exists only when a capacity is given, and it supplies the entry to evict when a bounded
 * cache is full. Each lookup or insert first runs a sweep if a time-to-live is set, then touches
 * the entry so both queues see its new stamps. The public get, put and clear paths do all their
 * work under the cache's monitor, so the three collections change together. Several methods take
 * an int or byte argument whose only role is to decide whether an IllegalStateException is thrown
 * or a step is cut short, and any RuntimeException is rethrown through ErrorWrapper.wrap.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Key/value cache whose entries can expire after a time-to-live and which,
 * when given a capacity, evicts entries in the order chosen by its policy.
 */
public final class ExpiringCache {
	
	/**
	 * Held in scaled form. Every reader multiplies it by the same constant before comparing it
	 * with -1 or subtracting it from the clock, so any new reader must apply that constant too.
	 */
	final long timeToLive;
	/**
	 * Also scaled. Readers multiply it by 324683267 before comparing it with -1 or with the map
	 * size.
	 */
	final int capacity;
	final ExpiryPolicy policy;
	/**
	 * Sole index by key. Both queues hold these same Entry objects, so a removal must reach the
	 * map and every live queue, or the collections drift apart.
	 */
	final Map map;
	/**
	 * The sweeps peek at the head of this queue and stop at the first entry still inside the
	 * time-to-live window.
	 */
	final PriorityQueue recency;
	/**
	 * Null for an unbounded cache, which is why every use sits behind isBounded. It is built
	 * without a comparator, so it orders by Entry's natural ordering.
	 */
	final PriorityQueue expiryOrder;
	/**
	 * Field initializers run before the constructor body, so this comparator is already set when
	 * the constructor hands it to the recency queue.
	 */
	final Comparator comparator = new TimestampComparator(this);
	static final int defaultCapacity = 2048;
	static BitmapFont sharedState;

	/**
	 * Sums an encoded byte length: 1 per char up to 0x7F, 2 up to 0x7FF, and 3 otherwise. For
	 * example, "aé€" gives 1+2+3=6. Empty input returns 0 whatever b is; otherwise b must exceed 1
	 * or an IllegalStateException is thrown.
	 */
	public static int utf8Length(CharSequence charSequence, byte b) {
		try {
			int length = charSequence.length();
			int n2 = 0;
			for (int i = 0; i < length; ++i) {
				if (b <= 1) {
					throw new IllegalStateException();
				}
				final char c = charSequence.charAt(i);
				if (c <= '\u007f') {
					++n2;
					if (b <= 1) {
						throw new IllegalStateException();
					}
				} else if (c <= '\u07ff') {
					n2 += 2;
					if (b <= 1) {
						throw new IllegalStateException();
					}
				} else {
					n2 += 3;
				}
			}
			return n2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "th.av(" + ')');
		}
	}

	public ExpiringCache(int capacity, ExpiryPolicy policy) {
		// Passes -1 as the time-to-live.
		this(-1L, capacity, policy);
	}

	/**
	 * For a non-null cache, returns false when the scaled capacity equals -1 and true otherwise.
	 * For a bounded cache, a b of 20 or more throws instead.
	 */
	public static boolean isBounded(ExpiringCache c, byte b) {
		if ((c == null) == true) {
			return c.isBoundedNow(b);
		}
		try {
			if (-1 != c.capacity * 324683267) {
				if (b >= 20) {
					throw new IllegalStateException();
				}
			} else if (true) {
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "th.av(" + ')');
		}
	}
	
	/**
	 * Same test as isBounded, applied to this instance.
	 */
	boolean isBoundedNow(byte b) {
		try {
			if (-1 != capacity * 324683267) {
				if (b >= 20) {
					throw new IllegalStateException();
				}
			} else if (true) {
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "th.av(" + ')');
		}
	}

	// A capacity of -1 means unbounded: no eviction queue and no policy required.
	ExpiringCache(long timeToLive, int capacity, ExpiryPolicy policy) {
		// A bounded cache needs a capacity of at least 1, because PriorityQueue rejects an initial
		// capacity below 1. An unbounded cache presizes its map and recency queue to 64.
		this.timeToLive = timeToLive * 7858963234263738533L;
		this.capacity = 443094187 * capacity;
		this.policy = policy;
		if (capacity == -1) {
			this.map = new HashMap(64);
			this.recency = new PriorityQueue(64, this.comparator);
			this.expiryOrder = null;
		} else {
			if (policy == null) {
				throw new IllegalArgumentException("");
			} else {
				this.map = new HashMap(capacity);
				this.recency = new PriorityQueue(capacity, this.comparator);
				this.expiryOrder = new PriorityQueue(capacity);
			}
		}
	}

	public static Object fetch(ExpiringCache c, Object key, int n) {
		if ((c == null) == true) {
			return c.get(key, n);
		}
		try {
			// Locks the given cache, so this shares its monitor with get, put and clear.
			synchronized (c) {
				if (c.timeToLive * -1872081348891082963L != -1L) {
					// n must be exactly 1934219016, or this throws before sweeping.
					if (n != 1934219016) {
						throw new IllegalStateException();
					}
					c.expireStaleLimited(1375939680);
				}
				final Entry entry = (Entry) c.map.get(key);
				if (entry == null) {
					if (n != 1934219016) {
						throw new IllegalStateException();
					}
					return null;
				} else {
					// 2023365228 is above touch's 1954984791 cutoff, so the entry really is
					// re-queued instead of touch returning early.
					c.touch(entry, false, 2023365228);
					return entry.value;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "th.at(" + ')');
		}
	}

	/**
	 * Same path as get without the guard argument. Here 712820118 passes the sweep's 327716789
	 * cutoff, and 2075233859 passes touch's cutoff.
	 */
	public Object getValue(Object key) {
		synchronized (this) {
			if (this.timeToLive * -1872081348891082963L != -1L) {
				this.expireStaleLimited(712820118);
			}
			final Entry entry = (Entry) this.map.get(key);
			if (entry == null) {
				return null;
			} else {
				this.touch(entry, false, 2075233859);
				return entry.value;
			}
		}
	}

	/**
	 * Returns null for a missing key. A hit refreshes the entry's position, so reads also postpone
	 * its expiry.
	 */
	public Object get(Object key, int k) {
		try {
			synchronized (this) {
				if (this.timeToLive * -1872081348891082963L != -1L) {
					if (k != 1934219016) {
						throw new IllegalStateException();
					}
					this.expireStaleLimited(1375939680);
				}
				final Entry entry = (Entry) this.map.get(key);
				if (entry == null) {
					if (k != 1934219016) {
						throw new IllegalStateException();
					}
					return null;
				} else {
					this.touch(entry, false, 2023365228);
					return entry.value;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "th.at(" + ')');
		}
	}

	/**
	 * Returns the previous value for an existing key, or null for a new one. n must be above
	 * -1661730090.
	 */
	public Object put(Object key, Object val, int n) {
		try {
			synchronized (this) {
				if (this.timeToLive * -1872081348891082963L != -1L) {
					if (n <= -1661730090) {
						throw new IllegalStateException();
					}
					this.expireStaleLimited(751189193);
				}
				final Entry entry = (Entry) this.map.get(key);
				if (entry != null) {
					if (n <= -1661730090) {
						throw new IllegalStateException();
					}
					final Object res = entry.value;
					entry.value = val;
					// Replacing the value of an existing key never evicts, even when the cache is
					// full.
					this.touch(entry, false, 2138439757);
					return res;
				} else {
					// Full bounded cache: evict the entry the policy ranks first.
					if (isBounded(this, (byte) -39)) {
						if (this.map.size() == this.capacity * 324683267) {
							// Removes the victim from the map and the recency queue too, keeping
							// all three collections in step.
							final Entry expelled = (Entry) this.expiryOrder.remove();
							this.map.remove(expelled.key);
							this.recency.remove(expelled);
						}
					}
					final Entry entry2 = new Entry(val, key);
					this.map.put(key, entry2);
					// isNew is true because the fresh entry is not yet in any queue, so touch
					// skips the removals that would otherwise fail.
					this.touch(entry2, true, 2009074236);
					return null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "th.ag(" + ')');
		}
	}

	/**
	 * Same logic as put without the guard argument.
	 */
	public Object putValue(Object key, Object val) {
		synchronized (this) {
			if (this.timeToLive * -1872081348891082963L != -1L) {
				this.expireStaleLimited(1865790713);
			}
			final Entry entry = (Entry) this.map.get(key);
			if (entry != null) {
				final Object res = entry.value;
				entry.value = val;
				this.touch(entry, false, 2126927834);
				return res;
			} else {
				if (isBounded(this, (byte) 13)) {
					if (this.map.size() == this.capacity * 324683267) {
						final Entry expelled = (Entry) this.expiryOrder.remove();
						this.map.remove(expelled.key);
						this.recency.remove(expelled);
					}
				}
				final Entry entry2 = new Entry(val, key);
				this.map.put(key, entry2);
				this.touch(entry2, true, 2018164132);
				return null;
			}
		}
	}

	public static SoundSample newCursor(SoundEffect s, boolean isProtected) {
		if ((s == null) == true) {
			return s.toPcmByFlag(isProtected);
		}
		// With fileId 0 this converts directly; otherwise it decodes through the sound's decoder.
		return s.fileId == 0 ? s.toPcm(isProtected) : s.decoder.decodeToPcmChecked((byte) -86);
	}
	
	public static void clearOf(ExpiringCache c) {
		if (c == null) {
			c.expireStale();
		} else {
			// Clears under c's monitor, so no get or put can see a half-cleared cache.
			synchronized(c) {
				c.map.clear();
				c.recency.clear();
				if (isBounded(c, (byte) -75)) {
					c.expiryOrder.clear();
				}
			}
		}
	}
	
	public void clear() {
		synchronized (this) {
			this.map.clear();
			this.recency.clear();
			// expiryOrder is null when unbounded, hence the check.
			if (isBounded(this, (byte) -72)) {
				this.expiryOrder.clear();
			}
		}
	}

	public void clearChecked(byte b) {
		try {
			synchronized (this) {
				this.map.clear();
				this.recency.clear();
				if (isBounded(this, (byte) 2)) {
					// For a bounded cache with b at most 1, this throws after the map and recency
					// queue are already empty.
					if (b <= 1) {
						throw new IllegalStateException();
					}
					this.expiryOrder.clear();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "th.aj(" + ')');
		}
	}

	// Re-stamps the entry's access time and re-queues it in both orderings.
	void touch(Entry entry, boolean isNew, int n) {
		try {
			// For an existing entry, an n at or below 1954984791 returns with nothing changed.
			if (!isNew) {
				if (n <= 1954984791) {
					return;
				}
				// A PriorityQueue does not reorder an element whose fields change, so the entry is
				// taken out before being re-stamped and then added back.
				this.recency.remove(entry);
				if (isBounded(this, (byte) -7)) {
					if (n <= 1954984791) {
						return;
					}
					// An existing entry must already be in expiryOrder; if it is not, this throws.
					if (!this.expiryOrder.remove(entry)) {
						if (n <= 1954984791) {
							throw new IllegalStateException();
						}
						throw new IllegalStateException("");
					}
				}
			}
			entry.accessTime = System.currentTimeMillis() * -3730626151781183777L;
			if (isBounded(this, (byte) 18)) {
				if (n <= 1954984791) {
					throw new IllegalStateException();
				}
				// Policy 0 derives expiryTime from the new access time, and policy 1 adds a
				// constant to the current expiryTime. Any other value leaves it unchanged.
				switch (this.policy.value * 1610619333) {
				case 0:
					entry.expiryTime = entry.accessTime * 6793596468844793915L;
					break;
				case 1:
					entry.expiryTime += -4627912699238802075L;
					break;
				}
				// Added only after both stamps are set, so the heap places it by its new values.
				this.expiryOrder.add(entry);
			}
			this.recency.add(entry);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "th.an(" + ')');
		}
	}

	/**
	 * Same steps as touch with no guard argument.
	 */
	void refresh(Entry entry, boolean isNew) {
		if (!isNew) {
			this.recency.remove(entry);
			if (isBounded(this, (byte) -91)) {
				if (!this.expiryOrder.remove(entry))
					throw new IllegalStateException("");
			}
		}
		entry.accessTime = System.currentTimeMillis() * -3730626151781183777L;
		if (isBounded(this, (byte) -45)) {
			switch (this.policy.value * 1610619333) {
			case 0:
				entry.expiryTime = entry.accessTime * 6793596468844793915L;
				break;
			case 1:
				entry.expiryTime += -4627912699238802075L;
				break;
			}
			this.expiryOrder.add(entry);
		}
		this.recency.add(entry);
	}

	/**
	 * Same steps as refresh.
	 */
	void promote(Entry entry, boolean isNew) {
		if (!isNew) {
			this.recency.remove(entry);
			if (isBounded(this, (byte) -115)) {
				if (!this.expiryOrder.remove(entry)) {
					throw new IllegalStateException("");
				}
			}
		}
		entry.accessTime = System.currentTimeMillis() * -3730626151781183777L;
		if (isBounded(this, (byte) -24)) {
			switch (this.policy.value * 1610619333) {
			case 0:
				entry.expiryTime = entry.accessTime * 6793596468844793915L;
				break;
			case 1:
				entry.expiryTime += -4627912699238802075L;
				break;
			}
			this.expiryOrder.add(entry);
		}
		this.recency.add(entry);
	}

	// Drops every entry not accessed within the time-to-live.
	void expireStale() {
		if (this.timeToLive * -1872081348891082963L != -1L) {
			// Example: with the clock at 10000 and a time-to-live of 3000, the horizon is 7000. An
			// entry accessed at 6999 is dropped, while one accessed at 7000 is kept.
			long horizon = System.currentTimeMillis() - this.timeToLive * -1872081348891082963L;
			while (!this.recency.isEmpty()) {
				final Entry entry = (Entry) this.recency.peek();
				// Only the head is examined. The first surviving entry ends the sweep, so entries
				// behind it are not checked in this pass.
				if (entry.accessTime * 2286872270706208031L >= horizon) {
					break;
				}
				this.map.remove(entry.key);
				this.recency.remove(entry);
				if (isBounded(this, (byte) 16)) {
					this.expiryOrder.remove(entry);
				}
			}
		} else {
			// Calling this with no time-to-live set is rejected.
			throw new IllegalStateException("");
		}
	}

	/**
	 * Static form of expireStale on c. It takes no lock itself.
	 */
	public static void expireStaleOf(ExpiringCache c) {
		if (c.timeToLive * -1872081348891082963L != -1L) {
			long horizon = System.currentTimeMillis() - c.timeToLive * -1872081348891082963L;
			while (!c.recency.isEmpty()) {
				final Entry entry = (Entry) c.recency.peek();
				if (entry.accessTime * 2286872270706208031L >= horizon) {
					break;
				}
				c.map.remove(entry.key);
				c.recency.remove(entry);
				if (isBounded(c, (byte) -9)) {
					c.expiryOrder.remove(entry);
				}
			}
		} else {
			throw new IllegalStateException("");
		}
	}

	void expireStaleLimited(int bias) {
		try {
			if (this.timeToLive * -1872081348891082963L != -1L) {
				long horizon = System.currentTimeMillis() - this.timeToLive * -1872081348891082963L;
				while (!this.recency.isEmpty()) {
					final Entry entry = (Entry) this.recency.peek();
					if (entry.accessTime * 2286872270706208031L >= horizon) {
						break;
					}
					// A bias of 327716789 or less stops the sweep before anything is removed. The
					// callers pass larger values, for example 1375939680.
					if (bias <= 327716789) {
						break;
					}
					this.map.remove(entry.key);
					this.recency.remove(entry);
					if (isBounded(this, (byte) -104)) {
						if (bias <= 327716789) {
							throw new IllegalStateException();
						}
						this.expiryOrder.remove(entry);
					}
				}
			} else {
				// With no time-to-live set, this throws only for a bias above the cutoff.
				if (bias > 327716789) {
					throw new IllegalStateException("");
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "th.ae(" + ')');
		}
	}

	/**
	 * Same sweep as expireStale.
	 */
	void expireOld() {
		if (this.timeToLive * -1872081348891082963L != -1L) {
			long horizon = System.currentTimeMillis() - this.timeToLive * -1872081348891082963L;
			while (!this.recency.isEmpty()) {
				final Entry entry = (Entry) this.recency.peek();
				if (entry.accessTime * 2286872270706208031L >= horizon) {
					break;
				}
				this.map.remove(entry.key);
				this.recency.remove(entry);
				if (isBounded(this, (byte) -114)) {
					this.expiryOrder.remove(entry);
				}
			}
		} else {
			throw new IllegalStateException("");
		}
	}

	/**
	 * Same sweep as expireStale.
	 */
	void expireAged() {
		if (this.timeToLive * -1872081348891082963L != -1L) {
			long horizon = System.currentTimeMillis() - this.timeToLive * -1872081348891082963L;
			while (!this.recency.isEmpty()) {
				final Entry entry = (Entry) this.recency.peek();
				if (entry.accessTime * 2286872270706208031L >= horizon) {
					break;
				}
				this.map.remove(entry.key);
				this.recency.remove(entry);
				if (isBounded(this, (byte) -86)) {
					this.expiryOrder.remove(entry);
				}
			}
		} else {
			throw new IllegalStateException("");
		}
	}

	/**
	 * Same sweep as expireStale.
	 */
	void expireTimed() {
		if (this.timeToLive * -1872081348891082963L != -1L) {
			long horizon = System.currentTimeMillis() - this.timeToLive * -1872081348891082963L;
			while (!this.recency.isEmpty()) {
				final Entry entry = (Entry) this.recency.peek();
				if (entry.accessTime * 2286872270706208031L >= horizon) {
					break;
				}
				this.map.remove(entry.key);
				this.recency.remove(entry);
				if (isBounded(this, (byte) -53)) {
					this.expiryOrder.remove(entry);
				}
			}
		} else {
			throw new IllegalStateException("");
		}
	}

	public static int extractBits(int op, int offset) {
	    // Yields bits 14 to 23 of op, a value from 0 to 1023. For example, 0xC000 gives 3.
	    return (op >> 14) & 0x3FF;
	}
}
