/*
 * List adapter that shows one article row per ArticleEntity. Rows are recycled through a
 * ViewHolder tag. The text fields are filled from the entity: the post date is cut to
 * year-month-day and the content is passed through HtmlUtil. The cover and avatar images are
 * loaded asynchronously by NetHelper, with a fallback drawable on error. setList replaces the data
 * and refreshes the list.
 */
package com.norvinor.sdk.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinor.sdk.HtmlUtil;
import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.sdk.httplister.HttpBitmapLister;
import com.norvinor.sdk.model.ArticleEntity;
import com.norvinor.sdk.net.NetHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AiwuSdkArticleAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and to look up resource ids by name through ResourceUtil.
     */
    private Activity Context;
    /**
     * May become null through setList, which getCount and getItem allow for.
     */
    private List<ArticleEntity> articleEntityList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        ImageView ivAvatar;
        ImageView ivImage;
        LinearLayout layoutUser;
        TextView tvClicks;
        TextView tvComments;
        TextView tvContent;
        TextView tvTime;
        TextView tvTitle;
        TextView tvTop;
        TextView tvType;
        TextView tvUserName;

        ViewHolder() {
        }
    }

    public AiwuSdkArticleAdapter(Activity context) {
        this.Context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * Normalises a date string to yyyy-MM-dd. Null or empty input gives an empty string. Slashes
     * become dashes first, so "2020/3/5 10:00" becomes "2020-3-5 10:00"; parse reads only the
     * leading date and format gives "2020-03-05".
     */
    private String getYMDTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String dashedTime = time.replace("/", "-");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return simpleDateFormat.format(simpleDateFormat.parse(dashedTime));
        } catch (ParseException e) {
            e.printStackTrace();
            // If even the leading part cannot be parsed, the dashed text is shown as it is.
            return dashedTime;
        }
    }

    public int getCount() {
        if (this.articleEntityList != null) {
            return this.articleEntityList.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        // An empty or null list gives null. A position past the end of a non-empty list throws.
        if (this.articleEntityList == null || this.articleEntityList.size() <= 0) {
            return null;
        }
        return this.articleEntityList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * This method assumes the list is non-null and that position is in range, since it indexes the
     * list directly.
     */
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A new row is inflated without a parent, and its views are looked up once and stored in
        // the tag. A recycled row reuses the holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = this.layoutInflater.inflate(ResourceUtil.getLayoutId(this.Context, "aiwu_sdk_item_article"), null);
            holder.tvTop = (TextView) view.findViewById(ResourceUtil.getId(this.Context, "tv_top"));
            holder.tvTitle = (TextView) view.findViewById(ResourceUtil.getId(this.Context, "tv_title"));
            holder.tvContent = (TextView) view.findViewById(ResourceUtil.getId(this.Context, "tv_content"));
            holder.tvType = (TextView) view.findViewById(ResourceUtil.getId(this.Context, "tv_type"));
            holder.tvTime = (TextView) view.findViewById(ResourceUtil.getId(this.Context, "tv_time"));
            holder.tvUserName = (TextView) view.findViewById(ResourceUtil.getId(this.Context, "tv_username"));
            holder.tvClicks = (TextView) view.findViewById(ResourceUtil.getId(this.Context, "tv_clicks"));
            holder.tvComments = (TextView) view.findViewById(ResourceUtil.getId(this.Context, "tv_comments"));
            holder.layoutUser = (LinearLayout) view.findViewById(ResourceUtil.getId(this.Context, "layout_user"));
            holder.ivImage = (ImageView) view.findViewById(ResourceUtil.getId(this.Context, "iv_img"));
            holder.ivAvatar = (ImageView) view.findViewById(ResourceUtil.getId(this.Context, "iv_avatar"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ArticleEntity articleEntity = this.articleEntityList.get(position);
        // status 99 marks a pinned article
        if (articleEntity.getStatus() == 99) {
            holder.tvTop.setVisibility(View.VISIBLE);
        } else {
            holder.tvTop.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(articleEntity.getTitle());
        holder.tvComments.setText(articleEntity.getCommentsStr());
        holder.tvClicks.setText(articleEntity.getClicksStr());
        holder.tvUserName.setText(articleEntity.getNickname());
        // The date is shown after a " · " separator, following whatever text sits before it in the
        // row layout.
        holder.tvTime.setText(" · " + getYMDTime(articleEntity.getPostDate()));
        holder.tvContent.setText(HtmlUtil.parseHtml(articleEntity.getContent()));
        holder.tvTitle.setText(articleEntity.getTitle());
        // The cover loads asynchronously, and the callback writes into the captured holder when
        // the bitmap arrives or fails. On failure, the empty-article drawable is shown.
        NetHelper.getInstance().loadBitmap(articleEntity.getCover(), new HttpBitmapLister() {
            public void Error(Exception exception) {
                holder.ivImage.setImageResource(ResourceUtil.getDrawableId(AiwuSdkArticleAdapter.this.Context, "aiwu_sdk_article_empty"));
            }

            public void Success(Bitmap bitmap) {
                holder.ivImage.setImageBitmap(bitmap);
            }
        });
        // The avatar is loaded the same way. On error it falls back to the empty-avatar drawable.
        NetHelper.getInstance().loadBitmap(articleEntity.getAvatar(), new HttpBitmapLister() {
            public void Error(Exception exception) {
                holder.ivAvatar.setImageResource(ResourceUtil.getDrawableId(AiwuSdkArticleAdapter.this.Context, "aiwu_sdk_ic_avatar_empty"));
            }

            public void Success(Bitmap bitmap) {
                holder.ivAvatar.setImageBitmap(bitmap);
            }
        });
        return view;
    }

    /**
     * The list is stored by reference, so later changes to it show only after another
     * notifyDataSetChanged.
     */
    public void setList(List<ArticleEntity> list) {
        this.articleEntityList = list;
        notifyDataSetChanged();
    }
}
