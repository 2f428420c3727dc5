package events;

import androidx.preference.Preference;

import java.io.Serializable;

// Also the summary provider of the preference stand-ins.
public interface MessageListener {
    void onMessage(int what, Serializable data);

    void onKey(String key);

    /**
     * Returns the summary text for the given preference.
     */
    CharSequence getSummary(Preference preference);
}
