/*
 * Interface with no methods, the type taken by Container.setLayout.
 */
package xyz.galderel.compat.java.awt;

public interface LayoutManager {
}
