/*
 * Declares callbacks for open, close, error and progress events, each receiving a PacketBuffer3.
 */
package unnamed;

public interface Listener {
	public void onOpen(PacketBuffer3 engine);

	public void onClose(PacketBuffer3 engine);

	public void onError(PacketBuffer3 engine);

	public void onProgress(PacketBuffer3 engine, int dummy);
}
