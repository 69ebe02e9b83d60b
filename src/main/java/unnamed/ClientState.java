package unnamed;

public class ClientState {
    /** Lane the client's group is placed in. */
    static Lane laneMode;
}
