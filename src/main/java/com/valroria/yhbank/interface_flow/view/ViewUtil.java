/*
 * Static helpers for screens: an EditText blank check, a layout factory that turns menu item text
 * white, a centred loading dialog with an animated GIF, bitmap scaling and a centred plain toast.
 * The helpers share no state; each call builds its own objects, and the dialog and toast are
 * returned for the caller to dismiss or show.
 */
package com.valroria.yhbank.interface_flow.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.valroria.yhbank.R;

/**
 * 类描述：一些视图的辅助方法
 */
public final class ViewUtil {

    /**
     * 判断是否EditText的内容为空
     */
    public static boolean isEditTextNull(EditText et) {
        //1. 传递进来的et参数为null
        if (et == null) {//1. 空引用，引用到nowhere，返回true

            return true;
        }

        //2. et不为空
        String content = et.getText().toString().trim();
        // Text that is only whitespace counts as empty, e.g. "  " trims to "" and returns true.
        return content.isEmpty();
    }


    /**
     * 将菜单项的文字颜色设置为白色
     */
    public static void setActivityMenuColor(final Activity activity) {
        // LayoutInflater accepts a factory only once and throws if one is already set, so this
        // must run before anything else installs a factory on the activity's inflater.
        activity.getLayoutInflater().setFactory(new LayoutInflater.Factory() {
            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // Only the two internal menu item classes are built here; returning null at the
                // end lets the inflater create every other view its usual way.
                if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")
                        || name.equalsIgnoreCase("com.android.internal.view.menu.ActionMenuItemView")) {
                    try {
                        LayoutInflater f = activity.getLayoutInflater();
                        // The name is already fully qualified, so no package prefix is passed.
                        final View view = f.createView(name, null, attrs);
                        if (view instanceof TextView) {
                            // The colour is set on a later turn of the current thread's message
                            // loop, after inflation has returned the view, rather than inside the
                            // factory call.
                            new Handler().post(new Runnable() {
                                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                                public void run() {
                                    ((TextView) view).setTextColor(activity.getResources().getColor(R.color.white));
                                }
                            });
                        }
                        // Returned even when it is not a TextView, so the inflater uses this
                        // instance instead of creating its own.
                        return view;
                    } catch (InflateException e) {
                        // On either failure the method falls through to null and normal inflation
                        // takes over.
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        });
    }

    /**
     * The layout must contain a GifView with id gifView, or the lookup gives null and setGifImage
     * throws. requestWindowFeature has to come before setContentView, since Android rejects
     * feature requests once content is set. The dialog is already showing when returned, so the
     * caller keeps it to dismiss later.
     */
    public static Dialog showDialog(Context ctx, int cntViewId, boolean cancelable, boolean canTouchOutsideCancel) {
        Dialog dialog = new Dialog(ctx);
        // 获取布局
        View cntView = LayoutInflater.from(ctx).inflate(cntViewId, null);

        GifView gif = (GifView) cntView.findViewById(R.id.gifView);
        gif.setGifImage(R.drawable.loading);


        // 去掉标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置布局
        dialog.setContentView(cntView);
        // 设置属性
        // 设置是否可通过回退键关闭对话框
        dialog.setCancelable(cancelable);
        // 设置是否可点击外部关闭对话框
        dialog.setCanceledOnTouchOutside(canTouchOutsideCancel);
        // 设置位置
        dialog.getWindow().setGravity(Gravity.CENTER);
        // 设置半透明背景
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(ctx.getResources().getColor(
                        R.color.transparent40)));

        // 展示对话框
        dialog.show();
        return dialog;
    }

    /**
     * 展示进度条
     */
    public static Dialog showDialog(Context ctx, int cntViewId, boolean cancelable, boolean canTouchOutsideCancel, String hint) {
        // Builds and shows the same dialog as the four-argument version.
        Dialog dialog = new Dialog(ctx);
        // 获取布局
        View cntView = LayoutInflater.from(ctx).inflate(cntViewId, null);
        GifView gif = (GifView) cntView.findViewById(R.id.gifView);
        gif.setGifImage(R.drawable.loading);
        // 去掉标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置布局
        dialog.setContentView(cntView);
        // 设置属性
        // 设置是否可通过回退键关闭对话框
        dialog.setCancelable(cancelable);
        // 设置是否可点击外部关闭对话框
        dialog.setCanceledOnTouchOutside(canTouchOutsideCancel);
        // 设置位置
        dialog.getWindow().setGravity(Gravity.CENTER);
        // 设置半透明背景
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(ctx.getResources().getColor(
                        R.color.transparent40)));
        // 展示对话框
        dialog.show();

        return dialog;
    }


    /**
     * Resize given bitmap into new size.
     *
     * @return Bitmap
     */
    public static Bitmap resizeImage(Bitmap bitmap, int newWidth, int newHeight, boolean shouldPreserveSize) {
        if (bitmap == null) {
            // Fails fast with a message instead of a null error deeper inside Bitmap.
            throw new NullPointerException("Bitmap to be resized cannot be null");
        }

        if (bitmap.getWidth() < bitmap.getHeight()) {
            Bitmap.createScaledBitmap(bitmap, newHeight, newWidth, true);
        } else {
            Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }
        // The result is always newWidth by newHeight with filtering, so a 400x300 bitmap asked for
        // 200x200 comes back 200x200 and its aspect ratio changes.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * 创建toast
     */
    public static Toast createToast(Context context, String toastString) {
        // Uses a custom view, a LinearLayout holding one TextView, so the text takes the TextView
        // defaults; the toast is returned unshown and the caller must call show().
        Toast toast = new Toast(context);
        LinearLayout ll = new LinearLayout(context);
        TextView tv = new TextView(context);
        tv.setText(toastString);

        ll.addView(tv);

        toast.setView(ll);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);//Toast显示的位置

        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }

}
