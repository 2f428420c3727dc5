// Stand-in for Flutter's ListenableEditingState (obfuscated name): the editing state and the plugins listening to it.
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;

import channels.EditingState;

public class e {
    public final View view;
    public EditingState state;
    public final ArrayList<i_2> listeners = new ArrayList<>();

    public e(EditingState state, View view) {
        this.state = state;
        this.view = view;
    }

    public void a(i_2 listener) {
        listeners.add(listener);
    }

    public void e(i_2 listener) {
        listeners.remove(listener);
    }

    /**
     * Unlike Flutter's editing state, replacing it here never notifies listeners.
     */
    public void f(EditingState state) {
        this.state = state;
    }
}
