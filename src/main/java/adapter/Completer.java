package adapter;

import completer.FutureSetter;

import java.util.concurrent.Executor;

public class Completer extends FutureSetter {

    public void addCancellationListener(Runnable listener, Executor executor) {
        addListener(listener, executor);
    }
}
