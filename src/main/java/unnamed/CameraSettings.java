package unnamed;

/** Rate per thousand at which the camera position closes on its target (stored: read as moveRate * 1021621853). */
public class CameraSettings {
    static int moveRate;
}
