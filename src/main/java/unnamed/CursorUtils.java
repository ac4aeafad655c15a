/*
 * Reads a named column as a string from the cursor's current row, so the cursor must be positioned
 * on a row.
 */
package unnamed;

import android.database.Cursor;

public class CursorUtils {

    public static String getColumnString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

}
