package unnamed;

/** The ticked checkbox of the login screen's options while the pointer is over it. */
public class ChatSprites {
	static PaletteSprite hoveredCheckedSprite;
}
