package ixvevo.jython;

import ixvevo.ui.MScanAppFrame;

/**
 * Class with information needed to initialize python intepreter with app data.
 * 
 */

public class MScanJythonSession {
    
    /**
     * initInterpreter uses this frame's class to find the jython directory.
     */
    protected MScanAppFrame mParent = null;

    /**
     * Constructor.
     * 
     * @param parent
     */
    
    public MScanJythonSession(MScanAppFrame parent) {
        mParent = parent;
    }
    
    /**
     * Getter.
     * 
     * @return
     */
    
    public MScanAppFrame getParent() {
        return mParent;
    }
}
