/*
 * Loads contact head photos for ImageWorker, first from cached PNG files and then from the server.
 * getBitmapFromDiskCache looks for a cached PNG in sysFile. When the cache has nothing,
 * processBitmap asks the server for a 50x50 image and blocks until HeadPhotoMsgCallBack delivers
 * the reply. saveHeadPhoto then removes the contact's older files, writes the new bytes through
 * save and decodes them. Both paths share one naming rule: createFileName builds
 * number_headId.png, and ContactFilter finds files again by the part before the first underscore.
 */
package com.huawei.espace.module.headphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.AsyncImage.ImageWorker;
import com.huawei.data.ExecuteResult;
import com.huawei.data.ViewHeadPhotoData;
import com.huawei.data.ViewHeadPhotoParam;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ViewFriendHeadImageAck;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.espacev2.R;
import com.huawei.msghandler.HeadPhotoViewHandler;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ImageFetcher extends ImageWorker{
	
	
    /**
     * May be null at construction; processBitmap fills it from EspaceApp the first time it is
     * needed.
     */
    private ServiceProxy srvProxy = null;
    private static final String  default_height="50";
    private static final String  default_width="50";
    private static final int    BUFFER=1024;
    public static final String SPEARATOR = "_";
    public static final String SUFFIX = ".png";
	/**
	 * Set once in the constructor to the application's files directory; deletePhoto,
	 * readUnknownHeadPhoto and getBitmapFromDiskCache all list or read files here.
	 */
	File sysFile = null;
    
    public ImageFetcher(ServiceProxy srvProxy, Context context) 
    {
        super(context);
        this.srvProxy=srvProxy;
        sysFile = EspaceApp.getIns().getFilesDir();
        Logger.debug("eSpaceApp", ""+sysFile);
        setLoadingImage(R.drawable.ic_contact_normal_head);
        setImageFadeIn(false);
    }

    @Override
	protected Bitmap processBitmap(Object data) 
    {
    	// data must be a HeadPhoto, otherwise the cast throws. Both account and id are required
    	// here, so photos with an empty id come only from the disk cache.
    	HeadPhoto photo = (HeadPhoto)data;
    	String account = photo.getAccount();
    	String id = photo.getId();
		if((StringUtil.isStringEmpty(account)) || (StringUtil.isStringEmpty(id)))
		{
			return null;
		}
		Logger.debug("eSpaceApp", "account="+account+"/id="+id);
		Bitmap bitmpa = null;
        // The request carries exactly one param: jid is the account, headid is the id, and the
        // requested size is 50 by 50.
        List<ViewHeadPhotoParam> viewHeadPhotoParams=new ArrayList<ViewHeadPhotoParam>();
        ViewHeadPhotoParam viewHeadPhotoParam=new ViewHeadPhotoParam();
        viewHeadPhotoParam.setJid(account);
        viewHeadPhotoParam.setHeadid(id);
        viewHeadPhotoParam.setH(default_height);
        viewHeadPhotoParam.setW(default_width);
        viewHeadPhotoParams.add(viewHeadPhotoParam);
        HeadPhotoMsgCallBack callback=new HeadPhotoMsgCallBack("getPhotoCallBack");
        // If no proxy was given, the app's current service is used; if that is also null, no
        // request is sent and null is returned.
        if(null == srvProxy){
        	if(null == EspaceApp.getIns().getService()){
        		return null;
        	}
        	Logger.debug("eSpaceApp", "srvProxy is null!");
        	srvProxy = EspaceApp.getIns().getService();
        }
        ExecuteResult executeResult = srvProxy.sendRequest(HeadPhotoViewHandler.
                getRequestData(viewHeadPhotoParams), callback);
        // Only a request that was sent successfully is waited on; otherwise null is returned at
        // once.
        if(executeResult.getResult())
        {
        	try
        	{
        		synchronized(callback)
        		{
        			// Blocks this worker thread for up to 60000 ms on the callback's monitor until
        			// onMsg calls notifyAll. If no successful ack has set datas by then,
        			// saveHeadPhoto gets null and returns null; an interrupt also leaves the
        			// result null.
        			callback.wait(60 * 1000);//blocked
        			bitmpa = saveHeadPhoto(callback.datas,photo);
        		}
			}
        	catch (InterruptedException e) 
        	{
        		Logger.debug("eSpaceApp", e.toString());
			}
        }
        return bitmpa;
	}

    @Override
	protected Bitmap getBitmapFromDiskCache(Object data) 
    {
    	HeadPhoto photo = (HeadPhoto)data;
    	String account = photo.getAccount();
    	String id = photo.getId();
    	Bitmap bitmap = null;
		// With an empty account there is nothing to look up, so null is returned.
		if(StringUtil.isStringEmpty(account))
		{
			return bitmap;
		}
		//未知用户头像管理
		if(StringUtil.isStringEmpty(id))
		{
			// With no head id, any cached file of this account is used, whatever id it was saved
			// with.
			return readUnknownHeadPhoto(account);
		}
		
		// For example, account "alice" and id "123" read alice_123.png from sysFile; decodeFile
		// yields null if that file is missing or can't be decoded.
		String fileName = createFileName(account,id);
		File file = new File(sysFile,fileName);
		bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
    	return bitmap;
	}

	/**
	 * Receives the server's ViewFriendHeadImageAck and hands the parsed photos to the thread
	 * waiting in processBitmap. datas is assigned before notifyAll, so the woken waiter reads it.
	 */
	private class HeadPhotoMsgCallBack extends MsgCallback
    {
        public List<ViewHeadPhotoData> datas=null;
        private HeadPhotoMsgCallBack(String _name)
        {
            super(_name);
        }

        @Override
        public void onMsg(BaseMsg msg)
        {
            ViewFriendHeadImageAck viewFriendHeadImageAck=(ViewFriendHeadImageAck)msg;
            // Any type other than "success" (case ignored) leaves datas null, but the waiter is
            // still woken.
            if ("success".equalsIgnoreCase(viewFriendHeadImageAck.getType()))
            {
                datas=getHeadPhotoDatas(viewFriendHeadImageAck);
            }
            synchronized(this)
            {
            	this.notifyAll();
            }
            super.onMsg(msg);
        }
    }
    
    /**
     * Replaces the cached photo of the responding contact and returns the decoded bitmap. It
     * returns null for a null or empty list, an empty number, an empty photo id or missing bytes.
     */
    public Bitmap saveHeadPhoto(List<ViewHeadPhotoData> viewHeadPhotoDatas,HeadPhoto photo)
    {
    	Bitmap bitmap = null;
    	if (null == viewHeadPhotoDatas  || viewHeadPhotoDatas.isEmpty())
		{
			return bitmap;
		}
		
		// only the first entry is handled
		for (ViewHeadPhotoData data : viewHeadPhotoDatas)
		{
			String eSpaceNumber = data.geteSpaceNumber();
			if(StringUtil.isStringEmpty(eSpaceNumber))
			{
				Logger.debug("eSpaceApp", "eSpaceNumber = null or \"\"");
				break;
			}
			
			//删除原头像
			deletePhoto(eSpaceNumber);
			
			String headId = photo.getId();
			// The old files have already been deleted at this point, so an empty id leaves the
			// contact with no cached photo.
			if (StringUtil.isStringEmpty(headId))
			{
				Logger.debug("eSpaceApp", "headId = null");
				break;
			}
			// The name combines the number from the reply with the id from the request; for
			// example, "bob" and "7" give "bob_7.png".
			String fileName = createFileName(eSpaceNumber,headId);
			byte[] byteHeadPhoto = data.getData();
			
			if(byteHeadPhoto != null)
			{
				save(fileName,byteHeadPhoto);
				// The bitmap is decoded from the in-memory bytes, so it is returned even when save
				// only logged an error.
				bitmap = BitmapFactory.decodeByteArray(byteHeadPhoto ,0 ,byteHeadPhoto.length);
			}
			break;
		}
		return bitmap;
    }
    
    private String createFileName(String eSpaceNumber,String headId)
    {
    	// String.valueOf turns a null number into the text "null" rather than throwing.
    	StringBuilder sb = new StringBuilder(String.valueOf(eSpaceNumber));
    	sb.append(SPEARATOR).append(headId);
    	sb.append(SUFFIX);
    	return sb.toString();
    }
    
    /**
     * Copies the bytes in 1024-byte chunks into a private file opened through mContext, replacing
     * any file of that name. Errors are only logged and never reach the caller.
     */
    private void save(String fileName,byte[] byteHeadPhoto)
    {
    	BufferedInputStream bi = null;
    	BufferedOutputStream bo = null;
    	try 
		{
    		bi = new BufferedInputStream(new ByteArrayInputStream(byteHeadPhoto));
    		bo = new BufferedOutputStream(mContext.openFileOutput(fileName, Context.MODE_PRIVATE));
			byte[] buffer = new byte[BUFFER];
			int len;
			while((len = bi.read(buffer)) != -1)
			{
				bo.write(buffer, 0, len);
			}
			bo.flush();
		} 
    	catch (FileNotFoundException e) 
		{
			Logger.debug("eSpaceApp", "FileNotFoundException" + e.toString());
		} 
    	catch (IOException e) 
		{
    		Logger.debug("eSpaceApp", "IOException");
		}
    	finally
    	{
    		try
			{
				if (bi != null)
					bi.close();
				if (bo != null)
					bo.close();
			} 
    		catch (IOException e)
			{
				Logger.debug("eSpaceApp", "finally bo IOException");
			}
    	}
    }
    
    public void deletePhoto(String eSpaceNumber)
    {
    	// Matches names whose part before the first underscore equals the number, ignoring case.
    	// For example, "bob" removes bob_1.png and BOB_9.png but not bobby_1.png. Only regular
    	// files are deleted, and a failed delete is logged and skipped.
    	File[] list = sysFile.listFiles(new ContactFilter(eSpaceNumber));
		if(list == null || list.length <= 0)
		{
			return;
		}
		Logger.debug("eSpaceApp", "/length="+list.length);
		for(File sFile : list)
		{
			if(sFile.isFile())
			{
				if(!sFile.delete())
				{
					Logger.debug("eSpaceApp", "Delete photo file fail, File is " + sFile.getPath());
				}
			}
		}
    }
    
    private class ContactFilter implements FilenameFilter
    {
    	String filter;
    	
    	ContactFilter(String filter)
    	{
    		this.filter = filter;
    	}
    	@Override
    	public boolean accept(File dir, String filename)
    	{
    		// A filter equal to ".png" selects every PNG file, for any contact.
    		if(SUFFIX.equalsIgnoreCase(filter))
    		{
    			return filename.endsWith(SUFFIX);
    		}
    		return matchEspaceNumber(filename, filter);
    	}
    	
		private boolean matchEspaceNumber(String fileName, String eSpaceNum)
		{
			// The prefix runs up to the first underscore; a name without an underscore never
			// matches.
			int position = fileName.indexOf(SPEARATOR);

			if (-1 != position)
			{
				String fileEspaUri = fileName.substring(0, position);
				return fileEspaUri.equalsIgnoreCase(eSpaceNum);
			}
			return false;
		}
    }
    
    /**
     * Serves photos that have no id. It decodes the first file listFiles returns for the number;
     * listFiles guarantees no order, so with several files any one of them may be picked.
     */
    private Bitmap readUnknownHeadPhoto(String eSpaceNum)
    {
    	Bitmap bitmap = null;
    	File[] list = sysFile.listFiles(new ContactFilter(eSpaceNum));
		if(list == null || list.length <= 0)
		{
			return bitmap;
		}
		
		bitmap = BitmapFactory.decodeFile(list[0].getAbsolutePath());
		return bitmap;
    }
    
    private List<ViewHeadPhotoData> getHeadPhotoDatas(ViewFriendHeadImageAck viewHeadPhotoResp)
    {
        List<ViewHeadPhotoData> viewHeadPhotoDatas=new ArrayList<ViewHeadPhotoData>();
        Collection<ViewFriendHeadImageAck.HeadPicture> headpictures=viewHeadPhotoResp.getHeadpictures();
        if (null == headpictures  || headpictures.isEmpty())
		{
        	return viewHeadPhotoDatas;
		}
        // only the first picture is taken
        for (ViewFriendHeadImageAck.HeadPicture headPicture : headpictures)
        {
            ViewHeadPhotoData viewHeadPhotoData=new ViewHeadPhotoData();
            // The picture arrives Base64-encoded and is stored as raw bytes; the sender's from
            // field becomes the number that saveHeadPhoto uses in the file name.
            viewHeadPhotoData.setData(Base64.decode(headPicture.getPicture()));
            viewHeadPhotoData.seteSpaceNumber(headPicture.getFrom());
            viewHeadPhotoDatas.add(viewHeadPhotoData);
            break;
        }
        return viewHeadPhotoDatas;
    }
    
    public void clearData()
    {
    }
    
    public static void main(String agrs[])
    {
    }
    
}
