/*
 * Caches lists keyed by three classes, reusing one spare MultiClassKey for lookups in the same way
 * as TripleKeyCache. get returns null both on a miss and when put stored null, since no sentinel
 * is kept.
 */
package app.lookup;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;

public class TripleKeyListCache {
    private final AtomicReference keyRef = new AtomicReference();
    private final ArrayMap lists = new ArrayMap();

    public List get(Class first, Class second, Class third) {
        List list;
        MultiClassKey multiClassKey = (MultiClassKey) this.keyRef.getAndSet(null);
        if (multiClassKey == null) {
            multiClassKey = new MultiClassKey(first, second, third);
        } else {
            multiClassKey.set(first, second, third);
        }
        synchronized (this.lists) {
            list = (List) this.lists.get(multiClassKey);
        }
        this.keyRef.set(multiClassKey);
        return list;
    }

    public void put(Class first, Class second, Class third, List list) {
        synchronized (this.lists) {
            // Stored keys are always new, so the reused lookup key never ends up in the map.
            this.lists.put(new MultiClassKey(first, second, third), list);
        }
    }
}
