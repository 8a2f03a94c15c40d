// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.appl;

import com.timeindexing.index.IndexProperties;

/**
 * Turns command-line arguments of the form name=value into properties.
 */
public class ArgArrayConverter {
    public IndexProperties convert(String[] args) {
        IndexProperties properties = new IndexProperties();
        for (String arg : args) {
            int equals = arg.indexOf('=');
            if (equals > 0)
                properties.setProperty(arg.substring(0, equals), arg.substring(equals + 1));
        }
        return properties;
    }
}
