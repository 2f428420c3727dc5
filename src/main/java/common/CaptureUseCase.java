/*
 * Holds a flash mode and passes it to a flash control callback on demand. applyFlashMode reads the
 * mode through currentFlashMode, so a subclass that overrides that method changes what is applied.
 */
package common;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.IntConsumer;

public class CaptureUseCase {
    public final AtomicReference<Integer> lockedFlashMode = new AtomicReference<>();
    public final IntConsumer flashControl;
    public int flashMode;

    public CaptureUseCase(int flashMode, IntConsumer flashControl) {
        this.flashMode = flashMode;
        this.flashControl = flashControl;
    }

    public int currentFlashMode() {
        return flashMode;
    }

    public void applyFlashMode() {
        flashControl.accept(currentFlashMode());
    }
}
