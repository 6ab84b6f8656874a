/*
 * Checks that the three-class caches return exactly the object stored under a key whose order
 * matters. It also checks that TripleKeyCache marks a stored null path so it can be told apart
 * from a key never stored.
 */
package app.lookup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TripleKeyCacheTest {

    @Test
    public void loadPathsAreStoredUnderTheirThreeClasses() {
        TripleKeyCache cache = new TripleKeyCache();
        // A load path with one decode path that has no decoders; it is only used as a value to
        // store and get back.
        LoadPath path = new LoadPath(String.class, Object.class, Object.class, Collections.singletonList(
                new DecodePath(String.class, Object.class, Object.class, Collections.EMPTY_LIST, new UnitTranscoder(), null)), null);
        cache.put(String.class, Object.class, Object.class, path);
        assertSame(path, cache.get(String.class, Object.class, Object.class));
        assertFalse(cache.isMissingPath(path));
        // The same three classes in a different order form a different key and miss.
        assertNull(cache.get(Object.class, String.class, Object.class));
        // a stored "no path" is told apart from a miss
        cache.put(Integer.class, Object.class, Object.class, null);
        assertTrue(cache.isMissingPath(cache.get(Integer.class, Object.class, Object.class)));
    }

    @Test
    public void listsAreStoredUnderTheirThreeClasses() {
        TripleKeyListCache cache = new TripleKeyListCache();
        List<Class<?>> list = Arrays.asList(String.class, Integer.class);
        cache.put(String.class, Integer.class, Long.class, list);
        assertSame(list, cache.get(String.class, Integer.class, Long.class));
        // A second lookup returns the same list instance, not a copy.
        assertSame(list, cache.get(String.class, Integer.class, Long.class));
        assertNull(cache.get(Long.class, Integer.class, String.class));
    }
}
