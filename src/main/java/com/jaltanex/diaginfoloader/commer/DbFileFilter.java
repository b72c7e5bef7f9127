package com.jaltanex.diaginfoloader.commer;

import java.io.File;
import java.io.FileFilter;
import java.util.Set;

/**
 * Accepts the files whose names are in the given set.
 */
class DbFileFilter implements FileFilter {
    private final Set<String> names;

    DbFileFilter(Set<String> names) {
        this.names = names;
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.isFile() && names.contains(pathname.getName());
    }
}
