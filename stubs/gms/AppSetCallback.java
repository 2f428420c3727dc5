// Stand-in for Play services' IAppSetIdCallback: the service's answer (status, then the id on
// success) completes the task.
package gms;

import android.os.Binder;
import android.os.Parcel;

import tasks.TaskSource;

public final class AppSetCallback extends Binder {
    private final TaskSource taskSource;

    public AppSetCallback(TaskSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        int status = data.readInt();
        if (status == 0) {
            taskSource.task.setResult(data.readString());
        } else {
            taskSource.task.setException(new Exception("AppSet service failed with status " + status));
        }
        return true;
    }
}
