/*
 * Models a connector shape whose two ends can point at connection sites on other shapes, each end
 * stored as a shape key plus a site index. The Builder records the ends and copies them onto the
 * shape after the base build. It refuses placeholder settings by throwing, in line with the shape
 * always reporting itself as not a placeholder.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.util.Key;

public class ConnectionShape extends SimpleShape {
    
    /**
     * One end of a connector: the key of the target shape and the index of the site on that shape.
     * Both fields stay mutable after construction.
     */
    public static class ConnectionPoint {
        private Key ID;
        private int index;

        public ConnectionPoint(Key ID, int index) {
            this.ID = ID;
            this.index = index;
        }

        public Key getID() {
            return ID;
        }

        public void setID(Key ID) {
            this.ID = ID;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    private ConnectionPoint startPoint;
    private ConnectionPoint endPoint;
    
    /**
     * Protected, so code outside this package and its subclasses creates connectors through the
     * Builder.
     */
    protected ConnectionShape(PPTContext context, Key ID, String name) {
        super(context, ID, name);
    }

    @Override
    public final boolean isPlaceHolder() {
        return false;
    }


    public ConnectionPoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(ConnectionPoint startPoint) {
        this.startPoint = startPoint;
    }

    public ConnectionPoint getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(ConnectionPoint endPoint) {
        this.endPoint = endPoint;
    }

    public static class Builder extends SimpleShape.Builder<ConnectionShape> {

        private ConnectionPoint startPoint;
        private ConnectionPoint endPoint;


        public Builder(Key ID, String name) {
            super(ID, name);
        }

        /**
         * Each call makes a new point, so calling again replaces the earlier start. setEndPoint
         * works the same way.
         */
        public Builder setStartPoint(Key shapeID, int index) {
            this.startPoint = new ConnectionPoint(shapeID, index);
            return this;
        }

        public Builder setEndPoint(Key shapeID, int index) {
            this.endPoint = new ConnectionPoint(shapeID, index);
            return this;
        }

        @Override
        protected ConnectionShape createShape(PPTContext context, Key ID, String name) {
            // Factory hook that the base builder's build calls to get the concrete connector.
            return new ConnectionShape(context, ID, name);
        }

        @Override
        public ConnectionShape build(PPTContext context) {
            // An end that was never set stays null on the built shape.
            ConnectionShape connetionShape = super.build(context);
            connetionShape.startPoint = this.startPoint;
            connetionShape.endPoint = this.endPoint;
            return connetionShape;
        }


        @Override
        public Builder setPlaceHolder(PlaceHolderProperties ph) {
            // Throwing here keeps the builder consistent with isPlaceHolder, which always returns
            // false.
            throw new IllegalStateException("ConnetionShape is a placeholder?");
        }
    }

}
