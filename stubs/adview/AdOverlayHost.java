// Stand-in for the Mobile Ads overlay: its frame queue, and opening a clicked URL in a browser.
package adview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.internal.ads.br;

public final class AdOverlayHost {
    public final br queue = new br();
    private final Context context;

    public AdOverlayHost(Context context) {
        this.context = context;
    }

    public void openUrl(String url, Object clickSource, Object options) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
