/*
 * Phone login form that only validates its input. Tapping the get-code text warns when the phone
 * field is empty, and tapping login warns about an empty phone first and an empty code second.
 * When the fields are filled, neither handler sends a code or signs in. initView must run before
 * initData because the listeners are attached to the views it looks up.
 */
package com.garneto.fylm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garneto.fylm.R;
import com.garneto.fylm.widget.ClearEditText;

public class PhoneLoginActivity extends AppCompatActivity {
    private Button bnt_login;
    private ClearEditText ed_code;
    private TextView bnt_getCode;
    private ClearEditText ed_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initView();
        initData();
    }

    private void initView() {
        // The view ids come from the com.daltevo.jisu R class, but the layout comes from
        // this package's R.
        ed_phone = findViewById(com.daltevo.jisu.R.id.lvy_et_phone);
        ed_code = findViewById(com.daltevo.jisu.R.id.verify_clearedittext);
        bnt_getCode = findViewById(com.daltevo.jisu.R.id.getmsg_tv);
        bnt_login = findViewById(com.daltevo.jisu.R.id.lvy_btn_login);
    }

    private void initData() {
        bnt_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = ed_phone.getText().toString();
                // A non-empty number does nothing; no code request is made here.
                if (TextUtils.isEmpty(string)) {
                    Toast.makeText(PhoneLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        bnt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ed_phone.getText().toString();
                String code = ed_code.getText().toString();
                // Because of the else-if, a tap shows at most one toast, and the phone check comes
                // before the code check.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(PhoneLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(PhoneLoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
