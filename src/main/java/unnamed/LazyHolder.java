/*
 * Wraps a sound sample that arrives either ready or as a decoder still to be drained, and hands it
 * out under the holder's lock. A null decoder or sample leaves holder null, and the lock-taking
 * getters then return null. The try forms give up with null when the lock is busy, while the get
 * forms wait for it. Both kinds call load, which decodes once, caches the sample in menuSettings
 * and clears the decoder. The file also sets the cache directory and provides a multi-mode
 * ordering of Body entries.
 */
package unnamed;

import java.io.File;

public class LazyHolder extends AbstractNode {
  public static final int SLOT_COUNT = 3;

  static PaletteSprite[] pool;

  /**
   * Null when built from nothing. Otherwise it carries the lock, the sample in menuSettings and,
   * until the first decode, the decoder in menuContext.
   */
  MenuClickHandler holder;

  public LazyHolder() {
    this.holder = null;
  }

  /**
   * A null decoder leaves holder null, so isEmpty reports true and the locking getters return
   * null.
   */
  LazyHolder(VorbisDecoder decoder) {
    if (decoder == null) {
      return;
    }

    // Only the decoder is stored here; the sample is produced by the first load.
    this.holder = new MenuClickHandler(decoder, null);
  }

  /**
   * Stores directory in FileCache.cacheDir before checking it. A missing directory therefore still
   * replaces cacheDir but leaves FileCache.ready untouched, and fails with a RuntimeException
   * wrapped as eq.av().
   */
  public static void setCacheFile(File directory, int unusedFlag) {
    try {
      FileCache.cacheDir = directory;
      if (!FileCache.cacheDir.exists()) {

        if (unusedFlag == 499759561) {
          throw new IllegalStateException();
        }

        throw new RuntimeException("");
      }

      FileCache.ready = true;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "eq.av()");
    }
  }

  /** Like the decoder's form, a missing sample (not arrived yet) leaves the holder empty. */
  public LazyHolder(SoundSample sample) {
    if (sample == null) {
      return;
    }

    // The sample is already present, so load returns it without decoding.
    this.holder = new MenuClickHandler(null, sample);
  }

  /**
   * isEmpty, isUnset and isNull all answer the same question: whether any decoder or sample was
   * given.
   */
  public boolean isEmpty() {
    return this.holder == null;
  }

  public boolean isUnset() {
    return this.holder == null;
  }

  public boolean isNull(int unusedFlag) {
    try {
      return this.holder == null;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "eq.av()");
    }
  }

  /**
   * Non-blocking: returns null both when nothing is held and when another thread holds the lock,
   * so null does not mean there is no sample. The unlock sits in finally, so a failing decode
   * still releases the lock.
   */
  public SoundSample tryGet() {
    if (this.holder != null && this.holder.lock.tryLock()) {

      SoundSample sample;
      try {
        sample = this.load(-522338919);
      } finally {
        this.holder.lock.unlock();
      }

      return sample;
    } else {
      return null;
    }
  }

  /**
   * Same as tryGet, except that a flag of -1248013015 or more throws once holder is set, and
   * failures are wrapped as eq.at().
   */
  public SoundSample tryGetChecked(int unusedFlag) {
    try {
      if (this.holder != null) {

        if (unusedFlag >= -1248013015) {
          throw new IllegalStateException();
        }

        if (this.holder.lock.tryLock()) {

          if (unusedFlag >= -1248013015) {
            throw new IllegalStateException();
          }

          SoundSample sample;
          try {
            sample = this.load(-226875568);
          } finally {
            this.holder.lock.unlock();
          }

          return sample;
        }
      }

      return null;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "eq.at()");
    }
  }

  /**
   * Same as tryGet.
   */
  public SoundSample tryGetLocked() {
    if (this.holder != null && this.holder.lock.tryLock()) {

      SoundSample sample;
      try {
        sample = this.load(1210208446);
      } finally {
        this.holder.lock.unlock();
      }

      return sample;
    } else {
      return null;
    }
  }

  /**
   * Static form of getLocked on the given holder: it waits for the lock, then loads, and returns
   * null when holder is null.
   */
  public static SoundSample getLockedStatic(LazyHolder lazyHolder, short unusedFlag) {
    if (lazyHolder == null) {
      lazyHolder.getLocked(unusedFlag);
    }

    try {
      if (lazyHolder.holder != null) {

        SoundSample sample;
        lazyHolder.holder.lock.lock();
        try {
          sample = lazyHolder.load(-142184698);
        } finally {
          lazyHolder.holder.lock.unlock();
        }

        return sample;
      } else {
        return null;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "eq.ag()");
    }
  }

  /**
   * Waits until the lock is free, so threads going through the locking getters never decode the
   * same holder at once. The lock is released in finally even if decoding fails.
   */
  public SoundSample getLocked(short unusedFlag) {
    try {
      if (this.holder != null) {

        SoundSample sample;
        this.holder.lock.lock();
        try {
          sample = this.load(-142184698);
        } finally {
          this.holder.lock.unlock();
        }

        return sample;
      } else {
        return null;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "eq.ag()");
    }
  }

  /**
   * Same waiting read as getLocked, without exception wrapping.
   */
  public SoundSample getOrWait() {
    if (this.holder != null) {
      this.holder.lock.lock();

      SoundSample sample;
      try {
        sample = this.load(2029656559);
      } finally {
        this.holder.lock.unlock();
      }

      return sample;
    } else {
      return null;
    }
  }

  /**
   * Same waiting read as getLocked, without exception wrapping.
   */
  public SoundSample getBlocking() {
    if (this.holder != null) {
      this.holder.lock.lock();

      SoundSample sample;
      try {
        sample = this.load(891580961);
      } finally {
        this.holder.lock.unlock();
      }

      return sample;
    } else {
      return null;
    }
  }

  /**
   * Same decode-once step as load, but with no lock and no wrapping; holder must be non-null.
   */
  public static SoundSample getOrLoad(LazyHolder lazyHolder) {
    if (lazyHolder.holder.menuSettings == null) {
      lazyHolder.holder.menuSettings = VorbisDecoder.drainPcmAlt(lazyHolder.holder.menuContext, null);
      lazyHolder.holder.menuContext = null;
    }

    return lazyHolder.holder.menuSettings;
  }

  /**
   * Same as getOrLoad.
   */
  public static SoundSample getOrLoadAlt(LazyHolder lazyHolder) {
    if (lazyHolder.holder.menuSettings == null) {
      lazyHolder.holder.menuSettings =
          VorbisDecoder.drainPcmAlt(lazyHolder.holder.menuContext, null);
      lazyHolder.holder.menuContext = null;
    }

    return lazyHolder.holder.menuSettings;
  }

  // decodes the sample on first access and drops the decoder afterwards
  SoundSample load(int unusedFlag) {
    try {
      // Holders built from a sample skip this branch because menuSettings is already set. A flag
      // of -652154314 or below throws only on this decode path.
      if (this.holder.menuSettings == null) {

        if (unusedFlag <= -652154314) {
          throw new IllegalStateException();
        }

        this.holder.menuSettings =
            VorbisDecoder.drainPcmAlt(this.holder.menuContext, null);
        this.holder.menuContext = null;
      }

      return this.holder.menuSettings;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "eq.an()");
    }
  }

  /**
   * Flag-free, unwrapped form of load. It takes no lock itself.
   */
  SoundSample loadUnchecked() {
    if (this.holder.menuSettings == null) {
      this.holder.menuSettings =
          VorbisDecoder.drainPcmAlt(this.holder.menuContext, null);
      this.holder.menuContext = null;
    }

    return this.holder.menuSettings;
  }

  /**
   * Three-way comparison of two Body entries, chosen by mode: 1 compares world id, 2 slot, 3
   * activity text, 4 to 7 one flag each, and any other mode compares level. Many branches throw
   * IllegalStateException when unusedFlag is 965338282 or below, so callers pass a larger value.
   * Failures are wrapped as eq.ak().
   */
  static int compareOrder(Body first, Body second, int mode, boolean reversed,
      int unusedFlag) {
    try {
      if (mode == 1) {

        if (unusedFlag <= 965338282) {
          throw new IllegalStateException();
        }

        int firstId = first.worldId * 2054822665;
        int secondId = second.worldId * 2054822665;
        if (!reversed) {

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }

          // When not reversed, an id of -1 becomes 2001 before subtracting, so -1 against 5 gives
          // 1996 instead of -6. reversed only skips this substitution and does not flip the sign.
          if (-1 == firstId) {
            firstId = 2001;
          }

          if (-1 == secondId) {

            if (unusedFlag <= 965338282) {
              throw new IllegalStateException();
            }

            secondId = 2001;
          }
        }

        return firstId - secondId;
      } else if (2 == mode) {

        if (unusedFlag <= 965338282) {
          throw new IllegalStateException();
        }

        // Difference of the slot values, so the lower slot sorts first.
        return -428025341 * first.slot - -428025341 * second.slot;
      } else if (mode == 3) {

        // An activity of "-" sorts after any other text when not reversed, and before it when
        // reversed. Two "-" entries tie, and other texts are ordered by String.compareTo.
        if (first.activity.equals("-")) {

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }

          if (second.activity.equals("-")) {

            if (unusedFlag <= 965338282) {
              throw new IllegalStateException();
            }

            return 0;
          } else {
            byte result;
            if (reversed) {
              if (unusedFlag <= 965338282) {
                throw new IllegalStateException();
              }

              result = -1;
            } else {
              result = 1;
            }

            return result;
          }
        } else if (second.activity.equals("-")) {

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }

          byte result;
          if (reversed) {
            if (unusedFlag <= 965338282) {
              throw new IllegalStateException();
            }

            result = 1;
          } else {
            result = -1;
          }

          return result;
        } else {
          return first.activity.compareTo(second.activity);
        }
      } else if (4 == mode) {

        // Modes 4 to 7 put entries with the flag after entries without it: set against unset gives
        // 1, unset against set gives -1, and anything else gives 0. reversed is not consulted.
        if (first.hasFlagA(1849323913)) {

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }

          if (!second.hasFlagA(1767855514)) {
            return 1;
          }

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }
        } else if (second.hasFlagA(2039183204)) {

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }

          return -1;
        }

        return 0;
      } else if (mode == 5) {

        if (unusedFlag <= 965338282) {
          throw new IllegalStateException();
        }

        if (first.hasFlagB(-351408165)) {

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }

          if (!second.hasFlagB(715577153)) {
            return 1;
          }

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }
        } else if (second.hasFlagB(-307440404)) {

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }

          return -1;
        }

        return 0;
      } else if (mode == 6) {

        if (unusedFlag <= 965338282) {
          throw new IllegalStateException();
        }

        if (first.hasFlagC(1889493156)) {
          if (!second.hasFlagC(1598897841)) {
            return 1;
          }

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }
        } else if (second.hasFlagC(889020901)) {

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }

          return -1;
        }

        return 0;
      } else if (7 == mode) {

        if (unusedFlag <= 965338282) {
          throw new IllegalStateException();
        }

        if (first.hasFlagD(-1663419126)) {

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }

          if (!second.hasFlagD(-537491334)) {
            return 1;
          }

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }
        } else if (second.hasFlagD(-518806545)) {

          if (unusedFlag <= 965338282) {
            throw new IllegalStateException();
          }

          return -1;
        }

        return 0;
      } else {
        // Any mode other than 1 to 7 falls back to the world number (level).
        return 789563243 * first.level - 789563243 * second.level;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "eq.ak()");
    }
  }
}
