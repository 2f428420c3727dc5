/*
 * Shared camera registry state: a lock object, cameras keyed by string in insertion order, a set
 * of cameras being released, and a deinitialization future with its completer.
 */
package registry;

import concurrent.FutureCompleter;
import concurrent.ResolvableFuture;

import java.util.HashSet;
import java.util.LinkedHashMap;

public final class CameraRegistry {
    public final Object lock = new Object();
    public final LinkedHashMap<String, Object> cameras = new LinkedHashMap<>();
    public final HashSet<Object> releasingCameras = new HashSet<>();
    public ResolvableFuture deinitFuture;
    public FutureCompleter deinitCompleter;
}
