// Stand-in for the asset interchange tool API (outside code): data holders passed between the tool and the exporters/importers.
package com.ibm.iis.istools.ai.spi;

import java.io.Serializable;

public class ContextInfo implements Serializable {
}
