/*
 * Shows the signed-in user's avatar, name and department from the "user" argument, and links to
 * the play-record, download and collection screens. Changing the avatar runs in this order:
 * chooseAvatar opens a bottom chooser, and EasyImage returns a camera or gallery image to
 * onActivityResult. That image is cropped square to a cache file and uploaded by modifyAvatar,
 * then drawn through the shared Picasso target. Changing the password runs in this order:
 * showDialog builds the form, the watcher keeps psw1 and psw2 current, judgePsw checks them
 * against the stored digest, and modifyPsw posts the new digest and stores it locally.
 */
package com.valroria.yhbank.interface_flow.entrance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.UserEntity;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.activity.CollectActivity;
import com.valroria.yhbank.interface_flow.activity.DownloadActivity;
import com.valroria.yhbank.interface_flow.activity.PersonalDataActivity;
import com.valroria.yhbank.interface_flow.activity.PlayRecordActivity;
import com.valroria.yhbank.interface_flow.http.NetworkUtil;
import com.valroria.yhbank.interface_flow.privacy.MD5Util;
import com.valroria.yhbank.interface_flow.view.ViewUtil;
import com.valroria.yhbank.interface_flow.views.CircleImageView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import talmetro.camera_gallery.DefCallback;
import talmetro.camera_gallery.EasyImage;
import talmetro.cropper.Crop;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.CompUtils;
import talmetro.utils.androidUtils.PfsUtil;
import talmetro.utils.androidUtils.PreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：PrivacyFragment
 */
public class PrivacyFragment extends Fragment {
    /**
     * Inflated once in onCreateView and cached in view.
     */
    @LayoutRes
    private final static int LAY_RES = R.layout.privacy_fragment;
    private View view;

    /**
     * These three fields are filled by ButterKnife.bind in onCreateView and stay null until then;
     * initData relies on them being bound first.
     */
    @Bind(R.id.fragment_privacy_head)
    CircleImageView personHead;

    @Bind(R.id.person_id_TV)
    TextView personName;

    @Bind(R.id.personDepartment_TV)
    TextView personDepartment_TV;

    private static final int FROMALBUM = 21;
    private static final int TAKEPHOTOS = 31;
    /**
     * Passed to Crop.start and matched in onActivityResult to recognise the returning cropped
     * image.
     */
    private static final int CROP_CODE = 401;

    /**
     * Reassigned from a freshly inflated layout on every createDialog call, then given listeners
     * by popWindowListener.
     */
    private Button fromAlbum_btn, takePhotos_btn, cancel_Btn;

    /**
     * The chooser dialog currently on screen. The chooser buttons dismiss whatever this field
     * holds when they are tapped, which is the dialog chooseAvatar stored after createDialog
     * returned.
     */
    private Dialog dialog;
    /**
     * One Target shared by the first avatar load, showNewAvater and onPhotoReturned(String). It is
     * kept in a field because Picasso holds targets only weakly, and a local one could be
     * collected before the bitmap arrives.
     */
    private Target target;
    private Bundle bundle;
    private String imgPath;
    private Uri imgUri;
    private String userHeader;
    /**
     * Shown while initData prefetches the avatar. It is closed from the prefetch callback on
     * success or error.
     */
    private Dialog loadDialog;

    private AlertDialog newPswDialog;
    /**
     * psw1 holds the old password and psw2 the new one, both trimmed. They stay null until the
     * user edits a field; judgePsw's TextUtils.isEmpty checks treat null as empty.
     */
    private String psw1, psw2;
    private Button reset_nextStep_Btn;
    private EditText oldPsw_Et, newPsw_Et;

    /**
     * Attached to both password fields. Each event re-reads both EditTexts whichever one changed,
     * so psw1 and psw2 always match the current trimmed texts. For example, typing " ab " into the
     * old-password field leaves psw1 as "ab".
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            psw1 = oldPsw_Et.getText().toString().trim();
            psw2 = newPsw_Et.getText().toString().trim();
        }

        @Override
        public void afterTextChanged(Editable s) {
            psw1 = oldPsw_Et.getText().toString().trim();
            psw2 = newPsw_Et.getText().toString().trim();
        }
    };

    /**
     * These navigation handlers are reached through the binder's debounced listeners. Each one
     * opens its screen with CompUtils.jumpTo on the host activity.
     */
    @OnClick(R.id.fragment_privacy_playRL)
    public void openPlayRecord(View v) {
        CompUtils.jumpTo(getActivity(), PlayRecordActivity.class);
    }

    @OnClick(R.id.fragment_privacy_downloadsRL)
    public void openDownloads(View v) {
        CompUtils.jumpTo(getActivity(), DownloadActivity.class);
    }

    @OnClick(R.id.myCollect_RL)
    public void openCollect(View v) {
        CompUtils.jumpTo(getActivity(), CollectActivity.class);
    }

    /**
     * The returned dialog is stored so the chooser's buttons can dismiss it later.
     */
    @OnClick(R.id.commitAvater_Tv)
    public void chooseAvatar(View v) {
        dialog = createDialog(getActivity(), R.style.MyDialogStyleBottom);
    }

    @OnClick(R.id.modifyPsw_Tv)
    public void showModifyPassword(View v) {
        showDialog();
    }

    /**
     * The bundle should carry a serializable UserEntity under "user", which initData reads. A null
     * bundle makes initData skip all profile setup.
     */
    public static PrivacyFragment newInstance(Bundle bundle) {
        PrivacyFragment privacyFragment = new PrivacyFragment();
        privacyFragment.setArguments(bundle);
        return privacyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is cached. When the fragment's view is recreated, the same tree,
        // bindings and loaded data are returned, and initData runs only on the first call.
        if (view == null) {
            view = inflater.inflate(LAY_RES, null);
            // Scales each loaded bitmap to 200 by 200 through ViewUtil.resizeImage before showing
            // it. The failure and prepare hooks do nothing, so a failed load leaves the current
            // image in place.
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Log.i("Where", from.name());
                    Bitmap resizeBmp = ViewUtil.resizeImage(bitmap, 200, 200, true);
                    personHead.setImageBitmap(resizeBmp);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // Binding must happen after inflation and before initData, because initData writes to
            // the bound views.
            ButterKnife.bind(this, view);
            bundle = getArguments();
            initData();
        }
        return view;
    }

    /**
     * When the bundle is present, it must hold the UserEntity under "user"; the getEntityObject
     * calls below dereference it directly. The avatar is loaded twice: once to drive the loading
     * dialog, and once to actually display it.
     */
    private void initData() {
        if (bundle != null) {
            // The dialog is shown before the prefetch starts, so the prefetch callback always has
            // a dialog to close.
            loadDialog = ViewUtil.showDialog(getActivity(),
                    R.layout.loading_dialog_layout, true, false, getResources().getString(R.string.avater_loading));
            UserEntity user = (UserEntity) bundle.getSerializable("user");
            userHeader = user.getEntityObject().getUserHeader();
            String userRealName = user.getEntityObject().getUserRealName();
            CharSequence deptname = user.getEntityObject().getDeptname();

            //缓存个人头像
            Callback callback = new Callback() {
                @Override
                public void onSuccess() {

                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                }

                @Override
                public void onError() {

                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                }
            };
            // A separate Picasso instance fetches the avatar into its cache without displaying it.
            // The fetch's completion is used only to close the loading dialog.
            Picasso picasso = new Picasso.Builder(getActivity()).build();
            RequestCreator requestCreator = picasso.load(userHeader);

            //缓存策略
            requestCreator.fetch(callback);

            // This display load is independent of the prefetch. Both networkPolicy calls add
            // flags, so the disk cache is neither read nor written and the image comes from the
            // server. The loading dialog may close before or after this load finishes.
            Picasso.with(getActivity())
                    .load(userHeader)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_STORE)
                    .placeholder(R.mipmap.temp_clip_image)
                    .error(R.mipmap.dlyh_main_mine_05)
                    .into(target);

            personName.setText(userRealName);
            // the header opens the user's details
            personHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                    intent.putExtra("personalDeatil", bundle);
                    startActivity(intent);
                }
            });

            // Falls back to a resource string when the department is null or empty. For example,
            // deptname "" shows String_no_department_message.
            personDepartment_TV.setText(deptname == null || "".equals(deptname) ? getResources().getText(
                    R.string.String_no_department_message) : deptname);
        }
    }

    /**
     * Expects judgePsw to have passed, so psw2 holds 4 to 16 characters. The token and account
     * come from USER_PREFS, and the new password is sent as a lowercased MD5 string. Only a
     * response whose state equals AppConstants.SCS_CODE updates the stored digest and shows
     * success; any other state shows nothing.
     */
    private void modifyPsw() {
        String accessToken = PreferenceUtil.readString(getActivity(), "USER_PREFS", "access_token");
        String loginname = PreferenceUtil.readString(getActivity(), "USER_PREFS", "user_account");
        //提交修改请求
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("loginname", loginname);
        params.put("password", MD5Util.getMD5String(psw2).toLowerCase(Locale.getDefault()));
        HXClient.directPost("https://training.server.example/mobile/modifypassword", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {
                    // The stored digest is saved without lowercasing, matching how judgePsw later
                    // compares MD5Util.getMD5String(psw1) against it.
                    if (response.getString("state").equals(AppConstants.SCS_CODE)) {
                        //密码修改成功,更新账户保存的密码摘要
                        PfsUtil.savePfs("USER_PREFS", "user_password", MD5Util.getMD5String(psw2));
                        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Reports failure only when the fifth retry starts; earlier retries pass silently.
                if (retryNo == 5) {
                    Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 上传当前用户头像
     *
     * @param avaFile
     */
    private void modifyAvatar(final File avaFile) {
        final Dialog dialog = ViewUtil.showDialog(getActivity(),
                R.layout.loading_dialog_layout, true, false);
        //若网络断开提示相关
        if (!NetworkUtil.isNetworkActive(getActivity())) {
            Toast.makeText(getActivity(), "网络已断开", Toast.LENGTH_SHORT).show();
            Toast.makeText(getActivity(), R.string.avater_network_error, Toast.LENGTH_SHORT).show();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            String accessToken = PreferenceUtil.readString(getActivity(), "USER_PREFS", "access_token");
            RequestParams params = new RequestParams();
            params.put("access_token", accessToken);
            // If the file cannot be opened, the exception is only printed and the request is still
            // posted.
            try {
                params.put("File", avaFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            HXClient.directPost("https://admin.server.example/mobile/uploadpic", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // On success the local file is drawn straight into the avatar view instead
                        // of reloading from the server.
                        if (response.getString("state").equals(AppConstants.SCS_CODE)) {
                            Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                            showNewAvater(avaFile, getActivity());
                        }

                    } catch (JSONException | JsonSyntaxException e) {
                        Toast.makeText(getActivity(), R.string.avater_network_error, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                // The three onFailure overloads cover error bodies that arrive as a string, a JSON
                // object or a JSON array. All of them show the same network-error toast.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Toast.makeText(getActivity(), R.string.avater_network_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Toast.makeText(getActivity(), R.string.avater_network_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Toast.makeText(getActivity(), R.string.avater_network_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onRetry(int retryNo) {
                    super.onRetry(retryNo);
                    if (retryNo == 5) {
                        Toast.makeText(getActivity(), R.string.avater_network_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    Toast.makeText(getActivity(), R.string.avater_network_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Builds the picture-chooser dialog at the bottom of the screen. Its minimum width is the
     * display width, so it spans the screen. It is shown only when context is an Activity that is
     * not finishing; otherwise it is returned unshown. The button listeners are installed before
     * the dialog exists and read the dialog field when clicked.
     */
    private Dialog createDialog(Context context, int theme) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_choose_picture, null);
        takePhotos_btn = (Button) view.findViewById(R.id.takePhotos_btn);
        fromAlbum_btn = (Button) view.findViewById(R.id.fromAlbum_btn);
        cancel_Btn = (Button) view.findViewById(R.id.cancel_Btn);
        popWindowListener();
        final Dialog dialog = new Dialog(context, theme);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.x = -1;
        params.y = -1;
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        view.setMinimumWidth(width);
        dialog.onWindowAttributesChanged(params);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The same window params are passed as the content's layout params.
        dialog.setContentView(view, params);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }

        return dialog;
    }

    /**
     * Camera and gallery are started with this fragment as the caller, so their results arrive in
     * this fragment's onActivityResult. Every button then dismisses the dialog held in the dialog
     * field.
     */
    private void popWindowListener() {
        takePhotos_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyImage.openCamera(PrivacyFragment.this);
                dialog.dismiss();
            }
        });
        fromAlbum_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyImage.openGalleryPicker(PrivacyFragment.this);
                dialog.dismiss();
            }
        });
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uploads the cropped file through modifyAvatar; the context argument is not read here.
     */
    private void onPhotoReturned(File imagePath, Context context) {

        //通过File文件对象上传到服务器
        modifyAvatar(imagePath);
    }

    /**
     * 从网络请求图片URL
     *
     * @param imgUrl  图片URL
     * @param context 上下文
     */
    private void onPhotoReturned(String imgUrl, Context context) {
        Picasso.with(context)
                .load(imgUrl)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_STORE)
                .into(target);
    }

    /**
     * Draws a local file into the shared target with the same cache flags as the server loads.
     */
    private void showNewAvater(File file, Context context) {
        Picasso.with(context)
                .load(file)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_STORE)
                .into(target);
    }

    /**
     * Handles two result steps in one method. First EasyImage gets every result, and a picked
     * image is sent to a 100:100 crop that returns with CROP_CODE. On a later call, an OK result
     * with CROP_CODE resolves the crop output to a file and uploads it. Cancelled picks and pick
     * errors are ignored silently.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source) {
                //Handle the image
                Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
                Crop.of(Uri.fromFile(imageFile), destination).withAspect(100, 100).start(getActivity(), PrivacyFragment.this, CROP_CODE);
            }

            @Override
            public void onCancelled(EasyImage.ImageSource source) {
            }

            @Override
            public void onImagePickError(Exception e, EasyImage.ImageSource source) {
            }
        });
        if (requestCode == CROP_CODE && resultCode == Activity.RESULT_OK) {
            final Uri resultUri = Crop.getOutput(data);
            try {
                File file = EasyImage.pickedGalleryPicture(getActivity(), resultUri);
                onPhotoReturned(file, getActivity());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 修改密码显示对话框
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_modify_psw, null);
        builder.setView(v);
        oldPsw_Et = (EditText) v.findViewById(R.id.oldPsw_Et);
        newPsw_Et = (EditText) v.findViewById(R.id.newPsw_Et);
        oldPsw_Et.addTextChangedListener(watcher);
        newPsw_Et.addTextChangedListener(watcher);
        reset_nextStep_Btn = (Button) v.findViewById(R.id.reset_nextStep_Btn);
        reset_nextStep_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (judgePsw()) {
                    //合法密码，提交服务器修改密码
                    modifyPsw();
                    newPswDialog.dismiss();
                }

            }
        });
        newPswDialog = builder.create();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Sizes the dialog to 80% of the display width and 40% of the height. For example, a 1080
        // by 1920 display gives 864 by 768.
        newPswDialog.getWindow().setLayout((int) (width * 0.8), (int) (height * 0.4));
        newPswDialog.show();
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: old password
     * empty, then old password's digest not matching the digest stored in USER_PREFS, then new
     * password empty or outside 4 to 16 characters. For example, "abc" is rejected at length 3 and
     * "abcd" passes.
     */
    private boolean judgePsw() {

        if (TextUtils.isEmpty(psw1)) {
            Toast.makeText(getActivity(), getString(R.string.String_input_old_psw), Toast.LENGTH_SHORT).show();
        } else {
            String psw = PfsUtil.readString("USER_PREFS", "user_password");

            if (!psw.equals(MD5Util.getMD5String(psw1))) {
                Toast.makeText(getActivity(), R.string.String_old_psw_error, Toast.LENGTH_SHORT).show();

            } else {
                //密码为null或者是超出4-16位
                if (TextUtils.isEmpty(psw2) || psw2.length() < 4 || psw2.length() > 16) {
                    Toast.makeText(getActivity(), getString(R.string.Stirng_new_psw_too_short), Toast.LENGTH_SHORT).show();
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 重命名文件
     *
     * @param path
     * @param oldName
     * @param newName
     */
    public void renameFile(String path, String oldName, String newName) {
        if (!oldName.equals(newName)) {// 新的文件名和以前文件名不同时,才有必要进行重命名
            File oldFile = new File(path + "/" + oldName);
            File newFile = new File(path + "/" + newName);
            if (newFile.exists()) {
                System.out.println(newName + "已经存在！");
            } else {
                oldFile.renameTo(newFile);
            }
        } else {
            System.out.println("新文件名和旧文件名相同...");
        }
    }
}
