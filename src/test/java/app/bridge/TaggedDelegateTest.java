/*
 * Robolectric tests for TaggedDelegate and DispatchAdapter roles: providers returning application
 * and config sources, flow collection, the text input plugin's client, bounds and editing state,
 * and view class matching. A shadow input method manager counts restartInput calls. In flow
 * collection, a block collector rejects emits after its block ends.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;
import channels.*;
import flow.ValueCollector;
import holders.ValueHolder;
import io.flutter.plugin.editing.i_2;
import java.util.*;
import kotlin.Unit;
import kotlin.coroutines.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowInputMethodManager;
import supply.*;

@RunWith(RobolectricTestRunner.class)
public class TaggedDelegateTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * No-op continuation with an empty coroutine context, passed wherever collect and emit need
     * one.
     */
    Continuation<Object> k = new Continuation<>() { public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        public void resumeWith(Object result) {} };

    @Implements(InputMethodManager.class)
    public static class CountingImm extends ShadowInputMethodManager {
        /**
         * Static counter read after the editing-state updates in
         * textInputClientBoundsAndEditingState.
         */
        static int restarts;
        @Implementation protected void restartInput(View v) { restarts++; }
    }

    @Test
    public void providersAndPackageName() {
        // A delegate of kind 13 wrapping another delegate still yields a source holding the
        // application itself.
        assertSame(app, ((ApplicationSource) new TaggedDelegate(new TaggedDelegate(app, 0), 13).obtain()).application);
        var store = new config.ConfigStore();
        var configured = (ConfiguredSource) new TaggedDelegate(store, 14).obtain();
        assertSame(store, configured.store);
        // Kind 14 pairs the given store with the shared default settings.
        assertSame(SettingsHolder.defaults, configured.settings);
        // Kind 0 over a store returns the store unchanged.
        assertSame(store, new TaggedDelegate(store, 0).obtain());
        // Kind 0 over a ValueHolder resolves the wrapped application's package name.
        assertEquals(app.getPackageName(), new TaggedDelegate(new ValueHolder(app), 0).get());
        // Only checks that dispatching a method call completes without throwing.
        new TaggedDelegate(new CallTarget(), 0).onCall(new MethodInvocation(), new CallResult() {});
    }

    @Test
    public void collectForwardsAndReleasesBlockCollector() {
        var got = new ArrayList<Object>();
        ValueCollector collector = (v, c) -> { got.add(v); return Unit.INSTANCE; };
        // Kind 6 forwards each emitted value straight to the outer collector.
        new TaggedDelegate((store.SourceFlow) (c, cont) -> c.emit("v", cont), 6).collect(collector, k);
        ValueCollector[] inner = new ValueCollector[1];
        // The single-argument constructor builds a block-based flow; the block keeps its inner
        // collector, emits once, then throws.
        var block = new TaggedDelegate((c, cont) -> { inner[0] = c; c.emit("b", cont); throw new IllegalStateException("boom"); });
        // The block's exception propagates out of collect unchanged.
        assertEquals("boom", assertThrows(IllegalStateException.class, () -> block.collect(collector, k)).getMessage());
        assertEquals(Arrays.asList("v", "b"), got);
        // After the block has ended, its inner collector rejects further emits with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> inner[0].emit("late", k));
    }

    @Test
    @Config(qualifiers = "xhdpi", shadows = CountingImm.class)
    public void textInputClientBoundsAndEditingState() {
        var plugin = new i_2(new View(app));
        var autofilled = new EditingState("", 0, 0);
        var input = new TaggedDelegate(plugin, 0);
        // Setting client 3 with autofill stores the id, seeds the autofill state, registers the
        // plugin as a listener and sets its flag.
        input.setClient(3, new InputConfiguration(new InputConfiguration.Autofill(autofilled)));
        assertEquals(3, plugin.e.id);
        assertSame(autofilled, plugin.h.state);
        assertTrue(plugin.h.listeners.contains(plugin) && plugin.i);
        // Identity matrix apart from element 12, set to 10.2, which shifts the x coordinate.
        double[] matrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 10.2, 0, 0, 1};
        input.updateEditableBounds(10.1, 5, matrix);
        // At xhdpi, density 2: x spans 10.2 to 20.3, that is 20.4 to 40.6 pixels, rounded outward
        // to 20 and 41; height 5 gives 0 to 10.
        assertEquals(new android.graphics.Rect(20, 0, 41, 10), plugin.m);
        input.setEditingState(new EditingState("xxxab", 3, 5));
        input.setEditingState(new EditingState("ab", 0, 2));
        var changed = new EditingState("ac", 0, 2);
        input.setEditingState(changed);
        // Two restartInput calls are expected across setClient and the three editing-state
        // updates.
        assertEquals(2, CountingImm.restarts);
        // The last editing state becomes the autofill state.
        assertSame(changed, plugin.h.state);
    }

    @Test
    public void matchesListedClassesAndSubclasses() {
        // Subclasses match: Button extends TextView.
        assertTrue(new DispatchAdapter(new Class<?>[] {ImageView.class, TextView.class}, 0).matches(new Button(app)));
        // A plain View is not a TextView, so it does not match.
        assertFalse(new DispatchAdapter(new Class<?>[] {TextView.class}, 0).matches(new View(app)));
    }
}
