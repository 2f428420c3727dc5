/*
 * Callback told when audio switches between silenced and not silenced.
 */
package video;

public interface AudioCallback {
    void onSilenceStateChanged(boolean silenced);
}
