/*
 * Covers the blood pressure screen's tabs (manual entry, automatic entry from a Bluetooth meter,
 * today's reading and the history), plus the PressureUtils ranges behind the colours. Every test
 * starts signed in with Bluetooth enabled. The meter is simulated in steps: connectMeter opens the
 * automatic tab and starts a search, find broadcasts the device as found, and measure gives the
 * device's GATT a service holding a result frame and connects it. Uploads land in
 * server.health.pressures, and insert() puts readings there through the API for the history tests.
 */
package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CorePressureListModel;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.util.PressureUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;

import retrofit.Callback;

/** Blood pressure: manual entry, the Bluetooth meter, today's view and the history. */
@RunWith(RobolectricTestRunner.class)
public class PressureTest extends StubServerTestCase {

    @Before
    public void signInAndEnableBluetooth() {
        signIn("13700000001");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void aManualReadingShowsTodayAndInTheHistory() {
        Activity pressure = Robolectric.buildActivity(PressureActivity.class).setup().get();
        // Switch to the manual entry tab before filling its fields.
        tab(pressure, R.id.tab_blood_pressure_manual_entry_view);
        ((EditText) pressure.findViewById(R.id.high_pressure_edit_view)).setText("120");
        ((EditText) pressure.findViewById(R.id.low_pressure_edit_view)).setText("80");
        ((EditText) pressure.findViewById(R.id.heart_rate_edit_view)).setText("72");
        pressure.findViewById(R.id.manual_entry_confirm_view).performClick();
        await(() -> "血压数据上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The success toast came only after the server stored exactly one reading.
        assertEquals(1, server.health.pressures.size());

        tab(pressure, R.id.tab_today_blood_pressure_view);
        // Today's tab loads from the server, so wait for the stored value to appear.
        await(() -> "120".equals(text(pressure, R.id.today_high_pressure_view)));
        assertEquals("80", text(pressure, R.id.today_low_pressure_view));
        assertEquals("72", text(pressure, R.id.today_heart_rate_view));

        tab(pressure, R.id.tab_blood_pressure_history_view);
        ListView list = pressure.findViewById(R.id.pressure_history_list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void theMeterSendsAMeasurementThatIsShownInTheTodayColoursAndUploadedOnce() {
        FragmentActivity pressure = Robolectric.buildActivity(PressureActivity.class).setup().get();
        BluetoothDevice meter = connectMeter(pressure);
        // The progress layout shows while the screen waits for a measurement and is gone once one
        // has been shown.
        assertEquals(View.VISIBLE, pressure.findViewById(R.id.progress_bar_layout).getVisibility());

        // The first GATT opened on the meter carries the measurement.
        measure(shadowOf(meter).getBluetoothGatts().get(0), 152, 95, 72);
        await(() -> !server.health.pressures.isEmpty());
        String today = LocalDate.now().toString();
        // The server returns one reading for today's range, so the meter's value was uploaded
        // once.
        assertEquals(1, answer((Callback<CorePressureListModel> callback) -> api().getCorePressureApi()
                .getPressureList(today, today, app.getCoreUser().getUserId(), callback)).getObj().size());
        Map<String, Object> uploaded = server.health.pressures.get(0);
        // Stored keys: height holds systolic, lower diastolic and heart the pulse. (byte) 152 is
        // -104 as a Java byte, so reading back 152 shows the frame bytes are read unsigned.
        assertEquals("152", uploaded.get("height"));
        assertEquals("95", uploaded.get("lower"));
        assertEquals("72", uploaded.get("heart"));
        assertEquals("152", text(pressure, R.id.auto_high_pressure_view));
        // 152 is above the systolic range of 131-139 for a little high, and 95 is above the
        // diastolic 81-89, so both are shown in pressure_red.
        int red = app.getResources().getColor(R.color.pressure_red);
        assertEquals(red, ((TextView) pressure.findViewById(R.id.auto_high_pressure_view)).getCurrentTextColor());
        assertEquals(red, ((TextView) pressure.findViewById(R.id.auto_low_pressure_view)).getCurrentTextColor());
        assertEquals(View.GONE, pressure.findViewById(R.id.progress_bar_layout).getVisibility());
    }

    @Test
    public void aMeterFoundTwiceIsReadOnceAndLeavingTheScreenReleasesItsLinks() {
        // Earlier tests' meter screens stay open, and with them their local receivers.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // This screen registers its receivers with the fresh LocalBroadcastManager.
        FragmentActivity pressure = Robolectric.buildActivity(PressureActivity.class).setup().get();
        BluetoothDevice meter = connectMeter(pressure);
        find(meter); // a second search finds it again
        // The second find closes the first GATT, and the reading comes through the second one.
        assertTrue(shadowOf(shadowOf(meter).getBluetoothGatts().get(0)).isClosed());
        BluetoothGatt gatt = shadowOf(meter).getBluetoothGatts().get(1);
        measure(gatt, 120, 80, 72);
        await(() -> !server.health.pressures.isEmpty());
        // The fragment's service holds the Bluetooth socket; keep it so the release can be checked
        // after leaving.
        Object link = ReflectionHelpers.getField(
                pressure.getSupportFragmentManager().findFragmentById(R.id.pressure_container_layout), "service");

        // Leaving the automatic tab for today's tab must close the GATT and null the socket.
        leave(pressure, R.id.tab_today_blood_pressure_view);
        assertTrue(shadowOf(gatt).isClosed());
        assertEquals(null, ReflectionHelpers.getField(link, "socket"));
        // Neither a device found nor a reading broadcast later reaches the left screen.
        find(meter);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.bonson.klt.ACTION_DATA_AVAILABLE")
                .putExtra("com.bonson.klt.EXTRA_DATA", "FDFDFC007850480D0A"));
        // settle lets any pending work run before checking that nothing reacted.
        settle();
        // There are still two GATTs and one stored reading: the left screen neither connected
        // again nor uploaded the broadcast reading.
        assertEquals(2, shadowOf(meter).getBluetoothGatts().size());
        assertEquals(1, server.health.pressures.size());
    }

    @Test
    public void aFailedUploadIsToldAndAnswersAfterLeavingAndTodaysErrorStatusChangeNothing() {
        // Both the upload and today's query fail, so the screen's first load already meets an
        // error.
        server.drop("phone/healthy/insertBloodPressure");
        server.drop("phone/healthy/queryBloodPressure");
        Activity pressure = Robolectric.buildActivity(PressureActivity.class).setup().get();
        // Let the failing today query finish before switching tabs.
        settle();
        tab(pressure, R.id.tab_blood_pressure_manual_entry_view);
        ((EditText) pressure.findViewById(R.id.high_pressure_edit_view)).setText("120");
        ((EditText) pressure.findViewById(R.id.low_pressure_edit_view)).setText("80");
        ((EditText) pressure.findViewById(R.id.heart_rate_edit_view)).setText("72");
        pressure.findViewById(R.id.manual_entry_confirm_view).performClick();
        await(() -> "血压数据上传失败".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the toast lets a later one be told apart from the first failure.
        ShadowToast.reset();
        pressure.findViewById(R.id.manual_entry_confirm_view).performClick();
        // The second upload is left pending while the screen is left, and its failure must then
        // show no toast.
        leave(pressure, R.id.tab_today_blood_pressure_view);
        settle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMeterErrorCodeShowsItsMessage() throws Exception {
        FragmentActivity pressure = Robolectric.buildActivity(PressureActivity.class).setup().get();
        connectMeter(pressure);
        Fragment entry = pressure.getSupportFragmentManager().findFragmentById(R.id.pressure_container_layout);
        Object link = ReflectionHelpers.getField(entry, "service");
        // The socket is set only once the link is up, so wait for it before feeding bytes.
        await(() -> ReflectionHelpers.getField(link, "socket") != null);
        BluetoothSocket socket = ReflectionHelpers.getField(link, "socket");
        // Error frame FD FD FE code 0D 0A; code 11 is a low battery.
        ((ShadowBluetoothSocket) Shadow.extract(socket)).getInputStreamFeeder()
                .write(new byte[]{(byte) 0xFD, (byte) 0xFD, (byte) 0xFE, 11, 0x0D, 0x0A});
        // The error frame arrives through the socket's input stream and is shown in a dialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("电池电量低，请更换电池",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theWeekRangeShowsAWeekOfReadingsTheDayButtonTheShownDayAndTheDateStopsAtToday() {
        LocalDate today = LocalDate.now();
        // Seven readings fall on the seven days before today, all with systolic 125, plus one
        // eight days back at 150.
        for (int daysAgo = 1; daysAgo <= 7; daysAgo++) {
            insert(today.minusDays(daysAgo) + " 08:00", "125");
        }
        insert(today.minusDays(8) + " 08:00", "150");
        Activity pressure = Robolectric.buildActivity(PressureActivity.class).setup().get();
        tab(pressure, R.id.tab_blood_pressure_history_view);
        ListView list = pressure.findViewById(R.id.pressure_history_list_view);
        await(() -> list.getAdapter() != null);
        // The history first shows a range that holds none of the inserted days, so the list is
        // empty.
        assertEquals(0, list.getAdapter().getCount());

        pressure.findViewById(R.id.pressure_history_week_view).performClick();
        await(() -> list.getAdapter().getCount() == 7);
        // The line chart holds two values beyond the seven readings.
        float[] line = ReflectionHelpers.getField(pressure.findViewById(R.id.charter_line), "values");
        assertEquals(7 + 2, line.length);
        // All seven are normal: 125 systolic, with the fixed 75 and 70, falls inside the ranges
        // checked in pressureRangesDecideTheColours.
        assertEquals("7", text(pressure, R.id.pressure_normal_count_view));

        // Moving back takes in the reading from eight days ago, giving eight rows.
        pressure.findViewById(R.id.pressure_history_date_down_view).performClick();
        await(() -> list.getAdapter().getCount() == 8);
        // The day button narrows the list to the shown day, which holds one reading.
        pressure.findViewById(R.id.pressure_history_day_view).performClick();
        await(() -> list.getAdapter().getCount() == 1);

        // Two forward presses end on today: the shown date is not moved past it.
        pressure.findViewById(R.id.pressure_history_date_up_view).performClick();
        pressure.findViewById(R.id.pressure_history_date_up_view).performClick();
        assertEquals(today.toString(), text(pressure, R.id.tv_pressure_data_view));
    }

    @Test
    public void aRelativesReadingsShowWithoutManualEntry() {
        // insert uses the signed-in user, so this reading belongs to the relative before signing
        // back in.
        CoreUser relative = signIn("13700000002");
        insert(LocalDate.now() + " 07:30", "118");
        signIn("13700000001");
        Intent forRelative = new Intent().putExtra("user_id", relative.getUserId());
        Activity pressure = Robolectric.buildActivity(PressureActivity.class, forRelative).setup().get();
        // When the screen is opened with another user's id, it hides manual entry.
        assertEquals(View.GONE, pressure.findViewById(R.id.tab_blood_pressure_manual_entry_view).getVisibility());
        await(() -> "118".equals(text(pressure, R.id.today_high_pressure_view)));
    }

    @Test
    public void pressureRangesDecideTheColours() {
        // systolic: low 90-99, normal 100-130, a little high 131-139
        assertTrue(PressureUtils.pressureHighIsLower("90") && PressureUtils.pressureHighIsLower("99"));
        assertTrue(PressureUtils.pressureHighIsNormal("100") && PressureUtils.pressureHighIsNormal("130"));
        // 131 is no longer normal and 100 no longer low: the ranges meet without overlapping.
        assertFalse(PressureUtils.pressureHighIsNormal("131") || PressureUtils.pressureHighIsLower("100"));
        assertTrue(PressureUtils.pressureHighIsLitteHigh("131") && PressureUtils.pressureHighIsLitteHigh("139"));
        assertFalse(PressureUtils.pressureHighIsLitteHigh("130") || PressureUtils.pressureHighIsLitteHigh("140"));
        // diastolic: low 60-64, normal 65-80, a little high 81-89
        assertTrue(PressureUtils.pressureLowIsLower("60") && PressureUtils.pressureLowIsLower("64"));
        assertTrue(PressureUtils.pressureLowIsNormal("65") && PressureUtils.pressureLowIsNormal("80"));
        assertTrue(PressureUtils.pressureLowIsLitteHigh("81") && PressureUtils.pressureLowIsLitteHigh("89"));
        assertFalse(PressureUtils.pressureLowIsLitteHigh("80") || PressureUtils.pressureLowIsLitteHigh("90"));
        // heart rate 60-100, and a reading is normal only when all three are
        assertTrue(PressureUtils.heartIsNormal("60") && PressureUtils.heartIsNormal("100"));
        assertFalse(PressureUtils.heartIsNormal("59") || PressureUtils.heartIsNormal("101"));
        // 120/80 with heart 72 is normal, and a heart rate of 110 alone makes the next reading not
        // normal.
        assertTrue(PressureUtils.isNormal("120", "80", "72"));
        assertFalse(PressureUtils.isNormal("120", "80", "110"));
        // low when either pressure is low, high when either is a little high
        assertTrue(PressureUtils.isLow("95", "70") && PressureUtils.isLow("120", "62"));
        assertTrue(PressureUtils.isHigh("135", "70") && PressureUtils.isHigh("120", "85"));
        // 135/85 has both values a little high and neither low, and 95/62 has both low and neither
        // a little high.
        assertFalse(PressureUtils.isLow("135", "85") || PressureUtils.isHigh("95", "62"));
    }

    /** Opens the automatic entry, starts the search, and lets the meter be found and connected. */
    private BluetoothDevice connectMeter(Activity pressure) {
        tab(pressure, R.id.tab_blood_pressure_automatic_entry_view);
        pressure.findViewById(R.id.automatic_entry_confirm_view).performClick();
        // A fixed address names the meter, so a later find can report the same device again.
        BluetoothDevice meter = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        find(meter);
        return meter;
    }

    /**
     * The meter offers its result as a GATT characteristic: FD FD FC 00 sys dia pulse 0D 0A. Its
     * link comes up: the GATT callback hears it and the services are discovered.
     */
    private static void measure(BluetoothGatt gatt, int sys, int dia, int pulse) {
        BluetoothGattCharacteristic result = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        // Each of sys, dia and pulse must fit one unsigned byte, 0 to 255, or the cast cuts it.
        result.setValue(new byte[]{(byte) 0xFD, (byte) 0xFD, (byte) 0xFC, 0, (byte) sys, (byte) dia, (byte) pulse, 0x0D, 0x0A});
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(result);
        shadowOf(gatt).addDiscoverableService(service);
        // The service is added before connecting so that discovery finds it.
        gatt.connect();
    }

    /** Discovery finds the meter, named "BP". */
    private void find(BluetoothDevice meter) {
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, meter).putExtra(BluetoothDevice.EXTRA_NAME, "BP"));
        // Broadcast receivers run on the main looper, so idle it to let the found device be
        // handled before returning.
        ShadowLooper.idleMainLooper();
    }

    private void insert(String addTime, String high) {
        // Inserts a reading for the signed-in user at the given time, with the other two values
        // fixed at 75 and 70, and fails the test unless the server reports success.
        assertTrue(answer((Callback<CoreMessage> callback) -> api().getCorePressureApi().insertPressure(
                high, "75", "70", app.getCoreUser().getUserId(), addTime, "mmHg", "bpm", callback)).isSuccess());
    }
}
