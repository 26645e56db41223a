package com.dalrotix.vcam;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

import com.dalrotix.vcam.decoder.HardwareVideoDecoder;
import com.dalrotix.vcam.model.StreamingConfig;

/**
 * The bridge a camera consumer (a cloned camera app, outside this program) binds to.
 *
 * Transaction: code TRANSACTION_SET_SURFACE (IBinder.FIRST_CALL_TRANSACTION), interface token
 * DESCRIPTOR ("com.dalrotix.vcam.IVcamBridge"), then the consumer's preview Surface written with
 * Parcel.writeTypedObject (an int 1 followed by the Surface, as AIDL writes a Parcelable). The
 * reply carries no exception and nothing else. It matches the AIDL
 * "interface IVcamBridge { void setSurface(in Surface surface); }".
 *
 * With the engine flag on, the decoder plays StreamingConfig's active video into that Surface;
 * with it off, the Surface is kept and nothing plays until setEngineRunning(true).
 */
public class VcamBridgeService extends Service {
    public static final String DESCRIPTOR = "com.dalrotix.vcam.IVcamBridge";
    public static final int TRANSACTION_SET_SURFACE = IBinder.FIRST_CALL_TRANSACTION;

    private static volatile VcamBridgeService instance;

    private HardwareVideoDecoder decoder;
    private StreamingConfig config;
    private Surface surface;
    private boolean started;

    private final IBinder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_SET_SURFACE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            Surface s = data.readTypedObject(Surface.CREATOR);
            if (reply != null) reply.writeNoException();
            if (s != null) onSurface(s);
            return true;
        }
    };

    public static VcamBridgeService getInstance() {
        return instance;
    }

    public HardwareVideoDecoder getDecoder() {
        return decoder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        config = new StreamingConfig(this);
        decoder = new HardwareVideoDecoder(this);
        instance = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private synchronized void onSurface(Surface s) {
        surface = s;
        if (config.isEngineRunning()) play();
        config.setStreaming(true);
        sendStatus(true);
    }

    /** Saves the engine flag, then pauses the decoder or plays again on the kept Surface. */
    public synchronized void setEngineRunning(boolean running) {
        config.setEngineRunning(running);
        if (!running) {
            decoder.pause();
        } else if (started) {
            decoder.resume();
        } else if (surface != null) {
            play();
        }
    }

    private void play() {
        if (started) {
            decoder.updateSurface(surface);
        } else {
            decoder.start(config.getVideoUri(), surface);
            started = true;
        }
    }

    private synchronized void stopStreaming() {
        decoder.stop();
        started = false;
        surface = null;
        config.setStreaming(false);
        sendStatus(false);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopStreaming();
        return false;
    }

    @Override
    public void onDestroy() {
        stopStreaming();
        instance = null;
        super.onDestroy();
    }

    private void sendStatus(boolean active) {
        Intent intent = new Intent("com.dalrotix.vcam.STREAMING_STATUS");
        intent.putExtra("is_active", active);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
