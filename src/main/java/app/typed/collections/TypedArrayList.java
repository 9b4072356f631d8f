/*
 * Raw ArrayList that rejects non-Item arguments without searching: contains and remove return
 * false, and indexOf and lastIndexOf return -1. Null counts as non-Item here, since instanceof is
 * false for null.
 */
package app.typed.collections;

import model.Item;

import java.util.ArrayList;

public final class TypedArrayList extends ArrayList implements ItemList {

    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof Item)) return false;
        return super.contains(o);
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof Item)) return -1;
        return super.indexOf(o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof Item)) return -1;
        return super.lastIndexOf(o);
    }

    @Override
    public final boolean remove(Object o) {
        if (!(o instanceof Item)) return false;
        return super.remove(o);
    }

    public TypedArrayList(int initial) {
        super(initial);
    }
}
