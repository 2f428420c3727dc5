// Stand-in for androidx.preference Preference: holds the context and asks its summary provider for the summary.
package androidx.preference;

import android.content.Context;

import events.MessageListener;

public class Preference {
    public final Context mContext;

    private MessageListener summaryProvider;

    public Preference(Context context) {
        this.mContext = context;
    }

    public void setSummaryProvider(MessageListener summaryProvider) {
        this.summaryProvider = summaryProvider;
    }

    public CharSequence getSummary() {
        return summaryProvider == null ? null : summaryProvider.getSummary(this);
    }
}
