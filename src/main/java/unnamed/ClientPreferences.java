package unnamed;

/**
 * The player's client settings that scripts and the settings commands read and change: roofs,
 * fps display, draw distance, sound volumes and the login screen's remembered name and its
 * switches. The client keeps one of these (Client2.preferences).
 */
public class ClientPreferences {

    boolean roofsHidden;
    boolean fpsShown;
    boolean sfx8Bit;
    int drawDistance = 25;
    int musicVolume = 255;
    /** Sound effect volume; 0 turns hit and spot sounds off. */
    int level = 127;
    int areaSoundEffectVolume = 127;
    boolean muted;
    /** The scene is drawn depth-tested (ColorTable.setMode). */
    boolean sceneFlag;
    /** The remembered login name and whether it is kept, hidden and shown. */
    String text = "";
    boolean active;
    boolean hidden;
    boolean shown = true;
    boolean visible = true;
    int windowMode = 1;
    /** The brightness last chosen (ColorTable.setBrightness), kept with the other settings. */
    double brightness = ColorTable.getBrightness();
    int stage;
    // Stored multiplied; read as flags * -1162225527 and keyValue * -2135918997.
    int flags;
    int keyValue;

    public ClientPreferences() {
    }

    boolean areRoofsHidden(int guard) {
        return this.roofsHidden;
    }

    void setRoofsHidden(boolean hidden, short guard) {
        this.roofsHidden = hidden;
    }

    static void toggleFpsDisplay(ClientPreferences prefs, int guard) {
        prefs.fpsShown = !prefs.fpsShown;
    }

    static void setFpsDisplay(ClientPreferences prefs, boolean shown, int guard) {
        prefs.fpsShown = shown;
    }

    static void setDrawDistance(ClientPreferences prefs, int distance, int guard) {
        prefs.drawDistance = distance;
    }

    /** Whether the fps counter is drawn. */
    boolean isEnabled(int guard) {
        return this.fpsShown;
    }

    int getDrawDistance(byte guard) {
        return this.drawDistance;
    }

    void setSfx8Bit(boolean on, int guard) {
        this.sfx8Bit = on;
    }

    int getMusicVolume(byte guard) {
        return this.muted ? 0 : this.musicVolume;
    }

    static int readLevel(ClientPreferences prefs, int guard) {
        return prefs.muted ? 0 : prefs.level;
    }

    static int readFlag(ClientPreferences prefs, byte guard) {
        return prefs.getAreaSoundEffectVolume();
    }

    int getAreaSoundEffectVolume() {
        return this.muted ? 0 : this.areaSoundEffectVolume;
    }

    static void setLevel(ClientPreferences prefs, int level, int guard) {
        prefs.level = Math.max(0, Math.min(127, level));
    }

    int getLevel(byte guard) {
        return this.level;
    }

    boolean isActive(int guard) {
        return this.active;
    }

    void setActive(boolean active, short guard) {
        this.active = active;
    }

    void setText(String text, byte guard) {
        this.text = text;
    }

    boolean isHidden(int guard) {
        return this.hidden;
    }

    void setHidden(boolean hidden, int guard) {
        this.hidden = hidden;
    }

    static boolean isShown(ClientPreferences prefs, int guard) {
        return prefs.shown;
    }

    static void setShown(ClientPreferences prefs, boolean shown, int guard) {
        prefs.shown = shown;
    }

    void validate() {
    }

    void setScale(double brightness) {
        this.brightness = brightness;
    }

    /** The window mode scripts 5308/5309 keep: 1 fixed size, 2 resizable. */
    int getMode(byte guard) {
        return this.windowMode;
    }

    void setMode(int mode, int guard) {
        this.windowMode = mode;
    }

    /** FieldType.updateClientState compares it with client.requiredStage. */
    int getStage(byte guard) {
        return this.stage;
    }

    /** Whether the name is the remembered login name (case ignored). */
    static boolean matches(ClientPreferences prefs, String name, byte guard) {
        String saved = prefs.getSavedName(0);
        return saved != null && saved.equalsIgnoreCase(name);
    }

    /** The remembered login name, or null when none is kept. */
    String getSavedName(int guard) {
        return this.active ? this.text : null;
    }
}
