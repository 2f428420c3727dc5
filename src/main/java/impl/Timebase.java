/*
 * Names the two clock bases a timestamp can use: uptime or realtime.
 */
package impl;

public enum Timebase {
    UPTIME,
    REALTIME
}
