package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Owns the executor that FetchCallable jobs run on. It also holds two statics: the camera's x
 * (read with -201184013, written with 1830472763; its y is ScriptOps.frameCounter and its z
 * ArrayOps.counter) and the x offset of the current zone inside the world view (read with
 * 989003393; the y offset is MapOrigin.offsetY).
 */
public class TaskFactory {
    static int cameraX;
    static int offsetX;

    ExecutorService executor;

    /**
     * Stops the executor. Tasks already submitted still run; a second call throws
     * NullPointerException because the executor is then null.
     */
    void cancel() {
        this.executor.shutdown();
        this.executor = null;
    }
}
