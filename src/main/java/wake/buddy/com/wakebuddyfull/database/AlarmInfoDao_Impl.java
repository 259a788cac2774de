/*
 * Implements AlarmInfoDao on a RoomDatabase, mapping AlarmInfo fields to the fourteen columns of
 * the AlarmInfo table. The constructor builds three statement adapters, for insert-or-replace,
 * delete by id and update by id, and each write method runs one of them inside its own
 * transaction. The two query methods acquire a pooled statement, read the cursor column by column
 * into fresh AlarmInfo objects, and always close the cursor and release the statement. Booleans
 * are stored as 1 or 0 and read back as true when nonzero.
 */
package wake.buddy.com.wakebuddyfull.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import wake.buddy.com.wakebuddyfull.AlarmInfo;

@SuppressWarnings("unchecked")
public final class AlarmInfoDao_Impl implements AlarmInfoDao {
	/**
	 * Database that every adapter and query runs against; it is set once in the constructor.
	 */
	private final RoomDatabase __db;

	/**
	 * Binds a whole AlarmInfo, id included, into the INSERT OR REPLACE statement.
	 */
	private final EntityInsertionAdapter __insertionAdapterOfAlarmInfo;

	/**
	 * Uses only the id of the object it is given; all other fields are ignored.
	 */
	private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAlarmInfo;

	/**
	 * Writes every column from the object and matches the row by its id.
	 */
	private final EntityDeletionOrUpdateAdapter __updateAdapterOfAlarmInfo;

	/**
	 * The three adapters are built once here and reused on every write.
	 */
	public AlarmInfoDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfAlarmInfo = new EntityInsertionAdapter<AlarmInfo>(__db) {
			@Override
			public String createQuery() {
				// With OR REPLACE, inserting an id that already exists replaces the old row
				// instead of failing. The column order here fixes the 1-based indexes used in
				// bind.
				return "INSERT OR REPLACE INTO `AlarmInfo`(`id`,`alert_name`,`time_hour`,`time_minute`,`restart_boot`,`send_sms`,`repeat`,`day_mon`,`day_tue`,`day_wed`,`day_thu`,`day_fri`,`day_sat`,`day_sun`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, AlarmInfo value) {
				// Indexes follow the column list in createQuery, starting at 1: id, alert_name,
				// time_hour, time_minute, restart_boot, send_sms, repeat, then the seven day flags
				// from Monday to Sunday.
				stmt.bindLong(1, value.getId());
				// A null name is bound as SQL NULL, since bindString does not accept null.
				if (value.getAlert_name() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getAlert_name());
				}
				stmt.bindLong(3, value.getTime_hour());
				stmt.bindLong(4, value.getTime_minute());
				final int _tmp;
				// The restart_boot column holds isRestartAfterBoot as 1 for true and 0 for false;
				// the flags below follow the same rule.
				_tmp = value.isRestartAfterBoot() ? 1 : 0;
				stmt.bindLong(5, _tmp);
				final int _tmp_1;
				_tmp_1 = value.isSend_sms() ? 1 : 0;
				stmt.bindLong(6, _tmp_1);
				final int _tmp_2;
				_tmp_2 = value.isRepeat() ? 1 : 0;
				stmt.bindLong(7, _tmp_2);
				final int _tmp_3;
				_tmp_3 = value.isDay_mon() ? 1 : 0;
				stmt.bindLong(8, _tmp_3);
				final int _tmp_4;
				_tmp_4 = value.isDay_tue() ? 1 : 0;
				stmt.bindLong(9, _tmp_4);
				final int _tmp_5;
				_tmp_5 = value.isDay_wed() ? 1 : 0;
				stmt.bindLong(10, _tmp_5);
				final int _tmp_6;
				_tmp_6 = value.isDay_thu() ? 1 : 0;
				stmt.bindLong(11, _tmp_6);
				final int _tmp_7;
				_tmp_7 = value.isDay_fri() ? 1 : 0;
				stmt.bindLong(12, _tmp_7);
				final int _tmp_8;
				_tmp_8 = value.isDay_sat() ? 1 : 0;
				stmt.bindLong(13, _tmp_8);
				final int _tmp_9;
				_tmp_9 = value.isDay_sun() ? 1 : 0;
				stmt.bindLong(14, _tmp_9);
			}
		};
		this.__deletionAdapterOfAlarmInfo = new EntityDeletionOrUpdateAdapter<AlarmInfo>(__db) {
			@Override
			public String createQuery() {
				// An id with no row deletes nothing and raises no error.
				return "DELETE FROM `AlarmInfo` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, AlarmInfo value) {
				stmt.bindLong(1, value.getId());
			}
		};
		this.__updateAdapterOfAlarmInfo = new EntityDeletionOrUpdateAdapter<AlarmInfo>(__db) {
			@Override
			public String createQuery() {
				// OR ABORT makes a constraint violation undo this statement and raise an error,
				// while an id with no row updates nothing. The id column is set to itself, because
				// parameters 1 and 15 bind the same value.
				return "UPDATE OR ABORT `AlarmInfo` SET `id` = ?,`alert_name` = ?,`time_hour` = ?,`time_minute` = ?,`restart_boot` = ?,`send_sms` = ?,`repeat` = ?,`day_mon` = ?,`day_tue` = ?,`day_wed` = ?,`day_thu` = ?,`day_fri` = ?,`day_sat` = ?,`day_sun` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, AlarmInfo value) {
				stmt.bindLong(1, value.getId());
				if (value.getAlert_name() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getAlert_name());
				}
				stmt.bindLong(3, value.getTime_hour());
				stmt.bindLong(4, value.getTime_minute());
				final int _tmp;
				_tmp = value.isRestartAfterBoot() ? 1 : 0;
				stmt.bindLong(5, _tmp);
				final int _tmp_1;
				_tmp_1 = value.isSend_sms() ? 1 : 0;
				stmt.bindLong(6, _tmp_1);
				final int _tmp_2;
				_tmp_2 = value.isRepeat() ? 1 : 0;
				stmt.bindLong(7, _tmp_2);
				final int _tmp_3;
				_tmp_3 = value.isDay_mon() ? 1 : 0;
				stmt.bindLong(8, _tmp_3);
				final int _tmp_4;
				_tmp_4 = value.isDay_tue() ? 1 : 0;
				stmt.bindLong(9, _tmp_4);
				final int _tmp_5;
				_tmp_5 = value.isDay_wed() ? 1 : 0;
				stmt.bindLong(10, _tmp_5);
				final int _tmp_6;
				_tmp_6 = value.isDay_thu() ? 1 : 0;
				stmt.bindLong(11, _tmp_6);
				final int _tmp_7;
				_tmp_7 = value.isDay_fri() ? 1 : 0;
				stmt.bindLong(12, _tmp_7);
				final int _tmp_8;
				_tmp_8 = value.isDay_sat() ? 1 : 0;
				stmt.bindLong(13, _tmp_8);
				final int _tmp_9;
				_tmp_9 = value.isDay_sun() ? 1 : 0;
				stmt.bindLong(14, _tmp_9);
				// Parameter 15 fills the WHERE clause, so the row is found by the object's current
				// id.
				stmt.bindLong(15, value.getId());
			}
		};
	}

	@Override
	public void insertAlarm(final AlarmInfo alarmInfo) {
		// Rejects calls made inside a suspending transaction before any blocking work starts.
		__db.assertNotSuspendingTransaction();
		// Each write gets its own transaction. setTransactionSuccessful marks it for commit, and
		// endTransaction in finally commits it, or rolls it back if the insert threw first.
		__db.beginTransaction();
		try {
			__insertionAdapterOfAlarmInfo.insert(alarmInfo);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void deleteAlarm(final AlarmInfo alarmInfo) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// handle binds the object and runs the DELETE once.
			__deletionAdapterOfAlarmInfo.handle(alarmInfo);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void updateAlarm(final AlarmInfo alarmInfo) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// AlarmHelper.restartAfterBoot reaches this on its single worker thread, so its
			// updates run one at a time.
			__updateAdapterOfAlarmInfo.handle(alarmInfo);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public List<AlarmInfo> getAllAlarms() {
		// No direction is given for time_minute, so minutes also sort ascending within each hour.
		final String _sql = "SELECT * FROM alarminfo ORDER BY time_hour ASC, time_minute";
		// Takes a pooled query with zero bound arguments; release in the finally block returns it
		// to the pool.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false);
		try {
			// Column positions are looked up by name once, before the loop; a missing column
			// throws instead of letting the code read the wrong one.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfAlertName = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_name");
			final int _cursorIndexOfTimeHour = CursorUtil.getColumnIndexOrThrow(_cursor, "time_hour");
			final int _cursorIndexOfTimeMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "time_minute");
			final int _cursorIndexOfRestartAfterBoot = CursorUtil.getColumnIndexOrThrow(_cursor, "restart_boot");
			final int _cursorIndexOfSendSms = CursorUtil.getColumnIndexOrThrow(_cursor, "send_sms");
			final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
			final int _cursorIndexOfDayMon = CursorUtil.getColumnIndexOrThrow(_cursor, "day_mon");
			final int _cursorIndexOfDayTue = CursorUtil.getColumnIndexOrThrow(_cursor, "day_tue");
			final int _cursorIndexOfDayWed = CursorUtil.getColumnIndexOrThrow(_cursor, "day_wed");
			final int _cursorIndexOfDayThu = CursorUtil.getColumnIndexOrThrow(_cursor, "day_thu");
			final int _cursorIndexOfDayFri = CursorUtil.getColumnIndexOrThrow(_cursor, "day_fri");
			final int _cursorIndexOfDaySat = CursorUtil.getColumnIndexOrThrow(_cursor, "day_sat");
			final int _cursorIndexOfDaySun = CursorUtil.getColumnIndexOrThrow(_cursor, "day_sun");
			// Sized from the row count, so the list does not grow while rows are added.
			final List<AlarmInfo> _result = new ArrayList<AlarmInfo>(_cursor.getCount());
			// Builds one new AlarmInfo per row, set field by field, in the cursor's order.
			while(_cursor.moveToNext()) {
				final AlarmInfo _item;
				_item = new AlarmInfo();
				_item.setId(_cursor.getInt(_cursorIndexOfId));
				final String _tmpAlert_name;
				// getString returns null for a NULL alert_name, and that null is stored as it is.
				_tmpAlert_name = _cursor.getString(_cursorIndexOfAlertName);
				_item.setAlert_name(_tmpAlert_name);
				_item.setTime_hour(_cursor.getInt(_cursorIndexOfTimeHour));
				_item.setTime_minute(_cursor.getInt(_cursorIndexOfTimeMinute));
				final boolean _tmpRestartAfterBoot;
				// Any nonzero stored value reads as true, so the 1 and 0 written by the adapters
				// round-trip.
				_tmpRestartAfterBoot = _cursor.getInt(_cursorIndexOfRestartAfterBoot) != 0;
				_item.setRestartAfterBoot(_tmpRestartAfterBoot);
				final boolean _tmpSend_sms;
				_tmpSend_sms = _cursor.getInt(_cursorIndexOfSendSms) != 0;
				_item.setSend_sms(_tmpSend_sms);
				final boolean _tmpRepeat;
				_tmpRepeat = _cursor.getInt(_cursorIndexOfRepeat) != 0;
				_item.setRepeat(_tmpRepeat);
				final boolean _tmpDay_mon;
				_tmpDay_mon = _cursor.getInt(_cursorIndexOfDayMon) != 0;
				_item.setDay_mon(_tmpDay_mon);
				final boolean _tmpDay_tue;
				_tmpDay_tue = _cursor.getInt(_cursorIndexOfDayTue) != 0;
				_item.setDay_tue(_tmpDay_tue);
				final boolean _tmpDay_wed;
				_tmpDay_wed = _cursor.getInt(_cursorIndexOfDayWed) != 0;
				_item.setDay_wed(_tmpDay_wed);
				final boolean _tmpDay_thu;
				_tmpDay_thu = _cursor.getInt(_cursorIndexOfDayThu) != 0;
				_item.setDay_thu(_tmpDay_thu);
				final boolean _tmpDay_fri;
				_tmpDay_fri = _cursor.getInt(_cursorIndexOfDayFri) != 0;
				_item.setDay_fri(_tmpDay_fri);
				final boolean _tmpDay_sat;
				_tmpDay_sat = _cursor.getInt(_cursorIndexOfDaySat) != 0;
				_item.setDay_sat(_tmpDay_sat);
				final boolean _tmpDay_sun;
				_tmpDay_sun = _cursor.getInt(_cursorIndexOfDaySun) != 0;
				_item.setDay_sun(_tmpDay_sun);
				_result.add(_item);
			}
			return _result;
		} finally {
			// Runs both on return and on exceptions, so the cursor is closed and the statement
			// released in either case.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public AlarmInfo getAlarm(final int id) {
		// The single placeholder is bound at index 1 with the id as a long.
		final String _sql = "SELECT * FROM alarminfo WHERE id LIKE ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfAlertName = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_name");
			final int _cursorIndexOfTimeHour = CursorUtil.getColumnIndexOrThrow(_cursor, "time_hour");
			final int _cursorIndexOfTimeMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "time_minute");
			final int _cursorIndexOfRestartAfterBoot = CursorUtil.getColumnIndexOrThrow(_cursor, "restart_boot");
			final int _cursorIndexOfSendSms = CursorUtil.getColumnIndexOrThrow(_cursor, "send_sms");
			final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
			final int _cursorIndexOfDayMon = CursorUtil.getColumnIndexOrThrow(_cursor, "day_mon");
			final int _cursorIndexOfDayTue = CursorUtil.getColumnIndexOrThrow(_cursor, "day_tue");
			final int _cursorIndexOfDayWed = CursorUtil.getColumnIndexOrThrow(_cursor, "day_wed");
			final int _cursorIndexOfDayThu = CursorUtil.getColumnIndexOrThrow(_cursor, "day_thu");
			final int _cursorIndexOfDayFri = CursorUtil.getColumnIndexOrThrow(_cursor, "day_fri");
			final int _cursorIndexOfDaySat = CursorUtil.getColumnIndexOrThrow(_cursor, "day_sat");
			final int _cursorIndexOfDaySun = CursorUtil.getColumnIndexOrThrow(_cursor, "day_sun");
			final AlarmInfo _result;
			// Only the first row is read; with no matching row the method returns null, so callers
			// must check for it.
			if(_cursor.moveToFirst()) {
				final AlarmInfo _item;
				_item = new AlarmInfo();
				_item.setId(_cursor.getInt(_cursorIndexOfId));
				final String _tmpAlert_name;
				_tmpAlert_name = _cursor.getString(_cursorIndexOfAlertName);
				_item.setAlert_name(_tmpAlert_name);
				_item.setTime_hour(_cursor.getInt(_cursorIndexOfTimeHour));
				_item.setTime_minute(_cursor.getInt(_cursorIndexOfTimeMinute));
				final boolean _tmpRestartAfterBoot;
				_tmpRestartAfterBoot = _cursor.getInt(_cursorIndexOfRestartAfterBoot) != 0;
				_item.setRestartAfterBoot(_tmpRestartAfterBoot);
				final boolean _tmpSend_sms;
				_tmpSend_sms = _cursor.getInt(_cursorIndexOfSendSms) != 0;
				_item.setSend_sms(_tmpSend_sms);
				final boolean _tmpRepeat;
				_tmpRepeat = _cursor.getInt(_cursorIndexOfRepeat) != 0;
				_item.setRepeat(_tmpRepeat);
				final boolean _tmpDay_mon;
				_tmpDay_mon = _cursor.getInt(_cursorIndexOfDayMon) != 0;
				_item.setDay_mon(_tmpDay_mon);
				final boolean _tmpDay_tue;
				_tmpDay_tue = _cursor.getInt(_cursorIndexOfDayTue) != 0;
				_item.setDay_tue(_tmpDay_tue);
				final boolean _tmpDay_wed;
				_tmpDay_wed = _cursor.getInt(_cursorIndexOfDayWed) != 0;
				_item.setDay_wed(_tmpDay_wed);
				final boolean _tmpDay_thu;
				_tmpDay_thu = _cursor.getInt(_cursorIndexOfDayThu) != 0;
				_item.setDay_thu(_tmpDay_thu);
				final boolean _tmpDay_fri;
				_tmpDay_fri = _cursor.getInt(_cursorIndexOfDayFri) != 0;
				_item.setDay_fri(_tmpDay_fri);
				final boolean _tmpDay_sat;
				_tmpDay_sat = _cursor.getInt(_cursorIndexOfDaySat) != 0;
				_item.setDay_sat(_tmpDay_sat);
				final boolean _tmpDay_sun;
				_tmpDay_sun = _cursor.getInt(_cursorIndexOfDaySun) != 0;
				_item.setDay_sun(_tmpDay_sun);
				_result = _item;
			} else {
				_result = null;
			}
			return _result;
		} finally {
			// Same cleanup as in getAllAlarms, which also runs after the null case.
			_cursor.close();
			_statement.release();
		}
	}
}
