package unnamed;

/**
 * Owner a sound buffer is created for (SoundOutput.create and its variants take one and use nothing
 * of it).
 */
public class Host {
}
