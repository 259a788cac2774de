/*
 * Room query and delete for the friends; SmsHelper and FriendsFragment read every row through
 * getAll.
 */
package wake.buddy.com.wakebuddyfull.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Query;

import java.util.List;

import wake.buddy.com.wakebuddyfull.Contact;

@Dao
public interface ContactDao {
    @Query("SELECT * FROM contact")
    List<Contact> getAll();

    @Delete
    void deleteUser(Contact contact);
}
