/*
 * Collects listener/value pairs in parallel buffers and runs them, in insertion order, on
 * whichever thread calls drain.
 */
package com.teltatra.core.tasks;

import com.teltatra.collections.ObjectRingBuffer;
import com.teltatra.collections.ValueListenerRingBuffer;
import com.teltatra.rfnative.rflib.threading.Lock;

public class QueueDrainer {

    public Lock lock;
    public ValueListenerRingBuffer queue;
    public ObjectRingBuffer values;

    static public void noop() {

    }

    static public QueueDrainer create() {

        return new QueueDrainer().initialize();

    }

    final public QueueDrainer initialize() {

        this.lock = Lock.create();
        this.queue = ValueListenerRingBuffer.create();
        this.values = ObjectRingBuffer.create();

        return this;

    }

    /**
     * Listeners run while the lock is held, so a put from another thread waits until draining
     * ends.
     */
    final public void drain() {

        this.lock.lock();

        try {

            while(this.queue.getSize() > 0) {

                this.queue.removeFirst().onValue(this.values.poll());

            }

        } finally {

            // If a listener throws, the lock is still released and the entries after it stay
            // queued for the next drain.
            this.lock.signalAll();
            this.lock.unlock();

        }

    }

    final public void put( ValueListener listener, Object value ) {

        this.lock.lock();

        this.queue.add(listener);
        this.values.offer(value);

        this.lock.signalAll();
        this.lock.unlock();

    }

}
