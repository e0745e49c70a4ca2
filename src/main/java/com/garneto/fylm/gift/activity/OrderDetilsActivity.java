/*
 * Shows an order form for one product: reads the product id, title, price value, pay type and a
 * semicolon-separated image list from the launching intent, pages through the images and collects
 * a recipient name, phone and address. The send button checks the input in order and, once every
 * check passes, hands the values with the product id to WindowPresenter. On the success code the
 * result callback shows a toast, sends a local broadcast and closes the screen; otherwise it shows
 * the server message and keeps the input. Tapping layout_id closes the screen without submitting.
 */
package com.garneto.fylm.gift.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.garneto.fylm.Config;
import com.garneto.fylm.R;
import com.garneto.fylm.bean.BaseResult;
import com.garneto.fylm.gift.adapter.ImageAdapter;
import com.garneto.fylm.gift.view.OrderPutView;
import com.garneto.fylm.presenter.WindowPresenter;
import com.garneto.fylm.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class OrderDetilsActivity extends Activity{
    private ViewPager2 viewPager;
    private EditText ed_name;
    private EditText ed_phone;
    private EditText ed_address;
    private TextView bnt_send;
    private int[] imageResIds = {R.drawable.sahngpin_icon, R.drawable.sahngpin_icon, R.drawable.sahngpin_icon}; // 示例图片资源ID
    /**
     * Holds the image URLs taken from the imageUrl extra; the adapter and the page counter both
     * read this same list.
     */
    private ArrayList<String>  mList=new ArrayList<>();
    /**
     * Product id from the intent, sent with the order as productId.
     */
    private String id;
    private String imageUrl;
    private String integral;
    private TextView product_name;
    private String title;
    private View layout_id;
    private TextView tv_price;
    private TextView type_title;
    /**
     * Only "1" selects the money labels; any other value selects the points labels.
     */
    private String payType;
    private TextView tv_counts;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_popupwind);
        initView();
    }

    private void initView() {
        viewPager=findViewById(R.id.viewPager2);
        ed_name=findViewById(R.id.ed_name);
         ed_phone=findViewById(com.daltevo.jisu.R.id.ed_phone);
        ed_address=findViewById(R.id.ed_address);
         bnt_send=findViewById(com.daltevo.jisu.R.id.bnt_send);
         product_name=findViewById(R.id.product_name);
         layout_id=findViewById(R.id.layout_id);
         tv_price=findViewById(com.daltevo.jisu.R.id.tv_price);
         type_title=findViewById(R.id.type_title);
        tv_counts=findViewById(R.id.tv_counts);
        // Both payType and imageUrl are dereferenced below without a null check, so the launching
        // intent must carry them.
        Intent intent=getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        integral = intent.getStringExtra("integral");
        imageUrl = intent.getStringExtra("imageUrl");
        payType = intent.getStringExtra("payType");
        if (payType.equals("1")){
            type_title.setText("达标收益");
            // With integral "50" this shows "50元"; the points branch below shows "50积分".
            tv_price.setText(integral+"元");
        }else {
            type_title.setText("兑换消耗");
            tv_price.setText(integral+"积分");
        }
        product_name.setText(title);

        // Example: "a.png;b.png" yields two URLs and two pages; split drops trailing empty pieces,
        // so "a.png;" yields one.
        String[] urls = imageUrl.split(";");
        mList.addAll(Arrays.asList(urls));
        ImageAdapter adapter = new ImageAdapter(this, mList);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, and position+1 is added as numbers before the string is
                // joined, so page 0 of 3 shows "1/3".
                tv_counts.setText(position+1+"/"+mList.size());
            }
        });

        layout_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bnt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = ed_name.getText().toString();
                String phone = ed_phone.getText().toString();
                String address = ed_address.getText().toString();
                // Checks run in this order: name, phone empty, phone format, address; the first
                // failing one shows its toast and returns, so putSend runs only when all four
                // pass.
                if (TextUtils.isEmpty(name)){
                    Toast.makeText(OrderDetilsActivity.this,"请输入收货人姓名",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phone)){
                    Toast.makeText(OrderDetilsActivity.this,"请输入收货人手机号",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The format check is the one in CommonUtils; an empty phone never reaches it
                // because the check above returns first.
                if (!CommonUtils.isLegalPhone(phone)){
                    Toast.makeText(OrderDetilsActivity.this,"请输入正确的手机号",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(address)){
                    Toast.makeText(OrderDetilsActivity.this,"请输入收货人详细地址",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                putSend(name,phone,address,id);
            }
        });
    }
    /**
     * Each call builds a new WindowPresenter and learns the outcome only through the OrderPutView
     * callback.
     */
    public void  putSend(String name,String phone,String address,String productId){
          new WindowPresenter().putAddOrders(name, phone, address,productId,
                  new OrderPutView() {
                      @Override
                      public void getData(BaseResult<String,String> result) {
                          if (result.getCode() == Config.RequestStateCode.SUCCUSS_CODE){
                            Toast.makeText(OrderDetilsActivity.this,"提交成功" ,Toast.LENGTH_SHORT).show();
                              // The broadcast goes through LocalBroadcastManager, so only
                              // receivers registered in this app process for action "singin" get
                              // it, with extra signin_s set to "gift".
                              Intent intent=new Intent("singin");
                              intent.putExtra("signin_s","gift");
                              LocalBroadcastManager.getInstance(OrderDetilsActivity.this).sendBroadcast(intent);
                              // The screen closes only on success, so after a failed submit the
                              // typed values stay for another try.
                              finish();
                          }else {
                            Toast.makeText(OrderDetilsActivity.this,result.getMsg() ,Toast.LENGTH_SHORT).show();
                          }
                      }
                  });
    }
}
