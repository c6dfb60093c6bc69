/*
 * Looks up localized message strings through static methods that pass the resource class, key and
 * optional arguments to the inherited getString along with one shared bundle builder.
 */
package com.ez.graphs.internal;

import com.ez.mu.utils.ExternalizeMessages;

import java.util.ResourceBundle;

public class Messages extends ExternalizeMessages
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n© Copyright Acme Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	/**
	 * Shared by both overloads; it resolves a bundle path with ResourceBundle.getBundle, so the
	 * default locale applies.
	 */
	static ResourceBundleBuilder builder = new ResourceBundleBuilder() {		
		@Override
		public ResourceBundle getBundle(String bundlePath)
		{
			return ResourceBundle.getBundle(bundlePath);
		}
	};

	private Messages()
	{ }

	public static String getString(Class resourceClass, String key)
	{
		return getString(resourceClass, key, null, builder);
	}

	public static String getString(Class resourceClass, String key, Object[] messageArguments)
	{
		return getString(resourceClass, key, messageArguments, builder);
	}
}
