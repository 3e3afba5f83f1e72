// Stand-in for the asset interchange tool API (outside code): data holders passed between the tool and the exporters/importers.
package com.ibm.iis.istools.ai.service;

public enum ProductType {
	REPORTS_LITERAL, SECURITY_LITERAL
}
