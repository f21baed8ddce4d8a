package ixvevo.ui.interfaces;

/*******************************************************************************************
 * Marker for dialogs tied to an application frame.
 */
public interface MScanDialog {
}
