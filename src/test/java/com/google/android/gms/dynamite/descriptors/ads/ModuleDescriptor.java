package com.google.android.gms.dynamite.descriptors.ads;

// The bundled descriptor of the "ads" module that Versions.readLocal reads.
public class ModuleDescriptor {
    /**
     * Changing this value changes the local version that readLocal reports.
     */
    public static final int MODULE_VERSION = 3;
}
