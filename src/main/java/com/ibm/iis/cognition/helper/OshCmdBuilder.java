/*
 * Builds one shell command line that sets up the engine environment and then runs osh on a job's
 * transformer .trx.osh file. Callers fill the path, project, job, user and transformer fields
 * through the setters, then call getOshCommand. That method logs each missing field, picks a
 * layout from the OS_TYPE chosen once in the static block, and concatenates the constants below
 * with the fields. On NIX the whole sequence is wrapped in su -c quotes for the server user; on
 * Windows APT_ORCHHOME is exported and a .ksh script is sourced instead, and backslashes become
 * forward slashes. getIisXlcBinCmd splices in the optional XLC export.
 */
package com.ibm.iis.cognition.helper;

import java.io.File;
import java.lang.invoke.MethodHandles;

/*
 * This class is used to build osh command
 * 
 * e.g. (Windows)-------
 * export APT_ORCHHOME=C:/IBM/InformationServer/Server/PXEngine; 
 * . C:/IBM/InformationServer/Server/PXEngine/etc/vsvars32.ksh; 
 * export APT_CONFIG_FILE=C:/IBM/InformationServer/Server/Configurations/default.apt;
 * export PATH=C:/IBM/InformationServer/Server/PXEngine/bin:$PATH; 
 * 
 * cd c:/IBM/InformationServer/Server/Projects/dstage1/RT_SC39; 
 * osh -params "DSPXSourceDir"='c:/IBM/InformationServer/Server/Projects/dstage1/RT_SC39' 
 * -f c:/IBM/InformationServer/Server/Projects/dstage1/RT_SC39/Transformer.trx.osh
 * 
 * e.g. (Linux)-------
 * su dsadm1 -c '. /opt/IBM/InformationServer/Server/PXEngine/dsenv; 
 * export APT_CONFIG_FILE=/opt/IBM/InformationServer/Server/Configurations/default.apt;
 * export PATH=/opt/IBM/InformationServer/Server/PXEngine/bin:$PATH; 
 * 
 * cd /opt/IBM/InformationServer/Server/Projects/dstage1/RT_SC51; 
 * osh -params "DSPXSourceDir"='/opt/IBM/InformationServer/Server/Projects/dstage1/RT_SC51' 
 * -f /opt/IBM/InformationServer/Server/Projects/dstage1/RT_SC51/Transformer.trx.osh'
 *
 */
public class OshCmdBuilder {
	public static final String OS_WIN = "WIN";
	public static final String OS_NIX = "NIX";
	/**
	 * Set once by the static initializer to OS_WIN or OS_NIX. getOshCommand compares it by
	 * reference, so only the OS_NIX constant object itself selects the NIX layout; any other value
	 * gives the Windows layout.
	 */
	public static String OS_TYPE;
	
	/**
	 * A quote followed by a space. On NIX it opens the argument passed to su -c and also closes it
	 * after the .trx.osh path, so every step in between runs as the server user.
	 */
	public static final String SINGLE_QUOTE = "' ";
	public static final String SOURCE = ". ";
	/**
	 * Every shell step ends with this separator, so the steps can be concatenated directly with no
	 * extra spacing.
	 */
	public static final String SEMI_COLON = "; ";
	/**
	 * Joins the bin directory in front of $PATH on both layouts, giving for example
	 * /eng/bin:$PATH.
	 */
	public static final String COLON = ":";
	
	public static final String CD_CMD = "cd ";
	
	private static final String EXPORT_APT_ORCHHOME_CMD = "export APT_ORCHHOME=";
	
	// su dsadm1 -c ' => "su dsadm1 -c
	private static final String NIX_SU_CMD_SU = "su ";
	private static final String NIX_SU_CMD_C = " -c ";
	
	private static final String ISS_DENV_FILE_NAME = "dsenv";
	
	private static final String EXPORT_APT_CONFIG_FILE_CMD = "export APT_CONFIG_FILE=";

	private static final String APT_CONFIG_FILE_NAME = "default.apt";
	
	private static final String ETC = "etc";
	
	private static final String IIS_VSVARS_32_FILE_NAME = "vsvars32.ksh"; // for Windows only
	
	private static final String EXPORT_PATH_CMD = "export PATH=";
	
	private static final String BIN = "bin";
	
	private static final String PATH_CMD = "$PATH";
	
	private static final String EXPORT_OSH_BUILDOP_XLC_BIN_CMD = "export OSH_BUILDOP_XLC_BIN=";

	/**
	 * Directory that holds dsenv. Only the NIX layout reads it, though its null check logs on
	 * every OS.
	 */
	private String iisDsEnginePath = null;
	private String iisConfigFilePath = null;
	/**
	 * Used for the PATH export on both layouts. On Windows it also supplies the APT_ORCHHOME value
	 * and the etc directory of vsvars32.ksh.
	 */
	private String iisAptOrchHome = null;
	/**
	 * Optional: when null, the OSH_BUILDOP_XLC_BIN export is left out of the command.
	 */
	private String iisXlcBin = null;
	private String iisProjectPath = null;
	private String iisProjectName = null;
    /**
     * Appended straight after RT_SC, so "51" yields the directory RT_SC51.
     */
    private String iisJobNumber = null;
    /**
     * Base name only; .trx.osh is appended when the -f path is built.
     */
    private String transfomerFileName = null;
    
    /**
     * Holds the last built command; each getOshCommand call overwrites it.
     */
    private String oshCommand = null;
    
    /* e.g. su dsadm2 -c'  => "su dsadm2 -c'"
     * user name is case sensitive
     */
    private String iisServerUser = null;
    
	private static final String RT_SC_PREFIX = "RT_SC";
	
	private static final String OSH_PARAM_CMD = "osh -params ";
	/**
	 * Opens the single quote around the DSPXSourceDir value; the next constant closes it just
	 * before the -f option.
	 */
	private static final String OSH_PARAM_OPTION_DSPX_SOURCE_DIR = "\"DSPXSourceDir\"='";
	private static final String OSH_PARAM_OPTION_DSPX_SOURCE_DIR_F = "' -f ";
	
	private static final String TRANSFORMER_FILE_NAME_OSH_SUFFIX = ".trx.osh";
	
	static {
		// Detect the current OS type
		String operatingSystem = System.getProperty("os.name").toLowerCase();
		// The test is case-insensitive because os.name was lowercased first, so any name
		// containing "win" selects the Windows layout.
		if (operatingSystem.contains("win")) {
			OS_TYPE = OS_WIN;
		} else if (operatingSystem.contains("nix") || operatingSystem.contains("nux")) {
			OS_TYPE = OS_NIX;
		} else {
			// Both remaining branches assign OS_NIX, so every non-Windows os.name, including one
			// matching neither test, uses the su-based layout.
			OS_TYPE = OS_NIX;
		}
	}
	
	// Define logging
	private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
	private RtmonLog _log = new RtmonLog(_class);
    
	/**
	 * Get DataStage ETL's osh command
	 * 
	 * @return String
	 */
	public String getOshCommand() {
		// check null from the input of iisDsEnginePath, iisConfigFilePath, iisAptOrchHome, transfomerFileName
		if (iisServerUser == null)
			_log.logError("Unable to build osh command with NULL iisServerUser");
		// These checks only log and building continues; Java string concatenation writes a null
		// field into the command as the text "null".
		if (iisDsEnginePath == null)
			_log.logError("Unable to build osh command with NULL iisDsEnginePath");
		if (iisConfigFilePath == null)
			_log.logError("Unable to build osh command with NULL iisConfigFilePath");
		if (iisAptOrchHome == null)
			_log.logError("Unable to build osh command with NULL iisAptOrchHome");
		if (iisProjectPath == null)
			_log.logError("Unable to build osh command with NULL iisProjectPath");
		if (iisJobNumber == null)
			_log.logError("Unable to build osh command with NULL iisJobNumber");
		if (iisProjectName == null)
			_log.logError("Unable to build osh command with NULL iisProjectName");
		if (transfomerFileName == null)
			_log.logError("Unable to build osh command with NULL transfomerFileName");

		// The cd target, the DSPXSourceDir value and the -f directory are built from the same
		// pieces, so they always match. Example with user "adm", project path "/p", project
		// "proj", job "51" and transformer "T" (File.separator "/"): su adm -c ' . …; cd
		// /p/proj/RT_SC51; osh -params "DSPXSourceDir"='/p/proj/RT_SC51' -f
		// /p/proj/RT_SC51/T.trx.osh' followed by a space.
		if (OS_TYPE == OS_NIX) {
			// Linux
			oshCommand =
				NIX_SU_CMD_SU + iisServerUser + NIX_SU_CMD_C +
			    SINGLE_QUOTE +
	
		        // . /opt/IBM/InformationServer/Server/PXEngine/dsenv
		        SOURCE + iisDsEnginePath + File.separator + ISS_DENV_FILE_NAME + SEMI_COLON +
		        
		        // export APT_CONFIG_FILE=/opt/IBM/InformationServer/Server/Configurations/default.apt
		        EXPORT_APT_CONFIG_FILE_CMD + iisConfigFilePath + File.separator + APT_CONFIG_FILE_NAME + SEMI_COLON +
		        
		        // export PATH=/opt/IBM/InformationServer/Server/PXEngine/bin:$PATH
		        EXPORT_PATH_CMD + iisAptOrchHome + File.separator + BIN + COLON + PATH_CMD + SEMI_COLON +
		        
		        // export OSH_BUILDOP_XLC_BIN=/usr/bin (optional)
		        getIisXlcBinCmd() +
		        
				// cd /opt/IBM/InformationServer/Server/Projects/dstage1/RT_SC51
				CD_CMD + iisProjectPath + File.separator + iisProjectName + File.separator + RT_SC_PREFIX + iisJobNumber + SEMI_COLON +
				
				// osh -params "DSPXSourceDir"='/opt/IBM/InformationServer/Server/Projects/dstage1/RT_SC51'
				// -f /opt/IBM/InformationServer/Server/Projects/dstage1/RT_SC51/Transformer.trx.osh'
		        OSH_PARAM_CMD + 
		        OSH_PARAM_OPTION_DSPX_SOURCE_DIR + iisProjectPath + File.separator + iisProjectName + File.separator + RT_SC_PREFIX + iisJobNumber + OSH_PARAM_OPTION_DSPX_SOURCE_DIR_F +
		        iisProjectPath + File.separator + iisProjectName + File.separator + RT_SC_PREFIX +  iisJobNumber + File.separator +
		        transfomerFileName + TRANSFORMER_FILE_NAME_OSH_SUFFIX +
		        SINGLE_QUOTE;
			
		} else {
			// Windows
			oshCommand =
		        // export APT_ORCHHOME=C:/IBM/InformationServer/Server/PXEngine
				EXPORT_APT_ORCHHOME_CMD + iisAptOrchHome + SEMI_COLON +
				        
				// . C:/IBM/InformationServer/Server/PXEngine/etc/vsvars32.ksh
				SOURCE + iisAptOrchHome + File.separator + ETC + File.separator + IIS_VSVARS_32_FILE_NAME + SEMI_COLON +
				
		        // export APT_CONFIG_FILE=C:/IBM/InformationServer/Server/Configurations/default.apt
		        EXPORT_APT_CONFIG_FILE_CMD + iisConfigFilePath + File.separator + APT_CONFIG_FILE_NAME + SEMI_COLON +
		        
		        // export PATH=C:/IBM/InformationServer/Server/PXEngine/bin:$PATH
		        EXPORT_PATH_CMD + iisAptOrchHome + File.separator + BIN + COLON + PATH_CMD + SEMI_COLON +
		        
		        // export OSH_BUILDOP_XLC_BIN=/usr/bin (optional)
		        getIisXlcBinCmd() +
		        
				// cd c:/IBM/InformationServer/Server/Projects/dstage1/RT_SC39
				CD_CMD + iisProjectPath + File.separator + iisProjectName + File.separator + RT_SC_PREFIX + iisJobNumber + SEMI_COLON +
				
				// osh -params "DSPXSourceDir"='c:/IBM/InformationServer/Server/Projects/dstage1/RT_SC39'
				// -f c:/IBM/InformationServer/Server/Projects/dstage1/RT_SC39/Transformer.trx.osh
				OSH_PARAM_CMD + 
		        OSH_PARAM_OPTION_DSPX_SOURCE_DIR + iisProjectPath + File.separator + iisProjectName + File.separator + RT_SC_PREFIX + iisJobNumber + OSH_PARAM_OPTION_DSPX_SOURCE_DIR_F +
		        iisProjectPath + File.separator + iisProjectName + File.separator + RT_SC_PREFIX +  iisJobNumber + File.separator +
		        transfomerFileName + TRANSFORMER_FILE_NAME_OSH_SUFFIX;
			
			// replace special character like back slash to forward slash
			oshCommand = oshCommand.replace("\\", "/");
		}
		
		// On Windows the returned text has no su prefix or closing quote. Every backslash has been
		// turned into a forward slash, whether it came from File.separator or from a field value.
		return oshCommand;
	}
	
	/**
	 * Returns the OSH_BUILDOP_XLC_BIN export with its trailing separator, or an empty string when
	 * iisXlcBin is null, so the concatenation in getOshCommand simply skips it. An empty but
	 * non-null value still emits "export OSH_BUILDOP_XLC_BIN=; ".
	 */
	private String getIisXlcBinCmd() {
		String xlcBinCmd = "";
		if (iisXlcBin != null) {
			// export OSH_BUILDOP_XLC_BIN=/usr/bin (optional)
			xlcBinCmd = EXPORT_OSH_BUILDOP_XLC_BIN_CMD + iisXlcBin + SEMI_COLON;
		}
		return xlcBinCmd;
	}

	/**
	 * The setters only store values; nothing is checked until getOshCommand runs, and calling it
	 * again after a change rebuilds the whole command.
	 */
	public void setIisDsEnginePath(String iisDsEnginePath) {
		this.iisDsEnginePath = iisDsEnginePath;
	}

	public void setIisConfigFilePath(String iisConfigFilePath) {
		this.iisConfigFilePath = iisConfigFilePath;
	}

	public void setIisAptOrchHome(String iisAptOrchHome) {
		this.iisAptOrchHome = iisAptOrchHome;
	}

	public void setTransfomerFileName(String transfomerFileName) {
		this.transfomerFileName = transfomerFileName;
	}
	
	public String getTransfomerFileName() {
		return this.transfomerFileName;
	}

	public void setIisXlcBin(String iisXlcBin) {
		this.iisXlcBin = iisXlcBin;
	}

	public String getIisXlcBin() {
		return this.iisXlcBin;
	}

	public void setIisProjectPath(String iisProjectPath) {
		this.iisProjectPath = iisProjectPath;
	}

	public void setIisProjectName(String iisProjectName) {
		this.iisProjectName = iisProjectName;
	}

	public void setIisJobNumber(String iisJobNumber) {
		this.iisJobNumber = iisJobNumber;
	}

	/**
	 * Only the NIX layout uses this, as the su account, inserted without quoting exactly as given.
	 */
	public void setIisServerUser(String iisServerUser) {
		this.iisServerUser = iisServerUser;
	}
	
	public String getIisServerUser() {
		return this.iisServerUser;
	}
}
