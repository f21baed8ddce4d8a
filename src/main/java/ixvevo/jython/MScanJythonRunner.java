/*
 * Runs a fixed list of Jython statements, in order, on one interpreter, and is meant to be the
 * body of a worker thread, as MScanJythonTools.runCommand uses it. The three constructors only
 * differ in how the statements arrive; each one ends with the same list, so run() handles them all
 * alike. If every statement succeeds, the optional console is raised and selected on the Swing
 * event thread.
 */
package ixvevo.jython;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import ixvevo.jython.ui.MScanJythonConsole;

import org.python.core.PyException;
import org.python.util.PythonInterpreter;

/**
 * Simple class for running Jython commands.
 * 
 */

public class MScanJythonRunner implements Runnable {

    private List<String> mCommands = null;
    private PythonInterpreter mInterpreter = null;
    private MScanJythonConsole mConsole = null;
    
    /**
     * Constructor.
     * 
     * @param interpreter
     * @param command
     * @param console
     */
    
    public MScanJythonRunner(PythonInterpreter interpreter, String command, MScanJythonConsole console) {
        mInterpreter = interpreter;
        mCommands = new ArrayList<String>();
        // Wrapping the single command in a one-element list lets run() treat every constructor the
        // same way.
        mCommands.add(command);
        mConsole = console;
    }
    
    /**
     * Constructor.
     * 
     * @param interpreter
     * @param commands
     * @param console
     */
    
    public MScanJythonRunner(PythonInterpreter interpreter, List<String> commands, MScanJythonConsole console) {
        mInterpreter = interpreter;
        // The caller's list is stored as it is, so changes made to it before run() starts are
        // seen.
        mCommands = commands;
        mConsole = console;
    }

    /**
     * Constructor.
     * 
     * @param interpreter
     * @param commands
     * @param console
     */
    
    public MScanJythonRunner(PythonInterpreter interpreter, String[] commands, MScanJythonConsole console) {
        mInterpreter = interpreter;
        // The list is sized to the array length up front; a null array throws NullPointerException
        // here.
        mCommands = new ArrayList<String>(commands.length);
        for (String command: commands) {
            mCommands.add(command);
        }
        mConsole = console;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    
    public void run() {
        try {
            for (String command: mCommands) {
                // All statements share one interpreter, so a name that an earlier statement
                // defines, such as an imported module, is visible to later ones.
                mInterpreter.exec(command);                
            }
            if (mConsole != null) {
                // Swing components must be changed on the event dispatch thread, not on the worker
                // thread that calls run().
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        mConsole.toFront();
                        mConsole.setSelected(true);
                    }
                });
            }
        } catch (PyException e) {
            // A failing statement skips the ones after it and the console raise, and the trace
            // goes to standard error.
            e.printStackTrace();
        }
    }
}
