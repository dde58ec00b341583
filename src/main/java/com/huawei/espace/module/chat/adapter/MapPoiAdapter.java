/*
 * Backs a pick list for a map: an optional current-location row at the top, followed by points of
 * interest, with one row marked as selected. The rows come from a caller-supplied list of
 * LocationEntity and PoiEntity objects. Tapping a row stores its index in selectItem and redraws
 * the list so only that row shows the tick. When the hosting Context implements
 * MapInterface.IMapView, the tap also asks that view to move to the row's coordinates. setEntities
 * swaps in a new list and resets the selection to the first row.
 */
package com.huawei.espace.module.chat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.espace.module.chat.logic.map.LocationEntity;
import com.huawei.espace.module.chat.logic.map.MapInterface;
import com.huawei.espace.module.chat.logic.map.PoiEntity;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public class MapPoiAdapter extends BaseAdapter {

    /**
     * Holds the cached child views of a poi_item row and is stored as that row's tag.
     */
    static class ItemHolder {
        View item;
        TextView title;
        TextView address;
        ImageView selectedImg;
    }

    /**
     * Holds the cached child views of a location_item row, which has no address line.
     */
    static class LocationItemHolder{
        View item;
        TextView title;
        ImageView selectedImg;
    }

    public final static int TYPE_LOCATION = 0;
    public final static int TYPE_POI = 1;
    /**
     * The two layouts are recycled separately, matching the two values getItemViewType can return.
     */
    public final static int TYPE_COUNT = 2;
    private Context context = null;
    /**
     * Index into objects of the ticked row; it starts at 0 and is not range-checked when it is
     * set.
     */
    private int selectItem = 0;
    /**
     * Starts empty so that getCount works before any data arrives; later it holds the caller's
     * list itself rather than a copy.
     */
    private List<Object> objects = new ArrayList<>();
    /**
     * Stays null unless the Context implements IMapView, and in that case taps only change the
     * selection.
     */
    private MapInterface.IMapView mapViewInterface;

    public MapPoiAdapter(Context context) {
        this.context = context;
        if (context instanceof MapInterface.IMapView){
            mapViewInterface = (MapInterface.IMapView) context;
        }
    }

    public MapPoiAdapter(Context context, List<Object> objectList) {
        this.context = context;
        if (context instanceof MapInterface.IMapView){
            mapViewInterface = (MapInterface.IMapView) context;
        }
        // A null list leaves the empty default in place.
        if (objectList != null) {
            this.objects = objectList;
        }
    }

    public void setEntities(List<Object> objectList) {
        // A null list is ignored, so the current rows and selection stay as they are.
        if (objectList == null) {
            return;
        }
        this.objects = objectList;
        // New data moves the tick back to the first row, which is the location row when there is
        // one.
        setSelectItem(0);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Object holder;
        View view = convertView;
        int type = getItemViewType(position);
        final PoiEntity entity;

        switch (type) {
            case TYPE_LOCATION:
                if (view == null){
                    holder = new LocationItemHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.location_item, parent, false);
                    ((LocationItemHolder) holder).item = view.findViewById(R.id.location_item);
                    ((LocationItemHolder) holder).title = (TextView) view.findViewById(R.id.location_title);
                    ((LocationItemHolder) holder).selectedImg = (ImageView) view.findViewById(R.id.location_selected);
                    view.setTag(holder);
                }else {
                    holder = (LocationItemHolder) view.getTag();
                }

                ((LocationItemHolder) holder).title.setText(getLocationText(position));
                ((LocationItemHolder)holder).selectedImg.setVisibility(position == selectItem ? View.VISIBLE : View.GONE);

                ((LocationItemHolder)holder).item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is replaced on every bind, so it always captures the
                        // position this recycled row currently shows.
                        setSelectItem(position);
                        notifyDataSetChanged();
                        if (mapViewInterface != null){
                            // This cast holds because only position 0 can have the location view
                            // type.
                            LocationEntity location = (LocationEntity) objects.get(position);
                            mapViewInterface.onMovePoint(location.lat, location.lng, false);
                        }
                    }
                });
                break;
            case TYPE_POI:
                if (view == null) {
                    holder = new ItemHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.poi_item, parent, false);
                    ((ItemHolder) holder).item = view.findViewById(R.id.item);
                    ((ItemHolder) holder).title = (TextView) view.findViewById(com.huawei.R.id.title);
                    ((ItemHolder) holder).address = (TextView) view.findViewById(R.id.address);
                    ((ItemHolder) holder).selectedImg = (ImageView) view.findViewById(R.id.selected);
                    view.setTag(holder);
                } else {
                    holder = view.getTag();
                    // A recycled view whose tag is not an ItemHolder cannot be rebound as a POI
                    // row, so a fresh poi_item is inflated in its place.
                    if (!(holder instanceof ItemHolder)){
                        holder = new ItemHolder();
                        view = LayoutInflater.from(context).inflate(R.layout.poi_item, parent, false);
                        ((ItemHolder) holder).item = view.findViewById(R.id.item);
                        ((ItemHolder) holder).title = (TextView) view.findViewById(com.huawei.R.id.title);
                        ((ItemHolder) holder).address = (TextView) view.findViewById(R.id.address);
                        ((ItemHolder) holder).selectedImg = (ImageView) view.findViewById(R.id.selected);
                        view.setTag(holder);
                    }
                }
                // Rows after the first are cast to PoiEntity without a check, so the list may hold
                // only PoiEntity objects after any leading LocationEntity.
                entity = (PoiEntity) objects.get(position);
                ((ItemHolder) holder).title.setText(entity.name);
                ((ItemHolder) holder).address.setText(entity.address);
                ((ItemHolder) holder).selectedImg.setVisibility(position == selectItem ? View.VISIBLE : View.GONE);
                ((ItemHolder) holder).item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectItem(position);
                        notifyDataSetChanged();
                        if (mapViewInterface != null){
                            PoiEntity entity = (PoiEntity) objects.get(position);
                            mapViewInterface.onMovePoint(entity.lat, entity.lng, false);
                        }
                    }
                });
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Only stores the index; callers call notifyDataSetChanged themselves to redraw the ticks.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Nullable
    public Object selectedEntity(){
        // An out-of-range index gives null. For example, with an empty list the default index 0
        // fails the first test, so the method returns null.
        if (selectItem < objects.size() && selectItem >= 0){
            return objects.get(selectItem);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row can be a location row, and only when it actually holds a
        // LocationEntity; every other row is treated as a POI.
        if(position == 0){
            if (objects.get(position) instanceof LocationEntity){
                return TYPE_LOCATION;
            }
            return TYPE_POI;
        }else {
            return TYPE_POI;
        }
    }

    /**
     * Returns the first non-empty text among description, address and the map_format string. For
     * example, an entity with an empty description and an empty address shows map_format.
     */
    private String getLocationText(int position){
        LocationEntity location = (LocationEntity) objects.get(position);
        String text = location.description;
        if (TextUtils.isEmpty(text)){
            text = location.address;
        }
        if (TextUtils.isEmpty(text)){
            text = LocContext.getString(com.huawei.R.string.map_format);
        }
        return text;
    }

}
