/*
 * current() always returns the shared ANDROID handle, whose parent is empty and whose info reports
 * a fixed command string.
 */
package xyz.galderel.compat.java.lang;

import java.util.Optional;

public interface ProcessHandle {

  public static ProcessHandle ANDROID = new ProcessHandle() {
    // Info has one method, so a lambda implements it; every info() call returns this same
    // instance.
    private final Info info = () -> Optional.of("Elysium");

    @Override
    public Info info() {
      return this.info;
    }

    @Override
    public Optional<ProcessHandle> parent() {
      return Optional.empty();
    }
  };

  static ProcessHandle current() {
    return ANDROID;
  }

  Info info();

  Optional<ProcessHandle> parent();

  interface Info {

    Optional<String> command();

  }

}
