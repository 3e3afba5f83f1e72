/*
 * Reports concurrent users for licensing. It reads the monitored client types from
 * SecurityConfigImpl and scans every user session from SessionFactory. For each session whose
 * client type is listed, it returns the digested UTF-8 user id and the session's creation date.
 */
package com.ibm.iis.isf.licensing.server.impl;

import com.ibm.iis.isf.licensing.ConcurrentUserInfo;
import com.ibm.iis.isf.licensing.LicensingService2;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.security.impl.SecurityConfigImpl;
import com.ibm.iis.isf.security.impl.SessionFactory;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the user sessions of the client types monitored for licensing, with the user id digested.
 */
public class LicensingService2Bean implements LicensingService2 {

	public ConcurrentUserInfo[] getDataStageDesignerConcurrentUserInfo() throws RemoteException {
		// Whitespace around each comma is removed, so "A , B" yields A and B; matching is exact
		// and case-sensitive.
		List<String> types = Arrays.asList(SecurityConfigImpl.getIlmtMonitoredClientTypes().split("\\s*,\\s*"));
		List<ConcurrentUserInfo> result = new ArrayList<ConcurrentUserInfo>();
		try {
			for (Session s : SessionFactory.getInstance().getAllUserSessions()) {
				if (types.contains(s.getClientType())) {
					result.add(new ConcurrentUserInfo(CryptoHelper.digest(s.getUserId().getBytes(StandardCharsets.UTF_8), null), s.getCreationDate()));
				}
			}
		} catch (Exception e) {
			// Any failure while reading sessions or digesting is rethrown as a RemoteException
			// that keeps the cause, so no partial list is returned.
			throw new RemoteException(e.getLocalizedMessage(), e);
		}
		return result.toArray(new ConcurrentUserInfo[result.size()]);
	}
}
