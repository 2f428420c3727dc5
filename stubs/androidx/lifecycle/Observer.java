// Stand-in for androidx.lifecycle.Observer: receives each value a LiveData stand-in (B_2) delivers.
package androidx.lifecycle;

public interface Observer {
    void onChanged(Object value);
}
