/*
 * Describes a tile overlay shape and writes its visibility, z-index, id, type, tile size and cache
 * settings into a byte array; getSize gives the byte count to allow before Serialize writes from
 * the position held in a KInt.
 */
package com.obnofen.internal.mapcore;

import com.obnofen.internal.maps.model.KTileOverlayOptions;

import java.io.UnsupportedEncodingException;

public class MapOverlayShapeTile extends MapOverLayShape {
    public KTileOverlayOptions m_opt=null;
    public MapOverlayShapeTile(int id,KTileOverlayOptions opt)
    {
        super();
        m_shape_type=NE_MapOverLayShape_Type.MapOverlay_Shape_Tile;
        m_i_shapid=id;
        // Keeps a new options object built from opt rather than the caller's instance.
        m_opt= new KTileOverlayOptions(opt);
    }

    int getSize()
    {
        int size=0;
        // With a 10-byte UTF-8 cache path, the result is 4 + 10 + 35 = 49.
        try {
            // string length prefix and bytes, plus the fixed-size fields
            size=size+4+m_opt.getDiskCacheDir().getBytes("UTF-8").length+35;
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is unsupported, the size stays 0.
            e.printStackTrace();
        }

        return size;
    }
    /**
     * The order of these writes is the byte layout, so reordering them changes what a reader of
     * the array sees.
     */
    byte[]  Serialize(byte[] vector, KInt Pos_index)
    {
        ByteUlit.putboolean(vector,m_b_visible,Pos_index);
        ByteUlit.putFloat(vector,m_i_zindex,Pos_index);
        ByteUlit.putLong4(vector,m_i_shapid,Pos_index);

        ByteUlit.putLong4(vector,m_shape_type.value(),Pos_index);

        // Tile height is written before width.
        ByteUlit.putLong4(vector,m_opt.getTileProvider().getTileHeight(),Pos_index);
        ByteUlit.putLong4(vector,m_opt.getTileProvider().getTileWidth(),Pos_index);
        ByteUlit.SerializeString(vector,m_opt.getDiskCacheDir(),Pos_index);
        ByteUlit.putboolean(vector,m_opt.getDiskCacheEnabled(),Pos_index);
        ByteUlit.putLong4(vector,m_opt.getDiskCacheSize(),Pos_index);
        ByteUlit.putLong4(vector,m_opt.getMemCacheSize(),Pos_index);
        ByteUlit.putboolean(vector,m_opt.getMemoryCacheEnabled(),Pos_index);

        // Returns the same array it was given.
        return vector;

    }
}
