/*
 * Describes one alarm as a Room entity, stored one row per instance: its label, hour and minute,
 * and flags for reboot, SMS, repeating and each weekday. Every column is a private field, so Room
 * reads and writes it through the matching getter and setter pair below.
 */
package wake.buddy.com.wakebuddyfull;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class AlarmInfo{
    /**
     * The key is a plain int without autoGenerate, so the caller must choose the id before
     * inserting; an object whose id was never set holds 0, and two such rows share one key.
     */
    @PrimaryKey @NonNull private int id;
    @ColumnInfo(name="alert_name") private String alert_name;
    /**
     * Hour and minute are stored apart, with no range check in this class; an alarm at 7:05 is
     * time_hour 7 and time_minute 5.
     */
    @ColumnInfo(name="time_hour") private int time_hour;
    @ColumnInfo(name="time_minute") private int time_minute;
    /**
     * The column name differs from the field name, so SQL in queries must use restart_boot, not
     * restartAfterBoot.
     */
    @ColumnInfo(name="restart_boot") private boolean restartAfterBoot;
    @ColumnInfo(name="send_sms") private boolean send_sms;
    @ColumnInfo(name="repeat") private boolean repeat;
    /**
     * Each weekday is its own boolean column. Nothing here links these flags to repeat, so a row
     * may have days set while repeat is false.
     */
    @ColumnInfo(name="day_mon") private boolean day_mon;
    @ColumnInfo(name="day_tue") private boolean day_tue;
    @ColumnInfo(name="day_wed") private boolean day_wed;
    @ColumnInfo(name="day_thu") private boolean day_thu;
    @ColumnInfo(name="day_fri") private boolean day_fri;
    @ColumnInfo(name="day_sat") private boolean day_sat;
    @ColumnInfo(name="day_sun") private boolean day_sun;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlert_name() {
        return alert_name;
    }

    public void setAlert_name(String alert_name) {
        this.alert_name = alert_name;
    }

    public int getTime_hour() {
        return time_hour;
    }

    public void setTime_hour(int time_hour) {
        this.time_hour = time_hour;
    }

    public int getTime_minute() {
        return time_minute;
    }

    public void setTime_minute(int time_minute) {
        this.time_minute = time_minute;
    }

    public boolean isRestartAfterBoot() {
        return restartAfterBoot;
    }

    public void setRestartAfterBoot(boolean restartAfterBoot) {
        this.restartAfterBoot = restartAfterBoot;
    }

    public boolean isSend_sms() {
        return send_sms;
    }

    public void setSend_sms(boolean send_sms) {
        this.send_sms = send_sms;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isDay_mon() {
        return day_mon;
    }

    public void setDay_mon(boolean day_mon) {
        this.day_mon = day_mon;
    }

    public boolean isDay_tue() {
        return day_tue;
    }

    public void setDay_tue(boolean day_tue) {
        this.day_tue = day_tue;
    }

    public boolean isDay_wed() {
        return day_wed;
    }

    public void setDay_wed(boolean day_wed) {
        this.day_wed = day_wed;
    }

    public boolean isDay_thu() {
        return day_thu;
    }

    public void setDay_thu(boolean day_thu) {
        this.day_thu = day_thu;
    }

    public boolean isDay_fri() {
        return day_fri;
    }

    public void setDay_fri(boolean day_fri) {
        this.day_fri = day_fri;
    }

    public boolean isDay_sat() {
        return day_sat;
    }

    public void setDay_sat(boolean day_sat) {
        this.day_sat = day_sat;
    }

    public boolean isDay_sun() {
        return day_sun;
    }

    public void setDay_sun(boolean day_sun) {
        this.day_sun = day_sun;
    }
}
