package com.ixtatix.android.ola_android.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixtatix.android.ola_android.been.Data;
import com.ixtatix.android.ola_android.been.Error;
import com.ixtatix.android.ola_android.been.Head;
import com.ixtatix.android.ola_android.been.IBean;
import com.ixtatix.android.ola_android.been.Msg;
import com.ixtatix.android.ola_android.been.Pressure;
import com.ixtatix.android.ola_android.constants.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * RFCOMM (SPP) link to the blood pressure meter. connect() opens the socket on a background
 * thread, which then reads the meter's frames and posts them to the handler as Messages with the
 * packet under "bean": what 0 meter error, 1 other message, 2 pressure or result, 3 connection
 * error.
 * <p>
 * Frames are FD FD &lt;type&gt; &lt;payload&gt; 0D 0A:
 * <ul>
 * <li>FB: FD FD FB PH PL 0D 0A, cuff pressure PH*256+PL: Pressure, head type 203, what 2</li>
 * <li>FC: FD FD FC RR SYS DIA PUL 0D 0A (RR ignored): Data, head type 204, what 2</li>
 * <li>FE: FD FD FE CODE 0D 0A: Error with head type 205 and error CODE, what 0</li>
 * <li>any other type: FD FD TT ... 0D 0A: Msg, head type 206, what 1</li>
 * </ul>
 * Bytes outside a frame, and frames of a known type without the 0D 0A at the right place, are
 * skipped. A connection that fails or breaks gives what 3 with an Error without head.
 */
public class BluetoothService {
    private static final String TAG = "BluetoothService";

    public static final int MESSAGE_ERROR = 0;
    public static final int MESSAGE_MSG = 1;
    public static final int MESSAGE_DATA = 2;
    public static final int MESSAGE_CONNECTION_ERROR = 3;

    private static final int TYPE_PRESSURE = 0xFB;
    private static final int TYPE_DATA = 0xFC;
    private static final int TYPE_ERROR = 0xFE;
    private static final int MAX_FRAME = 64;

    private BluetoothDevice device;
    private volatile Handler handler;

    // Guarded by this.
    private ReaderThread thread;
    private BluetoothSocket socket;
    private OutputStream out;
    /** Bytes written before the socket was connected; sent once it is. */
    private final List<byte[]> queued = new ArrayList<>();

    public BluetoothService() {
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts connecting to the device in the background. Does nothing without a device or while
     * already connected or connecting.
     */
    public synchronized void connect() {
        if (device == null || thread != null) return;
        thread = new ReaderThread(device);
        thread.start();
    }

    /**
     * Sends bytes to the meter, or keeps them until the connection is open.
     */
    public void write(byte[] bytes) {
        OutputStream o;
        synchronized (this) {
            if (out == null) {
                queued.add(bytes.clone());
                return;
            }
            o = out;
        }
        try {
            o.write(bytes);
            o.flush();
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
        }
    }

    /**
     * Closes the connection. Nothing is posted afterwards.
     */
    public void stop() {
        BluetoothSocket s;
        synchronized (this) {
            if (thread != null) thread.cancelled = true;
            thread = null;
            s = socket;
            socket = null;
            out = null;
            queued.clear();
        }
        closeQuietly(s);
    }

    private static void closeQuietly(BluetoothSocket s) {
        if (s == null) return;
        try {
            s.close();
        } catch (IOException e) {
            Log.w(TAG, "close failed", e);
        }
    }

    private class ReaderThread extends Thread {
        private final BluetoothDevice target;
        volatile boolean cancelled;
        /** Bytes read but not yet parsed into a frame. */
        private final byte[] pending = new byte[MAX_FRAME];
        private int count;

        ReaderThread(BluetoothDevice target) {
            super("BluetoothService-reader");
            this.target = target;
            setDaemon(true);
        }

        @Override
        public void run() {
            InputStream in;
            try {
                BluetoothSocket s = target.createRfcommSocketToServiceRecord(Constants.SERVIE_UUID);
                // Kept before connecting, so that stop() can close it and abort the connect.
                synchronized (BluetoothService.this) {
                    if (cancelled) {
                        closeQuietly(s);
                        return;
                    }
                    socket = s;
                }
                s.connect();
                in = s.getInputStream();
                OutputStream o = s.getOutputStream();
                synchronized (BluetoothService.this) {
                    if (cancelled) return;
                    for (byte[] bytes : queued) o.write(bytes);
                    o.flush();
                    queued.clear();
                    out = o;
                }
            } catch (IOException e) {
                Log.e(TAG, "connect failed", e);
                post(MESSAGE_CONNECTION_ERROR, new Error(null, Error.ERROR_CONNECT));
                return;
            }
            byte[] buffer = new byte[MAX_FRAME];
            try {
                int n;
                while (!cancelled && (n = in.read(buffer)) >= 0) {
                    for (int i = 0; i < n; i++) feed(buffer[i]);
                }
            } catch (IOException e) {
                Log.w(TAG, "read failed", e);
            }
            post(MESSAGE_CONNECTION_ERROR, new Error(null, Error.ERROR_LOST));
        }

        private void feed(byte b) {
            if (count == pending.length) drop(1);
            pending[count++] = b;
            // Parse as many frames as the pending bytes hold.
            while (count > 0) {
                if (at(0) != 0xFD || (count > 1 && at(1) != 0xFD)) {
                    drop(1);
                    continue;
                }
                if (count < 3) return;
                int type = at(2);
                // FD FD FD: the frame starts one byte later
                if (type == 0xFD) {
                    drop(1);
                    continue;
                }
                int len = frameLength(type);
                if (len > 0) {
                    if (count < len) return;
                    if (at(len - 2) != 0x0D || at(len - 1) != 0x0A) {
                        drop(1);
                        continue;
                    }
                } else {
                    // other types end at the first 0D 0A after the type byte
                    for (int i = 4; i < count && len == 0; i++) {
                        if (at(i - 1) == 0x0D && at(i) == 0x0A) len = i + 1;
                    }
                    if (len == 0) return;
                }
                dispatch(type, len);
                drop(len);
            }
        }

        private int frameLength(int type) {
            switch (type) {
                case TYPE_PRESSURE:
                    return 7;
                case TYPE_DATA:
                    return 9;
                case TYPE_ERROR:
                    return 6;
                default:
                    return 0;
            }
        }

        private void dispatch(int type, int len) {
            switch (type) {
                case TYPE_PRESSURE:
                    post(MESSAGE_DATA, new Pressure(new Head(Head.TYPE_PRESSURE), at(3) << 8 | at(4)));
                    break;
                case TYPE_DATA:
                    post(MESSAGE_DATA, new Data(new Head(Head.TYPE_DATA), at(4), at(5), at(6)));
                    break;
                case TYPE_ERROR:
                    post(MESSAGE_ERROR, new Error(new Head(Head.TYPE_ERROR), at(3)));
                    break;
                default:
                    StringBuilder hex = new StringBuilder();
                    for (int i = 3; i < len - 2; i++) hex.append(String.format("%02X", at(i)));
                    post(MESSAGE_MSG, new Msg(new Head(Head.TYPE_MESSAGE), type, hex.toString()));
                    break;
            }
        }

        private int at(int i) {
            return pending[i] & 0xFF;
        }

        private void drop(int n) {
            System.arraycopy(pending, n, pending, 0, count - n);
            count -= n;
        }

        private void post(int what, IBean bean) {
            Handler h = handler;
            if (cancelled || h == null) return;
            Message msg = h.obtainMessage(what);
            Bundle data = new Bundle();
            data.putParcelable("bean", bean);
            msg.setData(data);
            h.sendMessage(msg);
        }
    }
}
