/*
 * Event class with no state, the type that EventQueue posts and peeks.
 */
package xyz.galderel.compat.java.awt;

public class AWTEvent {
}
