/*
 * Simple list adapter that shows each child account's name in one text row and uses the account id
 * as the item id.
 */
package com.norvinor.sdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.util.res.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 子账号列表适配器
 */
public class AiwuSdkChildAdapter extends BaseAdapter {
	private final Activity mContext;
	private List<ChildEntity> list = new ArrayList<ChildEntity>();

	public AiwuSdkChildAdapter(Activity context) {
		this.mContext = context;
	}

	public void setList(List<ChildEntity> list) {
		// A null list becomes an empty one so getCount never throws, and a non-null list is kept
		// by reference rather than copied.
		this.list = list == null ? new ArrayList<ChildEntity>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).getAccountId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false keeps the item layout's
			// parameters without adding the view to the parent here.
			convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_child_account_item"), parent, false);
		}
		TextView name = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "text1"));
		name.setText(list.get(position).getAccountName());
		return convertView;
	}
}
