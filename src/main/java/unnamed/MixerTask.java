package unnamed;

/**
 * The task that SoundOutput schedules every 10 ms on the shared mixer executor: it pumps the output of
 * each of the two channels, so their sinks are mixed and written without the game loop. It pumps
 * with pumpChecked, the variant that reads and writes the output's stored fields with the pairs
 * create uses (pump's own constants do not pair up).
 */
public class MixerTask implements Runnable {
    /** One output per channel (0 and 1); null while the channel is free. */
    volatile SoundOutput[] outputs = new SoundOutput[2];

    MixerTask() {
    }

    @Override
    public void run() {
        for (int channel = 0; channel < 2; channel++) {
            SoundOutput output = this.outputs[channel];
            if (output != null) {
                output.pumpChecked(327716789);
            }
        }
    }
}
