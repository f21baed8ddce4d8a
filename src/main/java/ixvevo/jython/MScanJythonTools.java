/*
 * Connects the application to Jython. It builds a Jython menu from an XML file in the
 * application's jython directory and prepares interpreters with the session object and that
 * directory on sys.path. It also turns a menu item's module, method and parameters into Python
 * statements. Those statements run on a daemon thread through MScanJythonRunner.
 */
package ixvevo.jython;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;

import ixvevo.common.MScanException;
import ixvevo.io.MScanParameters;
import ixvevo.io.MScanXMLConfigFileReader;
import ixvevo.jython.ui.MScanJythonConsole;
import ixvevo.jython.ui.MScanJythonMenuItem;
import ixvevo.system.MScanSystemTools;
import ixvevo.ui.MScanGuiTools;

import org.python.core.PyException;
import org.python.util.PythonInterpreter;

/**
 * Jython-support tools.
 * 
 */

public class MScanJythonTools {
    
    /**** DEFINITIONS */
    
    /**
     * Location of Jython-related files.
     */
    
    public static final String JYTHON_DIR = "jython";
    
    /**
     * Name of python menu file.
     */
    
    public static final String JYTHON_MENU = "menu.xml";
        
    /**** PRIVATE */
    
    /**
     * Constructor.
     */
    
    private MScanJythonTools() {}

    /**
     * Creates Jython menu based on menu.xml file.
     * 
     * @param app
     * @param menu
     * @param listener
     * @return
     */
    
    public static JMenu createJythonMenu(Class app, JMenu menu, ActionListener listener) {
        MScanJythonMenuItem menuItem = null;
        if (menu == null) {
            menu = new JMenu("Jython");
        } else {
            // Clearing an existing menu lets the same call rebuild it, for example after the
            // "Update menu" entry is chosen.
            menu.removeAll();
        }
        try {
            String menuPath = MScanSystemTools.getFilePath(MScanSystemTools.getFilePath(MScanSystemTools.getAppDir(app), JYTHON_DIR), JYTHON_MENU);
            MScanXMLConfigFileReader reader = new MScanXMLConfigFileReader(menuPath);
            reader.parse();
            MScanParameters settings = reader.getParameters();
            for (String key: settings.getMap().keySet()) {
                // Any key that contains "Separator" becomes a separator, and its values are
                // ignored.
                if (key.indexOf("Separator") != -1) {
                    menu.addSeparator();
                } else {
                    // The menu text is the part of the key after its first dot, so "3.Plot" shows
                    // "Plot"; with no dot, indexOf gives -1 and the whole key is used.
                    menuItem = new MScanJythonMenuItem(key.substring(key.indexOf(".") + 1));
                    ArrayList<String> values = settings.getList(key);
                    if (values != null && values.size() > 0) {
                        menuItem.setFilename(values.get(0));
                        // The module filename also serves as the action command, so the listener
                        // can tell which script item fired.
                        menuItem.setActionCommand(values.get(0));
                        menuItem.addActionListener(listener);
                        menu.add(menuItem);
                        // Each consumed value is removed, so index 0 always holds the next field:
                        // first the filename, then the method, then the parameter pairs.
                        values.remove(0);
                        if (values.size() > 0) {
                            // The literal text "null" means no method, and runCommand then only
                            // imports the module.
                            if (!values.get(0).equals("null")) {
                                menuItem.setMethod(values.get(0));
                            }
                            values.remove(0);
                            // The values left over must be key/value pairs; an odd count drops all
                            // the parameters. For example, [plot, run, a, 1, b, null] gives method
                            // run with a=1 and b mapped to null.
                            if (values.size() > 0 && values.size() % 2 == 0) {
                                for (int i = 0; i < values.size(); i += 2) {
                                    menuItem.setParameter(values.get(i), values.get(i + 1).equals("null") ? null: values.get(i + 1));
                                }
                            }
                        }
                    }
                }
            }
        } catch (MScanException e) {
            // fail quietly
        }
        // These fixed entries are added even when reading the file fails, so the console and
        // reload actions stay reachable.
        menu.addSeparator();
        menu.add(MScanGuiTools.createMenuItem("Update menu", KeyEvent.VK_U, -1, listener, null));
        menu.add(MScanGuiTools.createMenuItem("Jython console", KeyEvent.VK_J, -1, listener, null));
        return menu;
    }
    
    /**
     * Initialize interpreter with app-specific data.
     * 
     * @param interpreter
     * @param session
     */
    
    public static void initInterpreter(PythonInterpreter interpreter, MScanJythonSession session) {
        try {
            // This makes the Java session object visible to Python code as the global name
            // "session".
            interpreter.set("session", session);
            interpreter.exec("import sys");
            // The directory is put inside a single-quoted Python literal, which is why
            // getJythonDirPath doubles the backslashes; it lets "import mscan" and the menu
            // modules resolve.
            interpreter.exec("sys.path.append('" + getJythonDirPath(session.getParent().getClass()) + "')");
            interpreter.exec("import mscan");
            interpreter.exec("mscan.init()");
        } catch (PyException e) {
            // A failure in any step stops the later ones; for example, a failed import leaves
            // mscan.init() uncalled.
            e.printStackTrace();
        }
    }
    
    /**
     * Run command.
     * 
     * @param interpreter
     * @param filename
     * @param method
     * @param params
     * @param console
     */
    
    public static void runCommand(PythonInterpreter interpreter, String filename, String method, HashMap<String, String> params, MScanJythonConsole console) {
        Thread jythonThread = null;
        ArrayList<String> cmd = new ArrayList<String>();
        cmd.add("import " + filename);
        // This copies the global "session" into the module, so it needs initInterpreter to have
        // run on this interpreter first; otherwise the statement raises and the runner prints the
        // trace.
        cmd.add(filename + ".session=session");
        // With no method, only the import runs, and that executes the module's top-level code when
        // the module is first imported.
        if (method != null) {
            cmd.add(MScanJythonTools.getCommandStr(filename, method, params));
        }
        jythonThread = new Thread(new MScanJythonRunner(interpreter, cmd, console));
        // As a daemon, the thread does not keep the JVM alive when the application exits while a
        // script is still running.
        jythonThread.setDaemon(true);
        jythonThread.start();
    }
    
    /**
     * Run command.
     * 
     * @param interpreter
     * @param menuItem
     * @param console
     */
    
    public static void runCommand(PythonInterpreter interpreter, MScanJythonMenuItem menuItem, MScanJythonConsole console) {
        if (menuItem != null) {
            runCommand(interpreter, menuItem.getFilename(), menuItem.getMethod(), menuItem.getParametersMap(), console);
        }
    }
    
    /**
     * Creates string with command.
     *  
     * @param filename
     * @param method
     * @param params
     * @return
     */
    
    public static String getCommandStr(String filename, String method, HashMap<String, String> params) {
        
        StringBuffer str = new StringBuffer(""); 
        str.append(filename);
        str.append(".");
        str.append(method);
        // For example, "plot", "run" and {a=1, b='x'} give "plot.run(a=1,b='x')". Values are
        // pasted in as Python expressions, so string values must carry their own quotes.
        if (params.size() != 0) {
            str.append("(");
            int counter = 0;
            for (Map.Entry<String, String> param: params.entrySet()) {
                str.append(param.getKey());
                str.append("=");
                str.append(param.getValue());
                // The counter is compared before it is incremented, so a comma follows every entry
                // except the last.
                if (counter++ < params.size()-1) {
                    str.append(",");
                }
            }
            str.append(")");
        } else {
            str.append("()");
        }
        return str.toString();
    }
    
    /**
     * Getter.
     * 
     * @param app
     * @return
     */
    
    public static String getJythonDirPath(Class app) {
        String jythonPath = MScanSystemTools.getFilePath(MScanSystemTools.getAppDir(app), JYTHON_DIR);
        // The backslashes are doubled so that Windows separators survive inside a Python string
        // literal and are not read as escapes.
        jythonPath = jythonPath.replace("\\", "\\\\"); // need to convert path
        return jythonPath;
    }
    
    /**
     * Getter.
     * 
     * @param app
     * @param filename
     * @return
     */
    
    public static String getJythonFilePath(Class app, String filename) {
        String jythonPath = MScanSystemTools.getFilePath(MScanSystemTools.getAppDir(app), JYTHON_DIR);
        jythonPath = MScanSystemTools.getFilePath(jythonPath, filename);
        jythonPath = jythonPath.replace("\\", "\\\\"); // need to convert path
        return jythonPath;
    }
}
