package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * LoginAck is a RootErrorMsg subclass. The only content declared here is the nested VideoCodec
 * type and its parts.
 */
public class LoginAck extends RootErrorMsg
{
    /**
     * VideoCodec groups three nested objects: frame size, frame rate and data rate. Each nested
     * object holds six int settings, p2p, conf and mcu, each with a soft and hard variant, and is
     * encoded to XML or JSON and dumped field by field.
     */
    public static class VideoCodec extends BaseObj
    {
        /**
         * This is the serialization id for the Serializable form. Changing it makes earlier
         * serialized instances unreadable.
         */
        private static final long serialVersionUID = 1815324910962865111L;
        private static final String VARNAME_FRAMESIZE = null ;
        private static final String VARNAME_FRAMERATE = null ;
        private static final String VARNAME_DATARATE  = null ;
        private static final String NAME_FRAMESIZE = "frameSize";
        private static final String NAME_FRAMERATE = "frameRate";
        private static final String NAME_DATARATE = "dataRate";
        /**
         * Ids 1 to 3 are local to this class and line up with the NAME_ and VARNAME_ constants of
         * the same suffix. Every encode and decode call passes the three together, so change them
         * as a set.
         */
        private static final int ID_FRAMESIZE = 1;
        private static final int ID_FRAMERATE = 2;
        private static final int ID_DATARATE  = 3;

        /**
         * These three are null until a setter or a decode assigns them. Encode and dump hand them
         * to the streams as they are, so null handling rests with the streams.
         */
        private FrameSize frameSize_ ;
        private FrameRate frameRate_ ;
        private DataRate  dataRate_  ;

        public FrameSize getFrameSize()
        {
            return frameSize_;
        }
        public void setFrameSize(FrameSize frameSize)
        {
            frameSize_ = frameSize;
        }

        public FrameRate getFrameRate()
        {
            return frameRate_;
        }
        public void setFrameRate(FrameRate frameRate)
        {
            frameRate_ = frameRate;
        }

        public DataRate getDataRate()
        {
            return dataRate_;
        }
        public void setDataRate(DataRate dataRate)
        {
            dataRate_ = dataRate;
        }

        @Override
        public void encodeOne(XmlOutputStream out)
        {
            // Each nested object is written as a field. Its id, name, variable name and class must
            // match the matching decodeOne call exactly.
            out.field(ID_FRAMESIZE, NAME_FRAMESIZE, frameSize_, VARNAME_FRAMESIZE, FrameSize.class) ;
            out.field(ID_FRAMERATE, NAME_FRAMERATE, frameRate_, VARNAME_FRAMERATE, FrameRate.class) ;
            out.field(ID_DATARATE , NAME_DATARATE , dataRate_ , VARNAME_DATARATE , DataRate.class);
        }

        @Override
        public void decodeOne(XmlInputStream in) throws XmlCodecException
        {
            // Each XML read is handed the field's current value and its class, and the result
            // replaces the field, so the three reads must stay in the same order and use the same
            // ids, names and classes as encodeOne above.
            frameSize_ = (FrameSize) in.field(ID_FRAMESIZE, NAME_FRAMESIZE, frameSize_, VARNAME_FRAMESIZE, FrameSize.class) ;
            frameRate_ = (FrameRate) in.field(ID_FRAMERATE, NAME_FRAMERATE, frameRate_, VARNAME_FRAMERATE, FrameRate.class) ;
            dataRate_  = (DataRate) in.field(ID_DATARATE , NAME_DATARATE , dataRate_ , VARNAME_DATARATE , DataRate.class);
        }

        @Override
        public void encodeOne(JsonOutStream out)
        {
            // The JSON output carries only the key name and the value, with no id. The keys match
            // those read back in decodeOne(JsonInStream).
            out.write(NAME_FRAMESIZE, frameSize_, FrameSize.class);
            out.write(NAME_FRAMERATE, frameRate_, FrameRate.class);
            out.write(NAME_DATARATE , dataRate_ , DataRate.class);
        }

        @Override
        public void decodeOne(JsonInStream in) throws JsonCodecException
        {
            // The JSON reads mirror encodeOne(JsonOutStream) key for key. Each read is given the
            // current value and the class to build, and the returned object replaces the field
            // outright.
            frameSize_ = in.read(NAME_FRAMESIZE, frameSize_, FrameSize.class);
            frameRate_ = in.read(NAME_FRAMERATE, frameRate_, FrameRate.class);
            dataRate_  = in.read(NAME_DATARATE , dataRate_ , DataRate.class);
        }
        @Override
        public void dumpOne(Dumper dp)
        {
            // The dump uses the same names as the wire keys, so dumped output and encoded output
            // label fields alike.
            dp.write(NAME_FRAMESIZE, frameSize_);
            dp.write(NAME_FRAMERATE, frameRate_);
            dp.write(NAME_DATARATE , dataRate_);
        }
        @Override
        public String getRootName()
        {
            // This root name is the element or object name for the group. It must stay the same on
            // the sending and receiving sides.
            return "videoCodec" ;
        }
        /**
         * FrameSize holds six int values that default to 4. They are encoded as XML attributes or
         * JSON numbers.
         */
        public static class FrameSize extends BaseObj
        {
            /**
             * This is the serialization id for FrameSize. Changing it breaks reading earlier
             * serialized instances.
             */
            private static final long serialVersionUID = 8672861065284669605L;

            private static final String VARNAME_P2PSOFT = null;
            private static final String VARNAME_P2PHARD = null;
            private static final String VARNAME_CONFSOFT = null;
            private static final String VARNAME_CONFHARD = null;
            private static final String VARNAME_MCUSOFT = null;
            private static final String VARNAME_MCUHARD = null;

            private static final String NAME_P2PSOFT = "p2pSoft";
            private static final String NAME_P2PHARD = "p2pHard";
            private static final String NAME_CONFSOFT = "confSoft";
            private static final String NAME_CONFHARD = "confHard";
            private static final String NAME_MCUSOFT = "mcuSoft";
            private static final String NAME_MCUHARD = "mcuHard";

            /**
             * These ids restart at 1 inside FrameSize, apart from the ids in VideoCodec. Each id
             * is paired with the NAME_ and VARNAME_ constant of the same suffix in every attr
             * call.
             */
            private static final int ID_P2PSOFT = 1;
            private static final int ID_P2PHARD = 2;
            private static final int ID_CONFSOFT = 3;
            private static final int ID_CONFHARD = 4;
            private static final int ID_MCUSOFT = 5;
            private static final int ID_MCUHARD = 6;

            /**
             * All six sizes start at 4. A FrameSize that is built but never decoded or set keeps
             * this value for encoding and dumping.
             */
            private int p2pSoft_ = 4;
            private int p2pHard_ = 4;
            private int confSoft_ = 4;
            private int confHard_ = 4;
            private int mcuSoft_ = 4;
            private int mcuHard_ = 4;

            public int getP2pSoft()
            {
                return p2pSoft_;
            }

            public void setP2pSoft(int p2pSoft)
            {
                p2pSoft_ = p2pSoft;
            }

            public int getP2pHard()
            {
                return p2pHard_;
            }

            public void setP2pHard(int p2pHard)
            {
                p2pHard_ = p2pHard;
            }

            public int getConfSoft()
            {
                return confSoft_;
            }

            public void setConfSoft(int confSoft)
            {
                confSoft_ = confSoft;
            }

            public int getConfHard()
            {
                return confHard_;
            }

            public void setConfHard(int confHard)
            {
                confHard_ = confHard;
            }

            public int getMcuSoft()
            {
                return mcuSoft_;
            }

            public void setMcuSoft(int mcuSoft)
            {
                mcuSoft_ = mcuSoft;
            }

            public int getMcuHard()
            {
                return mcuHard_;
            }

            public void setMcuHard(int mcuHard)
            {
                mcuHard_ = mcuHard;
            }

            @Override
            public void encodeOne(XmlOutputStream out)
            {
                // The six values are written as XML attributes, not child fields, using the same
                // id and name pairs that decodeOne reads back.
                out.attr(ID_P2PSOFT, NAME_P2PSOFT, p2pSoft_, VARNAME_P2PSOFT);
                out.attr(ID_P2PHARD, NAME_P2PHARD, p2pHard_, VARNAME_P2PHARD);
                out.attr(ID_CONFSOFT, NAME_CONFSOFT, confSoft_, VARNAME_CONFSOFT);
                out.attr(ID_CONFHARD, NAME_CONFHARD, confHard_, VARNAME_CONFHARD);
                out.attr(ID_MCUSOFT, NAME_MCUSOFT, mcuSoft_, VARNAME_MCUSOFT);
                out.attr(ID_MCUHARD, NAME_MCUHARD, mcuHard_, VARNAME_MCUHARD);
            }

            @Override
            public void decodeOne(XmlInputStream in) throws XmlCodecException
            {
                // Each attribute read is given the field's current value, here 4 unless a setter
                // or an earlier decode changed it, and the returned int replaces it. Keep ids,
                // names and order in step with encodeOne.
                p2pSoft_ = in.attr(ID_P2PSOFT, NAME_P2PSOFT, p2pSoft_,VARNAME_P2PSOFT);
                p2pHard_ = in.attr(ID_P2PHARD, NAME_P2PHARD, p2pHard_,VARNAME_P2PHARD);
                confSoft_ = in.attr(ID_CONFSOFT, NAME_CONFSOFT, confSoft_,VARNAME_CONFSOFT);
                confHard_ = in.attr(ID_CONFHARD, NAME_CONFHARD, confHard_,VARNAME_CONFHARD);
                mcuSoft_ = in.attr(ID_MCUSOFT, NAME_MCUSOFT, mcuSoft_, VARNAME_MCUSOFT);
                mcuHard_ = in.attr(ID_MCUHARD, NAME_MCUHARD, mcuHard_, VARNAME_MCUHARD);
            }

            @Override
            public void encodeOne(JsonOutStream out)
            {
                // Plain int values are written under the same keys that decodeOne(JsonInStream)
                // reads.
                out.write(NAME_P2PSOFT, p2pSoft_);
                out.write(NAME_P2PHARD, p2pHard_);
                out.write(NAME_CONFSOFT, confSoft_);
                out.write(NAME_CONFHARD, confHard_);
                out.write(NAME_MCUSOFT, mcuSoft_);
                out.write(NAME_MCUHARD, mcuHard_);
            }

            @Override
            public void decodeOne(JsonInStream in) throws JsonCodecException
            {
                // JSON reads use only the key name and the current value, with no numeric id.
                // Renaming a NAME_ constant therefore changes both the XML attribute and the JSON
                // key at once.
                p2pSoft_ = in.read(NAME_P2PSOFT, p2pSoft_);
                p2pHard_ = in.read(NAME_P2PHARD, p2pHard_);
                confSoft_ = in.read(NAME_CONFSOFT, confSoft_);
                confHard_ = in.read(NAME_CONFHARD, confHard_);
                mcuSoft_ = in.read(NAME_MCUSOFT, mcuSoft_);
                mcuHard_ = in.read(NAME_MCUHARD, mcuHard_);
            }
            @Override
            public void dumpOne(Dumper dp)
            {
                dp.write(NAME_P2PSOFT, p2pSoft_);
                dp.write(NAME_P2PHARD, p2pHard_);
                dp.write(NAME_CONFSOFT, confSoft_);
                dp.write(NAME_CONFHARD, confHard_);
                dp.write(NAME_MCUSOFT, mcuSoft_);
                dp.write(NAME_MCUHARD, mcuHard_);
            }
            @Override
            public String getRootName()
            {
                // Root name of this nested object. It matches NAME_FRAMESIZE in VideoCodec.
                return "frameSize" ;
            }
        }
        /**
         * FrameRate has the same layout as FrameSize, with every value defaulting to 20.
         */
        public static class FrameRate extends BaseObj
        {
            /**
             * This is the serialization id for FrameRate. Changing it breaks reading earlier
             * serialized instances.
             */
            private static final long serialVersionUID = 8672861069713461413L;

            private static final String VARNAME_P2PSOFT = null;
            private static final String VARNAME_P2PHARD = null;
            private static final String VARNAME_CONFSOFT = null;
            private static final String VARNAME_CONFHARD = null;
            private static final String VARNAME_MCUSOFT = null;
            private static final String VARNAME_MCUHARD = null;

            private static final String NAME_P2PSOFT = "p2pSoft";
            private static final String NAME_P2PHARD = "p2pHard";
            private static final String NAME_CONFSOFT = "confSoft";
            private static final String NAME_CONFHARD = "confHard";
            private static final String NAME_MCUSOFT = "mcuSoft";
            private static final String NAME_MCUHARD = "mcuHard";

            /**
             * The ids and names repeat those of FrameSize exactly. The two classes differ only in
             * defaults and root name.
             */
            private static final int ID_P2PSOFT = 1;
            private static final int ID_P2PHARD = 2;
            private static final int ID_CONFSOFT = 3;
            private static final int ID_CONFHARD = 4;
            private static final int ID_MCUSOFT = 5;
            private static final int ID_MCUHARD = 6;

            /**
             * All six rates start at 20, the value encoded if nothing sets them.
             */
            private int p2pSoft_ = 20;
            private int p2pHard_ = 20;
            private int confSoft_ = 20;
            private int confHard_ = 20;
            private int mcuSoft_ = 20;
            private int mcuHard_ = 20;

            public int getP2pSoft()
            {
                return p2pSoft_;
            }

            public void setP2pSoft(int p2pSoft)
            {
                p2pSoft_ = p2pSoft;
            }

            public int getP2pHard()
            {
                return p2pHard_;
            }

            public void setP2pHard(int p2pHard)
            {
                p2pHard_ = p2pHard;
            }

            public int getConfSoft()
            {
                return confSoft_;
            }

            public void setConfSoft(int confSoft)
            {
                confSoft_ = confSoft;
            }

            public int getConfHard()
            {
                return confHard_;
            }

            public void setConfHard(int confHard)
            {
                confHard_ = confHard;
            }

            public int getMcuSoft()
            {
                return mcuSoft_;
            }

            public void setMcuSoft(int mcuSoft)
            {
                mcuSoft_ = mcuSoft;
            }

            public int getMcuHard()
            {
                return mcuHard_;
            }

            public void setMcuHard(int mcuHard)
            {
                mcuHard_ = mcuHard;
            }

            @Override
            public void encodeOne(XmlOutputStream out)
            {
                // Written as attributes in the same order and with the same ids that decodeOne
                // reads.
                out.attr(ID_P2PSOFT, NAME_P2PSOFT, p2pSoft_, VARNAME_P2PSOFT);
                out.attr(ID_P2PHARD, NAME_P2PHARD, p2pHard_, VARNAME_P2PHARD);
                out.attr(ID_CONFSOFT, NAME_CONFSOFT, confSoft_, VARNAME_CONFSOFT);
                out.attr(ID_CONFHARD, NAME_CONFHARD, confHard_, VARNAME_CONFHARD);
                out.attr(ID_MCUSOFT, NAME_MCUSOFT, mcuSoft_, VARNAME_MCUSOFT);
                out.attr(ID_MCUHARD, NAME_MCUHARD, mcuHard_, VARNAME_MCUHARD);
            }

            @Override
            public void decodeOne(XmlInputStream in) throws XmlCodecException
            {
                // The same reading pattern as FrameSize, but a field left at its initializer still
                // holds 20 when it is passed to the read.
                p2pSoft_ = in.attr(ID_P2PSOFT, NAME_P2PSOFT, p2pSoft_,VARNAME_P2PSOFT);
                p2pHard_ = in.attr(ID_P2PHARD, NAME_P2PHARD, p2pHard_,VARNAME_P2PHARD);
                confSoft_ = in.attr(ID_CONFSOFT, NAME_CONFSOFT, confSoft_,VARNAME_CONFSOFT);
                confHard_ = in.attr(ID_CONFHARD, NAME_CONFHARD, confHard_,VARNAME_CONFHARD);
                mcuSoft_ = in.attr(ID_MCUSOFT, NAME_MCUSOFT, mcuSoft_, VARNAME_MCUSOFT);
                mcuHard_ = in.attr(ID_MCUHARD, NAME_MCUHARD, mcuHard_, VARNAME_MCUHARD);
            }

            @Override
            public void encodeOne(JsonOutStream out)
            {
                out.write(NAME_P2PSOFT, p2pSoft_);
                out.write(NAME_P2PHARD, p2pHard_);
                out.write(NAME_CONFSOFT, confSoft_);
                out.write(NAME_CONFHARD, confHard_);
                out.write(NAME_MCUSOFT, mcuSoft_);
                out.write(NAME_MCUHARD, mcuHard_);
            }

            @Override
            public void decodeOne(JsonInStream in) throws JsonCodecException
            {
                p2pSoft_ = in.read(NAME_P2PSOFT, p2pSoft_);
                p2pHard_ = in.read(NAME_P2PHARD, p2pHard_);
                confSoft_ = in.read(NAME_CONFSOFT, confSoft_);
                confHard_ = in.read(NAME_CONFHARD, confHard_);
                mcuSoft_ = in.read(NAME_MCUSOFT, mcuSoft_);
                mcuHard_ = in.read(NAME_MCUHARD, mcuHard_);
            }
            @Override
            public void dumpOne(Dumper dp)
            {
                dp.write(NAME_P2PSOFT, p2pSoft_);
                dp.write(NAME_P2PHARD, p2pHard_);
                dp.write(NAME_CONFSOFT, confSoft_);
                dp.write(NAME_CONFHARD, confHard_);
                dp.write(NAME_MCUSOFT, mcuSoft_);
                dp.write(NAME_MCUHARD, mcuHard_);
            }
            @Override
            public String getRootName()
            {
                // Root name of this nested object. It matches NAME_FRAMERATE in VideoCodec.
                return "frameRate" ;
            }
        }

        /**
         * DataRate has the same layout as FrameSize, with every value defaulting to 768.
         */
        public static class DataRate extends BaseObj
        {
            /**
             * This is the serialization id for DataRate. Changing it breaks reading earlier
             * serialized instances.
             */
            private static final long serialVersionUID = 7876802354929252278L;

            private static final String VARNAME_P2PSOFT = null;
            private static final String VARNAME_P2PHARD = null;
            private static final String VARNAME_CONFSOFT = null;
            private static final String VARNAME_CONFHARD = null;
            private static final String VARNAME_MCUSOFT = null;
            private static final String VARNAME_MCUHARD = null;

            private static final String NAME_P2PSOFT = "p2pSoft";
            private static final String NAME_P2PHARD = "p2pHard";
            private static final String NAME_CONFSOFT = "confSoft";
            private static final String NAME_CONFHARD = "confHard";
            private static final String NAME_MCUSOFT = "mcuSoft";
            private static final String NAME_MCUHARD = "mcuHard";

            /**
             * The ids and names repeat those of FrameSize exactly. DataRate differs only in
             * defaults and root name.
             */
            private static final int ID_P2PSOFT = 1;
            private static final int ID_P2PHARD = 2;
            private static final int ID_CONFSOFT = 3;
            private static final int ID_CONFHARD = 4;
            private static final int ID_MCUSOFT = 5;
            private static final int ID_MCUHARD = 6;

            /**
             * All six rates start at 768, the value encoded if nothing sets them.
             */
            private int p2pSoft_ = 768;
            private int p2pHard_ = 768;
            private int confSoft_ = 768;
            private int confHard_ = 768;
            private int mcuSoft_ = 768;
            private int mcuHard_ = 768;

            public int getP2pSoft()
            {
                return p2pSoft_;
            }

            public void setP2pSoft(int p2pSoft)
            {
                p2pSoft_ = p2pSoft;
            }

            public int getP2pHard()
            {
                return p2pHard_;
            }

            public void setP2pHard(int p2pHard)
            {
                p2pHard_ = p2pHard;
            }

            public int getConfSoft()
            {
                return confSoft_;
            }

            public void setConfSoft(int confSoft)
            {
                confSoft_ = confSoft;
            }

            public int getConfHard()
            {
                return confHard_;
            }

            public void setConfHard(int confHard)
            {
                confHard_ = confHard;
            }

            public int getMcuSoft()
            {
                return mcuSoft_;
            }

            public void setMcuSoft(int mcuSoft)
            {
                mcuSoft_ = mcuSoft;
            }

            public int getMcuHard()
            {
                return mcuHard_;
            }

            public void setMcuHard(int mcuHard)
            {
                mcuHard_ = mcuHard;
            }

            @Override
            public void encodeOne(XmlOutputStream out)
            {
                // Written as attributes in the same order and with the same ids that decodeOne
                // reads.
                out.attr(ID_P2PSOFT, NAME_P2PSOFT, p2pSoft_, VARNAME_P2PSOFT);
                out.attr(ID_P2PHARD, NAME_P2PHARD, p2pHard_, VARNAME_P2PHARD);
                out.attr(ID_CONFSOFT, NAME_CONFSOFT, confSoft_, VARNAME_CONFSOFT);
                out.attr(ID_CONFHARD, NAME_CONFHARD, confHard_, VARNAME_CONFHARD);
                out.attr(ID_MCUSOFT, NAME_MCUSOFT, mcuSoft_, VARNAME_MCUSOFT);
                out.attr(ID_MCUHARD, NAME_MCUHARD, mcuHard_, VARNAME_MCUHARD);
            }

            @Override
            public void decodeOne(XmlInputStream in) throws XmlCodecException
            {
                // The same reading pattern as FrameSize, but a field left at its initializer still
                // holds 768 when it is passed to the read.
                p2pSoft_ = in.attr(ID_P2PSOFT, NAME_P2PSOFT, p2pSoft_,VARNAME_P2PSOFT);
                p2pHard_ = in.attr(ID_P2PHARD, NAME_P2PHARD, p2pHard_,VARNAME_P2PHARD);
                confSoft_ = in.attr(ID_CONFSOFT, NAME_CONFSOFT, confSoft_,VARNAME_CONFSOFT);
                confHard_ = in.attr(ID_CONFHARD, NAME_CONFHARD, confHard_,VARNAME_CONFHARD);
                mcuSoft_ = in.attr(ID_MCUSOFT, NAME_MCUSOFT, mcuSoft_, VARNAME_MCUSOFT);
                mcuHard_ = in.attr(ID_MCUHARD, NAME_MCUHARD, mcuHard_, VARNAME_MCUHARD);
            }

            @Override
            public void encodeOne(JsonOutStream out)
            {
                out.write(NAME_P2PSOFT, p2pSoft_);
                out.write(NAME_P2PHARD, p2pHard_);
                out.write(NAME_CONFSOFT, confSoft_);
                out.write(NAME_CONFHARD, confHard_);
                out.write(NAME_MCUSOFT, mcuSoft_);
                out.write(NAME_MCUHARD, mcuHard_);
            }

            @Override
            public void decodeOne(JsonInStream in) throws JsonCodecException
            {
                p2pSoft_ = in.read(NAME_P2PSOFT, p2pSoft_);
                p2pHard_ = in.read(NAME_P2PHARD, p2pHard_);
                confSoft_ = in.read(NAME_CONFSOFT, confSoft_);
                confHard_ = in.read(NAME_CONFHARD, confHard_);
                mcuSoft_ = in.read(NAME_MCUSOFT, mcuSoft_);
                mcuHard_ = in.read(NAME_MCUHARD, mcuHard_);
            }
            @Override
            public void dumpOne(Dumper dp)
            {
                dp.write(NAME_P2PSOFT, p2pSoft_);
                dp.write(NAME_P2PHARD, p2pHard_);
                dp.write(NAME_CONFSOFT, confSoft_);
                dp.write(NAME_CONFHARD, confHard_);
                dp.write(NAME_MCUSOFT, mcuSoft_);
                dp.write(NAME_MCUHARD, mcuHard_);
            }
            @Override
            public String getRootName()
            {
                // Root name of this nested object. It matches NAME_DATARATE in VideoCodec.
                return "dataRate" ;
            }
        }
    }
}
