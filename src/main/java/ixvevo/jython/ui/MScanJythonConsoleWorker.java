package ixvevo.jython.ui;

import ixvevo.jython.MScanJythonSession;
import ixvevo.jython.MScanJythonTools;
import ixvevo.ui.MScanAppFrame;
import ixvevo.ui.threads.MScanWorker;

import org.python.core.PySystemState;
import org.python.util.PythonInterpreter;

/**
 * MScanWorker for runnning MScanJythonConsole.
 * 
 */

public class MScanJythonConsoleWorker extends MScanWorker {

    /**** PRIVATE FIELDS */
    
    /**
     * Jython console itself.
     */
    
    private MScanJythonConsole mConsole = null;
    
    /**
     * Informations required for successful Python session.
     */
    
    private MScanJythonSession mSession = null;
    
    /**
     * Jython interpreter doing the work.
     */
    
    private PythonInterpreter mInterpreter = null;
    
    /**
     * Information about the command.
     */
    
    private MScanJythonMenuItem mMenuItem = null;

    /**
     * Constructor.
     */
    
    public MScanJythonConsoleWorker(MScanAppFrame parent, MScanJythonSession session, MScanJythonMenuItem menuItem) {
        super(parent);
        mSession = session;
        mMenuItem = menuItem;
    }

    /**
     * Constructor.
     */
    
    public MScanJythonConsoleWorker(MScanAppFrame parent, MScanJythonSession session) {
        this(parent, session, null);
    }
    
    /**** MScanWorker METHODS */
    
    /**
     * Instantiates console (and python interpreter if needed).
     * 
     */
    
    @Override
    public Object construct() {
        // No menu item means an interactive console. With a menu item, the console only shows
        // script output.
        mConsole = new MScanJythonConsole(mSession, mMenuItem == null);
        if (mMenuItem != null) {
            // update title
            mConsole.setTitle(mConsole.getTitle() + ": " + mMenuItem.getFilename() + ".py");
            // create interpreter writing to the console
            mInterpreter = new PythonInterpreter(null, new PySystemState());
            // The streams are set before initInterpreter, so its output and errors appear in the
            // console.
            mInterpreter.setOut(mConsole.getOut());
            mInterpreter.setErr(mConsole.getErr());
            MScanJythonTools.initInterpreter(mInterpreter, mSession);
        }
        return null;
    }
    
    /**
     * Notifies listeners that the work is finished.
     */
    
    @Override
    public void finished() {
        notifyFinished();
    }
    
    /**
     * Getter.
     * 
     * @return
     */
    
    public PythonInterpreter getInterpreter() {
        // This is null when there is no menu item or before construct() has run.
        return mInterpreter;
    }
    
    /**
     * Getter.
     * 
     * @return
     */
    
    public MScanJythonConsole getConsole() {
        return mConsole;
    }
    
    /**
     * Getter.
     * 
     * @return
     */
    
    public MScanJythonMenuItem getCommand() {
        // This is null for an interactive console.
        return mMenuItem;
    }
}
