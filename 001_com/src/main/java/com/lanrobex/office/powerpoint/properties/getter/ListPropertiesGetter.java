/*
 * Looks up paragraph and span properties for one list level. It tries that level's own settings
 * first, then the bound getter, which starts as ListProperties.DEFAULT_GETTER. A level selects a
 * container of ParagraphProperties from props, and the span properties come from that paragraph's
 * key 220 container. Both lookup methods share the paraCache and spanCache fields, which
 * buildLevelCachIfNeed fills before each read.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;

import javax.annotation.CheckForNull;

/**
 * ListProperties值得获取类, 只要有一个实际的ListProperties,就能获取对应的属性值。
 */
public class ListPropertiesGetter {

	private ListProperties props;
	private ListPropertiesGetter binding;

	public ListPropertiesGetter(ListProperties props) {
		this.props = props;
		this.binding = ListProperties.DEFAULT_GETTER;
	}

	public void bind(ListPropertiesGetter getter) {
		binding = getter;
	}

	public void unbind() {
		binding = ListProperties.DEFAULT_GETTER;
	}
	
	/**
	 * Sentinel for the cached level. Passed as a level argument, it falls to the default branch of
	 * getParagraphProperties.
	 */
	private static final int SpecialLevel = Integer.MAX_VALUE;
	private int currentLevel = SpecialLevel;
	private ParagraphProperties paraCache;
	private SpanProperties spanCache;
	
	private void buildLevelCachIfNeed(final int level) {
		// The caches are rebuilt when currentLevel is the sentinel or names another level. A
		// missing level container clears both caches, while a paragraph without key 220 clears
		// only spanCache.
		if (currentLevel == SpecialLevel || currentLevel != level) {
			ContainerProperty<ParagraphProperties> p = getParagraphProperties(level);
			if (p == null) {
				
				paraCache = null;
				spanCache = null;
			}
			else {
				paraCache = p.getProperties();

				@SuppressWarnings("unchecked")
				final ContainerProperty<SpanProperties> spanContainer = (ContainerProperty<SpanProperties>) paraCache.getProperty(220);
				if (spanContainer == null) {
					spanCache = null;
				}
				else {
					spanCache = spanContainer.getProperties();
				}
			}
		}
	}

	public Property getParagraphProperty(final int level, final int name) {
		buildLevelCachIfNeed(level);
		Property result = null;
		if (paraCache != null) {
			result = paraCache.getProperty(name);
		}
		// The fallback passes on the same level and key, so a bound getter resolves them against
		// its own container for that level.
		if (result == null) {
			if (binding != null)
				result = binding.getParagraphProperty(level, name);
		}
		return result;
	}
	
	public Property getSpanProperty(final int level, final int name) {
		buildLevelCachIfNeed(level);
		Property result = null;
		if (spanCache != null) {
			result = spanCache.getProperty(name);
		}
		if (result == null) {
			if (binding != null)
				result = binding.getSpanProperty(level, name);
		}
		return result;
	}

	@CheckForNull
	@SuppressWarnings("unchecked")
	private ContainerProperty<ParagraphProperties> getParagraphProperties(final int level) {
		ContainerProperty<ParagraphProperties> property;
		// Levels 0 to 8 map to keys 805 to 813; for example, level 3 reads 808. Any other level,
		// negative or 9 and up, reads 804.
		switch(level) {
		case 0:
			property = (ContainerProperty<ParagraphProperties>) props.getProperty(805);
			break;
		case 1:
			property = (ContainerProperty<ParagraphProperties>) props.getProperty(806);
			break;
		case 2:
			property = (ContainerProperty<ParagraphProperties>) props.getProperty(807);
			break;
		case 3:
			property = (ContainerProperty<ParagraphProperties>) props.getProperty(808);
			break;
		case 4:
			property = (ContainerProperty<ParagraphProperties>) props.getProperty(809);
			break;
		case 5:
			property = (ContainerProperty<ParagraphProperties>) props.getProperty(810);
			break;
		case 6:
			property = (ContainerProperty<ParagraphProperties>) props.getProperty(811);
			break;
		case 7:
			property = (ContainerProperty<ParagraphProperties>) props.getProperty(812);
			break;
		case 8:
			property = (ContainerProperty<ParagraphProperties>) props.getProperty(813);
			break;
		default:
			property = (ContainerProperty<ParagraphProperties>) props.getProperty(804);
			break;
		}
		return property;
	}

}
