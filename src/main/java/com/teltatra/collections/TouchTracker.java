package com.teltatra.collections;

import com.teltatra.cache2.SpriteState;
import com.teltatra.rfnative.rflib.profiling.Profiler;

/**
 * Tracks up to ten pointers in two parallel arrays. Pointer callbacks write only into prevSlots,
 * and update copies prevSlots into slots; the query methods read slots, so they show the state as
 * of the last update. A slot's frame moves from 0 (free) to 2 on pointer down, to 3 once update
 * has published 2 and the press is still held, to 4 on pointer up, and then to 0, or to 1 when
 * hidden. init must run first, because the arrays and profiler are null until it does.
 */
public class TouchTracker {

    public static SpriteState[] slots;
    public static SpriteState[] prevSlots;
    public static int activeCount;
    public static Profiler profiler;

    /**
     * Scans only the first activeCount entries; this is correct only because update moves every
     * non-zero slot to the front. The hit box is half-open, so a point exactly on the right or
     * bottom edge does not match.
     */
    public static int findSlot( int type, float posX, float posY, float w, float h ) {
        for( int i = 0; i < activeCount; ++i ) {
            if( slots[ i ].frame == type ) {
                float x = slots[i].posX;
                float y = slots[i].posY;
                if( x >= posX && x < posX + w && y  < posY + h && y >= posY) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A frame of 0 marks a free slot. The result is null when all slots are in use.
     */
    public static SpriteState findFreeSlot( SpriteState[] states ) {
        SpriteState ptr=null;
        for( int i = 0; i < states.length; ++i ) {
            if( states[ i ].frame == 0 ) {
                ptr = states[i];
                break;
            }
        }

        return ptr;
    }

    public static SpriteState findSlotByKey( SpriteState[] states, int key ) {
        SpriteState match=null;
        for( int i = 0; i < states.length; ++i ) {
            // Locked slots are skipped, so pointer events cannot change a slot while update holds
            // it for a press and release that fell between two updates.
            if( states[ i ].index == key && states[i].locked==false ) {
                match = states[i];
                break;
            }
        }
        return match;
    }


    public static void clearHandlers() {
    }

    public static void pointerDown( int pointerId, float x, float y) {
        profiler.begin();
        // An unlocked slot already keyed to this pointer is reused; otherwise the first free slot
        // is taken, and if all ten are busy the press is dropped.
        SpriteState slot=findSlotByKey(prevSlots, pointerId);
        if (slot==null) {
             slot=findFreeSlot(prevSlots);
        }
        if (slot!=null) {
            slot.frame=2;
            slot.index=pointerId;
            slot.posX=x;
            slot.posY=y;
            // scaleX and scaleY hold the movement accumulated since the last update, so a new
            // press starts from zero.
            slot.scaleX=0f;
            slot.scaleY=0f;
        }
        profiler.end();
    }

    public static void pointerMove( int pointerId, float x, float y) {
        profiler.begin();
        SpriteState slot;

        slot = findSlotByKey(prevSlots, pointerId);
        if (slot != null) {
            // Adds each step's displacement: from posX 10, moves to 14 and then 20 leave scaleX at
            // 4 and then 10, until update zeroes it.
            slot.scaleX += x - slot.posX;
            slot.scaleY += y - slot.posY;
            slot.posX = x;
            slot.posY = y;
        }
        profiler.end();
    }

    public static void pointerUp( int pointerId, float x, float y) {
        profiler.begin();
        SpriteState slot;

        slot = findSlotByKey(prevSlots, pointerId);
        if (slot != null) {
            slot.scaleX += x - slot.posX;
            slot.scaleY += y - slot.posY;
            slot.posX = x;
            slot.posY = y;
            slot.frame = 4;
        }
        profiler.end();
    }

    public static boolean hitTestType1( float left, float top, float width, float height ) {
        return findSlot(1, left, top, width, height)!=-1;
    }

    public static boolean hitTestPress( float left, float top, float width, float height ) {
        return findSlot(2, left, top, width, height)!=-1;
    }

    /**
     * Returns an index into slots. The index is valid only until the next update, because
     * compaction may swap entries.
     */
    public static int findPress( float left, float top, float width, float height ) {

        return findSlot(2, left, top, width, height);

    }

    public static int findHold( float left, float top, float width, float height ) {
        return findSlot(3, left, top, width, height);
    }

    public static int findRelease( float left, float top, float width, float height ) {
        return findSlot(4, left, top, width, height);
    }

    public static boolean hitTestRelease( float left, float top, float width, float height ) {
        return findSlot(4, left, top, width, height)!=-1;
    }

    public static void init() {

        slots=new SpriteState[10];
        prevSlots=new SpriteState[10];

        int i = 0;
        do {
            slots[i ] = SpriteState.create();
            prevSlots[ i ] = SpriteState.create();
            i++;
        } while ( i < 10 );

        activeCount = 0;

        profiler = Profiler.create();

    }

    /**
     * slot is an index returned by findSlot or one of its wrappers, taken from the current update.
     */
    public static int getSlotKey( int slot ) {
        return slots[slot].index;
    }

    public static float getSlotX( int slot ) {
        return slots[slot].posX;
    }

    public static float getSlotY( int slot ) {
        return slots[slot].posY;
    }

    public static int getSlotState( int slot ) {
        return slots[slot].frame;
    }

    public static void update() {
        profiler.begin();

        // Rebuilt below by counting the slots whose frame is non-zero after the copy.
        activeCount = 0;

        boolean restoreRelease=false;
        for( int i = 0; i < slots.length; ++i ) {
            restoreRelease=false;
            float savedScaleX=0;
            float savedScaleY=0;

            // A press that has already been published once becomes a hold in prevSlots; it reaches
            // slots on the next update.
            if( slots[ i ].frame == 2 && prevSlots[ i ].frame == 2 ) {
                prevSlots[ i ].frame = 3;
            } else if( slots[i].frame == 4 && prevSlots[i].frame == 4) {

                // A release that has been published once ends here. A hidden slot goes to frame 1,
                // keeps its lock and stays counted as active; otherwise the slot is freed and
                // unlocked.
                if( prevSlots[ i ].hidden ) {
                    prevSlots[ i ].frame = 1;
                } else {
                    prevSlots[ i ].frame = 0;
                    prevSlots[ i ].locked=false;
                }

            } else if (slots[i].frame == 0 &&  prevSlots[i].frame == 4 ){
                // pressed and released since the last update: publish the press now, the release next time
                savedScaleX=prevSlots[i].scaleX;
                // The pair of frames 0 and 4 means the pointer went down and up without an update
                // in between; the slot is locked so that new events for this pointer cannot
                // disturb it.
                savedScaleY=prevSlots[i].scaleY;
                restoreRelease=true;

                prevSlots[ i ].frame=2;
                prevSlots[ i ].locked=true;
                prevSlots[ i ].scaleX=0f;
                prevSlots[i].scaleY=0f;
            }

            // slots takes the whole state of prevSlots here, including any press substituted just
            // above.
            slots[ i ].copyFrom( prevSlots[i]);

            if( slots[ i ].frame != 0 ) {
                ++activeCount;
            }

            // Movement is published once and then cleared, so the next update reports only new
            // displacement.
            if( prevSlots[ i ].frame != 0 ) {
                prevSlots[ i ].scaleX=0;
                prevSlots[ i ].scaleY=0;
            }

            // The saved release is put back into prevSlots after the copy, so that slots shows 2
            // now and 4 on the following update.
            if (restoreRelease) {
                prevSlots[i].frame=4;
                prevSlots[i].scaleX=savedScaleX;
                prevSlots[i].scaleY=savedScaleY;
            }
        }

        // move the active slots to the front of both arrays
        int last;

        // Swaps are applied to both arrays together so that index i always pairs the same slots
        // and prevSlots entries. For example, frames [2,0,0,4,0,...] become [2,4,0,0,...], and the
        // loop then stops at index 2.
        for( int i = 0; i < slots.length; ++i ) {

            if( slots[ i ].frame == 0 ) {
                last=slots.length-1;

                while (last>i) {
                    if (slots[last].frame==0) {
                        last--;
                    } else {
                        break;
                    }
                }
                if (last!=i) {

                    SpriteState tmp=null;

                    tmp=slots[ i ];

                    slots[ i ] = slots[ last ];
                    slots[ last ] = tmp;

                    tmp=prevSlots[ i ];
                    prevSlots[ i ] = prevSlots[ last ];
                    prevSlots[ last ] = tmp;
                }

                // If slots[i] is still free after the search, no active slot lies beyond i, so the
                // loop stops.
                if( slots[ i ].frame == 0 ) {
                    break;
                }
            }
        }

        profiler.end();
    }

}
