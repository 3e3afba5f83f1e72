/*
 * Static helpers for the asset interchange service that move repository objects between EObject
 * lists, XMI byte arrays and the ExportResult and ImportResult wrappers, and that rewrite
 * DataStage credential passwords along the way. On export, encryptDatastagePasswords turns
 * server-encrypted passwords into DataStage-encrypted strings. On import, preprocessUserGroupData
 * prunes users, groups and credentials and then re-encrypts the remaining passwords with the
 * server key, while encryptDatastagePasswordInImport only re-encrypts. preprocessUserGroupData
 * keeps the installed application names and registered DataStage node names in the current
 * session, so later calls in that session reuse them. The other helpers resolve imported rids to
 * repository rids, build report assets and check report product options, with all tracing gated by
 * one flag read once at class load.
 */
package com.ibm.iis.isf.ai.utils;

import ASCLModel.ApplicationInstall;
import ASCLModel.Credential;
import ASCLModel.User;
import ASCLModel.UserCredentials;
import ASCLModel.UserGroup;

import com.ibm.iis.isf.ai.security.SecurityAssetInterchangeDAO;
import com.ibm.iis.isf.registration.ASBApplicationType;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.sandbox.DataAccessException;
import com.ibm.iis.isf.sandbox.InvalidUsageException;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.util.infrastructure.ISFConfigProperties;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.security.DSEncryption;
import com.ibm.iis.istools.ai.exception.AssetImportException;
import com.ibm.iis.istools.ai.service.ProductType;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ExportResult;
import com.ibm.iis.istools.ai.spi.ImportResult;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;
import com.ibm.iis.xmeta.client.exception.EmfUtilityException;
import com.ibm.iis.xmeta.importexport.IAssetExportEObjectsResult;
import com.ibm.iis.xmeta.importexport.IAssetImportResult;
import com.ibm.iis.xmeta.importexport.MatchedPair;
import com.ibm.iis.xmeta.util.XMetaUtils;
import com.ibm.xmeta.shared.model.XMetaImportExport.AssetClosureRules;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.emf.ecore.EObject;

public class AssetInterchangeServerUtils {
	private static final String DEFAULT = "default";
	/**
	 * Read once at class load from the "com.ibm.iis.isf.ai.trace" property. Only the exact value
	 * "true" turns tracing on, so "TRUE" or " true" leave it off, and changing the property later
	 * has no effect on a loaded class.
	 */
	private static boolean bDebug = ISFConfigProperties.getProperty(
			"com.ibm.iis.isf.ai.trace", "false").equals("true");

	/**
	 * Session attribute key under which preprocessUserGroupData caches the installed application
	 * names for the rest of the session.
	 */
	private static final String APPINSTALLED_KEY_NAME = "com.ibm.iis.isf.ai.utils.AssetInterchangeServerUtil.AppInstalledName";

	/**
	 * Session attribute key for the cached names of registered DataStage server nodes, filled the
	 * same way as the application names.
	 */
	private static final String REGISTERED_NODE_KEY_NAME = "com.ibm.iis.isf.ai.utils.AssetInterchangeServerUtil.RegisteredNodeName";

	/**
	 * Wraps the exported objects as XMI bytes in an ExportResult for the caller's asset, with
	 * status 0 and empty dependent-asset and message lists.
	 */
	public static ExportResult buildExportResultWithEObjects(
			IAssetExportEObjectsResult aeEObjectsResult, Asset assetTemp)
			throws IOException {

		logDebugMsg("Entered buildExportResultWithEObjects.");
		ExportResult eResult = new ExportResult();
		Collection<EObject> eObjectsCol = aeEObjectsResult.getEObjects();
		List<EObject> listOfEObjects = new ArrayList<EObject>();
		listOfEObjects.addAll(eObjectsCol);
		String xmiStr = null;
		// A conversion failure is only logged, not thrown, so the result then carries no export
		// data but still reports status 0. The bytes go to a String and back with the platform
		// default charset.
		try {
			xmiStr = new String(XMetaUtils
					.convertEObjectsToXmi(listOfEObjects));
		} catch (EmfUtilityException e) {
			logStackTrace(e);
		}
		logDebugMsg(xmiStr);
		eResult.setAsset(assetTemp);
		Collection<Object> dependentAssets = new ArrayList<Object>();
		eResult.setDependentAssets(dependentAssets);
		if (xmiStr != null) {
			eResult.setExportData(xmiStr.getBytes());
		}
		Collection<Object> msgs = new ArrayList<Object>();
		eResult.setMessages(msgs);

		eResult.setStatus(0);
		return eResult;
	}

	/**
	 * Builds an ImportResult for the given asset with empty ignored, message and reference lists
	 * and status 0.
	 */
	public static ImportResult buildImportResult(IAssetImportResult iAIR,
			Asset asset) throws IOException {
		ImportResult importResult = new ImportResult();
		importResult.setAsset(asset);
		Collection<Object> ignoredAssets = new ArrayList<Object>();
		importResult.setIgnoredDependentAssets(ignoredAssets);
		Collection<Object> msgs = new ArrayList<Object>();
		importResult.setMessages(msgs);

		Collection<Object> reslovedReferences = new ArrayList<Object>();
		importResult.setResolvedReferences(reslovedReferences);
		importResult.setUnresolvedReferences(reslovedReferences);
		importResult.setStatus(0);
		return importResult;
	}

	/**
	 * Serializes the whole vector as one object with Java serialization. Every element must be
	 * Serializable, or writeObject throws NotSerializableException.
	 */
	public static byte[] convertToByteArray(Vector<Object> eObjectMementos)
			throws IOException {

		logDebugMsg("Entered convertToByteArray");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(eObjectMementos);
		// The flush is needed because ObjectOutputStream buffers its block data, and without it
		// toByteArray could miss the tail. Closing a ByteArrayOutputStream has no effect, so
		// toByteArray still works after it.
		oos.flush();
		bos.close();
		logDebugMsg("About to return convertToByteArray");
		return bos.toByteArray();
	}

	/**
	 * Reads exactly one serialized object, which must be an EObject array, or the cast throws
	 * ClassCastException. Classes the loader cannot find raise ClassNotFoundException.
	 */
	public static EObject[] convertToEObjectArray(byte[] byteArray)
			throws IOException, ClassNotFoundException {
		ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
		ObjectInputStream ois = new ObjectInputStream(bis);
		EObject[] eObjectArray = null;
		eObjectArray = (EObject[]) ois.readObject();
		bis.close();
		return eObjectArray;
	}

	/**
	 * Loads the "xmeta_asset_closure_default" artifact for the given package URI, parses its XMI
	 * and returns the first object. An artifact with no objects fails with
	 * IndexOutOfBoundsException, and a first object of another type fails with ClassCastException.
	 */
	public static AssetClosureRules getDefaultClosureRules(String ens_uri)
			throws DataAccessException, InvalidUsageException, ServiceException,
			IOException, ClassNotFoundException, EmfUtilityException {

		logDebugMsg("In the get getDefaultClosureRules() in AssetInterchangeServerUtils;");
		com.ibm.iis.xmeta.util.ModelArtifact closureArtifact = getSandbox()
				.getModelArtifact(ens_uri,
						"xmeta_asset_closure_default");
		logDebugMsg("# Got the closureArtifact #");
		byte[] closureRules = closureArtifact.getContent();
		logDebugMsg("# Got the closure rules #");

		List<EObject> eobjectsList = XMetaUtils.convertXmiToEObjects(closureRules);
		logDebugMsg("# After ECoreUtils.convertXmiToEObjects(new String(closureRules)) #");
		return (AssetClosureRules) eobjectsList.get(0);
	}

	/**
	 * Asks the factory for a wrapper on every call; nothing is cached here.
	 */
	public static SandboxWrapper getSandbox() {
		return SandboxWrapperFactory.createSandboxWrapper();
	}

	/**
	 * Despite its name, this converts each external credential password from server encryption to
	 * DataStage encryption through decryptTheSecondLevel. It edits the objects in place and
	 * returns the same result object.
	 */
	public static IAssetExportEObjectsResult encryptDatastagePasswords(
			IAssetExportEObjectsResult assetExportObjectsResult, Asset asset)
			throws UnsupportedEncodingException, IOException, DecryptException {
		Collection<EObject> colOfEObjects = assetExportObjectsResult
				.getEObjects();
		// A null or empty collection leaves both the result and the asset untouched.
		if (colOfEObjects != null && !colOfEObjects.isEmpty()) {
			Iterator<EObject> iterator = colOfEObjects.iterator();
			while (iterator.hasNext()) {
				EObject eObject = iterator.next();
				if (eObject instanceof UserCredentials) {
					UserCredentials userCredentials = (UserCredentials) eObject;
					List<?> dsCredentialsList = userCredentials
							.getExternal_Credential();
					if (dsCredentialsList != null) {
						Iterator<?> dscIterator = dsCredentialsList.iterator();
						while (dscIterator.hasNext()) {
							Credential dsCredential = (Credential) dscIterator
									.next();
							// The message is built even when tracing is off. Each credential
							// therefore needs an application install and an owning UserCredentials
							// with a user, or this line throws NullPointerException.
							logDebugMsg("credential.getFor_ApplicationInstall().getName() "
									+ dsCredential.getFor_ApplicationInstall()
											.getName());
							logDebugMsg("credential.getOf_UserCredentials().getOf_User().getPrincipalId() "
									+ dsCredential.getOf_UserCredentials()
											.getOf_User().getPrincipalId());
							// The asset's additional info must be non-null. The "hasDSCred" flag
							// is set once for each credential found, so an asset whose
							// UserCredentials hold no external credentials never gets it.
							String password = dsCredential.getPassword();
							String dsDecryptedPassword = null;
							if (password != null) {
								// decrypt using second priority key
								logDebugMsg("second level decryption.");
								dsDecryptedPassword = decryptTheSecondLevel(password);

							}
							// a null password stays null
							dsCredential.setPassword(dsDecryptedPassword);

							// mark the asset as carrying DataStage credentials
							asset.getAdditionalInfo().setProperty("hasDSCred",
									"true");
						}

					}
				}
			}
		}

		logDebugMsg("About to return in  encryptDatastagePasswords()");
		return assetExportObjectsResult;
	}

	/**
	 * Joins the array with "|" for trace output: {"a","b"} gives "a|b". A null or empty array
	 * gives the literal "NULL".
	 */
	private static String arrayToStr(String[] texts) {
		if (texts == null || texts.length == 0)
			return "NULL";
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < texts.length; i++) {
			buf.append(texts[i]);
			if (i < texts.length - 1) {
				buf.append("|");
			}
		}
		return buf.toString();
	}

	/**
	 * Parses the XMI, strips what should not be imported, then re-encrypts the surviving external
	 * credential passwords with the server key and returns new XMI bytes. When bExtUser is true,
	 * users lose their group memberships and ASB credential, and groups lose their members.
	 * Objects cut from a user's graph are also removed from the top-level list that is serialized
	 * at the end.
	 */
	public static byte[] preprocessUserGroupData(
			SecurityAssetInterchangeDAO securityAIDAO, byte[] data,
			boolean bExtUser, boolean bDecrpytDSCred) throws IOException,
			EmfUtilityException {

		logDebugMsg("Entered preprocessUserGroupData()");

		List<EObject> listOfEObjects;
		listOfEObjects = XMetaUtils.convertXmiToEObjects(data);
		// Empty arrays are the fallback. If the session lookup fails, no application name can
		// match, so every external credential is dropped below.
		String[] AppInstalledNames = new String[0];
		String[] RegisteredNodeNames = new String[0];

		try {

			// A missing session throws SessionExpiredException, which the catch below only logs,
			// and the method goes on with empty name arrays.
			Session session = SessionManager.getCurrentSession();
			Object sessioncache = null;
			if (session == null) {
				throw new SessionExpiredException();
			} else {
				sessioncache = session.get(APPINSTALLED_KEY_NAME);

				// The DAO is queried only on the first call in a session, and later calls reuse
				// the cached array. Installs or nodes added later are not seen until a new session
				// starts.
				if (sessioncache == null) {

					sessioncache = securityAIDAO.getApplicationInstalls();
					logDebugMsg("Store to session cache " + APPINSTALLED_KEY_NAME + ": "+ arrayToStr((String[])sessioncache));
					session.put(APPINSTALLED_KEY_NAME, sessioncache);
				}
			}
			AppInstalledNames = (String[]) sessioncache;
			logDebugMsg("AppInstalledNames=" + arrayToStr(AppInstalledNames));

			sessioncache = session.get(REGISTERED_NODE_KEY_NAME);

			if (sessioncache == null) {
				sessioncache = securityAIDAO.getRegisteredNodeNames(ASBApplicationType.IBM_DS_SERVER
						.getName());
				logDebugMsg("Store to session cache " + REGISTERED_NODE_KEY_NAME + ": "+ arrayToStr((String[])sessioncache));
				session.put(REGISTERED_NODE_KEY_NAME, sessioncache);
			}

			RegisteredNodeNames = (String[]) sessioncache;
			logDebugMsg("RegisteredNodeNames="+ arrayToStr(RegisteredNodeNames));
		} catch (Exception e) {
			logStackTrace(e);
		}
		// Iterating over an array snapshot lets the loop remove objects from listOfEObjects
		// without a ConcurrentModificationException. Objects already removed are still visited
		// from the snapshot.
		EObject[] eObjects = new EObject[listOfEObjects.size()];
		eObjects = listOfEObjects.toArray(eObjects);

		for (int i = 0; i < eObjects.length; i++) {
			EObject eObject = eObjects[i];
			if (eObject instanceof User) {
				User user = (User) eObject;
				if (bExtUser) {
					// if import external users, clear the users' groups
					List<?> grps = user.getMemberOf_UserGroup();
					grps.clear();
				}

				// # Remove the Has_UserCredentials if Asb_Credential is null and no
				// ds credential is left #
				UserCredentials cred = user.getHas_UserCredentials();
				if (cred != null) {
					Credential isCred = cred.getAsb_Credential();
					if (bExtUser) {
						// for external users, remove the ASB credential
						if (isCred != null) {
							listOfEObjects.remove(isCred);
						}
						// Cleared for every external user, even when there was no ASB credential.
						cred.setAsb_Credential(null);
					}

					// remove every ds credential whose application name is neither
					// an installed application nor a registered DataStage node
					List<?> dsCreds = cred.getExternal_Credential();
					if (dsCreds != null) {
						Credential[] dsCredsCopy = new Credential[dsCreds.size()];
						for (int ind = 0; ind < dsCreds.size(); ind++) {
							// copy, since dsCreds is modified below
							dsCredsCopy[ind] = (Credential) dsCreds.get(ind);
						}
						// Works on the copy so that removing from dsCreds does not shift the
						// indexes being walked.
						for (int ind = 0; ind < dsCredsCopy.length; ind++) {
							String appName = "";
							ApplicationInstall appInst = dsCredsCopy[ind]
									.getFor_ApplicationInstall();
							if (appInst != null) {
								appName = appInst.getName();
							}
							boolean bFound = false;
							// A credential is kept if its name appears in either list. With
							// installs {"A"} and nodes {"N1"}, credentials for "A" and "N1" stay
							// and one for "B" is removed. A null name never matches, so it is
							// always removed.
							if (!bFound && appName != null) {
								for (int j = 0; j < AppInstalledNames.length; j++) {
									if (appName.equals(AppInstalledNames[j])) {
										bFound = true;
										break;
									}
								}
							}
							if (!bFound && appName != null) {
								for (int j = 0; j < RegisteredNodeNames.length; j++) {
									if (appName.equals(RegisteredNodeNames[j])) {
										bFound = true;
										break;
									}
								}
							}
							if (!bFound) {
								logDebugMsg("remove dsCred since appName="
										+ appName);
								// The credential leaves both the user's list and the top-level
								// list, and its application install is also dropped from the
								// top-level list.
								dsCreds.remove(dsCredsCopy[ind]);
								listOfEObjects.remove(dsCredsCopy[ind]);
								if (appInst != null)
									listOfEObjects.remove(appInst);
							}
						}
						logDebugMsg("After process, the size of dsCreds is "
								+ dsCreds.size());
					}
					// if there are no credentials, there is no need export
					// UserCredentials, remove the UserCredentials of the user
					if (cred.getAsb_Credential() == null
							&& (dsCreds == null || dsCreds.size() == 0)) {
						logDebugMsg("setHas_UserCredentials to null");
						user.setHas_UserCredentials(null);
						listOfEObjects.remove(cred);
					}
				}
			}
			// For external users, each group also loses its member list, matching the membership
			// clearing on users above.
			if (bExtUser && eObject instanceof UserGroup) {
				UserGroup group = (UserGroup) eObject;
				List<?> user = group.getIncludes_Principal();
				user.clear();
			}
		}

		// after the first level encryption, do the second level on
		// the ds credentials of every UserCredentials object
		eObjects = listOfEObjects.toArray(new EObject[0]);

		// The second pass runs over a fresh snapshot, so UserCredentials removed above are not
		// encrypted.
		for (int i = 0; i < eObjects.length; i++) {
			EObject eObject = eObjects[i];
			if (eObject instanceof UserCredentials) {
				UserCredentials userCredentials = (UserCredentials) eObject;
				List<?> dsCredentialsList = userCredentials
						.getExternal_Credential();
				if (dsCredentialsList != null) {
					Iterator<?> dscIterator = dsCredentialsList.iterator();
					while (dscIterator.hasNext()) {
						Credential dsCredential = (Credential) dscIterator
								.next();
						// As on export, the trace message dereferences the application install and
						// the owning user whether or not tracing is on.
						logDebugMsg("credential.getFor_ApplicationInstall().getName() "
								+ dsCredential.getFor_ApplicationInstall()
										.getName());
						logDebugMsg("credential.getOf_UserCredentials().getOf_User().getPrincipalId() "
								+ dsCredential.getOf_UserCredentials()
										.getOf_User().getPrincipalId());
						String password = dsCredential.getPassword();

						// use second priority key encrypt password
						logDebugMsg("second level encryption.");
						String ENC_PWD = null;
						// An EncryptException is rethrown unchecked with only its message, so its
						// cause and stack trace are lost.
						try {
							// A null password stays null, as on the export path.
							if (password != null)
								ENC_PWD = com.ibm.iis.isf.security.crypto.CryptoHelper
										.serverEncrypt(password.getBytes("UTF-8"));
						} catch (EncryptException e1) {
							throw new RuntimeException(e1.getMessage());
						}

						dsCredential.setPassword(ENC_PWD);

					}
				}
			}
		}

		// The XMI bytes go through a String and back with the platform default charset in both
		// directions.
		String eObjectsXMIStr = new String(
				XMetaUtils.convertEObjectsToXmi(listOfEObjects));
		logDebugMsg("return from  preprocessUserGroupData()");
		return eObjectsXMIStr.getBytes();
	}

	/**
	 * Encrypts the ds credential passwords of the imported data with the
	 * second level key.
	 * 
	 * @throws IOException
	 * @throws EmfUtilityException
	 * @throws EncryptException
	 */
	public static byte[] encryptDatastagePasswordInImport(byte[] data)
			throws EmfUtilityException, IOException, EncryptException {

		// Nothing is pruned here. A credential with a null password throws NullPointerException at
		// getBytes.
		logDebugMsg("Entered encryptDatastagePasswordInImport()");

		List<EObject> listOfEObjects;
		listOfEObjects = XMetaUtils.convertXmiToEObjects(data);

		// Only UserCredentials found at the top level of the parsed list are visited. Their
		// credentials are edited in place before the list is serialized again.
		if (listOfEObjects != null && !listOfEObjects.isEmpty()) {
			Iterator<EObject> iterator = listOfEObjects.iterator();
			while (iterator.hasNext()) {
				EObject eObject = iterator.next();
				if (eObject instanceof UserCredentials) {
					UserCredentials userCredentials = (UserCredentials) eObject;
					List<?> dsCredentialsList = userCredentials
							.getExternal_Credential();
					if (dsCredentialsList != null) {
						Iterator<?> dscIterator = dsCredentialsList.iterator();
						while (dscIterator.hasNext()) {
							Credential dsCredential = (Credential) dscIterator
									.next();
							logDebugMsg("credential.getFor_ApplicationInstall().getName() "
									+ dsCredential.getFor_ApplicationInstall()
											.getName());
							logDebugMsg("credential.getOf_UserCredentials().getOf_User().getPrincipalId() "
									+ dsCredential.getOf_UserCredentials()
											.getOf_User().getPrincipalId());
							String password = dsCredential.getPassword();
							// use second priority key encrypt password
							logDebugMsg("second level encryption.");
							String ENC_PWD;
							ENC_PWD = com.ibm.iis.isf.security.crypto.CryptoHelper
									.serverEncrypt(password.getBytes("UTF-8"));

							dsCredential.setPassword(ENC_PWD);

						}

					}
				}
			}
		}

		logDebugMsg("About to return in  encryptDatastagePasswordInImport()");
		String eObjectsXMIStr = new String(
				XMetaUtils.convertEObjectsToXmi(listOfEObjects));
		return eObjectsXMIStr.getBytes();
	}

	/**
	 * Returns a DataStage-encrypted string, not clear text. The server layer is removed, then the
	 * DataStage form is decrypted and encrypted again with DSEncryption, so the stored value must
	 * be DataStage ciphertext wrapped in server encryption.
	 */
	private static String decryptTheSecondLevel(String encryptedPassword)
			throws UnsupportedEncodingException, IOException, DecryptException {
		String clearPass;
		// decrypt using second priority key
		clearPass = new String(
				CryptoHelper.serverDecrypt(encryptedPassword), "UTF-8");

		// decrypt then encrypt to meet DataStage encryption rule.
		clearPass = DSEncryption.encrypt(DSEncryption.decrypt(clearPass));
		return clearPass;
	}

	/**
	 * Unlike the two-argument overload, conversion errors propagate here, and dependent assets and
	 * messages are left null.
	 */
	public static ExportResult buildExportResultWithEObjects(
			IAssetExportEObjectsResult assetExportObjectsResult)
			throws IOException, EmfUtilityException {

		logDebugMsg("Entered buildExportResultWithEObjects.");
		ExportResult eResult = new ExportResult();
		Asset asset = new Asset();
		Properties props = new Properties();
		Iterator<String> iterator = assetExportObjectsResult
				.getRidsOfExportedObjects().iterator();
		// Each rid overwrites the same "assetrid" key, so only the last one survives: rids r1 then
		// r2 leave assetrid=r2. With no rids the ID stays empty.
		while (iterator.hasNext()) {
			String rid = iterator.next();
			props.put("assetrid", rid);
		}
		asset.setID(props);
		Collection<EObject> eObjectsCol = assetExportObjectsResult
				.getEObjects();
		List<EObject> listOfEObjects = new ArrayList<EObject>();
		listOfEObjects.addAll(eObjectsCol);
		byte[] exportedData = XMetaUtils.convertEObjectsToXmi(listOfEObjects);

		eResult.setAsset(asset);
		eResult.setDependentAssets(null);
		eResult.setExportData(exportedData);
		eResult.setMessages(null);
		eResult.setStatus(0);

		return eResult;
	}

	/**
	 * Splits on commas with StringTokenizer, which skips empty fields and does not trim. "a,,b"
	 * gives {"a","b"}, "a, b" gives {"a"," b"}, and an empty string gives an empty array.
	 */
	public static String[] tokenize(String str) {
		List<String> tokensList = new ArrayList<String>();
		StringTokenizer tokenizer = new StringTokenizer(str, ",");
		int tokenCount = tokenizer.countTokens();
		for (int i = 0; i < tokenCount; i++) {
			tokensList.add(tokenizer.nextToken());
		}
		return tokensList.toArray(new String[tokenCount]);
	}

	/**
	 * Writes to standard output, not to a logger, and only when bDebug is set.
	 */
	public static void logDebugMsg(String text) {
		if (bDebug) {
			System.out.println(text);
		}
	}

	/**
	 * Only the message is gated by bDebug; the stack trace is always printed to standard output.
	 */
	public static void logStackTrace(Throwable t) {
		logDebugMsg(t.getLocalizedMessage());
		t.printStackTrace(System.out);
	}

	/**
	 * Returns the keys of the asset's ID properties, which is the layout constructAsset writes,
	 * with the rid as the key. Every key must be a String, or the cast throws ClassCastException.
	 */
	public static ArrayList<String> getSeedRids(Asset asset) {
		Set<Object> rids = asset.getID().keySet();
		ArrayList<String> seedObjectRids = new ArrayList<String>();
		Iterator<?> iterator = rids.iterator();
		while (iterator.hasNext()) {
			String object = (String)iterator.next();
			seedObjectRids.add(object);
		}
		return seedObjectRids;
	}

	/**
	 * The following function returns a repository ID for a given object ID
	 * after looking into these collections: 1. Imported rids that were
	 * created, either as they are or matched to repository rids: For e.g.
	 * '4id_XDLnJIAMEdqe0b4ZnAw' was matched to '6bd_KJLnJIAMEdqe0b4ZnBx'
	 * 2. Imported rids that were changed 3. Imported rids that were merged:
	 * For e.g. a rid may be merged if while importing from asset R1, it was
	 * merged with a rid from asset R0 that was already imported into the
	 * repository
	 * 
	 * @throws AssetImportException
	 */
	public static String getRepositoryID(IAssetImportResult result,
			HashMap<?, ?> ridsOfMergedObjects, String objectID)
			throws AssetImportException {
		// A null result fails with the invalid-import-result error instead of a
		// NullPointerException.
		if (result != null) {
			// Get collections
			Collection<?> ridsOfCreatedObjectsCombined = result
					.getCreatedObjectRids();
			List<Object> ridsOfCreatedObjects = new ArrayList<Object>();
			List<MatchedPair> ridsOfCreatedObjectsMP = new ArrayList<MatchedPair>();
			// getCreatedObjectRids must not return null. Plain entries are rids created as they
			// are, and MatchedPair entries map an imported rid to a repository rid.
			Iterator<?> iterator = ridsOfCreatedObjectsCombined.iterator();
			while (iterator.hasNext()) {
				Object element = iterator.next();
				if (element instanceof MatchedPair) {
					MatchedPair matchedPair = (MatchedPair) element;
					ridsOfCreatedObjectsMP.add(matchedPair);
				} else {
					ridsOfCreatedObjects.add(element);
				}
			}
			HashMap<String, String> ridsOfCreatedObjectsMap = getMatchedPairsMap(ridsOfCreatedObjectsMP);

			Collection<?> ridsOfChangedObjects = result.getChangedObjectRids();

			// The lookup order is created rids, then matched pairs, then changed rids, then merged
			// rids. A changed rid is also resolved through ridsOfMergedObjects, so one missing
			// from that map yields null instead of an exception. ridsOfMergedObjects must be
			// non-null once these branches are reached.
			if (ridsOfCreatedObjects.contains(objectID)) {
				return objectID;
			} else if (ridsOfCreatedObjectsMap.containsKey(objectID)) {
				return ridsOfCreatedObjectsMap.get(objectID);
			}
			// Check to see which of these contains the requested asset id
			else if (ridsOfChangedObjects != null
					&& ridsOfChangedObjects.contains(objectID)) {
				return (String) ridsOfMergedObjects.get(objectID);
			} else if (ridsOfMergedObjects.containsKey(objectID)) {
				return (String) ridsOfMergedObjects.get(objectID);
			} else
				throw new AssetImportException(
						Strings_CommonServices.E_FAILED_FETCHING_REPOSITORY_ID
								.getText());
		} else
			throw new AssetImportException(
					Strings_CommonServices.E_INVALID_IMPORT_RESULT.getText());

	}

	/**
	 * Maps each imported rid to its repository rid. A later pair with the same imported rid
	 * replaces the earlier one, and null input gives an empty map.
	 */
	public static HashMap<String, String> getMatchedPairsMap(
			Collection<MatchedPair> matchedPairs) {
		HashMap<String, String> matchedPairMap = new HashMap<String, String>();
		if (matchedPairs != null) {
			Iterator<MatchedPair> iterator = matchedPairs.iterator();
			while (iterator.hasNext()) {
				Object element = iterator.next();
				if (element instanceof MatchedPair) {
					MatchedPair pair = (MatchedPair) element;
					matchedPairMap.put(pair.getImportedRid(), pair
							.getRepositoryRid());
				}
			}

		}
		return matchedPairMap;
	}

	/**
	 * Builds a reports asset whose ID properties hold the rid as the key, with a fixed description
	 * string as the value. This is the layout getSeedRids reads back.
	 */
	public static Asset constructAsset(String rid, String displayName,
			String description) {
		Asset asset = new Asset();
		Properties ridProps = new Properties();
		ridProps.put(rid, "The RID for this object");
		asset.setID(ridProps);
		asset.setDescription(description);
		asset.setDisplayName(displayName);
		asset.setProductType(ProductType.REPORTS_LITERAL);
		Properties additionalInfo = new Properties();
		// the path in the additional info has the form $category/$displayName
		String path = ProductType.REPORTS_LITERAL.toString() + "/"
				+ displayName;
		additionalInfo.put("path", path);
		asset.setAdditionalInfo(additionalInfo);
		return asset;
	}

	/**
	 * Passes only when the map holds a Properties value under the reports product type with at
	 * least one of the six report selection keys. Otherwise it throws IllegalArgumentException
	 * with the invalid-option or invalid-type message.
	 */
	public static void assertProductOptions(Map<?, ?> productOptions) {
		if (productOptions == null) {
			throw new IllegalArgumentException(
					Strings_CommonServices.E_REPORTING_ASSET_INVALID_PRODUCT_OPTION
							.getText());
		}
		if (!productOptions.containsKey(ProductType.REPORTS_LITERAL)) {
			throw new IllegalArgumentException(
					Strings_CommonServices.E_REPORTING_ASSET_INVALID_PRODUCT_TYPE
							.getText());
		}
		// A null value here throws NullPointerException, and a value that is not Properties throws
		// ClassCastException.
		Properties reportsProperties = (Properties) productOptions
				.get(ProductType.REPORTS_LITERAL);
		if (reportsProperties.containsKey(Constants.REPORTING_AI_REPORT_NAME)
				|| reportsProperties.containsKey(Constants.REPORTING_AI_REPORT_IDS)
				|| reportsProperties.containsKey(Constants.REPORTING_AI_OWNED_BY_PRODUCT)
				|| reportsProperties.containsKey(Constants.REPORTING_AI_INCLUDE_ALL_REPORT_RESULTS)
				|| reportsProperties.containsKey(Constants.REPORTING_AI_INCLUDE_LAST_REPORT_RESULTS)
				|| reportsProperties.containsKey(Constants.REPORTING_AI_INCLUDE_REPORT_RESULT_NAME)) {
			return;
		} else {
			throw new IllegalArgumentException(
					Strings_CommonServices.E_REPORTING_ASSET_INVALID_PRODUCT_OPTION
							.getText());
		}
	}

	/**
	 * Construct the ImportResult for the given asset.
	 */
	public static ImportResult constructImportResult(
			IAssetImportResult xmetaImportResult, Asset exportedAsset) {
		// Unlike buildImportResult, this sets no messages or status, so they keep whatever
		// ImportResult starts with.
		ImportResult importResult = new ImportResult();
		importResult.setAsset(exportedAsset);
		importResult.setIgnoredDependentAssets(new ArrayList<Object>());
		importResult.setResolvedReferences(new ArrayList<Object>());
		importResult.setUnresolvedReferences(new ArrayList<Object>());
		return importResult;
	}
}
