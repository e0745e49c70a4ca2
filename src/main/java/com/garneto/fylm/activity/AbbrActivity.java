/*
 * Shows an AI-tool screen with two lists: a three-column staggered grid of six entries built
 * locally, each pairing a link with an icon, and a vertical list filled by the presenter. initView
 * finds the views, wires the back and tab buttons, asks the presenter for the list and then builds
 * the grid. When the presenter calls getData, the bottom list gets a new layout manager and
 * adapter. The two tabs only swap label sizes and show or hide the grid, and the bottom list stays
 * as it is under either tab.
 */
package com.garneto.fylm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garneto.fylm.IView.IAbbrView;
import com.garneto.fylm.adapter.AbbrBottomAdapter;
import com.garneto.fylm.adapter.AbbrTopAdapter;
import com.garneto.fylm.base.mvp.MvpBaseActivity;
import com.garneto.fylm.bean.AbbrBean;
import com.garneto.fylm.bean.AbbrTopBean;
import com.garneto.fylm.presenter.AbbrPresenter;
import com.daltevo.jisu.R;

import java.util.ArrayList;

/**
 * AI工具
 */
public class AbbrActivity extends MvpBaseActivity<IAbbrView, AbbrPresenter> implements IAbbrView {

    private RecyclerView rly_top,rly_bottom;

    private TextView bnt_re,bnt_gongju;

    private ImageView img_back;

    /**
     * Entries for the top grid, filled once in initView. A second initView call would append six
     * more.
     */
    private ArrayList<AbbrTopBean> mLists=new ArrayList<>();

    private AbbrTopAdapter topAdapter;

    @Override
    public AbbrPresenter createPresenter() {
        return new AbbrPresenter();
    }
    @Override
    public int bindLayout() {
        // The layout comes from com.garneto.fylm.R, while view ids below use the imported
        // com.daltevo.jisu.R.
        return com.garneto.fylm.R.layout.activity_abbr;
    }


    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        // These ids resolve through the imported R, while the layout comes from the app's own R.
        rly_top=findViewById(R.id.rly_top);
        rly_bottom=findViewById(R.id.rly_bottom);
        bnt_re=findViewById(R.id.bnt_re);
        bnt_gongju=findViewById(R.id.bnt_gongju);
        img_back=findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //热门
        bnt_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hot tab enlarges its own label to 16 and shrinks the other to 14, then shows
                // the grid again.
                bnt_gongju.setTextSize(14f);
                bnt_re.setTextSize(16f);
                rly_top.setVisibility(View.VISIBLE);
            }
        });

        //AI工具
        bnt_gongju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mirror of the hot tab: this label grows, the other shrinks, and the grid is
                // removed from layout with GONE.
                bnt_gongju.setTextSize(16f);
                bnt_re.setTextSize(14f);
                rly_top.setVisibility(View.GONE);
            }
        });


        // The request is made before the grid is set up. The bottom list stays empty until the
        // presenter calls getData.
        presenter.getAiList();

        mLists.add(new AbbrTopBean("https://mbd.baidu.com/ma/s/9174jFGh",com.garneto.fylm.R.drawable.ai_wenzhangchuangzuo_icon));//文章创作
        mLists.add(new AbbrTopBean("https://mbd.baidu.com/ma/s/gAaxGpwb",com.garneto.fylm.R.drawable.ai_tupianshengcheng_icon));//图片
        mLists.add(new AbbrTopBean("https://mbd.baidu.com/ma/s/19FaiXRZ",com.garneto.fylm.R.drawable.ai_zhouyibagua_icon));//周易
        mLists.add(new AbbrTopBean("https://mbd.baidu.com/ma/s/Zi5D9k9o",com.garneto.fylm.R.drawable.ai_darenliaotian_icon));//达人
        mLists.add(new AbbrTopBean("https://mbd.baidu.com/ma/s/E7aUzBh1",com.garneto.fylm.R.drawable.ai_xuexibangshou_icon));//学习
        mLists.add(new AbbrTopBean("https://mbd.baidu.com/ma/s/t6b1L91p",com.garneto.fylm.R.drawable.ai_xinlishudong_icon));//数字心理


        // Three columns, vertical: the six entries fill two rows of three.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rly_top.setLayoutManager(mLayoutManager);
        topAdapter=new AbbrTopAdapter(mLists,this);
        rly_top.setAdapter(topAdapter);

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void showProgress(int flag) {

    }

    @Override
    public void onError(Throwable throwable, int flag) {

    }

    @Override
    public void onCompleted(int flag) {

    }

    @Override
    public void getData(ArrayList<AbbrBean> lists) {


        // Each call builds a new layout manager and adapter, so a later result replaces the list
        // instead of adding to it.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        rly_bottom.setLayoutManager(layoutManager);
        // Clears padding on all four sides.
        rly_bottom.setPadding(0,0,0,0);
        AbbrBottomAdapter bottomAdapter=new AbbrBottomAdapter(this,lists);
        rly_bottom.setAdapter(bottomAdapter);



    }


}
