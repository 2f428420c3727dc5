// The camerax plugin's Pigeon registrar, under its obfuscated ads name: hands out the camerax codec,
// which sends a camera object as a reference to its identifier in the registry.
package com.google.android.gms.internal.ads;

import messaging.MessageCodec;
import pigeon.InstanceCodec;
import webview.InstanceRegistry;

public class on {
    /**
     * The codec below is built over this same registry instance.
     */
    public final InstanceRegistry registry = new InstanceRegistry();
    private final MessageCodec codec = new InstanceCodec(1, registry);

    /**
     * Returns the one codec made with this object, never a new one.
     */
    public MessageCodec a() {
        return codec;
    }
}
