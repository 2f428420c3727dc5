// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package messaging;

import channels.CallResult;
import channels.MethodInvocation;

public interface CallHandler {
    void onCall(MethodInvocation call, CallResult result);
}
