/*
 * Covers sign-in completion through SignInCoordinator, the module versions MultiRoleHandler
 * computes, and the app-set client's failures. It also covers instance creation with a shared
 * default dependency, form-load failure logging, and building a display controller from providers
 * set on CameraComponent fields. One client counts finished sign-ins in done, and one API manager
 * client records failures and the accessor. Sign-in results are posted to the main looper, so each
 * sign-in step idles it before asserting.
 */
package app.processing;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import accounts.*;
import android.app.Application;
import android.os.*;
import apimanager.*;
import app.camera.CameraComponent;
import clients.SignInClient;
import com.google.android.gms.dynamite.descriptors.ads.ModuleDescriptor;
import connection.ConnectionResult;
import display.*;
import gms.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import providers.*;
import signin.SignInResultHolder;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesJobsTest {
    Application app = RuntimeEnvironment.getApplication();
    int done;
    /**
     * Each sign-in attempt, successful or not, calls complete once; signInFailures expects three
     * after three attempts.
     */
    SignInClient client = new SignInClient() { public void complete() { done++; } };
    GoogleApiManagerClient api = new GoogleApiManagerClient(client);
    Set scopes = Set.of("email");

    /**
     * The outer connection result succeeds while the resolve-account response carries resolveCode
     * and the binder; idling runs the callbacks the coordinator posted.
     */
    void signedIn(Set scopes, int resolveCode, Binder accessor) {
        new SignInCoordinator(api, scopes, client).onSignInComplete(new SignInResultHolder(new ConnectionResult(0),
                new ResolveAccountResponse(new ConnectionResult(resolveCode), accessor)));
        idleMainLooper();
    }

    @Test
    public void signIn() {
        var binder = new Binder();
        AccountAccessor accessor = () -> binder;
        // Attaching the accessor under this descriptor lets the binder be turned back into the
        // same accessor object, which assertSame checks.
        binder.attachInterface(accessor, "com.google.android.gms.common.internal.IAccountAccessor");
        // With the manager marked connected, a successful resolve hands the accessor and scopes to
        // the client.
        api.connected = true;
        signedIn(scopes, 0, binder);
        assertSame(accessor, client.accountAccessor);
        assertSame(scopes, client.scopes);
        assertEquals(1, done);
    }

    @Test
    public void signInFailures() {
        // signIn on a manager that is not connected ends in failure code 4.
        new SignInCoordinator(api, scopes, client).signIn();
        idleMainLooper();
        assertEquals(4, api.failure.errorCode);
        // A resolve code of 7 is passed through unchanged as the failure code.
        signedIn(scopes, 7, new Binder());
        assertEquals(7, api.failure.errorCode);
        // Null scopes with successful codes still fail with code 4 and leave no accessor on the
        // manager.
        signedIn(null, 0, new Binder());
        assertEquals("4 null", api.failure.errorCode + " " + api.accountAccessor);
        assertEquals(3, done);
    }

    // Play services' module provider is absent here, so remote versions read 0.
    @Test
    public void moduleVersions() {
        // Mode 14 reports the bundled descriptor's version as local; mode 0 reports 3 for ads, and
        // an unknown module gives zeros with choice 0 instead of -1.
        assertEquals(ModuleDescriptor.MODULE_VERSION + ",0,-1", sel(new MultiRoleHandler(14), "ads"));
        assertEquals("3,0,-1", sel(new MultiRoleHandler(0), "ads"));
        assertEquals("0,0,0", sel(new MultiRoleHandler(0), "none"));
    }

    /**
     * Formats a selection as "local,remote,choice" for one-line comparison, passing the handler
     * again as the last argument.
     */
    String sel(MultiRoleHandler h, String module) {
        dynamite.Selection s = h.computeStatus(app, module, h);
        return s.localVersion + "," + s.remoteVersion + "," + s.choice;
    }

    @Test
    public void appSetId() {
        var appSet = new AppSetClient(new AppSetOptions());
        // The task fails, and the cause's message carries the service status.
        assertEquals("AppSet service failed with status 17",
                assertThrows(tasks.TaskException.class, appSet.getAppSetIdInfo()::getResult).getCause().getMessage());
        // After disconnect the request throws DeadObjectException at once instead of returning a
        // failed task.
        appSet.disconnect();
        assertThrows(DeadObjectException.class, appSet::getAppSetIdInfo);
    }

    @Test
    public void createAndFormLoadFailure() {
        // Mode 23 gives a plain instance; mode 0 wraps the shared default dependency and throws
        // NullPointerException when it is null, so the static field is restored right after.
        assertTrue(new MultiRoleHandler(23).create() instanceof PlainInstance);
        Dependency dependency = Dependencies.defaultDependency;
        assertSame(dependency, ((DependentInstance) new MultiRoleHandler(0).create()).dependency);
        Dependencies.defaultDependency = null;
        assertThrows(NullPointerException.class, () -> new MultiRoleHandler(0).create());
        Dependencies.defaultDependency = dependency;
        // Mode 24 logs the failure under the UserMessagingPlatform tag, including the error text.
        new MultiRoleHandler(24).onFormLoadFailed(new consent.FormLoadError("x"));
        assertEquals("Failed to load and cache a form, error=x", ShadowLog.getLogsForTag("UserMessagingPlatform").get(0).msg);
    }

    @Test
    public void consentDisplayGraph() {
        var window = new DisplayWindow();
        var layout = new DisplayLayout();
        // The reporter and controller components are wired through providers, and the controller's
        // pending field lazily wraps the reporter. get therefore builds a controller with the
        // window, the main handler and a reporter holding the layout. The lazy value then caches
        // that same reporter instance.
        CameraComponent reporter = new CameraComponent(3), controller = new CameraComponent(4);
        reporter.context = controller.context = new factory.InstanceFactory(app);
        reporter.lock = (Provider) DisplayBinding::new;
        reporter.callbacks = controller.lock = (Provider) () -> window;
        reporter.size = controller.metadata = (Provider) DisplayPolicy::new;
        reporter.pending = new factory.InstanceFactory(layout);
        controller.callbacks = (Provider) Transformer::new;
        controller.size = new model.ModelComponent();
        controller.pending = new lazy.LazyValue(reporter);
        var c = (DisplayController) controller.get();
        assertSame(window, c.window);
        assertSame(DisplayDefaults.MAIN_HANDLER, c.handler);
        assertSame(layout, c.reporter.layout);
        assertSame(c.reporter, ((lazy.LazyValue) controller.pending).value());
    }
}
