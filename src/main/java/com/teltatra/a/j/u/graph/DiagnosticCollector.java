/*
 * Accumulates the issues that Step.traverse reports, a count per issue level, and the steps
 * already walked, so a walk does not re-enter a marked step.
 */
package com.teltatra.a.j.u.graph;

import com.teltatra.collections.IssueList;
import com.teltatra.collections.StepList;

public class DiagnosticCollector
{
    /**
     * Four slots, one per Issue level 0 to 3; add throws for a level outside that range.
     */
    public int[] counts;
    public IssueList issues;
    public StepList visited;

    public static DiagnosticCollector create()
    {
        return new DiagnosticCollector().init();
    }

    public final DiagnosticCollector init()
    {
        return this;
    }

    public DiagnosticCollector()
    {
        this.counts = new int[4];
        this.issues = IssueList.create();
        this.visited = StepList.create();
    }

    public final void add(Issue issue)
    {
        issues.add(issue);
        counts[issue.level]++;
    }

    /**
     * Linear search of the visited list, so cost grows with the number of steps walked.
     */
    public final boolean isVisited(Step behavior)
    {
        return visited.indexOf(behavior, 0) != -1;
    }

    public final void markVisited(Step behavior)
    {
        visited.add(behavior);
    }
}
