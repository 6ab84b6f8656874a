/*
 * Holds extra values keyed by Key objects in an insertion-ordered map that subclasses fill and
 * read through getExtras, while each subclass defines its own get. Empty answers null for every
 * key, and equality and hashing depend only on the map contents.
 */
package viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CreationExtras {

    public static final Companion Companion = new Companion(null);

    private final Map<Key, Object> extras = new LinkedHashMap();

    public static final class Empty extends CreationExtras {
        public static final Empty Instance = new Empty();

        private Empty() {
        }

        @Override
        public Object get(Key key) {
            return null;
        }
    }

    public interface Key<T> {
    }

    public abstract Object get(Key key);

    public final Map<Key, Object> getExtras() {
        return this.extras;
    }

    @Override
    public boolean equals(Object other) {
        // The subclass is ignored, so Empty equals a MutableCreationExtras with nothing set.
        return (other instanceof CreationExtras) && Intrinsics.areEqual(this.extras, ((CreationExtras)other).extras);
    }

    @Override
    public int hashCode() {
        return this.extras.hashCode();
    }

    @Override
    public String toString() {
        return "CreationExtras(extras=" + this.extras + ')';
    }



    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

}
