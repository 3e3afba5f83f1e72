package com.ibm.iis.ds4j;

import com.ibm.iis.ds4j.wrapper.SubroutineWrapper;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * <h2>CategoryPath</h2>
 * <p>A CategoryPath object represents a path to a Job Category.</p>
 */
public class CategoryPath
{
    /**
     * Read once when the class loads, so every path built without an explicit separator shares it.
     */
    public static final char defaultSeparator = SubroutineWrapper
	.getCategoryNameSeparator();

    private char separator;
    private String[] segments; // that's categoryName objects
    private boolean relative; // leading separator means not relative

    /**
     * Does what it says. The default separator is considered.
     * 
     * @param path The string of category names to format into this object.
     */
    public CategoryPath(String path)
    {
	this(path, CategoryPath.defaultSeparator);
    }

    /**
     * Does what it says. The default separator is subsituted with the given one.
     * 
     * @param path The string of category names to format into this object.
     * @param separator The separator character to replace the default one in the formatting.
     */
    public CategoryPath(String path, char separator)
    {
	this.separator = separator;
	this.segments = null;
	this.relative = true;

	// A null or empty path leaves segments null and the path relative; getNames and getPath treat
	// null segments as empty.
	if (path != null && path.length() > 0)
	{
	    // Only a leading separator makes the path absolute, so "a/b" is relative and "/a/b" is
	    // absolute when the separator is '/'.
	    if (path.charAt(0) == this.separator)
		this.relative = false;

	    ArrayList<String> list = new ArrayList<String>();
	    // StringTokenizer skips runs of the separator, so "//a///b" still yields just "a" and "b".
	    StringTokenizer parser = new StringTokenizer(path, new String(
		new char[] { this.separator }));

	    while (parser.hasMoreTokens())
	    {
		String segment = parser.nextToken();
		if (segment.length() > 0)
		    list.add(segment);
	    }

	    this.segments = new String[list.size()];
	    list.toArray(this.segments);
	}
    }

    /**
     * Does what it says. By default the path is considered absolute with the default separator.
     * 
     * @param segments Array of category names as Strings.
     */
    public CategoryPath(String[] segments)
    {
	this(segments, false);
    }

    /**
     * Does what it says. Note that the default separator is assumed.
     * 
     * @param segments Array of category names as Strings.
     * @param relative Whether the path should be considered relative.
     */
    public CategoryPath(String[] segments, boolean relative)
    {
	this.separator = CategoryPath.defaultSeparator;
	this.segments = null;

	this.relative = relative;

	// A null array is treated like an empty one, leaving segments null.
	int expectedSegments = (segments == null) ? 0 : segments.length;

	if (expectedSegments > 0 && segments != null)
	{
	    ArrayList<String> list = new ArrayList<String>();
	    int actualSegments = 0;

	    while (actualSegments < expectedSegments)
	    {
		String segment = segments[actualSegments];

		// Null and empty names are dropped, so {"a", null, "", "b"} keeps two segments.
		if (segment != null && segment.length() > 0)
		    list.add(segment);

		++actualSegments;
	    }

	    this.segments = new String[list.size()];
	    list.toArray(this.segments);
	}
    }

    /**
     * <p>Builds the path from a lineage of categories, topmost ancestor first, as supplied by the <code>getPath()</code> method of
     * Category.</p>
     */
    CategoryPath(Category[] categories)
    {
	this.separator = CategoryPath.defaultSeparator;
	this.segments = null;

	// Starts relative; only a lineage whose first entry is the root becomes absolute.
	this.relative = true;

	int expectedNodes = (categories == null) ? 0 : categories.length;

	if (expectedNodes > 0 && categories != null)
	{
	    // a lineage starting at the root category makes an absolute path
	    if (categories[0].isRoot())
		this.relative = false;

	    ArrayList<String> list = new ArrayList<String>();
	    int actualNodes = 0;

	    while (actualNodes < expectedNodes)
	    {
		String segment = categories[actualNodes].getName();

		// The root's null name is skipped here, so it marks the path absolute without adding a
		// segment.
		if (segment != null && segment.length() > 0)
		    list.add(segment);

		++actualNodes;
	    }

	    this.segments = new String[list.size()];
	    list.toArray(this.segments);
	}
    }

    /**
     * Does what it says; defaults to {@link CategoryPath#defaultSeparator CategoryPath.defaultSeparator}.
     * 
     * @return The character used to separate category names in the formatting of the path.
     */
    public final char getSeparator()
    {
	return this.separator;
    }

    /**
     * Does what it says and has to be used before <code>getPath()</code> or the default separator may be used instead of the desired one.
     * Keep in mind the default is used if the CategoryPath is constructed without specifying a separator.
     * 
     * @param separator The separator to be used in formatting the path, which replaces the default one.
     */
    public void setSeparator(char separator)
    {
	// Changing the separator affects later getPath output only and never re-splits the stored
	// segments.
	this.separator = separator;
    }

    /**
     * Determines whether the path is specified from the root.
     * 
     * @return <code>true</code> if the path is specified from the root or <code>false</code> if it is not.
     */
    public final boolean isAbsolute()
    {
	return !this.relative;
    }

    /**
     * Determines whether the path is specified from some category down the hierarchy.
     * 
     * @return <code>true</code> if the path is not specified from the root or <code>false</code> if it is.
     */
    public final boolean isRelative()
    {
	return this.relative;
    }

    /**
     * Obtains the names of categories from this hierarchical path.
     * 
     * @return An Array of Strings representing names of categories in this path.
     */
    public String[] getNames()
    {
	int expectedSegments = (this.segments == null) ? 0
	    : this.segments.length;
	// Always returns a fresh array, empty rather than null, so callers can change it without
	// affecting this path.
	String[] names = new String[expectedSegments];

	if (expectedSegments > 0)
	    System.arraycopy(this.segments, 0, names, 0, expectedSegments);

	return names;
    }

    /**
     * Does what it says.
     * 
     * @return A String representing this hierarchical path, see the <code>getSeparator()</code> and <code>isAbsolute()</code> methods 
     *         above for the possible implications regarding the dependency on the separator of the result.
     */
    public String getPath()
    {
	StringBuffer buffer = new StringBuffer();

	int expectedSegments = (this.segments == null) ? 0 : this.segments.length;

	// An absolute path with no segments yields just the separator, while a relative empty path
	// yields "".
	if (isAbsolute())
	    buffer.append(this.separator);

	int actualSegments = 0;

	while (actualSegments < expectedSegments)
	{
	    // Separators go only between segments, with no trailing one: {"a","b"} absolute gives
	    // "/a/b" with '/'.
	    if (actualSegments > 0)
		buffer.append(this.separator);

	    buffer.append(this.segments[actualSegments]);

	    ++actualSegments;
	}

	return buffer.toString();
    }

    /**
     * Does what it says.
     * 
     * @return A String representing this hierarchical path, see the <code>getSeparator()</code> and <code>isAbsolute()</code> methods 
     *         above for the possible implications regarding the dependency on the separator of the result.
     * 
     * @see CategoryPath#getPath()
     */
    @Override
    public String toString()
    {
	return getPath();
    }
}
