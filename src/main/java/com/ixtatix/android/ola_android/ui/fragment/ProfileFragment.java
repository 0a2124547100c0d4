/*
 * Builds the profile tab from three parts: a header with avatar, nickname, bio and VIP badge; a
 * three-column grid of feature tiles; and a right-side drawer of settings rows. onCreateView first
 * fills mCenterList from three parallel arrays, then gives that list to the grid adapter and sets
 * a click handler that picks an action by position. It also registers this fragment as the click
 * listener for the drawer root, the settings icon and every drawer row. onResume redraws the
 * header from the current user each time the tab is shown. Most actions check login and show the
 * login dialog when the user is logged out.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.CenterAdapter;
import com.ixtatix.android.ola_android.been.CenterChooseBeen;
import com.ixtatix.android.ola_android.ui.CaozuoActivity;
import com.ixtatix.android.ola_android.ui.CarefulActivity;
import com.ixtatix.android.ola_android.ui.CloudActivity;
import com.ixtatix.android.ola_android.ui.DataSettingActivity;
import com.ixtatix.android.ola_android.ui.FeedbackActivity;
import com.ixtatix.android.ola_android.ui.MyCollectionActivity;
import com.ixtatix.android.ola_android.ui.PayHistoryActivity;
import com.ixtatix.android.ola_android.ui.PaymentActivity;
import com.ixtatix.android.ola_android.ui.PressureActivity;
import com.ixtatix.android.ola_android.ui.ProvisionsActivity;
import com.ixtatix.android.ola_android.ui.ScanHistoryActivity;
import com.ixtatix.android.ola_android.ui.SugarActivity;
import com.ixtatix.android.ola_android.ui.VersionActivity;
import com.ixtatix.android.ola_android.ui.WarnActivity;
import com.ixtatix.android.ola_android.ui.views.CircleImageView;
import com.ixtatix.android.ola_android.ui.views.LoginDialog;
import com.ixtatix.android.ola_android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = LogUtils.makeLogTag("ProfileFragment");

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    private boolean ishead = false;
    // 图片对应的资源
    private int[] centerImages = new int[]{

            R.drawable.ic_home_view_history,
            R.drawable.ic_home_view_collection,
            R.drawable.ic_home_view_attent,
            R.drawable.ic_home_view_my_fans,
            R.drawable.ic_home_view_vip,
            R.drawable.ic_home_view_olaa,
            R.drawable.ic_home_view_health_center,
            R.drawable.ic_home_view_personal_cloud_disk,
            R.drawable.ic_home_view_friend_group,
            R.drawable.ic_health_medication_reminders_not,
            R.drawable.ic_health_movement_remind,
            R.drawable.ic_health_exercise
    };
    /**
     * Parallel to centerImages and centerClass, 12 entries each: index i of all three describes
     * tile i. The grid click handler switches on that same index, so reordering one array means
     * reordering the others and the switch cases.
     */
    private String[] centerTexts = new String[]{"浏览历史", "我的收藏", "关注的人", "我的粉丝", "购买会员", "用药提醒", "运动提醒", "健康云盘", "家", "运动计步", "测血压", "测血糖"};

    /**
     * Copied into each tile's class field; the grid click handler does not read it and goes by
     * position only.
     */
    private String[] centerClass = new String[]{"11", "22", "33", "44", "55", "66", "77", "88", "99", "10", "11", "12"};
    //定义中间内容的控件
    private CircleImageView mCircleImageView;
    /**
     * Shows the nickname when logged in, or the tap-to-login prompt otherwise.
     */
    private TextView nameView;
    private RecyclerView mCenterRecycler;
    private CenterAdapter mCenterAdapter;
    /**
     * Built once by initData and passed to the adapter, which shows one tile per entry.
     */
    private List<CenterChooseBeen> mCenterList;

    private TextView ceter_user_text;
    /**
     * Visible only when the user's level is non-null and not "ORDINARY".
     */
    private ImageView vip_imageView;

    /**
     * Opened from the right by the root and settings icon clicks, and closed after each drawer row
     * is handled.
     */
    DrawerLayout mDrawerLayoutRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        nameView = (TextView) view.findViewById(R.id.center_user_name);
        // Must run before the adapter is created below, because the adapter receives mCenterList
        // and would otherwise get null.
        initData();


        mDrawerLayoutRoot = (DrawerLayout) view.findViewById(R.id.drawerLayout_personal_root);
        // The drawer root is itself a click target, so a tap that no child handles opens the
        // drawer.
        mDrawerLayoutRoot.setOnClickListener(this);
        view.findViewById(R.id.center_setting).setOnClickListener(this);
        mCircleImageView = (CircleImageView) view.findViewById(R.id.center_header_img);
        vip_imageView = (ImageView) view.findViewById(R.id.vip_imageView);
        ceter_user_text = (TextView) view.findViewById(R.id.ceter_user_text);

        mCenterRecycler = (RecyclerView) view.findViewById(R.id.center_recycler);
        // Three columns put the 12 tiles in four rows.
        mCenterRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mCenterAdapter = new CenterAdapter(getContext(), mCenterList);
        mCenterRecycler.setAdapter(mCenterAdapter);
        mCenterAdapter.setOnItemClickLitener(new CenterAdapter.OnItemClickLitener() {


            @Override
            public void onItemClick(View view, int position) {

                Intent intent;
                // Position is the array index: 0 history, 1 collection, 4 payment, 5 and 6
                // reminders, 7 cloud disk, 8 careful list, 10 blood pressure, 11 blood sugar.
                // Position 9 falls to default and does nothing.
                switch (position) {
                    case 0:
                        intent = new Intent(getActivity(), ScanHistoryActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), MyCollectionActivity.class);
                        startActivity(intent);
                        break;
                    // Tiles 2 and 3 share a toast saying the feature is not open yet.
                    case 2:
                    case 3:
                        Toast.makeText(getActivity(), "暂未开放该功能，敬请期待！", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        if (getCoreUser().isLogin()) {
                            mDrawerLayoutRoot.closeDrawers();
                            startActivity(new Intent(getActivity(), PaymentActivity.class));

                        } else {
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;
                    case 5:
                        //用药提醒
                        if (getCoreUser().isLogin()) {
                            // The medication and exercise tiles open the same WarnActivity and
                            // differ only in the "wrans" extra, 用药 or 运动.
                            Intent medication = new Intent();
                            medication.setClass(getActivity(), WarnActivity.class);
                            medication.putExtra("wrans", "用药");
                            getActivity().startActivity(medication);
                        } else {
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;
                    case 6:
                        //运动提醒
                        if (getCoreUser().isLogin()) {
                            Intent sport = new Intent();
                            sport.setClass(getActivity(), WarnActivity.class);
                            sport.putExtra("wrans", "运动");
                            getActivity().startActivity(sport);
                        } else {
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;
                    case 7:
                        //健康云盘
                        if (getCoreUser().isLogin()) {
                            // Uses the same level rule as the VIP badge. For example, a null or
                            // "ORDINARY" level goes to PaymentActivity, and any other level opens
                            // CloudActivity.
                            if (getCoreUser().user.getUser_level() == null || "ORDINARY".equals(getCoreUser().user.getUser_level())) {
                                getActivity().startActivity(new Intent(getActivity(), PaymentActivity.class));
                            } else {
                                Intent cloud = new Intent();
                                cloud.setClass(getActivity(), CloudActivity.class);
                                getActivity().startActivity(cloud);
                            }
                        } else {
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;
                    case 8:
                        //家
                        if(getCoreUser().isLogin()) {
                            Intent carefulIntent = new Intent(getActivity(), CarefulActivity.class);
                            getActivity().startActivity(carefulIntent);
                        }else {
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;
                    case 10:
                        //血压
                        if (getCoreUser().isLogin()) {
                            Intent pressure = new Intent(getActivity(), PressureActivity.class);
                            startActivity(pressure);
                        } else {
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;
                    case 11:
                        //血糖
                        if (getCoreUser().isLogin()) {
                            Intent sugar = new Intent(getActivity(), SugarActivity.class);
                            startActivity(sugar);
                        } else {
                            new LoginDialog(getActivity()).showLoginDialog();
                        }
                        break;
                    default:
                        break;
                }
            }

            // Long presses are ignored.
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        // All nine drawer rows go through onClick, which tells them apart by view id.
        view.findViewById(R.id.include_setting_setting).setOnClickListener(this);
        view.findViewById(R.id.include_setting_pay).setOnClickListener(this);
        view.findViewById(R.id.include_setting_consume_history).setOnClickListener(this);
        view.findViewById(R.id.include_setting_vip).setOnClickListener(this);
        view.findViewById(R.id.include_setting_operation).setOnClickListener(this);
        view.findViewById(R.id.include_setting_law).setOnClickListener(this);
        view.findViewById(R.id.include_setting_contact).setOnClickListener(this);
        view.findViewById(R.id.include_setting_reback).setOnClickListener(this);
        view.findViewById(R.id.include_setting_about).setOnClickListener(this);
        return view;
    }


    /**
     * Loops over centerImages.length and indexes the other two arrays with the same i, so those
     * arrays must be at least as long or indexing throws.
     */
    private void initData() {

        mCenterList = new ArrayList<>();
        for (int i = 0; centerImages.length > i; i++) {
            CenterChooseBeen centerChooseBeen = new CenterChooseBeen();
            centerChooseBeen.setCenterclass(centerClass[i]);
            centerChooseBeen.setCenterimg(centerImages[i]);
            centerChooseBeen.setCentertext(centerTexts[i]);
            mCenterList.add(centerChooseBeen);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login or profile edit made on another screen shows up when
        // the user returns.
        if (getCoreUser().isLogin()) {
            nameView.setText(getCoreUser().user.getUser_nick_name());
            // TextUtils.isEmpty treats null as empty, so a missing or blank avatar URL both fall
            // back to the default image.
            if (!TextUtils.isEmpty(getCoreUser().user.getHeader_img())) {
                mImageLoader.displayImage(getCoreUser().user.getHeader_img(), mCircleImageView);
            } else {
                mCircleImageView.setImageResource(R.drawable.ic_avatar);
            }

            if (!TextUtils.isEmpty(getCoreUser().user.getSynopsis())) {
                ceter_user_text.setText(getCoreUser().user.getSynopsis());
            } else {
                ceter_user_text.setText("主人还没有任何寄语");
            }

            if (getCoreUser().user.getUser_level() == null || "ORDINARY".equals(getCoreUser().user.getUser_level())) {
                vip_imageView.setVisibility(View.GONE);
            } else {
                vip_imageView.setVisibility(View.VISIBLE);
            }
        } else {
            vip_imageView.setVisibility(View.GONE);
            nameView.setText("请点击登录");
            mCircleImageView.setImageResource(R.drawable.ic_avatar);
        }
    }

    @Override
    public void onClick(View v) {
        // Switches on the clicked view's id; ids not listed do nothing. Most rows open their
        // screen when logged in, show the login dialog otherwise, and close the drawer either way.
        switch (v.getId()) {
            //左滑
            case R.id.drawerLayout_personal_root:
                mDrawerLayoutRoot.openDrawer(Gravity.RIGHT);
                break;
            //个人资料
            case R.id.center_setting:
                mDrawerLayoutRoot.openDrawer(Gravity.RIGHT);
                break;
            case R.id.include_setting_setting:
                if (getCoreUser().isLogin()) {
                    startActivity(new Intent(getActivity(), DataSettingActivity.class));
                } else {
                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;

            case R.id.include_setting_pay:
                //我的钱包
                if (getCoreUser().isLogin()) {
                    mDrawerLayoutRoot.closeDrawers();
                    startActivity(new Intent(getActivity(), PaymentActivity.class));
                } else {

                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;
            case R.id.include_setting_consume_history:
                //消费记录
                if (getCoreUser().isLogin()) {
                    mDrawerLayoutRoot.closeDrawers();
                    startActivity(new Intent(getActivity(), PayHistoryActivity.class));
                } else {

                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;
            case R.id.include_setting_vip:
                //购买VIP
                if (!getCoreUser().isLogin()) {

                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;
            case R.id.include_setting_operation:
                //操作指南
                if (getCoreUser().isLogin()) {
                    startActivity(new Intent(getActivity(), CaozuoActivity.class));

                } else {

                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;
            case R.id.include_setting_law:
                //服务条款
                if (getCoreUser().isLogin()) {
                    startActivity(new Intent(getActivity(), ProvisionsActivity.class));
                } else {

                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;
            case R.id.include_setting_contact:
                //联系方式
                Intent intent = new Intent(
                        Intent.ACTION_DIAL);
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, but the
                // user still has to place the call. No login is checked.
                Uri data = Uri
                        .parse("tel:5550000000");
                intent.setData(data);
                startActivity(intent);
                mDrawerLayoutRoot.closeDrawers();
                break;
            case R.id.include_setting_reback:
                //用户反馈
                if (getCoreUser().isLogin()) {
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                } else {

                    new LoginDialog(getActivity()).showLoginDialog();
                }
                mDrawerLayoutRoot.closeDrawers();
                break;
            // The version screen opens whether or not the user is logged in.
            case R.id.include_setting_about:
                //版本信息
                Intent version = new Intent(getActivity(), VersionActivity.class);
                startActivity(version);
                mDrawerLayoutRoot.closeDrawers();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 1 is handled; it loads the "translatePath" extra
        // into the avatar view. Any other result leaves the avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String translatePath = data.getExtras().getString("translatePath");
                    mImageLoader.displayImage(translatePath, mCircleImageView);
                    break;
                default:
            }
        }
    }
}
