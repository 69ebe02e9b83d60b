package unnamed;

public class LoginScreen {
    /** Sprite drawn centred under the login fields. */
    static PaletteSprite cursorSprite;
}
