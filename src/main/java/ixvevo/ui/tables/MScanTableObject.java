package ixvevo.ui.tables;

/**
 * Abstract class object data for cell value of JTable classes.
 */

public abstract class MScanTableObject {

    // View mode, 0 by default
    protected int mViewMode = 0;

    /**
     * Subclasses give view modes their meaning, and toString supplies the text a default renderer
     * shows.
     */
    public MScanTableObject(int viewMode) {
        mViewMode = viewMode;
    }

    public int getViewMode() {
        return mViewMode;
    }

    public void setViewMode(int viewMode) {
        mViewMode = viewMode;
    }

    /** ensure that each derived class defines this toString function * */
    public abstract String toString();
}
