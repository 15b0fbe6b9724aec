package com.zentezo.strangecallssdk.bean;

import java.util.ArrayList;
import java.util.List;

/** An update of the local number-mark store: its version, the total count and the marks. */
public class UpdateCacheBean {
    public String version_id;
    public String Total;
    /**
     * Starts as an empty list, so an update with no marks has no null list.
     */
    public List<MarkNumber> mList = new ArrayList<MarkNumber>();
}
