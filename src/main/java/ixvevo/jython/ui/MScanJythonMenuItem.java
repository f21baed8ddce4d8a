package ixvevo.jython.ui;

import java.util.LinkedHashMap;

import javax.swing.JMenuItem;

/**
 * Class needed to hold more information pertinent to Jython commands than standard menu item. 
 * 
 */

public final class MScanJythonMenuItem extends JMenuItem {

    /**
     * Name of command.
     */
    
    private String mFilename = null;
    
    /**
     * Method to be run.
     */
    
    private String mMethod = null;
    
    /** 
     * Table of command parameters.
     */
    
    private LinkedHashMap<String, String> mParametresMap = null;
    
    /**
     * Constructor.
     */
    
    public MScanJythonMenuItem(String menuItemText) {
        super(menuItemText);
        // Insertion order is kept, so the generated call lists parameters in menu.xml order.
        mParametresMap = new LinkedHashMap<String, String>();
    }
    
    /**
     * Setter.
     */
    
    public void setParameter(String key, String value) {
        // Null values are allowed. Repeating a key replaces the value but keeps its original
        // position.
        mParametresMap.put(key, value);
    }
    
    /**
     * Setter.
     */
    
    public void setFilename(String filename) {
        mFilename = filename;
    }

    /**
     * Setter.
     */
    
    public void setMethod(String method) {
        mMethod = method;
    }
    
    /**
     * Getter.
     */
    
    public LinkedHashMap<String, String> getParametersMap() {
        // This returns the live map, so changes made through it affect later commands.
        return mParametresMap;
    }

    /**
     * Getter.
     */
    
    public int getParametersCount() {
        return mParametresMap.size();
    }
    
    /**
     * Getter.
     */
    
    public String getParameterValue(String key) {
        return mParametresMap.get(key);
    }
    
    /**
     * Getter.
     */
    
    public String getFilename() {
        // The filename is used as a Python module name in import statements.
        return mFilename;
    }
    
    /**
     * Getter.
     */
    
    public String getMethod() {
        return mMethod;
    }
}
