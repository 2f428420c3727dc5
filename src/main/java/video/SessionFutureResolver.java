/*
 * Links a VideoEncoderSession to one of its futures. On attach it stores the completer in the
 * session and returns a label naming the future and session. Kind 0 selects the released future,
 * and any other kind selects the ready-to-release one.
 */
package video;

import adapter.Completer;
import adapter.Resolver;

import session.VideoEncoderSession;

public final class SessionFutureResolver implements Resolver {
    public final VideoEncoderSession session;
    public final int kind;

    public SessionFutureResolver(VideoEncoderSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        if (kind == 0) {
            session.releasedCompleter = completer;
            return "ReleasedFuture " + session;
        }
        session.readyToReleaseCompleter = completer;
        return "ReadyToReleaseFuture " + session;
    }
}
