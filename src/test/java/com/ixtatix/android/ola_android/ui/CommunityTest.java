/*
 * Drives the community screens under Robolectric against the stub server. Each test seeds state
 * through the community API helpers at the bottom (join, post, myCommunities) or through the
 * server's fields. It then builds the activity or fragment, acts on its views, and checks rows,
 * texts and the intents the screen starts. Screens answer asynchronously, so checks wait with
 * await on a condition, and layOut runs before getChildAt because rows exist only after layout.
 * Community "2" is the one named 糖友之家, as its rows and started intents show.
 */
package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.model.CoreArticleDetailModel;
import com.ixtatix.android.ola_android.model.CoreBase;
import com.ixtatix.android.ola_android.model.CoreCommunityListModel;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.ui.fragment.CommunityManagerFragment;
import com.ixtatix.android.ola_android.ui.views.GestureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;

/** Communities: the user's and the recommended ones, search, a community's page, join and leave, applying. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends StubServerTestCase {

    @Test
    public void theCommunityTabListsTheCommunitiesTheUserJoinedAndOpensOne() {
        CoreUser me = signIn("13600000001");
        // Joining community 2 through the API beforehand is what gives the tab exactly one row.
        join(me, "2");
        FragmentActivity home = community().get();
        RecyclerView list = home.findViewById(R.id.fragment_family_recyclerview);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Rows are children of the RecyclerView only once it is laid out; without this
        // getChildAt(0) would be null.
        layOut(list);
        assertEquals("糖友之家", text(list.getChildAt(0), R.id.community_item_name));
        list.getChildAt(0).findViewById(R.id.community_item_go_to).performClick();
        assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("postBarId"));
        // Pulled to refresh, the list keeps its one divider.
        SwipeRefreshLayout refresh = refresh(home);
        await(() -> !refresh.isRefreshing());
        // A refresh that added its divider again would make this count 2.
        assertEquals(1, list.getItemDecorationCount());
    }

    @Test
    public void theCommunityTabClosedBeforeItsRefreshIsAnsweredShowsNothingLate() {
        CoreUser me = signIn("13600000001");
        FragmentActivity home = community().get();
        // Waits for the tab's first load, so the refresh below follows a finished load rather than
        // racing it.
        await(() -> ((RecyclerView) home.findViewById(R.id.fragment_family_recyclerview)).getAdapter() != null);
        refresh(home);
        // Closed at once, without the main looper running the refresh's answer in between.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy are called directly, so the refresh's queued answer reaches a
        // destroyed screen.
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnStop(home);
        instrumentation.callActivityOnDestroy(home);
        // A request sent now is answered after that of the tab.
        myCommunities(me);
        // No assertion follows: the test passes if handling the late answer on the destroyed
        // screen throws nothing.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theRecommendedTabShowsTheServersCommunitiesAndUpToThreeBanners() {
        // The join gives community 2 one member, which both its 关注 1 count and its first place in
        // the list rest on.
        join(signIn("13600000002"), "2");
        ActivityController<HomeActivity> controller = community();
        FragmentActivity home = controller.get();
        RecyclerView mine = home.findViewById(R.id.fragment_family_recyclerview);
        // The first tab's load finishes before the switch, so its answer cannot land during the
        // recommended tab's setup.
        await(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        tab(home, R.id.community_manager_rb_commend);
        RecyclerView list = home.findViewById(R.id.fragment_recommend_recyclerView);
        ViewPager banner = home.findViewById(R.id.community_recommend_viewPager);
        await(() -> list.getAdapter() != null && banner.getAdapter().getCount() == 3);
        // Index 2 is the third banner; the title view follows the current page.
        banner.setCurrentItem(2);
        assertEquals("健康打卡活动", text(home, R.id.community_recommend_txt_title));
        layOut(list);
        // The community with members comes first.
        assertEquals("糖友之家", text(list.getChildAt(0), R.id.recommend_txt_title));
        assertEquals("关注 1", text(list.getChildAt(0), R.id.recommend_txt_attention));
        // Row 1 is community 1, which has no members here; its button opens community 1's page.
        list.getChildAt(1).findViewById(R.id.recommend_txt_inter).performClick();
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("postBarId"));
        controller.pause().stop().destroy();
    }

    @Test
    public void searchingFindsACommunityByAWordOfItsName() {
        SearchCommunityActivity search = Robolectric.buildActivity(SearchCommunityActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_community_edt_content)).setText("糖友");
        search.findViewById(R.id.search_community_txt_search).performClick();
        RecyclerView list = search.findViewById(R.id.search_community_list_show);
        // Only community 2's name contains 糖友, so exactly one row comes back.
        await(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        assertEquals("糖友之家", text(list.getChildAt(0), R.id.item_search_txt_name));
        list.getChildAt(0).performClick();
        assertEquals("2", shadowOf(search).getNextStartedActivity().getStringExtra("postBarId"));
    }

    @Test
    public void aCommunitysPagePagesItsPostsAndJoiningThenLeavingChangesItsMembers() {
        CoreUser me = signIn("13600000003");
        // 25 posts make one full page of 20 and a second page of 5.
        for (int i = 0; i < 25; i++) {
            post(me, "1", "帖子" + i);
        }
        CommunityDetailActivity page = open("1");
        ListView list = page.findViewById(R.id.fragment_article_recyclerview);
        // The community's header is the list's first row; posts come newest first, 20 a page.
        await(() -> list.getAdapter().getCount() == 1 + 20);
        layOut(list);
        // The count shows the total of 25, not the 20 rows loaded so far.
        await(() -> "25".equals(text(page, R.id.community_detail_art_num)));
        // First visible row 15 plus 6 visible rows reaches the total of 21, so the last row is on
        // screen; the idle state that follows asks for the next page.
        page.onScroll(list, 15, 6, 21);
        page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 1 + 20 + 5 = 26 rows once the second page is added.
        await(() -> list.getAdapter().getCount() == 1 + 25);
        // Newest first across the page boundary: position 1 holds 帖子24 and position 25 holds 帖子0.
        assertEquals("帖子24", ((ArticleBean) list.getAdapter().getItem(1)).getSubject());
        assertEquals("帖子0", ((ArticleBean) list.getAdapter().getItem(25)).getSubject());
        // The header at position 0 shifts posts by one; the intent must carry the id of the row at
        // 25 itself.
        list.performItemClick(null, 25, 25);
        assertEquals(((ArticleBean) list.getAdapter().getItem(25)).getId(),
                shadowOf(page).getNextStartedActivity().getStringExtra("postId"));

        // Tapping the mark joins; the label turns to 已加入 and the user's server list grows to one.
        page.findViewById(R.id.community_detail_mark).performClick();
        await(() -> "已加入".equals(text(page, R.id.community_detail_mark)));
        assertEquals(1, myCommunities(me));
        // A fresh page reads the member count after the join and must show 1.
        CommunityDetailActivity again = open("1");
        layOut((ListView) again.findViewById(R.id.fragment_article_recyclerview));
        await(() -> "1".equals(text(again, R.id.community_detail_attention)));
        // Tapping again leaves: the label returns to 加入 and the user's communities drop to zero.
        again.findViewById(R.id.community_detail_mark).performClick();
        await(() -> "加入".equals(text(again, R.id.community_detail_mark)));
        assertEquals(0, myCommunities(me));
    }

    @Test
    public void aWrittenPostGoesToTheTopAndAPostsPictureOpensZoomable() {
        CoreUser me = signIn("13600000004");
        ArticleBean old = post(me, "1", "旧帖");
        CommunityDetailActivity page = open("1");
        ListView list = page.findViewById(R.id.fragment_article_recyclerview);
        await(() -> list.getAdapter().getCount() == 1 + 1);
        // The writing screen is not driven; the test posts through the API and hands that post
        // back as the screen's result.
        page.findViewById(R.id.community_detail_fab).performClick();
        Intent toSend = shadowOf(page).getNextStartedActivity();
        assertEquals(SendArticleActivity.class.getName(), toSend.getComponent().getClassName());
        ArticleBean written = post(me, "1", "新帖");
        // Gives the returned post a picture so its row has an image to tap; only the URL is
        // checked.
        written.getThumbnails().add(server.baseUrl() + "files/none.png");
        // With the post under the article extra of a RESULT_OK result, the page must place it at
        // position 1, above the old one.
        shadowOf(page).receiveResult(toSend, android.app.Activity.RESULT_OK, new Intent().putExtra("article", written));
        assertEquals("新帖", ((ArticleBean) list.getAdapter().getItem(1)).getSubject());
        assertEquals(old.getId(), ((ArticleBean) list.getAdapter().getItem(2)).getId());
        layOut(list);
        // Child 1 is the new post's row, child 0 being the header.
        list.getChildAt(1).findViewById(R.id.article_img_show_images).performClick();
        Intent toPicture = shadowOf(page).getNextStartedActivity();
        assertEquals(GestureActivity.class.getName(), toPicture.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/none.png", toPicture.getStringExtra("url"));
    }

    @Test
    public void searchingPostsFromTheDrawerFindsOnlyThisCommunitysPosts() {
        CoreUser me = signIn("13600000005");
        // Two posts contain 晨跑 but only one is in community 1, so the search from community 1's
        // page must return exactly one row.
        ArticleBean found = post(me, "1", "晨跑打卡");
        post(me, "1", "午餐");
        post(me, "2", "晨跑心得");
        CommunityDetailActivity page = open("1");
        page.findViewById(R.id.include_setting_edt_search).performClick();
        Intent toSearch = shadowOf(page).getNextStartedActivity();
        // Built from the intent the page started, so the search gets whatever the page put in it.
        SearchArticleActivity search = Robolectric.buildActivity(SearchArticleActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.search_community_edt_content)).setText("晨跑");
        search.findViewById(R.id.search_community_txt_search).performClick();
        RecyclerView list = search.findViewById(R.id.search_community_list_show);
        await(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        list.getChildAt(0).performClick();
        assertEquals(found.getId(), shadowOf(search).getNextStartedActivity().getStringExtra("postId"));
    }

    @Test
    public void aSearchTappedTwiceOpensTheRowTappedAndAFailedSearchEmptiesTheList() {
        ArticleBean found = post(signIn("13600000008"), "1", "晨跑打卡");
        // Two taps over one matching post, with no looper run in between.
        SearchArticleActivity twice = search("晨跑", 2);
        RecyclerView rows = twice.findViewById(R.id.search_community_list_show);
        // Both answers are shown, so one matching post gives two rows.
        await(() -> rows.getAdapter().getItemCount() == 2);
        layOut(rows);
        rows.getChildAt(1).performClick();
        assertEquals(found.getId(), shadowOf(twice).getNextStartedActivity().getStringExtra("postId"));

        SearchArticleActivity again = search("晨跑", 1);
        RecyclerView list = again.findViewById(R.id.search_community_list_show);
        await(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        // From here the search endpoint fails; the next tap must clear the earlier rows.
        server.drop("phone/forum/posts/search");
        again.findViewById(R.id.search_community_txt_search).performClick();
        // Runs 100 ms of the main looper's clock so the failed answer is handled before counting
        // children.
        shadowOf(again.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void anApplicationToBeAdminReachesTheServerWithTheUsersMessage() {
        CoreUser me = signIn("13600000006");
        CommunityDetailActivity page = open("1");
        page.findViewById(R.id.include_setting_admin).performClick();
        // The application screen is built from the intent the page's admin entry started, so it
        // applies to community 1.
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) apply.findViewById(R.id.apply_edt_message)).setText("我愿意管理");
        apply.findViewById(R.id.apply_txt_send).performClick();
        await(apply::isFinishing);
        // The server's first application must hold the user, community 1, the typed message and
        // mtype 1.
        Map<String, String> application = server.community.applications.get(0);
        assertEquals(me.getUserId(), application.get("userId"));
        assertEquals("1", application.get("postBarId"));
        assertEquals("我愿意管理", application.get("message"));
        assertEquals("1", application.get("mtype"));
    }

    @Test
    public void twoQuickSearchesOpenTheRowTappedAndAFailedSearchLeavesNoOldRows() {
        SearchCommunityActivity search = Robolectric.buildActivity(SearchCommunityActivity.class).setup().get();
        EditText word = search.findViewById(R.id.search_community_edt_content);
        word.setText("糖友");
        search.findViewById(R.id.search_community_txt_search).performClick();
        word.setText("高血压");
        // The second search goes out before the first is answered.
        search.findViewById(R.id.search_community_txt_search).performClick();
        RecyclerView list = search.findViewById(R.id.search_community_list_show);
        await(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        String name = text(list.getChildAt(1), R.id.item_search_txt_name);
        list.getChildAt(1).performClick();
        // Which community lands in row 1 depends on which answer came first, so the expected id
        // follows the name: 糖友之家 is 2, the other 1.
        assertEquals(name.equals("糖友之家") ? "2" : "1", shadowOf(search).getNextStartedActivity().getStringExtra("postBarId"));

        server.drop("phone/forum/postBars/search");
        search.findViewById(R.id.search_community_txt_search).performClick();
        layOut(list);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aPullRebuildsTheBannersPagesAndTheirAutoScrollStopsAndStartsWithTheScreen() {
        // The banners are copied and cleared so the tab first loads with none; they are restored
        // before the pull.
        List<Map<String, Object>> banners = new ArrayList<>(server.community.banners);
        server.community.banners.clear();
        signIn("13600000007");
        ActivityController<HomeActivity> controller = community();
        FragmentActivity home = controller.get();
        tab(home, R.id.community_manager_rb_commend);
        RecyclerView list = home.findViewById(R.id.fragment_recommend_recyclerView);
        ViewPager banner = home.findViewById(R.id.community_recommend_viewPager);
        // With no banners the pager still holds one page, the placeholder kept below.
        await(() -> list.getAdapter() != null && banner.getAdapter().getCount() == 1);
        layOut(banner);
        View placeholder = banner.getChildAt(0);

        server.community.banners.addAll(banners);
        SwipeRefreshLayout refresh = home.findViewById(R.id.recommend_community_swipe_refresh);
        // What the user's pull calls.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        await(() -> banner.getAdapter().getCount() == 3 && !refresh.isRefreshing());
        layOut(banner);
        // Rebuilt pages replace the placeholder, which is then detached from the pager.
        assertNull(placeholder.getParent());
        assertEquals(1, list.getItemDecorationCount());

        // Pages turn every 4 s while the screen shows, and not while it is stopped.
        controller.pause().stop();
        idleFor(100);
        int page = banner.getCurrentItem();
        // 4.5 s is past one 4 s period, so a running auto-scroll would have turned a page.
        idleFor(4500);
        assertEquals(page, banner.getCurrentItem());
        controller.start().resume();
        await(() -> banner.getCurrentItem() != page);
        controller.pause().stop().destroy();
    }

    @Test
    public void turningTheScreenWhileTheRecommendedCommunitiesLoadKeepsOneOfEachPage() {
        signIn("13600000008");
        // Hosted in a bare activity so recreate() rebuilds only this fragment and its children.
        ActivityController<FragmentActivity> controller = host(new CommunityManagerFragment());
        RecyclerView mine = controller.get().findViewById(R.id.fragment_family_recyclerview);
        await(() -> mine.getAdapter() != null);
        controller.get().findViewById(R.id.community_manager_rb_commend).performClick();
        // The page comes in and asks for its lists; the answers arrive after the turn.
        hosted(controller).getChildFragmentManager().executePendingTransactions();
        controller.recreate();
        idleFor(500);
        // One child fragment per tab page; a second recommended page would raise the count.
        assertEquals(2, hosted(controller).getChildFragmentManager().getFragments().size());
        controller.pause().stop().destroy();
    }

    /** Runs the main looper for a while, so that what is on its way comes in. */
    private static void idleFor(long millis) {
        // The deadline is wall-clock time, so the wait lasts at least the given real milliseconds.
        long until = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > until);
    }

    /** Starts a plain activity holding the fragment. */
    private static ActivityController<FragmentActivity> host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment before returning, so its views exist for the caller.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller;
    }

    private static Fragment hosted(ActivityController<FragmentActivity> controller) {
        // Looked up by container id each time, so after recreate() it returns the restored
        // fragment.
        return controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** HomeActivity on its community tab, as a signed-in user reaches it. */
    private static ActivityController<HomeActivity> community() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        tab(controller.get(), R.id.tab_family_group);
        return controller;
    }

    /** Pulls the user's communities to refresh, as a swipe down does. */
    private static SwipeRefreshLayout refresh(FragmentActivity home) {
        SwipeRefreshLayout refresh = home.findViewById(R.id.family_choose_swipe_refresh);
        // The private listener field is read by reflection and called, which runs the screen's
        // refresh without a drag.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        return refresh;
    }

    private static CommunityDetailActivity open(String postBarId) {
        return Robolectric.buildActivity(CommunityDetailActivity.class, new Intent().putExtra("postBarId", postBarId)).setup().get();
    }

    /** Opens community 1's post search, types the key and taps search `taps` times. */
    private static SearchArticleActivity search(String key, int taps) {
        SearchArticleActivity search = Robolectric.buildActivity(SearchArticleActivity.class,
                new Intent().putExtra("postBarId", "1")).setup().get();
        ((EditText) search.findViewById(R.id.search_community_edt_content)).setText(key);
        for (int i = 0; i < taps; i++) {
            // No looper run between taps, so every tap happens before any answer is handled.
            search.findViewById(R.id.search_community_txt_search).performClick();
        }
        return search;
    }

    private void join(CoreUser user, String postBarId) {
        // A refused join fails the test here rather than in a later count.
        assertTrue(answer((Callback<CoreBase> callback) -> api().getCommunityApi().join(postBarId, user.getUserId(), callback)).success);
    }

    private int myCommunities(CoreUser user) {
        return answer((Callback<CoreCommunityListModel> callback) -> api().getCommunityApi()
                .getCommunityList(user.getUserId(), callback)).getObj().size();
    }

    private ArticleBean post(CoreUser author, String postBarId, String subject) {
        // The body wraps the subject in a paragraph; the returned post, with the server's id, is
        // what tests compare against.
        return answer((Callback<CoreArticleDetailModel> callback) -> api().getCommunityApi()
                .sendArticle(postBarId, subject, "<p>" + subject + "</p>", author.getUserId(), "", 2, "", callback)).getObj();
    }

    private static String text(View row, int id) {
        // Throws if the id is missing from the view or names something other than a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
