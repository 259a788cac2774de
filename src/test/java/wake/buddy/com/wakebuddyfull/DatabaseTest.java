/*
 * Inserts three alarms, checks that getAllAlarms returns them ordered by time rather than by id,
 * updates one and reads it back, and checks that an unknown id gives null.
 */
package wake.buddy.com.wakebuddyfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static wake.buddy.com.wakebuddyfull.AppTestSupport.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wake.buddy.com.wakebuddyfull.database.AlarmInfoDao;

/**
 * Alarms kept in the Room database through AlarmInfoDao_Impl.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Test
    public void alarmsComeBackOrderedAndUpdated() {
        AlarmInfoDao dao = newDatabase().alarmInfoDao();
        insert(alarm(1, "late", 9, 0), alarm(2, "early", 7, 45), alarm(3, "earlier", 7, 5));

        // Times 9:00, 7:45 and 7:05 come back earliest first, so the ids run 3, 2, 1.
        List<AlarmInfo> all = offMainThread(dao::getAllAlarms);
        assertEquals(3, all.get(0).getId());
        assertEquals(2, all.get(1).getId());
        assertEquals(1, all.get(2).getId());

        // Index 2 holds id 1; the update changes the hour and the SMS flag, while the name stays
        // as inserted.
        AlarmInfo changed = all.get(2);
        changed.setTime_hour(5);
        changed.setSend_sms(true);
        offMainThread(() -> { dao.updateAlarm(changed); return null; });
        AlarmInfo stored = stored(1);
        assertEquals(5, stored.getTime_hour());
        assertEquals(true, stored.isSend_sms());
        assertEquals("late", stored.getAlert_name());

        assertNull(stored(99));
    }
}
