/*
 * Gives each Robolectric test a running ApiServer, points RequestService's static URLs at it and
 * resets the app's static state, so every test begins as a fresh install. The two @Before methods
 * do not depend on each other. stopServer first drains outstanding requests, then stops the socket
 * service and the server. Subclasses drive screens through launch, follow, close and comeBack,
 * which share the started list of controllers. They wait with idleUntil or settle, which pump the
 * main looper while background threads run in real time. login chains these into the key handshake
 * and a form login, and texts reads what a screen shows.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import com.welvelin.cloudtraining.activity.LoginActivity;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.util.Tools;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.taldarel.frame.controller.AsyncRequestFactory;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.Origin;
import com.welvelin.cloudtraining.socket.service.ServiceSocketManager;
import com.welvelin.cloudtraining.socket.service.SocketImService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/**
 * Base of the tests that run the app against the stand-in API server: a fresh server on a free port
 * of 127.0.0.1 for each test, RequestService pointed at it, and helpers to follow the app from screen
 * to screen as Android would start them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandinTest {

    /**
     * A new one for each test: created in startServer and stopped in stopServer. It is protected
     * so subclasses can reach it.
     */
    protected ApiServer server;
    /**
     * Holds every controller that launch has built, in launch order; close and comeBack find an
     * activity's controller here by identity. It is never cleared, but JUnit makes a new instance
     * for each test method, so it starts empty.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0);
        server.start();
        // Both URL statics are rewritten for each test because statics keep the previous test's
        // server address otherwise. Images are then fetched under the server's files/ path.
        RequestService.BASE_URL = server.base();
        RequestService.IMG_URL_FRONT = server.base() + "files/";
        // the app's statics outlive a test (one class loader serves them all): start as a fresh install
        android.app.Application app = RuntimeEnvironment.getApplication();
        // false means the key handshake has not run; login() and StartTest both wait for it to
        // turn true again.
        CloudTrainingApplication.secInitFinish = false;
        CloudTrainingApplication.isLoginFailureDialogShowing = false;
        CloudTrainingApplication.origin = new Origin();
        // A null user here is what login() later waits to see replaced by a saved one.
        CloudTrainingApplication.setUser(app, null);
        // These statics are cleared by reflection, by name, so a listener set in an earlier test
        // is not called in this one.
        for (String listener : new String[]{"socketMsgListener", "socketImRecentMsgListener",
                "socketImMsgTabListener", "socketImMsgTabCummListener"}) {
            ReflectionHelpers.setStaticField(CloudTrainingApplication.class, listener, null);
        }
        // bindService hands back the chat service's own binder, as on Android (Robolectric's gives none)
        Intent chat = new Intent(app, SocketImService.class);
        // The service is built and created once here; the binder from its onBind is what every
        // bindService for this intent returns.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(chat, chat.getComponent(),
                Robolectric.buildService(SocketImService.class, chat).create().get().onBind(chat));
    }

    /**
     * LocalActivityManager (HomeTabActivity's pages) starts activities through ActivityThread, whose
     * SDK-sandbox check needs a package manager call Robolectric lacks; with the flag off it is skipped.
     */
    @Before
    public void allowEmbeddedActivities() {
        // The fake wraps the real flag implementation, so only the flag set below is overridden
        // and every other flag reads as before.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // Flags reads this static field, so replacing it is what makes the override take effect.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    @After
    public void stopServer() {
        settle(); // no request of this test is left to hold the app's request threads in the next
        // Runs after settle and before server.stop, so pending requests finish against a live
        // server before the socket service, and then the server, shut down.
        ServiceSocketManager.getServiceManager().stopSocketService();
        server.stop();
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, for up to 20 s. */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        // The 20 s limit is wall time, not looper time. Each pass moves the looper 100 ms ahead
        // and sleeps 20 ms so that background threads talking to the server can run. For example,
        // a reply arriving after 300 ms of real time is seen within about 15 passes, with the
        // looper about 1.5 s ahead.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A condition already true at entry skips the loop but still gets this idle, which runs
        // anything posted with no delay, so callers see the follow-up handled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every request the app has sent so far has been answered and handled. */
    protected static void settle() {
        idleUntil("the app's requests", () -> {
            // tasks is a static field of AsyncRequestFactory read by name. A null list means no
            // request was ever sent, and an empty one also counts as settled because allMatch is
            // true on empty. A single task that has not FINISHED keeps the wait going, up to
            // idleUntil's 20 s.
            List<?> tasks = ReflectionHelpers.getStaticField(AsyncRequestFactory.class, "tasks");
            return tasks == null || tasks.stream().allMatch(t -> ((AsyncTask<?, ?, ?>) t).getStatus() == AsyncTask.Status.FINISHED);
        });
    }

    /** Starts an activity as Android would (created, started, resumed, visible). */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible in order.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Kept so that close and comeBack can drive this same controller later; an activity built
        // any other way is not found by them.
        started.add(controller);
        return controller.get();
    }

    /** Waits until `from` (or the app) starts an activity of `type`, then starts it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        // A one-element array lets the lambda keep the matching intent, since locals it captures
        // must be effectively final.
        final Intent[] next = new Intent[1];
        idleUntil(type.getSimpleName() + " to be started", () -> {
            // getNextStartedActivity removes the intent it returns, so intents for other classes
            // read while waiting are consumed and lost. With from null, the application's queue is
            // read instead.
            Intent intent = from != null ? shadowOf(from).getNextStartedActivity()
                    : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(type.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        // The intent the app sent is passed on, so any extras it put reach the new activity.
        return launch(type, next[0]);
    }

    /** Takes a started activity through pause, stop and destroy, as Android does once it has finished. */
    protected void close(Activity activity) {
        // Every controller holding this activity is closed; an activity not launched through this
        // class is left as it is.
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Pauses and resumes a started activity, as when the user comes back to it from the next screen. */
    protected void comeBack(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                // Only pause and resume run, not stop and restart, so code in onStop, onRestart or
                // onStart is not exercised.
                controller.pause().resume();
            }
        }
    }

    /** Creates and starts the service of this type that the app asked for, as Android would. */
    protected <T extends Service> T startService(Class<T> type) {
        // Scans all services started so far, not just unread ones, and builds a new instance for
        // the first match, so calling this twice gives two instances.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /**
     * Runs the key handshake with this test's server as the app does at start, then logs in through
     * LoginActivity as a user would, and waits until the user is saved.
     */
    protected LoginActivity login(String account, String password) {
        // The cast requires the manifest's application class to be CloudTrainingApplication.
        CloudTrainingApplication app = (CloudTrainingApplication) RuntimeEnvironment.getApplication();
        // Resetting the flag makes the wait below end only when this run of uploadAes sets it,
        // even if an earlier handshake already did.
        CloudTrainingApplication.secInitFinish = false;
        CloudTrainingApplication.KEY_PUB = "";
        app.uploadAes();
        idleUntil("the key handshake", () -> CloudTrainingApplication.secInitFinish);
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edt_lg_username)).setText(account);
        ((EditText) login.findViewById(R.id.edt_lg_pwd)).setText(password);
        // The click runs the button's listener at once; the login request it starts completes off
        // the main thread, hence the looper-pumping wait.
        login.findViewById(R.id.btn_lg_login).performClick();
        // Both checks are needed: a user saved by an earlier login in the same test would satisfy
        // the first alone, so the stored pre_mobile must also equal this account.
        idleUntil("the login of " + account, () -> CloudTrainingApplication.getUser(app) != null
                && account.equals(Tools.readObject(app, "pre_mobile")));
        return login;
    }

    /** All the texts shown under a view, for asserting what a screen says. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /**
     * Walks depth-first in child order and writes one line per TextView, which includes buttons
     * and edit fields. A view that is INVISIBLE or GONE hides itself and its whole subtree. For
     * example, a visible layout holding a TextView "A" and a gone TextView "B" gives "A\n".
     */
    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    protected static String texts(Activity activity) {
        assertNotNull(activity);
        // Reads from the window's decor view, so text anywhere in the window is included, not only
        // the content view; a null activity fails the assertion first.
        return texts(activity.getWindow().getDecorView());
    }
}
