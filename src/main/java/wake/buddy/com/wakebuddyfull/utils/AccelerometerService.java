/*
 * The service lives for one watch. onStartCommand goes foreground, registers the accelerometer and
 * posts windowEnd. Whichever comes first, a strong reading or the timeout, calls finishWatch.
 * finishWatch cancels the other path, unregisters the listener, texts if asked, stops the alarm on
 * a worker thread and stops the service. handler, sensorManager and alarmId are set in
 * onStartCommand and read in finishWatch, so that order of calls must hold.
 */
package wake.buddy.com.wakebuddyfull.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;

import wake.buddy.com.wakebuddyfull.AlarmInfo;
import wake.buddy.com.wakebuddyfull.R;
import wake.buddy.com.wakebuddyfull.alarm.AlarmHelper;
import wake.buddy.com.wakebuddyfull.database.AppDatabase;

/**
 * Started after an SMS alarm is stopped, with the alarm's id as "alarm_id". It watches the
 * accelerometer for WATCH_WINDOW_MILLIS: a movement past MOVEMENT_THRESHOLD means the owner got
 * up, and no text goes out; a window without movement texts the friends. Either way the alarm is
 * then stopped (a repeating one is set for its next day) and the service stops itself.
 */
public class AccelerometerService extends Service implements SensorEventListener {
    /**
     * 3 × 60 × 1000 = 180000 ms, or three minutes; the int product fits before it widens to long.
     */
    public static final long WATCH_WINDOW_MILLIS = 3 * 60 * 1000;
    /**
     * Acceleration in m/s² beyond gravity that counts as movement.
     */
    public static final float MOVEMENT_THRESHOLD = 2f;
    /**
     * Differs from NotificationHelper's ids 1 and 2, so the foreground notice replaces neither the
     * alarm notice nor a push notice.
     */
    private static final int NOTIFICATION_ID = 3;

    private SensorManager sensorManager;
    private Handler handler;
    private int alarmId;

    /**
     * Runs on the handler's thread when the window ends, which means no movement was seen, hence
     * sendSms true.
     */
    private final Runnable windowEnd = new Runnable() {
        @Override
        public void run() {
            finishWatch(true);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground comes before any other work, so the service is in the foreground for the
        // whole window.
        startForeground(NOTIFICATION_ID, NotificationHelper.builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.checking_you_are_up))
                .setSmallIcon(R.drawable.logo)
                .build());
        // -1 when the extra is missing; the id is used only when finishWatch looks the alarm up.
        alarmId = intent.getIntExtra("alarm_id", -1);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        // Created on the main thread, so windowEnd runs there; sensor events from registerListener
        // without a handler arrive on the main thread as well.
        handler = new Handler();
        handler.postDelayed(windowEnd, WATCH_WINDOW_MILLIS);
        // START_NOT_STICKY: if the process is killed, the system does not restart the watch with a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Magnitude of the reading minus gravity: a phone at rest, reading (0, 0, 9.81), gives
        // about 0; (3, 0, 12) gives √153 ≈ 12.37, minus 9.81 is 2.56, which is past the threshold.
        double movement = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (Math.abs(movement) > MOVEMENT_THRESHOLD) {
            finishWatch(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void finishWatch(boolean sendSms) {
        // Either path can call this; removing the callback and the listener keeps the other path
        // from running after the first.
        handler.removeCallbacks(windowEnd);
        sensorManager.unregisterListener(this);
        final Context context = getApplicationContext();
        if (sendSms) {
            SmsHelper.sendSms(context);
        }
        // The database lookup cannot run on the main thread, so the lookup and stop run on a new
        // thread; stopSelf below does not wait for it, which is why the application context is
        // captured.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AlarmInfo alarm = AppDatabase.getInstance(context).alarmInfoDao().getAlarm(alarmId);
                AlarmHelper.stopAlarm(alarm, context, false);
            }
        }).start();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
