/*
 * Keeps the modules parsed from menu descriptor XML in a static map keyed by module name, and
 * answers lookups over them: modules per primary tab, a sorted list of primary tabs, browse items
 * by name, history limits, home summary entries and help topic paths. The three maps are static,
 * so every instance reads and writes the same data, and modules added through one instance are
 * visible to all. Lookups find nothing until addModules has stored modules. Per-user summary
 * choices are built by filtering the stored modules' summary entries by name, so they reflect only
 * the modules present when the choices were set.
 */
package com.ibm.iis.isf.web.server.impl;

import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.web.BrowseTabObject;
import com.ibm.iis.isf.web.GroupObject;
import com.ibm.iis.isf.web.HelpMappingObject;
import com.ibm.iis.isf.web.HistoryTabObject;
import com.ibm.iis.isf.web.HomeSummaryObject;
import com.ibm.iis.isf.web.ItemObject;
import com.ibm.iis.isf.web.ModuleObject;
import com.ibm.iis.isf.web.WebDisplayObject;
import com.ibm.iis.isf.web.resources.Strings;
import com.ibm.iis.isf.web.server.WebRepositoryException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * ModuleRepository is designed to store and return the contents of the menu XML file.
 */
public class ModuleRepository
{
    // The static repository object
    private static final HashMap<String, ModuleObject> REPOSITORY = new HashMap<String, ModuleObject>();
    /**
     * Per-user selection of summary list entries, keyed by principal id; a key may map to null
     * when the chosen names matched nothing, and getUserSummaries treats that like a missing
     * entry.
     */
    private static final HashMap<String, WebDisplayObject[]> SUMMARY_LIST = new HashMap<String, WebDisplayObject[]>();
    /**
     * Same as SUMMARY_LIST but for the summary pages selection; setUserSummaries writes both maps
     * together, or removes both keys when both of its inputs are null.
     */
    private static final HashMap<String, WebDisplayObject[]> SUMMARY_PAGES = new HashMap<String, WebDisplayObject[]>();
    
    /**
     * Returns the shared map itself, so changes made through it affect every instance and all the
     * lookups below.
     */
    public static HashMap<String, ModuleObject> getRepository()
    {
    	return REPOSITORY;
    }
    
    /**
     * Per-instance logger; the debug messages below are only built when debug logging is on.
     */
    private final LogHelper log = new JavaLogHelper(ModuleRepository.class.getName());
    
    /**
     * Parses the descriptor with the default, language and language-country resource contents into
     * modules, parses the help mappings separately, then stores the modules through the array
     * overload. When parsing yields no modules, nothing is stored, only a debug message is
     * written, and the parsed help mappings go unused.
     */
    public void addModules(byte[] descriptorContents, byte[] resourceContentsDefault, byte[] resourceContentsLanguage, byte[] resourceContentsLanguageCountry, byte[] helpMappingContents) throws WebRepositoryException
    {
        ModuleObject[] moduleObjects = null;
        HelpMappingObject[] helpMappingObjects = null;

        moduleObjects = ModuleHelper.getModuleObjects(descriptorContents, resourceContentsDefault, resourceContentsLanguage, resourceContentsLanguageCountry);

        helpMappingObjects = ModuleHelper.getHelpMappingObjects(helpMappingContents);
        
        if( moduleObjects != null && moduleObjects.length > 0 )
            addModules(moduleObjects, helpMappingObjects);
        else
            if(log.isDebugEnabled())
            log.debug(Strings.D_NO_MENU_ITEM, (Object) null);
    }
    
    /**
     * Gives every module in the array the same helpMappingObjects argument and stores each module
     * under its name, so a module whose name is already present replaces the earlier one. An
     * exception while storing is logged and not rethrown, so modules stored before the failure
     * stay in place and callers never see a WebRepositoryException from this body.
     */
    public void addModules(ModuleObject[] moduleObjects, HelpMappingObject[] helpMappingObjects) throws WebRepositoryException
    {
        try
        {    
            for(int i = 0; i < moduleObjects.length; i++)
            {
                moduleObjects[i].setHelpMappingObjects(helpMappingObjects);
                REPOSITORY.put(moduleObjects[i].getName(), moduleObjects[i]);
            }

        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            log.error(Strings_CommonServices.E_FAIL_TO_SAVE_REPOSITORY, new Object[]{ex.getMessage()} );
        }
    }
    
    /**
     * Collects each stored module whose primary tab name equals primaryTabName, in the map's
     * iteration order, which is not insertion order. Returns null rather than an empty array when
     * none match. Every stored module needs a non-null primary tab name, because equals is called
     * on it.
     */
    public ModuleObject[] getModulesByPrimaryTabName(String primaryTabName)
    {
        ArrayList<ModuleObject> moduleObjectList = new ArrayList<ModuleObject>();
        
        Iterator<ModuleObject> iter = REPOSITORY.values().iterator();
        
        while( iter.hasNext() )
        {
            ModuleObject moduleObject = iter.next();
            
            if( moduleObject.getPrimaryTabName().equals(primaryTabName) )
            {
                moduleObjectList.add(moduleObject);
            }
        }
        
        if(moduleObjectList.size() == 0)
        {
            if(log.isDebugEnabled())
            log.debug(Strings.D_NO_MODULE_WITH_PRIMARY_TAB, new Object[]{primaryTabName});
            return null;
        }
        
        return moduleObjectList.toArray(new ModuleObject[moduleObjectList.size()]);
    }
    
    /**
     * Get the summaryList collaborations from each ModuleObject which is from the menu XML file.
     * 
     * @throws WebRepositoryException
     */
    public WebDisplayObject[] getSummaryList()
    throws WebRepositoryException
    {
        // Concatenates every module's summary list entries, skipping modules that have no home
        // summary or no list; duplicates across modules are kept, and the order follows the map's
        // iteration.
        Iterator<ModuleObject> iter = REPOSITORY.values().iterator();
        ArrayList<WebDisplayObject> summaryList = new ArrayList<WebDisplayObject>();
        ModuleObject moduleObject = null;

        while ( iter.hasNext())
        {
            moduleObject = iter.next();
            HomeSummaryObject       homeSummary      = moduleObject.getHomeSummary();
            if (homeSummary != null) {
                WebDisplayObject[] webObjects = homeSummary.getSummaryList();
                if (webObjects != null) {
                    for (int i=0; i<webObjects.length; i++) {
                        summaryList.add(webObjects[i]);
                    }
                }
            }
        }
        // An empty result is reported as null, not as a zero-length array.
        if (summaryList.size() == 0){
            if(log.isDebugEnabled())
            log.debug(Strings.D_NO_SUMMARY_LIST);
            return null;
        }
        
        return summaryList.toArray(new WebDisplayObject[summaryList.size()]);
    }

    /**
     * Get the summaryPages collaborations from each ModuleObject which is from the menu XML file.
     * 
     * @throws WebRepositoryException
     */
    public WebDisplayObject[] getSummaryPages()
    throws WebRepositoryException
    {
    	// Gathers entries the same way as getSummaryList, but from each home summary's pages;
    	// returns null when no module contributes a page.
    	Iterator<ModuleObject> iter = REPOSITORY.values().iterator();
    	ArrayList<WebDisplayObject> summaryPages = new ArrayList<WebDisplayObject>();
    	ModuleObject moduleObject = null;
    	
    	while ( iter.hasNext())
    	{
    		moduleObject = iter.next();
    		HomeSummaryObject       homeSummary      = moduleObject.getHomeSummary();
    		if (homeSummary != null) {
    			WebDisplayObject[] webObjects = homeSummary.getSummaryPages();
    			if (webObjects != null) {
    				for (int i=0; i<webObjects.length; i++) {
    					summaryPages.add(webObjects[i]);
    				}
    			}
    		}
    	}
    	if (summaryPages.size() == 0){
    	    if(log.isDebugEnabled())
            log.debug(Strings.D_NO_SUMMARY_PAGE);
    		return null;
    	}
    	
    	return summaryPages.toArray(new WebDisplayObject[summaryPages.size()]);
    }

    /***********************************************************************************************
     * Returns the user's stored preferences for the Home summaries, or null if none are stored.
     * 
     * @throws WebRepositoryException
     */
    public HomeSummaryObject getUserSummaries(String principalId)
    throws WebRepositoryException
    {
    	// A new HomeSummaryObject is built on each call from the stored selections; when only one
    	// side is stored, the other side is left unset on the result.
    	HomeSummaryObject homeSummaryObject = null;
    	WebDisplayObject[] userList  = SUMMARY_LIST.get(principalId);
        WebDisplayObject[] userPages = SUMMARY_PAGES.get(principalId);
    	if (userList == null && userPages == null) {
    	    if(log.isDebugEnabled())
    	        log.debug(Strings.D_NO_SUMMARY_PAGE_FOR_USER, principalId);
    	} else {
    	    homeSummaryObject = new HomeSummaryObject();
    	    if (userList != null) {
    	        homeSummaryObject.setSummaryList(userList);
    	    } else {
    	        if(log.isDebugEnabled())
    	            log.debug(Strings.D_NO_SUMMARY_LIST_FOR_USER, principalId);
    	    }
    	    if (userPages != null) {
    	        homeSummaryObject.setSummaryPages(userPages);
    	    } else {
    	        if(log.isDebugEnabled())
    	            log.debug(Strings.D_NO_SUMMARY_PAGE_FOR_USER, principalId);
    	    }
    	}
    	return homeSummaryObject;
    }

    /**
     * This interface is use to update user preferences for the Home summaries.
     * 
     * @throws WebRepositoryException
     */
    public void setUserSummaries(String principalId, String[] theList, String[] thePages)
    throws WebRepositoryException
    {
        // Passing null for both arguments clears the user's stored choices. Otherwise both setters
        // run, so a null on one side still overwrites that side with a null entry; for example,
        // theList {"a"} with thePages null stores the objects named a as the list and null as the
        // pages.
        if (theList == null && thePages == null) {
            if ( SUMMARY_LIST.containsKey(principalId)) {
                SUMMARY_LIST.remove(principalId);
            }
            if ( SUMMARY_PAGES.containsKey(principalId)) {
                SUMMARY_PAGES.remove(principalId);
            }
        } else {
            setUserList(principalId, theList);
            setUserPages(principalId, thePages);
        }
    }

    /**
     * This interface is use to update user preferences for the Home summary list.
     * 
     * @throws WebRepositoryException
     */
    public void setUserList(String principalId, String[] theList)
    throws WebRepositoryException
    {
        // Filters the summary list entries of the modules stored now, keeping each entry whose
        // name appears in theList. The result follows repository order, not theList order; names
        // that match nothing are dropped, and a name found in several modules keeps every match.
        Iterator<ModuleObject> iter = REPOSITORY.values().iterator();
        WebDisplayObject[] webDisplayObject = null;
        ArrayList<WebDisplayObject> summaryList = new ArrayList<WebDisplayObject>();
        ModuleObject moduleObject = null;
        WebDisplayObject[] webObjects = null;

        while ( iter.hasNext())
        {
            moduleObject = iter.next();
            HomeSummaryObject       homeSummary      = moduleObject.getHomeSummary();
            if (homeSummary != null) {
                webObjects = homeSummary.getSummaryList();
                if (webObjects != null) {
                    for (int i=0; i<webObjects.length; i++) {
                        if (checkSummaryList(webObjects[i], theList) == true) {
                            summaryList.add(webObjects[i]);
                        }
                    }
                }
            }
        }
        // With no match, webDisplayObject stays null, and null is still put, replacing any earlier
        // choice for this user.
        if (summaryList.size() != 0)
        {
            webDisplayObject = summaryList.toArray(new WebDisplayObject[summaryList.size()]);
        }
        SUMMARY_LIST.put(principalId, webDisplayObject);
    }

    /**
     * Exact, case-sensitive match on the object name. A null theList matches nothing, which
     * happens when setUserSummaries is called with only thePages set.
     */
    public boolean checkSummaryList(WebDisplayObject webDisplayObject, String[] theList) 
    throws WebRepositoryException
    {
        boolean status = false;

        // The null check sits in the loop condition, so a null theList ends the loop before its
        // length is read.
        for (int i = 0; theList != null && i < theList.length; i++) {
            if (webDisplayObject.getName().equals(theList[i])) {
                    status = true;
                    break;
            }
        }
        return status;
    }

    /**
     * This interface is use to update user preferences for the Home Pages list.
     * 
     * @throws WebRepositoryException
     */
    public void setUserPages(String principalId, String[] thePages)
    throws WebRepositoryException
    {
        // Mirrors setUserList over each home summary's pages, matching with checkSummaryPages and
        // storing the result in SUMMARY_PAGES.
        Iterator<ModuleObject> iter = REPOSITORY.values().iterator();
        WebDisplayObject[] webDisplayObject = null;
        ArrayList<WebDisplayObject> summaryPages = new ArrayList<WebDisplayObject>();
        ModuleObject moduleObject = null;
        WebDisplayObject[] webObjects = null;

        while ( iter.hasNext())
        {
            moduleObject = iter.next();
            HomeSummaryObject       homeSummary      = moduleObject.getHomeSummary();
            if (homeSummary != null) {
                webObjects = homeSummary.getSummaryPages();
                if (webObjects != null) {
                    for (int i=0; i<webObjects.length; i++) {
                        if (checkSummaryPages(webObjects[i], thePages) == true) {
                            summaryPages.add(webObjects[i]);
                        }
                    }
                }
            }
        }
        // As in setUserList, an empty match stores null for the user.
        if (summaryPages.size() != 0)
        {
            webDisplayObject = summaryPages.toArray(new WebDisplayObject[summaryPages.size()]);
        }
        SUMMARY_PAGES.put(principalId, webDisplayObject);
    }
    
    /**
     * Exact, case-sensitive name match. A null thePages matches nothing, which happens when
     * setUserSummaries is called with only theList set.
     */
    public boolean checkSummaryPages(WebDisplayObject webDisplayObject, String[] thePages) 
    throws WebRepositoryException
    {
    	boolean status = false;
    	
        for (int i = 0; thePages != null && i < thePages.length; i++) {
            if (webDisplayObject.getName().equals(thePages[i])) {
                    status = true;
                    break;
            }
        }
    	return status;
    }

    /**
     * Returns the max history of the first module on primaryTabName that has a history tab; module
     * order comes from a hash map, so when several modules have one, which is first is not fixed.
     * Returns 0 when no module is on the tab or none has a history tab.
     */
    public int getMaxHistory(String primaryTabName)
            throws WebRepositoryException
    {
        int maxHistory = 0;
        
        ModuleObject[] modules = getModulesByPrimaryTabName(primaryTabName);
        
        if(modules != null)
        {
            for(int i=0;i < modules.length;i++)
            {
                HistoryTabObject historyTab = modules[i].getHistoryTab();
                
                if(historyTab != null)
                {
                    maxHistory = historyTab.getMaxHistory();
                    break;
                }
            }
        }
        
        return maxHistory;
    }

    /**
     * Get the ItemObject corresponding to the given item name.
     * 
     * @throws WebRepositoryException
     */
    public ItemObject getItemById( String itemName)
    throws WebRepositoryException
    {
        ModuleObject moduleObject = null;
        BrowseTabObject browseTabObject  = null;
        ItemObject item = null;

        // Process modules
        Iterator<ModuleObject> iter = REPOSITORY.values().iterator();
        // Searches every module's browse tab and keeps the last match, so when several modules
        // hold an item with this name, the result depends on the map's iteration order; null means
        // no match.
        while ( iter.hasNext())
        {
            moduleObject = iter.next();
            browseTabObject  = moduleObject.getBrowseTab();
            if (browseTabObject != null) {
                ItemObject found = getItem(itemName, browseTabObject.getGroups());
                if (found != null) {
                    item = found;
                }
            }
        }
        return item;
    }

    /**
     * Scans all groups and items without stopping at a match, so the last item with the given name
     * wins. The groups array and each group's items array must be non-null, since their lengths
     * are read directly.
     */
    private ItemObject getItem(String itemName, GroupObject[] groupObjects)
    {
    	ItemObject itemObject = null;
		
    	for (int i=0; i<groupObjects.length; i++) {
    		ItemObject[] items = groupObjects[i].getItems();
    		for (int j = 0; j < items.length; j++) {
    			if( items[j].getName().equals(itemName) ) {
    				itemObject = items[j];
    			}
    		}
    	}
    	return itemObject;
    }
    /**
     * Builds one display object per stored module from its primary tab fields and access roles, so
     * two modules that share a primary tab give two entries; the array is then sorted by display
     * name.
     */
    public WebDisplayObject[] getPrimaryTabs()
	throws WebRepositoryException
    {
        ArrayList<WebDisplayObject> webDisplayList = new ArrayList<WebDisplayObject>();

        Iterator<ModuleObject> iter = REPOSITORY.values().iterator();

        while ( iter.hasNext() )
        {
        	ModuleObject moduleObject = iter.next();
            
            WebDisplayObject webDisplay = new WebDisplayObject(
            		moduleObject.getPrimaryTabName(),
            		moduleObject.getDescription(),
            		moduleObject.getUrl(),
            		moduleObject.getHelpTopicId(),
            		moduleObject.getPrimaryTabDisplayName());
            webDisplay.setAccessRoles(moduleObject.getAccessRoles());

            webDisplayList.add(webDisplay);
        }

        WebDisplayObject[] WebDisplayObjects = webDisplayList.toArray(new WebDisplayObject[webDisplayList.size()]);
        Arrays.sort(WebDisplayObjects, new NameComparator());

        return WebDisplayObjects;
    }
	    
	/**
	 * Orders by display name with String.compareTo, which compares character codes and is
	 * case-sensitive, so "Zeta" sorts before "alpha"; a null display name throws
	 * NullPointerException.
	 */
	private class NameComparator implements Comparator<WebDisplayObject>
	{
		public int compare(WebDisplayObject wObj1, WebDisplayObject wObj2)
		{
			String wObj1Name = wObj1.getDisplayName();
			String wObj2Name = wObj2.getDisplayName();
			
			return wObj1Name.compareTo(wObj2Name);
		}
	}
	
    /**
     * Checks every help mapping of every module and keeps the path of the last one whose id equals
     * key, or returns null when none matches. Each module must carry a non-null help mapping
     * array, because its length is read directly.
     */
    public String getProperty(String key)
    throws WebRepositoryException
    {
        String value = null;
        // Process modules
        Iterator<ModuleObject> iter = REPOSITORY.values().iterator();
        while ( iter.hasNext())
        {
        	ModuleObject moduleObject = iter.next();
        	HelpMappingObject[] help = moduleObject.getHelpMappingObjects();
        	for (int i = 0; i < help.length; i++) {
        		if (help[i].getHelpTopicId().equals(key)) {
        			value = help[i].getHelpTopicPath();
        		}
        	}
        }
        return value;

    }	   

    /**
     * Get all help mapping properties of the repository.
     * 
     * @return Hashtable of Properties. 
     * 
     * @throws WebRepositoryException
     */
    public Hashtable<String, String> getAllProperties()
    throws WebRepositoryException
    {
        // A later module overwrites an earlier entry with the same topic id. Hashtable rejects
        // null keys and values, so a null topic id or path throws NullPointerException.
        Hashtable<String, String> ht = new Hashtable<String, String>();

        // Process modules
        Iterator<ModuleObject> iter = REPOSITORY.values().iterator();
        while ( iter.hasNext())
        {
        	ModuleObject moduleObject = iter.next();
        	HelpMappingObject[] help = moduleObject.getHelpMappingObjects();
        	for (int i = 0; i < help.length; i++) {
        		ht.put(help[i].getHelpTopicId(), help[i].getHelpTopicPath());
        	}
        }

        // Return map
        return ht;
    }
    
    /**
     * Set a single value to the repository.
     * 
     * @param key property id
     * @param value property value
     * @return true if any module contains the property key, false otherwise.
     * 
     * @throws WebRepositoryException
     */
    public boolean setProperty(String key, String value)
    throws WebRepositoryException
    {
        Iterator<ModuleObject> iter = REPOSITORY.values().iterator();
        boolean propertyStatus = false;
        
        while ( iter.hasNext())
        {
        	ModuleObject moduleObject = iter.next();
        	HelpMappingObject[] help = moduleObject.getHelpMappingObjects();
        	// The call comes before || so that it runs for every module; in the other order,
        	// short-circuiting would skip all modules after the first match. For example, if two
        	// modules hold the key, both get the new path and true is returned.
        	propertyStatus = setProperty(help, key, value) || propertyStatus;
        }
		return propertyStatus;
    }
    
    /**
     * Set a single value to the repository.
     * 
     * @param help HelpMappingObject list.
     * @param key property id
     * @param value property value
     * @return true if it can find property key, false otherwise.
     * 
     * @throws WebRepositoryException
     */
    private boolean setProperty(HelpMappingObject[] help, String key, String value)
    throws WebRepositoryException
    {
    	boolean status = false;
    	// Updates every mapping with this id, not only the first.
    	for (int i = 0; i < help.length; i++) {
    		if (help[i].getHelpTopicId().equals(key)) {
    			help[i].setHelpTopicId(key);
    			help[i].setHelpTopicPath(value);
    			status = true;
    		}
    	}
    	return status;
    }
 }
