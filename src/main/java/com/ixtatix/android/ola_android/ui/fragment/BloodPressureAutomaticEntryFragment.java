/*
 * Finds a Bluetooth device by classic discovery, then talks to it two ways: a GATT link whose
 * callbacks are turned into local broadcasts, and a BluetoothService stream that gets a start
 * command and reports back through mHandler. The first discovery result carrying a name is taken;
 * that triggers the GATT connection and, through the CONNECTED broadcast, the stream. When GATT
 * services are discovered, every characteristic's stored value is hex-encoded and re-broadcast,
 * and displayData cuts systolic, diastolic and pulse out of that string, colours them, and either
 * reports a device error code or uploads the reading. The hosting activity must implement
 * loadingListener: loading is called when a search starts and finished after each reading is
 * shown.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.Data;
import com.ixtatix.android.ola_android.been.Head;
import com.ixtatix.android.ola_android.been.IBean;
import com.ixtatix.android.ola_android.been.ICallback;
import com.ixtatix.android.ola_android.been.Msg;
import com.ixtatix.android.ola_android.been.Pressure;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.service.BluetoothService;
import com.ixtatix.android.ola_android.util.ByteUtil;
import com.ixtatix.android.ola_android.util.PressureUtils;
import com.ixtatix.android.ola_android.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * This fragment finds a blood pressure meter over Bluetooth, connects through both GATT and an
 * RFCOMM BluetoothService, and shows the systolic, diastolic and pulse readings with colours. It
 * uploads the reading once it is not an error code. Service events reach it through ICallback, by
 * way of mHandler.
 */
public class BloodPressureAutomaticEntryFragment extends BaseFragment implements ICallback {
    /**
     * Request code sent with the enable-Bluetooth intent in promptBTAdapter.
     */
    public static final int REQUEST_ENABLE_BT = 8807;
    /**
     * Unit strings sent with every upload in insertPressure, for the two pressures and the pulse
     * respectively.
     */
    private static final String BLOOD_PRESSURE_UNIT = "mmHg";
    private static final String HEART_UNIT = "次/分钟";
    private static final String TAG = "BPAEF";

    /**
     * -=-=-=-=RFCommoncation=-=-=-=-=-
     */
    protected BluetoothSocket mBTSocket;
    /**
     * Current GATT link; a newer found device closes and replaces it, and onDestroyView closes it.
     */
    protected BluetoothGatt mBluetoothGatt;
    /**
     * =-=-=-=-=BLEComponent=-=-=-=-=-=
     */
    public BluetoothAdapter mBTAdapter;
    /**
     * Registered three times, once per action, with the application context; the single
     * unregisterReceiver call in onDestroyView removes all of those registrations.
     */
    public BroadcastReceiver mBTReceiver;
    /**
     * Null until the first device is found; it is registered with LocalBroadcastManager, so it
     * sees only the in-process broadcasts sent by broadcastUpdate and displayGattService.
     */
    private BroadcastReceiver mGattUpdateReceiver;
    private BluetoothManager mBluetoothManager;
    protected BluetoothDevice mBTDevice;
    /**
     * Set to true when a named device is found and never set back to false in this class, so the
     * not-found toast at discovery end is suppressed after any device has been found.
     */
    private boolean connected = false;

    /**
     * Created lazily by createRFCommSocket; the null check there keeps it to one instance until
     * onDestroyView stops it and sets it back to null.
     */
    private BluetoothService service;
    private Handler mHandler;
    @Nullable
    private Object mNotifyCharacteristic;
    private TextView highView;
    private TextView lowView;
    private TextView heartView;
    private TextView timeView;
    private ToggleButton tbnKG;
    /**
     * Filled from the "user_id" argument; when it is empty, insertPressure falls back to the
     * logged-in user's id.
     */
    private String resUserId = "";
    private String valueData = "";
    /**
     * The three readings are kept as digit strings; "0" means no reading, and insertPressure
     * uploads nothing while lowValue is still "0".
     */
    private String highValue = "0";
    private String lowValue = "0";
    private String heartValue = "0";
    private loadingListener listener;
    /**
     * Taken once in onViewCreated, so every upload made while this view exists carries the time
     * the screen opened, not the time of the measurement.
     */
    private String currentTime;

    public BloodPressureAutomaticEntryFragment() {
    }

    /**
     * The id is stored under "user_id", the same key onCreate reads back.
     */
    public static BloodPressureAutomaticEntryFragment newInstance(String resUserId) {
        BloodPressureAutomaticEntryFragment fragment = new BloodPressureAutomaticEntryFragment();
        Bundle args = new Bundle();
        args.putString("user_id", resUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built through newInstance; with the bare constructor,
        // getArguments() returns null here.
        resUserId = getArguments().getString("user_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_blood_pressure_automatic_entry, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity must implement loadingListener or this cast throws
        // ClassCastException.
        listener = (loadingListener) getActivity();
        highView = (TextView) view.findViewById(R.id.auto_high_pressure_view);
        lowView = (TextView) view.findViewById(R.id.auto_low_pressure_view);
        heartView = (TextView) view.findViewById(R.id.auto_heart_rate_view);
        // Must run before the click listener can fire, because that listener uses the mBTAdapter
        // set here.
        promptBTAdapter();
        addBTReceiver();
        view.findViewById(R.id.automatic_entry_confirm_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loading() is paired with the finished() call at the end of displayData.
                listener.loading();
                // Results arrive as broadcasts at the receiver registered by addBTReceiver just
                // above.
                mBTAdapter.startDiscovery();
            }
        });
        timeView = (TextView) view.findViewById(R.id.automatic_entry_time_view);
        // Also used as the upload timestamp in insertPressure.
        currentTime = TimeUtils.getCurrentTime();
        timeView.setText(currentTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // What onViewCreated and the search opened is released with the view: the receivers, the
        // GATT link and the RFCOMM service.
        getApp().getApplicationContext().unregisterReceiver(mBTReceiver);
        if (mGattUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(getApp().getApplicationContext()).unregisterReceiver(mGattUpdateReceiver);
            mGattUpdateReceiver = null;
        }
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        if (service != null) {
            service.stop();
            service = null;
        }
    }

    /**
     * Gets the adapter through BluetoothManager and asks the user to turn Bluetooth on if it is
     * off. The BLE and manager checks show a toast when they fail; the method goes on to the next
     * step either way.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void promptBTAdapter() {
        // Use this check to determine whether BLE is supported on the device.
        if (!getApp().getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.e(TAG, "设备不支持BLE");
            Toast.makeText(getApp().getApplicationContext(), "设备不支持BLE", Toast.LENGTH_SHORT).show();
        }

        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getApp().getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Toast.makeText(getApp().getApplicationContext(), "设备不支持BluetoothManager", Toast.LENGTH_SHORT).show();
            }
        }
        mBTAdapter = mBluetoothManager.getAdapter();
        if (mBTAdapter == null) {
            Toast.makeText(getApp().getApplicationContext(), "设备不支持蓝牙协议", Toast.LENGTH_SHORT).show();
        }

        // Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
        // fire an intent to display a dialog asking the user to grant permission to enable it.
        if (!mBTAdapter.isEnabled()) {
            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The system dialog reports its answer through onActivityResult with
            // REQUEST_ENABLE_BT.
            startActivityForResult(enabler, REQUEST_ENABLE_BT);//发起请求打开蓝牙开关
        }
    }

    /**
     * One receiver handles all three discovery actions. Because it is registered with the
     * application context, it stays registered past this fragment's own lifecycle until
     * onDestroyView removes it.
     */
    private void addBTReceiver() {
        // register BroadcastReceiver
        mBTReceiver = disposeBTReceiver();
        IntentFilter btFoundIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        getApp().getApplicationContext().registerReceiver(mBTReceiver, btFoundIntent);

        IntentFilter btStartIntent = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        getApp().getApplicationContext().registerReceiver(mBTReceiver, btStartIntent);

        IntentFilter btFinishIntent = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getApp().getApplicationContext().registerReceiver(mBTReceiver, btFinishIntent);
    }

    /**
     * Branches on whether the intent carries EXTRA_NAME rather than on the action. ACTION_FOUND
     * results with a name take the connect branch; discovery started and finished carry no name
     * and fall through to the action checks.
     */
    private BroadcastReceiver disposeBTReceiver() {
        return new BroadcastReceiver() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void onReceive(Context context, Intent intent) {
                String act = intent.getAction();
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String EXTRA_NAME = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
                String EXTRA_BOND_STATE = intent.getStringExtra(BluetoothDevice.EXTRA_BOND_STATE);
                String EXTRA_CLASS = intent.getStringExtra(BluetoothDevice.EXTRA_CLASS);
                String EXTRA_DEVICE = intent.getStringExtra(BluetoothDevice.EXTRA_DEVICE);
                String EXTRA_PAIRING_KEY = intent.getStringExtra(BluetoothDevice.EXTRA_PAIRING_KEY);
                String EXTRA_PAIRING_VARIANT = intent.getStringExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT);
                String EXTRA_RSSI = intent.getStringExtra(BluetoothDevice.EXTRA_RSSI);
                String EXTRA_PREVIOUS_BOND_STATE = intent.getStringExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE);

                // Any device that reports a name is accepted; neither the name nor the address is
                // checked before connecting.
                if (EXTRA_NAME != null) {
                    Log.i("EXTRA_NAME", EXTRA_NAME);
                    if (EXTRA_BOND_STATE != null) Log.i("EXTRA_BOND_STATE", EXTRA_BOND_STATE);
                    if (EXTRA_CLASS != null) Log.i("EXTRA_CLASS", EXTRA_CLASS);
                    if (EXTRA_DEVICE != null) Log.i("EXTRA_DEVICE", EXTRA_DEVICE);
                    if (EXTRA_PAIRING_KEY != null) Log.i("EXTRA_PAIRING_KEY", EXTRA_PAIRING_KEY);
                    if (EXTRA_PAIRING_VARIANT != null)
                        Log.i("EXTRA_PAIRING_VARIANT", EXTRA_PAIRING_VARIANT);
                    if (EXTRA_RSSI != null) Log.i("EXTRA_RSSI", EXTRA_RSSI);
                    if (EXTRA_PREVIOUS_BOND_STATE != null)
                        Log.i("EXTRA_PREVIOUS_BOND_STATE", EXTRA_PREVIOUS_BOND_STATE);

                    UUID EXTRA_UUID = (UUID) (Object) intent.getParcelableExtra(BluetoothDevice.EXTRA_UUID);
                    connected = true;
                    Toast.makeText(getApp().getApplicationContext(), "正在连接设备" + EXTRA_NAME, Toast.LENGTH_SHORT).show();
                    // Stops the scan so the radio is free for the connection; the later
                    // DISCOVERY_FINISHED broadcast then finds connected set to true.
                    mBTAdapter.cancelDiscovery();
                    mBTDevice = device;
                    // Registered before connecting, so the CONNECTED broadcast sent a few lines
                    // down has a receiver. Only one receiver is registered however often this
                    // branch runs, and a GATT link from an earlier find is closed.
                    if (mGattUpdateReceiver == null) {
                        mGattUpdateReceiver = makeGattUpdateReceiver();
                        LocalBroadcastManager.getInstance(getApp().getApplicationContext()).registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
                    }
                    if (mBluetoothGatt != null) {
                        mBluetoothGatt.close();
                    }
                    // autoConnect is true, so Android keeps trying to reach the device in the
                    // background instead of failing after one attempt.
                    mBluetoothGatt = mBTDevice.connectGatt(getApp().getApplicationContext(), true, makeGattCallback());
                    mBluetoothGatt.connect();
                    // Sent right away, so the RFCOMM stream is opened without waiting for GATT.
                    // onConnectionStateChange sends the same action again, and
                    // createRFCommSocket's null check turns that second one into a no-op.
                    broadcastUpdate("com.bonson.klt.ACTION_GATT_CONNECTED");
                } else if (act.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                    Toast.makeText(getApp().getApplicationContext(), "开始搜索血压计", Toast.LENGTH_SHORT).show();
                } else if (act.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                    if (!connected) {
                        Toast.makeText(getApp().getApplicationContext(), "未找到蓝牙设备，请确认已开启蓝牙设备", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so work started from GATT callbacks,
     * which arrive on a binder thread, runs here where the views can be touched.
     */
    protected BroadcastReceiver makeGattUpdateReceiver() {
        return new BroadcastReceiver() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // For CONNECTED, the RFCOMM service is opened; GATT service discovery starts only
                // in onConnectionStateChange, so one measurement is walked and uploaded once.
                if ("com.bonson.klt.ACTION_GATT_CONNECTED".equals(action)) {
                    createRFCommSocket();
                } else if ("com.bonson.klt.ACTION_GATT_DISCONNECTED".equals(action)) {
                    // Uses service and mBluetoothGatt directly, so both must still be set when a
                    // DISCONNECTED broadcast arrives.
                    service.stop();
                    mBluetoothGatt.disconnect();
                } else if ("com.bonson.klt.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                    // getServices returns the list filled in by the discoverServices call made in
                    // onConnectionStateChange.
                    displayGattServices(mBluetoothGatt.getServices());
                } else if ("com.bonson.klt.ACTION_DATA_AVAILABLE".equals(action)) {
                    // The extra is the upper-case hex string built in displayGattService.
                    if (intent.getStringExtra("com.bonson.klt.EXTRA_DATA") != null) {
                        displayData(intent.getStringExtra("com.bonson.klt.EXTRA_DATA"));
                    }
                }
            }
        };
    }

    /**
     * Lists exactly the four actions sent by broadcastUpdate and displayGattService; an action
     * sent anywhere else would not reach the receiver.
     */
    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bonson.klt.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.bonson.klt.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.bonson.klt.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.bonson.klt.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Order matters here. setDevice comes first; createHandler calls service.setHandler, so the
     * service must already exist; and the handler is attached before connect and write so the
     * service's replies have somewhere to go.
     */
    private void createRFCommSocket() {
        if (service == null) {
            service = new BluetoothService();
            service.setDevice(mBTDevice);
            createHandler();
            service.connect();
            //发送0xFD 0xFD 0xFA 0x05 0x0D 0x0A
            byte[] startCommand = {-3, -3, -6, 5, 13, 10};
            service.write(startCommand);
        }
    }

    /**
     * Only the connection-state and services-discovered callbacks do anything beyond super, and
     * both just broadcast an action. The read and changed callbacks do not forward values, so
     * readings reach displayData only from values already stored when displayGattService walks the
     * characteristics.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private BluetoothGattCallback makeGattCallback() {
        return new BluetoothGattCallback() {
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Completion arrives at onServicesDiscovered, which sends SERVICES_DISCOVERED
                    // so that displayGattServices runs.
                    gatt.discoverServices();
                    broadcastUpdate("com.bonson.klt.ACTION_GATT_CONNECTED");
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    broadcastUpdate("com.bonson.klt.ACTION_GATT_DISCONNECTED");
                }
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                super.onReadRemoteRssi(gatt, rssi, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                broadcastUpdate("com.bonson.klt.ACTION_GATT_SERVICES_DISCOVERED");
            }
        };
    }

    /**
     * Sends an action-only intent with no extras; delivery stays inside the app process.
     */
    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(getApp().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * The no-argument Handler binds to the looper of the calling thread. This is called from
     * createRFCommSocket inside a local-broadcast receiver, so it runs on the main thread. Each
     * message carries its IBean under the "bean" key and is routed by msg.what to the ICallback
     * methods.
     */
    private void createHandler() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                IBean info = (IBean) bundle.getParcelable("bean");
                switch (msg.what) {
                    case BluetoothService.MESSAGE_ERROR:
                        if (info instanceof com.ixtatix.android.ola_android.been.Error)
                            onError((com.ixtatix.android.ola_android.been.Error) info);
                        else
                            Log.e(TAG, "createHandler-ERROR:" + info);
                        break;
                    case BluetoothService.MESSAGE_MSG:
                        if (info instanceof Msg) onMessage((Msg) info);
                        else
                            Log.e(TAG, "createHandler-MESSAGE:" + info);
                        break;
                    case BluetoothService.MESSAGE_DATA:
                        // Passed on without a type check; onReceive needs info and its head to be
                        // non-null.
                        onReceive(info);
                        break;
                    case BluetoothService.MESSAGE_CONNECTION_ERROR:
                        if (info instanceof com.ixtatix.android.ola_android.been.Error)
                            onError((com.ixtatix.android.ola_android.been.Error) info);
                        else
                            Log.e(TAG, "createHandler-PRESSURE:" + info);
                        break;
                    default:
                        Log.d(TAG, "createHandler-default:" + info);
                        break;
                }
            }
        };
        service.setHandler(mHandler);
    }

    @Override
    public void onError(com.ixtatix.android.ola_android.been.Error error) {
            if (error.getHead() != null) {
                switch (error.getError()) {
                    case 4:
                        ByteUtil.showAlertDialog(getApp().getApplicationContext(),"血压计异常 ，联系你的经销商");
                        break;
                    case 6:
                        ByteUtil.showAlertDialog(getApp().getApplicationContext(),"测量错误，请根据说明书，重新带好CUFF，保持安静，重新测量");
                        break;
                    case 7:
                        ByteUtil.showAlertDialog(getApp().getApplicationContext(),"测量错误，请根据说明书，重新带好CUFF，保持安静，重新测量");
                        break;
                    case 8:
                        ByteUtil.showAlertDialog(getApp().getApplicationContext(),"测量错误，请根据说明书，重新带好CUFF，保持安静，重新测量");
                        break;
                    case 9:
                        ByteUtil.showAlertDialog(getApp().getApplicationContext(),"测量错误，请根据说明书，重新带好CUFF，保持安静，重新测量");
                        break;
                    case 11:
                        ByteUtil.showAlertDialog(getApp().getApplicationContext(),"电池电量低，请更换电池");
                        break;
                    default:
                        ByteUtil.showAlertDialog(getApp().getApplicationContext(),"测量错误，请根据说明书，重新带好CUFF，保持安静，重新测量");
                        break;
                }
            }
    }

    @Override
    public void onMessage(Msg msg) {
        Log.d(TAG, "onMessage");
    }

    @Override
    public void onReceive(IBean info) {
        switch (info.getHead().getType()) {
            case Head.TYPE_PRESSURE:
                if (info instanceof Pressure) {
                    Log.i(TAG, "onReceive-251:" + ((Pressure) info).getPressureHL());
                } else {
                    Log.e(TAG, "onReceive-251:" + info.getClass());
                }
                // falls through: the data check below runs for this type as well
            case Head.TYPE_DATA:
                if (info instanceof Data) {
                    ContentValues contentValues = new ContentValues();
                    // hh is the 12-hour hour with no AM/PM marker, so 14:05 is logged as 02:05.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");//小写的mm表示的是分钟
                    String time = dateFormat.format(new Date(System.currentTimeMillis()));
                    final Data data = (Data) info;
                    final int sys = data.getSys();
                    final int dia = data.getDia();
                    final int pul = data.getPul();
                    Log.i(TAG, "onReceive-252:" + "sys:" + sys + "||dia:" + dia + "||pul:" + pul + "||time:" + time);
                } else {
                    Log.e(TAG, "onReceive-252:" + info.getClass());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every call overwrites all three readings and also calls finished(). displayGattService
     * broadcasts once for each characteristic that has a stored value, so this can run several
     * times per connection. Each offset pair is two characters apart, which is one byte in the hex
     * form displayGattService builds.
     */
    private void displayData(String data) {
        Toast.makeText(getApp().getApplicationContext(), "开始分析设备返回数据", Toast.LENGTH_SHORT).show();
        valueData = data;
        Log.i("valueData", valueData);
        highValue = PressureUtils.getHighPressure(data, 8, 10);
        highView.setText(highValue);
        // The first test that matches sets the colour: normal is green, lower is orange, exactly
        // "0" is white, and anything else is red.
        if (PressureUtils.pressureHighIsNormal(highValue)) {
            highView.setTextColor(getApp().getResources().getColor(R.color.green));
        } else if (PressureUtils.pressureHighIsLower(highValue)) {
            highView.setTextColor(getApp().getResources().getColor(R.color.orange));
        } else if ("0".equals(highValue)) {
            highView.setTextColor(getApp().getResources().getColor(R.color.white));
        } else {
            highView.setTextColor(getApp().getResources().getColor(R.color.pressure_red));
        }

        valueData = data;
        // Same colour scheme as the systolic value, using the diastolic tests.
        lowValue = PressureUtils.getLowPressure(data, 10, 12);
        lowView.setText(lowValue);
        if (PressureUtils.pressureLowIsNormal(lowValue)) {
            lowView.setTextColor(getApp().getResources().getColor(R.color.green));
        } else if (PressureUtils.pressureLowIsLower(lowValue)) {
            lowView.setTextColor(getApp().getResources().getColor(R.color.orange));
        } else if ("0".equals(lowValue)) {
            lowView.setTextColor(getApp().getResources().getColor(R.color.white));
        } else {
            lowView.setTextColor(getApp().getResources().getColor(R.color.pressure_red));
        }

        valueData = data;
        heartValue = PressureUtils.getHeartPressure(data, 12, 14);
        heartView.setText(heartValue);
        // Pulse has no "lower" band: normal is green, "0" is white, and anything else is red.
        if (PressureUtils.heartIsNormal(heartValue)) {
            heartView.setTextColor(getApp().getResources().getColor(R.color.green));
        } else if ("0".equals(heartValue)) {
            heartView.setTextColor(getApp().getResources().getColor(R.color.white));
        } else {
            heartView.setTextColor(getApp().getResources().getColor(R.color.red));
        }
        // small high-pressure values are device error codes
        int errorType = Integer.valueOf(highValue);
        switch (errorType) {
            case 1:
                highView.setText("0");
                highView.setTextColor(getApp().getResources().getColor(R.color.white));
                Toast.makeText(getApp().getApplicationContext(), "传感器震荡异常", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                highView.setText("0");
                highView.setTextColor(getApp().getResources().getColor(R.color.white));
                Toast.makeText(getApp().getApplicationContext(), "检测不到足够的心跳或算不出血压", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                highView.setText("0");
                highView.setTextColor(getApp().getResources().getColor(R.color.white));
                Toast.makeText(getApp().getApplicationContext(), "测量结果异常", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                highView.setText("0");
                highView.setTextColor(getApp().getResources().getColor(R.color.white));
                Toast.makeText(getApp().getApplicationContext(), "袖带过松或漏气", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                highView.setText("0");
                highView.setTextColor(getApp().getResources().getColor(R.color.white));
                Toast.makeText(getApp().getApplicationContext(), "气管被堵住", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                highView.setText("0");
                highView.setTextColor(getApp().getResources().getColor(R.color.white));
                Toast.makeText(getApp().getApplicationContext(), "测量时压力波动大", Toast.LENGTH_SHORT).show();
                break;
            default:
                insertPressure();
                break;
        }
        // Reached on both the error-code path and the upload path, so the loading state started by
        // the click always ends.
        listener.finished();
    }

    /**
     * Walks each discovered service on the main thread, where the local-broadcast receiver runs.
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices.size() > 0) {
            for (BluetoothGattService gattService : gattServices) {
                displayGattService(gattService);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void displayGattService(BluetoothGattService gattService) {
        if (gattService != null) {
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                String uuid = gattCharacteristic.getUuid().toString();
                byte[] data = gattCharacteristic.getValue();
                // getValue returns the value stored locally, which stays null until something has
                // been read, so characteristics with no stored value are skipped. %02X on a Byte
                // adds 256 to negative values, so the bytes {10, -1} become "0AFF".
                if (data != null && data.length > 0) {
                    StringBuilder stringBuilder = new StringBuilder(data.length);
                    for (byte byteChar : data)
                        stringBuilder.append(String.format("%02X", byteChar));
                    String databroadcast = stringBuilder.toString();
                    final Intent intent = new Intent("com.bonson.klt.ACTION_DATA_AVAILABLE");
                    intent.putExtra("com.bonson.klt.EXTRA_DATA", databroadcast);
                    LocalBroadcastManager.getInstance(getApp().getApplicationContext()).sendBroadcast(intent);
                }
                int charaProp = gattCharacteristic.getProperties();
                // check if the characteristic has the notify profile
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    if (mNotifyCharacteristic != null) {
                        mBluetoothGatt.setCharacteristicNotification(gattCharacteristic, false);
                        mNotifyCharacteristic = null;
                    }
                    mBluetoothGatt.readCharacteristic(gattCharacteristic);
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    // setCharacteristicNotification only turns on local delivery of changes to
                    // onCharacteristicChanged, which also only calls super.
                    mNotifyCharacteristic = gattCharacteristic;
                    mBluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
                }
            }
        }
    }

    /**
     * Sends the current readings as strings, together with the view-creation time and the two
     * units. Results are reported to the user only as toasts; no field is changed.
     */
    private void insertPressure() {
        String user_id;
        // A non-empty id from the arguments takes priority over the signed-in user's id.
        if (!TextUtils.isEmpty(resUserId)) {
            user_id = resUserId;
        } else {
            user_id = getCoreUser().getUserId();
        }
        // A diastolic value of "0" means no reading yet, so nothing is sent.
        if (!lowValue.equals("0")) {
            mCoreApiFactory.getCorePressureApi().insertPressure(highValue, lowValue, heartValue, user_id, currentTime, BLOOD_PRESSURE_UNIT, HEART_UNIT, new Callback<CoreMessage>() {
                @Override
                public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                    // A missing body and a body with isSuccess false both show the failure toast.
                    if (response.body() != null && response.body().isSuccess()) {
                        Toast.makeText(getApp().getApplicationContext(), "血压数据上传成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApp().getApplicationContext(), "血压数据上传失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Called when the request could not be completed at all, as opposed to the
                    // server rejecting it.
                    Toast.makeText(getApp().getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Implemented by the hosting activity; loading() is called when the search button is pressed,
     * and finished() at the end of each displayData.
     */
    public interface loadingListener {

        void finished();

        void loading();
    }
}
