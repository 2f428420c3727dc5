// Stand-in for Flutter's BasicMessageChannel.Reply on the sending side: receives Dart's decoded answer.
package messaging;

public interface ReplyListener {
    void reply(Object result);
}
