/*
 * A writable CreationExtras whose constructors copy starting entries into its own map, after which
 * get and set read and write that map.
 */
package viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Map;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
        this(
                null,
                1,
                null
        );
    }

    @Override
    public Object get(Key key) {
        return getExtras().get(key);
    }

    public final void set(Key key, Object value) {
        getExtras().put(key, value);
    }

    public MutableCreationExtras(Map initialExtras) {
        super();
        // putAll copies the entries, so later set calls leave the source map unchanged.
        this.getExtras().putAll(initialExtras);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        this(initialExtras.getExtras());
    }


    public MutableCreationExtras(
            CreationExtras initialExtras,
            int defaultsMask,
            DefaultConstructorMarker marker
    ) {
        // Bit 1 of the mask swaps the argument for Empty; the no-argument constructor passes 1, so
        // it starts with no entries.
        this((defaultsMask & 1) != 0 ? CreationExtras.Empty.Instance : initialExtras);
    }
}
