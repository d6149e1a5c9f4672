/*
 * Binds a list of notice entries to list rows, inflating one item layout per row and reusing it
 * through a ViewHolder kept in the view's tag. Data enters only through setNoticeList, which swaps
 * the list and asks the list view to redraw. Each bind restyles the row with a shadow, loads the
 * avatar over HttpClient with a default drawable on error, and, for notices whose type is not -1,
 * attaches a click handler that gathers game and user data and passes it to NormalUtil.goBtApp.
 * The handler and token set up in the constructor are not read by the binding code, and
 * handleMessage does nothing.
 */
package com.norvinor.sdk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.sdk.BitmapEncoder;
import com.norvinor.sdk.httplister.HttpBitmapLister;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.NoticeEntity;
import com.norvinor.sdk.presenter.NormalUtil;
import com.norvinor.sdk.presenter.ShareManager;
import com.norvinor.sdk.view.CustomImageView;
import com.norvinor.sdk.view.shadow.ViewShadowHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AiwuSdkNoticeAdapter extends BaseAdapter implements
        HandlerCallbacks.MessageCallback {
    /**
     * The activity used for inflating, resource lookups by name and ShareManager reads.
     */
    private Activity Context;
    private AlertDialog alertDialog;
    /**
     * Read once at construction; the click handler reads the token again from ShareManager at
     * click time instead of using this copy.
     */
    private String token = "";

    /**
     * Stays empty when NormalUtil.getAppInfo returns null.
     */
    private String gameId = "";
    /**
     * Routes messages to handleMessage, which has an empty body.
     */
    private Handler _handler = null;
    private boolean mRequestingMoneyLog = false;
    /**
     * Starts empty, so getCount returns 0 until setNoticeList is called.
     */
    private List<NoticeEntity> noticeList = new ArrayList<>();


    private LayoutInflater layoutInflater;

    public AiwuSdkNoticeAdapter(Activity context) {
        Context = context;

        ApplicationInfo appinfo = NormalUtil.getAppInfo(Context);

        if (appinfo != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent entry gives the string "0".
            gameId = appinfo.metaData.getInt("aiwu.GameId") + "";
        }

        _handler = new HandlerCallbacks<>(this);

        token = ShareManager.getToken(Context);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A list set to null through setNoticeList counts as zero rows here.
        return noticeList != null ? noticeList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return noticeList != null ? noticeList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are never told apart by id.
        return 0;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        LinearLayout noticeItem;
        CustomImageView noticeAvatar;
        TextView tvName;
        TextView tvUserId;
        TextView tvNoticeContext;
        TextView tvTime;
        RelativeLayout detailArea;
        ImageView rightArrow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater
                    .inflate(ResourceUtil.getLayoutId(Context,
                            "aiwu_sdk_notice_item"), null);

            holder.noticeItem = (LinearLayout) convertView.findViewById(
                    ResourceUtil.getId(Context, "notice_item")
            );

            holder.noticeAvatar = (CustomImageView) convertView.findViewById(
                    ResourceUtil.getId(Context, "im_icon")
            );

            holder.tvName = (TextView) convertView.findViewById(
                    ResourceUtil.getId(Context, "tv_name")
            );

            holder.tvUserId = (TextView) convertView.findViewById(
                    ResourceUtil.getId(Context, "tv_userId"));


            holder.tvNoticeContext = (TextView) convertView.findViewById(
                    ResourceUtil.getId(Context, "tv_noticeContent")
            );

            holder.tvTime = (TextView) convertView.findViewById(ResourceUtil.getId(Context, "tv_time")
            );

            holder.detailArea = (RelativeLayout) convertView.findViewById(
                    ResourceUtil.getId(Context, "detail_area"));

            holder.rightArrow = (ImageView) convertView.findViewById(
                    ResourceUtil.getId(Context, "notice_right_arrow"));

            // Stores the holder so the recycled path below can fetch it instead of looking the
            // views up again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NoticeEntity noticeEntity = noticeList.get(position);

        // Type -1 marks a notice with no detail. The listener is cleared explicitly because a
        // recycled row may still carry the previous notice's listener.
        if (noticeEntity.getNoticeType() == -1) {
            holder.detailArea.setVisibility(View.GONE);
            holder.noticeItem.setOnClickListener(null);
        }else{
            holder.detailArea.setVisibility(View.VISIBLE);
            holder.noticeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map is built at click time, so the icon, game id and credentials reflect
                    // their state when the row is tapped. GameId goes in as an int read from app
                    // metadata, not the gameId string field.
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("loginType", Constant.TYPE_NOTICE);

                    data.put("noticeType", noticeEntity.getNoticeType());

                    // 游戏icon
                    data.put("GameIcon",
                            BitmapEncoder.encode(NormalUtil.getAppIcon(Context)));
                    // 游戏id
                    data.put("GameId",
                            NormalUtil.getAppInfo(Context).metaData.getInt("aiwu.GameId"));
                    // 获取用户token
                    data.put("Token", ShareManager.getToken(Context));
                    // 获取用户tokentemp
                    data.put("TokenTemp", ShareManager.getTokenTemp(Context));
                    // 获取用户id
                    data.put("UserId", ShareManager.getUserId(Context));
                    // Links the launched view to the specific notice that was tapped.
                    data.put("FromId", noticeEntity.getFromId());

                    // Hands the collected data to NormalUtil.goBtApp, with "查看通知" as the label.
                    NormalUtil.goBtApp(Context, data, "查看通知");
                }
            });
        }

        // Parsed and applied on every bind, so each recycled row gets the same shadow again.
        int color = Color.parseColor("#85CCCCCC");

        ViewShadowHelper.setShadow(holder.noticeItem, Color.WHITE,
                NormalUtil.dip2px(Context, 5.0F),
                color, NormalUtil.dip2px(Context, 5.0F), 0, 10);

        holder.rightArrow.setColorFilter(ResourceUtil.getColor(Context, "aiwu_sdk_blue_normal"));

        // Loads asynchronously; the callbacks write into the holder captured for this bind.
        HttpClient.getInstance().loadBitmap(noticeEntity.getAvatar(), new HttpBitmapLister() {

            @Override
            public void Success(Bitmap bitmap) {
                holder.noticeAvatar.setBitmap(bitmap);
            }

            @Override
            public void Error(Exception e) {
                holder.noticeAvatar.setImageResource(ResourceUtil.getDrawableId(
                        Context, "aiwu_sdk_ic_avatar_empty"));
            }
        });

        holder.tvName.setText(noticeEntity.getNickName());

        // A user id of "0" hides the id text; any other value, for example "1024", is shown as is.
        // The visibility is set in both branches because rows are reused.
        if(noticeEntity.getUserId().equals("0")){
            holder.tvUserId.setVisibility(View.GONE);
        }else{
            holder.tvUserId.setVisibility(View.VISIBLE);
            holder.tvUserId.setText(noticeEntity.getUserId());
        }

        holder.tvNoticeContext.setText(noticeEntity.getContent());

        // The raw post date is formatted by NormalUtil.GetDateWithChinese before display.
        holder.tvTime.setText(NormalUtil.GetDateWithChinese(noticeEntity.getPostDate()));

        return convertView;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then asks the view to rebind every
     * visible row.
     */
    public void setNoticeList(List<NoticeEntity> noticeList) {
        this.noticeList = noticeList;
        notifyDataSetChanged();
    }

    /**
     * Required by HandlerCallbacks.MessageCallback; no message is acted on.
     */
    @Override
    public void handleMessage(Message msg) {

    }
}
