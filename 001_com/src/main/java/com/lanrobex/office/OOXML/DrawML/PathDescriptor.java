/*
 * Collects a shape's geometry paths as ordered lists of segment records, each holding a SEG_
 * operation code and its arguments as unparsed strings. CreateNewPath starts a path and makes it
 * current, and addSegmentToCurrentPath appends to that path. Width and height keep the largest
 * values seen over all paths until reset clears them.
 */
package com.lanrobex.office.OOXML.DrawML;

import java.util.Vector;

public class PathDescriptor {
	
	public static final int SEG_MOVE_TO = 0;
	public static final int SEG_CLOSE = 1;
	public static final int SEG_LINE_TO = 2;
	public static final int SEG_QUAD_BEZ_TO = 3;
	public static final int SEG_CUBIC_BEZ_TO = 4;
	public static final int SEG_ARC_TO = 5;
	public static final int SEG_NOFILL = 6;
	public static final int SEG_NOSTROKE = 7;

	Vector<Path> _paths = new Vector<Path>();
	private int _width;
	private int _height;
	
	Path _currentPath;	
	
	/**
	 * Must run before addSegmentToCurrentPath, which dereferences the current path. Paths of
	 * 100x50 then 80x200 leave 100x200. A path without fill or stroke begins with SEG_NOFILL or
	 * SEG_NOSTROKE marker segments that carry null arguments.
	 */
	public void CreateNewPath(int width, int height, boolean bFill, boolean bStroke) {
		_currentPath = new Path();
		_paths.add(_currentPath);
		
		if ( width > _width )
			_width = width;
		if ( height > _height )
			_height = height;
		
		if (!bFill)
			addSegmentToCurrentPath(SEG_NOFILL, null);
		if (!bStroke)
			addSegmentToCurrentPath(SEG_NOSTROKE, null);
	}
	
	public void addSegmentToCurrentPath(int operation, String[] arguments) {
		SegInfo si = new SegInfo();
		si.operation = operation;
		si.arguments = arguments;
		_currentPath._segments.add(si);
	}
	
	public int getHeight() {
		return _height;
	}
	
	public Vector<Path> getPaths() {
		return _paths;
	}
	
	public int getWidth() {
		return _width;
	}
	
	/**
	 * Replaces the list rather than clearing it, so a vector returned earlier by getPaths keeps
	 * its paths.
	 */
	public void reset() {
		_paths = new Vector<Path>();
		_currentPath = null;
		_width = 0;
		_height = 0;
	}
	
	public static class SegInfo {
		public int operation;
		public String arguments[];
	}
	
	public static class Path {
		Vector<SegInfo> _segments = new Vector<SegInfo>();
		
		public Vector<SegInfo> getSegments() {
			return _segments;
		}
	}
}
