/*
 * Declares no methods; the graph code only carries it from Step.run to each node's execute method
 * and handler.
 */
package com.teltatra.a.j.u.graph;

public interface Visitor
{
}
