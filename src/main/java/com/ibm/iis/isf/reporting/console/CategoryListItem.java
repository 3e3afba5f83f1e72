package com.ibm.iis.isf.reporting.console;

import com.ibm.iis.isf.util.service.ItemDetails;

import java.io.Serializable;

/**
 * This class represents information of a category, which includes 
 * category ID, type, name and description.
 */
public class CategoryListItem extends ItemDetails implements Serializable 
{
	static final long serialVersionUID = 1L; // $NON-NLS-1$

    private String displayPath = null;
	private String realPath = null;
	private CategoryType type = null;
	
	public CategoryListItem()
	{
	}
	
	/**
	 * Copies ID, description, display name and name out of itemDetails. A null itemDetails throws
	 * NullPointerException before any field is set.
	 */
	public CategoryListItem( ItemDetails itemDetails, String displayPath, String realPath, CategoryType type )
	{
		setID( itemDetails.getID() );
		setDescription( itemDetails.getDescription() );
		setDisplayName( itemDetails.getDisplayName() );
		setName( itemDetails.getName() );
        // The display path and the real path are stored separately; nothing here keeps them in
        // step.
        this.displayPath = displayPath;
		this.realPath = realPath;
		this.type = type;
	}
	
    /**
     * @return Returns the category path
     */
    public String getDisplayPath() {
        return displayPath;
    }
    /**
     * @param path The category path.
     */
    public void setDisplayPath(String path) {
        displayPath = path;
    }
    /**
     * @return Returns the realPath.
     */
    public String getRealPath() {
        return realPath;
    }
    /**
     * @param realPath The realPath to set.
     */
    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }
	/**
	 * @return Returns the type.
	 */
	public CategoryType getType() {
		return type;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(CategoryType type) {
		this.type = type;
	}
}
