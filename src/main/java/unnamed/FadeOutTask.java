/*
 * Fades a music track's volume down to zero, one step per tick. The constructor picks the track
 * from FadeEntries' primary or secondary list and stores the step count in multiplied form. Each
 * tick lowers volume by targetVolume divided by that count, clamps it at 0 and pushes the integer
 * volume to the track's MidiPlayer. A tick returns true when the fade is done, there is no track
 * or player, or an error was reported, and false while it should run again.
 */
package unnamed;

public class FadeOutTask extends MusicTask {
	/**
	 * Stays null when the index falls outside the chosen list; the tick methods then finish at
	 * once.
	 */
	MusicTrack track = null;
	int duration = 0;
	static PaletteSprite[] sprites;
	
	static int sequenceSize;

	/**
	 * fromPrimary chooses which entry list index refers to. An index past the end of that list
	 * leaves track null, while duration is still stored.
	 */
	public FadeOutTask(MusicTask parent, int index, boolean fromPrimary, int durationValue) {
		super(parent);
		this.taskName = "FadeOutTask";
		// A negative index leaves both track and duration unset, so the first tick returns
		// true at once.
		if (index >= 0) {
			if (fromPrimary && index < FadeEntries.entries.size()) {
				this.track = FadeEntries.entries.get(index);
			} else if (!fromPrimary && index < FadeEntries.secondaryEntries.size()) {
				this.track = (MusicTrack) FadeEntries.secondaryEntries.get(index);
			}

			// Stored with multiplier -1753724587; the tick methods read it back with -174756867.
			this.duration = durationValue * -1753724587;
		}

	}

	@Override
	public boolean tick() {
		if (this.track == null || this.track.player == null) {
			return true;
		}

		// Stays true until the volume reaches 0 or playback stops.
		this.track.fading = true;

		try {
			if (this.track.volume <= 0.0F || !this.track.player.isPlaying(-8807261)) {
				this.track.fading = false;
				return true;
			}

			float step;
			// A zero duration makes step -2094050903 * 0 = 0, so the fallback below removes the
			// whole targetVolume in one tick.
			if (-174756867 * this.duration == 0) {
				step = -2094050903 * this.duration;
			} else {
				// Example: a targetVolume reading 100 with a duration of 20 gives a step of 5, so
				// the fade takes 20 ticks.
				step = (float) (this.track.targetVolume * -1861015)
						/ (float) (-174756867 * this.duration);
			}

			this.track.volume -= step == 0 ? this.track.targetVolume * -1861015
					: step;
			// Clamping keeps the value passed to setVolume from going negative.
			if (this.track.volume < 0) {
				this.track.volume = 0.0F;
			}

			MidiPlayer.setVolume(this.track.player,
					(int) this.track.volume, (byte) 112);
		} catch (Exception e) {
			// Any exception is reported through MusicTask.reportError and ends the task instead of
			// retrying.
			MusicTask.reportError(this, e.getMessage(), (byte) 10);
			return true;
		}

		return false;
	}

	@Override
	public boolean tickAlt() {
		if (this.track != null && this.track.player != null) {
			this.track.fading = true;

			try {
				if (this.track.volume > 0.0F && this.track.player.isPlaying(-742356193)) {
					float step;
					if (-788509800 * this.duration == 0) {
						step = -174756867 * this.duration;
					} else {
						step = (float) (this.track.targetVolume * -1861015)
								/ (float) (-174756867 * this.duration);
					}

					this.track.volume -= step == 0 ? this.track.targetVolume * -1861015
							: step;
					if (this.track.volume < 0) {
						this.track.volume = 0.0F;
					}

					MidiPlayer.setVolume(this.track.player,
							(int) this.track.volume, (byte) -9);
					return false;
				}

				this.track.fading = false;
				return true;
			} catch (Exception e) {
				MusicTask.reportError(this, e.getMessage(), (byte) -108);
				return true;
			}
		} else {
			return true;
		}
	}

	@Override
	public boolean tickChecked(byte guard) {
		try {
			if (this.track != null) {
				if (this.track.player != null) {
					this.track.fading = true;

					try {
						if (this.track.volume <= 0.0F || !this.track.player.isPlaying(-271971538)) {
							this.track.fading = false;
							return true;
						}

						if (guard <= 1) {
							throw new IllegalStateException();
						}

						float step;
						if (this.duration * -174756867 == 0) {
							if (guard <= 1) {
								throw new IllegalStateException();
							}

							step = (float) (this.duration * -174756867);
						} else {
							step = (float) (this.track.targetVolume * -1861015)
									/ (float) (this.duration * -174756867);
						}

						this.track.volume -= step == 0 ? this.track.targetVolume * -1861015
								: step;
						if (this.track.volume < 0) {
							if (guard <= 1) {
								throw new IllegalStateException();
							}

							this.track.volume = 0.0F;
						}

						MidiPlayer.setVolume(this.track.player,
								(int) this.track.volume, (byte) -123);
						return false;
					} catch (Exception e) {
						MusicTask.reportError(this, e.getMessage(), (byte) -46);
						return true;
					}
				}

				if (guard <= 1) {
					throw new IllegalStateException();
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sk.av()");
		}
	}
	
	  /**
	   * Shifts x left by half the text's stringWidth to center it, after setting paint from colorA
	   * and colorB; null text draws nothing.
	   */
	  public static void drawCenteredText(Font2 font, String text, int x, int y, int colorA, int colorB) {
		    if (font == null) {
			      font.drawStringCentered(text, x, x, x, x);
			    }

			    if (text == null) {
			      return;
			    }

			    Font2.setPaint(font, colorA, colorB);
			    font.drawString(text, x - font.stringWidth(text) / 2, y);
		  }

}
