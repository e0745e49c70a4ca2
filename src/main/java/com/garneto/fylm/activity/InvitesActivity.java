/*
 * Shows a swipeable carousel of invite posters for one fixed category, each with a QR code of the
 * user's invite link, and offers ways to share or copy that link. onCreate binds the views and
 * click handlers, then initView fills a static category row and requests the poster list through
 * RetrofitClient with RxJava. When the result arrives on the main thread, a ViewPagerAdapter over
 * that list is set on the pager along with the page margin and a zoom transformer. The invite link
 * is always url followed by the "registerNo" value read from SPUtils when needed.
 */
package com.garneto.fylm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garneto.fylm.R;
import com.garneto.fylm.adapter.InviteTypeAdapter;
import com.garneto.fylm.base.net.RetrofitClient;
import com.garneto.fylm.bean.BaseResult;
import com.garneto.fylm.bean.InviteBean;
import com.garneto.fylm.presenter.InvitePresenter;
import com.garneto.fylm.utils.ClipboardHelper;
import com.garneto.fylm.utils.DipPx;
import com.garneto.fylm.utils.EncodingUtils;
import com.garneto.fylm.utils.SPUtils;
import com.garneto.fylm.utils.StatusBarUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InvitesActivity extends AppCompatActivity implements View.OnClickListener {


    private ViewPager viewPager;
    /**
     * Container around the pager; its touches are forwarded to viewPager in initView, so swipes
     * beside the current page still move pages.
     */
    private LinearLayout relative;
    private LinearLayout view_one;
    private LinearLayout view_two;
    private LinearLayout view_three;
    private LinearLayout view_four;
    private ImageView img_back;
    private RecyclerView rly;
    private ImageView img_qrCode;
    private RelativeLayout relative_layout;
    private TextView tv_title;
    /**
     * Built in initView from the fixed list in mList; no click handler is set on it here.
     */
    private InviteTypeAdapter adapter;
    private InvitePresenter presenter;

    private ClipboardHelper clipboardHelper;

    private int[] mPics = {R.drawable.poster,R.drawable.poster,R.drawable.poster,R.drawable.poster,R.drawable.poster,};
    ArrayList<String> mList = new ArrayList<>();
    private Bitmap saveBitmao =null;
    private ArrayList<InviteBean> mLists = new ArrayList<>();
    private String code = "fylm_123456";
    /**
     * Prefix of the invite link; every share, copy and QR code appends the stored registerNo to
     * it.
     */
    private String url = "http://invite.example/login/mobileLogin?code=fylm_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the poster screen, so all view ids below must exist in it.
        setContentView(R.layout.activity_invite);
        viewPager = findViewById(R.id.viewpager);
        relative = findViewById(R.id.relative);
        view_one = findViewById(R.id.view_one);
        view_two = findViewById(R.id.view_two);
        view_three = findViewById(R.id.view_three);
        view_four = findViewById(R.id.view_four);
        // The back button and title ids come from com.daltevo.jisu.R, and onClick matches the back
        // case against that same class, so both places must change together.
        img_back = findViewById(com.daltevo.jisu.R.id.img_back);
        rly = findViewById(R.id.rly);
        img_qrCode = findViewById(R.id.img_qrCode);
        relative_layout = findViewById(R.id.relative_layout);
        tv_title = findViewById(com.daltevo.jisu.R.id.tv_title);

        tv_title.setText("邀请新人");

        clipboardHelper = new ClipboardHelper(InvitesActivity.this);


        view_one.setOnClickListener(this);
        view_two.setOnClickListener(this);
        view_three.setOnClickListener(this);
        view_four.setOnClickListener(this);
        img_back.setOnClickListener(this);

        StatusBarUtil.setTranslucentStatus(this, true);


        // Called last, after every view is bound and every listener is set.
        initView();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_one:
                // registerNo is read on each click, so a value saved after the screen opened is
                // still used.
                String registerNo = SPUtils.getInstance().getString("registerNo");
                Intent intent = new Intent();

                // Sends the link as plain text through ACTION_SEND, letting the system pick the
                // receiving app.
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, url+registerNo);
                intent.setType("text/plain");
                startActivity(intent);
                break;
            case R.id.view_two:
                String registerNo2 = SPUtils.getInstance().getString("registerNo");
                // Copies the same link that view_one shares.
                clipboardHelper.copyText(url+registerNo2);
                Toast.makeText(InvitesActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.view_three:
                putPopupWind();
                break;
            case R.id.view_four:
                // This entry only shows a toast and opens nothing.
                Toast.makeText(this, "视频", Toast.LENGTH_SHORT).show();

                break;
            case com.daltevo.jisu.R.id.img_back:

                finish();

                break;
        }
    }

    /**
     * Opens a full-screen, focusable popup holding a QR code of the invite link, with a save
     * button and a tap-anywhere-to-close background.
     */
    public void putPopupWind() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popupwindow_invite_item, null, false);

        //初始化popup实例,我们显示的内容就是我们刚加载的view,并且写入参数,width,height 或MATCH_PARENT，WRAP_CONTENT
        //focusable 设置true获得焦点
        PopupWindow popupWindow = new PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        // With clipping off the popup may extend past the screen bounds, so it can also cover the
        // translucent status bar area.
        popupWindow.setClippingEnabled(false);
        // relative_layout supplies the window token, so this only works once the activity's views
        // are attached; it is reached only from a click, so they are.
        popupWindow.showAtLocation(relative_layout,Gravity.TOP,0,0);

        ImageView img_qrCode = view.findViewById(R.id.qr_code);
        TextView bnt_save = view.findViewById(R.id.bnt_save);
        RelativeLayout layout_item = view.findViewById(R.id.layout_item);
        String registerNo = SPUtils.getInstance().getString("registerNo");
        Log.e("邀请码","======================"+registerNo);
        // A 500 by 500 pixel QR code of the link; the same bitmap is shown here and saved by the
        // button below.
        Bitmap bitmap = EncodingUtils.createQRCode(url+registerNo, 500, 500, null);
        img_qrCode.setImageBitmap(bitmap);

        // Tapping the popup's root layout closes it.
        layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Saves the bitmap shown in the popup to the album, then closes the popup.
        bnt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EncodingUtils.saveBitmapToAlbum(bitmap,InvitesActivity.this);
                Toast.makeText(InvitesActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });


    }

    /**
     * Sets up the category row and touch forwarding, then starts the poster request and adds the
     * page listener without waiting for the request.
     */
    private void initView() {
        mList.add("全部");
        mList.add("平台赋能");
        mList.add("电商活动");
        mList.add("节气节日");
        // The four labels added above are the only categories; this adapter gets no click handler,
        // so picking one loads nothing.
        adapter = new InviteTypeAdapter(InvitesActivity.this,mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rly.setLayoutManager(manager);

        rly.setAdapter(adapter);

        relative.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns whatever the pager returns, so the touch counts as handled only when the
                // pager handled it.
                return viewPager.dispatchTouchEvent(event);
            }
        });


        // The category is fixed to "节气节日", so this screen always loads that one list.
        Observable<BaseResult<ArrayList<InviteBean>,String>> report = RetrofitClient.create().getInviteList("节气节日");
        // The request runs on the io scheduler, and the result arrives on the main thread, where
        // the ViewPager calls must run. A failed request is only logged.
        report.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<ArrayList<InviteBean>,String>>() {
                    // result.data becomes the adapter list; a missing one is an empty list.
                    @Override
                    public void call(BaseResult<ArrayList<InviteBean>,String> result) {
                            //初始化ViewPager
                            //为ViewPager填充数据，实例化一个填充器，实现自己的业务逻辑，注意添加到容器中，并将容器返回
                            viewPager.setAdapter(new ViewPagerAdapter(InvitesActivity.this, result.data == null ? new ArrayList<>() : result.data));

                            //设置page之间的间距
                            viewPager.setPageMargin(30);
                            //设置viewpager最左侧以及最右侧预加载view的个数，可以有效的缓解加载过程中的白屏,
                            viewPager.setOffscreenPageLimit(mLists.size());

                            //设置page的切换效果以及动画
                            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
                    }
        }, error -> Log.e("invite_list", String.valueOf(error.getMessage())));
        // Runs right after subscribing, normally before the result has set an adapter on the
        // pager.
        viewPager.setCurrentItem(1);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Selecting a page changes nothing here; this screen has no caption view.
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });



    }

    /**
     * Scales pages by their distance from the center. Example: position 0 gives 1.0, position 0.5
     * gives 0.85 + 0.5 * 0.15 = 0.925, position -1 gives 0.85.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer{
        //间隔范围为：0.85~1
        private static final float MAX_SCALE = 1f;
        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(View page, float position) {
            // This branch takes every position up to 1, including pages further left than -1:
            // position -2 gives 0.85 + (1 - 2) * 0.15 = 0.70.
            if (position <= 1) {
                //设置缩放比例
                float scaleFactor = MIN_SCALE
                        + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
                page.setScaleX(scaleFactor);
                //调整view的位置，因为缩小haview之后，两端会有空余位置，这里是为了两个view尽可能相靠近。
                if (position > 0) {
                    // Moves a scaled page a few pixels toward the center, e.g. position 0.5 shifts
                    // by -1.85 px. At position exactly 0 no translation is set, so the page keeps
                    // its last value.
                    page.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    page.setTranslationX(scaleFactor * 2);
                }
                page.setScaleY(scaleFactor);
            } else { // (1,+Infinity]
                // Pages more than one page to the right stay at the minimum scale of 0.85.
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            }
        }
    }

    /**
     * Stores the caller's list itself, so getCount and instantiateItem follow any change made to
     * that list; here that list is the request's result.data or a new empty list.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private Context mContext;
        private ArrayList<InviteBean> mData;

        public ViewPagerAdapter(Context context, ArrayList<InviteBean> data) {
            mContext = context;
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        //Object相当于每个item的标识，在isViewFromObject方法中做比较
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //inflate第二个参数，该view的父容器，据说给null的话所有设置在该view上的layoutParams都无效

            View view = View.inflate(container.getContext(), R.layout.viewpage_item, null);

            // img_view shows the poster image, img_code the QR code, and layout1 wraps both;
            // layout1 is what a long press saves.
            ImageView img_view = view.findViewById(R.id.img_view);
            ImageView img_code = view.findViewById(R.id.img_code);
            RelativeLayout layout1 = view.findViewById(R.id.layout1);

            // A 10 dp corner radius converted to pixels for this device.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DipPx.dip2px(mContext, 10)));//圆角大小10
            Glide.with(InvitesActivity.this).load(mData.get(position).getImageUrl()).apply(options).into(img_view);

            String registerNo = SPUtils.getInstance().getString("registerNo");
            Log.e("邀请码","======================"+registerNo);
            // Each page builds its own QR bitmap of the invite link when it is created.
            Bitmap bitmap = EncodingUtils.createQRCode(url+registerNo, 500, 500, null);
            img_code.setImageBitmap(bitmap);

            // A long press saves a snapshot of layout1 and returns false, so the event is not
            // marked as consumed.
            img_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    getScreenshot(layout1);
                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                    return false;
                }
            });

            container.addView(view);//添加view进容器
            return view;//添加什么，返回什么
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned as the page key.
            container.removeView((View) object);//将该view从容器中移除
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison matches because instantiateItem returns the page view itself as
            // the key.
            return (view == object);
        }
    }

    //保存到相册
    public void getScreenshot(RelativeLayout rl){

        // The drawing cache must be on before getDrawingCache is read below.
        rl.setDrawingCacheEnabled(true);
        // Measures with UNSPECIFIED specs on both axes, so the layout reports the size it wants
        // with no limit from a parent.
        rl.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,            View.MeasureSpec.UNSPECIFIED));
        // Writes the cached image of the layout, meaning the poster and its QR code, to the album.
        EncodingUtils.saveBitmapToAlbum(rl.getDrawingCache(),this);

    }




}
