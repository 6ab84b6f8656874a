package wrapper;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * Every value passes through Preconditions.checkNotNull before it is stored, and get() returns that stored result.
 */
public abstract class ObjectWrapper implements Resource {
    protected final Object value;

    public ObjectWrapper(Object obj){
        this.value = Preconditions.checkNotNull(obj);
    }

    /**
     * Final, so every wrapper reports 1 here and subclasses cannot change it.
     */
    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public Class getResourceClass() {
        return value.getClass();
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public void recycle() {

    }
}
