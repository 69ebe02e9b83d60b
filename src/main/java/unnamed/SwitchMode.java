package unnamed;

/** How StateSwitch.apply resets the client's per-stage state when the client changes stage. */
public enum SwitchMode {
    DEFAULT
}
