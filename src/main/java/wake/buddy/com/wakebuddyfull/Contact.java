/*
 * Plain Room entity: ContactDao_Impl.getAll fills the three columns through the setters, and
 * deleteUser matches a row by id alone.
 */
package wake.buddy.com.wakebuddyfull;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A friend who gets a text when the alarm's owner oversleeps. Room maps it to the Contact table.
 */
@Entity
public class Contact {
    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the next one, as the Contact
     * table declares the column AUTOINCREMENT.
     */
    @PrimaryKey(autoGenerate = true) private int id;
    @ColumnInfo(name="name") private String name;
    @ColumnInfo(name="number") private String number;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
