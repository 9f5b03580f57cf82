/*
 * Hands listener/value pairs to one background worker that calls them in arrival order. put stores
 * each pair under the lock and starts the worker on first use; onValue is the worker body, waiting
 * on the lock until work arrives or closed is set.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.Logger;
import com.teltatra.collections.ObjectRingBuffer;
import com.teltatra.collections.ValueListenerRingBuffer;
import com.teltatra.rfnative.rflib.threading.Lock;
import com.teltatra.rfnative.rflib.tasks.TaskRunner;

public class BlockingDispatcher implements ValueListener {

    public ValueListenerRingBuffer queue;
    public ObjectRingBuffer values;
    public boolean closed;
    public Lock lock;
    public boolean started;

    static public BlockingDispatcher create() {

        return new BlockingDispatcher().initialize();

    }

    final public BlockingDispatcher initialize() {

        this.lock = Lock.create();
        this.queue = ValueListenerRingBuffer.create();
        this.values = ObjectRingBuffer.create();
        this.closed = false;

        return this;

    }


    final public void put( ValueListener listener, Object object ) {

        this.lock.lock();

        // Checked and set under the lock, so only the first put starts a thread.
        if(!this.started) {

            this.started = true;
            TaskRunner.startThread(this, null);

        }

        // Listener and value sit in parallel buffers; they stay paired because both are added
        // together here and removed together in onValue, always under the lock.
        this.queue.add(listener);
        this.values.offer(object);

        this.lock.signalAll();

        this.lock.unlock();

    }

    // worker loop: waits for queued listeners and calls them outside the lock
    @Override
    public void onValue(Object input) {

        while(!this.closed) {

            this.lock.lock();

            // Rechecked after every wake, since a signal does not guarantee an entry is waiting.
            while( !this.closed && this.queue.getSize() == 0 ) {

                this.lock.await();

            }

            ValueListener listener;
            Object value;

            // Once closed is true, entries still queued are left undelivered.
            if( !this.closed ) {

                listener = this.queue.removeFirst();
                value = this.values.poll();

            } else {

                value = null;
                listener = null;

            }

            this.lock.signalAll();
            this.lock.unlock();

            // The call runs after unlock, so put is not blocked by a slow listener.
            if( listener != null ) {

                try {

                    listener.onValue(value);

                } catch( RuntimeException e ) {

                    // A failing listener must not end the single worker thread.
                    Logger.logError("Queued listener failed: " + e, "BlockingDispatcher");

                }

            } else if(this.closed) {

                break;

            }

        }

    }

}
