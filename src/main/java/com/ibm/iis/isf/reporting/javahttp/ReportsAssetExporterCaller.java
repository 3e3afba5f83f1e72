/*
 * Adapts calls to a ReportsAssetExporter by registering one MethodCaller per operation in the
 * inherited methodCallers map from the constructor. Each entry is keyed by the method name
 * followed by its parameter type names. Each adapter casts the target instance and the positional
 * argument array to the declared types and returns the exporter's result.
 */
package com.ibm.iis.isf.reporting.javahttp;

import com.ibm.iis.isf.reporting.ReportsAssetExporter;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ContextInfo;

import java.util.Map;
import java.util.Properties;

public class ReportsAssetExporterCaller extends AbstractServiceCaller {

	public ReportsAssetExporterCaller() {
		// The key spells out the parameter types, so overloads sharing a name would get distinct
		// entries. args[0] must be a ContextInfo and args[1] a Map, or the casts throw
		// ClassCastException.
		methodCallers.put("getAssetsToBeExported.ContextInfo.Map",
				new MethodCaller() {

					public Object callService(Object inst, Object[] args)
							throws Throwable {
						return ((ReportsAssetExporter) inst)
								.getAssetsToBeExported(
										((ContextInfo) args[0]),
										((Map) args[1]));
					}

					public boolean isVoidInput() {
						return false;
					}

					public boolean isVoidOutput() {
						return false;
					}
				});
		methodCallers.put("getExportEstimate.ContextInfo.Asset.Properties",
				new MethodCaller() {

					public Object callService(Object inst, Object[] args)
							throws Throwable {
						return ((ReportsAssetExporter) inst).getExportEstimate(
								((ContextInfo) args[0]), ((Asset) args[1]),
								((Properties) args[2]));
					}

					public boolean isVoidInput() {
						return false;
					}

					public boolean isVoidOutput() {
						return false;
					}
				});
		methodCallers.put("exportAsset.ContextInfo.Asset.Properties", new MethodCaller() {

			public Object callService(Object inst, Object[] args)
					throws Throwable {
				return ((ReportsAssetExporter) inst).exportAsset(
						((ContextInfo) args[0]), ((Asset) args[1]),
						((Properties) args[2]));
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}
		});
	}

	/**
	 * Reports the fully qualified name of the exporter interface, which every registered adapter
	 * casts its target to.
	 */
	@Override
	public String getServiceName() {
		return "com.ibm.iis.isf.reporting.ReportsAssetExporter";
	}

}
