package com.ibm.iis.isf.util.format;

/**
 * Interface to text resources.
 * Purpose is to provide support for {@link ResourceAccessor} 
 */
public interface TextResource {
	/**
	 * Returns the current text value of the resource.
	 * @return the current text in this resource
	 */
	String getText();

	/**
	 * Returns the current text value of the resource, with a single variable replacing its first variable.
	 * @param parameter value to replace first variable in the text
	 * @return the current text in this resource
	 */
	String getText(String parameter);

	/**
	 * Returns the current text value of the resource, with its variables replaced by the parameters.
	 * @param parameters 
	 * @return the current text in this resource
	 */
	String getText(Object[] parameters);

	/**
	 * Sets the text value of the resource.
	 * @param text sets the text string for this resource object
	 */
	void setText(String text);

}
