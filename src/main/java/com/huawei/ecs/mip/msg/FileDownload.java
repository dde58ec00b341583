/*
 * Describes a file download between two parties: string from and to values plus a nested FileInfo
 * that holds a name and three numeric fields. In XML, from and to are written as attributes of the
 * message element, and the file is written as a nested field whose own four values are all
 * attributes. JSON writes the same three keys, passing FileInfo.class for the nested object.
 * Decoding mirrors encoding field by field, and the dump writes the same names. Unlike the other
 * messages here, the root name is "FileDownload"; the nested object's root name is "file", the
 * same as the field name it is stored under.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * 文件下载消息，根节点为 FileDownload
 */
public class FileDownload extends ArgMsg {
    private static final long serialVersionUID = 3028122098398693521L;
	public static final CmdCode CMD_CODE = CmdCode.CC_FileDownload;
	
	/**
	 * from and to use ids 1 and 2 and file uses 3; FileInfo starts its numbering again at 1 for
	 * its own four fields.
	 */
	private static final int ID_FROM = 1;
	private static final String NAME_FROM = "from";
	private static final String VARNAME_FROM = null;
	
	private static final int ID_TO = 2;
	private static final String NAME_TO = "to";
	private static final String VARNAME_TO = null;
	
	private static final int ID_FILE = 3;
	private static final String NAME_FILE = "file";
	private static final String VARNAME_FILE = null;
	
	private String from_;
    private String to_;
	/**
	 * Null until it is set or decoded; encodeOne passes it as it stands, so an unset file reaches
	 * the codec as null.
	 */
	private FileInfo file_;
	
	public FileDownload()
	{
	}
	
	public String getFrom()
	{
		return this.from_;
	}
	public void setFrom(final String value)
	{
		this.from_ = value;
	}
	
	public String getTo()
	{
		return this.to_;
	}
	public void setTo(final String value)
	{
		this.to_ = value;
	}
	
	public FileInfo getFile()
	{
		return this.file_;
	}
	public void setFile(final FileInfo value)
	{
		this.file_ = value;
	}
    
	@Override
	public void encodeOne(XmlOutputStream os)
	{
		os.attr(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
		os.attr(ID_TO, NAME_TO, this.to_, VARNAME_TO);
		// The FileInfo class is passed so the codec can build the nested object.
		os.field(ID_FILE, NAME_FILE, this.file_, VARNAME_FILE, FileInfo.class);
	}
	
	@Override
	public void decodeOne(XmlInputStream is) throws XmlCodecException
	{
		this.from_ = is.attr(ID_FROM, NAME_FROM, this.from_, VARNAME_FROM);
		// from and to are read with attr, matching encodeOne's attr calls, and the file is read
		// with FileInfo.class, matching how encodeOne writes it.
		this.to_ = is.attr(ID_TO,  NAME_TO, this.to_, VARNAME_TO);
		this.file_ = is.field(ID_FILE, NAME_FILE, this.file_, VARNAME_FILE, FileInfo.class);
	}

	//JSON编码
	@Override
	public void encodeOne(JsonOutStream os) 
	{
		os.write(NAME_FROM, this.from_);
	    os.write(NAME_TO, this.to_);
	    os.write(NAME_FILE, this.file_, FileInfo.class);
	}

	//JSON解码
	@Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
	{
		this.from_ = is.read(NAME_FROM, from_);
        this.to_ = is.read(NAME_TO, to_);
        // The class argument matches the JSON write above, and the returned object replaces file_.
        this.file_ = is.read(NAME_FILE, file_, FileInfo.class);
	}

	@Override
	public void dumpOne(Dumper dumper)
	{
		dumper.write(NAME_FROM, this.from_);
		dumper.write(NAME_TO, this.to_);
		// Unlike the codecs, the dump passes file_ without a class argument.
		dumper.write(NAME_FILE, this.file_);
    }
	
	@Override
	public CmdCode getCmdCode()
	{
		return CMD_CODE;
	}

    @Override
    public String getRootName() {
        return "FileDownload";
    }
   
    /**
     * Nested description of the file being downloaded. It extends BaseObj rather than ArgMsg and
     * defines no command code, only a root name, and in this package it appears as the file field
     * of FileDownload.
     */
    public static class FileInfo extends BaseObj {
        private static final long serialVersionUID = 5071972850622385912L;
        
        private static final int ID_NAME = 1;
        private static final String NAME_NAME = "name";
        private static final String VARNAME_NAME = null;
        
        private static final int ID_OLD = 2;
        private static final String NAME_OLD = "old";
        private static final String VARNAME_OLD = null;
        
        private static final int ID_BLOCK = 3;
        private static final String NAME_BLOCK = "block";
        private static final String VARNAME_BLOCK = null;
        
        private static final int ID_CURRENT = 4;
        private static final String NAME_CURRENT = "current";
        private static final String VARNAME_CURRENT = null;
        
        private String name_;
        private long old_;
        /**
         * block_ starts at -1 while old_ and current_ start at 0, so a FileInfo that was never
         * given a block still encodes -1 for it.
         */
        private int block_ = -1;
        private long current_;
        
        public FileInfo() {
        }
        
        public String getName()
        {
            return this.name_;
        }
        public void setName(final String value)
        {
            this.name_ = value;
        }
        
        public long getOld()
        {
            return this.old_;
        }
        public void setOld(final long value)
        {
            this.old_ = value;
        }

        public int getBlock()
        {
            return this.block_;
        }
        public void setBlock(final int value)
        {
            this.block_ = value;
        }
        
        public long getCurrent()
        {
            return this.current_;
        }
        public void setCurrent(final long value)
        {
            this.current_ = value;
        }
        
        @Override
        public void encodeOne(XmlOutputStream os)
        {
            // All four values are written as XML attributes of the file element, none as child
            // fields, and decodeOne reads them back with attr in the same order.
            os.attr(ID_NAME, NAME_NAME, this.name_, VARNAME_NAME);
            os.attr(ID_OLD, NAME_OLD, this.old_, VARNAME_OLD);
            os.attr(ID_BLOCK, NAME_BLOCK, this.block_, VARNAME_BLOCK);
            os.attr(ID_CURRENT, NAME_CURRENT, this.current_, VARNAME_CURRENT);
        }
        
        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            this.name_ = is.attr(ID_NAME, NAME_NAME, this.name_, VARNAME_NAME);
            this.old_ = is.attr(ID_OLD, NAME_OLD, this.old_, VARNAME_OLD);
            this.block_ = is.attr(ID_BLOCK, NAME_BLOCK, this.block_, VARNAME_BLOCK);
            this.current_ = is.attr(ID_CURRENT, NAME_CURRENT, this.current_, VARNAME_CURRENT);
        }

        //JSON编码
        @Override
        public void encodeOne(JsonOutStream os) 
        {
            os.write(NAME_NAME, this.name_);
            os.write(NAME_OLD, this.old_);
            os.write(NAME_BLOCK, this.block_);
            os.write(NAME_CURRENT, this.current_);
        }

        //JSON解码
        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            // JSON uses the same lowercase names as XML here, so the two formats share keys for
            // every FileInfo field.
            this.name_ = is.read(NAME_NAME, name_);
            this.old_ = is.read(NAME_OLD, old_);
            this.block_ = is.read(NAME_BLOCK, block_);
            this.current_ = is.read(NAME_CURRENT, current_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_NAME, this.name_);
            dumper.write(NAME_OLD, this.old_);
            dumper.write(NAME_BLOCK, this.block_);
            dumper.write(NAME_CURRENT, this.current_);
        }

        /**
         * Returns "file", the same name that FileDownload uses for this field.
         */
        @Override
        public String getRootName() {
            return "file";
        }

    }

}
