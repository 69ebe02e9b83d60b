/*
 * Orders Entry objects by comparing each accessTime multiplied by one shared long constant, giving
 * 1, -1 or 0. compare and the other Object-taking methods cast both arguments to Entry and
 * delegate to compareNodes, which also needs its check argument to match a fixed value when the
 * inputs differ. The Entry-taking variants repeat the same comparison without that check. The
 * class also offers passthroughs to Object.equals, and a static helper that passes a cache group's
 * entries to widget animation once that group is available.
 */
package unnamed;

import java.util.Comparator;

class TimestampComparator implements Comparator {
   final ExpiringCache owner;

   TimestampComparator(ExpiringCache owner) {
      this.owner = owner;
   }

   int compareTimes(Entry first, Entry second) {
      // The products are long values and may wrap before being compared. Entries with equal
      // accessTime always give 0.
      if (first.accessTime * 2286872270706208031L > second.accessTime * 2286872270706208031L) {
         return 1;
      } else {
         return first.accessTime * 2286872270706208031L < second.accessTime * 2286872270706208031L ? -1 : 0;
      }
   }
   int compareStamps(Entry first, Entry second) {
      if (first.accessTime * 2286872270706208031L > second.accessTime * 2286872270706208031L) {
         return 1;
      } else {
         return first.accessTime * 2286872270706208031L < second.accessTime * 2286872270706208031L ? -1 : 0;
      }
   }
   /**
    * Equal products return 0 whatever check is. Unequal ones throw IllegalStateException unless
    * check is the value every caller in this class passes.
    */
   int compareNodes(Entry first, Entry second, int check) {
      try {
         if (first.accessTime * 2286872270706208031L > second.accessTime * 2286872270706208031L) {
            if(check!=-1978238968){
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else if (first.accessTime * 2286872270706208031L < second.accessTime * 2286872270706208031L) {
            if(check!=-1978238968){
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else {
            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "te.av(" + ')');
      }
   }
   int compareEntries(Entry first, Entry second) {
      if (first.accessTime * 2286872270706208031L > second.accessTime * 2286872270706208031L) {
         return 1;
      } else {
         return first.accessTime * 2286872270706208031L < second.accessTime * 2286872270706208031L ? -1 : 0;
      }
   }

   int compareRecords(Entry first, Entry second) {
      if (first.accessTime * 2286872270706208031L > second.accessTime * 2286872270706208031L) {
         return 1;
      } else {
         return first.accessTime * 2286872270706208031L < second.accessTime * 2286872270706208031L ? -1 : 0;
      }
   }
   /**
    * With a non-null comparator, both arguments are cast to Entry and compared through
    * compareNodes; a non-Entry argument throws ClassCastException.
    */
   public static int compareWith(TimestampComparator comparator, Object first, Object second) {
      if (null == comparator) {
         return comparator.compareValues(first,first);
      } else {
         return comparator.compareNodes((Entry)first, (Entry)second, -1978238968);
      }
   }
   public static int compareEach(TimestampComparator comparator, Object first, Object second) {
      if (null == comparator) {
         comparator.compareKeys(first,first);
      }

      return comparator.compareNodes((Entry)first, (Entry)second, -1978238968);
   }
   public int compareObjects(Object first, Object second) {
      return this.compareNodes((Entry)first, (Entry)second, -1978238968);
   }

   public int compareItems(Object first, Object second) {
      return this.compareNodes((Entry)first, (Entry)second, -1978238968);
   }
   public int compareValues(Object first, Object second) {
      return this.compareNodes((Entry)first, (Entry)second, -1978238968);
   }
   public int compareKeys(Object first, Object second) {
      return this.compareNodes((Entry)first, (Entry)second, -1978238968);
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         // A ClassCastException from a non-Entry argument is a RuntimeException, so it comes out
         // wrapped by ErrorWrapper.
         return this.compareNodes((Entry)first, (Entry)second, -1978238968);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "te.compare(" + ')');
      }
   }
   public static boolean checkEquals(TimestampComparator comparator, Object other) {
      if (null == comparator) {
         return comparator.equals(other);
      } else {
         return comparator.objectEquals(other);
      }
   }

   /**
    * Object's equals is identity, so two comparators are equal only when they are the same
    * instance.
    */
   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "te.equals(" + ')');
      }
   }
   public boolean equalsDefault(Object other){
      return super.equals(other);
   }
   public boolean equalsSuper(Object other){
      return super.equals(other);
   }
   /**
    * Returns sector.regionX multiplied by a fixed constant.
    */
   public static int getCount(MapSector sector){
      return sector.regionX * -472280825;
   }
   static final void sortEntries(int group, int check){
      try {
         // When ensureGroup reports the group unavailable, nothing happens. Otherwise the group's
         // full entries range, index 0 through length minus 1, goes to animateWidgets.
         if(!CacheManager.ensureGroup(SceneTile.cacheBuffer,group,-2046625626)){
            return;
         }
         WidgetRenderer.animateWidgets(SceneTile.cacheBuffer.entries[group],0, SceneTile.cacheBuffer.entries[group].length -1, -1, -1, 789799005);
      } catch (RuntimeException e){
         throw ErrorWrapper.wrap(e, "te.nf(" + ')');
      }
   }

   private boolean objectEquals(Object other) {
      return super.equals(other);
   }
}
