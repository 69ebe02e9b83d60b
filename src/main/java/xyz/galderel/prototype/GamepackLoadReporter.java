/*
 * Watches standard output while open: the constructor replaces System.out with a stream that
 * copies every byte to the earlier stream and also feeds it to a line parser. Lines matching STAGE
 * trigger progress callbacks carrying a clamped percent and the phase text. close restores the
 * earlier stream, but only if the replacement is still installed.
 */
package xyz.galderel.prototype;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GamepackLoadReporter implements AutoCloseable {
    private static final Pattern STAGE =
        Pattern.compile("\\[ElysiumLoad\\] (\\d+)% - (.*)");

    private final StringBuilder line = new StringBuilder();
    private final BiConsumer<Integer, String> progress;
    private final PrintStream original, bridge;
    private int lastPercent = -1;
    private String lastPhase = "";

    GamepackLoadReporter(BiConsumer<Integer, String> progress) {
        this.progress = progress;
        original = System.out;
        bridge = new PrintStream(new OutputStream() {
            @Override
            public void write(int value) {
                original.write(value);
                accept(value);
            }

            @Override
            public void write(byte[] buffer, int offset, int length) {
                original.write(buffer, offset, length);
                // Each byte is cast to a char on its own, so the pattern is matched against raw
                // bytes rather than decoded text.
                for (int i = offset; i < offset + length; i++) accept(buffer[i] & 255);
            }
        }, true, StandardCharsets.UTF_8);
        System.setOut(bridge);
    }

    private synchronized void accept(int value) {
        if (value == '\n') {
            Matcher match = STAGE.matcher(line.toString().trim());
            if (match.find()) {
                // The percent is clamped to 0 through 100, so 120 becomes 100; the callback fires
                // only when the percent or the phase changes, so a repeated line is reported once.
                int percent = Math.max(0, Math.min(100, Integer.parseInt(match.group(1))));
                String phase = match.group(2);
                if (percent != lastPercent || !phase.equals(lastPhase)) {
                    lastPercent = percent;
                    lastPhase = phase;
                    progress.accept(percent, phase);
                }
            }
            line.setLength(0);
        } else if (line.length() < 512) {
            line.append((char) value);
        }
    }

    @Override
    public void close() {
        // If other code has replaced System.out since, close leaves that stream in place.
        if (System.out == bridge) System.setOut(original);
    }
}
