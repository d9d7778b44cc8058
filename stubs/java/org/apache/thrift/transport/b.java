package org.apache.thrift.transport;

/** Stand-in for the push SDK's renamed thrift memory buffer: libthrift's TMemoryBuffer, a_() its length. */
public class b extends TMemoryBuffer {
    public b(int size) {
        super(size);
    }

    public int a_() {
        return length();
    }
}
