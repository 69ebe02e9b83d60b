/*
 * Sits between ComponentEvent and KeyEvent without adding any members.
 */
package xyz.galderel.compat.java.awt.event;

public class InputEvent extends ComponentEvent {}
