/*
 * Base activity that subclasses extend to get a standard screen set-up. A subclass first stores
 * its layout id, and optionally a title id, with initStandValues. It then calls goStand, which
 * sets the content view, binds ButterKnife fields and can configure the standard action bar.
 * Instead, setActionBar or setNoIconBar can install a custom inflated bar view whose back area
 * finishes the activity. The home item and the back key both close the activity. The UInterface
 * callbacks are empty so that subclasses override only the ones they need.
 */
package talmetro.comps;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valroria.yhbank.R;
import com.valroria.yhbank.interface_flow.controller.StatusBarInit;

/**
 * In case there are some critical functions which Activity
 * should all be its characters
 * Must be careful in some fields and branches here: they
 * will affect the whole app
 */
public class StandActivity extends AppCompatActivity implements UInterface {
    /**
     * Passing this to the one-argument setDisplayOptions replaces every display flag, so any
     * custom bar view set earlier stops showing once setupActionBar runs.
     */
    private static final int Options = ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE;
    /**
     * Read by both goStand overloads and still 0 until initStandValues runs, so initStandValues
     * must come first.
     */
    @LayoutRes
    private int layoutRes;
    /**
     * Set only by the two-argument initStandValues and read only by setupActionBar(); the
     * one-argument overload leaves it unchanged.
     */
    @StringRes
    private int titleRes;

    // <============================ life-cycle
    // ========================================> //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only delegates: no layout is set here, so nothing appears until the subclass calls
        // goStand.
        super.onCreate(savedInstanceState);
    }

    /**
     * init the values
     *
     * @param layoutRes xml file containing layout
     * @param titleRes  title res on top when the toolbar shows
     * @return activity itself for chain calling
     */
    public StandActivity initStandValues(@LayoutRes int layoutRes, @StringRes int titleRes)
            throws IllegalArgumentException {
        // Stores both ids for a later goStand call; returning this allows initStandValues(layout,
        // title).goStand(true) in one expression.
        this.layoutRes = layoutRes;
        this.titleRes = titleRes;
        return this;
    }
    /**
     * Leaves titleRes as it was, so it pairs with goStand(String), which takes the title text
     * directly, or with goStand(false), which skips the bar.
     */
    public StandActivity initStandValues(@LayoutRes int layoutRes){
        this.layoutRes = layoutRes;
        return this;
    }

    // <============================ activity stand
    // ========================================> //
    private void setupActionBar() {
        // Needs a theme that provides an action bar, because getSupportActionBar returns null
        // otherwise.
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayOptions(Options);
        // Uses the resource form of setTitle, so titleRes must name a string resource.
        actionBar.setTitle(titleRes);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    /**
     * Same set-up as setupActionBar() but with literal text, used by goStand(String).
     */
    private void setupActionBar(String titleContent) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayOptions(Options);
        actionBar.setTitle(titleContent);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
    }
    /* 自定义的actionbar */
    public void setActionBar(int lay_res,int img, int title) {
        //ActionBar
        ActionBar actionBar = getSupportActionBar();
        // 初始化状态栏
        new StatusBarInit(this,R.color.t);
        // 设置自定义actionbar的参数
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        // With a null parent the layout root's own layout_* attributes are dropped, so the lp
        // built above decides the size of the bar view.
        View actionbarView = LayoutInflater.from(getApplicationContext()).inflate(
                //自定义的布局
                lay_res, null);
        // 设置自定义的actionbar
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The setDisplayOptions call just before leaves only DISPLAY_SHOW_CUSTOM set, which hides
        // the standard title and up arrow; the inflated layout supplies its own.
        actionBar.setCustomView(actionbarView, lp);
        actionBar.setDisplayShowCustomEnabled(true);
        //图片
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.mipmap.dlyh_learning_01));
        //返回键的图片
        ImageView action_bar_return = (ImageView) actionbarView.findViewById(R.id.action_bar_return);
        //返回键的监听器
        LinearLayout back = (LinearLayout)actionbarView.findViewById(R.id.test_actionbar_back);
        // lay_res must contain action_bar_return, test_actionbar_back, action_bar_IV and
        // action_bar_TV; a missing id makes findViewById return null, and the next call on that
        // view throws.
        action_bar_return.setImageResource(R.mipmap.dlyh_learning_return);
        //监听事件
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom back area closes the activity the same way the home item does in
                // onOptionsItemSelected.
                StandActivity.this.finish();
            }
        });
        //标题前的图片
        ImageView action_bar_IV = (ImageView) actionbarView.findViewById(R.id.action_bar_IV);
        // img is a drawable resource id and is shown before the title.
        action_bar_IV.setImageResource(img);
        // 标题文字
        TextView action_bar_TV = (TextView) actionbarView.findViewById(R.id.action_bar_TV);
        // title is a string resource id, which setText(int) resolves.
        action_bar_TV.setText(title);
    }
    /* 自定义的actionbar_w,No Icon */
    public void setNoIconBar(int lay_res,int title){
        //ActionBar
        ActionBar actionBar = getSupportActionBar();
        // 初始化状态栏
        new StatusBarInit(this,R.color.md_divider_black);
        // 设置自定义actionbar的参数
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        // Same steps as setActionBar, but with no leading icon, a different status bar colour and
        // the back area id action_notitle_back.
        View actionbarView = LayoutInflater.from(getApplicationContext()).inflate(
                //自定义的布局
                lay_res, null);
        // 设置自定义的actionbar
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionbarView, lp);
        actionBar.setDisplayShowCustomEnabled(true);
        //图片
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.mipmap.dlyh_learning_01));
        //返回键的图片
        ImageView action_bar_return = (ImageView) actionbarView.findViewById(R.id.action_bar_return);
        //返回键的监听器
        LinearLayout back = (LinearLayout)actionbarView.findViewById(R.id.action_notitle_back);
        // lay_res here must contain action_bar_return, action_notitle_back and action_bar_TV.
        action_bar_return.setImageResource(R.mipmap.dlyh_learning_return);
        //监听事件
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StandActivity.this.finish();
            }
        });
        // 标题文字
        TextView action_bar_TV = (TextView) actionbarView.findViewById(R.id.action_bar_TV);
        action_bar_TV.setText(title);
    }// 重载
    /**
     * Overload that takes literal title text instead of a resource id; otherwise the same as the
     * version above.
     */
    public void setNoIconBar(int lay_res,String title){
        //ActionBar
        ActionBar actionBar = getSupportActionBar();
        // 初始化状态栏
        new StatusBarInit(this,R.color.md_divider_black);
        // 设置自定义actionbar的参数
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        View actionbarView = LayoutInflater.from(getApplicationContext()).inflate(
                //自定义的布局
                lay_res, null);
        // 设置自定义的actionbar
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionbarView, lp);
        actionBar.setDisplayShowCustomEnabled(true);
        //图片
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.mipmap.dlyh_learning_01));
        //返回键的图片
        ImageView action_bar_return = (ImageView) actionbarView.findViewById(R.id.action_bar_return);
        //返回键的监听器
        LinearLayout back = (LinearLayout)actionbarView.findViewById(R.id.action_notitle_back);
        action_bar_return.setImageResource(R.mipmap.dlyh_learning_return);
        //监听事件
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StandActivity.this.finish();
            }
        });
        // 标题文字
        TextView action_bar_TV = (TextView) actionbarView.findViewById(R.id.action_bar_TV);
        // setText(CharSequence) shows the string as given, with no resource lookup.
        action_bar_TV.setText(title);
    }

    public StandActivity goStand(boolean hasMenu) {
        // setContentView has to run before ButterKnife.bind, because binding looks up views in the
        // content just set.
        setContentView(layoutRes);
        ButterKnife.bind(this);
        // With false, the theme's bar is left as it is and titleRes is never read.
        if (hasMenu) {
            setupActionBar();
        }
        return this;
    }

    public StandActivity goStand(String titleContent) {
        // Same order as goStand(boolean), but the bar is always configured using the given text.
        setContentView(layoutRes);
        ButterKnife.bind(this);
        setupActionBar(titleContent);
        return this;
    }


    // <============================ actionbar toggle & back handling
    // ========================================> //

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Starts as true so that the home case reports the item as handled; every other id takes
        // the superclass's answer.
        boolean handled = true;
        switch (menuItem.getItemId()) {
            // The up arrow enabled by setupActionBar arrives as android.R.id.home, and it finishes
            // this activity.
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }
        return handled;
    }

    // <============================ uinterface override
    // ========================================> //

    @Override
    public void onUiSuccess() {
    }

    /**
     * No-op; subclasses that report UI results override these three callbacks.
     */
    @Override
    public void onUiFailure(String errorType, String reason) {
    }

    @Override
    public void onRecovery() {
    }

    @Override
    public void onBackPressed() {
        // When super only pops a fragment back-stack entry, the finish() after it still closes the
        // activity.
        super.onBackPressed();
        finish();
    }

    /**
     * Returns this activity typed as StandActivity.
     */
    public StandActivity getExtendActivity() {
        return this;
    }
}
