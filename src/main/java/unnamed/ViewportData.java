package unnamed;

/** Scene x the camera centres on (stored: read as focalX * 605904631; fine units, >> 7 gives the tile). */
public class ViewportData {
    static int focalX;
}
