/*
 * Checks futures built through FutureAdapter: the tag string each completer carries, where the
 * completer is stored or how it is completed, and how a type mismatch surfaces through get.
 */
package app.bridge;

import static org.junit.Assert.*;

import concurrent.ResolvableFuture;
import fetching.FetchTask;
import futures.FutureAdapter;
import registry.CameraRegistry;
import surface.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FutureAdapterJobsTest {
    @Test
    public void deinitCompleterStoredInRegistry() throws Exception {
        var registry = new CameraRegistry();
        // Kind 20 hands the completer to the registry's deinitCompleter, tagged
        // CameraRepository-deinit, so completing it there completes f.
        ResolvableFuture f = FutureAdapter.getFuture(new DispatchAdapter(registry, 20));
        assertEquals("CameraRepository-deinit", f.setter.tag);
        registry.deinitCompleter.set("done");
        assertEquals("done", f.get());
    }

    @Test
    public void fetchRunsOnBackgroundExecutor() throws Exception {
        var task = new FetchTask(() -> Thread.currentThread().getName());
        ResolvableFuture f = task.start();
        // The tag starts with the task's own string followed by a fetch marker.
        assertTrue(((String) f.setter.tag).startsWith(task + " [fetch@"));
        // The supplier returns the running thread's name, so this shows the work ran on the
        // CameraX-background thread; the five-second limit stops a hang from blocking the run.
        assertEquals("CameraX-background", f.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void holderAndSurfaceCompleters() throws Exception {
        var holder = new SettableFutureHolder();
        // The holder's tag embeds its own hash code, and setting the completer to 4 completes its
        // future.
        assertEquals("SettableFuture hashCode: " + holder.hashCode(), holder.future.setter.tag);
        holder.completer.set(4);
        assertEquals(4, holder.future.get());
        var output = new SurfaceOutputHandle(null);
        assertEquals("SurfaceOutputImpl close future complete", output.closeFuture.setter.tag);
        // Closing the output completes its close future.
        output.close();
        assertTrue(output.closeFuture.isDone());
        // Kind 23 over a plain string fails the future with a ClassCastException, which get wraps
        // in an ExecutionException.
        try { FutureAdapter.getFuture(new DispatchAdapter("x", 23)).get(); fail(); }
        catch (ExecutionException e) { assertTrue(e.getCause() instanceof ClassCastException); }
    }
}
