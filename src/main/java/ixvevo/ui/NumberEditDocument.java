/*
 * Filters each string inserted into a number field, keeping only the characters its format allows
 * and beeping once for each one it drops. Kept characters are inserted together at the requested
 * offset. Only single characters are checked, not where signs or points fall.
 */
package ixvevo.ui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

final class NumberEditDocument extends PlainDocument {

  // ****************
  // private fields
  // ****************
  private boolean mFPFormat = false;
  private Toolkit mToolkit = null;

  // *************
  // constructor
  // *************
  public NumberEditDocument(boolean fpFormat)
  {
    super();
    mFPFormat = fpFormat;
    mToolkit = Toolkit.getDefaultToolkit();
  }

  // ********************
  // insertString method
  // ********************

  public void insertString(int offs, String str, AttributeSet attr) throws BadLocationException
  {
    char[] source = null;
    char[] result = null;
    int j = 0;

    source = str.toCharArray();
    // The filtered text can never be longer than the input, so the result is sized to the input,
    // and j counts the characters kept.
    result = new char[source.length];

    if(mFPFormat) // floating point format filter
    {
      for(int i=0; i < result.length; i++)
      {
        if(Character.isDigit(source[i]) || source[i] == '.' ||
                                           source[i] == '-' ||
                                           source[i] == '+' ) {
          result[j++] = source[i];
        }
        else if(source[i] != ','){
          mToolkit.beep();
        }
      }
    }

    else  // integer format filter
    {
      for(int i=0; i < result.length; i++)
      {
        // Integer mode keeps only digits and '-', so '+', '.' and ',' each cause a beep.
        if(Character.isDigit(source[i]) || source[i] == '-') {
          result[j++] = source[i];
        }
        else {
          mToolkit.beep();
        }
      }
    }

    // Only the first j characters are kept; if every character was rejected, an empty string is
    // inserted.
    super.insertString(offs, new String(result, 0, j), attr);
  }
}
