package ixvevo.ui;

import static org.junit.Assert.*;

import org.junit.Test;

public class MScanNumberEditTest {

	// Typed input is filtered by format and Enter clamps the value to the limits
	@Test public void filterAndClampOnEnter() {
		MScanNumberEdit intEdit = new MScanNumberEdit(MScanNumberEdit.INT_FORMAT, 5, 0, 100);
		MScanNumberEdit fpEdit = new MScanNumberEdit(MScanNumberEdit.FP_FORMAT, 0.5, -1.0, 1.0);

		intEdit.setText("1a2.5+");
		assertEquals("125", intEdit.getText());
		intEdit.postActionEvent();
		assertEquals(100.0, intEdit.getValue(), 0.0);
		intEdit.setValue(2.5);
		assertEquals("2", intEdit.getText());
		intEdit.setLimits(0.0, 2.5);
		intEdit.setText("7");
		intEdit.postActionEvent();
		assertEquals("2", intEdit.getText());

		fpEdit.setText("x-2.5,");
		assertEquals("-2.5", fpEdit.getText());
		fpEdit.postActionEvent();
		assertEquals(-1.0, fpEdit.getValue(), 0.0);
	}

	// limits set later apply; with the minimum above the maximum the value ends at the minimum
	@Test public void clampCrossedLimits() {
		MScanNumberEdit edit = new MScanNumberEdit(MScanNumberEdit.INT_FORMAT, 5, 0, 100);

		edit.setLimits(new double[]{10.0, 3.0});
		edit.postActionEvent();
		assertEquals(10.0, edit.getValue(), 0.0);
	}
}
