package com.xiaomi.push.thrift;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/** Stand-in for the push SDK's thrift struct of one statistics entry; writes its fields through libthrift. */
public class StatsEntry {
    public int channelId;
    public int type;
    public int value;
    public String network;
    public int time;
    public String host;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setHost(String host) {
        this.host = host;
    }

    static void writeI32(TProtocol out, String name, short id, int i) throws TException {
        out.writeFieldBegin(new TField(name, TType.I32, id));
        out.writeI32(i);
        out.writeFieldEnd();
    }

    static void writeString(TProtocol out, String name, short id, String s) throws TException {
        if (s != null) {
            out.writeFieldBegin(new TField(name, TType.STRING, id));
            out.writeString(s);
            out.writeFieldEnd();
        }
    }

    public void write(TProtocol out) throws TException {
        out.writeStructBegin(new TStruct("StatsEntry"));
        writeI32(out, "channelId", (short) 1, channelId);
        writeI32(out, "type", (short) 2, type);
        writeI32(out, "value", (short) 3, value);
        writeString(out, "network", (short) 4, network);
        writeI32(out, "time", (short) 5, time);
        writeString(out, "host", (short) 6, host);
        out.writeFieldStop();
        out.writeStructEnd();
    }
}
