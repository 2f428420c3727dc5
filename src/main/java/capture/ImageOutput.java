/*
 * Holds a single public, reassignable Receiver field.
 */
package capture;

import functional.Receiver;

public class ImageOutput {
    public Receiver consumer;
}
