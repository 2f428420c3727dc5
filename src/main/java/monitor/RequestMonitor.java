/*
 * Keeps pending requests in a synchronized list; iterating over it still requires locking on the
 * list by hand.
 */
package monitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RequestMonitor {
    public final List<Object> pendingRequests = Collections.synchronizedList(new ArrayList<>());
}
