package camera;

// A dynamic range as the capability queries take it; core.DynamicRange extends it.
public class RangeSpec {
    public final int encoding;
    public final int bitDepth;

    public RangeSpec(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }
}
