/*
 * Room data access for the alarminfo table: inserts replace rows with the same id, and reads build
 * new AlarmInfo objects.
 */
package wake.buddy.com.wakebuddyfull.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import wake.buddy.com.wakebuddyfull.AlarmInfo;

@Dao
public interface AlarmInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAlarm(AlarmInfo alarmInfo);

    @Delete
    void deleteAlarm(AlarmInfo alarmInfo);

    @Update
    void updateAlarm(AlarmInfo alarmInfo);

    @Query("SELECT * FROM alarminfo ORDER BY time_hour ASC, time_minute")
    List<AlarmInfo> getAllAlarms();

    /**
     * The int id is matched with LIKE, and one AlarmInfo or null comes back.
     */
    @Query("SELECT * FROM alarminfo WHERE id LIKE :id")
    AlarmInfo getAlarm(int id);
}
