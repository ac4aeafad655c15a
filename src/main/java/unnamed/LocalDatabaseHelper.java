/*
 * Opens the app's SQLite database once per process and hands the same handle to every table.
 * Opening through the helper runs create or upgrade first, and then the handle is closed and
 * reopened directly with NO_LOCALIZED_COLLATORS. onUpgrade rebuilds the weapon table under the new
 * versioned name and renames the failed-weapon table.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Both table names end with this number, so raising it moves the app to new tables at the next
     * open.
     */
    static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "localdatabase";
    private static SQLiteDatabase instance;

    private LocalDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static SQLiteDatabase getInstance(Context context) {
        if (instance == null)
            instance = reopen(new LocalDatabaseHelper(context)
                    .getWritableDatabase());
        return instance;
    }

    private static SQLiteDatabase reopen(SQLiteDatabase db) {
        String path = db.getPath();
        db.close();
        // Reusing the path of the file the helper opened means the reopened handle sees the schema
        // that was already created or upgraded.
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //create all tables
        try {
            WeaponTable.createTable(db);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FailedWeaponTable.createTable(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dropping the old versioned weapon table discards its rows. The new table starts empty, and
     * the loaders fill it again when a section is requested.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //drop unused tables

        WeaponTable.dropTable(db, "WeaponListTable" + oldVersion);
        try {
            //create the weapon table with the new schema
            WeaponTable.createTable(db);
        } catch (Exception e) {
            e.printStackTrace();
        }


        FailedWeaponTable.renameTable(db, "FailedWeapTable" + newVersion, "FailedWeapTable" + oldVersion);
    }
}
