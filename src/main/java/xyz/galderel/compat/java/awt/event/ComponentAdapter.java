/*
 * Empty class with no members and no superclass beyond Object.
 */
package xyz.galderel.compat.java.awt.event;

public class ComponentAdapter {}
