/*
 * Stand-in for the workbench's externalised-message lookup (the host program that loads this
 * plug-in): the bundle "messages" in the resource class's package, through the given builder.
 */
package com.ez.mu.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ExternalizeMessages
{
	public interface ResourceBundleBuilder
	{
		ResourceBundle getBundle(String bundlePath);
	}

	protected ExternalizeMessages()
	{
	}

	/**
	 * Answers the text for the key, formatted with the arguments when there are any, or !key! when
	 * the bundle or the key is missing.
	 */
	public static String getString(Class resourceClass, String key, Object[] messageArguments, ResourceBundleBuilder builder)
	{
		try
		{
			String text = builder.getBundle(resourceClass.getPackage().getName() + ".messages").getString(key); //$NON-NLS-1$
			return messageArguments == null ? text : MessageFormat.format(text, messageArguments);
		}
		catch (MissingResourceException e)
		{
			return '!' + key + '!';
		}
	}
}
