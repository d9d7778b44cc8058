package com.xiaomi.smack;

/** Stand-in for the push SDK's connection listener: told when its connection opens. */
public interface ConnectionListener {
    void connectionOpened(Connection connection);
}
