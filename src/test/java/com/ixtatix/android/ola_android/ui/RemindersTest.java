/*
 * Drives the reminder screens against the stub server: WarnActivity's reminder and history pages,
 * and RemindActivity with its two pickers. Before each test a relative signs in, then the user.
 * remind() seeds reminders through the API, openWarn() opens one kind's list for the user or a
 * relative, and list() waits until a page's adapter holds the expected rows and lays the list out
 * so rows can be reached as children. Checks read row texts, toasts and the stub's reminder and
 * history maps, waiting for changes that travel over the network.
 */
package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreNotifyListModel;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.ui.fragment.WarnListFragment;
import com.ixtatix.android.ola_android.ui.views.MyWheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;

/** Medicine and exercise reminders against the stub server: list, switch, delete, add, confirm. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest extends StubServerTestCase {
    private CoreUser relative;
    private CoreUser me;

    @Before
    public void signInTwoUsers() {
        relative = signIn("13900000002");
        me = signIn("13900000001");
    }

    @Test
    public void medicineListShowsTheUsersOwnOrARelativesReminders() {
        // Three reminders across two owners and two kinds: the rmm types show under 用药 and the rms
        // type under 运动, and only the owner's reminders are listed, so each list below holds one
        // row.
        remind(me.getUserId(), "rmm02", "08:00", "维生素");
        remind(relative.getUserId(), "rmm01", "09:00", "降压药");
        remind(me.getUserId(), "rms01", "07:00", "散步");
        // A null user id opens the signed-in user's own list.
        WarnActivity mine = openWarn("用药", null);
        ListView list = list(mine, 0, 1);
        assertEquals(List.of("维生素"), notes(list));
        // A reminder in the list opens a new one of its kind.
        list.performItemClick(row(list, 0), 0, 0);
        // The new RemindActivity receives the kind's title, "用药提醒", under KEY_WARN.
        assertEquals("用药提醒", shadowOf(mine).getNextStartedActivity().getStringExtra(RemindActivity.KEY_WARN));
        // Passing the relative's id lists the relative's reminder instead.
        assertEquals(List.of("降压药"), notes(list(openWarn("用药", relative.getUserId()), 0, 1)));
        assertEquals(List.of("散步"), notes(list(openWarn("运动", null), 0, 1)));
    }

    @Test
    public void switchingAReminderOffSendsEnableZero() {
        remind(me.getUserId(), "rmm01", "08:00", "降压药");
        ListView list = list(openWarn("用药", null), 0, 1);
        // Reminders start enabled, so one tap on the switch sends enable "0".
        row(list, 0).findViewById(R.id.wran_item_slide).performClick();
        await(() -> "0".equals(onlyReminder().get("enable")));
    }

    @Test
    public void aRowViewBoundToAnotherReminderSwitchesOnlyWhatIsTapped() {
        remind(me.getUserId(), "rmm01", "08:00", "降压药");
        remind(me.getUserId(), "rmm02", "20:00", "维生素");
        // Copied in the map's iteration order, which the test takes to be the list's row order.
        List<Map<String, Object>> reminders = new ArrayList<>(server.reminds.reminders.values());
        // Changed directly in the stub before the screen loads, so the second row arrives switched
        // off.
        reminders.get(1).put("enable", "0");
        ListView list = list(openWarn("用药", null), 0, 2);
        // The second reminder gets the first row's view, as when that row scrolls away.
        View row = list.getAdapter().getView(1, row(list, 0), list);
        row.findViewById(R.id.wran_item_slide).performClick();
        // The reused view was bound to the enabled first reminder, then rebound to the disabled
        // second. The tap must turn the second on ("1") and leave the first at "1", rather than
        // act on the reminder the view first held.
        await(() -> "1".equals(reminders.get(1).get("enable")));
        assertEquals("1", reminders.get(0).get("enable"));
    }

    @Test
    public void aSwitchOrConfirmationTheServerDoesNotTakeSaysSo() {
        remind(me.getUserId(), "rmm01", "00:00", "降压药");
        WarnActivity warn = openWarn("用药", null);
        // The switch and, after the page change, the history row's confirm view are both taken
        // while the stub still answers normally.
        View slide = row(list(warn, 0, 1), 0).findViewById(R.id.wran_item_slide);
        warn.findViewById(R.id.title_radio_right).performClick();
        View confirm = row(list(warn, 1, 1), 0).findViewById(R.id.warn_his_item_true);
        // From here the stub refuses the switch and confirm paths, so both taps fail on the
        // server.
        server.drop("phone/remind/update");
        server.drop("phone/remind/confirmHistory");
        slide.performClick();
        // Each failure must add exactly one toast: across the three taps the count goes 1, 2, 3.
        failureToast(1);
        confirm.performClick();
        failureToast(2);
        // With the server stopped no answer comes at all, and the toast text must be the same as
        // for a refusal.
        server.stop();
        slide.performClick();
        failureToast(3);
    }

    @Test
    public void listsAnsweredWithAnErrorStatusStayEmpty() {
        remind(me.getUserId(), "rmm01", "00:00", "降压药");
        // The reminder list and its history are both refused before the screen asks for them.
        server.drop("phone/remind/medicine");
        server.drop("phone/remind/remindMedicineHistory");
        WarnActivity warn = openWarn("用药", null);
        warn.getSupportFragmentManager().beginTransaction().add(android.R.id.content, WarnListFragment.newInstance()).commitNow();
        // A request sent now is answered after those of the screen.
        answered((Callback<CoreNotifyListModel> callback) -> api().getCoreNotifyApi().getMedicineNotifyList(me.getUserId(), 100, 1, callback));
        // The list must end up with an adapter holding zero rows, although the stub holds one
        // reminder.
        assertEquals(0, list(warn, 0, 0).getAdapter().getCount());
    }

    @Test
    public void deletingAReminderFromItsSwipeMenuRemovesIt() {
        remind(me.getUserId(), "rmm01", "08:00", "降压药");
        ListView list = list(openWarn("用药", null), 0, 1);
        // The row's container holds the row (child 0) and its menu (child 1): the first item deletes.
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        // After the stub empties, the adapter must have dropped the row too.
        await(() -> server.reminds.reminders.isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aReminderAddedInRemindActivityShowsInTheList() {
        Intent start = new Intent().putExtra(RemindActivity.KEY_WARN, "用药提醒");
        // Wheel positions 8 and 30 become the saved time "08:30", zero-padded.
        Activity remind = Robolectric.buildActivity(RemindActivity.class, start).setup().get();
        ((MyWheelView) remind.findViewById(R.id.remind_wheelview_hour)).setCenterItem(8);
        ((MyWheelView) remind.findViewById(R.id.remind_wheelview_min)).setCenterItem(30);

        remind.findViewById(R.id.remind_type_lay).performClick();
        Intent toWay = shadowOf(remind).getNextStartedActivity();
        Activity way = Robolectric.buildActivity(RemindWayActivity.class, toWay).setup().get();
        ListView ways = way.findViewById(R.id.wran_way_list);
        // Position 1 of the way list is the kind "西药", saved as type rmm02; the click passes no
        // view, so the handler must work from the position alone.
        ways.performItemClick(null, 1, 1);
        way.findViewById(R.id.wran_way_submit).performClick();
        // The picker's result is handed to RemindActivity by hand, since the picker was built as a
        // separate activity.
        shadowOf(remind).receiveResult(toWay, shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());
        assertEquals("西药", ((TextView) remind.findViewById(R.id.remind_type_text)).getText().toString());

        remind.findViewById(R.id.remind_way_lay).performClick();
        Intent toDays = shadowOf(remind).getNextStartedActivity();
        Activity days = Robolectric.buildActivity(RemindTypeActivity.class, toDays).setup().get();
        // The header picks every day, which is saved as cron "1,2,3,4,5,6,7".
        days.findViewById(R.id.wran_type_header).performClick();
        days.findViewById(R.id.wran_type_submit).performClick();
        shadowOf(remind).receiveResult(toDays, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());

        ((EditText) remind.findViewById(R.id.remind_note_text)).setText("饭后服用");
        remind.findViewById(R.id.remind_submit).performClick();
        // RemindActivity finishes once the stub accepts the reminder, so the stored reminder can
        // be read after this wait.
        await(remind::isFinishing);
        Map<String, Object> added = onlyReminder();
        assertEquals("08:30", added.get("time"));
        assertEquals("rmm02", added.get("type"));
        assertEquals("1,2,3,4,5,6,7", added.get("cron"));
        assertEquals(me.getUserId(), added.get("user_id"));
        // The note typed in RemindActivity becomes the row's note in the user's own medicine list.
        assertEquals(List.of("饭后服用"), notes(list(openWarn("用药", null), 0, 1)));
    }

    @Test
    public void theRepeatDaysComeBackOnceEachWithoutALeadingSeparator() {
        Intent start = new Intent().putExtra(RemindActivity.KEY_WARN, "用药提醒");
        Activity days = Robolectric.buildActivity(RemindTypeActivity.class, start).setup().get();
        ListView list = days.findViewById(R.id.wran_type_list);
        layOut(list);
        // Tapping the first row ticks Monday, day 1.
        list.performItemClick(row(list, 0), 0, 0);
        // A tap on the "every day" checkbox itself ticks every day, the one ticked before among them.
        days.findViewById(R.id.wran_type_all).performClick();
        // Laid out again so that row(list, 1) is a view the list holds after the every-day tap.
        layOut(list);
        // Tapping Tuesday, day 2, unticks it.
        list.performItemClick(row(list, 1), 1, 1);
        days.findViewById(R.id.wran_type_submit).performClick();
        Intent chosen = shadowOf(days).getResultIntent();
        // Every day ticked, then Tuesday unticked, gives 1,3,4,5,6,7: Monday was ticked twice but
        // appears once, and the joined string has no leading comma.
        assertEquals("1,3,4,5,6,7", chosen.getStringExtra(RemindActivity.KEY_WARN_CRON));
        assertEquals("周一 周三 周四 周五 周六 周日", chosen.getStringExtra(RemindActivity.KEY_WARN_DAY));
    }

    @Test
    public void confirmingAReminderThatCameMarksItConfirmed() {
        remind(me.getUserId(), "rmm01", "00:00", "早药");
        WarnActivity warn = openWarn("用药", null);
        warn.findViewById(R.id.title_radio_right).performClick();
        ListView history = list(warn, 1, 1);
        TextView confirm = row(history, 0).findViewById(R.id.warn_his_item_true);
        // An unconfirmed history row reads "未确认"; once the stub marks the entry, the same view
        // must read "已确认".
        assertEquals("未确认", confirm.getText().toString());
        confirm.performClick();
        await(() -> "1".equals(server.reminds.history.values().iterator().next().get("comfirm")));
        assertEquals("已确认", confirm.getText().toString());
    }

    private void remind(String userId, String type, String time, String tag) {
        // The same user id is both the reminder's owner and its sender, with every weekday as its
        // days.
        CoreMessage answer = answer((Callback<CoreMessage> callback) -> api().getCoreNotifyApi().getRemindApply(
                "1,2,3,4,5,6,7", "1", userId, "1", tag, time, "每天", type, userId, callback));
        assertTrue(answer.isSuccess());
    }

    /** Waits for the screen's n-th toast and checks that it tells of a failure. */
    private static void failureToast(int n) {
        await(() -> ShadowToast.shownToastCount() == n);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    private Map<String, Object> onlyReminder() {
        // Fails unless exactly one reminder exists, so callers never read the wrong one.
        assertEquals(1, server.reminds.reminders.size());
        return server.reminds.reminders.values().iterator().next();
    }

    private static WarnActivity openWarn(String wrans, String userId) {
        Intent intent = new Intent().putExtra("wrans", wrans).putExtra("user_id", userId);
        return Robolectric.buildActivity(WarnActivity.class, intent).setup().get();
    }

    /** The list of a page, once it holds the expected number of rows, laid out. */
    private static ListView list(WarnActivity warn, int page, int rows) {
        ViewPager pager = warn.findViewById(R.id.wran_viewpager);
        // The page's fragment must already have made its view; otherwise pageView is null and
        // findViewById throws.
        View pageView = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        ListView list = pageView.findViewById(R.id.wran_list);
        // Waiting for an exact count lets callers pass rows == 0 to check for a set but empty
        // adapter.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        layOut(list);
        return list;
    }

    private static View row(ListView list, int position) {
        // A child index equals a row position only while the list shows its first row at the top,
        // as it does in these unscrolled tests.
        return list.getChildAt(position);
    }

    private static List<String> notes(ListView list) {
        List<String> notes = new ArrayList<>();
        // Only laid-out children are read, so every row must fit on screen to be counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            notes.add(((TextView) row(list, i).findViewById(R.id.wran_item_note)).getText().toString());
        }
        return notes;
    }
}
