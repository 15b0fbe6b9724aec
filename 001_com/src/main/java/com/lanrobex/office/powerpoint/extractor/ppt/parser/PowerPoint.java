/*
 * Reads a PowerPoint binary file into a shared ResourceEntityContainer, and writes such a
 * container back out as an OLE compound file or writes a minimal new one. Extraction walks every
 * persist object and turns each into a Record. It files document, master, notes, slide, handout
 * and external OLE storage records under ResourcePaths, then moves embedded sounds from the
 * document container and pictures from the picture stream into temp files. Write-back
 * re-serializes the stored records in offset order in two passes so position-dependent records can
 * repoint their references, then patches the Current User atom and assembles the PowerPoint
 * Document, Current User, Pictures and optional summary streams. The entity container, extractor
 * and temp file manager must all be set through their setters before extraction, or it does
 * nothing.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.parser;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.powerpoint.extract.OLEReaderWrapper;
import com.lanrobex.office.powerpoint.extract.OLEStream;
import com.lanrobex.office.powerpoint.extract.PPT2003Extractor;
import com.lanrobex.office.powerpoint.extract.PersistObjectStream;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.PictureResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.SoundResourceEntity;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PersistRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundData;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExternalOleObjectStg;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.CurrentUserAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.PersistDirectoryAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.UserEditAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.MainMasterContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideContainer;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.olewriter.OleOutputStream;
import com.lanrobex.olewriter.OleWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class PowerPoint {

	/**
	 * Extensions this class deals with; the path checks in writeBackPPT and createPPT accept only
	 * names ending in .ppt or .dps, ignoring case and surrounding spaces.
	 */
	public final static String WPS_POWERPOINT_EXTENSION = ".dps";
	public final static String MS_POWERPOINT_EXTENSION = ".ppt";
	public final static String MS_POWERPOINT_PPS = ".pps";
	/**
	 * Suffix of the temporary side file that writeBackPPT fills with picture bytes, then copies
	 * into the Pictures stream and deletes.
	 */
	public final static String pictureStreamExt = ".pictures";
	/**
	 * Shared between extraction, which adds entities keyed by ResourcePath, and writeBackPPT,
	 * which reads them back; extraction never replaces an entity whose path is already present.
	 */
	private ResourceEntityContainer m_entities;
	/**
	 * Supplies the cancel check run between units of work and the listener that receives progress.
	 */
	private PPT2003Extractor m_extractor;
	private TempFileManager m_tempFileManager;
	/**
	 * Raw property-set bytes that writeBackPPT writes as the SummaryInformation and
	 * DocumentSummaryInformation streams, each only when non-null.
	 */
	private byte[] sumInfoStream;
	private byte[] docSumInfoStream;

	/**
	 * Set to true only after a complete extraction run, and to false when the prerequisites are
	 * missing.
	 */
	private boolean m_extracted = false;

    /**
     * Extract the persist objects and pictures of the PowerPoint file read
     * by the given OLE reader into the entity container
     * 
     * @param oleReader
     * @throws IOException
     */
    public void extractPPT(OLEReaderWrapper oleReader) throws IOException {

        // Without all three collaborators nothing is read and the run counts as not extracted.
        if (prepareParse()) {
			// Progress uses a 0 to 10000 scale; persist objects take the range up to 7000,
			// pictures start at 8000, and 10000 means done.
			setProgress(0);
			setProgress(1000);
            getPersistObjectRecord(oleReader);
			setProgress(7000);
			OLEStream pictures = null;
			// A file without a picture stream is still extracted; the FileNotFoundException only
			// means the picture phase is skipped.
			try {
				pictures = oleReader.getPictures();
			} catch (FileNotFoundException e) {
				// Exception ignored.
			}
			if (pictures != null) {
				setProgress(8000);
				getPictureRecord(pictures);
			}
			setProgress(9000);
			m_extracted = true;
			setProgress(10000);
		} else {
			m_extracted = false;
		}

	}

	/**
	 * True when the entity container, the extractor and the temp file manager have all been set,
	 * since setProgress and every extraction step dereference them.
	 */
	private boolean prepareParse() {
		return m_entities != null && m_extractor != null
				&& m_tempFileManager != null;
	}

	/**
	 * Only asks the JVM to run garbage collection; it touches no instance state.
	 */
	public static void clear() {
		System.gc();
	}

    /**
     * Read and distribute the PersistObject
     * 
     * @param oleReader
     * @throws IOException
     */
    private void getPersistObjectRecord(OLEReaderWrapper oleReader)
            throws IOException {
		// Each id is opened, read whole into a byte array and closed before parsing, so no persist
		// stream stays open across iterations.
		Integer[] persistIds = oleReader.getAllPersistIds();
		for (int persistId : persistIds) {
			// Checked once per persist object so a cancel takes effect between objects.
			this.m_extractor.checkCancel();
			PersistObjectStream stream = oleReader.openPersistObject(persistId);
			// The object's offset in the document stream is kept on the entity; writeBackPPT later
			// sorts records by it to rebuild the stream order.
			int persistOffset = (int) stream.getPersistOffset();
            byte[] streamData = getStreamData(stream);
            stream.close();

            // Parsing starts at byte 0 of the object's own data; a null result means no record was
            // built and the object is skipped.
            Record record = Record.buildRecordAtOffset(streamData, 0);
            if (record == null) {
                continue;
            }

            // Stamp the persist id on the record; position-dependent containers keep it as their
            // sheet id.
            if (record instanceof PersistRecord) {
                ((PersistRecord) record).setPersistId(persistId);
            } else if (record instanceof PositionDependentRecordContainer) {
                ((PositionDependentRecordContainer) record)
                        .setSheetId(persistId);
            }

            // The record type picks the slot: 1000 goes to the single DocumentContainer path;
            // 1016, 1008, 1006 and 4041 go to per-id master, notes, slide and handout paths; 4113
            // goes to external OLE storage. Any other type is dropped.
            if (1000 == record.getType()) {
                // This path carries no persist id, so only the first type-1000 record is kept and
                // any later one is ignored.
                ResourcePath documentPath = new ResourcePath("/",
                        "DocumentContainer");
                if (!m_entities.contain(documentPath)) {
                    PersistResourceEntity documentEntity = new PersistResourceEntity(
                            documentPath);
                    documentEntity.setEntity(record);
                    documentEntity.setType(PersistType.DocumentContainer);
                    documentEntity.setOffset(persistOffset);
                        m_entities.add(documentEntity);
					record = (DocumentContainer) record;
                    // Sounds are pulled out only when the document entity is first added, so a
                    // repeated document record adds no sounds.
                    dispatchSound((DocumentContainer) record);
				}

            } else if (1016 == record.getType()) {
                // Keyed by persist id, so every master gets its own entity and a repeated id keeps
                // the first record; the notes, slide and handout branches below follow the same
                // rule.
                ResourcePath mainMasterPath = new ResourcePath("/",
                        "MainMasterContainer", persistId);
                if (!m_entities.contain(mainMasterPath)) {
                    PersistResourceEntity mainMasterEntity = new PersistResourceEntity(
                            mainMasterPath);
                    mainMasterEntity.setEntity(record);
                    mainMasterEntity.setType(PersistType.MainMasterContainer);
                    mainMasterEntity.setOffset(persistOffset);
                        m_entities.add(mainMasterEntity);
				}
            } else if (1008 == record.getType()) {
                ResourcePath notesPath = new ResourcePath("/",
                        "NotesContainer", persistId);
                if (!m_entities.contain(notesPath)) {
                    PersistResourceEntity notesEntity = new PersistResourceEntity(
                            notesPath);
                    notesEntity.setEntity(record);
                    notesEntity.setType(PersistType.NotesContainer);
                    notesEntity.setOffset(persistOffset);
                        m_entities.add(notesEntity);
                }
            } else if (1006 == record.getType()) {
                ResourcePath slidePath = new ResourcePath("/",
                        "SlideContainer", persistId);
                if (!m_entities.contain(slidePath)) {
                    PersistResourceEntity slideEntity = new PersistResourceEntity(
                            slidePath);
                    slideEntity.setEntity(record);
                    slideEntity.setType(PersistType.SlideContainer);
                    slideEntity.setOffset(persistOffset);
                        m_entities.add(slideEntity);
                }

            } else if (4041 == record.getType()) {
                ResourcePath handoutPath = new ResourcePath("/",
                        "HandoutContainer", persistId);
                if (!m_entities.contain(handoutPath)) {
                    PersistResourceEntity handoutEntity = new PersistResourceEntity(
                            handoutPath);
                    handoutEntity.setEntity(record);
                    handoutEntity.setType(PersistType.HandoutContainer);
                    handoutEntity.setOffset(persistOffset);
                        m_entities.add(handoutEntity);
                }
            } else if (4113 == record.getType()) {
                // The cast relies on type 4113 being built as an ExternalOleObjectStg, and the
                // object receives its persist id directly.
                ExternalOleObjectStg exOleObjStg = (ExternalOleObjectStg) record;
                exOleObjStg.setPersistId(persistId);

                ResourcePath exOleObjPath = new ResourcePath("/",
                        "ExternalOleObjectStg", persistId);
                if (!m_entities.contain(exOleObjPath)) {
                    PersistResourceEntity exOleObjEntity = new PersistResourceEntity(
                            exOleObjPath);
                    exOleObjEntity.setEntity(exOleObjStg);
                    exOleObjEntity.setType(PersistType.ExternalOleObjectStg);
                    exOleObjEntity.setOffset(persistOffset);
                        m_entities.add(exOleObjEntity);
                    }
                }

            }
		}

    /**
     * Copies each embedded sound of the document into a temp file and files it under a Sound path
     * keyed by its sound id.
     */
    private void dispatchSound(DocumentContainer documentContainer)
            throws IOException {
        // A missing collection container, a missing atom or an empty container list simply means
        // there is nothing to do.
        if (documentContainer == null)
            return;

        SoundCollectionContainer soundCollectionContainer = documentContainer
                .getSoundCollectionContainer();
        if (soundCollectionContainer == null)
            return;

        SoundCollectionAtom soundCollectionAtom = soundCollectionContainer
                .getSoundCollectionAtom();
        SoundContainer[] soundContainers = soundCollectionContainer
                .getSoundContainers();
        if (soundCollectionAtom == null || soundContainers == null
                || soundContainers.length <= 0)
            return;

        soundCollectionAtom.getSoundIdSeed();
        for (int i = 0; i != soundContainers.length; i++) {
            // The id is stored as text; Integer.parseInt throws NumberFormatException when it is
            // not a decimal number, and nothing here catches it, so extraction stops.
            int soundId = Integer.parseInt(soundContainers[i]
                    .getSoundIdAtom().getTextString());
            String soundName = soundContainers[i].getSoundNameAtom()
                    .getTextString();
            String soundExtension = soundContainers[i].getSoundExtensionAtom()
                    .getTextString();
            byte[] soundData = soundContainers[i].getSoundData().getSoundData();
            // Cancel is checked before each temp file is created.
            this.m_extractor.checkCancel();
            // Sounds with null or empty data get no temp file and no entity.
            if (soundData != null && soundData.length > 0) {
                // The temp name joins "Sound", the name passed through SoundData.cutExtension with
                // the extension, and the id; for id 3 the name ends in 3.
                File tempSoundFile = this.m_tempFileManager.createTempFile(
                        "SoundObject",
                        "Sound" + SoundData.cutExtension(
                                soundName, soundExtension) + soundId,
                        soundExtension);

                ResourcePath soundPath = new ResourcePath("/", "Sound", soundId);
                // A sound id that is already present keeps its first entity.
                if (!m_entities.contain(soundPath)) {
                    SoundResourceEntity soundEntity = new SoundResourceEntity(
                            soundPath);
                    soundEntity.setTempFile(tempSoundFile, soundData);
                    soundEntity.setEntity(soundData);
                    m_entities.add(soundEntity);
                }

			}
		}

	}

	/**
	 * Get Picture Record
	 * 
	 * @param pictureStream
	 * @throws IOException
	 */
    private void getPictureRecord(OLEStream pictureStream) throws IOException {
        // Walks the picture stream record by record until its end. Each picture record becomes an
        // OliveArtPicture with two temp files and an entity keyed by the record's start offset.
        while (pictureStream.position() < pictureStream.size()) {
            m_extractor.checkCancel();

            // Start offset of this record's header; it becomes the picture's offset, the temp file
            // name suffix and the ResourcePath key.
            int offset = (int) pictureStream.position();

			// blip start
            pictureStream.nextBlock();
            // strip header
            int verInst = LittleEndian.readShort(pictureStream);
            @SuppressWarnings("unused") // reserved for version
            int version = verInst & 0x000F;
            // The low 4 bits of the first 16-bit field hold the version and the upper 12 hold the
            // instance; for example, 0x6E00 gives version 0 and instance 0x6E0.
            int instance = (verInst & 0xFFF0) >> 4;
            // Masking with 0xFFFF removes sign extension so the type compares as an unsigned
            // 16-bit value.
            int type = LittleEndian.readShort(pictureStream) & 0xFFFF;
            int length = LittleEndian.readInt(pictureStream);
            // A type outside the accepted values ends the whole scan, so any later bytes are left
            // unread rather than only this record being skipped.
            if (type != 0xF007 && (0xF018 > type || type > 0xF117) /* BLIP range */) {
                // ignore unnecessary data
                break;
            }
            // BLIP.get throws NoSuchElementException for a type with no matching constant, and
            // isOneUID throws IllegalArgumentException for an instance the constant does not list.
            BLIP blip = BLIP.get(type);
            int uidSize = blip.isOneUID(instance) ? 16 : 32;
            // The body must hold at least the UIDs plus the type's header and may not exceed the
            // whole stream; for example, a PNG with one UID needs at least 17 bytes.
            if (length < uidSize + blip.headerSize
                    || length > pictureStream.size()) {
                throw new FileCorruptedException();
            }
            // read picture info
            byte[] imgData = new byte[length];
            // Write position in imgData; after the UID and header it marks where the picture data
            // begins.
            int offsets = 0;

            // read the UID; with two UIDs only the second one is kept
            if (blip.isOneUID(instance)) {
                // With one UID, its 16 bytes go to the front of imgData.
                pictureStream.nextBlock();
				if (pictureStream.read(imgData, offsets, 16) != 16) {
					throw new FileCorruptedException();
				}
                offsets += 16;
            } else {
                // With two UIDs the first is skipped and the second is stored at the front, but
                // the position still advances by 32, so header and data keep their places from the
                // record body.
                pictureStream.nextBlock();
                pictureStream.skip(16);
                pictureStream.nextBlock();
				if (pictureStream.read(imgData, offsets, 16) != 16) {
					throw new FileCorruptedException();
				}
                offsets += 32;
            }

            // read header of data
            pictureStream.nextBlock();
            if (pictureStream.read(imgData, offsets, blip.headerSize) != blip.headerSize) {
                throw new FileCorruptedException();
            }

            offsets += blip.headerSize;
            // read data
			int realDataLength = length - offsets;
            // Whatever follows the UIDs and header is picture data; for a one-UID PNG of length
            // 100, offsets is 16 + 1 = 17, so 83 bytes fill imgData[17..99].
            pictureStream.nextBlock();
			if (pictureStream.read(imgData, offsets, realDataLength) != realDataLength) {
				throw new FileCorruptedException();
			}
            // Picture kinds count from 0xF018, so a PNG record of type 0xF01E creates kind 6.
            OliveArtPicture pict = OliveArtPicture.create(type - 0xF018);
            pict.setRawData(imgData);
			pict.setOffset(offset);
			this.m_extractor.checkCancel();
            // Two temp files per picture, both named after the offset: one with the kind's
            // extension and one ending in .picture; the entity receives both along with the
            // picture.
            File tempPictureFile = this.m_tempFileManager.createTempFile(
                    "PersistPicture",
                    "OliveArtPicture" + String.valueOf(offset), OliveArtPicture
                            .typeToExtension(type - 0xF018));
            File pictureRawDataFile = this.m_tempFileManager.createTempFile(
                    "PersistPicture",
                    "OliveArtPicture" + String.valueOf(offset), ".picture");


            ResourcePath picturePath = new ResourcePath("/", "OliveArtPicture",
                    offset);
                // A picture offset that is already present keeps its first entity.
                if (!m_entities.contain(picturePath)) {
                    PictureResourceEntity pictureEntity = new PictureResourceEntity(
                            picturePath);
                pictureEntity.setFile(tempPictureFile, pictureRawDataFile,
                        pict);
                pictureEntity.setEntity(pict);
                pictureEntity.setExtension(OliveArtPicture
                        .typeToExtension(type - 0xF018));

                        m_entities.add(pictureEntity);

					}
				}

    }

    /**
     * Write back parsed ppt file
     * 
     * @param outPPTFilePath
     *            string,the ppt file that should be written to
     * @throws IOException
     */
    @SuppressWarnings("unused")
    public void writeBackPPT(String outPPTFilePath) throws IOException {

		// preprocess the outPPTFilePath
        if (outPPTFilePath == null || outPPTFilePath.trim().length() == 0
                || !(outPPTFilePath.trim().toLowerCase().endsWith(".ppt") || outPPTFilePath
                        .trim().toLowerCase().endsWith(".dps")))
            return;
        // Any existing file at the output path is deleted before anything is written.
        File file = new File(outPPTFilePath);
        if (file.exists())
            file.delete();
        // get the parsed ppt file info

        // offset->Record
        Map<Integer, Record> offsetToRecords = new HashMap<Integer, Record>();
        // offset->Picture
        Map<Integer, OliveArtPicture> offsetToPictures = new HashMap<Integer, OliveArtPicture>();
        // CurrentUserAtom
        CurrentUserAtom currentUserAtom = null;
        // get all resourcePaths
        Set<ResourcePath> allResourcePath = this.m_entities
                .getAllResourcePath();
        // The CurrentUserAtom is held apart because it goes to its own stream; other persist
        // records are keyed by their original offset and pictures by theirs, and two entities with
        // the same offset leave only the one iterated last.
        if (!allResourcePath.isEmpty()) {
            for (Iterator<ResourcePath> itor = allResourcePath.iterator(); itor
                    .hasNext();) {
                ResourcePath resourcePath = itor.next();
                ResourceEntity<?> entity = this.m_entities.get(resourcePath);
                if (entity instanceof PersistResourceEntity) {
                    PersistResourceEntity persistEntity = (PersistResourceEntity) entity;
                    Record record = persistEntity.getResource();
                    if (record instanceof CurrentUserAtom)
                        currentUserAtom = (CurrentUserAtom) record;
                    else
                        offsetToRecords.put(new Integer(persistEntity
                                .getOffset()), record);
                } else if (entity instanceof PictureResourceEntity) {
                    OliveArtPicture picture = ((PictureResourceEntity) entity)
                            .getResource();
                    offsetToPictures.put(new Integer(picture.getOffset()),
                            picture);
                }

            }

        }

        // Record old->new positions
        Hashtable<Integer, Integer> oldToNewPositions = new Hashtable<Integer, Integer>();
        // The document stream is built in memory; flushing the buffered wrapper after every record
        // keeps ppt_doc_baos.size() equal to the next write position.
        ByteArrayOutputStream ppt_doc_baos = new ByteArrayOutputStream();
        BufferedOutputStream ppt_doc_bos = new BufferedOutputStream(
                ppt_doc_baos);
        // First pass - update positions, but don't write out
        Integer[] recordOffsets = offsetToRecords.keySet().toArray(
                new Integer[] {});
        // Sorting by old offset keeps the records in their original stream order.
        Arrays.sort(recordOffsets);
        for (int i = 0; i != recordOffsets.length; i++) {
            Record record = offsetToRecords.get(recordOffsets[i]);
            if (record instanceof PositionDependentRecord) {
                PositionDependentRecord pdr = (PositionDependentRecord) record;
                // First pass: each position-dependent record gets its new offset and the
                // old-to-new pair is recorded; records at old offsets 0, 500 and 900, with sizes
                // 120 and 300 for the first two, move to 0, 120 and 420.
                int oldPos = pdr.getLastOnDiskOffset();
                int newPos = ppt_doc_baos.size();
                pdr.setLastOnDiskOffset(newPos);
                oldToNewPositions.put(new Integer(oldPos), new Integer(newPos));
            }

            record.writeOut(ppt_doc_bos);
            ppt_doc_bos.flush();
        }

        // The first-pass bytes only measured positions and are discarded.
        ppt_doc_baos.reset();

        // Second pass - write out, updating relative positions
        ppt_doc_bos.close();
        // Second pass writes the same records in the same order, and each position-dependent
        // record first rewrites its references to other records through the old-to-new map.
        ppt_doc_bos = new BufferedOutputStream(ppt_doc_baos);
        for (int i = 0; i != recordOffsets.length; i++) {
            Record record = offsetToRecords.get(recordOffsets[i]);
            if (record instanceof PositionDependentRecord) {
                PositionDependentRecord pdr = (PositionDependentRecord) record;
                pdr.updateOtherRecordReferences(oldToNewPositions);
            }

            record.writeOut(ppt_doc_bos);
            ppt_doc_bos.flush();
        }

        offsetToRecords.clear();

        // create Current_User
        ByteArrayOutputStream cur_user_baos = new ByteArrayOutputStream();
        // The Current User atom must exist and its current-edit offset must be among the remapped
        // ones; otherwise a RuntimeException ends the write before any output file is created.
        if (currentUserAtom == null)
            throw new RuntimeException("Can't find Current User in this ppt!");
        int oldLastUserEditAtomPos = currentUserAtom.getOffsetToCurrentEdit();
        Integer newLastUserEditAtomPos = oldToNewPositions
                .get(oldLastUserEditAtomPos);
        if (newLastUserEditAtomPos == null) {
            throw new RuntimeException(
                    "Couldn't find the new location of the UserEditAtom that used to be at "
                            + oldLastUserEditAtomPos);
        }
        // Points at where the referenced record now sits; in the example above, old offset 900
        // becomes 420.
        currentUserAtom.setOffsetToCurrentEdit(newLastUserEditAtomPos);
        currentUserAtom.writeOut(cur_user_baos);
        // Write the Picture stream
        FileOutputStream pict_fos = new FileOutputStream(outPPTFilePath
                + pictureStreamExt);
        BufferedOutputStream pict_bos = new BufferedOutputStream(pict_fos);
        Integer[] pictOffsets = offsetToPictures.keySet().toArray(
                new Integer[] {});
        Arrays.sort(pictOffsets);
        for (int j = 0; j != pictOffsets.length; j++) {
            OliveArtPicture picture = offsetToPictures.get(pictOffsets[j]);
            picture.write(pict_bos);
            pict_bos.flush();
        }
        pict_bos.close();
        offsetToPictures.clear();
        // The three main streams are created here; Pictures is created even when no picture entity
        // was found.
        OleWriter oleWriter = new OleWriter(file);
        // Write out the data bytes
        OleOutputStream powerPointDocument = oleWriter
                .createStream("PowerPoint Document");
        OleOutputStream currentUser = oleWriter.createStream("Current User");
        OleOutputStream pictures = oleWriter.createStream("Pictures");
        powerPointDocument.write(ppt_doc_baos.toByteArray());
        currentUser.write(cur_user_baos.toByteArray());
        FileInputStream pict_fis = new FileInputStream(outPPTFilePath
                + pictureStreamExt);
        BufferedInputStream pict_bis = new BufferedInputStream(pict_fis);
        // The side file is copied in 1024-byte chunks, and Arrays.copyOf trims the last, shorter
        // chunk so no leftover buffer bytes are written.
        int bufferlength = 1024;
        byte[] buffer = new byte[bufferlength];
        int readLength;
        while (-1 != (readLength = pict_bis.read(buffer)))
            pictures.write(Arrays.copyOf(buffer, readLength));
        pict_bis.close();
        // The side file is removed once its bytes are in the Pictures stream.
        File pict_file = new File(outPPTFilePath + pictureStreamExt);
		if (pict_file.exists()) {
			pict_file.delete();
		}
        // Write out to the file
        if (this.sumInfoStream != null) {
            OleOutputStream sumInfo = oleWriter
                    .createStream("\005SummaryInformation");
            sumInfo.write(sumInfoStream);
        }

        if (this.docSumInfoStream != null) {
            OleOutputStream docSumInfo = oleWriter
                    .createStream("\005DocumentSummaryInformation");
            docSumInfo.write(docSumInfoStream);
        }

        oleWriter.close();

    }
    
    /**
	 * create a empty ppt template file.
	 * @param newFilePath 
	 * @throws IOException
	 */
    @SuppressWarnings("unused")
    public void createPPT(String newFilePath) throws IOException {

        // Same path rule as writeBackPPT: a null, blank, or non-.ppt/.dps name returns without
        // doing anything.
        if (newFilePath == null || newFilePath.trim().length() == 0
                || !(newFilePath.trim().toLowerCase().endsWith(".ppt") || newFilePath
                        .trim().toLowerCase().endsWith(".dps")))
            return;
        File file = new File(newFilePath);
        if (file.exists())
            file.delete();
        // create Current_User
        ByteArrayOutputStream cur_user_baos = new ByteArrayOutputStream();
        CurrentUserAtom currentUserAtom = new CurrentUserAtom();
        // First round of writes only measures offsets: each container's setLastOnDiskOffset takes
        // the buffer size just before that container is written.
        ByteArrayOutputStream ppt_doc_baos = new ByteArrayOutputStream();
        // Counts the persist objects created; it ends at 3 (document, main master and slide) and
        // is stored in the UserEditAtom.
        int persistIdSeed = 0;
        // create document container
        DocumentContainer doucmentContainer = new DocumentContainer();
        // Calculate position of document container
        doucmentContainer.setLastOnDiskOffset(ppt_doc_baos.size());
        // write document container
        doucmentContainer.writeOut(ppt_doc_baos);
        persistIdSeed++;
        // create main master container
        MainMasterContainer mainMasterContainer = new MainMasterContainer();
        // Calculate position of main master container
        mainMasterContainer.setLastOnDiskOffset(ppt_doc_baos.size());
        // write main master container
        mainMasterContainer.writeOut(ppt_doc_baos);
        persistIdSeed++;
        // create slide container
        SlideContainer slideContainer = new SlideContainer();
        // Calculate position of slide container
        slideContainer.setLastOnDiskOffset(ppt_doc_baos.size());
        // write slide container
        slideContainer.writeOut(ppt_doc_baos);
        persistIdSeed++;

        // create persistDirectoryAtom
        int[] offsets = {
                doucmentContainer.getLastOnDiskOffset(),
                mainMasterContainer.getLastOnDiskOffset(),
                slideContainer.getLastOnDiskOffset() };
        // The directory lists the three container offsets in write order, and its own offset is
        // recorded just before it is written.
        PersistDirectoryAtom persistDirectoryAtom = new PersistDirectoryAtom(1,
                offsets);
        persistDirectoryAtom.setLastOnDiskOffset(ppt_doc_baos.size());
        persistDirectoryAtom.writeOut(ppt_doc_baos);

        // create UserEditAtom
        currentUserAtom.setOffsetToCurrentEdit(ppt_doc_baos.size());
        // The current-edit offset points just past the directory, where the UserEditAtom goes in
        // the final round, and the UserEditAtom in turn points back at the directory.
        UserEditAtom userEditAtom = new UserEditAtom();
        userEditAtom.setOffsetPersistDirectory(persistDirectoryAtom
                .getLastOnDiskOffset());
        userEditAtom.setPersistIdSeed(persistIdSeed);

        // write Current User Atom
        cur_user_baos.reset();
        currentUserAtom.writeOut(cur_user_baos);

        // write document container
        ppt_doc_baos.reset();
        // Final round: the buffer is cleared and the same objects are rewritten in the same order
        // so the measured offsets line up, with the UserEditAtom appended last.
        doucmentContainer.writeOut(ppt_doc_baos);
        // write main master container
        mainMasterContainer.writeOut(ppt_doc_baos);
        // write slide container
        slideContainer.writeOut(ppt_doc_baos);
        // write persistDirectoryAtom
        persistDirectoryAtom.writeOut(ppt_doc_baos);
        // write UserEditAtom
        userEditAtom.writeOut(ppt_doc_baos);
        // Only the PowerPoint Document and Current User streams are created; the template gets no
        // Pictures or summary streams.
        OleWriter oleWriter = new OleWriter(file);
        // Write out the data bytes
        OleOutputStream powerPointDocument = oleWriter
                .createStream("PowerPoint Document");
        OleOutputStream currentUser = oleWriter.createStream("Current User");
        powerPointDocument.write(ppt_doc_baos.toByteArray());
        currentUser.write(cur_user_baos.toByteArray());
        oleWriter.close();

	}

    /**
	 * @param oleInputStream
	 * @return the bytes of the stream, or null if the stream is null
	 * @throws IOException
	 */
    private byte[] getStreamData(PositionInputStream oleInputStream)
            throws IOException {

        // The array is sized to the whole stream; a null stream yields null.
        byte[] stream = null;
        if (oleInputStream != null) {
            stream = new byte[(int) oleInputStream.size()];
            oleInputStream.read(stream);
        }
        return stream;
    }

    /**
     * Set progress status
     * 
     * @param newProgress
     */
    private void setProgress(int newProgress) {
        // Requires m_extractor to be set; extractPPT calls this only after prepareParse has
        // confirmed it.
        m_extractor.getExtractStatusListener().onExtractProgressChanged(
                newProgress);
    }

    /**
     * Must be set, together with the extractor and the temp file manager, before extractPPT;
     * writeBackPPT also reads from it.
     */
    public void setEntities(ResourceEntityContainer entities) {
        m_entities = entities;
    }

    public void setExtractor(PPT2003Extractor extractor) {
        m_extractor = extractor;
    }

    public void setTempFileManager(TempFileManager tempFileManager) {
        m_tempFileManager = tempFileManager;
    }

    /**
     * Picture record types this class can read; each lists the instance values meaning one or two
     * UIDs, the size of the header read after the UIDs, and a file extension.
     */
    public enum BLIP {
        EMF(0xF01A, 0x3D4, 0x3D5, 34, ".emf"),
        WMF(0xF01B, 0x216, 0x217, 34, ".wmf"),
        PICT(0xF01C, 0x542, 0x543, 34, ".pict"), // Apple PICT graphics metafile format
        /**
         * The JPEG variants accept two instance values for each UID count.
         */
        JPEG(0xF01D, 0x46A, 0x6E2, 0x46B, 0x6E3, 1, ".jpeg"), // jpeg format
        PNG(0xF01E, 0x6E0, 0x6E1, 1, ".png"),
        DIB(0xF01F, 0x7A8, 0x7A9, 1, ".dib"),
        TIFF(0xF029, 0x6E4, 0x6E5, 1, ".tiff"), // Tag Image File Format
        JPEG2(0xF02A, 0x46A, 0x6E2, 0x46B, 0x6E3, 1, ".jpeg"), // jpeg format
        ;

        private int recType;
        private int[] oneUID;
        private int[] twoUID;
        final public int headerSize;
        final public String ext;

        /**
         * Single-value form: one instance value for one UID and one for two.
         */
        BLIP(int recType, int oneUID, int twoUID, int headerSize, String ext) {
            this.recType = recType;
            this.oneUID = new int[] { oneUID };
            this.twoUID = new int[] { twoUID };
            this.headerSize = headerSize;
            this.ext = ext;
        }

        BLIP(int recType, int oneUID1, int oneUID2, int twoUID1, int twoUID2,
                int headerSize, String ext) {
            this.recType = recType;
            this.oneUID = new int[] { oneUID1, oneUID2 };
            this.twoUID = new int[] { twoUID1, twoUID2 };
            this.headerSize = headerSize;
            this.ext = ext;
        }

        /**
         * The one-UID values are checked first; an instance in neither list throws
         * IllegalArgumentException, which getPictureRecord does not catch.
         */
        public boolean isOneUID(int instance) {
            for (int one : this.oneUID) {
                if (one == instance) {
                    return true;
                }
            }
            for (int two : this.twoUID) {
                if (two == instance) {
                    return false;
                }
            }

            throw new IllegalArgumentException();
        }

        /**
         * Linear search by record type; an unknown type throws NoSuchElementException.
         */
        static public BLIP get(int type) {
            for (BLIP blip : BLIP.values()) {
                if (blip.recType == type)
                    return blip;
            }
            throw new NoSuchElementException();
        }

    }

}
