/*
 * Gift package list. Each row shows the gift name and its description with remaining and total
 * counts, plus an optional expiry date. A take button copies the gift code to the clipboard and
 * confirms with a toast. setGiftList replaces the rows with a copy of the given list.
 */
package com.norvinor.sdk.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvinor.sdk.model.GiftEntity;
import com.norvinor.sdk.presenter.NormalUtil;
import com.norvinor.sdk.util.res.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包列表：领取即复制礼包码
 */
public class AiwuSdkGiftAdapter extends BaseAdapter {
    private Activity Context;
    private List<GiftEntity> giftList = new ArrayList<>();

    static class ViewHolder {
        TextView giftTitle;
        TextView giftContent;
        View btnGiftTake;
    }

    public AiwuSdkGiftAdapter(Activity context) {
        this.Context = context;
    }

    public void setGiftList(List<GiftEntity> list) {
        giftList = new ArrayList<>();
        if (list != null) {
            giftList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return giftList.size();
    }

    public Object getItem(int position) {
        return giftList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(Context).inflate(ResourceUtil.getLayoutId(Context, "aiwu_sdk_gift_item"), null);
            holder.giftTitle = (TextView) view.findViewById(ResourceUtil.getId(Context, "gift_title"));
            holder.giftContent = (TextView) view.findViewById(ResourceUtil.getId(Context, "gift_content"));
            holder.btnGiftTake = view.findViewById(ResourceUtil.getId(Context, "btn_gift_take"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final GiftEntity gift = giftList.get(position);
        holder.giftTitle.setText(gift.getName());
        // For example, surplus 3 and total 10 add the line 剩余:3/10 under the description. A
        // non-empty validDate is appended after two spaces with the 有效期至: label.
        holder.giftContent.setText(gift.getvContent() + "\n剩余:" + gift.getSurplus() + "/" + gift.getTotal()
                + (NormalUtil.isEmpty(gift.getValidDate()) ? "" : "  有效期至:" + gift.getValidDate()));
        // The listener is reset on every bind, so a recycled row copies the code of the gift it
        // now shows.
        holder.btnGiftTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = gift.getGiftCode();
                // With no code to copy, the toast tells whether the gift still has stock left
                // (surplus above 0) or is used up.
                if (NormalUtil.isEmpty(code)) {
                    NormalUtil.showToast(Context, gift.getSurplus() > 0 ? "暂无可领取的礼包码" : "礼包已领完");
                    return;
                }
                // The code goes onto the clipboard as plain text labelled GiftCode, replacing
                // whatever was there.
                ClipboardManager clipboard = (ClipboardManager) Context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("GiftCode", code));
                // The toast repeats the code and adds the usage notes on a new line only when
                // getManuals is non-empty.
                NormalUtil.showToast(Context, "礼包码已复制: " + code
                        + (NormalUtil.isEmpty(gift.getManuals()) ? "" : "\n" + gift.getManuals()));
            }
        });
        return view;
    }
}
