package unnamed;

/**
 * Owner a sound buffer is created for (Buffer.create and its variants take one and use nothing
 * of it).
 */
public class Host {
}
