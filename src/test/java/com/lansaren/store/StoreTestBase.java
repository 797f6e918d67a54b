package com.lansaren.store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.lansaren.store.api.req.PhonePasswordLoginReq;
import com.lansaren.store.api.resp.login.LoginResp;
import com.lansaren.store.service.MainService;

import app.api.AuthApi;
import app.common2.PrefsManager;
import app.api.callback.LoginCallback;

import storeserver.StoreServer;

/**
 * Starts the back end stand-in on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTestBase {

    protected StoreServer server;

    @Before
    public void startServer() throws Exception {
        // Each test is a fresh start of the app: no token, the preferences and storage paths of this test's
        // application, and no images cached by an earlier one.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        server = StoreServer.start(0);
        System.setProperty("store.api.url", server.baseUrl());
        System.setProperty("store.upload.host", server.baseUrl().replace("http://", "").replace("/", ""));
        StoreApplicaton.token = null;
        PrefsManager.instance = null;
        Glide.tearDown();
        bindMainService();
    }

    /**
     * The host's part of MainActivity's bindService: Robolectric creates no service on a bind, so the real
     * MainService is created here and its binder handed to whoever binds by its action, as the system does.
     */
    public static void bindMainService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.lansaren.store.service.MainService").setPackage(app.getPackageName());
        MainService service = Robolectric.setupService(MainService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MainService.class),
                service.onBind(bind));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("store.api.url");
        System.clearProperty("store.upload.host");
    }

    /** Runs the main looper (where Retrofit delivers) until the condition holds, ten seconds at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Each round moves the main looper's clock on, so animations and delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger dragged down (dy > 0) or up over the view. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The refresh layout's list scrolled to its top and dragged down (refresh), or to its end and up (load more). */
    public static void pull(ViewGroup refreshLayout, boolean down) {
        RecyclerView list = (RecyclerView) refreshLayout.getChildAt(1);
        list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
        await(() -> !list.canScrollVertically(down ? -1 : 1));
        drag(refreshLayout, down ? 400 : -400);
    }

    /** A user's next tap, after the screens' 300 ms guard against double taps. */
    public static void tapAgain(View view) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Logs in a seeded user by password, as PasswordLoginActivity does, and keeps the login as the app does. */
    public LoginResp loginAs(String phone) {
        PhonePasswordLoginReq req = new PhonePasswordLoginReq();
        req.setPhoneNumber(phone);
        req.setPassword("123456");
        LoginResp[] resp = new LoginResp[1];
        new AuthApi().loginByPassword(req, new LoginCallback() {
            @Override
            public void onSuccess(LoginResp data) {
                resp[0] = data;
            }

            @Override
            public void onError(int code, String msg) {
                fail(msg);
            }
        });
        await(() -> resp[0] != null);
        ((StoreApplicaton) RuntimeEnvironment.getApplication()).saveLoginInfo(resp[0]);
        return resp[0];
    }

    /**
     * Waits until the activity starts another of the app's screens, then creates, starts and resumes it as the
     * system would. The system's own screens (the permission dialog) are passed over.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        try {
            Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown text views below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
