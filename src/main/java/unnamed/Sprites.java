package unnamed;

/** The scrollbar's two arrow sprites, up then down, that TileShadows.drawScrollbar draws. */
public class Sprites {
    static Sprite[] scrollbar;
}
