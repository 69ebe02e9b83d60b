package xyz.galderel.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import unnamed.EffectQueue;
import unnamed.PacketBuffer3;
import unnamed.Synthesizer;

/**
 * The game's sound on the phone's speaker (the AudioTrack, whose shadow lets the test listen): in
 * game with nothing to play only silence is written; the sound packet for the stand-in's effect
 * plays its tone, as many times as the packet asks, after its delay, while the game goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameSoundTest {
    @Test
    public void theSoundPacketPlaysItsEffectOnTheSpeakerWhileTheGameGoesOn() throws Exception {
        Ear ear = new Ear();
        ShadowAudioTrack.addAudioDataListener(ear);
        try (GameSession game = GameSession.open()) {
            // No music (track 65535): a second of silence reaches the speaker.
            game.deliver(10, new byte[] { -1, -1 });
            game.waitFor(() -> ear.quiet() > 22050, 20);
            ear.clear();

            // Effect 0, twice, after 50 cycles: it waits in the queue while the speaker stays silent.
            game.deliver(22, new byte[] { 0, 0, 2, 0, 50 });
            game.waitFor(() -> EffectQueue.queueCount * 1548103253 == 1, 10);
            assertEquals(-1, ear.first());

            // Then the 200 ms tone (4410 samples at 22050 Hz) plays twice over, leaves the queue, and
            // silence follows.
            game.waitFor(() -> ear.first() >= 0 && ear.quiet() > 2205, 10);
            assertEquals(0, EffectQueue.queueCount * 1548103253);
            int span = ear.last() - ear.first() + 1;
            assertTrue("tone span " + span, span > 2 * 4410 - 100 && span <= 2 * 4410);

            // An effect the archive does not hold (7) leaves the queue after its delay, unplayed.
            ear.clear();
            game.deliver(22, new byte[] { 0, 7, 1, 0, 25 });
            game.waitFor(() -> EffectQueue.queueCount * 1548103253 == 1, 10);
            game.waitFor(() -> EffectQueue.queueCount * 1548103253 == 0 && ear.quiet() > 22050, 10);
            assertEquals(-1, ear.first());

            // The game loop goes on.
            int cycle = GameSession.stored("client", "cycle", 1759706017);
            game.waitFor(() -> GameSession.stored("client", "cycle", 1759706017) > cycle + 25, 10);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(ear);
        }
    }

    @Test
    public void aToneWithSixVoicesIsReadAndAllSixPlay() throws Exception {
        // The stand-in's 440 Hz tone with voices of volume 10: a sixth voice makes it louder.
        assertTrue(peak(6) > peak(5));
    }

    /** The loudest sample of a 200 ms tone (4410 samples) with the given count of equal voices. */
    private static int peak(int voices) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream tone = new DataOutputStream(bytes);
        tone.writeByte(2);
        tone.writeInt(440);
        tone.writeInt(440);
        tone.write(new byte[] { 2, 0, 0, 0, 0, -1, -1, -1, -1 });
        tone.writeByte(0);
        tone.writeInt(0);
        tone.writeInt(0);
        tone.write(new byte[] { 2, 0, 0, -1, -1, -1, -1, -1, -1, 0, 0, 0 });
        for (int voice = 0; voice < voices; voice++) {
            tone.write(new byte[] { 10, 64, 0 });
        }
        // The voices' end, no echo, 200 ms, no delay, no filter.
        tone.write(new byte[] { 0, 0, 0, 0, -56, 0, 0, 0 });
        Constructor<Synthesizer> created = Synthesizer.class.getDeclaredConstructor();
        created.setAccessible(true);
        Synthesizer synth = created.newInstance();
        Synthesizer.readInto(synth, new PacketBuffer3(bytes.toByteArray()));
        int[] samples = Synthesizer.renderSamples(synth, 4410, 200, 22050);
        int peak = 0;
        for (int i = 0; i < 4410; i++) {
            peak = Math.max(peak, Math.abs(samples[i]));
        }
        return peak;
    }

    /** Listens to the 16-bit mono samples written: where the first and last sound fell, and how many since. */
    private static final class Ear implements ShadowAudioTrack.OnAudioDataWrittenListener {
        private int frames;
        private int first = -1;
        private int last = -1;
        /** Where the listening starts over (clear). */
        private int mark;

        @Override
        public synchronized void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            for (int i = 0; i + 1 < data.length; i += 2, frames++) {
                if (data[i] != 0 || data[i + 1] != 0) {
                    first = first < 0 ? frames : first;
                    last = frames;
                }
            }
        }

        synchronized int first() {
            return first;
        }

        synchronized int last() {
            return last;
        }

        /** Samples written since the last sound (or since clear). */
        synchronized int quiet() {
            return frames - Math.max(last, mark);
        }

        synchronized void clear() {
            first = -1;
            last = -1;
            mark = frames;
        }
    }
}
