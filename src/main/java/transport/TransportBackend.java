/*
 * Exposes CctBackend behaviour under the backend.TransportBackend interface, passing the context,
 * encoder and read timeout straight through.
 */
package transport;

import android.content.Context;

import cct.CctBackend;
import cct.RequestEncoder;

public final class TransportBackend extends CctBackend implements backend.TransportBackend {
    public TransportBackend(Context context, RequestEncoder encoder, int readTimeout) {
        super(context, encoder, readTimeout);
    }
}
