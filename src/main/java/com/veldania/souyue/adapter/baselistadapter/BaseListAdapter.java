/*
 * Base adapter for lists whose rows pair a main ItemRender with an optional bottom strip built by
 * a BottomRender. getView creates the row render once per new row view and stores it on the view
 * under a tag. On every call it then picks the bottom strip for the item's foot type, parking
 * outgoing strips in per-type queues so a recycled row can reuse a strip of the right type.
 * Subclasses supply both renders. listManager is handed to renders only when they are created, so
 * setListManager needs to be called before rows are made.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.veldania.souyue.R;
import com.veldania.souyue.im.util.ImLogger;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    
    private ListManager listManager;
    
    // recycled bottom renders, keyed by bottom type
    private SparseArray<Queue> queuesByType = new SparseArray<Queue>();
    
    public BaseListAdapter(Context context, List<T> data){
    }
    
    public final void setListManager(ListManager listManager){
        this.listManager = listManager;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemRender itemRender = null;
        // A new row gets a render that builds its view. The render is stored on the view under
        // base_list_adapter_item_render so that a recycled convertView can find it again.
        if (convertView == null) {
            itemRender = createRender(position);
            itemRender.setListManager(listManager);
            convertView = itemRender.createView();
            convertView.setTag(R.id.base_list_adapter_item_render, itemRender);
            
            itemRender.setListeners();
        } else {
            itemRender = (ItemRender) convertView.getTag(R.id.base_list_adapter_item_render);
        }
        // The position tag is refreshed on every call, because a recycled view may now sit at a
        // different position.
        convertView.setTag(R.id.base_list_adapter_item_position, position);
        
        LinearLayout bottomContainerView = (LinearLayout) convertView.findViewById(R.id.bottomView);
        BottomRender bottomRender = null;
        // Bottom type 0 means no bottom strip: a strip that a recycled row still shows is parked
        // like any outgoing one, and createBottomRender gives none for it.
        int bottomItemType = ListItemUtils.getFootViewType(getItem(position));
        // Rows whose layout has no R.id.bottomView skip the bottom strip entirely.
        if(bottomContainerView != null){
            int oldBottomItemType = 0;
            
            // A strip already shown carries its bottom type as its plain tag and its render under
            // R.id.bottomView. An untagged child leaves oldBottomItemType at 0.
            View oldBottomView = bottomContainerView.getChildAt(0);
            if(oldBottomView != null){
                Object type = oldBottomView.getTag();
                if(type != null){
                    oldBottomItemType = (Integer)oldBottomView.getTag();
                    bottomRender = (BottomRender) oldBottomView.getTag(R.id.bottomView);
                }
            }
            
            // The strip is swapped only when the type changes; with the same type, the existing
            // render is just rebound. For example, a row showing a type-3 strip reused for a
            // type-1 item queues its view under 3, then takes a type-1 view from queue 1 or
            // creates one.
            if(oldBottomItemType != bottomItemType){
                bottomContainerView.removeAllViews();
                
                if(oldBottomView != null){
                    Queue queue = queuesByType.get(oldBottomItemType);
                    if(queue == null){
                        queue = new LinkedList();
                    }
                    queue.offer(oldBottomView);
                    
                    queuesByType.put(oldBottomItemType, queue);
                }
                
                // A queue made fresh here is not stored, so polling it just yields null.
                Queue queue = queuesByType.get(bottomItemType); 
                if(queue == null){
                    queue = new LinkedList();
                }
                View parkedView = (View) queue.poll();
                // A parked view with no render under R.id.bottomView is treated like an empty
                // queue, and a new render is created.
                bottomRender = parkedView == null ? null : (BottomRender) parkedView.getTag(R.id.bottomView);
                if(bottomRender == null){
                    bottomRender = createBottomRender(position);
                    if(bottomRender != null){
                        View bottomView = bottomRender.createView();
                        // The next call reads these two tags back to recognise this strip's type
                        // and render.
                        bottomView.setTag(bottomItemType);
                        bottomView.setTag(R.id.bottomView, bottomRender);
                        bottomContainerView.addView(bottomView);
                        
                        bottomRender.setListManager(listManager);
                        bottomRender.setListeners();
                    }
                    
                    bottomContainerView.setVisibility(View.VISIBLE);
                }else{
                    // A parked strip is reattached as it is. Its render got the list manager and
                    // listeners when it was first created.
                    bottomContainerView.addView(parkedView);
                }
            }
            
            if(bottomRender != null){
                bottomRender.bindData(position);
            }
        }
        
        if(itemRender != null){
            // An exception while filling the row is logged together with the item and then
            // swallowed, so the row view is still returned.
            try{
                itemRender.bindData(position);
            }catch(Exception e){
                ImLogger.logError("list render error", "list render 填数据出错：\n" + getItem(position));
                e.printStackTrace();
            }
        }
        
        return convertView;
    }
    
    public abstract ItemRender createRender(int position);
    
    public abstract BottomRender createBottomRender(int position);
}
