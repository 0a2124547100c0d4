/*
 * Exercises the family-care screens under Robolectric against the stub server: CarefulActivity
 * with its two tabs, SearchPeopleActivity for applying or inviting by phone, and PressureActivity
 * for a relative's readings. Each test sets up users and links through the people API or by
 * editing server state, builds the activity, and drives its rows and AlertDialogs. It then checks
 * toasts, started intents and what the server recorded. member() raises a user's level on the
 * server by reflection, and firstRow and confirm run the main looper so that rows and dialog
 * results exist before they are used.
 */
package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CorePeopleList;
import com.ixtatix.android.ola_android.model.CoreUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Map;

import retrofit.Callback;

/** Family care: the people I care for and who care for me, adding a relative by phone. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest extends StubServerTestCase {

    @Test
    public void aRelativeInTheListOpensTheirBloodPressure() {
        CoreUser relative = signIn("13600000002");
        // The reading is stored for the relative's id while the relative is signed in; the caring
        // user signs in afterwards.
        assertTrue(answer((Callback<CoreMessage> callback) -> api().getCorePressureApi().insertPressure(
                "118", "75", "70", relative.getUserId(), LocalDate.now() + " 07:30", "mmHg", "bpm", callback)).isSuccess());
        CoreUser me = signIn("13600000001");
        relate(me, relative);
        Activity careful = Robolectric.buildActivity(CarefulActivity.class).setup().get();
        View row = firstRow(careful, R.id.people_my_careful_list_view);
        assertEquals("13600000002", ((TextView) row.findViewById(R.id.item_careful_name_view)).getText().toString());
        // The row's check view is tapped before the blood-pressure entry in the same row.
        row.findViewById(R.id.item_careful_check_view).performClick();
        row.findViewById(R.id.item_blood_pressure_all_view).performClick();
        Intent toPressure = shadowOf(careful).getNextStartedActivity();
        // The pressure screen is opened for the relative, not for the signed-in user.
        assertEquals(relative.getUserId(), toPressure.getStringExtra("user_id"));
        Activity pressure = Robolectric.buildActivity(PressureActivity.class, toPressure).setup().get();
        // Built from the started intent, the screen must show the relative's 118 as today's high
        // pressure.
        await(() -> "118".equals(text(pressure, R.id.today_high_pressure_view)));
    }

    @Test
    public void editingTheRemarkAndRemovingTheLinkReachTheServer() {
        CoreUser relative = signIn("13600000002");
        CoreUser me = signIn("13600000001");
        relate(me, relative);
        Activity careful = Robolectric.buildActivity(CarefulActivity.class).setup().get();
        firstRow(careful, R.id.people_my_careful_list_view).findViewById(R.id.item_edit_note_all_view).performClick();
        confirm("妈妈");
        await(() -> "修改备注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keys remarks by carer id, a colon and cared-for id.
        assertEquals("妈妈", server.family.remarks.get(me.getUserId() + ":" + relative.getUserId()));
        // Looked up again after the edit, the row must show the remark instead of the phone.
        View row = firstRow(careful, R.id.people_my_careful_list_view);
        assertEquals("妈妈", ((TextView) row.findViewById(R.id.item_careful_name_view)).getText().toString());

        row.findViewById(R.id.item_disassociated_all_view).performClick();
        // The removal dialog has no field, so only the positive button is pressed.
        confirm(null);
        await(() -> server.family.relations.isEmpty());
    }

    @Test
    public void removingTheLinkAsTheScreenIsLeftStillEndsWell() {
        CoreUser relative = signIn("13600000002");
        CoreUser me = signIn("13600000001");
        relate(me, relative);
        Activity careful = Robolectric.buildActivity(CarefulActivity.class).setup().get();
        firstRow(careful, R.id.people_my_careful_list_view).findViewById(R.id.item_disassociated_all_view).performClick();
        // Idling shows the confirmation dialog before its button is looked up.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the button's click runs, so the request's answer comes after the screen is left.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Pause, save state and stop come before the removal's answer is handled, as when the user
        // leaves at once.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(careful);
        instrumentation.callActivityOnSaveInstanceState(careful, new Bundle());
        instrumentation.callActivityOnStop(careful);
        // The success toast must still appear, and the link must be gone on the server.
        await(() -> "解除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.family.relations.isEmpty());
    }

    @Test
    public void removingTheLinkTheServerAnswersWithAnErrorStatusSaysSo() {
        CoreUser relative = signIn("13600000002");
        relate(signIn("13600000001"), relative);
        Activity careful = Robolectric.buildActivity(CarefulActivity.class).setup().get();
        firstRow(careful, R.id.people_my_careful_list_view).findViewById(R.id.item_disassociated_all_view).performClick();
        // Dropped after the dialog opens, so only the removal request fails.
        server.drop("phone/relation/removeRelation");
        confirm(null);
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aListAnsweredWithAnErrorStatusStaysEmpty() {
        CoreUser me = signIn("13600000001");
        // The endpoint fails before the activity is built, so its first load gets the error.
        server.drop("phone/relation/relationMeToOther");
        Activity careful = Robolectric.buildActivity(CarefulActivity.class).setup().get();
        // A request sent now is answered after that of the screen.
        answered((Callback<CorePeopleList> callback) -> api().getCorePeopleApi().getPeopleMyCarefulList(me.getUserId(), 1, 100, callback));
        // A failed list leaves no adapter at all, not an empty one.
        assertNull(((ListView) careful.findViewById(R.id.people_my_careful_list_view)).getAdapter());
    }

    @Test
    public void aSearchByPhoneFindsTheUserAndTheApplicationReachesTheirMessages() {
        // The person searched for must be a member for the application to go through.
        CoreUser relative = member("13600000002");
        CoreUser me = signIn("13600000001");
        Activity search = clickFirstFound("13600000002");
        confirm("我来照顾您");
        await(search::isFinishing);
        // Exactly one message reaches the server, addressed to the relative, sent by the signed-in
        // user, with the typed content.
        assertEquals(1, server.family.messages.size());
        Map<String, Object> message = server.family.messages.get(0);
        assertEquals(relative.getUserId(), message.get("to_user_id"));
        assertEquals(me.getUserId(), message.get("user_id"));
        assertEquals("我来照顾您", message.get("content"));
    }

    @Test
    public void aNonMemberCannotBeAppliedTo() {
        signIn("13600000002");
        signIn("13600000001");
        // The second phone was signed in but never made a member, so clicking it only toasts and
        // sends nothing.
        clickFirstFound("13600000002");
        assertEquals("对方尚未开通此功能", ShadowToast.getTextOfLatestToast());
        assertTrue(server.family.messages.isEmpty());
    }

    @Test
    public void aMembersSecondTabListsWhoCaresForThemAndInvitesByPhone() {
        CoreUser carer = signIn("13600000002");
        CoreUser me = member("13600000001");
        // The carer cares for me, so my second tab, listing who cares for me, holds the carer.
        relate(carer, me);
        Activity careful = Robolectric.buildActivity(CarefulActivity.class).setup().get();
        await(() -> ((ListView) careful.findViewById(R.id.people_my_careful_list_view)).getAdapter() != null);
        tab(careful, R.id.family_radio_studio);
        View row = firstRow(careful, R.id.people_careful_me_list_view);
        assertEquals("13600000002", ((TextView) row.findViewById(R.id.item_careful_name_view)).getText().toString());

        careful.findViewById(R.id.invite_careful_me_view).performClick();
        // The typed phone is passed on to the people search with TYPE_CAREFUL_ME rather than
        // TYPE_CAREFUL.
        confirm("13600000003");
        Intent toSearch = shadowOf(careful).getNextStartedActivity();
        assertEquals("13600000003", toSearch.getStringExtra(SearchPeopleActivity.KEY_PHONE));
        assertEquals(SearchPeopleActivity.TYPE_CAREFUL_ME, toSearch.getIntExtra(SearchPeopleActivity.KEY_TYPE, 0));
    }

    @Test
    public void aNonMembersSecondTabOpensPayment() {
        signIn("13600000001");
        Activity careful = Robolectric.buildActivity(CarefulActivity.class).setup().get();
        await(() -> ((ListView) careful.findViewById(R.id.people_my_careful_list_view)).getAdapter() != null);
        // Without membership the second tab starts payment instead of listing.
        tab(careful, R.id.family_radio_studio);
        assertEquals(PaymentActivity.class.getName(),
                shadowOf(careful).getNextStartedActivity().getComponent().getClassName());
    }

    private void relate(CoreUser carer, CoreUser caredFor) {
        assertTrue(answer((Callback<CoreMessage> callback) -> api().getCorePeopleApi().insertAttention(
                carer.getUserId(), caredFor.getUserId(), callback)).isSuccess());
    }

    /** Signs the phone in as a member: the test, not the app, raises the level on the server. */
    private CoreUser member(String phone) {
        String id = signIn(phone).getUserId();
        // The server's private byId map is read by reflection and the user's level set to VIP
        // there.
        Map<String, Map<String, Object>> users = ReflectionHelpers.getField(server.users, "byId");
        users.get(id).put("user_level", "VIP");
        // Signs in again after the change and returns that result, not the first sign-in's user.
        return signIn(phone);
    }

    /** Opens the search for a phone, as the first tab's "add" does, and clicks the first user found. */
    private static Activity clickFirstFound(String phone) {
        Intent intent = new Intent().putExtra(SearchPeopleActivity.KEY_PHONE, phone)
                .putExtra(SearchPeopleActivity.KEY_TYPE, SearchPeopleActivity.TYPE_CAREFUL);
        Activity search = Robolectric.buildActivity(SearchPeopleActivity.class, intent).setup().get();
        ListView list = search.findViewById(R.id.search_people_list_view);
        // Exactly one user must match before position 0 is clicked.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        return search;
    }

    /** Types the text (if any) into the latest dialog's field and presses its positive button. */
    private static void confirm(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // With null only the button is pressed; otherwise the dialog's custom view must be an
        // EditText or the cast fails.
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper before the caller checks results.
        ShadowLooper.idleMainLooper();
    }

    /** The only row of the list, once the current fragment's list holds it, laid out. */
    private static View firstRow(Activity careful, int listId) {
        ShadowLooper.idleMainLooper();
        await(() -> {
            ListView list = careful.findViewById(listId);
            return list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
        ListView list = careful.findViewById(listId);
        // Rows exist as children only after layout; without it getChildAt(0) is null.
        layOut(list);
        return list.getChildAt(0);
    }

    @Test
    public void anErrorStatusForThePeopleSearchLeavesTheListEmpty() {
        server.drop("phone/ouser/search");
        signIn("13600000001");
        Intent intent = new Intent().putExtra(SearchPeopleActivity.KEY_PHONE, "13600000002");
        // No KEY_TYPE extra; the search on start needs only the phone.
        Activity search = Robolectric.buildActivity(SearchPeopleActivity.class, intent).setup().get();
        // Waits 500 ms of real time, since a failure changes nothing on screen that could be
        // awaited.
        long until = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > until);
        assertNull(((ListView) search.findViewById(R.id.search_people_list_view)).getAdapter());
    }

    @Test
    public void anApplicationOrInvitationTheServerFailsIsNotReportedAsSent() {
        server.drop("phone/relation/applyRelation");
        server.drop("phone/relation/inviteRelation");
        member("13600000002");
        signIn("13600000001");
        // The same failing flow runs once for TYPE_CAREFUL and once for TYPE_CAREFUL_ME.
        for (int type : new int[]{SearchPeopleActivity.TYPE_CAREFUL, SearchPeopleActivity.TYPE_CAREFUL_ME}) {
            Intent intent = new Intent().putExtra(SearchPeopleActivity.KEY_PHONE, "13600000002")
                    .putExtra(SearchPeopleActivity.KEY_TYPE, type);
            Activity search = Robolectric.buildActivity(SearchPeopleActivity.class, intent).setup().get();
            ListView list = search.findViewById(R.id.search_people_list_view);
            await(() -> list.getAdapter() != null);
            list.performItemClick(null, 0, 0);
            confirm("请关注");
            long until = System.currentTimeMillis() + 500;
            await(() -> System.currentTimeMillis() > until);
            // A failed send must keep the search screen open.
            assertFalse(search.isFinishing());
        }
        // No toast appears for either failure, so nothing reports a request as sent.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
