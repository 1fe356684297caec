/*
 * Filename filter that accepts only non-null, non-empty names beginning with prefix. It is used to
 * find serial database files for deletion.
 */
package com.sina.sinaraider.db;

import java.io.File;
import java.io.FilenameFilter;

class PrefixFilenameFilter implements FilenameFilter {

    final SinaRaiderDatabaseManager manager;
    final String prefix;

    PrefixFilenameFilter(SinaRaiderDatabaseManager manager, String prefix) {
	this.manager = manager;
	this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String filename) {
	return (filename != null && filename.length() > 0 && filename
		.startsWith(prefix));
    }
}
