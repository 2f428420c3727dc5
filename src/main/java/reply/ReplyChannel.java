/*
 * Single method that sends one reply object back.
 */
package reply;

public interface ReplyChannel {
    void reply(Object reply);
}
