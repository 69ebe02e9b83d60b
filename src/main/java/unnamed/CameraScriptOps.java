/*
 * Runs one pass over the client's missile list, dropping expired entries and placing active ones
 * into the scene, and interprets the camera and display script opcodes 6200 to 6205 and 6220 to
 * 6223. executeOp shares an int stack with the script interpreter through ScriptStack.intStack and
 * StackPointer.intStackSize. Setter opcodes move the pointer down and read their arguments from
 * the entries at the new position, and getter opcodes store their results through the moved
 * pointer. The values live in fields on client, so a setter such as 6201 changes what 6204 later
 * reports. Both methods rethrow any RuntimeException through ErrorWrapper.wrap with a fixed tag.
 */
package unnamed;

public class CameraScriptOps {
   /**
    * Matches the literal 2 that executeOp returns for any opcode outside its set.
    */
   public static final int RESULT_UNHANDLED = 2;
   /**
    * Matches the literal 1 that each handled branch of executeOp returns.
    */
   public static final int RESULT_HANDLED = 1;
   public static final int FLAG_BIT_16 = 65536;
   static final int MAX_COUNT = 10;

   /**
    * Always throws, so no instance can be made; every member used here is static.
    */
   CameraScriptOps() throws Throwable {
      throw new Error();
   }

   /**
    * Walks client.missiles once. An entry past its end cycle is removed, an entry inside its window
    * is advanced and added to the scene, and an entry before its start cycle is left as is for a
    * later pass.
    */
   static final void processQueue(int check) {
      try {
         Missile missile = (Missile) client.missiles.first();

         while (missile != null) {
            // With an empty list the loop body never runs, so a wrong check value only throws once
            // there is at least one missile.
            if (check != 1868866219) {
               throw new IllegalStateException();
            }

            // The test is strict, so a missile whose end cycle equals the current cycle is still
            // advanced and drawn in this pass; one whose start cycle is still ahead falls through
            // both branches and stays queued untouched.
            if (client.cycle * 1759706017 > missile.endCycle * 105886935) {
               missile.remove();
            } else if (client.cycle * 1759706017 >= missile.startCycle * 1357932181) {
               if (check != 1868866219) {
                  return;
               }

               // addEntity below reads x, y, height and orientation after this call, so it sees
               // whatever advance has set for the current cycle.
               missile.advance(client.frameState, client.cycle * 1759706017, client.elapsedCycles * -1533995753, 1337199369);
               // The casts truncate the coordinates to int; the 60, -1L and false arguments are
               // the same for every missile.
               ConfigValues.sharedDefaults.scene.addEntity(796966857 * missile.plane, (int)missile.x, (int)missile.y, (int)missile.height, 60, missile, missile.orientation * -157277177, -1L, false);
            }

            missile = (Missile) client.missiles.next();
         }

      } catch (RuntimeException e) {
         // The IllegalStateException from the check test is caught here too, so callers see only
         // the wrapped exception.
         throw ErrorWrapper.wrap(e, "nv.ji()");
      }
   }

   /**
    * Returns 1 for a handled opcode and 2 otherwise, and leaves the stack untouched for an unknown
    * opcode. A check other than -222241638 throws IllegalStateException on the branches that test
    * it; 6204 and 6223 never test it, and 6200 and 6202 only test it when they substitute a
    * default.
    */
   static int executeOp(int opcode, Script script, boolean flag, int check) {
      try {
         if (opcode == 6200) {
            // Takes two arguments: the entry at the new pointer position becomes the fov height
            // and the one after it the fov width.
            StackPointer.intStackSize -= 708726074;
            // The encoded value is cut to a short before the test, so an encoding beyond the short
            // range can wrap negative and fall back to 256.
            client.fovHeight = (short)SequenceDefinition.encodeFov(ScriptStack.intStack[StackPointer.intStackSize * 327716789], -679991811);
            if (client.fovHeight <= 0) {
               if (check != -222241638) {
                  throw new IllegalStateException();
               }

               client.fovHeight = 256;
            }

            client.fovWidth = (short)SequenceDefinition.encodeFov(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1], 853235102);
            if (client.fovWidth <= 0) {
               if (check != -222241638) {
                  throw new IllegalStateException();
               }

               client.fovWidth = 256;
            }

            return 1;
         } else if (opcode == 6201) {
            if (check != -222241638) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= 708726074;
               // Raw values with no encoding; the short cast turns an argument such as 40000 into
               // 40000 - 65536 = -25536, which is then replaced by the default.
               client.zoomHeight = (short)ScriptStack.intStack[StackPointer.intStackSize * 327716789];
               if (client.zoomHeight <= 0) {
                  if (check != -222241638) {
                     throw new IllegalStateException();
                  }

                  client.zoomHeight = 256;
               }

               client.zoomWidth = (short)ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
               if (client.zoomWidth <= 0) {
                  if (check != -222241638) {
                     throw new IllegalStateException();
                  }

                  // Width falls back to 320 rather than the 256 used for height.
                  client.zoomWidth = 320;
               }

               return 1;
            }
         } else if (6202 == opcode) {
            // Takes four arguments, read at offsets 0 to 3 from the new pointer position: min
            // height, max height, min width, max width.
            StackPointer.intStackSize -= 1417452148;
            client.minZoomHeight = (short)ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            if (client.minZoomHeight <= 0) {
               if (check != -222241638) {
                  throw new IllegalStateException();
               }

               // A nonpositive minimum becomes 1, so the max comparisons below work against a
               // positive value.
               client.minZoomHeight = 1;
            }

            client.maxZoomHeight = (short)ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            if (client.maxZoomHeight <= 0) {
               if (check != -222241638) {
                  throw new IllegalStateException();
               }

               client.maxZoomHeight = 32767;
            } else if (client.maxZoomHeight < client.minZoomHeight) {
               if (check != -222241638) {
                  throw new IllegalStateException();
               }

               // A max below the min is raised to it, e.g. min 300 and max 200 leave both at 300;
               // a nonpositive max instead becomes 32767, the largest short.
               client.maxZoomHeight = client.minZoomHeight;
            }

            // The width pair follows the same rules as the height pair, with min read before max
            // so the max can be compared against it.
            client.minZoomWidth = (short)ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
            if (client.minZoomWidth <= 0) {
               client.minZoomWidth = 1;
            }

            client.maxZoomWidth = (short)ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 3];
            if (client.maxZoomWidth <= 0) {
               if (check != -222241638) {
                  throw new IllegalStateException();
               }

               client.maxZoomWidth = 32767;
            } else if (client.maxZoomWidth < client.minZoomWidth) {
               client.maxZoomWidth = client.minZoomWidth;
            }

            return 1;
         } else if (6203 == opcode) {
            if (check != -222241638) {
               throw new IllegalStateException();
            } else {
               // Without a viewport widget both results are -1; with one, the viewport is first
               // set from the widget's size and client's viewport width and height are read after
               // that call.
               if (client.viewportWidget != null) {
                  if (check != -222241638) {
                     throw new IllegalStateException();
                  }

                  MapRegionLoader.setViewport(0, 0, client.viewportWidget.width * -1946208531, client.viewportWidget.height * -905446999, false, -1372301254);
                  // Width is pushed first and height second.
                  ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.viewportWidth * 164941911;
                  ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.viewportHeight * 620574401;
               } else {
                  ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
                  ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
               }

               return 1;
            }
         } else if (opcode == 6204) {
            // Same order in which 6201 reads its arguments: height first, then width.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.zoomHeight;
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.zoomWidth;
            return 1;
         } else if (6205 == opcode) {
            if (check != -222241638) {
               throw new IllegalStateException();
            } else {
               // Reports fov through SectionKeyE.decodeFov rather than as the raw shorts that 6200
               // stores.
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = SectionKeyE.decodeFov(client.fovHeight, 579418713);
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = SectionKeyE.decodeFov(client.fovWidth, -1817031384);
               return 1;
            }
         } else if (6220 == opcode) {
            if (check != -222241638) {
               throw new IllegalStateException();
            } else {
               // 6220 and 6221 push a constant 0 and read no state.
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
               return 1;
            }
         } else if (6221 == opcode) {
            if (check != -222241638) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
               return 1;
            }
         } else if (opcode == 6222) {
            if (check != -222241638) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = CanvasInfo.width * 120179835;
               return 1;
            }
         } else if (opcode == 6223) {
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Constants.instanceCount * 19292887;
            return 1;
         } else {
            // An unknown opcode leaves the stack pointer unchanged.
            return 2;
         }
      } catch (RuntimeException e) {
         // Every RuntimeException, including the IllegalStateExceptions thrown above, leaves
         // through ErrorWrapper.wrap tagged with this method's label.
         throw ErrorWrapper.wrap(e, "nv.bq()");
      }
   }
}
