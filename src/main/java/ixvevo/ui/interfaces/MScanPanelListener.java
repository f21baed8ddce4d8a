/*
 * Callback interface an MScanPanel uses to report its actions and errors, and other panel events,
 * to the code that listens to it. Every method receives the panel the event came from.
 */
package ixvevo.ui.interfaces;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import ixvevo.common.MScanException;

/*******************************************************************************************
 * Receives the actions and errors of an MScanPanel.
 */
public interface MScanPanelListener {

	public void panelAction(JPanel panel, ActionEvent evt);
	public void panelDisabled(JPanel panel);
	public void panelResized(JPanel panel);
	public void panelError(JPanel panel, MScanException mse);
}
