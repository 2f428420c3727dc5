/*
 * Owns a single B_2 instance, created with the holder and never replaced.
 */
package livedata;

import androidx.lifecycle.B_2;

public final class LiveDataHolder {
    public final B_2 liveData = new B_2();
}
