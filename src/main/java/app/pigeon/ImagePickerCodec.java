/*
 * Passes NumericTriple and TripleHolder to PigeonCodec; CODEC holds the shared instance.
 */
package app.pigeon;

import messaging.MessageCodec;
import pigeon.PigeonCodec;

public class ImagePickerCodec extends PigeonCodec {
    public static final MessageCodec CODEC = new ImagePickerCodec();

    ImagePickerCodec() {
        super(NumericTriple.class, TripleHolder.class);
    }
}
