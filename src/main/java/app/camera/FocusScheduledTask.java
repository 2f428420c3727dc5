/*
 * Scheduled focus timer that moves onto the owner's executor and acts only if the owner's timeout
 * counter still equals its id: kind 0 fails the focus run, and any other kind runs an untracked
 * cancel.
 */
package app.camera;

public final class FocusScheduledTask implements Runnable {
    public final int kind;
    public final long timeoutId;
    public final FocusMeteringControl owner;

    public FocusScheduledTask(int kind, long timeoutId, FocusMeteringControl owner) {
        this.kind = kind;
        this.timeoutId = timeoutId;
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.executor.execute(() -> {
            if (owner.focusTimeoutCounter != timeoutId) {
                return;
            }
            if (kind == 0) {
                owner.isFocusSuccessful = false;
                owner.completeFocus(false);
            } else {
                owner.cancelInternal(null);
            }
        });
    }
}
