package com.ibm.iis.cc.sdk;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Properties;

public class ManifestGenerator 
{
    private String _targetDir;
    /**
     * This default name is kept when -out names only a directory.
     */
    private String _targetFileName = "PatchManifest.xml";
    private String _configFilePath;
    private String _jarFileName;
    private String _pkgName;
    private String _pkgDesc;
    /**
     * An empty value means no -add was given, so %FILEACTIONS% is replaced by nothing.
     */
    private String _fileActions = "";
    private String _extraFilesDirPath;
    private String _extraDirCanonicalPath;
    private ArrayList<String> _extraFilesList;    
    private StringBuilder _template;

    /**
     * drive the class to create a manifest file according to user arguments
     * @param args command-line arguments
     */
    public static void main( String[] args )
    {    	
    	ManifestGenerator dg = new ManifestGenerator(args);
        int rc = dg.createManifest();
        if(rc == 0)
        {
        	Util.showInfo("CC_SDK_COMMON_SUCCESS");
        }
        System.exit(rc);
    }
   
    /**
     * print tool usage to the console
     */
    private void showUsage()
    {
    	Util.showInfo("CC_SDK_MSG_MANIFEST_GENERATOR_USAGE");
    }
    
    /**
     * parse user's command line arguments
     */
    private int processArguments(String[] args)
    {
    	String inPath = null;
    	String outPath = null;
  	    
    	// -in, -out and -jarname are required and -add is optional, giving 6 to 8 arguments. A
    	// flag given twice keeps its last value.
    	if (args.length<6 || args.length>8)
    	{
    		showUsage();
    		return 2;
    	}

    	for (int i=0; i<args.length; i++)
    	{
    		if ("-in".equalsIgnoreCase(args[i]))
    		{
    			inPath = args[i+1];
    			i++;
    			continue;
    		}
    		
    		if ("-out".equalsIgnoreCase(args[i]))
    		{
    			outPath = args[i+1];
    			i++;
    			continue;
    		}

    		if ("-add".equalsIgnoreCase(args[i]))
    		{
    			_extraFilesDirPath = args[i+1];
    			i++;
    			continue;
    		}
    		
    		if ("-jarname".equalsIgnoreCase(args[i]))
    		{
    			_jarFileName = args[i+1];
    			i++;
    			continue;
    		}
    		
    		//arguments cannot be processed
    		showUsage();
    		return 2;
    	}
    	
    	// The count check alone does not prove the required flags were present, for example when
    	// -add is repeated.
    	if (inPath==null || outPath==null || _jarFileName==null)
    	{
    		showUsage();
    		return 2;
    	}
    	else
    	{
    		//check input file       
            int rc = Util.checkInputFile(inPath);
            if(rc != 0)
            {
            	return rc;
            }    		
    		_configFilePath = inPath;
    		
    		//check output file path and file name
            String[] pathElems = Util.checkOutputFile(outPath);
    		if(pathElems == null)
    		{
    			return 1;
    		}
			_targetDir = pathElems[0];
			// A null file name element means the output path was a directory, so the default
			// manifest name is used.
			_targetFileName = pathElems[1] != null ? pathElems[1] : _targetFileName;
    	}
    	
    	return 0;    	
    }    
   
    /**
     * constructor 
     * @param args command-line arguments
     */
	public ManifestGenerator(String[] args) 
	{
    	int rc = processArguments(args);
		if(rc != 0)
		{
			System.exit(rc);
		}		
	}
    
    /**
     * load template file.
     * fill in template with user-specific configuration settings.
     * create the manifest xml file based on template.
     * @return int return code to indicate failure or not
     */
	private int createManifest()
	{	
		// 1. read package name, description from configuration file
		int rc = readProperties();
		if(rc != 0)
		{
			return rc;
		}
		
		
		//2. buld file actions
		rc = buildFileActions(_extraFilesDirPath);
		if(rc != 0)
		{
			return rc;
		}		
		
		// 3. load template file
		rc = getTemplate();
		if(rc != 0)
		{
			return rc;
		}
		
        // 4. fill in template with package properties/file actions
		rc = fillInTemplate();
		if(rc != 0)
		{
			return rc;
		}
		
		// 5.write the manifest xml file to disk
		rc = writeManifest();
		if(rc != 0)
		{
			return rc;
		}

		return 0;
	}
	
	/**
	 * read user-defined properties from file
	 * @return int return code to indicate failure or not
	 */
	private int readProperties()
	{
        Properties prop = new Properties();       
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(_configFilePath);
            prop.load(fis);
        }
        catch(IOException ioe)
        {
        	Util.showError("CC_SDK_MANIFEST_PROPERTIES_READ_ERROR", _configFilePath);
            return 1;
        }
        finally
        {
        	if(fis != null)
        	{
        		try{fis.close();}catch(IOException e){}
        	}
        }
        
        //read properties from file
        _pkgName = prop.getProperty("package.name");
        _pkgDesc = prop.getProperty("package.desc");
        return 0;
	}
    
	/**
	 * read template from disk file
	 * @return int return code to indicate failure or not
	 */
    private int getTemplate()
    {
        String templateFile = Util.getToolHome() + "/template/manifest_template.xml";
        // The template must be smaller than 2 GB for this int cast. It is read in one call into a
        // buffer of exactly the file's length.
        byte buffer[] = new byte[(int)(new File(templateFile).length())];
        BufferedInputStream is = null;
        try
        {
        	is = new BufferedInputStream(new FileInputStream(templateFile));
            is.read(buffer);
        }
        catch(IOException ioe)
        {
        	Util.showError("CC_SDK_GEN_TEMPLATE_READ_ERROR", templateFile);
            return 1;
        }
        finally
        {
        	if(is != null)
        	{
        		try{is.close();}catch(IOException e){}
        	}
        }
        
        try
        {
            // UTF-8 is always supported by the JVM, so the catch below does not run.
            _template = new StringBuilder(new String(buffer, "UTF-8"));
        }
        catch(UnsupportedEncodingException uee)
        {
        	//never reached
        }
        return 0;
    }
    
    /**
     * build FileActions from "-add" argument
     * @param dir extra files folder path
     * @return int return code to indicate failure or not
     */
    private int buildFileActions(String dir)
    {
    	// If -add is absent or blank, no file actions are built and the run still succeeds.
    	if(dir == null || dir.trim().isEmpty())
    	{
    		return 0;
    	}
    	
    	_extraFilesList = new ArrayList<String>();
    	
    	File root = new File(dir);
    	// The canonical root is the prefix removed from every file path. The root and the files
    	// must both be canonical for the startsWith test to match.
    	_extraDirCanonicalPath = getCanonicalPath(root);
    	if(_extraDirCanonicalPath == null)
    	{
    		return 1;
    	}
		int rc = walkDir(_extraFilesDirPath);
		if(rc != 0)
		{
			return rc;
		}
    	
    	StringBuilder fileActions = new StringBuilder();
    	for(String path : _extraFilesList)
    	{
    		// One ReplaceFile action is emitted per file, in directory listing order.
    		fileActions.append("<FileAction installType=\"server\" file=\"");
    		fileActions.append(path);
    		fileActions.append("\" type=\"ReplaceFile\"/>");
    	}
    	_fileActions = fileActions.toString();
    	
    	return 0;
    }
    
    /**
     * walk the directory recusively and add all files to the list 
     * @param dir extra files folder path
     * @return int return code to indicate failure or not
     */
    private int walkDir(String dir)
    {
    	File parent = new File(dir);
    	// listFiles returns null when the path is not a readable directory. Listing order is not
    	// sorted.
    	File[] fileList = parent.listFiles();
    	if(fileList == null)
    	{
    		Util.showError("CC_SDK_MANIFEST_DIR_READ_ERROR", dir);
    		return 1;
    	}
    	for(File f : fileList)
    	{
    		String path = getCanonicalPath(f);
			if(path == null)
			{
				return 1;
			}
    		// Directories are walked by their canonical path, so the prefix test below compares
    		// canonical forms on both sides.
    		if(f.isDirectory())
    		{
    			int rc = walkDir(path);
    			if(rc != 0)
    			{
    				return rc;
    			}
    		}
    		else
    		{
    			// A file whose canonical path leaves the root, such as through a link, is left out
    			// of the list.
    			if(path.startsWith(_extraDirCanonicalPath))
    			{
    				// This makes the path relative to the root. For example, root /w/extra and
    				// file /w/extra/lib/a.jar give "lib/a.jar". Backslashes then become "/" so the
    				// manifest paths are the same on every platform.
    				path = path.substring(_extraDirCanonicalPath.length() + 1);//+1 to remove left slash
    				path = path.replace("\\", "/");
    				_extraFilesList.add(path);
    			}
    		}
    	}
    	return 0;
    }
    
    private String getCanonicalPath(File f)
    {
    	String path = null;
    	try
		{
			path = f.getCanonicalPath();
		}
		catch(IOException e)
		{
			Util.showError("CC_SDK_MANIFEST_FAIL_CANONICAL_PATH", f.getPath());
			return null;
		}
		return path;
    }
    
    /**
     * fill in data entries in template 
     * @return int return code to indicate failure or not
     */
    private int fillInTemplate()
    {
    	// package.name must be non-blank. package.desc may be empty but must be present.
    	if(_pkgName == null || _pkgName.trim().isEmpty())
    	{
    		Util.showError("CC_SDK_MANIFEST_PROPERTY_NOT_FOUND", "package.name");
    		return 1;
    	}
    	if(_pkgDesc == null)
    	{
    		Util.showError("CC_SDK_MANIFEST_PROPERTY_NOT_FOUND", "package.desc");
    		return 1;
    	}
    	replacePlaceholder(_template, "%PACKAGENAME%", _pkgName);
    	// Only the description is XML-escaped. The other values are inserted as given.
    	replacePlaceholder(_template,"%PACKAGEDESC%", Util.escapeXMLStr(_pkgDesc));
    	replacePlaceholder(_template,"%JARNAME%", _jarFileName);
        replacePlaceholder(_template,"%FILEACTIONS%", _fileActions);
        return 0;
    }
    
    private void replacePlaceholder(StringBuilder template, String token, String value)
    {
    	// Each pass searches from the start of the buffer and replaces every occurrence of the
    	// token.
    	int idx;
    	while ((idx=template.indexOf(token))!=-1)
    	{
    		template.replace(idx,idx+token.length(), value);
    	}
    }
    
    /**
     * write configuration data to file
     * @return int return code to indicate failure or not
     */
    private int writeManifest()
    {
    	OutputStreamWriter out = null;
    	// The directory and file name come from Util.checkOutputFile and are joined with "/".
    	String targetFile = _targetDir + "/" + _targetFileName;
    	try
        {
            out = new OutputStreamWriter(new FileOutputStream(targetFile),"UTF-8");
            out.write(_template.toString());
        }
        catch(IOException ioe)
        {
        	Util.showError("CC_SDK_GEN_OUTPUT_WRITE_ERROR", targetFile);
            return 1;
        }
        finally
        {
        	if(out != null)
        	{
        		try{out.close();}catch(IOException e){}
            	
        	}
        }
    	return 0;
    }
}
