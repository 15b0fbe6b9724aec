/*
 * Holds the shared state of one opened presentation: the target file, the Android context, a key
 * factory, an image loader, and registries that are filled while loading. These registries cover
 * embedded fonts, table styles by UUID, image resources, slide masters, layouts, the ordered slide
 * list, note masters and notes. Package-private setters and append methods take no lock
 * themselves; PPTContextAccessor calls each one while holding getSyncObject, which several getters
 * also lock. For blips, slide masters, layouts, note masters and notes, appending a key that is
 * already present throws IllegalArgumentException.
 */
package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.lanrobex.office.InternalTypefaceProvider;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.model.objects.CommentAuthor;
import com.lanrobex.office.powerpoint.model.objects.EmbedFontResource;
import com.lanrobex.office.powerpoint.model.objects.HandoutMaster;
import com.lanrobex.office.powerpoint.model.objects.Note;
import com.lanrobex.office.powerpoint.model.objects.NoteMaster;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.SlideMaster;
import com.lanrobex.office.powerpoint.model.objects.SoundResource;
import com.lanrobex.office.powerpoint.properties.PresentationProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.properties.UUIDProperty;
import com.lanrobex.office.powerpoint.properties.getter.PresentationPropertiesGetter;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public class PPTContext{

	/**
	 * These key scopes each get their own generator, built with 1 in the constructor.
	 */
	public static final KeyFactory.Scope SLIDE_MASTER_KEY = KeyFactory.Scope.get(PPTContext.class, SlideMaster.class
			.getName());

	public static final KeyFactory.Scope NOTE_MASTER_KEY = KeyFactory.Scope
			.get(PPTContext.class, NoteMaster.class.getName());

	public static final KeyFactory.Scope BLIP_KEY = KeyFactory.Scope.get(PPTContext.class, BlipResource.class.getName());

	private File targetFile;

	/**
	 * This is the monitor shared by PPTContextAccessor's writes and the locked getters here.
	 */
	private final Object syncObject;

	private PresentationProperties pprops;

	private Context context;

	private KeyFactory idFactory;

	// Some of objects is null until reading istream finish.

	private InternalTypefaceProvider internalTypefaceProvider;

	private Map<String, EmbedFontResource> embedTypefaces;

	private Map<UUID, TableStyleProperties> tableStyles;

	private Map<Key, BlipResource> blips;

	private Map<Key, SlideMaster> masters;

	private Map<Key, SlideLayout> layouts;

	private List<Slide> slides;

	private Map<Key, NoteMaster> noteMasters;

	private Map<Key, Note> notes;


	/**
	 * The sound map is replaced as a whole, is stored as given, is accessed without locking, and
	 * stays null until it is set.
	 */
	private Map<Integer, SoundResource> soundMap;

	public void setSoundMap(Map<Integer, SoundResource> map) {
		soundMap = map;
	}

	public Map<Integer, SoundResource> getSoundMap(){
		return soundMap;
	}

	private ISystemColorProvider sysColorProvider;

	private IMessageProvider messageProvider;

	private TempFileManager tempFileManager;

	private NImageLoader imageLoader;

	public PPTContext(@Nonnull File targetFile, @Nonnull Context context) {
		this.targetFile = targetFile;
		this.context = context;
		this.idFactory = new KeyFactory();
		this.imageLoader = new NImageLoader();
		syncObject = new Object();

		embedTypefaces = new HashMap<String, EmbedFontResource>();
		tableStyles = new HashMap<UUID, TableStyleProperties>();
		blips = new HashMap<Key, BlipResource>();
		masters = new HashMap<Key, SlideMaster>();
		layouts = new HashMap<Key, SlideLayout>();
		slides = new ArrayList<Slide>();
		noteMasters = new HashMap<Key, NoteMaster>();
		notes = new HashMap<Key, Note>();

		// Each scope gets a separate generator, so keys from different scopes are produced
		// independently.
		this.idFactory.setKeyGenerator(SLIDE_MASTER_KEY, new KeyFactory.KeyGenerator(1l));
		this.idFactory.setKeyGenerator(NOTE_MASTER_KEY, new KeyFactory.KeyGenerator(1l));
		this.idFactory.setKeyGenerator(BLIP_KEY, new KeyFactory.KeyGenerator(1l));
	}

	@Nonnull
	public File getTargetFile() {
		return targetFile;
	}

	public boolean isEditable() {
		return true;
	}

	public Context getApplicationContext() {
		return context;
	}

	@Nonnull
	public Object getSyncObject() {
		return syncObject;
	}

	@Nonnull
	public KeyFactory getIDFactory() {
		return idFactory;
	}

	@Nonnull
	public InternalTypefaceProvider getInternalTypefaceProvider() {
		return internalTypefaceProvider;
	}

	void setInternalTypefaceProvider(InternalTypefaceProvider itp) {
		internalTypefaceProvider = itp;
	}

	@Nonnull
	public IMessageProvider getMessageProvider() {
		return messageProvider;
	}

	void setMessageProvider(@Nonnull IMessageProvider msgProvider) {
		messageProvider = msgProvider;
	}

	@Nonnull
	public TempFileManager getTempFileManager() {
		return tempFileManager;
	}

	void setTempFileManager(@Nonnull TempFileManager tempFileManager) {
		this.tempFileManager = tempFileManager;
	}

	@Nonnull
	public ISystemColorProvider getSystemColorProvider() {
		return sysColorProvider;
	}

	void setSystemColorProvider(ISystemColorProvider scm) {
		sysColorProvider = scm;
	}

	@Nonnull
	public NImageLoader getImageLoader() {
		return imageLoader;
	}

	/**
	 * Lazily creates empty properties, so this never fails before loading; each call returns a new
	 * getter over the same instance.
	 */
	public PresentationPropertiesGetter getPresentationProperties() {
		if (pprops == null) {
			pprops = new PresentationProperties();
		}
		return new PresentationPropertiesGetter(pprops);
	}

	/**
	 * Earlier values are cleared with removeAll and the new ones copied into the context's own
	 * instance; the argument object itself is never stored.
	 */
	void setPresentationProperties(PresentationProperties pprops) {

		if (this.pprops == null) {
			this.pprops = new PresentationProperties();
		} else {
			this.pprops.removeAll();
		}

		pprops.copyPropertiesTo(this.pprops);
	}

	public boolean isTypefaceEmbed(String typeface) {
		return embedTypefaces.containsKey(typeface);
	}

	/**
	 * Takes a snapshot of the fonts at call time, so later appends do not change a list already
	 * returned.
	 */
	public ImmutableList<EmbedFontResource> getEmbedTypefaceList() {
		return ImmutableList.copyOf(embedTypefaces.values());
	}

	void appendEmbedTypeface(EmbedFontResource font) {
		Preconditions.checkNotNull(font);
		// A font with a typeface name that is already registered replaces the earlier entry.
		embedTypefaces.put(font.getTypefaceName(), font);
	}

	@Deprecated
	public List<CommentAuthor> getCommentAuthors() {
		throw new UnsupportedOperationException();
	}

	@CheckForNull
	public TableStyleProperties getTableStyle(UUID uuid) {
		synchronized (this.getSyncObject()) {
			return tableStyles.get(uuid);
		}
	}

	void appendTableStyle(TableStyleProperties tableStyle) {
		// 2401: property id holding the table style's UUID
		UUIDProperty uid = (UUIDProperty)tableStyle.getProperty(2401);
		if(uid==null){
			throw new IllegalArgumentException("Must has uuid.");
		}
		// A later style with the same UUID replaces the earlier one.
		tableStyles.put(uid.getUUID(), tableStyle);
	}

	@CheckForNull
	public BlipResource getBlipResource(Key key) {
		synchronized (this.getSyncObject()) {
			return blips.get(key);
		}
	}

	void appendBlipResource(Key key, BlipResource blip) {
		if(blips.containsKey(key)){
			throw new IllegalArgumentException();
		}
		blips.put(key, blip);
	}

	public HandoutMaster getHandoutMaster() {
		throw new UnsupportedOperationException();
	}

	@CheckForNull
	public SlideMaster getSlideMaster(Key ID) {
		return masters.get(ID);
	}

	void appendSlideMaster(Key ID, SlideMaster master) {

		if (masters.containsKey(ID)) {
			throw new IllegalArgumentException();
		}
		masters.put(ID, master);
	}

	@CheckForNull
	public SlideLayout getSlideLayout(Key ID) {
		synchronized (this.getSyncObject()) {
			return layouts.get(ID);
		}
	}

	void appendSlideLayout(Key ID, SlideLayout layout) {

		if (layouts.containsKey(ID)) {
			throw new IllegalArgumentException();
		}

		// A layout must already have a parent set before it is added.
		if (layout.getParent() == null) {
			throw new IllegalStateException("Add SlideMaster before add layouts.");
		}

		layouts.put(ID, layout);
	}

	/**
	 * Slide numbers are offset by the first slide number, so with a first number of 1, slide 3
	 * maps to index 2; numbers out of range return null. The bounds check happens outside the
	 * lock.
	 */
	@CheckForNull
	public Slide getSlide(int slideNumber) {
		int firstSlideNumber = getPresentationProperties().getFirstSlideNumber();
		int index = slideNumber-firstSlideNumber ;
		Slide slide = null;
		if(index >= 0 && index< slides.size()){
			synchronized (this.getSyncObject()) {
				slide = slides.get(index);
			}
		}

		return slide;
	}

	public int getSlideCount() {
		return slides.size();
	}

	void appendSlide(@Nonnull Slide slide) {

		// A slide must already have a parent set before it is added.
		if (slide.getParent() == null)
			throw new IllegalStateException("Add layout before add slides.");

		// Slides are kept in append order, and that order defines the index that getSlide uses.
		slides.add(slide);
	}

	void appendNoteMaster(Key ID, NoteMaster master) {
		if (noteMasters.containsKey(ID)) {
			throw new IllegalArgumentException();
		}
		noteMasters.put(ID, master);
	}

	public NoteMaster getNoteMaster(Key ID) {
		return noteMasters.get(ID);
	}

	void appendNote(Key ID, Note note) {
		if (notes.containsKey(ID)) {
			throw new IllegalArgumentException();
		}
		notes.put(ID, note);
	}

	public Note getNote(Key ID) {
		return notes.get(ID);
	}

}
