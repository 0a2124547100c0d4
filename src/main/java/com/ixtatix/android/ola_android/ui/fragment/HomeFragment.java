/*
 * Builds the home screen: a banner pager sized from the screen width and filled with ads fetched
 * asynchronously, a three-column grid of feature shortcuts, and a right-side drawer of settings
 * entries. Grid taps are dispatched by position, and drawer and action-bar taps by view id. Most
 * targets first check getCoreUser().isLogin() and show a LoginDialog instead when the user is not
 * logged in. Banner auto-scroll starts in onStart and stops in onStop, and the ad callback stops
 * it and then restarts it only when more than three ads arrive.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.HomeRecyclerAdapter;
import com.ixtatix.android.ola_android.been.HomeGridItems;
import com.ixtatix.android.ola_android.model.CoreAdvListModel;
import com.ixtatix.android.ola_android.ui.CaozuoActivity;
import com.ixtatix.android.ola_android.ui.CarefulActivity;
import com.ixtatix.android.ola_android.ui.CloudActivity;
import com.ixtatix.android.ola_android.ui.DataSettingActivity;
import com.ixtatix.android.ola_android.ui.FeedbackActivity;
import com.ixtatix.android.ola_android.ui.PayHistoryActivity;
import com.ixtatix.android.ola_android.ui.PaymentActivity;
import com.ixtatix.android.ola_android.ui.PressureActivity;
import com.ixtatix.android.ola_android.ui.ProvisionsActivity;
import com.ixtatix.android.ola_android.ui.SugarActivity;
import com.ixtatix.android.ola_android.ui.VersionActivity;
import com.ixtatix.android.ola_android.ui.WarnActivity;
import com.ixtatix.android.ola_android.ui.adapter.ADPagerAdapter;
import com.ixtatix.android.ola_android.ui.view.autoscroll.AutoScrollViewPager;
import com.ixtatix.android.ola_android.ui.view.autoscroll.indicator.AutoScrollCirclePageIndicator;
import com.ixtatix.android.ola_android.ui.views.LoginDialog;
import com.ixtatix.android.ola_android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class HomeFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = LogUtils.makeLogTag("HomeFragment");
    private AutoScrollViewPager viewPager;
    private AutoScrollCirclePageIndicator indicator;
    private RelativeLayout bannerLayout;
    private int width, height;
    private ImageView action_bar_left_iv;
    private LinearLayout action_bar_left_iv_lin;
    private ImageView action_bar_right_iv;
    private RecyclerView mRecyclerView;
    /**
     * Reference banner size; only the ratio of the two values is used, to turn the screen width
     * into a banner height.
     */
    private static final int BANNER_WIDTH = 1242;
    private static final int BANNER_HEIGHT = 850;
    private ADPagerAdapter adPagerAdapter;
    /**
     * Root drawer of this view; the right action-bar icon and a click on the root itself both open
     * its right-hand drawer.
     */
    DrawerLayout mDrawerLayoutRoot;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Filled from gridIcons and gridNames in onCreateView and handed to the grid adapter there.
     */
    List<HomeGridItems> gridItems = new ArrayList<>();
    /**
     * gridIcons and gridNames are parallel arrays. Index i becomes grid position i, which the item
     * click switch matches by number, so reordering either array means updating those cases.
     */
    int[] gridIcons = {R.drawable.ic_home_view_vip,R.drawable.ic_home_view_olaa,R.drawable.ic_home_view_health_center,R.drawable.ic_home_view_personal_cloud_disk,R.drawable.ic_home_view_friend_group,R.drawable.ic_health_medication_reminders_not,R.drawable.ic_health_movement_remind,R.drawable.ic_health_exercise};
    String[] gridNames = {"购买会员","用药提醒","运动提醒","健康云盘","家","运动计步","测血压","测血糖"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        bannerLayout = (RelativeLayout)view.findViewById(R.id.auto_img_layout);
        width = getScreenWidth();
        // Keeps the 1242:850 shape in integer math, multiplying before dividing so little
        // precision is lost: a width of 1080 gives 1080 * 850 / 1242 = 739 after truncation.
        height = width * BANNER_HEIGHT / BANNER_WIDTH;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        bannerLayout.setLayoutParams(layoutParams); // java代码设定了高度
        viewPager = (AutoScrollViewPager)view.findViewById(R.id.auto_img_pager);
        indicator = (AutoScrollCirclePageIndicator)view.findViewById(R.id.auto_img_indicator);
        mDrawerLayoutRoot = (DrawerLayout) view.findViewById(R.id.drawerLayout_personal_root);
        view.findViewById(R.id.include_setting_pay).setOnClickListener(this);
        view.findViewById(R.id.include_setting_consume_history).setOnClickListener(this);
        // A click on the drawer root opens the drawer, the same action as the right action-bar
        // icon.
        mDrawerLayoutRoot.setOnClickListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_home_items);
        action_bar_left_iv_lin = (LinearLayout) view.findViewById(R.id.action_bar_left_iv_lin);
        action_bar_left_iv = (ImageView) view.findViewById(R.id.action_bar_left_iv);
        action_bar_right_iv = (ImageView) view.findViewById(R.id.action_bar_right_iv);
        // The request is sent once the pager and indicator are found above, since its callback
        // works with both of them.
        getAdvList();
        //  初始化action_bar_left_iv
        action_bar_left_iv_lin.setVisibility(View.VISIBLE);
        action_bar_left_iv.setVisibility(View.VISIBLE);
        action_bar_right_iv.setVisibility(View.VISIBLE);
        action_bar_left_iv.setImageResource(R.drawable.ic_head_logo);
        action_bar_right_iv.setImageResource(R.drawable.ic_head_setting);

        action_bar_left_iv_lin.setOnClickListener(this);
        action_bar_right_iv.setOnClickListener(this);
        // Three columns, so the eight grid items fill three rows of 3, 3 and 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // The bound comes from gridIcons, so gridNames needs at least as many entries. The list is
        // emptied first, because a recreated view runs this again on the same instance.
        gridItems.clear();
        for (int i=0;i<gridIcons.length;i++){
            HomeGridItems gridItem = new HomeGridItems();
            gridItem.setClassicons(gridIcons[i]);
            gridItem.setNames(gridNames[i]);
            // Stores the index as text, for example "0" for the first item, so each item carries
            // its position.
            gridItem.setClassnames(String.valueOf(i));
            gridItems.add(gridItem);
        }
        view.findViewById(R.id.include_setting_setting).setOnClickListener(this);
        view.findViewById(R.id.include_setting_pay).setOnClickListener(this);
        view.findViewById(R.id.include_setting_consume_history).setOnClickListener(this);
        view.findViewById(R.id.include_setting_vip).setOnClickListener(this);
        view.findViewById(R.id.include_setting_operation).setOnClickListener(this);
        view.findViewById(R.id.include_setting_law).setOnClickListener(this);
        view.findViewById(R.id.include_setting_contact).setOnClickListener(this);
        view.findViewById(R.id.include_setting_reback).setOnClickListener(this);
        view.findViewById(R.id.include_setting_about).setOnClickListener(this);
        final HomeRecyclerAdapter adapter = new HomeRecyclerAdapter(gridItems, getActivity());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new HomeRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions are the array indexes of gridIcons and gridNames. Every handled case
                // needs a login and otherwise shows the login dialog; a position with no case,
                // such as 5, falls to default and does nothing.
                switch (position){
                    case 0:
                        if (getCoreUser().isLogin()){
                            startActivity(new Intent(getActivity(),PaymentActivity.class));
                        }else{
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;
                    case 1:
                        if (getCoreUser().isLogin()){
                            Intent medication = new Intent();
                            medication.setClass(getActivity(), WarnActivity.class);
                            // Positions 1 and 2 both open WarnActivity and differ only in the
                            // "wrans" extra: "用药" here and "运动" for position 2.
                            medication.putExtra("wrans","用药");
                            getActivity().startActivity(medication);
                        }else{
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;
                    case 2:
                        if (getCoreUser().isLogin()){
                            Intent sport = new Intent();
                            sport.setClass(getActivity(), WarnActivity.class);
                            sport.putExtra("wrans","运动");
                            getActivity().startActivity(sport);
                        }else{
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;
                    case 3:
                        if (getCoreUser().isLogin()) {
                            // Logged-in users with no level or the "ORDINARY" level go to payment
                            // instead of the cloud screen. This is the same membership test
                            // FamilyGroupFragment uses for its second tab.
                            if (getCoreUser().user.getUser_level() == null || "ORDINARY".equals(getCoreUser().user.getUser_level())) {
                                getActivity().startActivity(new Intent(getActivity(), PaymentActivity.class));
                            } else {
                                Intent cloud = new Intent();
                                cloud.setClass(getActivity(), CloudActivity.class);
                                getActivity().startActivity(cloud);
                            }
                        }else{
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;
                    case 4:
                        if (getCoreUser().isLogin()){
                            Intent careful = new Intent(getActivity(), CarefulActivity.class);
                            startActivity(careful);
                        }else{
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;
                    case 6:
                        if (getCoreUser().isLogin()){
                            Intent pressure = new Intent(getActivity(), PressureActivity.class);
                            startActivity(pressure);
                        }else{
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;
                    case 7:
                        if (getCoreUser().isLogin()){
                            Intent sugar = new Intent(getActivity(), SugarActivity.class);
                            startActivity(sugar);
                        }else{
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;

                    default:
                        break;

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so the banner only scrolls while the fragment is started; the null
        // check skips the call when no pager has been assigned.
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (viewPager != null) {
            // Resumes scrolling on every start whatever the ad count; only the ad callback limits
            // auto-scroll to more than three ads.
            viewPager.startAutoScroll();
        }
    }

    private void getAdvList() {
        // Runs asynchronously. A failure is ignored and leaves the banner as it was.
        mCoreApiFactory.getCoreAdvApi().getAdvList(new Callback<CoreAdvListModel>() {
            @Override
            public void onResponse(Response<CoreAdvListModel> response, Retrofit retrofit) {
                // Stops scrolling before the rebind, so with three or fewer ads the pager ends up
                // stopped, because setPagerAdapter restarts it only for larger lists.
                viewPager.stopAutoScroll();
                // In Retrofit, body() can be null for a response that did not succeed, and
                // setPagerAdapter does nothing with a null model.
                setPagerAdapter(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Binds ad data to the pager and ignores a null model. The adapter is created once per pager
     * (a recreated view brings a new pager without one), and later results for the same pager
     * replace its data in place so the indicator stays attached to it.
     */
    private void setPagerAdapter(CoreAdvListModel coreAdvListModel) {
        if (coreAdvListModel != null) {
            // Four or more ads restart auto-scroll; with two ads, for example, the banner stays
            // still and only moves by swiping.
            if (coreAdvListModel.getObj().size() > 3) {
                viewPager.startAutoScroll();
            }
            if (adPagerAdapter == null || viewPager.getAdapter() == null) {
                adPagerAdapter = new ADPagerAdapter(getApp().getApplicationContext(), coreAdvListModel);
                viewPager.setAdapter(adPagerAdapter);
                indicator.setViewPager(viewPager);
            } else {
                adPagerAdapter.replace(coreAdvListModel);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches action-bar and drawer clicks by view id. Each drawer entry closes the drawers
        // after acting, whether or not a screen was started or the login dialog was shown.
        switch (view.getId()) {
            case R.id.action_bar_right_iv://显示侧滑菜单

                // Gravity.RIGHT opens the drawer from the right edge, on the same side as the
                // settings icon that triggers it.
                mDrawerLayoutRoot.openDrawer(Gravity.RIGHT);
                break;
            case R.id.drawerLayout_personal_root:
                mDrawerLayoutRoot.openDrawer(Gravity.RIGHT);
                break;

            case R.id.include_setting_setting://个人信息设置
                if (getCoreUser().isLogin()){
                    startActivity(new Intent(getActivity(), DataSettingActivity.class));
                }else{
                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;
            case R.id.include_setting_pay://购买会员
                if (getCoreUser().isLogin()){
                    startActivity(new Intent(getActivity(), PaymentActivity.class));
                }else{
                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;

            case R.id.include_setting_consume_history://消费记录
                if (getCoreUser().isLogin()){
                    startActivity(new Intent(getActivity(), PayHistoryActivity.class));
                }else{
                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;
            case R.id.include_setting_vip://VIP特权
                // The only thing this entry does is prompt a logged-out user to log in; after that
                // it just closes the drawer.
                if (!getCoreUser().isLogin()){
                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;
            case R.id.include_setting_operation://操作指导
                if (getCoreUser().isLogin()){
                    startActivity(new Intent(getActivity(), CaozuoActivity.class));
                }else{
                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;
            case R.id.include_setting_law://法律条文
                if (getCoreUser().isLogin()) {
                    startActivity(new Intent(getActivity(), ProvisionsActivity.class));
                }else{
                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;
            case R.id.include_setting_contact://联系我们
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call itself; like the about entry, it runs without a login check.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:"+"4000000000");
                intent.setData(data);
                startActivity(intent);
                mDrawerLayoutRoot.closeDrawers();
                break;
            case R.id.include_setting_reback://意见反馈
                if (getCoreUser().isLogin()) {
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                }else{
                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;
            case R.id.include_setting_about://关于OLA
                // Opens without a login check, like the contact entry.
                Intent version = new Intent(getActivity(), VersionActivity.class);
                startActivity(version);
                mDrawerLayoutRoot.closeDrawers();
                break;

            default:

                break;
        }
    }
}
