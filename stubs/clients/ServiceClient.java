// Stand-in for Play services' BaseGmsClient: the connected service interface.
package clients;

import android.os.DeadObjectException;

public class ServiceClient {
    protected Object service;

    public Object getService() throws DeadObjectException {
        if (service == null) {
            throw new DeadObjectException();
        }
        return service;
    }

    public void disconnect() {
        service = null;
    }
}
