/*
 * Holds an actor's current animation: the sequence id with its loaded SequenceDefinition, plus
 * frame, sub-frame, cycle and timer counters, all kept in the multiplied form described below. The
 * sequence setters load a new definition only when the id changes, zero the timer, and move an
 * unset frame to 0; a negative id clears the sequence and frame instead. setSequenceState then
 * calls onAnimationChanged, which either flags the attached actor for a batched update or posts a
 * RuneLite AnimationChanged event. The remaining members read counters back, rewind or randomize
 * the frame, or test whether the sequence is finished or the timer is inside a limit.
 */
package unnamed;

import net.runelite.api.events.AnimationChanged;

// Field values are stored multiplied by fixed constants and multiplied back on read.
public class AnimationState {
	
	  public static final int DEFAULT_SEQUENCE_ID = 30;
	  
	  /**
	   * Starts at 615092759 * -1, the stored form that the 615092759 * id writes give for id -1; a
	   * negative id passed to a sequence setter puts it back to this value.
	   */
	  int                sequenceId      = -615092759;
	  /**
	   * Definition from AnimationSequence.loadSequence for the current id, or null when no
	   * sequence is set; hasSequence, isSequenceFinished and the randomize methods all test this
	   * for null first.
	   */
	  SequenceDefinition                 sequence         = null;

	  /**
	   * Starts at -449915737 * -1, the stored form the frame writes give for -1; sequence setters
	   * compare its read value (times 1756992279) against -1 to decide whether to move it to frame
	   * 0.
	   */
	  int                frame           = 449915737;
	  /**
	   * These three start at 0, and zero times any multiplier is still 0, so their initial value
	   * needs no encoding.
	   */
	  int                subFrame        = 0;
	  int                frameCycle      = 0;
	  /**
	   * Written with multiplier 1045711611 and read with -862834637; every sequence setter zeroes
	   * it when a new id is loaded.
	   */
	  int                frameTimer      = 0;

	/**
	 * Actor told about animation changes by onAnimationChanged; when null, no notification
	 * happens.
	 */
	public Actor actor;
	
	 /**
	  * Copies all six fields in stored form, so no multiplier is applied; the definition reference
	  * is shared, not reloaded.
	  */
	 public void copyFromA(AnimationState other) {
		  this.sequence = other.sequence;
		  this.sequenceId = other.sequenceId;
		  this.subFrame = other.subFrame;
		  this.frame = other.frame;
		  this.frameCycle = other.frameCycle;
		  this.frameTimer = other.frameTimer;
		}

		/**
		 * Same field-for-field copy as copyFromA.
		 */
		public void copyFromB(AnimationState other) {
		  this.sequence = other.sequence;
		  this.sequenceId = other.sequenceId;
		  this.subFrame = other.subFrame;
		  this.frame = other.frame;
		  this.frameCycle = other.frameCycle;
		  this.frameTimer = other.frameTimer;
		}

		/**
		 * Same field-for-field copy as copyFromA.
		 */
		public void copyFromC(AnimationState other) {
		  this.sequence = other.sequence;
		  this.sequenceId = other.sequenceId;
		  this.subFrame = other.subFrame;
		  this.frame = other.frame;
		  this.frameCycle = other.frameCycle;
		  this.frameTimer = other.frameTimer;
		}

		/**
		 * Same copy as copyFromA; guard is not read, and a RuntimeException is rethrown wrapped by
		 * ErrorWrapper.
		 */
		public void copyFromChecked(AnimationState other, int guard) {
		  try {
		    this.sequence = other.sequence;
		    this.sequenceId = other.sequenceId;
		    this.subFrame = other.subFrame;
		    this.frame = other.frame;
		    this.frameCycle = other.frameCycle;
		    this.frameTimer = other.frameTimer;
		  } catch (RuntimeException e) {
		    throw ErrorWrapper.wrap(e, "sj.av()");
		  }
		}

		/**
		 * Clears the sequence by passing a negative id to setSequenceState, which also calls
		 * onAnimationChanged.
		 */
		public void reset() {
			setSequenceState(this, -1, 480504330);
		}

		/**
		 * Same clear as reset; guard is not read and failures are wrapped by ErrorWrapper.
		 */
		public void clearSequence(int guard) {
		  try {
			  setSequenceState(this, -1, -1053133018);
		  } catch (RuntimeException e) {
		    throw ErrorWrapper.wrap(e, "sj.at()");
		  }
		}

		/**
		 * Example: id 12 while another id is current stores 615092759 * 12, loads definition 12,
		 * zeroes the timer and turns a frame reading -1 into 0. Calling again with 12 skips all of
		 * that but still notifies. Guard 1100383324 throws for any id of 0 or more.
		 */
		public static void setSequenceState(AnimationState state, int id, int guard) {
		  if (state == null) {
			  state.setFrame(id, id);
			  return;
		  }

		  try {
		    if (id >= 0) {
		      if (guard == 1100383324) {
		        throw new IllegalStateException();
		      }

		      // Only a change of id reloads the definition and zeroes the timer, so repeating the
		      // current id keeps frame and timer progress.
		      if (id != state.sequenceId * 1870316967) {
		        if (guard == 1100383324) {
		          throw new IllegalStateException();
		        }

		        state.sequenceId = 615092759 * id;
				state.sequence = AnimationSequence.loadSequence(id, 973543425);
		        state.frameTimer = 0;
		        // An unset frame, reading -1, is moved to 0; a frame that already has a value is
		        // kept for the new sequence.
		        if (state.frame * 1756992279 == -1) {
		          if (guard == 1100383324) {
		            state.onAnimationChanged(id);

		            return;
		          }

		          state.frame = 0 * -449915737;
		        }
		      }
		    } else {
		      // Restores the initial id, drops the definition and puts the frame back to its -1
		      // form; subFrame, frameCycle and frameTimer keep their values.
		      state.sequenceId = -615092759;
		      state.sequence = null;
		      state.frame = 449915737;
		    }

		    // Reached for both branches, including an unchanged id.
		    state.onAnimationChanged(id);
		  } catch (RuntimeException e) {
		    throw ErrorWrapper.wrap(e, "sj.ag()");
		  }
		}

	/**
	 * Same id handling as setSequenceState, without guard checks and without calling
	 * onAnimationChanged.
	 */
	public void setSequenceId(int id) {
		if (id >= 0) {
			if (id != this.sequenceId * 1870316967) {
				this.sequenceId = 615092759 * id;
				this.sequence = AnimationSequence.loadSequence(id, 1109538137);
				this.frameTimer = 0 * -1961098661;
				if (this.frame * 1756992279 == -1) {
					this.frame = 0 * -449915737;
				}
			}
		} else {
			this.sequenceId = -615092759;
			this.sequence = null;
			this.frame = 449915737;
		}
	}

	  /**
	   * Same writes as setSequenceId.
	   */
	  public void setSequenceIdChecked(int id) {
		    if (id >= 0) {
		      if (id != this.sequenceId * 1870316967) {
		        this.sequenceId = 615092759 * id;
		        this.sequence = AnimationSequence.loadSequence(id, 1866679772);
		        this.frameTimer = 0 * -1961098661;
		        if (this.frame * 1756992279 == -1) {
		          this.frame = 0 * -449915737;
		        }
		      }
		    } else {
		      this.sequenceId = -615092759;
		      this.sequence = null;
		      this.frame = 449915737;
		    }

		  }

		  /**
		   * Same writes as setSequenceId.
		   */
		  public void setSequenceIdOrReset(int id) {
		    if (id >= 0) {
		      if (id != this.sequenceId * 1870316967) {
		        this.sequenceId = 615092759 * id;
		        this.sequence = AnimationSequence.loadSequence(id, -1922808862);
		        this.frameTimer = 0 * -1961098661;
		        if (this.frame * 1756992279 == -1) {
		          this.frame = 0 * -449915737;
		        }
		      }
		    } else {
		      this.sequenceId = -615092759;
		      this.sequence = null;
		      this.frame = 449915737;
		    }

		  }

		  /**
		   * Same effect as setSequenceId; the plain 0 and the multiplied zeros store the same
		   * value.
		   */
		  public void setSequenceIdFast(int id) {
		    if (id >= 0) {
		      if (id != this.sequenceId * 1870316967) {
		        this.sequenceId = 615092759 * id;
		        this.sequence = AnimationSequence.loadSequence(id, -1819017867);
		        this.frameTimer = 0 * -935404819;
		        if (this.frame * 1756992279 == -1) {
		          this.frame = 0;
		        }
		      }
		    } else {
		      this.sequenceId = -615092759;
		      this.sequence = null;
		      this.frame = 449915737;
		    }

		  }

		  /**
		   * True when a definition is loaded; in that case guard must be -831296794 or an
		   * IllegalStateException is thrown and wrapped. With none loaded the guard is ignored and
		   * false is returned.
		   */
		  public static boolean hasSequence(AnimationState state, int guard) {
		    if (state == null) {
		      return state.hasSequenceSet(guard);
		    } else {
		      try {
		        if (state.sequence != null) {
		          if (guard != -831296794) {
		            throw new IllegalStateException();
		          } else {
		            return true;
		          }
		        } else {
		          return false;
		        }
		      } catch (RuntimeException e) {
		        throw ErrorWrapper.wrap(e, "sj.an()");
		      }
		    }
		  }

		  /**
		   * Instance form of hasSequence with the same guard rule.
		   */
		  public boolean hasSequenceSet(int guard) {
		    try {
		      if (this.sequence != null) {
		        if (guard != -831296794) {
		          throw new IllegalStateException();
		        } else {
		          return true;
		        }
		      } else {
		        return false;
		      }
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.an()");
		    }
		  }

		  /**
		   * Returns the loaded definition, or null when none is set.
		   */
		  public static SequenceDefinition sequenceOf(AnimationState state, int guard) {
		    if (state == null) {
		      state.getSequence(guard);
		    }

		    try {
		      return state.sequence;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ae()");
		    }
		  }

		  public SequenceDefinition getSequence(int guard) {
		    try {
		      return this.sequence;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ae()");
		    }
		  }

		  public SequenceDefinition getSequenceDefault() {
			     return sequence;
			  }
		  
		  public SequenceDefinition getSequenceCurrent() {
		    return this.sequence;
		  }

		  /**
		   * Reads the id back by multiplying the stored value by 1870316967, the read multiplier
		   * paired with the 615092759 used on writes.
		   */
		  public int getSequenceId(int guard) {
		    try {
		      return this.sequenceId * 1870316967;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.aj()");
		    }
		  }

		  public int getSequenceIdAlt(int guard) {
		    try {
		      return this.sequenceId * 1870316967;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.aj()");
		    }
		  }

		  public int getSequenceIdNow() {
		    return 1870316967 * this.sequenceId;
		  }

		  /**
		   * Frame read back with 1756992279, the multiplier paired with the -449915737 used by the
		   * frame writes in this class.
		   */
		  public int getFrame(int guard) {
		    try {
		      return 1756992279 * this.frame;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ak()");
		    }
		  }

		  public int getFrameNow() {
		    return 1756992279 * this.frame;
		  }
		  
		  public int getFrameCurrent() {
		    return 1756992279 * this.frame;
		  }

		  public int getFrameScaled() {
		    return 25536759 * this.frame;

		  }

		  /**
		   * Reads subFrame with -1148754599, paired with the 314086121 used where subFrame is
		   * written.
		   */
		  public static int subFrameOf(AnimationState state, int guard) {
		    if (state == null) {
		      state.getSequenceIdAlt(guard);
		    }

		    try {
		      return state.subFrame * -1148754599;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.aw()");
		    }
		  }

		  public int getSubFrame() {
		    return -1148754599 * this.subFrame;
		  }
		  
		  public int getSubFrameScaled() {
			    return -660715667 * this.subFrame;
			  }

		  /**
		   * Reads frameCycle with 2012240059, paired with the -1227346829 used where the cycle is
		   * written.
		   */
		  public static int frameCycleOf(AnimationState state, int guard) {
		    if (state == null) {
		      state.getFrameTimerAlt(guard);
		    }

		    try {
		      return 2012240059 * state.frameCycle;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ap()");
		    }
		  }

		  /**
		   * Same timer read as getFrameTimer.
		   */
		  int getFrameTimerAlt(int guard) {
		    try {
		      return -862834637 * this.frameTimer;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ap()");
		    }
		  }

		  /**
		   * Rewinds frame, sub-frame and cycle to 0 but leaves the sequence and frameTimer as they
		   * are.
		   */
		  public void resetFrameState(byte guard) {
		    try {
		      this.frame = 0 * -449915737;
		      this.subFrame = 0 * 314086121;
		      this.frameCycle = 0 * -1227346829;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ay()");
		    }
		  }

		  /**
		   * Zeroes only the cycle; frame and sub-frame keep their positions.
		   */
		  public void resetFrameCycle(byte guard) {
		    try {
		      this.frameCycle = 0 * -1227346829;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.au()");
		    }
		  }

		  public void clearFrameCycle() {
		    this.frameCycle = 0 * -1227346829;
		  }

		  /**
		   * Timer read back with -862834637, paired with the 1045711611 used by the timer setters.
		   */
		  public int getFrameTimer(int guard) {
		    try {
		      return -862834637 * this.frameTimer;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.az()");
		    }
		  }

		  public int getFrameTimerNow() {
		    return -862834637 * this.frameTimer;
		  }

		  /**
		   * Stores value as the timer in its 1045711611 form.
		   */
		  public static void setFrameTimerStatic(AnimationState state, int value) {
		    if (state == null) {
		      state.isFrameTimerActive(value);
		    }

		    state.frameTimer = 1045711611 * value;

		  }

		  void setFrameTimerChecked(int value, int guard) {
		    try {
		      this.frameTimer = value * 1045711611;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ad()");
		    }
		  }

		  /**
		   * Stores a frame index in the form getFrameNow reads back; guard is not read.
		   */
		  public void setFrame(int value, int guard) {
			  
			    try {
			    	 this.frame = value * -449915737;
			    } catch (RuntimeException e) {
			      throw ErrorWrapper.wrap(e, "sj.ad()");
			    }
			  }
		  
		  void setFrameTimerRaw(int value) {
		    this.frameTimer = value * 1045711611;
		  }

		  /**
		   * True only when a sequence is loaded and the timer reads strictly between 0 and limit:
		   * with limit 10, timer 5 gives true, timer 0 or 10 gives false. With a sequence loaded,
		   * guard must be -1002405506 or it throws.
		   */
		  public static boolean isFrameTimerInRangeStatic(AnimationState state, int limit, int guard) {
		    if (state == null) {
		      state.isFrameTimerInRange(limit, limit);
		    }

		    try {
		    	if (hasSequence(state, -831296794)) {
		    		if (guard != -1002405506) {
		    	          throw new IllegalStateException();
		    	      } else if (state.frameTimer * -862834637 > 0) {
		    	        if (guard != -1002405506) {
		    	          throw new IllegalStateException();
		    	        } else if (state.frameTimer * -862834637 < limit) {
		    	          if (guard != -1002405506) {
		    	            throw new IllegalStateException();
		    	          } else {
		    	            return true;
		    	          }
		    	        } else {
		    	          return false;
		    	        }
		    	      } else {
		    	        return false;
		    	      }
		      } else {
		        return false;
		      }
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ai()");
		    }
		  }

		  /**
		   * Instance form of isFrameTimerInRangeStatic with the same guard rule.
		   */
		  public boolean isFrameTimerInRange(int limit, int guard) {
		    try {
		      if (hasSequence(this, -831296794)) {
		        if (guard != -1002405506) {
		          throw new IllegalStateException();
		        } else if (this.frameTimer * -862834637 > 0) {
		          if (guard != -1002405506) {
		            throw new IllegalStateException();
		          } else if (this.frameTimer * -862834637 < limit) {
		            if (guard != -1002405506) {
		              throw new IllegalStateException();
		            } else {
		              return true;
		            }
		          } else {
		            return false;
		          }
		        } else {
		          return false;
		        }
		      } else {
		        return false;
		      }
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ai()");
		    }
		  }

		  /**
		   * Same test without a guard: needs a loaded sequence and 0 < timer < limit.
		   */
		  public boolean isFrameTimerActive(int limit) {
		    if (hasSequence(this, -831296794) && this.frameTimer * -862834637 > 0) {
		      return this.frameTimer * -862834637 < limit;
		    } else {
		      return false;
		    }
		  }

		  /**
		   * A missing sequence counts as finished, otherwise SequenceDefinition.isFinished
		   * decides; state is dereferenced first, so it must not be null.
		   */
		  public static boolean isSequenceEmpty(AnimationState state) {
		    SequenceDefinition current = state.sequence;
		    return current == null || SequenceDefinition.isFinished(current, (byte) 9);
		  }

		  /**
		   * Same result as isSequenceFinished, except that guard -1749652728 throws whenever a
		   * sequence is loaded.
		   */
		  public boolean isSequenceNotAdvancing(int guard) {
		    try {
		      SequenceDefinition current = this.sequence;
		      if (current == null) {
		        return true;
		      } else if (guard == -1749652728) {
		        throw new IllegalStateException();
		      } else if (SequenceDefinition.isFinished(current, (byte) 39)) {
		        if (guard == -1749652728) {
		          throw new IllegalStateException();
		        } else {
		          return true;
		        }
		      } else {
		        return false;
		      }
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.as()");
		    }
		  }

		  /**
		   * No sequence counts as finished, the same as a sequence that SequenceDefinition.isFinished
		   * reports done.
		   */
		  public boolean isSequenceFinished() {
		    SequenceDefinition current = this.sequence;
		    return current == null || SequenceDefinition.isFinished(current, (byte) 61);
		  }

		  /**
		   * Writes frame, sub-frame and cycle together, each with its own write multiplier; the
		   * sequence and timer are untouched.
		   */
		  void setFrameState(int frameValue, int subFrameValue, int cycleValue, byte guard) {
		    try {
		      this.frame = frameValue * -449915737;
		      this.subFrame = subFrameValue * 314086121;
		      this.frameCycle = cycleValue * -1227346829;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ac()");
		    }
		  }

		  /**
		   * Sets frame and cycle only; subFrame keeps its value.
		   */
		  public static void setFrameAndCycle(AnimationState state, int frameValue, int cycleValue, byte guard) {
		    if (state == null) {
		      state.setFrameAndCycleChecked(frameValue, frameValue, guard);
		    }

		    try {
		      state.frame = -449915737 * frameValue;
		      state.frameCycle = cycleValue * -1227346829;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ab()");
		    }
		  }

		  /**
		   * By position, the first argument is stored as the frame and the second as the cycle, as
		   * in setFrameAndCycle.
		   */
		  void setFrameAndCycleChecked(int timerValue, int idValue, byte guard) {
		    try {
		      this.frame = -449915737 * timerValue;
		      this.frameCycle = idValue * -1227346829;
		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ab()");
		    }
		  }

		  /**
		   * Makes the same two writes as setFrameAndCycle, and so do its B, C and D variants.
		   */
		  void setFrameCounters(int frameValue, int cycleValue) {
		    this.frame = frameValue * -449915737;
		    this.frameCycle = cycleValue * -1227346829;
		  }

		  void setFrameCountersB(int frameValue, int cycleValue) {
		    this.frame = frameValue * -449915737;
		    this.frameCycle = cycleValue * -1227346829;
		  }

		  void setFrameCountersC(int frameValue, int cycleValue) {
		    this.frame = frameValue * -449915737;
		    this.frameCycle = cycleValue * -1227346829;
		  }

		  void setFrameCountersD(int frameValue, int cycleValue) {
		    this.frame = frameValue * -449915737;
		    this.frameCycle = cycleValue * -1227346829;
		  }

		  /**
		   * Without alternate frames, the frame is drawn from 0 to frameIds.length - 1 and a
		   * sub-frame below that frame's length: 4 frames gives 0..3, and if frame 2 has length 6
		   * the sub-frame is 0..5. With alternate frames only the frame is drawn, from
		   * altFrameCount. Nothing changes without a sequence; guard 292 or more throws.
		   */
		  public static void randomizeFrameStatic(AnimationState state, short guard) {
		    if (state == null) {
		      state.randomizeFrame(guard);
		    }

		    try {
		      if (state.sequence != null) {
		        if (guard >= 292) {
		          throw new IllegalStateException();
		        }

		        if (!state.sequence.hasAltFrames((byte) -35)) {
		          state.frame = (int) (Math.random() * (double) state.sequence.frameIds.length) * -449915737;
		          // Reads back the frame just written to index frameLengths, so this line must
		          // follow the frame write.
		          state.subFrame = (int) (Math.random() * (double) state.sequence.frameLengths[1756992279 * state.frame]) * 314086121;
		        } else {
		          state.frame = (int) (Math.random() * (double) state.sequence.altFrameCount((byte) 126)) * -449915737;
		        }
		      }

		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ax()");
		    }
		  }

		  /**
		   * Same draw as randomizeFrameStatic, without guard or wrapping.
		   */
		  public static void randomizeFrameNoChecks(AnimationState state) {
		    if (state.sequence != null) {
		      if (!state.sequence.hasAltFrames((byte) -8)) {
		        state.frame = (int) (Math.random() * (double) state.sequence.frameIds.length) * -449915737;
		        state.subFrame = (int) (Math.random() * (double) state.sequence.frameLengths[1756992279 * state.frame]) * 314086121;
		      } else {
		        state.frame = (int) (Math.random() * (double) state.sequence.altFrameCount((byte) 94)) * -449915737;
		      }
		    }

		  }

		  /**
		   * Instance form of randomizeFrameStatic with the same guard rule.
		   */
		  public void randomizeFrame(short guard) {
		    try {
		      if (this.sequence != null) {
		        if (guard >= 292) {
		          throw new IllegalStateException();
		        }

		        if (!this.sequence.hasAltFrames((byte) -35)) {
		          this.frame = (int) (Math.random() * (double) this.sequence.frameIds.length) * -449915737;
		          this.subFrame = (int) (Math.random() * (double) this.sequence.frameLengths[this.frame * 1756992279]) * 314086121;
		        } else {
		          this.frame = (int) (Math.random() * (double) this.sequence.altFrameCount((byte) 126)) * -449915737;
		        }
		      }

		    } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "sj.ax()");
		    }
		  }

		  /**
		   * Same draw as randomizeFrame without a guard.
		   */
		  public void randomizeFrameIndex() {
		    if (this.sequence != null) {
		      if (!this.sequence.hasAltFrames((byte) -15)) {
		        this.frame = (int) (Math.random() * (double) this.sequence.frameIds.length) * -449915737;
		        this.subFrame = (int) (Math.random() * (double) this.sequence.frameLengths[this.frame * 1756992279]) * 314086121;
		      } else {
		        this.frame = (int) (Math.random() * (double) this.sequence.altFrameCount((byte) 124)) * -449915737;
		      }
		    }

		  }

		  // Either flags the actor for a deferred update or posts an AnimationChanged event right away.
		  public void onAnimationChanged(int id) {
		    if (actor == null) {
		      return;
		    }
		    // When batching is on, the value 2 is ORed into pendingUpdates to record the change
		    // for later; repeated changes set the same bit.
		    if (Actor.batchAnimationUpdates) {
		      actor.pendingUpdates |= 2;
		    } else {
		      // Posts an AnimationChanged carrying the actor through the callbacks from
		      // CenterX.Texts.
		      AnimationChanged changed = new AnimationChanged();
		      changed.setActor(actor);
		      CenterX.Texts.getCallbacks().post(changed);
		    }
		  }

		  public void resetSequence() {
		    clearSequence(1429364861);
		  }

		  /**
		   * The guard passed here is not the one that throws, so any id is applied and notified.
		   */
		  public void setSequenceState(int id) {
		    AnimationState.setSequenceState(this, id, -1053133018);
		  }

		  /**
		   * Forwards to setFrameState, which does not read its guard.
		   */
		  public void setFrameStateDefault(int frameValue, int subFrameValue, int cycleValue) {
		    setFrameState(frameValue, subFrameValue, cycleValue, (byte) 53);
		  }

		  /**
		   * Passes the accepted guard -1002405506, so the range test does not throw on its guard.
		   */
		  public boolean isFrameTimerInRangeDefault(int limit) {
		    return isFrameTimerInRangeStatic(this, limit, -1002405506);
		  }
	
}
