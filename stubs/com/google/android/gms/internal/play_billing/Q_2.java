// Stand-in for Play Billing's internal ImmutableList; d0 is the empty list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public final class Q_2 extends AbstractList<Object> {
    public static final Q_2 d0 = new Q_2(new Object[0]);
    private final Object[] items;

    private Q_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
