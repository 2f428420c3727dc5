/*
 * Codec for the preferences channel: a PigeonCodec with no custom types, shared as CODEC.
 */
package preferences;

import messaging.MessageCodec;
import pigeon.PigeonCodec;

public class SharedPreferencesCodec extends PigeonCodec {
    public static final MessageCodec CODEC = new SharedPreferencesCodec();

    SharedPreferencesCodec() {
        super();
    }
}
