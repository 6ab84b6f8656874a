/*
 * Checks, through Glide's Resource interface, that an ObjectWrapper hands back the very object it
 * was given, reports that object's runtime class and a size of 1, still holds the object after
 * recycle, and throws NullPointerException when given null.
 */
package wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bumptech.glide.load.engine.Resource;

import org.junit.Test;

public class ObjectWrapperTest {

    @Test
    public void handsBackItsValueClassAndSizeAsGlideResource() {
        StringBuilder value = new StringBuilder("logo");
        Resource resource = new ObjectWrapper(value) { };
        assertSame(value, resource.get());
        assertEquals(StringBuilder.class, resource.getResourceClass());
        assertEquals(1, resource.getSize());
        resource.recycle();
        assertSame(value, resource.get());
    }

    @Test(expected = NullPointerException.class)
    public void refusesNull() {
        new ObjectWrapper(null) { };
    }
}
