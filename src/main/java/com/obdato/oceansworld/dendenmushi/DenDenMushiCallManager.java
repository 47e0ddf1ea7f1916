/*
 * Keeps an in-memory first-in, first-out queue of pending calls for each target UUID, reached
 * through one shared instance. queueCall appends to the tail and creates the queue on first use;
 * answerCall removes from the head, so calls are answered in the order they arrived.
 */
package com.obdato.oceansworld.dendenmushi;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DenDenMushiCallManager {

    private static final DenDenMushiCallManager INSTANCE = new DenDenMushiCallManager();

    public static DenDenMushiCallManager get() { return INSTANCE; }

    public static class PendingCall {
        public final String senderName;
        public final String message;

        public PendingCall(String senderName, String message) {
            this.senderName = senderName;
            this.message    = message;
        }
    }

    private final Map<UUID, Deque<PendingCall>> queues = new HashMap<>();

    public void queueCall(UUID target, String senderName, String message) {
        queues.computeIfAbsent(target, k -> new ArrayDeque<>())
              .addLast(new PendingCall(senderName, message));
    }

    public boolean hasPendingCall(UUID target) {
        Deque<PendingCall> q = queues.get(target);
        return q != null && !q.isEmpty();
    }

    /**
     * Returns null when the target has no queue or its queue is empty; otherwise removes and
     * returns the oldest call.
     */
    public PendingCall answerCall(UUID target) {
        Deque<PendingCall> q = queues.get(target);
        if (q == null || q.isEmpty()) return null;
        return q.pollFirst();
    }
}
