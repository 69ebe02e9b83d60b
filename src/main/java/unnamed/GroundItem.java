package unnamed;

/**
 * One entry of the panel list that script ops 3920 to 3926 read (FontRenderer.panel.items):
 * its quantity (stored, read with -1787296361), its time stamp in milliseconds (stored, read with
 * 8132046234609306567L; StampComparator orders entries by it), its text and its time text,
 * and the trade offer it records (component: item, price and quantity).
 */
class GroundItem extends AbstractNode {
    int quantity;
    long stamp;
    String text;
    String timeText;
    TradeOffer component;

    String describe(byte guard) {
        return this.text;
    }

    String describeTime(byte guard) {
        return this.timeText;
    }

    /** KeyComparator orders entries by their text. */
    String getSortKey(byte guard) {
        return this.text;
    }

    String getAlternateKey(byte guard) {
        return this.timeText;
    }
}
