/*
 * Growable array list of Projectile, sized up front by create and allocate, with append, indexed
 * read and order-keeping removal. add grows elements through ensureCapacity and setCapacity when
 * the array is full. removeAt shifts later items left so that they stay packed in the first size
 * slots.
 */
package com.teltatra.collections;

import com.teltatra.ai.behavior.Projectile;

public class ProjectileList {

    public static Projectile[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new Projectile[0];
    }

    public Projectile[] elements = null;
    public int size = 0;

    public final int getSize() {
        return size;
    }

    // factory allocates the elements array with the given capacity
    public static ProjectileList create(int initialCapacity) {
        return new ProjectileList().allocate(initialCapacity);
    }

    public final ProjectileList allocate(int initialCapacity) {
        // Zero gives an empty array that the first add grows to 4; a negative value throws
        // NegativeArraySizeException.
        elements = new Projectile[initialCapacity];
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                // Copies the first size items, so newCapacity must be at least size.
                Projectile[] newArr = new Projectile[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new Projectile[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // Length 32 with a need of 33 gives 64.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(Projectile item) {
        if (size==elements.length) {
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        // Returns the new size.
        return size;
    }

    public final void removeAt(int index) {
        // With size 2, removeAt(0) moves index 1 to 0 and nulls index 1.
        size--;
        if (index<size) {
            System.arraycopy(elements, index+1, elements, index, size-index);
        }
        elements[size] = null;
    }

    public final Projectile get(int index) {
        return elements[index];
    }
}
