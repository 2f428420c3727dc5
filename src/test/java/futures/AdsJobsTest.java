/*
 * Exercises CallbackTask dispatch against the ads classes, each task built from a target, a case
 * id and an argument. Mobile Ads initialization goes through the shared MobileAdsSettingManager
 * singleton, whose flags and pending callbacks reset() clears. Other tests cover ad loading, load
 * latency, the overlay queue, the activity background, click handling, overlay events and
 * StrictMode relaxation. Config flags in the shared FlagStore are switched on and then back off.
 * Assertions read the Robolectric log, the shadowed application and views. got is a Vector because
 * callbacks can arrive on other threads.
 */
package futures;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adload.*;
import admanager.*;
import adsclient.*;
import adview.*;
import android.app.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.webkit.WebView;
import app.bridge.TaggedDelegate;
import com.google.android.gms.internal.ads.*;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import pigeon.PigeonCodec;
import plugin.support.PluginUtils;

@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    Application app = RuntimeEnvironment.getApplication();
    MobileAdsSettingManager m = MobileAdsSettingManager.getInstance();
    adsconfig.FlagStore flags = adsconfig.AdsConfig.instance.flags;
    List<Object> got = new Vector<>();

    /**
     * Polls up to 500 times at 10 ms, about five seconds, and returns quietly on timeout; callers
     * assert afterwards.
     */
    static void await(BooleanSupplier done) throws Exception { for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(10); }

    /**
     * Matches on prefix, so messages with extra trailing detail still count.
     */
    static boolean logged(String msg) { return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith(msg)); }

    // An id with no case of its own is Mobile Ads initialize; reset() gives an uninitialized SDK.
    void init(Application context, boolean reset) {
        if (reset) reset();
        // The callback records the thread it runs on followed by the status map, so tests can tell
        // which thread delivered it.
        new CallbackTask(context, -1, (initialization.InitCallback) s -> got.add(Thread.currentThread().getName() + s)).run();
    }

    void reset() {
        // Clearing both flags and the queued callbacks makes the next init start a fresh
        // initialization.
        m.initialized = m.initializing = false;
        m.pendingCallbacks.clear();
    }

    @Test
    public void mobileAdsInit() throws Exception {
        reset();
        var first = new Thread(() -> init(app, false));
        // Holding serviceLock keeps the first thread inside initialization with initializing set.
        // An init made meanwhile must queue its callback instead of answering at once.
        synchronized (m.serviceLock) {
            first.start();
            await(() -> m.initializing);
            init(app, false);
            assertTrue(got.isEmpty());
        }
        first.join();
        init(app, false);
        String ready = "{com.google.android.gms.ads.MobileAds=READY}";
        // Both callbacks from the initialization window arrive on the first thread; the call made
        // after it finished answers at once on the test thread.
        assertEquals(List.of(first.getName() + ready, first.getName() + ready, Thread.currentThread().getName() + ready), got);
    }

    @Test
    public void mobileAdsInitThreadAndNullContext() throws Exception {
        assertEquals("Context cannot be null.", assertThrows(IllegalArgumentException.class, () -> init(null, true)).getMessage());
        // With Ra and each listed flag set, init must deliver its callback on a thread other than
        // the caller's. Each flag is cleared right after its run so later runs and tests are
        // unaffected.
        flags.set(H7.Ra, true);
        for (D7 flag : new D7[] {j8.a, j8.b}) {
            flags.set(flag, true);
            init(app, true);
            flags.set(flag, false);
            await(() -> got.size() > 0);
            assertFalse(got.remove(0).toString().startsWith(Thread.currentThread().getName()));
        }
        flags.set(H7.Ra, false);
    }

    @Test
    public void adLoads() throws Exception {
        var view = new AdManagerView(app);
        view.loadAd(new AdRequestHolder(new AdRequestConfig("ca-app-pub-1/2", null)));
        view.loadAd(new AdRequestHolder(new AdRequestConfig(null, null)));
        var big = new Bundle();
        big.putByteArray("b", new byte[1100000]);
        // The null ad unit and the 1.1 MB bundle lead to the two logged failures. Only the first
        // request reaches the service, which keeps its ad unit.
        view.loader.loadAd(new AdRequestConfig("x", big));
        BooleanSupplier done = () -> logged("Failed to load ad.") && logged("Error in AdManagerAdView.loadAd");
        await(done);
        assertTrue(done.getAsBoolean());
        assertEquals("ca-app-pub-1/2", view.loader.service.requests.get(0).getString("ad_unit"));
        assertEquals(1, view.loader.service.requests.size());
    }

    @Test
    public void loadLatencyAndOverlayFrame() {
        ol metrics = new ol();
        // A start time 250 ms before now is recorded as "250" under cld_r.
        new CallbackTask(null, metrics, SystemClock.elapsedRealtime() - 250).run();
        assertEquals("250", metrics.values.get("cld_r"));
        var host = new AdOverlayHost(app);
        host.queue.a.add(new Lw(null));
        var frame = new Fk();
        new CallbackTask(host, 23, new Fk[] {frame}).run();
        new CallbackTask(host, 23, new Fk[1]).run();
        // The queue started with one entry; after both runs it holds two and its head carries the
        // frame.
        assertEquals(2, host.queue.a.size());
        assertSame(frame, host.queue.a.peek().frame);
    }

    @Test
    public void adActivityBackground() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        var d = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8));
        // Case 20 sets the drawable as the activity window's background.
        new CallbackTask(new Hd(new adactivity.AdActivityHost(activity)), 20, d).run();
        assertSame(d, ((ShadowPhoneWindow) Shadow.extract(activity.getWindow())).getBackgroundDrawable());
    }

    @Test
    public void loadRequestCheck() {
        Od od = new Od() { public void execute(Runnable task) { got.add(task); } };
        // Case 21 queues an AdLoadTask on the executor for the well-formed ad unit; "bad" is
        // instead logged as unavailable.
        new CallbackTask(new AdLoadRequest(app, "ca-app-pub-1/2", ""), 21, od).run();
        new CallbackTask(new AdLoadRequest(app, "bad", ""), 21, od).run();
        assertTrue(got.size() == 1 && got.get(0) instanceof AdLoadTask);
        assertTrue(logged("Ad unit bad is unavailable"));
    }

    @Test
    public void clickAndJavaScript() {
        var web = new WebView(app);
        var tracker = new ClickTracker(web, new Tq("s"), new Tq("c"), new AdOverlayHost(app));
        // Case 24 starts an activity for each URL with a click signal in the ms parameter. Between
        // them the three runs give ms values s, c and 1, and one append failure is logged along
        // the way.
        new CallbackTask(tracker, 24, "https://a/?ms=1").run();
        new CallbackTask(tracker, 24, "https://a/").run();
        flags.set(H7.Ib, true);
        new CallbackTask(tracker, 24, "https://a/").run();
        flags.set(H7.Ib, false);
        for (String url : new String[] {"https://a/?ms=s", "https://a/?ms=c", "https://a/?ms=1"})
            assertEquals(url, shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(logged("Failed to append the click signal") && logged("Error in TaggingLibraryJsInterface.recordClick"));
        // Case 25 evaluates the script in the tracker's WebView.
        new CallbackTask(new V7(tracker), 25, "f()").run();
        assertEquals("f()", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void adsAndOverlayEvents() {
        var rd = new Rd();
        var event = new H3_2();
        new TaggedDelegate(rd, 0).i(event);
        assertSame(event, rd.events.get(0));
        var engine = new engine.EngineMessenger();
        var codec = new PigeonCodec(1);
        engine.setHandler("ads", (msg, reply) -> got.add(codec.decodeMessage((ByteBuffer) msg)), null);
        var sink = new overlay.OverlayEventSink(new nd(new TaggedDelegate(engine, 0), "ads", codec, null, 25, false));
        var overlay = new TaggedDelegate(sink, 0);
        // The four codes yield opened, clicked, close and failed-to-open events on the "ads"
        // channel, in that order, and the last carries its code as error. Code 0 sent with flag ib
        // on sends nothing and leaves the stored id at "id8160".
        for (int code : new int[] {8152, 8153, 8155, 8160}) overlay.onOverlayEvent(new Vt(code, "id" + code));
        flags.set(H7.ib, true);
        overlay.onOverlayEvent(new Vt(0, "kept"));
        flags.set(H7.ib, false);
        assertEquals("id8160", sink.overlayId);
        sink.overlayShown = true;
        // Code 8157 clears both the stored overlay id and the shown flag without sending an event.
        overlay.onOverlayEvent(new Vt(8157, ""));
        assertEquals("null false", sink.overlayId + " " + sink.overlayShown);
        assertEquals("[{eventName=onLMDOverlayOpened}, {eventName=onLMDOverlayClicked}, {eventName=onLMDOverlayClose}, "
                + "{eventName=onLMDOverlayFailedToOpen, error=8160}]", got.toString());
    }

    @Test
    public void laxStrictMode() {
        StrictMode.ThreadPolicy strict = new StrictMode.ThreadPolicy.Builder().detectDiskReads().penaltyDeath().build();
        StrictMode.setThreadPolicy(strict);
        // Inside runWithLaxStrictMode the policy differs from the strict one. A throwing task
        // yields null and is logged, and the strict policy is back in place afterwards.
        assertNotEquals(strict.toString(), PluginUtils.runWithLaxStrictMode(app, () -> StrictMode.getThreadPolicy().toString()));
        assertNull(PluginUtils.runWithLaxStrictMode(app, () -> { throw new Exception(); }));
        assertEquals(strict.toString(), StrictMode.getThreadPolicy().toString());
        assertTrue(logged("Error in StrictModeUtil.runWithLaxStrictMode"));
        // Resetting to LAX keeps the death-penalty policy from leaking into later tests on this
        // thread.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
    }
}
