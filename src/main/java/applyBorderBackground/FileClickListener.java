/*
 * Generic four-argument tap callback whose type parameters let each list choose its own item,
 * position, name and context types.
 */
package applyBorderBackground;

/**
 * Tap on an item of a list: the list's data, the position, a name or action, and the context.
 */
public interface FileClickListener<A, B, C, D> {
    void onFileClick(A items, B position, C name, D context);
}
