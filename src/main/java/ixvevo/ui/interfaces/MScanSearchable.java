package ixvevo.ui.interfaces;

/*******************************************************************************************
 * Marker for windows that offer a find panel.
 */
public interface MScanSearchable {
}
