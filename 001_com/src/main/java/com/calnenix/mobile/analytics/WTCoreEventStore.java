/*
 * Keeps events in the database under consecutive ids and treats them as a first-in, first-out
 * queue described by two counters. Inserts take eventIdFront + 1, reads and removals work upward
 * from eventIdBack + 1, and the count is the difference between the counters, so the code relies
 * on stored ids staying contiguous. The counters are restored from the database's id range at
 * construction. The store trims its oldest events to stay within MAX_PERSISTED_EVENTS, and
 * observers are told after each successful insert.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.SortedSet;

/**
 * Stores events.
 *
 */
class WTCoreEventStore extends Observable {
   /**

    * Create the initial event id, after the id is assigned to event, new eventid will
    * increment from the initial id.
    * eventIdFront is the last inserted event's id;
    * eventIdBack is one element before the earliest event in database.
    * E.g. starting with empty database, insert event1, eventIdBack=0, eventIdFront=1;
    * delete event1, eventIdBack=eventIdFront=1;
    * insert event2, eventIdBack=1, eventIdFront=2.
    *
    */

    private long eventIdFront = 0;
    private long eventIdBack = 0;

    private int maxEvents;
    private final WTCoreEventDb db;

    protected WTCoreEventStore(Context context, WTConfig config) {
        db = new WTCoreEventDb(context);
        //Get the minimum and maximum eventId from previous persisted events
        List<Long> eventIdMinMax = db.getEventIdRange();
        maxEvents = (Integer)WTCoreConfigSetting.MAX_PERSISTED_EVENTS.getParsedValue();
        if (eventIdMinMax != null) {
            // Restoring from a min of 5 and a max of 9 gives back 4 and front 9, so the count
            // resumes at 5.
            eventIdBack = eventIdMinMax.get(0)-1;
            eventIdFront = eventIdMinMax.get(1);
        }
        config.addObserver(new Observer() {
            @Override
            public void update(Observable config, Object arg) {
                if (arg == WTCoreConfigSetting.MAX_PERSISTED_EVENTS) {
                    maxEvents = (Integer)WTCoreConfigSetting.MAX_PERSISTED_EVENTS.getParsedValue();
                }
            }
        });
    }

    protected synchronized void insertEvent(WTCoreKeyValuePairs event) {
        // At capacity the oldest events are dropped to leave room for one more; for example,
        // maxEvents of 100 with 100 stored trims the single oldest.
        if (getEventCount() >= maxEvents) {
            trimEventStoreTo(maxEvents - 1);
        }
        try {
            // The counter advances only after the database accepts the whole event, so a failed
            // insert leaves no gap in the ids.
            if (db.insertEvent(event, eventIdFront+1)) {
                eventIdFront++;
                notifyEventInsert(event);
            }
        } catch (Exception e) {
            WTCoreLog.e(e.getMessage(),e);
        }
    }

    protected synchronized void removeEvent() {
        removeEvents(1);
    }

    protected synchronized void removeEvents(int howMany) {
        int totalCount = getEventCount();
        // Requests for more events than are stored are clamped, and with nothing stored the method
        // returns without touching the database.
        howMany = Math.min(howMany, totalCount);
        if (howMany == 0) return;
        long lowerBound = eventIdBack+1;
        long upperBound = lowerBound+howMany-1;
        // eventIdBack moves only when rows were deleted, so a failed delete leaves the queue
        // unchanged.
        if (db.removeEvents(lowerBound, upperBound)) {
            eventIdBack += howMany;
        }
     }

    /**
     * Remove the events of the provided batch from the store.
     *
     * @param batchToRemove batch of events to remove
     */
    protected synchronized void removeEventBatch(WTCoreEventBatch batchToRemove) {
        if (batchToRemove == null || batchToRemove.size() == 0)
            return;
        SortedSet<Long> eventIds = batchToRemove.getEventIds();
        // Together with the check below, this always sets the start to eventIdBack + 1, so the
        // delete runs from the oldest stored event even if the batch began later.
        long batchStartEventId = Math.max(eventIds.first(), eventIdBack + 1);
        if(batchStartEventId > eventIdBack + 1)
        {
           batchStartEventId = eventIdBack + 1;
        }
        // The end is capped at eventIdFront. For example, with back 10, front 20 and batch ids 14
        // to 16, ids 11 to 16 are deleted and back becomes 16.
        long batchEndEventId = Math.min(eventIds.last(), eventIdFront);
        if (db.removeEvents(batchStartEventId, batchEndEventId))
        {
            eventIdBack = eventIdBack + (batchEndEventId - batchStartEventId) + 1;
        }
    }

    protected synchronized WTCoreEventBatch getEvent() {
        return getEvents(1);
    }

    protected synchronized WTCoreEventBatch getEvents(int howMany) {
        int totalCount = getEventCount();
        howMany = Math.min(howMany, totalCount);
        if (howMany == 0) return new WTCoreEventBatch();

        long lowerBound = eventIdBack + 1;
        long upperBound = lowerBound + howMany - 1;
        return db.getEvents(lowerBound, upperBound);
    }

    protected synchronized int getEventCount() {
        // A front of 0 means nothing has been inserted since creation or the last reset.
        if (eventIdFront == 0) return 0;
        Log.i("getEventCount",String.valueOf(eventIdFront-eventIdBack));
        return (int)(eventIdFront-eventIdBack);
    }
    protected synchronized boolean trimEventStoreTo(int numToLeave) {
        boolean result = true;
        try {
            int total = getEventCount();
            // For example, with 100 stored, back 50 and numToLeave 99, toDelete is 1, so only id
            // 51 is deleted and back becomes 51.
            int toDelete = total - numToLeave;
            long lowerBound = eventIdBack + 1;
            long upperBound = lowerBound + toDelete - 1;
            if (db.removeEvents(lowerBound, upperBound)) {
                eventIdBack = upperBound;
            } else result = false;
        } catch (Exception e) {
            WTCoreLog.e(e.getMessage(),e);
            result = false;
        }
        return result;
    }

    private void notifyEventInsert(WTCoreKeyValuePairs event) {
        // setChanged is needed, or Observable.notifyObservers does nothing.
        setChanged();
        notifyObservers(event);
        clearChanged();
    }

    protected void reset() {
        db.reset();
        // Both counters return to 0, so the next insert gets id 1 again.
        eventIdBack = 0;
        eventIdFront = 0;
    }
}
