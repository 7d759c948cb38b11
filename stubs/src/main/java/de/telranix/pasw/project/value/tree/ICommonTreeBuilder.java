package de.telranix.pasw.project.value.tree;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import org.openide.nodes.Node;

/**
 * Stand-in for the host application's tree builder: turns domain leaves into the nodes of a tree.
 *
 * @param <G> type of the groups
 * @param <L> type of the leaves
 */
public interface ICommonTreeBuilder<G, L> {

    void setLeafs(List<L> leafs);

    void setSort(Comparator<L> sort);

    void setDomainLeafToLeafNode(Function<L, ? extends Node> leafToNode);

    /**
     * @return a root node whose children are the leaf nodes in sort order
     */
    Node build();

    /**
     * Registered in the default Lookup.
     */
    interface Factory {

        <G, L> ICommonTreeBuilder<G, L> createTreeBuilder();
    }
}
