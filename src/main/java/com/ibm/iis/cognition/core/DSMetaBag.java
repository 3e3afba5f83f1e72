/*
 * Holds four string lists parsed from delimited bag strings and turned back into one string joined
 * with a two-character delimiter. Setters split incoming text, trying the single-character
 * server-side delimiter first and falling back to the two-character one, while getters always join
 * with the two-character form. setValue and getValue treat Names and Values as index-aligned
 * pairs.
 */
package com.ibm.iis.cognition.core;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class DSMetaBag {
	private ArrayList<String> Conditions = new ArrayList<String>();
	private ArrayList<String> Values = new ArrayList<String>();
	private ArrayList<String>  Owners = new ArrayList<String>();
	private ArrayList<String> Names = new ArrayList<String>();

	// two-character delimiter: 0xC2 followed by a space
	private final char[] DELIM = { (char)0xc2, (char)0x20 };
	
	// server side delimiter
	private final char[] DELIM_SERVER_SIDE = { (char)0xa0 };

	public void setConditions(String conditions) { setListFromString(Conditions, conditions); }

	public String getConditions() { return getStringFromList(Conditions); }

	public void setValues(String values) { setListFromString(Values, values); }

	public String getValues() { return getStringFromList(Values); }
	
	public void setOwners(String owners) { setListFromString(Owners, owners); }

	public String getOwners() { return getStringFromList(Owners); }

	
	public void setNames(String names) { setListFromString(Names, names); }

	public String getNames() { return getStringFromList(Names); }
	
	/**
	 * A null string throws on trim; a blank one returns early and leaves the list's old contents,
	 * while any other input replaces them.
	 */
	public void setListFromString(ArrayList<String> list, String bagString) {

		bagString = bagString.trim();
		if (bagString.isEmpty()) {
			return;
		}
		list.clear();
		String delim = new String(DELIM_SERVER_SIDE);
		String[] items = bagString.split(delim);
		// A result of one piece means the server-side delimiter was absent, so the text is split
		// again on the two-character delimiter; String.split treats both as regular expressions
		// and drops trailing empty pieces.
		if (items.length <= 1)
		{
			delim = new String(DELIM);
			items = bagString.split(delim);	
		}
	
		for (String item : items) {
			list.add(item);
		}
	}
	public String getStringFromList(ArrayList<String> list) {
		String result = new String();
		String delim = new String(DELIM);
		for (String item : list) {
			// The delimiter is added only once result holds text, so "a","b" becomes a, delimiter,
			// b, and a leading empty item adds no delimiter.
			if (!result.isEmpty()) {
				result = result + delim;
			}
			result = result + item;
		}
		return result;
	}

	/**
	 * A new name is appended together with its value so both lists grow in step; an existing name
	 * has its value overwritten at the first matching index.
	 */
	public void setValue(String Name, String Value) {
		if (Names.contains(Name) == false) {
			Names.add(Name);
			Values.add(Value);
		} else {
			for (int i = 0; i < Names.size(); i++) {
				if (Names.get(i).equals(Name) == true) {
					Values.set(i, Value);
					break;
				}
			}
		}
	}

	/**
	 * Returns an empty string, not null, when the name is unknown.
	 */
	public String getValue(String Name) {
		String result = new String();
		if (Names.contains(Name) == false) {
			return result;
		}
		for (int i = 0; i < Names.size(); i++) {
			if (Names.get(i).equals(Name) == true) {
				return Values.get(i);
			}
		}
		return result;
	}
	
	@Override
	public String toString()
	  {
	    StringBuilder result = new StringBuilder();
	    result.append("Name size ").append(Names.size()).append("values size ").append(Values.size()); 
	    String newLine = System.getProperty("line.separator");
	    result.append( getClass().getName() );
	    result.append( " Object {" );
	    result.append(newLine);

	    //determine fields declared in this class only (no fields of superclass)
	    Field[] fields = this.getClass().getDeclaredFields();
	    //print field names paired with their values
	    for ( Field field : fields  ) {
	      result.append("  ");
	      try {
	        result.append( field.getName() );
	        result.append(": ");
	        //requires access to private field:
	        result.append( field.get(this) );
	      } catch ( IllegalAccessException ex ) {
	        System.out.println(ex);
	      }
	      result.append(newLine);
	    }
	    result.append("}");

	    return result.toString();
	  }

}
