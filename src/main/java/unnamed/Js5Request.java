package unnamed;

/**
 * Chained entry holding flags, a count and its owner.
 */
public class Js5Request extends LinkedEntry {
  static final int LIMIT = 5;
  byte flags;
  int count;
  RemoteArchive owner;

  Js5Request() {
  }

  /** The reply is in: takes the request out of its queue and out of its second chain. */
  void complete() {
    this.unlink();
    this.unlinkNode();
  }
}
