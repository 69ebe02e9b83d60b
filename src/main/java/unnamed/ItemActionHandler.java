/*
 * Turns an interface component's start, stop and event callbacks into script events. Each callback
 * reads the component's definition, and when it has an action, sends a new ActionEvent carrying
 * the component and that action to the dispatcher from ScriptEventDispatcher.getDispatcher. Static
 * helpers beside it set a shared archive, scale a model id, look up config values and map grid
 * points, and rethrow runtime failures through ErrorWrapper.
 */
package unnamed;

final class ItemActionHandler implements Callback {

	public static short[] tableShorts;

	static final int CAPACITY = 50;

	static ArchiveCache spriteStore;

	/**
	 * Set once by the constructor; every callback reads its definition afresh, so a changed action
	 * is picked up on the next call.
	 */
	final InterfaceComponent item;

	/**
	 * Only stores archive into ThreadNamer.threadPool; guard is not read.
	 */
	public static void setClientState(Archive archive, byte guard) {
		try {
			ThreadNamer.threadPool = archive;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dh.av(" + ')');
		}
	}

	public static int getModelId(ItemType itemType) {
		return itemType.modelId * 127429897;
	}

	public static int lookupConfig(ObjectDefinition record, int first, int second) {
		return VorbisDecoder2.lookupValue(record.valueTable, first, second, -369393385);
	}

	/** A tile point of grid in the top-level view: its x in x and the tile's y in y, as the minimap and its kin read them. */
	static Vector3 toTopLevelPoint(TileGrid grid, int x, int z, byte guard) {
		try {
			// A null grid or the shared default grid gives an unmapped point built from x, z and
			// 0; only a null grid skips the guard check.
			if (grid != null) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				if (grid != ConfigValues.sharedDefaults) {
					// Other grids are found among the default's world entities by scaled id; with
					// no match the point stays unmapped, else that entity maps it into its parent.
					WorldEntityImpl actor = (WorldEntityImpl) ConfigValues.sharedDefaults.worldEntities.get(grid.id * 577964535);
					if (actor == null) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						return RxPool.obtain(x, z, 0.0F, -1665013559);
					}
					return actor.toParentPoint(x, z, 1285583752);
				}
				if (guard <= 0) {
					throw new IllegalStateException();
				}
			}
			return RxPool.obtain(x, z, 0.0F, -244409807);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dh.ix(" + ')');
		}
	}

	ItemActionHandler(InterfaceComponent item) {
		this.item = item;
	}

	@Override
	public void onStart() {
		if (this.item.getDefinition((byte) -44).action != null) {
			ActionEvent event = new ActionEvent();
			event.setSource(this.item, (short) 5200);
			event.setArgs(this.item.getDefinition((byte) -82).action, -454653295);
			ScriptEventDispatcher.getDispatcher(-517386489).dispatch(event);
		}
	}

	@Override
	public void onStop() {
		if (this.item.getDefinition((byte) -89).action != null) {
			ActionEvent event = new ActionEvent();
			event.setSource(this.item, (short) 5200);
			event.setArgs(this.item.getDefinition((byte) -5).action, 53978562);
			ScriptEventDispatcher.getDispatcher(-1996076488).dispatch(event);
		}
	}

	@Override
	public void onEvent(byte guard) {
		try {
			if (this.item.getDefinition((byte) -111).action != null) {
				// Unlike onStart and onStop, a nonzero guard throws here, but only when an action
				// exists.
				if (guard == 0) {
					ActionEvent event = new ActionEvent();
					event.setSource(this.item, (short) 5200);
					event.setArgs(this.item.getDefinition((byte) -67).action, -1043443757);
					ScriptEventDispatcher.getDispatcher(913652491).dispatch(event);
				} else {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dh.av(" + ')');
		}
	}
}
