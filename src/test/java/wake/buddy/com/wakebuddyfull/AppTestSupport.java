package wake.buddy.com.wakebuddyfull;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import wake.buddy.com.wakebuddyfull.database.AppDatabase;

/**
 * Shared steps of the tests: a new database for each test, rows put into it off the main thread
 * (Room refuses that thread), and waiting for the app's own background threads.
 */
final class AppTestSupport {
    private AppTestSupport() {}

    static AppDatabase newDatabase() {
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    static AlarmInfo alarm(int id, String name, int hour, int minute) {
        AlarmInfo alarm = new AlarmInfo();
        alarm.setId(id);
        alarm.setAlert_name(name);
        alarm.setTime_hour(hour);
        alarm.setTime_minute(minute);
        return alarm;
    }

    static void insert(AlarmInfo... alarms) {
        offMainThread(() -> {
            for (AlarmInfo alarm : alarms) {
                AppDatabase.getInstance(RuntimeEnvironment.getApplication()).alarmInfoDao().insertAlarm(alarm);
            }
            return null;
        });
    }

    static void insertFriend(String name, String number) {
        offMainThread(() -> {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase()
                    .execSQL("INSERT INTO Contact (name, number) VALUES (?, ?)", new Object[]{name, number});
            return null;
        });
    }

    static AlarmInfo stored(int id) {
        return offMainThread(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication()).alarmInfoDao().getAlarm(id));
    }

    static <T> T offMainThread(Callable<T> work) {
        try {
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, while the app's threads finish. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 5 seconds");
    }
}
