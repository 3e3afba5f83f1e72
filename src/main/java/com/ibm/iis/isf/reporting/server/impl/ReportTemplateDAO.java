package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.ASBCategory;
import com.melreza.asb.persistence.reporting.ASBObject;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifact;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifactContents;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.melreza.asb.persistence.reporting.StyleSheetContents;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportTemplateAlreadyExistsException;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportTemplatePackageDetails;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.ReportingSecurityException;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.common.ArchiveUtil;
import com.ibm.iis.isf.util.common.ClassUtil;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.infrastructure.JarFileClassLoader;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;

/**
 * Repository access for report template packages. Each operation holds the lock on
 * AbstractDAO.class, and methods that take their own sandbox release it in a finally block.
 */
public class ReportTemplateDAO extends AbstractDAO {
	/**
	 * XMQL string to retreive the display names of the other Report Template
	 * Packages that contain a style sheet with the given name
	 */
	private final static String SELECT_REPORT_TEMPLATE_PACKAGE_WITH_STYLE_SHEET_BUT_NOT_IN_REPORT_TEMPLATE_PACKAGE_XMQL = "select x.displayName from x in ReportTemplateArtifact ,  y in  x->contents->styleSheet where rid(x) != \"{0}\" and y.styleSheetName = \"{1}\"";

	/**
	 * XMQL string to retreive the RIDs of the Report Template Packages with
	 * the given name
	 */
	private final static String SELECT_RID_OF_REPORT_TEMPLATE_PACKAGE_WITH_GIVEN_NAME = "select rid(x) from x in ReportTemplateArtifact where x.name = \"{0}\" ";
	
	
	/**
	 * Write a report template package archive file to the repository,
	 * reading all the Report Template properties from individual jar entrie of
	 * a Report Template archive file and updating  each Report Template
	 * 
	 * @param sandbox
	 *            the SandboxWrapper
	 * @param rtArtifact
	 *            a ReportTemplateArtifact representing the template archive
	 *            as stored in the XMetaRepository
	 * @param templatePakageFile
	 *            the archive file to write.
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException
	 *             if anything goes wrong writing the Report Template Package.
	 */
	ReportTemplateArtifact saveReportTemplateArtifact(SandboxWrapper sandbox, ReportTemplateArtifact rtArtifact,
			File templatePakageFile, Map categoryMap) throws ReportingDAOException {
		ArrayList toBeSavedList = new ArrayList();

		// Trancate the name fields
		try {
			// Every method here locks AbstractDAO.class, which all DAOs extending AbstractDAO
			// share. Java monitors are reentrant, so callers that already hold the lock can call
			// these methods.
			synchronized (AbstractDAO.class) {
				Utilities.truncateNameAttributes(rtArtifact);

				// Name attributes of the artifact and of each template are truncated before
				// anything is saved.
				List rtList = rtArtifact.getReportTemplates();
				Iterator iter = rtList.iterator();
				while (iter.hasNext()) {
					ReportTemplate reportTemplate = (ReportTemplate) iter.next();
					Utilities.truncateNameAttributes(reportTemplate);
				}

				// Set the file contents
				byte[] templatePackageBytes = FileUtil.readBytes(templatePakageFile);
				rtArtifact.getContents().setContents(templatePackageBytes);
				sandbox.markForSave(rtArtifact.getContents());

				// Save all style sheets
				List tempReportTemplateList = rtArtifact.getReportTemplates();
				// Only the key set is used, so a style sheet shared by several templates is
				// extracted once.
				Map hashMap = new HashMap();
				Iterator templateIter = tempReportTemplateList.iterator();
				while (templateIter.hasNext()) {
					ReportTemplate reportTemplate = (ReportTemplate) templateIter.next();
					if (reportTemplate.isContainsStyleSheet()) {
						hashMap.put(reportTemplate.getStyleSheetName(), Constants.JREPORT_STYLE_SHEET);
					}
				}
				// Only archive entries whose names are in the key set are extracted.
				Map styleSheetsMap = ArchiveUtil.extractFilesFromArchive(templatePakageFile, hashMap.keySet());
				ArrayList styleSheetConList = new ArrayList();
				// Iterate through the extracted style sheets and create Style
				// Sheet Contents
				Iterator styleSheetNameIter = styleSheetsMap.keySet().iterator();
				while (styleSheetNameIter.hasNext()) {
					String styleSheetName = (String) styleSheetNameIter.next();
					byte[] styleSheetBytes = (byte [])(styleSheetsMap.get(styleSheetName));

					StyleSheetContents ssContents = ((ReportingFactory) sandbox
							.getChangeTrackingFactory(ReportingFactory.eINSTANCE)).createStyleSheetContents();
					ssContents.setStyleSheetName(styleSheetName);
					ssContents.setContents(styleSheetBytes);
					styleSheetConList.add(ssContents);
					toBeSavedList.add(ssContents);
				}
				List existingStyleSheets = rtArtifact.getContents().getStyleSheet();
				if (existingStyleSheets != null && existingStyleSheets.size() > 0) {
					// Old style sheet contents are marked for deletion before the list is replaced
					// by the newly extracted ones.
					sandbox.markForDelete(existingStyleSheets);
				}
				rtArtifact.getContents().getStyleSheet().clear();
				rtArtifact.getContents().getStyleSheet().addAll(styleSheetConList);

				// Save all Report Templates
				List reportTemplateList = rtArtifact.getReportTemplates();
				Map catTemplatesMap = new HashMap();
				Iterator reportTemplateIter = reportTemplateList.iterator();
				
				// Link each Report Template to its Category and group the
				// templates by Category
				while (reportTemplateIter.hasNext()) {
					ReportTemplate reportTemplate = (ReportTemplate) reportTemplateIter.next();
					// categoryMap must map every template name to a category RID at this point. A
					// RID that loads no category throws, and the sandbox.save() below is not
					// reached.
					String categoryId = (String) categoryMap.get(reportTemplate.getName());

					ASBCategory asbCategory = (ASBCategory) sandbox.loadEObjectsByRid(categoryId,
							"http:///com/melreza/asb/persistence/2.0/reporting.ecore",
							LoadObjectsByRidOptions.ROOT_ONLY);
					
					if(null==asbCategory)
						throw new ReportingDAOException(Strings_CommonServices.E_CATEGORY_NOT_VALID.getText(categoryId));
				
					reportTemplate.getCategories().add(asbCategory);
					// Templates are grouped by category RID so that each category is loaded and
					// updated once in the loop below.
					List templatesInCat = (ArrayList) catTemplatesMap.get(categoryId);
					if (templatesInCat == null) {
						templatesInCat = new ArrayList();
						templatesInCat.add(reportTemplate);
						catTemplatesMap.put(categoryId, templatesInCat);
					} else {
						templatesInCat.add(reportTemplate);
						catTemplatesMap.put(categoryId, templatesInCat);
					}
					toBeSavedList.add(reportTemplate);
				}
				// Add the Report Template to Category

				Iterator categoryIdIter = catTemplatesMap.keySet().iterator();
				while (categoryIdIter.hasNext()) {
					String categoryId = (String) categoryIdIter.next();
					
					ASBCategory asbCategory = (ASBCategory) sandbox.loadEObjectsByRid(categoryId,
							"http:///com/melreza/asb/persistence/2.0/reporting.ecore",
							LoadObjectsByRidOptions.ROOT_ONLY);
					if(null == asbCategory)
						throw new ReportingDAOException(Strings_CommonServices.E_CATEGORY_NOT_VALID.getText(categoryId));
					// All templates for this category are added in one step, and the category is
					// saved with the sandbox.
					asbCategory.getItems().addAll((List) catTemplatesMap.get(categoryId));
					toBeSavedList.add(asbCategory);
				}
			}
			// Save all the stuff
			sandbox.save();
		} catch (XMetaException xe) {
			// If handleXMetaException returns normally, null is returned.
			handleXMetaException(sandbox, xe);
			return null;
		} catch (IOException ioe) {
			throw new ReportingDAOException(ioe.getLocalizedMessage(), ioe);
		}
		return rtArtifact;
	}
	
	/**
	 * Deletes the specified ReportTemplates from the repository
	 * 
	 * @param sandbox
	 *            the SandboxWrapper
	 * @param reportTemplateList
	 *            the List of ReportTemplates to delete.
	 * @throws com.ibm.iis.isf.reporting.ReportingSecurityException
	 *             if any of the ReportTemplates is inaccessible.
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException
	 *             if anything else goes wrong.
	 */

	void deleteReportTemplates(SandboxWrapper sandbox, List reportTemplateList, List toBeDeletedList,
			List aclsToBeClearedList, List taskScheduleList, String currentUserId, boolean checkSecurity)
			throws ReportingDAOException, ReportingSecurityException, RemoteException {
		synchronized (AbstractDAO.class) {
			ArrayList deletedSecurabelObjectList = new ArrayList();
			List toBeSavedList = new ArrayList();
			Iterator rtIter = reportTemplateList.iterator();
			while (rtIter.hasNext()) {
				ReportTemplate aReportTemplate = (ReportTemplate) rtIter.next();

				// if any secured object is associated then add to the list
				if (aReportTemplate.getHas_Acl() != null) {
					toBeDeletedList.add(aReportTemplate.getHas_Acl());
					toBeDeletedList.addAll(aReportTemplate.getHas_Acl().getHas_AclEntry());
				}

				// Links between the template and its categories are removed, and the affected
				// objects go into toBeSavedList.
				deLinkCategoryAndItem(aReportTemplate, toBeSavedList);

				// If no exception has occurred, then the object can be deleted.
				// Mark it for deletion.
				toBeDeletedList.add(aReportTemplate);
			}
			// Reports built on these templates are deleted in the same call, and their schedules
			// are collected into taskScheduleList.
			List reportList = getReportingQueryDAO().getReportsForReportTemplates(sandbox, reportTemplateList);
			loadElementsForReportDeletion(sandbox, reportList, toBeDeletedList, toBeSavedList, true, taskScheduleList);

			// RIDs are collected only after ACLs, reports and their dependents have been added, so
			// the permission check covers all of them.
			String[] ridsToBeDeleted = Utilities.getIDs(toBeDeletedList);

			// The internal callers shown pass false with a null user, so no permission check runs
			// for them.
			if (checkSecurity)
				SecurityUtilities.verifyAccessPrivilege(Constants.OPR_DELETE_CATEGORIES_AND_CONTENTS, ridsToBeDeleted,
						Permission.DELETE, currentUserId);
			// RIDs are appended for the caller to clear ACLs, even when checkSecurity is false.
			// Both lists passed in are appended to, never cleared.
			aclsToBeClearedList.addAll(Arrays.asList(ridsToBeDeleted));

			delete(sandbox, toBeDeletedList, toBeSavedList);
		}
	}
	
	/**
	 * function to replace the logo image for all report templates within a
	 * specified report template package
	 * 
	 * @param templatePackageId
	 *            - string value indicating the report template package
	 * @param imageContents
	 *            - MO graphics
	 * @param eMessage
	 *            - error message if something goes wrong
	 * @return the value indicating if the reporting engine replaced the logo
	 *         image
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException,com.ibm.iis.isf.reporting.ReportingException
	 *             if anything else goes wrong.
	 */
	boolean replaceLogoImageForTemplatePackage(String templatePackageId, byte[] imageContents, ErrorMessage eMessage)
			throws ReportingDAOException, ReportingException {
		String logoFileName = null;
		boolean replaceStatus = true;
		
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				ASBObject rObject = getReportTemplateDAO().findASBObjectById(sandbox, templatePackageId);
				// The instanceof test also rejects null. The message names the id when nothing was
				// found, otherwise the object's display name.
				if (rObject == null || !(rObject instanceof ReportTemplateArtifact)) {
					getLogger().error(eMessage);
					throw new ReportingException(eMessage.getText(new Object[] {
							rObject == null ? templatePackageId : rObject.getDisplayName() }));
				}

				ReportTemplateArtifact rtArtifact = (ReportTemplateArtifact) rObject;
				if (rtArtifact == null)
					throw new ReportingException(eMessage.getText(new Object[] { rObject.getDisplayName() }));

				List rtaAttributes = rtArtifact.getAttributes();
				Map sysAttributes = ModelConverter.convertAttributeListToMap(rtaAttributes);

				// Update custom logo file name, if present
				logoFileName =  (String) sysAttributes.get(ReportConstants.SYSATTR_CUSTOMIZABLE_LOGO_FILE_NAME);
				// A missing or empty logo file name attribute falls back to the default logo file
				// name.
				if(logoFileName == null || logoFileName.length() <= 0)
					logoFileName = ReportConstants.DEFAULT_CUSTOMIZABLE_LOGO_FILE_NAME;

				String reportingEngine = rtArtifact.getReportingEngine();
				
				ReportingEngineProvider reProvider = getReportingEngine(sandbox, reportingEngine);
				if (reProvider == null)
					throw new ReportingException(
							Strings_CommonServices.E_REPORTING_ENGINE_NOT_FOUND.getText(new Object[] { reportingEngine }));
				
				// call the function in the reporting engine which does the file
				// operation
				replaceStatus = reProvider.replaceLogoImageForReportTemplatePackage(rtArtifact, imageContents);

				// start the file operation here
				if (replaceStatus == true) {
					ReportTemplateArtifactContents rtaContents = rtArtifact.getContents();
					if (rtaContents == null)
						throw new ReportingException(Strings_CommonServices.E_REPORTING_ITEM_NOT_FOUND.getText(new Object[] {
								ClassUtil.getName(rtArtifact.getClass()), rtArtifact.getName() }));

					byte[] rtpContents = rtaContents.getContents();
					if (rtpContents == null) {
						throw new ReportingException(Strings_CommonServices.E_REPORT_TEMPLATE_PACKAGE_NOT_FOUND.getText(new Object[] { rtArtifact
								.getDisplayName() }));
					}

					try {
						File arDir = FileUtil.createTmpDir(Constants.REPORTING_TEMP_DIR);

						// create a temporary directory for the archive to be
						// made out of
						File tempDir = FileUtil.createTmpDir(Constants.REPORTING_TO_ARCHIVE);

						String archiveName = Constants.REPORTING_RTP_CONTENTS_ARCHIVE;
						// The stored package bytes are unpacked into a temporary directory so the
						// logo files can be replaced on disk.
						arDir = ArchiveUtil.extractArchive(tempDir, archiveName, rtpContents);
						// find the default corporate logo file
						ArrayList logoFileList = FileUtil.searchFile(arDir, logoFileName);
						if (logoFileList != null && logoFileList.size() > 0) {
							Iterator iter = logoFileList.iterator();
							while (iter.hasNext()) {
								File logoFile = (File) iter.next();
								// delete the existing file
								logoFile.delete();
								// create the new image file with new contents
								logoFile.createNewFile();
								if (logoFile.canWrite()) {
									FileUtil.writeBytes(logoFile, imageContents);
								}
							}
						}

						// compressing and generating the archive file
						File arFile = ArchiveUtil.compressArchive(arDir, Constants.REPORTING_UPDATED_JAR);
						if (arFile == null)
							throw new ReportingException(Strings_CommonServices.E_NULL_VALUE.getText(Constants.REPORTING_UPDATED_JAR));

						byte rtaBytes[] = FileUtil.readBytes(arFile);

						rtaContents.setContents(rtaBytes);
						List toBeSavedList = new ArrayList();
						toBeSavedList.add(rtaContents);
						getReportTemplateDAO().save(sandbox, toBeSavedList);
					} catch (IOException ioe) {
						throw new ReportingDAOException(ioe.getLocalizedMessage());
					}
				}
			}
		} finally {
			releaseSandbox(sandbox);
		}
		return replaceStatus;
	}

	/**
	 * Deletes the specified Report Template Package from the repository. Also, deletes all
	 * the specified Report Templates that are contained within the Report
	 * Template Package.
	 * 
	 * @param reportTemplatePackageId
	 *            the XMeta RID of the Report Template Package to delete
	 * @return the details of the deleted Report Template Package, or null if
	 *         no Report Template Package exists with that id.
	 * @throws com.ibm.iis.isf.reporting.ReportingSecurityException
	 *             if any of the Report Templates is inaccessible.
	 * @throws com.ibm.iis.isf.reporting.ReportingEngineException
	 *             if the Report Template cannot be deleted from the Reporting
	 *             Engine
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException
	 *             if anything else goes wrong.
	 */
	public ReportTemplatePackageDetails deleteReportTemplatePackage(String reportTemplatePackageId,
			List aclsToBeClearedList, List taskScheduleList) throws ReportingDAOException, ReportingEngineException,
			ReportingSecurityException, RemoteException {
		SandboxWrapper sandbox = getSandbox();
		
		try {
			synchronized (AbstractDAO.class) {
				ArrayList toBeDeletedList = new ArrayList();
				ASBObject rObject = findASBObjectById(sandbox, reportTemplatePackageId,
						LoadObjectsByRidOptions.ROOT_ONLY);
				// A missing id, or an id naming some other object type, returns null without
				// deleting anything.
				if (rObject == null || !(rObject instanceof ReportTemplateArtifact))
					return null;

				ReportTemplateArtifact rtArtifact = (ReportTemplateArtifact) rObject;
				String reportingEngine = rtArtifact.getReportingEngine();
				List reportTemplateList = rtArtifact.getReportTemplates();
				ReportingEngineProvider reProvider = getReportingEngine(sandbox, reportingEngine);

				// Undeploy the style sheets
				List styleSheetToUndeploy = findStyleSheetsToUndeploy(sandbox, rtArtifact);
				// The package is undeployed from the engine before its repository objects are
				// deleted.
				reProvider.undeployReportTemplates(rtArtifact, styleSheetToUndeploy);
				toBeDeletedList.add(rtArtifact);
				// The artifact and its templates are deleted in the same call, without a
				// permission check.
				deleteReportTemplates(sandbox, reportTemplateList, toBeDeletedList, aclsToBeClearedList, taskScheduleList, null,
						false);

				// The details are built from the in-memory artifact after deletion.
				ReportTemplatePackageDetails rtpDetails = ModelConverter.convertToReportTemplatePackageDetails(
						rtArtifact, Utilities.getObjectRootOnlyQueryOption());

				// The package's resource loader and its backup jar are removed after the
				// repository deletion.
				LocalizationUtilities.removeResourceMappingLoaderForName(rtArtifact.getName());
				File templateJarFile = new File(Utilities.getBackupPackagesStoragePath(), rtArtifact.getName()
						+ ".jar");
				templateJarFile.delete();
				return rtpDetails;
			}
		} finally {
			releaseSandbox(sandbox);
		}

	}

	/**
	 * function which returns a list of style sheets to undeploy for a
	 * particular report template package
	 * 
	 * @param sandbox
	 *            the SandboxWrapper
	 * @param rtArtifact
	 *            - report template artifact for which the style sheets to
	 *            undeploy must be identified
	 * @return the names of the style sheets of the report template package
	 *         that no other report template package uses
	 * 
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException
	 */

	List findStyleSheetsToUndeploy(SandboxWrapper sandbox, ReportTemplateArtifact rtArtifact)
			throws ReportingDAOException {
		synchronized (AbstractDAO.class) {
			List styleSheetsInPackage = rtArtifact.getContents().getStyleSheet();
			List styleSheetsToUndeploy = new ArrayList();
			if (styleSheetsInPackage != null && styleSheetsInPackage.size() > 0) {
				Iterator iter = styleSheetsInPackage.iterator();
				while (iter.hasNext()) {
					StyleSheetContents aStyleSheet = (StyleSheetContents) iter.next();
					// now check for their presence in other Report Template Packages
					String query = MessageFormat.format(SELECT_REPORT_TEMPLATE_PACKAGE_WITH_STYLE_SHEET_BUT_NOT_IN_REPORT_TEMPLATE_PACKAGE_XMQL,
									new Object[] { rtArtifact.get_xmeta_repos_object_id(),
											Args.convertToXMQL(aStyleSheet.getStyleSheetName()) });

					List result = executeValueQuery(sandbox, query);
					// An empty result means no other package has a style sheet of this name, so it
					// can be undeployed. A package with no style sheets yields an empty list.
					if (result.size() <= 0) {
						styleSheetsToUndeploy.add(aStyleSheet.getStyleSheetName());
					}
				}
			}
			return styleSheetsToUndeploy;
		}
	}

	/**
	 * Function to redeploy the reportTemplate into the reporting engines
	 * 
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException
	 */
	public void reDeployReportTemplatesToReportingEngine(SandboxWrapper sandbox) throws ReportingDAOException,
	ReportingEngineException, IOException {
		synchronized (AbstractDAO.class) {
			ReportTemplatePackageDetails rtpDetailsQuery = new ReportTemplatePackageDetails();
			// The package query is given the name "*".
			rtpDetailsQuery.setName("*");
			ReportTemplateArtifact[] rtArtifacts = getReportingQueryDAO().findReportTemplatePackagesByQuery(
					sandbox, rtpDetailsQuery, ReportingItemDetails.OR_OPERATOR);

			for (int idx = 0; idx < rtArtifacts.length; idx++) {
				ReportTemplateArtifactContents rtaContents = rtArtifacts[idx].getContents();
				String reportingEngine = rtArtifacts[idx].getReportingEngine();
				ReportingEngineProvider reProvider = getReportingEngine(sandbox, reportingEngine);
				File tmpDir = null;
				try {
					// Each package is written to its own temporary directory, which is deleted
					// even when deployment fails.
					tmpDir = FileUtil.createTmpDir(rtArtifacts[idx].getName());
					File tmpTemplateArcFile = new File(tmpDir, rtArtifacts[idx].getName() + ".jar");
					FileUtil.writeBytes(tmpTemplateArcFile, rtaContents.getContents());
					reProvider.deployReportTemplates(ModelConverter.convertAttributeListToMap(rtArtifacts[idx]
							.getAttributes()), rtArtifacts[idx], tmpTemplateArcFile);
				} catch (ReportTemplateAlreadyExistsException rtee) {
				} finally {
					if (tmpDir != null)
						FileUtil.deleteDirStructure(tmpDir);
				}
			}
		}
	}
	
	/**
	 * Redeploythe reportTemplate to the specified reporting engine
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException
	 */
	public void reDeployReportTemplatesToReportingEngine(SandboxWrapper sandbox, ReportingEngineProvider reProvider,
			String[] reportTemplateRID) throws ReportingDAOException, ReportingEngineException {
		
		synchronized (AbstractDAO.class) {
			// Find the Report Template Packages of the given Report Templates for this Engine
			HashMap ridTemplatePackagePropertiesMap = new HashMap();
			HashMap ridTemplatePackageNameMap = new HashMap();
			// The two maps passed in are filled by this query. All three maps are keyed by package
			// RID.
			HashMap ridReportTemplatePackageContentMap = getReportingQueryDAO().findReportTemplatePackageDetailsForFastReDeployByTemplateRID(sandbox, reportTemplateRID,reProvider.getReportEngineName(), ridTemplatePackagePropertiesMap, ridTemplatePackageNameMap);

			// Deploy each Report Template Package to the reporting engine
			Iterator iter = ridReportTemplatePackageContentMap.keySet().iterator();
			while (iter.hasNext()) {
				String rid = (String) iter.next();
				
					reProvider.deployReportTemplatePackage((HashMap)ridTemplatePackagePropertiesMap.get(rid), (String)ridTemplatePackageNameMap.get(rid), (byte[])ridReportTemplatePackageContentMap.get(rid));
			}
		}
	}

	public void reDeployReportTemplatesToReportingEngine() throws ReportingDAOException, ReportingEngineException, IOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				reDeployReportTemplatesToReportingEngine(sandbox);
			}
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Deletes the specified ReportTemplates from the repository
	 * 
	 * @param reportTemplateIds
	 *            the XMeta RIDs of the Report Templates to delete.
	 * @return the details of the Report Templates that were deleted
	 * 
	 * @throws com.ibm.iis.isf.reporting.ReportingSecurityException
	 *             if any of the ReportTemplates is inaccessible.
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException
	 *             if anything else goes wrong.
	 */
	public ReportTemplateDetails[] deleteMissingReportTemplates(String[] reportTemplateIds, List toBeDeletedList,
			List aclsToBeClearedList, List taskScheduleList) throws ReportingDAOException, ReportingSecurityException,
			RemoteException {
		ReportTemplateDetails[] rtDetails = new ReportTemplateDetails[0];
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				ArrayList reportBrokenList = new ArrayList();
				List reportTemplateList = new ArrayList();

				// Create a list of reportTemplates that has some broken
				// reports.
				ReportingObject[] rObjects = new ReportingObject[0];
				try {
					// A ReportingDAOException here is ignored and rObjects stays empty. In that
					// case nothing is deleted and an empty array is returned.
					rObjects = getReportingQueryDAO().findReportingObjectsByIds(sandbox, reportTemplateIds, true,
							reportBrokenList);
				} catch (ReportingDAOException rde) {
					// We can ignore this error... should be just missing
					// objects
				}
				for (int idx = 0; idx < rObjects.length; idx++) {
					// Only ReportTemplate results are deleted; other object types are skipped.
					// Unlike the id-based deleteReportTemplates, package membership is not checked
					// here.
					if (rObjects[idx] instanceof ReportTemplate) {
						ReportTemplate reportTemplate = (ReportTemplate) rObjects[idx];
						reportTemplateList.add(reportTemplate);
					}
				}
				if (reportTemplateList.size() > 0) {
					deleteReportTemplates(sandbox, reportTemplateList, toBeDeletedList, aclsToBeClearedList,
							taskScheduleList, null, false);
					rtDetails = ModelConverter.convertToReportTemplateDetails(reportTemplateList,
							Utilities.getObjectContainmentOnlyQueryOption());
				}
			}
		} finally {
			releaseSandbox(sandbox);
		}
		return rtDetails;
	}
	
	
	/**
	 * Deletes the specified ReportTemplates from the repository
	 * 
	 * @param reportTemplateIds
	 *            the XMeta RIDs of the Report Templates to delete.
	 * @return the details of the Report Templates that were deleted
	 * 
	 * @throws com.ibm.iis.isf.reporting.ReportingSecurityException
	 *             if any of the ReportTemplates is inaccessible.
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException
	 *             if anything else goes wrong.
	 */
	public ReportTemplateDetails[] deleteReportTemplates(String[] reportTemplateIds, List toBeDeletedList,
			List aclsToBeClearedList, List taskScheduleList) throws ReportingDAOException, ReportingSecurityException,
			RemoteException {

		ReportTemplateDetails[] rtDetails = new ReportTemplateDetails[0];
		SandboxWrapper sandbox = getSandbox();
		
		try {
			synchronized (AbstractDAO.class) {
				List brokenReports = new ArrayList();
				List reportTemplateList = new ArrayList();

				// Create a list of reportTemplates that has some broken
				// reports.
				ReportingObject[] rObjects = new ReportingObject[0];
				try {
					rObjects = getReportingQueryDAO().findReportingObjectsByIds(sandbox, reportTemplateIds, true, brokenReports);
				} catch (ReportingDAOException rde) {
					// We can ignore this error... should be just missing
					// objects
				}
				for (int idx = 0; idx < rObjects.length; idx++) {
					if (rObjects[idx] instanceof ReportTemplate) {
						ReportTemplate reportTemplate = (ReportTemplate) rObjects[idx];
						// Every template is checked before any deletion starts. If any one belongs
						// to a package, a RemoteException is thrown and nothing is deleted.
						ReportTemplateArtifact rtArtifact = getReportingQueryDAO().findReportTemplatePackageByTemplateId(sandbox,reportTemplate.get_xmeta_repos_object_id());

						// If reportTemplate is part of template package do not
						// delete
						if (rtArtifact != null) {
							throw new RemoteException(Strings_CommonServices.E_CANNOT_DELETE_TEMPLATE_IN_PACKAGE.getText(new Object[] { reportTemplate.getDisplayName(),
									rtArtifact.getDisplayName() }));
						}
						reportTemplateList.add(reportTemplate);
					}
				}
				if (reportTemplateList.size() > 0) {
					deleteReportTemplates(sandbox, reportTemplateList, toBeDeletedList, aclsToBeClearedList,
							taskScheduleList, null, false);
					rtDetails = ModelConverter.convertToReportTemplateDetails(reportTemplateList,
							Utilities.getObjectContainmentOnlyQueryOption());
				}
			}
		} finally {
			releaseSandbox(sandbox);
		}
		return rtDetails;
	}
	
	/**
	 * Creates the Report Template Package and updates the ReportTemplateDetails
	 * objects with
	 * parameter information.
	 * 
	 * @param templateMap
	 *            A Map of Strings keyed by String attribute Name containin
	 *            values of the attributes to assign to the new Report Template
	 *            Package.
	 * @param templatePackageFile
	 *            the archive file to write.
	 * @param rtArtifact
	 *            the new ReportTemplateArtifact.
	 * @param engineReportTemplates
	 *            the ReportTemplates as they reside in the Reporting Engine
	 *            contain detailed information about the Report Parameters
	 * 
	 * @return a ReportTemplatePackageDetails representing the newly created
	 *         Report Template Package
	 * 
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException
	 *             if anything goes wrong writing the Report Template Package
	 */

	ReportTemplatePackageDetails deployReportTemplatePackage(Map templateMap, File templatePackageFile,
			ReportTemplateArtifact rtArtifact, ReportTemplate[] engineReportTemplates, Map categoryMap,
			String user) throws ReportingDAOException, ReportingException {
		String descriptorName = Constants.REPORTING_META_INF + ReportTemplatePackageDetails.DESCRIPTOR_NAME;
		ReportTemplatePackageDetails rtpDetails = null;

		SandboxWrapper sandbox = getSandbox();

		ReportingEngineProvider reProvider = getReportTemplateDAO().getReportingEngine(sandbox, rtArtifact.getReportingEngine());
		try {
			synchronized (AbstractDAO.class) {
				// first check if all the parameter list from
				// the xmetadata and the reportengine matches
				// add all the additional parameter info from the reportEngine

				// Ensure that the names of the reportTemplates in the archive
				// match those in the template.
				Map reportTemplateMap = ModelConverter.convertToReportTemplateMap(engineReportTemplates);

				sandbox.markForSave(rtArtifact.getContents());

				List descriptorRTList = rtArtifact.getReportTemplates();
				Iterator iter = descriptorRTList.iterator();
				while (iter.hasNext()) {
					ReportTemplate descriptorReportTemplate = (ReportTemplate) iter.next();
					ReportTemplate engineReportTemplate = (ReportTemplate) reportTemplateMap.get(descriptorReportTemplate.getName());
					// A descriptor template the engine did not report aborts the deployment. The
					// package is first undeployed from the engine with an empty style sheet list,
					// and nothing is saved.
					if (engineReportTemplate == null) {
						Object[] objArgs = { descriptorReportTemplate.getDisplayName(), descriptorName };
						reProvider.undeployReportTemplates(rtArtifact, new ArrayList());
						throw new ReportingException(Strings_CommonServices.E_SPECIFIED_REPORT_TEMPLATES_NOT_FOUND_IN_ARCHIVE
								.getText(objArgs));
					}

					List updatedRTParams = Utilities.mergeEngineAndDescriptorParameterInfos(sandbox, descriptorReportTemplate.getDisplayName(), engineReportTemplate.getParameterInfos(), descriptorReportTemplate.getParameterInfos(), true);

					sandbox.markForSave(updatedRTParams);
					descriptorReportTemplate.getParameterInfos().clear();
					descriptorReportTemplate.getParameterInfos().addAll(updatedRTParams);

					// The engine's system attributes are appended to the descriptor template's
					// system attributes.
					descriptorReportTemplate.getSystemAttributes().addAll(engineReportTemplate.getSystemAttributes());
					
					sandbox.markForSave(descriptorReportTemplate);
					sandbox.markForSave(descriptorReportTemplate.getSystemAttributes());
					sandbox.markForSave(descriptorReportTemplate.getRelatedProducts());
					sandbox.markForSave(descriptorReportTemplate.getImplClasses());
					sandbox.markForSave(descriptorReportTemplate.getDefaultHistoryPolicy());
					sandbox.markForSave(descriptorReportTemplate.getMetadataAttributes());
					descriptorReportTemplate.setOwnedByUser(user);
				}
				// The file content
				byte[] templatePackageBytes = FileUtil.readBytes(templatePackageFile);
				rtArtifact.getContents().setContents(templatePackageBytes);
				sandbox.markForSave(rtArtifact);
				sandbox.markForSave(rtArtifact.getContents());
				sandbox.markForSave(rtArtifact.getAttributes());

				// Store a copy of the jar in the backup packages storage
				// and make it part of the resource mapping loader
				File jarFile = new File(Utilities.getBackupPackagesStoragePath(), rtArtifact.getName() + ".jar");
				FileUtil.writeBytes(jarFile, templatePackageBytes);
				
				// The returned flag decides whether template RIDs are registered with this loader
				// after the save.
				boolean isResourceBundleAvailable = LocalizationUtilities.createResourceMappingLoader(rtArtifact.getName(),
						new JarFileClassLoader(jarFile, Thread.currentThread().getContextClassLoader()), true);
				
				// The category Id is resolved after creating the resource
				// mapping loader
				Iterator descriptorIter=descriptorRTList.iterator();
				while(descriptorIter.hasNext()) {
					ReportTemplate descriptorReportTemplate = (ReportTemplate) descriptorIter.next();
					List toBeStoredCategoryList = new ArrayList();
					// categoryMap arrives holding category paths keyed by template name. Each path
					// is replaced in place by the category RID, because saveReportTemplateArtifact
					// loads categories by RID. This runs after the resource mapping loader for the
					// package exists.
					String categoryPath = (String) categoryMap.get(descriptorReportTemplate.getName());
					String categoryRid = getCategoryDAO().getCategoryRID(sandbox,categoryPath,rtArtifact.getName());
					categoryMap.put(descriptorReportTemplate.getName(),categoryRid);
				}
				rtArtifact.getAttributes()
						.addAll(Arrays.asList(ModelConverter.convertToAttributes(getFactory(sandbox), templateMap)));
				
				Utilities.updateSystemAttributesForLocalization(rtArtifact, templatePackageFile, getFactory(sandbox)); 
				
				// saveReportTemplateArtifact saves the sandbox itself. It returns the same
				// artifact, or null if an XMeta error was handled.
				rtArtifact = getReportTemplateDAO().saveReportTemplateArtifact(sandbox, rtArtifact, templatePackageFile, categoryMap);
				
				sandbox.save();
				
				if(isResourceBundleAvailable) {
					Iterator resourceIter = rtArtifact.getReportTemplates().iterator();
					while (resourceIter.hasNext()){
						ReportTemplate aReportTemplate = (ReportTemplate) resourceIter.next();
						LocalizationUtilities.registerRIDToResourceMappingLoader(aReportTemplate.get_xmeta_repos_object_id(),rtArtifact.getName());
					}
				}

				// Update the Report Template, and the Artifact Contents
				rtpDetails = ModelConverter.convertToReportTemplatePackageDetails(rtArtifact,
						Utilities.getObjectContainmentOnlyQueryOption(), false);
			}
		} catch (XMetaException xe) {
			// If handleXMetaException returns normally, null is returned.
			handleXMetaException(sandbox, xe);
		} catch (IOException e) {
			throw new ReportingException(e.getLocalizedMessage());
		} finally {
			releaseSandbox(sandbox);
		}

		return rtpDetails;
	}
	
	/**
	 * Update the font mapping configuration for the report engine
	 * 
	 * @param reportingEngineName
	 *            - name of the reportEngine
	 * @param updatedFontMapXMLBytes
	 *            - byte value of the XML file containing the font map contents
	 * @throws com.ibm.iis.isf.reporting.ReportingEngineException
	 *             if anything goes wrong while updating the XML file in the
	 *             RepEngine local folder
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException
	 */
	
	void updateFontMapForEngine(String reportingEngineName, byte[] updatedFontMapXMLBytes)
			throws ReportingEngineException, ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				// Get the reporting engine provider for the engine
				ReportingEngineProvider reProvider = getReportTemplateDAO().getReportingEngine(reportingEngineName);
				// Null or empty bytes delete the engine's font map instead of updating it.
				if (updatedFontMapXMLBytes != null && updatedFontMapXMLBytes.length > 0)
					reProvider.updateFontMap(updatedFontMapXMLBytes);
				else
					reProvider.deleteFontMap();
			}
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Gets the XMetaRepository id of a ReportTemplatePackage given the name
	 * 
	 * @param rtpName
	 *            the name of the ReportTemplatePackage
	 * @return the id of the ReportTemplatePackage
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException
	 *             if anything goes wrong
	 */

	String getReportTemplatePackageId(String rtpName) throws ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				// Construct the XMQL string using the given object name
				String query = MessageFormat.format(SELECT_RID_OF_REPORT_TEMPLATE_PACKAGE_WITH_GIVEN_NAME, Args.convertToXMQL(rtpName));

				ArrayList toBeReturnedList = new ArrayList();
				List list = executeValueQuery(sandbox, query);

				Iterator iter = list.iterator();
				while (iter.hasNext()) {
					// Each row is an Object[]; all values are flattened and the first is returned.
					// The result is null when no package has this name.
					Object[] objectArray = (Object[]) iter.next();
					toBeReturnedList.addAll(Arrays.asList(objectArray));
				}
				if (toBeReturnedList.size() > 0)
					return (String) toBeReturnedList.get(0);
				return null;
			}
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Validates a new version of a ReportTemplatePackage against the deployed
	 * one and undeploys the deployed one from the reporting engine
	 * 
	 * @param reportTemplatePackageId
	 *            - the String value containing the ID of the report template
	 *            applicationto re deployed
	 * @param templatePackageFile
	 *            - the JarFile, which has the changes
	 * @param rtArtifact
	 *            - the ReportTemplate Artifact which has changes
	 * @param reportTemplatesToBeDeletedList
	 *            - the list of report templates which will be deleted during
	 *            re deployment
	 * @param reProvider
	 *            - the ReportingEngineProvide for validation
	 * @return String - the folder name of the previously deployed jar file
	 *         which is pending removal in reporting engine
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException
	 * @throws com.ibm.iis.isf.reporting.ReportingException
	 *             if anything goes wrong during this validation step
	 */
	
	public String validateAndPrepareForRedeployment(String reportTemplatePackageId, File templatePackageFile,
			ReportTemplateArtifact rtArtifact, List reportTemplatesToBeDeletedList,
			ReportingEngineProvider reProvider) throws ReportingDAOException, ReportingException {
		// the name is not localized because it has to match with the same in
		// the ReportEngine
		String tempEngineFolderName = Constants.REPORTING_TEMP_ENGINE_FOLDER;
		ReportTemplatePackageDetails rtpDetails = new ReportTemplatePackageDetails();
		rtpDetails.setID(reportTemplatePackageId);
		String folderName = null;
		SandboxWrapper sandbox = getSandbox();

		ReportTemplateArtifact[] rtArtifacts = new ReportTemplateArtifact[0];
		ReportTemplateArtifact existingRTemplateArtifact = null;
		try {
			synchronized (AbstractDAO.class) {
				rtArtifacts = getReportingQueryDAO().findReportTemplatePackagesByQuery(sandbox, rtpDetails, ReportingItemDetails.OR_OPERATOR,
								Utilities.getObjectContainmentOnlyQueryOption());

				if (rtArtifacts == null || rtArtifacts.length < 1)
					throw new ReportingException(
							Strings_CommonServices.E_REPORT_TEMPLATE_PACKAGE_NOT_FOUND.getText(new Object[] { reportTemplatePackageId }));

				// Only the first package returned for the id is used.
				existingRTemplateArtifact = rtArtifacts[0];
				// Validate if the both report template packages are of same type
				if (!rtArtifact.getReportingEngine().equals(existingRTemplateArtifact.getReportingEngine()))
					throw new ReportingException(Strings_CommonServices.E_REPORT_TEMPLATE_PACKAGE_OF_DIFFERENT_ENGINES
							.getText(new Object[] { rtArtifact.getDisplayName(), existingRTemplateArtifact.getDisplayName() }));

				// Get the report templates which are part of the previous
				// version of template package
				EList alreadyDeployedTemplates = existingRTemplateArtifact.getReportTemplates();
				Map toBeDeployedRTMap = new HashMap();
				toBeDeployedRTMap = ModelConverter.convertToReportTemplateMap((ReportTemplate[]) rtArtifact
						.getReportTemplates().toArray(new ReportTemplate[rtArtifact.getReportTemplates().size()]));

				// Check if all the deployed report templates are present in the
				// new
				// templates
				Iterator iter = alreadyDeployedTemplates.iterator();
				while (iter.hasNext()) {
					ReportTemplate aReportTemplate = (ReportTemplate) iter.next();
					// A template in the deployed version that is missing from the new one is not
					// an error. It is logged and its RID is added to the caller's list for
					// deletion.
					if (toBeDeployedRTMap.get(aReportTemplate.getName()) == null) {
						getLogger().error(
								Strings_CommonServices.E_REPORT_TEMPLATE_MISSING_IN_REDEPLOYMENT_PACK,
								new Object[] { aReportTemplate.getName() });
						reportTemplatesToBeDeletedList.add(aReportTemplate.get_xmeta_repos_object_id());
					}
				}
				toBeDeployedRTMap = null;
				// add all the additional parameter info from the
				// reportEngine
				Map templateProps = new HashMap();

				// if this fails, then the validation fails
				templateProps.put(ReportConstants.ATTR_FOLDER_NAME, tempEngineFolderName + templatePackageFile.hashCode());
				// The engine reads the new archive here. If this fails, validation fails.
				ReportTemplate[] engineTemplates = reProvider.getReportTemplatesWithParameters(templateProps, templatePackageFile);
				Map tempTemplatesMap = ModelConverter.convertToReportTemplateMap((ReportTemplate[]) rtArtifact
						.getReportTemplates().toArray(new ReportTemplate[rtArtifact.getReportTemplates().size()]));
				ArrayList tempList = new ArrayList();
				for (int idx = 0; idx < engineTemplates.length; idx++) {
					// Engine templates with no matching descriptor template are ignored.
					ReportTemplate rTemplate = (ReportTemplate) tempTemplatesMap.get(engineTemplates[idx].getName());
					if (rTemplate != null) {
						// MERGE WITH THE PARAMETERINFO FROM THE DESCRIPTOR
						List updatedParamInfo = Utilities.mergeEngineAndDescriptorParameterInfos(sandbox,
								engineTemplates[idx].getDisplayName(), engineTemplates[idx].getParameterInfos(),
								rTemplate.getParameterInfos(), false);
						rTemplate.getParameterInfos().clear();
						rTemplate.getParameterInfos().addAll(updatedParamInfo);
						tempList.add(rTemplate);
					}
				}
				tempTemplatesMap = null;
				// Only templates present in both versions reach this comparison, because removed
				// ones were handled above.
				Utilities.assertReportTemplatesEqual(tempList, existingRTemplateArtifact.getReportTemplates(),
						existingRTemplateArtifact.getDisplayName());
				tempList = null;
				// The existing package is still in the repository, so the style sheets it shares
				// with other packages are kept.
				List styleSheetList = getReportTemplateDAO().findStyleSheetsToUndeploy(sandbox,
						existingRTemplateArtifact);
				// The old version is undeployed from the engine before the new one is deployed.
				// Errors from this step are not checked.
				reProvider.undeployReportTemplates(existingRTemplateArtifact, styleSheetList);
				// do not worry about checking the errors in undeployment for
				// re deployment

				folderName = (String) ModelConverter.convertAttributeListToMap(existingRTemplateArtifact
						.getAttributes()).get(ReportConstants.ATTR_FOLDER_NAME);
			}

		} catch (XMetaException xe) {
			handleXMetaException(sandbox, xe);
			// folderName is still null here if the exception came before it was read.
			return folderName;
		}

		finally {
			if (existingRTemplateArtifact != null)
				existingRTemplateArtifact = null;
			if (rtArtifacts != null)
				rtArtifacts = null;
			releaseSandbox(sandbox);
		}

		return folderName;
	}

	/**
	 * Redeploys the intended Report Template Package to the specified reporting
	 * engine
	 * 
	 * @param reportTemplatePackageId
	 *            - the String value containing the ID of the report template
	 *            application to re deploy
	 * @param engineTemplatesMap
	 *            - Map of the report templates to re deploy found in the jar
	 *            file
	 * @param templateFile
	 *            - the JarFile, which has the changes
	 * @param rtArtifact
	 *            - the ReportTemplate Artifact which has changes
	 * @return the updated, previously deployed ReportTemplateArtifact
	 * @throws com.ibm.iis.isf.reporting.server.impl.ReportingDAOException
	 */
	
	public ReportTemplateArtifact redeployReportTemplatePackage(String reportTemplatePackageId, Map engineTemplatesMap,
			File templateFile, ReportTemplateArtifact rtArtifact, Map categoryMap, String user)
			throws ReportingDAOException, ReportingException {
		ReportTemplateArtifact existingRTemplateArtifact = null;
		ReportTemplatePackageDetails rtpDetails = new ReportTemplatePackageDetails();
		rtpDetails.setID(reportTemplatePackageId);
		SandboxWrapper sandbox = getSandbox();
		File temporayTemplateJarFile = null;
		// The timestamp keeps the temporary loader name distinct across calls.
		String tempResourceLoader = "tempResourceLoader"+System.currentTimeMillis();
		
		try {
			synchronized (AbstractDAO.class) {
				// Get The Old Report Template Package
				ReportTemplateArtifact[] rtArtifacts = new ReportTemplateArtifact[0];
				rtArtifacts = getReportingQueryDAO().findReportTemplatePackagesByQuery(sandbox, rtpDetails, ReportingItemDetails.OR_OPERATOR,
								Utilities.getObjectContainmentOnlyQueryOption());
				if (rtArtifacts == null || rtArtifacts.length < 1)
					throw new ReportingException(
							Strings_CommonServices.E_REPORT_TEMPLATE_PACKAGE_NOT_FOUND.getText(new Object[] { reportTemplatePackageId }));
				existingRTemplateArtifact = rtArtifacts[0];

				// retain the parameter and system attribute information
				ReportTemplate[] descTemplates = (ReportTemplate[]) rtArtifact.getReportTemplates().toArray(
						new ReportTemplate[rtArtifact.getReportTemplates().size()]);

				Map existingTemplateMap = ModelConverter.convertToReportTemplateMap((ReportTemplate[]) existingRTemplateArtifact
						.getReportTemplates().toArray(
								new ReportTemplate[existingRTemplateArtifact.getReportTemplates().size()]));

				List finalTemplatesList = new ArrayList();
				for (int idxRT = 0; idxRT < descTemplates.length; idxRT++) {
					// engineTemplatesMap must hold an entry for every descriptor template name. A
					// missing one leaves aReportTemplate null.
					ReportTemplate aReportTemplate = (ReportTemplate) engineTemplatesMap.get(descTemplates[idxRT]
							.getName());

					// MERGE WITH THE PARAMETERINFO FROM THE DESCRIPTOR
					List updatedParamInfo = Utilities.mergeEngineAndDescriptorParameterInfos(sandbox,
							aReportTemplate.getDisplayName(), aReportTemplate.getParameterInfos(),
							descTemplates[idxRT].getParameterInfos(), false);
					descTemplates[idxRT].getParameterInfos().clear();
					descTemplates[idxRT].getParameterInfos().addAll(updatedParamInfo);
					descTemplates[idxRT].getSystemAttributes().addAll(aReportTemplate.getSystemAttributes());
					// An existing template with the same name has its categories cleared, so the
					// category links saved below replace the old ones.
					if ((ReportTemplate) existingTemplateMap.get(descTemplates[idxRT].getName()) != null)
						getCategoryDAO().clearCategoriesForReportTemplate(sandbox, (ReportTemplate) existingTemplateMap
								.get(descTemplates[idxRT].getName()));

					finalTemplatesList.add(descTemplates[idxRT]);
				}
				existingTemplateMap = null;
				rtArtifact.getReportTemplates().clear();
				rtArtifact.getReportTemplates().addAll(finalTemplatesList);

				List reportsModified = new ArrayList();
				List reportSchedulesModifed = new ArrayList();
				// System attributes refreshing + report template properties
				Utilities.updateSystemAttributesForLocalization(rtArtifact, templateFile,ReportingFactory.eINSTANCE);
				// This call fills reportsModified and reportSchedulesModifed, which are used only
				// for the log messages below.
				Utilities.updateTemplatePackage(sandbox, rtArtifact, existingRTemplateArtifact, reportsModified,
						reportSchedulesModifed);
				// Create a temporary copy of the jar and make it part of a
				// separate temporary resource mapping loader, so the category
				// ids are resolved against the new version while the resource
				// loader of the previous version still exists
				temporayTemplateJarFile = new File(Utilities.getBackupPackagesStoragePath(), rtArtifact.getName()+ System.currentTimeMillis() + ".jar");
				FileUtil.copyFile(templateFile,temporayTemplateJarFile);
				LocalizationUtilities.createResourceMappingLoader(tempResourceLoader,new JarFileClassLoader(temporayTemplateJarFile, Thread.currentThread().getContextClassLoader()), true);
				for(int idxRT=0;idxRT<descTemplates.length;idxRT++){
					String categoryPath = (String) categoryMap.get(descTemplates[idxRT].getName());
					// Category paths are resolved through the temporary loader and written back
					// into categoryMap as RIDs, replacing the paths in the caller's map.
					// saveReportTemplateArtifact expects RIDs there.
					String categoryRid = getCategoryDAO().getCategoryRID(sandbox,categoryPath,rtArtifact.getName(),tempResourceLoader);
					categoryMap.put(descTemplates[idxRT].getName(),categoryRid);
				}

				// The new contents are saved onto the existing artifact, not onto rtArtifact, so
				// the package keeps its repository identity. This method returns that existing
				// artifact.
				getReportTemplateDAO().saveReportTemplateArtifact(sandbox, existingRTemplateArtifact, templateFile,
						categoryMap);

				if (reportsModified.size() > 0) {
					getLogger().info(
							Strings_CommonServices.I_UPDATED_REPORTS_DURING_REDEPLOYMENT, new Object[] { Utilities
									.toQuotedString(reportsModified.toArray()) });
					// Modified schedules are logged only when some reports were modified as well.
					if (reportSchedulesModifed.size() > 0)
						getLogger().info(
								Strings_CommonServices.I_UPDATED_REPORT_SCHEDULES_DURING_REDEPLOYMENT,
								new Object[] { Utilities.toQuotedString(reportSchedulesModifed.toArray()) });
				}
				
				// The old loader is removed before the backup jar is overwritten and a new loader
				// is registered under the same package name.
				LocalizationUtilities.removeResourceMappingLoaderForName(existingRTemplateArtifact.getName());
				File jarFile = new File(Utilities.getBackupPackagesStoragePath(), rtArtifact.getName() + ".jar");
				FileUtil.copyFile(templateFile,jarFile);
				boolean isResourceBundleAvailable = LocalizationUtilities.createResourceMappingLoader(rtArtifact.getName(),
						new JarFileClassLoader(jarFile, Thread.currentThread().getContextClassLoader()), true);
				
				if(isResourceBundleAvailable){
					Iterator iter = existingRTemplateArtifact.getReportTemplates().iterator();
					while (iter.hasNext()){
						ReportTemplate aReportTemplate = (ReportTemplate) iter.next();
						LocalizationUtilities.registerRIDToResourceMappingLoader(aReportTemplate.get_xmeta_repos_object_id(),rtArtifact.getName());
					}					
				}
				
				sandbox.save();
			}
		} catch (XMetaException xe) {
			handleXMetaException(sandbox, xe);
			// If handleXMetaException returns normally, the existing artifact is returned unsaved.
			return existingRTemplateArtifact;
		} catch (IOException e) {
			throw new ReportingException(e.getLocalizedMessage());
		} finally {
			releaseSandbox(sandbox);
			// The temporary loader and jar are removed even when redeployment fails.
			LocalizationUtilities.removeResourceMappingLoaderForName(tempResourceLoader);
			if(temporayTemplateJarFile != null)
				temporayTemplateJarFile.delete();
		}
		return existingRTemplateArtifact;
	}

}
