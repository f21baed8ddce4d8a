package ixvevo.jython.ui;

import console.JConsole;

import java.awt.Dimension;
import java.io.Reader;
import java.io.Writer;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import ixvevo.jython.MScanJythonSession;
import ixvevo.jython.MScanJythonTools;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.dialogs.MScanInternalFrame;

import org.python.util.PythonInterpreter;

/**
 * Base functionality of Jython console.
 * 
 */

public class MScanJythonConsole extends MScanInternalFrame {
    
    /**** PRIVATE FIELDS */
    
    /**
     * Actual console.
     */
    
    private JConsole mConsole = null;
    
    /**
     * True if user can enter his commands into console.
     */
    
    private boolean mInteractive = true;
    
    /**
     * Information needed by jython interpreter.
     */
    
    MScanJythonSession mSession = null;
    
    /**** CONSTRUCTORS */
    
    /**
     * Constructor.
     * 
     * @param session
     * @param interactive
     */
    
    public MScanJythonConsole(MScanJythonSession session, boolean interactive) {
        // The session and its parent frame must be non-null; the frame is placed on the parent's
        // desktop.
        super(session.getParent().getDesktop(), "Jython console", true, true, true, true);
        mSession = session;
        mInteractive = interactive;
        // This must come before initInterpreter, because mConsole is created here.
        doGui();
        setFrameIcon(MScanGuiTools.getImageIcon("python"));
        // initialize interpreter data
        if (mInteractive) {
            // Only an interactive console initializes its own engine. A non-interactive one gets a
            // separate interpreter from MScanJythonConsoleWorker.
            MScanJythonTools.initInterpreter(mConsole.engine, mSession);
        } 
    }
    
    /**
     * Getter.
     * 
     * @return
     */
    
    public JConsole getConsole() {
        return mConsole;
    }
    
    /**
     * Getter.
     * 
     * @return
     */
    
    public boolean isInteractive() {
        return mInteractive;
    }
    
    /**
     * Getter.
     * 
     * @return
     */
    
    public Writer getOut() {
        return mConsole.out;
    }
    
    /**
     * Getter.
     * 
     * @return
     */
    
    public Writer getErr() {
        return mConsole.err;
    }
    
    /**
     * Getter.
     * 
     * @return
     */
    
    public Reader getIn() {
        return mConsole.in;
    }
    
    /**
     * Setter.
     * 
     * @param interpreter
     */
    
    public void setOut(PythonInterpreter interpreter) {
        // The setters route an external interpreter's streams into this console.
        interpreter.setOut(mConsole.out);
    }
    
    /**
     * Setter.
     * 
     * @param interpreter
     */
    
    public void setErr(PythonInterpreter interpreter) {
        interpreter.setErr(mConsole.err);
    }
    
    /**
     * Setter.
     * 
     * @param interpreter
     */
    
    public void setIn(PythonInterpreter interpreter) {
        interpreter.setIn(mConsole.in);
    }
    
    /**** MScanInternalFrame METHODS */

    /**
     * Sets the GUI.
     */
    
    private void doGui() {
        
        JScrollPane scrollPanel = null;
        
        // create and add console to content pane
        mConsole = new JConsole(mInteractive, (mInteractive) ? null:"MScan Jython console");
        scrollPanel = new JScrollPane(mConsole);
        scrollPanel.setPreferredSize(new Dimension(600, 300));
        getContentPane().add(scrollPanel);
        
        // set frame
        setFrame(false, 0, mDesktop.getSize().height - getSize().height, mInteractive);
        setLocation(0, mDesktop.getSize().height - getSize().height);
    }

    /* (non-Javadoc)
     * @see ixvevo.ui.dialogs.MScanInternalFrame#updateIndex()
     */
    
    @Override
    public void updateIndex() {
        // does nothing
    }

    /* (non-Javadoc)
     * @see ixvevo.ui.dialogs.MScanInternalFrame#updateLookAndFeel()
     */
    
    @Override
    public void updateLookAndFeel() {
        // After a look-and-feel change the component tree is refreshed and pack() recomputes the
        // size.
        SwingUtilities.updateComponentTreeUI(this);
        pack();        
    }
}
