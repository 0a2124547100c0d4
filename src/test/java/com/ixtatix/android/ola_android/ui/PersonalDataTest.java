/*
 * Exercises the personal-data screen, the health menu and the statistics tabs under Robolectric.
 * The birthday, height and weight pickers are separate activities started from rows of the data
 * screen. pick() opens one, turns its wheels and hands its result back with receiveResult, after
 * which the data screen's text and saved values can be checked. Saved values are checked in two
 * places: the app's cached user and a fresh sign-in against the stub server.
 */
package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;
import com.ixtatix.android.ola_android.model.CoreUserModel;
import com.ixtatix.android.ola_android.ui.fragment.StaDayFragment;
import com.ixtatix.android.ola_android.ui.fragment.StaWeekFragment;
import com.ixtatix.android.ola_android.ui.fragment.StaYearFragment;
import com.ixtatix.android.ola_android.ui.views.MyWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** Personal data and its pickers, the health menu and the sports statistics. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest extends StubServerTestCase {

    @Test
    public void aPictureBirthdayHeightAndWeightPickedAndSavedComeBackInTheUsersData() throws Exception {
        signIn("13400000001");
        Activity setting = Robolectric.buildActivity(DataSettingActivity.class).setup().get();
        // The file only has to exist for the album pick and upload; its name is what the saved
        // header URL must end with.
        File file = new File(app.getCacheDir(), "me.png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        pickInAlbum(setting, R.id.data_setting_header, file);
        // Wait for the upload to set headerUrl before going on to the pickers.
        await(() -> ReflectionHelpers.getField(setting, "headerUrl") != null);

        // Month and day wheel positions are zero-based: positions 4 and 9 come back as 5月 and 10日,
        // and year position 80 comes back as 1980.
        pick(setting, R.id.data_setting_birth, BirthActivity.class, R.id.birth_complete,
                R.id.birth_wheel_year, 80, R.id.birth_wheel_month, 4, R.id.birth_wheel_day, 9);
        // Height position 32 shows as 172cm, and weight position 30 is saved as 65kg.
        pick(setting, R.id.data_setting_height, HeightActivity.class, R.id.height_complete, R.id.height_wheel_year, 32);
        pick(setting, R.id.data_setting_body, BodyActivity.class, R.id.body_complete, R.id.body_wheel_year, 30);
        assertEquals("172cm", text(setting, R.id.data_setting_height_text));
        // The action bar's right text saves; wait for the screen to finish before reading the
        // cached user.
        setting.findViewById(R.id.action_bar_right_tv).performClick();
        await(setting::isFinishing);
        assertEquals("65kg", app.getCoreUser().user.getWeight());

        // A fresh sign-in shows the values were stored on the server, not only in the app.
        CoreUserModel again = signIn("13400000001").user;
        assertEquals("1980年 5月 10日", again.getBirthday());
        assertEquals("172cm", again.getHeight());
        assertEquals("65kg", again.getWeight());
        assertTrue(again.getHeader_img(), again.getHeader_img().endsWith("me.png"));
    }

    @Test
    public void eachHealthMenuRowOpensItsScreen() {
        Activity menu = Robolectric.buildActivity(HealthDataActivity.class).setup().get();
        // Both reminder rows open RemindActivity, and only the title taken from each intent tells
        // them apart.
        menu.findViewById(R.id.health_remind).performClick();
        Intent remind = shadowOf(menu).getNextStartedActivity();
        assertEquals("用药提醒", text(Robolectric.buildActivity(RemindActivity.class, remind).setup().get(), R.id.action_bar_title_tv));
        menu.findViewById(R.id.health_work).performClick();
        Intent work = shadowOf(menu).getNextStartedActivity();
        assertEquals("运动提醒", text(Robolectric.buildActivity(RemindActivity.class, work).setup().get(), R.id.action_bar_title_tv));
        int[] rows = {R.id.health_sports, R.id.health_pressure, R.id.health_sugar};
        Class<?>[] screens = {SportsActivity.class, PressureActivity.class, SugarActivity.class};
        // The other rows are checked only by the class their intent names, without building those
        // screens.
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theStatisticsTabsSwapTheirFragmentsAndMarkTheChosenTab() {
        FragmentActivity statistics = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        // tabs, fragments and marked are parallel arrays indexed by tab; the month tab is expected
        // to show StaYearFragment.
        int[] tabs = {R.id.sta_week, R.id.sta_month, R.id.sta_day};
        Class<?>[] fragments = {StaWeekFragment.class, StaYearFragment.class, StaDayFragment.class};
        int[] marked = {R.drawable.ic_sta_week, R.drawable.ic_sta_month, R.drawable.ic_sta_day};
        for (int i = 0; i < tabs.length; i++) {
            tab(statistics, tabs[i]);
            assertEquals(fragments[i], statistics.getSupportFragmentManager().findFragmentById(R.id.sta_fragment).getClass());
            for (int j = 0; j < tabs.length; j++) {
                // After tab i is chosen, each tab's icon must be its marked drawable exactly when
                // that tab is the chosen one.
                int shown = shadowOf(((ImageView) statistics.findViewById(tabs[j])).getDrawable()).getCreatedFromResId();
                assertEquals(i == j, shown == marked[j]);
            }
        }
    }

    /** Opens a picker from its row, turns its wheels (id, position pairs) and hands its answer back. */
    private static void pick(Activity setting, int row, Class<? extends Activity> picker, int complete, int... wheels) {
        setting.findViewById(row).performClick();
        Intent toPicker = shadowOf(setting).getNextStartedActivity();
        assertEquals(picker.getName(), toPicker.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(picker, toPicker).setup().get();
        // wheels holds id, position pairs, so its length must be even or the lookup of wheels[i +
        // 1] throws.
        for (int i = 0; i < wheels.length; i += 2) {
            ((MyWheelView) opened.findViewById(wheels[i])).setCenterItem(wheels[i + 1]);
        }
        opened.findViewById(complete).performClick();
        shadowOf(setting).receiveResult(toPicker, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }
}
