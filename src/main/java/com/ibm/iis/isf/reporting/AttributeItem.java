/*
 * Serializable name/value pair of strings, compared with the default-locale Collator rather than
 * plain String equality. equals and hashCode use both name and value, while compareTo orders by
 * name only, so two items with the same name but different values compare as 0 yet are not equal.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;

import java.io.Serializable;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Iterator;
import java.util.Map;

public class AttributeItem implements Serializable, Comparable {

    static final long serialVersionUID = 1L;


    private String name;
	private String value;

	public AttributeItem() {

	}

	public AttributeItem(String name, String value) {
		setName(name);
		setValue(value);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Makes one item per map entry, in the map's key iteration order; keys and values are cast to
	 * String, so other types fail with ClassCastException, and an empty map gives an empty array.
	 */
	public static AttributeItem[] createAttributeItems(Map attributeMap) {
		AttributeItem[] aItems = null;
		int idx = 0;
		aItems = new AttributeItem[attributeMap.size()];

		Iterator iter = attributeMap.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();
			aItems[idx] = new AttributeItem(key, (String) attributeMap.get(key));
			idx++;
		}
		return aItems;
	}
	/* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Renders the name, the display separator from Constants, then the value; a null value
        // appears as the text null.
        StringBuffer sb = new StringBuffer(name).append(Constants.DISPLAY_EQUALS_STR);
        sb.append(value);
        return sb.toString();
    }
	/* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        Collator col = Collator.getInstance();        
        return ((object != null) && (object instanceof AttributeItem) && col.equals(((AttributeItem)object).getName(),this.getName()) && col.equals(((AttributeItem)object).getValue(),this.getValue()));
    }
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes the collation keys, so items equal under the collator share a hash.
        Collator col = Collator.getInstance();
        CollationKey nameKey = col.getCollationKey(getName());
        CollationKey valueKey = col.getCollationKey(getValue());
        // Combines the two key hashes as 31 times the name hash plus the value hash, with a null
        // key counting as 0.
        return 31 * (nameKey == null ? 0 : nameKey.hashCode()) + (valueKey == null ? 0 : valueKey.hashCode());
    }
    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Object arg) {
        if ((arg != null) && (arg instanceof AttributeItem)) {
            AttributeItem attributeItem = (AttributeItem)arg;
            Collator col = Collator.getInstance();        
            return col.compare(getName(), attributeItem.getName());
        } else {
            // This item is reported as less than any argument that is not an AttributeItem,
            // including null.
            return -1;
        }
    }

}
