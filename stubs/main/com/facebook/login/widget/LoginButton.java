package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Stand-in for Facebook's login button: a click logs in through the Login stand-in and reports to
 * the callback registered with registerCallback.
 */
public class LoginButton extends Button implements View.OnClickListener {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * There is no Facebook server to grant permissions, so the stand-in asks for none.
     */
    public void setReadPermissions(String... permissions) {
    }

    /**
     * The manager is ignored: the click calls the callback directly, whereas Facebook's button
     * routes results through the manager.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            LoginManager.getInstance().logIn(callback);
        }
    }
}
