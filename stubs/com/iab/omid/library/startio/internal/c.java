package com.iab.omid.library.startio.internal;

import com.iab.omid.library.startio.adsession.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the ad measurement (StartApp SDK): the registry of ad sessions. A session is in it
 * from when it is made until it finishes, and active once it has started.
 */
public class c {
    private static final c instance = new c();
    private final List<a> sessions = new ArrayList<>();
    private final List<a> activeSessions = new ArrayList<>();

    public static c c() {
        return instance;
    }

    /**
     * The active sessions.
     */
    public synchronized Collection<a> a() {
        return new ArrayList<>(activeSessions);
    }

    /**
     * All sessions.
     */
    public synchronized Collection<a> b() {
        return new ArrayList<>(sessions);
    }

    public synchronized void added(a session) {
        sessions.add(session);
    }

    public synchronized void started(a session) {
        activeSessions.add(session);
    }

    public synchronized void finished(a session) {
        activeSessions.remove(session);
        sessions.remove(session);
    }
}
