package unnamed;

/** The area of the login screen's first label, rebuilt every frame by HealthBarUpdate to follow its width. */
public class ModelDecoder {
    static Rect primaryBounds;
}
