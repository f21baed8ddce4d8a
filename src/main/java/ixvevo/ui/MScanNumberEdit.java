/*
 * A right-aligned text field that edits one number, either floating point or whole, and keeps it
 * inside a minimum and maximum. Typed or set text passes through a NumberEditDocument filter, and
 * values are formatted and parsed with a US-locale NumberFormat. When the field fires an action,
 * its NumberEditActionListener clamps the value. That listener reads the protected format, limit
 * and toolkit fields directly.
 */
package ixvevo.ui;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.Document;

public final class MScanNumberEdit extends JTextField {

  // ******************
  // public constants
  // ******************

  public static final byte FP_FORMAT = 0;
  public static final byte INT_FORMAT = 1;

  // *******************
  // protected fields
  // *******************

  protected byte mFormat = FP_FORMAT;
  protected double mMaxValue = Double.POSITIVE_INFINITY;
  protected double mMinValue = Double.NEGATIVE_INFINITY;
  protected Toolkit mToolkit = null;
  protected NumberFormat mFormatter = null;
  protected NumberEditActionListener mActionListener = null;

  // ************************
  // constructor (integers)
  // ************************
  public MScanNumberEdit(byte format, int value, int minValue, int maxValue)
  {
    super();
    mMinValue = minValue;
    mMaxValue = maxValue;
    mFormat = format;
    // JTextField's constructor calls createDefaultModel during super(), before mFormat is
    // assigned, so the document is built again here to pick up the requested format's filter.
    setDocument(createDefaultModel());
    mFormatter = NumberFormat.getNumberInstance(Locale.US);
    // For INT_FORMAT the parser stops at the decimal point, so getValue on "12.9" returns 12.
    mFormatter.setParseIntegerOnly(mFormat == INT_FORMAT);
    mToolkit = Toolkit.getDefaultToolkit();
    setHorizontalAlignment(JTextField.RIGHT);
    setValue(value);
    mActionListener = new NumberEditActionListener(this);
    addActionListener(mActionListener);
  }

  // ********************************
  // constructor (floating points)
  // ********************************

  public MScanNumberEdit(byte format, double value, double minValue, double maxValue)
  {
    super();
    mMinValue = minValue;
    mMaxValue = maxValue;
    mFormat = format;
    setDocument(createDefaultModel());
    mFormatter = NumberFormat.getNumberInstance(Locale.US);
    mFormatter.setParseIntegerOnly(mFormat == INT_FORMAT);
    mToolkit = Toolkit.getDefaultToolkit();
    setHorizontalAlignment(JTextField.RIGHT);
    setValue(value);
    mActionListener = new NumberEditActionListener(this);
    addActionListener(mActionListener);
  }

  // ***********
  // getValue
  // ***********
  public double getValue()
  {
    double value = 0.0;

    try
    {
      // NumberFormat does not accept a leading plus sign, so one is stripped first; "+12.5" parses
      // as 12.5. Parsing reads a leading number, so "12-3" gives 12.
      value = mFormatter.parse(getText().replaceFirst("^\\+", "")).doubleValue();
    }
    catch(ParseException pe)
    {
      // Text with no leading number, such as an empty field or a lone "-", beeps and makes
      // getValue return 0.0.
      mToolkit.beep();
    }

    return value;
  }

  // ************************
  // setValue (int version)
  // ************************

  public void setValue(int value)
  {
    setText(mFormatter.format(value));
    // Moving the caret to the start keeps the leading digits in view when the text is wider than
    // the field.
    setCaretPosition(0);
  }

  // ***************************
  // setValue (double version)
  // ***************************

   public void setValue(double value)
  {
    // INT_FORMAT shows the whole number of the value
    setText(mFormatter.format(mFormat == INT_FORMAT ? (long) value : value));
    // The long cast truncates toward zero, so 3.9 shows as 3 and -3.9 as -3.
    setCaretPosition(0);
   }

  // *******************
  // setPrecision
  // *******************

  public void setPrecision(int precision)
  {
    // This only changes text produced by later setValue calls; precision 2 then formats 3 as
    // "3.00".
    mFormatter.setMinimumFractionDigits(precision);
  }

  // *******************
  // setLimits (int)
  // *******************

  public void setLimits(int minValue, int maxValue)
  {
    // New limits are not checked against the current text; they apply at the next action event,
    // and min is not checked against max.
    mMinValue = minValue;
    mMaxValue = maxValue;
  }

  // ********************
  // setLimits (double)
  // ********************

  public void setLimits(double minValue, double maxValue)
  {
    mMinValue = minValue;
    mMaxValue = maxValue;
  }

  // ********************
  // setLimits (vector)
  // ********************

  public void setLimits(double[] limits)
  {
    // The array must hold at least two entries, the minimum at index 0 and the maximum at index 1.
    setLimits(limits[0], limits[1]);
  }

  // *********************
  // createDefaultModel
  // *********************

  @Override
  protected Document createDefaultModel()
  {
    return new NumberEditDocument(mFormat == FP_FORMAT);
  }
}
