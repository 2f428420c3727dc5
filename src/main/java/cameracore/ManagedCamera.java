/*
 * Camera whose release completes asynchronously through a ListenableFuture.
 */
package cameracore;

public interface ManagedCamera {
    async.ListenableFuture release();
}
