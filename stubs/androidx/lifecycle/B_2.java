// Stand-in for androidx.lifecycle LiveData (obfuscated B_2): holds a value and delivers it to observers.
package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

public class B_2 {
    private static final Object NOT_SET = new Object();

    private final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();
    private volatile Object value = NOT_SET;

    /**
     * Unlike LiveData, which throws unless it is called on the main thread, this stub sets and
     * delivers the value from any thread.
     */
    public void setValue(Object value) {
        this.value = value;
        for (Observer observer : observers) {
            observer.onChanged(value);
        }
    }

    public void e(Observer observer) {
        if (observers.addIfAbsent(observer)) {
            Object current = value;
            if (current != NOT_SET) {
                observer.onChanged(current);
            }
        }
    }

    public void i(Observer observer) {
        observers.remove(observer);
    }
}
