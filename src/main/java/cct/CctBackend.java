/*
 * Adds device and environment metadata to transport events. decorate copies an event's existing
 * metadata, then sets keys for the SDK level, build identifiers, locale, time-zone offset and
 * active network type. It returns a new Event with the same name, code, payload and timestamps.
 * The encoder and read timeout are kept for subclasses.
 */
package cct;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import runtime.TransportEvent;

import transport.Event;

public abstract class CctBackend implements backend.TransportBackend {
    public final RequestEncoder encoder;

    public final int readTimeout;

    private final Context context;

    protected CctBackend(Context context, RequestEncoder encoder, int readTimeout) {
        this.context = context;
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    public TransportEvent decorate(TransportEvent event) {
        Event source = (Event) event;
        // The metadata is copied into a new map, so the source event's map is not written to.
        HashMap<String, String> metadata = new HashMap<>(source.autoMetadata);
        metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        metadata.put("model", Build.MODEL);
        metadata.put("hardware", Build.HARDWARE);
        metadata.put("device", Build.DEVICE);
        metadata.put("product", Build.PRODUCT);
        metadata.put("manufacturer", Build.MANUFACTURER);
        metadata.put("fingerprint", Build.FINGERPRINT);
        metadata.put("locale", Locale.getDefault().getLanguage());
        metadata.put("country", Locale.getDefault().getCountry());
        // The offset is in seconds at the current instant, so daylight saving is included; for
        // example, UTC+5:30 gives 19800.
        metadata.put("tz-offset", String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000));
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A value of -1 means there is no active network.
        metadata.put("net-type", String.valueOf(network == null ? -1 : network.getType()));
        return new Event(source.transportName, source.code, source.payload, source.eventMillis, source.uptimeMillis, metadata);
    }
}
