/*
 * Time source for EventStore; its value seeds the stored last metrics upload time.
 */
package eventstore;

public interface Clock {
    long getTime();
}
