/*
 * Each test starts from a new database with two friends, an empty record of sent texts and an
 * accelerometer registered with the shadow sensor manager, and builds the two texts it expects
 * from the app's sms_text string. The first test shows that the three-minute timer of the alarm
 * screen sends texts only when neither snooze nor stop was pressed. The other two stop a ringing
 * alarm, start the AccelerometerService that AlarmActivity asks for, and feed it acceleration: a
 * small reading through the watch window sends the texts, a reading above the threshold does not.
 * Both end with the alarm off and the service stopped.
 */
package wake.buddy.com.wakebuddyfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wake.buddy.com.wakebuddyfull.AppTestSupport.*;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import wake.buddy.com.wakebuddyfull.alarm.AlarmHelper;
import wake.buddy.com.wakebuddyfull.utils.AccelerometerService;

/**
 * The friends get a text when nobody answers the alarm, or nobody moves after stop.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private List<String> textsToBoth;

    @Before
    public void setUp() {
        newDatabase();
        RecordingSmsManager.sent.clear();
        sensors.addSensor(accelerometer);
        insertFriend("Anna", "+4912345");
        insertFriend("Ben", "+4967890");
        String text = app.getString(R.string.sms_text);
        // One expected text per friend, in insertion order, formatted as RecordingSmsManager
        // writes it.
        textsToBoth = Arrays.asList("+4912345: " + text, "+4967890: " + text);
    }

    private static AlarmInfo smsAlarm(int id) {
        AlarmInfo alarm = alarm(id, "Work", 6, 0);
        alarm.setSend_sms(true);
        insert(alarm);
        return alarm;
    }

    @Test
    public void friendsGetTextedWhenNoButtonIsPressedForThreeMinutes() throws Exception {
        smsAlarm(1);
        openAlarmScreen(1).findViewById(R.id.buttonSnooze).performClick();
        // Idles the main looper for three simulated minutes so that timers posted to it fire; the
        // short real sleep lets any background send finish before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Thread.sleep(200);
        assertTrue(RecordingSmsManager.sent.isEmpty());

        // Turned before stop is pressed: the screen made anew sends nothing either.
        waitForAlarm(alarmScreen(1).recreate()).get().findViewById(R.id.buttonStop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Thread.sleep(200);
        assertTrue(RecordingSmsManager.sent.isEmpty());

        // The third opening, with no button pressed: after three minutes both friends are texted.
        openAlarmScreen(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));

        // Waits for at least two texts, and then the equality check rejects any extra or reordered
        // one.
        waitUntil(() -> RecordingSmsManager.sent.size() >= 2);
        assertEquals(textsToBoth, RecordingSmsManager.sent);
    }

    /** Stops the ringing alarm and starts the service that AlarmActivity asks for 10 s later. */
    private AccelerometerService watchAfterStop(AlarmInfo alarm) {
        // The alarm is started first so that stopping it leaves something to end, and
        // isAlarmRunning can later turn false.
        AlarmHelper.startAlarm(alarm, app, false);
        openAlarmScreen(alarm.getId()).findViewById(R.id.buttonStop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // getNextStartedService consumes the entry it returns, so this must be the first service
        // started since the test began.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AccelerometerService.class.getName(), started.getComponent().getClassName());
        assertEquals(alarm.getId(), started.getIntExtra("alarm_id", -1));
        // Robolectric does not run the requested service by itself, so it is built with the
        // captured intent and onStartCommand runs with flags 0 and start id 1.
        AccelerometerService service = Robolectric.buildService(AccelerometerService.class, started)
                .create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        return service;
    }

    private void accelerate(float z) {
        // x and y are zero, so the reading differs from rest only along z.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, z}).build());
    }

    @Test
    public void lyingStillThroughTheWindowTextsTheFriendsAndStopsTheAlarm() {
        AlarmInfo alarm = smsAlarm(2);
        AccelerometerService service = watchAfterStop(alarm);
        assertTrue(sensors.hasListener(service));

        // A reading one unit above gravity is expected not to count as movement, so the window
        // runs out and the texts go.
        accelerate(SensorManager.GRAVITY_EARTH + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AccelerometerService.WATCH_WINDOW_MILLIS));

        waitUntil(() -> RecordingSmsManager.sent.size() >= 2);
        assertEquals(textsToBoth, RecordingSmsManager.sent);
        waitUntil(() -> !AlarmHelper.isAlarmRunning(alarm, app));
        assertFalse(sensors.hasListener(service));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void movingInsideTheWindowSendsNoTextAndStopsTheAlarm() throws Exception {
        AlarmInfo alarm = smsAlarm(3);
        AccelerometerService service = watchAfterStop(alarm);

        // Threshold plus one above gravity must count as movement at once, which ends the watch
        // before the window is over.
        accelerate(SensorManager.GRAVITY_EARTH + AccelerometerService.MOVEMENT_THRESHOLD + 1);

        waitUntil(() -> !AlarmHelper.isAlarmRunning(alarm, app));
        assertFalse(sensors.hasListener(service));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Running out the window afterwards checks that no timer left behind sends a text late.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AccelerometerService.WATCH_WINDOW_MILLIS));
        Thread.sleep(200);
        assertTrue(RecordingSmsManager.sent.isEmpty());
    }
}
