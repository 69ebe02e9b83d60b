/*
 * Growable list of integer vertices held in parallel x and y arrays, with npoints counting the
 * filled slots.
 */
package xyz.galderel.compat.java.awt;

import java.util.Arrays;

public class Polygon {
    public int[] xpoints = new int[4];
    public int[] ypoints = new int[4];
    public int npoints;

    public void addPoint(int x, int y) {
        if (npoints == xpoints.length) {
            // Doubles both arrays when they are full, so adding the fifth point grows capacity
            // from 4 to 8.
            xpoints = Arrays.copyOf(xpoints, npoints * 2);
            ypoints = Arrays.copyOf(ypoints, npoints * 2);
        }
        xpoints[npoints] = x;
        ypoints[npoints++] = y;
    }
}
