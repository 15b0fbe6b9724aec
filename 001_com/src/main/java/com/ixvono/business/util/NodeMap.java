package com.ixvono.business.util;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ixvono.business.model.SimpleDepartment;
import com.ixvono.business.model.interfaces.IContactParent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A tree of nodes by id and parent id, filled in any order.
 */
public class NodeMap<T> {

    /**
     * Insertion-ordered, so start() walks the nodes in the order they were put. Putting an id
     * again replaces its value.
     */
    protected final LinkedHashMap<String, T> nodes = new LinkedHashMap<>();

    /**
     * Parent id to child ids. A parent may be listed before it is put itself, or never be put.
     * Putting an id twice lists it twice under its parent.
     */
    protected final Map<String, List<String>> children = new LinkedHashMap<>();

    public void put(String id, T value, String parentId) {
        nodes.put(id, value);
        // A null or empty parentId makes a node with no parent entry.
        if (!TextUtils.isEmpty(parentId)) {
            List<String> list = children.get(parentId);
            if (list == null) {
                list = new ArrayList<>();
                children.put(parentId, list);
            }
            list.add(id);
        }
    }

    /** The ids of every node below the node (children, their children, …), each once. */
    protected List<String> descendants(String id) {
        // Depth-first with a stack, so out is not ordered level by level.
        List<String> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // The start id is marked seen, so a cycle leading back to it, or an id listed twice, is
        // neither listed nor followed again.
        seen.add(id);
        Deque<String> todo = new ArrayDeque<>();
        todo.push(id);
        while (!todo.isEmpty()) {
            List<String> kids = children.get(todo.pop());
            if (kids == null) {
                continue;
            }
            for (String kid : kids) {
                if (seen.add(kid)) {
                    out.add(kid);
                    todo.push(kid);
                }
            }
        }
        return out;
    }

    /**
     * Department rows of an enterprise's address book: {@link #start()} gives each row its "sub_departments", the
     * comma-separated ids of all the departments below it, and returns the rows in the order they were put.
     */
    public static class ContentValuesNodeMap extends NodeMap<ContentValues> {

        public List<ContentValues> start() {
            List<ContentValues> rows = new ArrayList<>(nodes.size());
            for (Map.Entry<String, ContentValues> e : nodes.entrySet()) {
                // The row is changed in place. A department with nothing below it gets "", the
                // join of an empty list.
                e.getValue().put("sub_departments", TextUtils.join(",", descendants(e.getKey())));
                rows.add(e.getValue());
            }
            return rows;
        }
    }

    /**
     * An enterprise's department tree: {@link #start()} puts each department among its parent's
     * children (in the order they were put) and returns the departments whose parent is not among
     * them, the top ones.
     */
    public static class SimpleDepartmentNodeMap extends NodeMap<SimpleDepartment> {

        public ArrayList<IContactParent> start() {
            ArrayList<IContactParent> roots = new ArrayList<>();
            for (Map.Entry<String, SimpleDepartment> e : nodes.entrySet()) {
                SimpleDepartment department = e.getValue();
                // The parent comes from the department's own parentId, not from the one given to
                // put. A department naming itself, or a parent that was never put, makes it a top
                // one.
                SimpleDepartment parent = TextUtils.isEmpty(department.parentId) || department.parentId.equals(e.getKey())
                        ? null : nodes.get(department.parentId);
                if (parent == null) {
                    roots.add(department);
                } else {
                    parent.child().add(department);
                }
            }
            return roots;
        }
    }
}
