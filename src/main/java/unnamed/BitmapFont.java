/*
 * Clips a glyph rectangle against the inherited clipLeft, clipRight, clipTop and clipBottom bounds
 * and passes the part that remains to blitSpan or blitSpanKeyed on the inherited target buffer.
 * All ten blitRow overrides use the same arithmetic. Each turns the draw position into a linear
 * index into target using stride, trims whole rows at the top and bottom, then trims columns at
 * the left and right, tracking how far the source and destination indices must skip per row. They
 * differ only in which helper they call, in the name of the sixth argument they forward unchanged,
 * and in whether a trailing key is forwarded. Nothing is drawn when clipping leaves no width or
 * height.
 */
package unnamed;

// Glyph renderer that clips each glyph to the current clip rectangle before blitting it.
public final class BitmapFont extends Font2 {
    public BitmapFont(byte[] pixels, int[] width, int[] height, int[] offset, int[] originalWidth, int[] originalHeight, byte[][] colorPalette) {
        super(pixels, width, height, offset, originalWidth, colorPalette);
    }

    public BitmapFont(byte[] pixels) {
        super(pixels);
    }

    /**
     * Clips the glyph and forwards offset unchanged to blitSpan. The arithmetic treats b as rows
     * of the unclipped width, since skipping one source row adds originalSpriteWidth to
     * widthStart.
     */
    @Override
    final void blitRowNormal(byte[] b, int spriteDrawX, int spriteDrawY, int spriteWidth, int spriteHeight, int offset) {
        // Linear index of the glyph's top-left pixel in target, which is stride entries wide; e.g.
        // stride 100 at (-3, 5) gives -3 + 500 = 497. It may point outside the clip area until the
        // clips below move it.
        int drawOffset = spriteDrawX + stride * spriteDrawY;
        // Destination entries skipped after each drawn row; every clip below adds to this exactly
        // what it removes from spriteWidth, so spriteWidth + heightOffset stays equal to stride.
        int heightOffset = stride - spriteWidth;
        // Source bytes skipped per row beyond the drawn span; the clips keep spriteWidth +
        // leftClip equal to the unclipped width, with the left clip setting it and the right clip
        // adding to it.
        int leftClip = 0;
        // Kept because the horizontal clips shrink spriteWidth, while skipping whole source rows
        // must still count the full row width.
        int originalSpriteWidth = spriteWidth;
        int widthStart = 0;
        int heightStart = 0;
        // Top clip: drops heightStart rows and moves both indices down by that many rows; e.g.
        // width 8 at y -2 with clipTop 0 skips 2 rows, 16 source bytes and 2 * stride target
        // entries. spriteDrawY is reset so the bottom test sees the clipped top.
        if (spriteDrawY < clipTop) {
            heightStart = clipTop - spriteDrawY;
            spriteHeight -= heightStart;
            spriteDrawY = clipTop;
            widthStart += heightStart * originalSpriteWidth;
            drawOffset += heightStart * stride;
        }
        // Must come after the top clip because it uses the updated spriteDrawY and spriteHeight; y
        // 95, height 10, clipBottom 100 keeps 5 rows.
        if (spriteDrawY + spriteHeight > clipBottom)
            spriteHeight -= spriteDrawY + spriteHeight - clipBottom;
        // Left clip, continuing (-3, 5) with width 8 and clipLeft 0: leftClip 3, spriteWidth 5,
        // widthStart 3, drawOffset 500, heightOffset 95, so 5 + 95 = 100 = stride and 5 + 3 = 8.
        // spriteDrawX is reset so the right test measures from the clipped edge.
        if (spriteDrawX < clipLeft) {
            leftClip = clipLeft - spriteDrawX;
            spriteWidth -= leftClip;
            spriteDrawX = clipLeft;
            widthStart += leftClip;
            drawOffset += leftClip;
            heightOffset += leftClip;
        }
        // Right clip: trims the overhang and adds it to both per-row skips, so leftClip ends as
        // the total number of columns cut on both sides; e.g. x 96, width 8, clipRight 100 gives
        // rightClip 4 and spriteWidth 4.
        if (spriteDrawX + spriteWidth > clipRight) {
            int rightClip = spriteDrawX + spriteWidth - clipRight;
            spriteWidth -= rightClip;
            leftClip += rightClip;
            heightOffset += rightClip;
        }
        // A glyph wholly outside the clip area leaves a zero or negative size here. For example, x
        // -20 with width 8 and clipLeft 0 gives spriteWidth -12, so no helper is called and the
        // out-of-range indices computed above are never used.
        if (spriteWidth > 0 && spriteHeight > 0)
            blitSpan(target, b, offset, widthStart, drawOffset, spriteWidth, spriteHeight, heightOffset, leftClip);
    }

    /**
     * Same clipping as blitRowNormal. invertedColor goes in the slot where blitRowNormal passes
     * offset, so both reach blitSpan with identical arguments apart from that value.
     */
    @Override
    final void blitRowInverted(byte[] b, int spriteDrawX, int spriteDrawY, int spriteWidth, int spriteHeight, int invertedColor) {
        int drawOffset = spriteDrawX + stride * spriteDrawY;
        int heightOffset = stride - spriteWidth;
        int leftClip = 0;
        int originalSpriteWidth = spriteWidth;
        int widthStart = 0;
        int heightStart = 0;
        if (spriteDrawY < clipTop) {
            heightStart = clipTop - spriteDrawY;
            spriteHeight -= heightStart;
            spriteDrawY = clipTop;
            // The source skip for clipped top rows uses the width saved before the horizontal
            // clips shrink spriteWidth, since each source row still holds originalSpriteWidth
            // bytes.
            widthStart += heightStart * originalSpriteWidth;
            drawOffset += heightStart * stride;
        }
        if (spriteDrawY + spriteHeight > clipBottom)
            spriteHeight -= spriteDrawY + spriteHeight - clipBottom;
        if (spriteDrawX < clipLeft) {
            leftClip = clipLeft - spriteDrawX;
            spriteWidth -= leftClip;
            spriteDrawX = clipLeft;
            widthStart += leftClip;
            drawOffset += leftClip;
            heightOffset += leftClip;
        }
        if (spriteDrawX + spriteWidth > clipRight) {
            int rightClip = spriteDrawX + spriteWidth - clipRight;
            spriteWidth -= rightClip;
            leftClip += rightClip;
            heightOffset += rightClip;
        }
        if (spriteWidth > 0 && spriteHeight > 0)
            blitSpan(target, b, invertedColor, widthStart, drawOffset, spriteWidth, spriteHeight, heightOffset, leftClip);
    }

    /**
     * Clips with the same arithmetic as blitRowNormal and passes the same argument list to
     * blitSpan, with offset in the third position.
     */
    @Override
    final void blitRowMirror(byte[] b, int spriteDrawX, int spriteDrawY, int spriteWidth, int spriteHeight, int offset) {
        int drawOffset = spriteDrawX + stride * spriteDrawY;
        int heightOffset = stride - spriteWidth;
        int leftClip = 0;
        int originalSpriteWidth = spriteWidth;
        int widthStart = 0;
        int heightStart = 0;
        if (spriteDrawY < clipTop) {
            heightStart = clipTop - spriteDrawY;
            spriteHeight -= heightStart;
            spriteDrawY = clipTop;
            widthStart += heightStart * originalSpriteWidth;
            drawOffset += heightStart * stride;
        }
        // A glyph taller than the clip area is cut at both ends; e.g. y -2, height 110, clipTop 0,
        // clipBottom 100: the top clip leaves 108 rows starting at y 0, then 8 more are cut,
        // giving 100.
        if (spriteDrawY + spriteHeight > clipBottom)
            spriteHeight -= spriteDrawY + spriteHeight - clipBottom;
        if (spriteDrawX < clipLeft) {
            leftClip = clipLeft - spriteDrawX;
            spriteWidth -= leftClip;
            spriteDrawX = clipLeft;
            widthStart += leftClip;
            drawOffset += leftClip;
            heightOffset += leftClip;
        }
        if (spriteDrawX + spriteWidth > clipRight) {
            int rightClip = spriteDrawX + spriteWidth - clipRight;
            spriteWidth -= rightClip;
            leftClip += rightClip;
            heightOffset += rightClip;
        }
        if (spriteWidth > 0 && spriteHeight > 0)
            blitSpan(target, b, offset, widthStart, drawOffset, spriteWidth, spriteHeight, heightOffset, leftClip);
    }

    /**
     * tintedColor is forwarded unchanged as blitSpan's third argument; the clipping matches the
     * other overrides.
     */
    @Override
    final void blitRowTinted(byte[] b, int spriteDrawX, int spriteDrawY, int spriteWidth, int spriteHeight, int tintedColor) {
        int drawOffset = spriteDrawX + stride * spriteDrawY;
        int heightOffset = stride - spriteWidth;
        int leftClip = 0;
        int originalSpriteWidth = spriteWidth;
        int widthStart = 0;
        int heightStart = 0;
        if (spriteDrawY < clipTop) {
            heightStart = clipTop - spriteDrawY;
            spriteHeight -= heightStart;
            spriteDrawY = clipTop;
            widthStart += heightStart * originalSpriteWidth;
            drawOffset += heightStart * stride;
        }
        if (spriteDrawY + spriteHeight > clipBottom)
            spriteHeight -= spriteDrawY + spriteHeight - clipBottom;
        if (spriteDrawX < clipLeft) {
            leftClip = clipLeft - spriteDrawX;
            spriteWidth -= leftClip;
            spriteDrawX = clipLeft;
            widthStart += leftClip;
            drawOffset += leftClip;
            heightOffset += leftClip;
        }
        // When both horizontal clips apply, leftClip first takes the left overhang and then grows
        // by the right one; e.g. x -2, width 110, clipLeft 0, clipRight 100 gives leftClip 2 and
        // spriteWidth 108, then rightClip 8 gives spriteWidth 100, leftClip 10 and heightOffset
        // stride - 100.
        if (spriteDrawX + spriteWidth > clipRight) {
            int rightClip = spriteDrawX + spriteWidth - clipRight;
            spriteWidth -= rightClip;
            leftClip += rightClip;
            heightOffset += rightClip;
        }
        if (spriteWidth > 0 && spriteHeight > 0)
            blitSpan(target, b, tintedColor, widthStart, drawOffset, spriteWidth, spriteHeight, heightOffset, leftClip);
    }

    /**
     * Same clipping and same blitSpan argument list as blitRowNormal, forwarding offset.
     */
    @Override
    final void blitRowAlpha(byte[] b, int spriteDrawX, int spriteDrawY, int spriteWidth, int spriteHeight, int offset) {
        int drawOffset = spriteDrawX + stride * spriteDrawY;
        int heightOffset = stride - spriteWidth;
        int leftClip = 0;
        int originalSpriteWidth = spriteWidth;
        int widthStart = 0;
        int heightStart = 0;
        if (spriteDrawY < clipTop) {
            heightStart = clipTop - spriteDrawY;
            spriteHeight -= heightStart;
            spriteDrawY = clipTop;
            widthStart += heightStart * originalSpriteWidth;
            drawOffset += heightStart * stride;
        }
        if (spriteDrawY + spriteHeight > clipBottom)
            spriteHeight -= spriteDrawY + spriteHeight - clipBottom;
        if (spriteDrawX < clipLeft) {
            leftClip = clipLeft - spriteDrawX;
            spriteWidth -= leftClip;
            spriteDrawX = clipLeft;
            widthStart += leftClip;
            drawOffset += leftClip;
            heightOffset += leftClip;
        }
        if (spriteDrawX + spriteWidth > clipRight) {
            int rightClip = spriteDrawX + spriteWidth - clipRight;
            spriteWidth -= rightClip;
            leftClip += rightClip;
            heightOffset += rightClip;
        }
        if (spriteWidth > 0 && spriteHeight > 0)
            blitSpan(target, b, offset, widthStart, drawOffset, spriteWidth, spriteHeight, heightOffset, leftClip);
    }

    /**
     * Keyed form of blitRowNormal: identical clipping, then blitSpanKeyed receives the same
     * arguments with key appended last.
     */
    @Override
    final void blitRowNormalKeyed(byte[] b, int spriteDrawX, int spriteDrawY, int spriteWidth, int spriteHeight, int offset, int key) {
        int drawOffset = spriteDrawX + stride * spriteDrawY;
        int heightOffset = stride - spriteWidth;
        int leftClip = 0;
        int originalSpriteWidth = spriteWidth;
        int widthStart = 0;
        int heightStart = 0;

        if (spriteDrawY < clipTop) {
            heightStart = clipTop - spriteDrawY;
            spriteHeight -= heightStart;
            spriteDrawY = clipTop;
            widthStart += heightStart * originalSpriteWidth;
            drawOffset += heightStart * stride;
        }
        if (spriteDrawY + spriteHeight > clipBottom)
            spriteHeight -= spriteDrawY + spriteHeight - clipBottom;
        if (spriteDrawX < clipLeft) {
            leftClip = clipLeft - spriteDrawX;
            spriteWidth -= leftClip;
            spriteDrawX = clipLeft;
            widthStart += leftClip;
            drawOffset += leftClip;
            heightOffset += leftClip;
        }
        if (spriteDrawX + spriteWidth > clipRight) {
            int rightClip = spriteDrawX + spriteWidth - clipRight;
            spriteWidth -= rightClip;
            leftClip += rightClip;
            heightOffset += rightClip;
        }
        if (spriteWidth > 0 && spriteHeight > 0)
            blitSpanKeyed(target, b, offset, widthStart, drawOffset, spriteWidth, spriteHeight, heightOffset, leftClip, key);
    }

    /**
     * Keyed counterpart of blitRowInverted that passes invertedColor and key straight through.
     * heightStart and widthStart are declared in the opposite order here, which changes nothing
     * because both start at zero.
     */
    @Override
    final void blitRowInvertedKeyed(byte[] b, int spriteDrawX, int spriteDrawY, int spriteWidth, int spriteHeight, int invertedColor, int key) {
        int drawOffset = spriteDrawX + stride * spriteDrawY;
        int heightOffset = stride - spriteWidth;
        int leftClip = 0;
        int originalSpriteWidth = spriteWidth;
        int heightStart = 0;
        int widthStart = 0;
        if (spriteDrawY < clipTop) {
            heightStart = clipTop - spriteDrawY;
            spriteHeight -= heightStart;
            spriteDrawY = clipTop;
            widthStart += heightStart * originalSpriteWidth;
            drawOffset += heightStart * stride;
        }
        if (spriteDrawY + spriteHeight > clipBottom)
            spriteHeight -= spriteDrawY + spriteHeight - clipBottom;
        if (spriteDrawX < clipLeft) {
            leftClip = clipLeft - spriteDrawX;
            spriteWidth -= leftClip;
            spriteDrawX = clipLeft;
            widthStart += leftClip;
            drawOffset += leftClip;
            heightOffset += leftClip;
        }
        if (spriteDrawX + spriteWidth > clipRight) {
            int rightClip = spriteDrawX + spriteWidth - clipRight;
            spriteWidth -= rightClip;
            leftClip += rightClip;
            heightOffset += rightClip;
        }
        if (spriteWidth > 0 && spriteHeight > 0)
            blitSpanKeyed(target, b, invertedColor, widthStart, drawOffset, spriteWidth, spriteHeight, heightOffset, leftClip, key);
    }

    /**
     * Keyed counterpart of blitRowMirror, forwarding offset and then key to blitSpanKeyed.
     */
    @Override
    final void blitRowMirrorKeyed(byte[] b, int spriteDrawX, int spriteDrawY, int spriteWidth, int spriteHeight, int offset, int key) {
        int drawOffset = spriteDrawX + stride * spriteDrawY;
        int heightOffset = stride - spriteWidth;
        int leftClip = 0;
        int originalSpriteWidth = spriteWidth;
        int widthStart = 0;
        int heightStart = 0;

        if (spriteDrawY < clipTop) {
            heightStart = clipTop - spriteDrawY;
            spriteHeight -= heightStart;
            spriteDrawY = clipTop;
            widthStart += heightStart * originalSpriteWidth;
            drawOffset += heightStart * stride;
        }
        if (spriteDrawY + spriteHeight > clipBottom)
            spriteHeight -= spriteDrawY + spriteHeight - clipBottom;
        if (spriteDrawX < clipLeft) {
            leftClip = clipLeft - spriteDrawX;
            spriteWidth -= leftClip;
            spriteDrawX = clipLeft;
            widthStart += leftClip;
            drawOffset += leftClip;
            heightOffset += leftClip;
        }
        if (spriteDrawX + spriteWidth > clipRight) {
            int rightClip = spriteDrawX + spriteWidth - clipRight;
            spriteWidth -= rightClip;
            leftClip += rightClip;
            heightOffset += rightClip;
        }
        if (spriteWidth > 0 && spriteHeight > 0)
            blitSpanKeyed(target, b, offset, widthStart, drawOffset, spriteWidth, spriteHeight, heightOffset, leftClip, key);
    }

    /**
     * Keyed counterpart of blitRowTinted, forwarding tintedColor and key after the shared
     * clipping.
     */
    @Override
    final void blitRowTintedKeyed(byte[] b, int spriteDrawX, int spriteDrawY, int spriteWidth, int spriteHeight, int tintedColor, int key) {
        int drawOffset = spriteDrawX + stride * spriteDrawY;
        int heightOffset = stride - spriteWidth;
        int leftClip = 0;
        int originalSpriteWidth = spriteWidth;
        int widthStart = 0;
        int heightStart = 0;

        if (spriteDrawY < clipTop) {
            heightStart = clipTop - spriteDrawY;
            spriteHeight -= heightStart;
            spriteDrawY = clipTop;
            widthStart += heightStart * originalSpriteWidth;
            drawOffset += heightStart * stride;
        }
        if (spriteDrawY + spriteHeight > clipBottom)
            spriteHeight -= spriteDrawY + spriteHeight - clipBottom;
        if (spriteDrawX < clipLeft) {
            leftClip = clipLeft - spriteDrawX;
            spriteWidth -= leftClip;
            spriteDrawX = clipLeft;
            widthStart += leftClip;
            drawOffset += leftClip;
            heightOffset += leftClip;
        }
        if (spriteDrawX + spriteWidth > clipRight) {
            int rightClip = spriteDrawX + spriteWidth - clipRight;
            spriteWidth -= rightClip;
            leftClip += rightClip;
            heightOffset += rightClip;
        }
        if (spriteWidth > 0 && spriteHeight > 0)
            blitSpanKeyed(target, b, tintedColor, widthStart, drawOffset, spriteWidth, spriteHeight, heightOffset, leftClip, key);
    }

    /**
     * Keyed counterpart of blitRowAlpha. stride, the clip bounds and target are read from
     * inherited state on every call, so the clip rectangle in force at call time decides what is
     * drawn.
     */
    @Override
    final void blitRowAlphaKeyed(byte[] b, int spriteDrawX, int spriteDrawY, int spriteWidth, int spriteHeight, int offset, int key) {
        int drawOffset = spriteDrawX + stride * spriteDrawY;
        int heightOffset = stride - spriteWidth;
        int leftClip = 0;
        int originalSpriteWidth = spriteWidth;
        int widthStart = 0;
        int heightStart = 0;

        if (spriteDrawY < clipTop) {
            heightStart = clipTop - spriteDrawY;
            spriteHeight -= heightStart;
            spriteDrawY = clipTop;
            widthStart += heightStart * originalSpriteWidth;
            drawOffset += heightStart * stride;
        }
        if (spriteDrawY + spriteHeight > clipBottom)
            spriteHeight -= spriteDrawY + spriteHeight - clipBottom;
        if (spriteDrawX < clipLeft) {
            leftClip = clipLeft - spriteDrawX;
            spriteWidth -= leftClip;
            spriteDrawX = clipLeft;
            widthStart += leftClip;
            drawOffset += leftClip;
            heightOffset += leftClip;
        }
        if (spriteDrawX + spriteWidth > clipRight) {
            int rightClip = spriteDrawX + spriteWidth - clipRight;
            spriteWidth -= rightClip;
            leftClip += rightClip;
            heightOffset += rightClip;
        }
        if (spriteWidth > 0 && spriteHeight > 0)
            blitSpanKeyed(target, b, offset, widthStart, drawOffset, spriteWidth, spriteHeight, heightOffset, leftClip, key);
    }
}
