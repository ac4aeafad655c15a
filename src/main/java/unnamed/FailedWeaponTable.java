/*
 * Keeps weapon names in a versioned table with one row per name, and turns them back into full
 * Weapon objects by looking each name up in WeaponTable. Methods are synchronized on the instance,
 * so two separate instances do not block each other.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class FailedWeaponTable extends DbTable<Weapon> {

    public FailedWeaponTable(Context context) {
        // The table name ends with the schema version, matching the name that createTable and the
        // upgrade rename use.
        super(context, "FailedWeapTable" + LocalDatabaseHelper.DATABASE_VERSION);
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS FailedWeapTable" + LocalDatabaseHelper.DATABASE_VERSION + " ( " +
                "WEAP_NAME TEXT UNIQUE" + " );");
    }

    public synchronized ArrayList<Weapon> loadAll() {
        WeaponTable weaponTable = new WeaponTable(context);
        ArrayList<Weapon> failedWeapons = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + ";", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // findByName returns null for a name with no weapon row, and that null is
                    // added to the list as it is.
                    failedWeapons.add(
                            weaponTable.findByName(
                                    cursor.getString(cursor.getColumnIndex("WEAP_NAME"))
                            )
                    );
                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }

        return failedWeapons;
    }

    public synchronized void deleteByName(String name) {
        database.execSQL("DELETE FROM " + tableName + " WHERE WEAP_NAME=?;", new Object[]{String.valueOf(name)});
    }

    public synchronized void add(Weapon weapon) {
        ContentValues cv = new ContentValues();
        try {
            // The existence check keeps a duplicate from reaching the UNIQUE column. Any error is
            // printed and not rethrown.
            if (notExists("WEAP_NAME", weapon.getName())) {
                cv.put("WEAP_NAME", weapon.getName());
                database.insert(tableName, null, cv);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            clearValues(cv);
        }
    }
}
