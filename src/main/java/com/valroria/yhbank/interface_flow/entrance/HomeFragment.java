/*
 * Acts as the home screen. It inflates home_fragment, lets ButterKnife attach the six tap
 * handlers, and reads the user entity from its arguments once the view exists. Every handler
 * checks network availability, either directly or through jumpTo, and shows a network-disconnected
 * toast when offline. When online, most handlers start an activity: the credit handler also
 * forwards the user entity, and the history handler only shows a not-yet-available dialog.
 */
package com.valroria.yhbank.interface_flow.entrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.UserEntity;
import com.valroria.yhbank.interface_flow.activity.CreditActivity;
import com.valroria.yhbank.interface_flow.activity.InstitutionActivity;
import com.valroria.yhbank.interface_flow.activity.LearningActivity;
import com.valroria.yhbank.interface_flow.activity.MoreActivity;
import com.valroria.yhbank.interface_flow.activity.PracticeActivity;
import com.valroria.yhbank.interface_flow.http.NetworkUtil;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;

import talmetro.utils.androidUtils.CompUtils;

/**
 * 首页fragment
 */

public class HomeFragment extends Fragment {


    private View view;

    /**
     * The caller supplies the user under this argument key, and the same key is used when
     * forwarding the user to CreditActivity.
     */
    private static final String BUNDLE_NAME = "user";
    private UserEntity entity;


    @OnClick(R.id.learning_tv)
    public void openLearning(View v){
        jumpTo(getActivity(),LearningActivity.class);

    }



    @OnClick(R.id.practice_tv)
    public void openPractice(View v){
        jumpTo(getActivity(),PracticeActivity.class);
    }


    @OnClick(R.id.question_tv)
    public void openInstitution(View v) {
        jumpTo(getActivity(),InstitutionActivity.class);
    }


    @OnClick(R.id.sign_tv)
    public void openCredit(View v){
        // The network is checked here rather than through jumpTo because the entity must go along,
        // and jumpTo takes no extras.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            CompUtils.jumpTo(getActivity(),  CreditActivity.class,BUNDLE_NAME,entity);
        } else {
            Toast.makeText(getActivity(),"网络已断开",Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.hitory_tv)
    public void openHistory(View v){
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            // When online, history opens no screen and only tells the user the feature is not open
            // yet.
            showNotOpenDialog();
        } else {
            Toast.makeText(getActivity(),"网络已断开",Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.more_tv)
    public void openMore(View v){
        jumpTo(getActivity(),MoreActivity.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment, null);

        // Binding must come after inflation so the required views exist.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This read happens after the view is created, before any tap can fire, so openCredit sees
        // the entity the caller placed in the arguments.
        entity = (UserEntity) getArguments().getSerializable(BUNDLE_NAME);
    }

    /**
     * When the network is up, starts targetClz with a plain explicit intent. Otherwise it shows
     * the disconnected toast and stays on this screen.
     */
    public void jumpTo(Context ctx,Class<?> targetClz) {

        if (NetworkUtil.isNetworkAvailable(ctx)) {
            Intent intent = new Intent();
            intent.setClass(ctx, targetClz);
            ctx.startActivity(intent);
        } else {
            Toast.makeText(getActivity(),"网络已断开",Toast.LENGTH_SHORT).show();
        }
    }

    private void showNotOpenDialog() {
        new MaterialDialog.Builder(getActivity())
                .title("温馨提示")
                .content("功能暂时未开放，敬请期待。")
                .positiveText("知道了")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The only button just closes the dialog.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
