package com.ixtatix.android.ola_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.api.CoreApiFactory;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.ui.LocalAlbumActivity;
import com.ixtatix.android.ola_android.ui.views.LocalImageHelper;

import java.io.File;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import stubserver.StubServer;

/**
 * Starts the stub server on a free loopback port and points the app's server_url setting at it
 * before the app first builds its client.
 */
public abstract class StubServerTestCase {
    protected StubServer server;
    protected CoreApplication app;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0, Paths.get("stubs/server/data.json"));
        server.start();
        app = (CoreApplication) RuntimeEnvironment.getApplication();
        app.getSecurePreferences().edit().putString("server_url", server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected CoreApiFactory api() {
        return app.getCoreClient().getCoreApiFactory();
    }

    /** Sends a request through the app's API and waits for the body of its answer. */
    protected static <T> T answer(Consumer<Callback<T>> request) {
        AtomicReference<T> body = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Response<T> response, Retrofit retrofit) {
                body.set(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                failure.set(t);
            }
        });
        await(() -> body.get() != null || failure.get() != null);
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
        return body.get();
    }

    /** Sends a request through the app's API and waits for its answer, of any kind: those sent before it are in too. */
    protected static <T> void answered(Consumer<Callback<T>> request) {
        AtomicBoolean answered = new AtomicBoolean();
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Response<T> response, Retrofit retrofit) {
                answered.set(true);
            }

            @Override
            public void onFailure(Throwable t) {
                answered.set(true);
            }
        });
        await(answered::get);
        ShadowLooper.idleMainLooper();
    }

    /** Types the phone into the sign-in dialog shown, asks for its code and waits for the answer. */
    protected void askCode(String phone) {
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.dialog_login_editext)).setText(phone);
        login.findViewById(R.id.dialog_login_btn).performClick();
        answered((Callback<CoreMessage> callback) -> api().getCoreUserApi().getVerifyCode(phone, callback));
    }

    /** Signs the phone in as the app does (code from the server, then phoneLogin) and keeps the user. */
    protected CoreUser signIn(String phone) {
        answer((Callback<CoreMessage> callback) -> api().getCoreUserApi().getVerifyCode(phone, callback));
        CoreUser user = answer((Callback<CoreUser> callback) ->
                api().getCoreUserApi().quickLogin(phone, server.users.codeSentTo(phone), callback));
        app.setCoreUser(user);
        return user;
    }

    /** Clicks a tab and lets its fragment come in. */
    protected static void tab(Activity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a tab and lets its fragment come in before any answer on its way. */
    protected static void leave(Activity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        ((FragmentActivity) activity).getSupportFragmentManager().executePendingTransactions();
    }

    /** Runs the main looper for a second, so that answers on their way come in. */
    protected static void settle() {
        long until = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > until);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays a list out on a 480 x 800 screen, so that its rows exist as child views. */
    protected static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Clicks the view that opens the album and hands the screen `file` as the picture chosen there. */
    protected static void pickInAlbum(Activity activity, int viewId, File file) {
        activity.findViewById(viewId).performClick();
        Intent toAlbum = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalAlbumActivity.class.getName(), toAlbum.getComponent().getClassName());
        LocalImageHelper.LocalFile chosen = new LocalImageHelper.LocalFile();
        chosen.setOriginUrl(file.getPath());
        chosen.setThumbnailUri(file.toURI().toString());
        chosen.setOriginalUri(file.toURI().toString());
        LocalImageHelper.getInstance().getCheckedItems().add(chosen);
        shadowOf(activity).receiveResult(toAlbum, Activity.RESULT_OK, null);
    }

    /** Runs the main looper (where Retrofit delivers its callbacks) until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in 10 s");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
