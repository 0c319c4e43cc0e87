/*
 * Confirmation dialog with a title, message, yes and no buttons, two further buttons and a hidden
 * WebView. Callers store text and listeners through the setters. onCreate then inflates the layout
 * and runs initView, initData and initEvent in that order, since the latter two use the views
 * initView finds. Text is copied into the views only in initData, so setters called after the
 * dialog is first created do not change what is shown, while listeners are read at click time and
 * can change at any point.
 */
package com.talvito.best.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.talvito.best.R;

public class XSelectDialog
  extends Dialog
{
  private String messageStr;
  private TextView messageTv;
  private Button no;
  public onNoOnclickListener noOnclickListener;
  private String noStr;
  private Button policy;
  private String titleStr;
  private TextView titleTv;
  public WebView webView;
  private Button yes;
  public onYesOnclickListener yesOnclickListener;
  private String yesStr;
  private Button yszc;
  
  public XSelectDialog(Context context)
  {
    // The fixed resource id is passed as Dialog's theme argument.
    super(context, 2131820800);
  }
  
  private void initData()
  {
    // Title and message views are made visible only when text was set; otherwise the layout's own
    // visibility stays.
    if (titleStr != null)
    {
      titleTv.setText(titleStr);
      titleTv.setVisibility(View.VISIBLE);
    }
    if (messageStr != null)
    {
      messageTv.setText(messageStr);
      messageTv.setVisibility(View.VISIBLE);
    }
    // A null yes or no text keeps the label from the layout.
    if (yesStr != null) {
      yes.setText(yesStr);
    }
    if (noStr != null) {
      no.setText(noStr);
    }
  }
  
  private void initEvent()
  {
    yes.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (yesOnclickListener != null) {
          yesOnclickListener.onYesClick();
        }
      }
    });
    no.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (noOnclickListener != null) {
          noOnclickListener.onNoClick();
        }
      }
    });
    policy.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view) {}
    });
    yszc.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view) {}
    });
  }
  
  private void initView()
  {
    yes = ((Button)findViewById(R.id.x_select_yes));
    no = ((Button)findViewById(R.id.x_select_no));
    policy = ((Button)findViewById(R.id.x_select_policy));
    yszc = ((Button)findViewById(R.id.x_select_yszc));
    titleTv = ((TextView)findViewById(R.id.x_select_title));
    messageTv = ((TextView)findViewById(R.id.x_select_message));
    webView = ((WebView)findViewById(R.id.x_select_web));
    WebSettings settings = webView.getSettings();
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(true);
    settings.setUseWideViewPort(true);
    settings.setPluginState(WebSettings.PluginState.ON);
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    // The WebView starts hidden; it is public so callers can load content into it and show it.
    webView.setVisibility(View.GONE);
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.dialog_x_select);
    initView();
    initData();
    initEvent();
  }
  
  public class WebClient
    extends WebViewClient
  {
    public WebClient() {}
    
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
    {
      return super.shouldOverrideKeyEvent(view, event);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      view.loadUrl(url);
      return true;
    }
  }
  
  public void setMessage(String messageStr)
  {
    this.messageStr = messageStr;
  }
  
  public void setNoOnclickListener(String noStr, onNoOnclickListener noOnclickListener)
  {
    // A null label keeps the earlier text, but the listener is always replaced, so passing null
    // clears it and the no button then does nothing.
    if (noStr != null) {
      this.noStr = noStr;
    }
    this.noOnclickListener = noOnclickListener;
  }
  
  /**
   * Takes a String, so String arguments pick this overload over Dialog.setTitle(CharSequence); it
   * only stores the text for initData.
   */
  public void setTitle(String titleStr)
  {
    this.titleStr = titleStr;
  }
  
  public void setYesOnclickListener(String yesStr, onYesOnclickListener yesOnclickListener)
  {
    if (yesStr != null) {
      this.yesStr = yesStr;
    }
    this.yesOnclickListener = yesOnclickListener;
  }
  
  public static abstract interface onNoOnclickListener
  {
    public abstract void onNoClick();
  }
  
  public static abstract interface onYesOnclickListener
  {
    public abstract void onYesClick();
  }
}
