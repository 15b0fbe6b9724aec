// Stand-in for Mapbar's map data SDK (com.mapbar.mapdal, not served): one node of the region tree that
// WorldManager holds, read by id.
package com.mapbar.mapdal;

public class WmrObject {
    static class Node {
        final int id;
        final String name;
        final int firstChild;
        final int nextSibling;

        Node(int id, String name, int firstChild, int nextSibling) {
            this.id = id;
            this.name = name;
            this.firstChild = firstChild;
            this.nextSibling = nextSibling;
        }
    }

    public String chsName;
    private final Node node;

    public WmrObject(int id) {
        node = WorldManager.getInstance().nodes.get(id);
        chsName = node.name;
    }

    public int getId() {
        return node.id;
    }

    public int getFirstChildId() {
        return node.firstChild;
    }

    public int getNextSiblingId() {
        return node.nextSibling;
    }
}
