/*
 * Serves as a menu of health features: five rows each open another screen, and the action bar's
 * left area closes this one. onCreate finds the rows, calls initActionBar() to show the back icon
 * and label, then registers the activity as click listener for the rows and the bar. onClick
 * routes by view id and sends two of the rows to the same reminder screen with different text in
 * the warn extra.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;

public class HealthDataActivity extends ActionBarActivity implements View.OnClickListener {

    private TextView health_title;
    private ImageView bar_img;
    private TextView bar_text;
    private LinearLayout health_remind;
    private LinearLayout health_work;
    private LinearLayout health_sports;
    private LinearLayout health_pressure;
    private LinearLayout health_sugar;
    private LinearLayout bar_lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_data);
        health_title = (TextView) findViewById(R.id.action_bar_title_tv);
        health_title.setText(R.string.title_activity_health);

        health_remind = (LinearLayout) findViewById(R.id.health_remind);
        health_work = (LinearLayout) findViewById(R.id.health_work);
        health_sports = (LinearLayout) findViewById(R.id.health_sports);
        health_pressure = (LinearLayout) findViewById(R.id.health_pressure);
        health_sugar = (LinearLayout) findViewById(R.id.health_sugar);

        // Must run before bar_lin gets its listener below, because bar_lin is assigned only inside
        // initActionBar().
        initActionBar();
        health_remind.setOnClickListener(this);
        health_work.setOnClickListener(this);
        health_sports.setOnClickListener(this);
        health_pressure.setOnClickListener(this);
        health_sugar.setOnClickListener(this);
        bar_lin.setOnClickListener(this);
    }

    @Override
    protected void initActionBar() {
        bar_lin = (LinearLayout) findViewById(R.id.action_bar_left_iv_lin);
        bar_lin.setVisibility(View.VISIBLE);
        bar_img = (ImageView) findViewById(R.id.action_bar_left_iv);
        bar_img.setImageResource(R.drawable.ic_back_black);
        bar_img.setVisibility(View.VISIBLE);
        bar_text = (TextView) findViewById(R.id.action_bar_left_iv_text);
        bar_text.setVisibility(View.VISIBLE);
        bar_text.setText(R.string.app_name);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
            case R.id.health_remind:
                // health_remind and health_work both open RemindActivity, and only the string put
                // under the warn key tells the two apart.
                Intent healthIntent = new Intent(this, RemindActivity.class);
                healthIntent.putExtra("warn","用药提醒");
                startActivity(healthIntent);
                break;
            case R.id.health_work:
                Intent workIntent = new Intent(this, RemindActivity.class);
                workIntent.putExtra("warn","运动提醒");
                startActivity(workIntent);
                break;
            // The sports, pressure and sugar rows open their screens with no extras.
            case R.id.health_sports:
                Intent sportsIntent = new Intent(this, SportsActivity.class);
                startActivity(sportsIntent);
                break;
            case R.id.health_pressure:
                Intent pressureIntent = new Intent(this, PressureActivity.class);
                startActivity(pressureIntent);
                break;
            case R.id.health_sugar:
                Intent sugarIntent = new Intent(this, SugarActivity.class);
                startActivity(sugarIntent);
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }

    }
}
