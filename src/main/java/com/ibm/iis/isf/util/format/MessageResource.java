package com.ibm.iis.isf.util.format;

/**
 * Defines the methods for all message resources.
 */
public interface MessageResource extends TextResource
{
	/**
	 * Gets the message category.
	 * 
	 * @return message category
	 * 
	 */
	public String getCategory();

	/**
	 * Gets the message identifier.
	 * 
	 * @return message identifier
	 * 
	 */
	public String getIdentifier();
}
