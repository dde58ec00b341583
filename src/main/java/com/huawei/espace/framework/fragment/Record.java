/*
 * Holds a fragment tag and the tag before it, and derives the record type from the previous tag.
 * The type stays -1 until setPreTag runs. After that it is TYPE_START_LUNCH for a null or empty
 * previous tag and TYPE_START_NORMAL otherwise.
 */
package com.huawei.espace.framework.fragment;

/**
 * 记录定义类<br>
 *
 */
public class Record 
{
   private String preTag;
   
   private String tag;
   
   /**
    * -1 means setPreTag has never been called; no other path writes this field.
    */
   private int recordType = -1;
   
   public static final int TYPE_START_LUNCH = 0;
   
   public static final int TYPE_START_NORMAL = 1;
   
   /**
    * Set only through setStartType and independent of the derived recordType.
    */
   private int startType;
   
   public int getStartType()
  {
     return startType;
  }

   public void setStartType(int startType)
  {
     this.startType = startType;
  }

   public Record()
   {
   }

   public String getPreTag() 
   {

      return preTag;
   }

   public void setPreTag(String preTag) 
   {
      this.preTag = preTag;
      // Recomputed on each call, so the latest previous tag decides: setPreTag("") gives 0 and
      // setPreTag("chat") gives 1.
      setRecordType();
   }

   public String getTag() 
   {
      return tag;
   }

   public void setTag(String tag) 
   {

      this.tag = tag;
   }
   
   public int getRecordType()
   {
       return recordType;
   }
   
   private void setRecordType()
   {
       this.recordType = isPreTagEmpty() ? TYPE_START_LUNCH : TYPE_START_NORMAL;
   }
   
   private boolean isPreTagEmpty()
   {
       return this.preTag == null || "".equals(this.preTag);
   }

   @Override
   public String toString() {
       return "Record{" +
               "preTag='" + preTag + '\'' +
               ", tag='" + tag + '\'' +
               ", recordType=" + recordType +
               '}';
   }
}
