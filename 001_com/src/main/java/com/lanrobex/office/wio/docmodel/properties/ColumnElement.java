package com.lanrobex.office.wio.docmodel.properties;

/** properties of a column in a column list **/
public class ColumnElement implements IArrayPropertyElement
{
    private static final long serialVersionUID = 983317074379464423L;
    /** width value for 'auto' value **/
    public static final int WIDTH_NOT_SET = -1;
    /** default column space before **/
    public static final int DEFAULT_SPACE_BEFORE = 0;
    public static final ColumnElement DEFAULT = new ColumnElement(WIDTH_NOT_SET, DEFAULT_SPACE_BEFORE);
    /** column width **/
    protected int _width;
    /** column space before */
    protected int _spaceBeforeFollowingColumn;
    
    public ColumnElement(int width, int spaceBeforeFillowingColumn) 
    {
        _width = width;
        _spaceBeforeFollowingColumn = spaceBeforeFillowingColumn;
    }

    /**
     * Fields are plain ints, so a new instance with the same values is a full copy.
     */
    @Override
    public Object clone()
	{
		return new ColumnElement(_width, _spaceBeforeFollowingColumn);
	}
    
    /** gets width of column space before **/
    public int getSpaceBeforeFollowingColumn()
    {
    	return _spaceBeforeFollowingColumn;
    }
    
    /** gets column width **/
    public int getWidth()
    {
    	return _width;
    }
    
	@Override
	public String toString()
	{
		return "(" + _width + ", " + _spaceBeforeFollowingColumn + ")";
	}
}
