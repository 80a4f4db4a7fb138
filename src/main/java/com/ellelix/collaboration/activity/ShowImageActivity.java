/*
 * Full-screen viewer for either one image or a swipeable list of images. onCreate reads the intent
 * extras and may swap the list for the shared static list in RecyclerImageAdapter2. initView then
 * shows a single PhotoView when a URL was passed, and a ViewPager with a position counter
 * otherwise. In single mode, the shared RecyclerImageAdapter2.currentImage, if set, is renamed
 * live from an edit box. Going back clears that shared static state and reports once through the
 * adapter's static listener, and pausing stops any video.
 */
package com.ellelix.collaboration.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.DatePicker;
import app.map.loader.PageTransformer;

import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.bm.library.PhotoView;
import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.ImagePagerAdapter;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.LogUtil;

import java.util.List;
import java.util.Locale;

public class ShowImageActivity extends BaseActivity {

    public static final String IMAGEURL = "imageurl";
    public static final String IMAGEINDEX = "index";
    public static final String IMAGEDATA = "data";

    /**
     * This field and the next four are filled by the generated view binder during
     * ButterKnife.bind.
     */
    ViewPager imageViewPager;//图片查看
    ProgressBar imageProgress;
    TextView count;
    PhotoView image;
    EditText renameEt;
    /**
     * This is a zero-based position from the intent; the counter shows it plus one.
     */
    private int currentIndex = 0;
    private List<RecyclerImageBean> images;
    private String imageUrl;
    private boolean editable = false;
    private boolean addable = false;

    @Override
    public Handler bindHandler() {
        return null;
    }

    /**
     * initView needs the view fields bound and the extras read; onCreate calls it after both
     * steps.
     */
    protected void initView() {
        if (imageUrl != null) {
            // Tapping the image closes the viewer through the same path as the back key, so the
            // shared state is cleared there too.
            image.enable();
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            BaseApplication.showImage(image, imageUrl);//显示图片
            image.setVisibility(View.VISIBLE);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageViewPager.setVisibility(View.GONE);
            count.setVisibility(View.GONE);
            //重命名
            if (RecyclerImageAdapter2.currentImage != null) {
                renameEt.setVisibility(View.VISIBLE);
                // A null rename is shown as an empty box rather than the text "null".
                renameEt.setText(RecyclerImageAdapter2.currentImage.getRename() == null ? "" : RecyclerImageAdapter2.currentImage.getRename());
                renameEt.addTextChangedListener(new DatePicker(renameEt,
                        new DatePicker.TextChangeListener() {
                            @Override
                            public void onTextChanged(TextView view, String s) {
                                String name = RecyclerImageAdapter2.currentImage.getPathStr();
                                // The suffix runs from the last dot of the stored path to the end,
                                // dot included, and is lowercased. For example, the path
                                // "IMG_1.JPG" with "trip" typed gives ".jpg" and a name of
                                // "trip.jpg".
                                String a = name.substring(name.lastIndexOf("."), name.length()).toLowerCase(Locale.getDefault());//文件后缀名
                                LogUtil.logWarn("名称", s + a);
                                RecyclerImageAdapter2.currentImage.setRename(s + a);
                                RecyclerImageAdapter2.currentImage.setImgName(s + a);
                                // The content keeps only the typed text without the suffix, while
                                // the rename and image name both carry the suffix.
                                RecyclerImageAdapter2.currentImage.setImgContent(s);
                            }
                        }));
            }
        } else {
            // In list mode, images must be non-null, because its size feeds the counter.
            imageViewPager.setPageTransformer(true, new PageTransformer());
            ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(images, this, editable, addable);
            imagePagerAdapter.setClickListener(new View.OnClickListener() {//返回
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            imageViewPager.setAdapter(imagePagerAdapter);
            imageViewPager.setCurrentItem(currentIndex);//设置当前显示的图片
            // For example, currentIndex 2 in a list of 5 shows "3/5".
            count.setText(currentIndex + 1 + "/" + images.size());
            imageViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {//滑动图片时
                    // Any playing video is released when the page changes, so a video does not
                    // keep playing on a page that has left the screen.
                    JZVideoPlayer.releaseAllVideos();
                    count.setText(position + 1 + "/" + images.size());
                    super.onPageSelected(position);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        //清除选中的图片数据
        RecyclerImageAdapter2.currentImage = null;
        RecyclerImageAdapter2.imageList = null;
        // The shared selection is already cleared before this check. When the video player
        // consumes the back press, the method returns early, so the listener is not told and the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        if (RecyclerImageAdapter2.itemListener != null) {
            // The listener gets code 1000 and is then dropped, so it fires at most once per close.
            RecyclerImageAdapter2.itemListener.onResult(1000, "完成");
        }
        RecyclerImageAdapter2.itemListener = null;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window features must be requested before setContentView adds content, which is why
            // this block comes first.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Transition fade = TransitionInflater.from(this).inflateTransition(R.transition.fade);
            getWindow().setEnterTransition(fade);
            getWindow().setExitTransition(fade);
            getWindow().setReenterTransition(fade);
        }
        setContentView(R.layout.activity_show_image);
        // Binding must finish before initView touches the view fields.
        ButterKnife.bind(this);
        BaseApplication.addActivity(this);
        images = (List<RecyclerImageBean>) getIntent().getSerializableExtra(IMAGEDATA);
        // The shared static list replaces the intent's copy only when both are non-null and the
        // same length. Edits made on the shared beans, such as renames, then stay visible to the
        // caller.
        if (RecyclerImageAdapter2.imageList != null && images != null && images.size() == RecyclerImageAdapter2.imageList.size()) {
            images = RecyclerImageAdapter2.imageList;
        }
        currentIndex = getIntent().getIntExtra(IMAGEINDEX, 0);
        // A non-null URL selects single-image mode in initView; the list and index are then
        // unused.
        imageUrl = getIntent().getStringExtra(IMAGEURL);
        editable = getIntent().getBooleanExtra("editable", false);
        addable = getIntent().getBooleanExtra("addable", false);
        initView();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the screen leaves the foreground, not only on page changes.
        JZVideoPlayer.releaseAllVideos();
    }
}
