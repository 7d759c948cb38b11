package de.telranix.pasw.project.value.tree;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Stand-in for the host application's tree builder, registered through its factory in
 * META-INF/services: one flat level of sorted leaf nodes under a root node.
 */
public class CommonTreeBuilder<G, L> implements ICommonTreeBuilder<G, L> {

    private List<L> m_Leafs = List.of();
    private Comparator<L> m_Sort;
    private Function<L, ? extends Node> m_LeafToNode;

    @Override
    public void setLeafs(List<L> leafs) {
        m_Leafs = leafs;
    }

    @Override
    public void setSort(Comparator<L> sort) {
        m_Sort = sort;
    }

    @Override
    public void setDomainLeafToLeafNode(Function<L, ? extends Node> leafToNode) {
        m_LeafToNode = leafToNode;
    }

    @Override
    public Node build() {
        final Children.Array children = new Children.Array();
        children.add(m_Leafs.stream().sorted(m_Sort).map(m_LeafToNode).toArray(Node[]::new));
        return new AbstractNode(children);
    }

    public static class DefaultFactory implements ICommonTreeBuilder.Factory {

        @Override
        public <G, L> ICommonTreeBuilder<G, L> createTreeBuilder() {
            return new CommonTreeBuilder<>();
        }
    }
}
