package com.welravio.rcs.template.view.engine;

/** The attributes of a template layout's views that the template views read (by their names in the file). */
public enum AttrName {
    /**
     * Each constant's name must equal the attribute name in the file. TemplateInflater also
     * accepts the names with "android:" before them.
     */
    id, text, textColor, textSize, textStyle, visibility, background, style, gravity, orientation, tag, src,
    layout_width, layout_height, layout_weight, padding, scrollHorizontally, fadingEdge, contentDescription,
    ellipsize
}
