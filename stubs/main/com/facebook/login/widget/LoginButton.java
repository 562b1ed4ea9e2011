package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.f;
import com.facebook.i;
import com.facebook.login.LoginManager;
import com.facebook.login.n;
/**
 * Stand-in for Facebook's login button: a click logs in through the Login stand-in and reports to
 * the callback registered with a(...).
 */
public class LoginButton extends Button implements View.OnClickListener {
    private i<n> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * There is no Facebook server to grant permissions, so the stand-in asks for none.
     */
    public void setReadPermissions(String... permissions) {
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
