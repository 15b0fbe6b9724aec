/*
 * Mutable rectangle in float coordinates, stored as its four edges. Width and height are computed
 * from the edges on each call.
 */
package com.lanrobex.office.powerpoint.ink;

public class InkRect{
    private float left;
    private float top;
    private float right;
    private float bottom;
    
    public InkRect(){
    	this.left = 0;
    	this.top = 0;
    	this.right = 0;
    	this.bottom = 0;
    }
    
    /**
     * Edges are stored as given with no ordering check, so left > right or top > bottom is kept.
     */
    public InkRect(float left, float top, float right, float bottom){
    	this.left = left;
    	this.top = top;
    	this.right = right;
    	this.bottom =bottom;
    }
    
    public InkRect(InkRect rect){
    	// Copies the four edge values, so later changes to either rectangle do not affect the
    	// other.
    	this(rect.left, rect.top, rect.right, rect.bottom);
    }
    
    /**
     * Resets all four edges at once; InkTrace seeds its bound this way from the first point.
     */
    public void set(float left, float top, float right, float bottom){
    	this.left = left;
    	this.top = top;
    	this.right = right;
    	this.bottom =bottom;
    }
    
    public float Width(){
    	// Example: left 10 and right 40 give 30. If right < left, the result is negative.
    	return this.right - this.left;
    }
    
    public float Height(){
    	return this.bottom - this.top;
    }
        
    public float Left(){
    	return this.left;
    }
    
    public void Left(float left){
        this.left = left;
    }
    
    public float Top(){
    	return this.top;
    }
    
    public void Top(float top){
        this.top = top;
    }
    
    public float Right(){
    	return this.right;
    }
    
    public void Right(float right){
        this.right = right;
    }

    public float Bottom(){
    	return this.bottom;
    }
    
    public void Bottom(float bottom){
        this.bottom = bottom;
    }    
}
