/*
 * Loads audio from two archives and memoizes the results in one shared NodeHashTable. Entries from
 * mapArchive are SoundEffect data converted to a PCM SoundSample. Entries from objectArchive are
 * wrapped VorbisDecoder streams. Resolver methods choose a (fileId, layer) pair from the archive's
 * format or file type, then call the cache-then-load methods, which build keys with
 * computeCacheKey so that the two kinds of entry never collide. Optional one-element budget arrays
 * limit how many samples are decoded. Static helpers build a 256-entry blend table, size the
 * viewport and look up an EntityPainter by id.
 */
package unnamed;

import java.io.File;

/**
 * Loads map data and region objects from two archives and caches both kinds in one NodeHashTable,
 * kept apart by bit 32 of the key.
 */
public class MapRegionLoader {
   static File cacheDir;
   public static final int MAX_LEVEL = 20;
   static final int REGION_SIZE = 64;
   static final int TILE_SIZE = 16;
   /**
    * Shared by every loader method: sample entries use keys with bit 32 clear, and decoder entries
    * use keys with bit 32 set.
    */
   NodeHashTable objectCache = new NodeHashTable(256);
   Archive mapArchive;
   Archive objectArchive;

   /**
    * mapArchive supplies every SoundEffect load and objectArchive supplies every VorbisDecoder
    * load; the cache starts empty.
    */
   public MapRegionLoader(Archive mapArchive, Archive objectArchive) {
      this.objectCache = new NodeHashTable(256);
      this.mapArchive = mapArchive;
      this.objectArchive = objectArchive;
   }

   /**
    * Checks the cache first and decodes only on a miss. budget[0], when given, is the number of
    * samples still allowed; it is checked before a decode and reduced after one, so a null array
    * means no limit.
    */
   public static SoundSample getMapData(MapRegionLoader loader, int fileId, int layer, int[] modeOut) {
      if(loader == null) {
         loader.loadObjectDataChecked(fileId, fileId, fileId);
      }

      long cacheKey = loader.computeCacheKey(fileId, layer, false, (byte)32);
      LazyHolder cachedData = (LazyHolder)loader.objectCache.pollNode(cacheKey);
      if(cachedData != null) {
         // A cache hit is returned even when the budget is exhausted, and it does not change the
         // budget.
         return LazyHolder.getLockedStatic(cachedData, (short)1621);
      } else if(modeOut != null && modeOut[0] <= 0) {
         // An uncached request whose budget is already zero or below returns null without reading
         // the archive.
         return null;
      } else {
         SoundEffect decoder = SoundEffect.loadFromArchiveLegacy(loader.mapArchive, fileId, layer);
         // A missing effect is not cached, so every later call for it reads the archive again.
         if(decoder == null) {
            return null;
         } else {
            SoundSample result = SoundEffect.toPcmOrDefault(decoder);
            loader.objectCache.insertNode(new LazyHolder(result), cacheKey);
            if(modeOut != null) {
               // The budget may go negative. For example, 1000 remaining minus a 1500-sample
               // result leaves -500, after which every uncached request returns null until the
               // caller refills it.
               modeOut[0] -= result.samples.length;
            }

            return result;
         }
      }
   }

   /**
    * Follows the same cache, budget and decode steps as getMapData, with the same key, so both
    * methods share entries.
    */
   public static SoundSample getMapDataCopy(MapRegionLoader loader, int fileId, int layer, int[] budget) {
      if(loader == null) {
         loader.getObjectsForPlane(fileId);
      }

      long key = loader.computeCacheKey(fileId, layer, false, (byte)32);
      LazyHolder existing = (LazyHolder)loader.objectCache.pollNode(key);
      if(existing != null) {
         return LazyHolder.getLockedStatic(existing, (short)1621);
      } else if(budget != null && budget[0] <= 0) {
         return null;
      } else {
         SoundEffect decoder = SoundEffect.loadFromArchiveLegacy(loader.mapArchive, fileId, layer);
         if(decoder == null) {
            return null;
         } else {
            SoundSample result = SoundEffect.toPcmOrDefault(decoder);
            loader.objectCache.insertNode(new LazyHolder(result), key);
            if(budget != null) {
               budget[0] -= result.samples.length;
            }

            return result;
         }
      }
   }

   /**
    * Instance form of the sample lookup: cache hit, then budget gate, then decode, cache and
    * charge the budget.
    */
   SoundSample loadMapData(int fileId, int layer, int[] modeOut) {
      long cacheKey = this.computeCacheKey(fileId, layer, false, (byte)32);
      LazyHolder cachedData = (LazyHolder)this.objectCache.pollNode(cacheKey);
      if(cachedData != null) {
         return LazyHolder.getLockedStatic(cachedData, (short)1621);
      } else if(modeOut != null && modeOut[0] <= 0) {
         return null;
      } else {
         SoundEffect decoder = SoundEffect.loadFromArchiveLegacy(this.mapArchive, fileId, layer);
         if(decoder == null) {
            return null;
         } else {
            SoundSample result = SoundEffect.toPcmOrDefault(decoder);
            this.objectCache.insertNode(new LazyHolder(result), cacheKey);
            if(modeOut != null) {
               modeOut[0] -= result.samples.length;
            }

            return result;
         }
      }
   }

   /**
    * Same key and steps as loadMapData, so an entry cached by either method is found by the other.
    */
   SoundSample loadMapDataFallback(int fileId, int layer, int[] budget) {
      long cacheKey = this.computeCacheKey(fileId, layer, false, (byte)32);
      LazyHolder cachedData = (LazyHolder)this.objectCache.pollNode(cacheKey);
      if(cachedData != null) {
         return LazyHolder.getLockedStatic(cachedData, (short)1621);
      } else if(budget != null && budget[0] <= 0) {
         return null;
      } else {
         SoundEffect decoder = SoundEffect.loadFromArchiveLegacy(this.mapArchive, fileId, layer);
         if(decoder == null) {
            return null;
         } else {
            SoundSample result = SoundEffect.toPcmOrDefault(decoder);
            this.objectCache.insertNode(new LazyHolder(result), cacheKey);
            if(budget != null) {
               budget[0] -= result.samples.length;
            }

            return result;
         }
      }
   }

   /**
    * Same path again; all of these sample loaders read and write the same cache entries for a
    * given (fileId, layer).
    */
   SoundSample loadMapDataAlt(int fileId, int layer, int[] budget) {
      long cacheKey = this.computeCacheKey(fileId, layer, false, (byte)32);
      LazyHolder cachedData = (LazyHolder)this.objectCache.pollNode(cacheKey);
      if(cachedData != null) {
         return LazyHolder.getLockedStatic(cachedData, (short)1621);
      } else if(budget != null && budget[0] <= 0) {
         return null;
      } else {
         SoundEffect decoder = SoundEffect.loadFromArchiveLegacy(this.mapArchive, fileId, layer);
         if(decoder == null) {
            return null;
         } else {
            SoundSample result = SoundEffect.toPcmOrDefault(decoder);
            this.objectCache.insertNode(new LazyHolder(result), cacheKey);
            if(budget != null) {
               budget[0] -= result.samples.length;
            }

            return result;
         }
      }
   }

   /**
    * Every resolver funnels here. A check at or below 1357438925 throws on a cache hit, on a
    * budgeted miss and on a missing effect. Every caller shown passes a larger value, so for them
    * this behaves like loadMapData.
    */
   SoundSample loadMapDataGuarded(int fileId, int layer, int[] budget, int check) {
      try {
         long cacheKey = this.computeCacheKey(fileId, layer, false, (byte)32);
         LazyHolder cachedData = (LazyHolder)this.objectCache.pollNode(cacheKey);
         if(cachedData != null) {
            if(check <= 1357438925) {
               throw new IllegalStateException();
            }

            return LazyHolder.getLockedStatic(cachedData, (short)1621);
         } else {
            if(budget != null) {
               if(check <= 1357438925) {
                  throw new IllegalStateException();
               }

               if(budget[0] <= 0) {
                  return null;
               }
            }

            SoundEffect decoder = SoundEffect.loadFromArchiveLegacy(this.mapArchive, fileId, layer);
            if(decoder == null) {
               if(check <= 1357438925) {
                  throw new IllegalStateException();
               } else {
                  return null;
               }
            } else {
               SoundSample result = SoundEffect.toPcmOrDefault(decoder);
               this.objectCache.insertNode(new LazyHolder(result), cacheKey);
               if(budget != null) {
                  budget[0] -= result.samples.length;
               }

               return result;
            }
         }
      } catch (RuntimeException e) {
         // Any runtime failure, including an archive or decode error, is rethrown through
         // ErrorWrapper with a fixed tag string.
         throw ErrorWrapper.wrap(e, "ds.av()");
      }
   }

   /**
    * Builds a 256-entry table in four 64-entry runs. Run k blends point k toward point k+1 with
    * step i from 0 to 63, so entry 64 starts the point1-to-point2 run. A check of zero or below
    * throws in the first, second and fourth runs.
    */
   static int[] computeIndexTable(int point0, int point1, int point2, int point3, int point4, byte check) {
      try {
         int[] result = new int[256];

         int i;
         for(i = 0; i < 64; ++i) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            result[i] = ColorUtil.blendColors(point0, point1, i, -1940838705);
         }

         for(i = 0; i < 64; ++i) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            result[i + 64] = ColorUtil.blendColors(point1, point2, i, -2041081507);
         }

         for(i = 0; i < 64; ++i) {
            result[i + 128] = ColorUtil.blendColors(point2, point3, i, -2032310249);
         }

         for(i = 0; i < 64; ++i) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            result[i + 192] = ColorUtil.blendColors(point3, point4, i, -2137134261);
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ds.av()");
      }
   }

   /**
    * Decoder lookup keyed with bit 32 set, so it cannot return a sample entry cached under the
    * same (fileId, layer).
    */
   public static LazyHolder getObjectData(MapRegionLoader loader, int fileId, int layer) {
      if(loader == null) {
         loader.getMapDataForPlane(fileId);
      }

      long cacheKey = loader.computeCacheKey(fileId, layer, true, (byte)32);
      LazyHolder cached = (LazyHolder)loader.objectCache.pollNode(cacheKey);
      if(cached != null) {
         return cached;
      } else {
         VorbisDecoder objects = VorbisDecoder.open(loader.objectArchive, fileId, layer);
         if(objects == null) {
            // When the archive has no stream, an empty holder is returned and nothing is cached,
            // so the next call tries the archive again.
            return new LazyHolder();
         } else {
            LazyHolder entry = new LazyHolder(objects);
            loader.objectCache.insertNode(entry, cacheKey);
            return entry;
         }
      }
   }

   /**
    * Instance form of getObjectData; a hit returns the cached holder itself rather than its
    * contents.
    */
   LazyHolder loadObjectData(int fileId, int layer) {
      long cacheKey = this.computeCacheKey(fileId, layer, true, (byte)32);
      LazyHolder cached = (LazyHolder)this.objectCache.pollNode(cacheKey);
      if(cached != null) {
         return cached;
      } else {
         VorbisDecoder objects = VorbisDecoder.open(this.objectArchive, fileId, layer);
         if(objects == null) {
            return new LazyHolder();
         } else {
            LazyHolder entry = new LazyHolder(objects);
            this.objectCache.insertNode(entry, cacheKey);
            return entry;
         }
      }
   }

   /**
    * A check of 340712311 or above throws on a hit or on a missing stream. Every accessor shown
    * passes a smaller value, so they get the cached holder, a new empty holder, or a newly cached
    * one.
    */
   LazyHolder loadObjectDataChecked(int fileId, int layer, int check) {
      try {
         long cacheKey = this.computeCacheKey(fileId, layer, true, (byte)32);
         LazyHolder cached = (LazyHolder)this.objectCache.pollNode(cacheKey);
         if(cached != null) {
            if(check >= 340712311) {
               throw new IllegalStateException();
            } else {
               return cached;
            }
         } else {
            VorbisDecoder objects = VorbisDecoder.open(this.objectArchive, fileId, layer);
            if(objects == null) {
               if(check >= 340712311) {
                  throw new IllegalStateException();
               } else {
                  return new LazyHolder();
               }
            } else {
               LazyHolder entry = new LazyHolder(objects);
               this.objectCache.insertNode(entry, cacheKey);
               return entry;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ds.at()");
      }
   }

   /**
    * Resolution order: an archive format of 1 loads file 0 with x as the layer. Otherwise the file
    * type of x decides: type 2 gives (x, 1), type 1 gives (x, 0), and any other type throws.
    */
   public static SoundSample getMapDataForLevel(MapRegionLoader loader, int x, int[] budget) {
      if(loader.mapArchive.getFormat(1211949972) == 1) {
         return loader.loadMapDataGuarded(0, x, budget, 1623025523);
      }
      if(Archive.getFileType(loader.mapArchive, x, (byte) -71) - 1 == 1) {
         return loader.loadMapDataGuarded(x, 1, budget, 1560838488);
      }
      // Reached only when the type is not 2, so this rejects everything except type 1.
      if(Archive.getFileType(loader.mapArchive, x, (byte) -23) - 1 != 0) {
         throw new RuntimeException();
      }
      return loader.loadMapDataGuarded(x, 0, budget, 1631126790);
   }

   /**
    * Same resolution as getMapDataForLevel, but a version of zero or below throws on the format-1
    * and type-1 branches. The type-2 branch skips that check.
    */
   public static SoundSample getMapRegion(MapRegionLoader loader, int layer, int[] budget, byte version) {
      if(loader == null) {
         loader.resolveMapDataGuarded(layer, budget, version);
      }

      try {
         if(loader.mapArchive.getFormat(1187554420) == 1) {
            if(version <= 0) {
               throw new IllegalStateException();
            }
            return loader.loadMapDataGuarded(0, layer, budget, 1746275493);
         }
         if(Archive.getFileType(loader.mapArchive, layer, (byte) -15) - 1 == 1) {
            return loader.loadMapDataGuarded(layer, 1, budget, 2109994822);
         }
         if(Archive.getFileType(loader.mapArchive, layer, (byte) -27) - 1 != 0) {
            throw new RuntimeException();
         }
         if(version <= 0) {
            throw new IllegalStateException();
         }
         return loader.loadMapDataGuarded(layer, 0, budget, 1768365620);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ds.ag()");
      }
   }

   /**
    * Same resolution order as getMapDataForLevel, acting on this loader.
    */
   SoundSample resolveMapDataA(int fileId, int[] budget) {
      if(this.mapArchive.getFormat(1393827824) == 1) {
         return this.loadMapDataGuarded(0, fileId, budget, 2131161080);
      }
      if(Archive.getFileType(this.mapArchive, fileId, (byte) -108) - 1 == 1) {
         return this.loadMapDataGuarded(fileId, 1, budget, 1543870198);
      }
      if(Archive.getFileType(this.mapArchive, fileId, (byte) -111) - 1 != 0) {
         throw new RuntimeException();
      }
      return this.loadMapDataGuarded(fileId, 0, budget, 1377741951);
   }

   SoundSample resolveMapDataB(int fileId, int[] budget) {
      if(this.mapArchive.getFormat(-753805066) == 1) {
         return this.loadMapDataGuarded(0, fileId, budget, 2002225813);
      }
      if(Archive.getFileType(this.mapArchive, fileId, (byte) -58) - 1 == 1) {
         return this.loadMapDataGuarded(fileId, 1, budget, 1495356166);
      }
      if(Archive.getFileType(this.mapArchive, fileId, (byte) -95) - 1 != 0) {
         throw new RuntimeException();
      }
      return this.loadMapDataGuarded(fileId, 0, budget, 1886904508);
   }

   /**
    * Instance form of getMapRegion with the same version guard placement, and wrapped with the
    * same tag.
    */
   SoundSample resolveMapDataGuarded(int fileId, int[] budget, byte check) {
      try {
         if(this.mapArchive.getFormat(1187554420) == 1) {
            if(check <= 0) {
               throw new IllegalStateException();
            }
            return this.loadMapDataGuarded(0, fileId, budget, 1746275493);
         }
         if(Archive.getFileType(this.mapArchive, fileId, (byte) -15) - 1 == 1) {
            return this.loadMapDataGuarded(fileId, 1, budget, 2109994822);
         }
         if(Archive.getFileType(this.mapArchive, fileId, (byte) -27) - 1 != 0) {
            throw new RuntimeException();
         }
         if(check <= 0) {
            throw new IllegalStateException();
         }
         return this.loadMapDataGuarded(fileId, 0, budget, 1768365620);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ds.ag()");
      }
   }

   SoundSample resolveMapDataC(int fileId, int[] budget) {
      if(this.mapArchive.getFormat(1033707977) == 1) {
         return this.loadMapDataGuarded(0, fileId, budget, 1861227909);
      }
      if(Archive.getFileType(this.mapArchive, fileId, (byte) -76) - 1 == 1) {
         return this.loadMapDataGuarded(fileId, 1, budget, 1599284394);
      }
      if(Archive.getFileType(this.mapArchive, fileId, (byte) -112) - 1 != 0) {
         throw new RuntimeException();
      }
      return this.loadMapDataGuarded(fileId, 0, budget, 1566482848);
   }

   /**
    * An objectArchive format of 1 selects (0, plane). Otherwise plane must have file type 1 and
    * loads as (plane, 0); any other type throws.
    */
   public static LazyHolder getObjects(MapRegionLoader loader, int plane) {
      if(loader.objectArchive.getFormat(-796830813) == 1) {
         return loader.loadObjectDataChecked(0, plane, -1565787624);
      }
      if(Archive.getFileType(loader.objectArchive, plane, (byte) -48) != 1) {
         throw new RuntimeException();
      }
      return loader.loadObjectDataChecked(plane, 0, -864655566);
   }

   /**
    * Same selection as getObjects. A nameHash at or below -2079702875 throws on either valid
    * branch, and the exception is wrapped.
    */
   public static LazyHolder getObjectsChecked(MapRegionLoader loader, int plane, int nameHash) {
      if(loader == null) {
         return loader.getObjectsAt(plane, plane);
      } else {
         try {
            if(loader.objectArchive.getFormat(767668456) == 1) {
               if(nameHash <= -2079702875) {
                  throw new IllegalStateException();
               }

               return loader.loadObjectDataChecked(0, plane, 115684603);
            } else if(Archive.getFileType(loader.objectArchive, plane, (byte) -27) == 1) {
               if(nameHash <= -2079702875) {
                  throw new IllegalStateException();
               } else {
                  return loader.loadObjectDataChecked(plane, 0, -670821186);
               }
            } else {
               throw new RuntimeException();
            }
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ds.an()");
         }
      }
   }

   /**
    * Decides with getIndexMode rather than getFormat. x selects the file, and plane is used only
    * in the threshold guard.
    */
   public LazyHolder getObjectsAt(int x, int plane) {
      try {
         if(this.objectArchive.getIndexMode(767668456) == 1) {
            if(plane <= -2079702875) {
               throw new IllegalStateException();
            }
            return this.loadObjectDataChecked(0, x, 115684603);
         } else if(Archive.getFileType(this.objectArchive, x, (byte) -27) == 1) {
            if(plane <= -2079702875) {
               throw new IllegalStateException();
            }
            return this.loadObjectDataChecked(x, 0, -670821186);
         } else {
            throw new RuntimeException();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ds.an()");
      }
   }

   /**
    * Same selection as getObjects, acting on this loader.
    */
   public LazyHolder getObjectsForPlane(int plane) {
      if(this.objectArchive.getFormat(381480782) == 1) {
         return this.loadObjectDataChecked(0, plane, -690805161);
      }
      if(Archive.getFileType(this.objectArchive, plane, (byte) -71) != 1) {
         throw new RuntimeException();
      }
      return this.loadObjectDataChecked(plane, 0, -1986860431);
   }

   /**
    * Passes version 99, which is positive, so the version guards in getMapRegion pass. With a null
    * budget, a decode is never refused.
    */
   public SoundSample getMapDataAt(int y, byte version) {
      try {
         return getMapRegion(this, y, (int[])null, (byte)99);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ds.ae()");
      }
   }

   /**
    * Uses version 118 and no budget, so the request reaches the archive whenever the entry is not
    * cached.
    */
   public SoundSample getMapDataForPlane(int plane) {
      return getMapRegion(this, plane, (int[])null, (byte)118);
   }

   /**
    * Looks the id up among EntityPainter.values(). An unknown id falls back to EntityPainter.NONE
    * when check is below 1 and throws otherwise.
    */
   static EntityPainter getTileSetting(int id, byte check) {
      try {
         EntityPainter setting = (EntityPainter)ClientHelper.findNodeById(EntityPainter.values(), id);
         if(setting == null) {
            if(check >= 1) {
               throw new IllegalStateException();
            }

            setting = EntityPainter.NONE;
         }

         return setting;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ds.aj()");
      }
   }

   // Packs file and layer ids into one key; bit 32 separates object entries from map entries.
   long computeCacheKey(int fileId, int layer, boolean objects, byte check) {
      // The key is computed as an int and then widened to long. For example, fileId 1 and layer 2
      // give 65536 | (2 ^ 16) = 65554.
      long key = (long)(fileId << 16 | layer ^ (fileId << 4 & '\uffff' | fileId >> 12));
      if(objects) {
         if(check == 32) {
            // Sets bit 32, so a decoder key for (1, 2) is 4295032850 while the sample key stays
            // 65554.
            key ^= 4294967296L;
         } else {
            // When objects is true, any check other than 32 fails here with a wrapped
            // IllegalStateException.
            try {
               throw new IllegalStateException();
            } catch (RuntimeException e) {
               throw ErrorWrapper.wrap(e, "ds.aj()");
            }
         }
      }

      return key;
   }

   // Fits the zoom to the viewport size and letterboxes with black bars when the aspect ratio is out of range.
   static final void setViewport(int x, int y, int width, int height, boolean drawBars, int check) {
      // Logging happens only when bars are to be drawn.
      if(drawBars) {
         DebugLog.log(ConfigValues.sharedDefaults);
      }

      // Clamping to at least 1 keeps the divisions by width and height below away from zero.
      if(width < 1) {
         width = 1;
      }

      if(height < 1) {
         height = 1;
      }

      double zoom;
      int barSize;
      // Below 334 the zoom is zoomHeight, from 434 up it is zoomWidth, and in between it is
      // interpolated in integer arithmetic. For example, a height of 384 gives (zoomWidth -
      // zoomHeight) * 50 / 100 + zoomHeight.
      if(height - 334 < 0) {
         zoom = (double)client.zoomHeight;
      } else if(height - 334 < 100) {
         zoom = (double)((client.zoomWidth - client.zoomHeight) * (height - 334) / 100 + client.zoomHeight);
      } else {
         zoom = (double)client.zoomWidth;
      }

      // Measures the zoom against the viewport's shape relative to a 512 by 334 reference.
      double aspectZoom = (double)height * zoom * 512.0D / (double)(width * 334);
      double extent;
      // When aspectZoom is too small, zoom is recomputed to meet the minimum. If that would pass
      // maxZoom, zoom is capped and the view is narrowed to the computed extent, with equal bars
      // on the left and right.
      if(aspectZoom < (double)client.minAspectZoom) {
         aspectZoom = (double)client.minAspectZoom;
         zoom = aspectZoom * (double)width * 334.0D / (double)(height * 512);
         if(zoom > (double)client.maxZoom) {
            zoom = (double)client.maxZoom;
            extent = (double)height * zoom * 512.0D / (aspectZoom * 334.0D);
            barSize = (int)(((double)width - extent) / 2.0D);
            if(drawBars) {
               TriangleRenderer.clearBuffers();
               TriangleRenderer.drawEllipse(x, y, barSize, height, -16777216);
               TriangleRenderer.drawEllipse(x + width - barSize, y, barSize, height, -16777216);
            }

            // The region after the bars is what gets stored and resized to.
            x += barSize;
            width -= barSize * 2;
         }
      } else if(aspectZoom > (double)client.maxAspectZoom) {
         // When aspectZoom is too large, the same treatment applies vertically. If the recomputed
         // zoom falls under minZoom, it is raised and equal bars go above and below.
         aspectZoom = (double)client.maxAspectZoom;
         zoom = aspectZoom * (double)width * 334.0D / (double)(height * 512);
         if(zoom < (double)client.minZoom) {
            zoom = (double)client.minZoom;
            extent = aspectZoom * (double)width * 334.0D / (512.0D * zoom);
            barSize = (int)(((double)height - extent) / 2.0D);
            if(drawBars) {
               TriangleRenderer.clearBuffers();
               TriangleRenderer.drawEllipse(x, y, width, barSize, -16777216);
               TriangleRenderer.drawEllipse(x, y + height - barSize, width, barSize, -16777216);
            }

            y += barSize;
            height -= barSize * 2;
         }
      }

      // Zoom is scaled by height over the 334 reference before it is stored through its
      // multiplier.
      client.viewportZoom = (int)(zoom * (double)height / 334.0D) * -1881477815;
      // The stored size is read back through its multipliers, and resizeViewport runs only when
      // the final width or height differs.
      if(width != client.viewportWidth * 164941911 || height != client.viewportHeight * 620574401) {
         client.resizeViewport(width, height);
      }

      client.viewportX = x * 375280273;
      client.viewportY = y * -839518845;
      client.viewportWidth = width * -1787749529;
      client.viewportHeight = height * 1252809025;
   }

   /**
    * Gives the same value as computeCacheKey. includeY plays the role of the objects flag, so (1,
    * 2, true) gives 4295032850.
    */
   public static long computeKey(MapRegionLoader loader, int regionX, int regionY, boolean includeY) {
      if(loader == null) {
         loader.getMapDataForPlane(regionX);
      }

      long hash = (long)((regionX << 4 & '\uffff' | regionX >> 12) ^ regionY | regionX << 16);
      if(includeY) {
         hash ^= 4294967296L;
      }

      return hash;
   }

   /**
    * Uses the same formula as computeKey; flag sets bit 32.
    */
   public static long computeAltKey(MapRegionLoader loader, int hashX, int hashY, boolean flag) {
      if(loader == null) {
         loader.getObjectsAt(hashX, hashX);
      }

      long hash = (long)((hashX << 4 & '\uffff' | hashX >> 12) ^ hashY | hashX << 16);
      if(flag) {
         hash ^= 4294967296L;
      }

      return hash;
   }

   long computeMaskKey(int fileId, int layer, boolean objects) {
      // Laid out like computeCacheKey, but the shifted id is masked with 0x7e896382 instead of
      // 0xFFFF. For fileId 1 and layer 2, 16 & 0x7e896382 is 0, giving 65538 rather than 65554.
      long key = (long)(fileId << 16 | layer ^ (fileId << 4 & 0x7e896382 | fileId >> 12));
      if(objects) {
         key ^= 4294967296L;
      }

      return key;
   }
}
