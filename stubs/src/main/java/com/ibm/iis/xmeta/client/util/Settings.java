// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.util;

import java.util.Properties;

public class Settings extends Properties {
}
