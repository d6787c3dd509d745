/*
 * Keeps an ordered log of pending writes alongside a merged view of the visible ones, and works
 * out what a location looks like once those writes are laid over cached server data. addMerge and
 * addOverwrite append to the log and update visibleWrites together. removeWrite either patches
 * visibleWrites in place or rebuilds it from the log through mergeVisibleWrites. The calc methods
 * mostly read visibleWrites, while calcEventCache can rebuild a filtered view from the full log.
 * Log order matters: later records are applied over earlier ones and decide which writes are
 * shadowed.
 */
package app.cast.widgets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WriteTree {
    /**
     * Filter used when removeWrite rebuilds visibleWrites from the whole log.
     */
    private static final Predicate<WriteRecord> visibleFilter = new VisibleWritePredicate();
    /**
     * Combined effect of the visible writes, rooted at the top path; every mutator updates it in
     * step with allWrites.
     */
    private WriteSet visibleWrites = WriteSet.empty();
    /**
     * Every added write in insertion order, including hidden overwrites.
     */
    private List<WriteRecord> allWrites = new ArrayList();
    /**
     * Id of the most recently added write; starts at -1.
     */
    private Long lastWriteId = -1L;

    // Builds the combined write of all records accepted by the filter, relative to treeRoot.
    private static WriteSet mergeVisibleWrites(List<WriteRecord> writes, Predicate<WriteRecord> filter, Path treeRoot) {
        // Records are applied in list order, so a later write replaces whatever an earlier one put
        // at the same place.
        WriteSet result = WriteSet.empty();
        for (WriteRecord write : writes) {
            if (filter.evaluate(write)) {
                Path writePath = write.getPath();
                Path relativePath;
                Node node;
                if (!write.isOverwrite()) {
                    Path mergePath;
                    // A merge whose path lies inside treeRoot is merged in at its relative path,
                    // so treeRoot /a and a write at /a/b give path b.
                    if (treeRoot.contains(writePath)) {
                        mergePath = Path.relative(treeRoot, writePath);
                        result = result.merge(mergePath, write.getMerge());
                        continue;
                    }
                    // Writes that neither lie inside treeRoot nor contain it are ignored.
                    if (!writePath.contains(treeRoot)) {
                        continue;
                    }
                    // For a merge above treeRoot, only the part at treeRoot's position below the
                    // write matters.
                    Path childPath = Path.relative(writePath, treeRoot);
                    if (childPath.isEmpty()) {
                        mergePath = Path.empty();
                        result = result.merge(mergePath, write.getMerge());
                        continue;
                    }
                    node = write.getMerge().getValueAt(childPath);
                    // If the merge sets nothing at that child path, the write has no effect here;
                    // otherwise its value becomes an overwrite at the root.
                    if (node == null) {
                        continue;
                    }
                    relativePath = Path.empty();
                } else {
                    if (!treeRoot.contains(writePath)) {
                        // An overwrite above treeRoot contributes its snapshot's child at
                        // treeRoot; for example, a write at / with treeRoot /a writes
                        // snapshot.getChild(a) at the root.
                        if (writePath.contains(treeRoot)) {
                            result = result.writeAt(Path.empty(), write.getOverwrite().getChild(Path.relative(writePath, treeRoot)));
                        }
                        continue;
                    }
                    // An overwrite inside treeRoot is placed at its relative path.
                    relativePath = Path.relative(treeRoot, writePath);
                    node = write.getOverwrite();
                }
                result = result.writeAt(relativePath, node);
            }
        }
        return result;
    }

    /**
     * Joins treePath and childPath and returns null when visibleWrites reports hasPath for that
     * full path; otherwise it returns the server child, with any writes under the full path
     * applied over it.
     */
    public final Node calcCompleteChild(Path treePath, Path childPath, Node eventNode, Node serverNode) {
        Path fullPath = treePath.append(childPath);
        if (this.visibleWrites.hasPath(fullPath)) {
            return null;
        }
        WriteSet childMerge = this.visibleWrites.childWrite(fullPath);
        if (childMerge.isEmpty()) {
            return serverNode.getChild(childPath);
        }
        return childMerge.applyRoot(serverNode.getChild(childPath));
    }

    public final Node calcCompleteChildren(Path treePath, Node serverChildren) {
        Node completeChildren = EmptyNode.instance();
        Node shadowingNode = this.visibleWrites.getValueAt(treePath);
        // A visible write at treePath hides the server children entirely, and a leaf value there
        // yields an empty result.
        if (shadowingNode != null) {
            if (!shadowingNode.isLeaf()) {
                for (NamedNode child : shadowingNode) {
                    completeChildren = completeChildren.updateImmediateChild(child.getName(), child.getNode());
                }
            }
            return completeChildren;
        }
        WriteSet childMerge = this.visibleWrites.childWrite(treePath);
        // Each server child gets the writes below it applied.
        for (NamedNode child : serverChildren) {
            Node node = childMerge.childWrite(new Path(child.getName())).applyRoot(child.getNode());
            completeChildren = completeChildren.updateImmediateChild(child.getName(), node);
        }
        // Applied last, so these child values replace any server-derived child with the same name.
        for (NamedNode child : childMerge.toNamedNodes()) {
            completeChildren = completeChildren.updateImmediateChild(child.getName(), child.getNode());
        }
        return completeChildren;
    }

    public final Node calcCompleteEventCache(Path treePath, ChildKey childKey, CachedNode existingCache) {
        Path childPath = treePath.child(childKey);
        Node shadowingNode = this.visibleWrites.getValueAt(childPath);
        // A visible write at the child wins outright; otherwise the cached child is used only if
        // the cache marks it complete, and null is returned if not.
        if (shadowingNode != null) {
            return shadowingNode;
        }
        if (existingCache.isChildComplete(childKey)) {
            return this.visibleWrites.childWrite(childPath).applyRoot(existingCache.getNode().getImmediateChild(childKey));
        }
        return null;
    }

    public final Node calcEventCache(Path treePath, Node serverCache, List<Long> excludedWriteIds, boolean includeHiddenWrites) {
        // Fast path: with nothing excluded and hidden writes ignored, visibleWrites already holds
        // the answer.
        if (excludedWriteIds.isEmpty() && !includeHiddenWrites) {
            Node shadowingNode = this.visibleWrites.getValueAt(treePath);
            if (shadowingNode != null) {
                return shadowingNode;
            }
            WriteSet childMerge = this.visibleWrites.childWrite(treePath);
            // With no writes below treePath, the server cache is returned as given, even when it
            // is null.
            if (childMerge.isEmpty()) {
                return serverCache;
            }
            // Writes exist below treePath but there is no server data and no write at treePath
            // itself, so the result is null.
            if (serverCache == null && !childMerge.hasPath(Path.empty())) {
                return null;
            }
            if (serverCache == null) {
                serverCache = EmptyNode.instance();
            }
            return childMerge.applyRoot(serverCache);
        }
        // Slow path: the view is rebuilt from allWrites through EventCacheWritePredicate, which
        // receives this tree, the hidden flag, the excluded ids and treePath.
        WriteSet childMerge = this.visibleWrites.childWrite(treePath);
        if (!includeHiddenWrites && childMerge.isEmpty()) {
            return serverCache;
        }
        // Without hidden writes, missing server data plus no write at treePath gives null, as in
        // the fast path.
        if (!(includeHiddenWrites || serverCache != null || childMerge.hasPath(Path.empty()))) {
            return null;
        }
        EventCacheWritePredicate filter = new EventCacheWritePredicate(this, includeHiddenWrites, excludedWriteIds, treePath);
        WriteSet mergeAtPath = mergeVisibleWrites(this.allWrites, filter, treePath);
        // A missing server cache is treated as an empty node.
        Node baseNode = serverCache != null ? serverCache : EmptyNode.instance();
        return mergeAtPath.applyRoot(baseNode);
    }

    public final NamedNode findNextChild(Path treePath, Node serverCache, NamedNode post, boolean reverse, Index index) {
        WriteSet childMerge = this.visibleWrites.childWrite(treePath);
        Node shadowingNode = childMerge.getValueAt(Path.empty());
        NamedNode nextChild = null;
        // Without a write at treePath, the children come from serverCache with the writes applied;
        // with neither, there are no candidates.
        if (shadowingNode == null) {
            if (serverCache == null) return null;
            shadowingNode = childMerge.applyRoot(serverCache);
        }
        for (NamedNode node : shadowingNode) {
            // A linear scan keeps the smallest node that compares after post; for example,
            // children x, y, z in index order with post x yield y.
            if (index.compareNodes(node, post, reverse) > 0 && (nextChild == null || index.compareNodes(node, nextChild, reverse) < 0)) {
                nextChild = node;
            }
        }
        return nextChild;
    }

    public final void addMerge(Path path, WriteSet changedChildren, Long writeId) {
        // Merge writes are always visible, so both the log and visibleWrites change.
        this.allWrites.add(new WriteRecord(writeId, path, changedChildren));
        this.visibleWrites = this.visibleWrites.merge(path, changedChildren);
        this.lastWriteId = writeId;
    }

    public final void addOverwrite(Path path, Node snapshot, Long writeId, boolean visible) {
        this.allWrites.add(new WriteRecord(writeId, path, snapshot, visible));
        // Hidden overwrites stay only in the log, and visibleWrites never includes them.
        if (visible) {
            this.visibleWrites = this.visibleWrites.writeAt(path, snapshot);
        }
        this.lastWriteId = writeId;
    }

    public final Node shadowingWrite(Path path) {
        // Value laid down by visible writes at path; the calc methods treat null as meaning no
        // covering write.
        return this.visibleWrites.getValueAt(path);
    }

    public final WriteTreeRef childWrites(Path path) {
        return new WriteTreeRef(path, this);
    }

    public final WriteRecord getWriteById(long writeId) {
        // Linear scan that returns the first record with the matching id, or null.
        Iterator<WriteRecord> iterator = this.allWrites.iterator();
        while (iterator.hasNext()) {
            WriteRecord write = iterator.next();
            if (write.getWriteId() != writeId) continue;
            return write;
        }
        return null;
    }

    /**
     * Returns whether visibleWrites changed: false when the removed write was hidden or was
     * covered by a later visible write.
     */
    public final boolean removeWrite(long writeId) {
        Iterator<WriteRecord> iterator = this.allWrites.iterator();
        // removedIndex ends at the removed record's position, so after the removal, records at or
        // past it are the ones written later.
        int removedIndex = 0;
        WriteRecord removedWrite;
        while (true) {
            if (!iterator.hasNext()) {
                removedWrite = null;
                break;
            }
            removedWrite = iterator.next();
            if (removedWrite.getWriteId() == writeId) {
                break;
            }
            ++removedIndex;
        }
        this.allWrites.remove(removedWrite);
        boolean removedWasVisible = removedWrite.isVisible();
        int index = this.allWrites.size() - 1;
        boolean overlapsOtherWrites = false;
        // Scans from newest to oldest and stops as soon as the removed write turns out to be
        // shadowed.
        while (removedWasVisible && index >= 0) {
            WriteRecord currentWrite = this.allWrites.get(index);
            if (currentWrite.isVisible()) {
                boolean shadowed = false;
                if (index >= removedIndex) {
                    // A later write covering the removed path keeps it hidden.
                    Path removedPath = removedWrite.getPath();
                    if (!currentWrite.isOverwrite()) {
                        for (Map.Entry<Path, Node> entry : currentWrite.getMerge()) {
                            if (currentWrite.getPath().append(entry.getKey()).contains(removedPath)) {
                                shadowed = true;
                                break;
                            }
                        }
                    } else {
                        shadowed = currentWrite.getPath().contains(removedPath);
                    }
                }
                if (shadowed) {
                    removedWasVisible = false;
                } else if (removedWrite.getPath().contains(currentWrite.getPath())) {
                    overlapsOtherWrites = true;
                }
            }
            --index;
        }
        if (!removedWasVisible) {
            return false;
        }
        if (overlapsOtherWrites) {
            // Rebuilds from the root with every remaining visible write, and resets lastWriteId to
            // the newest remaining record, or -1 when the log is empty.
            this.visibleWrites = mergeVisibleWrites(this.allWrites, visibleFilter, Path.empty());
            this.lastWriteId = this.allWrites.size() > 0 ? this.allWrites.get(this.allWrites.size() - 1).getWriteId() : -1L;
            return true;
        }
        if (removedWrite.isOverwrite()) {
            // Otherwise the write is undone in place; an overwrite just clears its own path.
            this.visibleWrites = this.visibleWrites.removeAt(removedWrite.getPath());
            return true;
        }
        // A merge clears each path it set, so a merge at /a that sets b and c removes /a/b and
        // /a/c.
        for (Map.Entry<Path, Node> entry : removedWrite.getMerge()) {
            Path key = entry.getKey();
            this.visibleWrites = this.visibleWrites.removeAt(removedWrite.getPath().append(key));
        }
        return true;
    }

    public final List<WriteRecord> removeAllWrites() {
        // Returns a copy of the old log, then clears both the log and the visible view.
        ArrayList arrayList = new ArrayList(this.allWrites);
        this.visibleWrites = WriteSet.empty();
        this.allWrites = new ArrayList();
        return arrayList;
    }
}
