/*
 * A link in a singly linked chain that carries an index, a count, a tag, and volatile state and
 * payload fields.
 */
package unnamed;

public class Node2 {
   Node2 next;
   int index;
   public int count;
   Object tag;
   /**
    * Volatile, so writes from one thread are seen by others without locking.
    */
   public volatile int state = 0;
   public volatile Object payload;
   public static final int FLAG_TWO = 2;
   public static final int FLAG_ONE = 1;

   Node2() {
   }
}
