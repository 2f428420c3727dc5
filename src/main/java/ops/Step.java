/*
 * One processing step that turns an input object into an output and may throw CaptureException.
 */
package ops;

import camera.CaptureException;

public interface Step {
    Object apply(Object input) throws CaptureException;
}
