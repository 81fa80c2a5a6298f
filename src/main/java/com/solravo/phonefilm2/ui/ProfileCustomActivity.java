/*
 * Lets the user adjust the rows of a loaded cut file and then save the result. initData starts a
 * CutFileLoadTask on currentFileName, and loadProfileData hands the rows to ProfileEditView and
 * makes one list entry per row. It then posts a JobState with mode 4, which printOver turns into a
 * DotsToBitmapTask whose bitmaps onPreviewTasksDone puts on the thumbnails. Saving runs a chain: a
 * 2.0-scale DotsToBitmapTask, then onSaveTaskDone writes the first bitmap, then a
 * PatternEncodeTask, then saveProfile writes the text file under prCustom/. Edit commands from
 * ProfileEditView arrive as JobState events on a background thread and are moved to the UI thread.
 */
package com.solravo.phonefilm2.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.ProfileCustomBean;
import com.solravo.phonefilm2.view.ProfileEditView;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.util.BitmapRecycler;
import app.util.ImmersiveHelper;
import app.util.misc.FileUtils;
import app.text.RegexUtils;
import app.text.TextFileReader;
import app.main.core.editor.image.util.ImageSaver;
import app.cut.adapter.ProfileCustomAdapter;
import app.cut.dots.DotsToBitmapTask;
import app.cut.dots.PatternEncodeTask;
import app.cut.dots.CutFileLoadTask;
import app.bluetooth.LoadingHelper;
import app.bluetooth.JobState;
import app.config2.widget.PrintDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 沟坎自定义
 */
@Route(path = "/app/profilecustom")
public class ProfileCustomActivity extends BaseActivity {

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.rv_custom)
    public RecyclerView rv_custom;
    @BindView(R.id.tv_tiny)
    public TextView tv_tiny;
    @BindView(R.id.tv_normal)
    public TextView tv_normal;
    @BindView(R.id.v_profileEdit)
    public ProfileEditView v_profileEdit;

    /**
     * This list instance is shared with the adapter and holds one bean per loaded row. A bean's
     * position is also the row index sent to the edit view as a string.
     */
    private List<ProfileCustomBean> profileBeans = new ArrayList<>();
    private ProfileCustomAdapter adapter;
    /**
     * The task is kept so loadProfileData can read its rows, width and height after loading.
     */
    private CutFileLoadTask loadTask;

    @Autowired(name = "productId")
    public int productId;

    /**
     * Names the cut file to load. Its file name from FileUtils.getFileName is also the name of the
     * saved profile text under prCustom/.
     */
    @Autowired(name = "currentFileName")
    public String currentFileName;

    /**
     * Only the file name taken from this path is used, as the name of the saved image under
     * prCustom/.
     */
    @Autowired(name = "imagePath")
    public String imagePath;

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        rv_custom.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter holds the same list object, so it is refreshed by changing profileBeans in
        // place and calling notifyDataSetChanged. Assigning a new list would cut it off.
        adapter = new ProfileCustomAdapter(R.layout.item_profile_custom_list, profileBeans);
        rv_custom.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onSaveClicked(View v){
        // 0 means the edited shape fits. STATE_DRAG shows the width warning and STATE_ZOOM the
        // height warning. Any other nonzero code shows nothing and does not save.
        int ok = v_profileEdit.checkOverflow();
        if(ok==0){
            saveCustomImage();
        } else {
            if(ProfileEditView.STATE_DRAG==ok){
                //宽度
                ToastUtils.showLong(getString(R.string.u_profile_custom_warning_width));
            } else if(ProfileEditView.STATE_ZOOM==ok){
                //高度
                ToastUtils.showLong(getString(R.string.u_profile_custom_warning_height));
            }
        }
    }

    /**
     * item点击事件
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The toggle is guarded by the bounds check, but the selection list below is always
        // rebuilt.
        if (position >= 0 && position < profileBeans.size()) {
            ProfileCustomBean bean = profileBeans.get(position);
            bean.setbSel(!bean.getbSel());
            this.adapter.notifyDataSetChanged();
        }
        // The list is rebuilt from all flags each time. For example, with rows 0 and 2 selected
        // the edit view receives ["0","2"].
        ArrayList<String> list=new ArrayList<>();
        for(int i=0;i<profileBeans.size();i++){
            if(profileBeans.get(i).getbSel()){
                list.add(""+i);
            }
        }
        v_profileEdit.setSelectIndexList(list);
    }

    //region 局部调整
    private void onAdjustStart(final int iState) {
        showAdjustDialog(iState);
    }

    /**
     * Handles mode 1 events. It applies the offset, re-renders every thumbnail and shows a
     * directional toast in mm.
     */
    private void onAdjustChanged(final int iState, final float diffValue) {
        v_profileEdit.applyAdjust(iState, diffValue);
        generatePreview();
        showAdjustToast(1, iState, diffValue);
    }

    private void resetEdit() {
        v_profileEdit.rebuildPaths();
    }

    private void invalidateEdit() {
        v_profileEdit.invalidate();
    }

    private void refreshPreview() {
        generatePreview();
    }

    private void showWidthWarning() {
        ToastUtils.showLong(getString(R.string.u_profile_custom_warning_width));
    }

    private void showHeightWarning() {
        ToastUtils.showLong(getString(R.string.u_profile_custom_warning_height));
    }

    /**
     * 弹窗保存
     * @param evOff 编辑框框
     * @param iState 当前调整方向
     * @param v 点击的按钮
     */
    private void onDialogSave(final EditText evOff, final PrintDialog dialog, final int iState, View v) {
        // The text is trimmed before validation. Accepted input is a plain integer or decimal,
        // optionally negative, such as "3", "-2" or "1.5".
        String strVal = evOff.getText().toString().trim();
        boolean bDouble = RegexUtils.matches("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$",strVal);
        boolean bInt = RegexUtils.matches("^(-?[1-9]\\d*)|0$",strVal);

        if (!TextUtils.isEmpty(strVal) && (bInt || bDouble)) {
            float diffValue = Float.parseFloat(strVal);
            // Values above 999 get the same error tip as malformed text, and the dialog stays open
            // for a retry.
            if (diffValue <= 999.0f) {
                dialog.dismiss();
                // The offset is applied to the direction the dialog was opened for. A preview
                // render at the view's current scale with the save flag false then follows.
                v_profileEdit.applyAdjust(iState, diffValue);
                //重新生成预览图
                DotsToBitmapTask task = new DotsToBitmapTask(this, v_profileEdit.getmConverterPaths(),
                        v_profileEdit.getmScale(), false);
                task.execute(new String[]{""});
            } else {
                ToastUtils.showLong(getString(R.string.u_profile_custom_error_tip));
            }
        } else {
            ToastUtils.showLong(getString(R.string.u_profile_custom_error_tip));
        }
    }

    /**
     * 保存自定义样式
     */
    private void saveCustomImage() {
        // The wait indicator stays up through the image render and the pattern encode.
        // onSaveTaskDone dismisses it only when the image write fails.
        LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));
        //后台生成图片
        FileUtils.createDir(MyApp.rootPath + "prCustom/", true);
        // Renders at a fixed scale of 2.0 with the flag set to true. The preview renders use the
        // view's own scale and false.
        DotsToBitmapTask task = new DotsToBitmapTask(this, v_profileEdit.getmConverterPaths(),
                2.0f, true);
        task.execute(new String[]{""});
    }

    /**
     * 显示偏移值调整框
     * @param state 上下左右
     */
    private void showAdjustDialog(int state) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_profile_custom, null);
        final EditText evOff = view.findViewById(R.id.ev_off);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSave = view.findViewById(R.id.tv_save);
        // Maps the direction constant to its label. An unknown state leaves the title empty.
        tvName.setText(ProfileEditView.MODE_UP == state ? getString(R.string.u_profile_custom_up_tip) :
                ProfileEditView.MODE_DOWN == state ? getString(R.string.u_profile_custom_down_tip) :
                        ProfileEditView.MODE_LEFT == state ? getString(R.string.u_profile_custom_left_tip) :
                                ProfileEditView.MODE_RIGHT == state ? getString(R.string.u_profile_custom_right_tip) : "");
        final PrintDialog dialog = new PrintDialog(this,this);
        dialog.setView(view);
        dialog.show();
        ImmersiveHelper.applyImmersive(dialog);

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        // The lambdas capture evOff, dialog and state, so each dialog applies its value only to
        // its own direction.
        tvSave.setOnClickListener(v -> onDialogSave(evOff, dialog, state,v));
    }

    /**
     * Types 0 and 1 give a direction plus the value in mm, and type 7 gives a scale change. Any
     * other type or unknown direction leaves tip empty and shows no toast.
     */
    private void showAdjustToast(final int type, final int state, final float diffValue) {
        String tip = "";
        if (0 == type || 1 == type) {
            if (ProfileEditView.MODE_LEFT == state) {
                tip = getString(R.string.u_profile_custom_left) + diffValue + "mm";
            } else if (ProfileEditView.MODE_RIGHT == state) {
                tip = getString(R.string.u_profile_custom_right) + diffValue + "mm";
            } else if (ProfileEditView.MODE_UP == state) {
                tip = getString(R.string.u_profile_custom_up) + diffValue + "mm";
            } else if (ProfileEditView.MODE_DOWN == state) {
                tip = getString(R.string.u_profile_custom_lower) + diffValue + "mm";
            }
        } else if (7 == type) {
            // For example, 0.99 gives percent about -0.01 and the "less" text followed by "0.01".
            // 1.01 gives the "add" text followed by "0.01". Locale.ROOT keeps the decimal
            // separator a dot.
            float percent = diffValue - 1.0f;
            float num = Math.abs(percent);
            tip = getString(percent > 0.0f ? R.string.u_profile_custom_add : R.string.u_profile_custom_less)
                    + String.format(Locale.ROOT, "%.2f", num);
        }
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.showShort(tip);
        }
    }
    //endregion

    /**
     * 生成预览图
     */
    private void generatePreview() {
        LogUtils.v("DotsToBitmapTask:0");
        // Re-renders every row at the edit view's current scale. The bitmaps are applied in
        // onPreviewTasksDone.
        DotsToBitmapTask task = new DotsToBitmapTask(this, v_profileEdit.getmConverterPaths(),
                v_profileEdit.getmScale(), false);
        task.execute(new String[]{""});
    }

    /**
     * 保存自定义沟坎数据
     * @param strProfile 自定义点阵数据
     */
    public void saveProfile(String strProfile) {
        LogUtils.v("----"+strProfile);
        // Empty or null data shows the failure toast and keeps the screen open so the user can try
        // again.
        if (!TextUtils.isEmpty(strProfile)) {
            String fileName = FileUtils.getFileName(currentFileName);
            // Any existing file with the same name is removed before the new text is written.
            String filePath = MyApp.rootPath + "prCustom/" + fileName;
            if (FileUtils.isFileExist(filePath)) {
                FileUtils.delete(filePath);
            }
            boolean bRet = TextFileReader.writeText(filePath, strProfile);
            if (bRet) {
                ToastUtils.showLong(getString(R.string.com_text_1));
                // Success is posted on the default EventBus as the plain String "saveProfile", and
                // the screen then closes.
                EventBus.getDefault().post("saveProfile");
                finish();
            } else {
                ToastUtils.showLong(getString(R.string.com_text_0));
            }
        } else {
            ToastUtils.showLong(getString(R.string.com_text_0));
        }
    }

    /**
     * 预览图生成完毕
     */
    public void onPreviewTasksDone(final DotsToBitmapTask task) {
        LogUtils.v("DotsToBitmapTask:10");
        //预览图加载完毕
        for (int i = 0; i < profileBeans.size(); i++) {
            // The task's bitmap at index i goes to the bean at index i, so the task is expected to
            // hold one bitmap per loaded row.
            profileBeans.get(i).setBitmap(task.getBitmap(i));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 保存自定义图片完毕
     */
    public void onSaveTaskDone(final DotsToBitmapTask task) {
        String fileName = FileUtils.getFileName(imagePath);
        String filePath = MyApp.rootPath + "prCustom/" + fileName;
        if (FileUtils.isFileExist(filePath)) {
            FileUtils.delete(filePath);
        }
        //保存第一页图片
        Bitmap bm = task.getBitmap(0);
        boolean bRet = ImageSaver.saveBitmap(bm, filePath);
        BitmapRecycler.recycle(bm);
        if (bRet) {
            // Encoding starts only after the image is on disk, with zero offsets and the view's
            // current scale.
            PatternEncodeTask encodeTask = new PatternEncodeTask(this, v_profileEdit.getmConverterPaths(),
                    v_profileEdit.getmScale(), 0.0f, 0.0f);
            encodeTask.execute(new String[]{""});
        } else {
            LoadingHelper.getInstance().dismiss();
            ToastUtils.showLong(getString(R.string.com_text_0));
        }
    }

    /**
     * 沟坎数据加载完毕
     */
    public void loadProfileData() {
        // Reads loadTask, so this must run only after the load task has produced its rows.
        ArrayList<ArrayList<String>> strRows = loadTask.getRows();
        v_profileEdit.setPathData(strRows, loadTask.width, loadTask.height);
        // Adds one bean per row with its row index. Beans start unselected and without a bitmap
        // until the first preview finishes.
        for (int i = 0; i < strRows.size(); i++) {
            ProfileCustomBean bean = new ProfileCustomBean();
            bean.setIndex(i);
            List<String>list=new ArrayList<>();
            list.add(""+i);
            profileBeans.add(bean);
        }
        adapter.notifyDataSetChanged();
        // Mode 4 goes back through printOver to refreshPreview, which renders the first thumbnails
        // after loading.
        EventBus.getDefault().post(new JobState(4, 0, 0.0f));
    }

    @Override
    public void onDestroy() {
        // Unregisters before the view teardown so that no background JobState can reach views that
        // are going away.
        EventBus.getDefault().unregister(this);
        v_profileEdit.recycleBitmaps();
        super.onDestroy();
    }

    @OnClick({R.id.tv_tiny, R.id.tv_normal, R.id.ib_less, R.id.ib_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tiny:
                // Mode 0 (tv_tiny) and mode 1 (tv_normal) are exclusive. The chosen button gets
                // the main color with white text, and the other is reset to grey with black text.
                v_profileEdit.setAdjMode(0);
                tv_tiny.setBackgroundColor(getResources().getColor(R.color.color_main));
                tv_tiny.setTextColor(Color.WHITE);
                tv_normal.setBackgroundColor(getResources().getColor(R.color.color_eeee));
                tv_normal.setTextColor(Color.BLACK);
                break;
            case R.id.tv_normal:
                v_profileEdit.setAdjMode(1);
                tv_normal.setBackgroundColor(getResources().getColor(R.color.color_main));
                tv_normal.setTextColor(Color.WHITE);
                tv_tiny.setBackgroundColor(getResources().getColor(R.color.color_eeee));
                tv_tiny.setTextColor(Color.BLACK);
                break;
            case R.id.ib_less:
                // Scaling runs only when at least one row is selected. Otherwise the click does
                // nothing and shows no toast.
                boolean lOk=false;
                for(int i=0;i<profileBeans.size();i++){
                    if(profileBeans.get(i).getbSel()){
                        lOk=true;
                        break;
                    }
                }
                if(lOk) {
                    v_profileEdit.scaleSelected(0.99f);
                    generatePreview();
                    showAdjustToast(7, 0, 0.99f);
                }
                break;
            case R.id.ib_add:
                // lOk is declared in the ib_less case. All cases share one switch scope, so this
                // case must assign it before reading it.
                lOk=false;
                for(int i=0;i<profileBeans.size();i++){
                    if(profileBeans.get(i).getbSel()){
                        lOk=true;
                        break;
                    }
                }
                if(lOk) {
                    // Grows the selected rows by 1 percent, re-renders the previews, and shows the
                    // change as "0.01" with the add text.
                    v_profileEdit.scaleSelected(1.01f);
                    generatePreview();
                    showAdjustToast(7, 0, 1.01f);
                }
                break;
        }
    }

    /**
     * Runs on a background thread, so each branch posts its work to the UI thread. Modes: 0 opens
     * the offset dialog, 1 applies an offset, 2 rebuilds paths, 3 redraws, 4 re-renders previews,
     * and 5 and 6 show the width and height warnings. Other modes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void printOver(JobState state) {
        final int mode = state.getMode();
        final int nState = state.getState();
        final float diffval = state.getProgress();
        if (mode == 0) {
            runOnUiThread(() -> onAdjustStart(nState));
        } else if (1 == mode) {
            runOnUiThread(() -> onAdjustChanged(nState, diffval));
        } else if (2 == mode) {
            runOnUiThread(() -> resetEdit());
        } else if (3 == mode) {
            runOnUiThread(() -> invalidateEdit());
        } else if (4 == mode) {
            runOnUiThread(() -> refreshPreview());
        } else if (5 == mode) {
            runOnUiThread(() -> showWidthWarning());
        } else if (6 == mode) {
            runOnUiThread(() -> showHeightWarning());
        }
    }

    @Override
    public void initData() {
        title.setRightText(getString(R.string.save));
        title.setRightTextVisibility(View.VISIBLE);
        // The title bar's right text acts as the save button and goes through the overflow check
        // first.
        title.setRightTextClickListener(v -> onSaveClicked(v));
        // The adapter must exist before the load starts, because loadProfileData calls
        // notifyDataSetChanged on it.
        initRecyclerView();

        loadTask = new CutFileLoadTask(this);
        loadTask.execute(new String[]{currentFileName});
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration is needed before edit events or the mode 4 post from loadProfileData can
        // reach printOver.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile_custom;
    }
}
