package com.ibm.iis.cognition.dspx.transformer;

import org.apache.commons.json.JSONObject;

/** 
 tree for transform element
*/
public class CTreeNode {
	/** 
	 tree Left Node
	*/
	public CTreeNode Left_Node = null;
	/** 
	 tree Right Node
	*/
	public CTreeNode Right_Node = null;
	/** 
	 tree key e.g. pointer to key structure , token with associated arguments
	*/
	public CToken Key = null;
	/**
	 * Both children and Key start null; callers link nodes through the public fields.
	 */
	public CTreeNode()
	{
	}
	/** 
	 return string version of tree key
	 @return string version of tree key
	*/
	public String toString() {
		return new String();
	}
	/** 
	 return JSON object version of TreeNode key
	 @return JSON object version of TreeNode key
	*/
	public JSONObject toJSON() {
		return new JSONObject();
	}

} // End Of Class
