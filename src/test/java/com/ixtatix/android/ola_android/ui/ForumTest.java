/*
 * Drives the forum screens in Robolectric against the stub server from StubServerTestCase, and
 * checks both what each screen shows and what the server records in server.forum. Most tests sign
 * a phone in and create the articles or comments they need directly through the community API with
 * post and comment. They then open ArticleDetailActivity, MyCollectionActivity, MyFansActivity or
 * ArticleFragment and feed them clicks and scroll callbacks. Server answers arrive asynchronously,
 * so checks on loaded lists and toasts go through await, while purely local state is asserted at
 * once. server.drop makes one path fail, so a test can confirm the screen reports the failure
 * rather than treating it as data.
 */
package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;
import com.ixtatix.android.ola_android.been.ArticleBean;
import com.ixtatix.android.ola_android.db.DataBaseAction;
import com.ixtatix.android.ola_android.model.CoreArticleDetailModel;
import com.ixtatix.android.ola_android.model.CoreCommentSignalModel;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.ui.fragment.ArticleFragment;
import com.ixtatix.android.ola_android.ui.views.GridPasswordView;
import com.ixtatix.android.ola_android.ui.views.LocalImageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;

/** The forum: an article and its comments, likes, collection, posting, history, fans, sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest extends StubServerTestCase {

    /**
     * Forty-one comments make three pages: 20 arrive on opening, 20 more after the first scroll to
     * the bottom, and the last 1 after the second. With the header the list ends at 42 rows.
     */
    @Test
    public void anArticleOpensWithItsCommentsPagedAsTheyScrollAndLandsInTheHistory() {
        CoreUser me = signIn("13500000001");
        ArticleBean article = post(me, "控压心得");
        for (int i = 0; i < 41; i++) {
            comment(me, article.getId(), "第" + i + "条");
        }
        ArticleDetailActivity detail = openArticle(article.getId());
        await(() -> "控压心得".equals(text(detail, R.id.article_detail_theme)));
        ListView comments = detail.findViewById(R.id.article_detail_recycle);
        // The article's header is the list's first row; comments come 20 a page.
        await(() -> comments.getAdapter().getCount() == 1 + 20);
        // Each pass reports a window whose last visible row is the last one loaded. For shown=20
        // the window is first 15, six visible, total 21, so index 20 is in view, and expected is
        // min(41, 40) = 40. The next pass, shown=40, gives min(41, 60) = 41, and the loop stops at
        // shown=60.
        for (int shown = 20; shown < 41; shown += 20) {
            detail.onScroll(comments, shown - 5, 6, shown + 1);
            detail.onScrollStateChanged(comments, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            int expected = Math.min(41, shown + 20);
            await(() -> comments.getAdapter().getCount() == 1 + expected);
        }
        // One opening of the detail screen counts as exactly one read on the server.
        assertEquals(1, server.forum.posts.get(article.getId()).get("readCount"));
        // The article's subject must be the first row read back from the local history database.
        assertEquals("控压心得", new DataBaseAction(app).selectAllHistoryRecords(1, 0).get(0).getSubject());
    }

    @Test
    public void aCommentWithAPictureIsPostedAndShowsAndTheNextCommentGoesWithoutIt() throws Exception {
        CoreUser me = signIn("13500000002");
        ArticleBean article = post(me, "饮食记录");
        Activity detail = openArticle(article.getId());
        ListView comments = detail.findViewById(R.id.article_detail_recycle);
        await(() -> comments.getAdapter().getCount() == 1);

        // Arbitrary bytes: the test only checks that the same bytes are served back from the
        // address embedded in the posted comment.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File file = new File(app.getCacheDir(), "meal.png");
        Files.write(file.toPath(), picture);
        pickInAlbum(detail, R.id.send_comments_add_pic, file);

        ((EditText) detail.findViewById(R.id.send_comments_content)).setText("午餐");
        detail.findViewById(R.id.article_detail_txt_send).performClick();
        await(() -> comments.getAdapter().getCount() == 1 + 1);
        String content = (String) server.forum.comments.values().iterator().next().get("content");
        // The posted content must start with the typed text and carry an img tag; the first src
        // captured is the address the picture is fetched from below.
        Matcher src = Pattern.compile("<img src=\"([^\"]+)\">").matcher(content);
        assertTrue(content, content.startsWith("午餐") && src.find());
        try (InputStream in = new URL(src.group(1)).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }

        ((EditText) detail.findViewById(R.id.send_comments_content)).setText("晚餐");
        detail.findViewById(R.id.article_detail_txt_send).performClick();
        await(() -> comments.getAdapter().getCount() == 1 + 2);
        // The second comment's content is exactly the typed text with no img tag, which shows the
        // picture picked for the first comment is not sent again.
        assertEquals("晚餐", new ArrayList<>(server.forum.comments.values()).get(1).get("content"));
    }

    @Test
    public void likeThenUnlikeChangesTheCountAndTheButtonBothWays() {
        CoreUser me = signIn("13500000003");
        ArticleBean article = post(me, "晨练");
        Activity detail = openArticle(article.getId());
        await(() -> "晨练".equals(text(detail, R.id.article_detail_theme)));
        ImageView good = detail.findViewById(R.id.article_detail_img_good);
        Map<String, Object> kept = server.forum.posts.get(article.getId());
        // Two rounds show that liking and unliking keep working after the first toggle. Each click
        // waits for both the server's like count and the button's drawable resource.
        for (int round = 0; round < 2; round++) {
            good.performClick();
            await(() -> kept.get("likeCount").equals(1));
            await(() -> shadowOf(good.getDrawable()).getCreatedFromResId() == R.drawable.good_select);
            good.performClick();
            await(() -> kept.get("likeCount").equals(0));
            await(() -> shadowOf(good.getDrawable()).getCreatedFromResId() == R.drawable.good_normal);
        }
    }

    @Test
    public void aReplyToACommentNamesNoEarlierReplyAndAFailedSendCanBeTriedAgain() throws Exception {
        CoreUser me = signIn("13500000011");
        ArticleBean article = post(me, "回复");
        comment(me, article.getId(), "一楼");
        ArticleDetailActivity detail = openArticle(article.getId());
        ListView comments = detail.findViewById(R.id.article_detail_recycle);
        await(() -> comments.getAdapter().getCount() == 1 + 1);
        // The id of the thread's only comment, used as the reply target.
        String floor = server.forum.comments.keySet().iterator().next();
        // The user picks a reply in the thread, then the comment itself.
        detail.onReplyToListener(0, 0, floor, "小王", "99");
        detail.onReplyBtnListener(0, "13500000011", floor);
        TextView sendButton = detail.findViewById(R.id.article_detail_txt_send);
        ((EditText) detail.findViewById(R.id.send_comments_content)).setText("回一楼");
        sendButton.performClick();
        // Send is disabled while a comment is in flight, so it becoming enabled again marks the
        // server's answer.
        await(sendButton::isEnabled);
        // The reply is the second comment the server holds. Its parentId is the first comment's
        // id, and replyToName stays null, so the earlier pick of a reply by 小王 is not carried into
        // a reply aimed at the comment itself.
        Map<String, Object> reply = new ArrayList<>(server.forum.comments.values()).get(1);
        assertEquals(floor, reply.get("parentId"));
        assertEquals(null, reply.get("replyToName"));

        // An error status from the comment or from the picture upload leaves Send usable.
        server.drop("phone/forum/postComments/add");
        ((EditText) detail.findViewById(R.id.send_comments_content)).setText("再试");
        sendButton.performClick();
        await(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()) && sendButton.isEnabled());
        server.drop("phone/res/upload");
        File file = new File(app.getCacheDir(), "again.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        pickInAlbum(detail, R.id.send_comments_add_pic, file);
        sendButton.performClick();
        // Checked at once after the click: Send is disabled during the upload, and it must come
        // back enabled even though the upload path answers with an error.
        assertFalse(sendButton.isEnabled());
        await(sendButton::isEnabled);
    }

    @Test
    public void theAuthorFilterPagesAgainAfterTheCommentsRanOut() {
        CoreUser me = signIn("13500000012");
        ArticleBean article = post(me, "只看楼主");
        comment(me, article.getId(), "一楼");
        ArticleDetailActivity detail = openArticle(article.getId());
        ListView comments = detail.findViewById(R.id.article_detail_recycle);
        await(() -> comments.getAdapter().getCount() == 1 + 1);
        // An empty second page ends the paging; the filter starts it again.
        detail.onScroll(comments, 0, 2, 2);
        detail.onScrollStateChanged(comments, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> field(AbsListView.class, comments, "mOnScrollListener") == null);
        detail.findViewById(R.id.article_detail_only_one).performClick();
        // The author-only filter reinstalls the activity as the list's scroll listener, so paging
        // can run again for the filtered thread.
        assertEquals(detail, field(AbsListView.class, comments, "mOnScrollListener"));
    }

    /**
     * The answer to the article request lands in mArticleList while the fragment is detached and
     * has no view. Only after attaching and the visible hint does the one article reach the
     * RecyclerView's adapter.
     */
    @Test
    public void aCommunitysArticleListTakesItsAnswerWhileItsViewIsGoneAndShowsItWhenBack() {
        ArticleFragment fragment = articles("13500000013");
        RecyclerView list = fragment.getView().findViewById(R.id.fragment_article_recyclerview);
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        await(() -> !((List<?>) field(ArticleFragment.class, fragment, "mArticleList")).isEmpty());
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        fragment.setUserVisibleHint(true);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /**
     * A second visible hint after the first load must not add another item decoration. Waiting for
     * mHasLoadedOnce ensures the hint was handled before the decorations are counted.
     */
    @Test
    public void aCommunitysArticleListShownAgainWhenItsTabComesKeepsOneDivider() {
        ArticleFragment fragment = articles("13500000014");
        RecyclerView list = fragment.getView().findViewById(R.id.fragment_article_recyclerview);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        fragment.setUserVisibleHint(true);
        await(() -> (Boolean) field(ArticleFragment.class, fragment, "mHasLoadedOnce"));
        assertEquals(1, list.getItemDecorationCount());
    }

    /** A community's article list in a plain activity, after the phone signed in and posted there. */
    private ArticleFragment articles(String phone) {
        // Posts into bar "1" and builds the fragment for the same id "1", so the community's list
        // holds exactly that one article.
        post(signIn(phone), "圈子里的文章");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleFragment fragment = ArticleFragment.newInstance(0, "1");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * The row shows the author's phone as name and "阅读 1" because the detail screen was opened
     * once before the collection was read. Deleting the row must empty both the server's
     * favourites and the list.
     */
    @Test
    public void aCollectedArticleShowsInTheCollectionUntilItIsDeleted() {
        CoreUser me = signIn("13500000004");
        ArticleBean article = post(me, "收藏的文章");
        Activity detail = openArticle(article.getId());
        await(() -> "收藏的文章".equals(text(detail, R.id.article_detail_theme)));
        detail.findViewById(R.id.article_detail_other).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_take_collection).performClick();
        // getOrDefault covers the moment before the server has any favourites entry for this user.
        await(() -> server.forum.favourites.getOrDefault(me.getUserId(), List.of()).contains(article.getId()));

        Activity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView list = collection.findViewById(R.id.my_collection_listView);
        await(() -> list.getAdapter().getCount() == 1);
        // Scrolling pages from the start, not only after a pull.
        assertEquals(collection, field(AbsListView.class, list, "mOnScrollListener"));
        layOut(list);
        assertEquals("13500000004", text(list.getChildAt(0), R.id.item_my_collection_txt_name));
        assertEquals("阅读 1", text(list.getChildAt(0), R.id.item_my_collection_txt_num));
        list.getChildAt(0).findViewById(R.id.collection_delete).performClick();
        await(() -> server.forum.favourites.get(me.getUserId()).isEmpty());
        await(() -> list.getAdapter().getCount() == 0);

        // Error statuses are told, not taken for answers.
        server.drop("phone/forum/favorite/add");
        detail.findViewById(R.id.article_detail_other).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_take_collection).performClick();
        await(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()));
        server.drop("phone/forum/favorites");
        ((MyCollectionActivity) collection).onRefresh();
        await(() -> "获取数据失败!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anArticlePostedFromSendArticleComesBackAndTheServerHoldsItUnderThePostersName() {
        signIn("13500000005");
        Intent start = new Intent().putExtra("postBarId", "1");
        Activity send = Robolectric.buildActivity(SendArticleActivity.class, start).setup().get();
        ((EditText) send.findViewById(R.id.send_article_edt_theme)).setText("我的第一篇");
        ((EditText) send.findViewById(R.id.send_article_edt_content)).setText("坚持测量");
        send.findViewById(R.id.send_article_txt_send).performClick();
        await(send::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        ArticleBean returned = (ArticleBean) shadowOf(send).getResultIntent().getSerializableExtra("article");
        Map<String, Object> kept = server.forum.posts.get(returned.getId());
        assertEquals("我的第一篇", kept.get("subject"));
        assertEquals("高血压交流", kept.get("postName"));
        assertEquals("13500000005", kept.get("authorName"));
    }

    @Test
    public void theHistorysTodayFilterLeavesOlderRowsOut() {
        DataBaseAction history = new DataBaseAction(app);
        history.addHistoryToDB(historyRow("1", "今天读的", System.currentTimeMillis()));
        // Thirty days in milliseconds is 30 × 24 × 3600 × 1000 = 2,592,000,000, beyond int range,
        // so the L suffix keeps the product in long arithmetic.
        history.addHistoryToDB(historyRow("2", "上个月读的", System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
        Activity scan = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get();
        ListView list = scan.findViewById(R.id.scan_history_listView);
        // With no filter both rows show; the day radio button leaves only the row saved now.
        assertEquals(2, list.getAdapter().getCount());
        scan.findViewById(R.id.scan_history_rb_day).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("今天读的", ((ArticleBean) list.getAdapter().getItem(0)).getSubject());
        // A click on the remaining row must start the detail screen with that row's id as postId.
        list.performItemClick(null, 0, 0);
        assertEquals("1", shadowOf(scan).getNextStartedActivity().getStringExtra("postId"));
    }

    /**
     * Twenty-five fans fill a first page of 20 and a second of 5. The one follow in the other
     * direction, from this user to the friend, is the only row of the followed list opened with
     * flag 2.
     */
    @Test
    public void fansArePagedAsTheListScrollsAndFollowedPeopleListApart() {
        CoreUser friend = signIn("13500000007");
        CoreUser me = signIn("13500000006");
        for (int i = 0; i < 25; i++) {
            // Each follows entry is a follower id followed by the followed user's id.
            server.forum.follows.add(new String[]{"fan" + i, me.getUserId()});
        }
        server.forum.follows.add(new String[]{me.getUserId(), friend.getUserId()});

        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        ListView list = fans.findViewById(R.id.my_fans_listView);
        // The list fills when the screen opens.
        await(() -> list.getAdapter().getCount() == 20);
        // The list reports the last row in view and the scroll coming to rest.
        fans.onScroll(list, 12, 8, 20);
        fans.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> list.getAdapter().getCount() == 25);

        MyFansActivity following = Robolectric.buildActivity(MyFansActivity.class, new Intent().putExtra("flag", 2)).setup().get();
        ListView followed = following.findViewById(R.id.my_fans_listView);
        await(() -> followed.getAdapter().getCount() == 1);
        layOut(followed);
        assertEquals("13500000007", text(followed.getChildAt(0), R.id.item_my_fans_txt_name));
    }

    @Test
    public void signingInThroughTheLoginDialogRefusesAWrongCodeThenTakesTheServers() {
        CoreUser author = signIn("13500000008");
        ArticleBean article = post(author, "登录后评论");
        app.setCoreUser(null);
        Activity detail = openArticle(article.getId());
        String phone = "13512345678";

        // The typed code is made to differ from the one sent: "0000" becomes "1111" and anything
        // else becomes "0000".
        enterCode(detail, phone, code -> code.equals("0000") ? "1111" : "0000", "验证码错误");
        assertFalse(app.getCoreUser().isLogin());

        enterCode(detail, phone, code -> code, "登录成功!");
        await(() -> app.getCoreUser().isLogin());
        assertEquals(phone, app.getCoreUser().user.getPhone());

        // Signed out again so that Send opens the login dialog. With phoneLogin dropped, even the
        // correct code must end in 登录失败! and leave the user signed out.
        app.setCoreUser(null);
        server.drop("phone/ouser/phoneLogin");
        enterCode(detail, phone, code -> code, "登录失败!");
        assertFalse(app.getCoreUser().isLogin());

        // With generateWord dropped, the latest toast must not be the code-sent message.
        server.drop("phone/ouser/generateWord");
        detail.findViewById(R.id.article_detail_txt_send).performClick();
        askCode(phone);
        assertNotEquals("验证码已发送至手机，请注意查收!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAlbumListsTheDevicesPicturesAndReturnsTheChosenOnes() {
        // Registers Pictures under the "media" authority, which MediaStore's content URIs use, so
        // the album's query receives its two rows.
        Robolectric.setupContentProvider(Pictures.class, "media");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        // Starting from zero chosen pictures with an image_size of 1 allows exactly one pick.
        LocalImageHelper.getInstance().setCurrentSize(0);
        Intent start = new Intent().putExtra("image_size", 1);
        Activity album = Robolectric.buildActivity(LocalAlbumActivity.class, start).setup().get();
        android.widget.GridView grid = album.findViewById(R.id.local_album_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is b.jpg in the provider's row order, which is the one expected back.
        grid.performItemClick(null, 1, 1);
        // One picture at the most: a second choice is refused.
        grid.performItemClick(null, 0, 0);
        album.findViewById(R.id.action_bar_right_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        List<LocalImageHelper.LocalFile> chosen = LocalImageHelper.getInstance().getCheckedItems();
        assertEquals(1, chosen.size());
        assertEquals("/sdcard/DCIM/b.jpg", chosen.get(0).getOriginUrl());
        chosen.clear();
    }

    @Test
    public void aPictureOpensFullScreenAndItsButtonClosesIt() {
        Activity max = Robolectric.buildActivity(MaxImageActivity.class,
                new Intent().putExtra("maximg", "file:///sdcard/DCIM/a.jpg")).setup().get();
        max.findViewById(R.id.image_max_close).performClick();
        assertTrue(max.isFinishing());
    }

    /** The device's pictures, as MediaStore answers the album. */
    public static class Pictures extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query gets the same two rows with _id and _data columns, whatever the uri,
         * projection, selection or order. The write methods below change nothing.
         */
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_id", "_data"});
            cursor.addRow(new Object[]{1, "/sdcard/DCIM/a.jpg"});
            cursor.addRow(new Object[]{2, "/sdcard/DCIM/b.jpg"});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Asks for a code in the login dialog, types what `typed` makes of the code sent, and waits for the answer. */
    private void enterCode(Activity detail, String phone, UnaryOperator<String> typed, String answer) {
        // While signed out, Send opens the login dialog. Its button asks the server for a code and
        // opens a second dialog holding the code grid.
        detail.findViewById(R.id.article_detail_txt_send).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.dialog_login_editext)).setText(phone);
        login.findViewById(R.id.dialog_login_btn).performClick();
        GridPasswordView grid = ShadowDialog.getLatestDialog().findViewById(R.id.ver_text_grid);
        // The code's answer comes in first, so that its toast is not taken for the sign-in's.
        await(() -> "验证码已发送至手机，请注意查收!".equals(ShadowToast.getTextOfLatestToast()));
        // The code the stub server recorded for this phone, passed through typed, becomes the
        // whole grid content.
        grid.setPassword(typed.apply(server.users.codeSentTo(phone)));
        await(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Creates an article in bar "1" through the community API, with the subject also as its
     * paragraph body, and returns the article from the server's answer.
     */
    private ArticleBean post(CoreUser author, String subject) {
        CoreArticleDetailModel answer = answer((Callback<CoreArticleDetailModel> callback) -> api().getCommunityApi()
                .sendArticle("1", subject, "<p>" + subject + "</p>", author.getUserId(), "", 2, "", callback));
        return answer.getObj();
    }

    /**
     * Sends a plain comment with no picture and fails the test unless the answer reports success.
     */
    private void comment(CoreUser author, String postId, String content) {
        assertTrue(answer((Callback<CoreCommentSignalModel> callback) -> api().getCommunityApi()
                .sendComments(postId, "", (byte) 1, content, author.getUserId(), "", null, null, 2, callback)).isSuccess());
    }

    /** A private field of the app's or the platform's, read where nothing public shows it. */
    private static Object field(Class<?> owner, Object target, String name) {
        // getDeclaredField looks only at owner itself, so a field must be asked of the class that
        // declares it, as AbsListView for mOnScrollListener. A missing or unreadable field fails
        // the test with an AssertionError.
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static ArticleDetailActivity openArticle(String postId) {
        // Runs the detail screen through setup, with the article's id as the postId extra.
        return Robolectric.buildActivity(ArticleDetailActivity.class, new Intent().putExtra("postId", postId)).setup().get();
    }

    private static ArticleBean historyRow(String id, String subject, long time) {
        // A history row saved at the given time, always under the same bar name.
        ArticleBean row = new ArticleBean();
        row.setId(id);
        row.setSubject(subject);
        row.setPostName("高血压交流");
        row.setSaveTime(time);
        return row;
    }

    private static String text(View row, int id) {
        // Reads the text of the TextView with this id inside row, which may be an activity's
        // content or a list row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anErrorStatusForAPullOfFansOrFollowedPeopleOnlyStopsTheSpinner() {
        signIn("13500000009");
        String[] paths = {"phone/forum/fans", "phone/forum/attentions"};
        for (int flag = 1; flag <= 2; flag++) {
            MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class, new Intent().putExtra("flag", flag)).setup().get();
            SwipeRefreshLayout refresh = fans.findViewById(R.id.my_fans_refreshLayout);
            await(() -> !refresh.isRefreshing());
            server.drop(paths[flag - 1]);
            fans.onRefresh();
            await(() -> !refresh.isRefreshing());
        }
    }
}
