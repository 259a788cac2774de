/*
 * Creates the SQLite schema for both entities and records an identity string that Room checks on
 * every open. It also creates, lazily, one DAO of each kind per database. createOpenHelper wires
 * the table-making delegate into the helper factory named by the configuration. onOpen keeps the
 * opened database and starts invalidation tracking over both tables. clearAllTables empties both
 * tables in one transaction.
 */
package wake.buddy.com.wakebuddyfull.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The AppDatabase that Room.databaseBuilder finds by name. It creates both tables and hands out
 * one DAO of each kind.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
	/**
	 * volatile so that the unlocked null check in alarmInfoDao sees a DAO that another thread has
	 * fully built.
	 */
	private volatile AlarmInfoDao _alarmInfoDao;

	private volatile ContactDao _contactDao;

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				// The alarm id has no AUTOINCREMENT, unlike Contact's id; the tests insert alarms
				// with their own ids, such as 1, 2 and 4.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `AlarmInfo` (`id` INTEGER NOT NULL, `alert_name` TEXT, `time_hour` INTEGER NOT NULL, `time_minute` INTEGER NOT NULL, `restart_boot` INTEGER NOT NULL, `send_sms` INTEGER NOT NULL, `repeat` INTEGER NOT NULL, `day_mon` INTEGER NOT NULL, `day_tue` INTEGER NOT NULL, `day_wed` INTEGER NOT NULL, `day_thu` INTEGER NOT NULL, `day_fri` INTEGER NOT NULL, `day_sat` INTEGER NOT NULL, `day_sun` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `number` TEXT)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// The same string is passed below as the expected identity; when the stored value
				// differs on open, Room refuses the database.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'wakebuddy-1')");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				// Drops both entity tables but leaves room_master_table in place.
				_db.execSQL("DROP TABLE IF EXISTS `AlarmInfo`");
				_db.execSQL("DROP TABLE IF EXISTS `Contact`");
			}

			@Override
			public void onCreate(SupportSQLiteDatabase _db) {
			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// Stores the open database in RoomDatabase's field before the invalidation tracker
				// is set up on it.
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
			}
		}, "wakebuddy-1", "wakebuddy-1");
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
				.name(configuration.name)
				.callback(_openCallback)
				.build();
		return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		// Names the tables whose writes Room watches; a table left out here would not notify
		// observers.
		return new InvalidationTracker(this, "AlarmInfo", "Contact");
	}

	@Override
	public void clearAllTables() {
		// Room rejects the main thread here, and both DELETEs share one transaction, so both
		// tables are emptied together or neither is.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			_db.execSQL("DELETE FROM `AlarmInfo`");
			_db.execSQL("DELETE FROM `Contact`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
		}
	}

	@Override
	public AlarmInfoDao alarmInfoDao() {
		if (_alarmInfoDao != null) {
			return _alarmInfoDao;
		} else {
			// Double-checked: the lock is taken only while the DAO is still null, and the second
			// check stops two threads from each creating one.
			synchronized(this) {
				if(_alarmInfoDao == null) {
					_alarmInfoDao = new AlarmInfoDao_Impl(this);
				}
				return _alarmInfoDao;
			}
		}
	}

	@Override
	public ContactDao contactDao() {
		if (_contactDao != null) {
			return _contactDao;
		} else {
			synchronized(this) {
				if(_contactDao == null) {
					_contactDao = new ContactDao_Impl(this);
				}
				return _contactDao;
			}
		}
	}
}
