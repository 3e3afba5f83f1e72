/*
 * Reads a UTF-8 descriptor file, replaces each key from a key=value resource file with its value,
 * and writes the result to an output file. The constructor parses the arguments and exits the
 * process if they are invalid, so makeLocaliazedFile only runs once an output path has been given.
 * Resource pairs are held in a TreeSet ordered longest key first, so longer keys are replaced
 * before shorter keys that may occur inside them. Errors are reported through Util and returned as
 * exit codes: 0 for success, 1 for file problems, 2 for bad arguments.
 */
package com.ibm.iis.cc.sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

public class FileLocalizer
{
	private String m_inFilePath;
	private String m_resFilePath;
	private String m_outFilePath;
	
	public FileLocalizer(String[] args)
	{
		// A nonzero code here is always 2, from a usage error.
		int rc = processArguments(args);
		if(rc != 0)
		{
			System.exit(rc);
		}
	}
	
	protected final String readInputFile(File file)
	{
		String content = null;
		InputStreamReader isr = null;
		try
		{
			isr = new InputStreamReader(new FileInputStream(file), "UTF-8");
			// For UTF-8 input the byte length is an upper bound on the char count, so this buffer
			// is large enough for the whole file.
			char[] chars = new char[(int)file.length()];
			int count = isr.read(chars);
			// the byte length can exceed the char count, keep only the chars read
			content = new String(chars, 0, Math.max(count, 0));
		}
		catch(IOException ioe)
		{
			Util.showError("CC_SDK_LOCALIZER_READ_ERROR", file.getAbsolutePath(), ioe.getLocalizedMessage());
		}
		finally
		{
			if(isr != null)
			{
				try{isr.close();}catch(IOException ioe){}
				isr = null;
			}				
		}
		
		// The result is null after a read error, and makeLocaliazedFile treats null as failure.
		return content;
	}
	class KeyValuePair
	{
		private String m_key;
		private String m_value;
		public KeyValuePair(String key, String value)
		{
			m_key = key;
			m_value = value;
		}
		public String getKey()
		{
			return m_key;
		}
		public String getValue()
		{
			return m_value;
		}
	}
	protected final TreeSet<KeyValuePair> makeKeyValueSet(File inFile)
	{
		// Longer keys sort first, and keys of equal length sort lexicographically, so "TITLE_LONG"
		// comes before "TITLE". A result of 0 makes TreeSet.add keep the first pair and drop a
		// later duplicate. The reference check skips the case where a key is compared with itself,
		// which TreeMap does when inserting into an empty set.
		TreeSet<KeyValuePair> ts = new TreeSet<KeyValuePair>(new Comparator<KeyValuePair>(){
			@Override
			public int compare(KeyValuePair o1, KeyValuePair o2)
			{
				String name1 = o1.getKey();
				String name2 = o2.getKey();
				int len1 = name1.length();
				int len2 = name2.length();
				
				if(len1 > len2)
				{
					return -1;
				}
				else if(len1 == len2)
				{
					int result = name1.compareTo(name2);
					if(result == 0 && name1 != name2)
					{
						Util.showError("CC_SDK_LOCALIZER_KEY_ALREADY_DEFINED", name1);
					}
					return result;
				}
				else
				{
					return 1;
				}
			}});
			
		BufferedReader br = null;
		try
		{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(inFile), "UTF-8"));
			int lineNum = 0;
			String line;
			while ((line = br.readLine()) != null)
			{
				lineNum++;
				// Skipped lines are still counted, so error messages report real file line
				// numbers.
				if(line.trim().startsWith("//") || line.trim().isEmpty()) //skip comments & empty lines
				{
					continue;
				}
				int index = line.indexOf("=");
				// The line is split at its first '=', so a value may contain '='; for example "A =
				// x=y" gives the key "A" and the raw value "x=y". A line that starts with '=' or
				// has no '=' is reported as bad.
				if(index > 0)
				{
					// get key
					String key = line.substring(0, index).trim();
					// The key is empty when only whitespace precedes '='.
					if(key.isEmpty())
					{
						Util.showError("CC_SDK_LOCALIZER_BAD_KEY_VALUE", lineNum, inFile.getAbsolutePath());
						continue;
					}
					//get value
					String value = Util.unquoteValue(line.substring(index + 1).trim());
					KeyValuePair pair = new KeyValuePair(key, value);
					ts.add(pair);
				}
				else
				{
					Util.showError("CC_SDK_LOCALIZER_BAD_KEY_VALUE", lineNum, inFile.getAbsolutePath());
					continue;
				}
			}
		}
		catch(IOException ioe)
		{
			Util.showError("CC_SDK_LOCALIZER_READ_ERROR", inFile.getAbsolutePath(), ioe.getLocalizedMessage());
		}
		finally
		{
			if(br != null)
			{
				try{br.close();}catch(IOException ioe){}
				br = null;
			}
		}
		return ts;
	}
	
	protected final String replaceKey(String descriptor, KeyValuePair pair)
	{
		StringBuilder sb = new StringBuilder();
		String key = pair.getKey();
		String value = pair.getValue();
		int index;
		int start = 0;
		// Text between matches is copied and the value is appended for each match. The search
		// resumes after the match, so for the key "K" and the value "v", "aKbK" becomes "avbv".
		while(true)
		{
			index = descriptor.indexOf(key, start);
			if(index == -1)
			{
				break;
			}
			sb.append(descriptor.substring(start, index));
			sb.append(value);
			start = index + key.length();
		}
		// Keys are never empty, so any match moves start past 0. If nothing matches, the
		// descriptor is returned unchanged after the error.
		if(start == 0)
		{
			Util.showError("CC_SDK_LOCALIZER_KEY_NOT_FOUND", key);
		}
		sb.append(descriptor.substring(start));
		return sb.toString();
	}
	
	protected final String replaceAllKyes(String descriptor, TreeSet<KeyValuePair> ts)
	{
		Iterator<KeyValuePair> it = ts.iterator();
		while(it.hasNext())
		{
			KeyValuePair pair = it.next();
			// Each pass works on the previous output, so a value that contains a later, shorter
			// key is replaced again.
			descriptor = replaceKey(descriptor, pair);
		}
		return descriptor;
	}
	
	protected final int makeLocaliazedFile()
	{
		File inFile;
		File resFile;
		File outFile;
		try
		{
			inFile = Util.getInputFile(m_inFilePath, "StageDsc.xml");
			resFile = Util.getInputFile(m_resFilePath, "StageDsc_en.txt");
			outFile = Util.getOutputFile(m_outFilePath, "StageDsc.xml");
		}
		catch(FileNotFoundException fnfe)
		{
			Util.showError("CC_SDK_LOCALIZER_BAD_ARGUMENT", fnfe.getLocalizedMessage());
			return 1;
		}
		
		//handle special case where input and output are the same file
		String fileName = inFile.getAbsolutePath();
		// Input and output are compared by absolute path string before anything is read or
		// written.
		if(fileName.compareTo(outFile.getAbsolutePath()) == 0)
		{
			Util.showError("CC_SDK_LOCALIZER_INVALID_OUTPUT", fileName);
			return 1;
		}
		
		String content = readInputFile(inFile);
		if(content == null)
		{
			return 1;
		}
		// If the resource file cannot be read, the set may be empty or partial, and processing
		// still continues.
		TreeSet<KeyValuePair> ts = makeKeyValueSet(resFile);
		String result = replaceAllKyes(content, ts);
		OutputStreamWriter osw = null;
		try
		{
			osw = new OutputStreamWriter(new FileOutputStream(outFile), "UTF-8");
			osw.write(result);
		}
		catch(IOException ioe)
		{
			Util.showError("CC_SDK_LOCALIZER_WRITE_ERROR", outFile.getAbsolutePath(), ioe.getLocalizedMessage());
			return 1;
		}
		finally
		{
			if(osw != null)
			{
				try{osw.close();}catch(IOException ioe){}
				osw = null;
			}	
		}
		Util.showInfo("CC_SDK_COMMON_SUCCESS");
		return 0;
	}
	
	protected final void showUsage()
	{
		Util.showInfo("CC_SDK_MSG_FILE_LOCALIZER_USAGE");
	}

	protected final int processArguments(String[] args)
	{
		int argNum = args.length;
		// Arguments come as flag/value pairs, each flag at most once, so the count must be even
		// and between 2 and 6.
		if ((argNum < 2) || (argNum > 6) || (argNum % 2 != 0))
		{
			showUsage();
			return 2;
		}
		
		// now check all arguments
		boolean bIN = false;
		boolean bRES = false;
		boolean bOUT = false;
		
		for(int index = 0; index < argNum; index += 2)
		{
			String argKey = args[index];
			String argValue = args[index + 1];
			if(argKey.compareToIgnoreCase("-in") == 0)
			{
                if(bIN)
                {
                    showUsage();
                    return 2;
                }
                bIN = true;
				m_inFilePath = argValue;
			}
			else if(argKey.compareToIgnoreCase("-res") == 0)
			{
				if(bRES)
				{
					showUsage();
					return 2;
				}
				bRES = true;
				m_resFilePath = argValue;
			}
			else if(argKey.compareToIgnoreCase("-out") == 0)
			{
				if(bOUT)
				{
					showUsage();
					return 2;
				}
				bOUT = true;
				m_outFilePath = argValue;
			}
			else
			{
				showUsage();
				return 2;
			}
		}
		
		// Only -out is required; an -in or -res path that is not given stays null and is passed to
		// Util.getInputFile together with its default file name.
		if(m_outFilePath == null)
		{
			showUsage();
			return 2;
		}
        return 0;
	}
	
	public static void main(String[] args)
	{
		FileLocalizer fl = new FileLocalizer(args);
		int rc = fl.makeLocaliazedFile();
		System.exit(rc);
	}
}
