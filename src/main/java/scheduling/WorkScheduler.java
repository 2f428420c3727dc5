/*
 * Contract for scheduling work for a transport context with an attempt count.
 */
package scheduling;

import runtime.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext context, int attempt);
}
