// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

/** A camera projection worked in floats. */
public interface FloatProjection {
    /** The projected position of a scene point. */
    float[] project(float x, float y, float z);

    /** The projection matrix. */
    float[] getProjection();
}
