package com.ibm.iis.isf.reporting.console;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * This class is used to maintain category hierarchy. Each category has <code>nodeItem</code>
 * which represents the category information, and <code>childNodes</code> which contains
 * all sub-categories. 
 * <code>childNodes</code> can be null which means this node is a leaf.
 */
public class CategoryList implements Serializable
{
	/**
	 * Fixed serialization id. Changing it makes streams written by other builds fail to
	 * deserialize.
	 */
	static final long serialVersionUID = 1L; // $NON-NLS-1$
	
	/**
	 * Category data for this node. It may stay null when the no-argument constructor is used.
	 */
	private CategoryListItem nodeItem = null;
	/**
	 * Sub-categories, kept in insertion order by LinkedHashMap. Null, not an empty map, marks a
	 * leaf, so callers must null-check before iterating.
	 */
	private LinkedHashMap childNodes = null;
	
	public CategoryList()
	{	
	}
	
	public CategoryList(CategoryListItem nodeItem)
	{
		this.nodeItem = nodeItem;
	}
	
	/**
	 * @return Returns the childNodes.
	 */
	public LinkedHashMap getChildNodes() {
		// Returns the live map, not a copy, so changes made by callers alter this node's children.
		return childNodes;
	}
	/**
	 * @param childNodes The childNodes to set.
	 */
	public void setChildNodes(LinkedHashMap childNodes) {
		this.childNodes = childNodes;
	}
	/**
	 * @return Returns the nodeItem.
	 */
	public CategoryListItem getNodeItem() {
		return nodeItem;
	}
	/**
	 * @param nodeItem The nodeItem to set.
	 */
	public void setNodeItem(CategoryListItem nodeItem) {
		this.nodeItem = nodeItem;
	}
}
