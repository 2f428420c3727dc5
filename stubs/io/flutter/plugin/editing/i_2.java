// Stand-in for Flutter's TextInputPlugin (obfuscated name): holds the text-input client state the method handler edits.
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import channels.EditingState;
import channels.InputConfiguration;
import input.TargetSpec;

public class i_2 {
    public final View a;
    public final InputMethodManager b;
    public TargetSpec e = new TargetSpec(1, 0, 0);
    public InputConfiguration f;
    public e h;
    public boolean i;
    public Rect m;
    public EditingState o;
    public boolean p;
    public InputConfiguration.Autofill n;

    public i_2(View view) {
        a = view;
        b = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        h = new e(null, view);
    }

    public void d() {
        if (n != null && Build.VERSION.SDK_INT >= 26) {
            AutofillManager autofill = a.getContext().getSystemService(AutofillManager.class);
            if (autofill != null) {
                // Exits the whole view, whereas Flutter's plugin reports a virtual child id for
                // the autofill field.
                autofill.notifyViewExited(a);
            }
        }
    }

    public void e(InputConfiguration configuration) {
        n = configuration.autofill;
    }
}
