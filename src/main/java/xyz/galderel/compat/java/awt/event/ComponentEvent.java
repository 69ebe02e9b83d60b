/*
 * Empty AWTEvent subclass, the base of FocusEvent, InputEvent and WindowEvent.
 */
package xyz.galderel.compat.java.awt.event;

import xyz.galderel.compat.java.awt.AWTEvent;

public class ComponentEvent extends AWTEvent {}
