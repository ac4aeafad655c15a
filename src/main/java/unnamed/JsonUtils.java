/*
 * Lenient JSON readers that log a missing or mistyped field and return a fallback instead of
 * throwing.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    // a missing key or the literal string "null" yields null
    public static String getJsonString(JSONObject source, String field) {
        String result = null;
        try {
            result = source.getString(field);
            // org.json returns a JSON null as the text "null", so explicit nulls are mapped to
            // null as well.
            if(result.equals("null")) result = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean getJsonBoolean(JSONObject source, String field) {
        boolean result = false;
        try {
            // org.json also accepts the strings "true" and "false" here; a missing or other value
            // leaves false.
            result = source.getBoolean(field);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
