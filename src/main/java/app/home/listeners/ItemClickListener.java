/*
 * Callback that receives the index of the tapped item in the list the caller supplied.
 */
package app.home.listeners;

public interface ItemClickListener {
    void onItemClick(int pos);
}
