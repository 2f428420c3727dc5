/*
 * Fixed set of color descriptions, each a standard, transfer and range value that EncoderImpl
 * writes to MediaFormat's color keys. The private constructor limits instances to these four
 * constants, and UNSPECIFIED is matched by reference to skip those keys.
 */
package encoder;

public final class VideoEncoderDataSpace {
    public static final VideoEncoderDataSpace UNSPECIFIED = new VideoEncoderDataSpace(0, 0, 0);
    public static final VideoEncoderDataSpace BT709 = new VideoEncoderDataSpace(1, 3, 2);
    public static final VideoEncoderDataSpace BT2020_HLG = new VideoEncoderDataSpace(6, 7, 2);
    public static final VideoEncoderDataSpace BT2020_PQ = new VideoEncoderDataSpace(6, 6, 2);

    public final int standard;
    public final int transfer;
    public final int range;

    private VideoEncoderDataSpace(int standard, int transfer, int range) {
        this.standard = standard;
        this.transfer = transfer;
        this.range = range;
    }
}
