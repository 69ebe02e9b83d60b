package unnamed;

/**
 * Draws the text of a type 12 (text input) component: layout gives the box and how the text sits
 * in it, TextColors.apply the colours, and render draws a hint or the field's content into the box.
 */
public class TextRenderer {
	int x;
	int y;
	int width;
	int height;
	int horizontalAlign;
	int verticalAlign;
	int lineSpacing;
	int maxLines;
	int wrapMode;
	int color;
	int shadow = -1;
	int selectionColor;
	int selectionBackground;

	/** The box (x, y, width, height), the alignments (0 to 2), line spacing, line limit and wrap mode. */
	void layout(int x, int y, int width, int height, int horizontalAlign, int verticalAlign, int lineSpacing, int maxLines, int wrapMode, byte guard) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.horizontalAlign = horizontalAlign;
		this.verticalAlign = verticalAlign;
		this.lineSpacing = lineSpacing;
		this.maxLines = maxLines;
		this.wrapMode = wrapMode;
	}

	void render(String text, BitmapFont font, byte guard) {
		if (this.wrapMode != 0 && this.maxLines != 1) {
			Font2.drawText(font, text, this.x, this.y, this.width, this.height, this.color, this.shadow, this.horizontalAlign, this.verticalAlign, this.lineSpacing);
			return;
		}

		int lineHeight = this.lineSpacing > 0 ? this.lineSpacing : font.lineHeight;
		int left = this.x + (this.width - font.measureString(text)) * this.horizontalAlign / 2;
		int baseline = this.y + (this.height - lineHeight) * this.verticalAlign / 2 + font.ascent;
		font.drawString(text, left, baseline, this.color, this.shadow);
	}

	/**
	 * The field's content on one line, or wrapped in the box when wrapping is on; on one line the
	 * selected span is drawn over the selection background in the selection colour.
	 */
	void render(TextBuffer content, BitmapFont font, byte guard) {
		String text = content.buildText();
		this.render(text, font, guard);
		if (this.wrapMode != 0 && this.maxLines != 1) {
			return;
		}

		int start = Math.max(0, Math.min(text.length(), content.selectStart * 2087280121));
		int end = Math.max(0, Math.min(text.length(), content.selectEnd * -1427880679));
		if (start > end) {
			int swap = start;
			start = end;
			end = swap;
		}

		if (start == end) {
			return;
		}

		int lineHeight = this.lineSpacing > 0 ? this.lineSpacing : font.lineHeight;
		int left = this.x + (this.width - font.measureString(text)) * this.horizontalAlign / 2;
		int top = this.y + (this.height - lineHeight) * this.verticalAlign / 2;
		int selectionLeft = left + font.measureString(text.substring(0, start));
		String selected = text.substring(start, end);
		BaseGraphics.fillRect(selectionLeft, top, font.measureString(selected), lineHeight, this.selectionBackground);
		font.drawString(selected, selectionLeft, top + font.ascent, this.selectionColor, this.shadow);
	}
}
