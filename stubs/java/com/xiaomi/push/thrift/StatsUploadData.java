package com.xiaomi.push.thrift;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/** Stand-in for the push SDK's thrift struct of one statistics upload; writes its fields through libthrift. */
public class StatsUploadData {
    public String host;
    public String operator;
    public List<StatsEntry> stats;

    public StatsUploadData(String host, List<StatsEntry> stats) {
        this.host = host;
        this.stats = stats;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void write(TProtocol out) throws TException {
        out.writeStructBegin(new TStruct("StatsUploadData"));
        StatsEntry.writeString(out, "host", (short) 1, host);
        StatsEntry.writeString(out, "operator", (short) 2, operator);
        out.writeFieldBegin(new TField("stats", TType.LIST, (short) 3));
        out.writeListBegin(new TList(TType.STRUCT, stats.size()));
        for (StatsEntry entry : stats) {
            entry.write(out);
        }
        out.writeListEnd();
        out.writeFieldEnd();
        out.writeFieldStop();
        out.writeStructEnd();
    }
}
