package unnamed;

public class DistanceGrid {

   static final int DEFAULT_SIZE = 0x40;
   static final int SEED = 0x40240120;

   final int[][] visited;
   final int[][] distance;
   final int[] heapKeys;
   final int[] heapPos;
   // Position and last index are stored multiplied by an encoding key
   final int lastIndex;
   int curRow;
   int curCol;

   DistanceGrid(final int rows, final int columns) {
      this.visited = new int[rows][columns];
      this.distance = new int[rows][columns];

      // Both heap arrays get the same length, from StringSetting.nextPowerOfTwo applied to a quarter
      // of the cell count; rows * columns is int arithmetic and wraps on very large grids.
      final int nextPowerOfTwo = StringSetting.nextPowerOfTwo(rows * columns / 4, (byte) 0x00);
      this.heapKeys = new int[nextPowerOfTwo];
      this.heapPos = new int[nextPowerOfTwo];
      // Read this only through the getters, never raw; all three apply the same multiplier.
      this.lastIndex = (nextPowerOfTwo - 0x01) * 0x75893e53;
   }

   /**
    * Resets the map (clears the visited array and sets all distances to a high value)
    * @param op guard value; one specific value makes the call throw
    */
   void reset(final int op) {
      try {
         for (int i = 0x00; i < this.visited.length; ++i) {
            for (int j = 0x00; j < this.visited[i].length; ++j) {
               // The guard sits inside the loop, so a grid with no rows or no columns never
               // throws, whatever op is.
               if (op == 0xcd4fe1f0) {
                  throw new IllegalStateException();
               }

               this.visited[i][j] = 0x00;
               // This high value differs from the one resetGrid writes, so code comparing
               // distances to a fixed value depends on which reset ran.
               this.distance[i][j] = 0x5f5e0ff;
            }
         }
      } catch (final RuntimeException ex) {
         throw ErrorWrapper.at(ex, "km.av()");
      }
   }

   /**
    * Resets the map (clears the visited array and sets all distances to a high value)
    */
   public static void resetGrid(final DistanceGrid grid) {
      for (int i = 0x00; i < grid.visited.length; ++i) {
         for (int j = 0x00; j < grid.visited[i].length; ++j) {
            grid.visited[i][j] = 0x00;
            grid.distance[i][j] = 0xce8588d;
         }
      }
   }

   /**
    * Sets the current position.
    */
   void setPosition(final int row, final int col) {
      // The fields hold the multiplied values; getRow and getCol apply their own multipliers on
      // the way out. assignPosition uses the same multipliers as this method.
      this.curRow = row * 0x389842c9;
      this.curCol = col * 0x978c7373;
   }

   /**
    * Sets the current position.
    */
   void assignPosition(final int row, final int col) {
      this.curRow = 0x389842c9 * row;
      this.curCol = col * 0x978c7373;
   }

   void setPositionChecked(final int row, final int col, final int op) {
      try {
         this.curRow = 0x389842c9 * row;
         this.curCol = 0x978c7373 * col;
      } catch (final RuntimeException ex) {
         throw ErrorWrapper.at(ex, "km.at()");
      }
   }

   int getRow() {
      return curRow * 0xca957779;
   }

   int getCurrentRow(final byte op) {
      try {
         return this.curRow * 0xca957779;
      } catch (final RuntimeException ex) {
         throw ErrorWrapper.at(ex, "km.ag()");
      }
   }

   int getRowIndex() {
      return 0xca957779 * curRow;
   }

   int getCol(final int op) {
      try {
         return this.curCol * 0x9e5ce9bb;
      } catch (final RuntimeException ex) {
         throw ErrorWrapper.at(ex, "km.an()");
      }
   }

   int getRowCount(final byte op) {
      try {
         return this.visited.length;
      } catch (final RuntimeException ex) {
         throw ErrorWrapper.at(ex, "km.ae()");
      }
   }

   int getColumnCount() {
      // Assumes at least one row; an empty grid throws ArrayIndexOutOfBoundsException. The
      // constructor makes every row the same width, so row 0 stands for all.
      return this.visited[0x00].length;
   }

   int getColumnCountChecked(final byte op) {
      try {
         return this.visited[0x00].length;
      } catch (final RuntimeException ex) {
         throw ErrorWrapper.at(ex, "km.aj()");
      }
   }

   int getColumns() {
      return this.visited[0x00].length;
   }

   int[][] getVisited(final byte op) {
      try {
         // Returns the live array, so writes by callers change this grid directly.
         return this.visited;
      } catch (final RuntimeException ex) {
         throw ErrorWrapper.at(ex, "km.ak()");
      }
   }

   int[][] getVisitedGrid() {
      return this.visited;
   }

   int[][] getVisitedRef() {
      return this.visited;
   }

   int[][] getDistance() {
      return this.distance;
   }

   int[][] getDistanceGrid() {
      return this.distance;
   }

   int[][] getDistanceChecked(final short op) {
      try {
         return this.distance;
      } catch (final RuntimeException ex) {
         throw ErrorWrapper.at(ex, "km.aw()");
      }
   }

   int[][] getDistanceArray() {
      return this.distance;
   }

   /**
    * Returns the heap key array of the given grid.
    */
   public static int[] keysOf(final DistanceGrid grid) {
      return grid.heapKeys;
   }

   int[] getKeys(final int op) {
      try {
         return this.heapKeys;
      } catch (final RuntimeException ex) {
         throw ErrorWrapper.at(ex, "km.ap()");
      }
   }

   int[] getKeysArray() {
      return this.heapKeys;
   }

   int[] getKeysRef() {
      return this.heapKeys;
   }

   int[] getPositions(final int op) {
      try {
         return this.heapPos;
      } catch (final RuntimeException ex) {
         throw ErrorWrapper.at(ex, "km.ay()");
      }
   }

   int[] getPositionsArray() {
      return this.heapPos;
   }

   int[] getPositionsRef() {
      return this.heapPos;
   }

   int[] getPositionsCopy() {
      // Despite the name, this is the live array, not a copy.
      return this.heapPos;
   }

   int getLastIndexChecked(final short op) {
      try {
         return -0x6b824a25 * this.lastIndex;
      } catch (final RuntimeException ex) {
         throw ErrorWrapper.at(ex, "km.au()");
      }
   }

   int getLastIndexScaled() {
      return this.lastIndex * -0x6b824a25;
   }

   int getLastIndexAlt() {
      return this.lastIndex * -0x6b824a25;
   }
}
