/*
 * Orders named nodes by the value found at a fixed child path inside each node, using the node
 * names as the tie-breaker when those values compare equal. Nodes built for this index place the
 * given value at that path under an empty node.
 */
package app.cast.widgets;

public final class PathIndex
extends Index {
    private final Path path;

    public PathIndex(Path path) {
        // A one-segment path that is the priority key is rejected, with a message pointing to
        // PriorityIndex.
        if (path.size() == 1 && path.front().isPriorityKey()) {
            throw new IllegalArgumentException("Can't create PathIndex with '.priority' as key. Please use PriorityIndex instead!");
        }
        this.path = path;
    }

    @Override
    public final NamedNode minPosition() {
        // The lowest position pairs the boundary key with a node that holds BOUNDARY_NODE at the
        // indexed path.
        return new NamedNode(ChildKey.boundaryKey(), EmptyNode.instance().updateChild(this.path, Node.BOUNDARY_NODE));
    }

    @Override
    public final String getPathString() {
        return this.path.asString();
    }

    @Override
    public final int compare(Object first, Object second) {
        NamedNode firstNode = (NamedNode)first;
        NamedNode secondNode = (NamedNode)second;
        // Example: with path score, nodes a{score:5} and b{score:5} tie on the value, so their
        // order comes from comparing the names a and b.
        int result = firstNode.getNode().getChild(this.path).compareTo(secondNode.getNode().getChild(this.path));
        if (result == 0) {
            return firstNode.getName().compareKey(secondNode.getName());
        }
        return result;
    }

    @Override
    public final NamedNode createNode(ChildKey key, Node node) {
        return new NamedNode(key, EmptyNode.instance().updateChild(this.path, node));
    }

    @Override
    public final boolean hasChildValue(Node node) {
        // A node counts as having a value only when something non-empty sits at the indexed path.
        return node.getChild(this.path).isEmpty() ^ true;
    }

    @Override
    public final boolean equals(Object object) {
        block3: {
            block2: {
                if (this == object) break block2;
                if (object == null) break block3;
                Class otherClass = object.getClass();
                // Equality needs the exact PathIndex class and an equal path, which matches
                // hashCode being the path's hash.
                if (!(PathIndex.class == otherClass && this.path.equals(((PathIndex)object).path))) break block3;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.path.hashCode();
    }
}
