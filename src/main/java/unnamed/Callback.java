/*
 * Declares hooks for start, stop and an event identified by a byte opcode.
 */
package unnamed;

public interface Callback {

  void onStart();

  void onStop();

  void onEvent(byte opcode);
}
