/*
 * Callback contract with four notifications, each passing the affected entity as a plain Object.
 */
package unnamed;

public interface EventListener {

    void onCreate(Object entity);

    void onUpdate(Object entity);

    void onDestroy(Object entity);

    void onReset(Object entity);

}
