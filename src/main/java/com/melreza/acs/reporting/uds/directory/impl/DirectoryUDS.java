/*
 * Builds a report result set of directory users, one row per user with seven text columns.
 * `getConcreteResultSet` first fills a `User` search template from the first name, last name,
 * organization and job title parameters, and every other field becomes the wildcard. It then takes
 * role ids straight from a role-id parameter, or derives them from role types and products through
 * `getRoleIds`. It passes the template and the role ids to the directory service's user search.
 * `getRoleIds` and `getRoleNames` turn role types and products into role ids. All directory calls
 * go through the service cached in `dirService`.
 */
package com.melreza.acs.reporting.uds.directory.impl;

import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.uds.AbstractMappedParameterUDS;
import com.ibm.iis.isf.reporting.uds.resources.Constants;
import com.ibm.iis.isf.reporting.uds.resources.Strings;
import com.ibm.iis.isf.reporting.uds.util.ListResultSet;
import com.ibm.iis.isf.reporting.uds.util.UDSParameters;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.service.ServiceFactory;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * This class provides the data for directory reports
 * @see jet.datasource.JRUserDataSource
 *
 */
public class DirectoryUDS extends AbstractMappedParameterUDS 
{
	/**
	 * Stays null until the first call to `getDirectoryServiceImplementation`, which fills it;
	 * later lookups on the same instance then reuse the same service.
	 */
	private DirectoryService dirService = null;
	
	// Constants
	private static final String WILD_CARD = String.valueOf('*');

	/**
	 * Overrides parent
	 * @see com.ibm.iis.isf.reporting.uds.AbstractMappedParameterUDS#getConcreteResultSet(java.util.Map)
	 */
	@Override
	public ResultSet getConcreteResultSet(Map udsParams) throws ReportingException 
	{
		// Used only as the first argument of the debug log calls below.
		final String methodId = Constants.DIR_METHOD_NAME;
		
		// Each template field gets either a parameter value or `WILD_CARD`, so no field is left
		// unset.
		User userTemplate = new User();
		// Set only when role types or products were given but resolved to no role ids; the
		// directory search is then skipped and the report has no rows.
		boolean roleIdsEmpty = false;
		
		
		// create a user template
		
		Object obj = udsParams.get(Constants.DIR_FIRST_NAME);
		// A null or empty value becomes the wildcard; a value made only of spaces is not trimmed
		// here and is passed on as it is.
		if(obj != null && obj.toString().length() != 0) 
			userTemplate.setFirstName(obj.toString());
		else
			userTemplate.setFirstName(WILD_CARD);
		
		obj = udsParams.get(Constants.DIR_LAST_NAME);
		if(obj != null && obj.toString().length() != 0) 
			userTemplate.setLastName(obj.toString());
		else
			userTemplate.setLastName(WILD_CARD);
		
		obj = udsParams.get(Constants.DIR_ORGANIZATION);
		if(obj != null && obj.toString().length() != 0) 
			userTemplate.setOrganization(obj.toString());
		else
			userTemplate.setOrganization(WILD_CARD);
		
		obj = udsParams.get(Constants.DIR_JOB_TITLE);
		if(obj != null && obj.toString().length() != 0) 
			userTemplate.setJobTitle(obj.toString());
		else
			userTemplate.setJobTitle( WILD_CARD );
		
		
		// These fields have no report parameter, so they are always the wildcard.
		userTemplate.setPrincipalId( WILD_CARD );
		userTemplate.setEmailAddress( WILD_CARD );
		userTemplate.setLocation( WILD_CARD ); 
		userTemplate.setBusinessAddress( WILD_CARD ); 
		userTemplate.setTitle( WILD_CARD ); 
		userTemplate.setImName( WILD_CARD ); 
		userTemplate.setOfficePhoneNumber( WILD_CARD ); 
		userTemplate.setCellPhoneNumber( WILD_CARD ); 
		userTemplate.setPagerNumber( WILD_CARD ); 
		userTemplate.setFaxNumber( WILD_CARD ); 
		userTemplate.setHomePhoneNumber( WILD_CARD );
		
		
		// get role types
		String[] roleTypes = null;
		
		// The role filters come from the inherited `userDefinedParams` map, not from the
		// `udsParams` argument used for the name fields.
		obj = userDefinedParams.get( Constants.DIR_ROLE_TYPES );
		this.logHelper.debug( Strings.D_ROLES_REQUESTED_BY_USER, new Object[] { methodId, obj });
	    // Quotes are removed and the text is split on commas, so `"Admin","User"` becomes [Admin,
	    // User]; spaces after commas are kept, so `A, B` yields "A" and " B".
	    if( obj != null && obj.toString().trim().length() != 0 )
	    	roleTypes = obj.toString().trim().replaceAll( "\"", "" ).split( "," );
	    
	    // get products
	    String[] products = null;
	    
	    obj = userDefinedParams.get( Constants.DIR_PRODUCTS );
	    this.logHelper.debug( Strings.D_ROLES_REQUESTED_BY_USER, new Object[] { methodId, obj });
	    if( obj != null && obj.toString().trim().length() != 0 )
	    	products = obj.toString().trim().replaceAll( "\"", "" ).split( "," );
	    
	    
	    // role ids
	    String[] rolesIdsInParameter = null;
	    
	    obj = userDefinedParams.get( UDSParameters.ROLE_IDS );
		this.logHelper.debug( Strings.D_ROLES_REQUESTED_BY_USER, new Object[] { methodId, obj });
	    // Explicit role ids win: when present, role types and products are not used to find roles.
	    if( obj != null && obj.toString().trim().length() != 0 )
	    	rolesIdsInParameter = obj.toString().trim().replaceAll( "\"", "" ).split( "," );
	    else
	    {
	    	// With no role ids, role types or products given, `rolesIdsInParameter` stays null and
	    	// reaches `findUsers` as null.
	    	if( roleTypes != null || products != null )
	    	{
	    		try 
	    		{
					rolesIdsInParameter = this.getRoleIds( roleTypes, products );
					
					// Catches an empty lookup, for example a product with no roles, so that no
					// user search is run.
					if( rolesIdsInParameter == null || rolesIdsInParameter.length <= 0 )
						roleIdsEmpty = true;
				} 
	    		catch (RemoteException rme) 
				{
					// The remote failure is rethrown with its localized message and kept as the
					// cause.
					throw new ReportingException( rme.getLocalizedMessage(), rme );
				}
	    	}
	    }
	    
	    // Create a string array which holds attributes and its data type
	    String[][] attribNameDataType = {{ Constants.DIR_PRINCIPAL_ID,
											new Integer(java.sql.Types.VARCHAR).toString()},
										 { Constants.DIR_FIRST_NAME,
											new Integer(java.sql.Types.VARCHAR).toString()},
										 { Constants.DIR_LAST_NAME,
											new Integer(java.sql.Types.VARCHAR).toString()},
										 { Constants.DIR_ORGANIZATION,
											new Integer(java.sql.Types.VARCHAR).toString()},
										 { Constants.DIR_JOB_TITLE,
											new Integer(java.sql.Types.VARCHAR).toString()},
										 { Constants.DIR_EMAIL_ADDRESS,
											new Integer(java.sql.Types.VARCHAR).toString()},
										 { Constants.DIR_OFFICE_PHONE_NUMBER,
											new Integer(java.sql.Types.VARCHAR).toString()}};
	    
	    // create a empty list for storing entries
	    List userList = new ArrayList();
	    
	    // get the users
	    if( !roleIdsEmpty)
	    {
		    User[] foundUsers = null;
		    
		    // Get a list of users
			try {
				// The template and the role ids, which may be null, go together in a single
				// directory search.
				foundUsers = this.getDirectoryServiceImplementation().findUsers( userTemplate, rolesIdsInParameter );
			} catch (RemoteException rme) {
				throw new ReportingException( rme.getLocalizedMessage(), rme );
			}
			
			// Null entries in the returned array are skipped, so the row count can be lower than
			// the array length.
			for( int i = 0; i < foundUsers.length; i++ )
			{
				if( foundUsers[i] != null )
				{
					// one row per user, missing values become empty strings
					Object[] row = new Object[attribNameDataType.length];
					// Row indexes must follow the order of `attribNameDataType`; adding a column
					// means extending both, at the same position.
					row[0] = foundUsers[i].getPrincipalId() == null ? "" : foundUsers[i].getPrincipalId();
					row[1] = foundUsers[i].getFirstName() == null ? "" : foundUsers[i].getFirstName();
					row[2] = foundUsers[i].getLastName() == null ? "" : foundUsers[i].getLastName();
					row[3] = foundUsers[i].getOrganization() == null ? "" : foundUsers[i].getOrganization();
					row[4] = foundUsers[i].getJobTitle() == null ? "" : foundUsers[i].getJobTitle();
					row[5] = foundUsers[i].getEmailAddress() == null ? "" : foundUsers[i].getEmailAddress();
					row[6] = foundUsers[i].getOfficePhoneNumber() == null ? "" : foundUsers[i].getOfficePhoneNumber();
					userList.add( row );
				}
			}
	    }
	    
	    // When no users were found or the search was skipped, this gives a result set with the
	    // seven columns and no rows.
	    return new ListResultSet( userList, attribNameDataType );	//Return a ListResult set
	}

	/**
	 * Returns the DirectoryService implementation.
	 * @return DirectoryService 
	 * @throws ReportingException 
	 */
	public DirectoryService getDirectoryServiceImplementation() throws ReportingException 
	{
		// The service is fetched lazily and only once; if the lookup fails, the field stays null
		// and the next call tries again.
		if( this.dirService == null )
		{
			try 
			{
				this.dirService = ServiceFactory.getInstance().getService(DirectoryService.class);
			}
			catch( Exception e )
			{
				// Any exception from the factory, including runtime ones, is turned into a
				// `ReportingException` that keeps the cause.
				throw new ReportingException(e.getLocalizedMessage(), e );
			}
		}
		
		return this.dirService;
	}
	
	/**
	 * Returns the role ids matching the given role types and products.
	 * @param roleTypes
	 * @param products
	 */
	public String[] getRoleIds( String[] roleTypes, String[] products ) throws RemoteException, ReportingException
	{
		// When both inputs are null or empty, none of the branches below runs and an empty array
		// is returned.
		boolean roleTypesIsEmpty = false, productsIsEmpty = false;
		
		ArrayList realValuesList = new ArrayList();
		
		// check what are the values in the input arrays
		if( roleTypes == null || roleTypes.length <= 0 )
			roleTypesIsEmpty = true;
		
		if( products == null || products.length <= 0 )
			productsIsEmpty = true;
		
		// are role types empty, get roleids for all the products
		if( roleTypesIsEmpty && !productsIsEmpty )
		{
			Role[] roles;
			for( String productName : products )
			{
				// One directory call per product name, with each name converted by
				// `Product.fromString`.
				roles = this.getDirectoryServiceImplementation().getRoleByProduct( Product.fromString( productName ));
				
				realValuesList.addAll( Arrays.asList( this.getRoleNames( roles )));
			}
		}
		// are products empty, get role ids for all role types
		else if( !roleTypesIsEmpty && productsIsEmpty )
		{
			// All type names are converted first so that a single `getRolesByTypes` call covers
			// them all.
			RoleType[] pmRoleTypes = new RoleType[roleTypes.length];
			for (int i = 0; i < roleTypes.length; i++) 
				pmRoleTypes[i] = RoleType.fromString( roleTypes[i] );
			
			Role[] roles;
			roles = this.getDirectoryServiceImplementation().getRolesByTypes( pmRoleTypes );
			realValuesList.addAll( Arrays.asList( this.getRoleNames( roles )));
		}
		// none are empty get the role ids for given role types and products
		else if( !roleTypesIsEmpty && !productsIsEmpty )
		{
			Role[] roles;
			String productName = null, roleTypeName = null;
			
			// One call per product and role type pair, so 2 products and 3 types make 6 calls; ids
			// are appended in that order and duplicates are kept.
			for( int prodIdx = 0; prodIdx < products.length; prodIdx++ )
			{
				productName = products[prodIdx];

				for( int roleTypeIdx = 0; roleTypeIdx < roleTypes.length; roleTypeIdx++ )
				{
					roleTypeName = roleTypes[roleTypeIdx];
					roles = this.getDirectoryServiceImplementation().getRoleByTypeAndProduct( RoleType.fromString( roleTypeName ), Product.fromString( productName ) );
					realValuesList.addAll( Arrays.asList( this.getRoleNames( roles )));
				}
			}
		}
		
		// The ids come back in the order they were gathered, as a `String` array the same size as
		// the list.
		return (String[])realValuesList.toArray( new String[realValuesList.size()] );
	}
	
	/**
	 * Returns the role ids of the given roles.
	 * @param role
	 * @return the role ids
	 */
	private String[] getRoleNames( Role[] role )
	{
		// The output has the same length and order as the input roles, holding each role's id.
		String[] roleNames = new String[role.length];
		
		for (int idx = 0; idx < role.length; idx++) 
			roleNames[idx] = role[idx].getRoleId();
		
		return roleNames;
	}

}
