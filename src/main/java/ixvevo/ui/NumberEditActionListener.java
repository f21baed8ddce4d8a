/*
 * Clamps its field's value into the field's limits whenever that field fires an action, beeping
 * once for each correction.
 */
package ixvevo.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberEditActionListener implements ActionListener {

  // *******************
  // private attributes
  // *******************
  private MScanNumberEdit mParent = null;

  // *************
  // constructor
  // *************

  public NumberEditActionListener(MScanNumberEdit parent)
  {
    mParent = parent;
  }

  // ***********************
  // actionPerformed method
  // ***********************

  public void actionPerformed(ActionEvent evt)
  {
    // check and update minimum and maximum value
    if(evt.getSource() == mParent) {
      // With limits 0 to 10, "15" is replaced by "10" and the caret moves to the start.
      if(mParent.getValue() > mParent.mMaxValue) {
        mParent.setValue(mParent.mMaxValue);
        mParent.mToolkit.beep();
      }
      // The value is parsed again after the maximum check, and unparsable text counts as 0.0 here,
      // so with a minimum of 5 an empty field becomes "5".
      if(mParent.getValue() < mParent.mMinValue) {
        mParent.setValue(mParent.mMinValue);
        mParent.mToolkit.beep();
      }
    }
  }
}
