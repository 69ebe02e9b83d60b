/*
 * Holds a keyframed float curve that is read from a PacketBuffer3, can be searched by time, and
 * can be baked into a dense array of per-index samples. Reading fills keyframes, links each
 * keyframe to the next, and sets the two interpolators and the enabled flag. Loading then calls
 * CurveState.sampleCurve at each integer index from the first keyframe id to the last. It stores
 * those samples in values, takes one more sample on each side of the range, and drops the keyframe
 * array. Index lookups use the baked values, while time lookups binary-search the keyframes and
 * remember the hit in cursor, raising dirty when it moves.
 */
package unnamed;

public class FloatCurve {

   /**
    * Keyframes in read order, each linked to its successor through next; the loaders set this to
    * null once values is filled, after which the count helpers report 0.
    */
   CurveKeyframe[] keyframes;
   /**
    * Index of the keyframe found by the last time lookup, kept in scaled form: written as an index
    * times 1427712793 and read back by multiplying by -86703831, so assign it only that way.
    */
   int cursor = 0;
   /**
    * Sample taken one index before the first index, returned by the value lookups for any index
    * below the baked range.
    */
   float beforeValue;
   /**
    * Dense samples, one per integer index from the first index to the last inclusive; slot 0
    * belongs to the first index.
    */
   float[] values;
   /**
    * Kept scaled like cursor: written from a keyframe id times -1832403357 and read through
    * getFirstIndex, which multiplies by 1966735995.
    */
   int firstIndex;
   /**
    * Kept scaled: written from the last keyframe id times 676849495 and read through getLastIndex,
    * which multiplies by 1391052631.
    */
   int lastIndex;
   /**
    * Sample taken one index past the last index, returned by the value lookups for any index above
    * the baked range.
    */
   float afterValue;
   float cachedValue;
   float firstValue;
   float lastValue;
   float threshold;
   float weight;
   boolean enabled;
   float duration;
   float speed;
   float offset;
   /**
    * Set from the first interpolator byte of the header by UrlResource.findOrDefault;
    * secondInterpolator comes from the byte after it.
    */
   CacheLocation interpolator;
   CacheLocation secondInterpolator;
   boolean reversed;
   boolean looping;
   /**
    * Starts true and is set true again whenever a time lookup moves cursor to a different
    * keyframe.
    */
   boolean dirty = true;
   float timeScale;
   float timeOffset;

   /**
    * Empties the shared ObjectCache.cache; a failure is rethrown through ErrorWrapper.wrap.
    */
   public static void resetStatics(int check) {
      try {
         ObjectCache.cache.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.av(" + ')');
      }
   }

   FloatCurve() {
   }

   /**
    * Reads a curve header and its keyframes into curve and returns the keyframe count. Wire order:
    * a count read by getUShortSized, one type byte, two interpolator bytes, one enabled byte, then
    * count keyframes each read by CurveKeyframe.readGuarded with the given version.
    */
   public static int readCurve(FloatCurve curve, PacketBuffer3 buffer, int version) {
      if(curve == null) {
         curve.lastIndexValue();
      }

      int count = PacketBuffer3.getUShortSized(buffer, (byte)5);
      // The type byte is consumed here so the later header fields stay aligned; the node lookup
      // falls back to Bounds.DEFAULT when nothing matches.
      int type = buffer.getUnsignedByteChecked(1850896853);
      Bounds bounds = (Bounds)ClientHelper.findNodeById(ParallelSorter.values(-1408744868), type);
      if(bounds == null) {
         bounds = Bounds.DEFAULT;
      }

      curve.interpolator = UrlResource.findOrDefault(buffer.getUnsignedByteChecked(-68768112), (byte)-11);
      curve.secondInterpolator = UrlResource.findOrDefault(buffer.getUnsignedByteChecked(-455229246), (byte)85);
      // Any nonzero byte counts as enabled.
      curve.enabled = buffer.getUnsignedByteChecked(307098455) != 0;
      // A count of 0 gives an empty array and skips the loop, so no keyframe is linked.
      curve.keyframes = new CurveKeyframe[count];
      CurveKeyframe previous = null;

      // Each new keyframe is stored in the array and chained from the one before it, so walking
      // next from keyframes[0] visits them in read order; this loop leaves next of the last one
      // unset.
      for(int index = 0; index < count; ++index) {
         CurveKeyframe frame = new CurveKeyframe();
         frame.readGuarded(buffer, version, -1793120611);
         curve.keyframes[index] = frame;
         if(previous != null) {
            previous.next = frame;
         }

         previous = frame;
      }

      return count;
   }

   /**
    * Instance form of readCurve with the same wire order and the same results on this curve,
    * returning the count.
    */
   int readHeader(PacketBuffer3 buffer, int version) {
      int count = PacketBuffer3.getUShortSized(buffer, (byte)5);
      int type = buffer.getUnsignedByteChecked(879612083);
      Bounds bounds = (Bounds)ClientHelper.findNodeById(ParallelSorter.values(-1928178709), type);
      if(bounds == null) {
         bounds = Bounds.DEFAULT;
      }

      this.interpolator = UrlResource.findOrDefault(buffer.getUnsignedByteChecked(-1534962428), (byte)36);
      this.secondInterpolator = UrlResource.findOrDefault(buffer.getUnsignedByteChecked(117078534), (byte)-41);
      this.enabled = buffer.getUnsignedByteChecked(-434131014) != 0;
      this.keyframes = new CurveKeyframe[count];
      CurveKeyframe previous = null;

      for(int index = 0; index < count; ++index) {
         CurveKeyframe frame = new CurveKeyframe();
         frame.readGuarded(buffer, version, -1793120611);
         this.keyframes[index] = frame;
         if(previous != null) {
            previous.next = frame;
         }

         previous = frame;
      }

      return count;
   }

   /**
    * Same read as readHeader inside a try block, so any RuntimeException raised while reading is
    * rethrown through ErrorWrapper.wrap.
    */
   int readCurveChecked(PacketBuffer3 buffer, int version, byte check) {
      int count;
      try {
         count = PacketBuffer3.getUShortSized(buffer, (byte)5);
         int type = buffer.getUnsignedByteChecked(1370825033);
         Bounds bounds = (Bounds)ClientHelper.findNodeById(ParallelSorter.values(-1895878343), type);
         if(bounds == null) {
            if(check <= 1) {
               throw new IllegalStateException();
            }

            bounds = Bounds.DEFAULT;
         }

         this.interpolator = UrlResource.findOrDefault(buffer.getUnsignedByteChecked(668039951), (byte)2);
         this.secondInterpolator = UrlResource.findOrDefault(buffer.getUnsignedByteChecked(1269335491), (byte)-5);
         if(buffer.getUnsignedByteChecked(1270783113) != 0) {
            if(check <= 1) {
               throw new IllegalStateException();
            }

            this.enabled = true;
         } else {
            this.enabled = false;
         }

         this.keyframes = new CurveKeyframe[count];
         CurveKeyframe previous = null;

         for(int index = 0; index < count; ++index) {
            CurveKeyframe frame = new CurveKeyframe();
            frame.readGuarded(buffer, version, -1793120611);
            this.keyframes[index] = frame;
            if(previous != null) {
               if(check <= 1) {
                  throw new IllegalStateException();
               }

               previous.next = frame;
            }

            previous = frame;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.av(" + ')');
      }

      return count;
   }

   /**
    * Another copy of readHeader with the same wire order.
    */
   int readCurveAlt(PacketBuffer3 buffer, int version) {
      int count = PacketBuffer3.getUShortSized(buffer, (byte)5);
      int type = buffer.getUnsignedByteChecked(1443863117);
      Bounds bounds = (Bounds)ClientHelper.findNodeById(ParallelSorter.values(-1813665258), type);
      if(bounds == null) {
         bounds = Bounds.DEFAULT;
      }

      this.interpolator = UrlResource.findOrDefault(buffer.getUnsignedByteChecked(1525213463), (byte)-30);
      this.secondInterpolator = UrlResource.findOrDefault(buffer.getUnsignedByteChecked(1186828205), (byte)-11);
      this.enabled = buffer.getUnsignedByteChecked(1836974135) != 0;
      this.keyframes = new CurveKeyframe[count];
      CurveKeyframe previous = null;

      for(int index = 0; index < count; ++index) {
         CurveKeyframe frame = new CurveKeyframe();
         frame.readGuarded(buffer, version, -1793120611);
         this.keyframes[index] = frame;
         if(previous != null) {
            previous.next = frame;
         }

         previous = frame;
      }

      return count;
   }

   // Reuses a pooled instance when one is available, otherwise allocates a new one.
   static RecordPool obtainVector(float x, float y, float z, float w, byte check) {
      try {
         // Holding the pool monitor makes the count check, the count step and the reuse of the
         // entry one step for concurrent callers.
         synchronized(RecordPool.pool) {
            // An empty pool falls back to a fresh RecordPool built from the four components.
            if(RecordPool.poolCount * -603351739 == 0) {
               if(check == 9) {
                  throw new IllegalStateException();
               }

               return new RecordPool(x, y, z, w);
            }

            // The stored count is stepped first, then the entry at that new position is
            // overwritten with x, y, z, w and handed back.
            RecordPool.pool[(RecordPool.poolCount -= -1125927539) * -603351739].set(x, y, z, w, (byte)59);
            return RecordPool.pool[RecordPool.poolCount * -603351739];
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.at(" + ')');
      }
   }

   /**
    * Bakes curve into per-index samples with the same steps as loadValues, failures rethrown
    * through ErrorWrapper.wrap; at least one keyframe is needed since keyframes[0] is read first.
    */
   public static void loadFromCurve(FloatCurve curve, byte check) {
      if(curve == null) {
         curve.loadValuesChecked(check);
      }

      try {
         curve.firstIndex = curve.keyframes[0].id * -1832403357;
         curve.lastIndex = curve.keyframes[keyframeLength(curve, (byte)-71) - 1].id * 676849495;
         curve.values = new float[curve.getRangeChecked(830628460) + 1];

         for(int index = getFirstIndex(curve, 1536981458); index <= curve.getLastIndex(570529957); ++index) {
            if(check >= 20) {
               throw new IllegalStateException();
            }

            curve.values[index - getFirstIndex(curve, 1745981511)] = CurveState.sampleCurve(curve, index, -1644257037);
         }

         curve.keyframes = null;
         curve.beforeValue = CurveState.sampleCurve(curve, getFirstIndex(curve, 1203073414) - 1, -1644257037);
         curve.afterValue = CurveState.sampleCurve(curve, curve.getLastIndex(570529957) + 1, -1644257037);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.at(" + ')');
      }
   }

   /**
    * Turns the keyframes into a lookup table: the first and last indices come from the ids of the
    * first and last keyframes, values gets one slot per integer index between them, and
    * CurveState.sampleCurve fills each slot. For ids 10 and 14 the range is 4, values has 5 slots,
    * and index 12 lands in values[2]. It needs a non-null array with at least one keyframe; a last
    * id below the first makes the size negative and new float[] throws NegativeArraySizeException.
    */
   void loadValues() {
      this.firstIndex = this.keyframes[0].id * -1832403357;
      this.lastIndex = this.keyframes[keyframeLength(this, (byte)-53) - 1].id * 676849495;
      // getRangeChecked gives last minus first, so adding 1 makes both ends inclusive.
      this.values = new float[this.getRangeChecked(147322503) + 1];

      // The offset index minus the first index puts the first index in slot 0.
      for(int index = getFirstIndex(this, 1349548257); index <= this.getLastIndex(570529957); ++index) {
         this.values[index - getFirstIndex(this, 765172944)] = CurveState.sampleCurve(this, index, -1644257037);
      }

      // keyframes is cleared before the two outside samples, so those sampleCurve calls run on a
      // curve whose keyframe array is null; every load variant keeps this order.
      this.keyframes = null;
      // The samples just outside the range answer value lookups for indices below the first or
      // above the last.
      this.beforeValue = CurveState.sampleCurve(this, getFirstIndex(this, 313122990) - 1, -1644257037);
      this.afterValue = CurveState.sampleCurve(this, this.getLastIndex(570529957) + 1, -1644257037);
   }

   /**
    * Another copy of loadValues with identical steps.
    */
   void loadValuesAlt() {
      this.firstIndex = this.keyframes[0].id * -1832403357;
      this.lastIndex = this.keyframes[keyframeLength(this, (byte)7) - 1].id * 676849495;
      this.values = new float[this.getRangeChecked(-1297946015) + 1];

      for(int index = getFirstIndex(this, 1212561690); index <= this.getLastIndex(570529957); ++index) {
         this.values[index - getFirstIndex(this, 1415489713)] = CurveState.sampleCurve(this, index, -1644257037);
      }

      this.keyframes = null;
      this.beforeValue = CurveState.sampleCurve(this, getFirstIndex(this, 509438067) - 1, -1644257037);
      this.afterValue = CurveState.sampleCurve(this, this.getLastIndex(570529957) + 1, -1644257037);
   }

   /**
    * Same bake as loadValues inside a try block; its final two samples are stored in firstValue
    * and lastValue.
    */
   void loadValuesChecked(byte check) {
      try {
         this.firstIndex = this.keyframes[0].id * -1832403357;
         this.lastIndex = this.keyframes[keyframeLength(this, (byte)-71) - 1].id * 676849495;
         this.values = new float[this.getRangeChecked(830628460) + 1];

         for(int index = getFirstIndex(this, 1536981458); index <= this.getLastIndex(570529957); ++index) {
            if(check >= 20) {
               throw new IllegalStateException();
            }

            this.values[index - getFirstIndex(this, 1745981511)] = CurveState.sampleCurve(this, index, -1644257037);
         }

         this.keyframes = null;
         this.firstValue = CurveState.sampleCurve(this, getFirstIndex(this, 1203073414) - 1, -1644257037);
         this.lastValue = CurveState.sampleCurve(this, this.getFirstIndexChecked(570529957) + 1, -1644257037);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.at(" + ')');
      }
   }

   /**
    * Returns record.originY read back through its multiplier.
    */
   public static int getHeaderSize(PooledQuad record) {
      return record.originY * 1190339569;
   }

   /**
    * Looks up a baked sample by integer index after a load: below the range gives beforeValue,
    * above gives afterValue, otherwise values[index - first]. With first 10 and last 14, index 9
    * returns beforeValue, 15 returns afterValue, and 12 returns values[2]. Before any load values
    * is null, so an in-range index fails and the error is rethrown through ErrorWrapper.wrap.
    */
   public float valueAt(int index, byte check) {
      try {
         if(index < getFirstIndex(this, 778412743)) {
            if(check == 1) {
               throw new IllegalStateException();
            } else {
               return this.beforeValue;
            }
         } else if(index > this.getLastIndex(570529957)) {
            if(check == 1) {
               throw new IllegalStateException();
            } else {
               return this.afterValue;
            }
         } else {
            return this.values[index - getFirstIndex(this, 1346826704)];
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.ag(" + ')');
      }
   }

   /**
    * Same lookup as valueAt without the try block, so errors reach the caller unwrapped.
    */
   public float valueAtSimple(int index) {
      return index < getFirstIndex(this, 1072098207)?this.beforeValue:(index > this.getLastIndex(570529957)?this.afterValue:this.values[index - getFirstIndex(this, 1776151460)]);
   }

   /**
    * Returns the unscaled first index, which is the id of the first keyframe once a load has run
    * and 0 before that, since the field starts at 0.
    */
   public static int getFirstIndex(FloatCurve curve, int check) {
      if(curve == null) {
         return curve.getFirstIndexChecked(check);
      }

      try {
         return curve.firstIndex * 1966735995;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.an(" + ')');
      }
   }

   /**
    * Unwrapped copy of getFirstIndex.
    */
   int firstIndexValue() {
      return this.firstIndex * 1966735995;
   }

   int getFirstIndexChecked(int check) {
      try {
         return this.firstIndex * 1966735995;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.an(" + ')');
      }
   }

   /**
    * Returns the unscaled last index, the id of the last keyframe after a load and 0 before.
    */
   int getLastIndex(int check) {
      try {
         return this.lastIndex * 1391052631;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.ae(" + ')');
      }
   }

   /**
    * This and the next two readers return the same number as getLastIndex.
    */
   int lastIndexValue() {
      return this.lastIndex * 1391052631;
   }

   int lastIndexScaled() {
      return this.lastIndex * 1391052631;
   }

   int lastIndexCount() {
      return this.lastIndex * 1391052631;
   }

   /**
    * Last index minus first, one less than the number of baked samples; for ids 10 and 14 this is
    * 4.
    */
   int getRange() {
      return this.getLastIndex(570529957) - getFirstIndex(this, 1211855085);
   }

   /**
    * Same as getRange, with errors rethrown through ErrorWrapper.wrap.
    */
   int getRangeChecked(int check) {
      try {
         return this.getLastIndex(570529957) - getFirstIndex(this, 413819159);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.aj(" + ')');
      }
   }

   /**
    * Another copy of getRange.
    */
   int getRangeSize() {
      return this.getLastIndex(570529957) - getFirstIndex(this, 584865294);
   }

   /**
    * Finds the keyframe whose span holds time and returns its array index, or -1 when time lies
    * outside the first-to-last index range. Keyframe ids act as times and must be sorted ascending
    * for the search to be right. The cached cursor is tried first; otherwise a binary search runs,
    * and a hit on another keyframe is stored in cursor and raises dirty.
    */
   public static int findKeyframeIndex(FloatCurve curve, float time, int check) {
      if(curve == null) {
         return curve.findKeyframeIndexInstance(time, check);
      }

      try {
         // Fast path: reuse cursor when its keyframe starts at or before time and either has no
         // successor or its successor starts after time, so repeated queries inside one span skip
         // the search.
         int current = curve.cursor;
         if(current * -86703831 >= 0) {
            if(check == -1801794360) {
               throw new IllegalStateException();
            }

            if(curve.keyframes[current * -86703831].id * 1994604433 <= time) {
               if(check == -1801794360) {
                  throw new IllegalStateException();
               }

               if(curve.keyframes[curve.cursor * -86703831].next == null) {
                  return curve.cursor * -86703831;
               }

               if(check == -1801794360) {
                  throw new IllegalStateException();
               }

               if(curve.keyframes[curve.cursor * -86703831].next.id * 1994604433 > time) {
                  if(check == -1801794360) {
                     throw new IllegalStateException();
                  }

                  return curve.cursor * -86703831;
               }
            }
         }

         // Outside the first and last indices there is no covering keyframe and -1 is returned;
         // the int ids are compared as floats.
         if(!(time < getFirstIndex(curve, 376953886))) {
            if(check == -1801794360) {
               throw new IllegalStateException();
            }

            if(!(time > curve.getLastIndex(570529957))) {
               int length = keyframeLength(curve, (byte)23);
               int found = curve.cursor * -86703831;
               // Binary search for the keyframe containing the given time.
               search: {
                  if(length > 0) {
                     if(check == -1801794360) {
                        throw new IllegalStateException();
                     }

                     // The search settles on the largest keyframe whose id is not above time. With
                     // ids 0, 10, 20, 30 and time 15: middle 1 (id 10) is below time, low becomes
                     // 2, and id 20 is above 15, so 1 is returned. For time 25 a second pass has
                     // middle 2, low becomes 3, and id 30 is above 25, giving 2.
                     int high = length - 1;
                     int low = 0;
                     int middle;
                     while(true) {
                        middle = high + low >> 1;
                        // When time is before the middle keyframe, step back one; if that earlier
                        // keyframe starts before time it is the answer.
                        if(time < curve.keyframes[middle].id * 1994604433) {
                           if(check == -1801794360) {
                              throw new IllegalStateException();
                           }

                           --middle;
                           if(time > curve.keyframes[middle].id * 1994604433) {
                              if(check == -1801794360) {
                                 throw new IllegalStateException();
                              }

                              break;
                           }

                           high = middle;
                        } else {
                           // Equal ids stop here, so a time matching a keyframe id returns that
                           // keyframe, as 20 does on middle 2 in the example above.
                           if(!(time > curve.keyframes[middle].id * 1994604433)) {
                              break;
                           }

                           if(check == -1801794360) {
                              throw new IllegalStateException();
                           }

                           // Time is past middle; if the next keyframe starts after time, middle
                           // is the answer, otherwise the search moves right.
                           low = middle + 1;
                           if(time < curve.keyframes[low].id * 1994604433) {
                              if(check == -1801794360) {
                                 throw new IllegalStateException();
                              }

                              break;
                           }
                        }

                        // Crossed bounds leave found at the previous cursor value.
                        if(low > high) {
                           if(check == -1801794360) {
                              throw new IllegalStateException();
                           }

                           break search;
                        }
                     }

                     found = middle;
                  }
               }

               // Only a real move of cursor marks the curve dirty; repeated hits on the same
               // keyframe leave dirty as it was.
               if(curve.cursor * -86703831 != found) {
                  curve.cursor = found * 1427712793;
                  curve.dirty = true;
               }

               return curve.cursor * -86703831;
            }
         }

         // Reached when time is below the first index or above the last.
         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.ak(" + ')');
      }
   }

   /**
    * Instance form of the time lookup with the same binary search, cursor update and -1 result.
    */
   int findKeyframeIndexInstance(float time, int check) {
      try {
         if(this.lastIndex * -86703831 >= 0) {
            if(check == -1801794360) {
               throw new IllegalStateException();
            }

            if(this.keyframes[this.firstIndex * -86703831].id * 1994604433 <= time) {
               if(check == -1801794360) {
                  throw new IllegalStateException();
               }

               if(this.keyframes[this.lastIndex * -86703831].next == null) {
                  return this.cursor * -86703831;
               }

               if(check == -1801794360) {
                  throw new IllegalStateException();
               }

               if(this.keyframes[this.lastIndex * -86703831].next.id * 1994604433 > time) {
                  if(check == -1801794360) {
                     throw new IllegalStateException();
                  }

                  return this.cursor * -86703831;
               }
            }
         }

         if(!(time < getFirstIndex(this, 376953886))) {
            if(check == -1801794360) {
               throw new IllegalStateException();
            }

            if(!(time > this.getLastIndex(570529957))) {
               int length = keyframeLength(this, (byte)23);
               int found = this.cursor * -86703831;
               search: {
                  if(length > 0) {
                     if(check == -1801794360) {
                        throw new IllegalStateException();
                     }

                     int high = length - 1;
                     int low = 0;
                     int middle;
                     while(true) {
                        middle = high + low >> 1;
                        if(time < this.keyframes[middle].id * 1994604433) {
                           if(check == -1801794360) {
                              throw new IllegalStateException();
                           }

                           --middle;
                           if(time > this.keyframes[middle].id * 1994604433) {
                              if(check == -1801794360) {
                                 throw new IllegalStateException();
                              }

                              break;
                           }

                           high = middle;
                        } else {
                           if(!(time > this.keyframes[middle].id * 1994604433)) {
                              break;
                           }

                           if(check == -1801794360) {
                              throw new IllegalStateException();
                           }

                           low = middle + 1;
                           if(time < this.keyframes[low].id * 1994604433) {
                              if(check == -1801794360) {
                                 throw new IllegalStateException();
                              }

                              break;
                           }
                        }

                        if(low > high) {
                           if(check == -1801794360) {
                              throw new IllegalStateException();
                           }

                           break search;
                        }
                     }

                     found = middle;
                  }
               }

               int previous = this.cursor;
               if(previous * -86703831 != found) {
                  this.cursor = found * 1427712793;
                  this.dirty = true;
               }

               return this.cursor * -86703831;
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.ak(" + ')');
      }
   }

   /**
    * Unwrapped variant of the time lookup: returns the cursor when it still covers time, -1
    * outside the index range, otherwise the binary-search hit. The result is read from cursor
    * after any update, so the returned index and cursor agree.
    */
   int findKeyframeIndexCached(float time) {
      int current = this.cursor;
      int result;
      if(current * -86703831 >= 0 && this.keyframes[current * -86703831].id * 1994604433 <= time
            && (this.keyframes[this.cursor * -86703831].next == null || this.keyframes[this.cursor * -86703831].next.id * 1994604433 > time)) {
         result = this.cursor;
      } else {
         if(time < getFirstIndex(this, 906647908) || time > this.getLastIndex(570529957)) {
            return -1;
         }

         int length = keyframeLength(this, (byte)94);
         int found = this.cursor * -86703831;
         if(length > 0) {
            int high = length - 1;
            int low = 0;
            while(true) {
               int middle = high + low >> 1;
               if(time < this.keyframes[middle].id * 1994604433) {
                  --middle;
                  if(time > this.keyframes[middle].id * 1994604433) {
                     found = middle;
                     break;
                  }

                  high = middle;
               } else {
                  if(!(time > this.keyframes[middle].id * 1994604433)) {
                     found = middle;
                     break;
                  }

                  low = middle + 1;
                  if(time < this.keyframes[low].id * 1994604433) {
                     found = middle;
                     break;
                  }
               }

               if(low > high) {
                  break;
               }
            }
         }

         if(this.cursor * -86703831 != found) {
            this.cursor = found * 1427712793;
            this.dirty = true;
         }

         result = this.cursor;
      }

      // result holds the stored scaled cursor, so it is multiplied back before returning.
      return result * -86703831;
   }

   /**
    * Switches RenderUtil off and zeroes its count.
    */
   public static final void resetPlayback(int check) {
      try {
         RenderUtil.active = false;
         RenderUtil.count = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.ap(" + ')');
      }
   }

   /**
    * Maps a time to its keyframe object through findKeyframeIndex, returning null when that gives
    * -1 or an index past the array end. It needs keyframes present, so call it before the load
    * that clears them.
    */
   public static CurveKeyframe keyframeAt(FloatCurve curve, float time) {
      if(curve == null) {
         return curve.keyframeAtTime(time);
      }

      int index = findKeyframeIndex(curve, time, 2062206952);
      return index >= 0 && index < curve.keyframes.length?curve.keyframes[index]:null;
   }

   /**
    * Instance copy of keyframeAt with the same null result for misses.
    */
   CurveKeyframe keyframeAtInstance(float time) {
      int index = findKeyframeIndex(this, time, -785888990);
      return index >= 0 && index < this.keyframes.length?this.keyframes[index]:null;
   }

   /**
    * Another instance copy of keyframeAt.
    */
   CurveKeyframe keyframeAtTime(float time) {
      int index = findKeyframeIndex(this, time, 2062206952);
      return index >= 0 && index < this.keyframes.length?this.keyframes[index]:null;
   }

   /**
    * Same lookup with errors rethrown through ErrorWrapper.wrap; a miss returns null.
    */
   CurveKeyframe keyframeAtChecked(float time, int check) {
      CurveKeyframe result;
      try {
         int index = findKeyframeIndex(this, time, -950150636);
         if(index >= 0 && index < this.keyframes.length) {
            if(check >= -418081744) {
               throw new IllegalStateException();
            }

            return this.keyframes[index];
         }

         result = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.aw(" + ')');
      }

      return result;
   }

   /**
    * Number of keyframes, or 0 once a load has set keyframes to null.
    */
   public static int countKeyframes(FloatCurve curve) {
      if(curve == null) {
         return curve.keyframeCount();
      }

      return curve.keyframes == null?0:curve.keyframes.length;
   }

   public static int countKeyframesSafe(FloatCurve curve) {
      return curve.keyframes == null?0:curve.keyframes.length;
   }

   /**
    * Keyframe array length, 0 when it is null; the loaders use it to find the last keyframe and
    * the time lookups use it as the search bound.
    */
   public static int keyframeLength(FloatCurve curve, byte check) {
      if(curve == null) {
         curve.keyframeLengthChecked(check);
      }

      try {
         if(curve.keyframes == null) {
            if(check == -2) {
               throw new IllegalStateException();
            }

            return 0;
         }

         return curve.keyframes.length;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.ap(" + ')');
      }
   }

   /**
    * Instance form of keyframeLength.
    */
   int keyframeLengthChecked(byte check) {
      try {
         if(this.keyframes == null) {
            if(check == -2) {
               throw new IllegalStateException();
            }

            return 0;
         }

         return this.keyframes.length;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.ap(" + ')');
      }
   }

   /**
    * Unwrapped instance form of the count, 0 when keyframes is null.
    */
   int keyframeCount() {
      return this.keyframes == null?0:this.keyframes.length;
   }
}
