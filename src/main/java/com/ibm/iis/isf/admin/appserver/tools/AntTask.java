/*
 * Runs Ant Copy and Delete tasks in-process against one Ant Project, and forwards the project's
 * build events to an OutputPrinter only while verbose output is on. The constructor initialises
 * the project and registers this object as its listener, so every task run through it reports
 * here.
 */
package com.ibm.iis.isf.admin.appserver.tools;

import com.ibm.iis.isf.util.command.OutputPrinter;

import java.io.File;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.types.FileSet;

/**
 * Wrapper aroud an ant task.
 */
public class AntTask implements BuildListener {
	/**
	 * Each task is attached to this project so its messages reach the listener methods below.
	 */
	private Project project = new Project();
	private OutputPrinter printer;

	AntTask(OutputPrinter printer) {
		project.init();
		project.addBuildListener(this);
		this.printer = printer;
	}

	/**
	 * Copy the content of a folder inside another folder
	 * @param src, input folder
	 * @param des, the output folder
	 */
	public void copy(File src, File des) {
		// A FileSet with only a base directory and no patterns selects the files under src, which
		// Copy places under des with their relative paths kept.
		FileSet srcDir = new FileSet();

		srcDir.setDir(src);

		Copy copy = new Copy();
		copy.setTodir(des);
		copy.addFileset(srcDir);
		copy.setProject(project);

		if (printer.isVerboseOn())
			copy.setVerbose(true);

		copy.execute();
	}

	/**
	 * Delete the content of a folder
	 * @param des, the folder to delete
	 */
	public void delete(File des) {
		Delete delete = new Delete();
		delete.setDir(des);
		// Empty directories are removed too, so the whole tree goes, not only the files.
		delete.setIncludeEmptyDirs(true);
		delete.setProject(project);

		if (printer.isVerboseOn())
			delete.setVerbose(true);

		delete.execute();
	}

	/**
	 * Each listener method prints the event message only while verbose is on, and prints nothing
	 * otherwise.
	 */
	@Override
	public void buildFinished(BuildEvent event) {
		if (printer.isVerboseOn()) {
			printer.print(event.getMessage());
		}
	}

	@Override
	public void buildStarted(BuildEvent event) {
		if (printer.isVerboseOn()) {
			printer.print(event.getMessage());
		}
	}

	@Override
	public void messageLogged(BuildEvent event) {
		if (printer.isVerboseOn()) {
			printer.print(event.getMessage());
		}
	}

	@Override
	public void targetFinished(BuildEvent event) {
		if (printer.isVerboseOn()) {
			printer.print(event.getMessage());
		}
	}

	@Override
	public void targetStarted(BuildEvent event) {
		if (printer.isVerboseOn()) {
			printer.print(event.getMessage());
		}
	}

	@Override
	public void taskFinished(BuildEvent event) {
		if (printer.isVerboseOn()) {
			printer.print(event.getMessage());
		}
	}

	@Override
	public void taskStarted(BuildEvent event) {
		if (printer.isVerboseOn()) {
			printer.print(event.getMessage());
		}
	}

}
