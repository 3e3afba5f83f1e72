package com.ibm.iis.isf.util.common;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;

import org.eclipse.core.runtime.internal.adaptor.URLConverterImpl;

public final class ClassUtil
{
	/** URL decoding encoding. **/
	public static final String URL_ENCODING = "UTF-8";
	/** Class to File name extension. **/
	public static final String CLASS_EXT = ".class";
	/** Package separator character. **/
	public static final char PACKAGE_SEPARATOR = '.';
   
	/**
    * This private constructor does nothing.
    */
   private ClassUtil()
   {
     //do nothing
   }

   /**
    *  Decodes the path of a file URL; a '+' stays a plus, where URLDecoder alone would make it a space.
    *
    *  @param path The path, as URL.getPath or URL.getFile gives it.
    *  @return The decoded path.
    *  @throws UnsupportedEncodingException If URL_ENCODING is not supported.
    */
   public static String decodeURLPath(String path) throws UnsupportedEncodingException
   {
     return URLDecoder.decode(path.replace("+", "%2B"), URL_ENCODING);
   }
   
   
   /**
    *  Provides the classpath of a Class using its ClassLoader.
    *  
    *  @param classLoader ClassLoader to use for retrieving resource.
    *  @param clazz Class for which to return the classpath.
    *  @return The classpath of the clazz parameter.
    */
	public static String reflectClasspath(ClassLoader classLoader, Class<?> clazz)
	{
		String cFile = clazz.getName().replace(PACKAGE_SEPARATOR, '/') + CLASS_EXT;
		// Throws NullPointerException if the class file is not visible to classLoader.
		URL url = classLoader.getResource(cFile);
        String path = null;

        String protocol = url.getProtocol();
        // Bundle resource URLs are resolved to a real jar or file URL first, so the protocol is
        // read again afterwards.
        if(protocol.equals("bundleresource"))
        {
    		try
    		{
    			URLConverterImpl uc = new URLConverterImpl();
    			url = uc.resolve(url);
    			protocol = url.getProtocol();
    		}
    		catch(IOException ioe)
    		{
    			throw new Error(Strings_Core.E_URL_CONVERSION_EXCEPTION.getText(url.toString()));
    		}
        }
        
		try
		{
			path = decodeURLPath(url.getPath());
		}
        catch(UnsupportedEncodingException uee)
        {
        	throw new Error(Strings_Core.E_UNSUPPORTED_ENCODING.getText(URL_ENCODING));
        }

		if(protocol.equals("jar") || protocol.equals("wsjar") || protocol.equals("zip"))
		{
			if(path.startsWith("file:"))
			{
				// For "file:/C:/x.jar!..." index 7 is the drive colon, so 6 characters are cut and
				// "C:/x.jar" remains; otherwise only "file:" is cut.
				if(path.charAt(7) == ':')
				{
					path = path.substring(6);
				}
				else
				{
					path = path.substring(5);
				}
			}
			
			// Everything from '!' on is the entry inside the archive, so the archive path alone is
			// returned.
			return path.substring(0, path.indexOf('!'));
		}
		else
		{
			// Strips the leading slash before a drive letter, so "/C:/dir/" becomes "C:/dir/".
			if(path.length() >= 3 && path.charAt(0) == '/' && path.charAt(2) == ':')
			{
				path = path.substring(1);
			}

			// Cuts the class file's relative path off the end, leaving the classpath root
			// directory.
			return path.substring(0, path.length()-cFile.length());
		}
	}

	
   /**
    *  Provides the classpath of a resource using a ClassLoader.
    *  
    *  @param classLoader ClassLoader to use for retrieving resource.
    *  @param resource Resource name for which to return the classpath.
    *  @return The classpath of the resource parameter.
    */
	public static String reflectClasspath(ClassLoader classLoader, String resource)
	{
		URL url = classLoader.getResource(resource);
        String path = null;

        String protocol = url.getProtocol();
        if(protocol.equals("bundleresource"))
        {
    		try
    		{
    			URLConverterImpl uc = new URLConverterImpl();
    			url = uc.resolve(url);
    			protocol = url.getProtocol();
    		}
    		catch(IOException ioe)
    		{
    			throw new Error(Strings_Core.E_URL_CONVERSION_EXCEPTION.getText(url.toString()));
    		}
        }
        
		try
		{
			path = decodeURLPath(url.getPath());
		}
        catch(UnsupportedEncodingException uee)
        {
        	throw new Error(Strings_Core.E_UNSUPPORTED_ENCODING.getText(URL_ENCODING));
        }

		if(protocol.equals("jar") || protocol.equals("wsjar") || protocol.equals("zip"))
		{
			if(path.startsWith("file:"))
			{
				if(path.charAt(7) == ':')
				{
					path = path.substring(6);
				}
				else
				{
					path = path.substring(5);
				}
			}
			
			return path.substring(0, path.indexOf('!'));
		}
		else
		{
			if(path.length() >= 3 && path.charAt(0) == '/' && path.charAt(2) == ':')
			{
				path = path.substring(1);
			}

			// Same as for classes: the resource name is cut off the end of the decoded path.
			return path.substring(0, path.length()-resource.length());
		}
	}
	
	
	/**
	 * Finds the class with the given method.
    * 
    * @param method The method to find.
    * @param classCandidate The candidate class.
    * @return <code>null</code> if the class is not found. Otherwise, the class declaring this method.
	 */
	public static Class<?> findClassDeclaringMethod (Method method, Class<?> classCandidate)
   {
      
      Class<?> myClass = classCandidate;
      while (myClass != null)
      {
         try
         {
            // getDeclaredMethod sees only methods declared directly on this class, hence the walk
            // up the superclasses.
            myClass.getDeclaredMethod(method.getName(), method.getParameterTypes());
            return myClass;
         }
         catch (NoSuchMethodException nsme)
         {
            // the method is not declared in the current class, continue with the superclass
         }
         myClass = myClass.getSuperclass();
      }
      return null;
   }
	
	public static String getName(Class<?> clazz)
	{
      if (clazz.isArray())
      {
         Class<?> arrayClass = clazz;
         int level = 0;
         while (arrayClass.isArray())
         {
             arrayClass = arrayClass.getComponentType();
             level++;
         }
         
         //Returning again after getting base component type name, level support will provide
         //input is 2d, 3d- arrays
         if (level > 1)
         {          
        	 return getName(arrayClass.getName() + "_" + level + "dArray");
         }
         
         return getName(arrayClass.getName() + "_Array");                 
      }
      return getName(clazz.getName());
	}
	
	public static String getName(String className)
	{
		// With no '.' lastIndexOf is -1, so the whole name is returned.
		return className.substring(className.lastIndexOf(PACKAGE_SEPARATOR)+1);
	}
	
	public static String getPackageName(Class<?> clazz)
	{
		return getPackageName(clazz.getName());
	}
	
	public static String getPackageName(String className)
	{
		// A class name without a package throws StringIndexOutOfBoundsException.
		return className.substring(0, className.lastIndexOf(PACKAGE_SEPARATOR));
	}
	
	public static String fromEntryToClassName(String entryName)
	{
		// Uses the index from the original entry name, which is valid because replacing '/' by '.'
		// keeps the length.
		return entryName.replace('/', PACKAGE_SEPARATOR).substring(0,entryName.lastIndexOf(CLASS_EXT));
	}
	
	public static String fromClassToEntryName(String className)
	{
		return className.replace(PACKAGE_SEPARATOR, '/').concat(CLASS_EXT);
	}
	
	public static String getUniqueMethodName(String methodName, String[] argClassNames)
	{
		if (argClassNames == null || argClassNames.length <= 0)    		
		{
			return methodName;
		}

		StringBuffer buf = new StringBuffer();
		for(int i=0; i<argClassNames.length; i++)
		{
			buf.append(argClassNames[i]);
		}

		// Names are joined without separators and hashed, so different argument lists can produce
		// the same suffix.
		return methodName + "_" + Integer.toHexString(buf.toString().hashCode());
	}

	public static String getSourceClassName(Class<?> clazz)
	{
		int arrayDepth = 0;
		while (clazz.isArray())
		{
		    arrayDepth++;
		    clazz = clazz.getComponentType();
		}

		if (arrayDepth > 0)
		{
		    StringBuffer buf = new StringBuffer(clazz.getName());
		    for (int i = 0; i < arrayDepth; i++)
		    {
		        buf.append("[]");
		    }
		    return buf.toString();
		}
		return clazz.getName();
	}

	public static String getBindingWrapper(Class<?> serviceInterface, String bindingType, String classPrefix )
	{
		 
		 // getPackage can return null for classes in the default package, which would throw here.
		 Package servicePackage = serviceInterface.getPackage();
		 String servicePackageName = servicePackage.getName();
		 String targetPackage = servicePackageName + '.' + bindingType;
		 return targetPackage + '.' + classPrefix + getName(serviceInterface.getName());
	}
}
