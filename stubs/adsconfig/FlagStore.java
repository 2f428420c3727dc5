// Stand-in for the Mobile Ads flag store: a flag reads its set value, else its default.
package adsconfig;

import com.google.android.gms.internal.ads.D7;

import java.util.concurrent.ConcurrentHashMap;

public final class FlagStore {
    private final ConcurrentHashMap<D7, Object> values = new ConcurrentHashMap<>();

    public Object a(D7 flag) {
        Object value = values.get(flag);
        return value != null ? value : flag.defaultValue;
    }

    public Object read(D7 flag) {
        return a(flag);
    }

    public void set(D7 flag, Object value) {
        values.put(flag, value);
    }
}
