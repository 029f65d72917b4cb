package com.meltania.action.screen;

import com.meltania.a.b.WebPayActivity;

/**
 * The screen a ScreenAction opens (no extras): the web payment page of WebPayActivity.
 */
public class ActionScreenActivity extends WebPayActivity {
}
