/*
 * Base for the app's SQLite tables. Each subclass supplies its table name and uses one
 * process-wide database handle from LocalDatabaseHelper. The static helpers change the schema on a
 * handle passed in during create or upgrade. The instance helpers query the shared handle and
 * swallow cleanup errors, so they never throw from a finally block.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class DbTable<T> {
    protected Context context;
    protected final SQLiteDatabase database;
    protected final String tableName;

    public DbTable(Context context, String tableName) {
        this.context = context;
        database = LocalDatabaseHelper.getInstance(context);
        this.tableName = tableName;
    }

    public static void dropTable(SQLiteDatabase db, String table) {
        db.execSQL("DROP TABLE IF EXISTS " + table + ";");
    }

    public static void renameTable(SQLiteDatabase db, String newName, String oldName) {
        try {
            db.execSQL("ALTER TABLE '" + oldName + "' RENAME TO '" + newName + "';");
        } catch (Throwable ignored) {
        }
    }

    public void clearValues(ContentValues values) {
        try {
            values.clear();
        } catch (Throwable ignored) {
        }
    }

    public void closeCursor(Cursor cursor) {
        try {
            cursor.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns true when no row has column equal to val, and closes the cursor even if counting
     * throws.
     */
    public boolean notExists(String column, String val) {
        Cursor cursor = null;
        try {
            cursor = queryWhere(column, val);
            return cursor.getCount() <= 0;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Only the value is bound as a parameter, and String.valueOf turns a null value into the text
     * "null". The caller owns the returned cursor and must close it.
     */
    public Cursor queryWhere(String column, String value) {
        return database.rawQuery("SELECT * FROM " + tableName +
                " WHERE " + column + "=?;", new String[]{String.valueOf(value)});
    }

}
