// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.index;

import java.util.Properties;

/**
 * Properties that steer a selection.
 */
public class IndexProperties extends Properties {
}
