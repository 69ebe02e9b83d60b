package unnamed;

/**
 * Static state of the title screen: the login box (stage, message lines, the typed name and
 * password, the loading bar, the date-of-birth fields) and the world-select page (scroll position
 * and the hovered world), plus a few flags the client keeps beside them.
 *
 * Stored ints and the constants they are read with (written with the inverse): panelX 921778921
 * (816921945), centerX 743318851, loginStage -1614560929 (625007263), scrollPos 1401993025
 * (-1031284543), maxScroll 2126332771 (1133401675), hoverIndex 1691792603 (660744019), barFill
 * -603434983, subPage -1858173113, cursorState 244972893, selectedField 465659907, modeB
 * 1340994199, flags 1230510771.
 */
public class ClientFlags {
    /** Left edge of the 765-pixel-wide title panel, centred on the canvas. */
    static int panelX;
    /** Left edge of the login box inside the panel. */
    static int centerX;
    /** Which login box is shown; HealthBarUpdate draws one layout for each value. */
    static int loginStage;
    /** The world-select page is shown instead of the login box. */
    static boolean loggedIn;

    /** The three message lines of the login box, and the heading above them in stage 1. */
    static String line1 = "";
    static String line2 = "";
    static String line3 = "";
    static String line4 = "";

    /** Text and progress (0..300 pixels) of the loading bar. */
    static String statusLine = "";
    static int barFill;

    static String username = "";
    static String password = "";
    static String savedUsername;
    /** 0 puts the text cursor after the name, 1 after the password. */
    static int cursorState;
    static boolean rememberHovered;
    static boolean hideHovered;
    static boolean rememberChecked;
    static int modeB;

    /** The eight digit boxes of the date-of-birth page and the one that has focus. */
    static String[] fieldTexts = new String[8];
    static int selectedField;
    static int subPage;
    /** The date-of-birth page shows its message lines and the eight date boxes. */
    static boolean formEnabled = true;

    /** World select: first shown column, last column the list can scroll to, world under the mouse (-1: none). */
    static int scrollPos;
    static int maxScroll;
    static int hoverIndex;

    static boolean enabled;
    static int counter;
    static int timer;
    static int flags;
    static String punctuation;
    static byte[][] modelData;

    ClientFlags() throws Throwable {
        throw new Error();
    }

    /**
     * Closes the open modal interfaces (those with modal mode 0) here in the client, without
     * telling the server.
     */
    static void closeModal(byte guard) {
        java.util.ArrayList modals = new java.util.ArrayList();
        for (AbstractNode node = client.nodeTable.firstNode(); node != null; node = client.nodeTable.nextNode()) {
            WidgetRecord record = (WidgetRecord) node;
            if (record.modalMode * -953539367 == 0) {
                modals.add(record);
            }
        }

        for (Object record : modals) {
            MinimapRenderer.closeInterface((WidgetRecord) record, true, (byte) 15);
        }
    }
}
