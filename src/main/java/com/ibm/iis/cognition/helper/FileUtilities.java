/*
 * Writes text files on the engine host. writeStringToFile creates any missing parent directories
 * and writes the content as UTF-8, replacing an existing file. It then sets the owner and the
 * group when their names are non-empty. Any failure is logged instead of thrown, so the method
 * returns normally either way.
 */
package com.ibm.iis.cognition.helper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.GroupPrincipal;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.UserPrincipalLookupService;

/**
 * Writes generated files on the engine host, creating their directories and giving them to the
 * engine's user and group when these are named.
 */
public class FileUtilities {
	private final RtmonLog _log = new RtmonLog(FileUtilities.class.getName());

	public void writeStringToFile(String path, String content, String owner, String group, String permissions) {
		try {
			Path file = new File(path).toPath();
			// A relative path with no directory part has no parent, so nothing is created.
			if (file.getParent() != null)
				Files.createDirectories(file.getParent());
			Files.write(file, content.getBytes(StandardCharsets.UTF_8));
			UserPrincipalLookupService users = file.getFileSystem().getUserPrincipalLookupService();
			if (owner != null && !owner.isEmpty())
				Files.setOwner(file, users.lookupPrincipalByName(owner));
			if (group != null && !group.isEmpty()) {
				GroupPrincipal g = users.lookupPrincipalByGroupName(group);
				// The group is set through the POSIX attribute view.
				Files.getFileAttributeView(file, PosixFileAttributeView.class).setGroup(g);
			}
		} catch (IOException | RuntimeException e) {
			_log.logError("Unable to write file " + path + ": " + e);
		}
	}
}
