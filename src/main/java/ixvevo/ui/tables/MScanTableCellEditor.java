/*
 * A cell editor that never starts editing, because isCellEditable always returns false and so
 * mouse or key events do not open the text field. If an editing session is begun anyway,
 * getCellEditorValue returns the value captured when the editor component was requested. The cell
 * therefore keeps its original content.
 */
package ixvevo.ui.tables;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

//----------------------------------------------------------------
public final class MScanTableCellEditor extends DefaultCellEditor {
	//----------------------------------------------------------------
	Object				mObject	= null;

	//----------------------------------------------------------------
	public MScanTableCellEditor() {
		super(new JTextField());
		}

	//----------------------------------------------------------------
	public Object getCellEditorValue() {
		return mObject;
		}

	//----------------------------------------------------------------
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Remembering the incoming value lets getCellEditorValue return it whatever the text field
		// holds.
		mObject = value;
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
		}

	//----------------------------------------------------------------
	public boolean isCellEditable(EventObject anEvent) {
		return false;
		}

	//----------------------------------------------------------------
	}
