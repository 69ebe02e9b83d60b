/*
 * Empty ComponentEvent subclass that adds no fields or methods.
 */
package xyz.galderel.compat.java.awt.event;

public class FocusEvent extends ComponentEvent {}
