/*
 * Turns a partition description in JSON (type, performSort, stable, unique and an indexed keys
 * array) into metabag properties, and compares or serializes those properties. processPartitioning
 * chooses a branch by type and fills three parallel lists of names, values and owners, either
 * directly or through handlePerformSort and handlePartColWithKeysRequired. Those handlers build
 * their option strings with processSortAdv, getSortedListOfKeys and the two key processors. The
 * lists must stay aligned, because values are found by the position of their name.
 * getPartitionVariablesForMetabag and checkIfPartitionNeedsUpdate work on the resulting object,
 * joining it into U+00A0-separated strings or comparing it with a metabag's Names/Values strings.
 */
package com.ibm.iis.api.link;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class LinkPartition {
	
	// Constants:

	private static String SPACE = " ";
	private static String HYPHEN = "-";
	
	//JSON constants for working with partition properties
	public static final String PARTITION_INPUT_TYPE = "type";
	public static final String PARTITION_INPUT_PERFORMSORT = "performSort";
	public static final String PARTITION_INPUT_STABLE = "stable";
	public static final String PARTITION_INPUT_UNIQUE= "unique";
	public static final String PARTITION_INPUT_KEYS= "keys";
	public static final String PARTITION_INPUT_KEYS_COLUMN= "column";
	public static final String PARTITION_INPUT_KEYS_SORTDIRECTION= "sortDirection";
	public static final String PARTITION_INPUT_KEYS_CASESENSITIVE= "caseSensitive";
	public static final String PARTITION_INPUT_KEYS_SORTASEBCDIC= "sortAsEbcdic";
	public static final String PARTITION_INPUT_KEYS_NULLSPOSITION= "nullsPosition";
	public static final String PARTITION_INPUT_KEYS_USAGE= "usage";

	
	public static final String METABAG_NAME_PARTCOL = "Part/Col";
	public static final String METABAG_NAME_SORT = "Sort";
	public static final String METABAG_NAME_SORTADV = "SortAdv";
	public static final String METABAG_NAME_PARTCOLSORTCOLUMNS = "_PartColSortColumns";
	public static final String METABAG_NAME_SEQSORT = "SeqSort";
	public static final String METABAG_NAME_OWNER = "APT"; 
	
	//Private class constants
	
	private static ArrayList<String> typesThatDoNotRequireKey = new ArrayList<String>(Arrays.asList("ordered", "roundrobin_coll", "db2part", "entire", "random", "roundrobin", "same"));
	
	/**
	 * A type in neither list, other than "auto", matches no branch in processPartitioning and
	 * yields an empty object.
	 */
	private static ArrayList<String> typesThatRequireKey = new ArrayList<String>(Arrays.asList("sortmerge", "hash", "modulus", "range"));

	/**
	 * This order sets which properties are emitted, serialized and compared, and in what sequence.
	 */
	public static ArrayList<String> partitionProperties = new ArrayList<String>(Arrays.asList(METABAG_NAME_PARTCOL, METABAG_NAME_SORT, METABAG_NAME_SORTADV, METABAG_NAME_PARTCOLSORTCOLUMNS, METABAG_NAME_SEQSORT));
	
	/**
	 * Every key goes into the Sort value regardless of its usage, for example key A with
	 * sortDirection asc gives Sort "tsort -key A -asc" and _PartColSortColumns "A". SortAdv is
	 * added only when non-empty, and Part/Col and SeqSort are left to the caller.
	 */
	public static void handlePerformSort(JSONObject partition, ArrayList<String> names, ArrayList<String> values, ArrayList<String> owners) throws Exception{
												
		String sortAdvValue = processSortAdv(partition);

		JSONArray keys = partition.getJSONArray(PARTITION_INPUT_KEYS);
		
		StringBuilder sortValue = new StringBuilder();
		StringBuilder columnsList = new StringBuilder();
		
		sortValue.append("tsort").append(SPACE);
		
		processKeys(keys, columnsList, sortValue);
		
		names.add(METABAG_NAME_SORT); 
		values.add(sortValue.toString()); 
		owners.add(METABAG_NAME_OWNER); 
											
		if(sortAdvValue.length()>0){
			names.add(METABAG_NAME_SORTADV); 
			values.add(sortAdvValue.toString().trim()); 
			owners.add(METABAG_NAME_OWNER); 
		}
		if(columnsList.length()>0){
			names.add(METABAG_NAME_PARTCOLSORTCOLUMNS); 
			// Drops the trailing comma appended after the last column name.
			values.add(columnsList.deleteCharAt(columnsList.length() - 1).toString()); 
			owners.add(METABAG_NAME_OWNER); 
		}						
	}
	
	/**
	 * Always emits Part/Col and SeqSort "0". Sort is emitted only if at least one key was routed
	 * to sorting, and SortAdv and _PartColSortColumns only when non-empty. The partition must
	 * carry performSort, because it is read as a string and passed to processKeysWithUsage.
	 */
	public static void handlePartColWithKeysRequired(JSONObject partition, ArrayList<String> names, ArrayList<String> values, ArrayList<String> owners) throws Exception{
		
		String partColType = partition.getString(PARTITION_INPUT_TYPE);
		String sortAdvValue = processSortAdv(partition);
		
		JSONArray keys = partition.getJSONArray(PARTITION_INPUT_KEYS);
		
		StringBuilder sortValue = new StringBuilder();
		StringBuilder partColValue = new StringBuilder();
		StringBuilder columnsList =  new StringBuilder();
		
		sortValue.append("tsort").append(SPACE);
		// Seeded with the type name, so a partition whose keys all route to sorting leaves
		// Part/Col as just the type once the trailing space is removed.
		partColValue.append(partColType).append(SPACE);
		
		processKeysWithUsage(keys, columnsList, sortValue,partColValue, partition.getString(PARTITION_INPUT_PERFORMSORT), partColType);
				
		names.add(METABAG_NAME_PARTCOL);
		values.add(partColValue.toString());
		owners.add(METABAG_NAME_OWNER);

		// The value is still the bare "tsort" when no key was appended, for instance when
		// performSort is not "true", so "-key" marks that real sort keys exist.
		if(sortValue.toString().contains("-key")){
			names.add(METABAG_NAME_SORT);
			values.add(sortValue.toString());
			owners.add(METABAG_NAME_OWNER);
		}
	
		if(sortAdvValue.length()>0){
			names.add(METABAG_NAME_SORTADV); 
			values.add(sortAdvValue.toString().trim()); 
			owners.add(METABAG_NAME_OWNER); 
		}
		if(columnsList.length()>0){
			names.add(METABAG_NAME_PARTCOLSORTCOLUMNS); 
			values.add(columnsList.deleteCharAt(columnsList.length() - 1).toString()); 
			owners.add(METABAG_NAME_OWNER); 
		}
		
		names.add(METABAG_NAME_SEQSORT);
		values.add("0");
		owners.add(METABAG_NAME_OWNER);
	}
	
	/**
	 * Flags follow each column in a fixed order: case flag, direction, ebcdic, nulls. Any
	 * caseSensitive value other than "true" gives -ci, and a nullsPosition other than "first" or
	 * "last" adds nothing. With an empty keys array the seed "tsort " becomes "tsort".
	 */
	public static void processKeys(JSONArray keys, StringBuilder columnsList, StringBuilder sortValue) throws Exception{
		//Sort the keys by index so they are added in the correct order.
		ArrayList<JSONObject> sortedList = getSortedListOfKeys(keys);
		
		for(int i = 0; i< sortedList.size(); i++){
			JSONObject keyObj = sortedList.get(i);
			
			String columnName = keyObj.getString(PARTITION_INPUT_KEYS_COLUMN);
			columnsList.append(columnName).append(",");
			sortValue.append("-key").append(SPACE).append(columnName).append(SPACE);
			
			if(keyObj.has(PARTITION_INPUT_KEYS_CASESENSITIVE)){
				if(keyObj.getString(PARTITION_INPUT_KEYS_CASESENSITIVE).equals("true")){
					sortValue.append("-cs").append(SPACE);
				}else{
					sortValue.append("-ci").append(SPACE);
				}
			}
			if (keyObj.has(PARTITION_INPUT_KEYS_SORTDIRECTION)) {
				sortValue.append(HYPHEN).append(keyObj.getString(PARTITION_INPUT_KEYS_SORTDIRECTION)).append(SPACE);
			}
			if(keyObj.has(PARTITION_INPUT_KEYS_SORTASEBCDIC) && keyObj.getString(PARTITION_INPUT_KEYS_SORTASEBCDIC).equals("true")){
				sortValue.append("-ebcdic").append(SPACE);
			}
			if(keyObj.has(PARTITION_INPUT_KEYS_NULLSPOSITION)){
				if(keyObj.getString(PARTITION_INPUT_KEYS_NULLSPOSITION).equals("first")){
					sortValue.append("-nulls first").append(SPACE);
				}else if (keyObj.getString(PARTITION_INPUT_KEYS_NULLSPOSITION).equals("last")){
					sortValue.append("-nulls last").append(SPACE);
				}
			}
		}
		
		// Delete the trailing space in sortValue
		sortValue.deleteCharAt(sortValue.length() - 1);
	}
	
	/**
	 * Each key gets two fragments. The sort fragment takes every flag. The Part/Col fragment takes
	 * the case flag except for modulus, and takes the direction only for sortmerge (verbatim) or
	 * range (asc/desc spelled out). It never takes ebcdic or nulls. For example, with type range,
	 * performSort "false" and key C with desc and caseSensitive "true", Part/Col ends as "range
	 * -key C -cs -descending" and Sort stays "tsort".
	 */
	public static void processKeysWithUsage(JSONArray keys, StringBuilder columnsList, StringBuilder sortValue, StringBuilder partColValue, String performSort, String partColType) throws Exception{

		//Sort the keys by index so they are added in the correct order.
		ArrayList<JSONObject> sortedList = getSortedListOfKeys(keys);
		
		for(int i= 0; i< sortedList.size(); i++){
			JSONObject keyObj = sortedList.get(i);
			
			StringBuilder keySortInfo = new StringBuilder();
			StringBuilder partColInfo = new StringBuilder();
			
			String columnName = keyObj.getString(PARTITION_INPUT_KEYS_COLUMN);
			columnsList.append(columnName).append(",");
			keySortInfo.append("-key").append(SPACE).append(columnName).append(SPACE);
			partColInfo.append("-key").append(SPACE).append(columnName).append(SPACE);
			
			if(keyObj.has(PARTITION_INPUT_KEYS_CASESENSITIVE)){
				String csValue;
				if(keyObj.getString(PARTITION_INPUT_KEYS_CASESENSITIVE).equals("true")){
					csValue = "-cs";
				}else{
					csValue = "-ci";
				}
				keySortInfo.append(csValue).append(SPACE);
				if(!partColType.equals("modulus")){
					partColInfo.append(csValue).append(SPACE);
				}
			}
			
			if (keyObj.has(PARTITION_INPUT_KEYS_SORTDIRECTION)) {
				String sortDirection = keyObj.getString(PARTITION_INPUT_KEYS_SORTDIRECTION);
				
				keySortInfo.append(HYPHEN).append(sortDirection).append(SPACE);
				//Only put sortDirection for sortmerge or range
				if(partColType.equals("sortmerge")){
					// sortmerge and range are distinct types, so at most one of this branch and
					// the following range branch appends a direction.
					partColInfo.append(HYPHEN).append(sortDirection).append(SPACE);
				}if(partColType.equals("range")){
					//Sort direction needs to be full spelled out for range
					if(sortDirection.equals("asc")){
						partColInfo.append(HYPHEN).append("ascending").append(SPACE);
					}
					else if(sortDirection.equals("desc")){
						partColInfo.append(HYPHEN).append("descending").append(SPACE);
					}
				}
			}
			if(keyObj.has(PARTITION_INPUT_KEYS_SORTASEBCDIC)&& keyObj.getString(PARTITION_INPUT_KEYS_SORTASEBCDIC).equals("true")){
				keySortInfo.append("-ebcdic").append(SPACE);
			}
			if(keyObj.has(PARTITION_INPUT_KEYS_NULLSPOSITION)){
				if(keyObj.getString(PARTITION_INPUT_KEYS_NULLSPOSITION).equals("first")){
					keySortInfo.append("-nulls first").append(SPACE);
				}else if (keyObj.getString(PARTITION_INPUT_KEYS_NULLSPOSITION).equals("last")){
					keySortInfo.append("-nulls last").append(SPACE);
				}
			}
			
			// With sorting on, usage routes the key: "Sorting" goes to Sort, "Collecting" or
			// "Partitioning" goes to Part/Col, a usage naming both goes to both, and a usage
			// naming neither goes nowhere. A key without usage goes to Sort only. With sorting
			// off, every key goes to Part/Col.
			if(performSort.equals("true")){
				if(keyObj.has(PARTITION_INPUT_KEYS_USAGE)){
					
					String usage = keyObj.getString(PARTITION_INPUT_KEYS_USAGE);
					
					if(usage.contains("Sorting")){
						sortValue.append(keySortInfo);
					}
					if(usage.contains("Collecting")||usage.contains("Partitioning")){
						partColValue.append(partColInfo);
					}
				}else{
					sortValue.append(keySortInfo);
				}
			}else{
				partColValue.append(partColInfo);
			}
		}	
		// Delete the trailing space in sortValue
		sortValue.deleteCharAt(sortValue.length() - 1);
		// Delete the trailing space in partColValue
		partColValue.deleteCharAt(partColValue.length() - 1);
	}

	/*
	 * Create the appropriate SortAdv string by checking for unique and stable and combining if both exist
	 */
	public static String processSortAdv(JSONObject partition) throws Exception{
		// Example: unique "true" and stable "false" build " -unique -nonStable", returned trimmed
		// as "-unique -nonStable". If neither applies the result is the empty string.
		StringBuilder sortAdvValue = new StringBuilder();
		if(partition.has(PARTITION_INPUT_UNIQUE)){
			if(partition.getString(PARTITION_INPUT_UNIQUE).equals("true")){
				sortAdvValue.append(SPACE).append("-unique"); 
			}
		}
		if(partition.has(PARTITION_INPUT_STABLE)){
			// A missing stable property counts as stable; only a present value other than "true"
			// adds -nonStable.
			if(!partition.getString(PARTITION_INPUT_STABLE).equals("true")){
				sortAdvValue.append(SPACE).append("-nonStable"); 
			}
		}	
		return sortAdvValue.toString().trim();
	}
	
	/**
	 * Keys are ordered by their "index" field, which must parse as an integer. Missing indexes are
	 * skipped, so the remaining keys keep their relative order. For example, indexes 0,2 give two
	 * entries. Keys with a negative index are dropped; on duplicate indexes only the first key in
	 * array order is kept.
	 */
	public static ArrayList<JSONObject> getSortedListOfKeys(JSONArray keys) throws Exception{
		 TreeMap<Integer, JSONObject> byIndex = new TreeMap<Integer, JSONObject>();
		 
		 for(int j=0; j<keys.length(); j++){
				JSONObject currentKey = keys.getJSONObject(j);
				// A non-integer index makes parseInt throw a NumberFormatException, which
				// propagates out of every caller.
				int index = Integer.parseInt(currentKey.getString("index"));
				if(index >= 0 && !byIndex.containsKey(index)){
					byIndex.put(index, currentKey);
				}
		 }
		 
		 // TreeMap iteration yields the kept keys in ascending index order.
		 return new ArrayList<JSONObject>(byIndex.values());
	}
	

	/**
	 * Returns null for a null input. Otherwise it returns an object holding only the properties a
	 * branch produced, each mapped to its string value. With no type and performSort other than
	 * "true", the result is empty. performSort must be present whenever there is no type, or when
	 * the type is one that needs no key.
	 */
	public static JSONObject processPartitioning(JSONObject partition) throws Exception {
				
		if(partition==null)
		{
			return null;
		}
		
		JSONObject p = new JSONObject();
		
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		ArrayList<String> owners = new ArrayList<String>();
		
		//Partition has no type
		if(!partition.has(PARTITION_INPUT_TYPE)){
			//Sort by performSort boolean
			
			if(partition.getString(PARTITION_INPUT_PERFORMSORT).equals("true")){
				
				handlePerformSort(partition, names, values, owners);
			}
		}
		else{
		
			//Partition has type. Determine whether it has keys or not.
			if(partition.getString(PARTITION_INPUT_TYPE).equals("auto"))
			{
				String sortAdvValue = processSortAdv(partition);
				names.add(METABAG_NAME_SORTADV); 
				// Unlike the handlers, this branch stores SortAdv even when it is empty, so the
				// result can hold SortAdv "" and that entry takes part in later comparisons.
				values.add(sortAdvValue.toString()); 
				owners.add(METABAG_NAME_OWNER); 
				
				names.add(METABAG_NAME_SEQSORT);
				values.add("0");
				owners.add(METABAG_NAME_OWNER);
			}
			else if(typesThatDoNotRequireKey.contains(partition.getString(PARTITION_INPUT_TYPE))){
				//Add the partition type to Part/Col.
				names.add(METABAG_NAME_PARTCOL); 
				// For key-less types, Part/Col is the bare type name, such as "roundrobin", with
				// no options.
				values.add(partition.getString(PARTITION_INPUT_TYPE)); 
				owners.add(METABAG_NAME_OWNER); 
	
				if(partition.getString(PARTITION_INPUT_PERFORMSORT).equals("true")){
				
					handlePerformSort(partition, names, values, owners);
				}
				else{	
					String sortAdvValue = processSortAdv(partition);
					names.add(METABAG_NAME_SORTADV); 
					values.add(sortAdvValue.toString()); 
					owners.add(METABAG_NAME_OWNER); 
				}
				
				names.add(METABAG_NAME_SEQSORT);
				values.add("0");
				owners.add(METABAG_NAME_OWNER);
			}
			else if(typesThatRequireKey.contains(partition.getString(PARTITION_INPUT_TYPE))){
				handlePartColWithKeysRequired(partition, names, values, owners);
			}	
		}	
		
		for(String property: partitionProperties){
            if(names.contains(property)){
                  // indexOf takes the first occurrence, and each branch adds a given name at most
                  // once, so every name maps to the value added with it.
                  p.put(property, values.get(names.indexOf(property)));
           }
    }
			return p; 
		
}
	
	public static JSONObject getPartitionVariablesForMetabag(JSONObject partition) throws Exception{
		
		JSONObject partitionVar=new JSONObject();
		StringBuilder Names = new StringBuilder();
		StringBuilder Values = new StringBuilder();
		StringBuilder Owners = new StringBuilder();
		for(String property: partitionProperties){
			if(partition.has(property)){
				Names.append(String.valueOf('\u00a0')).append(property);
				Values.append(String.valueOf('\u00a0')).append(partition.get(property));
				Owners.append(String.valueOf('\u00a0')).append(METABAG_NAME_OWNER);
			}
		}
		partitionVar.put("names", Names.toString());
		partitionVar.put("values", Values.toString());
		partitionVar.put("owners", Owners.toString());
		
		return partitionVar;
	}
	
	public static boolean checkIfPartitionNeedsUpdate(JSONObject metabag, JSONObject partition) throws Exception{
		
		// A limit of -1 keeps trailing empty elements, and a leading separator produces an empty
		// first element. Names and values therefore pair by position only if both strings were
		// split the same way.
		ArrayList<String> names = new ArrayList<String>(Arrays.asList(metabag.getString("Names").split(String.valueOf('\u00a0'), -1)));
		ArrayList<String> values = new ArrayList<String>(Arrays.asList(metabag.getString("Values").split(String.valueOf('\u00a0'), -1)));
				
		//No partition object: an update is needed only if the metabag still holds partition properties
		if(partition==null)
		{
			// A metabag containing any of the five partition property names needs updating so that
			// stale entries can be removed.
			if(names.contains(METABAG_NAME_SORT) || names.contains(METABAG_NAME_PARTCOL) || names.contains(METABAG_NAME_SORTADV) || names.contains(METABAG_NAME_PARTCOLSORTCOLUMNS) || names.contains(METABAG_NAME_SEQSORT)){
				return true;
			}
			else{
				return false;
			}
		}
		else{
			// Returns true at the first difference: a property present here but absent or
			// different in the metabag, or present in the metabag but absent here. Otherwise it
			// returns false.
			for(String property: partitionProperties){
				if(partition.has (property)){
					if(names.contains(property)){
						// Assumes the Values string has an element at the position of this name in
						// Names.
						String partCol = values.get(names.indexOf(property));
						// The partition values are strings when built by processPartitioning, so
						// this is a plain string equality check.
						if(!partCol.equals(partition.get(property)))
						{
							return true;
						}
					}
					else{
						return true;
					}
				}
				else if(!partition.has (property)){
					//Property does not exist in run. Therefore if it exists in metabag then it must be deleted.
					if(names.contains(property)){
						return true;
					}
				}
			}	
		}
		
		return false;
	}
	
	/*
	 * Iterates a string list and forms a string with a defined separator
	 */
	public static String formatStringWithListSeparator(ArrayList<String> stringList){
		// Joins with U+00A0 between elements, with no leading separator, which differs from
		// getPartitionVariablesForMetabag. An empty list gives "".
		StringBuilder formattedString = new StringBuilder();
		for(String element : stringList){
			formattedString.append(element).append(String.valueOf('\u00a0'));
		}
		//Remove last separator
		if (formattedString.length() > 0) {
			// Removes only the one separator appended after the last element.
			formattedString.setLength(formattedString.length() - 1);
		}
		
		return formattedString.toString();
	}
	
}
