package app.ui.block;

/**
 * Lifecycle callbacks for block views.
 */
public interface BlockLifecycle {

    /** Load or refresh data for this block. */
    void reload();

    /** Notify the block that its host screen has resumed. */
    void onResume();
}
