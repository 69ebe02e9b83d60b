/*
 * Computes tile routes by breadth-first search and turns the result into a short list of turn
 * points; a few unrelated helpers also build enum arrays, build sprite arrays from an archive and
 * draw one map layer. A route call resets a DistanceGrid and runs one search variant, chosen by
 * the mover's size. It then reads the stop tile back from the grid and walks the stored arrival
 * codes back to the source, collecting the points where the direction changes. Every search writes
 * per-tile costs and arrival codes into the grid's arrays and uses the grid's key and position
 * arrays as a circular queue, so one grid serves one search at a time. The findPath methods search
 * in the single grid held in scratch, which one of the allocation methods must create first.
 */
package unnamed;

public class PathFinder {

   static final int MAX_STEPS = 25;
   static final int FLAG_LIMIT = 32768;
   static final int DIR_STEP = 2;
   /**
    * Holds a one-element array once any allocation method has run. Every findPath variant searches
    * in scratch[0], so searches on one instance overwrite each other's costs and arrival codes and
    * must not overlap.
    */
   DistanceGrid[] scratch;

   /**
    * Static counterpart of allocScratch. It replaces the instance's scratch array with a new
    * one-element array holding a fresh SIZE_32 grid, dropping the grid and any search state that
    * was there before.
    */
   public static void initScratch(PathFinder pathFinder) {
      if(pathFinder == null) {
         pathFinder.allocScratch();
      }

      pathFinder.scratch = new DistanceGrid[1];
      SizeClass sizeClass = SizeClass.SIZE_32;
      // The grid's two dimensions come from SizeClass.SIZE_32's size and capacity fields, each
      // scaled by the constant shown. The same products appear in every allocation method here, so
      // all of them build grids of identical shape.
      pathFinder.scratch[0] = new DistanceGrid(sizeClass.size * 694917719, sizeClass.capacity * 1471367001);
   }

   /**
    * Builds a brand-new grid rather than clearing the old one in place, so array references taken
    * earlier from the old grid keep pointing at the discarded arrays and see none of the new
    * searches.
    */
   public void resetScratch() {
      this.scratch = new DistanceGrid[1];
      SizeClass sizeClass = SizeClass.SIZE_32;
      this.scratch[0] = new DistanceGrid(sizeClass.size * 694917719, sizeClass.capacity * 1471367001);
   }

   /**
    * Creates the scratch grid that findPath, findPathFast and findPathAlt require. If a find
    * method is called before this method or one of its twins, scratch is still null and the lookup
    * of scratch[0] fails.
    */
   public void allocScratch() {
      this.scratch = new DistanceGrid[1];
      SizeClass sizeClass = SizeClass.SIZE_32;
      this.scratch[0] = new DistanceGrid(sizeClass.size * 694917719, sizeClass.capacity * 1471367001);
   }

   /**
    * Allocates the scratch grid like allocScratch. Any RuntimeException raised while building it
    * is passed through ErrorWrapper.wrap with a fixed label and then rethrown; the check argument
    * is not read.
    */
   public void reinitScratch(int check) {
      try {
         this.scratch = new DistanceGrid[1];
         SizeClass sizeClass = SizeClass.SIZE_32;
         this.scratch[0] = new DistanceGrid(sizeClass.size * 694917719, sizeClass.capacity * 1471367001);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "lw.av()");
      }
   }

   /**
    * Returns a newly built four-element array on every call, so a caller may reorder or overwrite
    * its copy without affecting later callers. The check argument is not read.
    */
   public static ReleaseTrack[] releaseTrackValues(int check) {
      try {
         return new ReleaseTrack[]{ReleaseTrack.BUILDLIVE, ReleaseTrack.LIVE, ReleaseTrack.WIP, ReleaseTrack.RC};
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "lw.av()");
      }
   }

   /**
    * Route search on the scratch grid. srcX/srcY is the mover's tile, size picks the footprint
    * search, and pathX/pathY receive turn points. It returns the number of points written; 0 when
    * the end tile is the source; -1 when the target is unreached and either allowNearest is false
    * or no nearby reached tile exists. The constant passed on lies below the bound at which
    * searchRoute throws IllegalStateException, so the search runs normally.
    */
   public int findPath(int srcX, int srcY, int size, RouteTarget target, CollisionMap2 collision, boolean allowNearest, int[] pathX, int[] pathY, int check) {
      try {
         return this.searchRoute(srcX, srcY, size, target, collision, allowNearest, pathX, pathY, this.scratch[0], -2046753734);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "lw.at()");
      }
   }

   /**
    * Same search as findPath on the same scratch grid, without the extra exception wrapping; its
    * constant also lies below the bound at which searchRoute throws.
    */
   public int findPathFast(int srcX, int srcY, int size, RouteTarget target, CollisionMap2 collision, boolean allowNearest, int[] pathX, int[] pathY) {
      return this.searchRoute(srcX, srcY, size, target, collision, allowNearest, pathX, pathY, this.scratch[0], -1827600731);
   }

   /**
    * Behaves like findPathFast. Only the constant forwarded to searchRoute differs, and it too
    * stays below the bound that would make searchRoute throw.
    */
   public int findPathAlt(int srcX, int srcY, int size, RouteTarget target, CollisionMap2 collision, boolean allowNearest, int[] pathX, int[] pathY) {
      return this.searchRoute(srcX, srcY, size, target, collision, allowNearest, pathX, pathY, this.scratch[0], -2123993540);
   }

   /**
    * Builds a route on a grid passed in explicitly, so it can run on a grid other than scratch. It
    * resets the grid and runs the size-specific search from (srcX, srcY). If the target was not
    * reached, it can substitute the nearest reached tile. It then walks arrival codes back from
    * the end tile to the source and writes turn points into pathX/pathY in source-to-end order. It
    * returns the count written, 0 when the end tile is the source, or -1 on failure.
    */
   public static int traceRoute(PathFinder pathFinder, int srcX, int srcY, int size, RouteTarget target, CollisionMap2 collision, boolean allowNearest, int[] pathX, int[] pathY, DistanceGrid grid) {
      if(pathFinder == null) {
         pathFinder.bfsWide(srcX, srcX, target, collision, grid);
      }

      // Reset must come first. The searches treat any nonzero arrival code as already visited, so
      // codes left over from an earlier search would wall off tiles that are open now.
      grid.reset(-2052465350);
      // The grid supplies its width and height, the per-tile cost and arrival-code arrays indexed
      // [localX][localY], and two int arrays. These two arrays serve first as the search queue and
      // afterwards as the turn-point buffer.
      int width = grid.getRowCount((byte)0);
      int height = grid.getColumnCountChecked((byte)-108);
      int[][] distances = grid.getDistanceChecked((short)222);
      int[][] directions = grid.getVisited((byte)122);
      int[] queueX = grid.getKeys(-509869956);
      int[] queueY = grid.getPositions(-1484713638);
      boolean found;
      // Size 1 and size 2 use dedicated searches. Every other size goes to the general footprint
      // search, which tests the whole new edge of a size-by-size block on each move.
      if(1 == size) {
         found = pathFinder.bfsRoute(srcX, srcY, target, collision, grid, 1674200609);
      } else if(2 == size) {
         found = pathFinder.bfsLarge(srcX, srcY, target, collision, grid, -424339957);
      } else {
         found = pathFinder.bfsSizedRoute(srcX, srcY, size, target, collision, grid, -101888226);
      }

      // The searches centre the grid on the source, so grid index 0 matches world coordinate src
      // minus half the grid size. Example: width 104 and srcX 3200 give baseX 3148, and the source
      // sits at local index 52.
      int baseX = srcX - (width >> 1);
      int baseY = srcY - (height >> 1);
      // The walk back starts from the point that getCurrentRow and getCol report. Each search
      // passes a tile to setPositionChecked just before returning: the accepted target tile on
      // success, or the last tile dequeued when the queue runs dry.
      int currentX = grid.getCurrentRow((byte)24);
      int currentY = grid.getCol(1041465838);
      if(!found) {
         // Without allowNearest, an unreached target ends the call with -1 and leaves pathX and
         // pathY untouched.
         if(!allowNearest) {
            return -1;
         }

         // The target's low corner and its extent are read from the RouteTarget fields through the
         // constant multiplies shown. targetX/targetY is the corner that the scan window centres
         // on, and targetWidth/targetHeight give the far edges of the target rectangle.
         int targetX = target.minX * -119525533;
         int targetY = target.maxY * 1419634615;
         int targetWidth = target.minY * 2063768593;
         int targetHeight = target.maxX * 1083678259;
         // bestCost breaks ties: among tiles at the same squared distance from the target
         // rectangle, the one the search reached in fewer steps wins.
         int bestDistance = Integer.MAX_VALUE;
         int bestCost = Integer.MAX_VALUE;

         // Look for the reachable tile closest to the target area
         for(int x = targetX - 10; x <= targetX + 10; ++x) {
            // The scan covers a 21-by-21 window centred on the target's low corner, from -10 to
            // +10 on each axis. Window tiles that fall outside the grid are skipped by the bounds
            // test below.
            int y = targetY - 10;
            while(y <= targetY + 10) {
               int localX = x - baseX;
               int localY = y - baseY;
               int distance;
               // localX and localY must both lie in 0..width-1 and 0..height-1 before the cost
               // array is indexed, because the window can extend past the grid when the target is
               // near the grid's edge.
               if(localX >= 0 && localY >= 0 && localX < width && localY < height) {
                  int cost = distances[localX][localY];
                  // Tiles with a stored cost of 100 or more are ignored, which also caps how many
                  // steps from the source a substitute end tile can be.
                  if(cost < 100) {
                     int dx;
                     // dx is the horizontal gap to the target rectangle and is zero when x lies
                     // within its columns. Example: targetX 10 and targetWidth 2 make right 11, so
                     // x 8 gives dx 2, x 10 or 11 gives 0, and x 13 gives 2.
                     if(x < targetX) {
                        dx = targetX - x;
                     } else {
                        int right = targetWidth + targetX - 1;
                        if(x > right) {
                           dx = x - right;
                        } else {
                           dx = 0;
                        }
                     }

                     int dy;
                     // The same gap measure on the vertical axis, using targetHeight to find the
                     // top edge: targetY 5 with height 3 makes top 7, so y 9 gives dy 2.
                     if(y < targetY) {
                        dy = targetY - y;
                     } else {
                        int top = targetY + targetHeight - 1;
                        if(y > top) {
                           dy = y - top;
                        } else {
                           dy = 0;
                        }
                     }

                     // Squared Euclidean distance avoids a square root. Within the ±10 window the
                     // values stay small, so the int cannot overflow. Example: dx 2 and dy 1 give
                     // 5, which beats an earlier best of 8 whatever the costs.
                     distance = dx * dx + dy * dy;
                     // A strictly closer tile always wins; an equally close tile wins only with a
                     // lower cost. The winning tile becomes the end point of the walk back,
                     // replacing the stop tile the search recorded.
                     if(distance < bestDistance || bestDistance == distance && cost < bestCost) {
                        bestCost = cost;
                        currentX = x;
                        currentY = y;
                     } else {
                        distance = bestDistance;
                     }
                  } else {
                     distance = bestDistance;
                  }
               } else {
                  distance = bestDistance;
               }

               ++y;
               // bestDistance takes distance on every step. The branches above set distance back
               // to the old best unless this tile won, so only a winning tile moves it.
               bestDistance = distance;
            }
         }

         // If bestDistance is still MAX_VALUE, no window tile was both inside the grid and costed
         // under 100, so there is no end tile to walk back from.
         if(bestDistance == Integer.MAX_VALUE) {
            return -1;
         }
      }

      // When the end tile is the source, the source is written as the only point but 0 is
      // returned, so callers that read up to the returned count see no steps.
      if(currentX == srcX && currentY == srcY) {
         pathX[0] = currentX;
         pathY[0] = currentY;
         return 0;
      }

      // The search is finished, so its queue arrays are free and are reused to collect turn
      // points, starting with the end tile.
      queueX[0] = currentX;
      queueY[0] = currentY;
      // Arrival codes say how to step back toward the parent tile: bit 2 means x+1, bit 8 x-1, bit
      // 1 y+1, and bit 4 y-1. The searches write 2 for a tile entered westward, 8 eastward, 1
      // southward (y-1) and 4 northward (y+1), and the sums 3, 9, 6 and 12 for the four diagonals.
      int direction = directions[currentX - baseX][currentY - baseY];
      int count = 1;
      int lastDirection = direction;

      // Walk back to the source, recording each point where the direction changes
      while(srcX != currentX || srcY != currentY) {
         // Example: source (0,0) and end (3,2), reached by two north-east steps and then one east
         // step. The codes are 8 at (3,2) and 12 at (2,2) and (1,1). The walk stores (3,2) and
         // steps west to (2,2). There the code 12 differs from 8, so it stores (2,2), then steps
         // diagonally twice to the source, ending with count 2.
         if(lastDirection != direction) {
            queueX[count] = currentX;
            queueY[count] = currentY;
            ++count;
            lastDirection = direction;
         }

         // x and y are adjusted independently, so a diagonal code moves one tile on each axis in
         // the same iteration.
         if((direction & 2) != 0) {
            ++currentX;
         } else if((direction & 8) != 0) {
            --currentX;
         }

         if((direction & 1) != 0) {
            ++currentY;
         } else if((direction & 4) != 0) {
            --currentY;
         }

         // The next code is read after moving. When the move lands on the source, the code read
         // there is never acted on because the loop condition ends the walk first.
         direction = directions[currentX - baseX][currentY - baseY];
      }

      // Copies the recorded points in reverse, so pathX[0] is the turn nearest the source and the
      // last entry is the end tile. Continuing the example, pathX/pathY become (2,2) then (3,2)
      // and 2 is returned. pathY must be at least as long as pathX, since only pathX.length is
      // checked.
      int index = 0;
      int next;
      while(true) {
         int source = count - 1;
         if(count <= 0) {
            return index;
         }

         pathX[index] = queueX[source];
         next = index + 1;
         pathY[index] = queueY[source];
         // When pathX fills before all points are copied, copying stops. The points nearest the
         // source are kept, and the return is pathX.length. Example: arrays of length 1 receive
         // only (2,2), and 1 is returned.
         if(next >= pathX.length) {
            break;
         }

         count = source;
         index = next;
      }

      // Reached only after the arrays fill; next equals the number of points written.
      index = next;
      return index;
   }

   /**
    * Instance version of traceRoute: the same steps give the same results on the given grid, with
    * the searches run on this instance. The two bodies match step for step, so a change to the
    * route logic in one applies equally to the other.
    */
   int routeTo(int srcX, int srcY, int size, RouteTarget target, CollisionMap2 collision, boolean allowNearest, int[] pathX, int[] pathY, DistanceGrid grid) {
      grid.reset(-628412593);
      int width = grid.getRowCount((byte)0);
      int height = grid.getColumnCountChecked((byte)-67);
      int[][] distances = grid.getDistanceChecked((short)222);
      int[][] directions = grid.getVisited((byte)73);
      int[] queueX = grid.getKeys(1443558954);
      int[] queueY = grid.getPositions(-686268620);
      boolean found;
      if(1 == size) {
         found = this.bfsRoute(srcX, srcY, target, collision, grid, 2082646814);
      } else if(2 == size) {
         found = this.bfsLarge(srcX, srcY, target, collision, grid, -1927838396);
      } else {
         found = this.bfsSizedRoute(srcX, srcY, size, target, collision, grid, -2122093298);
      }

      int baseX = srcX - (width >> 1);
      int baseY = srcY - (height >> 1);
      int currentX = grid.getCurrentRow((byte)-63);
      int currentY = grid.getCol(1041465838);
      // On failure the grid still holds costs for every tile the search reached, and the
      // nearest-tile scan below reads exactly those costs.
      if(!found) {
         if(!allowNearest) {
            return -1;
         }

         int targetX = target.minX * -119525533;
         int targetY = target.maxY * 1419634615;
         int targetWidth = target.minY * 2063768593;
         int targetHeight = target.maxX * 1083678259;
         int bestDistance = Integer.MAX_VALUE;
         int bestCost = Integer.MAX_VALUE;

         // Same 21-by-21 scan as traceRoute. x runs in the outer loop and y in the inner one, and
         // later ties never replace an earlier winner. So among tiles with equal distance and
         // equal cost, the one with the smallest x, then the smallest y, is kept.
         for(int x = targetX - 10; x <= targetX + 10; ++x) {
            int y = targetY - 10;
            while(y <= targetY + 10) {
               int localX = x - baseX;
               int localY = y - baseY;
               int distance;
               if(localX >= 0 && localY >= 0 && localX < width && localY < height) {
                  int cost = distances[localX][localY];
                  if(cost < 100) {
                     int dx;
                     if(x < targetX) {
                        dx = targetX - x;
                     } else {
                        int right = targetWidth + targetX - 1;
                        if(x > right) {
                           dx = x - right;
                        } else {
                           dx = 0;
                        }
                     }

                     int dy;
                     if(y < targetY) {
                        dy = targetY - y;
                     } else {
                        int top = targetY + targetHeight - 1;
                        if(y > top) {
                           dy = y - top;
                        } else {
                           dy = 0;
                        }
                     }

                     distance = dx * dx + dy * dy;
                     // As in traceRoute, a strictly closer tile always wins and an equally close
                     // tile needs a strictly lower cost.
                     if(distance < bestDistance || bestDistance == distance && cost < bestCost) {
                        bestCost = cost;
                        currentX = x;
                        currentY = y;
                     } else {
                        distance = bestDistance;
                     }
                  } else {
                     distance = bestDistance;
                  }
               } else {
                  distance = bestDistance;
               }

               ++y;
               bestDistance = distance;
            }
         }

         if(bestDistance == Integer.MAX_VALUE) {
            return -1;
         }
      }

      // The source is written as the single point with a return of 0, matching traceRoute's result
      // for a mover already at the end tile.
      if(currentX == srcX && currentY == srcY) {
         pathX[0] = currentX;
         pathY[0] = currentY;
         return 0;
      }

      // The queue arrays become the turn-point buffer; index 0 holds the end tile.
      queueX[0] = currentX;
      queueY[0] = currentY;
      int direction = directions[currentX - baseX][currentY - baseY];
      int count = 1;
      int lastDirection = direction;
      while(srcX != currentX || srcY != currentY) {
         if(lastDirection != direction) {
            queueX[count] = currentX;
            queueY[count] = currentY;
            ++count;
            lastDirection = direction;
         }

         if((direction & 2) != 0) {
            ++currentX;
         } else if((direction & 8) != 0) {
            --currentX;
         }

         if((direction & 1) != 0) {
            ++currentY;
         } else if((direction & 4) != 0) {
            --currentY;
         }

         direction = directions[currentX - baseX][currentY - baseY];
      }

      int index = 0;
      int next;
      // Reverse copy into pathX/pathY, nearest-to-source first, stopping when pathX is full. The
      // return is the number of points written.
      while(true) {
         int source = count - 1;
         if(count <= 0) {
            return index;
         }

         pathX[index] = queueX[source];
         next = index + 1;
         pathY[index] = queueY[source];
         if(next >= pathX.length) {
            break;
         }

         count = source;
         index = next;
      }

      index = next;
      return index;
   }

   /**
    * Route builder used by the findPath methods, with the same result as routeTo. Every branch
    * carries a guard that throws IllegalStateException when check is -1748650454 or higher, and
    * any RuntimeException is wrapped with a fixed label. All three callers in this file pass
    * values below that bound.
    */
   int searchRoute(int srcX, int srcY, int size, RouteTarget target, CollisionMap2 collision, boolean allowNearest, int[] pathX, int[] pathY, DistanceGrid grid, int check) {
      try {
         grid.reset(768477798);
         int width = grid.getRowCount((byte)0);
         int height = grid.getColumnCountChecked((byte)-26);
         int[][] distances = grid.getDistanceChecked((short)222);
         int[][] directions = grid.getVisited((byte)100);
         int[] queueX = grid.getKeys(563513550);
         int[] queueY = grid.getPositions(-1159686019);
         boolean found;
         // Dispatch on size matches routeTo: bfsRoute for 1, bfsLarge for 2, and bfsSizedRoute for
         // any other size, each given a constant that keeps its own guards from throwing.
         if(1 == size) {
            if(check >= -1748650454) {
               throw new IllegalStateException();
            }

            found = this.bfsRoute(srcX, srcY, target, collision, grid, 1996614885);
         } else if(2 == size) {
            found = this.bfsLarge(srcX, srcY, target, collision, grid, -399685811);
         } else {
            found = this.bfsSizedRoute(srcX, srcY, size, target, collision, grid, -908688123);
         }

         int baseX = srcX - (width >> 1);
         int baseY = srcY - (height >> 1);
         int currentX = grid.getCurrentRow((byte)104);
         int currentY = grid.getCol(1041465838);
         // Unlike routeTo, this version updates bestDistance only when a tile wins and uses
         // continue to skip losing tiles. The tile chosen is the same.
         if(!found) {
            if(check >= -1748650454) {
               throw new IllegalStateException();
            }

            if(!allowNearest) {
               return -1;
            }

            if(check >= -1748650454) {
               throw new IllegalStateException();
            }

            int targetX = target.minX * -119525533;
            int targetY = target.maxY * 1419634615;
            int targetWidth = target.minY * 2063768593;
            int targetHeight = target.maxX * 1083678259;
            int bestDistance = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;

            // The window is the same 21-by-21 span around the target's low corner, and the same
            // bounds test and the same under-100 cost test apply.
            for(int x = targetX - 10; x <= targetX + 10; ++x) {
               if(check >= -1748650454) {
                  throw new IllegalStateException();
               }

               for(int y = targetY - 10; y <= targetY + 10; ++y) {
                  if(check >= -1748650454) {
                     throw new IllegalStateException();
                  }

                  int localX = x - baseX;
                  int localY = y - baseY;
                  if(localX >= 0) {
                     if(check >= -1748650454) {
                        throw new IllegalStateException();
                     }

                     if(localY >= 0) {
                        if(check >= -1748650454) {
                           throw new IllegalStateException();
                        }

                        if(localX < width && localY < height) {
                           int cost = distances[localX][localY];
                           if(cost < 100) {
                              int dx;
                              if(x < targetX) {
                                 if(check >= -1748650454) {
                                    throw new IllegalStateException();
                                 }

                                 dx = targetX - x;
                              } else {
                                 int right = targetWidth + targetX - 1;
                                 if(x > right) {
                                    if(check >= -1748650454) {
                                       throw new IllegalStateException();
                                    }

                                    dx = x - right;
                                 } else {
                                    dx = 0;
                                 }
                              }

                              int dy;
                              if(y < targetY) {
                                 if(check >= -1748650454) {
                                    throw new IllegalStateException();
                                 }

                                 dy = targetY - y;
                              } else {
                                 int top = targetY + targetHeight - 1;
                                 if(y > top) {
                                    if(check >= -1748650454) {
                                       throw new IllegalStateException();
                                    }

                                    dy = y - top;
                                 } else {
                                    dy = 0;
                                 }
                              }

                              int distance = dx * dx + dy * dy;
                              // A tile loses when it is farther than the best so far, or equally
                              // far with a cost not lower than bestCost. continue skips the update
                              // for it.
                              if(distance >= bestDistance) {
                                 if(check >= -1748650454) {
                                    throw new IllegalStateException();
                                 }

                                 if(bestDistance != distance) {
                                    continue;
                                 }

                                 if(check >= -1748650454) {
                                    throw new IllegalStateException();
                                 }

                                 if(cost >= bestCost) {
                                    continue;
                                 }
                              }

                              bestCost = cost;
                              bestDistance = distance;
                              currentY = y;
                              currentX = x;
                           }
                        }
                     }
                  }
               }
            }

            // No candidate tile was found anywhere in the window, so the call reports failure with
            // -1.
            if(bestDistance == Integer.MAX_VALUE) {
               if(check >= -1748650454) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         // The end tile equals the source: the source is written as the single point and 0 is
         // returned, as in the other route builders.
         if(currentX == srcX) {
            if(check >= -1748650454) {
               throw new IllegalStateException();
            }

            if(currentY == srcY) {
               if(check >= -1748650454) {
                  throw new IllegalStateException();
               }

               pathX[0] = currentX;
               pathY[0] = currentY;
               return 0;
            }
         }

         // index counts the points written to pathX/pathY. queueX/queueY[0] holds the end tile,
         // and count starts at 1 for that entry.
         int index = 0;
         queueX[0] = currentX;
         queueY[0] = currentY;
         int direction = directions[currentX - baseX][currentY - baseY];
         int lastDirection = direction;
         int count = 1;

         // Each pass first checks whether the walk has reached (srcX, srcY). Only after that does
         // it record a turn or step, so the copy-out runs as soon as the source is reached.
         while(true) {
            if(srcX == currentX) {
               if(check >= -1748650454) {
                  throw new IllegalStateException();
               }

               if(srcY == currentY) {
                  int output;
                  // Copy-out reverses the recorded points so the turn nearest the source comes
                  // first, and stops early once pathX is full.
                  while(true) {
                     output = index;
                     int source = count - 1;
                     if(count <= 0) {
                        return output;
                     }

                     pathX[output] = queueX[source];
                     index = output + 1;
                     pathY[output] = queueY[source];
                     if(index >= pathX.length) {
                        break;
                     }

                     count = source;
                  }

                  if(check >= -1748650454) {
                     throw new IllegalStateException();
                  }

                  // Reached only when pathX filled up; index is then pathX.length.
                  output = index;
                  return output;
               }

               if(check >= -1748650454) {
                  throw new IllegalStateException();
               }
            }

            if(lastDirection != direction) {
               if(check >= -1748650454) {
                  throw new IllegalStateException();
               }

               queueX[count] = currentX;
               queueY[count] = currentY;
               ++count;
               lastDirection = direction;
            }

            // Same bit meanings as in traceRoute: 2 and 8 move x up or down, and 1 and 4 move y up
            // or down.
            if((direction & 2) != 0) {
               if(check >= -1748650454) {
                  throw new IllegalStateException();
               }

               ++currentX;
            } else if((direction & 8) != 0) {
               if(check >= -1748650454) {
                  throw new IllegalStateException();
               }

               --currentX;
            }

            if((direction & 1) != 0) {
               ++currentY;
            } else if((direction & 4) != 0) {
               if(check >= -1748650454) {
                  throw new IllegalStateException();
               }

               --currentY;
            }

            // Reads the arrival code of the tile just moved to; directions must still hold the
            // search's codes, so nothing may touch the grid between the search and this walk.
            direction = directions[currentX - baseX][currentY - baseY];
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "lw.ag()");
      }
   }

   /**
    * Returns a new 28-element array on every call, in the listed order, so a caller may change its
    * copy freely. The check argument is not read.
    */
   static Easing[] easingValues(byte check) {
      try {
         return new Easing[]{Easing.LINEAR, Easing.EASE_IN_SINE, Easing.EASE_OUT_SINE, Easing.EASE_IN_OUT_SINE, Easing.EASE_IN_QUAD, Easing.EASE_OUT_QUAD, Easing.EASE_IN_OUT_QUAD, Easing.EASE_IN_CUBIC, Easing.EASE_OUT_CUBIC, Easing.EASE_IN_OUT_CUBIC, Easing.EASE_IN_QUART, Easing.EASE_OUT_QUART, Easing.EASE_IN_OUT_QUART, Easing.EASE_IN_QUINT, Easing.EASE_OUT_QUINT, Easing.EASE_IN_OUT_QUINT, Easing.EASE_IN_EXPO, Easing.EASE_OUT_EXPO, Easing.EASE_IN_OUT_EXPO, Easing.EASE_IN_CIRC, Easing.EASE_OUT_CIRC, Easing.EASE_IN_OUT_CIRC, Easing.EASE_IN_BACK, Easing.EASE_OUT_BACK, Easing.EASE_IN_OUT_BACK, Easing.EASE_IN_ELASTIC, Easing.EASE_OUT_ELASTIC, Easing.EASE_IN_OUT_ELASTIC};
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "lw.ae()");
      }
   }

   /**
    * Builds one PaletteSprite per entry from data staged in static arrays, after
    * ColorDefinition.tryLoadArchive succeeds for the named group and file. It returns null when
    * the archive lacks groupName/fileName or the load fails. On success it clears the staged
    * arrays and the shared palette reference, so a second build needs another successful load
    * first.
    */
   public static PaletteSprite[] loadEntries(Archive archive, String groupName, String fileName, byte check) {
      try {
         // containsFile is checked first, so getGroupId and getFileId are only asked about a file
         // known to be present.
         if(!archive.containsFile(groupName, fileName, -1661083242)) {
            return null;
         } else {
            int groupId = archive.getGroupId(groupName, (byte)41);
            // The file id is looked up by name within the group resolved above, so both lookups
            // refer to the same group.
            if(!ColorDefinition.tryLoadArchive(archive, groupId, Archive.getFileId(archive, groupId, fileName, 290672641), -1366279867)) {
               // A check of 1 or more turns a failed load into IllegalStateException instead of a
               // null result.
               if(check >= 1) {
                  throw new IllegalStateException();
               } else {
                  return null;
               }
            } else {
               // The array length and the loop bound both read SpriteLoader.spriteCount through
               // the same constant multiply, so the loop fills every slot and never runs past the
               // end.
               PaletteSprite[] sprites = new PaletteSprite[SpriteLoader.spriteCount * 1626067939];

               for(int index = 0; index < SpriteLoader.spriteCount * 1626067939; ++index) {
                  // With a check of 1 or more this throws before the first sprite is built, so
                  // callers passing such a value get sprites back only when the count is zero.
                  if(check >= 1) {
                     throw new IllegalStateException();
                  }

                  PaletteSprite sprite = new PaletteSprite();
                  sprites[index] = sprite;
                  // Every sprite gets the same maxWidth and maxHeight, taken from
                  // ClientConfig.revision and ClientVersion.build through constant multiplies.
                  // Offsets, width, height and pixels come from static arrays that share one index
                  // per sprite.
                  sprite.maxWidth = ClientConfig.revision * -1309012693;
                  sprite.maxHeight = ClientVersion.build * 722593713;
                  sprite.offsetX = SpriteLoader.xOffsets[index];
                  sprite.offsetY = SpriteLoader.yOffsets[index];
                  sprite.width = IntIntMap.sharedInts[index];
                  sprite.height = SpriteLoader.heights[index];
                  // All sprites point at one palette array rather than separate copies, so a
                  // change to it shows in every sprite built by this call.
                  sprite.palette = ItemTable.palette;
                  sprite.pixels = Lists.rows[index];
               }

               // The staged arrays are cleared after the loop, not during it, because every index
               // reads from them. The sprites keep their own references to the palette and their
               // pixel rows, so clearing the static fields does not take data away from them.
               SpriteLoader.xOffsets = null;
               SpriteLoader.yOffsets = null;
               IntIntMap.sharedInts = null;
               SpriteLoader.heights = null;
               ItemTable.palette = null;
               Lists.rows = null;
               return sprites;
            }
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "lw.ae()");
      }
   }

   /**
    * Breadth-first search for a one-tile mover starting at (x, y). It stops at the first dequeued
    * tile that target.onRelease accepts with size 1, records that tile in the grid and returns
    * true. It does not reset the grid, so the caller must clear costs and arrival codes first.
    * When the queue runs dry, it records the last dequeued tile and returns false.
    */
   public static boolean bfsReach(PathFinder pathFinder, int x, int y, RouteTarget target, CollisionMap2 collision, DistanceGrid grid) {
      if(pathFinder == null) {
         pathFinder.allocScratch();
      }

      int width = grid.getRowCount((byte)0);
      int height = grid.getColumnCountChecked((byte)-45);
      int[][] distances = grid.getDistanceChecked((short)222);
      int[][] directions = grid.getVisited((byte)9);
      int[] queueX = grid.getKeys(1667537886);
      int[] queueY = grid.getPositions(-1716003465);
      // Queue indices wrap with & queueMask. This cycles through the whole array only when the
      // mask is one less than a power of two, and readIndex == writeIndex means the queue is
      // empty.
      int queueMask = grid.getLastIndexChecked((short)255);
      // The source sits in the centre cell so it can spread equally far in every direction. The
      // bounds tests below never let a neighbour's local index leave 0..width-1 or 0..height-1.
      int centerX = width >> 1;
      int centerY = height >> 1;
      int baseX = x - centerX;
      int baseY = y - centerY;
      // Any nonzero code marks a tile as visited. The source gets 99 so it is never re-entered;
      // the walk back stops on reaching the source and does not use this value.
      directions[centerX][centerY] = 99;
      distances[centerX][centerY] = 0;
      queueX[0] = x;
      queueY[0] = y;
      // Each tile is enqueued at most once because its code is set in the same step, so the queue
      // never holds more entries than the grid has cells.
      int readIndex = 0;
      int writeIndex = 1;

      while(readIndex != writeIndex) {
         // x and y are reused for the dequeued tile, so after the loop they hold the last tile
         // processed, which is the tile recorded on failure.
         x = queueX[readIndex];
         y = queueY[readIndex];
         ++readIndex;
         readIndex &= queueMask;
         // flagX/flagY turn world coordinates into the collision map's own indices by subtracting
         // its offsets, while local coordinates index the grid. Two coordinate frames are
         // therefore tracked side by side.
         int flagX = x - CollisionMap2.getOffsetXChecked(collision, -1340206699);
         int flagY = y - CollisionMap2.getOffsetYStatic(collision, (short)31436);
         int localY = y - baseY;
         int localX = x - baseX;
         // The target is tested when a tile is dequeued, not when it is enqueued. So the source
         // itself can match at cost 0, and the first match is a tile with the fewest steps.
         if(target.onRelease(1, x, y, collision, (byte)18)) {
            grid.setPositionChecked(x, y, -768637108);
            return true;
         }

         // Every enqueued neighbour gets its parent's cost plus one. Tiles leave the queue in
         // order of cost, so the first time a tile is reached is along a shortest route, with a
         // diagonal step counting as 1.
         int nextCost = distances[localX][localY] + 1;
         if(localX > 0) {
            int westX = localX - 1;
            // West neighbour: enqueued only if it is unvisited and hasFlagChecked returns false
            // for it with the mask given. Code 2 tells the walk back to step east to return.
            if(directions[westX][localY] == 0 && !collision.hasFlagChecked(flagX - 1, flagY, 1423482491, -929381435)) {
               queueX[writeIndex] = x - 1;
               queueY[writeIndex] = y;
               writeIndex = writeIndex + 1 & queueMask;
               directions[westX][localY] = 2;
               distances[westX][localY] = nextCost;
            }
         }

         // maxX is width-1, so localX+1 stays inside the arrays for the east step and the two
         // eastern diagonals.
         int maxX = width - 1;
         if(localX < maxX) {
            int eastX = localX + 1;
            if(directions[eastX][localY] == 0 && !collision.hasFlagChecked(flagX + 1, flagY, -578827115, 729648128)) {
               queueX[writeIndex] = x + 1;
               queueY[writeIndex] = y;
               ++writeIndex;
               writeIndex &= queueMask;
               directions[eastX][localY] = 8;
               distances[eastX][localY] = nextCost;
            }
         }

         // South is y-1 in this code. The tile is enqueued with code 1, which walks back by y+1.
         if(localY > 0) {
            int[] column = directions[localX];
            int southY = localY - 1;
            if(column[southY] == 0 && !collision.hasFlagChecked(flagX, flagY - 1, 1076101378, -1210728987)) {
               queueX[writeIndex] = x;
               queueY[writeIndex] = y - 1;
               ++writeIndex;
               writeIndex &= queueMask;
               directions[localX][southY] = 1;
               distances[localX][southY] = nextCost;
            }
         }

         int maxY = height - 1;
         // North is y+1 and gets code 4, which walks back by y-1. maxY keeps localY+1 inside the
         // arrays.
         if(localY < maxY) {
            int[] column = directions[localX];
            int northY = localY + 1;
            if(column[northY] == 0 && !collision.hasFlagChecked(flagX, flagY + 1, 1076101408, 1131354622)) {
               queueX[writeIndex] = x;
               queueY[writeIndex] = y + 1;
               ++writeIndex;
               writeIndex &= queueMask;
               directions[localX][northY] = 4;
               distances[localX][northY] = nextCost;
            }
         }

         // A diagonal step needs three clear tiles: the diagonal tile and both tiles beside it. So
         // the search never cuts a blocked corner. Code 3 walks back east and north.
         if(localX > 0 && localY > 0) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int westFlagX = flagX - 1;
               int southFlagY = flagY - 1;
               if(!collision.hasFlagChecked(westFlagX, southFlagY, 1076101390, -971290841) && (!collision.hasFlagChecked(westFlagX, flagY, 1076101384, -1100033672) && !collision.hasFlagChecked(flagX, southFlagY, -734550032, -1366959956))) {
                  queueX[writeIndex] = x - 1;
                  queueY[writeIndex] = y - 1;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[westX][southY] = 3;
                  distances[westX][southY] = nextCost;
               }
            }
         }

         // South-east step: it needs (flagX+1, flagY-1), (flagX+1, flagY) and (flagX, flagY-1)
         // clear. Code 9 walks back west and north.
         if(localX < maxX && localY > 0) {
            int eastX = localX + 1;
            int[] column = directions[eastX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int eastFlagX = flagX + 1;
               int southFlagY = flagY - 1;
               if(!collision.hasFlagChecked(eastFlagX, southFlagY, 1076101507, 223234499) && !collision.hasFlagChecked(eastFlagX, flagY, 2072160963, -2135056823) && !collision.hasFlagChecked(flagX, southFlagY, -1629562537, 1173913826)) {
                  queueX[writeIndex] = x + 1;
                  queueY[writeIndex] = y - 1;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[eastX][southY] = 9;
                  distances[eastX][southY] = nextCost;
               }
            }
         }

         // North-west step with the same three-tile test mirrored. Code 6 walks back east and
         // south.
         if(localX > 0 && localY < maxY) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int northY = localY + 1;
            if(column[northY] == 0) {
               int westFlagX = flagX - 1;
               int northFlagY = flagY + 1;
               if(!collision.hasFlagChecked(westFlagX, northFlagY, -209139454, -115677004) && !collision.hasFlagChecked(westFlagX, flagY, -1717662461, 1055780722) && !collision.hasFlagChecked(flagX, northFlagY, 2080916925, -1387772416)) {
                  queueX[writeIndex] = x - 1;
                  queueY[writeIndex] = y + 1;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[westX][northY] = 6;
                  distances[westX][northY] = nextCost;
               }
            }
         }

         // This last move increments localX and localY in place, because nothing later in the
         // iteration reads the old values. Code 12 walks back west and south.
         if(localX < maxX && localY < maxY) {
            ++localX;
            int[] column = directions[localX];
            ++localY;
            if(column[localY] == 0) {
               int eastFlagX = flagX + 1;
               int northFlagY = flagY + 1;
               if(!collision.hasFlagChecked(eastFlagX, northFlagY, 1437142089, -1948563913) && !collision.hasFlagChecked(eastFlagX, flagY, 1983826803, 909333857) && !collision.hasFlagChecked(flagX, northFlagY, 1076101408, -201117056)) {
                  queueX[writeIndex] = x + 1;
                  queueY[writeIndex] = y + 1;
                  ++writeIndex;
                  directions[localX][localY] = 12;
                  distances[localX][localY] = nextCost;
                  writeIndex &= queueMask;
               }
            }
         }
      }

      // Failure records the last dequeued tile. Route builders with allowNearest then scan the
      // costs near the target instead of walking back from it.
      grid.setPositionChecked(x, y, -768637108);
      return false;
   }

   /**
    * Same one-tile search as bfsReach, with the same start layout, neighbour order and arrival
    * codes. It differs only in the mask arguments handed to hasFlagChecked, so it can treat
    * different tiles as blocked. The caller must reset the grid beforehand.
    */
   final boolean bfsFill(int x, int y, RouteTarget target, CollisionMap2 collision, DistanceGrid grid) {
      int width = grid.getRowCount((byte)0);
      int height = grid.getColumnCountChecked((byte)-3);
      int[][] distances = grid.getDistanceChecked((short)222);
      int[][] directions = grid.getVisited((byte)120);
      int[] queueX = grid.getKeys(1700508415);
      int[] queueY = grid.getPositions(-1579051327);
      int queueMask = grid.getLastIndexChecked((short)255);
      int centerX = width >> 1;
      int centerY = height >> 1;
      int baseX = x - centerX;
      int baseY = y - centerY;
      directions[centerX][centerY] = 99;
      distances[centerX][centerY] = 0;
      queueX[0] = x;
      queueY[0] = y;
      int readIndex = 0;
      int writeIndex = 1;

      // The loop ends when the read index catches up with the write index, meaning every reachable
      // tile inside the grid has been expanded without a match.
      while(readIndex != writeIndex) {
         x = queueX[readIndex];
         y = queueY[readIndex];
         ++readIndex;
         readIndex &= queueMask;
         int flagX = x - CollisionMap2.getOffsetXChecked(collision, 1705803595);
         int flagY = y - CollisionMap2.getOffsetYStatic(collision, (short)20576);
         int localY = y - baseY;
         int localX = x - baseX;
         // As in bfsReach, the dequeued tile is offered to the target before its neighbours are
         // expanded, so the source can match immediately.
         if(target.onRelease(1, x, y, collision, (byte)55)) {
            grid.setPositionChecked(x, y, -768637108);
            return true;
         }

         // Neighbours are examined in a fixed order: west, east, south, north, then the four
         // diagonals. When several tiles tie on cost, this order decides which one is dequeued,
         // and so matched, first.
         int nextCost = distances[localX][localY] + 1;
         if(localX > 0) {
            int westX = localX - 1;
            if(directions[westX][localY] == 0 && !collision.hasFlagChecked(flagX - 1, flagY, 1076101384, 965719239)) {
               queueX[writeIndex] = x - 1;
               queueY[writeIndex] = y;
               writeIndex = writeIndex + 1 & queueMask;
               directions[westX][localY] = 2;
               distances[westX][localY] = nextCost;
            }
         }

         int maxX = width - 1;
         if(localX < maxX) {
            int eastX = localX + 1;
            if(directions[eastX][localY] == 0 && !collision.hasFlagChecked(flagX + 1, flagY, 1076101504, 56596084)) {
               queueX[writeIndex] = x + 1;
               queueY[writeIndex] = y;
               ++writeIndex;
               writeIndex &= queueMask;
               directions[eastX][localY] = 8;
               distances[eastX][localY] = nextCost;
            }
         }

         if(localY > 0) {
            int[] column = directions[localX];
            int southY = localY - 1;
            if(column[southY] == 0 && !collision.hasFlagChecked(flagX, flagY - 1, 1076101378, -993433423)) {
               queueX[writeIndex] = x;
               queueY[writeIndex] = y - 1;
               ++writeIndex;
               writeIndex &= queueMask;
               directions[localX][southY] = 1;
               distances[localX][southY] = nextCost;
            }
         }

         int maxY = height - 1;
         if(localY < maxY) {
            int[] column = directions[localX];
            int northY = localY + 1;
            if(column[northY] == 0 && !collision.hasFlagChecked(flagX, flagY + 1, 1076101408, -167628869)) {
               queueX[writeIndex] = x;
               queueY[writeIndex] = y + 1;
               ++writeIndex;
               writeIndex &= queueMask;
               directions[localX][northY] = 4;
               distances[localX][northY] = nextCost;
            }
         }

         if(localX > 0 && localY > 0) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int westFlagX = flagX - 1;
               int southFlagY = flagY - 1;
               // The three masks here equal those of the plain west, south and diagonal tests in
               // bfsRoute, so a diagonal is open only if both side tiles would be open on their
               // own.
               if(!collision.hasFlagChecked(westFlagX, southFlagY, 1076101390, 299671448) && (!collision.hasFlagChecked(westFlagX, flagY, 1076101384, -2105929294) && !collision.hasFlagChecked(flagX, southFlagY, 1076101378, 599294349))) {
                  queueX[writeIndex] = x - 1;
                  queueY[writeIndex] = y - 1;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[westX][southY] = 3;
                  distances[westX][southY] = nextCost;
               }
            }
         }

         if(localX < maxX && localY > 0) {
            int eastX = localX + 1;
            int[] column = directions[eastX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int eastFlagX = flagX + 1;
               int southFlagY = flagY - 1;
               if(!collision.hasFlagChecked(eastFlagX, southFlagY, 1076101507, -1412911957) && !collision.hasFlagChecked(eastFlagX, flagY, 1076101504, 107702458) && !collision.hasFlagChecked(flagX, southFlagY, 1076101378, -966073793)) {
                  queueX[writeIndex] = x + 1;
                  queueY[writeIndex] = y - 1;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[eastX][southY] = 9;
                  distances[eastX][southY] = nextCost;
               }
            }
         }

         if(localX > 0 && localY < maxY) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int northY = localY + 1;
            if(column[northY] == 0) {
               int westFlagX = flagX - 1;
               int northFlagY = flagY + 1;
               if(!collision.hasFlagChecked(westFlagX, northFlagY, 1076101432, 236011312) && !collision.hasFlagChecked(westFlagX, flagY, 1076101384, -1603677746) && !collision.hasFlagChecked(flagX, northFlagY, 1076101408, -189433012)) {
                  queueX[writeIndex] = x - 1;
                  queueY[writeIndex] = y + 1;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[westX][northY] = 6;
                  distances[westX][northY] = nextCost;
               }
            }
         }

         if(localX < maxX && localY < maxY) {
            ++localX;
            int[] column = directions[localX];
            ++localY;
            if(column[localY] == 0) {
               int eastFlagX = flagX + 1;
               int northFlagY = flagY + 1;
               if(!collision.hasFlagChecked(eastFlagX, northFlagY, 1076101600, 893800233) && !collision.hasFlagChecked(eastFlagX, flagY, 1076101504, 424416953) && !collision.hasFlagChecked(flagX, northFlagY, 1076101408, -1462745535)) {
                  queueX[writeIndex] = x + 1;
                  queueY[writeIndex] = y + 1;
                  ++writeIndex;
                  directions[localX][localY] = 12;
                  distances[localX][localY] = nextCost;
                  writeIndex &= queueMask;
               }
            }
         }
      }

      // The tile recorded on failure is whichever tile was expanded last, typically one of the
      // farthest from the source.
      grid.setPositionChecked(x, y, -768637108);
      return false;
   }

   /**
    * The one-tile search used by the route builders for size 1. Its tile tests and masks match
    * bfsFill. Every branch carries a guard that throws IllegalStateException when check is
    * 1612218878 or lower, and the three callers in this file pass larger values. Any
    * RuntimeException is wrapped with a fixed label.
    */
   final boolean bfsRoute(int x, int y, RouteTarget target, CollisionMap2 collision, DistanceGrid grid, int check) {
      try {
         int width = grid.getRowCount((byte)0);
         int height = grid.getColumnCountChecked((byte)-66);
         int[][] distances = grid.getDistanceChecked((short)222);
         int[][] directions = grid.getVisited((byte)79);
         int[] queueX = grid.getKeys(-2028539772);
         int[] queueY = grid.getPositions(-425615664);
         int queueMask = grid.getLastIndexChecked((short)255);
         int centerX = width >> 1;
         int centerY = height >> 1;
         int baseX = x - centerX;
         int baseY = y - centerY;
         // The start setup is the same as in the other searches: centre cell, cost 0, a nonzero
         // code, and one queue entry holding the world coordinates.
         directions[centerX][centerY] = 99;
         distances[centerX][centerY] = 0;
         queueX[0] = x;
         queueY[0] = y;
         int readIndex = 0;
         int writeIndex = 1;

         while(readIndex != writeIndex) {
            // This guard and the ones repeated below throw only for a check of 1612218878 or
            // lower. They never change which tiles are enqueued.
            if(check <= 1612218878) {
               throw new IllegalStateException();
            }

            x = queueX[readIndex];
            y = queueY[readIndex];
            ++readIndex;
            readIndex &= queueMask;
            int localY = y - baseY;
            int flagX = x - CollisionMap2.getOffsetXChecked(collision, 1713094960);
            int flagY = y - CollisionMap2.getOffsetYStatic(collision, (short)7957);
            int localX = x - baseX;
            // Matching happens on dequeue, so the first accepted tile has the fewest steps among
            // all accepted tiles.
            if(target.onRelease(1, x, y, collision, (byte)64)) {
               grid.setPositionChecked(x, y, -768637108);
               return true;
            }

            // Cost is counted in steps, with diagonal and straight steps both costing 1. This is
            // the cost the nearest-tile scan later compares against 100.
            int nextCost = distances[localX][localY] + 1;
            if(localX > 0) {
               if(check <= 1612218878) {
                  throw new IllegalStateException();
               }

               int westX = localX - 1;
               if(directions[westX][localY] == 0 && !collision.hasFlagChecked(flagX - 1, flagY, 1076101384, 660108619)) {
                  if(check <= 1612218878) {
                     throw new IllegalStateException();
                  }

                  queueX[writeIndex] = x - 1;
                  queueY[writeIndex] = y;
                  directions[westX][localY] = 2;
                  distances[westX][localY] = nextCost;
                  writeIndex = writeIndex + 1 & queueMask;
               }
            }

            int maxX = width - 1;
            if(localX < maxX) {
               if(check <= 1612218878) {
                  throw new IllegalStateException();
               }

               int eastX = localX + 1;
               if(directions[eastX][localY] == 0) {
                  if(check <= 1612218878) {
                     throw new IllegalStateException();
                  }

                  if(!collision.hasFlagChecked(flagX + 1, flagY, 1076101504, 1277222560)) {
                     queueX[writeIndex] = x + 1;
                     queueY[writeIndex] = y;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[eastX][localY] = 8;
                     distances[eastX][localY] = nextCost;
                  }
               }
            }

            if(localY > 0) {
               if(check <= 1612218878) {
                  throw new IllegalStateException();
               }

               int[] column = directions[localX];
               int southY = localY - 1;
               if(column[southY] == 0) {
                  if(check <= 1612218878) {
                     throw new IllegalStateException();
                  }

                  if(!collision.hasFlagChecked(flagX, flagY - 1, 1076101378, 697598861)) {
                     if(check <= 1612218878) {
                        throw new IllegalStateException();
                     }

                     queueX[writeIndex] = x;
                     queueY[writeIndex] = y - 1;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[localX][southY] = 1;
                     distances[localX][southY] = nextCost;
                  }
               }
            }

            int maxY = height - 1;
            if(localY < maxY) {
               if(check <= 1612218878) {
                  throw new IllegalStateException();
               }

               int[] column = directions[localX];
               int northY = localY + 1;
               if(column[northY] == 0 && !collision.hasFlagChecked(flagX, flagY + 1, 1076101408, -966167809)) {
                  if(check <= 1612218878) {
                     throw new IllegalStateException();
                  }

                  queueX[writeIndex] = x;
                  queueY[writeIndex] = y + 1;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[localX][northY] = 4;
                  distances[localX][northY] = nextCost;
               }
            }

            // The south-west step checks the diagonal tile first, then the west tile, then the
            // south tile, and enqueues only when all three are clear.
            if(localX > 0) {
               if(check <= 1612218878) {
                  throw new IllegalStateException();
               }

               if(localY > 0) {
                  int westX = localX - 1;
                  int[] column = directions[westX];
                  int southY = localY - 1;
                  if(column[southY] == 0) {
                     if(check <= 1612218878) {
                        throw new IllegalStateException();
                     }

                     int westFlagX = flagX - 1;
                     int southFlagY = flagY - 1;
                     if(!collision.hasFlagChecked(westFlagX, southFlagY, 1076101390, -1174840029)) {
                        if(check <= 1612218878) {
                           throw new IllegalStateException();
                        }

                        if(!collision.hasFlagChecked(westFlagX, flagY, 1076101384, 747895143)) {
                           if(check <= 1612218878) {
                              throw new IllegalStateException();
                           }

                           if(!collision.hasFlagChecked(flagX, southFlagY, 1076101378, -1903173693)) {
                              if(check <= 1612218878) {
                                 throw new IllegalStateException();
                              }

                              queueX[writeIndex] = x - 1;
                              queueY[writeIndex] = y - 1;
                              ++writeIndex;
                              writeIndex &= queueMask;
                              directions[westX][southY] = 3;
                              distances[westX][southY] = nextCost;
                           }
                        }
                     }
                  }
               }
            }

            if(localX < maxX) {
               if(check <= 1612218878) {
                  throw new IllegalStateException();
               }

               if(localY > 0) {
                  if(check <= 1612218878) {
                     throw new IllegalStateException();
                  }

                  int eastX = localX + 1;
                  int[] column = directions[eastX];
                  int southY = localY - 1;
                  if(column[southY] == 0) {
                     if(check <= 1612218878) {
                        throw new IllegalStateException();
                     }

                     int eastFlagX = flagX + 1;
                     int southFlagY = flagY - 1;
                     if(!collision.hasFlagChecked(eastFlagX, southFlagY, 1076101507, -1275145750) && !collision.hasFlagChecked(eastFlagX, flagY, 1076101504, -1851925691)) {
                        if(check <= 1612218878) {
                           throw new IllegalStateException();
                        }

                        if(!collision.hasFlagChecked(flagX, southFlagY, 1076101378, -1091584657)) {
                           if(check <= 1612218878) {
                              throw new IllegalStateException();
                           }

                           queueX[writeIndex] = x + 1;
                           queueY[writeIndex] = y - 1;
                           ++writeIndex;
                           writeIndex &= queueMask;
                           directions[eastX][southY] = 9;
                           distances[eastX][southY] = nextCost;
                        }
                     }
                  }
               }
            }

            if(localX > 0 && localY < maxY) {
               if(check <= 1612218878) {
                  throw new IllegalStateException();
               }

               int westX = localX - 1;
               int[] column = directions[westX];
               int northY = localY + 1;
               if(column[northY] == 0) {
                  int westFlagX = flagX - 1;
                  int northFlagY = flagY + 1;
                  if(!collision.hasFlagChecked(westFlagX, northFlagY, 1076101432, -1768593097)) {
                     if(check <= 1612218878) {
                        throw new IllegalStateException();
                     }

                     if(!collision.hasFlagChecked(westFlagX, flagY, 1076101384, -854471998)) {
                        if(check <= 1612218878) {
                           throw new IllegalStateException();
                        }

                        if(!collision.hasFlagChecked(flagX, northFlagY, 1076101408, 1148019660)) {
                           if(check <= 1612218878) {
                              throw new IllegalStateException();
                           }

                           queueX[writeIndex] = x - 1;
                           queueY[writeIndex] = y + 1;
                           ++writeIndex;
                           writeIndex &= queueMask;
                           directions[westX][northY] = 6;
                           distances[westX][northY] = nextCost;
                        }
                     }
                  }
               }
            }

            // The north-east step comes last. It increments localX and localY in place and tests
            // (flagX+1, flagY+1), (flagX+1, flagY) and (flagX, flagY+1).
            if(localX < maxX) {
               if(check <= 1612218878) {
                  throw new IllegalStateException();
               }

               if(localY < maxY) {
                  if(check <= 1612218878) {
                     throw new IllegalStateException();
                  }

                  ++localX;
                  int[] column = directions[localX];
                  ++localY;
                  if(column[localY] == 0) {
                     if(check <= 1612218878) {
                        throw new IllegalStateException();
                     }

                     int eastFlagX = flagX + 1;
                     int northFlagY = flagY + 1;
                     if(!collision.hasFlagChecked(eastFlagX, northFlagY, 1076101600, -867500726) && !collision.hasFlagChecked(eastFlagX, flagY, 1076101504, 423778253)) {
                        if(check <= 1612218878) {
                           throw new IllegalStateException();
                        }

                        if(!collision.hasFlagChecked(flagX, northFlagY, 1076101408, 1269745582)) {
                           if(check <= 1612218878) {
                              throw new IllegalStateException();
                           }

                           queueX[writeIndex] = x + 1;
                           queueY[writeIndex] = y + 1;
                           ++writeIndex;
                           writeIndex &= queueMask;
                           directions[localX][localY] = 12;
                           distances[localX][localY] = nextCost;
                        }
                     }
                  }
               }
            }
         }

         // The queue ran dry without a match, so the last expanded tile is recorded and false
         // tells the route builder to try the nearest-tile fallback.
         grid.setPositionChecked(x, y, -768637108);
         return false;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "lw.an()");
      }
   }

   /**
    * Breadth-first search for a 2-by-2 mover whose tile (x, y) is its low corner, so its footprint
    * covers flagX..flagX+1 and flagY..flagY+1 in collision coordinates. Each move checks only the
    * tiles the footprint would newly cover. Matching passes size 2 to onRelease. Like the other
    * searches, it needs a freshly reset grid.
    */
   final boolean bfsWide(int x, int y, RouteTarget target, CollisionMap2 collision, DistanceGrid grid) {
      int width = grid.getRowCount((byte)0);
      int height = grid.getColumnCountChecked((byte)-6);
      int[][] distances = grid.getDistanceChecked((short)222);
      int[][] directions = grid.getVisited((byte)18);
      int[] queueX = grid.getKeys(-884341898);
      int[] queueY = grid.getPositions(-1219057354);
      int queueMask = grid.getLastIndexChecked((short)255);
      int centerX = width >> 1;
      int centerY = height >> 1;
      int baseX = x - centerX;
      int baseY = y - centerY;
      directions[centerX][centerY] = 99;
      distances[centerX][centerY] = 0;
      queueX[0] = x;
      queueY[0] = y;
      int readIndex = 0;
      int writeIndex = 1;

      // The loop structure is the same as in the one-tile search; only the tile tests and the
      // upper bounds change for the wider footprint.
      while(writeIndex != readIndex) {
         x = queueX[readIndex];
         y = queueY[readIndex];
         ++readIndex;
         readIndex &= queueMask;
         int flagX = x - CollisionMap2.getOffsetXChecked(collision, 805899478);
         int flagY = y - CollisionMap2.getOffsetYStatic(collision, (short)12721);
         int localY = y - baseY;
         int localX = x - baseX;
         // onRelease gets size 2, so the target decides acceptance for the whole footprint
         // anchored at (x, y), not just for one tile.
         if(target.onRelease(2, x, y, collision, (byte)17)) {
            grid.setPositionChecked(x, y, -768637108);
            return true;
         }

         int nextCost = distances[localX][localY] + 1;
         if(localX > 0) {
            int westX = localX - 1;
            if(directions[westX][localY] == 0) {
               int westFlagX = flagX - 1;
               // A west step brings in column flagX-1 at both footprint rows, flagY and flagY+1,
               // so both must be clear.
               if(!collision.hasFlagChecked(westFlagX, flagY, 1076101390, -2040424002) && !collision.hasFlagChecked(westFlagX, flagY + 1, 1076101432, -725066511)) {
                  queueX[writeIndex] = x - 1;
                  queueY[writeIndex] = y;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[westX][localY] = 2;
                  distances[westX][localY] = nextCost;
               }
            }
         }

         // maxX is width-2, so the footprint's far column, localX+1, stays inside the grid after
         // an east step.
         int maxX = width - 2;
         if(localX < maxX) {
            int eastX = localX + 1;
            if(directions[eastX][localY] == 0) {
               // An east step adds column flagX+2, two tiles past the corner, because the
               // footprint already spans flagX+1.
               int eastFlagX = flagX + 2;
               if(!collision.hasFlagChecked(eastFlagX, flagY, 1076101507, -217454600) && !collision.hasFlagChecked(eastFlagX, flagY + 1, 1076101600, -840042042)) {
                  queueX[writeIndex] = x + 1;
                  queueY[writeIndex] = y;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[eastX][localY] = 8;
                  distances[eastX][localY] = nextCost;
               }
            }
         }

         if(localY > 0) {
            int[] column = directions[localX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int southFlagY = flagY - 1;
               // A south step adds row flagY-1 at columns flagX and flagX+1.
               if(!collision.hasFlagChecked(flagX, southFlagY, 1076101390, 121467241) && !collision.hasFlagChecked(flagX + 1, southFlagY, 1076101507, -1576147290)) {
                  queueX[writeIndex] = x;
                  queueY[writeIndex] = y - 1;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[localX][southY] = 1;
                  distances[localX][southY] = nextCost;
               }
            }
         }

         // maxY is height-2 for the same reason as maxX: the footprint's top row must stay within
         // the grid.
         int maxY = height - 2;
         if(localY < maxY) {
            int[] column = directions[localX];
            int northY = localY + 1;
            if(column[northY] == 0) {
               // A north step adds row flagY+2, two rows above the corner, at columns flagX and
               // flagX+1.
               int northFlagY = flagY + 2;
               if(!collision.hasFlagChecked(flagX, northFlagY, 1076101432, -305718997) && !collision.hasFlagChecked(flagX + 1, northFlagY, 1076101600, -579472031)) {
                  queueX[writeIndex] = x;
                  queueY[writeIndex] = y + 1;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[localX][northY] = 4;
                  distances[localX][northY] = nextCost;
               }
            }
         }

         // A south-west step adds an L of three tiles: column flagX-1 at rows flagY and flagY-1,
         // and row flagY-1 at column flagX. All three must be clear. Example: a corner at
         // collision (5,5) tests (4,5), (4,4) and (5,4).
         if(localX > 0 && localY > 0) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int westFlagX = flagX - 1;
               if(!collision.hasFlagChecked(westFlagX, flagY, 1076101438, 784302282)) {
                  int southFlagY = flagY - 1;
                  if(!collision.hasFlagChecked(westFlagX, southFlagY, 1076101390, 377125670) && !collision.hasFlagChecked(flagX, southFlagY, 1076101519, 999847253)) {
                     queueX[writeIndex] = x - 1;
                     queueY[writeIndex] = y - 1;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[westX][southY] = 3;
                     distances[westX][southY] = nextCost;
                  }
               }
            }
         }

         // A south-east step adds (flagX+1, flagY-1), (flagX+2, flagY-1) and (flagX+2, flagY).
         // Example: a corner at (5,5) tests (6,4), (7,4) and (7,5).
         if(localX < maxX && localY > 0) {
            int eastX = localX + 1;
            int[] column = directions[eastX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int southFlagY = flagY - 1;
               if(!collision.hasFlagChecked(flagX + 1, southFlagY, 1076101519, 1363700622)) {
                  int eastFlagX = flagX + 2;
                  if(!collision.hasFlagChecked(eastFlagX, southFlagY, 1076101507, 426758990) && !collision.hasFlagChecked(eastFlagX, flagY, 1076101603, -760559055)) {
                     queueX[writeIndex] = x + 1;
                     queueY[writeIndex] = y - 1;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[eastX][southY] = 9;
                     distances[eastX][southY] = nextCost;
                  }
               }
            }
         }

         // A north-west step adds (flagX-1, flagY+1), (flagX-1, flagY+2) and (flagX, flagY+2).
         if(localX > 0 && localY < maxY) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int northY = localY + 1;
            if(column[northY] == 0) {
               int westFlagX = flagX - 1;
               if(!collision.hasFlagChecked(westFlagX, flagY + 1, 1076101438, -743948638)) {
                  int northFlagY = flagY + 2;
                  if(!collision.hasFlagChecked(westFlagX, northFlagY, 1076101432, 1121330965) && !collision.hasFlagChecked(flagX, northFlagY, 1076101624, -777079497)) {
                     queueX[writeIndex] = x - 1;
                     queueY[writeIndex] = y + 1;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[westX][northY] = 6;
                     distances[westX][northY] = nextCost;
                  }
               }
            }
         }

         // A north-east step adds (flagX+1, flagY+2), (flagX+2, flagY+2) and (flagX+2, flagY+1).
         // As in the other searches, localX and localY are advanced in place because this is the
         // last move.
         if(localX < maxX && localY < maxY) {
            ++localX;
            int[] column = directions[localX];
            ++localY;
            if(column[localY] == 0) {
               int northFlagY = flagY + 2;
               if(!collision.hasFlagChecked(flagX + 1, northFlagY, 1076101624, -1856477892)) {
                  int eastFlagX = flagX + 2;
                  if(!collision.hasFlagChecked(eastFlagX, northFlagY, 1076101600, -546905596) && !collision.hasFlagChecked(eastFlagX, flagY + 1, 1076101603, 1445245497)) {
                     queueX[writeIndex] = x + 1;
                     queueY[writeIndex] = y + 1;
                     ++writeIndex;
                     directions[localX][localY] = 12;
                     distances[localX][localY] = nextCost;
                     writeIndex &= queueMask;
                  }
               }
            }
         }
      }

      // On failure, the recorded tile is the low corner of the last footprint expanded.
      grid.setPositionChecked(x, y, -768637108);
      return false;
   }

   /**
    * A 2-by-2 search with the same footprint tests, bounds and neighbour order as bfsWide. It
    * differs in the value written for the start cell and in several mask arguments to
    * hasFlagChecked, so it can judge different tiles blocked.
    */
   final boolean bfsWideMarked(int x, int y, RouteTarget target, CollisionMap2 collision, DistanceGrid grid) {
      int width = grid.getRowCount((byte)0);
      int height = grid.getColumnCountChecked((byte)-114);
      int[][] distances = grid.getDistanceChecked((short)222);
      int[][] directions = grid.getVisited((byte)89);
      int[] queueX = grid.getKeys(1180324680);
      int[] queueY = grid.getPositions(-1991638363);
      int queueMask = grid.getLastIndexChecked((short)255);
      int centerX = width >> 1;
      int centerY = height >> 1;
      int baseX = x - centerX;
      int baseY = y - centerY;
      // The start cell only has to hold a nonzero code so it counts as visited. The walk back
      // stops at the source and never acts on the value stored here.
      directions[centerX][centerY] = 454724516;
      distances[centerX][centerY] = 0;
      queueX[0] = x;
      queueY[0] = y;
      int readIndex = 0;
      int writeIndex = 1;

      while(writeIndex != readIndex) {
         x = queueX[readIndex];
         y = queueY[readIndex];
         ++readIndex;
         readIndex &= queueMask;
         int flagX = x - CollisionMap2.getOffsetXChecked(collision, -836526735);
         int flagY = y - CollisionMap2.getOffsetYStatic(collision, (short)12901);
         int localY = y - baseY;
         int localX = x - baseX;
         if(target.onRelease(2, x, y, collision, (byte)101)) {
            grid.setPositionChecked(x, y, -768637108);
            return true;
         }

         int nextCost = distances[localX][localY] + 1;
         if(localX > 0) {
            int westX = localX - 1;
            if(directions[westX][localY] == 0) {
               int westFlagX = flagX - 1;
               if(!collision.hasFlagChecked(westFlagX, flagY, 1076101390, 433121914) && !collision.hasFlagChecked(westFlagX, flagY + 1, 830424343, 450051558)) {
                  queueX[writeIndex] = x - 1;
                  queueY[writeIndex] = y;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[westX][localY] = 2;
                  distances[westX][localY] = nextCost;
               }
            }
         }

         // The same width-2 bound as bfsWide keeps the footprint inside the grid.
         int maxX = width - 2;
         if(localX < maxX) {
            int eastX = localX + 1;
            if(directions[eastX][localY] == 0) {
               int eastFlagX = flagX + 2;
               if(!collision.hasFlagChecked(eastFlagX, flagY, -2083319520, -1991077875) && !collision.hasFlagChecked(eastFlagX, flagY + 1, 1076101600, -375077891)) {
                  queueX[writeIndex] = x + 1;
                  queueY[writeIndex] = y;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[eastX][localY] = 8;
                  distances[eastX][localY] = nextCost;
               }
            }
         }

         if(localY > 0) {
            int[] column = directions[localX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int southFlagY = flagY - 1;
               if(!collision.hasFlagChecked(flagX, southFlagY, -229987069, 1158258535) && !collision.hasFlagChecked(flagX + 1, southFlagY, 1076101507, -1583707460)) {
                  queueX[writeIndex] = x;
                  queueY[writeIndex] = y - 1;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[localX][southY] = 1;
                  distances[localX][southY] = nextCost;
               }
            }
         }

         int maxY = height - 2;
         if(localY < maxY) {
            int[] column = directions[localX];
            int northY = localY + 1;
            if(column[northY] == 0) {
               int northFlagY = flagY + 2;
               if(!collision.hasFlagChecked(flagX, northFlagY, 1076101432, 1312749033) && !collision.hasFlagChecked(flagX + 1, northFlagY, 1076101600, -1658926383)) {
                  queueX[writeIndex] = x;
                  queueY[writeIndex] = y + 1;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[localX][northY] = 4;
                  distances[localX][northY] = nextCost;
               }
            }
         }

         if(localX > 0 && localY > 0) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int westFlagX = flagX - 1;
               if(!collision.hasFlagChecked(westFlagX, flagY, 1076101438, -1124136759)) {
                  int southFlagY = flagY - 1;
                  if(!collision.hasFlagChecked(westFlagX, southFlagY, 1696611728, 860183154) && !collision.hasFlagChecked(flagX, southFlagY, 1076101519, 714415171)) {
                     queueX[writeIndex] = x - 1;
                     queueY[writeIndex] = y - 1;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[westX][southY] = 3;
                     distances[westX][southY] = nextCost;
                  }
               }
            }
         }

         if(localX < maxX && localY > 0) {
            int eastX = localX + 1;
            int[] column = directions[eastX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int southFlagY = flagY - 1;
               if(!collision.hasFlagChecked(flagX + 1, southFlagY, -1298572976, -34039328)) {
                  int eastFlagX = flagX + 2;
                  if(!collision.hasFlagChecked(eastFlagX, southFlagY, 1076101507, -763456239) && !collision.hasFlagChecked(eastFlagX, flagY, -1429313495, -881938055)) {
                     queueX[writeIndex] = x + 1;
                     queueY[writeIndex] = y - 1;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[eastX][southY] = 9;
                     distances[eastX][southY] = nextCost;
                  }
               }
            }
         }

         if(localX > 0 && localY < maxY) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int northY = localY + 1;
            if(column[northY] == 0) {
               int westFlagX = flagX - 1;
               if(!collision.hasFlagChecked(westFlagX, flagY + 1, 1076101438, -1535664431)) {
                  int northFlagY = flagY + 2;
                  if(!collision.hasFlagChecked(westFlagX, northFlagY, 1729288040, 130944172) && !collision.hasFlagChecked(flagX, northFlagY, -2018238152, -1863424095)) {
                     queueX[writeIndex] = x - 1;
                     queueY[writeIndex] = y + 1;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[westX][northY] = 6;
                     distances[westX][northY] = nextCost;
                  }
               }
            }
         }

         if(localX < maxX && localY < maxY) {
            ++localX;
            int[] column = directions[localX];
            ++localY;
            if(column[localY] == 0) {
               int northFlagY = flagY + 2;
               if(!collision.hasFlagChecked(flagX + 1, northFlagY, 2095903573, 751997665)) {
                  int eastFlagX = flagX + 2;
                  if(!collision.hasFlagChecked(eastFlagX, northFlagY, 1076101600, -1397036620) && !collision.hasFlagChecked(eastFlagX, flagY + 1, -1983986849, -1286947087)) {
                     queueX[writeIndex] = x + 1;
                     queueY[writeIndex] = y + 1;
                     ++writeIndex;
                     directions[localX][localY] = 12;
                     distances[localX][localY] = nextCost;
                     writeIndex &= queueMask;
                  }
               }
            }
         }
      }

      grid.setPositionChecked(x, y, -768637108);
      return false;
   }

   /**
    * The size-2 search used by the route builders. Its tile tests and masks match bfsWide, written
    * as if-else chains in which a blocked branch only runs a guard. Those guards throw
    * IllegalStateException only when check equals -126668884, a value no caller in this file
    * passes.
    */
   final boolean bfsLarge(int x, int y, RouteTarget target, CollisionMap2 collision, DistanceGrid grid, int check) {
      try {
         int width = grid.getRowCount((byte)0);
         int height = grid.getColumnCountChecked((byte)-112);
         int[][] distances = grid.getDistanceChecked((short)222);
         int[][] directions = grid.getVisited((byte)39);
         int[] queueX = grid.getKeys(-788817276);
         int[] queueY = grid.getPositions(-440621292);
         int queueMask = grid.getLastIndexChecked((short)255);
         int centerX = width >> 1;
         int centerY = height >> 1;
         int baseX = x - centerX;
         int baseY = y - centerY;
         // The start setup matches the one-tile search: centre cell, cost 0, code 99, and the
         // world tile in queue slot 0.
         directions[centerX][centerY] = 99;
         distances[centerX][centerY] = 0;
         queueX[0] = x;
         queueY[0] = y;
         int readIndex = 0;
         int writeIndex = 1;

         while(writeIndex != readIndex) {
            // The guards in this method fire only for one exact check value and never change which
            // tiles are enqueued.
            if(check == -126668884) {
               throw new IllegalStateException();
            }

            x = queueX[readIndex];
            y = queueY[readIndex];
            ++readIndex;
            readIndex &= queueMask;
            int localY = y - baseY;
            int flagX = x - CollisionMap2.getOffsetXChecked(collision, 2133112339);
            int flagY = y - CollisionMap2.getOffsetYStatic(collision, (short)30205);
            int localX = x - baseX;
            if(target.onRelease(2, x, y, collision, (byte)68)) {
               if(check == -126668884) {
                  throw new IllegalStateException();
               }

               grid.setPositionChecked(x, y, -768637108);
               return true;
            }

            int nextCost = distances[localX][localY] + 1;
            if(localX > 0) {
               if(check == -126668884) {
                  throw new IllegalStateException();
               }

               int westX = localX - 1;
               // An already visited tile is skipped before any collision lookup, so each tile
               // costs at most one set of hasFlagChecked calls per neighbour that reaches it
               // first.
               if(directions[westX][localY] != 0) {
                  if(check == -126668884) {
                     throw new IllegalStateException();
                  }
               } else {
                  int westFlagX = flagX - 1;
                  if(collision.hasFlagChecked(westFlagX, flagY, 1076101390, 228551399)) {
                     if(check == -126668884) {
                        throw new IllegalStateException();
                     }
                  } else if(collision.hasFlagChecked(westFlagX, flagY + 1, 1076101432, -1740688668)) {
                     if(check == -126668884) {
                        throw new IllegalStateException();
                     }
                  } else {
                     queueX[writeIndex] = x - 1;
                     queueY[writeIndex] = y;
                     writeIndex = writeIndex + 1 & queueMask;
                     directions[westX][localY] = 2;
                     distances[westX][localY] = nextCost;
                  }
               }
            }

            // maxX is width-2 so that the two-wide footprint stays inside the grid after an east
            // step.
            int maxX = width - 2;
            if(localX < maxX) {
               if(check == -126668884) {
                  throw new IllegalStateException();
               }

               int eastX = localX + 1;
               if(directions[eastX][localY] != 0) {
                  if(check == -126668884) {
                     throw new IllegalStateException();
                  }
               } else {
                  int eastFlagX = flagX + 2;
                  if(collision.hasFlagChecked(eastFlagX, flagY, 1076101507, -488346472)) {
                     if(check == -126668884) {
                        throw new IllegalStateException();
                     }
                  } else if(!collision.hasFlagChecked(eastFlagX, flagY + 1, 1076101600, -1771556990)) {
                     queueX[writeIndex] = x + 1;
                     queueY[writeIndex] = y;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[eastX][localY] = 8;
                     distances[eastX][localY] = nextCost;
                  }
               }
            }

            if(localY > 0) {
               if(check == -126668884) {
                  throw new IllegalStateException();
               }

               int[] column = directions[localX];
               int southY = localY - 1;
               if(column[southY] != 0) {
                  if(check == -126668884) {
                     throw new IllegalStateException();
                  }
               } else {
                  int southFlagY = flagY - 1;
                  if(collision.hasFlagChecked(flagX, southFlagY, 1076101390, 1069227443)) {
                     if(check == -126668884) {
                        throw new IllegalStateException();
                     }
                  } else if(collision.hasFlagChecked(flagX + 1, southFlagY, 1076101507, -2052263802)) {
                     if(check == -126668884) {
                        throw new IllegalStateException();
                     }
                  } else {
                     queueX[writeIndex] = x;
                     queueY[writeIndex] = y - 1;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[localX][southY] = 1;
                     distances[localX][southY] = nextCost;
                  }
               }
            }

            int maxY = height - 2;
            if(localY < maxY) {
               if(check == -126668884) {
                  throw new IllegalStateException();
               }

               int[] column = directions[localX];
               int northY = localY + 1;
               if(column[northY] != 0) {
                  if(check == -126668884) {
                     throw new IllegalStateException();
                  }
               } else {
                  int northFlagY = flagY + 2;
                  if(collision.hasFlagChecked(flagX, northFlagY, 1076101432, 212320127)) {
                     if(check == -126668884) {
                        throw new IllegalStateException();
                     }
                  } else if(collision.hasFlagChecked(flagX + 1, northFlagY, 1076101600, -1369757413)) {
                     if(check == -126668884) {
                        throw new IllegalStateException();
                     }
                  } else {
                     queueX[writeIndex] = x;
                     queueY[writeIndex] = y + 1;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[localX][northY] = 4;
                     distances[localX][northY] = nextCost;
                  }
               }
            }

            if(localX > 0 && localY > 0) {
               if(check == -126668884) {
                  throw new IllegalStateException();
               }

               int westX = localX - 1;
               int[] column = directions[westX];
               int southY = localY - 1;
               if(column[southY] != 0) {
                  if(check == -126668884) {
                     throw new IllegalStateException();
                  }
               } else {
                  int westFlagX = flagX - 1;
                  // The south-west test checks (flagX-1, flagY) first, then (flagX-1, flagY-1),
                  // then (flagX, flagY-1). The first blocked tile ends the move.
                  if(collision.hasFlagChecked(westFlagX, flagY, 1076101438, -1533408545)) {
                     if(check == -126668884) {
                        throw new IllegalStateException();
                     }
                  } else {
                     int southFlagY = flagY - 1;
                     if(!collision.hasFlagChecked(westFlagX, southFlagY, 1076101390, -1413533774)) {
                        if(collision.hasFlagChecked(flagX, southFlagY, 1076101519, -2096324361)) {
                           if(check == -126668884) {
                              throw new IllegalStateException();
                           }
                        } else {
                           queueX[writeIndex] = x - 1;
                           queueY[writeIndex] = y - 1;
                           ++writeIndex;
                           writeIndex &= queueMask;
                           directions[westX][southY] = 3;
                           distances[westX][southY] = nextCost;
                        }
                     }
                  }
               }
            }

            if(localX < maxX) {
               if(check == -126668884) {
                  throw new IllegalStateException();
               }

               if(localY > 0) {
                  if(check == -126668884) {
                     throw new IllegalStateException();
                  }

                  int eastX = localX + 1;
                  int[] column = directions[eastX];
                  int southY = localY - 1;
                  if(column[southY] != 0) {
                     if(check == -126668884) {
                        throw new IllegalStateException();
                     }
                  } else {
                     int southFlagY = flagY - 1;
                     if(collision.hasFlagChecked(flagX + 1, southFlagY, 1076101519, -460920943)) {
                        if(check == -126668884) {
                           throw new IllegalStateException();
                        }
                     } else {
                        int eastFlagX = flagX + 2;
                        if(collision.hasFlagChecked(eastFlagX, southFlagY, 1076101507, 485001877)) {
                           if(check == -126668884) {
                              throw new IllegalStateException();
                           }
                        } else if(collision.hasFlagChecked(eastFlagX, flagY, 1076101603, -2091382791)) {
                           if(check == -126668884) {
                              throw new IllegalStateException();
                           }
                        } else {
                           queueX[writeIndex] = x + 1;
                           queueY[writeIndex] = y - 1;
                           ++writeIndex;
                           writeIndex &= queueMask;
                           directions[eastX][southY] = 9;
                           distances[eastX][southY] = nextCost;
                        }
                     }
                  }
               }
            }

            if(localX > 0) {
               if(check == -126668884) {
                  throw new IllegalStateException();
               }

               if(localY < maxY) {
                  if(check == -126668884) {
                     throw new IllegalStateException();
                  }

                  int westX = localX - 1;
                  int[] column = directions[westX];
                  int northY = localY + 1;
                  if(column[northY] != 0) {
                     if(check == -126668884) {
                        throw new IllegalStateException();
                     }
                  } else {
                     int westFlagX = flagX - 1;
                     if(collision.hasFlagChecked(westFlagX, flagY + 1, 1076101438, -650037563)) {
                        if(check == -126668884) {
                           throw new IllegalStateException();
                        }
                     } else {
                        int northFlagY = flagY + 2;
                        if(collision.hasFlagChecked(westFlagX, northFlagY, 1076101432, 908585069)) {
                           if(check == -126668884) {
                              throw new IllegalStateException();
                           }
                        } else if(!collision.hasFlagChecked(flagX, northFlagY, 1076101624, -214720462)) {
                           queueX[writeIndex] = x - 1;
                           queueY[writeIndex] = y + 1;
                           ++writeIndex;
                           writeIndex &= queueMask;
                           directions[westX][northY] = 6;
                           distances[westX][northY] = nextCost;
                        }
                     }
                  }
               }
            }

            if(localX < maxX && localY < maxY) {
               if(check == -126668884) {
                  throw new IllegalStateException();
               }

               ++localX;
               int[] column = directions[localX];
               ++localY;
               if(column[localY] != 0) {
                  if(check == -126668884) {
                     throw new IllegalStateException();
                  }
               } else {
                  int northFlagY = flagY + 2;
                  if(collision.hasFlagChecked(flagX + 1, northFlagY, 1076101624, -1887246266)) {
                     if(check == -126668884) {
                        throw new IllegalStateException();
                     }
                  } else {
                     int eastFlagX = flagX + 2;
                     if(collision.hasFlagChecked(eastFlagX, northFlagY, 1076101600, -1858640959)) {
                        if(check == -126668884) {
                           throw new IllegalStateException();
                        }
                     } else if(collision.hasFlagChecked(eastFlagX, flagY + 1, 1076101603, -366758329)) {
                        if(check == -126668884) {
                           throw new IllegalStateException();
                        }
                     } else {
                        queueX[writeIndex] = x + 1;
                        queueY[writeIndex] = y + 1;
                        ++writeIndex;
                        directions[localX][localY] = 12;
                        distances[localX][localY] = nextCost;
                        writeIndex &= queueMask;
                     }
                  }
               }
            }
         }

         // Queue exhausted: the last dequeued corner is recorded and the caller decides whether to
         // fall back to the nearest reached tile.
         grid.setPositionChecked(x, y, -768637108);
         return false;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "lw.ae()");
      }
   }

   /**
    * The same 2-by-2 search with the same masks as bfsWide, and the same footprint tests in the
    * same order.
    */
   final boolean bfsWideRect(int x, int y, RouteTarget target, CollisionMap2 collision, DistanceGrid grid) {
      int width = grid.getRowCount((byte)0);
      int height = grid.getColumnCountChecked((byte)-110);
      int[][] distances = grid.getDistanceChecked((short)222);
      int[][] directions = grid.getVisited((byte)100);
      int[] queueX = grid.getKeys(1595189203);
      int[] queueY = grid.getPositions(-403914930);
      int queueMask = grid.getLastIndexChecked((short)255);
      int centerX = width >> 1;
      int centerY = height >> 1;
      int baseX = x - centerX;
      int baseY = y - centerY;
      directions[centerX][centerY] = 99;
      distances[centerX][centerY] = 0;
      queueX[0] = x;
      queueY[0] = y;
      int readIndex = 0;
      int writeIndex = 1;

      while(writeIndex != readIndex) {
         x = queueX[readIndex];
         y = queueY[readIndex];
         ++readIndex;
         readIndex &= queueMask;
         int flagX = x - CollisionMap2.getOffsetXChecked(collision, 2084540226);
         int flagY = y - CollisionMap2.getOffsetYStatic(collision, (short)14091);
         int localY = y - baseY;
         int localX = x - baseX;
         // Acceptance is asked for size 2, matching the footprint tested in the moves below.
         if(target.onRelease(2, x, y, collision, (byte)30)) {
            grid.setPositionChecked(x, y, -768637108);
            return true;
         }

         int nextCost = distances[localX][localY] + 1;
         if(localX > 0) {
            int westX = localX - 1;
            if(directions[westX][localY] == 0) {
               int westFlagX = flagX - 1;
               if(!collision.hasFlagChecked(westFlagX, flagY, 1076101390, -56672454) && !collision.hasFlagChecked(westFlagX, flagY + 1, 1076101432, 1499225410)) {
                  queueX[writeIndex] = x - 1;
                  queueY[writeIndex] = y;
                  writeIndex = writeIndex + 1 & queueMask;
                  directions[westX][localY] = 2;
                  distances[westX][localY] = nextCost;
               }
            }
         }

         int maxX = width - 2;
         if(localX < maxX) {
            int eastX = localX + 1;
            if(directions[eastX][localY] == 0) {
               int eastFlagX = flagX + 2;
               if(!collision.hasFlagChecked(eastFlagX, flagY, 1076101507, 1433176808) && !collision.hasFlagChecked(eastFlagX, flagY + 1, 1076101600, -2034811654)) {
                  queueX[writeIndex] = x + 1;
                  queueY[writeIndex] = y;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[eastX][localY] = 8;
                  distances[eastX][localY] = nextCost;
               }
            }
         }

         if(localY > 0) {
            int[] column = directions[localX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int southFlagY = flagY - 1;
               if(!collision.hasFlagChecked(flagX, southFlagY, 1076101390, 661980673) && !collision.hasFlagChecked(flagX + 1, southFlagY, 1076101507, 948897185)) {
                  queueX[writeIndex] = x;
                  queueY[writeIndex] = y - 1;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[localX][southY] = 1;
                  distances[localX][southY] = nextCost;
               }
            }
         }

         int maxY = height - 2;
         if(localY < maxY) {
            int[] column = directions[localX];
            int northY = localY + 1;
            if(column[northY] == 0) {
               int northFlagY = flagY + 2;
               if(!collision.hasFlagChecked(flagX, northFlagY, 1076101432, 614713918) && !collision.hasFlagChecked(flagX + 1, northFlagY, 1076101600, 660974290)) {
                  queueX[writeIndex] = x;
                  queueY[writeIndex] = y + 1;
                  ++writeIndex;
                  writeIndex &= queueMask;
                  directions[localX][northY] = 4;
                  distances[localX][northY] = nextCost;
               }
            }
         }

         if(localX > 0 && localY > 0) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int westFlagX = flagX - 1;
               if(!collision.hasFlagChecked(westFlagX, flagY, 1076101438, 1217435395)) {
                  int southFlagY = flagY - 1;
                  if(!collision.hasFlagChecked(westFlagX, southFlagY, 1076101390, 473652647) && !collision.hasFlagChecked(flagX, southFlagY, 1076101519, -1071908186)) {
                     queueX[writeIndex] = x - 1;
                     queueY[writeIndex] = y - 1;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[westX][southY] = 3;
                     distances[westX][southY] = nextCost;
                  }
               }
            }
         }

         if(localX < maxX && localY > 0) {
            int eastX = localX + 1;
            int[] column = directions[eastX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int southFlagY = flagY - 1;
               if(!collision.hasFlagChecked(flagX + 1, southFlagY, 1076101519, 883132696)) {
                  int eastFlagX = flagX + 2;
                  if(!collision.hasFlagChecked(eastFlagX, southFlagY, 1076101507, -152086646) && !collision.hasFlagChecked(eastFlagX, flagY, 1076101603, -1920427317)) {
                     queueX[writeIndex] = x + 1;
                     queueY[writeIndex] = y - 1;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[eastX][southY] = 9;
                     distances[eastX][southY] = nextCost;
                  }
               }
            }
         }

         if(localX > 0 && localY < maxY) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int northY = localY + 1;
            if(column[northY] == 0) {
               int westFlagX = flagX - 1;
               if(!collision.hasFlagChecked(westFlagX, flagY + 1, 1076101438, 468670105)) {
                  int northFlagY = flagY + 2;
                  if(!collision.hasFlagChecked(westFlagX, northFlagY, 1076101432, 1089245001) && !collision.hasFlagChecked(flagX, northFlagY, 1076101624, 1092614134)) {
                     queueX[writeIndex] = x - 1;
                     queueY[writeIndex] = y + 1;
                     ++writeIndex;
                     writeIndex &= queueMask;
                     directions[westX][northY] = 6;
                     distances[westX][northY] = nextCost;
                  }
               }
            }
         }

         if(localX < maxX && localY < maxY) {
            ++localX;
            int[] column = directions[localX];
            ++localY;
            if(column[localY] == 0) {
               int northFlagY = flagY + 2;
               if(!collision.hasFlagChecked(flagX + 1, northFlagY, 1076101624, -897997024)) {
                  // flagX is advanced by 2 in place for the last move. This does not affect later
                  // tiles because flagX is recomputed from the next dequeued x.
                  flagX += 2;
                  if(!collision.hasFlagChecked(flagX, northFlagY, 1076101600, -696969509) && !collision.hasFlagChecked(flagX, flagY + 1, 1076101603, 602960220)) {
                     queueX[writeIndex] = x + 1;
                     queueY[writeIndex] = y + 1;
                     ++writeIndex;
                     directions[localX][localY] = 12;
                     distances[localX][localY] = nextCost;
                     writeIndex &= queueMask;
                  }
               }
            }
         }
      }

      grid.setPositionChecked(x, y, -768637108);
      return false;
   }

   /**
    * Draws one map layer at (x, y) from mapData: walls through the renderer first, then location
    * sprites from the given array through the static drawLocations.
    */
   public static void renderLayer(WorldMapRenderer renderer, int x, int y, MapLoader mapData, TileShadows highlighter, PaletteSprite[] sprites) {
      if(renderer == null) {
         renderer.drawRegionTiles(x, x, x, x, mapData);
      }

      // Walls are drawn before the location sprites, so anything drawLocations paints lands after
      // the walls in draw order.
      renderer.drawWalls(x, y, mapData, 1055655472);
      WorldMapRenderer.drawLocations(renderer, x, y, mapData, sprites, (byte)39);
   }

   /**
    * Breadth-first search for a size-by-size mover with its low corner at (x, y). A cardinal move
    * tests both end tiles of the new edge first, then the size-2 tiles between them. A diagonal
    * move tests the new corner, then for each step from 1 to size-1 one tile on each of the two
    * new edges. With size 1 the loops do no extra work and a diagonal tests only the diagonal
    * tile.
    */
   final boolean bfsSized(int x, int y, int size, RouteTarget target, CollisionMap2 collision, DistanceGrid grid) {
      int width = grid.getRowCount((byte)0);
      int height = grid.getColumnCountChecked((byte)-37);
      int[][] distances = grid.getDistanceChecked((short)222);
      int[][] directions = grid.getVisited((byte)5);
      int[] queueX = grid.getKeys(-278835031);
      int[] queueY = grid.getPositions(-1563195278);
      int queueMask = grid.getLastIndexChecked((short)255);
      int centerX = width >> 1;
      int centerY = height >> 1;
      int baseX = x - centerX;
      int baseY = y - centerY;
      // The start cell only needs a nonzero code to count as visited; the walk back never acts on
      // it.
      directions[centerX][centerY] = 453498419;
      distances[centerX][centerY] = 0;
      queueX[0] = x;
      queueY[0] = y;
      int readIndex = 0;
      int writeIndex = 1;

      while(writeIndex != readIndex) {
         x = queueX[readIndex];
         y = queueY[readIndex];
         ++readIndex;
         readIndex &= queueMask;
         int flagX = x - CollisionMap2.getOffsetXChecked(collision, 326566362);
         int flagY = y - CollisionMap2.getOffsetYStatic(collision, (short)17352);
         int localY = y - baseY;
         int localX = x - baseX;
         // onRelease receives the mover's size, so acceptance is judged for the whole footprint
         // anchored at (x, y).
         if(target.onRelease(size, x, y, collision, (byte)60)) {
            grid.setPositionChecked(x, y, -768637108);
            return true;
         }

         int nextCost = distances[localX][localY] + 1;
         if(localX > 0) {
            int westX = localX - 1;
            if(directions[westX][localY] == 0) {
               int westFlagX = flagX - 1;
               if(!collision.hasFlagChecked(westFlagX, flagY, 1076101390, 1222662116) && !collision.hasFlagChecked(westFlagX, flagY + size - 1, -840715754, -1345367959)) {
                  // Example with size 3 moving west: the end tiles (flagX-1, flagY) and (flagX-1,
                  // flagY+2) are tested above, and this loop adds (flagX-1, flagY+1) at step 1. At
                  // step 2, step reaches size-1 and the move is accepted.
                  int step = 1;
                  while(true) {
                     if(step >= size - 1) {
                        queueX[writeIndex] = x - 1;
                        queueY[writeIndex] = y;
                        writeIndex = writeIndex + 1 & queueMask;
                        directions[westX][localY] = 2;
                        distances[westX][localY] = nextCost;
                        break;
                     }

                     if(collision.hasFlagChecked(westFlagX, step + flagY, 732865029, -1254751376)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         // maxX = width - size keeps the whole footprint inside the grid. Example: width 104 and
         // size 3 allow an east step only while localX is below 101.
         int maxX = width - size;
         if(localX < maxX) {
            int eastX = localX + 1;
            if(directions[eastX][localY] == 0) {
               // The east edge is column flagX+size, just past the footprint's rightmost column,
               // flagX+size-1.
               int eastFlagX = size + flagX;
               if(!collision.hasFlagChecked(eastFlagX, flagY, 1076101507, -749032103) && !collision.hasFlagChecked(eastFlagX, flagY + size - 1, 676973610, -1623573928)) {
                  int step = 1;
                  while(true) {
                     if(step >= size - 1) {
                        queueX[writeIndex] = x + 1;
                        queueY[writeIndex] = y;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[eastX][localY] = 8;
                        distances[eastX][localY] = nextCost;
                        break;
                     }

                     if(collision.hasFlagChecked(eastFlagX, step + flagY, 1076101603, 1537791306)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         if(localY > 0) {
            int[] column = directions[localX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int southFlagY = flagY - 1;
               // A south step adds row flagY-1 from column flagX to flagX+size-1: both ends here,
               // then the interior in the loop.
               if(!collision.hasFlagChecked(flagX, southFlagY, 1076101390, -1945827855) && !collision.hasFlagChecked(flagX + size - 1, southFlagY, 1076101507, -295626355)) {
                  int step = 1;
                  while(true) {
                     if(step >= size - 1) {
                        queueX[writeIndex] = x;
                        queueY[writeIndex] = y - 1;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[localX][southY] = 1;
                        distances[localX][southY] = nextCost;
                        break;
                     }

                     if(collision.hasFlagChecked(step + flagX, southFlagY, 1076101519, -1018728896)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         // maxY = height - size bounds north steps the same way maxX bounds east steps.
         int maxY = height - size;
         if(localY < maxY) {
            int[] column = directions[localX];
            int northY = localY + 1;
            if(column[northY] == 0) {
               // A north step adds row flagY+size, just above the footprint's top row.
               int northFlagY = size + flagY;
               if(!collision.hasFlagChecked(flagX, northFlagY, 1076101432, -1904514888) && !collision.hasFlagChecked(flagX + size - 1, northFlagY, 1076101600, 443434301)) {
                  int step = 1;
                  while(true) {
                     if(step >= size - 1) {
                        queueX[writeIndex] = x;
                        queueY[writeIndex] = y + 1;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[localX][northY] = 4;
                        distances[localX][northY] = nextCost;
                        break;
                     }

                     if(collision.hasFlagChecked(step + flagX, northFlagY, 1076101624, -1285890162)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         if(localX > 0 && localY > 0) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int westFlagX = flagX - 1;
               int southFlagY = flagY - 1;
               // Example with size 3 moving south-west: the corner (flagX-1, flagY-1) is tested
               // first. Step 1 tests (flagX-1, flagY) and (flagX, flagY-1); step 2 tests (flagX-1,
               // flagY+1) and (flagX+1, flagY-1). That is five tiles in all, the new L-shaped
               // edge.
               if(!collision.hasFlagChecked(westFlagX, southFlagY, 724843334, -1823331998)) {
                  int step = 1;
                  while(true) {
                     if(step >= size) {
                        queueX[writeIndex] = x - 1;
                        queueY[writeIndex] = y - 1;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[westX][southY] = 3;
                        distances[westX][southY] = nextCost;
                        break;
                     }

                     // Either tile of the pair being blocked ends the move. Checking both edges in
                     // one loop stops at the first blocked step.
                     if(collision.hasFlagChecked(westFlagX, step + southFlagY, 1988317725, -1752066413) || collision.hasFlagChecked(westFlagX + step, southFlagY, -2139293258, -1033369143)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         if(localX < maxX && localY > 0) {
            int eastX = localX + 1;
            int[] column = directions[eastX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               // A south-east step starts at corner (flagX+size, flagY-1), then walks up the new
               // east column and along the new south row.
               int eastFlagX = flagX + size;
               int southFlagY = flagY - 1;
               if(!collision.hasFlagChecked(eastFlagX, southFlagY, 1076101507, 1320090006)) {
                  int step = 1;
                  while(true) {
                     if(step >= size) {
                        queueX[writeIndex] = x + 1;
                        queueY[writeIndex] = y - 1;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[eastX][southY] = 9;
                        distances[eastX][southY] = nextCost;
                        break;
                     }

                     if(collision.hasFlagChecked(eastFlagX, step + southFlagY, -1964643113, 328037466) || collision.hasFlagChecked(step + flagX, southFlagY, 1076101519, -1114564280)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         if(localX > 0 && localY < maxY) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int northY = localY + 1;
            if(column[northY] == 0) {
               int westFlagX = flagX - 1;
               int northFlagY = size + flagY;
               // A north-west step starts at corner (flagX-1, flagY+size), then walks the new west
               // column and the new north row, from step 1 to size-1.
               if(!collision.hasFlagChecked(westFlagX, northFlagY, -503849799, -2142181446)) {
                  int step = 1;
                  while(true) {
                     if(step >= size) {
                        queueX[writeIndex] = x - 1;
                        queueY[writeIndex] = y + 1;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[westX][northY] = 6;
                        distances[westX][northY] = nextCost;
                        break;
                     }

                     if(collision.hasFlagChecked(westFlagX, flagY + step, 1076101438, -386593117) || collision.hasFlagChecked(step + westFlagX, northFlagY, 1076101624, -849094762)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         if(localX < maxX && localY < maxY) {
            ++localX;
            int[] column = directions[localX];
            ++localY;
            if(column[localY] == 0) {
               int eastFlagX = flagX + size;
               int northFlagY = flagY + size;
               // A north-east step starts at corner (flagX+size, flagY+size), the tile diagonally
               // beyond the footprint's top-right tile.
               if(!collision.hasFlagChecked(eastFlagX, northFlagY, 1612777548, -2019248795)) {
                  int step = 1;
                  while(true) {
                     if(step >= size) {
                        queueX[writeIndex] = x + 1;
                        queueY[writeIndex] = y + 1;
                        ++writeIndex;
                        directions[localX][localY] = 12;
                        distances[localX][localY] = nextCost;
                        writeIndex &= queueMask;
                        break;
                     }

                     // The north row is walked from flagX+1 to flagX+size-1 and the east column
                     // from flagY+1 to flagY+size-1, so every newly covered tile is tested once.
                     if(collision.hasFlagChecked(step + flagX, northFlagY, 731865081, -629751723) || collision.hasFlagChecked(eastFlagX, step + flagY, 1402115072, 1012863673)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }
      }

      grid.setPositionChecked(x, y, -768637108);
      return false;
   }

   /**
    * The general-size search used by the route builders for sizes other than 1 and 2. Its tile
    * positions follow bfsSized, written with labelled blocks in which break leaves the current
    * move without enqueueing. Its guards throw only when check equals 22751753, which no caller in
    * this file passes.
    */
   final boolean bfsSizedRoute(int x, int y, int size, RouteTarget target, CollisionMap2 collision, DistanceGrid grid, int check) {
      try {
         int width = grid.getRowCount((byte)0);
         int height = grid.getColumnCountChecked((byte)-100);
         int[][] distances = grid.getDistanceChecked((short)222);
         int[][] directions = grid.getVisited((byte)64);
         int[] queueX = grid.getKeys(-93855849);
         int[] queueY = grid.getPositions(-713118564);
         int queueMask = grid.getLastIndexChecked((short)255);
         int centerX = width >> 1;
         int centerY = height >> 1;
         int baseX = x - centerX;
         int baseY = y - centerY;
         directions[centerX][centerY] = 99;
         distances[centerX][centerY] = 0;
         queueX[0] = x;
         queueY[0] = y;
         int readIndex = 0;
         int writeIndex = 1;

         // The outer label lets the north-east move, the last one checked, abandon a blocked step
         // with continue search. That simply moves on to the next dequeued tile.
         search:
         while(writeIndex != readIndex) {
            if(check == 22751753) {
               throw new IllegalStateException();
            }

            x = queueX[readIndex];
            y = queueY[readIndex];
            ++readIndex;
            readIndex &= queueMask;
            int localY = y - baseY;
            int flagX = x - CollisionMap2.getOffsetXChecked(collision, -1452009436);
            int flagY = y - CollisionMap2.getOffsetYStatic(collision, (short)23685);
            int localX = x - baseX;
            // Acceptance is judged for the full footprint through onRelease with the mover's size.
            if(target.onRelease(size, x, y, collision, (byte)30)) {
               if(check == 22751753) {
                  throw new IllegalStateException();
               }

               grid.setPositionChecked(x, y, -768637108);
               return true;
            }

            int nextCost = distances[localX][localY] + 1;
            // break westMove skips the enqueue when any interior tile of the new west column is
            // blocked.
            westMove:
            {
               if(localX > 0) {
                  if(check == 22751753) {
                     throw new IllegalStateException();
                  }

                  int westX = localX - 1;
                  if(directions[westX][localY] != 0) {
                     if(check == 22751753) {
                        throw new IllegalStateException();
                     }
                  } else {
                     int westFlagX = flagX - 1;
                     if(!collision.hasFlagChecked(westFlagX, flagY, 1076101390, 868775725)) {
                        if(!collision.hasFlagChecked(westFlagX, flagY + size - 1, 1076101432, 119998255)) {
                           // Interior rows run from flagY+1 to flagY+size-2. With size 2 or less,
                           // the loop body never runs and only the two end tiles above decide the
                           // move.
                           for(int step = 1; step < size - 1; ++step) {
                              if(check == 22751753) {
                                 throw new IllegalStateException();
                              }

                              if(collision.hasFlagChecked(westFlagX, step + flagY, 1076101438, -765262073)) {
                                 if(check == 22751753) {
                                    throw new IllegalStateException();
                                 }

                                 break westMove;
                              }
                           }

                           queueX[writeIndex] = x - 1;
                           queueY[writeIndex] = y;
                           writeIndex = writeIndex + 1 & queueMask;
                           directions[westX][localY] = 2;
                           distances[westX][localY] = nextCost;
                        } else if(check == 22751753) {
                           throw new IllegalStateException();
                        }
                     }
                  }
               }
            }

            // maxX = width - size keeps the whole footprint in the grid after an east step.
            int maxX = width - size;
            if(localX < maxX) {
               if(check == 22751753) {
                  throw new IllegalStateException();
               }

               int eastX = localX + 1;
               if(directions[eastX][localY] != 0) {
                  if(check == 22751753) {
                     throw new IllegalStateException();
                  }
               } else {
                  int eastFlagX = size + flagX;
                  if(!collision.hasFlagChecked(eastFlagX, flagY, 1076101507, -1806675915) && !collision.hasFlagChecked(eastFlagX, flagY + size - 1, 1076101600, -519759987)) {
                     int step = 1;
                     while(true) {
                        if(step >= size - 1) {
                           queueX[writeIndex] = x + 1;
                           queueY[writeIndex] = y;
                           ++writeIndex;
                           writeIndex &= queueMask;
                           directions[eastX][localY] = 8;
                           distances[eastX][localY] = nextCost;
                           break;
                        }

                        if(check == 22751753) {
                           throw new IllegalStateException();
                        }

                        if(collision.hasFlagChecked(eastFlagX, step + flagY, 1076101603, -1766459198)) {
                           break;
                        }

                        ++step;
                     }
                  }
               }
            }

            // break southMove leaves the south step when an interior tile of row flagY-1 is
            // blocked.
            southMove:
            {
               if(localY > 0) {
                  if(check == 22751753) {
                     throw new IllegalStateException();
                  }

                  int[] column = directions[localX];
                  int southY = localY - 1;
                  if(column[southY] != 0) {
                     if(check == 22751753) {
                        throw new IllegalStateException();
                     }
                  } else {
                     int southFlagY = flagY - 1;
                     if(collision.hasFlagChecked(flagX, southFlagY, 1076101390, -2085224162)) {
                        if(check == 22751753) {
                           throw new IllegalStateException();
                        }
                     } else if(!collision.hasFlagChecked(flagX + size - 1, southFlagY, 1076101507, -766610257)) {
                        // Columns flagX+1 through flagX+size-2 are the interior of the new south
                        // row; its end tiles were tested above.
                        for(int step = 1; step < size - 1; ++step) {
                           if(check == 22751753) {
                              throw new IllegalStateException();
                           }

                           if(collision.hasFlagChecked(step + flagX, southFlagY, 1076101519, 1078886721)) {
                              if(check == 22751753) {
                                 throw new IllegalStateException();
                              }

                              break southMove;
                           }
                        }

                        queueX[writeIndex] = x;
                        queueY[writeIndex] = y - 1;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[localX][southY] = 1;
                        distances[localX][southY] = nextCost;
                     } else if(check == 22751753) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            int maxY = height - size;
            northMove:
            {
               if(localY < maxY) {
                  int[] column = directions[localX];
                  int northY = localY + 1;
                  if(column[northY] != 0) {
                     if(check == 22751753) {
                        throw new IllegalStateException();
                     }
                  } else {
                     int northFlagY = size + flagY;
                     if(collision.hasFlagChecked(flagX, northFlagY, 1076101432, 1470515285)) {
                        if(check == 22751753) {
                           throw new IllegalStateException();
                        }
                     } else if(!collision.hasFlagChecked(flagX + size - 1, northFlagY, 1076101600, 1120549998)) {
                        for(int step = 1; step < size - 1; ++step) {
                           if(check == 22751753) {
                              throw new IllegalStateException();
                           }

                           if(collision.hasFlagChecked(step + flagX, northFlagY, 1076101624, -140603906)) {
                              break northMove;
                           }
                        }

                        queueX[writeIndex] = x;
                        queueY[writeIndex] = y + 1;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[localX][northY] = 4;
                        distances[localX][northY] = nextCost;
                     } else if(check == 22751753) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            // break southWestMove is taken at the first blocked tile on either new edge of a
            // south-west step.
            southWestMove:
            {
               if(localX > 0 && localY > 0) {
                  if(check == 22751753) {
                     throw new IllegalStateException();
                  }

                  int westX = localX - 1;
                  int[] column = directions[westX];
                  int southY = localY - 1;
                  if(column[southY] != 0) {
                     if(check == 22751753) {
                        throw new IllegalStateException();
                     }
                  } else {
                     int westFlagX = flagX - 1;
                     int southFlagY = flagY - 1;
                     if(!collision.hasFlagChecked(westFlagX, southFlagY, 1076101390, 223448565)) {
                        // Example with size 4: steps 1 to 3 test column flagX-1 at rows flagY to
                        // flagY+2, and row flagY-1 at columns flagX to flagX+2.
                        for(int step = 1; step < size; ++step) {
                           if(collision.hasFlagChecked(westFlagX, step + southFlagY, 1076101438, -744470068)) {
                              if(check == 22751753) {
                                 throw new IllegalStateException();
                              }

                              break southWestMove;
                           }

                           if(collision.hasFlagChecked(westFlagX + step, southFlagY, 1076101519, 426227680)) {
                              if(check == 22751753) {
                                 throw new IllegalStateException();
                              }

                              break southWestMove;
                           }
                        }

                        queueX[writeIndex] = x - 1;
                        queueY[writeIndex] = y - 1;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[westX][southY] = 3;
                        distances[westX][southY] = nextCost;
                     } else if(check == 22751753) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            // The south-east step tests corner (flagX+size, flagY-1), then the new east column and
            // the new south row together.
            southEastMove:
            {
               if(localX < maxX) {
                  if(check == 22751753) {
                     throw new IllegalStateException();
                  }

                  if(localY > 0) {
                     if(check == 22751753) {
                        throw new IllegalStateException();
                     }

                     int eastX = localX + 1;
                     int[] column = directions[eastX];
                     int southY = localY - 1;
                     if(column[southY] != 0) {
                        if(check == 22751753) {
                           throw new IllegalStateException();
                        }
                     } else {
                        int eastFlagX = flagX + size;
                        int southFlagY = flagY - 1;
                        if(!collision.hasFlagChecked(eastFlagX, southFlagY, 1076101507, -108571420)) {
                           for(int step = 1; step < size; ++step) {
                              if(check == 22751753) {
                                 throw new IllegalStateException();
                              }

                              if(collision.hasFlagChecked(eastFlagX, step + southFlagY, 1076101603, -628196380)) {
                                 if(check == 22751753) {
                                    throw new IllegalStateException();
                                 }

                                 break southEastMove;
                              }

                              if(collision.hasFlagChecked(step + flagX, southFlagY, 1076101519, -473573749)) {
                                 if(check == 22751753) {
                                    throw new IllegalStateException();
                                 }

                                 break southEastMove;
                              }
                           }

                           queueX[writeIndex] = x + 1;
                           queueY[writeIndex] = y - 1;
                           ++writeIndex;
                           writeIndex &= queueMask;
                           directions[eastX][southY] = 9;
                           distances[eastX][southY] = nextCost;
                        } else if(check == 22751753) {
                           throw new IllegalStateException();
                        }
                     }
                  }
               }
            }

            // The north-west step uses a while loop with plain breaks instead of a label, which
            // has the same effect: any blocked tile skips the enqueue.
            if(localX > 0) {
               if(check == 22751753) {
                  throw new IllegalStateException();
               }

               if(localY < maxY) {
                  int westX = localX - 1;
                  int[] column = directions[westX];
                  int northY = localY + 1;
                  if(column[northY] != 0) {
                     if(check == 22751753) {
                        throw new IllegalStateException();
                     }
                  } else {
                     int westFlagX = flagX - 1;
                     int northFlagY = size + flagY;
                     if(!collision.hasFlagChecked(westFlagX, northFlagY, 1076101432, -997995548)) {
                        int step = 1;
                        while(true) {
                           if(step >= size) {
                              queueX[writeIndex] = x - 1;
                              queueY[writeIndex] = y + 1;
                              ++writeIndex;
                              writeIndex &= queueMask;
                              directions[westX][northY] = 6;
                              distances[westX][northY] = nextCost;
                              break;
                           }

                           if(check == 22751753) {
                              throw new IllegalStateException();
                           }

                           if(collision.hasFlagChecked(westFlagX, flagY + step, 1076101438, 469364376)) {
                              if(check == 22751753) {
                                 throw new IllegalStateException();
                              }

                              break;
                           }

                           if(collision.hasFlagChecked(step + westFlagX, northFlagY, 1076101624, -1652444031)) {
                              if(check == 22751753) {
                                 throw new IllegalStateException();
                              }

                              break;
                           }

                           ++step;
                        }
                     }
                  }
               }
            }

            // The north-east step is the last move, so continue search on a blocked tile and
            // falling out of the block both lead to the next dequeued tile.
            if(localX < maxX && localY < maxY) {
               if(check == 22751753) {
                  throw new IllegalStateException();
               }

               // localX is advanced in place while the row uses northY, so the north-east cell is
               // directions[localX+1][localY+1], as in the other searches.
               ++localX;
               int[] column = directions[localX];
               int northY = localY + 1;
               if(column[northY] == 0) {
                  int eastFlagX = flagX + size;
                  int northFlagY = flagY + size;
                  if(!collision.hasFlagChecked(eastFlagX, northFlagY, 1076101600, 697228819)) {
                     for(int step = 1; step < size; ++step) {
                        if(check == 22751753) {
                           throw new IllegalStateException();
                        }

                        if(collision.hasFlagChecked(step + flagX, northFlagY, 1076101624, 723203997)) {
                           if(check == 22751753) {
                              throw new IllegalStateException();
                           }

                           continue search;
                        }

                        if(collision.hasFlagChecked(eastFlagX, step + flagY, 1076101603, 632749223)) {
                           continue search;
                        }
                     }

                     queueX[writeIndex] = x + 1;
                     queueY[writeIndex] = y + 1;
                     ++writeIndex;
                     directions[localX][northY] = 12;
                     distances[localX][northY] = nextCost;
                     writeIndex &= queueMask;
                     // After enqueueing, continue ends this tile's work; nothing remains in the
                     // iteration either way.
                     continue;
                  }

                  if(check == 22751753) {
                     throw new IllegalStateException();
                  }
               }
            }
         }

         // The queue ran dry without a match, so the last dequeued corner is recorded and false is
         // returned for the caller's fallback.
         grid.setPositionChecked(x, y, -768637108);
         return false;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "lw.aj()");
      }
   }

   /**
    * Another general-size search with the same start layout, move order, tile positions and
    * arrival codes as bfsSized. It differs only in some hasFlagChecked mask arguments. Like every
    * search here, it needs a reset grid and leaves costs and codes in it for a walk back.
    */
   final boolean bfsSizedFill(int x, int y, int size, RouteTarget target, CollisionMap2 collision, DistanceGrid grid) {
      int width = grid.getRowCount((byte)0);
      int height = grid.getColumnCountChecked((byte)-27);
      int[][] distances = grid.getDistanceChecked((short)222);
      int[][] directions = grid.getVisited((byte)48);
      int[] queueX = grid.getKeys(324521763);
      int[] queueY = grid.getPositions(-1898101715);
      int queueMask = grid.getLastIndexChecked((short)255);
      int centerX = width >> 1;
      int centerY = height >> 1;
      int baseX = x - centerX;
      int baseY = y - centerY;
      // The start cell gets code 99 and cost 0 so that no later step re-enters it and neighbours
      // start counting from 1.
      directions[centerX][centerY] = 99;
      distances[centerX][centerY] = 0;
      queueX[0] = x;
      queueY[0] = y;
      int readIndex = 0;
      int writeIndex = 1;

      while(writeIndex != readIndex) {
         x = queueX[readIndex];
         y = queueY[readIndex];
         ++readIndex;
         readIndex &= queueMask;
         int flagX = x - CollisionMap2.getOffsetXChecked(collision, -1072212514);
         int flagY = y - CollisionMap2.getOffsetYStatic(collision, (short)423);
         int localY = y - baseY;
         int localX = x - baseX;
         // onRelease is given the mover's size, and the first accepted tile is recorded with
         // setPositionChecked before returning true.
         if(target.onRelease(size, x, y, collision, (byte)21)) {
            grid.setPositionChecked(x, y, -768637108);
            return true;
         }

         // Each cardinal move below tests the two end tiles of the new edge, then the interior in
         // a loop; each diagonal move tests the corner, then both new edges step by step.
         int nextCost = distances[localX][localY] + 1;
         if(localX > 0) {
            int westX = localX - 1;
            if(directions[westX][localY] == 0) {
               int westFlagX = flagX - 1;
               if(!collision.hasFlagChecked(westFlagX, flagY, 1076101390, 425279535) && !collision.hasFlagChecked(westFlagX, flagY + size - 1, -200583994, -1798385184)) {
                  int step = 1;
                  while(true) {
                     if(step >= size - 1) {
                        queueX[writeIndex] = x - 1;
                        queueY[writeIndex] = y;
                        writeIndex = writeIndex + 1 & queueMask;
                        directions[westX][localY] = 2;
                        distances[westX][localY] = nextCost;
                        break;
                     }

                     if(collision.hasFlagChecked(westFlagX, step + flagY, 1076101438, 1298667174)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         int maxX = width - size;
         if(localX < maxX) {
            int eastX = localX + 1;
            if(directions[eastX][localY] == 0) {
               int eastFlagX = size + flagX;
               if(!collision.hasFlagChecked(eastFlagX, flagY, 1076101507, -2028487720) && !collision.hasFlagChecked(eastFlagX, flagY + size - 1, 681682583, -512958698)) {
                  int step = 1;
                  while(true) {
                     if(step >= size - 1) {
                        queueX[writeIndex] = x + 1;
                        queueY[writeIndex] = y;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[eastX][localY] = 8;
                        distances[eastX][localY] = nextCost;
                        break;
                     }

                     if(collision.hasFlagChecked(eastFlagX, step + flagY, 1076101603, -21393637)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         if(localY > 0) {
            int[] column = directions[localX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int southFlagY = flagY - 1;
               if(!collision.hasFlagChecked(flagX, southFlagY, 1076101390, -1396372327) && !collision.hasFlagChecked(flagX + size - 1, southFlagY, 1076101507, -427836852)) {
                  int step = 1;
                  while(true) {
                     if(step >= size - 1) {
                        queueX[writeIndex] = x;
                        queueY[writeIndex] = y - 1;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[localX][southY] = 1;
                        distances[localX][southY] = nextCost;
                        break;
                     }

                     if(collision.hasFlagChecked(step + flagX, southFlagY, 462628055, 1340619830)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         int maxY = height - size;
         if(localY < maxY) {
            int[] column = directions[localX];
            int northY = localY + 1;
            if(column[northY] == 0) {
               int northFlagY = size + flagY;
               if(!collision.hasFlagChecked(flagX, northFlagY, 1076101432, 218035242) && !collision.hasFlagChecked(flagX + size - 1, northFlagY, -1792821904, 920674980)) {
                  int step = 1;
                  while(true) {
                     if(step >= size - 1) {
                        queueX[writeIndex] = x;
                        queueY[writeIndex] = y + 1;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[localX][northY] = 4;
                        distances[localX][northY] = nextCost;
                        break;
                     }

                     if(collision.hasFlagChecked(step + flagX, northFlagY, 1692570534, 44788026)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         // The south-west step follows bfsSized exactly: corner (flagX-1, flagY-1), then the west
         // column and south row for steps 1 to size-1.
         if(localX > 0 && localY > 0) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int westFlagX = flagX - 1;
               int southFlagY = flagY - 1;
               if(!collision.hasFlagChecked(westFlagX, southFlagY, 2005753634, 663402863)) {
                  int step = 1;
                  while(true) {
                     if(step >= size) {
                        queueX[writeIndex] = x - 1;
                        queueY[writeIndex] = y - 1;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[westX][southY] = 3;
                        distances[westX][southY] = nextCost;
                        break;
                     }

                     if(collision.hasFlagChecked(westFlagX, step + southFlagY, 1076101438, -1403550986) || collision.hasFlagChecked(westFlagX + step, southFlagY, -2080446237, 129497653)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         if(localX < maxX && localY > 0) {
            int eastX = localX + 1;
            int[] column = directions[eastX];
            int southY = localY - 1;
            if(column[southY] == 0) {
               int eastFlagX = flagX + size;
               int southFlagY = flagY - 1;
               if(!collision.hasFlagChecked(eastFlagX, southFlagY, -1948118602, 646744204)) {
                  int step = 1;
                  while(true) {
                     if(step >= size) {
                        queueX[writeIndex] = x + 1;
                        queueY[writeIndex] = y - 1;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[eastX][southY] = 9;
                        distances[eastX][southY] = nextCost;
                        break;
                     }

                     if(collision.hasFlagChecked(eastFlagX, step + southFlagY, -202678314, 820621186) || collision.hasFlagChecked(step + flagX, southFlagY, 1789064754, 240546142)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         if(localX > 0 && localY < maxY) {
            int westX = localX - 1;
            int[] column = directions[westX];
            int northY = localY + 1;
            if(column[northY] == 0) {
               int westFlagX = flagX - 1;
               int northFlagY = size + flagY;
               if(!collision.hasFlagChecked(westFlagX, northFlagY, 1076101432, -29414621)) {
                  int step = 1;
                  while(true) {
                     if(step >= size) {
                        queueX[writeIndex] = x - 1;
                        queueY[writeIndex] = y + 1;
                        ++writeIndex;
                        writeIndex &= queueMask;
                        directions[westX][northY] = 6;
                        distances[westX][northY] = nextCost;
                        break;
                     }

                     if(collision.hasFlagChecked(westFlagX, flagY + step, 1076101438, 1354650151) || collision.hasFlagChecked(step + westFlagX, northFlagY, -1573844930, -918678779)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }

         // The north-east step is last, so localX and localY are advanced in place and reused as
         // the new cell's indices.
         if(localX < maxX && localY < maxY) {
            ++localX;
            int[] column = directions[localX];
            ++localY;
            if(column[localY] == 0) {
               int eastFlagX = flagX + size;
               int northFlagY = flagY + size;
               if(!collision.hasFlagChecked(eastFlagX, northFlagY, 218301191, -1256329910)) {
                  int step = 1;
                  while(true) {
                     if(step >= size) {
                        queueX[writeIndex] = x + 1;
                        queueY[writeIndex] = y + 1;
                        ++writeIndex;
                        directions[localX][localY] = 12;
                        distances[localX][localY] = nextCost;
                        writeIndex &= queueMask;
                        break;
                     }

                     if(collision.hasFlagChecked(step + flagX, northFlagY, 45728817, -588371491) || collision.hasFlagChecked(eastFlagX, step + flagY, 878764533, 511569438)) {
                        break;
                     }

                     ++step;
                  }
               }
            }
         }
      }

      // On failure the last dequeued corner is recorded, matching the other searches so any route
      // builder can treat their results alike.
      grid.setPositionChecked(x, y, -768637108);
      return false;
   }

}
