package com.xiaomi.smack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the push SDK's connection to its host: opens nothing, only tells its listeners. */
public class Connection {
    private final String host;
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();

    public Connection(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void addConnectionListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public void connect() {
        for (ConnectionListener listener : listeners) {
            listener.connectionOpened(this);
        }
    }
}
