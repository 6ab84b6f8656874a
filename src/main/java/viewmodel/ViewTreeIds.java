/*
 * Holds one view id assigned in a static block, so it is not a compile-time constant and is not
 * inlined into callers.
 */
package viewmodel;

public abstract class ViewTreeIds {

    public static final int view_tree_view_model_store_owner;

    static {
        view_tree_view_model_store_owner = 2131363123;
    }

}
