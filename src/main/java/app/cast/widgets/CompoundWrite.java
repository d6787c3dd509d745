/*
 * Set of pending writes stored in a PathTree keyed by path, where a node stored at a path covers
 * everything beneath it. The field is final, and every change returns a new instance or this,
 * never an altered one. apply overlays the writes onto a base node. getCompleteNode finds the
 * root-most stored node at or above a path and reads the child from it. Equality and hashing go
 * through the exported value map.
 */
package app.cast.widgets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CompoundWrite implements Iterable<Map.Entry<Path, Node>> {
    /**
     * Shared instance with no root value and no children; emptyWrite and removeWrite at the root
     * both return it.
     */
    private static final CompoundWrite EMPTY = new CompoundWrite(new PathTree<>(null));
    private final PathTree<Node> writeTree;

    private CompoundWrite(PathTree<Node> writeTree) {
        this.writeTree = writeTree;
    }

    /**
     * Overlays tree onto node at relativePath, recursing. A value at this level replaces the whole
     * subtree there. Otherwise each child tree is applied in turn, and a priority child is held
     * back.
     */
    private final Node applyToNode(Path relativePath, PathTree<Node> tree, Node node) {
        if (tree.getValue() != null) {
            return node.updateChild(relativePath, tree.getValue());
        }
        Node priorityWrite = null;
        for (Map.Entry<ChildKey, PathTree<Node>> entry : tree.children()) {
            PathTree<Node> childTree = entry.getValue();
            ChildKey key = entry.getKey();
            if (key.isPriority()) {
                priorityWrite = childTree.getValue();
            } else {
                node = applyToNode(relativePath.child(key), childTree, node);
            }
        }
        // The held-back priority write is applied last, and only when the data at this path is
        // non-empty after the other children, so priority is never set on an empty node.
        return (node.getChild(relativePath).isEmpty() || priorityWrite == null) ? node : node.updateChild(relativePath.child(ChildKey.priority()), priorityWrite);
    }

    public static CompoundWrite fromMultiPathMerge(Map<Path, Node> updates) {
        PathTree tree = PathTree.emptyTree();
        for (Map.Entry<Path, Node> entry : updates.entrySet()) {
            tree = tree.setTree(entry.getKey(), new PathTree<>(entry.getValue()));
        }
        return new CompoundWrite(tree);
    }

    public static CompoundWrite fromPathMerge(Map<String, Object> update) {
        PathTree tree = PathTree.emptyTree();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            tree = tree.setTree(new Path(entry.getKey()), new PathTree<>(NodeConverter.fromValue(entry.getValue(), EmptyNode.empty())));
        }
        return new CompoundWrite(tree);
    }

    public static CompoundWrite emptyWrite() {
        return EMPTY;
    }

    public final CompoundWrite addChildWrite(ChildKey key, Node node) {
        return addWrite(new Path(key), node);
    }

    public final CompoundWrite addWrite(Path path, Node node) {
        // A write at the root replaces every existing write, because the new node covers the whole
        // tree.
        if (path.isEmpty()) {
            return new CompoundWrite(new PathTree<>(node));
        }
        // When a stored node already covers path, the write is folded into that node instead of
        // adding a deeper tree entry. This branch therefore never stores a value beneath another
        // value.
        Path rootMostPath = this.writeTree.findRootMostPathWithValue(path);
        if (rootMostPath != null) {
            // The path is made relative to the covering node; for example, a node stored at /a and
            // a write to /a/b/c give b/c.
            Path relativePath = Path.relative(rootMostPath, path);
            Node rootMostNode = this.writeTree.valueAt(rootMostPath);
            ChildKey back = relativePath.getBack();
            // A priority write below an empty node is dropped
            if (back != null && back.isPriority() && rootMostNode.getChild(relativePath.getParent()).isEmpty()) {
                return this;
            }
            return new CompoundWrite(this.writeTree.set(rootMostPath, rootMostNode.updateChild(relativePath, node)));
        }
        // No stored node covers path, so the node is set there as a subtree, replacing any writes
        // beneath it.
        return new CompoundWrite(this.writeTree.setTree(path, new PathTree<>(node)));
    }

    public final CompoundWrite addWrites(Path path, CompoundWrite updates) {
        // Folds over each write in updates, with this as the starting accumulator; WriteMerger is
        // built from this and path to combine each write in.
        return updates.writeTree.fold(this, new WriteMerger(this, path));
    }

    public final Map<String, Object> getValue(boolean exportFormat) {
        HashMap<String, Object> map = new HashMap<>();
        // ValueCollector fills the map from each stored write, with exportFormat passed through to
        // it.
        this.writeTree.foreach(new ValueCollector(this, map, exportFormat));
        return map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != CompoundWrite.class) {
            return false;
        }
        // Two writes are equal when their exported value maps match, so different tree layouts
        // holding the same values compare equal.
        return ((CompoundWrite) obj).getValue(true).equals(getValue(true));
    }

    public final Node apply(Node node) {
        return applyToNode(Path.emptyPath(), this.writeTree, node);
    }

    public final Node getRootWrite() {
        return this.writeTree.getValue();
    }

    @Override
    public final int hashCode() {
        return getValue(true).hashCode();
    }

    public final List<NamedNode> getPartialChildren() {
        List<NamedNode> arrayList = new ArrayList<>();
        // With a root value, the children come from that node. Otherwise only direct children that
        // hold a value are listed, and deeper partial writes are left out.
        if (this.writeTree.getValue() != null) {
            for (NamedNode namedNode : this.writeTree.getValue()) {
                arrayList.add(new NamedNode(namedNode.getName(), namedNode.getNode()));
            }
        } else {
            for (Map.Entry<ChildKey, PathTree<Node>> entry : this.writeTree.children()) {
                PathTree<Node> childTree = entry.getValue();
                if (childTree.getValue() != null) {
                    arrayList.add(new NamedNode(entry.getKey(), childTree.getValue()));
                }
            }
        }
        return arrayList;
    }

    public final boolean isCompleteForPath(Path path) {
        // Complete means some stored node covers path, either at it or above it.
        return getCompleteNode(path) != null;
    }

    public final boolean isEmpty() {
        return this.writeTree.isEmpty();
    }

    @Override
    public final Iterator<Map.Entry<Path, Node>> iterator() {
        return this.writeTree.iterator();
    }

    public final Map<ChildKey, CompoundWrite> childCompoundWrites() {
        Map<ChildKey, CompoundWrite> hashMap = new HashMap<>();
        for (Map.Entry<ChildKey, PathTree<Node>> entry : this.writeTree.children()) {
            hashMap.put(entry.getKey(), new CompoundWrite(entry.getValue()));
        }
        return hashMap;
    }

    public final CompoundWrite removeWrite(Path path) {
        if (path.isEmpty()) {
            // Removing at the root clears everything.
            return EMPTY;
        }
        // An empty tree set at path drops the write there and every write below it. A node stored
        // at an ancestor is not changed by this call.
        PathTree<Node> tree = this.writeTree.setTree(path, PathTree.emptyTree());
        return new CompoundWrite(tree);
    }

    public final CompoundWrite childCompoundWrite(Path path) {
        if (path.isEmpty()) {
            return this;
        }
        // If a stored node covers path, the result is that node's child, placed at the new root.
        // Otherwise it is the raw subtree at path.
        Node completeNode = getCompleteNode(path);
        if (completeNode != null) {
            return new CompoundWrite(new PathTree<>(completeNode));
        }
        return new CompoundWrite(this.writeTree.subtree(path));
    }

    public final Node getCompleteNode(Path path) {
        Path rootMostPath = this.writeTree.findRootMostPathWithValue(path);
        if (rootMostPath != null) {
            // Path.relative strips the covering prefix, so the child is read from the stored node
            // at the remaining relative path.
            return this.writeTree.valueAt(rootMostPath).getChild(Path.relative(rootMostPath, path));
        }
        // null means no stored node covers path; isCompleteForPath relies on this.
        return null;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(getValue(true).toString());
        // The 15 is the length of "CompoundWrite{" plus "}". It only presizes the builder.
        StringBuilder stringBuilder = new StringBuilder(15 + valueOf.length());
        stringBuilder.append("CompoundWrite{");
        stringBuilder.append(valueOf);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
