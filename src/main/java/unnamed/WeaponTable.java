/*
 * Stores weapons in a versioned table keyed by a unique name, with the section kept as the enum's
 * name text. loadSection rebuilds Weapon objects through the constructor that does not write back.
 * reshuffleSection deletes a section's rows and inserts them again in shuffled order. Methods are
 * synchronized on the instance.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;

public class WeaponTable extends DbTable<Weapon> {

    public WeaponTable(Context context) {
        super(context, "WeaponListTable" + LocalDatabaseHelper.DATABASE_VERSION);
    }

    public static void createTable(SQLiteDatabase db) {
        // A link or section column left out of an insert defaults to a single space.
        db.execSQL("CREATE TABLE IF NOT EXISTS WeaponListTable" + LocalDatabaseHelper.DATABASE_VERSION + " ( " +
                "WEAPON_NAME TEXT UNIQUE," +
                " WEAPON_IMAGE_LINK TEXT DEFAULT ' '," +
                " WEAPON_SECTION TEXT DEFAULT ' '" +
                ");");
    }

    public synchronized ArrayList<Weapon> loadSection(GameSection section) {
        ArrayList<Weapon> weapons = new ArrayList<>();
        Cursor c = null;
        try {
            // Rows match on the enum name, such as HALF_LIFE, which is the same text that insert
            // writes.
            c = queryWhere("WEAPON_SECTION", section.name());
            if (c.moveToFirst()) {
                do {
                    // valueOf throws IllegalArgumentException for section text that is not an enum
                    // name, such as the default space.
                    weapons.add(new Weapon(
                            CursorUtils.getColumnString(c, "WEAPON_NAME"),
                            CursorUtils.getColumnString(c, "WEAPON_IMAGE_LINK"),
                            GameSection.valueOf(CursorUtils.getColumnString(c, "WEAPON_SECTION"))
                    ));
                } while (c.moveToNext());
            }
        } finally {
            closeCursor(c);
        }

        return weapons;
    }

    public synchronized Weapon findByName(String weaponName) {
        Cursor c = null;

        try {
            c = queryWhere("WEAPON_NAME", weaponName);

            // With no match, moveToFirst returns false and the cursor stays before the first row.
            // Any exception while building the Weapon makes the method return null.
            c.moveToFirst();
            return new Weapon(
                    CursorUtils.getColumnString(c, "WEAPON_NAME"),
                    CursorUtils.getColumnString(c, "WEAPON_IMAGE_LINK"),
                    GameSection.valueOf(CursorUtils.getColumnString(c, "WEAPON_SECTION"))
            );
        } catch (Throwable e) {
           return null;
        } finally {
            closeCursor(c);
        }
    }

    public synchronized void reshuffleSection(GameSection section, FetchCallback callback) {
        try {
            ArrayList<Weapon> weapons = loadSection(section);
            // An empty section is reported as a failure, and nothing is deleted.
            if (weapons == null || weapons.size() <= 0) {
                callback.onFailure(new Exception("shuffle error"));
                return;
            }
            // The rows are deleted first because insert skips names that are already present.
            // Without the delete, nothing would be reinserted in the new order.
            deleteSection(section);
            Collections.shuffle(weapons);
            for (Weapon w : weapons) {
                insert(w);
            }
            callback.onSuccess();
        } catch (Throwable t) {
            t.printStackTrace();
            callback.onFailure(new Exception("shuffle error"));
        }
    }

    public synchronized void insert(Weapon weapon) {
        ContentValues cv = new ContentValues();
        try {
            // A name already present is skipped, so the section and link stored first are kept for
            // that name.
            if (notExists("WEAPON_NAME", weapon.getName())) {
                cv.put("WEAPON_NAME", weapon.getName());
                cv.put("WEAPON_IMAGE_LINK", weapon.getLink());
                cv.put("WEAPON_SECTION", weapon.getSection().name());
                database.insert(tableName, null, cv);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            clearValues(cv);
        }
    }

    public synchronized void deleteSection(GameSection section) {
        // The section name goes straight into the SQL text, and enum names hold only letters,
        // digits and underscores.
        database.execSQL("DELETE FROM " + tableName + " WHERE WEAPON_SECTION='" + section.name() + "';");
    }
}
