package com.huawei.espace.module.bulletin.logic;

import com.huawei.dao.impl.BulletinDao;
import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.BulletinUnits;
import com.huawei.ecs.mip.msg.QueryNewsListAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.ServiceProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bulletin logic. Stores bulletin information.
 * 
 */
public final class BulletinLogic {
    /**
     * do nonthing
     */
    public static final byte ACTION_NONE = 0;
    
    /**
     * action of first put request
     */
    public static final byte ACTION_REFRESH = 1;
    
    /**
     * action of the following requests
     */
    public static final byte ACTION_REQUEST = 2;

    /**
     * the number of get news list request
     */
    private static final int REQUEST_COUNT = 15;

    /**
     * get news list begin time
     */
    public static final long REQUEST_TIME = 0;    
    
    /**
     * bulletin data
     */
    private static List<BulletinUnits> newsList = new ArrayList<BulletinUnits>();
    
    /**
     * read status
     */
    private static Map<String, Integer> statusMap = null;
    
    /**
     * flag whether there are more news in server
     */
    private static boolean newsRemain = true;
    
    /**
     * current action
     */
    private static byte currentAction = ACTION_REQUEST;

    /**
     * constructor
     */
    private BulletinLogic() {
    }

    /**
     * 
     * this method is to get the bulletin list
     * 
     * @return news list
     */
    public static List<BulletinUnits> getNewsList() {
        // Returns the live static list, not a copy; the adapter renders this same list, so changes
        // here show after notifyDataSetChanged.
        return newsList;
    }

    /**
     * 
     * this method is to request newslist, then decide to add
     * the request button or not 
     * @param recordList news list
     */
    public static void requestNewsList(Collection<QueryNewsListAck.Record> recordList) {
        if (recordList == null) {
            recordList = new ArrayList<QueryNewsListAck.Record>();
        }
        // A full page (at least 15 records) is taken to mean the server may hold more; a short or
        // empty page ends paging.
        newsRemain = recordList.size() >= REQUEST_COUNT;
        
        // A refresh replaces the list and a page request appends to it. ACTION_NONE also appends,
        // since only REFRESH clears.
        if (currentAction == ACTION_REFRESH) {
            newsList.clear();
        }
        
        addRecord(recordList);
        
        updateStatus();
        // Blocks further queryNews calls until the caller sets a new action, so one response
        // matches one request.
        currentAction = ACTION_NONE;
    }

    /**
     * 
     * this method is to put the bulletin units to list
     * 
     * @param recordList  news list
     */
    private static void addRecord(Collection<QueryNewsListAck.Record> recordList) {
        for (QueryNewsListAck.Record record : recordList) {
            BulletinUnits news = new BulletinUnits(record.getId(), record
                    .getTitle(), record.getTime());
            newsList.add(news);
        }
    }
    
    /**
     * get news list operate: first put request must use ACTION_REFRESH,
     * then put the following requests use ACTION_REQUEST.
     * 
     * @param service
     *            Espace service
     * @param time
     *            begin time
     * 
     * @return the request result
     */
    public static ExecuteResult queryNews(ServiceProxy service, long time) {
        // Returns null while the last response has been handled and no new action is set, and
        // likewise when there is no service.
        if (service == null || currentAction == ACTION_NONE) {
            return null;
        }

        // A refresh always queries, even when the previous page was short and newsRemain is false.
        if (newsRemain || currentAction == ACTION_REFRESH) {
            return service.getNewsList(REQUEST_COUNT, time);
        } else {
            return null;
        }
    }

    /**
     * get bulletin content request.
     * 
     * @param service service
     *            
     * @param id
     *            bulletin id
     * 
     * @return the request result
     */
    public static ExecuteResult queryContents(ServiceProxy service, String id) {
        // service must be non-null; unlike queryNews there is no null check here.
        return service.getNewsContent(id);
    }

    /**
     * set news list current aciton.
     * 
     * @param action current action 
     */
    public static void setCurrentAction(byte action) {
        currentAction = action;
    }

    /**
     * set news' read status, status: 0 is unread, 1 is readed.
     * 
     * @param unit
     *            the news
     * @param status
     *            read status
     */
    public static synchronized void putStatus(BulletinUnits unit, int status) {
        if (null == statusMap) {
            statusMap = new HashMap<String, Integer>();
        }
        // Only the id is stored in the map, and the unit is also saved through BulletinDao so the
        // read state outlives clear().
        statusMap.put(unit.getId(), status);

        addRead(unit);
    }

    /**
     * save the read news.
     * 
     * @param unit bulletin units 
     */
    private static void addRead(BulletinUnits unit) {
        BulletinDao.add(unit);
    }

    /**
     * use the saved read news to update the bulletin list read status.
     */
    private static void updateStatus() {
        if (newsList.isEmpty()) {
            return;
        }

        // Looks up stored read units that match the current list.
        List<BulletinUnits> listAck = BulletinDao.query(newsList);

        if (null == listAck || listAck.isEmpty()) {
            return;
        }

        if (null == statusMap) {
            statusMap = new HashMap<String, Integer>();
        }

        for (BulletinUnits unit : listAck) {
            // A stored unit counts as read only if the listed copy is not newer than the saved
            // one, so an updated bulletin shows as unread again.
            if (readStauts(unit)) {
                statusMap.put(unit.getId(), 1);
            }
        }

        // Every stored status, including ones from putStatus, is copied onto the matching list
        // items.
        Set<String> keys = statusMap.keySet();
        for (String key : keys) {
            for (BulletinUnits unit : newsList) {
                if (unit.getId().equals(key)) {
                    unit.setStatus(statusMap.get(key));
                }
            }
        }
    }

    /**
     * check the status of the read bulletin.
     * 
     * @param unit bulletin units 
     * 
     * @return the read status, true is readed, false is unread.
     */
    private static boolean readStauts(BulletinUnits unit) {
        // Finds the listed copy by its id (BulletinUnits.equals).
        if (newsList.contains(unit)) {
            BulletinUnits unitTmp = newsList.get(newsList.indexOf(unit));

            Logger.info("eSpaceApp", "BulletinUnits-------Read Bulletin("
                    + unitTmp.getId() + ")" + "Time：" + unitTmp.getTime()
                    + " Bulletin readed(" + unitTmp.getId() + ")" + "Time： "
                    + unit.getTime());
            if (unitTmp.getTime() <= unit.getTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * clear logic data.
     */
    public static synchronized void clear() {
        // Resets paging to its start state; read records saved through BulletinDao are kept.
        newsList.clear();
        if (null != statusMap) {
            statusMap.clear();
            statusMap = null;
        }

        newsRemain = true;
        currentAction = ACTION_REQUEST;
    }

    /**
     * whether there are more news in server.
     * 
     * @return flage there are more news in server
     */
    public static boolean isNewsRemain() {
        return newsRemain;
    }

    /**
     * whether there are more news in server.
     *            flage there are more news in server
     */
    public static void setNewsRemain(boolean newsRemain) {
        BulletinLogic.newsRemain = newsRemain;
    }

    public final static String CONTENT = "currentContent";

    public final static String BULLETIN_TITLE = "bulletin_title";

    public final static String BULLETIN_TIME = "bulletin_time";
}
