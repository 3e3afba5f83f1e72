// Stand-in for the metadata repository client API (outside code).
package com.ibm.xmeta.util.id;

import java.util.UUID;

/** Repository ids are hex UUIDs. */
public class RIDGeneratorFactory {
	public static IRIDGenerator createRIDGenerator() {
		return o -> UUID.randomUUID().toString().replace("-", "");
	}
}
