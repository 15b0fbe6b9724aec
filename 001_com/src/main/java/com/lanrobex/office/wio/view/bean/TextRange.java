package com.lanrobex.office.wio.view.bean;

/** Box of inclusive start character offset and text length.
 */
public final class TextRange {
    
    /** The character offset from the first character in the text. */
    private int startOffset;

    /** Count of the characters in the range. */
    private int length;

    public TextRange(){
        this.startOffset = 0;
        this.length = 0;
    }
    /**
     * Construct.
     * @param start >= 0, offset to the first character in the range.
     * @param length > 0, length of the range.
     */
    public TextRange(int start, int length) {
        this.startOffset = start;
        this.length = length;
    }

    /**
     * Check if the given offset in this range.
     * @param offset offset needed to be check.
     * @return return if the offset contained by this range.
     */
    public final boolean contains(int offset) {
        // The end is exclusive. A zero-length range contains no offset.
        return startOffset <= offset && offset < (startOffset + length);
    }

    /**
     * @return Exclusive end offset of the range.
     */
    public final int getEnd() {
        return (startOffset + length);
    }

    /**
     * @return Length of the range.
     */
    public final int getLength() {
        return length;
    }

    /**
     * @return Offset to the first character in the range.
     */
    public final int getStart() {
        return startOffset;
    }

    /**
     * Merge a start offset and length of text to this text range (union).
     * @param start >= 0, offset to the first character in the range.
     * @param len > 0, length of the range.
     */
    public final void merge(int start, int len) {
        // This is a union, so any gap between the two ranges is absorbed. For example, [2,5)
        // merged with start=8, len=2 becomes start=2, length=8.
        int newStart = Math.min(start, startOffset);
        // Ends are computed as start plus length without an overflow check, so values near
        // Integer.MAX_VALUE wrap to negative.
        int end = Math.max(start + len, startOffset + length);
        startOffset = newStart;
        length = end - newStart;
    }

    /**
     * Merge a text range to this text range (union).
     * @param range the text range needed to be merged.
     */
    public final void merge(TextRange range) {
        // A null range throws NullPointerException.
        merge(range.startOffset, range.length);
    }

    /**
     * Init the text range with start offset and text length.
     * @param start >= 0, offset to the first character in the range.
     * @param len > 0, length of the range.
     */
    public final void set(int start, int len) {
        startOffset = start;
        length = len;
    }
    
    public final void set(TextRange range){
    	startOffset = range.startOffset;
    	length = range.length;
    }
    
    /**
     * Shift the text range with delta offset.
     * @param offsetDelta the offset shift to text range.
     */
    public void shift(int offsetDelta){
    	// Only the start moves, and the length is kept, so the whole range slides by offsetDelta.
    	// A negative delta can push the start below zero unchecked.
    	startOffset = startOffset + offsetDelta;
    }
    
    /**
     * @return the start and end offsets of the range as text.
     */
    @Override
    public String toString(){
    	StringBuilder builder = new StringBuilder();
    	builder.append("[start=");
    	builder.append(startOffset);
    	builder.append("]");
    	builder.append("&&");
    	builder.append("[end=");
    	// The exclusive end is printed, not the length.
    	builder.append(startOffset + length);
    	builder.append("] ");
    	return builder.toString();
    }
    
}
