package com.ibm.iis.isf.security.repository;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.ServerType;
import com.ibm.iis.isf.security.directory.ASBDirectoryInterface;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;

/**
 * Loads the repository and directory classes by name, so this class needs no compile-time
 * dependency on them.
 */
public class ASBRepositoryFactoryImpl implements ASBRepositoryFactory {

    /**
     * constant: the full name of the class picked to implement interface ASBDirectoryInterface
     */
    private final static String DIRECTORYIMPL_CLASSNAME = "com.ibm.iis.isf.security.directory.ASBDirectoryImpl";
    /**
     * constant: the full name of the class picked to implement the repository.
     */
    private final static String ASBREPOSITORY_CLASSNAME = "com.ibm.iis.isf.security.repository.ASBRepositoryImpl";
    
    
    /**
     * the root directory of the jar files library.
     */
    private final static String  ROOT_DIR = "lib";
    
    /**
     * the library path for POJO class resources.
     */
    private final static String  POJO_LIB = "iis";
    
    /**
     * the set of directories on the classpath to access resources shared for ClassLoader.
     */
    private final static String[] SHARED_LIB_MODULES = {
        "10patches",
    	"20thirdparty",
    	"40models",
		"50xmeta",
		"60isf"
    };
   
    
    /**
     * the class-loader for the shared resources.
     * 
     * The class-loader built over the shared resource directories under POJO_LIB.
     * It is used outside the JEE environment.
     */
    private static POJOClassLoader  pojoClassLoader;

        // the initialization of the POJO ClassLoader .
        static {
            // adds the root directory for shared resources.
            try {
                // Each module directory and every entry directly inside it go on the search path,
                // in the order of SHARED_LIB_MODULES.
                ArrayList<URL> urlList = new ArrayList<URL>();

                // Resolved against the working directory, so the layout must sit under lib/iis
                // relative to where the process starts.
                File libDir = new File(ROOT_DIR).getAbsoluteFile();

                for(int moduleIdx = 0; moduleIdx < SHARED_LIB_MODULES.length; moduleIdx++){
                    File moduleDir = new File(libDir, POJO_LIB + File.separator + SHARED_LIB_MODULES[moduleIdx]);
                    urlList.add(moduleDir.toURL());
                    
                    // listFiles returns null when the directory is missing or unreadable; that
                    // module then adds only its own directory URL.
                    File files [] = moduleDir.listFiles();
                    if ( files != null ){
                        for(int fileIdx=0;fileIdx < files.length; fileIdx++){
                            urlList.add(files[fileIdx].toURL());
                        }
                    }
                }
                
                URL[] urls = urlList.toArray(new URL[urlList.size()]);
                // Built once per class load; a malformed URL makes class initialization fail
                // instead of leaving the loader null.
                pojoClassLoader = new POJOClassLoader(urls, ASBRepositoryFactoryImpl.class.getClassLoader());
            } catch (MalformedURLException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        /**
         * ClassLoader to load POJO resources; looks in its own URLs before the parent.
         */
        private static class POJOClassLoader extends URLClassLoader {
            public POJOClassLoader(URL[] urls, ClassLoader parent) {
                super(urls, parent);
            }
            /**
             * Resources are looked up in the shared directories before the parent, the reverse of
             * the default order, so a copy under lib/iis wins.
             */
            @Override
            public URL getResource(String name) {
                URL url = null;
                url = findResource(name);
                if (url == null) {
                    url = super.getResource(name);
                }
                return url;
            }
        }
        
    public ASBRepository createASBRepository() {
        try {
            // On an LWAS server the context class loader already sees the implementation;
            // elsewhere the shared-directory loader is used.
            if (ServerType.LWAS.equals(J2EEFactory.getCurrentServer().getServerType())) {
                return (ASBRepository) Thread.currentThread().getContextClassLoader()
                        .loadClass(ASBREPOSITORY_CLASSNAME)
                        .newInstance();
            } else {
                // Guard only; the static block either sets pojoClassLoader or fails, so null is
                // not expected here.
                if (pojoClassLoader == null) return null;
                return (ASBRepository) pojoClassLoader
                        .loadClass(ASBREPOSITORY_CLASSNAME)
                        .newInstance();
            }
        } catch (java.lang.IllegalAccessException e) {
            // Reflection failures become unchecked, so the factory interface declares no
            // exceptions.
            throw new RuntimeException(e);
        } catch (java.lang.InstantiationException e) {
            throw new RuntimeException(e);
        } catch (java.lang.ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same loader choice as createASBRepository, for the directory implementation.
     */
    public ASBDirectoryInterface createASBDirectory() {
        try {
            if (ServerType.LWAS.equals(J2EEFactory.getCurrentServer().getServerType())) {
                return (ASBDirectoryInterface) Thread.currentThread().getContextClassLoader()
                        .loadClass(DIRECTORYIMPL_CLASSNAME)
                        .newInstance();
            } else {
                if (pojoClassLoader == null) return null;
                return (ASBDirectoryInterface) pojoClassLoader
                        .loadClass(DIRECTORYIMPL_CLASSNAME)
                        .newInstance();
            }
        } catch (java.lang.IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (java.lang.InstantiationException e) {
            throw new RuntimeException(e);
        } catch (java.lang.ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
