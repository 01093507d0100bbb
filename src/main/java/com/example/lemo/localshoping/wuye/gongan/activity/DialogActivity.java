/*
 * A full-width input panel anchored to the bottom of the screen. onCreate inflates the layout,
 * wires the submit button, and then resizes the window. Pressing submit reads the wifi_name text,
 * disables the button and hides the soft keyboard.
 */
package com.example.lemo.localshoping.wuye.gongan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;

public class DialogActivity extends AppCompatActivity implements View.OnClickListener {
    private PresenterContract.GongAn_IPresenter presenter;
    private EditText password,add_name;
    private TextView wifi_name;
    private Button submit_massage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        initView();
        setWindow();
    }
    /**
     * Removing the decor view's padding lets the content reach both screen edges at MATCH_PARENT
     * width. WRAP_CONTENT height with BOTTOM gravity keeps the panel only as tall as its content,
     * pinned to the bottom.
     */
    private void setWindow() {
        Window window = getWindow();
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
    private void initView() {
         password=(EditText) findViewById(R.id.add_password);
         wifi_name=(TextView)findViewById(R.id.wifi_name);
         add_name =(EditText) findViewById(R.id.add_name);
         submit_massage=(Button) findViewById(R.id.submit_massage);
         submit_massage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is registered with this listener, so other ids are ignored.
        if (view.getId()==R.id.submit_massage){
            submit();
        }
    }

    private void submit() {
        String wifi_name=this.wifi_name.getText().toString().trim();
        // The button is disabled so that further taps do nothing while this screen stays open.
        submit_massage.setClickable(false);

        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The soft keyboard is closed through the window token of whichever view currently has
        // focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken()
                , 0);
    }
}
