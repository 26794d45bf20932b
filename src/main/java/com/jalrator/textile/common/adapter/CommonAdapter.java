/*
 * Base adapter for ListView and GridView that keeps rows in a list and leaves binding to
 * subclasses. getView gets a ViewHolder for the recycled or new row, passes it with the item at
 * that position to the abstract convert, and returns the holder's root view. setItems and addItems
 * change the backing list and call notifyDataSetChanged so the list view redraws.
 */
package com.jalrator.textile.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrator.textile.common.adapter.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的ListView和GridView的Adapter
 *
 * 使用方法：
 * private CommonAdapter<String> adapter;
 *
 * adapter = new CommonAdapter<String>(context, R.layout.listitem) {
 *      public void convert(com.jalrator.textile.common.adapter.holder.ViewHolder holder, String s) {
 *          TextView textView = holder.findView(android.R.id.text1);
 *          textView.setText(s);
 *      }
 * };
 *
 * adapter.setItems(list);
 * listView.setAdapter(adapter);
 *
 */
public abstract class CommonAdapter<T> extends BaseAdapter
{
	protected Context context;
	protected List<T> items;
	protected int layoutId;

	/**
	 * 通用的ListView和GridView的Adapter
	 * @param context
     * @param layoutId 列表Item布局文件
     */
	public CommonAdapter(Context context, int layoutId) {
		this.context = context;
		this.layoutId = layoutId;
		// Starting with an empty list lets addItems append on the first call without a null check.
		items = new ArrayList<T>();
	}

	public CommonAdapter(Context context, int layoutId, List<T> items) {
		this.context = context;
		this.layoutId = layoutId;
		// The caller's list object itself is kept, so changes made to it outside the adapter show
		// up on the next redraw.
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(context, convertView, parent,
												layoutId, position);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

    /**
     * 子类实现此方法来填充列表数据
     * @param holder
     * @param item
     */
	public abstract void convert(ViewHolder holder, T item);

    /**
     * 设置底层数据绑定的list
     * @param list
     */
    public void setItems(List<T> list){
        if(items != null){
            items.clear();
			addItems(list);
        }else{
            items = list;
			notifyDataSetChanged();
        }
    }

    /**
     * 向已有的数据列表中添加list
     * @param list
     */
    public void addItems(List<T> list){
		if (items != null && list != null && list.size() > 0) {
			items.addAll(list);
		}
		// Notifies even when nothing was appended, for example for a null or empty list.
		notifyDataSetChanged();
	}
}
