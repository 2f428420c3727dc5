package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class SharedPreferencesPlugin implements SharedPreferencesApi {
    private static final String DOUBLE = "\u0000double:";
    private static final String LIST = "\u0000list:";
    private final SharedPreferences prefs;

    public SharedPreferencesPlugin(Context context) {
        prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    public Boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }

    public Boolean setBool(String key, Boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public Boolean setString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public Boolean setInt(String key, Long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public Boolean setDouble(String key, Double value) {
        return setString(key, DOUBLE + value);
    }

    public Boolean setEncodedStringList(String key, String value) {
        return setString(key, value);
    }

    public Boolean setDeprecatedStringList(String key, List value) {
        return setString(key, LIST + new JSONArray(value));
    }

    public Boolean clear(String prefix, List allowList) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Object key : getAll(prefix, allowList).keySet()) {
            editor.remove((String) key);
        }
        return editor.commit();
    }

    public Map getAll(String prefix, List allowList) {
        HashMap<String, Object> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (!key.startsWith(prefix) || allowList != null && !allowList.contains(key)) {
                continue;
            }
            String text = value instanceof String ? (String) value : "";
            if (text.startsWith(DOUBLE)) {
                value = Double.valueOf(text.substring(DOUBLE.length()));
            } else if (text.startsWith(LIST)) {
                try {
                    JSONArray array = new JSONArray(text.substring(LIST.length()));
                    ArrayList<Object> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.get(i));
                    }
                    value = list;
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            all.put(key, value);
        }
        return all;
    }
}
