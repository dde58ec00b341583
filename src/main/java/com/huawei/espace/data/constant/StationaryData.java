/*
 * Holds country code data loaded from a string resource, plus a view of it sorted by pinyin and
 * split into index groups, through one lazily created instance. getCountryCodeData parses and
 * caches the entries. getIndexCountryCodeData sorts that same cached list with the pinyin
 * comparator, copies it, inserts one header entry per group and records each header's position in
 * indexPositions. getIndexPosition and getIndexPositions see positions only after
 * getIndexCountryCodeData has run once. The grouped list and the map are kept for the life of the
 * instance.
 */
package com.huawei.espace.data.constant;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.setting.entity.CountryCodeEntity;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 国家码相关数据， 单例
 */
public final class StationaryData {

    private static final int CC_ARRAY_LENGTH = 3;
    private static StationaryData instance;
    
    /** 国家码以index分组之后的数据结构 Map<Index, Position> */
    private Map<String, Integer> indexPositions = new LinkedHashMap<String, Integer>();
    
    /** 国家码数据 */
    private List<CountryCodeEntity> countryCodeData;
    
    private StationaryData() {
    }

    /**
     * Creation and the null check share the class lock, so concurrent first calls get one
     * instance.
     */
    public static StationaryData getIns() {
        synchronized (StationaryData.class) {
            if (null == instance) {
                instance = new StationaryData();
            }
            return instance;
        }
    }
    
    /**
     * Returns -1 for any index never recorded, which is every index until getIndexCountryCodeData
     * has built the groups.
     */
    public int getIndexPosition(String index) {
        Integer pos = indexPositions.get(index);
        if (null == pos) {
            return -1;
        }
        return pos;
    }
    
    /**
     * Rebuilds when the cache is null or empty. The resource text is split on "|" into records and
     * each record on ","; only records with exactly three parts are kept, and a non-numeric third
     * part throws NumberFormatException.
     */
    public synchronized List<CountryCodeEntity> getCountryCodeData() {
        if (null == countryCodeData || countryCodeData.isEmpty()) {
            countryCodeData = new ArrayList<CountryCodeEntity>();
            String [] countryCodes = LocContext.getString(R.string.countrycode).split("\\|");
            for (String code : countryCodes) {
                String [] cc = code.split(",");
                if (CC_ARRAY_LENGTH == cc.length) {
                    countryCodeData.add(new CountryCodeEntity(cc[0], cc[1], 
                            Integer.parseInt(cc[2])));
                }
            }
        }
        return countryCodeData;
    }
    
    List<CountryCodeEntity> indexList;
    /**
     * 获取按照拼音顺序排列的首字母分组的国家码数据
     */
    public List<CountryCodeEntity> getIndexCountryCodeData() {
        if (null != indexList) {
            Logger.debug("[CountryCode]", "indexList exist, size = " + indexList.size());
            return indexList;
        }
        List<CountryCodeEntity> ccList = getCountryCodeData();
        try {
            // Sorts the cached list from getCountryCodeData in place, so that list's order changes
            // too. If the sort throws IllegalArgumentException, for example when the comparator is
            // inconsistent, the list is used in whatever order it was left.
            Collections.sort(ccList, comparator);  // 按照拼音排序加异常捕获  
        } catch(IllegalArgumentException e) {
            Logger.error("eSpaceService"," e : " + e.toString());  
        }  
        indexList = new ArrayList<CountryCodeEntity>(ccList);
        // Example: items with indexes A, A, B become [A header, A1, A2, B header, B1] with
        // positions A=0 and B=3. After each insert, i is advanced once here and once by the loop,
        // so the item just shifted right is skipped and i - 1 never points at a header. The first
        // item always gets a header, even with an empty index; later empty indexes get none, and a
        // repeated index overwrites its position.
        for (int i = 0; i < indexList.size(); ++i) {
            String index = StringUtil.getIndexCountry(getPinYin(indexList.get(i).getName()));
            if (0 == i) {
                indexList.add(i, new CountryCodeEntity(index,"" ,0));
                indexPositions.put(index, i);
                ++i;
                continue;
            }
            String indexPrev = StringUtil.getIndexCountry(getPinYin(indexList.get(i - 1).getName()));
            if (!TextUtils.isEmpty(index) && !index.equals(indexPrev)) {
                indexList.add(i, new CountryCodeEntity(index,"",0));
                indexPositions.put(index, i);
                ++i;
            }
        }
        return indexList;
    }
    
    /**
     * Orders entries by the pinyin of their names, placing the "#" group after all others. When
     * removing accents does not shorten either string, groups come from the accent-free text and
     * different groups compare by it; otherwise groups and order come from the raw pinyin. Within
     * one group the raw pinyin decides.
     */
    private Comparator<CountryCodeEntity> comparator = 
            new Comparator<CountryCodeEntity>() {
        @Override
        public int compare(CountryCodeEntity obj1, CountryCodeEntity obj2) {
            String source1 = getPinYin(obj1.getName());
            String source2 = getPinYin(obj2.getName());
            String target1 = "";
            String target2 = "";
            String deAccent1 = HanYuPinYin.deAccent(source1);
            String deAccent2 = HanYuPinYin.deAccent(source2);
            if (deAccent1.length() >= source1.length()
                    && deAccent2.length() >= source2.length()) {
                target1 = deAccent1;
                target2 = deAccent2;
            }

            if (!TextUtils.isEmpty(target1) && !TextUtils.isEmpty(target2)) {
                if (StringUtil.getIndexCountry(deAccent1).equals(
                        StringUtil.getIndexCountry(deAccent2))) {
                    return source1.compareTo(source2);
                } else {
                    if ("#".equals(StringUtil.getIndexCountry(source1))) {
                        return 1;
                    }
                    if ("#".equals(StringUtil.getIndexCountry(source2))) {
                        return -1;
                    }

                    return target1.compareTo(target2);
                }
            } else {
                if (StringUtil.getIndexCountry(source1).equals(
                        StringUtil.getIndexCountry(source2))) {
                    return source1.compareTo(source2);

                } else {
                    if ("#".equals(StringUtil.getIndexCountry(source1))) {
                        return 1;
                    }
                    if ("#".equals(StringUtil.getIndexCountry(source2))) {
                        return -1;
                    }
                    return source1.compareTo(source2);
                }
            }
        }
    };
    
    /**
     * Non-String or empty input yields "", so entries without a name compare as empty strings.
     */
    private String getPinYin(Object object) {
        String pinyin = "";
        if (object instanceof String) {
            String str = (String) object;
            if (!TextUtils.isEmpty(str)) {
                pinyin = HanYuPinYin.getPinyinCountryCode(str);
            }
        }
        return pinyin;
    }
    
    /**
     * Returns the live map, not a copy, so changes made by callers affect getIndexPosition.
     */
    public Map<String, Integer> getIndexPositions() {
        return indexPositions;
    }
    
}
