/*
 * Registers adapters that forward positional argument arrays to a ReportsAssetImporter. Two
 * operations take context, asset, raw bytes and properties and return a value, and importCompleted
 * takes only the context and returns nothing.
 */
package com.ibm.iis.isf.reporting.javahttp;

import com.ibm.iis.isf.reporting.ReportsAssetImporter;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ContextInfo;

import java.util.Properties;

public class ReportsAssetImporterCaller extends AbstractServiceCaller {

	public ReportsAssetImporterCaller() {
		// args must hold four elements in this order: ContextInfo, Asset, byte[] and Properties. A
		// shorter array throws ArrayIndexOutOfBoundsException before the importer is called.
		methodCallers
				.put("getImportEstimates.ContextInfo.Asset.byte[].Properties",
						new MethodCaller() {

							public Object callService(Object inst,
									Object[] args) throws Throwable {
								return ((ReportsAssetImporter) inst)
										.getImportEstimates(
												((ContextInfo) args[0]),
												((Asset) args[1]),
												((byte[]) args[2]),
												((Properties) args[3]));
							}

							public boolean isVoidInput() {
								return false;
							}

							public boolean isVoidOutput() {
								return false;
							}
						});
		methodCallers.put("importAsset.ContextInfo.Asset.byte[].Properties",
				new MethodCaller() {

					public Object callService(Object inst, Object[] args)
							throws Throwable {
						return ((ReportsAssetImporter) inst).importAsset(
								((ContextInfo) args[0]), ((Asset) args[1]),
								((byte[]) args[2]), ((Properties) args[3]));
					}

					public boolean isVoidInput() {
						return false;
					}

					public boolean isVoidOutput() {
						return false;
					}
				});
		methodCallers.put("importCompleted.ContextInfo", new MethodCaller() {

			public Object callService(Object inst, Object[] args)
					throws Throwable {
				((ReportsAssetImporter) inst).importCompleted(((ContextInfo) args[0]));
				// importCompleted returns void, so the adapter yields null and flags itself as
				// void-output below.
				return null;
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				// This is the only adapter in this class whose output is marked void.
				return true;
			}
		});
	}

	/**
	 * Names the importer interface that each adapter casts its target instance to.
	 */
	@Override
	public String getServiceName() {
		return "com.ibm.iis.isf.reporting.ReportsAssetImporter";
	}

}
