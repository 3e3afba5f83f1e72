/*
 * Reads and writes directory provider settings held as EMF model objects in a metadata repository.
 * Each method that reaches the repository opens its own SandboxWrapper of the configured
 * SandboxType. It then queries by name, reads or edits the model objects, saves when something
 * changed, and releases the sandbox in a finally block. A single directory named "Security
 * Directory" points at the active DirectoryProviderConfiguration, and getDirectory creates that
 * directory on first use. The active provider name and a derived DirectoryConfiguration are cached
 * in static fields shared by all instances. Repository errors surface as
 * DirectoryConfigurationDAOException.
 */
package com.ibm.iis.isf.security.directory.provider.impl;

import ASCLModel.ASCLModelFactory;
import ASCLModel.Directory;
import ASCLModel.DirectoryProviderConfiguration;
import ASCLModel.DirectoryProviderProperty;
import ASCLModel.Principal;
import ASCLModel.ProviderPropertyInfo;
import ASCLModel.ProviderPropertyType;
import ASCLModel.ProviderPropertyTypeEnum;
import ASCLModel.RoleAssignment;
import ASCLModel.User;
import ASCLModel.UserGroup;

import com.ibm.iis.isf.sandbox.SandboxType;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.security.directory.AttributeEditStatus;
import com.ibm.iis.isf.security.directory.AttributeInfo;
import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.security.directory.DirectoryConfiguration;
import com.ibm.iis.isf.security.directory.PropertyType;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderConfig;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class DirectoryConfigurationDAO {

	/**
	 * MessageFormat.format fills {0} with the name. The query returns every match, and callers use
	 * only the first one.
	 */
	private static final String SELECT_DIRECTORY_BYNAME_XMQL = "select x from x in Directory where x.name  =  \"{0}\"";
	private static final String SELECT_DIRECTORY_PROVIDER_BYNAME_XMQL = "select x from x in DirectoryProviderConfiguration where x.providerName  =  \"{0}\"";

	/**
	 * Static, so every DAO instance shares it. Null means the name has not been read yet or no
	 * provider is linked, so getCurrentConfiguredDirectoryProvider keeps querying while it stays
	 * null.
	 */
	private static String currentConfiguredDirectoryProviderName = null;

	/**
	 * Built once by getDirectoryConfiguration and cleared only by setDirectoryProvider.
	 * setConfigAttributes does not clear it, so a cached result can lag behind newly saved
	 * attributes.
	 */
	private static DirectoryConfiguration sDirectoryConfiguration = null;

	/**
	 * Passed to SandboxWrapperFactory each time a method opens a sandbox.
	 */
	private final SandboxType sandboxType;

	/**
	 * Set from DirectoryProviderConfig.getInstance() on a cache miss in getDirectoryConfiguration.
	 * It is used only there, to ask whether an attribute is external.
	 */
	private DirectoryProviderConfig directoryProviderConfig;

	public DirectoryConfigurationDAO() {
		this(SandboxType.MANAGED_POJO);
	}

	public DirectoryConfigurationDAO(SandboxType sandboxType) {
		super();
		this.sandboxType = sandboxType;
	}

	/**
	 * Replaces the stored properties of the named provider. It finds the provider configuration by
	 * name or creates it, marks the old properties for deletion, appends one new property per
	 * attribute, and saves once. attributes must be non-null, and each entry needs a type and an
	 * AttributeInfo, because both are dereferenced. A repository failure is wrapped and the
	 * sandbox is still released.
	 */
	public void setConfigAttributes(String directoryProvider, ConfigAttribute[] attributes) throws DirectoryConfigurationDAOException
	{
		DirectoryProviderConfiguration pDirectoryProvider = null;
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			// Objects are created through the sandbox's change-tracking factory so that
			// sandbox.save() picks them up.
			ASCLModelFactory factory = (ASCLModelFactory)sandbox.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE);

			List<?>  directoryConfigurationList = null;
			directoryConfigurationList = sandbox.executeObjectQuery(MessageFormat.format(SELECT_DIRECTORY_PROVIDER_BYNAME_XMQL, directoryProvider), "http:///5.0/ASCLModel.ecore", ObjectQueryOptions.ROOT_ONLY).getAll();
			if (directoryConfigurationList != null && !directoryConfigurationList.isEmpty())
			{
				pDirectoryProvider = (DirectoryProviderConfiguration) directoryConfigurationList.get(0);
			}
			else
			{
				// A new configuration gets only its name here. Linking it to the Security
				// Directory is done separately by setDirectoryProvider.
				pDirectoryProvider = factory.createDirectoryProviderConfiguration();
				pDirectoryProvider.setProviderName(directoryProvider);
			}

			List configAttributesList = pDirectoryProvider.getHas_DirectoryProviderProperty();
			if (configAttributesList != null && !configAttributesList.isEmpty())
			{
				// The old properties are marked for deletion before the new ones are appended to
				// this same list below.
				sandbox.markForDelete(configAttributesList);
			}

			DirectoryProviderProperty pConfigAttribute = null;
			ProviderPropertyInfo pAttributeInfo = null;
			ProviderPropertyType pProviderPropertyType = null;
			AttributeInfo tempAI = null;

			for (int j = 0; j < attributes.length; j++)
			{
				pConfigAttribute  = factory.createDirectoryProviderProperty();
				pAttributeInfo = factory.createProviderPropertyInfo();
				pProviderPropertyType = factory.createProviderPropertyType();

				// The public PropertyType is stored through its value, while
				// buildConfigAttributeTO maps it back by the enum literal's name via
				// PropertyType.fromValue.
				pProviderPropertyType.setPropertyType(ProviderPropertyTypeEnum.get(attributes[j].getType().getValue()));
				// Data type, default value and the four flags come from the AttributeInfo. Name,
				// display name, description and the required flag come from the ConfigAttribute
				// itself.
				tempAI = attributes[j].getAttributeInfo();

				pConfigAttribute.setValue(attributes[j].getValue());
				pConfigAttribute.setOf_ProviderPropertyType(pProviderPropertyType);

				pAttributeInfo.setName(attributes[j].getName());
				pAttributeInfo.setDisplayName(attributes[j].getDisplayName());
				pAttributeInfo.setDescription(attributes[j].getDescription());
				pAttributeInfo.setIsRequired(new Boolean(attributes[j].getIsRequired()));
				pAttributeInfo.setPropertyDataType(tempAI.getType());
				pAttributeInfo.setDefaultValue(tempAI.getDefaultValue());
				pAttributeInfo.setIsEditable(new Boolean(tempAI.getIsEditable()));
				pAttributeInfo.setIsComplexAttribute(new Boolean(tempAI.getIsComplexAttribute()));
				pAttributeInfo.setComplexAttributeSource(new Boolean(tempAI.getComplexAttributeSource()));
				pAttributeInfo.setIsSearchable(new Boolean(tempAI.getIsSearchable()));
				pConfigAttribute.setOf_ProviderPropertyInfo(pAttributeInfo);
				// Adding to the provider's property list is what ties the new property to its
				// provider configuration.
				configAttributesList.add(pConfigAttribute);

				pConfigAttribute = null;

			}

			// One save commits the deletions, the new properties and, for a provider not stored
			// before, its new configuration.
			sandbox.save();
		} catch (XMetaException ex) {
			throw new DirectoryConfigurationDAOException(ex);
		} finally {
			sandbox.release();
		}
	}

	/**
	 * Opens a sandbox only for this read and releases it even when the lookup throws.
	 */
	public ConfigAttribute[] getConfigAttributes(String providerName) throws DirectoryConfigurationDAOException
	{
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try
		{
			return getConfigAttributesImpl(providerName, sandbox);
		}
		finally
		{
			sandbox.release();
		}
	}

	/**
	 * Converts every property of the first configuration named providerName into a
	 * ConfigAttribute. The result is an empty array when no configuration matches or it has no
	 * properties. It takes the caller's sandbox so getDirectoryConfiguration can reuse the sandbox
	 * it already holds.
	 */
	private ConfigAttribute[] getConfigAttributesImpl(String providerName, SandboxWrapper sandbox) throws DirectoryConfigurationDAOException
	{
		DirectoryProviderConfiguration pDirectoryProvider = null;

		ArrayList<ConfigAttribute> configAttributelistToReturn = new ArrayList<ConfigAttribute>();
		try {
			List<?>  directoryProviderList = null;
			directoryProviderList = sandbox.executeObjectQuery(MessageFormat.format(SELECT_DIRECTORY_PROVIDER_BYNAME_XMQL, providerName), "http:///5.0/ASCLModel.ecore", ObjectQueryOptions.ROOT_ONLY).getAll();
			if (directoryProviderList != null && !directoryProviderList.isEmpty())
			{
				pDirectoryProvider = (DirectoryProviderConfiguration)directoryProviderList.get(0);
			}

			if (pDirectoryProvider != null) {
				List<?> configAttributesList = pDirectoryProvider.getHas_DirectoryProviderProperty();

				DirectoryProviderProperty pConfigAttribute = null;

				if (configAttributesList != null && !configAttributesList.isEmpty()) {
					for (int j = 0; j < configAttributesList.size(); j++) {
						pConfigAttribute = (DirectoryProviderProperty) configAttributesList.get(j);
						// buildConfigAttributeTO returns null for a null entry, so the returned
						// array can hold null elements.
						configAttributelistToReturn.add(buildConfigAttributeTO(pConfigAttribute));
					}
				}
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryConfigurationDAOException(ex);
		}
		return configAttributelistToReturn.toArray(new ConfigAttribute[configAttributelistToReturn.size()]);
	}

	/**
	 * Builds the result once, then returns the static cache. With "ASBDirectoryProvider" active,
	 * all four updatable flags are true. For any other provider, the provider is not updatable,
	 * and each stored property either sets a user, group or role flag or becomes an
	 * AttributeEditStatus. With no provider linked, a default DirectoryConfiguration is cached.
	 */
	public DirectoryConfiguration getDirectoryConfiguration() throws DirectoryConfigurationDAOException {
		if (sDirectoryConfiguration == null) {
			directoryProviderConfig = DirectoryProviderConfig.getInstance();
			
			String currentlyConfiguredProvider = null;
			DirectoryConfiguration directoryConfiguration = new DirectoryConfiguration();
			ConfigAttribute[] configAttribtues = null;

			ArrayList<AttributeEditStatus> userEditStatusList = null;
			ArrayList<AttributeEditStatus> groupEditStatusList = null;
			ArrayList<AttributeEditStatus> roleEditStatusList = null;

			SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
			try {
				// Reads the active provider straight from the repository and leaves
				// currentConfiguredDirectoryProviderName untouched.
				currentlyConfiguredProvider = getCurrentConfiguredDirectoryProviderImpl(sandbox);
				if (currentlyConfiguredProvider != null)
				{
					if (currentlyConfiguredProvider.equals("ASBDirectoryProvider"))
					{
						directoryConfiguration.setProviderUpdatable(true);
						directoryConfiguration.setUserUpdatable(true);
						directoryConfiguration.setGroupUpdatable(true);
						directoryConfiguration.setRoleUpdatable(true);
					}
					else
					{
						// In this branch the user, group and role flags keep the
						// DirectoryConfiguration defaults unless a matching property is found
						// below.
						directoryConfiguration.setProviderUpdatable(false);
						ConfigAttribute configAttribute = null;
						// Reuses this method's sandbox rather than opening a second one through
						// getConfigAttributes.
						configAttribtues = getConfigAttributesImpl(currentlyConfiguredProvider, sandbox);

						userEditStatusList = new ArrayList<AttributeEditStatus>();
						groupEditStatusList = new ArrayList<AttributeEditStatus>();
						roleEditStatusList = new ArrayList<AttributeEditStatus>();

						AttributeEditStatus attributeEditStatus = null;

						for (int i = 0; i < configAttribtues.length; i++) {
							configAttribute = configAttribtues[i];

							// A property matches one PropertyType at most, so at most one of the
							// three blocks below handles it.
							if (configAttribute.getType().equals(PropertyType.USER)) {
								if (configAttribute.getName().equals("user")) {
									// The stored value is inverted: "false" makes users updatable,
									// while "true" or any other string makes them not updatable.
									// For example, user=true yields setUserUpdatable(false).
									if (configAttribute.getValue().equals("false")) {
										directoryConfiguration.setUserUpdatable(true);
									} else {
										directoryConfiguration.setUserUpdatable(false);
									}
								} else {
									attributeEditStatus = new AttributeEditStatus();
									attributeEditStatus.setName(configAttribute.getName());
									attributeEditStatus.setIsSearchable(configAttribute.getAttributeInfo().getIsSearchable());
									// An attribute that the provider config reports as external is
									// read-only; every other attribute is editable.
									if(directoryProviderConfig.isExternal(configAttribute.getName())){
										attributeEditStatus.setIsEditable(false);
									}else{
										attributeEditStatus.setIsEditable(true);
									}
									userEditStatusList.add(attributeEditStatus);
								}
							}
							if (configAttribute.getType().equals(PropertyType.USER_GROUP)) {
								if (configAttribute.getName().equals("userGroup")) {
									if (configAttribute.getValue().equals("false")) {
										directoryConfiguration.setGroupUpdatable(true);
									} else {
										directoryConfiguration.setGroupUpdatable(false);
									}
								} else {
									attributeEditStatus = new AttributeEditStatus();
									attributeEditStatus.setName(configAttribute.getName());
									attributeEditStatus.setIsSearchable(configAttribute.getAttributeInfo().getIsSearchable());
									if(directoryProviderConfig.isExternal(configAttribute.getName())){
										attributeEditStatus.setIsEditable(false);
									}else{
										attributeEditStatus.setIsEditable(true);
									}
									groupEditStatusList.add(attributeEditStatus);
								}
							}
							if (configAttribute.getType().equals(PropertyType.ROLE)) {
								if (configAttribute.getName().equals("role")) {
									if (configAttribute.getValue().equals("false")) {
										directoryConfiguration.setRoleUpdatable(true);
									} else {
										directoryConfiguration.setRoleUpdatable(false);
									}
								} else {
									attributeEditStatus = new AttributeEditStatus();
									attributeEditStatus.setName(configAttribute.getName());
									attributeEditStatus.setIsSearchable(configAttribute.getAttributeInfo().getIsSearchable());
									if(directoryProviderConfig.isExternal(configAttribute.getName())){
										attributeEditStatus.setIsEditable(false);
									}else{
										attributeEditStatus.setIsEditable(true);
									}
									roleEditStatusList.add(attributeEditStatus);
								}
							}
						}

						// A type with no attribute properties gets an empty array, not null.
						directoryConfiguration.setUserAttributesEditableStatus(userEditStatusList.toArray(new AttributeEditStatus[userEditStatusList.size()]));
						directoryConfiguration.setGroupAttributesEditableStatus(groupEditStatusList.toArray(new AttributeEditStatus[groupEditStatusList.size()]));
						directoryConfiguration.setRoleAttributesEditableStatus(roleEditStatusList.toArray(new AttributeEditStatus[roleEditStatusList.size()]));
					}
				}
			} catch (Exception ex) {
				throw new DirectoryConfigurationDAOException(ex);
			} finally {
				sandbox.release();
			}

			// Reached only after a successful build, so a failed attempt is never cached.
			sDirectoryConfiguration = directoryConfiguration;
		}
		return sDirectoryConfiguration;
	}

	/**
	 * Returns true when a configuration with this name is stored, whether or not it is the active
	 * provider.
	 */
	public boolean isProviderConfigured(String providerName) throws DirectoryConfigurationDAOException
	{
		DirectoryProviderConfiguration pDirectoryProvider = null;
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			List<?> directoryProviderList = null;
			directoryProviderList = sandbox.executeObjectQuery(MessageFormat.format(SELECT_DIRECTORY_PROVIDER_BYNAME_XMQL, providerName), "http:///5.0/ASCLModel.ecore", ObjectQueryOptions.ROOT_ONLY).getAll();
			if (directoryProviderList != null && !directoryProviderList.isEmpty())
			{
				pDirectoryProvider = (DirectoryProviderConfiguration)directoryProviderList.get(0);
			}
		} catch (XMetaException ex) {
			throw new DirectoryConfigurationDAOException(ex);
		} finally {
			sandbox.release();
		}

		return (pDirectoryProvider != null);
	}


	/**
	 * Makes the named provider active by linking its configuration from the Security Directory,
	 * creating an empty configuration if none exists. Both caches are cleared before any
	 * repository work, so even a failed save leaves the next reads to query the repository.
	 */
	public void setDirectoryProvider(String directoryProvider) throws DirectoryConfigurationDAOException
	{
		//Reset the cached config info every time we save the configuration
		currentConfiguredDirectoryProviderName = null;
		sDirectoryConfiguration = null;

		DirectoryProviderConfiguration pDirectoryProvider = null;
		Directory pDirectory = null;
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			List<?>  directoryProviderList = null;
			directoryProviderList = sandbox.executeObjectQuery(MessageFormat.format(SELECT_DIRECTORY_PROVIDER_BYNAME_XMQL, directoryProvider), "http:///5.0/ASCLModel.ecore", ObjectQueryOptions.ROOT_ONLY).getAll();
			if (directoryProviderList != null && !directoryProviderList.isEmpty())
			{
				pDirectoryProvider = (DirectoryProviderConfiguration)directoryProviderList.get(0);
			}
			else
			{
				pDirectoryProvider = ((ASCLModelFactory)sandbox.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE)).createDirectoryProviderConfiguration();
				pDirectoryProvider.setProviderName(directoryProvider);
			}

			// getDirectory may create and save the Security Directory itself before this link is
			// set and saved.
			pDirectory = getDirectory(sandbox);
			pDirectory.setHas_DirectoryProviderConfiguration(pDirectoryProvider);

			sandbox.save();

		} catch (XMetaException ex) {
			throw new DirectoryConfigurationDAOException(ex);
		} finally {
			sandbox.release();
		}
	}

	/**
	 * Served from the cached name when one is present.
	 */
	public String getCurrentConfiguredDirectoryProvider() throws DirectoryConfigurationDAOException
	{
		return getCurrentConfiguredDirectoryProvider(false);
	}

	/**
	 * With force true, the repository is read again even when a name is cached. A null result is
	 * stored as null, so later calls keep querying.
	 */
	public String getCurrentConfiguredDirectoryProvider(boolean force) throws DirectoryConfigurationDAOException
	{
		if (currentConfiguredDirectoryProviderName==null || force) {
			SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
			try {				
				currentConfiguredDirectoryProviderName = getCurrentConfiguredDirectoryProviderImpl(sandbox);
			} finally {
				sandbox.release();
			}
		}
		return currentConfiguredDirectoryProviderName;
	}

	/**
	 * Returns null when the Security Directory has no linked provider configuration. The call to
	 * getDirectory creates that directory if it is absent.
	 */
	private String getCurrentConfiguredDirectoryProviderImpl(SandboxWrapper sandbox) throws DirectoryConfigurationDAOException
	{
		Directory pDirectory = getDirectory(sandbox);
		DirectoryProviderConfiguration pDirectoryProviderConfiguration = pDirectory.getHas_DirectoryProviderConfiguration();
		if (pDirectoryProviderConfiguration != null)
			return pDirectoryProviderConfiguration.getProviderName();
		return null;
	}

	/**
	 * Deletes every principal of the Security Directory together with its dependants, all in one
	 * save. For a user, that means its credentials and any inner ASB credential. For users and
	 * groups alike, it also means each role assignment naming only that principal and every ACL
	 * entry. Any principal that is not a User is handled as a UserGroup.
	 */
	public void deleteUsersAndGroupsOfSecurityDirectory() throws DirectoryConfigurationDAOException {

		Principal pPrincipal = null;
		User pUser = null;
		UserGroup pGroup = null;
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			Directory directory = getDirectory(sandbox);
			List principalsList =  directory.getHas_Principal();

			for (int i = 0; i < principalsList.size(); i++)
			{
				pPrincipal = (Principal)principalsList.get(i);
				if (pPrincipal instanceof User) {
					pUser = (User)pPrincipal;
					if (pUser.getHas_UserCredentials() != null)
					{
						// The inner credential is marked only when present, then the credentials
						// object itself is marked.
						if (pUser.getHas_UserCredentials().getAsb_Credential() != null)
							sandbox.markForDelete(pUser.getHas_UserCredentials().getAsb_Credential());
						sandbox.markForDelete(pUser.getHas_UserCredentials());
					}

					for (int j = 0; j < pUser.getAssignedBy_RoleAssignment().size(); j++)
					{
						if (pUser.getAssignedBy_RoleAssignment().get(j) != null)
						{
							RoleAssignment ra = (RoleAssignment)pUser.getAssignedBy_RoleAssignment().get(j);
							// Only assignments that name this principal alone are deleted. For
							// example, an assignment naming this user and one group has size 2 and
							// is kept.
							if (ra.getAssigns_Principal().size() == 1)
							{
								sandbox.markForDelete(ra);
							}
						}
					}

					for (int j = 0; j < pUser.getOf_AclEntry().size(); j++)
					{
						if (pUser.getOf_AclEntry().get(j) != null)
						{
							sandbox.markForDelete((EObject) pUser.getOf_AclEntry().get(j));
						}
					}
				}
				else
				{
					pGroup = (UserGroup)pPrincipal;

					for (int j = 0; j < pGroup.getAssignedBy_RoleAssignment().size(); j++)
					{
						if (pGroup.getAssignedBy_RoleAssignment().get(j) != null)
						{
							RoleAssignment ra = (RoleAssignment)pGroup.getAssignedBy_RoleAssignment().get(j);
							if (ra.getAssigns_Principal().size() == 1)
							{
								sandbox.markForDelete(ra);
							}
						}
					}

					for (int j = 0; j < pGroup.getOf_AclEntry().size(); j++)
					{
						if (pGroup.getOf_AclEntry().get(j) != null)
						{
							sandbox.markForDelete((EObject) pGroup.getOf_AclEntry().get(j));
						}
					}
				}
			}

			// After each principal's dependants are marked, the whole principal list is marked,
			// and a single save commits everything.
			sandbox.markForDelete(principalsList);
			sandbox.save();

		} catch (XMetaException ex) {
			throw new DirectoryConfigurationDAOException(ex);
		} finally {
			sandbox.release();
		}
	}

	/**
	 * Returns the first directory named "Security Directory". If there is none, it creates one
	 * with a short description and saves it at once, so the directory exists even if the caller
	 * fails afterwards.
	 */
	private Directory getDirectory(SandboxWrapper sandbox) throws DirectoryConfigurationDAOException {
		try {
			Directory pDirectory = null;
			List<?> directoryList = null;
			directoryList = sandbox.executeObjectQuery(MessageFormat.format(SELECT_DIRECTORY_BYNAME_XMQL, "Security Directory"), "http:///5.0/ASCLModel.ecore", ObjectQueryOptions.ROOT_ONLY).getAll();
			if (directoryList != null && !directoryList.isEmpty())
			{
				pDirectory = (Directory)directoryList.get(0);
			}
			else
			{
				pDirectory = ((ASCLModelFactory)sandbox.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE)).createDirectory();
				pDirectory.setName("Security Directory");
				pDirectory.setShortDescription("This is ASB Internal Directory.");
				sandbox.save();
			}
			return pDirectory;
		} catch (XMetaException ex) {
			throw new DirectoryConfigurationDAOException(ex);
		}
	}

	/**
	 * Builds a ConfigAttribute from a stored property, returning null for null input. The value
	 * comes from the property. Name, display name, description and the required flag come from its
	 * property info. The type is mapped by the model enum's name through PropertyType.fromValue.
	 */
	private ConfigAttribute buildConfigAttributeTO (DirectoryProviderProperty pDirectoryProviderPropery)
	{
		if (pDirectoryProviderPropery == null)
			return null;

		ProviderPropertyInfo pProviderPropertyInfo = pDirectoryProviderPropery.getOf_ProviderPropertyInfo();

		AttributeInfo attributeInfo = buildAttributeInfoTO(pProviderPropertyInfo);

		PropertyType propertyType = PropertyType.fromValue(pDirectoryProviderPropery.getOf_ProviderPropertyType().getPropertyType().getName());

		return new ConfigAttribute (pProviderPropertyInfo.getName(), pDirectoryProviderPropery.getValue(), pProviderPropertyInfo.getDisplayName(),
				pProviderPropertyInfo.getDescription(), propertyType, attributeInfo, pProviderPropertyInfo.getIsRequired());
	}

	/**
	 * Copies the data type, default value and the editable, complex, complex-source and searchable
	 * flags, mirroring what setConfigAttributes stores. Null input gives null.
	 */
	private AttributeInfo buildAttributeInfoTO(ProviderPropertyInfo pPropertyInfo)
	{
		if (pPropertyInfo == null)
			return null;

		AttributeInfo attributeInfo = new AttributeInfo();

		attributeInfo.setType(pPropertyInfo.getPropertyDataType());

		attributeInfo.setDefaultValue(pPropertyInfo.getDefaultValue());
		attributeInfo.setIsEditable(pPropertyInfo.getIsEditable());
		attributeInfo.setIsComplexAttribute(pPropertyInfo.getIsComplexAttribute());
		attributeInfo.setComplexAttributeSource(pPropertyInfo.getComplexAttributeSource());
		attributeInfo.setIsSearchable(pPropertyInfo.getIsSearchable());

		return attributeInfo;
	}
}
