package drawing;

import androidx.fragment.app.Fragment;

/**
 * The fragment the editor puts into its side container (R.id.lay_container). It keeps no state
 * of its own yet, so there is nothing to clear when the container opens.
 */
public class DrawingCache extends Fragment {
    public void clearCache() {
    }
}
