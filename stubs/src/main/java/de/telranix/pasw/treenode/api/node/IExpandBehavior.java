package de.telranix.pasw.treenode.api.node;

/**
 * Stand-in for the host application's contract of nodes that tell whether they start expanded.
 */
public interface IExpandBehavior {

    boolean shouldExpand();
}
