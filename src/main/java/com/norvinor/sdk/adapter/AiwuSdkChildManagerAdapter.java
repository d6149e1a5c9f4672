/*
 * List adapter for switching between child accounts. It keeps its own copy of the entries and
 * shows each name and creation time. Each row is compared with the current child id read from
 * ShareManager, so the active account is labelled and only the other rows offer a switch control.
 * Tapping that control passes the row's entity to the optional ItemClickListener.
 */
package com.norvinor.sdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvinor.sdk.model.ChildEntity;
import com.norvinor.sdk.presenter.ShareManager;
import com.norvinor.sdk.util.res.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 小号管理列表：点击切换进入该小号
 */
public class AiwuSdkChildManagerAdapter extends BaseAdapter {
    private Activity Context;
    private List<ChildEntity> childList = new ArrayList<>();
    private ItemClickListener itemClickListener;

    /**
     * Receives the entity of the row whose switch control was tapped.
     */
    public interface ItemClickListener {
        void ChangeAccount(ChildEntity childEntity);
    }

    static class ViewHolder {
        TextView firstName;
        TextView secondName;
        TextView currentAccountText;
        View changeAccountChild;
        View rightArrow;
    }

    public AiwuSdkChildManagerAdapter(Activity context) {
        this.Context = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setList(List<ChildEntity> list) {
        // Clears and refills the internal list, so the caller's list is copied and a null list
        // leaves the adapter empty.
        childList.clear();
        if (list != null) {
            childList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(ChildEntity childEntity) {
        childList.add(childEntity);
        notifyDataSetChanged();
    }

    public int getCount() {
        return childList.size();
    }

    public Object getItem(int position) {
        return childList.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setList calls.
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(Context).inflate(ResourceUtil.getLayoutId(Context, "aiwu_sdk_account_manager_item"), null);
            holder.firstName = (TextView) view.findViewById(ResourceUtil.getId(Context, "firstName"));
            holder.secondName = (TextView) view.findViewById(ResourceUtil.getId(Context, "secondName"));
            holder.currentAccountText = (TextView) view.findViewById(ResourceUtil.getId(Context, "currentAccountText"));
            holder.changeAccountChild = view.findViewById(ResourceUtil.getId(Context, "changeAccountChild"));
            holder.rightArrow = view.findViewById(ResourceUtil.getId(Context, "childaccount_right_arrow"));
            // The holder stored in the tag lets recycled rows skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ChildEntity childEntity = childList.get(position);
        holder.firstName.setText(childEntity.getAccountName());
        // A null creation time shows an empty second line instead of the label.
        holder.secondName.setText(childEntity.getCreateTime() == null ? "" : "创建时间:" + childEntity.getCreateTime());
        // This is read on every bind, so after the current child changes, a notifyDataSetChanged
        // call moves the label.
        boolean current = childEntity.getAccountId() == ShareManager.getUserChildAccountId(Context);
        holder.currentAccountText.setVisibility(current ? View.VISIBLE : View.GONE);
        holder.changeAccountChild.setVisibility(current ? View.GONE : View.VISIBLE);
        holder.rightArrow.setVisibility(current ? View.GONE : View.VISIBLE);
        // A new listener is set on each bind, so a recycled row always reports the entity it now
        // shows.
        holder.changeAccountChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.ChangeAccount(childEntity);
                }
            }
        });
        return view;
    }
}
