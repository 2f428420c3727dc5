/*
 * Runs the PluginUtils helpers and several library-facing classes against Robolectric's
 * application context and its shadows. The cases cover opening databases, package queries, parcel
 * and byte helpers, list bounds, singletons and executors, theme tints, worker futures and the
 * overflow popup. Many expected values come from layouts or parcels that the test builds itself,
 * so each assertion follows from the arrangement just above it. The worker test shares the future
 * field, and each test method gets a fresh instance of it.
 */
package plugin.support;

import static org.junit.Assert.*;
import static plugin.support.PluginUtils.*;

import actionmenu.*;
import android.app.Activity;
import android.content.*;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.*;
import android.view.*;
import android.widget.*;
import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import app.bridge.TaggedDelegate;
import app.camera.CameraComponent;
import app.main.R;
import async.ListenableFuture;
import completer.ValueFuture;
import config.DatabaseConfig;
import futures.CallbackTask;
import java.io.File;
import java.util.List;
import layout.ListOrientationHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import parts.*;
import recycler.*;
import result.ResultParcel;
import work.ForegroundWorker;

@RunWith(RobolectricTestRunner.class)
public class SupportHelpersTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Both worker futures in the worker test return this same future, so a single set completes
     * every result there.
     */
    ValueFuture future = new ValueFuture();

    @Test
    public void createOpensNoBackupDatabaseAndRefusesMissingParts() {
        var cb = new database.OpenHelperCallback(1) { public void onCreate(SQLiteDatabase db) { db.execSQL("CREATE TABLE t(a)"); }
            public void onUpgrade(SQLiteDatabase db, int o, int n) {} };
        var db = new AppPackageHelper(app).create(new DatabaseConfig(null, "w", cb, false)).getWritableDatabase();
        // The database file is placed under the no-backup files directory, using the config's
        // name.
        assertEquals(new File(app.getNoBackupFilesDir(), "w").getPath(), db.getPath());
        // The query succeeds only if the callback's onCreate made table t.
        db.rawQuery("SELECT a FROM t", null).close();
        String[] missing = {"callback", "context", "name"};
        // Case 0 lacks everything and reports callback, case 1 adds a callback to a helper without
        // a context and reports context, and case 2 has a helper context but a null name and
        // reports name.
        for (int i = 0; i < 3; i++) {
            var helper = new AppPackageHelper(i < 2 ? null : app);
            var config = new DatabaseConfig(app, i < 2 ? "" : null, i == 0 ? null : cb, false);
            assertTrue(assertThrows(IllegalArgumentException.class, () -> helper.create(config)).getMessage().contains(missing[i]));
        }
    }

    @Test
    public void packageQueriesAndInstantApp() throws Exception {
        var helper = new AppPackageHelper(app);
        String name = app.getPackageName();
        assertEquals(name, helper.getApplicationInfo(name, 0).packageName);
        assertEquals("App", helper.getApplicationLabel(name).toString());
        assertEquals(name, helper.getPackageInfo(name, 0).packageName);
        // An unknown package makes the query throw.
        assertThrows(Exception.class, () -> helper.getPackageInfo("no.such", 0));
        assertFalse(helper.isCallerInstantApp());
        // Once the static cache holds a value, isCallerInstantApp returns it without asking the
        // system.
        isInstantAppCache = true;
        assertTrue(helper.isCallerInstantApp());
        // A context that is its own application context is reported as not instant.
        assertFalse(isInstantApp(new ContextWrapper(app) { public Context getApplicationContext() { return this; } }));
    }

    @Test
    public void parcelsBytesBoundsAndInterleave() {
        var parcel = Parcel.obtain();
        // Marker 0 reads back as null, and marker 1 means that a parcelable follows for the
        // creator to read.
        parcel.writeInt(0);
        parcel.writeInt(1);
        new ResultParcel(5, null).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNull(readNullableParcelable(parcel, null));
        assertEquals(5, ((ResultParcel) readNullableParcelable(parcel, ResultParcel.CREATOR)).code);
        var bundle = new Bundle();
        bundle.putParcelable("r", new ResultParcel(1, null));
        bundle.putParcelable("i", new Intent());
        assertEquals(1, ((ResultParcel) getParcelableFromBundle("r", bundle)).code);
        // A parcelable of another type, here an Intent, gives null.
        assertNull(getParcelableFromBundle("i", bundle));
        // Offset 1 in the first array and offset 0 in the second, for 2 bytes, compare {1,2} with
        // {1,2}.
        assertTrue(bytesRegionEquals(1, 0, 2, new byte[] {9, 1, 2}, new byte[] {1, 2}));
        assertFalse(bytesRegionEquals(0, 0, 1, new byte[] {9}, new byte[] {1}));
        // Null arrays throw even when the length is 0.
        assertThrows(NullPointerException.class, () -> bytesRegionEquals(0, 0, 0, null, null));
        // Offset 4 plus count 6 is exactly the length 10; count 7 would reach 11 and throws.
        checkOffsetAndCount(10, 4, 6);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> checkOffsetAndCount(10, 4, 7));
        // A toIndex equal to size is allowed, and only a larger one throws.
        checkToIndexInBounds(5, 5);
        assertEquals("toIndex (6) is greater than size (5).", assertThrows(IndexOutOfBoundsException.class, () -> checkToIndexInBounds(6, 5)).getMessage());
        // Characters alternate, starting with the first string; the first string may be one longer
        // than the second, but not shorter.
        assertEquals("abcde", interleave("ace", "bd"));
        assertThrows(IllegalArgumentException.class, () -> interleave("a", "bc"));
    }

    @Test
    public void listBoundsScrollExtentAndRange() {
        var parent = new FrameLayout(app);
        parent.setPadding(3, 0, 4, 0);
        var lm = new ListLayoutManager(parent);
        var oh = new ListOrientationHelper(lm);
        View a = new View(app), b = new View(app);
        // With the children detached and not laid out, the start offset is 0.
        assertEquals(0, computeScrollOffsetStart(new ListState(3), oh, a, b, lm, true));
        parent.addView(a);
        parent.addView(b);
        parent.layout(0, 0, 1000, 10);
        a.setLayoutParams(new ItemLayoutParams(100, 10));
        var params = new ItemLayoutParams(100, 10);
        params.setMargins(1, 0, 2, 0);
        params.decorInsets.set(5, 0, 6, 0);
        b.setLayoutParams(params);
        a.layout(10, 0, 110, 10);
        b.layout(200, 0, 300, 10);
        assertEquals(298, computeScrollOffsetStart(new ListState(3), oh, a, b, lm, true));
        assertEquals(42, computeScrollOffsetEnd(new ListState(42), oh, a, b, lm, false));
        // This delegate reads a child's bounds through the layout manager.
        var bounds = new TaggedDelegate(lm, 0);
        assertSame(b, bounds.childAt(1));
        assertEquals(3, bounds.parentStart());
        // 1000 wide minus the right padding of 4 gives 996.
        assertEquals(996, bounds.parentEnd());
        // b's left edge of 200, minus the decor inset of 5 and the margin of 1, gives 194.
        assertEquals(194, bounds.childStart(b));
        // b's right edge of 300, plus the decor inset of 6 and the margin of 2, gives 308.
        assertEquals(308, bounds.childEnd(b));
    }

    @Test
    public void compositesSingletonsExecutorAndEdgeEffect() {
        Part p = new EmptyPart(), q = new EmptyPart();
        // Zero parts give an EmptyPart, one part is returned itself, and two or more are held in a
        // CompositePart in order.
        assertTrue(compositeOf() instanceof EmptyPart);
        assertSame(p, compositeOf(p));
        assertEquals(List.of(p, q), ((CompositePart) compositeOf(p, q)).parts);
        assertSame(getExecutor2(), getExecutor2());
        assertSame(getSharedExecutor(), getSharedExecutor());
        assertSame(getGlobalState(), getGlobalState());
        assertSame(getMainHandlerExecutor(), getMainHandlerExecutor());
        Looper[] ranOn = new Looper[1];
        getMainHandlerExecutor().execute(() -> ranOn[0] = Looper.myLooper());
        // The posted task only runs once the main looper is idled, which proves that it ran on the
        // main thread.
        ShadowLooper.idleMainLooper();
        assertSame(Looper.getMainLooper(), ranOn[0]);
        var effect = new EdgeEffect(app) { public float onPullDistance(float d, float x) { return d / 2; }
            public float getDistance() { return .25f; } };
        // The helper hands the call to the effect, whose override halves 0.1 to give 0.05.
        assertEquals(.05f, onPullDistance(effect, .1f, .5f), 1e-6);
        assertEquals(.25f, getEdgeEffectDistance(effect), 0);
    }

    @Test
    public void tintListsFromAppThemeAndTintedDrawable() {
        var ctx = new ContextThemeWrapper(app, R.style.AppTheme);
        var hooks = new CameraComponent();
        int[] ids = {0x7f070014, 0x7f050015, 0x7f070046, 0x7f050018, 0x7f070043, 0x7f050017, 0x7f070047, 0x7f050014,
            0x7f070003, 0x7f050013, 0x7f070040, 0x7f050016};
        // Pairs of ids: the even entry goes to the hook and the odd entry is the theme's list it
        // must match, compared by toString.
        for (int i = 0; i < ids.length; i += 2) {
            assertEquals(ctx.getColorStateList(ids[i + 1]).toString(), hooks.getColorStateList(ctx, ids[i]).toString());
        }
        assertEquals(0x8a000000, hooks.getColorStateList(ctx, 0x7f070018).getDefaultColor());
        var thumb = hooks.getColorStateList(ctx, 0x7f070045);
        int[] checked = {android.R.attr.state_enabled, android.R.attr.state_checked}, pressed = {checked[0], android.R.attr.state_pressed};
        assertEquals(0xff009688, thumb.getColorForState(checked, 0));
        assertEquals(0xfff1f1f1, thumb.getDefaultColor());
        var button = hooks.getColorStateList(ctx, 0x7f070008);
        assertEquals(0xffd6d7d7, button.getDefaultColor());
        // The pressed color is the translucent overlay blended over the default color.
        assertEquals(color.Colors.blend(0x1f000000, 0xffd6d7d7), button.getColorForState(pressed, 0));
        assertEquals(0xff009688, hooks.getColorStateList(ctx, 0x7f070007).getDefaultColor());
        assertEquals(0, hooks.getColorStateList(ctx, 0x7f070002).getDefaultColor());
        // An id that the hook does not handle gives null.
        assertNull(hooks.getColorStateList(ctx, 0x7f070000));
        var d = new ColorDrawable();
        CameraComponent.tintDrawable(d, 0xff2196f3, null);
        // The filter comes from a shared cache keyed by color and mode, so the drawable holds that
        // same instance.
        assertSame(widget.FilterCache.getFilter(0xff2196f3, PorterDuff.Mode.SRC_IN), d.getColorFilter());
    }

    @Test
    public void workerTasksForwardForegroundInfoAndFollowOrRetry() throws Exception {
        var worker = new ListenableWorker() { public ListenableFuture startWork() { return future; }
            public ListenableFuture getForegroundInfoAsync() { return future; } };
        var foreground = new ForegroundWorker(worker, Runnable::run);
        // run forwards the worker's foreground info future into foregroundInfo.
        foreground.run();
        var result = new ConstraintTrackingWorker(worker, Runnable::run).startWork();
        var unmet = new ConstraintTrackingWorker(worker, Runnable::run);
        var retry = unmet.startWork();
        // After constraints are unmet, this result ignores the later value and ends as a
        // WorkerSignal.
        unmet.onConstraintsUnmet();
        // Each result was requested before this set, so every get here depends on forwarding a
        // future that completed later.
        future.set("done");
        assertEquals("done", foreground.foregroundInfo.get());
        assertEquals("done", result.get());
        assertTrue(retry.get() instanceof workresults.WorkerSignal);
    }

    @Test
    public void overflowPopupShownOnlyWhileAnchorAttached() {
        var activity = Robolectric.buildActivity(Activity.class).setup().get();
        var anchor = new View(activity);
        var state = new MenuPresenterState(new PopupWindow(new View(activity), 10, 10), anchor);
        var holder = new ActionMenuHolder(null, anchor);
        // Kind 22 tries to show the popup, but the anchor is not attached, so nothing is shown.
        new CallbackTask(state, 22, holder).run();
        assertFalse(state.isShowing());
        activity.setContentView(anchor);
        assertTrue(holder.showOverflowMenu(state));
        // Showing is posted to the main looper and only happens once it is idled.
        ShadowLooper.idleMainLooper();
        assertTrue(state.isShowing());
        assertSame(state, holder.openState);
        // Once the popup is shown, the state moves from pending to open.
        assertNull(holder.pendingState);
    }
}
