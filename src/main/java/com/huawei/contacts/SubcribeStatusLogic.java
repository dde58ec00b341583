/*
 * Batches status subscriptions so that a new batch is scheduled only while no sent request awaits
 * its response. subscribeStatus queues accounts. After initSubscribe, a Timer task drains up to 50
 * of them, filters out those already subscribed or holding a status, and sends them, tracking an
 * accepted request in subscribing by its id. onSubscribeStatusResp moves the batch to subscribed
 * on success or back to the queue on failure, then schedules the next batch. The synchronized
 * methods and the timer task share this object's monitor.
 */
package com.huawei.contacts;

import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.common.res.LocService;
import com.huawei.data.ExecuteResult;
import com.huawei.data.StatusData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 订阅状态实现类
 */
public class SubcribeStatusLogic
{
    
    /**
     * startRequestTimer does nothing while subscribing has more entries than this, that is, while
     * any sent batch is unanswered.
     */
    private static final int REQUEST_SIZE = 0;
    
    private static final int SUBCRIBE_UNIT_TIME = 1000;
    
    private static final int MAX_SIZE = 50;
    
    private LinkedBlockingQueue<String> waitSubscribe;
    
    SparseArray<List<String>> subscribing;
    
    List<String> subscribed;
    
    private Timer timer;
    
    HashMap<String, StatusData> contactStatusMap;
    
    /**
     * True from the moment a batch task is scheduled until it runs, so repeated calls do not stack
     * tasks.
     */
    private boolean isRunning = false;
    
    /**
     * Until initSubscribe sets this, subscribeStatus only queues accounts.
     */
    private boolean isInited = false;
    
    /**
     * 订阅状态逻辑
     * 
     * @param contactStatusMap map
     */
    public SubcribeStatusLogic(HashMap<String, StatusData> contactStatusMap)
    {
        if (null == contactStatusMap)
        {
            this.contactStatusMap = new HashMap<String, StatusData>();
            Logger.error("eSpaceService", "contact status map is null!, please check!");
        }
        else
        {
            this.contactStatusMap = contactStatusMap;
        }
        waitSubscribe = new LinkedBlockingQueue<String>();
        subscribing = new SparseArray<List<String>>();
        subscribed = new ArrayList<String>();
        timer = new Timer("subscribe status");
    }
    
    /**
     * 订阅操作
     */
    public synchronized void subscribeStatus(String account)
    {
        if (TextUtils.isEmpty(account))
        {
            return;
        }
        
        if (subscribed.contains(account) || waitSubscribe.contains(account))
        {
            return;
        }
        
        try
        {
            Logger.debug("eSpaceService", "offer#" + account + "&" + waitSubscribe.offer(account));
            if (isInited)
            {
                startRequestTimer(SUBCRIBE_UNIT_TIME);
            }
        }
        catch (IllegalStateException e)
        {
            Logger.error("eSpaceService", e);
        }
        
    }
    
    private void startRequestTimer(int delayTime) throws IllegalStateException
    {
        if (isRunning)
        {
            return;
        }
        if (subscribing.size() > REQUEST_SIZE)
        {
            return;
        }
        isRunning = true;
        timer.schedule(new TimerTask()
        {
            
            @Override
            public void run()
            {
                synchronized (SubcribeStatusLogic.this)
                {
                    ArrayList<String> requestList = new ArrayList<String>();
                    // With 120 accounts queued, 50 are sent now and 70 wait for the task scheduled
                    // after the response.
                    waitSubscribe.drainTo(requestList, MAX_SIZE);
                    sendRequest(requestList);
                    // Reset even when nothing was sent; accounts drained into a batch the proxy
                    // does not accept are not queued again.
                    isRunning = false;
                }
            }
        }, delayTime);
    }
    
    /**
     * 停止订阅操作
     */
    public synchronized void stopSubscribeStatus()
    {
        waitSubscribe.clear();
        subscribed.clear();
        subscribing.clear();
    }
    
    /**
     * 过滤成员,已保存订阅状态的联系人不再重复订阅
     * 
     * @param list list
     */
    private List<String> filterData(List<String> list)
    {
        List<String> filteredList = new ArrayList<String>();
        for (String account : list)
        {
            // Drops accounts already subscribed, repeated within the batch, or already holding a
            // status in the shared map.
            if (subscribed.contains(account) || filteredList.contains(account)
                    || contactStatusMap.containsKey(account))
            {
                continue;
            }
            filteredList.add(account);
        }
        
        return filteredList;
    }
    
    private void sendRequest(List<String> list)
    {
        if (null == list || list.isEmpty())
        {
            return;
        }
        List<String> filteredList = filterData(list);
        // If every account was filtered out, the next batch is drained and tried at once; the
        // recursion ends when the queue yields an empty list.
        if (filteredList.isEmpty())
        {
            ArrayList<String> nextList = new ArrayList<String>();
            waitSubscribe.drainTo(nextList, MAX_SIZE);
            sendRequest(nextList);
            return;
        }
        Logger.debug("eSpaceService", filteredList.toString());
        EspaceService service = EspaceService.getService();
        if (null != service && null != service.getServiceProxy())
        {
            ExecuteResult er = service.getServiceProxy().subscribeState(filteredList);
            if (er.isResult())
            {
                // Its id later matches the reqId passed to onSubscribeStatusResp.
                subscribing.append(er.getId(), filteredList);
            }
        }
    }
    
    /**
     * 网络请求数据响应
     * 
     * @param reqId reqId
     * @param result result
     */
    public synchronized void onSubscribeStatusResp(int reqId, boolean result)
    {
        List<String> data = subscribing.get(reqId);
        if (null != data)
        {
            subscribing.remove(reqId);
        }
        
        // A success with an unknown reqId still restarts the timer, while a failure with an
        // unknown reqId returns without scheduling.
        if (result)
        {
            // 成功订阅存入队列
            if (null != data)
            {
                subscribed.addAll(data);
            }
        }
        else
        {
            // 放回等待订阅状态
            if (null == data || !checkAddToWait(data))
            {
                return;
            }
        }
        
        // 继续订阅请求
        startRequestTimer(SUBCRIBE_UNIT_TIME);
    }
    
    private boolean checkAddToWait(List<String> data)
    {
        // 注销，登出，网络错误等情况
        if (!LocService.isRequestAble())
        {
            // When requests cannot be sent, the queue, the subscribed list and the pending batches
            // are all cleared, and no retry follows.
            stopSubscribeStatus();
            return false;
        }
        for (String account : data)
        {
            if (!waitSubscribe.contains(account))
            {
                try
                {
                    waitSubscribe.offer(account);
                }
                catch (Exception e)
                {
                    Logger.error("eSpaceService", e);
                }
            }
        }
        return true;
    }
    
    /**
     * 初始化
     */
    public synchronized void initSubscribe()
    {
        // The first batch waits 6000 ms rather than 1000. isInited is set afterwards under the
        // same lock, so later subscribeStatus calls schedule their own batches.
        startRequestTimer(SUBCRIBE_UNIT_TIME * 6);
        isInited = true;
    }
    
}
