/*
 * Finds an install root by climbing from this class's classpath entry; also reads environment
 * variables.
 */
package com.ibm.iis.isf.util;

import com.ibm.iis.isf.util.common.ClassUtil;

import java.io.File;

public class ASBNodeHelper 
{
	public static String getAsbHome() 
	{
		File path = new File(ClassUtil.reflectClasspath(ASBNodeHelper.class.getClassLoader(), ASBNodeHelper.class));
		// Tests the start and three parents; if none match, returns the path four levels up,
		// unchecked.
		for (int i = 0; i != 4; ++i) {
			if ("target".equals(path.getName()) || "ASBNode".equalsIgnoreCase(path.getName()) 
							|| "ASBServer".equalsIgnoreCase(path.getName())) {
				return path.getPath();
			} else {
				path = path.getParentFile();
			}
		}
		return path.getPath();
	}

	public static String getEnvValue(String envVariable) 
	{
		return System.getenv(envVariable);
	}
}
