/*
 * Sends named events over a channel. emit copies the argument map, adds or overwrites its
 * eventName entry, and passes the copy to the channel's send with null as the second argument.
 */
package overlay;

import com.google.android.gms.internal.ads.nd;

import java.util.HashMap;
import java.util.Map;

public class OverlayEventSink {
    public final nd channel;
    public String overlayId;
    public Object overlayData;
    public boolean overlayShown;

    public OverlayEventSink(nd channel) {
        this.channel = channel;
    }

    public void emit(String eventName, Map args) {
        HashMap event = new HashMap(args);
        event.put("eventName", eventName);
        channel.send(event, null);
    }
}
