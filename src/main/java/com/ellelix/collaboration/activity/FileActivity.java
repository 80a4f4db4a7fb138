/*
 * Lists documents from a list saved in ObjectStore, newest modification first, and lets the user
 * open a file by tapping its row or tick rows and hand their paths to the FilePickerManager
 * callback. afterInitView loads the saved list under "f.rim", sorts it and creates FileAdapter
 * with selectedList as its shared selection, which also turns on the row checkboxes. onDestroy
 * writes fileList back under the same key, so the list carries over to the next launch. Checkbox
 * taps add or remove beans in that shared list, and the confirm button reads it when building the
 * path list.
 */
package com.ellelix.collaboration.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import lib.filepicker.core.manager.FilePickerManager;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.FileOpener;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 选择文件 */
public class FileActivity extends Base2Activity {
    public static final String FILE_DATA = "file_data";
    public static final int FILECHOOSE_REQUEST_CODE = 0x0C, FILECHOOSE_RESULT_CODE = 0x15;
    /**
     * Package-private so the generated FileActivity$$ViewBinder can assign them.
     */
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    RecyclerView fileRv;

    /**
     * The adapter's data list and what onDestroy saves; filled in place, never reassigned.
     */
    private ArrayList<RecyclerImageBean> fileList = new ArrayList<>();
    private ArrayList<RecyclerImageBean> scannedFiles = new ArrayList<>();
    private FileTimeComparator timeComparator = new FileTimeComparator();
    private ArrayList<RecyclerImageBean> savedFiles;

    private ProgressDialog progressDialog;

    public FileActivity() {}

    @Override
    protected void initView() {
        titleText.setText("文档列表");
        titleRight.setText("确定");
        // Orientation 1 is vertical, not reversed.
        fileRv.setLayoutManager(new LinearLayoutManager(this, 1, false));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file;
    }

    private MessageHandler messageHandler = new MessageHandler() {


        @Override
        public void handleSuccess(Message msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (scannedFiles.size() <= 0) {
                AppUiUtils.showToast("没有扫描到任何office文档!", FileActivity.this);
            } else{
            fileList.clear();
            fileList.addAll(scannedFiles);
            Collections.sort(fileList, timeComparator);
        }
            fileAdapter.setSelectionList(selectedList);
            fileAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onDestroy() {
        // The key must match the one afterInitView loads, or the list starts empty next time.
        ObjectStore.saveObject(this, fileList, "f.rim");
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        // Both title-bar containers route here; the id decides between closing and confirming.
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // With no callback registered, confirm just closes the screen.
                if(FilePickerManager.getInstance().getCallback() != null){
                    ArrayList<String> imgPaths = new ArrayList<>();
                    // getCheckedList returns selectedList after setSelectionList; an empty
                    // selection still calls onFilesSelected with an empty list.
                    if(fileAdapter.getCheckedList() != null && !fileAdapter.getCheckedList().isEmpty()){
                        for(RecyclerImageBean bean: fileAdapter.getCheckedList()){
                            imgPaths.add(bean.getImgFullName());
                        }
                    }
                    FilePickerManager.getInstance().getCallback().onFilesSelected(imgPaths);
                }
                finish();
                break;

        }
    }

    private void checkExternalStorage() {
        // Only warns; the saved list is still shown.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppUiUtils.showToast("暂无外部存储", this);
        }
    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    @Override
    protected void afterInitView() {
        savedFiles = (ArrayList<RecyclerImageBean>)ObjectStore.loadObject("f.rim");
        // When nothing is loaded the list stays empty and the screen shows no rows.
        if (savedFiles != null){
            fileList.addAll(savedFiles);
        }
        // Sorted before the adapter is built so the first layout is already newest first.
        Collections.sort(fileList, timeComparator);
        fileAdapter = new FileAdapter(this, fileList);
        // Makes selectedList the adapter's checked list and shows the checkboxes.
        fileAdapter.setSelectionList(selectedList);
        fileRv.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // position indexes fileList, the same list the adapter displays.
                RecyclerImageBean file = fileList.get(position);
                LogUtil.logWarn("文件选择", file.getImgFullName());
                // A row tap opens the file; selecting is done only through its checkbox.
                FileOpener.openFile(file.getImgFullName(), FileActivity.this);

            }

        });
        checkExternalStorage();
    }

    private FileAdapter fileAdapter;
    private ArrayList<RecyclerImageBean> selectedList = new ArrayList<>();

    /**
     * Binds one row per RecyclerImageBean and acts as the click listener for each row's checkbox
     * and delete icon.
     */
    public class FileAdapter extends BaseRecyclerAdapter<RecyclerImageBean> implements View.OnClickListener {//recyclerView的adapter

        /**
         * Replaced by the list given to setSelectionList, so checks are recorded in the activity's
         * selectedList.
         */
        private List<RecyclerImageBean> checkedList = new ArrayList<>();
        private boolean deleteVisible = false;
        private boolean checkVisible = false;
        private RecyclerImageBean currentBean = null;
        /**
         * Scratch references overwritten by every convert call; they only describe the row being
         * bound.
         */
        private TextView nameView;
        private TextView valueView;
        private CheckBox checkBox;
        private ImageView typeIcon;
        private ImageView deleteIcon;
        private File file;

        public FileAdapter(Context context, List<RecyclerImageBean> datas) {
            super(context, R.layout.layout_attachment_item, datas);
        }

        public List<RecyclerImageBean> getCheckedList() {
            return checkedList;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case com.ellelix.airport.R.id.checkbox:
                    if (v instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) v;
                        // The bean was tagged on the checkbox in convert, keyed by the checkbox
                        // id.
                        currentBean = (RecyclerImageBean) v.getTag(v.getId());
                        // isChecked already holds the new state when the click arrives, so a tick
                        // adds and an untick removes the first equal bean.
                        if (checkBox.isChecked()) {
                            checkedList.add(currentBean);
                        } else {
                            checkedList.remove(currentBean);
                        }
                        // Redraws all rows so each checkbox is reset from checkedList.
                        notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        protected void convert(CommonViewHolder baseViewHolder, RecyclerImageBean item, int position) {
            checkBox = (CheckBox) baseViewHolder.getView(com.ellelix.airport.R.id.checkbox);
            nameView = (TextView)baseViewHolder.getView(R.id.fileNameTv);
            valueView = (TextView)baseViewHolder.getView(R.id.fileValueTv);
            typeIcon = (ImageView)baseViewHolder.getView(R.id.fileTypeIv);
            deleteIcon = (ImageView)baseViewHolder.getView(R.id.delIv);

            deleteIcon.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
            checkBox.setVisibility(!checkVisible ? View.GONE : View.VISIBLE);

            boolean isFile = item.isFile();
            String imgFullName = item.getImgFullName();
            file = new File(imgFullName);

            nameView.setText(file.getName());

            // setChecked does not fire the OnClickListener, so restoring a recycled row's state
            // leaves checkedList unchanged.
            checkBox.setChecked(checkedList.contains(item));
            // The first matching file type decides the icon; anything unmatched gets the unknown
            // icon.
            if (FileOpener.isImageFile(file.getName())) {
                typeIcon.setImageResource(R.mipmap.file_type_jpg);
            } else if (FileOpener.isWordFile(file.getName())) {
                typeIcon.setImageResource(R.mipmap.file_type_doc);
            } else if (FileOpener.isExcelFile(file.getName())) {
                typeIcon.setImageResource(R.mipmap.file_type_xls);
            } else if (FileOpener.isPowerPointFile(file.getName())) {
                typeIcon.setImageResource(R.mipmap.file_type_ppt);
            } else if (FileOpener.isPdfFile(file.getName())) {
                typeIcon.setImageResource(R.mipmap.file_type_pdf);
            } else {
                typeIcon.setImageResource(R.mipmap.file_type_unknow);
            }

            // Shows the modification time as year-month-day hour:minute:second, two tabs, then the
            // size; a missing file reads time 0 and length 0.
            valueView.setText(android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss",
                    file.lastModified()) + "\t\t"
                    + Formatter.formatFileSize(context, file
                    .length()));
            // Tags are keyed by the view's own id so onClick can read back this row's bean.
            checkBox.setTag(com.ellelix.airport.R.id.checkbox, item);
            checkBox.setOnClickListener(this);
            deleteIcon.setTag(R.id.delIv, item);
            deleteIcon.setOnClickListener(this);
        }

        public void setSelectionList(List<RecyclerImageBean> selectionList) {
            checkVisible = true;
            this.checkedList = selectionList;
        }


    }

    /** 文件时间排序 比较器实现 */
    public class FileTimeComparator implements Comparator<RecyclerImageBean> {

        private File firstFile;
        private File secondFile;

        /**
         * A larger lastModified returns -1, so newer files sort first; missing files read 0 and
         * sort last.
         */
        @Override
        public int compare(RecyclerImageBean o1, RecyclerImageBean o2) {
            firstFile = new File(o1.getImgFullName());
            secondFile = new File(o2.getImgFullName());
            if (firstFile.lastModified() > secondFile.lastModified()) {
                return -1;
            } else if (firstFile.lastModified() == secondFile.lastModified()) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
