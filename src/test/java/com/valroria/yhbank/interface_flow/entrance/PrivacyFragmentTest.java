/*
 * Tests the "Me" tab, PrivacyFragment, hosted in a bare FragmentActivity. Its arguments are taken
 * from the main screen's userEntity Bundle, as the app passes them. The tests read the user fields
 * it shows and follow each row and the header to the activity it starts. They drive the
 * change-password dialog through each validation step. They also walk the avatar flow from a
 * gallery pick through cropping to upload, and check the results stored in preferences and on the
 * test server.
 */
package com.valroria.yhbank.interface_flow.entrance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;
import com.valroria.yhbank.interface_flow.activity.CollectActivity;
import com.valroria.yhbank.interface_flow.activity.DownloadActivity;
import com.valroria.yhbank.interface_flow.activity.PersonalDataActivity;
import com.valroria.yhbank.interface_flow.activity.PlayRecordActivity;
import com.valroria.yhbank.interface_flow.privacy.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import talmetro.cropper.CropImageActivity;
import talmetro.utils.androidUtils.PfsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyFragmentTest extends ServerTestCase {
    /**
     * Set by openTab, which each test calls first; until then both fields are null.
     */
    private FragmentActivity host;
    private PrivacyFragment fragment;

    /** The "Me" tab as the main screen adds it: the launcher's "userEntity" Bundle as its arguments. */
    private void openTab() {
        fragment = new PrivacyFragment();
        fragment.setArguments(mainScreen.getBundleExtra("userEntity"));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views can be found through the host
        // right after this call.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Returns the class name of the activity a row starts. The looper is idled first, so work
     * posted by earlier clicks has run before this row is clicked.
     */
    private String opens(int row) {
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(row).performClick();
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheUserAndItsRowsAndHeaderOpenTheirScreens() throws Exception {
        openTab();
        assertEquals("王晓明", ((TextView) host.findViewById(R.id.person_id_TV)).getText().toString());
        assertEquals("大连分行|个人金融部", ((TextView) host.findViewById(R.id.personDepartment_TV)).getText().toString());
        assertEquals(PlayRecordActivity.class.getName(), opens(R.id.fragment_privacy_playRL));
        assertEquals(DownloadActivity.class.getName(), opens(R.id.fragment_privacy_downloadsRL));
        assertEquals(CollectActivity.class.getName(), opens(R.id.myCollect_RL));

        host.findViewById(R.id.fragment_privacy_head).performClick();
        // The header opens PersonalDataActivity for the same user, which shows the id 1001 and the
        // gender.
        PersonalDataActivity details = Robolectric.buildActivity(PersonalDataActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("1001", ((TextView) details.findViewById(R.id.person_id_TV)).getText().toString());
        assertEquals("男", ((TextView) details.findViewById(R.id.person_gender_TV)).getText().toString());
    }

    private void changePassword(String oldPassword, String newPassword) {
        // Each call opens a fresh dialog from modifyPsw_Tv, fills the old and new fields and
        // presses next; the outcome is reported as a toast.
        host.findViewById(R.id.modifyPsw_Tv).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.oldPsw_Et)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.newPsw_Et)).setText(newPassword);
        dialog.findViewById(R.id.reset_nextStep_Btn).performClick();
    }

    @Test
    public void aPasswordChangeChecksTheOldAndNewOnesThenIsStored() throws Exception {
        openTab();
        // Checks run in order: an empty old password, a wrong old password, and a three-character
        // new password, which is below the four-to-sixteen range in the message. Only the last
        // call is valid, and it is awaited because it goes to the server.
        changePassword("", "abcd");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        changePassword("000000", "abcd");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        changePassword("123456", "abc");
        assertEquals("新密码须为4-16位", ShadowToast.getTextOfLatestToast());
        changePassword("123456", "abcd");
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new password is kept as its MD5, both in USER_PREFS and as the account's
        // passwordMd5.
        assertEquals(MD5Util.getMD5String("abcd"), PfsUtil.readString("USER_PREFS", "user_password"));
        assertEquals(MD5Util.getMD5String("abcd"), account().get("passwordMd5").getAsString());
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedAndUploaded() throws Exception {
        openTab();
        // A 40 by 20 PNG is written to the cache directory and later returned as the gallery pick.
        File picture = new File(host.getCacheDir(), "gallery.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        host.findViewById(R.id.commitAvater_Tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fromAlbum_btn).performClick();
        // The album button starts ACTION_PICK for a result. Returning the file's Uri makes the
        // fragment start the cropper for a result.
        Intent gallery = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper's own result code and intent are relayed to the host, which uploads the
        // image; the server then stores a userHeader path beginning /files/avatar_yh001_.
        shadowOf(host).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(account().get("userHeader").getAsString().startsWith("/files/avatar_yh001_"));
    }
}
