/*
 * Immutable pair of long width and height with value equality, used here as a transform's extents.
 * The of factory only calls the constructor, and EMPTY_SIZE is one shared zero-by-zero instance.
 * hashCode and equals both use only the two fields, so equal sizes hash alike.
 */
package com.lanrobex.office.powerpoint.component.atom;

import java.io.Serializable;

import javax.annotation.Nonnegative;

public class Size implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Size EMPTY_SIZE = Size.of(0, 0);

    // ***************************************************************************
    // Fields

    @Nonnegative
    public final long width;

    @Nonnegative
    public final long heihgt;

    // ***************************************************************************
    // Constructors

    public static Size of(long width, long height) {

        return new Size(width, height);
    }

    /**
     * Nonnegative is only an annotation here; the constructor stores whatever values it is given.
     */
    public Size(@Nonnegative long width, @Nonnegative long heihgt) {

        this.width = width;
        this.heihgt = heihgt;
    }

    // ***************************************************************************
    // hashCode & equals

    @Override
    public int hashCode() {

        int prime = 31;
        int result = 1;
        // Each long is folded to an int by XORing its high and low 32 bits. For example, heihgt 1
        // and width 2 give 31*1+1 = 32, then 31*32+2 = 994.
        result = prime * result + (int) (this.heihgt ^ (this.heihgt >>> 32));
        result = prime * result + (int) (this.width ^ (this.width >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null) return false;
        // Comparing exact classes means a subclass instance never equals a plain Size.
        if (getClass() != obj.getClass()) return false;
        Size other = (Size) obj;
        if (this.heihgt != other.heihgt) return false;
        if (this.width != other.width) return false;
        return true;
    }

    // ***************************************************************************
    // toString

    @Override
    public String toString() {

        // Width comes first, so Size.of(2, 1) prints as (2, 1).
        return "(" + width + ", " + heihgt + ")";
    }

}
