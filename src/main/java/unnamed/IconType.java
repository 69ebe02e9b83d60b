package unnamed;

/**
 * Icon of a world in the world list: the sprite at index (in RecordPool.spare) ICON_n - 1. Pairs
 * (odd, even) are the icon of one kind of world with and without isFriend.
 */
public class IconType {
    static final IconType ICON_1 = new IconType(0);
    static final IconType ICON_2 = new IconType(1);
    static final IconType ICON_3 = new IconType(2);
    static final IconType ICON_4 = new IconType(3);
    static final IconType ICON_5 = new IconType(4);
    static final IconType ICON_6 = new IconType(5);
    static final IconType ICON_7 = new IconType(6);
    static final IconType ICON_8 = new IconType(7);
    static final IconType ICON_9 = new IconType(8);
    static final IconType ICON_10 = new IconType(9);
    static final IconType ICON_11 = new IconType(10);
    static final IconType ICON_12 = new IconType(11);
    static final IconType ICON_13 = new IconType(12);
    static final IconType ICON_14 = new IconType(13);
    static final IconType ICON_15 = new IconType(14);
    static final IconType ICON_16 = new IconType(15);

    /** Sprite index, stored multiplied by -641473859 (read back with 142977173). */
    final int index;

    IconType(int index) {
        this.index = index * -641473859;
    }
}
