/*
 * Keeps eight parallel slots of int ids and short flags, seeded from an NpcType, with unused slots
 * set to -1. The setter variants either store caller arrays as they are or write a single slot,
 * and the getters return the held arrays themselves.
 */
package unnamed;

public class IdTable
{

	static final int HEADER_SIZE = 28;
	int[] ids;
	short[] flags;

	/**
	 * Copies as many ids and flags as npcType reports and marks the rest -1. For example, 3 ids
	 * fill slots 0 to 2 and slots 3 to 7 become -1, while more than 8 ids makes arraycopy throw.
	 */
	public IdTable(NpcType npcType)
	{
		this.ids = new int[8];
		this.flags = new short[8];
		int i = 0;
		if(NpcType.hasEntries(npcType, -1627042038))
		{
			i = npcType.getIds(-1300032824).length;
			System.arraycopy(npcType.getIds(-1300032824), 0, this.ids, 0, i);
			System.arraycopy(npcType.getFlags((byte) -28), 0, this.flags, 0, i);
		}

		for(int j = i; j < 8; ++j)
		{
			this.ids[j] = -1;
			this.flags[j] = -1;
		}

	}

	public int[] getIds(int i)
	{
		try
		{
			return this.ids;
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "xe.av()");
		}
	}

	public short[] getFlags()
	{
		return this.flags;
	}

	public short[] getFlagsCopy(short s)
	{
		try
		{
			return this.flags;
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "xe.at()");
		}
	}

	/**
	 * An index outside the held arrays throws, and the exception is rethrown through ErrorWrapper
	 * with this method's tag.
	 */
	public void setEntry(int i, int j, short s, byte b)
	{
		try
		{
			this.ids[i] = j;
			this.flags[i] = s;
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "xe.ag()");
		}
	}

	/**
	 * Stores the caller's arrays by reference, so later setEntry calls write into them; the same
	 * holds for the three setters below.
	 */
	public void replaceArraysAt(int[] ids, short[] flags, int i)
	{
		try
		{
			this.ids = ids;
			this.flags = flags;
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "xe.an()");
		}
	}

	public void setArrays(int[] ids, short[] flags)
	{
		this.ids = ids;
		this.flags = flags;
	}

	public void assignArrays(int[] ids, short[] flags)
	{
		this.ids = ids;
		this.flags = flags;
	}

	public void storeArrays(int[] ids, short[] flags)
	{
		this.ids = ids;
		this.flags = flags;
	}

	public void setEntryFast(int i, int j, short s)
	{
		this.ids[i] = j;
		this.flags[i] = s;
	}



}
