package unnamed;

/** A short message in a black box with a white border, drawn over the game view. */
public class MessageBox {

	/**
	 * Draws text in a box at the top left of the viewport, or in its middle when centred is set.
	 * Nothing is drawn before the fonts are loaded.
	 */
	static void draw(String text, boolean centred, int guard) {
		BitmapFont font = client.fontPlain;
		if (font == null || text == null) {
			return;
		}
		int width = font.measureString(text) + 12;
		int height = font.fontHeight + 10;
		int x = client.viewportX * -1311789455 + 6;
		int y = client.viewportY * -2071412437 + 6;
		if (centred) {
			x = client.viewportX * -1311789455 + (client.viewportWidth * 164941911 - width) / 2;
			y = client.viewportY * -2071412437 + (client.viewportHeight * 620574401 - height) / 2;
		}
		BaseGraphics.fillRect(x, y, width, height, 0);
		BaseGraphics.drawRect(x, y, width, height, 16777215);
		FadeOutTask.drawCenteredText(font, text, x + width / 2, y + height - 6, 16777215, -1);
	}

	MessageBox() throws Throwable {
		throw new Error();
	}
}
