// Stand-in for Play services' AppSet client. Play services is absent here, so its service answers
// every request with API_UNAVAILABLE (17).
package gms;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.processing.MultiRoleHandler;

import clients.ServiceClient;

import tasks.TaskResult;
import tasks.TaskSource;

public final class AppSetClient extends ServiceClient {
    private static final int API_UNAVAILABLE = 17;

    private final AppSetOptions options;

    public AppSetClient(AppSetOptions options) {
        this.options = options;
        service = new AppSetServiceProxy(new UnavailableService());
    }

    public TaskResult getAppSetIdInfo() {
        TaskSource source = new TaskSource();
        new MultiRoleHandler(options).accept(this, source);
        return source.task;
    }

    /**
     * Skips the request's optional parcelable and always answers with status 17, so every task
     * fails, whereas Play services would send back the app set id.
     */
    private static final class UnavailableService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface("com.google.android.gms.appset.internal.IAppSetService");
            if (data.readInt() != 0) {
                int header = data.readInt();
                int size = (header & 0xFFFF0000) == 0xFFFF0000 ? data.readInt() : header >>> 16;
                data.setDataPosition(data.dataPosition() + size);
            }
            IBinder callback = data.readStrongBinder();
            Parcel answer = Parcel.obtain();
            try {
                answer.writeInt(API_UNAVAILABLE);
                callback.transact(1, answer, null, IBinder.FLAG_ONEWAY);
            } finally {
                answer.recycle();
            }
            reply.writeNoException();
            return true;
        }
    }
}
