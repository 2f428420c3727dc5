// Stand-in for the camera_android_camerax Pigeon registrar, kept under its obfuscated ads name: hands out the camerax codec.
package com.google.android.gms.internal.ads;

import messaging.MessageCodec;
import pigeon.PigeonCodec;

public class on {
    private final MessageCodec codec = new PigeonCodec(1);

    public MessageCodec a() {
        return codec;
    }
}
