/*
 * Value holder for a focus and metering request: separate point lists for autofocus, auto-exposure
 * and auto-white-balance, plus an auto-cancel duration in milliseconds, all stored exactly as
 * given.
 */
package core;

import java.util.List;

public class FocusMeteringAction {
    public final List afPoints;
    public final List aePoints;
    public final List awbPoints;
    public final long autoCancelDurationMs;

    public FocusMeteringAction(List afPoints, List aePoints, List awbPoints, long autoCancelDurationMs) {
        this.afPoints = afPoints;
        this.aePoints = aePoints;
        this.awbPoints = awbPoints;
        this.autoCancelDurationMs = autoCancelDurationMs;
    }
}
