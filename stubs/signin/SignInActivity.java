// Stand-in for the app's sign-in screen, which is not in the tree: the launcher. It signs the seeded account of
// the server stand-in in (AppAPI.APP_LOGIN, then API_ACCESS_TOKEN), stores the account, its password's MD5 and
// both tokens in USER_PREFS, and starts MainActivity with the signed-in UserEntity under "user" in the
// "userEntity" Bundle, as the fragments read it.
package signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valroria.yhbank.MainActivity;
import com.valroria.yhbank.business_flow.LoginTokenEntity;
import com.valroria.yhbank.business_flow.UserEntity;
import com.valroria.yhbank.configs.AppAPI;
import com.valroria.yhbank.configs.SharedPrefs;
import com.valroria.yhbank.interface_flow.privacy.MD5Util;

import org.apache.http.Header;
import org.json.JSONObject;

import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.PfsUtil;

public class SignInActivity extends Activity {
    /** The account seeded in the server stand-in's data file. */
    public static final String ACCOUNT = "yh001";
    public static final String PASSWORD = "123456";

    private TextView status;
    private final RequestParams params = new RequestParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setText("正在登录 " + ACCOUNT + "…");
        setContentView(status);
        params.put("loginname", ACCOUNT);
        params.put("password", MD5Util.getMD5String(PASSWORD));
        HXClient.create(AppAPI.APP_ROOT_API);
        HXClient.post(AppAPI.APP_LOGIN, params, new Reply() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                UserEntity user = new Gson().fromJson(response.toString(), UserEntity.class);
                if (!"0".equals(user.getState())) {
                    status.setText("登录失败：" + response.optString("message"));
                } else {
                    requestToken(user);
                }
            }
        });
    }

    private void requestToken(final UserEntity user) {
        HXClient.create(AppAPI.APP_ROOT_API);
        HXClient.post(AppAPI.API_ACCESS_TOKEN, params, new Reply() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LoginTokenEntity token = new Gson().fromJson(response.toString(), LoginTokenEntity.class);
                if (!"0".equals(token.getState())) {
                    status.setText("登录失败：" + response.optString("message"));
                    return;
                }
                PfsUtil.savePfs(SharedPrefs.USER_PREFS, SharedPrefs.USER_ACCOUNT, ACCOUNT);
                PfsUtil.savePfs(SharedPrefs.USER_PREFS, SharedPrefs.USER_PASSWORD, MD5Util.getMD5String(PASSWORD));
                PfsUtil.savePfs(SharedPrefs.USER_PREFS, SharedPrefs.USER_READ_TOKEN, user.getEntityObject().getReadToken());
                PfsUtil.savePfs(SharedPrefs.USER_PREFS, SharedPrefs.ACCESS_TOKEN, token.getEntityObject().getAccess_token());
                Bundle userEntity = new Bundle();
                userEntity.putSerializable("user", user);
                startActivity(new Intent(SignInActivity.this, MainActivity.class).putExtra("userEntity", userEntity));
                finish();
            }
        });
    }

    /** A reply handler that shows a failure to reach the server. */
    private class Reply extends JsonHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            status.setText("无法连接服务器");
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            status.setText("无法连接服务器");
        }
    }
}
