/*
 * Holds a label string, with two preset instances, and offers a static helper that writes one
 * key/value pair into a per-id entry of the shared ItemContainer cache. Label reads resolve to the
 * label field through getValue. Runtime failures in the helpers are rethrown through ErrorWrapper
 * with a short tag.
 */
package unnamed;

public class AuthScheme {
   public static Archive registry;
   static final int MAX_LABEL_LENGTH = 768;
   static final AuthScheme BASIC = new AuthScheme("Basic");
   static final AuthScheme BEARER = new AuthScheme("Bearer");
   final String label;

   AuthScheme(String label) {
      this.label = label;
   }

   public static String labelOf(AuthScheme scheme, byte flag) {
      if (scheme == null) {
         return scheme.getLabelChecked(flag);
      }

      try {
         return scheme.label;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "so.av(" + ')');
      }
   }

   String getLabel() {
      return this.getValue();
   }

   String getValue() {
      return this.label;
   }

   String getLabelChecked(byte flag) {
      try {
         return this.getValue();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "so.av(" + ')');
      }
   }

   /**
    * Stores key and value at position index of the entry for id, growing the entry's parallel
    * keys/values arrays when index is past their end.
    */
   static void putCacheEntry(int id, int index, int key, int value, int check) {
      try {
         long nodeKey = (long)id;
         // The id widened to long is the node key. When the cache returns no node, a fresh entry
         // is created and inserted under that key before it is written.
         ItemContainer entry = (ItemContainer)ItemContainer.cache.pollNode(nodeKey);
         if (entry == null) {
            entry = new ItemContainer();
            ItemContainer.cache.insertNode(entry, nodeKey);
         }

         if (entry.keys.length <= index) {
            if (check >= -1916438590) {
               throw new IllegalStateException();
            }

            // Both arrays are sized index + 1 so that index itself is in range after the swap;
            // existing pairs keep their positions.
            int[] newKeys = new int[index + 1];
            int[] newValues = new int[index + 1];

            for(int i = 0; i < entry.keys.length; i++) {
               newKeys[i] = entry.keys[i];
               newValues[i] = entry.values[i];
            }

            for(int i = entry.keys.length; i < index; i++) {
               if (check >= -1916438590) {
                  return;
               }

               // Gap slots between the old length and index are padded with key -1 and value 0.
               // Example: length 2 and index 4 give arrays of 5 with slots 2 and 3 padded.
               newKeys[i] = -1;
               newValues[i] = 0;
            }

            entry.keys = newKeys;
            entry.values = newValues;
         }

         entry.keys[index] = key;
         entry.values[index] = value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "so.an(" + ')');
      }
   }
}
