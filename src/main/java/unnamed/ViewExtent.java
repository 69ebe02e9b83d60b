package unnamed;

/** Half the height of the bounds box MemberTable.setBounds stores; stored multiplied (read * -840015355). */
final class ViewExtent {
    static int halfY;

    private ViewExtent() {
    }
}
