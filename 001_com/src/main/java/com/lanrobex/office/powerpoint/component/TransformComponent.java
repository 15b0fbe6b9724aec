package com.lanrobex.office.powerpoint.component;

import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;

/**
 * A shape's transform (DrawingML xfrm): rotation in 60000ths of a degree, flips, offset and
 * extents, and the offset and extents of a group's child coordinate space. A value that no
 * shape up the group chain sets is zero, or no flip (a slide's root group often sets none).
 */
public class TransformComponent extends Component<TransformComponent> {

    private static final long serialVersionUID = 1L;

    /**
     * Rotation is in 60000ths of a degree: 5400000 is a quarter turn of 90 degrees.
     */
    public static final PropertyKey<TransformComponent, Integer> Rotation = PropertyKey.of(0, 0);

    public static final PropertyKey<TransformComponent, Boolean> HorizontalFlip = PropertyKey.of(1, false);

    public static final PropertyKey<TransformComponent, Boolean> VerticalFlip = PropertyKey.of(2, false);

    /**
     * Offsets and extents are in EMUs, as Coordinate holds them.
     */
    public static final PropertyKey<TransformComponent, Coordinate> Offset = PropertyKey.of(3, Coordinate.of(0, 0));

    public static final PropertyKey<TransformComponent, Size> Extents = PropertyKey.of(4, Size.EMPTY_SIZE);

    public static final PropertyKey<TransformComponent, Coordinate> ChildOffset = PropertyKey.of(5, Coordinate.of(0, 0));

    public static final PropertyKey<TransformComponent, Size> ChildExtents = PropertyKey.of(6, Size.EMPTY_SIZE);

    /**
     * One more than the highest key index (0 to 6); raise it whenever a key is added.
     */
    private static final int PROPERTIES_COUNT = 7;

    public TransformComponent() {
        super(PROPERTIES_COUNT);
    }
}
