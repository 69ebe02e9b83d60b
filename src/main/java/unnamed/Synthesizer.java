/*
 * Builds a synthesized sound from a parsed description and renders it as integer samples clamped
 * to the signed 16-bit range. A reader such as readInto or readSettingsV1 first fills the
 * envelopes, up to ten voice slots, the echo settings and an IirEqualizer filter from a
 * PacketBuffer3. A render method then resets the envelopes and mixes the active voices sample by
 * sample into the static outputBuffer. It then applies, in order, the on/off gate, the echo, the
 * filter and the clamp. Voice and modulator waves come from generateWave, which reads the sine and
 * noise tables built once in the static initializer. The render methods dereference
 * volumeEnvelopeA, volumeEnvelopeB and filter, so a reader must run on a new object before any
 * render.
 */
package unnamed;

import java.util.Random;

/**
 * Renders one sound into a static sample buffer shared by every instance. The sound is built from
 * envelopes, up to ten voices, a gate, an echo and an IIR filter. Every render method returns
 * that same array, so a caller must copy the samples before the next render, and renders running
 * at once write into one array.
 */
public class Synthesizer {

    /**
     * Package-private and empty, so every envelope and the filter start as null until a reader
     * replaces them.
     */
    Synthesizer() {}

    /**
     * Renders synth with volume as the number of output samples and length as the span, in the
     * units of the envelope rates and voice delays, that those samples cover. sampleRate is passed
     * only to the filter's bandLength calls. The shared outputBuffer comes back with entries 0 to
     * volume-1 filled.
     */
    public static int[] renderSamples(Synthesizer synth, int volume, int length, int sampleRate) {
        if (synth == null) return synth.renderInstance(volume, volume, volume);

        // The voice loop below adds into outputBuffer with +=, so the first volume entries have to
        // start at zero on every render.
        ArrayReverser.clear(outputBuffer, 0, volume);

        // With a length under 10 nothing is rendered and the cleared buffer is returned; this also
        // keeps length away from zero in the division below.
        if (length < 10) return outputBuffer;

        // Samples per length unit; for example, volume 22050 and length 1000 give a scale of
        // 22.05, and every rate or delay below is converted through it.
        double scale = volume / ((double) length);
        synth.volumeEnvelopeA.reset();
        synth.volumeEnvelopeB.reset();

        int ep = 0, et = 0;
        if (synth.pitchEnvelopeA != null) {
            synth.pitchEnvelopeA.reset();
            synth.pitchEnvelopeB.reset();
            // The pitch modulator's phase advances each sample by et plus (level*ep)>>16, so its
            // rate runs from decay at level 0 to endValue at level 65536. With scale 22.05 and
            // decay 100, et = (int)(100*32.768/22.05) = 148. A wave period is 32768 phase units,
            // so that is one cycle about every 221 samples.
            ep = (int)((double)(synth.pitchEnvelopeA.endValue - synth.pitchEnvelopeA.decay) * 32.768 / scale);
            et = (int)((double)(synth.pitchEnvelopeA.decay) * 32.768 / scale);
        }

        int epitch = 0;
        int eDelta = 0;
        if (synth.vibratoEnvelopeA != null) {
            synth.vibratoEnvelopeA.reset();
            synth.vibratoEnvelopeB.reset();
            epitch = (int)((double)(synth.vibratoEnvelopeA.endValue - synth.vibratoEnvelopeA.decay) * 32.768 / scale);
            eDelta = (int)((double)(synth.vibratoEnvelopeA.decay) * 32.768 / scale);
        }

        // Setup for active slots only, written into the static scratch arrays indexed by slot;
        // inactive slots keep stale values, which the mixing loop never reads because it repeats
        // the same voiceVolume test.
        for (int i = 0; i < 10; i++) {
            if (synth.voiceVolume[i] != 0) {
                voicePhase[i] = 0;
                // Truncated to whole samples: with scale 22.05, a voiceDelayRaw of 10 makes the
                // voice start at sample 220.
                voiceDelay[i] = (int) (synth.voiceDelayRaw[i] * scale);
                // Volume 100 maps to 16384, so a voiceVolume of 50 gives (50<<14)/100 = 8192; the
                // mixing loop multiplies this by amp and shifts right 15.
                voiceAmplitude[i] = (synth.voiceVolume[i] << 14) / 100;
                // The step range is endValue minus decay, scaled by 1.0057929410678534 raised to
                // voicePitch. For example, endValue 200, decay 100, voicePitch 0 and scale 22.05
                // give voiceSlope 148 and voiceDrift 148. At frequency level 65536 that is a step
                // of 296 per sample.
                voiceSlope[i] = (int) ((synth.volumeEnvelopeA.endValue - synth.volumeEnvelopeA.decay) * 32.768
                        * Math.pow(1.0057929410678534, synth.voicePitch[i]) / scale);
                voiceDrift[i] = (int) (synth.volumeEnvelopeA.decay * 32.768 / scale);
            }
        }

        // Both modulator phases start at 0 on each render, so the modulation waveforms restart
        // together with the sound.
        int pitchPhase = 0;
        int voiceFreq = 0;
        // One pass per output sample; every envelope that is present is stepped exactly once per
        // pass, which keeps all of them aligned with the sample index.
        for (int i = 0; i < volume; i++) {
            int volEnv = synth.volumeEnvelopeA.nextLevel(volume);
            int ampEnv = synth.volumeEnvelopeB.nextLevel(volume);
            int vol = volEnv;
            int amp = ampEnv;

            // Frequency modulation: the shape comes from pitchEnvelopeA.baseValue and the depth
            // from pitchEnvelopeB's level. Half of that wave is added to vol, the level that
            // scales every voice's step below.
            if (synth.pitchEnvelopeA != null) {
                int pitchIndex = synth.pitchEnvelopeA.nextLevel(volume);
                vol += synth.generateWave(pitchPhase, synth.pitchEnvelopeB
                        .nextLevel(volume), synth.pitchEnvelopeA.baseValue) >> 1;
                pitchPhase += ((pitchIndex * ep) >> 16) + et;
            }

            if (synth.vibratoEnvelopeA != null) {
                int vibIndex = synth.vibratoEnvelopeA.nextLevel(volume);
                // Amplitude modulation: the wave is halved and offset by 32768, and Java
                // multiplies before the >> 15. A wave of 0 therefore leaves amp unchanged, and a
                // wave of 32768 multiplies amp by 49152/32768 = 1.5.
                amp = amp
                        * ((synth
                        .generateWave(voiceFreq, synth.vibratoEnvelopeB.nextLevel(volume), synth.vibratoEnvelopeA.baseValue) >> 1) + 32768) >> 15;
                voiceFreq += ((vibIndex * epitch) >> 16) + eDelta;
            }

            for (int v = 0; v < 10; v++) {
                if (synth.voiceVolume[v] != 0) {
                    // Each voice writes at its delayed index. Once that index reaches volume, the
                    // voice neither writes nor advances its phase, so a long delay cuts the voice
                    // short instead of writing past the buffer.
                    int x = voiceDelay[v] + i;
                    if (x < volume) {
                        outputBuffer[x] += synth.generateWave(voicePhase[v], (voiceAmplitude[v]
                                * amp) >> 15, synth.volumeEnvelopeA.baseValue);
                        // The per-sample phase step is voiceDrift plus voiceSlope scaled by the
                        // frequency level vol over 65536.
                        voicePhase[v] += ((voiceSlope[v] * vol) >> 16) + voiceDrift[v];
                    }
                }
            }
        }

        // gate: alternately lets the signal through and silences it
        if (synth.pitchSweepA != null) {
            synth.pitchSweepA.reset();
            synth.pitchSweepB.reset();
            // While ring is true the current stretch is silenced, so the gate always begins with a
            // silent stretch.
            boolean ring = true;
            int phase = 0;

            for (int i = 0; i < volume; i++) {
                int a = synth.pitchSweepA.nextLevel(volume);
                int b = synth.pitchSweepB.nextLevel(volume);
                // The stretch length is interpolated in pitchSweepA's decay to endValue range,
                // with >>8 treating 256 as the full level. It uses level a while silent and level
                // b while passing, so the two halves of the cycle can differ.
                int threshold;
                if (ring) {
                    threshold = synth.pitchSweepA.decay + (((synth.pitchSweepA.endValue - synth.pitchSweepA.decay) * a) >> 8);
                } else {
                    threshold = synth.pitchSweepA.decay + (((synth.pitchSweepA.endValue - synth.pitchSweepA.decay) * b) >> 8);
                }

                // The state flips and phase resets on the sample where phase reaches threshold,
                // and because the flip comes before the zeroing test, that sample already takes
                // the new state. With a fixed threshold of 1024, samples 0-2 are zeroed, 3-6 pass,
                // 7-10 are zeroed and 11-14 pass. A threshold at or below 256 flips every sample.
                phase += 256;
                if (phase >= threshold) {
                    phase = 0;
                    ring = !ring;
                }

                if (ring) {
                    outputBuffer[i] = 0;
                }
            }
        }

        // The echo runs forward in place, so out[i - start] has already received its own echo when
        // it is read, and echoes repeat with falling strength. With reverbDecay 50, a value of
        // 1000 at sample 0 adds 500 at start and 250 at 2*start. If reverbDelay*scale truncates to
        // 0, every sample is instead multiplied by 1 + reverbDecay/100.
        if (synth.reverbDelay > 0 && synth.reverbDecay > 0) {
            int start = (int)((double)(synth.reverbDelay) * scale);
            for (int i = start; i < volume; i++) {
                outputBuffer[i] += outputBuffer[i - start] * synth.reverbDecay / 100;
            }
        }

        // Time-varying IIR filter applied in place. bandLength is called per coefficient row with
        // the filterEnvelope level over 65536 and sampleRate. Its results a and b are then used as
        // the number of feed-forward and feedback terms read from coefficientTable rows 0 and 1.
        if (synth.filter.bandCount[0] > 0 || synth.filter.bandCount[1] > 0) {
            synth.filterEnvelope.reset();
            // The envelope is stepped with volume + 1 on every filtered sample, but its level only
            // reaches bandLength at 128-sample block boundaries.
            int filterVal = synth.filterEnvelope.nextLevel(volume + 1);
            int a = IirEqualizer.bandLength(synth.filter, 0, (float) filterVal / 65536.0F, sampleRate);
            int b = IirEqualizer.bandLength(synth.filter, 1, (float) filterVal / 65536.0F, sampleRate);

            // The filter needs at least a + b samples; a shorter buffer is left unfiltered and
            // goes straight to the clamp.
            if (volume >= a + b) {
                int start = volume - a;
                if (b > start) {
                    b = start;
                }

                int i;
                // Warm-up: sample i has only i filtered outputs before it, so the feedback sum
                // stops at j < i instead of j < b.
                for (i = 0; i < b; i++) {
                    // Output i is built from three parts: unfiltered samples i to i+a,
                    // gainScaleFixed times the newest of them, and feedback from outputs i-1 back
                    // to i-b. The look-ahead samples lie at or after i and are still unfiltered.
                    // Writing in place works only because each step reads its window before it
                    // overwrites index i. Products are taken in long and shifted right 16, so
                    // coefficients act as fractions of 65536.
                    int acc = (int)((long) outputBuffer[i + a] * IirEqualizer.gainScaleFixed >> 16);

                    for (int j = 0; j < a; j++) {
                        acc += (int)(((long) (outputBuffer[i + a - 1 - j])
                                * (long) IirEqualizer.coefficientTable[0][j] >> 16));
                    }

                    for (int j = 0; j < i; j++) {
                        acc -= (int)(((long) outputBuffer[i - 1 - j]
                                * (long) IirEqualizer.coefficientTable[1][j] >> 16));
                    }

                    outputBuffer[i] = acc;
                    filterVal = synth.filterEnvelope.nextLevel(volume + 1);
                }

                // Block loop: start marks the end of the current 128-sample block, capped at
                // volume - a, the last point where the full look-ahead window stays inside the
                // buffer. If the warm-up already passed 128, the first pass filters nothing and
                // only recomputes the coefficients.
                start = 128;

                while (true) {
                    if (start > volume - a) {
                        start = volume - a;
                    }

                    for (; i < start; i++) {
                        int acc = (int)((long) outputBuffer[i + a] * IirEqualizer.gainScaleFixed >> 16);

                        for (int j = 0; j < a; j++) {
                            acc += (int)(((long) (outputBuffer[i + a - 1 - j])
                                    * (long) IirEqualizer.coefficientTable[0][j] >> 16));
                        }

                        for (int j = 0; j < b; j++) {
                            acc -= (int)(((long) outputBuffer[i - 1 - j]
                                    * (long) IirEqualizer.coefficientTable[1][j] >> 16));
                        }

                        outputBuffer[i] = acc;
                        filterVal = synth.filterEnvelope.nextLevel(volume + 1);
                    }

                    // Tail: for the last a samples the window would run past the end, so the gain
                    // term is dropped and j starts at i + a - volume, and samples beyond the end
                    // count as zero. For example, volume 1000, a 4 and i 997 give j from 1 to 3,
                    // reading out[999], out[998] and out[997].
                    if (i >= volume - a) {
                        while (i < volume) {
                            int acc = 0;

                            for (int j = i + a - volume; j < a; j++) {
                                acc += (int)(((long) (outputBuffer[i + a - 1 - j])
                                        * (long) IirEqualizer.coefficientTable[0][j] >> 16));
                            }

                            for (int j = 0; j < b; j++) {
                                acc -= (int)(((long) outputBuffer[i - 1 - j]
                                        * (long) IirEqualizer.coefficientTable[1][j] >> 16));
                            }

                            outputBuffer[i] = acc;
                            i += 1;
                            // The level is discarded here, but the envelope is still stepped once
                            // per sample, as in the other loops.
                            synth.filterEnvelope.nextLevel(volume + 1);
                        }
                        break;
                    }

                    // Coefficients for the next block come from the level reached at the end of
                    // this one. a and b can change between blocks, and the next cap at volume - a
                    // uses the new a.
                    a = IirEqualizer.bandLength(synth.filter, 0, (float) filterVal / 65536.0F, sampleRate);
                    b = IirEqualizer.bandLength(synth.filter, 1, (float) filterVal / 65536.0F, sampleRate);
                    start += 128;
                }
            }
        }

        // The mix of up to ten voices, the echo and the filter can all push sums outside the
        // signed 16-bit range, so every sample is clamped to -32768..32767.
        for (int i = 0; i < volume; i++) {
            if (outputBuffer[i] < -32768) {
                outputBuffer[i] = -32768;
            }

            if (outputBuffer[i] > 32767) {
                outputBuffer[i] = 32767;
            }
        }

        return outputBuffer;
    }

    /**
     * Runs the same steps, in the same order and on the same static arrays, as renderSamples, so
     * both give the same samples for the same synth and arguments. A change to one needs the same
     * change in the other.
     */
    public static int[] renderSamplesAlt(Synthesizer synth, int volume, int length, int sampleRate) {
        if (synth == null) {
            synth.generateWave(volume, volume, volume);
        }

        ArrayReverser.clear(outputBuffer, 0, volume);

        if (length < 10) {
            return outputBuffer;
        }

        double scale = volume / ((double) length);
        synth.volumeEnvelopeA.reset();
        synth.volumeEnvelopeB.reset();
        // The resets and the step constants sit under two separate tests of the same null check;
        // when pitchEnvelopeA is null, ep and et stay 0 and pitchPhase is never advanced.
        if (synth.pitchEnvelopeA != null) {
            synth.pitchEnvelopeA.reset();
            synth.pitchEnvelopeB.reset();
        }
        int ep = 0;
        int et = 0;
        if (synth.pitchEnvelopeA != null) {
            ep = (int)((double)(synth.pitchEnvelopeA.endValue - synth.pitchEnvelopeA.decay) * 32.768 / scale);
            et = (int)((double)(synth.pitchEnvelopeA.decay) * 32.768 / scale);
        }
        if (synth.vibratoEnvelopeA != null) {
            synth.vibratoEnvelopeA.reset();
            synth.vibratoEnvelopeB.reset();
        }
        int epitch = 0;
        int eDelta = 0;
        if (synth.vibratoEnvelopeA != null) {
            epitch = (int)((double)(synth.vibratoEnvelopeA.endValue - synth.vibratoEnvelopeA.decay) * 32.768 / scale);
            eDelta = (int)((double)(synth.vibratoEnvelopeA.decay) * 32.768 / scale);
        }

        for (int i = 0; i < 10; i++) {
            if (synth.voiceVolume[i] != 0) {
                voicePhase[i] = 0;
                voiceDelay[i] = (int) (synth.voiceDelayRaw[i] * scale);
                voiceAmplitude[i] = (synth.voiceVolume[i] << 14) / 100;
                voiceSlope[i] = (int) ((synth.volumeEnvelopeA.endValue - synth.volumeEnvelopeA.decay) * 32.768
                        * Math.pow(1.0057929410678534, synth.voicePitch[i]) / scale);
                voiceDrift[i] = (int) (synth.volumeEnvelopeA.decay * 32.768 / scale);
            }
        }

        int pitchPhase = 0;
        int voiceFreq = 0;
        for (int i = 0; i < volume; i++) {
            int volEnv = synth.volumeEnvelopeA.nextLevel(volume);
            int ampEnv = synth.volumeEnvelopeB.nextLevel(volume);
            int vol = volEnv;
            int amp = ampEnv;
            if (synth.pitchEnvelopeA != null) {
                int pitchIndex = synth.pitchEnvelopeA.nextLevel(volume);
                vol += synth.generateWave(pitchPhase, synth.pitchEnvelopeB
                        .nextLevel(volume), synth.pitchEnvelopeA.baseValue) >> 1;
                pitchPhase += ((pitchIndex * ep) >> 16) + et;
            }
            if (synth.vibratoEnvelopeA != null) {
                int vibIndex = synth.vibratoEnvelopeA.nextLevel(volume);
                amp = amp
                        * ((synth
                        .generateWave(voiceFreq, synth.vibratoEnvelopeB.nextLevel(volume), synth.vibratoEnvelopeA.baseValue) >> 1) + 32768) >> 15;
                voiceFreq += ((vibIndex * epitch) >> 16) + eDelta;
            }
            for (int v = 0; v < 10; v++) {
                if (synth.voiceVolume[v] != 0) {
                    int sampleIndex = voiceDelay[v] + i;
                    if (sampleIndex < volume) {
                        outputBuffer[sampleIndex] += synth.generateWave(voicePhase[v], (voiceAmplitude[v]
                                * amp) >> 15, synth.volumeEnvelopeA.baseValue);
                        voicePhase[v] += ((voiceSlope[v] * vol) >> 16) + voiceDrift[v];
                    }
                }
            }
        }
        if (synth.pitchSweepA != null) {
            synth.pitchSweepA.reset();
            synth.pitchSweepB.reset();
            boolean ring = true;
            int phase = 0;
            for (int i = 0; i < volume; i++) {
                int a = synth.pitchSweepA.nextLevel(volume);
                int b = synth.pitchSweepB.nextLevel(volume);
                int threshold;
                if (ring) {
                    threshold = synth.pitchSweepA.decay + (((synth.pitchSweepA.endValue - synth.pitchSweepA.decay) * a) >> 8);
                } else {
                    threshold = synth.pitchSweepA.decay + (((synth.pitchSweepA.endValue - synth.pitchSweepA.decay) * b) >> 8);
                }
                phase += 256;
                if (phase >= threshold) {
                    phase = 0;
                    ring = !ring;
                }
                if (ring) {
                    outputBuffer[i] = 0;
                }
            }
        }
        // Here i is the echo offset in samples and j walks the buffer from that offset, so each
        // sample reads a value that may already carry an earlier echo.
        if (synth.reverbDelay > 0 && synth.reverbDecay > 0) {
            int i = (int)((double)(synth.reverbDelay) * scale);
            for (int j = i; j < volume; j++) {
                outputBuffer[j] += outputBuffer[j - i] * synth.reverbDecay / 100;
            }
        }
        if (synth.filter.bandCount[0] > 0 || synth.filter.bandCount[1] > 0) {
            synth.filterEnvelope.reset();
            int filterVal = synth.filterEnvelope.nextLevel(volume + 1);
            int a = IirEqualizer.bandLength(synth.filter, 0, (float) filterVal / 65536.0F, sampleRate);
            int b = IirEqualizer.bandLength(synth.filter, 1, (float) filterVal / 65536.0F, sampleRate);
            // k serves as both the warm-up bound and the 128-sample block end, just as start does
            // in renderSamples.
            if (volume >= a + b) {
                int k = volume - a;
                if (b > k) {
                    b = k;
                }
                int i;
                for (i = 0; i < b; i++) {
                    int acc = (int)((long) outputBuffer[i + a] * IirEqualizer.gainScaleFixed >> 16);
                    for (int j = 0; j < a; j++) {
                        acc += (int)(((long) (outputBuffer[i + a - 1 - j])
                                * (long) IirEqualizer.coefficientTable[0][j] >> 16));
                    }
                    for (int j = 0; j < i; j++) {
                        acc -= (int)(((long) outputBuffer[i - 1 - j]
                                * (long) IirEqualizer.coefficientTable[1][j] >> 16));
                    }
                    outputBuffer[i] = acc;
                    filterVal = synth.filterEnvelope.nextLevel(volume + 1);
                }
                k = 128;
                while (true) {
                    if (k > volume - a) {
                        k = volume - a;
                    }
                    for (; i < k; i++) {
                        int acc = (int)((long) outputBuffer[i + a] * IirEqualizer.gainScaleFixed >> 16);
                        for (int j = 0; j < a; j++) {
                            acc += (int)(((long) (outputBuffer[i + a - 1 - j])
                                    * (long) IirEqualizer.coefficientTable[0][j] >> 16));
                        }
                        for (int j = 0; j < b; j++) {
                            acc -= (int)(((long) outputBuffer[i - 1 - j]
                                    * (long) IirEqualizer.coefficientTable[1][j] >> 16));
                        }
                        outputBuffer[i] = acc;
                        filterVal = synth.filterEnvelope.nextLevel(volume + 1);
                    }
                    // Once i reaches volume - a, the rest is filtered without the gain term and
                    // with look-ahead reads limited to index volume - 1, and the outer loop ends.
                    if (i >= volume - a) {
                        while (i < volume) {
                            int acc = 0;
                            for (int j = i + a - volume; j < a; j++) {
                                acc += (int)(((long) (outputBuffer[i + a - 1 - j])
                                        * (long) IirEqualizer.coefficientTable[0][j] >> 16));
                            }
                            for (int j = 0; j < b; j++) {
                                acc -= (int)(((long) outputBuffer[i - 1 - j]
                                        * (long) IirEqualizer.coefficientTable[1][j] >> 16));
                            }
                            outputBuffer[i] = acc;
                            synth.filterEnvelope.nextLevel(volume + 1);
                            i++;
                        }
                        break;
                    }
                    a = IirEqualizer.bandLength(synth.filter, 0, (float) filterVal / 65536.0F, sampleRate);
                    b = IirEqualizer.bandLength(synth.filter, 1, (float) filterVal / 65536.0F, sampleRate);
                    k += 128;
                }
            }
        }
        for (int i = 0; i < volume; i++) {
            if (outputBuffer[i] < -32768) {
                outputBuffer[i] = -32768;
            }
            if (outputBuffer[i] > 32767) {
                outputBuffer[i] = 32767;
            }
        }
        return outputBuffer;
    }
    /**
     * Takes pitch as the sample count and volume as the length, with ratio as samples per length
     * unit. Its stages are those of renderInstanceAlt: voice mixing, gate, echo, filter and clamp.
     * It works over five voice slots, takes its echo offset from echoDelay, and at each stage
     * reads and writes a different set of the static arrays and envelopes. It returns voicePhase,
     * or voiceDelay when volume is under 10.
     */
    final int[] renderInstance(int pitch, int volume, int sampleRate) {
        ArrayReverser.clear(voiceDrift, 0, pitch);
        if (volume < 10) {
            return voiceDelay;
        }
        double ratio = (double) pitch / (double) volume;
        this.vibratoEnvelopeA.reset();
        this.volumeEnvelopeA.reset();
        int ep, et, eDelta, eVibBase;
        if (this.volumeEnvelopeA != null) {
            this.vibratoEnvelopeB.rewindState();
            this.pitchSweepA.rewindState();
            ep = (int)((double)(this.volumeEnvelopeA.counter - this.filterEnvelope.decay) * 32.768 / ratio);
            et = (int)((double)(this.volumeEnvelopeB.endValue) * 32.768 / ratio);
        } else {
            ep = 0;
            et = 0;
        }

        if (this.filterEnvelope != null) {
            this.vibratoEnvelopeA.reset();
            this.volumeEnvelopeB.reset();
            eDelta = (int)((double)(this.pitchEnvelopeA.decay - this.filterEnvelope.decay) * 32.768 / ratio);
            eVibBase = (int)((double)(this.pitchEnvelopeA.decay) * 32.768 / ratio);
        } else {
            eDelta = 0;
            eVibBase = 0;
        }

        for (int v = 0; v < 5; v++) {
            if (this.voicePitch[v] != 0) {
                Synthesizer.voiceDelay[v] = 0;
                Synthesizer.voiceDelay[v] = (int) ((double) (this.voicePitch[v]) * ratio);
                voicePhase[v] = (this.voicePitch[v] << 14) / 100;
                Synthesizer.noiseTable[v] = (int) (((double)(this.volumeEnvelopeB.endValue - this.pitchSweepB.decay) * 32.768) * Math.pow(1.0057929410678534, this.voicePitch[v]) / ratio);
                voicePhase[v] = (int)((double)(this.vibratoEnvelopeB.endValue) * 32.768 / ratio);
            }
        }

        int pitchPhase = 0;
        int voiceFreq = 0;
        for (int i = 0; i < pitch; i++) {
            int freqEnv = this.vibratoEnvelopeA.nextOutput(pitch);
            int vol = this.volumeEnvelopeA.nextValue(pitch);

            if (this.pitchEnvelopeA != null) {
                int pitchIndex = this.pitchEnvelopeA.nextSample(pitch);
                freqEnv += this.generateWave(pitchPhase, this.volumeEnvelopeA.nextLevel(pitch),
                        this.volumeEnvelopeA.decay) >> 1;
                pitchPhase += ((pitchIndex * ep) >> 16) + et;
            }

            if (this.vibratoEnvelopeB != null) {
                int vibIndex = this.pitchEnvelopeA.nextLevel(pitch);
                vol = vol * ((this.generateWave(voiceFreq, this.pitchEnvelopeA
                            .nextValue(pitch), this.pitchEnvelopeA.baseValue) >> 1) + 32768) >> 15;
                voiceFreq += ((vibIndex * eDelta) >> 16) + eVibBase;
            }

            for (int v = 0; v < 5; v++) {
                if (this.voicePitch[v] != 0) {
                    int x = Synthesizer.voiceAmplitude[v] + i;
                    if (x < pitch) {
                        Synthesizer.voiceAmplitude[x] += this.generateWave(voiceDrift[v],
                                (voicePhase[v] * vol) >> 15, this.pitchEnvelopeB.baseValue);
                        Synthesizer.outputBuffer[v] += ((Synthesizer.sineTable[v] * freqEnv) >> 16) + voicePhase[v];
                    }
                }
            }
        }

        if (this.pitchEnvelopeA != null) {
            this.volumeEnvelopeB.reset();
            this.pitchSweepB.rewindState();
            boolean ring = true;
            int phase = 0;

            for (int i = 0; i < pitch; i++) {
                int a = this.vibratoEnvelopeA.nextOutput(pitch);
                int b = this.filterEnvelope.nextValue(pitch);
                int threshold;
                if (ring) {
                    threshold = this.pitchSweepA.decay + ((this.volumeEnvelopeA.endValue - this.pitchEnvelopeA.decay) * a >> 8);
                } else {
                    int base = this.pitchSweepA.baseValue;
                    threshold = ((this.vibratoEnvelopeA.endValue - this.pitchSweepA.decay) * b >> 8) + base;
                }

                phase += 256;
                if (phase >= threshold) {
                    phase = 0;
                    ring = !ring;
                }

                if (ring) {
                    Synthesizer.voicePhase[i] = 0;
                }
            }
        }

        if (this.reverbDecay > 0) {
            int echo = this.echoDelay;
            if (echo > 0) {
                // Here the echo runs only when reverbDecay and echoDelay are both positive, and
                // the offset in samples is echoDelay times ratio.
                int start = (int)((double)(echo) * ratio);
                for (int i = start; i < pitch; i++) {
                    Synthesizer.voiceAmplitude[i] += Synthesizer.voiceAmplitude[i - start] * this.reverbDecay / 100;
                }
            }
        }

        if (this.filter.bandCount[0] > 0 || this.filter.bandCount[1] > 0) {
            this.vibratoEnvelopeB.reset();
            int filterVal = this.volumeEnvelopeA.nextSample(pitch + 1);
            int a = IirEqualizer.bandLength(this.filter, 0, (float) filterVal / 65536.0F, sampleRate);
            int b = IirEqualizer.bandLength(this.filter, 1, (float) filterVal / 65536.0F, sampleRate);
            if (pitch >= a + b) {
                int k = pitch - a;
                if (b > k) {
                    b = k;
                }
                int i;
                for (i = 0; i < b; i++) {
                    int acc = (int)((long) Synthesizer.voiceAmplitude[i + a] * IirEqualizer.gainScaleFixed >> 16);
                    for (int j = 0; j < a; j++) {
                        acc += (int)(((long) Synthesizer.voicePhase[i + a - 1 - j])
                                * (long) IirEqualizer.coefficientTable[0][j] >> 16);
                    }
                    for (int j = 0; j < i; j++) {
                        acc -= (int)(((long) Synthesizer.voiceDrift[i - 1 - j])
                                * (long) IirEqualizer.coefficientTable[1][j] >> 16);
                    }
                    Synthesizer.sineTable[i] = acc;
                    filterVal = this.pitchEnvelopeB.nextValue(pitch + 1);
                }
                k = 128;
                while (true) {
                    if (k > pitch - a) {
                        k = pitch - a;
                    }
                    for (; i < k; i++) {
                        int acc = (int)((long) Synthesizer.voiceSlope[i + a] * IirEqualizer.gainScaleFixed >> 16);
                        for (int j = 0; j < a; j++) {
                            acc += (int)(((long) Synthesizer.voiceDelay[i + a - 1 - j])
                                    * (long) IirEqualizer.coefficientTable[0][j] >> 16);
                        }
                        for (int j = 0; j < b; j++) {
                            acc -= (int)(((long) Synthesizer.voiceDelay[i - 1 - j])
                                    * (long) IirEqualizer.coefficientTable[1][j] >> 16);
                        }
                        Synthesizer.voiceSlope[i] = acc;
                        filterVal = this.pitchSweepA.nextLevel(pitch + 1);
                    }
                    if (i >= pitch - a) {
                        while (i < pitch) {
                            int acc = 0;
                            for (int j = i + a - pitch; j < a; j++) {
                                acc += (int)(((long) Synthesizer.noiseTable[i + a - 1 - j])
                                        * (long) IirEqualizer.coefficientTable[0][j] >> 16);
                            }
                            for (int j = 0; j < b; j++) {
                                acc -= (int)(((long) Synthesizer.voiceDrift[i - 1 - j])
                                        * (long) IirEqualizer.coefficientTable[1][j] >> 16);
                            }
                            Synthesizer.voiceAmplitude[i] = acc;
                            this.vibratoEnvelopeB.nextSample(pitch + 1);
                            i++;
                        }
                        break;
                    }
                    a = IirEqualizer.bandLength(this.filter, 0, (float) filterVal / 65536.0F, sampleRate);
                    b = IirEqualizer.bandLength(this.filter, 1, (float) filterVal / 65536.0F, sampleRate);
                    k += 128;
                }
            }
        }
        for (int i = 0; i < pitch; i++) {
            if (Synthesizer.voiceDrift[i] < -32768) Synthesizer.outputBuffer[i] = -32768;
            if (Synthesizer.voiceAmplitude[i] > 32767) Synthesizer.sineTable[i] = 32767;
        }
        return Synthesizer.voicePhase;
    }

    /**
     * Instance form of renderSamples, with pitch as the sample count and volume as the length. It
     * runs the same stages on the same static arrays, so it returns the same samples as
     * renderSamples(this, pitch, volume, sampleRate).
     */
    final int[] renderInstanceAlt(int pitch, int volume, int sampleRate) {

        ArrayReverser.clear(outputBuffer, 0, pitch);
        if (volume < 10) {
            return outputBuffer;
        }
        double scale = (double) pitch / (double) volume;
        this.volumeEnvelopeA.reset();
        this.volumeEnvelopeB.reset();
        int ep = 0;
        int et = 0;
        if (this.pitchEnvelopeA != null) {
            this.pitchEnvelopeA.reset();
            this.pitchEnvelopeB.reset();
            ep = (int)((double)(this.pitchEnvelopeA.endValue - this.pitchEnvelopeA.decay) * 32.768 / scale);
            et = (int)((double)(this.pitchEnvelopeA.decay) * 32.768 / scale);
        }

        int epitch = 0;
        int eDelta = 0;
        if (this.vibratoEnvelopeA != null) {
            this.vibratoEnvelopeA.reset();
            this.vibratoEnvelopeB.reset();
            epitch = (int)((double)(this.vibratoEnvelopeA.endValue - this.vibratoEnvelopeA.decay) * 32.768 / scale);
            eDelta = (int)((double)(this.vibratoEnvelopeA.decay) * 32.768 / scale);
        }
        for (int i = 0; i < 10; i++) {
            if (this.voiceVolume[i] != 0) {
                voicePhase[i] = 0;
                voiceDelay[i] = (int) (this.voiceDelayRaw[i] * scale);
                voiceAmplitude[i] = (this.voiceVolume[i] << 14) / 100;
                voiceSlope[i] = (int) ((this.volumeEnvelopeA.endValue - this.volumeEnvelopeA.decay) * 32.768
                        * Math.pow(1.0057929410678534, this.voicePitch[i]) / scale);
                voiceDrift[i] = (int) (this.volumeEnvelopeA.decay * 32.768 / scale);
            }
        }
        int pitchPhase = 0;
        int voiceFreq = 0;
        for (int i = 0; i < pitch; i++) {
            int volEnv = this.volumeEnvelopeA.nextLevel(pitch);
            int ampEnv = this.volumeEnvelopeB.nextLevel(pitch);
            int vol = volEnv;
            int amp = ampEnv;
            if (this.pitchEnvelopeA != null) {
                int pitchIndex = this.pitchEnvelopeA.nextLevel(pitch);
                vol += this.generateWave(pitchPhase, this.pitchEnvelopeB
                        .nextLevel(pitch), this.pitchEnvelopeA.baseValue) >> 1;
                pitchPhase += ((pitchIndex * ep) >> 16) + et;
            }
            if (this.vibratoEnvelopeA != null) {
                int vibIndex = this.vibratoEnvelopeA.nextLevel(pitch);
                amp = amp
                        * ((this
                        .generateWave(voiceFreq, this.vibratoEnvelopeB.nextLevel(pitch), this.vibratoEnvelopeA.baseValue) >> 1) + 32768) >> 15;
                voiceFreq += ((vibIndex * epitch) >> 16) + eDelta;
            }
            for (int v = 0; v < 10; v++) {
                if (this.voiceVolume[v] != 0) {
                    int sampleIndex = voiceDelay[v] + i;
                    if (sampleIndex < pitch) {
                        outputBuffer[sampleIndex] += this.generateWave(voicePhase[v], (voiceAmplitude[v]
                                * amp) >> 15, this.volumeEnvelopeA.baseValue);
                        voicePhase[v] += ((voiceSlope[v] * vol) >> 16) + voiceDrift[v];
                    }
                }
            }
        }
        if (this.pitchSweepA != null) {
            this.pitchSweepA.reset();
            this.pitchSweepB.reset();
            boolean ring = true;
            int phase = 0;
            for (int i = 0; i < pitch; i++) {
                int a = this.pitchSweepA.nextLevel(pitch);
                int b = this.pitchSweepB.nextLevel(pitch);
                int threshold;
                if (ring) {
                    threshold = this.pitchSweepA.decay + (((this.pitchSweepA.endValue - this.pitchSweepA.decay) * a) >> 8);
                } else {
                    threshold = this.pitchSweepA.decay + (((this.pitchSweepA.endValue - this.pitchSweepA.decay) * b) >> 8);
                }
                phase += 256;
                if (phase >= threshold) {
                    phase = 0;
                    ring = !ring;
                }
                if (ring) {
                    outputBuffer[i] = 0;
                }
            }
        }
        if (this.reverbDelay > 0 && this.reverbDecay > 0) {
            // The echo offset is truncated to whole samples; the forward in-place loop lets each
            // echo feed later ones, as in renderSamples.
            int i = (int) (this.reverbDelay * scale);
            for (int j = i; j < pitch; j++) {
                outputBuffer[j] += outputBuffer[j - i] * this.reverbDecay / 100;
            }
        }
        if (this.filter.bandCount[0] > 0 || this.filter.bandCount[1] > 0) {
            this.filterEnvelope.reset();
            int filterVal = this.filterEnvelope.nextLevel(pitch + 1);
            int a = IirEqualizer.bandLength(this.filter, 0, (float) filterVal / 65536.0F, sampleRate);
            int b = IirEqualizer.bandLength(this.filter, 1, (float) filterVal / 65536.0F, sampleRate);
            if (pitch >= a + b) {
                int k = pitch - a;
                if (b > k) {
                    b = k;
                }
                int i;
                for (i = 0; i < b; i++) {
                    int acc = (int)((long) outputBuffer[i + a] * IirEqualizer.gainScaleFixed >> 16);
                    for (int j = 0; j < a; j++) {
                        acc += (int)(((long) (outputBuffer[i
                                + a - 1 - j]) * (long) IirEqualizer.coefficientTable[0][j]) >> 16);
                    }
                    for (int j = 0; j < i; j++) {
                        acc -= (int)(((long) outputBuffer[i - 1 - j]
                                * (long) IirEqualizer.coefficientTable[1][j]) >> 16);
                    }
                    outputBuffer[i] = acc;
                    filterVal = this.filterEnvelope.nextLevel(pitch + 1);
                }
                k = 128;
                while (true) {
                    if (k > pitch - a) {
                        k = pitch - a;
                    }
                    for (; i < k; i++) {
                        int acc = (int)((long) outputBuffer[i + a] * IirEqualizer.gainScaleFixed >> 16);
                        for (int j = 0; j < a; j++) {
                            acc += (int)(((long) (outputBuffer[i
                                    + a - 1 - j]) * (long) IirEqualizer.coefficientTable[0][j]) >> 16);
                        }
                        for (int j = 0; j < b; j++) {
                            acc -= (int)(((long) outputBuffer[i - 1 - j]
                                    * (long) IirEqualizer.coefficientTable[1][j]) >> 16);
                        }
                        outputBuffer[i] = acc;
                        filterVal = this.filterEnvelope.nextLevel(pitch + 1);
                    }
                    // Last a samples: the window is shortened at the buffer end and the gain term
                    // is skipped, because index i + a would fall outside the rendered range.
                    if (i >= pitch - a) {
                        while (i < pitch) {
                            int acc = 0;
                            for (int j = i + a - pitch; j < a; j++) {
                                acc += (int)(((long) (outputBuffer[i
                                        + a - 1 - j]) * (long) IirEqualizer.coefficientTable[0][j]) >> 16);
                            }
                            for (int j = 0; j < b; j++) {
                                acc -= (int)(((long) outputBuffer[i - 1 - j]
                                        * (long) IirEqualizer.coefficientTable[1][j]) >> 16);
                            }
                            outputBuffer[i] = acc;
                            this.filterEnvelope.nextLevel(pitch + 1);
                            i++;
                        }
                        break;
                    }
                    a = IirEqualizer.bandLength(this.filter, 0, (float) filterVal / 65536.0F, sampleRate);
                    b = IirEqualizer.bandLength(this.filter, 1, (float) filterVal / 65536.0F, sampleRate);
                    k += 128;
                }
            }
        }
        for (int i = 0; i < pitch; i++) {
            if (outputBuffer[i] < -32768) {
                outputBuffer[i] = -32768;
            }
            if (outputBuffer[i] > 32767) {
                outputBuffer[i] = 32767;
            }
        }
        return outputBuffer;
    }

    static {
        {
            // noise table of +1/-1 values from a fixed seed
            Random random = new Random(0L);
            // A fixed seed of 0 makes java.util.Random produce the same sequence on every run, so
            // the noise table, and every noise voice, is the same from run to run.
            noiseTable = new int[32768];
            for (int i = 0; i < 32768; i++) {
                // Bit 1 of each random int picks the value: when set, 2 - 1 gives 1; when clear, 0
                // - 1 gives -1.
                Synthesizer.noiseTable[i] = (random.nextInt() & 2) - 1;
            }
        }

        {
            // one full sine period spans the 32768 entries
            sineTable = new int[32768];
            for (int i = 0; i < 32768; i++) {
                // The peak of 16384 matches generateWave's >> 14, so a sine voice swings between
                // about -vp and +vp.
                Synthesizer.sineTable[i] = (int) (Math.sin((double) i / 5215.1903) * 16384.0);
            }
        }

        {
            // Every render writes here, and a sample count above its 220500 entries would index
            // past the end.
            outputBuffer = new int[220500];
        }
    }

    /**
     * Returns one wave sample for phase v at amplitude vp with shape code mt. Only the low 15 bits
     * of v are used, so 32768 phase units make one period and negative or large phases wrap. Code
     * 1 gives a square wave, 2 a table sine, 3 a rising ramp and 4 noise. Any other code returns
     * 0, which silences the voice or modulator that uses it.
     */
    final int generateWave(int v, int vp, int mt) {
        if (mt == 1) {
            // Square wave: +vp for the first half of the period (phase 0 to 16383) and -vp for the
            // second half.
            if ((v & 0x7fff) < 16384) {
                return vp;
            }

            return -vp;
        } else if (mt == 2) {
            return sineTable[v & 0x7fff] * vp >> 14;
        } else if (mt == 3) {
            // Ramp from -vp at phase 0, through 0 at 16384, to just under +vp; for example, vp
            // 1000 at phase 8192 gives (8192*1000>>14) - 1000 = -500.
            return ((v & 0x7fff) * vp >> 14) - vp;
        } else if (mt == 4) {
            // Noise keeps each table entry for 2607 phase units before moving on, and the result
            // is always either +vp or -vp.
            return noiseTable[v / 2607 & 0x7fff] * vp;
        } else {
            return 0;
        }
    }

    /**
     * Same mapping as generateWave: noiseArgs plays the part of v, noiseTableFix of vp and
     * noiseSpeedFix of the shape code mt.
     */
    final int generateWaveAlt(int noiseArgs, int noiseTableFix, int noiseSpeedFix) {
        if (noiseSpeedFix == 1) {
            if ((noiseArgs & 0x7fff) < 16384) {
                return noiseTableFix;
            }

            return -noiseTableFix;
        } else if (noiseSpeedFix == 2) {
            return sineTable[noiseArgs & 0x7fff] * noiseTableFix >> 14;
        } else if (noiseSpeedFix == 3) {
            return ((noiseArgs & 0x7fff) * noiseTableFix >> 14) - noiseTableFix;
        } else if (noiseSpeedFix == 4) {
            return noiseTable[noiseArgs / 2607 & 0x7fff] * noiseTableFix;
        } else {
            return 0;
        }
    }

    /**
     * Static form of the same mapping; for a non-null synth it returns the same value as
     * generateWave(noiseArgs, noiseTableFix, noiseSpeedFix).
     */
    public static int waveSampleStatic(Synthesizer synth, int noiseArgs, int noiseTableFix, int noiseSpeedFix) {
        if (synth == null) {
            synth.renderInstanceAlt(noiseArgs, noiseArgs, noiseArgs);
        }

        if (noiseSpeedFix == 1) {
            if ((noiseArgs & 0x7fff) < 16384) {
                return noiseTableFix;
            }

            return -noiseTableFix;
        } else if (noiseSpeedFix == 2) {
            return sineTable[noiseArgs & 0x7fff] * noiseTableFix >> 14;
        } else if (noiseSpeedFix == 3) {
            return ((noiseArgs & 0x7fff) * noiseTableFix >> 14) - noiseTableFix;
        } else if (noiseSpeedFix == 4) {
            return noiseTable[noiseArgs / 2607 & 0x7fff] * noiseTableFix;
        } else {
            return 0;
        }
    }


    /**
     * Parses a sound description from buffer into synth and replaces its envelopes and filter with
     * new objects. The layout, in order, is: two envelopes, three optional envelope pairs each
     * behind a flag byte, up to ten voices, reverbDelay, reverbDecay, duration, echoDelay, and
     * finally the filter data with its envelope.
     */
    public static void readInto(Synthesizer synth, PacketBuffer3 buffer) {
        if (synth == null) {
            synth.readSettingsLegacy(buffer);
            return;
        }

        synth.volumeEnvelopeA = new Envelope();
        synth.volumeEnvelopeA.readTail(buffer);
        synth.volumeEnvelopeB = new Envelope();
        synth.volumeEnvelopeB.readTail(buffer);
        // A zero flag leaves pitchEnvelopeA and pitchEnvelopeB as they were; on a new object they
        // stay null, and the render methods then skip frequency modulation.
        if (buffer.getUnsignedByteChecked(982664164) != 0) {
            buffer.position -= 1741769013;
            synth.pitchEnvelopeA = new Envelope();
            synth.pitchEnvelopeA.readTail(buffer);
            synth.pitchEnvelopeB = new Envelope();
            synth.pitchEnvelopeB.readTail(buffer);
        }

        // The same flag rule applies to the amplitude modulator pair; a null vibratoEnvelopeA
        // makes the render methods skip amplitude modulation.
        if (buffer.getUnsignedByteChecked(-993803431) != 0) {
            buffer.position -= 1741769013;
            synth.vibratoEnvelopeA = new Envelope();
            synth.vibratoEnvelopeA.readTail(buffer);
            synth.vibratoEnvelopeB = new Envelope();
            synth.vibratoEnvelopeB.readTail(buffer);
        }

        // The same flag rule applies to the gate pair; a null pitchSweepA turns the gate off.
        if (buffer.getUnsignedByteChecked(-303759600) != 0) {
            buffer.position -= 1741769013;
            synth.pitchSweepA = new Envelope();
            synth.pitchSweepA.readTail(buffer);
            synth.pitchSweepB = new Envelope();
            synth.pitchSweepB.readTail(buffer);
        }

        // Each voice begins with its volume, and a zero volume ends the list, so fewer than ten
        // voices need no padding. Slots after that terminator keep their previous values, which
        // are zero on a new object.
        for (int i = 0; i < 10; i++) {
            int value = PacketBuffer3.getSmallIntChecked(buffer, -439512924);
            if (value == 0) {
                break;
            }

            synth.voiceVolume[i] = value;
            synth.voicePitch[i] = buffer.getVarInt(-483331973);
            synth.voiceDelayRaw[i] = PacketBuffer3.getSmallIntChecked(buffer, 1556975176);
        }

        synth.reverbDelay = PacketBuffer3.getSmallIntChecked(buffer, 848355531);
        synth.reverbDecay = PacketBuffer3.getSmallIntChecked(buffer, 138952483);
        synth.duration = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        synth.echoDelay = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        synth.filter = new IirEqualizer();
        synth.filterEnvelope = new Envelope();
        // filterEnvelope is created here and handed to the filter reader; the render methods later
        // reset it and step it once per filtered sample.
        synth.filter.readFilterDataAlt(buffer, synth.filterEnvelope);
    }

    /**
     * Reads the same sequence of sections as readInto: two leading envelopes, three flagged
     * envelope pairs, a zero-terminated voice list, four scalar settings and the filter. It reads
     * them through other Envelope and PacketBuffer3 readers and stores them into a different set
     * of fields.
     */
    final void readSettingsLegacy(PacketBuffer3 stream) {

        pitchSweepA = new Envelope();
        volumeEnvelopeA.readTail(stream);

        pitchSweepA = new Envelope();
        filterEnvelope.readBody(stream);

        if (stream.getSignedShort(982664164) != 0) {
            stream.position -= 1741769013;
            vibratoEnvelopeA = new Envelope();
            pitchEnvelopeA.readPoints(stream);
            pitchSweepB = new Envelope();
            filterEnvelope.readSegments(stream);
        }

        if (stream.getUnsignedByteChecked(-993803431) != 0) {
            stream.position -= 1741769013;
            pitchEnvelopeA = new Envelope();
            volumeEnvelopeA.readCurve(stream);
            vibratoEnvelopeB = new Envelope();
            vibratoEnvelopeA.readPoints(stream);
        }

        if (stream.getUnsignedByteChecked(-303759600) != 0) {
            stream.position -= 1741769013;
            pitchSweepA = new Envelope();
            vibratoEnvelopeA.readPoints(stream);
            pitchEnvelopeA = new Envelope();
            pitchEnvelopeA.readPoints(stream);
        }

        for (int i = 0; i < 10; i++) {
            int value = PacketBuffer3.getSmallIntChecked(stream, -439512924);
            if (value == 0) {
                break;
            }

            voicePitch[i] = value;
            voiceVolume[i] = stream.getSignedMediumOffset(-483331973);
            voiceDelayRaw[i] = PacketBuffer3.getSmallIntChecked(stream, 1556975176);
        }

        reverbDelay = PacketBuffer3.getSmallIntChecked(stream, 848355531);
        reverbDelay = PacketBuffer3.getSmallIntChecked(stream, 138952483);
        echoDelay = PacketBuffer3.getUShortSized(stream, (byte) 5);
        echoDelay = PacketBuffer3.getUShortSized(stream, (byte) 5);
        filter = new IirEqualizer();
        pitchEnvelopeA = new Envelope();
        filter.readFilterDataLegacy(stream, volumeEnvelopeA);
    }

    /**
     * Parses into this object the same layout, in the same order, as readInto; only the integer
     * arguments passed to the PacketBuffer3 readers differ.
     */
    final void readSettingsV1(PacketBuffer3 stream) {
        volumeEnvelopeA = new Envelope();
        volumeEnvelopeA.readTail(stream);
        volumeEnvelopeB = new Envelope();
        volumeEnvelopeB.readTail(stream);
        if (stream.getUnsignedByteChecked(-804450254) != 0) {
            stream.position -= 1741769013;
            pitchEnvelopeA = new Envelope();
            pitchEnvelopeA.readTail(stream);
            pitchEnvelopeB = new Envelope();
            pitchEnvelopeB.readTail(stream);
        }
        if (stream.getUnsignedByteChecked(1403622857) != 0) {
            stream.position -= 1741769013;
            vibratoEnvelopeA = new Envelope();
            vibratoEnvelopeA.readTail(stream);
            vibratoEnvelopeB = new Envelope();
            vibratoEnvelopeB.readTail(stream);
        }
        if (stream.getUnsignedByteChecked(-586979527) != 0) {
            stream.position -= 1741769013;
            pitchSweepA = new Envelope();
            pitchSweepA.readTail(stream);
            pitchSweepB = new Envelope();
            pitchSweepB.readTail(stream);
        }
        for (int voice = 0; voice < 10; voice++) {
            int volume = PacketBuffer3.getSmallIntChecked(stream, 619694022);
            if (volume == 0)
                break;
            voiceVolume[voice] = volume;
            voicePitch[voice] = stream.getVarInt(1917200151);
            voiceDelayRaw[voice] = PacketBuffer3.getSmallIntChecked(stream, -2001473756);
        }
        reverbDelay = PacketBuffer3.getSmallIntChecked(stream, 257848639);
        reverbDecay = PacketBuffer3.getSmallIntChecked(stream, -217276915);
        duration = PacketBuffer3.getUShortSized(stream, (byte) 5);
        echoDelay = PacketBuffer3.getUShortSized(stream, (byte) 5);
        filter = new IirEqualizer();
        filterEnvelope = new Envelope();
        filter.readFilterDataAlt(stream, filterEnvelope);
    }

    /**
     * Same layout and field assignments as readInto and readSettingsV1, differing only in the
     * integer arguments given to the buffer readers.
     */
    final void readSettingsV2(PacketBuffer3 stream) {
        volumeEnvelopeA = new Envelope();
        volumeEnvelopeA.readTail(stream);
        volumeEnvelopeB = new Envelope();
        volumeEnvelopeB.readTail(stream);
        if (stream.getUnsignedByteChecked(113018567) != 0) {
            stream.position -= 1741769013;
            pitchEnvelopeA = new Envelope();
            pitchEnvelopeA.readTail(stream);
            pitchEnvelopeB = new Envelope();
            pitchEnvelopeB.readTail(stream);
        }
        if (stream.getUnsignedByteChecked(-486546123) != 0) {
            stream.position -= 1741769013;
            vibratoEnvelopeA = new Envelope();
            vibratoEnvelopeA.readTail(stream);
            vibratoEnvelopeB = new Envelope();
            vibratoEnvelopeB.readTail(stream);
        }
        if (stream.getUnsignedByteChecked(-109215352) != 0) {
            stream.position -= 1741769013;
            pitchSweepA = new Envelope();
            pitchSweepA.readTail(stream);
            pitchSweepB = new Envelope();
            pitchSweepB.readTail(stream);
        }
        for (int voice = 0; voice < 10; voice++) {
            int volume = PacketBuffer3.getSmallIntChecked(stream, 1325202297);
            if (volume == 0)
                break;
            voiceVolume[voice] = volume;
            voicePitch[voice] = stream.getVarInt(-839346016);
            voiceDelayRaw[voice] = PacketBuffer3.getSmallIntChecked(stream, -2085740356);
        }
        reverbDelay = PacketBuffer3.getSmallIntChecked(stream, 2082038164);
        reverbDecay = PacketBuffer3.getSmallIntChecked(stream, -810931534);
        duration = PacketBuffer3.getUShortSized(stream, (byte) 5);
        echoDelay = PacketBuffer3.getUShortSized(stream, (byte) 5);
        filter = new IirEqualizer();
        filterEnvelope = new Envelope();
        filter.readFilterDataAlt(stream, filterEnvelope);
    }

    /**
     * Same layout and field assignments as readSettingsV2, again differing only in the integer
     * arguments passed to the buffer readers.
     */
    final void readSettingsV3(PacketBuffer3 stream) {
        volumeEnvelopeA = new Envelope();
        volumeEnvelopeA.readTail(stream);
        volumeEnvelopeB = new Envelope();
        volumeEnvelopeB.readTail(stream);
        if (stream.getUnsignedByteChecked(1003827171) != 0) {
            stream.position -= 1741769013;
            pitchEnvelopeA = new Envelope();
            pitchEnvelopeA.readTail(stream);
            pitchEnvelopeB = new Envelope();
            pitchEnvelopeB.readTail(stream);
        }
        if (stream.getUnsignedByteChecked(943587246) != 0) {
            stream.position -= 1741769013;
            vibratoEnvelopeA = new Envelope();
            vibratoEnvelopeA.readTail(stream);
            vibratoEnvelopeB = new Envelope();
            vibratoEnvelopeB.readTail(stream);
        }
        if (stream.getUnsignedByteChecked(-705751284) != 0) {
            stream.position -= 1741769013;
            pitchSweepA = new Envelope();
            pitchSweepA.readTail(stream);
            pitchSweepB = new Envelope();
            pitchSweepB.readTail(stream);
        }
        for (int voice = 0; voice < 10; voice++) {
            int volume = PacketBuffer3.getSmallIntChecked(stream, -1493188721);
            if (volume == 0)
                break;
            voiceVolume[voice] = volume;
            voicePitch[voice] = stream.getVarInt(1249964763);
            voiceDelayRaw[voice] = PacketBuffer3.getSmallIntChecked(stream, 1820781958);
        }
        reverbDelay = PacketBuffer3.getSmallIntChecked(stream, -717524108);
        reverbDecay = PacketBuffer3.getSmallIntChecked(stream, 1203975970);
        duration = PacketBuffer3.getUShortSized(stream, (byte) 5);
        echoDelay = PacketBuffer3.getUShortSized(stream, (byte) 5);
        filter = new IirEqualizer();
        filterEnvelope = new Envelope();
        filter.readFilterDataAlt(stream, filterEnvelope);
    }

    int duration = 500;
    /**
     * Stepped once per filtered sample; at each 128-sample block boundary its level over 65536 is
     * passed to bandLength.
     */
    Envelope filterEnvelope;
    Envelope vibratoEnvelopeB;

    /**
     * Read just before the filter; of the render methods, only renderInstance uses it, as its echo
     * offset.
     */
    int echoDelay = 0;
    /**
     * Echo offset in length units, which scale turns into samples; with the default 0,
     * renderSamples, renderSamplesAlt and renderInstanceAlt skip the echo.
     */
    int reverbDelay = 0;
    /**
     * Amplitude modulator pair: A gives the modulator's rate range and wave shape through decay,
     * endValue and baseValue, and B its depth, which multiplies each voice's amplitude.
     */
    Envelope vibratoEnvelopeA;

    /**
     * Echo strength as a percent of the delayed sample; the echo runs only while it is positive,
     * and the default of 100 adds the delayed value at full strength.
     */
    int reverbDecay = 100;
    /**
     * pitchSweepA supplies the gate's decay to endValue range and its silent-stretch level;
     * pitchSweepB supplies the passing-stretch level.
     */
    Envelope pitchSweepA;

    Envelope pitchSweepB;

    /**
     * Frequency modulator pair: A gives the rate range and wave shape, and B the depth added to
     * each voice's step level.
     */
    Envelope pitchEnvelopeA;

    Envelope pitchEnvelopeB;

    /**
     * If both bandCount entries are zero or negative, the filter stage is skipped.
     */
    IirEqualizer filter;

    /**
     * Ten voice slots. A zero voiceVolume marks a slot as off for rendering.
     */
    int[] voiceVolume = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Exponent applied to 1.0057929410678534 when setting a voice's step slope; a value of 0
     * leaves the slope unscaled.
     */
    int[] voicePitch = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Voice start offset in length units, which scale turns into whole samples.
     */
    int[] voiceDelayRaw = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    static final double SEMITONE_RATIO = 1.0057929410678534;
    /**
     * Per-voice scratch shared by all instances and indexed by slot, rewritten for active slots at
     * the start of each render: phase, start sample, amplitude, step slope and base step.
     */
    static int[] voicePhase = new int[10];
    static int[] voiceDelay = new int[10];
    static int[] voiceAmplitude = new int[10];
    static int[] voiceSlope = new int[10];
    static int[] voiceDrift = new int[10];
    /**
     * Both tables are built once in the static initializer with 32768 entries, matching
     * generateWave's 15-bit phase mask.
     */
    static int[] noiseTable;
    static int[] sineTable;
    static int[] outputBuffer;
    /**
     * volumeEnvelopeA supplies the voices' frequency level and, through baseValue, decay and
     * endValue, their wave shape and step range. volumeEnvelopeB supplies the amplitude level, and
     * both must be set before any render.
     */
    Envelope volumeEnvelopeA;
    Envelope volumeEnvelopeB;
}
