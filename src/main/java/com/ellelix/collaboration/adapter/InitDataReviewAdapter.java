/*
 * Shows a read-only review list of form fields, one row per entry. Each row shows plain text, a
 * checkbox, a signature image, an image grid, a single image or HTML in a web view, chosen from
 * the entry's value and UI type. The constructor scans the entries once to decide whether all rows
 * use the web-view layout. Taps reach detail screens two ways: a row click reads the entry tagged
 * on the item view, while a touch on a web view records its entry in selectedBean and opens it on
 * a confirmed single tap. currentItem and its siblings are scratch state that every bind and click
 * overwrites.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ServerConfig;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.user.WebActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.HtmlUtils;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class InitDataReviewAdapter extends RecyclerView.Adapter<InitDataReviewAdapter.ReviewViewHolder>{

    private List<InitDataBean> items;
    private Context context;
    /**
     * Scratch references set by the constructor scan and by each bind; they describe only the
     * entry being handled at that moment.
     */
    private InitDataBean currentItem;
    private InitDataBean.AddInfoBean currentAddInfo;
    private InitDataBean.MpropertyBean currentProperty;
    /**
     * Entry of the web view touched last. The single-tap handler opens it, and it stays set after
     * the touch ends.
     */
    private InitDataBean selectedBean = null;
    /**
     * True when any entry's value is HTML, which makes every row inflate the web-view layout. It
     * is decided once in the constructor, so entries changed later do not update it.
     */
    private boolean hasRichText = false;
    GestureDetector gestureDetector = null;

    public InitDataReviewAdapter(List<InitDataBean> items, Context context)  {
        this.items = items;
        this.context = context;
        // A confirmed single tap opens the touched entry's property name and value in the web
        // screen, with a scene transition on Lollipop and later. The cast requires the context to
        // be an Activity.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if(selectedBean != null) {
                    Intent intent = new Intent(InitDataReviewAdapter.this.context, WebActivity.class);
                    intent.putExtra("title", selectedBean.getMproperty().getName());
                    intent.putExtra("value", selectedBean.getAddInfo().getValueString());
                    Activity activity = (Activity) context;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                    } else {
                        activity.startActivity(intent);
                    }
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        // The scan stops at the first HTML value; if no value is HTML, the flag stays false. Each
        // entry's add info is read without a null check here.
        for (InitDataBean bean : items) {
            currentItem = bean;
            currentAddInfo = currentItem.getAddInfo();
            if(HtmlUtils.isHtmlContent(currentAddInfo.getValueString())) {
                hasRichText = true;
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(hasRichText? R.layout.initdata_review_item_webview : R.layout.initdata_review_item, parent, false);
        return new ReviewViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        currentItem = items.get(position);
        currentProperty = currentItem.getMproperty();
        currentAddInfo = currentItem.getAddInfo();
        // Each bind first hides every optional view and shows the text, because a recycled holder
        // may keep state from a different kind of row. The web and signature views are
        // null-checked because the layout in use may not contain them.
        if (holder.webView != null) {
            holder.webView.setVisibility(View.GONE);
        }
        holder.valueTv.setVisibility(View.VISIBLE);
        holder.emptyView.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
        if (holder.signatureView != null) {
            holder.signatureView.setVisibility(View.GONE);
        }
        holder.checkBox.setVisibility(View.GONE);
        // The title uses the entry's label and falls back to the property name when the label is
        // null or empty.
        holder.nameTv.setText(TextUtils.isEmpty(currentItem.getLabel())?currentProperty.getName():currentItem.getLabel());
        String value = currentAddInfo.getValueString();
        holder.imageRecycler.setVisibility(View.GONE);
        // The four exact spellings "true", "True", "false" and "False" turn the entry into a
        // checkbox field, and this UI type is written back into the entry itself.
        if("false".equals(value) || "true".equals(value)
                || "False".equals(value) || "True".equals(value)) {
            currentItem.setUiType("CheckBox");
        }
        // HTML goes to the web view only when this holder's layout has one; otherwise the raw
        // value is shown as text.
        if (HtmlUtils.isHtmlContent(currentAddInfo.getValueString()) && holder.webView != null) {
            holder.valueTv.setText("");
            // The title is cleared when it equals the add info's tab text; the value text ends up
            // empty in both branches.
            if (holder.nameTv.getText().equals(currentAddInfo.getTab())) {
                holder.nameTv.setText("");
            } else {
                holder.valueTv.setText("");
            }
            holder.valueTv.setTextColor(context.getResources().getColor(R.color.blue));
            // Tagging the item view lets a row click open this entry. The else branch clears the
            // tag so that a recycled row does not open a stale entry.
            holder.itemView.setTag(R.id.valueTv, currentItem);
            holder.webView.setVisibility(View.VISIBLE);

            holder.webView.setTag(currentItem);
            // The touch listener reads the entry from the web view's own tag instead of
            // currentItem, because currentItem will have moved on by the time the user touches.
            holder.webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InitDataReviewAdapter.this.selectedBean = (InitDataBean) v.getTag();
                    return gestureDetector.onTouchEvent(event);
                }
            });
            loadHtml(holder.webView, currentAddInfo.getValueString());
        } else {
            holder.valueTv.setText(currentAddInfo.getValueString());
            holder.valueTv.setTextColor(context.getResources().getColor(R.color.graytv));
            holder.itemView.setTag(R.id.valueTv,null);
        }

        // The UI type picks the widget that replaces the value text. Each branch below hides the
        // text and shows the empty view.
        if ("CheckBox".equals(currentItem.getUiType())) {
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.valueTv.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // new Boolean(String) is true only for "true" in any letter case, so "True" checks the
            // box and every other value leaves it unchecked.
            holder.checkBox.setChecked(new Boolean(currentAddInfo.getValueString()));
        } else if ("ImageSign".equals(currentItem.getUiType())) {
                holder.imageView.setVisibility(View.GONE);
                holder.valueTv.setVisibility(View.GONE);
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.imageRecycler.setVisibility(View.GONE);
                holder.signatureView.setVisibility(View.VISIBLE);
                // The signature loads through Glide as a center-cropped bitmap, with the same
                // drawable used as placeholder and error image.
                com.bumptech.glide.BitmapTypeRequest<String> request = com.bumptech.glide.Glide.with(context)
                            .load(AppUiUtils.getImageUrl(context, currentAddInfo.getValueString())).asBitmap();
                request.centerCrop();
                request.placeholder(R.mipmap.tp);
                request.error(R.mipmap.tp);
                request.into(holder.signatureView);
        } else if ("ImageMult".equals(currentItem.getUiType())
                || "ImageMultTxt".equals(currentItem.getUiType())) {
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.valueTv.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.imageRecycler.setVisibility(View.VISIBLE);
            String files = currentAddInfo.getValueString();
            // Parsed image beans are cached in the add info under "images", so later binds of this
            // entry skip parsing the value string again.
            List<RecyclerImageBean> beans = (ArrayList<RecyclerImageBean>)currentAddInfo.get("images");
            if(beans == null) {
                beans = (ArrayList<RecyclerImageBean>) RecyclerImageBean.stringTo(files, context);
                currentAddInfo.put("images", beans);
            }
            AppUiUtils.setupImageRecycler(holder.imageRecycler, beans, (Activity) context, false);
        }else if ("Image".equals(currentItem.getUiType())) {
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.valueTv.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                BaseApplication.bind(holder.imageView, AppUiUtils.getImageUrl(context, currentAddInfo.getValueString()));
		        // A single image is tagged so that a row click opens it in the image viewer.
		        holder.itemView.setTag(R.id.valueTv, currentItem);
        }
        // Only the last row hides its divider.
        if (position == items.size()-1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // Alignment follows the measured pixel width of the raw value: text wider than the screen
        // minus 80 dp aligns left, shorter text aligns right. A null value is measured as the
        // empty string, width 0, and aligns right. For example, on a 1080 px screen where 80 dp is
        // 240 px, text wider than 840 px aligns left.
        Rect bounds = new Rect();
        String text = "";
        if(currentAddInfo.getValueString() != null) {
            text = currentAddInfo.getValueString();
        }
        holder.valueTv.getPaint().getTextBounds(text, 0, text.length(), bounds);
        if(bounds.width() > DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 80.0F)) {
            holder.valueTv.setGravity(Gravity.LEFT);
        } else {
            holder.valueTv.setGravity(Gravity.RIGHT);
        }
        // An entry whose add info carries a bean marked for review is shown in blue and tagged, so
        // a click opens the subscribe screen with that bean. This overrides the colors set above.
        if (currentItem.getAddInfo().getBean() != null &&
                currentItem.getAddInfo().getBean().isReview()) {
            holder.valueTv.setTextColor(context.getResources().getColor(R.color.blue));
		    holder.itemView.setTag(R.id.valueTv, currentItem);
        } else {
            holder.valueTv.setTextColor(context.getResources().getColor(R.color.graytv));
        }
        // The color marker becomes INVISIBLE rather than GONE, so it keeps its space when there is
        // no color. A non-empty color string must be one that Color.parseColor accepts.
        holder.colorView.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(currentAddInfo.getColor())) {
            holder.colorView.setBackgroundColor(Color.parseColor(currentAddInfo.getColor()));
            holder.colorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An inner, non-static class, so that its click listener can write the adapter's currentItem
     * and use its context.
     */
    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private TextView valueTv;
        private ImageView imageView;
        private ImageView signatureView;
        private View emptyView;
        private CheckBox checkBox;
        private View dividerView;
        private WebView webView;
        private RecyclerView imageRecycler;
        private View colorView;
        public ReviewViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name);
            valueTv = (TextView) itemView.findViewById(R.id.valueTv);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            signatureView = (ImageView) itemView.findViewById(R.id.signatureIv);
            emptyView = itemView.findViewById(R.id.zw);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            dividerView = itemView.findViewById(R.id.line);
            webView = (WebView) itemView.findViewById(R.id.webView);
            imageRecycler = (RecyclerView) itemView.findViewById(R.id.imageRecycler);
            colorView = itemView.findViewById(R.id.colorView);
            // A click acts only when the item view carries an entry tag. A review bean opens the
            // subscribe screen, an image entry opens the image viewer, and any other entry opens
            // the web screen with its property name and value.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag(R.id.valueTv);
                    if (tag != null && tag instanceof InitDataBean) {
                        InitDataBean bean = (InitDataBean) tag;
                        currentItem = bean;
                        if (currentItem.getAddInfo().getBean() != null
                                && currentItem.getAddInfo().getBean().isReview()) {
                            Intent intent = new Intent(context, SubscribeActivity.class);
                            intent.putExtra("classBean", currentItem.getAddInfo().getBean());
                            context.startActivity(intent);
                        } else if ("Image".equals(currentItem.getUiType())) {
                            AppUiUtils.openImageActivity(context,
                                    AppUiUtils.getImageUrl(context, bean.getAddInfo().getValueString()));
                        }else {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("title", currentItem.getMproperty().getName());
                            intent.putExtra("value", currentItem.getAddInfo().getValueString());
                            Activity activity = (Activity) context;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                            } else {
                                activity.startActivity(intent);
                            }
                        }

                    }

                }
            });
        }
    }

    /**
     * Sets up the web view for small content fitted to the view, then loads the wrapped HTML
     * against the server base URL plus the stored server path, so relative image and link paths
     * resolve on that server.
     */
    public void loadHtml(WebView wvContent,String html){
        WebSettings webSettings = wvContent.getSettings();

        //解析js
        webSettings.setJavaScriptEnabled(true);

        //推荐使用的窗口
        webSettings.setUseWideViewPort(true);

        //适配屏幕大小
        webSettings.setLoadWithOverviewMode(true);

        //使能或禁止 WebView 中的缩放功能
        webSettings.setSupportZoom(true);

        //不使用内置的缩放控件
        webSettings.setBuiltInZoomControls(false);

        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);

        //缓存模式：优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //文件访问权限的开启
        webSettings.setAllowFileAccess(true);

        //允许在前后脚本的打开窗口中，立即打开窗口；
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //图片设置
        webSettings.setLoadsImagesAutomatically(true);

        // A plain WebViewClient makes link navigation load inside this web view instead of being
        // handed to another app.
        wvContent.setWebViewClient(new WebViewClient());

        //文字显示比例
        wvContent.getSettings().setTextSize(WebSettings.TextSize.SMALLER);

        //设置默认的编码格式
        wvContent.getSettings().setDefaultTextEncodingName("utf-8");

        //初始缩放比例
        wvContent.setInitialScale(25);

        //加载数据
        wvContent.loadDataWithBaseURL(ServerConfig.baseUrl + PrefUtils.getServerPath(context),wrapHtml(html), "text/html","utf-8", null);

    }

    /**
     * Wraps the fragment in a page with a device-width viewport and CSS that limits img, image and
     * table elements to the page width, and tables to a 100px maximum height, so wide content fits
     * the row.
     */
    private String wrapHtml(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"> <style>img{max-width: 100%; width:auto;height:auto;}</style><style>image{max-width: 100%; width:auto;height:auto;}</style><style>table{max-width: 100%; width:auto; max-height: 100px;height:auto;}</style></head><body>" + html + "</body></html>";
    }
}
