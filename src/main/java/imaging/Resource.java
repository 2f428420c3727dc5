/*
 * Exposes a version number and accepts a client together with a task source.
 */
package imaging;

public interface Resource {
    int getVersion();

    void accept(Object client, Object taskSource);
}
