/*
 * Runs a software audio output that fills a device buffer from a tree of AudioSink nodes. Static
 * factories build one output per channel (0 or 1), and store it in the two-entry outputs table of
 * ItemSlot.mixerTask, which one scheduled thread runs every 10 ms. The pump methods top the buffer
 * up in 512-entry blocks by calling mix and advance. mix walks the sink tree from head through
 * eight priority lists and ends with head.writeRange. Subclasses supply the device through the
 * empty protected hooks. The close methods unregister the output, shut the scheduler when no
 * channel is left and null samples, after which every pump variant returns at once.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SoundOutput
{
	/**
	 * Smallest size the create, createThird and createFourth factories accept; a smaller request
	 * is raised to this before the window is rounded.
	 */
	protected static final int MIN_CAPACITY = 512;
	
	static final int SINK_LIMIT = 10;
	
	/**
	 * Number of priority lists in slots and tails. A sink's volume is shifted right by 5 to pick
	 * its list, so volumes 0 to 255 map onto lists 0 to 7, and mix starts with one mask bit per
	 * list.
	 */
	static final int SLOT_COUNT = 8;
	
	/**
	 * Zero, used by mix as the empty mask, the starting depth and the write start index.
	 */
	static final int NONE = 0;
	
	/**
	 * mix refills budget from the sample-rate expression shifted right by this, a sixteenth of it.
	 */
	static final int SHIFT_STEP = 4;
	
	static RemoteArchive codec = null;
	
	/** Archive whose index checksum writeChannelTable sends in this slot. */
	static RemoteArchive key;

	/** Set once the buffer has been invalidated (Bounds2.markDirty). */
	boolean dirty;

	/**
	 * Requested buffer size set by the factories; the pumps add pending to it to get the fill
	 * target.
	 */
	int capacity;
	
	/**
	 * Root of the sink tree that mix queues, reads and writes out; swapped only under the instance
	 * lock.
	 */
	AudioSink head;
	
	/**
	 * Mix output for one block; null marks a closed or inert output, and every pump variant checks
	 * it first.
	 */
	protected int[] samples;

	/**
	 * Size of the device window; the factories set it from the rounded size and the pumps grow it
	 * when the target no longer fits.
	 */
	int offset;

	/**
	 * Extra lead added to capacity when the pumps work out how far ahead to fill; recomputed at
	 * each periodic check.
	 */
	int pending;

	/**
	 * Cap on how much sink output one mix pass takes before the slot walk stops.
	 */
	int limit;

	/**
	 * Time of the last mix; the second half of each pump advances it toward the current time.
	 */
	long lastTick;

	/**
	 * When nonzero, the pumps return without work until the clock reaches this time, then rebuild
	 * the window.
	 */
	long stallUntil;

	/**
	 * Largest backlog seen since the last periodic check, between where writing stopped and where
	 * the device now reads.
	 */
	int pendingBytes; 

	/**
	 * Backlog recorded at the previous periodic check; both it and pendingBytes must be zero for a
	 * check to stall the output.
	 */
	int lastPending;

	/**
	 * Position where the last pump stopped writing, used by the next pump to measure the backlog.
	 */
	int lastRead; 

	/**
	 * Time of the next periodic backlog check, set 2000 units past the current time whenever a
	 * check runs.
	 */
	long nextCheck; 

	/**
	 * When set, the next periodic check only clears it and skips the stall test, so a rebuilt or
	 * drained buffer is not judged by stale backlog counts.
	 */
	boolean resetNeeded; 

	/**
	 * Countdown spent by mix and the consume methods; mix rebuilds its sink lists only when it
	 * reaches zero or below.
	 */
	int budget; 

	/**
	 * Head of each priority list, chained through AudioSink.next2.
	 */
	AudioSink[] slots; 

	/**
	 * Last node of each priority list, so insertSink can append without walking the chain; mix
	 * nulls every entry after a pass.
	 */
	AudioSink[] tails; 

	/**
	 * Builds an inert output. samples stays null, and resetNeeded starts true so the first
	 * periodic check only clears the flag.
	 */
	protected SoundOutput()
	{
		this.limit = -413683936;
		this.lastTick = Clock.currentTime((byte) 15) * -6743416701443376423L;
		this.stallUntil = 0L;
		this.pendingBytes = 0;
		this.lastPending = 0;
		this.lastRead = 0;
		this.nextCheck = 0L;
		this.resetNeeded = true;
		this.budget = 0;
		this.slots = new AudioSink[SLOT_COUNT];
		this.tails = new AudioSink[SLOT_COUNT];
	}

	/**
	 * Builds a buffer for channel 0 or 1 and registers it with the shared mixer task. Any failure
	 * after the argument checks is passed to client.handleError, and an inert SoundOutput comes back
	 * instead. Its samples is null, so pump and its variants return at once.
	 */
	public static final SoundOutput create(Host host, int channel, int size)
	{
		// A zero sample rate would leave the pump tick step undefined, so creation fails before
		// anything is built.
		if (Config.sampleRate * 1063377631 == 0)
			throw new IllegalStateException();
		
		if (channel < 0 || channel >= 2)
			throw new IllegalArgumentException();
		
		if (size < MIN_CAPACITY) 
			size = MIN_CAPACITY;

		try
		{
			// The provider picks the concrete output, and so decides which hook overrides run.
			SoundOutput output = SoundSystem.provider.getModelForIndex((short) 339);
			// One block is 512 entries, doubled to 1024 when RxPool.pooling is set, which matches
			// mix clearing count or count << 1 entries.
			output.samples = new int[512 * (!RxPool.pooling ? 1 : 2)];
			output.capacity = -1446791373 * size;
			output.onStart((byte) 15);
			// Rounds size down to a multiple of 2048 and adds 2048, so the window always exceeds
			// the request: 512 becomes 2048, 2048 becomes 4096 and 5000 becomes 6144.
			int rounded = (size & ~2047) + 2048;

			output.offset = rounded * -523018411;
			if (rounded > 32768)
				output.offset = -1347780608;

			output.prepareWindow(output.offset * -570055171, 2145451760);
			// The first output made while mixer threads are configured starts the shared
			// one-thread scheduler at a fixed 10 ms period; later outputs reuse it.
			if (AudioSettings.mixerThreadCount * -1378093337 > 0 && ItemSlot.mixerTask == null)
			{
				ItemSlot.mixerTask = new MixerTask();
				ScriptContext.mixerExecutor = Executors.newScheduledThreadPool(1);
				ScriptContext.mixerExecutor.scheduleAtFixedRate(ItemSlot.mixerTask, 0L, (long) 10, TimeUnit.MILLISECONDS);
			}

			// With no mixer task the output is never registered, so close later finds nothing to
			// unregister for it.
			if (ItemSlot.mixerTask != null)
			{
				// Only one output per channel. This throw is inside the try, so the caller gets
				// the inert fallback rather than the exception.
				if (ItemSlot.mixerTask.outputs[channel] != null)
					throw new IllegalArgumentException();

				ItemSlot.mixerTask.outputs[channel] = output;
			}

			return output;
		}
		catch (Throwable t)
		{
			// Any failure after the argument checks is reported rather than thrown, and the caller
			// gets an output whose pumps do nothing.
			client.handleError(t);
			return new SoundOutput();
		}
	}

	/**
	 * Runs the same steps as create; only the size clamp, the masking of size, the window bound
	 * and the prepareWindow arguments differ.
	 */
	public static final SoundOutput createAlt(Host host, int channel, int size)
	{
		if (Config.sampleRate * 1063377631 == 0)
			throw new IllegalStateException();
		
		if (channel < 0 || channel >= 2)
			throw new IllegalArgumentException();
		
		if (size < -207725119) 
			size = 30722462;

		try
		{
			SoundOutput output = SoundSystem.provider.getModelForIndex((short) 339);
			output.samples = new int[512 * (!RxPool.pooling ? 1 : 2)];
			output.capacity = -1039144153 * size;
			output.onStart((byte) 15);
			int size2 = (0x4f0b201 & size) + 2048;

			output.offset = size2 * -461352671;
			if (size2 * -1264039065 > 32768)
				output.offset = -2054299303;

			output.prepareWindow(output.offset * -570055171, 2144515816);
			if (AudioSettings.mixerThreadCount * -1378093337 > 0 && ItemSlot.mixerTask == null) 
			{
				ItemSlot.mixerTask = new MixerTask();
				ScriptContext.mixerExecutor = Executors.newScheduledThreadPool(1);
				ScriptContext.mixerExecutor.scheduleAtFixedRate(ItemSlot.mixerTask, 0L, (long) 10, TimeUnit.MILLISECONDS);
			}

			if (ItemSlot.mixerTask != null) 
			{
				if (ItemSlot.mixerTask.outputs[channel] != null)
					throw new IllegalArgumentException();

				ItemSlot.mixerTask.outputs[channel] = output;
			}

			return output; //return the output that was created
		}
		catch (Throwable t) 
		{
			client.handleError(t);
			return new SoundOutput(); //create and return a new SoundOutput object.
		}
	}

	/**
	 * Same steps and values as create; only the flag passed to prepareWindow differs.
	 */
	public static final SoundOutput createThird(Host host, int channel, int size)
	{
		if (Config.sampleRate * 1063377631 == 0)
			throw new IllegalStateException();
		
		if (channel < 0 || channel >= 2)
			throw new IllegalArgumentException();
		
		if (size < MIN_CAPACITY) 
			size = MIN_CAPACITY;

		try
		{
			SoundOutput output = SoundSystem.provider.getModelForIndex((short) 339);
			output.samples = new int[512 * (!RxPool.pooling ? 1 : 2)];
			output.capacity = -1446791373 * size;
			output.onStart((byte) 15);
			int sz = (size & ~2047) + 2048;
			output.offset = sz * -523018411;
			if (sz > 32768)
				output.offset = -1347780608;

			output.prepareWindow(output.offset * -570055171, 2145561803);
			if (AudioSettings.mixerThreadCount * -1378093337 > 0 && ItemSlot.mixerTask == null)
			{
				ItemSlot.mixerTask = new MixerTask();
				ScriptContext.mixerExecutor = Executors.newScheduledThreadPool(1);
				ScriptContext.mixerExecutor.scheduleAtFixedRate(ItemSlot.mixerTask, 0L, (long) 10, TimeUnit.MILLISECONDS);
			}

			if (ItemSlot.mixerTask != null)
			{
				if (ItemSlot.mixerTask.outputs[channel] != null)
					throw new IllegalArgumentException();

				ItemSlot.mixerTask.outputs[channel] = output;
			}

			return output;
		}
		catch (Throwable t)
		{
			client.handleError(t);
			return new SoundOutput();
		}
	}

	/**
	 * Same steps and values as create; only the flag passed to prepareWindow differs.
	 */
	public static final SoundOutput createFourth(Host host, int channel, int size)
	{
		if (Config.sampleRate * 1063377631 == 0)
			throw new IllegalStateException();
		
		if (channel < 0 || channel >= 2)
			throw new IllegalArgumentException();
		
		if (size < MIN_CAPACITY) 
			size = MIN_CAPACITY;

		try
		{
			SoundOutput output = SoundSystem.provider.getModelForIndex((short) 339);
			output.samples = new int[512 * (!RxPool.pooling ? 1 : 2)];
			output.capacity = -1446791373 * size;
			output.onStart((byte) 15);
			int rounded = (size & ~2047) + 2048;

			output.offset = rounded * -523018411;
			if (rounded > 32768)
				output.offset = -1347780608;

			output.prepareWindow(output.offset * -570055171, 2145566882);
			if (AudioSettings.mixerThreadCount * -1378093337 > 0 && ItemSlot.mixerTask == null)
			{
				ItemSlot.mixerTask = new MixerTask();
				ScriptContext.mixerExecutor = Executors.newScheduledThreadPool(1);
				ScriptContext.mixerExecutor.scheduleAtFixedRate(ItemSlot.mixerTask, 0L, (long) 10, TimeUnit.MILLISECONDS);
			}

			if (ItemSlot.mixerTask != null)
			{
				if (ItemSlot.mixerTask.outputs[channel] != null)
					throw new IllegalArgumentException();

				ItemSlot.mixerTask.outputs[channel] = output;
			}

			return output;
		}
		catch (Throwable t)
		{
			client.handleError(t);
			return new SoundOutput();
		}
	}

	/**
	 * Disables a sink and zeroes its owner's load, then recurses into each child that rewind and
	 * pipe yield. mix calls this on head so that the whole tree enters the walk disabled and
	 * unloaded.
	 */
	static final void resetSink(AudioSink sink)
	{
		sink.enabled = false; 
		if (sink.owner != null)
			sink.owner.load = 0;

		for (AudioSink child = sink.rewind(); child != null; child = sink.pipe()) 
			resetSink(child);
	}

	/**
	 * Identical to resetSink, and recurses through resetSink for the children.
	 */
	static final void resetSinkAlt(AudioSink sink)
	{
		sink.enabled = false; 
		if (sink.owner != null)
			sink.owner.load = 0;

		for (AudioSink child = sink.rewind(); child != null; child = sink.pipe()) 
			resetSink(child);
	}

	/**
	 * These setters replace the root sink under the instance lock, which the pumps also hold while
	 * they mix. A new tree therefore takes effect only between pump calls, never partway through a
	 * block.
	 */
	public final synchronized void setHeadChecked(AudioSink head, int guard)
	{
		try
		{
			this.head = head;
		}
		catch (RuntimeException t)
		{
			throw ErrorWrapper.wrap(t, "dm.be()");
		}
	}

	public final synchronized void setHead(AudioSink head)
	{
		this.head = head;
	}

	public final synchronized void replaceHead(AudioSink head)
	{
		this.head = head;
	}

	public final synchronized void assignHead(AudioSink head)
	{
		this.head = head;
	}

	/**
	 * Works in two phases, each with its own catch. The first phase fills the device buffer and
	 * runs the periodic backlog check. The second advances lastTick through consumeBudget. A
	 * failure in the first phase stalls the output and still lets the tick phase run.
	 */
	public final synchronized void pump()
	{
		if (samples == null)
			return;

		long now = Clock.currentTime((byte) 15);

		//generating the samples
		try
		{
			long ts = this.stallUntil;
			if (ts * -8512824579973741295L != 0L) 
			{
				if (now < ts * -8512824579973741295L)
					return;

				// The stall has expired: the window is prepared again, and resetNeeded keeps the
				// next check from stalling straight away.
				prepareWindow(this.offset * -1023112263, 2144263933);
				this.stallUntil = 0L;
				resetNeeded = true;
			}

			int current = currentOffset(-558718220);
			int read = this.lastRead;
			// A positive difference means written data is still unplayed; only the largest value
			// since the last check is kept.
			if (read * -1593537969 - current > this.pendingBytes * -1794557445)
			{
				this.pendingBytes = (read * -775304449 - current) * 481328383;
			}

			int window = capacity * 1880300539 + pending * -1941825805;
			if (window + 512 > -369615493)
			{
				window = 32256;
			}

			int target = 393249494 + window;
			int base = this.offset;

			// The target no longer fits the window, so the window grows by a fixed step up to a
			// bound. Pending data is flushed and the window prepared anew. If the target still
			// does not fit, pending is cut back to match the window. Writing restarts at 0 because
			// the new window is empty.
			if (target > -524183086 * base)
			{
				if ((this.offset = base + 1300059136) * 2019793424 > 1344175742)
					this.offset = -1347780608;

				flushPending((byte) 37);
				prepareWindow(this.offset * -570055171, 2145798393);
				resetNeeded = true;
				int base2 = this.offset;

				if (window + 512 > 1260268309 * base2)
				{
					window = base2 * -1574997968 - 460291226;
					pending = (window - capacity * 1880300539) * -1151208901;
				}

				current = 0;
			}

			// Fills whole blocks from the current position up to the window, calling advance after
			// each block so the device position moves on.
			for (; current < window; current += 512)
			{
				mix(samples, 1487939692);
				advance();
			}

			// The periodic check. Zero backlog now and at the last check means nothing was written
			// ahead for the device to play, so the output flushes and stalls. Otherwise pending
			// becomes the smaller of the two backlogs.
			if (now > nextCheck * 2365771317891820805L)
			{
				if (!resetNeeded)
				{
					int pend = this.pendingBytes;
					if (1732957781 * pend == 0 && lastPending * -616751957 == 0)
					{
						flushPending((byte) 116);
						this.stallUntil = (now + 2000L) * 2723783553124404209L;
						return;
					}

					pending = Math.min(lastPending * -758901298, pend * -1243324790) * 1566043446;
					lastPending = this.pendingBytes * 2097788913;
				}
				else
				{
					resetNeeded = false;
				}

				this.pendingBytes = 0;
				nextCheck = (now + 2000L) * 2005516284271318989L;
			}

			// Records where writing stopped, so that the next call can measure how far the device
			// is behind it.
			this.lastRead = current * 1179274415;
		}
		catch (Exception e)
		{
			flushPending((byte) 7);
			this.stallUntil = (2000L + now) * 2723783553124404209L;
		}

		try
		{
			long tick = this.lastTick;
			// If the clock has run far past lastTick, now is pulled back to lastTick, so the
			// catch-up loop is skipped instead of running for a whole gap.
			if (now > tick * -578378229844875927L + 500000L)
			{
				now = tick * -578378229844875927L;
			}

			// Each step spends budget and feeds head.writeOne, then moves lastTick by a step
			// derived from the sample rate, until lastTick is within 5000 of now.
			while (now > this.lastTick * -578378229844875927L + 5000L)
			{
				consumeBudget(this, -1651619494, 2019641676);
				this.lastTick += 1928683154 / (Config.sampleRate * 1063377631) * -6743416701443376423L; 
			}
		}
		catch (Exception e)
		{
			// If a step fails, lastTick jumps to now, so the next call does not retry the same
			// backlog.
			this.lastTick = now * -6743416701443376423L;
		}
	}

	/**
	 * Same two phases as pump, with different constants in the window cap, the growth step and the
	 * tick step.
	 */
	public final synchronized void pumpFast()
	{
		if (samples == null)
			return;

		long now = Clock.currentTime((byte) 15);
		
		//generating the samples
		try
		{
			long ts = this.stallUntil;
			if (ts * -8512824579973741295L != 0L) 
			{
				if (now < ts * -8512824579973741295L)
					return;

				prepareWindow(this.offset * -570055171, 2146071305);
				this.stallUntil = 0L;
				resetNeeded = true;
			}

			int current = currentOffset(1543866289);
			int read = this.lastRead;
			if (read * -1593537969 - current > this.pendingBytes * -761849646)
			{
				this.pendingBytes = (read * -1750309491 - current) * 1894313462;
			}

			int window = capacity * 1880300539 + pending * -1941825805;
			if (1046368070 + window > 32768)
			{
				window = 1082489231;
			}

			int target = -420654558 + window;
			int base = this.offset;
			if (target > base * -570055171)
			{
				if ((this.offset = base + 1932484242) * -1066107990 > 1807858431)
					this.offset = 293362096;

				flushPending((byte) 23);
				prepareWindow(this.offset * -570055171, 2147309491);
				resetNeeded = true;
				int base2 = this.offset;

				if (-1450201311 + window > 254691681 * base2)
				{
					window = base2 * -570055171 - -1454663245;
					pending = (window - capacity * 1880300539) * -1759486783;
				}

				current = 0;
			}

			for (; current < window; current += 512)
			{
				mix(samples, -1480687735);
				advance();
			}

			if (now > nextCheck * 2365771317891820805L)
			{
				if (!resetNeeded)
				{
					int pend = this.pendingBytes;
					if (-690071387 * pend == 0 && lastPending * -1156428296 == 0)
					{
						flushPending((byte) 116);
						this.stallUntil = (now + 2000L) * 2723783553124404209L;
						return;
					}

					pending = Math.min(lastPending * -616751957, pend * -1794557445) * -1151208901;
					lastPending = this.pendingBytes * 2097788913;
				}
				else
				{
					resetNeeded = false;
				}

				this.pendingBytes = 0;
				nextCheck = (now + 2000L) * 2005516284271318989L;
			}

			this.lastRead = current * 1526472801;
		}
		catch (Exception e)
		{
			flushPending((byte) 13);
			this.stallUntil = (2000L + now) * 2723783553124404209L;
		}

		try
		{
			long tick = this.lastTick;
			if (now > tick * -578378229844875927L + 500000L)
			{
				now = tick * -578378229844875927L;
			}

			while (now > this.lastTick * -578378229844875927L + 5000L)
			{
				consumeBudget(this, -691983519, 2056984568);
				this.lastTick += 1234480009 / (Config.sampleRate * 1063377631) * -6743416701443376423L;
			}
		}
		catch (Exception e)
		{
			this.lastTick = now * -6743416701443376423L;
		}
	}

	/**
	 * Same two phases as pump, with the plainest bounds. Each guard test either throws
	 * IllegalStateException or returns early when guard differs from the value compared against.
	 * Runtime failures outside the inner catches are wrapped with the method tag.
	 */
	public final synchronized void pumpChecked(int guard)
	{
		try
		{
			if (samples == null)
			{
				if (guard != 327716789)
					throw new IllegalStateException();

				return;
			}

			long now = Clock.currentTime((byte) 15);
			
			//generating the samples
			try
			{
				long ts = this.stallUntil;
				if (ts * -8512824579973741295L != 0L)
				{
					if (guard != 327716789)
						throw new IllegalStateException();

					if (now < ts * -8512824579973741295L)
					{
						if (guard != 327716789)
							throw new IllegalStateException();

						return;
					}

					prepareWindow(this.offset * -570055171, 2147101588);
					this.stallUntil = 0L;
					resetNeeded = true;
				}

				int current = currentOffset(2034132374);
				int read = this.lastRead;
				if (read * -1593537969 - current > this.pendingBytes * -1794557445)
				{
					if (guard != 327716789)
						throw new IllegalStateException();

					this.pendingBytes = (read * -1593537969 - current) * -2098403021;
				}

				int window = capacity * 1880300539 + pending * -1941825805;

				// Caps the window at 32256 so that one more block still fits in 32768; capacity
				// plus pending of 40000 is cut to 32256.
				if (window + 512 > 32768)
				{
					window = 32256;
				}

				int target = window + 512;
				int base = this.offset;
				if (target > base * -570055171)
				{
					if (guard != 327716789)
						return;

					if ((this.offset = base + 1300059136) * -570055171 > 32768)
					{
						if (guard != 327716789)
							throw new IllegalStateException();

						this.offset = -1347780608;
					}

					flushPending((byte) 63);
					prepareWindow(this.offset * -570055171, 2146775458);
					resetNeeded = true;
					int base2 = this.offset;

					if (target > base2 * -570055171)
					{
						if (guard != 327716789)
							return;

						// Leaves one block of room below the window end, and derives pending back
						// from the new window so capacity plus pending matches it.
						window = base2 * -570055171 - 512;
						pending = (window - capacity * 1880300539) * -1151208901;
					}

					current = 0;
				}

				// With current at 1000 and window at 4096, blocks start at 1000, 1512 and so on up
				// to 4072, seven blocks in all, and current ends at 4584.
				for (; current < window; current += 512)
				{
					if (guard != 327716789)
						return;

					mix(samples, 512);
					advance();
				}

				if (now > nextCheck * 2365771317891820805L)
				{
					if (guard != 327716789)
						throw new IllegalStateException();

					if (!resetNeeded)
					{
						if (guard != 327716789)
							throw new IllegalStateException();

						int pend = this.pendingBytes;
						// The stall needs both the present and the previous backlog to be zero; a
						// single zero check only lowers pending.
						if (pend * -1794557445 == 0)
						{
							if (guard != 327716789)
								throw new IllegalStateException();

							if (lastPending * -616751957 == 0)
							{
								if (guard != 327716789)
									return;

								flushPending((byte) 20);
								this.stallUntil = (now + 2000L) * 2723783553124404209L;
								return;
							}
						}

						pending = Math.min(lastPending * -616751957, pend * -1794557445) * -1151208901;
						lastPending = this.pendingBytes * 2097788913;
					}
					else
					{
						resetNeeded = false;
					}

					this.pendingBytes = 0;
					nextCheck = (now + 2000L) * 2005516284271318989L;
				}

				this.lastRead = current * 1179274415;
			}
			catch (Exception exc1)
			{
				flushPending((byte) 111);
				this.stallUntil = (now + 2000L) * 2723783553124404209L;
			}

			try
			{
				long tick = this.lastTick;
				if (now > tick * -578378229844875927L + 500000L)
				{
					now = tick * -578378229844875927L;
				}

				// Here each step feeds 512 to consumeBudget, and lastTick moves by 512000 divided
				// by the sample-rate expression.
				while (now > this.lastTick * -578378229844875927L + 5000L)
				{
					if (guard != 327716789)
						return;

					consumeBudget(this, 512, 2124002911);
					this.lastTick += 512000 / (Config.sampleRate * 1063377631) * -6743416701443376423L;
				}
			}
			catch (Exception exc2)
			{
				this.lastTick = now * -6743416701443376423L;
			}
		}
		catch (RuntimeException t)
		{
			throw ErrorWrapper.wrap(t, "dm.bo(" + ')');
		}
	}

	/**
	 * Same two phases as pump, with a different growth step, a different window bound and
	 * different tick constants.
	 */
	public final synchronized void pumpSlow()
	{
		if (samples == null)
			return;

		long now = Clock.currentTime((byte) 15);

		//generating the samples
		try
		{
			long ts = this.stallUntil;
			if (ts * -8512824579973741295L != 0L)
			{
				if (now < ts * -8512824579973741295L)
					return;

				prepareWindow(this.offset * -570055171, 2145296814);
				this.stallUntil = 0L;
				resetNeeded = true;
			}

			int current = currentOffset(-561868430);
			int read = this.lastRead;
			if (read * -1593537969 - current > this.pendingBytes * -1794557445)
			{
				this.pendingBytes = (read * -1593537969 - current) * 1491829893;
			}

			int window = capacity * 1880300539 + pending * -1941825805;

			if (window + 512 > 32768)
			{
				window = 32256;
			}

			int target = -2030582059 + window;
			int base = this.offset;
			if (target + 0 > base * -570055171)
			{
				if ((this.offset = base - 627360631) * 823845928 > 32768)
					this.offset = -1347780608;

				flushPending((byte) 55);
				prepareWindow(this.offset * 1810501430, 2144073173);
				resetNeeded = true;
				int base2 = this.offset;

				if (window + 512 > -570055171 * base2)
				{
					window = base2 * -1684893687 - 512;
					pending = (window - capacity * -817234095) * -1151208901;
				}

				current = 0;
			}

			for (; current < window; current += 512)
			{
				mix(samples, 512);
				advance();
			}

			if (now > nextCheck * 2365771317891820805L)
			{
				if (!resetNeeded)
				{
					int pend = this.pendingBytes;
					if (pend * -1794557445 == 0 && lastPending * -616751957 == 0)
					{
						flushPending((byte) 101);
						this.stallUntil = (now + 2000L) * 2723783553124404209L;
						return;
					}

					pending = Math.min(lastPending * -616751957, pend * -1794557445) * 455596548;
					lastPending = this.pendingBytes * 8009797;
				}
				else
				{
					resetNeeded = false;
				}

				this.pendingBytes = 0;
				nextCheck = (now + 2000L) * 2005516284271318989L;
			}

			this.lastRead = current * 1112114262;
		}
		catch (Exception e)
		{
			flushPending((byte) 8);
			this.stallUntil = (2000L + now) * 2723783553124404209L;
		}

		try
		{
			long tick = this.lastTick;
			if (now > tick * -578378229844875927L + 500000L)
			{
				now = tick * -578378229844875927L;
			}

			while (now > this.lastTick * -578378229844875927L + 5000L)
			{
				consumeBudget(this, 1474118485, 2035111247);
				this.lastTick += -185426483 / (Config.sampleRate * 1063377631) * -6743416701443376423L;
			}
		}
		catch (Exception e)
		{
			this.lastTick = now * -6743416701443376423L;
		}
	}

	/**
	 * Sets resetNeeded without taking the instance lock, so the next periodic check only clears
	 * the flag and does not stall.
	 */
	public final void markDirtyChecked(int guard)
	{
		try
		{
			resetNeeded = true;
		}
		catch (RuntimeException t)
		{
			throw ErrorWrapper.wrap(t, "dm.bg()");
		}
	}

	public final void markDirty()
	{
		resetNeeded = true;
	}

	/**
	 * Flags a reset and lets the subclass drain through onDrain. A failure stalls the output for
	 * 2000 units, as a failed pump does.
	 */
	public final synchronized void drainNow()
	{
		resetNeeded = true;
		try
		{
			onDrain((byte) 89);
		}
		catch (Exception e)
		{
			flushPending((byte) 85);
			stallUntil = (Clock.currentTime((byte) 15) + 2000L) * 2723783553124404209L;
		}
	}

	/**
	 * Same as drainNow apart from the codes passed to the hooks.
	 */
	public final synchronized void drainLater()
	{
		resetNeeded = true;
		try
		{
			onDrain((byte) 81);
		}
		catch (Exception e)
		{
			flushPending((byte) 91);
			stallUntil = (Clock.currentTime((byte) 15) + 2000L) * 2723783553124404209L;
		}
	}

	/**
	 * Same as drainNow, with runtime failures outside the inner catch wrapped with the method tag.
	 */
	public final synchronized void drainChecked(int guard)
	{
		try
		{
			resetNeeded = true;
			
			try
			{
				onDrain((byte) 67);
			}
			catch (Exception exc)
			{
				flushPending((byte) 49);
				stallUntil = (Clock.currentTime((byte) 15) + 2000L) * 2723783553124404209L;
			}
		}
		catch (RuntimeException t)
		{
			throw ErrorWrapper.wrap(t, "dm.bs()");
		}
	}

	/**
	 * Clears this output from whichever channel entry holds it. free stays 1 only if both entries
	 * are empty after that. In that case the scheduler is shut and the task dropped, so the next
	 * factory call starts a fresh one. Nulling samples last turns every later pump into a no-op.
	 */
	public final synchronized void close()
	{
		if (ItemSlot.mixerTask != null) 
		{
			int free = 1;

			for (int idx = 0; idx < 2; idx++) 
			{
				if (ItemSlot.mixerTask.outputs[idx] == this)
				{
					ItemSlot.mixerTask.outputs[idx] = null;
				}

				if (ItemSlot.mixerTask.outputs[idx] != null)
				{
					free = 0;
				}
			}

			if (free != 0)
			{
				ScriptContext.mixerExecutor.shutdownNow();
				ScriptContext.mixerExecutor = null;
				ItemSlot.mixerTask = null;
			}
		}

		flushPending((byte) 59);
		samples = null; //clear samples
	}

	/**
	 * Same steps as close apart from the code passed to flushPending.
	 */
	public final synchronized void closeAlt()
	{
		if (ItemSlot.mixerTask != null)
		{
			int free = 1;

			for (int idx = 0; idx < 2; idx++)
			{
				if (ItemSlot.mixerTask.outputs[idx] == this)
				{
					ItemSlot.mixerTask.outputs[idx] = null;
				}

				if (ItemSlot.mixerTask.outputs[idx] != null)
				{
					free = 0;
				}
			}
			
			if (free != 0)
			{
				ScriptContext.mixerExecutor.shutdownNow();
				ScriptContext.mixerExecutor = null;
				ItemSlot.mixerTask = null;
			}

		}

		flushPending((byte) 87);
		samples = null; //clear samples
	}

	/**
	 * Same steps as close, with guard tests that throw or return early and runtime failures
	 * wrapped with the method tag.
	 */
	public final synchronized void closeChecked(int guard)
	{
		try
		{
			if (ItemSlot.mixerTask != null)
			{
				int free = 1;
				for (int idx = 0; idx < 2; idx++)
				{
					if (guard <= -2036724670)
						return;

					if (ItemSlot.mixerTask.outputs[idx] == this)
					{
						if (guard <= -2036724670)
							throw new IllegalStateException();

						ItemSlot.mixerTask.outputs[idx] = null;
					}

					if (ItemSlot.mixerTask.outputs[idx] != null)
					{
						if (guard <= -2036724670)
							throw new IllegalStateException();

						free = 0;
					}
				}

				if (free != 0)
				{
					if (guard <= -2036724670)
						throw new IllegalStateException();

					ScriptContext.mixerExecutor.shutdownNow();
					ScriptContext.mixerExecutor = null;
					ItemSlot.mixerTask = null;
				}
			}

			flushPending((byte) 44);
			samples = null;
		}
		catch (RuntimeException t)
		{
			throw ErrorWrapper.wrap(t, "dm.bz(" + ')');
		}
	}

	/**
	 * Takes amount from the output's budget, clamps the budget at zero, then forwards amount to
	 * the root sink's writeOne.
	 */
	public static void consume(SoundOutput output, int amount)
	{
		if (output == null)
			output.onEmpty();

		if ((output.budget -= -1176698205 * amount) * -710098677 < 0) 
			output.budget = 0;
		
		AudioSink sink = output.head;
		if (sink != null)
			sink.writeOne(amount); 
	}

	/**
	 * Same as consume, but any throwable is rethrown through sneakyThrow without wrapping.
	 */
	public static void consumeGuarded(SoundOutput output, int amount)
	{
		try
		{
			if (output == null)
				output.onFinish();

			if ((output.budget -= -1176698205 * amount) * -710098677 < 0) 
				output.budget = 0;
			
			AudioSink sink = output.head;
			if (sink != null)
				sink.writeOne(amount); 
		}
		catch (Throwable t)
		{
			throw sneakyThrow(t);
		}
	}

	/**
	 * The step the pumps' tick loops call. It spends budget like consume and wraps runtime
	 * failures with the method tag.
	 */
	public static void consumeBudget(SoundOutput output, int amount, int guard)
	{
		if (output == null)
			output.trackBudget(amount, amount);

		try
		{
			if ((output.budget -= -1176698205 * amount) * -710098677 < 0) 
			{
				if (guard <= 1916706378)
					throw new IllegalStateException();

				output.budget = 0;
			}
				
			AudioSink sink = output.head;
			if (sink != null)
				sink.writeOne(amount); 
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "dm.bk()");
		}
	}

	/**
	 * Sets lastPending from pending less the scaled count and zeroes budget when the limit reads
	 * negative, then forwards count to the root sink's writeOne.
	 */
	final void trackBudget(int count, int guard)
	{
		try
		{
			lastPending = pending - -1176698205 * count;
			if (limit * -710098677 < 0)
			{
				if (guard <= 1916706378)
					throw new IllegalStateException();

				budget = 0;
			}

			AudioSink root = this.head;
			if (root != null)
				root.writeOne(count);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "dm.bk()");
		}
	}

	/**
	 * Instance form of consume: spends budget, clamps it at zero and forwards amount to the root
	 * sink.
	 */
	final void spend(int amount)
	{
		if ((budget -= -1176698205 * amount) * 1257028771 < 0) 
			budget = 0;
		AudioSink root = this.head; 
		if (root != null)
			root.writeOne(amount);
	}

	/**
	 * Same as spend apart from the multiplier used in the sign test.
	 */
	final void spendAlt(int amount)
	{
		if ((budget -= -1176698205 * amount) * -88911094 < 0) 
			budget = 0;
		
		AudioSink root = this.head; 
		if (root != null)
			root.writeOne(amount);
	}

	/**
	 * Starts from the skeleton's three extents for the loader's bone, so getExtents must return at
	 * least three values. It then applies them to target through a temporary Bone taken from
	 * Bone.obtain and handed back to Bone.release afterwards.
	 */
	public static void applyFloatCurves(Loader loader, Bone target, int index, Skeleton skeleton, int time)
	{
		float[] extents = skeleton.getExtents(loader.boneId * -342400765, (byte) 0);
		float x = extents[0];
		float y = extents[1];
		float z = extents[2];

		// curves 6 to 8 override the skeleton's values when present
		if (loader.curves[index] != null)
		{
			FloatCurve curveX = loader.curves[index][6];
			FloatCurve curveY = loader.curves[index][7];
			FloatCurve curveZ = loader.curves[index][8];
			
			if (curveX != null)
				x = curveX.valueAt(time, (byte) 13);

			if (curveY != null)
				y = curveY.valueAt(time, (byte) 2);

			if (curveZ != null)
				z = curveZ.valueAt(time, (byte) 32);

		}

		Bone bone = Bone.obtain();
		Bone.setValues(bone, x, y, z, 2067568072);
		Bone.apply(target, bone, (byte) -102);
		Bone.release(bone, (byte) 1);
	}

	final void mix(int[] out, int count)
	{
		// Zeroes the block first, so a pass with no head still writes silence.
		ArrayReverser.clear(out, 0, RxPool.pooling ? count << 1 : count);
		// budget drops on every call. The sink lists are rebuilt only when it runs out, and the
		// refill is a sixteenth of the sample-rate expression, so several blocks share one walk.
		int rest = budget - count * -1176698205;
		budget = rest;

		if (this.head != null && rest * -710098677 <= 0)
		{
			budget = rest + (Config.sampleRate * 1063377631 >> SHIFT_STEP) * -1176698205;
			// Disables the whole tree, then queues the root by its volume; a volume of 200 lands
			// in list 6, since 200 >> 5 is 6.
			resetSink(this.head);
			AudioSink root = this.head;
			insertSink(root, root.maxVolume(), -390683352);
			// One mask bit per list (255 for eight lists). shift starts at 7, so the walk begins
			// with the highest-priority list.
			int mask = (1 << SLOT_COUNT) - 1;
			int shift = ((SLOT_COUNT << 2) - 1) >> 2;
			int written = 0;

			// walk the slots from the highest down; a busy owner keeps its slot pending for a later pass
			scan:
			while (mask != NONE)
			{
				int bit;
				int depth;
				// A negative shift revisits the low lists at rising depth. -1 gives bit 3 with
				// depth 1, -4 gives bit 0 with depth 1, and -5 gives bit 3 with depth 2.
				if (shift < NONE)
				{
					bit = shift & 3;
					depth = -(shift >> 2);
				}
				else
				{
					depth = NONE;
					bit = shift;
				}

				// Keeps every fourth mask bit from bit upward, so the inner loop visits bit, bit +
				// 4 and so on, raising depth by one each step.
				int bits = mask >>> bit & 286331153;

				slotScan:
				while (true)
				{
					// Nothing in this stride is still pending, so the walk drops to the next shift
					// value and starts again.
					if (bits == NONE)
					{
						shift--;
						continue scan;
					}

					if ((bits & 1) != NONE)
					{
						int bitValue = 1 << bit;
						mask &= ~bitValue;
						
						AudioSink sink = this.slots[bit];
						AudioSink prev = null;

						while (sink != null)
						{
							SoundNode owner = sink.owner;
							// An owner already loaded past the current depth leaves this sink
							// queued and marks its list pending again, so a later pass at a
							// greater depth retries it.
							if (owner != null && owner.load > depth)
							{
								mask |= bitValue;
								AudioSink next = sink.next2;
								prev = sink;
								sink = next;
								continue;
							}

							sink.enabled = true; //enables the audiosink
							int wrote = sink.readPosition();
							written += wrote;

							if (owner != null)
								owner.load += wrote;

							// Once the total read reaches the limit, the whole walk ends, because
							// the break that follows the inner loop also leaves the outer loop.
							if (written >= limit * -1117250359)
								break slotScan;

							// Children are queued at their volume scaled by the parent's count
							// over 256; a child volume of 200 under count 128 gives 100, which is
							// list 3.
							AudioSink child = sink.rewind();
							if (child != null)
							{
								int count2 = sink.count;

								while (child != null)
								{
									insertSink(child, child.maxVolume() * count2 >> 8, -2108741505);
									child = sink.pipe();
								}
							}

							// Unlinks the sink it just read, and moves the tail back to prev when
							// the sink was last in its list.
							AudioSink next = sink.next2;
							sink.next2 = null;
							if (prev == null)
							{
								this.slots[bit] = next;
							}
							else
							{
								prev.next2 = next;
							}

							if (next == null)
							{
								tails[bit] = prev;
							}

							sink = next;
						}
					}

					bit += 4;
					++depth;
					bits >>>= 4;
				}

				break;
			}

			// Empties every list and breaks every next2 link left over, so sinks skipped by the
			// walk carry no stale chain into the next rebuild.
			for (int bit = 0; bit < SLOT_COUNT; ++bit)
			{
				AudioSink[] slotArr = this.slots;
				AudioSink sink = slotArr[bit];
				tails[bit] = null;
				slotArr[bit] = null;
				AudioSink next;

				for (; sink != null; sink = next)
				{
					next = sink.next2;
					sink.next2 = null;
				}
			}
		}

		if (budget * -710098677 < NONE)
		{
			budget = NONE;
		}

		AudioSink root = this.head;
		if (root != null)
		{
			root.writeRange(out, NONE, count);
		}

		// Stamps the mix time, which the pumps' tick phase measures against.
		this.lastTick = Clock.currentTime((byte) 15) * -6743416701443376423L;
	}

	/**
	 * Same walk as mix, with different multipliers in the budget refill and different insertSink
	 * tags.
	 */
	final void mixAlt(int[] out, int count)
	{
		ArrayReverser.clear(out, 0, RxPool.pooling ? count << 1 : count);
		int rest = budget - -1176698205 * count;
		budget = rest;

		if (this.head != null && rest * -710098677 <= 0)
		{
			budget = rest + (Config.sampleRate * -2073753068 >> SHIFT_STEP) * 1697404792;
			resetSink(this.head);
			AudioSink root = this.head;
			insertSink(root, root.maxVolume(), 1595614525);
			int mask = (1 << SLOT_COUNT) - 1;
			int shift = ((SLOT_COUNT << 2) - 1) >> 2;
			int written = 0;

			// walk the slots from the highest down; a busy owner keeps its slot pending for a later pass
			scan:
			while (mask != NONE)
			{
				int bit;
				int depth;
				if (shift < NONE)
				{
					bit = shift & 3;
					depth = -(shift >> 2);
				}
				else
				{
					depth = NONE;
					bit = shift;
				}

				int bits = mask >>> bit & 286331153;

				slotScan:
				while (true)
				{
					if (bits == NONE)
					{
						shift--;
						continue scan;
					}

					if ((bits & 1) != NONE)
					{
						int bitValue = 1 << bit;
						mask &= ~bitValue;
						
						AudioSink sink = this.slots[bit];
						AudioSink prev = null;

						while (sink != null)
						{
							SoundNode owner = sink.owner;
							if (owner != null && owner.load > depth)
							{
								mask |= bitValue;
								AudioSink next = sink.next2;
								prev = sink;
								sink = next;
								continue;
							}

							sink.enabled = true;
							int wrote = sink.readPosition();
							written += wrote;

							if (owner != null)
								owner.load += wrote;

							if (written >= limit * -1117250359)
								break slotScan;

							AudioSink child = sink.rewind();
							if (child != null)
							{
								int count2 = sink.count;

								while (child != null)
								{
									insertSink(child, child.maxVolume() * count2 >> 8, 1510948995);
									child = sink.pipe();
								}
							}

							AudioSink next = sink.next2;
							sink.next2 = null;
							if (prev == null)
							{
								this.slots[bit] = next;
							}
							else
							{
								prev.next2 = next;
							}

							if (next == null)
							{
								tails[bit] = prev;
							}

							sink = next;
						}
					}

					bit += 4;
					++depth;
					bits >>>= 4;
				}

				break;
			}

			for (int bit = 0; bit < SLOT_COUNT; ++bit)
			{
				AudioSink[] slotArr = this.slots;
				AudioSink sink = slotArr[bit];
				tails[bit] = null;
				slotArr[bit] = null;
				AudioSink next;
				
				for (; sink != null; sink = next)
				{
					next = sink.next2;
					sink.next2 = null;
				}
			}
		}

		if (budget * -710098677 < NONE)
		{
			budget = NONE;
		}

		AudioSink root = this.head;
		if (root != null)
		{
			root.writeRange(out, NONE, count);
		}

		this.lastTick = Clock.currentTime((byte) 15) * -6743416701443376423L;
	}

	/**
	 * Appends the sink to list offset >> 5 and stores offset as its count, which mix later uses to
	 * scale the sink's children. offset must lie in 0 to 255 to index one of the eight lists.
	 * Runtime failures are wrapped with the method tag.
	 */
	final void insertSink(AudioSink next, int offset, int tag)
	{
		int slot = offset >> 5;

		try 
		{
			AudioSink last = tails[slot];

			if (last == null)
			{
				if (tag == 218003032) 
					throw new IllegalStateException();

				slots[slot] = next;
			}
			else 
			{
				last.next2 = next;
			}

			tails[slot] = next;
			next.count = offset;
		} 
		catch (RuntimeException t) 
		{
			throw ErrorWrapper.wrap(t, "dm.bj()");
		}
	}

	/**
	 * Same append as insertSink, without the tag test or the wrapping.
	 */
	final void insertSinkPlain(AudioSink next, int offset)
	{
		int slot = offset >> 5; //this gets the slot for the offset

		AudioSink last = tails[slot];
		if (last == null)
		{
			slots[slot] = next;
		}
		else 
		{
			last.next2 = next;
		}

		tails[slot] = next;
		next.count = offset;
	}

	/**
	 * Same append as insertSinkPlain.
	 */
	final void insertSinkAlt(AudioSink next, int offset)
	{
		int slot = offset >> 5; //this gets the slot for the offset

		AudioSink last = tails[slot];
		if (last == null)
		{
			slots[slot] = next;
		} 
		else 
		{
			last.next2 = next;
		}

		tails[slot] = next;
		next.count = offset;
	}

	/**
	 * Default position report, read once per pump call to measure the backlog; an output backed by
	 * a device would override it.
	 */
	protected int currentOffset(int tag) throws Exception 
	{
		try
		{
			return this.offset * -570055171;
		}
		catch (RuntimeException t)
		{
			throw ErrorWrapper.wrap(t, "dm.ag()");
		}
	}

	protected int offsetValue() throws Exception 
	{
		return this.offset * 527403039;
	}

	protected int offsetRaw() throws Exception 
	{
		return this.offset * -570055171;
	}

	/**
	 * Opens a draw for group and always closes it. If the group's data is present in
	 * SceneTile.cacheBuffer, the widget tree over all its entries is rendered between the two
	 * calls.
	 */
	static final void updateTile(int group, int x1, int y1, int x2, int y2, int x3, int y3, int z) {

		client.beginGroupDraw(group, x1, y1, x2, y2, x3, y3);
		
		try
		{
			if (!CacheManager.ensureGroup(SceneTile.cacheBuffer, group, -1746356712))
			{
				if (z != -722766257)
					throw new IllegalStateException();

				client.endGroupDraw(group, x1, y1, x2, y2, x3, y3);
			}
			else
			{
				FontData.renderWidgetTree(SceneTile.cacheBuffer.entries[group], 0, SceneTile.cacheBuffer.entries[group].length - 1, -1, -1,
							x1, y1, x2, y2, x3, y3, -27848124);

				client.endGroupDraw(group, x1, y1, x2, y2, x3, y3);
			}
		}
		catch (RuntimeException t)
		{
			throw ErrorWrapper.wrap(t, "dm.nl()");
		}
	}

	/**
	 * Clears the shared text cache, holding its monitor, but only once this output has no sample
	 * buffer.
	 */
	public void clearTextCache()
	{
		if (samples == null)
		{

			TextCache cache = CenterX.Texts.textCache();
			synchronized(cache)
			{
				cache.entries().clear();
			}
		}
	}

	/**
	 * Empty default hooks that the provider's output may override; the pumps and factories call
	 * them at fixed points.
	 */
	protected void onReset() throws Exception {}

	protected void onClear() {}

	protected void onSkip(int samples) throws Exception {}

	/**
	 * Called on every stall, before a window rebuild and at close.
	 */
	protected void flushPending(byte code) {}

	protected void onStall() throws Exception {}

	protected void onIdle() throws Exception {}

	/**
	 * Called by the drain methods after resetNeeded is set.
	 */
	protected void onDrain(byte code) throws Exception {}

	protected void onRelease() throws Exception {}

	protected void onDetach() throws Exception {}

	protected void onFinish() throws Exception {}

	protected void onEmpty() {

	}

	protected void onPause() throws Exception {} 

	protected void onResume() throws Exception {}

	protected void onWake() throws Exception {} 

	/**
	 * Called by the factories after onStart, and by the pumps whenever the window has been
	 * rebuilt.
	 */
	protected void prepareWindow(int window, int flags) throws Exception {}

	protected void onUpdate() {

	}

	/**
	 * Called once by each factory, before the window size is worked out.
	 */
	protected void onStart(byte code) throws Exception {}

	/**
	 * Called after each block that mix fills.
	 */
	protected void advance() throws Exception {}

	protected void onClose() throws Exception {} 

	protected void onTick() {

	} 

	protected void onSetPosition(int position) throws Exception {}

	// rethrows any throwable, checked or not, without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	/** Marks the buffer invalidated. */
	void invalidate() {
		this.dirty = true;
	}
}
