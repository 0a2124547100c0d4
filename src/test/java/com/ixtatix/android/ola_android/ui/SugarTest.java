/*
 * Covers the blood sugar screen and SugarUtils' rules against the stub server. SugarActivity's
 * tabs are today's view, manual entry and history. A user signs in before each test. Readings are
 * seeded with insert() or entered on the scale, and tests check tab texts, the history list's row
 * count and the stub's stored readings. Some tests leave tabs before their answers arrive and then
 * settle, so that late answers must do no harm; SugarUtils is checked at its boundary values.
 */
package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.util.SugarUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import retrofit.Callback;

/** Blood sugar: a value entered by hand, today's view and the history's days. */
@RunWith(RobolectricTestRunner.class)
public class SugarTest extends StubServerTestCase {
    private CoreUser me;

    @Before
    public void signInFirst() {
        // Readings are stored for this user, whose id insert() passes.
        me = signIn("13600000001");
    }

    @Test
    public void aValueEnteredByHandShowsTodayAndInTheHistory() {
        Activity sugar = Robolectric.buildActivity(SugarActivity.class).setup().get();
        tab(sugar, R.id.tab_blood_sugar_manual_entry_view);
        // The scale's marks are 0.1 apart and 10dp wide: 55 marks is 5.5 mmol/L.
        sugar.findViewById(R.id.manual_entry_value_view).scrollTo(550, 0);
        // The value shows as soon as the scale moves, before any server call.
        assertEquals("5.5", text(sugar, R.id.sugar_value_view));
        sugar.findViewById(R.id.auto_time_type_layout).performClick();
        sugar.findViewById(R.id.sugar_time_before_breakfast_view).performClick();
        assertEquals("早餐前", text(sugar, R.id.manual_entry_time_type_view));
        sugar.findViewById(R.id.manual_entry_confirm_view).performClick();
        await(() -> "血糖添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stub keeps the value as the same text the screen showed.
        assertEquals("5.5", server.health.readings.get(0).get("value"));

        tab(sugar, R.id.tab_today_blood_sugar_view);
        // The today tab gets the new value from the stub, so the test waits for it.
        await(() -> "5.5".equals(text(sugar, R.id.today_new_sugar_view)));

        tab(sugar, R.id.tab_blood_sugar_history_view);
        ListView list = sugar.findViewById(R.id.sugar_history_list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void theHistoryStepsADayBackShowsThatDayAgainOnTheDayButtonAndStopsAtToday() {
        LocalDate today = LocalDate.now();
        // Four readings over three days: one today, two yesterday and one three days back.
        insert(today + " 07:00", "5.0");
        insert(today.minusDays(1) + " 07:00", "6.0");
        insert(today.minusDays(1) + " 19:00", "12.5");
        insert(today.minusDays(3) + " 07:00", "5.5");
        Activity sugar = Robolectric.buildActivity(SugarActivity.class).setup().get();
        // Waits for the first load so that later clicks act on a loaded screen.
        await(() -> text(sugar, R.id.today_sugar_time_view).startsWith("今日最新"));
        tab(sugar, R.id.tab_blood_sugar_history_view);
        ListView list = sugar.findViewById(R.id.sugar_history_list_view);
        // The history opens on today, which holds one reading.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        sugar.findViewById(R.id.sugar_history_date_down_view).performClick();
        // One step back shows yesterday's two readings.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(today.minusDays(1).toString(), text(sugar, R.id.tv_sugar_data_view));
        // 6.0 is normal and 12.5 is high under both the fasting and the not-fasting rules, so the
        // counts are 1 and 1 whichever rule ht01 selects.
        assertEquals("1", text(sugar, R.id.sugar_normal_count_view));
        assertEquals("1", text(sugar, R.id.sugar_unnormal_count_view));
        sugar.findViewById(R.id.sugar_history_week_view).performClick();
        // The week view holds three of the four readings; switching back to the day view returns
        // to yesterday's two.
        await(() -> list.getAdapter().getCount() == 3);
        sugar.findViewById(R.id.sugar_history_day_view).performClick();
        await(() -> list.getAdapter().getCount() == 2);

        sugar.findViewById(R.id.sugar_history_date_up_view).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        // A second step up, already at today, must leave the date on today; no reload is awaited.
        sugar.findViewById(R.id.sugar_history_date_up_view).performClick();
        assertEquals(today.toString(), text(sugar, R.id.tv_sugar_data_view));
    }

    @Test
    public void aValueNeverChosenOnTheRulerIsNotKept() {
        Activity sugar = Robolectric.buildActivity(SugarActivity.class).setup().get();
        tab(sugar, R.id.tab_blood_sugar_manual_entry_view);
        sugar.findViewById(R.id.manual_entry_confirm_view).performClick();
        // Without a scroll the scale has no chosen value, so saving fails and the stub keeps
        // nothing.
        await(() -> "血糖添加失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.health.readings.isEmpty());
    }

    @Test
    public void answersAfterLeavingAreIgnoredAndAnEmptyDayEmptiesTheChart() {
        insert(LocalDate.now() + " 07:00", "5.0");
        Activity sugar = Robolectric.buildActivity(SugarActivity.class).setup().get();
        // A fresh Today's and the saved value's answers come after their tabs were left.
        leave(sugar, R.id.tab_today_blood_sugar_view);
        leave(sugar, R.id.tab_blood_sugar_manual_entry_view);
        sugar.findViewById(R.id.manual_entry_value_view).scrollTo(550, 0);
        sugar.findViewById(R.id.manual_entry_confirm_view).performClick();
        leave(sugar, R.id.tab_blood_sugar_history_view);
        // Two readings: the one inserted and the one just saved.
        await(() -> server.health.readings.size() == 2);
        // The test passes if the late answers arrive without throwing while their tabs are not
        // shown.
        settle();

        View line = sugar.findViewById(R.id.charter_line);
        ListView list = sugar.findViewById(R.id.sugar_history_list_view);
        sugar.findViewById(R.id.sugar_history_date_down_view).performClick();
        // Yesterday holds no reading, so the list empties.
        await(() -> list.getAdapter().getCount() == 0);
        // The chart's values array, read by reflection, must be emptied too rather than keep the
        // earlier points.
        assertEquals(0, ((float[]) ReflectionHelpers.getField(line, "values")).length);
        // The history's answer, too, comes after it was left.
        sugar.findViewById(R.id.sugar_history_date_down_view).performClick();
        leave(sugar, R.id.tab_today_blood_sugar_view);
        // As before, the history's late answer must arrive without throwing.
        settle();
    }

    @Test
    public void aSaveWithoutNetworkIsToldAndTodaysErrorStatusChangesNothing() {
        server.drop("phone/healthy/queryHealthy");
        Activity sugar = Robolectric.buildActivity(SugarActivity.class).setup().get();
        settle();
        // With today's query refused, the today view keeps its "--" placeholder.
        assertEquals("--", text(sugar, R.id.today_new_sugar_view));
        tab(sugar, R.id.tab_blood_sugar_manual_entry_view);
        sugar.findViewById(R.id.manual_entry_value_view).scrollTo(550, 0);
        // With the server stopped the save gets no answer, and the toast must match the one for an
        // unchosen value.
        server.stop();
        sugar.findViewById(R.id.manual_entry_confirm_view).performClick();
        await(() -> "血糖添加失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sugarRulesDecideNormalLowAndHigh() {
        // fasting: 3.89 to 6.1 is normal, below is low, above is high
        assertTrue(SugarUtils.sugarIsNormal("3.89", SugarUtils.IS_HUNGRY) && SugarUtils.sugarIsNormal("6.1", SugarUtils.IS_HUNGRY));
        assertTrue(SugarUtils.sugarLow("3.8", SugarUtils.IS_HUNGRY) && SugarUtils.sugarHigh("6.2", SugarUtils.IS_HUNGRY));
        assertFalse(SugarUtils.sugarIsNormal("6.2", SugarUtils.IS_HUNGRY) || SugarUtils.sugarLow("3.89", SugarUtils.IS_HUNGRY));
        // not fasting: up to 11.1 is normal and nothing is low
        assertTrue(SugarUtils.sugarIsNormal("11.1", SugarUtils.IS_NOT_HUNGRY) && SugarUtils.sugarHigh("11.2", SugarUtils.IS_NOT_HUNGRY));
        assertFalse(SugarUtils.sugarLow("2.0", SugarUtils.IS_NOT_HUNGRY) || SugarUtils.sugarHigh("11.1", SugarUtils.IS_NOT_HUNGRY));
    }

    private void insert(String addTime, String value) {
        // Each seeded reading belongs to the signed-in user, has type ht01, and must be accepted
        // by the stub.
        assertTrue(answer((Callback<CoreMessage> callback) -> api().getCoreSugarApi().insertSugar(
                me.getUserId(), value, addTime, "", "ht01", callback)).isSuccess());
    }
}
