/*
 * Shows a screen for sending feedback: a text box capped at 240 characters, a phone number field
 * and a multi-select list of log files read through ReadLogUtils. On confirm, checkAll validates
 * the inputs, and upLog zips the checked log files and sends every zip file that ReadLogUtils
 * lists in one multipart request. That request also carries a name built from the phone number,
 * the phone number itself and the feedback text. A loading dialog covers the request. Success
 * deletes the zip files and closes the screen, and failure shows the error in a toast.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.entity.BaseEntity;
import com.drateren.newmtrader.utils.CompressUtil;
import com.drateren.newmtrader.utils.LoadingDialogUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.ReadLogUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见与建议
 */
public class AdviceActivity extends BaseActivity {
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rl_advice_text)
    RelativeLayout rlAdviceText;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.lv_log)
    ListView lvLog;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Created in initView and used by upLog to show and dismiss the progress dialog around the
     * upload.
     */
    private LoadingDialogUtils loadingDialogUtils;

    private ArrayAdapter<File> adapter;
    /**
     * Backing list of the adapter, filled by initFileList; its positions match list view
     * positions, which upLog relies on to find the checked files.
     */
    private List<File> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initView creates the adapter that initFileList notifies, so calling
        // initFileList first would hit a null adapter.
        initView();
        viewListener();
        initFileList();
    }

    private void initView() {
        loadingDialogUtils = new LoadingDialogUtils(this);

        ivActionbarLeft.setVisibility(View.VISIBLE);
        tvActionbarTitle.setText(getString(R.string.adviceactivity_title));
        // Only for a non-Chinese system language is the phone hint resized, to an absolute 14 dp
        // (the true flag means dip) across the whole hint string.
        if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(this)) {
            SpannableString ss = new SpannableString(getString(R.string.adviceactivity_phone_hint));
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            etPhone.setHint(ss);
        }

        lvLog.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The row layout is the stock single-choice one, but getView replaces its default text,
        // which for a File would be its toString path, with just the file name.
        adapter = new ArrayAdapter<File>(this, android.R.layout.simple_list_item_single_choice, fileList) {
            @NonNull
            @Override
            public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                convertView = super.getView(position, convertView, parent);
                CheckedTextView tv = (CheckedTextView) convertView.findViewById(android.R.id.text1);
                tv.setText(fileList.get(position).getName());
                return convertView;
            }
        };
        lvLog.setAdapter(adapter);
        // Check changes are only logged; onCreateActionMode returns false, so no action mode or
        // menu is started from this listener.
        lvLog.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                LogUtils.i(mode + "---" + position + "--" + id + "---" + checked);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    private void viewListener() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters remain and goes negative past the limit, e.g. 250
                // typed characters show -10/240, which checkAll then refuses to send.
                int numberInteger = 240 - s.toString().length();
                tvNumber.setText(String.valueOf(numberInteger) + "/240");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnConfirm.setOnClickListener(view -> checkAll());
    }

    /**
     * 校验输入内容，通过后上传
     */
    private void checkAll() {
        // Checks run in order and stop at the first failure with a toast: too long, empty content,
        // then empty phone.
        if (etContent.getText().toString().length() > 240) {
            ToastUtil.showShort(R.string.adviceactivity_max_string);
            return;
        }

        if (etContent.getText().toString().length() == 0) {
            ToastUtil.showShort(R.string.adviceactivity_fill_conter);
            return;
        }

        if (etPhone.getText().toString().length() == 0) {
            ToastUtil.showShort(getString(R.string.adviceactivity_fill_phone));
            return;
        }

        upLog();
    }

    /**
     * 上传文件
     */
    private void upLog() {
        // In CHOICE_MODE_MULTIPLE this array holds checked states by position, and get returns
        // false for positions never touched.
        SparseBooleanArray sparseBooleanArray = lvLog.getCheckedItemPositions();
        LogUtils.i(sparseBooleanArray.toString());

        List<MultipartBody.Part> params = new ArrayList<>();
        // 压缩文件
        for (int i = 0; i < fileList.size(); i++) {
            if (sparseBooleanArray.get(i)) {
                File file = fileList.get(i);

                try {
                    // Each checked file is zipped into Global.LOGFILEPATH_ZIP; a failure is only
                    // printed, so that file is left out and the upload still goes ahead.
                    CompressUtil.ZipFolder(file, Global.LOGFILEPATH_ZIP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 添加压缩文件
        List<File> zipLogFileList = ReadLogUtils.getZipLogFileList();
        // Sends whatever ReadLogUtils.getZipLogFileList returns, and parts are named by index, so
        // three zips become file0, file1 and file2.
        for (int i = 0; i < zipLogFileList.size(); i++) {
            File file = zipLogFileList.get(i);

            RequestBody requestBody = RetrofitGenerator.setMediaType(file);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file" + i, file.getName(), requestBody);
            params.add(filePart);
        }

        // The prefix depends on whether Constant.FLAVOR_JINSHANG equals "jinshang": if it does and
        // the phone is 123 the name is ZHTrader123, otherwise ZDTrader123.
        String filename = ("jinshang".equals(Constant.FLAVOR_JINSHANG) ? "ZHTrader" : "ZDTrader") + etPhone.getText().toString();
        RequestBody ver = RetrofitGenerator.setMediaType(filename);
        RequestBody phone = RetrofitGenerator.setMediaType(etPhone.getText().toString());
        RequestBody developer = RetrofitGenerator.setMediaType(etContent.getText().toString());

        loadingDialogUtils.showLoadingDialog(null, getString(R.string.adviceactivity_loading));
        // The phone number goes both as the first call argument and in its own body, and the
        // feedback text travels in the developer body.
        RetrofitGenerator.generator(HttpAPI.class).uploadingLog(etPhone.getText().toString(), ver, phone, developer, params)
                .enqueue(new BaseCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        loadingDialogUtils.disMissDialog();
                        ToastUtil.showShort(R.string.adviceactivity_send_succeed);
                        // Zip files are removed only after a successful upload; on failure they
                        // stay on disk and the activity stays open.
                        ReadLogUtils.deleteZipLogFile();
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        loadingDialogUtils.disMissDialog();
                        ToastUtil.showShort(getString(R.string.adviceactivity_send_eror) + error);
                    }
                });
    }

    private void initFileList() {
        fileList.clear();
        // Replaces rather than appends, so calling this again does not duplicate entries.
        fileList.addAll(ReadLogUtils.readLogList());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_advice;
    }

    @OnClick({R.id.iv_actionbar_left, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
        }
    }
}
