/*
 * Shows an update prompt with version and description, downloads the APK through InstallUtils and
 * hands it to the system installer. onCreate must run first, because initView finds the views,
 * picks the download file and wires the buttons there. The Update button hides the button row,
 * shows the progress bar and starts downLoadApk. Download callbacks then drive the progress text
 * and bar, and completion calls installAPK. mustUpdate decides whether close and skip are offered
 * and whether the dialog dismisses once the installer opens; failures bring the button row back.
 */
package com.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jj.battery.followspot.R;
import com.maning.updatelibrary.InstallUtils;
import com.fennelor.helper.SimpleToast;

import java.io.File;

public class UpdateDialog extends Dialog {
    private Activity context;
    private TextView mBtUpdate;
    private TextView mBtNoUpdate, mTvProgress;
    private Linstener mLinstener;
    private Window mDialogWindow;
    private String mPath;
    String version;
    String description;
    String mustUpdate;
    String apkUrl;
    private ProgressBar numberProgressPar;
    private LinearLayout mLinearLayout;

    //下载的apk文件
    File apkFile = null;

    public UpdateDialog(Activity context, String version, String description, String apkUrl, String mustUpdate) {
        super(context, R.style.update_dialog);
        this.context = context;
        this.version = version;
        this.description = description;
        this.mustUpdate = mustUpdate;
        this.apkUrl = apkUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // The back key cannot dismiss, so only the close, skip and install paths close the dialog.
        setCancelable(false);
        Window window = getWindow();
        // Replaces the window's default background so only the layout's own background appears.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView();
    }

    private void initView() {
        mBtUpdate = findViewById(R.id.tv_update);
        mBtNoUpdate = findViewById(R.id.tv_no_update);
        TextView mTvVerName = findViewById(R.id.tv_version_name);
        TextView mTvDes = findViewById(R.id.tv_description);
        ImageView mImageView = findViewById(R.id.iv_update_close);
        mTvProgress = findViewById(R.id.tv_progress);
        numberProgressPar = findViewById(R.id.pb_progress);
        mLinearLayout = findViewById(R.id.ll_buttons);
        mTvVerName.setText("V" + version);
        mTvDes.setText(description);

        mBtNoUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onClick(v);
                }
                dismiss();
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onClick(v);
                }
                dismiss();
            }
        });

        // The text after the last slash, e.g. ".../dl/app-2.apk" gives "app-2.apk"; with no slash,
        // lastIndexOf is -1 and the whole string is used.
        String apkName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length());
        // Removes any earlier file or folder of that name under external storage before a new
        // download.
        RecursionDeleteFile(new File(Environment.getExternalStorageDirectory() + "/xiya/" + apkName));
        //判断SD卡是否挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The download target is always xiya.apk in the app's files directory, whatever the
            // URL's file name; apkFile stays null when storage is not mounted.
            String apkDir = context.getFilesDir().getAbsolutePath() + "/xiya/";
            apkFile = new File(apkDir+"xiya.apk");
        } else {
            SimpleToast.showShort("SDCard不存在或者写保护");
        }

        // Only the exact string "false" makes the update optional; null or any other value hides
        // close and skip, forcing the update.
        if ("false".equals(mustUpdate)) {
            mImageView.setVisibility(View.VISIBLE);
            mBtNoUpdate.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
            mBtNoUpdate.setVisibility(View.GONE);
        }

        mBtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null apkFile means storage was unavailable in initView, so no download starts.
                if (apkFile == null) {
                    SimpleToast.showShort("SDCard不存在或者写保护");
                    return;
                }
                SimpleToast.showShort("开始下载");
                numberProgressPar.setVisibility(View.VISIBLE);
                // Hiding the button row keeps Update from being tapped again while the download
                // runs.
                mLinearLayout.setVisibility(View.GONE);
                downLoadApk();

            }

        });
    }

    /**
     * The listener is called with the clicked view by the skip and close buttons only, before they
     * dismiss; the update flow never calls it.
     */
    public void setDismissListener(Linstener lis) {
        mLinstener = lis;
    }

    public void downLoadApk() {
        // Requires apkFile to be non-null; the Update button checks this before calling.
        InstallUtils.with(context)
                .setApkUrl(apkUrl)//下载地址
                .setApkPath(apkFile.getAbsolutePath())
                .setCallBack(new InstallUtils.DownloadCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        mTvProgress.setText("升级中(100%)");
                        numberProgressPar.setProgress(100);
                        InstallUtils.installAPK(context, path, new InstallUtils.InstallCallBack() {
                            @Override
                            public void onSuccess() {
                                //onSuccess：表示系统的安装界面被打开
                                if ("false".equals(mustUpdate)) {
                                    dismiss();
                                } else {
                                    mTvProgress.setText("");
                                    numberProgressPar.setVisibility(View.GONE);
                                    mLinearLayout.setVisibility(View.VISIBLE);

                                }
                            }


                            @Override
                            public void onFail(Exception e) {
                                System.out.println("错误信息: " + e.getMessage());
                                //安装失败: the buttons come back so a forced update can be tried again
                                mTvProgress.setText("");
                                numberProgressPar.setVisibility(View.GONE);
                                mLinearLayout.setVisibility(View.VISIBLE);
                            }

                        });
                    }

                    @Override
                    public void onLoading(long total, long current) {

                        // Computed in long before the cast, e.g. current 512 of total 2048 gives
                        // 25; a total of 0 makes the long division throw ArithmeticException.
                        int per = (int) (current * 100 / total);
                        mTvProgress.setText("升级中(" + per + "%)");
                        numberProgressPar.setProgress(per);
                    }


                    public void onFail(Exception e) {

                        // Restores the button row so Update can be tapped again; the progress text
                        // is left as it was.
                        numberProgressPar.setVisibility(View.GONE);
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void cancle() {

                    }
                }).startDownload();
    }


    public interface Linstener {
        void onClick(View view);
    }

    /**
     * Deletes depth-first: a file directly, a directory after its children; a path that does not
     * exist is neither, so nothing happens, and delete results are ignored.
     */
    public void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles gives null when the directory cannot be read, and an empty directory needs
            // no recursion.
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            // The directory is deleted last, because File.delete cannot remove a directory that
            // still has entries.
            file.delete();
        }
    }

}
