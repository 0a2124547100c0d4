/*
 * Drives the app's push handling end to end against the stub server. Where a test needs it, it
 * first seeds the server through the API. open() then sends the notification-opened broadcast with
 * a JSON extras payload, runs the main looper so the app's receiver reacts, and builds the
 * HomeActivity that was started from that same intent. Assertions read the dialog HomeActivity
 * shows and the stub's maps; its buttons change those maps over the network, so those checks wait
 * rather than assert at once.
 */
package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreNotifyHistoryListModel;
import com.ixtatix.android.ola_android.model.CoreUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import retrofit.Callback;

/** Pushes: the app's receiver opens HomeActivity, whose dialog answers the push on the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends StubServerTestCase {

    @Test
    public void aMedicinePushShowsTheReminderAndConfirmingMarksItsHistoryConfirmed() {
        CoreUser me = signIn("13700000001");
        answer((Callback<CoreMessage> callback) -> api().getCoreNotifyApi().getRemindApply("1,2,3,4,5,6,7", "1",
                me.getUserId(), "1", "早药", "00:00", "每天", "rmm01", me.getUserId(), callback));
        // Asking for the medicine history leaves the stub with a history entry for the new
        // reminder; the next line takes the first key and would throw NoSuchElementException if
        // none existed.
        answer((Callback<CoreNotifyHistoryListModel> callback) -> api().getCoreNotifyApi().getMedicineHisList(me.getUserId(), 10, 1, callback));
        String historyId = server.reminds.history.keySet().iterator().next();
        // history_message_id ties the push to that entry, which is the one the confirm button is
        // expected to update.
        open("该吃药了", "type", "MEDICINE", "message", "早药", "remindTypeName", "用药提醒", "history_message_id", historyId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the push's alert text, not its message field.
        assertEquals("该吃药了", ((TextView) dialog.findViewById(R.id.dialog_warn_content_view)).getText().toString());
        dialog.findViewById(R.id.dialog_warn_confirm_view).performClick();
        // Confirmation reaches the stub over the network, so the test waits for the entry's
        // comfirm field to turn "1".
        await(() -> "1".equals(server.reminds.history.get(historyId).get("comfirm")));
    }

    @Test
    public void anAcceptedCareRequestMakesTheRelationTheFamilyListShowsAndReadsTheMessage() {
        // The carer signs in first so that both accounts exist when the relationship is requested.
        CoreUser carer = signIn("13700000002");
        CoreUser me = signIn("13700000001");
        assertTrue(answer((Callback<CoreMessage> callback) -> api().getCorePeopleApi().addRelationship(
                carer.getUserId(), me.getUserId(), "我来照顾您", callback)).isSuccess());
        // The request is held as the stub's own map, so the later wait sees is_read change only if
        // the stub updates that entry in place.
        Map<String, Object> request = server.family.messages.get(0);
        open("13700000002请求关注您", "type", "RELEATION", "user_nick_name", "13700000002", "apply_message", "我来照顾您",
                "apply_user_id", carer.getUserId(), "history_message_id", (String) request.get("id"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wran_qinyou_next).performClick();
        await(() -> "1".equals(request.get("is_read")));

        signIn("13700000002");
        // Built after the carer signs in again, the family list should hold one row, named with
        // the user's phone number.
        Activity careful = Robolectric.buildActivity(CarefulActivity.class).setup().get();
        ListView list = careful.findViewById(R.id.people_my_careful_list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Rows exist as children only after layout, so the list is laid out before getChildAt(0).
        layOut(list);
        assertEquals("13700000001", ((TextView) list.getChildAt(0).findViewById(R.id.item_careful_name_view)).getText().toString());
    }

    @Test
    public void anAcceptedReminderRequestMakesTheReminder() {
        CoreUser relative = signIn("13700000002");
        CoreUser me = signIn("13700000001");
        answer((Callback<CoreMessage> callback) -> api().getCoreNotifyApi().getRemindApply("1,2,3,4,5,6,7", "1",
                relative.getUserId(), "1", "降压药", "08:00", "每天", "rmm02", me.getUserId(), callback));
        // The request alone makes no reminder; it only adds a message to the family list, whose id
        // is read on the next line.
        assertTrue(server.reminds.reminders.isEmpty());
        String requestId = (String) server.family.messages.get(0).get("id");
        // The push carries the kind but not the tag, so the tag "降压药" can reach the new reminder
        // only from the request the stub kept under requestId.
        open("13700000002想为您设置提醒", "type", "APPLYREMIND", "remind_type", "rmm02", "remindTypeName", "西药",
                "remind_user_id", relative.getUserId(), "message_id", requestId, "history_message_id", requestId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title joins remindTypeName and "提醒": "西药" gives "西药提醒".
        assertEquals("西药提醒", ((TextView) dialog.findViewById(R.id.dialog_set_warn_type_view)).getText().toString());
        dialog.findViewById(R.id.dialog_set_warn_confirm_view).performClick();
        await(() -> "1".equals(server.family.messages.get(0).get("is_read")));
        Map<String, Object> reminder = server.reminds.reminders.values().iterator().next();
        assertEquals(me.getUserId(), reminder.get("user_id"));
        assertEquals("降压药", reminder.get("tag"));
    }

    @Test
    public void aReminderRequestWithoutItsKindShowsTheGenericTitle() {
        // Without remindTypeName the title falls back to "提醒" alone; no sign-in or server data is
        // set up for this dialog.
        open("13700000002想为您设置提醒", "type", "APPLYREMIND");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提醒", ((TextView) dialog.findViewById(R.id.dialog_set_warn_type_view)).getText().toString());
    }

    @Test
    public void aPushWithoutTypeOpensHomeWithoutADialog() {
        open("欢迎回来", "message", "欢迎");
        // Dialogs that were shown and dismissed pass; the test fails only if one is still showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /**
     * Sends the broadcast that the push service sends when its notification is opened, and opens
     * the HomeActivity that the app's receiver starts.
     */
    private HomeActivity open(String alert, String... fields) {
        JsonObject extras = new JsonObject();
        // fields alternate key and value, so ("type", "MEDICINE") becomes {"type":"MEDICINE"}; an
        // odd count throws ArrayIndexOutOfBoundsException on fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            extras.addProperty(fields[i], fields[i + 1]);
        }
        // setPackage limits delivery to the app's own package, so only its receivers get the
        // broadcast.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_ALERT, alert)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras.toString()));
        // The receiver runs on the main looper, so it has acted, and started its activity, only
        // once the looper idles.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns null when nothing was started, which fails the next line
        // with a NullPointerException.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        // Building from the started intent hands HomeActivity whatever the receiver put in it;
        // setup runs it through create, start and resume.
        return Robolectric.buildActivity(HomeActivity.class, started).setup().get();
    }
}
