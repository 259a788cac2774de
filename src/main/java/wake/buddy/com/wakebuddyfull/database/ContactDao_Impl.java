/*
 * Implements ContactDao against the Room database it is given. getAll runs the SELECT and maps
 * each cursor row to a new Contact. deleteUser binds the contact's id into a prepared DELETE
 * inside a transaction. Neither method may run inside a suspending transaction.
 */
package wake.buddy.com.wakebuddyfull.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import wake.buddy.com.wakebuddyfull.Contact;

/**
 * Room DAO over the Contact table, in the form of AlarmInfoDao_Impl.
 */
@SuppressWarnings("unchecked")
public final class ContactDao_Impl implements ContactDao {
	private final RoomDatabase __db;

	private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContact;

	public ContactDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		this.__deletionAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
			@Override
			public String createQuery() {
				// Only the id matters: a Contact whose name or number differs from the stored row
				// is still deleted, and one with an unknown id deletes nothing.
				return "DELETE FROM `Contact` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Contact value) {
				stmt.bindLong(1, value.getId());
			}
		};
	}

	@Override
	public void deleteUser(final Contact contact) {
		__db.assertNotSuspendingTransaction();
		// The commit happens only when setTransactionSuccessful is reached; if handle throws,
		// endTransaction rolls the delete back.
		__db.beginTransaction();
		try {
			__deletionAdapterOfContact.handle(contact);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public List<Contact> getAll() {
		final String _sql = "SELECT * FROM contact";
		// 0 bind arguments, as the SQL has no placeholders; the pooled statement is handed back in
		// finally.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false);
		try {
			// Indexes are looked up once by name, so the column order of SELECT * does not matter;
			// a missing column throws.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
			// Sized from the row count; an empty table gives an empty list, never null.
			final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final Contact _item;
				_item = new Contact();
				_item.setId(_cursor.getInt(_cursorIndexOfId));
				_item.setName(_cursor.getString(_cursorIndexOfName));
				_item.setNumber(_cursor.getString(_cursorIndexOfNumber));
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
