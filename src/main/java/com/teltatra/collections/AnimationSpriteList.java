/*
 * Growable array list of AnimationSprite whose backing array is sized up front by create and
 * allocate. add appends at index size and grows the array through ensureCapacity and setCapacity
 * when it is full, and get reads by index.
 */
package com.teltatra.collections;

import com.teltatra.a.view.unit.AnimationSprite;

public class AnimationSpriteList {

    public static AnimationSprite[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new AnimationSprite[0];
    }

    public AnimationSprite[] elements = null;
    public int size = 0;

    public final int getSize() {
        return size;
    }

    // factory allocates the elements array with the given capacity
    public static AnimationSpriteList create(int initialCapacity) {
        return new AnimationSpriteList().allocate(initialCapacity);
    }

    public final AnimationSpriteList allocate(int initialCapacity) {
        // A negative capacity throws NegativeArraySizeException; zero is allowed, and the first
        // add then grows the array to 4.
        elements = new AnimationSprite[initialCapacity];
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                AnimationSprite[] newArr = new AnimationSprite[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        // Copies the first size items, so newCapacity must not be below size.
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new AnimationSprite[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // Length 16 with a need of 17 gives 32; a need larger than double the length is used
            // as it is.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(AnimationSprite item) {
        if (size==elements.length) {
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        // Returns the new size, which is one more than before.
        return size;
    }

    public final AnimationSprite get(int index) {
        return elements[index];
    }

}
