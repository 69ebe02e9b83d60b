package unnamed;

/** The minimap image: MinimapRenderer draws the scene's tiles and walls into it and shows it turned. */
public class MinimapImage {
    static Sprite sprite;
}
