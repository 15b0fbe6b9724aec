package com.lanrobex.office.wio.convert.doc.usermodel;

import android.graphics.BitmapFactory;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A picture of a .doc: one OfficeArt picture record (BLIP) in a stream, read at its offset, or a
 * new one written from an image source. The image bytes are read when asked for.
 */
public class Picture implements Cloneable {
    public enum ImageType {
        eEmf, eWmf, ePict, eJpg, ePng, eDib, eBmp, eGif, eTiff, eUnknown
    }

    /**
     * At 96 dpi: 914400 EMUs per inch / 96 = 9525 per pixel.
     */
    private static final int EMU_PER_PIXEL = 9525;
    /**
     * The header is the version and instance short, the record type short and an int length: 2 + 2
     * + 4 bytes.
     */
    private static final int RECORD_HEADER_SIZE = 8;

    private IOLEDataStream _stream;
    private int _offset;
    private int _blipType;
    private int _recordLength;
    private String _mimeType;
    private int _widthInEMUs;
    private int _heightInEMUs;
    private OliveArtPicture _picture;

    /**
     * Only the header is read here; the image bytes wait for load.
     */
    public Picture(IOLEDataStream stream, int offset, ImageSource.PictureAnchorType anchorType) throws IOException {
        _stream = stream;
        _offset = offset;
        readHeader();
    }

    /** A new picture of the given type and sizes, whose record writeTo2 writes. */
    public Picture(String mimeType, int intrinsicW, int intrinsicH, int specW, int specH) {
        _mimeType = mimeType;
        _blipType = ShapeUtils.getBlipType(mimeType);
        // A positive specified size wins over the intrinsic one; either is stored as given.
        _widthInEMUs = specW > 0 ? specW : intrinsicW;
        _heightInEMUs = specH > 0 ? specH : intrinsicH;
    }

    private void readHeader() throws IOException {
        _stream.seek(OLEOutputStream2.SeekType.begin, _offset);
        // Skips the version and instance word.
        _stream.getShort();
        int recordType = _stream.getUShort();
        _recordLength = _stream.getInt();
        // The difference from 0xF018 is taken as the blip type; for example, 0xF01E gives 6.
        _blipType = recordType - 0xF018;
        // Types mimeTypeOf doesn't know give null, which getImageType reports as eUnknown.
        _mimeType = mimeTypeOf(_blipType);
        // Drops any loaded picture so the next load reads from this stream.
        _picture = null;
    }

    private static String mimeTypeOf(int blipType) {
        switch (blipType) {
        case OliveArtPicture.EMF:
            return "image/x-emf";
        case OliveArtPicture.WMF:
            return "image/x-wmf";
        case OliveArtPicture.PICT:
            return "image/pict";
        case OliveArtPicture.JPEG:
        case OliveArtPicture.CMYKJPEG:
            return "image/jpeg";
        case OliveArtPicture.PNG:
            return "image/png";
        case OliveArtPicture.DIB:
            return "image/dib";
        case OliveArtPicture.TIFF:
            return "image/tiff";
        default:
            return null;
        }
    }

    /**
     * Loads once and caches the result. The sizes are measured from the bytes only then,
     * overwriting any earlier ones.
     */
    private OliveArtPicture load() throws IOException {
        if (_picture == null) {
            // A negative length reads as an empty record.
            byte[] raw = new byte[Math.max(_recordLength, 0)];
            _stream.seek(OLEOutputStream2.SeekType.begin, _offset + RECORD_HEADER_SIZE);
            _stream.read(raw);
            OliveArtPicture picture = OliveArtPicture.create(_blipType);
            picture.setRawData(raw);
            _picture = picture;
            measure(raw);
        }
        return _picture;
    }

    private void measure(byte[] raw) {
        boolean metafile = _blipType == OliveArtPicture.EMF || _blipType == OliveArtPicture.WMF
                || _blipType == OliveArtPicture.PICT;
        if (metafile) {
            // The id is 16 bytes, or 32 with a second one, and the 34-byte metafile header follows
            // it. isSecondUid seeks the stream, which is fine because raw is already read.
            int header = raw.length >= 32 + 34 && isSecondUid() ? 32 : 16;
            // The size sits 20 bytes into the metafile header as two ints, ending at header + 28.
            if (raw.length >= header + 28) {
                _widthInEMUs = LittleEndian.getInt(raw, header + 20);
                _heightInEMUs = LittleEndian.getInt(raw, header + 24);
            }
        } else {
            byte[] data = _picture.getData();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes the bounds only, so no pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // When the bounds can't be read, the sizes stay as they were.
            if (options.outWidth > 0 && options.outHeight > 0) {
                // For example, 200 x 100 px gives 1905000 x 952500 EMUs.
                _widthInEMUs = options.outWidth * EMU_PER_PIXEL;
                _heightInEMUs = options.outHeight * EMU_PER_PIXEL;
            }
        }
    }

    private boolean isSecondUid() {
        // a record instance one above the type's signature carries a second id
        try {
            _stream.seek(OLEOutputStream2.SeekType.begin, _offset);
            // The instance is the upper 12 bits of the header's first word.
            int instance = (_stream.getUShort() >> 4) & 0x0FFF;
            return (instance & 1) != 0;
        } catch (IOException e) {
            // A failed read counts as a single id.
            return false;
        }
    }

    /** The picture's place in its stream, which tells pictures apart. */
    public int getImageID() {
        return _offset;
    }

    public String getMimeType() {
        return _mimeType;
    }

    public ImageType getImageType() {
        if (_mimeType == null) {
            return ImageType.eUnknown;
        }
        // Matched without regard to case.
        String mime = _mimeType.toLowerCase();
        if (mime.equals("image/x-emf")) return ImageType.eEmf;
        if (mime.equals("image/x-wmf")) return ImageType.eWmf;
        if (mime.equals("image/pict")) return ImageType.ePict;
        if (mime.equals("image/jpeg")) return ImageType.eJpg;
        if (mime.equals("image/png")) return ImageType.ePng;
        if (mime.equals("image/dib")) return ImageType.eDib;
        // bmp and gif never come from mimeTypeOf; they appear only for pictures made from a mime
        // type.
        if (mime.equals("image/bmp") || mime.equals("image/x-ms-bmp")) return ImageType.eBmp;
        if (mime.equals("image/gif")) return ImageType.eGif;
        if (mime.equals("image/tiff")) return ImageType.eTiff;
        return ImageType.eUnknown;
    }

    public int getWidthInEMUs() {
        // A stream picture's size is known only after load; a failed read gives 0.
        try {
            if (_stream != null) {
                load();
            }
        } catch (IOException e) {
            return 0;
        }
        return _widthInEMUs;
    }

    public int getHeightInEMUs() {
        // Called for its loading, so the height is measured too. A failed load leaves the height
        // as it was.
        getWidthInEMUs();
        return _heightInEMUs;
    }

    /** The picture file's bytes (a metafile unpacked). */
    public InputStream getInputStream() throws IOException {
        // A picture made without a stream has no bytes to give.
        if (_stream == null) {
            return null;
        }
        return new ByteArrayInputStream(load().getData());
    }

    /** Points the picture at another copy of its stream (same offsets). */
    public void setDataStream(IOLEDataStream stream) throws IOException {
        // Offsets must match in the new stream, because the header is read again from it.
        _stream = stream;
        readHeader();
    }

    /** Size of the picture record, header included. */
    public int getDataBlockSize() {
        // For example, a length of 1000 gives 1008.
        return RECORD_HEADER_SIZE + _recordLength;
    }

    /** Appends this picture's record to out; the copy reads nothing back from out. */
    public Picture copyTo(OLEOutputStream2 out) throws IOException, CloneNotSupportedException {
        // Loaded before cloning, so the shallow clone shares the picture and its sizes and never
        // reads from out.
        OliveArtPicture picture = load();
        Picture copy = (Picture) clone();
        // Holding out keeps finding the end and writing there together when several writers share
        // it.
        synchronized (out) {
            out.seek(OLEOutputStream2.SeekType.end, 0);
            // The copy's offset is the end of out before its record is written.
            copy._offset = (int) out.position();
            ByteArrayOutputStream record = new ByteArrayOutputStream();
            picture.write(record);
            out.write(record.toByteArray());
        }
        return copy;
    }

    /** Appends a new picture record of the image to out. */
    public void writeTo2(OLEOutputStream2 out, ImageSource imageSource, int spId) throws IOException {
        OliveArtPicture picture = ShapeUtils.createPicture(imageSource);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        picture.write(record);
        byte[] bytes = record.toByteArray();
        synchronized (out) {
            out.seek(OLEOutputStream2.SeekType.end, 0);
            _offset = (int) out.position();
            out.write(bytes);
        }
        // The length excludes the 8-byte header; for example, 1208 bytes written give 1200.
        _recordLength = bytes.length - RECORD_HEADER_SIZE;
        _picture = picture;
    }
}
