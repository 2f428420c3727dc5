/*
 * Codec for the path provider channel: a PigeonCodec with no custom types, shared as CODEC.
 */
package pathprovider;

import messaging.MessageCodec;
import pigeon.PigeonCodec;

public class PathProviderCodec extends PigeonCodec {
    public static final MessageCodec CODEC = new PathProviderCodec();

    PathProviderCodec() {
        super();
    }
}
