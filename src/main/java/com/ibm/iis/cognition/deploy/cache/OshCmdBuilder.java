/*
 * Builds a single shell command line that prepares the engine environment and runs osh on a job's
 * transformer script. Callers set the paths, user, project, job number and transformer name
 * through the setters, then call getOshCommand. That method picks one of two layouts by the
 * OS_TYPE detected once in the static block and stores the result in oshCommand. The NIX layout
 * runs everything as the server user inside su -c with single quotes. The other layout exports
 * APT_ORCHHOME, sources a script under its etc directory and turns backslashes into forward
 * slashes.
 */
package com.ibm.iis.cognition.deploy.cache;

import com.ibm.iis.cognition.helper.RtmonLog;

import java.io.File;
import java.lang.invoke.MethodHandles;

public class OshCmdBuilder {
	public static final String OS_WIN = "WIN";
	public static final String OS_NIX = "NIX";

	/**
	 * Set once from the os.name system property in the static block; it is public and not final,
	 * so any code can reassign it.
	 */
	public static String OS_TYPE;

	/**
	 * Carries a trailing space, so the opening quote is followed by a space and the closing quote
	 * ends the command with one.
	 */
	public static final String SINGLE_QUOTE = "' ";
	public static final String SOURCE = ". ";
	public static final String SEMI_COLON = "; ";
	public static final String COLON = ":";
	public static final String CD_CMD = "cd ";

	// WIN only
	private static final String EXPORT_APT_ORCHHOME_CMD = "export APT_ORCHHOME=";
	// NIX only
	private static final String NIX_SU_CMD_SU = "su ";
	private static final String NIX_SU_CMD_C = "-c ";
	private static final String ISS_DENV_FILE_NAME = "dsenv";

	private static final String EXPORT_APT_CONFIG_FILE_CMD = "export APT_CONFIG_FILE=";
	private static final String APT_CONFIG_FILE_NAME = "default.apt";

	private static final String ETC = "etc";
	private static final String IIS_VSVARS_32_FILE_NAME = "vsvars32.ksh";
	private static final String EXPORT_PATH_CMD = "export PATH=";
	private static final String BIN = "bin";
	private static final String PATH_CMD = "$PATH";

	private static final String EXPORT_OSH_BUILDOP_XLC_BIN_CMD = "export OSH_BUILDOP_XLC_BIN=";

	private static final String RT_SC_PREFIX = "RT_SC";
	private static final String OSH_PARAM_CMD = "osh -params ";
	private static final String OSH_PARAM_OPTION_DSPX_SOURCE_DIR = "\"DSPXSourceDir\"='";

	private static final String OSH_PARAM_OPTION_DSPX_SOURCE_DIR_F = "' -f ";
	private static final String TRANSFORMER_FILE_NAME_OSH_SUFFIX = ".trx.osh";

	/**
	 * Inputs read by getOshCommand; each is null until its setter is called.
	 */
	private String iisDsEnginePath = null;
	private String iisConfigFilePath = null;
	private String iisAptOrchHome = null;
	private String iisXlcBin = null;
	private String iisProjectPath = null;
	private String iisProjectName = null;
	private String iisJobNumber = null;
	private String transfomerFileName = null;
	
	private String oshCommand = null;
	private String iisServerUser = null;

	

	static {
		String operatingSystem = System.getProperty("os.name").toLowerCase();
		// Any name containing win is WIN; every other name, including one without nix or nux,
		// falls to NIX.
		if (operatingSystem.contains("win")) {
			OS_TYPE = OS_WIN;
		} else if (operatingSystem.contains("nix")
				|| operatingSystem.contains("nux")) {
			OS_TYPE = OS_NIX;
		} else {
			OS_TYPE = OS_NIX;
		}
		_class = MethodHandles.lookup().lookupClass().getCanonicalName();
	}

	private final static String _class;
	private RtmonLog _log = new RtmonLog();

	/**
	 * Builds the shell command that sets up the engine environment and runs
	 * the transformer osh script of the configured job.
	 */
	public String getOshCommand() {
		// These checks only log; building continues, and a missing value appears in the command as
		// the text null.
		if (iisServerUser == null) {
			_log.logError("Unable to build osh command with NULL iisServerUser");
		}

		if (iisDsEnginePath == null) {
			_log.logError(_class + "Unable to build osh command with NULL iisDsEnginePath");
		}

		if (iisConfigFilePath == null) {
			_log.logError(_class + "Unable to build osh command with NULL iisConfigFilePath");
		}
		if (iisAptOrchHome == null) {
			_log.logError(_class + "Unable to build osh command with NULL iisAptOrchHome");
		}

		if (iisProjectPath == null) {
			_log.logError(_class + "Unable to build osh command with NULL iisProjectPath");
		}

		if (iisJobNumber == null) {
			_log.logError(_class + "Unable to build osh command with NULL iisJobNumber");
		}

		if (iisProjectName == null) {
			_log.logError(_class + "Unable to build osh command with NULL iisProjectName");
		}

		if (transfomerFileName == null) {
			_log.logError(_class + "Unable to build osh command with NULL transfomerFileName");
		}

		// Compared by reference, which matches because the static block assigns the constant
		// object itself.
		if (OS_TYPE == OS_NIX) {
			// Example with separator /, user u, engine /e, config /c, orch home /o, project path
			// /p, project P, job 12, transformer T and no XLC bin: su u -c ' . /e/dsenv; export
			// APT_CONFIG_FILE=/c/default.apt; export PATH=/o/bin:$PATH; cd /p/P/RT_SC12; osh
			// -params "DSPXSourceDir"='/p/P/RT_SC12' -f /p/P/RT_SC12/T.trx.osh' followed by a
			// trailing space.
			oshCommand = NIX_SU_CMD_SU
					+ iisServerUser
					+ " "
					+ NIX_SU_CMD_C
					+ SINGLE_QUOTE

					+ SOURCE
					+ iisDsEnginePath
					+ File.separator
					+ ISS_DENV_FILE_NAME
					+ SEMI_COLON

					+ EXPORT_APT_CONFIG_FILE_CMD
					+ iisConfigFilePath
					+ File.separator
					+ APT_CONFIG_FILE_NAME
					+ SEMI_COLON

					+ EXPORT_PATH_CMD
					+ iisAptOrchHome
					+ File.separator
					+ BIN
					+ COLON
					+ PATH_CMD
					+ SEMI_COLON

					+ getIisXlcBinCmd()

					+ CD_CMD
					+ iisProjectPath
					+ File.separator
					+ iisProjectName
					+ File.separator
					+ RT_SC_PREFIX
					+ iisJobNumber
					+ SEMI_COLON

					+ OSH_PARAM_CMD
					+ OSH_PARAM_OPTION_DSPX_SOURCE_DIR
					+ iisProjectPath
					+ File.separator
					+ iisProjectName
					+ File.separator
					+ RT_SC_PREFIX
					+ iisJobNumber
					+ OSH_PARAM_OPTION_DSPX_SOURCE_DIR_F

					+ iisProjectPath
					+ File.separator
					+ iisProjectName
					+ File.separator
					+ RT_SC_PREFIX + iisJobNumber + File.separator
					+ transfomerFileName + TRANSFORMER_FILE_NAME_OSH_SUFFIX
					+ SINGLE_QUOTE;
		} else {
			// Same steps without su or the outer quotes, preceded by an export of APT_ORCHHOME and
			// the sourcing of vsvars32.ksh from its etc directory.
			oshCommand = EXPORT_APT_ORCHHOME_CMD
					+ iisAptOrchHome
					+ SEMI_COLON

					+ SOURCE
					+ iisAptOrchHome
					+ File.separator
					+ ETC
					+ File.separator
					+ IIS_VSVARS_32_FILE_NAME
					+ SEMI_COLON

					+ EXPORT_APT_CONFIG_FILE_CMD
					+ iisConfigFilePath
					+ File.separator
					+ APT_CONFIG_FILE_NAME
					+ SEMI_COLON

					+ EXPORT_PATH_CMD
					+ iisAptOrchHome
					+ File.separator
					+ BIN
					+ COLON
					+ PATH_CMD
					+ SEMI_COLON

					+ getIisXlcBinCmd()

					+ CD_CMD
					+ iisProjectPath
					+ File.separator
					+ iisProjectName
					+ File.separator
					+ RT_SC_PREFIX
					+ iisJobNumber
					+ SEMI_COLON

					+ OSH_PARAM_CMD
					+ OSH_PARAM_OPTION_DSPX_SOURCE_DIR
					+ iisProjectPath
					+ File.separator
					+ iisProjectName
					+ File.separator
					+ RT_SC_PREFIX
					+ iisJobNumber
					+ OSH_PARAM_OPTION_DSPX_SOURCE_DIR_F

					+ iisProjectPath
					+ File.separator
					+ iisProjectName
					+ File.separator
					+ RT_SC_PREFIX + iisJobNumber + File.separator
					+ transfomerFileName + TRANSFORMER_FILE_NAME_OSH_SUFFIX;
			// Turns every backslash, whether from File.separator or inside the supplied paths,
			// into a forward slash; for example C:\o\bin becomes C:/o/bin.
			oshCommand = oshCommand.replace("\\", "/");
		}

		return oshCommand;
	}

	/**
	 * Export of the XLC bin directory, or an empty string when none is set.
	 */
	private String getIisXlcBinCmd() {
		// When set, adds export OSH_BUILDOP_XLC_BIN= with the value and a separator; otherwise the
		// step is left out entirely.
		if (iisXlcBin != null) {
			return EXPORT_OSH_BUILDOP_XLC_BIN_CMD + iisXlcBin + SEMI_COLON;

		} else {
			return "";
		}
	}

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
		return transfomerFileName;
	}

	public void setIisXlcBin(String iisXlcBin) {
		this.iisXlcBin = iisXlcBin;
	}

	public String getIisXlcBin() {
		return iisXlcBin;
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

	public void setIisServerUser(String iisServerUser) {
		this.iisServerUser = iisServerUser;
	}

	public String getIisServerUser() {
		return iisServerUser;
	}

}
