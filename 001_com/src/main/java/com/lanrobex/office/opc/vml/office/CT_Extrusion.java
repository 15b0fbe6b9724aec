/*
 * Models a 3-D extrusion element in the office namespace with many optional attributes and an
 * ordered list of child elements, and writes it as XML. Callers set the public fields and add
 * children with appendMember. serialize flushes the serializer, opens the tag, and writes each
 * non-null field as an attribute in field order. It then has each child write itself under its own
 * tag name and closes the tag. Failures are printed to stderr, and the method then returns
 * normally.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Extrusion extends OfficeElement {
	@Nullable
	public String ext;
	@Nullable
	public String on;
	@Nullable
	public String type;
	@Nullable
	public String render;
	@Nullable
	public String viewpointorigin;
	@Nullable
	public String viewpoint;
	@Nullable
	public String plane;
	/**
	 * Float fields are written through Float.toString, so a value of 30f appears as "30.0", not
	 * "30".
	 */
	@Nullable
	public Float skewangle;
	@Nullable
	public String skewamt;
	@Nullable
	public String foredepth;
	@Nullable
	public String backdepth;
	@Nullable
	public String orientation;
	@Nullable
	public Float orientationangle;
	@Nullable
	public String lockrotationcenter;
	@Nullable
	public String autorotationcenter;
	@Nullable
	public String rotationcenter;
	@Nullable
	public String rotationangle;
	@Nullable
	public String colormode;
	@Nullable
	public String color;
	@Nullable
	public Float shininess;
	@Nullable
	public String specularity;
	@Nullable
	public String diffusity;
	@Nullable
	public String metal;
	@Nullable
	public String edge;
	@Nullable
	public String facet;
	@Nullable
	public String lightface;
	@Nullable
	public String brightness;
	@Nullable
	public String lightposition;
	@Nullable
	public String lightlevel;
	@Nullable
	public String lightharsh;
	@Nullable
	public String lightposition2;
	@Nullable
	public String lightlevel2;
	@Nullable
	public String lightharsh2;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Extrusion() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * appendMember does not call this, so the false result never blocks an addition.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// uncertainty behavior, by default return false.
		// a null member still fails here
		member.getClass();
		return false;
	}

	private static final long serialVersionUID = -1L;

	@SuppressWarnings("unchecked")
	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			// All values come from the node argument; a node of another class fails this cast and
			// reaches the catch block before anything is written.
			CT_Extrusion real = (CT_Extrusion) node;
			// XmlSerializer.flush closes any start tag the parent still has open and pushes
			// pending output before this element begins.
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:office:office", tagName);
			// ext is the only attribute in the VML namespace; the rest carry no namespace. Every
			// attribute has to be written before the first child, because the serializer accepts
			// attributes only between startTag and the first content.
			if (real.ext != null)
				serializer.attribute("urn:schemas-microsoft-com:vml", "ext", real.ext
						.toString());
			if (real.on != null)
				serializer.attribute("", "on", real.on.toString());
			if (real.type != null)
				serializer.attribute("", "type", real.type.toString());
			if (real.render != null)
				serializer.attribute("", "render", real.render.toString());
			if (real.viewpointorigin != null)
				serializer.attribute("", "viewpointorigin",
						real.viewpointorigin.toString());
			if (real.viewpoint != null)
				serializer.attribute("", "viewpoint", real.viewpoint.toString());
			if (real.plane != null)
				serializer.attribute("", "plane", real.plane.toString());
			if (real.skewangle != null)
				serializer.attribute("", "skewangle", real.skewangle.toString());
			if (real.skewamt != null)
				serializer.attribute("", "skewamt", real.skewamt.toString());
			if (real.foredepth != null)
				serializer.attribute("", "foredepth", real.foredepth.toString());
			if (real.backdepth != null)
				serializer.attribute("", "backdepth", real.backdepth.toString());
			if (real.orientation != null)
				serializer.attribute("", "orientation", real.orientation
						.toString());
			if (real.orientationangle != null)
				serializer.attribute("", "orientationangle",
						real.orientationangle.toString());
			if (real.lockrotationcenter != null)
				serializer.attribute("", "lockrotationcenter",
						real.lockrotationcenter.toString());
			if (real.autorotationcenter != null)
				serializer.attribute("", "autorotationcenter",
						real.autorotationcenter.toString());
			if (real.rotationcenter != null)
				serializer.attribute("", "rotationcenter", real.rotationcenter
						.toString());
			if (real.rotationangle != null)
				serializer.attribute("", "rotationangle", real.rotationangle
						.toString());
			if (real.colormode != null)
				serializer
						.attribute("", "colormode", real.colormode.toString());
			if (real.color != null)
				serializer.attribute("", "color", real.color.toString());
			if (real.shininess != null)
				serializer.attribute("", "shininess", real.shininess.toString());
			if (real.specularity != null)
				serializer.attribute("", "specularity", real.specularity
						.toString());
			if (real.diffusity != null)
				serializer
						.attribute("", "diffusity", real.diffusity.toString());
			if (real.metal != null)
				serializer.attribute("", "metal", real.metal.toString());
			if (real.edge != null)
				serializer.attribute("", "edge", real.edge.toString());
			if (real.facet != null)
				serializer.attribute("", "facet", real.facet.toString());
			if (real.lightface != null)
				serializer
						.attribute("", "lightface", real.lightface.toString());
			if (real.brightness != null)
				serializer.attribute("", "brightness", real.brightness
						.toString());
			if (real.lightposition != null)
				serializer.attribute("", "lightposition", real.lightposition
						.toString());
			if (real.lightlevel != null)
				serializer.attribute("", "lightlevel", real.lightlevel
						.toString());
			if (real.lightharsh != null)
				serializer.attribute("", "lightharsh", real.lightharsh
						.toString());
			if (real.lightposition2 != null)
				serializer.attribute("", "lightposition2",
						real.lightposition2.toString());
			if (real.lightlevel2 != null)
				serializer.attribute("", "lightlevel2", real.lightlevel2
						.toString());
			if (real.lightharsh2 != null)
				serializer.attribute("", "lightharsh2", real.lightharsh2
						.toString());
			// Each child writes itself recursively with the tag name it reports, so the nesting of
			// the output follows the member tree.
			Iterator<OfficeElement> members = real.getMembers();
			while (members.hasNext()){
				OfficeElement each = members.next();
				each.serialize(each, serializer, each.getTagName());		
			}
			// Reached only when all attributes and children were written without an exception. An
			// earlier exception leaves this tag open in the serializer.
			serializer.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// The exception is printed and not rethrown, so the caller sees a normal return and
			// keeps using the serializer in whatever state the failure left it.
			System.err.println("CT_Extrusion");
			System.err.println(e);
		}
	}
}
