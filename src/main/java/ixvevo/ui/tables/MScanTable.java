/*
 * Extends JTable only to change keyboard focus handling, so that Tab and Shift-Tab move focus to
 * the next or previous component instead of moving between cells.
 */
package ixvevo.ui.tables;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

//----------------------------------------------------------------
public class MScanTable extends JTable {
	//----------------------------------------------------------------
	public MScanTable(DefaultTableModel tableModel) {
		super(tableModel);

		//set the table so that Tab and Shift-Tab change focus
		Set					key	= null;

		key = new HashSet();
		// Forward traversal uses the Tab key press with no modifier and backward traversal uses
		// Tab with Shift. Each stroke goes in its own set, which replaces the table's default
		// traversal keys.
		key.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0, false));
		this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, key);
		key = new HashSet();
		key.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK, false));
		this.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, key);
		}

	//----------------------------------------------------------------
	}
