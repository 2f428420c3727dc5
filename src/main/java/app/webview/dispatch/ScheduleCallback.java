/*
 * Single-method listener, onSchedule, which is handed an Exception.
 */
package app.webview.dispatch;

public interface ScheduleCallback {
    void onSchedule(Exception error);
}
