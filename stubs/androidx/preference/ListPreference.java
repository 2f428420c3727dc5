// Stand-in for androidx.preference ListPreference: no value is chosen, so it has no entry.
package androidx.preference;

import android.content.Context;

public class ListPreference extends Preference {
    public ListPreference(Context context) {
        super(context);
    }

    public CharSequence getEntry() {
        return null;
    }
}
