/*
 * Keeps SceneElements in a doubly linked chain with head, tail and a size count, tagged with an
 * int kind. A node's next field is the forward link. The element passed to its attachChild is read
 * back through getChildHolder as the node before it. attachEffect records the owning list on
 * insert and is cleared on remove.
 */
package com.teltatra.a.j.nodelist;

import com.teltatra.engine.SceneElement;

public class NodeList {
    public SceneElement head = null;
    public SceneElement tail = null;
    public int size = 0;
    public int kind;

    public static NodeList ofKind(int kind) {
        return new NodeList().withKind(kind);
    }

    public final int getSize() {
        return size;
    }

    public final SceneElement getHead() {
        return head;
    }

    public final void append(SceneElement newNode) {
        newNode.attachEffect(this);

        if (head == null) {
            head = newNode;
        }

        newNode.attachChild(tail);

        // Last added node points to nobody
        newNode.next = null;

        if (tail != null) {
            tail.next = newNode;
        }
        tail = newNode;

        size++;
    }

    public final NodeList withKind(int kind) {
        this.kind = kind;
        return this;
    }

    /**
     * Walks from head while the current node's key is smaller than the new one, so equal keys go
     * in front of existing ones. With keys 1,3,5, inserting 0 makes a new head, and 3 lands before
     * the old 3. Inserting 7 stops at the last node and becomes the tail.
     */
    public final void insertSorted(SceneElement newNode) {
        newNode.attachEffect(this);

        if (head == null) {
            head = newNode;
            newNode.attachChild(tail);
            newNode.next = null;
            tail = newNode;
        } else {
            SceneElement curr = head;

            // Go through every element that needs to be in front of the new node
            for (; curr.next != null && curr.getSortKey() < newNode.getSortKey(); curr = curr.next);

            if (curr == head && curr.getSortKey() >= newNode.getSortKey()) {
                newNode.attachChild((SceneElement) null);
                newNode.next = head;
                head.attachChild(newNode);

                head = newNode;
            } else {
                // This is only true when the walk stopped at the last node, so the new node is
                // appended there.
                if (curr.getSortKey() < newNode.getSortKey()) {
                    newNode.next = null;
                    newNode.attachChild(curr);
                    curr.next = newNode;

                    tail = newNode;
                } else {
                    newNode.attachChild(curr.getChildHolder());
                    newNode.next = curr;
                    curr.getChildHolder().next = newNode;
                    curr.attachChild(newNode);
                }
            }
        }

        size++;
    }

    /**
     * Bridges the previous and next nodes around the removed one, then moves head or tail if it
     * was at either end.
     */
    public final void remove(SceneElement toRemove) {
        toRemove.attachEffect((NodeList) null);

        if (toRemove.next != null) {
            toRemove.next.attachChild(toRemove.getChildHolder());
        }

        if (toRemove.getChildHolder() != null) {
            toRemove.getChildHolder().next = toRemove.next;
        }

        if (toRemove == head) {
            head = toRemove.next;
        }

        if (toRemove == tail) {
            tail = toRemove.getChildHolder();
        }

        size--;
    }
}
