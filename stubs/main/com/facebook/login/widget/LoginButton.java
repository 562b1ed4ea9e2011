package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.f;
import com.facebook.i;
import com.facebook.login.LoginManager;
import com.facebook.login.n;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Facebook's login button: a click logs in through the Login stand-in and reports to
 * the callback registered with a(...).
 */
public class LoginButton extends Button implements View.OnClickListener {
    private List<String> readPermissions;
    private i<n> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = Arrays.asList(permissions);
    }

    public void a(f callbackManager, i<n> callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            LoginManager.a().logIn(callback);
        }
    }
}
