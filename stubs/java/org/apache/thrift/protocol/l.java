package org.apache.thrift.protocol;

import org.apache.thrift.transport.TTransport;

/** Stand-in for the push SDK's renamed thrift protocol: its factory a hands on to libthrift's binary protocol. */
public class l {
    public static class a {
        public TProtocol a(TTransport transport) {
            return new TBinaryProtocol(transport);
        }
    }
}
