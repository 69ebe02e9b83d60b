/*
 * Reads band settings for two channels from a packet buffer and turns them into fixed-point IIR
 * coefficients that can move between a start and an end setting. The readFilterData methods fill
 * bandCount, gainRange and the start and end rows of levelTable and attenuationTable, so one of
 * them must run before any coefficient builder. The builders interpolate each band at a position
 * where 0 gives the start values and 1 gives the end values. Each band becomes a second-order
 * section from a radius (attenuationTable) and an angle (levelTable), and the sections are
 * multiplied into one polynomial. Results land in the static filterState, coefficientTable,
 * lastGain and gainScaleFixed, which all instances share, so each build overwrites its channel's
 * row.
 */
package unnamed;

public class IirEqualizer {

   static final float DEFAULT_GAIN_STEP = 8.0F;

   /**
    * Linear gain from the last channel-0 build, computed as 10^(-dB/20) from the interpolated
    * gainRange.
    */
   static float lastGain;

   /**
    * The builders write this same literal directly inside octaveToFrequency and
    * octaveToAngularRate, so changing this constant alone does not change their results.
    */
   static final float BASE_FREQUENCY = 32.703197F;

   static final float MAX_LEVEL = 100.0F;

   /**
    * Caps bands per channel at 4, so two coefficients per band fill at most the 8 slots of each
    * filterState and coefficientTable row and the 4 band slots of each table row.
    */
   static final int ORDER_LIMIT = 4;

   /**
    * lastGain in 16.16 fixed point, so 1.0 is stored as 65536.
    */
   static int gainScaleFixed;

   /**
    * Row per channel; slot k holds the polynomial coefficient of z^-(k+1), and the leading
    * coefficient 1 is never stored.
    */
   static float[][] filterState = new float[2][8];

   /**
    * 16.16 fixed-point copy of filterState, written at the end of each build.
    */
   static int[][] coefficientTable = new int[2][8];

   /**
    * Bands per channel, taken from one nibble of the header byte and checked to be at most
    * ORDER_LIMIT.
    */
   int[] bandCount = new int[2];

   /**
    * Indexed [channel][0 for start, 1 for end][band]; values are angle settings that the builders
    * scale by 1/8192 into octaves above the base frequency.
    */
   int[][][] levelTable = new int[2][2][4];

   /**
    * Same layout as levelTable; values are scaled so that 65536 would equal 100 dB.
    */
   int[][][] attenuationTable = new int[2][2][4];

   /**
    * Start and end gain for channel 0; both are zero when the header byte is zero.
    */
   int[] gainRange = new int[2];

   IirEqualizer() {
   }

   /**
    * Computes 2^f * 32.703197 * pi / (i / 2) with integer halving. For f = 0 and i = 22050 this
    * gives 102.74 / 11025, about 0.00932; an i below 2 makes the divisor zero and the result
    * infinite.
    */
   static float octaveToFrequency(float f, int i) {
      return (float) Math.pow(2.0D, (double) f) * 32.703197F * 3.1415927F / (float) (i / 2);
   }

   /**
    * Same formula as octaveToFrequency; this is the variant the builders call to get a section's
    * angle.
    */
   static float octaveToAngularRate(float f, int i) {
      return (float) Math.pow(2.0D, (double) f) * 32.703197F * 3.1415927F / (float) (i / 2);
   }

   /**
    * Interpolates the band's start and end attenuation at position, converts dB to a linear
    * amplitude and returns one minus it, which the builders use as the section radius.
    */
   public static float bandAttenuation(IirEqualizer dis, int band, int level, float position) {
	 if (dis == null) {
		return dis.attenuationFor(band, band, position);
	 }
	 
	 int[][] curve = dis.attenuationTable[band];
	 int base = curve[0][level];
	 int delta = curve[1][level] - base;
	 // 0.0015258789 is 100/65536. With start 13107, end 26214 and position 0.5, the value is
	 // 19660.5, which gives about 30 dB.
	 float octaveVal = (base + delta * position) * 0.0015258789F;
	 float attenuationGain = (float)Math.pow(10.0D, -octaveVal / 20.0F);
	 
	 // Continuing the example, 10^(-1.5) is about 0.0316, so the radius is about 0.968; 0 dB gives
	 // radius 0.
	 return 1.0F - attenuationGain;
   }

   /**
    * Same result as bandAttenuation, but without the null check.
    */
   public static float bandAttenuationRaw(IirEqualizer obj, int band, int numer, float denom) {
      int[][] table = obj.attenuationTable[band];
     
      int base = table[0][numer];
      int interp = table[1][numer] - base;
      float octave = (base + interp * denom) * 0.0015258789F;
      float res = (float)Math.pow(10.0D, -octave / 20.0F);
      return 1.0F - res;
   }

   /**
    * Instance form of the attenuation interpolation; it reads the start value twice, which gives
    * the same delta as the other forms.
    */
   float attenuationFor(int band, int freq, float time) {
      int[][] curveLevel = this.attenuationTable[band];
      int freqBase = curveLevel[0][freq];
      int freqDelta = curveLevel[1][freq] - this.attenuationTable[band][0][freq];
      float octave = (freqBase + freqDelta * time) * 0.0015258789F;
      float res = (float)Math.pow(10.0D, -octave / 20.0F);
      return 1.0F - res;
   }

   /**
    * Instance form of the same attenuation interpolation.
    */
   float attenuationLookup(int band, int freq, float cutoff) {
      int[][] attn = this.attenuationTable[band];
      int baseFreq = attn[0][freq];
      int deltaFreq = attn[1][freq] - baseFreq;
      float f = (baseFreq + deltaFreq * cutoff) * 0.0015258789F;
      float res = (float)Math.pow(10.0D, -f / 20.0F);
      return 1.0F - res;
   }

   /**
    * Interpolates the band's level and scales it by 1/8192 into octaves. For example, 16384 gives
    * 2 octaves, so 4 * 32.703 Hz is then turned into an angle for sampleRate.
    */
   public static float bandLevelValue(IirEqualizer dis, int band, int level, float position, int sampleRate) {
      int[][] levels = dis.levelTable[band];
      int baseLevel = levels[0][level];
      int deltaLevel = levels[1][level] - baseLevel;
      return octaveToAngularRate((baseLevel + deltaLevel * position) * 1.2207031E-4F, sampleRate);
   }

   /**
    * Identical to bandLevelValue.
    */
   public static float bandLevelValueAlt(IirEqualizer dis, int band, int level, float position, int sampleRate) {
	    int[][] levels = dis.levelTable[band];
	    int baseLevel = levels[0][level];
	    int deltaLevel = levels[1][level] - baseLevel;
	    return octaveToAngularRate((baseLevel + deltaLevel * position) * 1.2207031E-4F, sampleRate);
 }

   /**
    * Angle of one band at the given position; the coefficient builders call this one.
    */
   float bandLevelFrequency(int channel, int band, float level, int octave) {
	 int[][] levelTable = this.levelTable[channel];
	 int baseLevel = levelTable[0][band];
	 int deltaLevel = levelTable[1][band] - baseLevel;
	 float octaveVal = (baseLevel + deltaLevel * level) * 1.2207031E-4F;
	 return octaveToAngularRate(octaveVal, octave);
 }

   /**
    * Returns the same value as bandLevelFrequency; computeFilterState uses it for the first band
    * only.
    */
   float bandLevelPhase(int channel, int band, float level, int octave) {
	 int[][] levels = this.levelTable[channel];
	 int baseLevel = levels[0][band];
	 int deltaLevel = levels[1][band] - baseLevel;
	 float octaveVal = (baseLevel + deltaLevel * level) * 1.2207031E-4F;
	 return octaveToAngularRate(octaveVal, octave);
 }

   /**
    * Returns the same value as bandLevelFrequency.
    */
   float bandLevelScale(int channel, int band, float level, int octave) {
	 int[][] levels = this.levelTable[channel];
	 int baseLevel = levels[0][band];
	 int deltaLevel = levels[1][band] - baseLevel;
	 float octaveVal = (baseLevel + deltaLevel * level) * 1.2207031E-4F;
 	return octaveToAngularRate(octaveVal, octave);
 }

   /**
    * Builds the coefficients for one channel at interpolation position level and returns how many
    * were written. The count is 0 when the channel has no bands, otherwise twice its band count.
    */
   public static int bandLength(IirEqualizer dis, int channel, float level, int octave) {
	 if (dis == null) {
		dis.computeFilterState(channel, level, channel);
	 }
	 
	 if (channel == 0) {
		int maxLevel = dis.gainRange[0];
		// 0.0030517578 is 200/65536. With gainRange 0 and 6554 at level 0.5, this is 3277 *
		// 200/65536, about 10 dB.
		float gainDb = (maxLevel + level * (dis.gainRange[1] - maxLevel)) * 0.0030517578F;
		// Continuing the example, 0.1^(10/20) is about 0.316, so gainScaleFixed becomes 20724.
		lastGain = (float)Math.pow(0.1D, gainDb / 20.0F);
		gainScaleFixed = (int)(lastGain * 65536.0F);
	 }
	 
	 // lastGain is already updated for channel 0 even when that channel has no bands.
	 if (dis.bandCount[channel] == 0) {
		return 0;
	 }
	 
	 float attenuation = bandAttenuation(dis, channel, 0, level);
	 // The first section is 1 + a1 z^-1 + a2 z^-2, with a1 = -2 r cos(w) and a2 = r^2.
	 filterState[channel][0] = -2.0F * attenuation * (float)Math.cos(dis.bandLevelFrequency(channel, 0, level, octave));
	 filterState[channel][1] = attenuation * attenuation;
	 
	 // multiply in one second-order section per further band
	 for(int i = 1; i < dis.bandCount[channel]; ++i) {
		float atten = bandAttenuation(dis, channel, i, level);
		float freq = -2.0F * atten * (float)Math.cos(dis.bandLevelFrequency(channel, i, level, octave));
		float sq = atten * atten;
		
		// Multiplies the product so far by (1 + freq z^-1 + sq z^-2). Writing the two new top
		// slots first lets them read the old top coefficient before it changes.
		filterState[channel][2 * i + 1] = filterState[channel][2 * i - 1] * sq;
		// With sections [a1, a2] and [b1, b2], slot 3 gets a2*b2 and this slot gets a2*b1 + a1*b2.
		filterState[channel][2 * i] = filterState[channel][2 * i - 1] * freq + filterState[channel][2 * i - 2] * sq;
		
		// Runs downward so that slots j-1 and j-2 still hold the previous product when slot j is
		// updated; an upward loop would mix in new values.
		for(int j = 2 * i - 1; j >= 2; --j) {
		   filterState[channel][j] += filterState[channel][j - 1] * freq + filterState[channel][j - 2] * sq;
		}
		
		// Slot 1 gets a2 + a1*b1 + b2 in the two-section example; the lone sq is the leading 1
		// times b2.
		filterState[channel][1] += filterState[channel][0] * freq + sq;
		// Slot 0 becomes a1 + b1.
		filterState[channel][0] += freq;
	 }

	 // Only channel 0's stored coefficients are scaled by the gain; the implicit leading 1 is not.
	 if (channel == 0) {
		for(int k = 0; k < dis.bandCount[0] * 2; ++k) {
		   filterState[0][k] *= lastGain;
		}
	 }

	 // 16.16 fixed point coefficients
	 for(int l = 0; l < dis.bandCount[channel] * 2; ++l) {
		// The cast truncates toward zero, so 1.25 becomes 81920 and -0.5 becomes -32768.
		coefficientTable[channel][l] = (int)(filterState[channel][l] * 65536.0F);
	 }
	 
	 return dis.bandCount[channel] * 2;
   }

   /**
    * Instance form of bandLength with the same steps and return value, except that the first
    * band's angle comes from bandLevelPhase.
    */
   int computeFilterState(int channel, float level, int octave) {
      if (channel == 0) {
         float gainDb = (float)this.gainRange[0] + level * (float)(this.gainRange[1] - this.gainRange[0]);
         gainDb *= 0.0030517578F;
         lastGain = (float)Math.pow(0.1D, gainDb / 20.0F);
         gainScaleFixed = (int)(lastGain * 65536.0F);
      }

      int index = 0;
      if (this.bandCount[channel] == 0) {
         return 0;
      } else {
         // The channel-0 gain state has already been written before this point, even if the
         // channel has no bands.
         float atten = bandAttenuation(this, channel, 0, level);
         filterState[channel][0] = -2.0F * atten * (float)Math.cos((double)this.bandLevelPhase(channel, 0, level, octave));
         filterState[channel][1] = atten * atten;

         for(int band = 1; band < this.bandCount[channel]; ++band) {
            atten = bandAttenuation(this, channel, band, level);
            float freq = -2.0F * atten * (float)Math.cos((double)this.bandLevelFrequency(channel, band, level, octave));
            float sq = atten * atten;
            filterState[channel][2 * band + 1] = filterState[channel][2 * band - 1] * sq;
            filterState[channel][2 * band] = filterState[channel][2 * band - 1] * freq + filterState[channel][2 * band - 2] * sq;

            // Downward for the same reason as in bandLength: lower slots must still hold
            // the previous product.
            for(int j = 2 * band - 1; j >= 2; --j) {
               filterState[channel][j] += filterState[channel][j - 1] * freq + filterState[channel][j - 2] * sq;
            }

            filterState[channel][1] += filterState[channel][0] * freq + sq;
            filterState[channel][0] += freq;
         }

         if (channel == 0) {
            for(index = 0; index < this.bandCount[0] * 2; ++index) {
               filterState[0][index] *= lastGain;
            }
         }

         for(index = 0; index < this.bandCount[channel] * 2; ++index) {
            coefficientTable[channel][index] = (int)(filterState[channel][index] * 65536.0F);
         }

         return this.bandCount[channel] * 2;
      }
   }

   /**
    * Coefficient computation matches bandLength.
    */
   public static int computeFilterStaticAlt(IirEqualizer dis, int band, float level, int octave) {
	 if (dis == null) {
		dis.bandLevelFrequency(band, band, level, band);
	 }
	 
	 // Same steps as bandLength, including the static gain update for channel 0.
	 if (band == 0) {
		int range = dis.gainRange[0];
		float db = (range + level * (dis.gainRange[1] - range)) * 0.0030517578F;
		lastGain = (float)Math.pow(0.1D, db / 20.0F);
		gainScaleFixed = (int)(lastGain * 65536.0F);
	 }
	 
	 if (dis.bandCount[band] == 0) {
		return 0;
	 }
	 
	 float basePhase = bandAttenuation(dis, band, 0, level);
	 filterState[band][0] = -2.0F * basePhase * (float)Math.cos(dis.bandLevelFrequency(band, 0, level, octave));
	 filterState[band][1] = basePhase * basePhase;
	 
	 for(int i = 1; i < dis.bandCount[band]; ++i) {
		float atten = bandAttenuation(dis, band, i, level);
		float freq = -2.0F * atten * (float)Math.cos(dis.bandLevelFrequency(band, i, level, octave));
		float sq = atten * atten;
		
		filterState[band][2 * i + 1] = filterState[band][2 * i - 1] * sq;
		filterState[band][2 * i] = filterState[band][2 * i - 1] * freq + filterState[band][2 * i - 2] * sq;
		
		for(int j = 2 * i - 1; j >= 2; --j) {
		   filterState[band][j] += filterState[band][j - 1] * freq + filterState[band][j - 2] * sq;
		}
		
		filterState[band][1] += filterState[band][0] * freq + sq;
		filterState[band][0] += freq;
	 }

	 if (band == 0) {
		for(int k = 0; k < dis.bandCount[0] * 2; ++k) {
		   filterState[0][k] *= lastGain;
		}
	 }

	 for(int l = 0; l < dis.bandCount[band] * 2; ++l) {
		coefficientTable[band][l] = (int)(filterState[band][l] * 65536.0F);
	 }

	 return dis.bandCount[band] * 2;
   }

   /**
    * Same computation as bandLength, with basePhase as the interpolation position between
    * start and end values.
    */
   int updateBandFilters(int band, float basePhase, int octave) {
      // Computes the gain the same way as bandLength, written as start plus basePhase times the
      // range.
      if (band == 0) {
         float base = (float) this.gainRange[0];
         float max = (float) this.gainRange[1];
         float scale = basePhase * (max - base) + base;
         scale *= 0.0030517578F;
         lastGain = (float) Math.pow(0.1D, scale / 20.0F);
         gainScaleFixed = (int)(lastGain * (float)65536);
      }

      if (this.bandCount[band] == 0) {
         return 0;
      } else {
         float atten = bandAttenuation(this, band, 0, basePhase);
         filterState[band][0] = -2.0F * atten * (float)Math.cos(this.bandLevelFrequency(band, 0, basePhase, octave));
         filterState[band][1] = atten * atten;

         for(int section = 1; section < this.bandCount[band]; ++section) {
            atten = bandAttenuation(this, band, section, basePhase);
            float freq = -2.0F * atten * (float)Math.cos(this.bandLevelFrequency(band, section, basePhase, octave));
            float sq = atten * atten;
            filterState[band][2 * section + 1] = filterState[band][2 * section - 1] * sq;
            filterState[band][2 * section] = filterState[band][2 * section - 1] * freq + filterState[band][2 * section - 2] * sq;

            for(int j = 2 * section - 1; j >= 2; --j) {
               filterState[band][j] += filterState[band][j - 1] * freq + filterState[band][j - 2] * sq;
            }

            filterState[band][1] += filterState[band][0] * freq + sq;
            filterState[band][0] += freq;
         }

         if (band == 0) {
            for(int k = 0; k < this.bandCount[0] * 2; ++k) {
               filterState[0][k] *= lastGain;
            }
         }

         // Stores 16.16 copies of exactly the coefficients built above.
         for(int l = 0; l < this.bandCount[band] * 2; ++l) {
            coefficientTable[band][l] = (int)(filterState[band][l] * 65536.0F);
         }

         return this.bandCount[band] * 2;
      }
   }

   /**
    * Reads one filter description in this order: header byte; if it is non-zero, start gain, end
    * gain and change mask; then the start values, the end values and, when something varies, an
    * envelope curve.
    */
   final void readFilterData(PacketBuffer3 buffer, Envelope envelope) {
      int header = buffer.getUnsignedByteChecked(-432304014);
      // The check runs before any field is assigned, so a rejected header leaves the previous band
      // counts in place.
      if ((header >> 4) > ORDER_LIMIT || (header & 15) > ORDER_LIMIT) {
         throw new IllegalStateException("band count exceeds " + ORDER_LIMIT);
      }
      // upper nibble: band count of channel 0, lower nibble: band count of channel 1
      this.bandCount[0] = header >> 4;
      this.bandCount[1] = header & 15;
      // A zero header reads nothing more and clears the gain range. The level and attenuation
      // tables keep their old contents, but the zero band counts stop them from being used.
      if (header != 0) {
         this.gainRange[0] = PacketBuffer3.getUShortSized(buffer, (byte)5);
         this.gainRange[1] = PacketBuffer3.getUShortSized(buffer, (byte)5);
         // Bit channel*4 + band of this byte marks a band with its own end values.
         int changedMask = buffer.getUnsignedByteChecked(1491326209);

         int channel;
         for(channel = 0; channel < 2; ++channel) {
            for(int band = 0; band < this.bandCount[channel]; ++band) {
               // Start values come as level/attenuation pairs, all of channel 0's bands first,
               // then channel 1's.
               this.levelTable[channel][0][band] = PacketBuffer3.getUShortSized(buffer, (byte)5);
               this.attenuationTable[channel][0][band] = PacketBuffer3.getUShortSized(buffer, (byte)5);
            }
         }

         for(channel = 0; channel < 2; ++channel) {
            for(int band = 0; band < this.bandCount[channel]; ++band) {
               // a set bit means the band has its own end values, else it keeps the start values
               if ((1 << channel * 4 << band & changedMask) != 0) {
                  this.levelTable[channel][1][band] = PacketBuffer3.getUShortSized(buffer, (byte)5);
                  this.attenuationTable[channel][1][band] = PacketBuffer3.getUShortSized(buffer, (byte)5);
               } else {
                  // Copying the start values makes the interpolation delta zero, so the band stays
                  // fixed at every position.
                  this.levelTable[channel][1][band] = this.levelTable[channel][0][band];
                  this.attenuationTable[channel][1][band] = this.attenuationTable[channel][0][band];
               }
            }
         }

         // The envelope curve is present in the stream only when a band or the gain actually
         // changes between start and end.
         if (changedMask != 0 || this.gainRange[1] != this.gainRange[0]) {
            envelope.readCurve(buffer);
         }
      } else {
         this.gainRange[1] = 0;
         this.gainRange[0] = 0;
      }

   }

   /**
    * Reads the same format as readFilterData.
    */
   final void readFilterDataAlt(PacketBuffer3 buffer, Envelope envelope) {
	  int header = buffer.getUnsignedByteChecked(485613978);
	  if ((header >> 4) > ORDER_LIMIT || (header & 15) > ORDER_LIMIT) {
		 throw new IllegalStateException("band count exceeds " + ORDER_LIMIT);
	  }
	  this.bandCount[0] = header >> 4;
	  this.bandCount[1] = header & 15;
	  if (header != 0) {
		 this.gainRange[0] = PacketBuffer3.getUShortSized(buffer, (byte)5);
		 this.gainRange[1] = PacketBuffer3.getUShortSized(buffer, (byte)5);
		 int changedMask = buffer.getUnsignedByteChecked(1951340421);
		 
		 int channel;
		 for(channel = 0; channel < 2; ++channel) {
			for(int band = 0; band < this.bandCount[channel]; ++band) {
			   this.levelTable[channel][0][band] = PacketBuffer3.getUShortSized(buffer, (byte)5);
			   this.attenuationTable[channel][0][band] = PacketBuffer3.getUShortSized(buffer, (byte)5);
			}
		 }

		 for(channel = 0; channel < 2; ++channel) {
			for(int band = 0; band < this.bandCount[channel]; ++band) {
			   if ((1 << channel * 4 << band & changedMask) != 0) {
				  this.levelTable[channel][1][band] = PacketBuffer3.getUShortSized(buffer, (byte)5);
				  this.attenuationTable[channel][1][band] = PacketBuffer3.getUShortSized(buffer, (byte)5);
			   } else {
				  this.levelTable[channel][1][band] = this.levelTable[channel][0][band];
				  this.attenuationTable[channel][1][band] = this.attenuationTable[channel][0][band];
			   }
			}
		 }

		 if (changedMask != 0 || this.gainRange[1] != this.gainRange[0]) {
			envelope.readCurve(buffer);
		 }
		 
	  } else {
		 this.gainRange[1] = 0;
		 this.gainRange[0] = 0;
	  }
   }

   /**
    * Reads the same format as readFilterData.
    */
   final void readFilterDataLegacy(PacketBuffer3 buffer, Envelope envelope) {
	  int header = buffer.getUnsignedByteChecked(1768790315);
	  if ((header >> 4) > ORDER_LIMIT || (header & 15) > ORDER_LIMIT) {
		 throw new IllegalStateException("band count exceeds " + ORDER_LIMIT);
	  }
	  this.bandCount[0] = header >> 4;
	  this.bandCount[1] = header & 15;
	  if (header != 0) {
		 this.gainRange[0] = PacketBuffer3.getUShortSized(buffer, (byte)5);
		 this.gainRange[1] = PacketBuffer3.getUShortSized(buffer, (byte)5);
		 int changedMask = buffer.getUnsignedByteChecked(1341887040);
		 
		 int channel;
		 for(channel = 0; channel < 2; ++channel) {
			for(int band = 0; band < this.bandCount[channel]; ++band) {
			   this.levelTable[channel][0][band] = PacketBuffer3.getUShortSized(buffer, (byte)5);
			   this.attenuationTable[channel][0][band] = PacketBuffer3.getUShortSized(buffer, (byte)5);
			}
		 }

		 for(channel = 0; channel < 2; ++channel) {
			for(int band = 0; band < this.bandCount[channel]; ++band) {
			   if ((1 << channel * 4 << band & changedMask) != 0) {
				  this.levelTable[channel][1][band] = PacketBuffer3.getUShortSized(buffer, (byte)5);
				  this.attenuationTable[channel][1][band] = PacketBuffer3.getUShortSized(buffer, (byte)5);
			   } else {
				  this.levelTable[channel][1][band] = this.levelTable[channel][0][band];
				  this.attenuationTable[channel][1][band] = this.attenuationTable[channel][0][band];
			   }
			}
		 }

		 if (changedMask != 0 || this.gainRange[1] != this.gainRange[0]) {
			envelope.readCurve(buffer);
		 }
		 
	  } else {
		 this.gainRange[1] = 0;
		 this.gainRange[0] = 0;
	  }
   }

   public static void release(Handle handle) {
      if (handle == null) {
         handle.release();
      }
   }

}
