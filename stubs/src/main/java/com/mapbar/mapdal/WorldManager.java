// Stand-in for Mapbar's map data SDK (com.mapbar.mapdal, not served): the administrative-region tree of the map
// data. No map data ships here, so the tree holds only its root node.
package com.mapbar.mapdal;

import java.util.ArrayList;
import java.util.List;

public class WorldManager {
    private static WorldManager sInstance;
    final List<WmrObject.Node> nodes = new ArrayList<WmrObject.Node>();

    private WorldManager() {
        nodes.add(new WmrObject.Node(0, "", -1, -1));
    }

    public static synchronized WorldManager getInstance() {
        if (sInstance == null) {
            sInstance = new WorldManager();
        }
        return sInstance;
    }

    public int getRoot() {
        return 0;
    }
}
