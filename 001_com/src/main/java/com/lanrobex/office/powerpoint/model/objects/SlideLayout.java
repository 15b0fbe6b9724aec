/*
 * Models a slide layout that sits under a slide master and takes most of its look from that
 * master. The layout stores only a key for its master, and getParent looks the master up through
 * the shared context on each call. The color scheme, the theme and the three placeholder list
 * styles are therefore read from whatever master the key resolves to at that moment, not copied
 * in. The layout's own state is a set of flags, a matching name and a layout type. All of these
 * get defaults at construction and change only through their setters.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.connection.Connection;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.util.Key;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SlideLayout extends HeritableObject implements Connection<SlideLayout, SlideMaster> {


    /**
     * The layout kinds a layout can declare. Custom is the value every newly built layout starts
     * with, until setType changes it.
     */
    public enum SlideLayoutType {
        None,
        Title,
        Text,
        TwoColumnText,
        Table,
        TextAndChar,
        CharAndText,
        Diagram,
        Chart,
        TextAndClipArt,
        ClipArtAndText,
        TitleOnly,
        Blank,
        TextAndObject,
        ObjectAndText,
        Object,
        TitleAndObject,
        TextAndMedia,
        MediaAndText,
        ObjectOverText,
        TextOverObject,
        TextAndTwoObjects,
        TwoObjectsAndText,
        TwoObjectsOverText,
        FourObjects,
        VerticalText,
        ClipArtAndVerticalText,
        VerticalTitleAndText,
        VerticalTitleAndTextOverChart,
        TwoObjects,
        ObjectAndTwoObject,
        TwoObjectsAndObject,
        Custom,
        SectionHeader,
        TwoTextAndTwoObjects,
        TitleAndObjectAndCaption,
        PictureAndCaption,
    }


    /**
     * The key is stored exactly as given. The context resolves it in getParent each time, so every
     * call that delegates to the master depends on that lookup.
     */
    private Key master;

    private boolean showMasterShapes;
    private boolean showMasterPlaceholderAnimations;
    private String matchingName;
    private SlideLayoutType type;
    private boolean preserve;
    private boolean userDrawn;



    /**
     * Builds an unnamed layout by passing a null name to the full constructor.
     */
    public SlideLayout(@Nonnull PPTContext context, @Nonnull RootShape shapeTree, Key master) {
        this(null, context, shapeTree, master);
    }

    public SlideLayout(@Nullable String name, @Nonnull PPTContext context,
                       @Nonnull RootShape shapeTree, Key master) {
        super(name, context, shapeTree);
        init(master);
    }

    /**
     * Both constructors end here. A new layout therefore shows master shapes and master
     * placeholder animations, and is neither preserved nor user drawn, until a setter changes
     * that.
     */
    private void init(Key master) {
        this.master = master;

        showMasterShapes = true;
        showMasterPlaceholderAnimations = true;
        matchingName = "";					// default
        type = SlideLayoutType.Custom;		// default
        preserve = false;					// default
        userDrawn = false;					// default
    }

    @Nonnull
    @Override
    protected ColorScheme.ColorSchemeReference getColorSchemeReference() {
        // The anonymous reference fetches the master's scheme only when getColorScheme runs. A
        // reference taken early still follows the master that the key resolves to at call time.
        return new ColorScheme.ColorSchemeReference() {
            @Override
            public ColorScheme getColorScheme() {
                return SlideLayout.this.getParent().getColorScheme();
            }
        };
    }

    @Nonnull
    @Override
    public Theme getTheme() {
        // A layout has no theme of its own, so every layout under one master shares that master's
        // theme.
        return getParent().getTheme();
    }

    @Override
    public SlideLayout getSource() {
        // The layout is the source end of its own connection to a master.
        return this;
    }

    @Override
    public SlideMaster getParent() {
        // Looks the master up anew on every call and caches nothing. Each delegating method below
        // costs one context lookup.
        return getContext().getSlideMaster(master);
    }


    public boolean isShowMasterShapes() {
        return showMasterShapes;
    }

    public void setShowMasterShapes(boolean showMasterShapes) {
        this.showMasterShapes = showMasterShapes;
    }

    public boolean isShowMasterPlaceholderAnimations() {
        return showMasterPlaceholderAnimations;
    }

    public void setShowMasterPlaceholderAnimations(boolean showMasterPlaceholderAnimations) {
        this.showMasterPlaceholderAnimations = showMasterPlaceholderAnimations;
    }

    public String getMatchingName() {
        return matchingName;
    }

    public void setMatchingName(String matchingName) {
        this.matchingName = matchingName;
    }

    public SlideLayoutType getType() {
        return type;
    }

    public void setType(SlideLayoutType type) {
        this.type = type;
    }

    public boolean isPreserve() {
        return preserve;
    }

    public void setPreserve(boolean preserve) {
        this.preserve = preserve;
    }

    public boolean isUserDrawn() {
        return userDrawn;
    }

    public void setUserDrawn(boolean userDrawn) {
        this.userDrawn = userDrawn;
    }

    @Override
    public ListProperties getTitlePlaceHolderStyle() {
        // Placeholder styles come straight from the master. A layout adds no override, so a master
        // setter that replaces a style shows up here on the next call.
        return getParent().getTitlePlaceHolderStyle();
    }

    @Override
    public ListProperties getBodyPlaceHolderStyle() {
        return getParent().getBodyPlaceHolderStyle();
    }

    @Override
    public ListProperties getOtherPlaceHolderStyle() {
        return getParent().getOtherPlaceHolderStyle();
    }
}
