package com.ibm.iis.api.operators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.commons.json.JSONObject;

/**
 * This is a utility class. There is no direct API associated with this class.
 * This class has abstractions to parse and compose MetaBag JSON representation of the
 * data sets.
 */
public class MetaBagItem {
	public static final String META_BAG_DEFAULT_OWNER = "APT";

	private String name = null;
	private String value = null;
	private String owner = null;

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

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

    /**
     * This method parses a MetaBag JSON object into a certain datastructure.
     * 
     * @param metaBag - MetaBag JSON object.
     * @param nameIndex - Receives the item names in their original order.
     * @return The meta bag information.
     * @throws Exception - API Errors.
     */
	public static HashMap<String, MetaBagItem> parseMetaBag(JSONObject metaBag,
			ArrayList<String> nameIndex)
					throws Exception {
		if(((metaBag != null) && (metaBag.has("Names")))) {
			HashMap<String, MetaBagItem> mapping = new HashMap<String, MetaBagItem>();

			// Parse the utilities from meta bag
			String names = metaBag.getString("Names");
			String values = metaBag.getString("Values");
			String owners = metaBag.getString("Owners");

			// Split the meta bag strings on the non-breaking space separator
			String[] namesArray = names.split(Pattern.quote(String.valueOf((char) 160)));
			// Names are split without a limit, so trailing empty names are dropped, while values
			// and owners keep every field. Each array is indexed by the name position, so values
			// and owners must have at least as many fields as there are names.
			String[] valuesArray = values.split(Pattern.quote(String.valueOf((char) 160)), -1);
			String[] ownersArray = owners.split(Pattern.quote(String.valueOf((char) 160)), -1);

			// Initialize the meta bag item for each utility
			for(int i = 0; i < namesArray.length ; i++) {
				String name = namesArray[i];
				MetaBagItem item = new MetaBagItem();
				item.setName(name);
				item.setValue(valuesArray[i]);
				item.setOwner(ownersArray[i]);
				mapping.put(name, item);
				nameIndex.add(name);
			}
			return mapping;
		}

		// A missing bag or one without "Names" gives null rather than an empty map.
		return null;
	}

    /**
     * This method composes a MetaBag JSON object back from the utility data.
     * 
     * @param mapping - Utility data - mapping.
     * @param nameIndex - Item names in the order they are written.
     * @return A composed MetaBag.
     * @throws Exception - API Errors.
     */
	public static JSONObject composeMetaBag(HashMap<String, MetaBagItem> mapping, ArrayList<String> nameIndex)
			throws Exception {
		// An empty mapping returns null, the same result parseMetaBag gives for a missing bag.
		if((mapping == null ) || (mapping.isEmpty())) {
			return null;
		}

		JSONObject metaBag = new JSONObject();
		StringBuilder names = new StringBuilder();
		StringBuilder values = new StringBuilder();
		StringBuilder owners = new StringBuilder();
		StringBuilder conditions = new StringBuilder();
		
		// The output order follows nameIndex, not the map. Every name in nameIndex must be in the
		// mapping, or item is null here.
		for(int i = 0; i < nameIndex.size(); i++) {
			String name = nameIndex.get(i);
			MetaBagItem item = mapping.get(name);
			// Add to names string
			if(names.length() > 0) {
				names.append((char) 160);
			}
			names.append(item.getName());
			
			// Add to values string
			if(i > 0) {
				values.append((char) 160);
			}
			values.append(item.getValue());
			
			if(owners.length() > 0)
			{
				owners.append((char) 160);
			}
			owners.append(item.getOwner());
		}

		metaBag.put("Names",  names.toString());
		metaBag.put("Values", values.toString());
		metaBag.put("Owners", owners.toString());
		if (conditions.length() > 0)
			metaBag.put("Conditions", conditions.toString());

		return metaBag;
	}

    /**
     * This method creates the MetaBag Item.
     * 
     * @param name - Name of the utility.
     * @param value - Value of the utility.
     * @return MetaBagItem.
     */
	public static MetaBagItem createNewItem(String name, String value) {
		MetaBagItem newItem = new MetaBagItem();
		newItem.setName(name);
		newItem.setValue(value);
		// New items always get the default owner, so the Owners field stays aligned with Names.
		newItem.setOwner(META_BAG_DEFAULT_OWNER);

		return newItem;
	}
}
