/*
 * Collects the child nodes of a time-node list element, sorting each child by its element name
 * into one list per kind. getHandlerWithSetMember creates a fresh record for the child, appends it
 * to the matching list and returns it so the child's content can be parsed into it. Within each
 * kind the lists keep document order, but order across kinds is not kept: a par, then a seq, then
 * another par give par size 2 and seq size 1. The element has no attributes of its own, and any
 * unknown child name aborts with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TimeNodeList extends ElementRecord {
	/**
	 * All lists are created eagerly, so a kind with no children is an empty list rather than null.
	 */
	public List<CT_TLTimeNodeParallel> par = new ArrayList<CT_TLTimeNodeParallel>();
	public List<CT_TLTimeNodeSequence> seq = new ArrayList<CT_TLTimeNodeSequence>();
	public List<CT_TLTimeNodeExclusive> excl = new ArrayList<CT_TLTimeNodeExclusive>();
	public List<CT_TLAnimateBehavior> anim = new ArrayList<CT_TLAnimateBehavior>();
	public List<CT_TLAnimateColorBehavior> animClr = new ArrayList<CT_TLAnimateColorBehavior>();
	public List<CT_TLAnimateEffectBehavior> animEffect = new ArrayList<CT_TLAnimateEffectBehavior>();
	public List<CT_TLAnimateMotionBehavior> animMotion = new ArrayList<CT_TLAnimateMotionBehavior>();
	public List<CT_TLAnimateRotationBehavior> animRot = new ArrayList<CT_TLAnimateRotationBehavior>();
	public List<CT_TLAnimateScaleBehavior> animScale = new ArrayList<CT_TLAnimateScaleBehavior>();
	public List<CT_TLCommandBehavior> cmd = new ArrayList<CT_TLCommandBehavior>();
	public List<CT_TLSetBehavior> set = new ArrayList<CT_TLSetBehavior>();
	public List<CT_TLMediaNodeAudio> audio = new ArrayList<CT_TLMediaNodeAudio>();
	public List<CT_TLMediaNodeVideo> video = new ArrayList<CT_TLMediaNodeVideo>();

	/**
	 * This element has no attributes to read.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each branch builds the record, adds it and returns that same instance, so later parsing
		// fills the object already held in the list.
		ElementRecord handler;

		// Names are matched exactly and case-sensitively; repeated children of one kind are all
		// appended, never replaced.
		if ("par".equals(name)) {
			handler = new CT_TLTimeNodeParallel();
			par.add((CT_TLTimeNodeParallel) handler);
			return handler;
			}

		if ("seq".equals(name)) {
			handler = new CT_TLTimeNodeSequence();
			seq.add((CT_TLTimeNodeSequence) handler);
			return handler;
			}

		if ("excl".equals(name)) {
			handler = new CT_TLTimeNodeExclusive();
			excl.add((CT_TLTimeNodeExclusive) handler);
			return handler;
			}

		if ("anim".equals(name)) {
			handler = new CT_TLAnimateBehavior();
			anim.add((CT_TLAnimateBehavior) handler);
			return handler;
			}

		if ("animClr".equals(name)) {
			handler = new CT_TLAnimateColorBehavior();
			animClr.add((CT_TLAnimateColorBehavior) handler);
			return handler;
			}

		if ("animEffect".equals(name)) {
			handler = new CT_TLAnimateEffectBehavior();
			animEffect.add((CT_TLAnimateEffectBehavior) handler);
			return handler;
			}

		if ("animMotion".equals(name)) {
			handler = new CT_TLAnimateMotionBehavior();
			animMotion.add((CT_TLAnimateMotionBehavior) handler);
			return handler;
			}

		if ("animRot".equals(name)) {
			handler = new CT_TLAnimateRotationBehavior();
			animRot.add((CT_TLAnimateRotationBehavior) handler);
			return handler;
			}

		if ("animScale".equals(name)) {
			handler = new CT_TLAnimateScaleBehavior();
			animScale.add((CT_TLAnimateScaleBehavior) handler);
			return handler;
			}

		if ("cmd".equals(name)) {
			handler = new CT_TLCommandBehavior();
			cmd.add((CT_TLCommandBehavior) handler);
			return handler;
			}

		if ("set".equals(name)) {
			handler = new CT_TLSetBehavior();
			set.add((CT_TLSetBehavior) handler);
			return handler;
			}

		if ("audio".equals(name)) {
			handler = new CT_TLMediaNodeAudio();
			audio.add((CT_TLMediaNodeAudio) handler);
			return handler;
			}

		if ("video".equals(name)) {
			handler = new CT_TLMediaNodeVideo();
			video.add((CT_TLMediaNodeVideo) handler);
			return handler;
			}

		// Reached only when no branch matched, such as a misspelled or unsupported child; the
		// exception stops parsing instead of skipping the child.
		throw new RuntimeException("Element 'CT_TimeNodeList' sholdn't have child element '" + name + "'!");
	}
}
