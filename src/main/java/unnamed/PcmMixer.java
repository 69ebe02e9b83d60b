/*
 * Mixes a queue of voices into an int sample buffer for a MidiPlayer, and also hands out the
 * voices' own streams as child sinks. Each write or skip call first passes the range to the
 * MixBuffer of fading streams. It then walks the queue with first()/next(), asks the owner whether
 * each voice is paused, and feeds it segment by segment, calling MidiPlayer.advanceVoice each time
 * the voice's tileCount runs out. On channels with flag bit 4 set, the mix and skip helpers swap
 * in a new SampleStream when a voice's position crosses its wrap point, and mixing passes the old
 * stream, fading, to the MixBuffer. The lookup methods and the write loops share the queue's
 * iteration cursor.
 */
package unnamed;

public class PcmMixer extends AudioSink {
   public static final int SAMPLE_RATE = 22050;
   static final int MAX_PRIORITY = 74;
   /**
    * Voices to mix, all cast to Voice when read; the write loops and the stream lookups all move
    * its first()/next() cursor.
    */
   LinkedNodeList queue = new LinkedNodeList();
   /**
    * Streams that are still fading out after a voice was restarted; every write and skip call
    * passes its range here before touching the voices.
    */
   MixBuffer buffer = new MixBuffer();
   /**
    * Supplies the per-channel flags, rates and fade modes, the pause check, voice restarts and the
    * advanceVoice step that refills a voice's tileCount.
    */
   MidiPlayer owner2;

   PcmMixer(MidiPlayer owner2) {
      this.owner2 = owner2;
   }

   /**
    * Returns the first voice's stream, or, when that voice has none, the next non-null stream
    * found by pipe(); returns null on an empty queue.
    */
   @Override
   protected AudioSink copy() {
      Voice state = (Voice)this.queue.first();
      if (state == null) {
         return null;
      } else if (state.stream != null) {
         return state.stream;
      } else {
         return this.pipe();
      }
   }

   /**
    * Same lookup as copy().
    */
   @Override
   protected AudioSink skipSink() {
      Voice state = (Voice)this.queue.first();
      if (state == null) {
         return null;
      } else if (state.stream != null) {
         return state.stream;
      } else {
         return this.pipe();
      }
   }

   /**
    * Same lookup as copy(), except that a RuntimeException on the way is rethrown through
    * ErrorWrapper.wrap with a label string.
    */
   @Override
   protected AudioSink rewind() {
      try {
         Voice state = (Voice)this.queue.first();
         if (state == null) {
            return null;
         } else if (state.stream != null) {
            return state.stream;
         } else {
            return this.pipe();
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "nk.aj()");
      }
   }

   /**
    * Same lookup as copy().
    */
   @Override
   protected AudioSink detach2() {
      Voice state = (Voice)this.queue.first();
      if (state == null) {
         return null;
      } else if (state.stream != null) {
         return state.stream;
      } else {
         return this.pipe();
      }
   }

   /**
    * Continues from the cursor left by an earlier first() or next() call and returns the next
    * voice stream that is not null, or null once the queue is exhausted.
    */
   @Override
   protected AudioSink fork() {
      Voice state;
      while((state = (Voice)this.queue.next()) != null) {
         if (state.stream != null) {
            return state.stream;
         }
      }

      return null;
   }

   /**
    * Same forward scan as fork().
    */
   @Override
   protected AudioSink chain() {
      Voice state;
      while((state = (Voice)this.queue.next()) != null) {
         if (state.stream != null) {
            return state.stream;
         }
      }

      return null;
   }

   /**
    * Same forward scan as fork(), with RuntimeExceptions rethrown through ErrorWrapper.wrap;
    * copy(), skipSink(), rewind() and detach2() fall back to it.
    */
   @Override
   protected AudioSink pipe() {
      try {
         Voice state;
         while((state = (Voice)this.queue.next()) != null) {
            if (state.stream != null) {
               return state.stream;
            }
         }

         return null;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "nk.ak()");
      }
   }

   /**
    * Same forward scan as fork().
    */
   @Override
   protected AudioSink tail() {
      Voice state;
      while((state = (Voice)this.queue.next()) != null) {
         if (state.stream != null) {
            return state.stream;
         }
      }

      return null;
   }

   /**
    * Mixes length samples starting at offset into out: the fading streams first, then each voice
    * that is not paused, split at the points where the voice's tileCount runs out.
    */
   @Override
   protected void writeRange(int[] out, int offset, int length) {
      try {
         // The buffer writes into the same range as the voices, so fading streams and live voices
         // overlap in the output.
         this.buffer.writeRange(out, offset, length);
         AbstractNode e = this.queue.first();

         while(true) {
            Voice state = (Voice)e;
            if (state == null) {
               return;
            }

            // A paused voice is skipped for this block, so its position and tileCount stay as they
            // were.
            if (!this.owner2.isPaused(state, 1842254816)) {
               int left = offset;
               int remaining = length;

               // Mix the voice segment by segment until it fits or the owner stops advancing it
               do {
                  // If the whole rest of the range fits in tileCount, the voice is mixed once and
                  // tileCount shrinks by that amount. For example, with 512 samples left and a
                  // tileCount of 200, the else path mixes 200 samples and leaves 312 for the next
                  // pass.
                  if (remaining <= state.tileCount * 67522799) {
                     mixVoice(state, out, left, remaining, remaining + left, (byte)6);
                     state.tileCount -= remaining * 699325967;
                     break;
                  }

                  // The voice is mixed up to the end of its tileCount, and the start and count are
                  // moved past that part. advanceVoice then receives the rest of the range: a true
                  // result ends this voice's loop, and false repeats it with the tileCount the
                  // owner has set.
                  mixVoice(state, out, left, state.tileCount * 67522799, remaining + left, (byte)-3);
                  left += state.tileCount * 67522799;
                  remaining -= state.tileCount * 67522799;
               } while(!MidiPlayer.advanceVoice(this.owner2, state, out, left, remaining, (byte)2));
            }

            e = this.queue.next();
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "nk.ap()");
      }
   }

   /**
    * Same per-voice loop as writeRange, without the exception wrapping and with its own mode bytes
    * for mixVoice.
    */
   @Override
   protected void writeArray(int[] out, int offset, int length) {
      this.buffer.writeRange(out, offset, length);
      AbstractNode e = this.queue.first();

      while(true) {
         Voice state = (Voice)e;
         if (state == null) {
            return;
         }

         if (!this.owner2.isPaused(state, 1842254816)) {
            int pos = offset;
            int count = length;

            do {
               if (count <= state.tileCount * 67522799) {
                  mixVoice(state, out, pos, count, count + pos, (byte)70);
                  state.tileCount -= count * 699325967;
                  break;
               }

               mixVoice(state, out, pos, state.tileCount * 67522799, count + pos, (byte)14);
               pos += state.tileCount * 67522799;
               count -= state.tileCount * 67522799;
            } while(!MidiPlayer.advanceVoice(this.owner2, state, out, pos, count, (byte)2));
         }

         e = this.queue.next();
      }
   }

   /**
    * Same loop shape as writeArray, with its own constants for reading and updating tileCount.
    */
   @Override
   protected void writeFramed(int[] out, int offset, int length) {
      this.buffer.writeRange(out, offset, length);
      AbstractNode e = this.queue.first();

      while(true) {
         Voice state = (Voice)e;
         if (state == null) {
            return;
         }

         if (!this.owner2.isPaused(state, 1842254816)) {
            int pos = offset;
            int count = length;

            do {
               if (count <= state.tileCount * -508295148) {
                  mixVoice(state, out, pos, count, count + pos, (byte)-41);
                  state.tileCount -= count * 331200772;
                  break;
               }

               mixVoice(state, out, pos, state.tileCount * 67522799, count + pos, (byte)-46);
               pos += state.tileCount * 67522799;
               count -= state.tileCount * 1579162622;
            } while(!MidiPlayer.advanceVoice(this.owner2, state, out, pos, count, (byte)2));
         }

         e = this.queue.next();
      }
   }

   /**
    * Moves every coordinate pair of the missile by the same dx and dy. The double fields take the
    * Location2-scaled step.
    */
   public static void moveMissile(Missile missile, int dx, int dy) {
      if (missile == null) {
         missile.getRemainingCycles();
      }

      missile.scaledX += -2037230632 * dx;
      missile.scaledY += -962973240 * dy;
      missile.x += 561414215 * dx;
      missile.y += 1913364417 * dy;
      missile.preciseX += (double)Location2.scale(dx, -355008838);
      missile.preciseY += (double)Location2.scale(dy, -355008838);
   }

   /**
    * Advances the fading buffer and every unpaused voice by sample frames without producing
    * output. It splits at tileCount like writeRange, using skipVoiceBy in place of mixVoice and
    * passing a null array to advanceVoice.
    */
   @Override
   protected void writeOne(int sample) {
      try {
         this.buffer.writeOne(sample);
         AbstractNode e = this.queue.first();

         while(true) {
            Voice state = (Voice)e;
            if (state == null) {
               return;
            }

            if (!this.owner2.isPaused(state, 1842254816)) {
               int remaining = sample;

               do {
                  if (remaining <= state.tileCount * 67522799) {
                     // The whole remaining skip fits in the voice's tileCount, so it is done in
                     // one step and tileCount is reduced.
                     skipVoiceBy(state, remaining, 1747331636);
                     state.tileCount -= remaining * 699325967;
                     break;
                  }

                  skipVoiceBy(state, state.tileCount * 67522799, 995705765);
                  remaining -= state.tileCount * 67522799;
               } while(!MidiPlayer.advanceVoice(this.owner2, state, (int[])null, 0, remaining, (byte)2));
            }

            e = this.queue.next();
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "nk.au()");
      }
   }

   /**
    * Runs the same relative skip as writeOne on the buffer and on each unpaused voice, advancing
    * by position samples rather than moving to an absolute point.
    */
   @Override
   protected void setPosition(int position) {
      this.buffer.writeOne(position);
      AbstractNode e = this.queue.first();

      while(true) {
         Voice state = (Voice)e;
         if (state == null) {
            return;
         }

         if (!this.owner2.isPaused(state, 1842254816)) {
            int remaining = position;

            do {
               if (remaining <= state.tileCount * 67522799) {
                  skipVoiceBy(state, remaining, 1003639740);
                  state.tileCount -= remaining * 511868771;
                  break;
               }

               skipVoiceBy(state, state.tileCount * -105668562, 1581964501);
               remaining -= state.tileCount * 67522799;
            } while(!MidiPlayer.advanceVoice(this.owner2, state, (int[])null, 0, remaining, (byte)2));
         }

         e = this.queue.next();
      }
   }

   /**
    * Returns 0.
    */
   @Override
   protected int readPosition() {
      return 0;
   }

   /**
    * Returns 0.
    */
   @Override
   protected int sampleCount() {
      return 0;
   }

   /**
    * Mixes length samples of one voice into out. When the channel has flag bit 4 set and
    * heightCells reads negative, the voice's position is stepped by the channel rate, and each
    * crossing of the wrap point restarts the voice with a crossfade. end marks the end of the
    * caller's whole block, so an old stream can be written past this segment.
    */
   public static void mixSegment(PcmMixer mixer, Voice state, int[] out, int offset, int length, int end) {
      if ((mixer.owner2.flags[state.channel * 591677655] & 4) != 0 && state.heightCells * 498415289 < 0) {
         // rate is the channel rate divided by the configured sample rate; a channel rate below
         // the sample rate makes rate 0, and the divisions below then throw ArithmeticException.
         int rate = mixer.owner2.rates[state.channel * 591677655] / (Config.sampleRate * 1063377631);

         while(true) {
            // Counts the output samples left before the position reaches the wrap point.
            int availableSamples = (505799867 + rate - state.frameCount * 408960161) / rate;
            if (availableSamples > length) {
               // The wrap is not reached in this segment, so only the position moves on, by rate
               // per sample, and the stream is written after the loop.
               state.frameCount += rate * length * -562256031;
               break;
            }

            // Samples up to the wrap point come from the current stream before it is replaced.
            state.stream.writeRange(out, offset, availableSamples);
            offset += availableSamples;
            length -= availableSamples;
            // Subtracting 1048576 here puts the position back after the wrap, keeping the part
            // that overshot the boundary.
            state.frameCount += (availableSamples * rate - 1048576) * -562256031;
            // Crossfade length: one hundredth of the sample rate, capped at 262144 / rate. For
            // example, a sample rate of 22050 gives 220, and a rate of 4096 caps it at 64.
            int loopCycles = Config.sampleRate * 1063377631 / 100;
            int maxCycles = 262144 / rate;
            if (maxCycles < loopCycles) {
               loopCycles = maxCycles;
            }

            // Replace the running stream with a fresh one and let the old one fade out
            SampleStream rot = state.stream;
            // With fade mode 0 the new stream starts at the old volume straight away. Otherwise it
            // starts silent, the owner restarts the voice, and the volume ramps up to the old
            // level over loopCycles.
            if (mixer.owner2.fadeModes[state.channel * 2045085029] == 0) {
               state.stream = SampleStream.create(state.animation, rot.getRate(), rot.getVolume(), rot.getPan());
            } else {
               state.stream = SampleStream.create(state.animation, rot.getRate(), 0, rot.getPan());
               mixer.owner2.restartVoice(state, state.scene.values[state.offsetZ * 1059417007] < 0, (short)32062);
               state.stream.rampVolume(loopCycles, rot.getVolume());
            }

            // A negative scene value for this voice makes the new stream loop without end.
            if (state.scene.values[state.offsetZ * -1684147818] < 0) {
               state.stream.setLoopCount(-1);
            }

            // The old stream fades out over loopCycles and is written over the rest of the block
            // up to end, so it overlaps the new stream and the two crossfade.
            rot.fadeOut(loopCycles);
            rot.writeRange(out, offset, end - offset);
            // A stream still active after that write goes to the MixBuffer, so later writes keep
            // fading it until it ends.
            if (SampleStream.isActive(rot)) {
               mixer.buffer.add(rot);
            }
         }
      }

      // Writes whatever remains of the segment from the current stream; on channels without the
      // flag this is the only write.
      state.stream.writeRange(out, offset, length);
   }

   /**
    * Static helper that runs the same wrap-and-crossfade loop as mixSegment.
    */
   public static void mixSegmentAlt(PcmMixer mixer, Voice state, int[] out, int offset, int length, int end) {
      if (mixer == null) {
         mixer.chain();
      }

      if ((mixer.owner2.flags[state.channel * 591677655] & 4) != 0 && state.heightCells * 498415289 < 0) {
         int rate = mixer.owner2.rates[state.channel * 591677655] / (Config.sampleRate * 1063377631);

         while(true) {
            int availableSamples = (1048575 + rate - state.frameCount * 408960161) / rate;
            if (availableSamples > length) {
               state.frameCount += rate * length * -562256031;
               break;
            }

            state.stream.writeRange(out, offset, availableSamples);
            offset += availableSamples;
            length -= availableSamples;
            state.frameCount += (availableSamples * rate - 1048576) * -562256031;
            int loopCycles = Config.sampleRate * 1063377631 / 100;
            int maxCycles = 262144 / rate;
            if (maxCycles < loopCycles) {
               loopCycles = maxCycles;
            }

            SampleStream rot = state.stream;
            if (mixer.owner2.fadeModes[state.channel * 591677655] == 0) {
               state.stream = SampleStream.create(state.animation, rot.getRate(), rot.getVolume(), rot.getPan());
            } else {
               state.stream = SampleStream.create(state.animation, rot.getRate(), 0, rot.getPan());
               mixer.owner2.restartVoice(state, state.scene.values[state.offsetZ * 1059417007] < 0, (short)29855);
               state.stream.rampVolume(loopCycles, rot.getVolume());
            }

            if (state.scene.values[state.offsetZ * 1059417007] < 0) {
               state.stream.setLoopCount(-1);
            }

            rot.fadeOut(loopCycles);
            rot.writeRange(out, offset, end - offset);
            if (SampleStream.isActive(rot)) {
               mixer.buffer.add(rot);
            }
         }
      }

      state.stream.writeRange(out, offset, length);
   }

   /**
    * Instance form of the same loop, using this mixer's owner and MixBuffer.
    */
   void mixVoiceLoop(Voice state, int[] out, int offset, int length, int end) {
      if ((this.owner2.flags[state.channel * 591677655] & 4) != 0 && state.heightCells * 498415289 < 0) {
         int rate = this.owner2.rates[state.channel * 591677655] / (Config.sampleRate * 1063377631);

         while(true) {
            int availableSamples = (1048575 + rate - state.frameCount * 408960161) / rate;
            if (availableSamples > length) {
               state.frameCount += rate * length * -562256031;
               break;
            }

            state.stream.writeRange(out, offset, availableSamples);
            offset += availableSamples;
            length -= availableSamples;
            state.frameCount += (availableSamples * rate - 1048576) * -562256031;
            int loopCycles = Config.sampleRate * 1063377631 / 100;
            int maxCycles = 262144 / rate;
            if (maxCycles < loopCycles) {
               loopCycles = maxCycles;
            }

            SampleStream rot = state.stream;
            if (this.owner2.fadeModes[state.channel * 591677655] == 0) {
               state.stream = SampleStream.create(state.animation, rot.getRate(), rot.getVolume(), rot.getPan());
            } else {
               state.stream = SampleStream.create(state.animation, rot.getRate(), 0, rot.getPan());
               this.owner2.restartVoice(state, state.scene.values[state.offsetZ * 1059417007] < 0, (short)3496);
               state.stream.rampVolume(loopCycles, rot.getVolume());
            }

            if (state.scene.values[state.offsetZ * 1059417007] < 0) {
               state.stream.setLoopCount(-1);
            }

            rot.fadeOut(loopCycles);
            rot.writeRange(out, offset, end - offset);
            if (SampleStream.isActive(rot)) {
               this.buffer.add(rot);
            }
         }
      }

      state.stream.writeRange(out, offset, length);
   }

   /**
    * Mixing routine called by the three write loops: it runs the wrap-and-crossfade steps of
    * mixVoiceLoop and rethrows RuntimeExceptions through ErrorWrapper.wrap. A mode of 0 makes it
    * throw IllegalStateException or return early at several checkpoints; every call in this class
    * passes a nonzero mode.
    */
   void mixVoice(Voice state, int[] out, int offset, int length, int end, byte mode) {
      try {
         if ((this.owner2.flags[state.channel * 591677655] & 4) != 0) {
            if (mode == 0) {
               throw new IllegalStateException();
            }

            if (state.heightCells * 498415289 < 0) {
               // The same rate division as mixSegment, so a channel rate under the sample rate
               // ends in an ArithmeticException that the catch below wraps.
               int rate = this.owner2.rates[state.channel * 591677655] / (Config.sampleRate * 1063377631);

               while(true) {
                  int availableSamples = (1048575 + rate - state.frameCount * 408960161) / rate;
                  if (availableSamples > length) {
                     if (mode == 0) {
                        throw new IllegalStateException();
                     }

                     state.frameCount += rate * length * -562256031;
                     break;
                  }

                  state.stream.writeRange(out, offset, availableSamples);
                  offset += availableSamples;
                  length -= availableSamples;
                  state.frameCount += (availableSamples * rate - 1048576) * -562256031;
                  int loopCycles = Config.sampleRate * 1063377631 / 100;
                  int maxCycles = 262144 / rate;
                  if (maxCycles < loopCycles) {
                     if (mode == 0) {
                        return;
                     }

                     loopCycles = maxCycles;
                  }

                  SampleStream rot = state.stream;
                  if (this.owner2.fadeModes[state.channel * 591677655] == 0) {
                     state.stream = SampleStream.create(state.animation, rot.getRate(), rot.getVolume(), rot.getPan());
                  } else {
                     state.stream = SampleStream.create(state.animation, rot.getRate(), 0, rot.getPan());
                     // The sign of the voice's scene value is worked out before the restart, so
                     // restartVoice receives it as a plain boolean.
                     boolean negative = false;
                     if (state.scene.values[state.offsetZ * 1059417007] < 0) {
                        if (mode == 0) {
                           throw new IllegalStateException();
                        }

                        negative = true;
                     }

                     this.owner2.restartVoice(state, negative, (short)14372);
                     state.stream.rampVolume(loopCycles, rot.getVolume());
                  }

                  if (state.scene.values[state.offsetZ * 1059417007] < 0) {
                     if (mode == 0) {
                        throw new IllegalStateException();
                     }

                     state.stream.setLoopCount(-1);
                  }

                  // The old stream overlaps the new one up to end, and joins the MixBuffer if it
                  // is still active afterwards.
                  rot.fadeOut(loopCycles);
                  rot.writeRange(out, offset, end - offset);
                  if (SampleStream.isActive(rot)) {
                     this.buffer.add(rot);
                  }
               }
            }
         }

         state.stream.writeRange(out, offset, length);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "nk.av()");
      }
   }

   /**
    * Same sequence of steps as mixVoiceLoop, with its own constants in the index and position
    * arithmetic.
    */
   void mixVoiceScaled(Voice state, int[] out, int offset, int length, int end) {
      if ((this.owner2.flags[state.channel * -777302154] & 4) != 0 && state.heightCells * -1510987975 < 0) {
         int rate = this.owner2.rates[state.channel * 591677655] / (Config.sampleRate * 860936329);

         while(true) {
            int availableSamples = (1048575 + rate - state.frameCount * 408960161) / rate;
            if (availableSamples > length) {
               state.frameCount += rate * length * 1871910448;
               break;
            }

            state.stream.writeRange(out, offset, availableSamples);
            offset += availableSamples;
            length -= availableSamples;
            state.frameCount += (availableSamples * rate - -46859137) * 2003132001;
            int loopCycles = Config.sampleRate * -1803679494 / -1101929106;
            int maxCycles = 262144 / rate;
            if (maxCycles < loopCycles) {
               loopCycles = maxCycles;
            }

            SampleStream rot = state.stream;
            if (this.owner2.fadeModes[state.channel * 1916537659] == 0) {
               state.stream = SampleStream.create(state.animation, rot.getRate(), rot.getVolume(), rot.getPan());
            } else {
               state.stream = SampleStream.create(state.animation, rot.getRate(), 0, rot.getPan());
               this.owner2.restartVoice(state, state.scene.values[state.offsetZ * 1059417007] < 0, (short)8743);
               state.stream.rampVolume(loopCycles, rot.getVolume());
            }

            if (state.scene.values[state.offsetZ * 1813898937] < 0) {
               state.stream.setLoopCount(-1);
            }

            rot.fadeOut(loopCycles);
            rot.writeRange(out, offset, end - offset);
            if (SampleStream.isActive(rot)) {
               this.buffer.add(rot);
            }
         }
      }

      state.stream.writeRange(out, offset, length);
   }

   /**
    * Same sequence of steps as mixVoiceLoop, with its own constants in the index and position
    * arithmetic.
    */
   void mixVoiceRate(Voice state, int[] out, int offset, int length, int end) {
      if ((this.owner2.flags[state.channel * 591677655] & 4) != 0 && state.heightCells * -91626140 < 0) {
         int rate = this.owner2.rates[state.channel * 591677655] / (Config.sampleRate * 1063377631);

         while(true) {
            int availableSamples = (-404648338 + rate - state.frameCount * 1983295146) / rate;
            if (availableSamples > length) {
               state.frameCount += rate * length * -562256031;
               break;
            }

            state.stream.writeRange(out, offset, availableSamples);
            offset += availableSamples;
            length -= availableSamples;
            state.frameCount += (availableSamples * rate - 1153154234) * 1580605327;
            int loopCycles = Config.sampleRate * 288462229 / 100;
            int maxCycles = -1120551079 / rate;
            if (maxCycles < loopCycles) {
               loopCycles = maxCycles;
            }

            SampleStream rot = state.stream;
            if (this.owner2.fadeModes[state.channel * -1006207833] == 0) {
               state.stream = SampleStream.create(state.animation, rot.getRate(), rot.getVolume(), rot.getPan());
            } else {
               state.stream = SampleStream.create(state.animation, rot.getRate(), 0, rot.getPan());
               this.owner2.restartVoice(state, state.scene.values[state.offsetZ * -1928047657] < 0, (short)10402);
               state.stream.rampVolume(loopCycles, rot.getVolume());
            }

            if (state.scene.values[state.offsetZ * 1059417007] < 0) {
               state.stream.setLoopCount(-1);
            }

            rot.fadeOut(loopCycles);
            rot.writeRange(out, offset, end - offset);
            if (SampleStream.isActive(rot)) {
               this.buffer.add(rot);
            }
         }
      }

      state.stream.writeRange(out, offset, length);
   }

   /**
    * Advances a voice by count samples without output. On a channel with flag bit 4 set, a voice
    * whose position crosses the wrap point gets a new stream, and only the samples past the wrap
    * are skipped on it.
    */
   public static void skipVoice(PcmMixer mixer, Voice state, int count) {
      if ((mixer.owner2.flags[state.channel * 591677655] & 4) != 0 && state.heightCells * 498415289 < 0) {
         int rate = mixer.owner2.rates[state.channel * 591677655] / (Config.sampleRate * 1063377631);
         int remainingSamples = (rate + 1048575 - state.frameCount * 408960161) / rate;
         // The new position is (old position + count * rate) masked to the low 20 bits. For
         // example, with rate 4096, position 1040384 and count 5: remainingSamples is 2, the new
         // position is 1060864 & 0xfffff = 12288, and count becomes 12288 / 4096 = 3.
         state.frameCount = (0xfffff & count * rate + state.frameCount * 408960161) * -562256031;
         if (remainingSamples <= count) {
            // Here the old stream is dropped without fading, since nothing is being output, and no
            // volume ramp is started on the new stream.
            if (mixer.owner2.fadeModes[state.channel * 591677655] == 0) {
               state.stream = SampleStream.create(state.animation, state.stream.getRate(), state.stream.getVolume(), state.stream.getPan());
            } else {
               state.stream = SampleStream.create(state.animation, state.stream.getRate(), 0, state.stream.getPan());
               mixer.owner2.restartVoice(state, state.scene.values[state.offsetZ * 1059417007] < 0, (short)3860);
            }

            if (state.scene.values[state.offsetZ * 1059417007] < 0) {
               state.stream.setLoopCount(-1);
            }

            count = state.frameCount * 408960161 / rate;
         }
      }

      state.stream.writeOne(count);
   }

   /**
    * Same skip steps as skipVoice, as an instance method with its own constants in the arithmetic.
    */
   void skipVoiceScaled(Voice state, int count) {
      if ((this.owner2.flags[state.channel * 42446394] & 4) != 0 && state.heightCells * 498415289 < 0) {
         int rate = this.owner2.rates[state.channel * 591677655] / (Config.sampleRate * 1276510996);
         int remainingSamples = (rate + 1048575 - state.frameCount * -1060451901) / rate;
         state.frameCount = (0xfffff & count * rate + state.frameCount * -217538907) * 1745512132;
         if (remainingSamples <= count) {
            if (this.owner2.fadeModes[state.channel * 591677655] == 0) {
               state.stream = SampleStream.create(state.animation, state.stream.getRate(), state.stream.getVolume(), state.stream.getPan());
            } else {
               state.stream = SampleStream.create(state.animation, state.stream.getRate(), 0, state.stream.getPan());
               this.owner2.restartVoice(state, state.scene.values[state.offsetZ * 1059417007] < 0, (short)11728);
            }

            if (state.scene.values[state.offsetZ * 1059417007] < 0) {
               state.stream.setLoopCount(-1);
            }

            count = state.frameCount * 1845903137 / rate;
         }
      }

      state.stream.writeOne(count);
   }

   /**
    * Skip routine called by writeOne and setPosition, following skipVoice and rethrowing
    * RuntimeExceptions through ErrorWrapper.wrap. A flags value at or below -659003284 returns
    * early or throws; every call in this class passes a larger value.
    */
   void skipVoiceBy(Voice state, int count, int flags) {
      try {
         if ((this.owner2.flags[state.channel * 591677655] & 4) != 0) {
            if (flags <= -659003284) {
               return;
            }

            if (state.heightCells * 498415289 < 0) {
               if (flags <= -659003284) {
                  throw new IllegalStateException();
               }

               int rate = this.owner2.rates[state.channel * 591677655] / (Config.sampleRate * 1063377631);
               int remainingSamples = (rate + 1048575 - state.frameCount * 408960161) / rate;
               state.frameCount = (0xfffff & count * rate + state.frameCount * 408960161) * -562256031;
               if (remainingSamples <= count) {
                  if (flags <= -659003284) {
                     throw new IllegalStateException();
                  }

                  if (this.owner2.fadeModes[state.channel * 591677655] == 0) {
                     if (flags <= -659003284) {
                        throw new IllegalStateException();
                     }

                     state.stream = SampleStream.create(state.animation, state.stream.getRate(), state.stream.getVolume(), state.stream.getPan());
                  } else {
                     state.stream = SampleStream.create(state.animation, state.stream.getRate(), 0, state.stream.getPan());
                     this.owner2.restartVoice(state, state.scene.values[state.offsetZ * 1059417007] < 0, (short)17133);
                  }

                  if (state.scene.values[state.offsetZ * 1059417007] < 0) {
                     if (flags <= -659003284) {
                        throw new IllegalStateException();
                     }

                     state.stream.setLoopCount(-1);
                  }

                  // After a wrap, count is set to the part of the skip that lies past the wrap
                  // point, so the new stream only skips that much.
                  count = state.frameCount * 408960161 / rate;
               }
            }
         }

         // On channels without the flag, the whole count is skipped on the existing stream.
         state.stream.writeOne(count);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "nk.at()");
      }
   }
}
