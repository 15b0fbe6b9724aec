/*
 * Collects the document's sounds into a map from sound id to SoundResource. getSoundFromDocument
 * finds the DocumentContainer record, walks its sound collection and, for each container, parses
 * the id text as an integer. It then builds a resource from that container's name, extension and
 * raw sound data, together with the current context. The map is one field that grows across calls
 * and is returned by reference from both getters.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundContainer;
import com.lanrobex.office.powerpoint.model.objects.SoundResource;

import java.util.HashMap;
import java.util.Map;

public class SoundConvertor {

	/**
	 * Keyed by the parsed id; HashMap.put makes a later container with the same id replace the
	 * earlier entry.
	 */
	private Map<Integer, SoundResource> m_soundMap = new HashMap<Integer, SoundResource>();

	private PPTContext m_pptContext;

	/**
	 * Leaves the context null; call setPPTContext before getSoundFromDocument, or every resource
	 * built gets a null context.
	 */
	public SoundConvertor() {
	}

	public SoundConvertor(PPTContext pptContext) {
		this();
		this.m_pptContext = pptContext;
	}

	public Map<Integer, SoundResource> getSoundFromDocument(
			ResourceEntityContainer resourceEntityContainer) {
		ResourcePath documentPath = new ResourcePath("/", "DocumentContainer");
		if (resourceEntityContainer.contain(documentPath)) {
			PersistResourceEntity documentEntity = (PersistResourceEntity) resourceEntityContainer
					.get(documentPath);
			Record record = documentEntity.getResource();

			if (record instanceof DocumentContainer) {
				DocumentContainer document = (DocumentContainer) record;

				SoundCollectionContainer soundCollection = document
						.getSoundCollectionContainer();

				if (soundCollection != null) {

					SoundContainer[] soundContainers = soundCollection
							.getSoundContainers();
					// An empty container array adds nothing, and the existing map is returned.
					for (int i = 0; i != soundContainers.length; i++) {
						SoundContainer soundContainer = soundContainers[i];

						// Id text "3" gives key 3; non-numeric text makes Integer.parseInt throw
						// NumberFormatException, which ends the loop with the earlier entries
						// already stored.
						int soundId = Integer.parseInt(soundContainer
								.getSoundIdAtom().getTextString());
						SoundResource soundResource = new SoundResource(
								this.m_pptContext, soundId, soundContainer
										.getSoundNameAtom().getTextString(),
								soundContainer.getSoundExtensionAtom()
										.getTextString(), soundContainer
										.getSoundData().getSoundData());

						m_soundMap.put(soundId, soundResource);
					}
				}

			}
		}

		// Returned even when the document or collection is missing, so the result is the shared
		// map, possibly empty, never null.
		return this.m_soundMap;
	}

	public Map<Integer, SoundResource> getSoundMap() {
		return this.m_soundMap;
	}

	public PPTContext getPPTContext() {
		return this.m_pptContext;
	}

	public void setPPTContext(PPTContext pptContext) {
		this.m_pptContext = pptContext;
	}
}
