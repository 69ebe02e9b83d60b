/*
 * Keeps nodes in a fixed array of buckets, each a circular doubly linked list anchored by a
 * sentinel that links to itself when the bucket is empty; a key picks its bucket by key &
 * (bucketCount - 1). The insert methods add at a bucket's tail. Lookups walk one bucket and leave
 * cursor just past the match. The walking methods visit buckets in index order using bucketIndex
 * and lastNode, and must be started by firstNode, startNode or headNode, which reset bucketIndex.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.HashTable;
import net.runelite.api.Node;

public final class NodeHashTable implements HashTable {
   /**
    * Next node a walk will return, read ahead so the step after never needs the node just
    * returned; equals the current bucket's sentinel once that bucket is used up.
    */
   AbstractNode lastNode;
   /**
    * Successor of the last node found by a lookup, which may be a sentinel; null after a miss.
    */
   AbstractNode cursor;
   /**
    * One past the bucket currently being walked; 0 means no bucket has been entered yet.
    */
   int bucketIndex = 0;
   int bucketCount;
   AbstractNode[] buckets;

   /**
    * The mask only reaches every bucket when bucketCount is a power of two; with 8 buckets, key 13
    * gives 13 & 7 = 5 and key -1 gives 7.
    */
   public NodeHashTable(int bucketCount) {
      this.bucketCount = bucketCount;
      this.buckets = new AbstractNode[bucketCount];

      for(int i = 0; i < bucketCount; ++i) {
         // A self-linked sentinel is the empty state, and every loop stops when it comes back to
         // the sentinel.
         AbstractNode node = this.buckets[i] = new AbstractNode();
         node.previous = node;
         node.next = node;
      }

   }

   /**
    * Returns the first node in the key's bucket with an equal hash, that is, the oldest one with
    * this key. The node stays linked.
    */
   public AbstractNode pollNode(long key) {
      AbstractNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];

      for(this.cursor = head.next; this.cursor != head; this.cursor = this.cursor.next) {
         if(this.cursor.hash == key) {
            AbstractNode node = this.cursor;
            this.cursor = this.cursor.next;
            return node;
         }
      }

      this.cursor = null;
      return null;
   }

   /**
    * Same search as pollNode; the found node is returned without being unlinked.
    */
   public AbstractNode removeNode(long key) {
      AbstractNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];

      for(this.cursor = head.next; this.cursor != head; this.cursor = this.cursor.next) {
         if(this.cursor.hash == key) {
            AbstractNode node = this.cursor;
            this.cursor = this.cursor.next;
            return node;
         }
      }

      this.cursor = null;
      return null;
   }

   public static int countNodesIn(NodeHashTable table) {
      int count = 0;

      for(int i = 0; i < table.bucketCount; ++i) {
         AbstractNode head = table.buckets[i];
         AbstractNode node = head.next;

         while(node != head) {
            ++count;
            node = node.next;
         }
      }

      return count;
   }

   /**
    * Walks each bucket backward via previous, so it gives the same count as the forward walks
    * while the links in both directions agree.
    */
   public int size() {
      int count = 0;

      for(int i = 0; i < this.bucketCount; ++i) {
         AbstractNode head = this.buckets[i];
         AbstractNode node = head.previous;

         while(node != head) {
            ++count;
            node = node.previous;
         }
      }

      return count;
   }

   public static int sizeOf(NodeHashTable table) {
      if(table == null) {
         table.size();
      }

      int count = 0;

      for(int i = 0; i < table.bucketCount; ++i) {
         AbstractNode head = table.buckets[i];
         AbstractNode node = head.next;

         while(node != head) {
            ++count;
            node = node.next;
         }
      }

      return count;
   }

   /**
    * A node already in a list is unlinked first, so it never sits in two lists. It is then placed
    * just before the sentinel, at the bucket's tail. Nodes with an equal key are all kept, and
    * lookups find the earliest.
    */
   public void insertNode(AbstractNode node, long key) {
      if(node.previous != null) {
         node.unlink();
      }

      AbstractNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.previous = head.previous;
      node.next = head;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }

   /**
    * Same steps as insertNode.
    */
   public void appendNode(AbstractNode node, long key) {
      if(node.previous != null) {
         node.unlink();
      }

      AbstractNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.previous = head.previous;
      node.next = head;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }

   /**
    * Same steps as insertNode.
    */
   public void linkNode(AbstractNode node, long key) {
      if(node.previous != null) {
         node.unlink();
      }

      AbstractNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.previous = head.previous;
      node.next = head;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }

   /**
    * Same steps as insertNode.
    */
   public void placeNode(AbstractNode node, long key) {
      if(node.previous != null) {
         node.unlink();
      }

      AbstractNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.previous = head.previous;
      node.next = head;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }

   /**
    * Same steps as insertNode.
    */
   public void storeNode(AbstractNode node, long key) {
      if(node.previous != null) {
         node.unlink();
      }

      AbstractNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.previous = head.previous;
      node.next = head;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }

   public AbstractNode firstNode() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   public AbstractNode startNode() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   public AbstractNode headNode() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   public static AbstractNode nextNodeOf(NodeHashTable table) {
      if(table.bucketIndex > 0 && table.lastNode != table.buckets[table.bucketIndex - 1]) {
         AbstractNode sub = table.lastNode;
         table.lastNode = table.lastNode.next;
         return sub;
      } else {
         AbstractNode succ;
         do {
            if(table.bucketIndex >= table.bucketCount) {
               return null;
            }

            succ = table.buckets[table.bucketIndex++].next;
         } while(succ == table.buckets[table.bucketIndex - 1]);

         table.lastNode = succ.next;
         return succ;
      }
   }

   public AbstractNode stepNode() {
      if(this.bucketIndex > 0 && this.lastNode != this.buckets[this.bucketIndex - 1]) {
         AbstractNode sub = this.lastNode;
         this.lastNode = this.lastNode.next;
         return sub;
      } else {
         AbstractNode succ;
         do {
            if(this.bucketIndex >= this.bucketCount) {
               return null;
            }

            succ = this.buckets[this.bucketIndex++].next;
         } while(succ == this.buckets[this.bucketIndex - 1]);

         this.lastNode = succ.next;
         return succ;
      }
   }

   /**
    * Inside a bucket, returns lastNode and moves it on. Otherwise it advances bucketIndex past
    * empty buckets, returns the next bucket's first node, and sets lastNode to that node's
    * successor. Example: bucket 0 is empty and bucket 1 holds A then B. The first call skips
    * bucket 0, returns A, leaves bucketIndex at 2 and lastNode at B. The second call returns B.
    * The third call finds the sentinel and moves on to bucket 2. Once all buckets are passed, it
    * returns null until the walk is reset.
    */
   public AbstractNode nextNode() {
      if(this.bucketIndex > 0 && this.lastNode != this.buckets[this.bucketIndex - 1]) {
         AbstractNode sub = this.lastNode;
         this.lastNode = this.lastNode.next;
         return sub;
      } else {
         AbstractNode succ;
         do {
            if(this.bucketIndex >= this.bucketCount) {
               return null;
            }

            succ = this.buckets[this.bucketIndex++].next;
         } while(succ == this.buckets[this.bucketIndex - 1]);

         this.lastNode = succ.next;
         return succ;
      }
   }

   /**
    * Same steps as nextNode.
    */
   public AbstractNode advanceNode() {
      if(this.bucketIndex > 0 && this.lastNode != this.buckets[this.bucketIndex - 1]) {
         AbstractNode sub = this.lastNode;
         this.lastNode = this.lastNode.next;
         return sub;
      } else {
         AbstractNode succ;
         do {
            if(this.bucketIndex >= this.bucketCount) {
               return null;
            }

            succ = this.buckets[this.bucketIndex++].next;
         } while(succ == this.buckets[this.bucketIndex - 1]);

         this.lastNode = succ.next;
         return succ;
      }
   }

   @Override
   public Node get(long key) {
      return ByteArrayQueueUtil.getSubEntry(this, key);
   }

   @Override
   public Iterator iterator() {
      return new ListIterator(this);
   }

   /**
    * Forwards to insertNode, so the node goes at the tail of its bucket.
    */
   public void insertWithKey(AbstractNode node, long key) {
      insertNode(node, key);
   }

   /**
    * Forwards to insertNode.
    */
   public void put(AbstractNode node, long key) {
      insertNode(node, key);
   }

   /**
    * Unlinks every node of every bucket, leaving each sentinel linked to itself.
    */
   public void clear() {
      for(int i = 0; i < this.bucketCount; ++i) {
         AbstractNode head = this.buckets[i];

         while(head.next != head) {
            head.next.unlink();
         }
      }

      // Only cursor and lastNode are dropped; bucketIndex keeps its value, so a new walk has to
      // begin with firstNode.
      this.cursor = null;
      this.lastNode = null;
   }
}
