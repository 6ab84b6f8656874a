package wrapper;

import a3.v_2;

/**
 * Every value passes through u3.k_2.d before it is stored, and get() returns that stored result.
 */
public abstract class ObjectWrapper implements v_2 {
    protected final Object value;

    public ObjectWrapper(Object obj){
        this.value = u3.k_2.d(obj);
    }

    /**
     * Final, so every wrapper reports 1 here and subclasses cannot change it.
     */
    @Override
    public final int b() {
        return 1;
    }

    @Override
    public Class c() {
        return value.getClass();
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public void a() {

    }
}
