/*
 * One lazily built Room database, shared by every caller, from which both DAOs are taken.
 */
package wake.buddy.com.wakebuddyfull.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import wake.buddy.com.wakebuddyfull.AlarmInfo;
import wake.buddy.com.wakebuddyfull.Contact;

/**
 * The app's one database, holding the alarms and the friends to text. Room builds
 * AppDatabase_Impl for it.
 */
@Database(entities = {AlarmInfo.class, Contact.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    // Built on the first call and kept for the life of the process; guarded by the class lock of
    // getInstance.
    private static AppDatabase instance;

    public abstract AlarmInfoDao alarmInfoDao();

    public abstract ContactDao contactDao();

    // synchronized so that two threads which both see null do not build two databases; the static
    // field keeps only the application context, so no activity is held alive.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "wakebuddy")
                    .build();
        }
        return instance;
    }
}
