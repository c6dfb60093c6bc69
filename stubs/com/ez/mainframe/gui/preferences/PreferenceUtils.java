/*
 * Stand-in for the workbench's preference access (the host program that loads this plug-in): one
 * in-memory preference store for the whole process.
 */
package com.ez.mainframe.gui.preferences;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

public class PreferenceUtils
{
	private static final IPreferenceStore STORE = new PreferenceStore();

	public static IPreferenceStore getPreferenceStore()
	{
		return STORE;
	}
}
