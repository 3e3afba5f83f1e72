/*
 * Concrete node of a project's category tree, holding its parent, name, leaf flag and child array.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.Category;
import com.ibm.iis.ds4j.Project;

public final class CategoryImpl extends Category {
	private boolean leaf;

	public CategoryImpl(Project project) {
		// The one-argument form builds a node with no parent or name that is not a leaf.
		this(project, (Category)null, (String)null, false);
	}


	public CategoryImpl(Project project, Category parent, String categoryName, boolean leaf) {
		this.project = project;
		this.parent = parent;
		this.categoryName = categoryName;
		this.leaf = leaf;
		// Children start null and are attached later through setChildren.
		setChildren(null);
	}


	public void setChildren(Category[] children) {
		this.children = children;
	}


	public boolean isLeaf() {
		return leaf;
	}
}
