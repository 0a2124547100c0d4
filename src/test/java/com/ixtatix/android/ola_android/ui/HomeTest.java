/*
 * Exercises the entry flow: LauncherActivity's welcome pager, HomeActivity's tabs and their
 * fragments, the login dialog, the banner, the version check and the message tab. Tab fragments
 * are looked up by the tag "fragment:home:" plus the tab's view id. Tests that depend on server
 * answers either wait with await, or issue the same request themselves through answer or answered
 * so the screen's earlier request has been answered first. Server state such as banners, messages
 * and server.data is set before HomeActivity is built, so the screen's first requests see it.
 */
package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreMessageList;
import com.ixtatix.android.ola_android.model.CoreMessageModel;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.ui.fragment.HomeFragment;
import com.ixtatix.android.ola_android.ui.fragment.MessageFragment;
import com.ixtatix.android.ola_android.ui.fragment.ProfileFragment;
import com.ixtatix.android.ola_android.ui.fragment.SystemMessageFragment;
import com.ixtatix.android.ola_android.ui.view.autoscroll.AutoScrollViewPager;
import com.ixtatix.android.ola_android.ui.view.autoscroll.CyclePagerAdapter;
import com.ixtatix.android.ola_android.ui.views.GridPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;

/** The start: welcome pages, HomeActivity's tabs, sign-in, banner, version check and messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StubServerTestCase {

    /**
     * The first launch shows three welcome pages, and the first child of the last page opens
     * HomeActivity and finishes the launcher. A second launch starts HomeActivity at once and
     * finishes, so the first start is remembered beyond the activity instance.
     */
    @Test
    public void aFirstStartShowsTheWelcomePagesWhoseLastOpensHomeAndALaterStartGoesStraightThere() {
        FragmentActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewPager pager = launcher.findViewById(R.id.launcher_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Idling the looper lets the pager create the fragment for the third page before it is
        // read.
        ShadowLooper.idleMainLooper();
        Fragment last = launcher.getSupportFragmentManager().getFragments().get(2);
        ((ViewGroup) last.getView()).getChildAt(0).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        Activity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachTabOpensItsPageAndASignedOutTapOnMessagesAsksToSignIn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(shown(home, R.id.tab_home) instanceof HomeFragment);
        tab(home, R.id.tab_message);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_editext) != null);
        assertTrue(shown(home, R.id.tab_home).isVisible());

        signIn("13600000001");
        tab(home, R.id.tab_message);
        assertTrue(shown(home, R.id.tab_message) instanceof MessageFragment);
        assertEquals("消息", text(home, R.id.action_bar_title_tv));
        tab(home, R.id.tab_family_group);
        assertTrue(shown(home, R.id.tab_family_group).isVisible());
        assertFalse(shown(home, R.id.tab_message).isVisible());
        tab(home, R.id.tab_profile);
        assertTrue(shown(home, R.id.tab_profile) instanceof ProfileFragment);
        assertEquals("我的", text(home, R.id.action_bar_title_tv));
    }

    @Test
    public void homeGoingToTheBackgroundKeepsOnlyTheShownTabsPage() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        tab(home, R.id.tab_profile);
        // Once the activity is stopped and its state saved, the home tab's fragment is gone while
        // the shown profile tab's fragment stays.
        controller.pause().stop().saveInstanceState(new Bundle());
        assertNull(shown(home, R.id.tab_home));
        assertTrue(shown(home, R.id.tab_profile) instanceof ProfileFragment);
    }

    @Test
    public void aCodeTheServerFailsToSendIsNotToldAsSent() {
        server.drop("phone/ouser/generateWord");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tab(home, R.id.tab_message);
        askCode("13600000009");
        assertNotEquals("验证码已发送至手机，请注意查收!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingInFromHomeWithTheServersCodeShowsTheNicknameAndKeepsTheUser() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String phone = "13600000002";
        tab(home, R.id.tab_message);
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.dialog_login_editext)).setText(phone);
        login.findViewById(R.id.dialog_login_btn).performClick();
        GridPasswordView grid = ShadowDialog.getLatestDialog().findViewById(R.id.ver_text_grid);
        // Waits until the server has recorded a code for the phone, so the grid is filled with the
        // real one.
        await(() -> server.users.codeSentTo(phone) != null);
        grid.setPassword(server.users.codeSentTo(phone));
        await(() -> app.getCoreUser().isLogin());

        tab(home, R.id.tab_profile);
        // The profile shows the phone as the nickname.
        assertEquals(phone, text(home, R.id.center_user_name));
        // The signed-in user is kept as JSON under core_user in the secure preferences, and it
        // must carry the live user's id.
        CoreUser kept = new Gson().fromJson(app.getSecurePreferences().getString("core_user", null), CoreUser.class);
        assertEquals(app.getCoreUser().getUserId(), kept.getUserId());
    }

    @Test
    public void theBannerShowsTheServersBannersAndALinkOpensItsPage() {
        // Cleared first so only the two banners below are served; their src is empty, so only
        // titles and links matter.
        server.community.banners.clear();
        server.community.banners.add(Map.of("src", "", "title", "会员特惠", "link", "https://www.example.com/vip"));
        server.community.banners.add(Map.of("src", "", "title", "健康讲座", "link", "https://www.example.com/health"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager banner = home.findViewById(R.id.auto_img_pager);
        await(() -> banner.getAdapter() != null);
        assertEquals(2, ((CyclePagerAdapter) banner.getAdapter()).getCycleCount());
        Set<String> opened = new HashSet<>();
        Intent web = null;
        // Every child page of the pager is clicked. The links are gathered in a set, so repeated
        // pages collapse, and the set must equal exactly the two links.
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).findViewById(R.id.load_image_view).performClick();
            web = shadowOf(app).getNextStartedActivity();
            assertEquals(PayWebActivity.class.getName(), web.getComponent().getClassName());
            opened.add(web.getStringExtra("urls"));
        }
        assertEquals(Set.of("https://www.example.com/vip", "https://www.example.com/health"), opened);
        // The last started intent is reused to open the web page, which must load the url it
        // carries.
        PayWebActivity page = Robolectric.buildActivity(PayWebActivity.class, web).setup().get();
        assertEquals(web.getStringExtra("urls"), shadowOf((WebView) page.findViewById(R.id.pay_web)).getLastLoadedUrl());
    }

    @Test
    public void aRecreatedHomeViewShowsTheEightEntriesOnceAndFillsItsNewBanner() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment homeTab = shown(home, R.id.tab_home);
        await(() -> ((ViewPager) home.findViewById(R.id.auto_img_pager)).getAdapter() != null);
        home.getSupportFragmentManager().beginTransaction().detach(homeTab).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(homeTab).commitNow();
        RecyclerView grid = homeTab.getView().findViewById(R.id.fragment_home_items);
        assertEquals(8, grid.getAdapter().getItemCount());
        ViewPager banner = homeTab.getView().findViewById(R.id.auto_img_pager);
        await(() -> banner.getAdapter() != null);
    }

    @Test
    public void theVersionCheckOffersTheUpdateOnlyWhenTheServersVersionIsNewer() {
        HomeActivity same = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> ((ViewPager) same.findViewById(R.id.auto_img_pager)).getAdapter() != null);
        // Asking for the version again and idling the main looper ensures the screen's own version
        // answer has been handled before the dialog is checked.
        answer((Callback<CoreMessage> callback) -> api().getCoreVersion().updataVersion(callback));
        ShadowLooper.idleMainLooper();
        // HomeActivity's CustomEditDialog opens and closes at once; no other dialog follows.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // With the server at version 1.1, the offer dialog shows and its message names that
        // version. Its positive button starts a market URI for the app's package.
        server.data.addProperty("version", "1.1");
        HomeActivity newer = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains("1.1"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.ixtatix.android.ola_android",
                shadowOf(newer).getNextStartedActivity().getDataString());
    }

    @Test
    public void theMessageTabListsTheSystemMessagesAndTheUsersOwn() {
        CoreUser me = signIn("13600000003");
        // Only m1 is addressed to the signed-in user, so the user's own list holds one item. The
        // system list holds two items, headed by the welcome message.
        server.family.messages.add(Map.of("id", "m1", "to_user_id", me.getUserId(), "title", "关注申请", "content", "请关注我"));
        server.family.messages.add(Map.of("id", "m2", "to_user_id", "someone else", "title", "关注邀请", "content", "请关注我"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tab(home, R.id.tab_message);
        ListView system = home.findViewById(R.id.system_message_list_view);
        await(() -> system.getAdapter() != null && system.getAdapter().getCount() == 2);
        assertEquals("欢迎使用欧啦", ((CoreMessageModel) system.getAdapter().getItem(0)).getTitle());
        RecyclerView mine = home.findViewById(R.id.message_my_list);
        await(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theSystemMessagesAnsweredAfterTheyClosedOrWithAnErrorStatusLeaveTheListEmpty() {
        signIn("13600000004");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tab(home, R.id.tab_message);
        FragmentManager children = shown(home, R.id.tab_message).getChildFragmentManager();
        // Closed before the main looper can hand it its answer.
        Fragment closed = SystemMessageFragment.newInstance();
        children.beginTransaction().replace(R.id.message_system_container, closed).commitNow();
        children.beginTransaction().remove(closed).commitNow();
        // The removed fragment's answer arrives after it closed, and that must not fail the test.
        awaitSystemMessagesAnswer();

        server.drop("phone/message/queryMessageForSys");
        children.beginTransaction().add(R.id.message_system_container, SystemMessageFragment.newInstance()).commitNow();
        awaitSystemMessagesAnswer();
        // With the system-message path dropped, the fresh fragment leaves the list without an
        // adapter.
        assertNull(((ListView) home.findViewById(R.id.system_message_list_view)).getAdapter());
    }

    /** Asks for the system messages after the screen did and waits for the answer, so that the screen's came first. */
    private void awaitSystemMessagesAnswer() {
        answered((Callback<CoreMessageList> callback) -> api().getCoreMessageApi().getSystemList(1, 100, callback));
    }

    private static Fragment shown(FragmentActivity activity, int tabId) {
        // null means the tab has no fragment in the manager.
        return activity.getSupportFragmentManager().findFragmentByTag("fragment:home:" + tabId);
    }

    @Test
    public void aTouchOnTheBannerThatAParentTakesOverLetsItTurnOnItsOwnAgain() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AutoScrollViewPager banner = home.findViewById(R.id.auto_img_pager);
        // Cycling must already be running before the touch, so the stop and the restart can both
        // be observed.
        await(() -> banner.getAdapter() != null && banner.isCycling());
        // The pager hears its touches through its own touch listener.
        banner.onTouch(banner, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(banner.isCycling());
        // A cancel, the event a view receives when a parent takes over the gesture, must restart
        // cycling.
        banner.onTouch(banner, MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        assertTrue(banner.isCycling());
    }
}
