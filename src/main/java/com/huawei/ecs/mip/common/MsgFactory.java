/*
 * Keeps a process-wide registry that maps integer message ids to BaseMsg subclasses, and builds
 * message instances from an id or a class. The static methods form a facade: each one goes through
 * instance(), which lazily creates the single factory, then calls the matching private method.
 * Registration derives the id by instantiating the class and reading its MsgId, so every
 * registered class must be constructible by Util.createInstance. The registry lives only as long
 * as the singleton. destroy empties and drops it, and any later static call silently creates a
 * fresh, empty factory that must be registered again.
 */
package com.huawei.ecs.mip.common;

import com.huawei.ecs.mtk.base.FileOutStream;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.DumpObj;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * msg factory.
 */
public class MsgFactory extends DumpObj {

    /**
     * instance.
     */
    private static volatile MsgFactory instance_;

    /**
     * message classes.
     */
    private SortedMap<Integer, Class<? extends BaseMsg>> classes_
            = Collections.synchronizedSortedMap(new TreeMap<Integer, Class<? extends BaseMsg>>());

    /**
     * get factory instance.
     *
     * @return MsgFactory object.
     */
    public static MsgFactory instance() {
        // This is double-checked locking. The unlocked check keeps the common path lock-free, and
        // the volatile field makes a thread that sees a non-null reference also see a fully built
        // factory. The second check inside the lock stops two racing threads from both creating
        // one.
        if (instance_ == null) {
            synchronized (MsgFactory.class) {
                if (instance_ == null) {
                    Logger.debug("startup");
                    instance_ = new MsgFactory();
                }
            }
        }
        return instance_;
    }

    /**
     * destroy singlton instance.
     */
    public static void destroy() {
        // Locks the same class monitor as instance(), so creation and teardown cannot interleave.
        // A second destroy call finds null and does nothing.
        synchronized (MsgFactory.class) {
            if (instance_ != null) {
                instance_.unregisterAllClasses_i();
                instance_ = null;
                Logger.debug("shutdown");
            }
        }
    }

    /**
     * get total size.
     * @return size.
     */
    public static int size() {
        // Counts distinct id values, not registration calls: two classes registered under one id
        // count once.
        return instance().size_i();
    }

    /**
     * register a class.
     *
     * @param clazz message type.
     */
    public static <T extends BaseMsg> void registerClass(Class<T> clazz) {
        instance().registerOneClass(clazz);
    }

    /**
     * register a class by id.
     *
     * @param clazz message type.
     * @param msgId message id.
     */
    public static <T extends BaseMsg> void registerClass(MsgId msgId, Class<T> clazz) {
        instance().registerOneClass(msgId, clazz);
    }

    /**
     * register a class by id.
     *
     * @param type message type.
     * @param code command code.
     * @param clazz message type.
     */
    public static <T extends BaseMsg> void registerClass(MsgType type, CmdCode code,
            Class<T> clazz) {
        instance().registerOneClass(type, code, clazz);
    }

    /**
     * unregister a class.
     *
     * @param clazz message type.
     */
    public static <T extends BaseMsg> void unregisterClass(Class<T> clazz) {
        instance().unregisterOneClass(clazz);
    }

    /**
     * unregister a class by id.
     *
     * @param clazz message type.
     * @param msgId message id.
     */
    public static <T extends BaseMsg> void unregisterClass(MsgId msgId, Class<T> clazz) {
        instance().unregisterOneClass(msgId, clazz);
    }

    /**
     * unregister a class by id.
     *
     * @param type message type.
     * @param code command code.
     * @param clazz message type.
     */
    public static <T extends BaseMsg> void unregisterClass(MsgType type, CmdCode code,
            Class<T> clazz) {
        instance().unregisterOneClass(type, code, clazz);
    }

    /**
     * unregister all classes.
     */
    public static void unregisterAllClasses() {
        instance().unregisterAllClasses_i();
    }

    /**
     * create a message.
     * @param clazz message type.
     *
     * @return message.
     */
    public static <T extends BaseMsg> T createMessage(Class<T> clazz) {
        return instance().createOneMessage(clazz);
    }

    /**
     * create one object.
     *
     * @param msgId message id.
     * @return message.
     */
    public static BaseMsg createObject(MsgId msgId) {
        return instance().createOneObject(msgId);
    }

    /**
     * Constructor.
     */
    private MsgFactory() {}

    /**
     * get total size.
     * @return size.
     */
    private int size_i() {
        return classes_.size();
    }

    /**
     * register a class.
     *
     * @param clazz message type.
     */
    private <T extends BaseMsg> void registerOneClass(Class<T> clazz) {
        // The id comes from a throwaway instance of the class; when none is obtained, the class is
        // logged as unknown and not registered.
        registerOneClass(MsgId.from(clazz), clazz);
    }

    /**
     * register a class by id.
     *
     * @param type message type.
     * @param code command code.
     * @param clazz message type.
     */
    private <T extends BaseMsg> void registerOneClass(MsgType type, CmdCode code, Class<T> clazz) {
        registerOneClass(new MsgId(type, code), clazz);
    }

    /**
     * register a class by id.
     *
     * @param msgId message id.
     * @param clazz message type.
     */
    private <T extends BaseMsg> void registerOneClass(MsgId msgId, Class<T> clazz) {
        if (msgId != null) {
            Logger.beginVerbose().p("registering ").p(clazz.getName()).end();
            // The map is keyed by the int value, and put replaces any class already stored under
            // that id, so the last registration wins.
            classes_.put(msgId.getValue(), clazz);
        } else {
            Logger.beginWarn().p("unknown ").p(clazz.getName()).end();
        }
    }

    /**
     * unregister a class.
     *
     * @param clazz message type.
     */
    private <T extends BaseMsg> void unregisterOneClass(Class<T> clazz) {
        unregisterOneClass(MsgId.from(clazz), clazz);
    }

    /**
     * unregister a class by id.
     *
     * @param type message type.
     * @param code command code.
     * @param clazz message type.
     */
    private <T extends BaseMsg> void unregisterOneClass(MsgType type, CmdCode code, Class<T> clazz) {
        unregisterOneClass(new MsgId(type, code), clazz);
    }

    /**
     * unregister a class by id.
     *
     * @param msgId message id.
     * @param clazz message type.
     */
    private <T extends BaseMsg> void unregisterOneClass(MsgId msgId, Class<T> clazz) {
        if (msgId != null) {
            Logger.beginVerbose().p("unregistering ").p(clazz.getName()).end();
            // Removes whatever class is stored under the id, whether or not it is clazz, which is
            // used only in the log line. Nothing happens when no id can be derived.
            classes_.remove(Integer.valueOf(msgId.getValue()));
        }
    }

    /**
     * unregister all classes.
     */
    private void unregisterAllClasses_i() {
        Logger.debug("clear classes");
        classes_.clear();
    }

    /**
     * create a message.
     * @param clazz message type.
     *
     * @return message.
     */
    private <T extends BaseMsg> T createOneMessage(Class<T> clazz) {
        // When the class yields an id, the result comes from the registry. It is an instance of
        // whichever class is registered under that id, or null if none is, and the unchecked cast
        // assumes the two match. A class with no id is instantiated directly and never looked up.
        MsgId msgId = MsgId.from(clazz);
        if (msgId != null) {
            return (T)createOneObject(msgId);
        } else {
            return Util.createInstance(clazz);
        }
    }

    /**
     * create one object.
     *
     * @param msgId message id.
     * @return message.
     */
    private BaseMsg createOneObject(MsgId msgId) {
        // Lookup uses the int value alone, so any MsgId with an equal value finds the same class.
        // An unregistered id gives null.
        Class<? extends BaseMsg> clazz = classes_.get(Integer.valueOf(msgId.getValue()));
        if (clazz != null) {
            return (BaseMsg)Util.createInstance(clazz);
        } else {
            return null;
        }
    }

    /**
     * dump all classes to file.
     *
     * @param strm out stream.
     */
    public void dump(FileOutStream strm) {
        // Entries come out in ascending id order because the map is a TreeMap keyed by Integer.
        // Each class is instantiated only to read its metadata and print a sample.
        for (Class<? extends BaseMsg> clazz : classes_.values()) {
            BaseMsg m = Util.createInstance(clazz);
            // Messages of class MC_Unknown or MC_Internal are left out of the file output.
            if (m.getMsgClass() == MsgClass.MC_Unknown
                    || m.getMsgClass() == MsgClass.MC_Internal) {
                continue;
            }
            Logger.begin().p(m.getClassName()).end();
            // Each entry is an XML comment holding the id and class name, followed on the same
            // line by the message's XML text.
            strm.print("<!-- id(");
            strm.print(m.getMsgId().toString());
            strm.print(") class(");
            strm.print(Util.getClassName(m));
            strm.print(") -->");
            strm.println(m.toXml(15, 1, 1));
        }
    }

    /**
     * dump all classes to file.
     *
     * @param strm out stream.
     */
    public void dumpJson(FileOutStream strm) {
        strm.println('{');
        boolean first = true;
        for (Class<? extends BaseMsg> clazz : classes_.values()) {
            BaseMsg m = Util.createInstance(clazz);
            if (m.getMsgClass() == MsgClass.MC_Unknown
                    || m.getMsgClass() == MsgClass.MC_Internal) {
                continue;
            }
            Logger.begin().p(m.getClassName()).end();
            String txt = m.toJson(15, 1);
            // The flag puts a comma and newline before every entry except the first. With classes
            // A and B the file reads an opening brace line, "    A : " plus its JSON, a comma line
            // break, the B line, a newline and a closing brace. With no entries it is just the two
            // brace lines.
            if (first) {
                first = false;
            } else {
                strm.print(',').println();
            }
            strm.print("    ");
            strm.print(Util.getClassName(m)).print(" : ");
            strm.print(txt);
        }
        strm.println();
        strm.println('}');
    }

    @Override
    public void dump(Dumper dumper) {
        // Unlike the file dumps, this applies no class filter: every registered class is written
        // under its class name between enter and leave.
        dumper.enter(this);
        for (Class<? extends BaseMsg> clazz : classes_.values()) {
            BaseMsg m = Util.createInstance(clazz);
            dumper.write(m.getClassName(), m);
        }
        dumper.leave();
    }
}
