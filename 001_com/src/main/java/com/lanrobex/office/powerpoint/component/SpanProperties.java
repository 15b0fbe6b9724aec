package com.lanrobex.office.powerpoint.component;

public class SpanProperties extends Component<SpanProperties> {

    private static final long serialVersionUID = 245114970201846783L;

    /**
     * Read through ComponentVisitor, an unset BOLD falls back to null since this key has no
     * default.
     */
    public static final PropertyKey<SpanProperties, Integer> BOLD = PropertyKey.of(0);

    protected SpanProperties(int propertiesCount) {
        // Passes the given count on, so the array has a slot for each property such as
        // BOLD.
        super(propertiesCount);
    }

}
