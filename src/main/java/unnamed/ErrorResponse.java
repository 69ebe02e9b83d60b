package unnamed;

/**
 * Result a REST query task hands back instead of a reply when servicing the query failed; it
 * carries the reason. Its static side opens the title screen (setup).
 */
public class ErrorResponse {
    final String message;

    ErrorResponse(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return this.message;
    }

    /** Heat colours of the title flames: red, green and blue, five steps each from cold to hot. */
    static final int[][] FLAME_COLOURS = {
            { 0x000000, 0xa00000, 0xff8000, 0xffff40, 0xffffff },
            { 0x000000, 0x007000, 0x40c000, 0xa0ff40, 0xffffff },
            { 0x000000, 0x0000a0, 0x0060ff, 0x40c0ff, 0xffffff } };

    /**
     * Opens the title screen on login box stage (ClientFlags.loginStage). The first time (until
     * Bounds2.active is set) it decodes the screen's art from the archives: the title picture from
     * binary, in two halves; logo, login box, button, check boxes, mute button and flame runes from
     * sprites, the chat's icons (client.modIcons) and the minimap's sprites; the three fonts from
     * the glyph sprites and the metrics in fonts. Its groups must be at hand
     * (client.titleGroupsReady); a group that is not leaves the art unloaded. fresh clears the
     * message lines.
     */
    static void setup(RemoteArchive binary, RemoteArchive sprites, RemoteArchive fonts, boolean fresh, int stage, int guard) {
        if (!Bounds2.active) {
            byte[] picture = client.titleFile(binary, "title.jpg");
            Sprite title = picture == null ? null : ImageDecoder.decodeIntPixels(picture);
            PaletteSprite[] logo = client.titleSprites(sprites, "logo");
            PaletteSprite[] box = client.titleSprites(sprites, "titlebox");
            PaletteSprite[] button = client.titleSprites(sprites, "titlebutton");
            PaletteSprite[] radio = client.titleSprites(sprites, "options_radio_buttons");
            PaletteSprite[] mute = client.titleSprites(sprites, "title_mute");
            PaletteSprite[] runes = client.titleSprites(sprites, "runes");
            BitmapFont small = Bounds.loadColourSprite(sprites, fonts, "p11_full", "", (byte) 13);
            BitmapFont plain = Bounds.loadColourSprite(sprites, fonts, "p12_full", "", (byte) 13);
            BitmapFont bold = Bounds.loadColourSprite(sprites, fonts, "b12_full", "", (byte) 13);
            if (title == null || logo == null || box == null || button == null || radio == null || radio.length < 4
                    || mute == null || mute.length < 2 || runes == null || runes.length < 12 || small == null
                    || plain == null || bold == null) {
                return;
            }
            // The left half is drawn at the panel's left edge and the right half at x 382.
            Tween.sharedState = titleSlice(title, 0, 382);
            TileRenderer.sharedCache = titleSlice(title, 382, title.width - 382);
            Pool.logo = logo[0];
            LoginScreen.cursorSprite = box[0];
            Body.buttonSprite = button[0];
            ConfigKey.uncheckedSprite = radio[0];
            RecordComparator.pageCache = radio[1];
            RangeNode.checkedSprite = radio[2];
            ChatSprites.hoveredCheckedSprite = radio[3];
            FadeOutTask.sprites = mute;
            HeatSource.flameSprites = new FireEffect(runes, FLAME_COLOURS);
            client.modIcons = client.titleSprites(sprites, "mod_icons");
            // The minimap's: its dots (ground item, NPC, players), markers (destination flag, hint
            // target, arrows), the rim arrow, and the hint arrow's head icon in the 3D view.
            ArchiveIterator.mapDots = SpriteLoader.loadFontsByName(sprites, "mapdots", "");
            Bounds2.pendingTasks = SpriteLoader.loadFontsByName(sprites, "mapmarker", "");
            MinimapRenderer.arrowSprite = SpriteLoader.loadFontsByName(sprites, "maparrow", "")[0];
            TilePaint.sprites = client.titleSprites(sprites, "hinticons");
            client.fontSmall = small;
            client.fontPlain = plain;
            client.fontBold = bold;
            Bounds2.active = true;
        }
        if (fresh) {
            ClientFlags.line1 = "";
            ClientFlags.line2 = "";
            ClientFlags.line3 = "";
        }
        ClientFlags.loginStage = stage * 625007263;
    }

    /** Columns x to x + width of a picture, as a sprite of their own. */
    static Sprite titleSlice(Sprite picture, int x, int width) {
        int[] pixels = new int[width * picture.height];
        for (int row = 0; row < picture.height; row++) {
            System.arraycopy(picture.pixels, row * picture.width + x, pixels, row * width, width);
        }
        return new Sprite(pixels, width, picture.height);
    }
}
