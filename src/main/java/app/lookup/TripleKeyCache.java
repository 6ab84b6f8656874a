/*
 * Caches Glide LoadPath results keyed by three classes, remembering both found paths and the
 * absence of one. get reuses a single MultiClassKey held in an AtomicReference instead of building
 * a key per lookup, while put always builds a fresh key for the map to keep.
 */
package app.lookup;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;

public class TripleKeyCache {
    // Stored in place of a null path so that a cached "no path" result can be told apart from a cache miss.
    private static final LoadPath MISSING_PATH = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new UnitTranscoder(), null)), null);
    private final ArrayMap paths = new ArrayMap();
    /**
     * Holds one spare lookup key. getAndSet(null) hands it to only one thread at a time, and a
     * thread that finds it taken builds its own.
     */
    private final AtomicReference keyRef = new AtomicReference();

    private MultiClassKey obtainKey(Class first, Class second, Class third) {
        MultiClassKey multiClassKey = (MultiClassKey) this.keyRef.getAndSet(null);
        if (multiClassKey == null) {
            multiClassKey = new MultiClassKey();
        }
        multiClassKey.set(first, second, third);
        return multiClassKey;
    }

    /**
     * Returns null on a miss and MISSING_PATH when put stored null, so callers check isMissingPath
     * before using the result. The key returns to keyRef only after the map read, so no other
     * thread can reset it mid-lookup.
     */
    public LoadPath get(Class first, Class second, Class third) {
        LoadPath loadPath;
        MultiClassKey multiClassKey = obtainKey(first, second, third);
        synchronized (this.paths) {
            loadPath = (LoadPath) this.paths.get(multiClassKey);
        }
        this.keyRef.set(multiClassKey);
        return loadPath;
    }

    public boolean isMissingPath(LoadPath loadPath) {
        return MISSING_PATH.equals(loadPath);
    }

    public void put(Class first, Class second, Class third, LoadPath loadPath) {
        synchronized (this.paths) {
            // A new key every time, because a stored key must never be the reused one that get
            // later resets.
            MultiClassKey multiClassKey = new MultiClassKey(first, second, third);
            if (loadPath == null) {
                loadPath = MISSING_PATH;
            }
            this.paths.put(multiClassKey, loadPath);
        }
    }
}
