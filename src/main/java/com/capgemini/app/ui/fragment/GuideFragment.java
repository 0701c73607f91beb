/*
 * Shows one full-screen guide image, loaded by Glide from a drawable id kept in the arguments.
 * Only the page whose image is R.drawable.guide4 also shows a button that leaves the guide. That
 * button opens LoginActivity or HomePageActivity, depending on AppUtils.isNewLogin().
 */
package com.capgemini.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.capgemini.app.ui.activity.HomePageActivity;
import com.capgemini.app.ui.activity.LoginActivity;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.LogUtils;

public class GuideFragment extends Fragment {

    private int resId;

    public GuideFragment() {
    }

    /**
     * resId is kept in the arguments, so the system can recreate this fragment through the empty
     * constructor.
     */
    public GuideFragment(int resId) {
        Bundle args = new Bundle();
        args.putInt("resId", resId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, null);
        // The id is read from the arguments here, not set in a field by the constructor, so a
        // fragment recreated through the empty constructor still gets its image.
        resId = getArguments().getInt("resId");


        ImageView iv_guide = (ImageView) view.findViewById(R.id.iv_guide);
        Button btn_go_home = (Button) view.findViewById(R.id.btn_go_home);

        RequestOptions requestOptions = new RequestOptions();
        // The same preload picture serves as the placeholder while the image loads and as the
        // fallback if the load fails; centerCrop fills the ImageView.
        requestOptions.centerCrop()
                .placeholder(getContext().getResources().getDrawable(R.mipmap.icon_preload_big_pic))
                .error(this.getContext().getResources().getDrawable(R.mipmap.icon_preload_big_pic));

        LogUtils.verbose("shunji", "resId：" + resId);
        // Only the guide4 page gets the go-home button; every other page hides it with GONE, so it
        // takes up no space.
        if (resId == R.drawable.guide4) {
            btn_go_home.setVisibility(View.VISIBLE);
        } else {
            btn_go_home.setVisibility(View.GONE);
        }


        view.findViewById(R.id.btn_go_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // When isNewLogin() is false the user is sent to log in; when it is true they go
               // straight to the home page.
               if (!AppUtils.isNewLogin()) {
                   AnimationUtil.openActivity(getActivity(), LoginActivity.class);
               }else{
                   AnimationUtil.openActivity(getActivity(), HomePageActivity.class);

               }
            }
        });
        Glide.with(getContext()).load(resId).apply(requestOptions).into(iv_guide);
        return view;
    }


}
