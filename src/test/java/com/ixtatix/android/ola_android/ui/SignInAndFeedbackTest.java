package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;
import com.ixtatix.android.ola_android.api.CoreUserApi;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class SignInAndFeedbackTest extends StubServerTestCase {

    @Test
    public void phoneSignsInWithTheCodeTheServerSentAndAWrongCodeIsRefused() {
        CoreUserApi api = app.getCoreClient().getCoreApiFactory().getCoreUserApi();
        String phone = "13800000001";
        AtomicReference<CoreMessage> sent = new AtomicReference<>();
        api.getVerifyCode(phone, new Answer<>(sent));
        await(() -> sent.get() != null);
        String code = server.users.codeSentTo(phone);

        AtomicReference<CoreMessage> wrong = new AtomicReference<>();
        api.verifyCode(phone, code.equals("000000") ? "111111" : "000000", new Answer<>(wrong));
        await(() -> wrong.get() != null);
        assertFalse(wrong.get().isSuccess());

        AtomicReference<CoreMessage> valid = new AtomicReference<>();
        api.verifyCode(phone, code, new Answer<>(valid));
        await(() -> valid.get() != null);
        assertTrue(valid.get().isSuccess());

        AtomicReference<CoreUser> user = new AtomicReference<>();
        api.quickLogin(phone, code, new Answer<>(user));
        await(() -> user.get() != null);
        assertTrue(user.get().isLogin());
        assertEquals(phone, user.get().user.getPhone());
        assertEquals("ORDINARY", user.get().user.getUser_level());
    }

    @Test
    public void feedbackIsSentAndKept() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.et_feedback_text);
        text.setText("血压页面很好用");
        assertEquals(activity.getString(R.string.can_put_text_length, 293),
                ((TextView) activity.findViewById(R.id.tv_length)).getText().toString());
        activity.findViewById(R.id.action_bar_right_layout).performClick();
        await(activity::isFinishing);
        assertEquals(1, server.users.feedback.size());
        assertEquals("血压页面很好用", server.users.feedback.get(0).get("content"));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.action_bar_right_layout).performClick();
        assertEquals(activity.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.users.feedback.isEmpty());
    }

    /** Keeps the body of a successful response. */
    private static class Answer<T> implements Callback<T> {
        private final AtomicReference<T> body;

        Answer(AtomicReference<T> body) {
            this.body = body;
        }

        @Override
        public void onResponse(Response<T> response, Retrofit retrofit) {
            body.set(response.body());
        }

        @Override
        public void onFailure(Throwable t) {
            throw new AssertionError(t);
        }
    }
}
