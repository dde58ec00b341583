package com.huawei.module.topic;

import android.text.TextUtils;

import com.huawei.dao.impl.TopicDao;
import com.huawei.data.topic.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The topics shown, kept in the database: the circle's list under the owner "" and each
 * person's list under the person's account, newest first.
 */
public final class TopicCache {
    /**
     * A null owner is mapped to this key everywhere except clearPersonalTopics.
     */
    private static final String MAIN = "";

    /**
     * Topics per page of a list.
     */
    private static final int PAGE = 25;

    private static final TopicCache INS = new TopicCache();

    private final TopicDao dao = new TopicDao();

    private final Map<String, List<Topic>> topics = new HashMap<>();

    /**
     * An owner missing here counts as having more topics.
     */
    private final Map<String, Boolean> hasMore = new HashMap<>();

    /**
     * Topics asked of the server that are not known yet.
     */
    private final Set<String> searchHistory = new HashSet<>();

    private boolean haveNewTopic = false;

    private TopicCache() {
    }

    public static TopicCache getIns() {
        return INS;
    }

    private List<Topic> list(String owner) {
        // Even a lookup creates and keeps an empty list for a new owner.
        String key = owner == null ? MAIN : owner;
        List<Topic> list = topics.get(key);
        if (list == null) {
            list = new ArrayList<>();
            topics.put(key, list);
        }
        return list;
    }

    public synchronized List<Topic> getTopics(String owner) {
        // Callers get a copy, so they cannot change the kept list or race with it.
        return new ArrayList<>(list(owner));
    }

    /**
     * A topic that the user sends goes first in the circle's list and in his own.
     */
    public synchronized void addTopic(Topic topic) {
        // The database comes first, then the lists. With no owner the topic goes to the circle's
        // list only.
        dao.addTopic(topic);
        list(MAIN).add(0, topic);
        if (!TextUtils.isEmpty(topic.getOwnerID())) {
            list(topic.getOwnerID()).add(0, topic);
        }
    }

    /**
     * Puts a topic that the server gave, or that changed its state, in place of the one with
     * the same id.
     */
    public synchronized void replaceTopic(Topic topic) {
        boolean found = false;
        for (List<Topic> list : topics.values()) {
            // indexOf relies on Topic.equals to find the same topic in every list it is in.
            int index = list.indexOf(topic);
            if (index >= 0) {
                list.set(index, topic);
                found = true;
            }
        }
        // The row is updated by server id, else by local id. It is inserted only when neither
        // update changed a row.
        if (dao.updateByTopicID(topic) <= 0 && dao.updateByID(topic) <= 0) {
            dao.addTopic(topic);
        }
        // A topic in no list joins only the circle's list, which is then sorted into place.
        if (!found) {
            list(MAIN).add(topic);
            TopicData.sort(list(MAIN));
        }
    }

    /**
     * Topics of a page that the server listed. Newer ones (parted) may leave a gap to the kept
     * ones, which are then dropped from the list; older ones follow them.
     */
    public synchronized void addTopics(List<Topic> newTopics, String owner, boolean isParted) {
        for (Topic topic : newTopics) {
            if (dao.updateByTopicID(topic) <= 0) {
                dao.addTopic(topic);
            }
        }
        List<Topic> list = list(owner);
        // A full page (25 or more) of newer topics may not reach the kept ones. The list restarts
        // from this page, and the dropped topics stay in the database. A shorter page reaches them
        // and is merged.
        if (isParted && newTopics.size() >= PAGE) {
            list.clear();
        }
        for (Topic topic : newTopics) {
            int index = list.indexOf(topic);
            if (index >= 0) {
                list.set(index, topic);
            } else {
                list.add(topic);
            }
        }
        TopicData.sort(list);
    }

    /**
     * Returns true when the topic removed was one whose sending failed.
     */
    public synchronized boolean removeTopic(Topic topic) {
        boolean sendFail = false;
        for (List<Topic> list : topics.values()) {
            int index = list.indexOf(topic);
            if (index >= 0) {
                // A topic may be in both the circle's and the owner's list. It is removed from
                // each, and a failure flag on any copy counts.
                sendFail |= list.remove(index).isSendFail();
            }
        }
        // Rows are deleted by server id only.
        if (!TextUtils.isEmpty(topic.getTopicId())) {
            dao.delTopicAndCommentById(topic.getTopicId());
        }
        return sendFail;
    }

    public synchronized boolean removeTopic(String topicId) {
        Topic topic = getTopicByTopicId(topicId);
        if (topic == null) {
            // An id that is not shown is still deleted from the database.
            dao.delTopicAndCommentById(topicId);
            return false;
        }
        return removeTopic(topic);
    }

    /**
     * The oldest topic of the list that the server knows; "" when there is none.
     */
    public synchronized String getLastTopicId(String owner) {
        List<Topic> list = list(owner);
        // Lists are newest first, so walking from the end finds the oldest. Failed topics and
        // topics with no server id are skipped.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(list.get(i).getTopicId()) && !list.get(i).isSendFail()) {
                return list.get(i).getTopicId();
            }
        }
        return "";
    }

    /**
     * The newest topic of the list that the server knows; "" when there is none.
     */
    public synchronized String getFirstTopicId(String owner) {
        for (Topic topic : list(owner)) {
            if (!TextUtils.isEmpty(topic.getTopicId()) && !topic.isSendFail()) {
                return topic.getTopicId();
            }
        }
        return "";
    }

    /**
     * Adds the kept topics older than the one given to the list.
     */
    public synchronized void queryFromDatabase(String owner, String lastTopicId) {
        // The server id is the boundary for the next page of up to 25. A null result leaves the
        // list as it is.
        LinkedList<Topic> kept = dao.queryFromTopicID(lastTopicId, owner, PAGE);
        if (kept == null) {
            return;
        }
        List<Topic> list = list(owner);
        for (Topic topic : kept) {
            // Topics already shown are not added twice.
            if (!list.contains(topic)) {
                list.add(topic);
            }
        }
        TopicData.sort(list);
    }

    public synchronized void setHasMoreTopic(String owner, boolean more) {
        hasMore.put(owner == null ? MAIN : owner, more);
    }

    public synchronized boolean hasMoreTopic(String owner) {
        Boolean more = hasMore.get(owner == null ? MAIN : owner);
        return more == null || more;
    }

    public synchronized void clearPersonalTopics(String owner) {
        // owner is taken as given. A null owner does not reach the circle's key "".
        topics.remove(owner);
        dao.delTopicByOwner(owner);
    }

    public synchronized List<Topic> getFailedTopics() {
        List<Topic> failed = new ArrayList<>();
        // Only the circle's list is searched. Every topic the user sends is put there by addTopic.
        for (Topic topic : list(MAIN)) {
            if (topic.isSendFail()) {
                failed.add(topic);
            }
        }
        return failed;
    }

    /**
     * A topic that failed to send, by its local id (it has no server id yet).
     */
    public synchronized Topic getFailTopicById(int id) {
        for (Topic topic : getFailedTopics()) {
            if (topic.getId() == id) {
                return topic;
            }
        }
        return null;
    }

    public synchronized Topic getTopicByTopicId(String topicId) {
        for (List<Topic> list : topics.values()) {
            for (Topic topic : list) {
                if (TextUtils.equals(topic.getTopicId(), topicId)) {
                    return topic;
                }
            }
        }
        return null;
    }

    /**
     * The topic shown, or the kept one; null when the device has none.
     */
    public synchronized Topic getTopicDetail(String topicId) {
        Topic topic = getTopicByTopicId(topicId);
        // On a miss in the lists, the database is asked.
        return topic != null ? topic : dao.queryByTopicID(topicId);
    }

    public synchronized void addTopicSearchHistory(String topicId) {
        searchHistory.add(topicId);
    }

    public synchronized void removeTopicSearchHistory(String topicId) {
        searchHistory.remove(topicId);
    }

    public synchronized boolean isContainTopicHistory(String topicId) {
        return searchHistory.contains(topicId);
    }

    public synchronized void setHaveNewTopic(boolean haveNewTopic) {
        this.haveNewTopic = haveNewTopic;
    }

    /**
     * Forgets the topics shown; the kept ones stay in the database.
     */
    public synchronized void clear() {
        // The database is left untouched, so queryFromDatabase can fill the lists again.
        topics.clear();
        hasMore.clear();
        searchHistory.clear();
        haveNewTopic = false;
    }
}
