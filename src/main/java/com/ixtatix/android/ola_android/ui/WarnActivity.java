/*
 * Shows reminders of one kind on two pages and sends the user's switch and confirm actions to the
 * server. onCreate reads the kind ("wrans") and a user id from the launching intent, then builds
 * two WarnFragment pages of that kind in a pager, at positions 0 and 1. The title's radio buttons
 * move the pager, and the page-change listener sets the buttons back, so clicks and page state
 * stay in step. The adapters call back through openSwitch, closeSwitch and confirm, and each of
 * these makes one asynchronous Retrofit call and shows a toast when the reply fails.
 */
package com.ixtatix.android.ola_android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.MyFragmentPagerAdapter;
import com.ixtatix.android.ola_android.adapter.WarnAdapter;
import com.ixtatix.android.ola_android.adapter.WarnHisAdapter;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreNotifyModel;
import com.ixtatix.android.ola_android.ui.fragment.WarnFragment;
import com.ixtatix.android.ola_android.ui.views.NoScrollViewPager;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Listens to its own title views and takes the switch and confirm events from WarnAdapter and
 * WarnHisAdapter.
 */
public class WarnActivity extends BaseActivity implements
        View.OnClickListener,WarnAdapter.SwitchChangeListener, WarnHisAdapter.ConfirmWarnListener {

    //判断返回到哪个fragment中，作为标识
    private final int FIRST_FRAGMENT = 0;
    /**
     * The values 0 and 1 have three uses: the pager position set on click, the position matched in
     * onPageSelected, and the first argument to WarnFragment.newInstance.
     */
    private final int SECOND_FRAGMENT = 1;
    /**
     * The values 3 and 4 are the second argument to newInstance and are picked by wrans; they are
     * separate from the page indices.
     */
    private final int FRAGMENT_MED = 3;
    private final int FRAGMENT_MOTION = 4;

    //标题
    private TextView bar_title, bar_text;
    private ImageView bar_img;
    private LinearLayout bar_lin;

    //两个单选按钮
    private RadioButton mFstBtn;
    private RadioButton mSndBtn;
    /**
     * The entry at index i is shown at position i, so the list holds two entries, or none if wrans
     * matches neither kind.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    //自定义NoScrollViewPager
    private NoScrollViewPager mViewPager;
    private MyFragmentPagerAdapter mPagerAdapter;
    /**
     * Replaced in onCreate by the "wrans" extra before initViewPager compares it.
     */
    private String wrans="";
    private String userId;//用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn);
        // Both extras are read before initViewPager, which branches on wrans and passes userId to
        // each page.
        wrans = getIntent().getExtras().getString("wrans");
        userId = getIntent().getStringExtra("user_id");
        initButton();
        initViewPager();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_left_iv_lin:
                finish();
                break;
            case R.id.title_radio_left:
                // Only the pager moves here; onPageSelected then sets both check marks when the
                // position changes.
                mViewPager.setCurrentItem(FIRST_FRAGMENT);
                break;
            case R.id.title_radio_right:
                mViewPager.setCurrentItem(SECOND_FRAGMENT);
                break;
        }
    }
    private void initButton(){
        bar_lin = (LinearLayout) findViewById(R.id.title_left_iv_lin);
        bar_lin.setOnClickListener(this);
        mFstBtn = (RadioButton)findViewById(R.id.title_radio_left);
        mFstBtn.setOnClickListener(this);
        mSndBtn = (RadioButton)findViewById(R.id.title_radio_right);
        mSndBtn.setOnClickListener(this);
    }
    private void initViewPager(){
        mViewPager = (NoScrollViewPager)findViewById(R.id.wran_viewpager);

        //预加载一个相邻Fragment
        mViewPager.setOffscreenPageLimit(1);
        //定义fragment
        if (wrans.equals("用药")) {
            // Both pages share the kind FRAGMENT_MED and the user id and differ only in page
            // index; the "运动" branch does the same with FRAGMENT_MOTION.
            mFragments.add(WarnFragment.newInstance(FIRST_FRAGMENT,FRAGMENT_MED,userId));
            mFragments.add(WarnFragment.newInstance(SECOND_FRAGMENT,FRAGMENT_MED,userId));
        }else if (wrans.equals("运动")) {
            mFragments.add(WarnFragment.newInstance(FIRST_FRAGMENT,FRAGMENT_MOTION,userId));
            mFragments.add(WarnFragment.newInstance(SECOND_FRAGMENT,FRAGMENT_MOTION,userId));
        }
        // The adapter takes the list built above, so the list's order decides which fragment sits
        // at positions 0 and 1.
        mPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        // onPageChangeListener is set by a field initializer, so it already exists when onCreate
        // reaches this line.
        mViewPager.setOnPageChangeListener(onPageChangeListener);
        //阻止ViewPager的滑动--即只有手指点击时才能滚动
        mViewPager.setNoScroll(true);
    }
    //获取一个Viewpager.OnPageChangeListener对象，用于监听选择滑动的页面
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Example: a click on the right button calls setCurrentItem(1), the pager reports position
        // 1, and this checks mSndBtn and unchecks mFstBtn. Any other position is ignored, because
        // the pager has at most two pages.
        @Override
        public void onPageSelected(int position) {
            switch (position){
                case FIRST_FRAGMENT:
                    mFstBtn.setChecked(true);
                    mSndBtn.setChecked(false);
                    break;
                case SECOND_FRAGMENT:
                    mFstBtn.setChecked(false);
                    mSndBtn.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Copies the model's fields unchanged except enable, which is forced to "1", and passes all
     * ten to updateNotify in this order.
     */
    @Override
    public void openSwitch(CoreNotifyModel coreNotifyModel) {
            String id = coreNotifyModel.getId();
            String time = coreNotifyModel.getTime();
            String type = coreNotifyModel.getType();
            String tag = coreNotifyModel.getTag();
            String time_desc = coreNotifyModel.getTime_desc();
            String enable = "1";
            String user_id = coreNotifyModel.getUser_id();
            String repeat_type = coreNotifyModel.getRepeat_type();
            String remind_user_id = coreNotifyModel.getUser_id();
            String cron = coreNotifyModel.getCron();

            // A reply changes nothing on screen; a failure, e.g. no network or an error status, is
            // told by a toast.
            mCoreApiFactory.getCoreNotifyApi().updateNotify(id, time, type, tag, time_desc, enable, user_id, repeat_type, remind_user_id, cron, new Callback<CoreMessage>() {
                @Override
                public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                    if (!response.isSuccess()) {
                        Toast.makeText(WarnActivity.this, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(WarnActivity.this, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Sends the same request as openSwitch but with enable set to "0", and shows the same toast
     * when the reply is not a success or the call fails.
     */
    @Override
    public void closeSwitch(CoreNotifyModel coreNotifyModel) {
            String id = coreNotifyModel.getId();
            String time = coreNotifyModel.getTime();
            String type = coreNotifyModel.getType();
            String tag = coreNotifyModel.getTag();
            String time_desc = coreNotifyModel.getTime_desc();
            String enable = "0";
            String user_id = coreNotifyModel.getUser_id();
            String repeat_type = coreNotifyModel.getRepeat_type();
            String remind_user_id = coreNotifyModel.getUser_id();
            String cron = coreNotifyModel.getCron();
            mCoreApiFactory.getCoreNotifyApi().updateNotify(id, time, type, tag, time_desc, enable, user_id, repeat_type, remind_user_id, cron, new Callback<CoreMessage>() {
                @Override
                public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                    // isSuccess is false for a status outside 200–299, e.g. 500; the reply body is
                    // not read.
                    if (!response.isSuccess()) {
                        Toast.makeText(WarnActivity.this, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(WarnActivity.this, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Marks the history entry warnId with the value "1". A toast tells whether the server took it.
     */
    @Override
    public void confirm(String warnId) {
        mCoreApiFactory.getCoreNotifyApi().confirmHistory(warnId, "1", new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                // The success text shows for any 2xx status; the content of the CoreMessage body
                // does not change the message.
                Toast.makeText(WarnActivity.this,response.isSuccess() ? "确认成功" : "网络连接失败，请检查网络",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFailure(Throwable t) {
                // A thrown error, such as no connection, shows the same text as a non-2xx reply.
                Toast.makeText(WarnActivity.this, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
