/*
 * Covers phone sign-in and the feedback screen against the stub server. Sign-in is driven both
 * through the user API directly and through LoginDialog on a HomeActivity, using the code the stub
 * recorded, read back through server.users. Feedback goes through FeedbackActivity, and what the
 * stub kept is read from server.users.feedback.
 */
package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;
import com.ixtatix.android.ola_android.api.CoreUserApi;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.ui.views.GridPasswordView;
import com.ixtatix.android.ola_android.ui.views.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.Callback;

@RunWith(RobolectricTestRunner.class)
public class SignInAndFeedbackTest extends StubServerTestCase {

    @Test
    public void phoneSignsInWithTheCodeTheServerSentAndAWrongCodeIsRefused() {
        CoreUserApi userApi = api().getCoreUserApi();
        String phone = "13800000001";
        // Asking for a code makes the stub record it for this phone, and codeSentTo then returns
        // it.
        answer((Callback<CoreMessage> callback) -> userApi.getVerifyCode(phone, callback));
        String code = server.users.codeSentTo(phone);
        // Any value other than the sent code will do: "1111" when the code is "0000", otherwise
        // "0000".
        String wrongCode = code.equals("0000") ? "1111" : "0000";
        assertFalse(answer((Callback<CoreMessage> callback) -> userApi.verifyCode(phone, wrongCode, callback)).isSuccess());
        // A refused attempt must leave the sent code valid for the next one.
        assertTrue(answer((Callback<CoreMessage> callback) -> userApi.verifyCode(phone, code, callback)).isSuccess());

        CoreUser user = answer((Callback<CoreUser> callback) -> userApi.quickLogin(phone, code, callback));
        assertTrue(user.isLogin());
        assertEquals(phone, user.user.getPhone());
        // A phone signing in for the first time gets the level ORDINARY.
        assertEquals("ORDINARY", user.user.getUser_level());
    }

    @Test
    public void aNewCodeAskedForAfterARefusedOneSignsIn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String phone = "13800000002";
        // The dialog needs a live activity, hence the HomeActivity built first.
        LoginDialog dialog = new LoginDialog(home);
        // Attempt 0 enters a wrong code; attempt 1 asks for a new code and enters it, so the flow
        // must recover from a refusal.
        for (int attempt = 0; attempt < 2; attempt++) {
            dialog.showLoginDialog();
            Dialog login = ShadowDialog.getLatestDialog();
            ((EditText) login.findViewById(R.id.dialog_login_editext)).setText(phone);
            login.findViewById(R.id.dialog_login_btn).performClick();
            GridPasswordView grid = ShadowDialog.getLatestDialog().findViewById(R.id.ver_text_grid);
            // The toast comes once the request for a code has been answered, so the code read next
            // is the one just sent.
            await(() -> "验证码已发送至手机，请注意查收!".equals(ShadowToast.getTextOfLatestToast()));
            String code = server.users.codeSentTo(phone);
            if (attempt == 0) {
                grid.setPassword(code.equals("0000") ? "1111" : "0000");
                await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            } else {
                // Only the grid is filled; no further button is pressed, so a full code must start
                // the check by itself.
                grid.setPassword(code);
            }
        }
        await(() -> app.getCoreUser().isLogin());
        assertEquals(phone, app.getCoreUser().user.getPhone());
    }

    @Test
    public void feedbackIsSentAndKept() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.et_feedback_text);
        text.setText("血压页面很好用");
        // Seven characters typed leave 293, so the counter counts down from 300.
        assertEquals(activity.getString(R.string.can_put_text_length, 293),
                ((TextView) activity.findViewById(R.id.tv_length)).getText().toString());
        activity.findViewById(R.id.action_bar_right_layout).performClick();
        await(activity::isFinishing);
        assertEquals(1, server.users.feedback.size());
        assertEquals("血压页面很好用", server.users.feedback.get(0).get("content"));
    }

    @Test
    public void feedbackAnsweredWithAnErrorStatusKeepsTheScreenAndItsText() {
        server.drop("phone/ola/suggestions");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.et_feedback_text);
        text.setText("血糖页面很好用");
        activity.findViewById(R.id.action_bar_right_layout).performClick();
        // A refused submission must show the toast while keeping the activity open and the text
        // unchanged, so nothing typed is lost.
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("血糖页面很好用", text.getText().toString());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.action_bar_right_layout).performClick();
        // Empty text is refused before any request: the toast is read at once, with no wait, and
        // the stub keeps no feedback.
        assertEquals(activity.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.users.feedback.isEmpty());
    }
}
