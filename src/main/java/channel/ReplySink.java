/*
 * A ReplyChannel under another name that adds no members.
 */
package channel;

import reply.ReplyChannel;

public interface ReplySink extends ReplyChannel {
}
